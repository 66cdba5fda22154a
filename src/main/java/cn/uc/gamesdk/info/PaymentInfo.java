package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 游戏的支付信息
 *
 */
public class PaymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customInfo;
	private String grade;
	private String roleId;
	private String roleName;

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}

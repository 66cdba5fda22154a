package cn.uc.gamesdk.info;

import java.util.ArrayList;

/**
 * VIP信息
 *
 */
public class VipInfo {
	private int status;
	private int grade;
	private String validFrom;
	private String validTo;
	private ArrayList privilegeList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public ArrayList getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(ArrayList privilegeList) {
		this.privilegeList = privilegeList;
	}
}

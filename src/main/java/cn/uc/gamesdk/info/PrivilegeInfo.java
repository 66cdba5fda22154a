package cn.uc.gamesdk.info;

/**
 * VIP特权
 *
 */
public class PrivilegeInfo {
	private int enjoy;
	private String pId;

	public int getEnjoy() {
		return enjoy;
	}

	public void setEnjoy(int enjoy) {
		this.enjoy = enjoy;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}

package cn.uc.gamesdk.info;

/**
 * 游戏提供的扩展信息
 *
 */
public class ExInfo {
	private String cpServiceContact;

	public String getCpServiceContact() {
		return cpServiceContact;
	}

	public void setCpServiceContact(String cpServiceContact) {
		this.cpServiceContact = cpServiceContact;
	}
}

package cn.uc.gamesdk.info;

/**
 * 好友信息
 *
 */
public class UCFriendInfo {
	private int ucid;

	public int getUcid() {
		return ucid;
	}

	public void setUcid(int ucid) {
		this.ucid = ucid;
	}
}

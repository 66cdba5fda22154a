/*
 * Carries a game user's login outcome, an int result code and a sid string, each set and read
 * through accessors.
 */
package cn.uc.gamesdk;

/**
 * 游戏用户登录结果
 *
 */
public class GameUserLoginResult {
	private int loginResult;
	private String sid;
	
	
	public String getSid() {
		return sid;
	}
	public int isLoginResult() {
		return loginResult;
	}
	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
}

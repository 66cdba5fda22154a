/*
 * A plain holder for one account's identity, contact details and login data, with a getter and
 * setter for each field and no validation. Callers fill it field by field.
 */
package cn.uc.gamesdk.session.model;

public class AccountInfo {
	/**
	 * The string fields stay null until set. Unlike in the login model of this package, they have
	 * no empty-string defaults.
	 */
	private String userId;
	private String sessionKey;
	private String token;
	private String displayName;
	private String realName;
	private String email;
	private String mobile;
	private String avatarUrl;
	/**
	 * The int and long fields start at 0, so an unset age group or login type can't be told apart
	 * from a real 0.
	 */
	private int ageGroup;
	private long lastLoginTime;
	private int loginType;
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public void setAgeGroup(int ageGroup) {
		this.ageGroup = ageGroup;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public int getAgeGroup() {
		return ageGroup;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public int getLoginType() {
		return loginType;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getRealName() {
		return realName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getEmail() {
		return email;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	public String getUserId() {
		return userId;
	}
	public String getToken() {
		return token;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	
	

}

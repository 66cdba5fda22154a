package com.nd.commplatform.entry;

/**
 * A login as the login page fills it: name, password, and whether to keep the password and log in by itself next time.
 */
public class NdLoginConfig {

	public String userName;

	public String password;

	public boolean savePassword;

	public boolean autoLogin;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}

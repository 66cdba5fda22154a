/*
 * Column names for the version 1 game account table in GameUserOldSchema, without the
 * updatepwdflag and gameid columns that GameUserColumns has.
 */
package cn.uc.gamesdk.db;

import android.provider.BaseColumns;

public final class GameUserOldColumns implements BaseColumns {

	public static final String USERNAME_COLUMN = "username";
	public static final String PASSWORD_COLUMN = "password";
	public static final String LAST_LOGIN_COLUMN = "lastlogin";
	public static final String AUTO_LOGIN_COLUMN = "autologin";
	public static final String BIND_UCID_COLUMN = "bindeducid";
	
	private GameUserOldColumns() {
	}
}

/*
 * Column names for the version 2 game account table in GameUserSchema; BaseColumns adds _ID and
 * _COUNT, and the private constructor stops instantiation.
 */
package cn.uc.gamesdk.db;

import android.provider.BaseColumns;

public final class GameUserColumns implements BaseColumns {

	public static final String USERNAME_COLUMN = "username";
	public static final String PASSWORD_COLUMN = "password";
	public static final String LAST_LOGIN_COLUMN = "lastlogin";
	public static final String AUTO_LOGIN_COLUMN = "autologin";
	public static final String BIND_UCID_COLUMN = "bindeducid";
	public static final String UPDATE_PWD_FLAG_COLUMN="updatepwdflag";
	public static final String GAME_ID_COLUMN = "gameid";
	
	
	private GameUserColumns() {
	}
}

/*
 * Column names of the table created in UcidSchema, with _ID from BaseColumns; each constant must
 * match the spelling in that CREATE statement, such as tokenexpiredtimeinsecs.
 */
package cn.uc.gamesdk.db;

import android.provider.BaseColumns;

public final class UcidColumns implements BaseColumns {
	public static final String USERNAME_COLUMN = "username";
	public static final String PASSWORD_COLUMN = "password";
	public static final String LAST_LOGIN_COLUMN = "lastlogin";
	public static final String ACCESS_TOKEN_COLUMN = "accesstoken";
	public static final String REFRESH_TOKEN_COLUMN = "refreshtoken";
	public static final String AUTO_LOGIN_COLUMN = "autologin";
	public static final String TOKEN_EXPIRED_TIME_COLUMN = "tokenexpiredtimeinsecs";
}

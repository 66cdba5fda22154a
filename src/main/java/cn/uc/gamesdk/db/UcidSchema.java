/*
 * Names the database file and version 1 user table holding user names, passwords, access and
 * refresh tokens, login flags and a token expiry number, with the SQL to create and drop it.
 */
package cn.uc.gamesdk.db;

class UcidSchema {

	public static String TAG = "UCIDDBDao";

	public static String DB_DIR = "/ucgamesdk/db";

	public static String DB_NAME = "ucgamesdk.db";

	public static int DB_VERSION = 1;
	public static String TABLE_NAME = "ucgamesdktableuser";

	public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY, username TEXT,password TEXT,accesstoken TEXT,refreshtoken TEXT,lastlogin INTEGER,autologin INTEGER,tokenexpiredtimeinsecs INTEGER);";

	/**
	 * Eight entries in the same order as the CREATE statement, starting with _id.
	 */
	public static final String[] ALL_COLUMNS = { "_id", "username",
			"password", "accesstoken", "refreshtoken",
			"lastlogin", "autologin", "tokenexpiredtimeinsecs" };

	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

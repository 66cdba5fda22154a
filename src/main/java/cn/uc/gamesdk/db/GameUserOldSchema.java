/*
 * Version 1 layout of the game account database. It uses the same file and table name as
 * GameUserSchema but has six columns, and ALL_COLUMNS follows the order of the CREATE statement.
 */
package cn.uc.gamesdk.db;

class GameUserOldSchema {

	public static String TAG = "GameUserOldDBDao";

	public static String DB_DIR = "/ucgamesdk/db";

	public static String DB_NAME = "ucgamesdkgameaccount.db";

	public static int DB_VERSION = 1;
	public static String TABLE_NAME = "ucgamesdkgameaacount";

	public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY, username TEXT,password TEXT,lastlogin INTEGER,autologin INTEGER,bindeducid TEXT);";

	public static final String[] ALL_COLUMNS = { "_id", "username",
		"password", "lastlogin", "autologin", "bindeducid" };

	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

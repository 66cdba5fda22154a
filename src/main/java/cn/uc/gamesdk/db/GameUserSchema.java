/*
 * Version 2 layout of the game account database. It shares its file and table name with
 * GameUserOldSchema and adds updatepwdflag, which defaults to 0, and gameid.
 */
package cn.uc.gamesdk.db;

class GameUserSchema {

	public static String TAG = "GameUserDBDao";

	public static String DB_DIR = "/ucgamesdk/db";

	public static String DB_NAME = "ucgamesdkgameaccount.db";

	public static int DB_VERSION = 2;
	public static String TABLE_NAME = "ucgamesdkgameaacount";

	public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY, username TEXT,password TEXT,lastlogin INTEGER,autologin INTEGER,bindeducid TEXT,updatepwdflag INTEGER DEFAULT 0, gameid INTEGER );";

	/**
	 * Follows the CREATE order, so a cursor projected with this array has each column at the same
	 * index as listed here.
	 */
	public static final String[] ALL_COLUMNS = { "_id", "username",
		"password", "lastlogin", "autologin", "bindeducid", "updatepwdflag", "gameid" };

	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

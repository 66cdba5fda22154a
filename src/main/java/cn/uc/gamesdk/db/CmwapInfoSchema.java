/*
 * Gives the database directory, file name and version, and the SQL that creates and drops the
 * cmwapcfgs table; CmwapInfoDao reads rows by these exact column names.
 */
package cn.uc.gamesdk.db;

class CmwapInfoSchema {
	
	public static String TAG = "CmwapInfoDBDao";
	public static String DB_DIR = "/ucgamesdk/db";
	public static String DB_NAME = "cmwapcfgs.db";
	public static int DB_VERSION = 1;
	public static String TABLE_NAME = "cmwapcfgs";
	
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY, lastupdate INTEGER,mobilenum TEXT,kvalue TEXT,uvalue TEXT,imsi TEXT,referurl TEXT,downurl TEXT,delaydown INTEGER,delaylogin INTEGER,lvalue TEXT);";
	
	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS "
			+ TABLE_NAME;
}

/*
 * Holds shared error codes and English diagnostic texts that callers pass to the logger, as
 * CmwapInfoDao does with ERROR_CODE_INTERNAL and DB_ERROR_MSG.
 */
package cn.uc.gamesdk.config;

public class ErrorDetails {
	
	/**
	 * These fields are not final, so an assignment anywhere changes the value every later caller
	 * sees.
	 */
	public static int ERROR_CODE_DEFAULT = 1;
	public static int ERROR_CODE_INTERNAL = 2;
	
	public static String UNKNOWN_ERROR_MSG = "unknown error";
	public static String CMWAP_AUTH_ERROR_MSG = "cmwap auth error";
	public static String CP_API_ERROR_MSG = "CP API call error";
	public static String SDK_API_ERROR_MSG = "SDK INNER API call error";
	public static  String NETWORK_SPECIFIC_ERROR_MSG = "specific interface network problem";
	public static  String PARSE_ERROR_MSG = "parse json or int problem";
	public static  String DB_ERROR_MSG = "DB operation problem";
	
	public ErrorDetails() {
		super();
	}
	
}

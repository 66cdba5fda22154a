/*
 * Single-letter status strings and integer results; RESULT_SUCCESS is 1 here but 0 in ResultCodes,
 * so the two classes cannot be swapped.
 */
package cn.uc.gamesdk.config;

public class StatusCodes {

	public static final String STATUS_APPROVED = "A";
	public static final String STATUS_NEW = "N";
	public static final String STATUS_FAILED = "F";
	public static final String STATUS_SUCCESS = "S";
	public static final int RESULT_FAILURE = -1;
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_NONE = 0;
	
}

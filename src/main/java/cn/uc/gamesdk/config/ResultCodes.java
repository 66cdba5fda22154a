/*
 * Collects integer result and status constants, most named only by their numeric value, so the
 * name adds nothing beyond the number. Several share values: CODE_0 and RESULT_SUCCESS are both 0,
 * CODE_1 and RESULT_PENDING are both 1, and RESULT_FAILED and STATUS_FAILED are both -1. Because
 * of this, a switch cannot list both constants of such a pair as separate case labels.
 */
package cn.uc.gamesdk.config;

public class ResultCodes {

	public static final int CODE_302 = 302;
	public static final int CODE_303 = 303;
	public static final int CODE_304 = 304;
	public static final int CODE_305 = 305;
	public static final int CODE_306 = 306;
	public static final int CODE_307 = 307;
	public static final int CODE_308 = 308;
	public static final int CODE_309 = 309;
	public static final int CODE_310 = 310;
	public static final int CODE_311 = 311;
	public static final int CODE_312 = 312;
	public static final int CODE_313 = 313;
	public static final int CODE_314 = 314;
	public static final int CODE_315 = 315;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;

	public static final int RESULT_FAILED = -1;
	/**
	 * RESULT_SUCCESS is 0 here but 1 in StatusCodes, so check which class a caller uses before
	 * comparing against it.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_PENDING = 1;
	
	public static final int STATUS_FAILED = -1;
	public static final int STATUS_OK = 1;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	
	public static final int CODE_99 = 99;
	
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;
	public static final int CODE_203 = 203;
	public static final int CODE_204 = 204;
	public static final int CODE_205 = 205;
	public static final int CODE_206 = 206;
	public static final int CODE_207 = 207;
	public static final int CODE_208 = 208;
	public static final int CODE_209 = 209;
	public static final int CODE_210 = 210;
	public static final int CODE_211 = 211;
	
	public static final int CODE_301 = 301;
}

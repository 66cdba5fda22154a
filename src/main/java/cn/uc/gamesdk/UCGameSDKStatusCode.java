/*
 * Defines the int status codes the SDK reports: zero for success and negative values for failures,
 * grouped by hundreds, with -200s for login, -300 for the friend list, -400s for VIP and -500 for
 * leaving payment without recharging.
 */
package cn.uc.gamesdk;

/**
 * UCGameSDK返回的状态码
 *
 */
public class UCGameSDKStatusCode {
	public static final int SUCCESS = 0;
	public static final int INIT_FAIL = -100;	//初始化失败
	public static final int NO_INIT = -10;	//UC游戏SDK没有初始化
	public static final int NO_LOGIN = -11;		//UC游戏SDK没有登录
	public static final int NO_NETWORK = -12;	//没有网络
	public static final int LOGIN_ALPHA_CODE_MISSING = -201;
	public static final int LOGIN_GAME_USER_AUTH_FAIL = -201;
	public static final int LOGIN_GAME_USER_NETWORK_FAIL = -202;
	public static final int LOGIN_GAME_USER_OTHER_FAIL = -203;
	public static final int LOGIN_FAIL = -200;	//UC用户登录失败,可能未登录成功
	public static final int GETFRINDS_FAIL = -300; //UC用户获取好友列表失败,可能网络失败
	public static final int VIP_FAIL = -400;	//UC用户获取VIP失败,可能网络失败
	public static final int VIPINFO_FAIL = -401;	//UC用户获取VIP信息失败
	public static final int PAY_USER_EXIT = -500;	//用户直接返回游戏，未进行充值
}

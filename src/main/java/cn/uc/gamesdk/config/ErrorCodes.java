/*
 * Defines integer result codes for recharge, network, password, feedback, activation and login
 * outcomes, and a lookup table from many of these codes to Chinese message texts. The static block
 * fills the table once, when the class is first loaded, so any reference to the class makes the
 * messages available. Codes without an entry, namely CODE_MINUS_ONE, CODE_MINUS_TWO and
 * ACTIVATION_CODE_ERROR, give null from a lookup.
 */
package cn.uc.gamesdk.config;

import java.util.HashMap;

public class ErrorCodes {

	public static final int RECHARGE_FAILED = -154; //充值请求失败
	public static final int RECHARGE_FAILED_RETRY = -155;//充值失败，请稍候再次尝试
	public static final int RECHARGE_SUBMIT_PENDING = -156;
	/**
	 * The only positive code in this class; it maps to the same generic undefined-state text as
	 * -151 and -152.
	 */
	public static final int UNDEFINED_STATE = 1;
	public static final int SUCCESS = 0;
	public static final int BALANCE_INSUFFICIENT = -100;
	public static final int AMOUNT_NOT_INTEGER = -101;
	public static final int NETWORK_FAILED = -10;
	public static final int NETWORK_BUSY = -11;
	
	public static final int CODE_MINUS_ONE = -1;
	public static final int CODE_MINUS_TWO = -2;
	public static final int RELOGIN_REQUIRED = -3; //需要重新登录

	public static final int OLD_PASSWORD_INVALID = -111;
	public static final int NEW_PASSWORD_INVALID = -112;
	public static final int NEW_PASSWORD_EMPTY = -113;
	public static final int OLD_PASSWORD_EMPTY = -114;
	public static final int NEW_PASSWORD_ILLEGAL_CHARS = -115;
	public static final int OLD_PASSWORD_ILLEGAL_CHARS = -116;

	public static final int INPUT_TOO_LONG = -121;
	public static final int PHONE_INVALID = -122;
	public static final int FEEDBACK_EMPTY=-123;
	public static final int FEEDBACK_BLANK=-124;

	public static final int ACTIVATION_CODE_INVALID=-131;
	public static final int ACTIVATION_CODE_ERROR=-132;

	public static final int GAME_PASSWORD_ERROR=-141; //游戏帐号或密码有误

	public static final int STATE_UNDEFINED_151 = -151; // 未定义的状态
	public static final int STATE_UNDEFINED_152 = -152; // 未定义的状态
	public static final int RECHARGE_WAIT_NOTICE = -153; //充值结果未明
	
	/**
	 * Keys are Integer objects boxed from the int constants, so a lookup must pass an int or
	 * Integer; a Long or String holding the same number finds nothing. The map is a raw type, so
	 * callers must cast the returned Object to String.
	 */
	public static final HashMap ERROR_MESSAGES = new HashMap();
	
	static{
		ERROR_MESSAGES.put(BALANCE_INSUFFICIENT, "您的U点余额不足,请重新选择或更换其他充值方式");
		ERROR_MESSAGES.put(AMOUNT_NOT_INTEGER, "充值金额必须为整数,请重新输入");
		ERROR_MESSAGES.put(NETWORK_FAILED, "网络连接失败,请您稍后再试");
		ERROR_MESSAGES.put(NETWORK_BUSY, "网络繁忙,请您稍候再试");
		ERROR_MESSAGES.put(SUCCESS, "操作成功");
		
		//密码错误信息
		ERROR_MESSAGES.put(OLD_PASSWORD_INVALID, "旧密码输入有误,密码应为6-20位的字母或数字");
		ERROR_MESSAGES.put(NEW_PASSWORD_INVALID, "新密码输入有误,密码应为6-20位的字母或数字");
		ERROR_MESSAGES.put(NEW_PASSWORD_EMPTY, "新密码为空,请重输");
		ERROR_MESSAGES.put(OLD_PASSWORD_EMPTY, "旧密码为空,请重输");
		ERROR_MESSAGES.put(NEW_PASSWORD_ILLEGAL_CHARS, "新密码不包含*,@,&等非法字符,请重输");
		ERROR_MESSAGES.put(OLD_PASSWORD_ILLEGAL_CHARS, "旧密码不包含*,@,&等非法字符,请重输");
		
		//电话错误信息
		ERROR_MESSAGES.put(PHONE_INVALID, "请输入正确的电话号码");
		ERROR_MESSAGES.put(INPUT_TOO_LONG, "输入信息太多啦,删点吧。");

		//反馈意见
		ERROR_MESSAGES.put(FEEDBACK_EMPTY,"请输入您的宝贵意见");
		ERROR_MESSAGES.put(FEEDBACK_BLANK,"您输入的意见只包含空格或者换行符等符号,请重新输入");
		ERROR_MESSAGES.put(ACTIVATION_CODE_INVALID, "请输入正确的激活码,激活码为6位的数字或字母");
		
		ERROR_MESSAGES.put(GAME_PASSWORD_ERROR, "游戏帐户密码有误,请您重新输入");
		
		// UNDEFINED_STATE, STATE_UNDEFINED_151 and STATE_UNDEFINED_152 share one text, so the
		// message alone cannot tell which code produced it.
		ERROR_MESSAGES.put(UNDEFINED_STATE, "未定义的状态");
		ERROR_MESSAGES.put(STATE_UNDEFINED_151, "未定义的状态");
		ERROR_MESSAGES.put(STATE_UNDEFINED_152, "未定义的状态");
		ERROR_MESSAGES.put(RECHARGE_WAIT_NOTICE,
				"充值过程可能需要1-2分钟,请您稍候。您可以返回游戏,但暂时不要退出游戏,避免充值失败。\n如充值成功,您将收到短信扣费通知。请以短信扣费结果为准。");
		// RECHARGE_FAILED and RECHARGE_FAILED_RETRY also share one text.
		ERROR_MESSAGES.put(RECHARGE_FAILED, "充值失败,请稍候再次尝试");
		ERROR_MESSAGES.put(RECHARGE_FAILED_RETRY, "充值失败,请稍候再次尝试");
		ERROR_MESSAGES.put(RECHARGE_SUBMIT_PENDING, 
				"充值提交失败。上次充值正在处理中,请不要重复提交。建议您15分钟后再次尝试。");
		
		//跳转登录异常
		ERROR_MESSAGES.put(RELOGIN_REQUIRED, "请重新登录后进行操作");

	}
	
}

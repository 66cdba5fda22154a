package cn.uc.gamesdk;

import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.activity.LoginActivity;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.handler.FriendHandler;
import cn.uc.gamesdk.handler.SidManager;
import cn.uc.gamesdk.handler.VipManager;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

/**
 * UC游戏SDK的入口。每个接口先把回调存进CallbackRegistry，SDK的界面和请求在结束时调用它
 *
 */
public class UCGameSDK {
	private static UCGameSDK instance = null;

	private UCGameSDK() {
	}

	public static synchronized UCGameSDK defaultSDK() {
		if (instance == null) {
			instance = new UCGameSDK();
		}
		return instance;
	}

	/**
	 * 初始化：保存游戏参数，申请si并取得服务器地址。结果回调 0 成功，-100 失败
	 *
	 * @param debugMode 为true时使用测试服务器（manifest的ucsdk_debug_*地址优先）
	 */
	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, int cpId, int gameId,
			int serverId, String channelId, UCCallbackListener listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setInitCallback(listener);
		GameLog.setLogLevel(logLevel);
		GameConfig config = GameConfig.getInstance();
		config.setCpId(cpId);
		config.setGameId(gameId);
		config.setServerId(serverId);
		config.setChannelId(channelId);
		config.setDebugMode(debugMode);
		config.setInitialized(true);
		SidManager.getInstance().initSiAndHost(context.getApplicationContext(), debugMode);
	}

	/**
	 * 打开登录界面。结果回调 0 登录成功，-200 退出，-201 激活码错误
	 */
	public void login(Context context, UCCallbackListener listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setLoginCallback(listener);
		SidManager.getInstance().startRefresh(context.getApplicationContext());
		startScreen(context, new Intent(context, LoginActivity.class));
	}

	/**
	 * 打开充值界面。结果回调 0 加订单信息，-500 用户未充值返回
	 */
	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setLogoutCallback(listener);
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO, paymentInfo);
		startScreen(context, intent);
	}

	/**
	 * 打开个人管理界面。退出时回调 0
	 */
	public void enterUserCenter(Context context, UCCallbackListener listener, ExInfo exInfo) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setUserInfoCallback(listener);
		GameConfig.getInstance().setExInfo(exInfo);
		Intent intent = new Intent(context, UserMgrActivity.class);
		intent.putExtra("cn.uc.gamesdk.UserMgrStep", 0);
		startScreen(context, intent);
	}

	/**
	 * 查询是否VIP。结果回调 0 加Boolean
	 */
	public void isUCVip(Context context, UCCallbackListener listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setExitCallback(listener);
		VipManager.checkVipStatus(context.getApplicationContext());
	}

	/**
	 * 查询VIP信息。结果回调 0 加VipInfo
	 */
	public void getUCVipInfo(Context context, UCCallbackListener listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setSwitchAccountCallback(listener);
		VipManager.loadVipInfo(context.getApplicationContext());
	}

	/**
	 * 查询好友列表。结果回调 0 加UCFriendList
	 */
	public void getFriendList(Context context, int page, int count, int type, UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		CallbackRegistry.setPayCallback(listener);
		FriendHandler.fetchUserFriends(context.getApplicationContext(), page, count, type);
	}

	/**
	 * 游戏账号登录，登录界面上多一个账号类型
	 */
	public void setGameUserLogin(IGameUserLogin gameUserLogin) {
		CallbackRegistry.setGameUserLogin(gameUserLogin);
	}

	public void setLoginUISwitch(Context context, UCLayoutMode layoutMode) {
		PrefUtil.setLoginLayoutMode(context, layoutMode);
	}

	public void setDefaultServerId(int serverId) {
		GameConfig.getInstance().setDefaultServerId(serverId);
	}

	public void setContinuousCharge(boolean flag) {
		PayActivity.setContinuousChargeFlag(flag);
	}

	public String getSid() {
		return GameConfig.getInstance().getSidModel().getSid();
	}

	private static void checkListener(UCCallbackListener listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	private static void startScreen(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

package cn.uc.gamesdk.api;

import android.content.Context;

import cn.uc.gamesdk.config.ServerAddresses;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.SidModel;
import cn.uc.gamesdk.serverdata.ChangePasswordData;
import cn.uc.gamesdk.serverdata.ChargeChannelData;
import cn.uc.gamesdk.serverdata.ChargeChannelDetailData;
import cn.uc.gamesdk.serverdata.ChargeData;
import cn.uc.gamesdk.serverdata.FeedbackData;
import cn.uc.gamesdk.serverdata.GetVipInfoData;
import cn.uc.gamesdk.serverdata.HostData;
import cn.uc.gamesdk.serverdata.IsVipData;
import cn.uc.gamesdk.serverdata.LoginData;
import cn.uc.gamesdk.serverdata.QueryPayOrderData;
import cn.uc.gamesdk.serverdata.RefreshSidData;
import cn.uc.gamesdk.serverdata.RegisterData;
import cn.uc.gamesdk.serverdata.UPointBalanceData;
import cn.uc.gamesdk.serverdata.UPointChargeData;
import cn.uc.gamesdk.serverdata.ContentData;
import cn.uc.gamesdk.serverdata.UserFriendData;
import cn.uc.gamesdk.serverdata.VerifyAlphaCodeData;
import cn.uc.gamesdk.serverdata.SidData;
import cn.uc.gamesdk.serverdata.ServerRequestParams;
import cn.uc.gamesdk.util.GameLog;

public class SdkApi {
	private static final String TAG = "API";
	
	public static String postSyncRequest(Context context,String content){
		ServerRequestParams data = new ServerRequestParams(context, "");
		ContentData contentData = new ContentData();
		contentData.setContent(content);
		data.setData(contentData);
		String url = ServerAddresses.resolveHostAddress(
				GameConfig.getInstance().isDebugMode(), context);
		
		return SyncRequest.postSync(context,url, data);
	}
	
	public static void getPayWayConfig(Context context, ResultCallback callback) {
		ServerRequestParams data = new ServerRequestParams(context,
				"pay.charge.config.payway");
		ChargeChannelData chargeChannelData = new ChargeChannelData();
		chargeChannelData.setPayType("");
		data.setData(chargeChannelData);
		new ServerTask(context, callback, 306)
				.execute(ServerAddresses.getHostAddress(),
						data);
	}
	
	public static void startPayment(Context context,ResultCallback callback, float amount,
			String remark, PaymentInfo paymentInfo) {
		PaymentTask paymentTask = new PaymentTask(context,callback, amount, remark, paymentInfo);
		paymentTask.execute(new Void[0]);
	}
	
	public static void queryPayWayUsage(Context context, ResultCallback callback, int payWay) {
		ServerRequestParams data = new ServerRequestParams(context,
				"pay.charge.config.paywayUsage");
		ChargeChannelDetailData chargeChannelDetailData = new ChargeChannelDetailData();
		chargeChannelDetailData.setPayWay(payWay);
		data.setData(chargeChannelDetailData);
		new ServerTask(context, callback, 307)
				.execute(ServerAddresses.getHostAddress(),
						data);
	}

	/**
	 * 获取云好友
	 * 
	 * @param context
	 * @param callback
	 * @param page
	 * @param count
	 * @param type
	 */
	public static void getFriends(Context context, ResultCallback callback,
			int page, int count, int type) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.sns.getFriends");
		UserFriendData userFriendData = new UserFriendData();
		String sid = GameConfig.getInstance().getSidModel().getSid();
		userFriendData.setSid(sid);
		userFriendData.setType(type);
		userFriendData.setPage(page);
		userFriendData.setCount(count);
		data.setData(userFriendData);
		new ServerTask(context, callback, 309)
				.execute(ServerAddresses.getSiAddress(), data);
	}

	/**
	 * alpha applySi
	 * 
	 * @param context
	 * @param callback
	 * @param requestCode
	 */
	public static void applySi(Context context,ResultCallback callback, int requestCode,boolean isGost) {
		ServerRequestParams data = new ServerRequestParams(context,
				"si.apply");
		ServerTask serverTask = new ServerTask(context,callback, requestCode);
		String url = ServerAddresses.resolveSiAddress(isGost, context);
		serverTask.execute(url,data);
	}

	public static void payByCard(Context context, ResultCallback callback,
			ChargeData chargeData) {
		ServerRequestParams data = new ServerRequestParams(context,
				"pay.charge.card.pay");
		data.setData(chargeData);
		new ServerTask(context, callback, 305).execute(
				ServerAddresses.getHostAddress(), data);
	}

	public static void payByUp(Context context, ResultCallback callback,
			UPointChargeData upointChargeData) {
		ServerRequestParams data = new ServerRequestParams(context,
				"pay.charge.up.pay");
		data.setData(upointChargeData);
		new ServerTask(context, callback, 309).execute(
				ServerAddresses.getHostAddress(), data);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            回调接口实例
	 * @param loginData
	 *            登录用户数据
	 * @param requestCode
	 *            加载码
	 */
	public static void loginUser(Context context, ResultCallback callback,
			LoginData loginData, int requestCode) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.user.login");
		data.setData(loginData);
		new ServerTask(context, callback, requestCode).execute(
				ServerAddresses.getSiAddress(),
				data);
	}

	public static void registerUser(Context context, ResultCallback callback,
			RegisterData registerData, int requestCode) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.user.register");
		data.setData(registerData);
		new ServerTask(context, callback, requestCode).execute(
				ServerAddresses.getSiAddress(),
				data);
	}

	/**
	 * 刷新登录,refreshLogin接口
	 * 
	 * @param context
	 * @param callback
	 * @param sidModel
	 */
	public static void refreshLogin(Context context, ResultCallback callback,
			SidModel sidModel) {
		if (sidModel.isExpired()) {
			ServerRequestParams data = new ServerRequestParams(context,
					"ucid.user.refreshLogin");
			RefreshSidData refreshSidData = new RefreshSidData();
			refreshSidData.setSid(sidModel.getSid());
			data.setData(refreshSidData);
			new ServerTask(context, callback,
					308).execute(
					ServerAddresses.getSiAddress(),
					data);
		}
	}

	/**
	 * verifyAlpha验证
	 * 
	 * @param context
	 * @param callback
	 * @param alphaCode
	 * 
	 */
	public static void verifyAlpha(Context context, ResultCallback callback,
			String alphaCode) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.user.verifyAlpha");
		VerifyAlphaCodeData alphaCodeData = new VerifyAlphaCodeData();
		String sid = GameConfig.getInstance().getSidModel().getSid();
		alphaCodeData.setSid(sid);
		alphaCodeData.setAlphaCode(alphaCode);
		data.setData(alphaCodeData);
		new ServerTask(context, callback, 309)
				.execute(ServerAddresses.getSiAddress(), data);
	}

	/**
	 * 
	 * @param context
	 * @param callback
	 * @param sid
	 * @param requestCode
	 */
	public static void verifyBind(Context context, ResultCallback callback,
			String sid, int requestCode) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.bind.verify");
		SidData sidData = new SidData();
		sidData.setSid(sid);
		data.setData(sidData);
		new ServerTask(context, callback, requestCode).execute(ServerAddresses.getSiAddress(),
				data);
	}

	/**
	 * 数字支付订单查询接口
	 * 
	 * @param context
	 * @param callback
	 * @param orderStatus
	 * @param page
	 * @param count
	 */
	public static void queryOrder(Context context, ResultCallback callback,
			String orderStatus, int page, int count) {
		ServerRequestParams data = new ServerRequestParams(context,
				"pay.order.query");
		QueryPayOrderData payOrderData = new QueryPayOrderData();
		String sid = GameConfig.getInstance().getSidModel().getSid();
		payOrderData.setSid(sid);
		payOrderData.setOrderStatus(orderStatus);
		payOrderData.setPage(page);
		payOrderData.setCount(count);
		data.setData(payOrderData);
		new ServerTask(context, callback, 309)
				.execute(ServerAddresses.getHostAddress(), data);
	}

	/**
	 * 修改用户密码接口
	 * 
	 * @param context
	 * @param callback
	 * @param oldpassword
	 * @param newpassword
	 */
	public static void changePassword(Context context,
			ResultCallback callback, String oldpassword, String newpassword) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.user.changePassword");
		ChangePasswordData changePasswordData = new ChangePasswordData();
		String sid = GameConfig.getInstance().getSidModel().getSid();
		changePasswordData.setSid(sid);
		changePasswordData.setPassword(oldpassword);
		changePasswordData.setNewPassword(newpassword);
		data.setData(changePasswordData);
		new ServerTask(context, callback, 309)
				.execute(ServerAddresses.getSiAddress(), data);
	}

	/**
	 * 自定义登录
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            回调接口实例
	 * @param username
	 * @param password
	 * @param requestCode
	 */
	public static void gameAccountLogin(Context context, ResultCallback callback,
			String username, String password,int requestCode) {
		new GameAccountTask(context, callback,requestCode).execute(new String[] { username,
				password });
	}

	/**
	 * 数字支付U点余额查询
	 * <p/>
	 * 
	 * @param context
	 * @param callback
	 */
	public static void queryUpointBalance(Context context,ResultCallback callback) {
		ServerRequestParams paramsData = new ServerRequestParams(context,
				"pay.upiont.up.queryBalance");
		UPointBalanceData upointBalanceData = new UPointBalanceData();
		upointBalanceData.setSid(GameConfig.getInstance().getSidModel().getSid());
		paramsData.setData(upointBalanceData);
		new ServerTask(context, callback,
				314).execute(
				ServerAddresses.getHostAddress(), paramsData);
	}

	/**
	 * 获取系统配置
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getSystemConfig(Context context, ResultCallback callback,
			int requestCode,boolean isDebugMode) {
		ServerRequestParams paramsData = new ServerRequestParams(context,
				"system.config");
		HostData hostData = new HostData();
		hostData.setDebug(isDebugMode);
		GameLog.debug(TAG, "debug mode:" + isDebugMode);
		paramsData.setData(hostData);
		new ServerTask(context, callback, requestCode).execute(ServerAddresses.resolveHostAddress(isDebugMode, context),
				paramsData);
	}

	/**
	 * 用户反馈接口
	 * 
	 * @param context
	 * @param callback
	 * @param feedback
	 * @param contact
	 */
	public static void submitFeedback(Context context, ResultCallback callback,
			String feedback, String contact) {
		ServerRequestParams data = new ServerRequestParams(context,
				"system.feedback");
		FeedbackData feedbackData = new FeedbackData();
		feedbackData.setSid(GameConfig.getInstance().getSidModel().getSid());
		feedbackData.setFeedback(feedback);
		feedbackData.setContact(contact);
		data.setData(feedbackData);
		new ServerTask(context, callback, 309).execute(
				ServerAddresses.resolveHostAddress(GameConfig.getInstance().isDebugMode(), context), data);
	}

	/**
	 * VIP判断接口
	 * 
	 * @param context
	 * @param callback
	 */
	public static void checkVip(Context context, ResultCallback callback) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.vip.isVip");
		IsVipData isVipData = new IsVipData();
		isVipData.setSid(GameConfig.getInstance().getSidModel().getSid());
		data.setData(isVipData);
		new ServerTask(context, callback, 315).execute(
				ServerAddresses.getSiAddress(), data);
	}

	/**
	 * 获取VIP信息
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getVipInfo(Context context,ResultCallback callback) {
		ServerRequestParams data = new ServerRequestParams(context,
				"ucid.vip.info");
		GetVipInfoData getVipInfoData = new GetVipInfoData();
		getVipInfoData.setSid(GameConfig.getInstance().getSidModel().getSid());
		data.setData(getVipInfoData);
		new ServerTask(context, callback, 315).execute(
				ServerAddresses.getSiAddress(), data);
	}

}

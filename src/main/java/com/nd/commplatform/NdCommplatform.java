/*
 * Exposes a lazily created singleton whose public methods hand each request to the PlatformFacade
 * singleton, returning whatever code, flag, bitmap or value the facade gives back. Most methods
 * pass their arguments straight through, sometimes in a different order or with a fixed extra
 * value. A few add their own logic: ndEnterAccountManage chooses between a dialog, an error code
 * and a fresh login from the login state, ndBuyCommodity checks its arguments before any call,
 * ndEnterPlatform picks a page from an AccountManager flag, and several methods fill in the app id
 * from the facade instead of taking it from the caller. The class keeps no state of its own beyond
 * the singleton reference and its constants, so login, session and app settings live behind
 * PlatformFacade and AccountManager.
 */
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;
import com.nd.commplatform.NdMiscCallbackListener.OnSessionInvalidListener;
import com.nd.commplatform.NdMiscCallbackListener.OnSwitchAccountListener;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.parcel.AccountManager;
import com.nd.commplatform.parcel.DateUtils;
import com.nd.commplatform.parcel.PlatformFacade;

import java.util.HashMap;

public class NdCommplatform {
	/**
	 * Set on the first getInstance call and never cleared afterwards, not even by destory.
	 */
	private static NdCommplatform commplatform = null;
	public static final int UPDATESTATUS_NONE = 0;
	public static final int UPDATESTATUS_UNMOUNTED_SDCARD = 1;
	public static final int UPDATESTATUS_CANCEL_ENFORCE_UPDATE = 2;
	public static final int UPDATESTATUS_CANCEL_UPDATE = 3;
	public static final int UPDATESTATUS_CHECK_FAILURE = 4;
	public static final int UPDATESTATUS_FORCES_LOADING = 5;
	public static final int UPDATESTATUS_RECOMMEND_LOADING = 6;
	
	
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;

	public static final int DEFAULT_ICON_TYPE_HEAD = 1;
	public static final int DEFAULT_ICON_TYPE_APP = 2;
	
	public static final int SCORE_SUBMIT_SUCCESS = 0;
	public static final int SCORE_SAVE_LOCAL = 1;
	public static final int LEADERBOARD_NOT_EXIST = 2;

	public static final int LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG = 0;
	public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;

	/**
	 * These flags are distinct bits, so any combination ORs into a unique value, for example
	 * GET_USER_BASE_INFO | GET_USER_EMOTION = 1 | 4 = 5.
	 */
	public static final int GET_USER_BASE_INFO = 1;
	public static final int GET_USER_POINT = 2;
	public static final int GET_USER_EMOTION = 4;
		
	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private NdCommplatform(){}
	
	/**
	 * On the first call this also calls PlatformFacade.getInstance() and discards the result, so
	 * the facade singleton exists by the time this instance is handed out.
	 */
	public static NdCommplatform getInstance(){
		if(commplatform == null){
			commplatform = new NdCommplatform();
			PlatformFacade.getInstance();
		} 
		return commplatform;
	}
	
	/**
	 * The return code is PlatformFacade.init's, unchanged.
	 */
	public int initial(int appId, NdAppInfo initailInfo){
		return PlatformFacade.getInstance().init(appId, initailInfo);
	}
	

			
	/**
	 * Has three outcomes: when logged in it returns the login dialog's code; when not logged in
	 * but the status is GuestLogin it returns -11 and shows nothing; otherwise it starts a login
	 * and returns 0. isLoggedIn is checked first, so the guest test only runs when that call
	 * returns false.
	 */
	public int ndEnterAccountManage(Context ctx,
			OnLoginProcessListener listener) {
		int errCode;
		if(PlatformFacade.getInstance().isLoggedIn()){
			errCode = PlatformFacade.getInstance().showLoginDialog(ctx, listener);
		}else{
			// guests cannot manage an account
			if(getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin){
				errCode = -11;
			}else{
				// The 0 returned below only means the login was started, and the real result
				// reaches the caller later through listener.finishLoginProcess.
				ndLogin(ctx, listener);
				errCode = 0;
			}
		}
		return errCode;
	}
	
	
	public void ndSwitchAccount(Context ctx, OnLoginProcessListener listener) {
		PlatformFacade.getInstance().logoutAndLogin(ctx, listener);
	}
	
	/**
	 * Passes false and an empty token to loginWithToken, while ndLoginEx calls the facade's login
	 * with only the false flag and no token.
	 */
	public void ndLogin(Context ctx, OnLoginProcessListener listener) {
		PlatformFacade.getInstance().loginWithToken(ctx, false, "", listener);
	}
	
	public void ndLoginEx(Context ctx, OnLoginProcessListener listener){
		PlatformFacade.getInstance().login(ctx, false, listener);
	}
	
	public void ndLogout(int whichButton, Context ctx) {
		PlatformFacade.getInstance().logout(whichButton, ctx);
	}
	
	/**
	 * The numeric app id is turned into text before the call, so 1001 is passed on as "1001".
	 */
	public boolean ndGetAppIcon(int appId, String userId,
			int type, Context ctx, NdCallbackListener listener) {
		return PlatformFacade.getInstance().loadUserPortrait(String.valueOf(appId), userId, type, ctx, listener);
	}
	
	public int ndGuestRegist(Context ctx, String appName, OnLoginProcessListener listener) {
		return PlatformFacade.getInstance().loginAsGuest(ctx, appName, listener);
	}


	public void setOnPlatformBackground(OnPlatformBackground listener) {
		PlatformFacade.getInstance().setPlatformBackgroundListener(listener);
	}


	public void ndBindPhoneNumber(String phone, String smsWebCode, Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().queryInfo(phone, smsWebCode, ctx, listener);
	}

	public void ndSendBindSMSCode(String phone,
			Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().queryOrder(phone, ctx, listener);
	}
	
	

	public void ndGetVirtualBalance(Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().queryMessages(ctx, listener);
	}

	public void ndSendChannel(Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().queryGameInfo(ctx, listener);
	}

	public void ndGetUserInfoDetail(String uin,
			int flag, Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().queryUserData(uin, flag, ctx, listener);
	}
	
	public int ndGetLeaderBoard(Context ctx, NdCallbackListener listener) {
		return PlatformFacade.getInstance().queryNotices(ctx, listener);
	}

	public boolean ndGetLeaderboardIcon(
			String iconUrl,
			String userId,
			int imageType,
			Context context,
			NdCallbackListener didGetData) {
		return PlatformFacade.getInstance().checkUpdate(iconUrl, userId, imageType, context, didGetData);
	}
	

	/**
	 * sortType, dateType and the pagination object go through unchanged, and the facade's return
	 * code is returned as it is.
	 */
	public int ndGetUserLeaderBoardInfoList(Context ctx,
			String leaderBoardId, 
			String leaderBoardName, 
			final int sortType,
			final int dateType,
			NdPagination pagination,
			NdCallbackListener didGetData) {
		return PlatformFacade.getInstance().queryPagedRecords(ctx, leaderBoardId, leaderBoardName, sortType, dateType, pagination, didGetData);
	}

	public int ndEnterUserSpace(Context ctx, String uin) {
		return PlatformFacade.getInstance().switchAccount(ctx, uin);
	}

	public int ndOpenLeaderBoard(Context ctx, String leaderBoardNamme, int seqNo) {
		return PlatformFacade.getInstance().openProfile(ctx, leaderBoardNamme, seqNo);
	}

	
	public int ndEnterSetting(NdSetEnum setEnum, Context ctx) {
		return PlatformFacade.getInstance().openSettingPage(setEnum, ctx);
	}
	
	public int ndEnterAppCenter(int appId, Context ctx) {
		return PlatformFacade.getInstance().openAboutPage(appId, ctx);
	}
	/**
	 * This overload with loginSettings calls applyLoginConfig, whereas the two-argument version
	 * opens the about page.
	 */
	public int ndEnterAppCenter(int appId, Context ctx, int loginSettings) {
		return PlatformFacade.getInstance().applyLoginConfig(appId, ctx, loginSettings);
	}
	/**
	 * When AccountManager reports the platform as disabled, this makes the same openAboutPage call
	 * as ndEnterAppCenter(appId, ctx); otherwise it opens the app home, and in both cases the
	 * facade's code is returned.
	 */
	public int ndEnterPlatform(int appId, Context ctx) {
		int errCode;
		if (!AccountManager.getInstance().isPlatformEnabled()) {
			errCode = PlatformFacade.getInstance().openAboutPage(appId, ctx);
		} else {
			errCode = PlatformFacade.getInstance().openAppHome(appId, ctx);
		}
		return errCode;
	}

	public int ndEnterAppBBS(Context ctx, int appId) {
		return PlatformFacade.getInstance().openAppPage(ctx, appId);
	}

	public int ndEnterFriendCenter(int appId, Context ctx) {
		return PlatformFacade.getInstance().openWallet(appId, ctx);
	}

	public int ndEnterUserSetting(int appId, Context ctx) {
		return PlatformFacade.getInstance().openStore(appId, ctx);
	}

	public int ndEnterRecharge(int app_id, String fun, Context ctx) {
		return PlatformFacade.getInstance().openAccountCenter(app_id, fun, ctx);
	}
	
	public int ndInviteFriend(final String content, Context ctx) {
		return PlatformFacade.getInstance().openPlatformPage(content, ctx);
	}
	
	/**
	 * argMap is a raw HashMap, so no key or value types are checked on the way to sendRequest.
	 */
	public int ndSendTemplateActivity(int templateId, HashMap argMap,
			Context ctx, NdCallbackListener requestListener) {
		return PlatformFacade.getInstance().sendRequest(templateId, argMap, ctx, requestListener);
	}
	
	
	public int ndUserFeedback(Context ctx) {
		return PlatformFacade.getInstance().openCommunity(ctx);
	}
	
	public void ndSetDebugMode(int mode) {
		PlatformFacade.getInstance().setServerIndex(mode);
	}
	

	public int ndEnterAppUserCenter(Context ctx, int appId) {
		return PlatformFacade.getInstance().openUserPage(ctx, appId);
	}
	
	
	public int ndEnterBindPhoneNumber(int app_id, String gameName, Context ctx) {
		return PlatformFacade.getInstance().openPage(app_id, gameName, ctx);
	}
	
	public void ndHasBindPhoneNumber(Context ctx, NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryFriendsList(ctx, requestListener);
	}
	
	public void ndSearchPayResultInfo(String payEntifyId, Context ctx,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryUserItems(payEntifyId, ctx, requestListener);
	}
	
	/**
	 * The product info is built before the checks, but when they fail it is dropped and the facade
	 * is never called.
	 */
	public int ndBuyCommodity(String productId, String description, int count,
			Context ctx, NdCallbackListener requestListener) {
		int errCode = -5;
		NdBaseProductInfo productInfo = new NdBaseProductInfo();
		productInfo.setProductId(productId);
		productInfo.setDesc(description);
		// -5 unless count is within 1..10000 and context and listener are given
		if (count > 0 && ctx != null && requestListener != null && count > 0 && count <= 10000) {
			// The first argument is the fixed value -1, not the result of getAppId(). For example,
			// count 5 with a non-null ctx and listener returns 0, while count 10001 or count 0
			// returns -5 and sends nothing.
			PlatformFacade.getInstance().requestProductPayment(-1, productInfo, count, ctx, requestListener);
			// 0 only means the request was handed over, and the purchase result arrives through
			// requestListener.
			errCode = 0;
		}
		return errCode;
	}
	
	public int ndUniPayForCoin(String productId,
			int count,
			String description,
			Context ctx) {
		return PlatformFacade.getInstance().openChat(productId, count, description, ctx);
	}
	
	/**
	 * ndUniPay and ndUniPayAsyn make the same pay call and differ only in the final flag, false
	 * here and true in ndUniPayAsyn.
	 */
	public int ndUniPay(
			NdBuyInfo buyInfo,
			Context ctx,
			OnPayProcessListener payListener){
		return PlatformFacade.getInstance().pay(buyInfo, ctx, payListener, false);
	}
	
	
	public int ndUniPayAsyn(
			NdBuyInfo buyInfo,
			Context ctx,
			OnPayProcessListener payListener){
		return PlatformFacade.getInstance().pay(buyInfo, ctx, payListener, true);
	}
	
	/**
	 * The app id comes from the facade, so the caller cannot choose a different app here.
	 */
	public void ndGetCategoryList(Context ctx, NdCallbackListener requestListener) {
		int appId = PlatformFacade.getInstance().getAppId();
		PlatformFacade.getInstance().queryItems(appId, ctx, requestListener);
	}
	
	public void ndGetCommodityList(String productName,
			int count,
			int categoryId,
			NdPagination ndPagination,
			Context ctx,
			NdCallbackListener requestListener) {
		// getAppId() reads the same facade value that other methods fetch directly with
		// PlatformFacade.getInstance().getAppId().
		int appId = getAppId();
		PlatformFacade.getInstance().queryPagedItems(appId, productName, count, categoryId, ndPagination, ctx, requestListener);
	}
	
	public int ndGetNewMsgAndNewSysMsgCount(Context ctx, NdCallbackListener adwhirListener) {
		return PlatformFacade.getInstance().startTimeout(ctx, adwhirListener);
	}

	/**
	 * The image size comes from DateUtils.getPortraitSize(ctx), while ndGetPortraitEx passes the
	 * caller's imageType to loadIcon in that same position.
	 */
	public boolean ndGetPortrait(String userId, String url, 
			Context ctx, NdCallbackListener didRequestListener) {
		int imageSize = DateUtils.getPortraitSize(ctx);
		return PlatformFacade.getInstance().loadIcon(userId, url, imageSize, ctx, didRequestListener);
	}
	
	
	public void ndGetAppMyFriendList(NdPagination pagination, Context ctx, NdCallbackListener listener){
		PlatformFacade.getInstance().queryHistory(pagination, ctx, listener);
	}
	
	public void ndGetAppUserList(NdPagination pagination, Context context,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryAppPage(pagination, context, requestListener);
	}
	
	public NdMyUserInfo ndGetMyInfo(){
		return PlatformFacade.getInstance().getUserInfo();
	}
	
	
	/**
	 * Only the facade is released, so getInstance still returns this same object afterwards.
	 */
	public void destory(){
		PlatformFacade.getInstance().release();
	}
	
	public boolean ndGetAchievementIcon(String playerId, String achievementId, 
			int type, Context context, NdCallbackListener didRequestListener) {
		return PlatformFacade.getInstance().checkIcon(playerId, achievementId, type, context, didRequestListener);
	}
	
	
	/**
	 * The value comes from the facade's getChannel, while getAppName below returns the facade's
	 * getSessionId.
	 */
	public String getSessionId() {
		return PlatformFacade.getInstance().getChannel();
	}

	public String getLoginUin() {
		return PlatformFacade.getInstance().getUserId();
	}
	
	public String getLoginNickName() {
		return PlatformFacade.getInstance().getUserToken();
	}
	
	public NdLoginStatus ndGetLoginStatus() {
		return PlatformFacade.getInstance().getLoginStatus();
	}
	
	
	public void setAppId(int appId) {
		PlatformFacade.getInstance().setServerId(appId);
	}
	
	public void setAppKey(String appKey) {
		PlatformFacade.getInstance().setAppKey(appKey);
	}
	
	public void setRestartWhenSwitchAccount(boolean restart) {
		PlatformFacade.getInstance().setOptionEnabled(restart);
	}
	
	/**
	 * Reads the facade's isReady, not a value that setRestartWhenSwitchAccount stores.
	 */
	public boolean isRestartWhenSwitchAccount() {
		return PlatformFacade.getInstance().isReady();
	}
	
	public void setOnSessionInvalidListener(OnSessionInvalidListener listener) {
		PlatformFacade.getInstance().setSessionInvalidListener(listener);
	}
	
	public void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
		PlatformFacade.getInstance().setSwitchAccountListener(listener);
	}
	
	
	public void ndUnlockAchievement(NdAchieveUnlockInfo unlockInfo, Context ctx, NdCallbackListener listener) {
		PlatformFacade.getInstance().unlockAchievement(unlockInfo, ctx, listener);
	}
	
	/**
	 * Makes the same isLoggedIn check that decides the first branch of ndEnterAccountManage.
	 */
	public boolean isLogined(){
		return PlatformFacade.getInstance().isLoggedIn();
	}

	
	/**
	 * ndProductIsPayed, ndGetUserProduct and ndProductIsExpired all end in queryByName with the
	 * facade's app id and the given item id, so the facade cannot tell which of the three made the
	 * call.
	 */
	public void ndProductIsPayed(String item_id, Context context, NdCallbackListener didRequestListener) {
		int appId = PlatformFacade.getInstance().getAppId();
		PlatformFacade.getInstance().queryByName(appId, item_id, context, didRequestListener);
	}
	
	public boolean ndGetProductIcon(String productId, String url,
			int type, Context ctx, NdCallbackListener requestListener) {
		return PlatformFacade.getInstance().queryIconCache(productId, url, type, ctx, requestListener);
	}
	
	public void ndGetMyFriendList(NdPagination pagination,
			Context context,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryReceipts(pagination, context, requestListener);
	}
	
	/**
	 * The facade takes the ids before the message text, so the first two arguments swap places
	 * here.
	 */
	public void ndSendFriendMsg(String info, String ids, Context context,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().sendMessage(ids, info, context, requestListener);
	}
	

	public void ndGetAppPromotionList(Context ctx, int startIndex, NdCallbackListener requestListener) {
		PlatformFacade.getInstance().fetchInfo(ctx, startIndex, requestListener);
	}
	
	public void ndGetUserProduct(String productId, Context ctx,
			NdCallbackListener requestListener) {
		int appId = getAppId();
		PlatformFacade.getInstance().queryByName(appId, productId, ctx, requestListener);
	}
	
	public void ndGetUserProductList(NdPagination pagination, Context context,
			NdCallbackListener requestListener) {
		int appId = PlatformFacade.getInstance().getAppId();
		PlatformFacade.getInstance().queryPage(appId, pagination, context, requestListener);
	}
		
	public boolean isAutoLogin(Context context) {
		return PlatformFacade.getInstance().isAutoLoginEnabled(context);
	}
	

	public void ndSetShowPhoneBind(boolean showBindPhone) {
		PlatformFacade.getInstance().setNotificationEnabled(showBindPhone);
	}
	
	/**
	 * This one goes to AccountManager rather than PlatformFacade and uses this object's
	 * getAppId().
	 */
	public void ndGetAppPromotion(Context ctx, NdCallbackListener requestListener) {
		int appId = getAppId();
		AccountManager.getInstance().queryAppPromotion(appId, ctx, requestListener);
	}
	
	public void ndStartAppPromotion(Context ctx, int appId, NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryExtra(ctx, appId, requestListener);
	}
	
	/**
	 * Passes a fixed 0 as the second argument, and ndReachAppPromotionAwardCondition below does
	 * the same for queryAccountBalance.
	 */
	public void ndQueryAppPromotionAwardList(Context ctx, NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryProfile(ctx, 0, requestListener);
	}
	
	public void ndReachAppPromotionAwardCondition(Context ctx, NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryAccountBalance(ctx, 0, requestListener);
	}


	/**
	 * The app id is filled in from the facade, and the name, imageId and count are passed on
	 * unchanged.
	 */
	public void ndEnterVirtualShop(String name, int imageId, int count,
			Context context) {
		int appId = PlatformFacade.getInstance().getAppId();
		PlatformFacade.getInstance().showNotice(appId, name, imageId, count, context);
	}
	
	/**
	 * Unlike ndGetPortrait, the caller supplies the value in the size position, and url and userId
	 * are passed in the same order as there.
	 */
	public boolean ndGetPortraitEx(String userId, int imageType, String url,
			Context context, NdCallbackListener didRequestListener) {
		return PlatformFacade.getInstance().loadIcon(userId, url, imageType, context, didRequestListener);
	}

	public int ndGetAchievementInfoList(Context context, String userId, NdPagination pagination, NdCallbackListener didGetData) { 
		return PlatformFacade.getInstance().queryRecords(context, userId, pagination, didGetData);
	}
	
	/**
	 * score goes to submitOrder as it is, with no range check made here.
	 */
	public void ndSubmitScore(String userId, int score, String leaderBoardId,
			Context context,
			final NdCallbackListener didRequestListener) {
		PlatformFacade.getInstance().submitOrder(userId, score, leaderBoardId, context, didRequestListener);
	}

	public int ndOpenAchievement(Context context,int id) {
		return PlatformFacade.getInstance().openPersonalCenter(context, id);
	}
	
	
	public void ndUseHolding(String serial, int goods, String description,
			Context context, NdCallbackListener requestListener) {
		int appId = PlatformFacade.getInstance().getAppId();
		PlatformFacade.getInstance().submitItem(appId, serial, goods, description, context, requestListener);
	}
	
	public int ndGetMyInfoDetail(Context ctx, final NdCallbackListener listener) {
		return PlatformFacade.getInstance().queryPurchases(ctx, listener);
	}
	
	public void ndCheckPaySuccess(String BatchId, Context ctx,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryUser(BatchId, ctx, requestListener);
	}
	
	public void ndProductIsExpired(String item_id,
			Context context, NdCallbackListener requestListener) {
		int appId = getAppId();
		PlatformFacade.getInstance().queryByName(appId, item_id, context, requestListener);
	}

	/**
	 * This is the shared source of the app id for ndGetCommodityList, ndGetUserProduct,
	 * ndGetAppPromotion and ndProductIsExpired.
	 */
	public int getAppId() {
		return PlatformFacade.getInstance().getAppId();
	}


	public String getAppName() {
		return PlatformFacade.getInstance().getSessionId();
	}

	/**
	 * The orientation value is passed to the facade's setLogLevel without a range check.
	 */
	public void ndSetScreenOrientation(final int orentation) {
		PlatformFacade.getInstance().setLogLevel(orentation);
	}
	
	public void ndCheckVersionUpdate(Context ctx,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().queryServerList(ctx, requestListener);
	}
	
	public void ndAppVersionUpdate(Context ctx,
			NdCallbackListener requestListener) {
		PlatformFacade.getInstance().loadPortrait(ctx, requestListener);
	}

	public Bitmap ndGetDefaultPhoto(int type, Context context) {
		return PlatformFacade.getInstance().getIconBitmap(type, context);
	}
	

	public void ndShareToThirdPlatform(Context ctx, String fileName, Bitmap bitmap) {
		PlatformFacade.getInstance().savePortrait(ctx, fileName, bitmap);
	}
	
	/**
	 * Returns loadPortraitIcon's flag, and path is passed on untouched.
	 */
	public boolean ndGetPortraitPath(String imageUrl, int type, String path, Context context, NdCallbackListener requestListener){
		return PlatformFacade.getInstance().loadPortraitIcon(imageUrl, type, path, context, requestListener);
	}


	
}

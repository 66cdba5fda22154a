/*
 * Exposes the platform's public entry points through one lazily created singleton: most methods
 * check login state or arguments, then either open a screen through launcher and router classes or
 * forward the request to AccountManager. Multi-step work such as paying, ordering products,
 * logging in and loading icons is chained by building a callback object that holds this facade and
 * the request's arguments, and handing it to an AccountManager call so the next step runs when
 * that callback fires. init stores the app id, key and context in AccountManager and keeps the
 * application context that the message-service start and stop methods need. State shared across
 * calls lives in AccountManager, BalanceHolder, DialogHelper, SdkConfig and
 * NdMiscCallbackListener, which login, logout and pay clear or set. Portrait images are cached as
 * files under the external storage directory, named by id, resolution and checksum.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;
import com.nd.commplatform.NdMiscCallbackListener.OnSessionInvalidListener;
import com.nd.commplatform.NdMiscCallbackListener.OnSwitchAccountListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.service.NdNewMessageNotification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlatformFacade {

	/**
	 * The single shared facade, created by getInstance and never replaced afterwards.
	 */
	private static PlatformFacade instance = null;
	/**
	 * Poller started by startTimeout; kept so a later call can stop the previous one before
	 * starting another.
	 */
	private MessagePoller timeoutTask;
	/**
	 * Application context captured by a successful init; startMessageService and
	 * stopMessageService do nothing while it is null, which is the case before init and after
	 * release.
	 */
	private Context appContext;

	private PlatformFacade() {
	}

	/**
	 * Creates the instance on first use and returns that same object on every later call, so the
	 * poller and application context are shared by all callers.
	 */
	public static PlatformFacade getInstance() {
		if (instance == null) {
			instance = new PlatformFacade();
		}

		return instance;
	}

	/**
	 * Returns the file path only when external storage is mounted and the file exists as a
	 * regular, non-empty file; otherwise null, so callers must fetch the icon themselves. For id
	 * "123", resolution 2 and checksum "abc" the path ends in portrait/123_2_abc.
	 */
	public static String getIconPath(String iconId, int resolution,
			String checkSum) {
		String path = buildIconPath(iconId, resolution, checkSum);
		if (!isIconCached(path)) {
			return null;
		}

		return path;
	}

	/**
	 * Passes the login configuration straight to ServiceLauncher; the result is always 0.
	 */
	public int applyLoginConfig(int gameCode, Context ctx, int argLoginConfig) {
		ServiceLauncher.launchWithConfig(ctx, argLoginConfig);
		return 0;
	}

	/**
	 * result starts at -5 and becomes 0 only after every required field has been checked and
	 * stored.
	 */
	public int init(int gameCode, final NdAppInfo appInfo) {
		int result = -5;

		// Debug URLs are loaded whenever a context is present, before validation, so even an init
		// that returns -5 for a missing app key still reads the debug file.
		if (null != appInfo && null != appInfo.ctx) {
			loadDebugUrls(appInfo.ctx);
		}

		// The do-while(false) lets a failed check break out to the single return with -5; an appId
		// of 0 counts as missing.
		do {
			if (appInfo == null || appInfo.ctx == null || appInfo.appId == 0
					|| appInfo.appKey == null) {
				break;
			}

			AccountManager platform = AccountManager.getInstance();
			platform.setAppId(appInfo.appId);
			platform.setAppKey(appInfo.appKey);
			platform.setContext(appInfo.ctx);
			// The application context is kept rather than the passed one, so the message service
			// can be started and stopped later without holding on to an Activity.
			appContext = appInfo.ctx.getApplicationContext();
			result = 0;
		} while (false);

		return result;
	}

	/**
	 * When logged in this opens the recharge screen and returns 0; otherwise it returns -11 and
	 * opens nothing.
	 */
	public int openAccountCenter(int gameCode, String actionCode, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		RechargeLauncher.show(ctx);
		return 0;
	}

	public int sendRequest(int gameCode, HashMap payload, Context ctx,
			NdCallbackListener listener) {
		return AccountManager.getInstance().sendRequest(gameCode, payload, ctx, listener);
	}

	public int openCommunity(Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		PageRouter.openPage(ctx, 2, 3, null);
		return 0;
	}

	public int openPersonalCenter(Context ctx, int uin) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		AchievementListPage.launchAchievementList(ctx, this.getUserId(),
				this.getAppId());
		return 0;
	}

	/**
	 * Sends a login-status query with a LogoutCallback that holds this facade, the context and the
	 * justLoadAccounts flag, so the follow-up decision happens in that callback once
	 * AccountManager answers.
	 */
	private void checkLoginStatus(int flagValueFlagValue, Context ctx,
			boolean justLoadAccounts) {
		AccountManager platform = AccountManager.getInstance();
		LogoutCallback callback = new LogoutCallback(this, ctx, justLoadAccounts);
		platform.queryLoginStatus(flagValueFlagValue, ctx, callback);
	}

	/**
	 * Update type 1 shows a dialog whose only button starts the download and whose key listener
	 * handles back presses, so it offers no cancel button. Type 2 offers update and cancel, and
	 * cancelling or dismissing reports through the listener. Any other type calls
	 * listener.callback(0, 0) at once so the caller can continue.
	 */
	void showUpdateDialog(NdNewAppVersionInfo info, Context ctx,
			NdCallbackListener listener) {
		String newVersion = info.getNewVersion();
		// Formatted once here, but used only when the size is known.
		String sizeText = DateUtils.formatSize(info.getSoftSize());
		if (info.getUpdateType() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(StringRes.forceUpdateTitle);
			String message;
			// The large-download text is chosen only when Wi-Fi is not connected and the file
			// counts as large; a negative size picks the variant without a size placeholder.
			if (!DateUtils.isWifiConnected(ctx)
					&& DateUtils.isLargeFile(info.getSoftSize())) {
				message = ctx.getString(info.getSoftSize() < 0 ? StringRes.forceUpdateLargeNoSize
						: StringRes.forceUpdateLarge);
			} else {
				message = ctx.getString(info.getSoftSize() < 0 ? StringRes.forceUpdateNoSize
						: StringRes.forceUpdate);
			}
			// With a negative size the message gets only the version, otherwise the version and
			// then the size text; for size -1 the call is String.format(message, newVersion).
			builder.setMessage(Html.fromHtml(info.getSoftSize() < 0 ? String.format(message, newVersion)
					: String.format(message, newVersion, sizeText)));
			builder.setPositiveButton(StringRes.updateButton,
					new DownloadNowListener(this, info, ctx, listener));
			builder.setOnKeyListener(new BackKeyListener(this));
			builder.show();
		} else if (info.getUpdateType() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(StringRes.update_title);
			String message;
			if (!DateUtils.isWifiConnected(ctx)
					&& DateUtils.isLargeFile(info.getSoftSize())) {
				message = ctx.getString(info.getSoftSize() < 0 ? StringRes.updateLargeNoSize
						: StringRes.updateLarge);
			} else {
				message = ctx.getString(info.getSoftSize() < 0 ? StringRes.updateNoSize
						: StringRes.update);
			}
			builder.setMessage(Html.fromHtml(info.getSoftSize() < 0 ? String.format(message, newVersion)
					: String.format(message, newVersion, sizeText)));
			builder.setPositiveButton(StringRes.updateButton,
					new DownloadLaterListener(this, info, ctx, listener));
			builder.setNegativeButton(StringRes.cancelButton,
					new CancelClickListener(this, listener));
			builder.setOnCancelListener(new CancelListener(this, listener));
			builder.show();
		} else {
			listener.callback(0, 0);
		}
	}

	/**
	 * A non-null listener replaces the stored login listener, while a null one leaves any earlier
	 * listener in place; the DialogHelper record is made before the page opens.
	 */
	public int showLoginDialog(Context context,
			OnLoginProcessListener aListener) {
		if (null != aListener) {
			NdMiscCallbackListener.setLoginProcessListener(aListener);
		}

		DialogHelper.record(1, -12);
		PageRouter.openPage(context, -1, 1015, null);
		return 0;
	}

	/**
	 * Returns -11 when not logged in and -5 for a null target; otherwise it returns 0 whichever
	 * branch runs.
	 */
	public int switchAccount(Context context, String targetUserId) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		if (targetUserId == null) {
			return -5;
		}

		// Compares with the logged-in uin ignoring case, so "AbC" and "abc" are treated as the
		// same user.
		if (AccountManager.getInstance().getLoginUin().equalsIgnoreCase(targetUserId)) {
			// 点击自己 切换到应用界面
			openAppHome(0, context);
		} else {
			// Friends get their profile opened; any other user goes through
			// UserProfileContent.sendUinTo.
			boolean isFriend = AccountManager.getInstance().isFriend(targetUserId);
			if (isFriend) {
				UserProfilePanel.openProfileFrom(targetUserId, context);
			} else {
				UserProfileContent.sendUinTo(targetUserId, context);
			}
		}

		return 0;
	}

	/**
	 * Works only while the login status is GuestLogin and returns -1 otherwise, before any
	 * listener is registered.
	 */
	public int loginAsGuest(Context ctx, String guestFlag,
			OnLoginProcessListener loginProcessListener) {
		if (NdLoginStatus.GuestLogin != this.getLoginStatus()) {
			return -1;
		}

		if (null != loginProcessListener) {
			NdMiscCallbackListener.setLoginProcessListener(loginProcessListener);
		}

		DialogHelper.record(1, -12);
		NdRegisterFrame.showTips(ctx, guestFlag, false);
		return 0;
	}

	public int openProfile(Context ctx, String userId, int gameId) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		LeaderboardSwitcherView.openLeaderboard(ctx, userId, this.getUserId());
		return 0;
	}

	public int queryRecords(Context context, String guid,
			NdPagination pagination, NdCallbackListener listener) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		AccountManager.getInstance().queryRecords(pagination, this.getAppId(), guid, context,
				listener);
		return 0;
	}

	public int queryPagedRecords(Context context, String type, String gameId,
			int gameCode, int score, NdPagination pagination,
			NdCallbackListener nativeListener) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		AccountManager.getInstance().queryPagedRecords(pagination, gameId, type, score, gameCode, context,
				nativeListener);
		return 0;
	}

	/**
	 * purchase passes originalPrice true with no listener; purchaseWithListener passes false
	 * together with the given listener.
	 */
	public int purchase(NdBuyInfo ndBuyInfo, Context ctx) {
		return this.pay(ndBuyInfo, ctx, null, true);
	}

	public int purchaseWithListener(NdBuyInfo ndBuyInfo, Context ctx,
			OnPayProcessListener listener) {
		return this.pay(ndBuyInfo, ctx, listener, false);
	}

	/**
	 * Returns -5 for a null or invalid order and 0 once the pay flow has started; the outcome
	 * itself arrives later through PayProcessCallback after AccountManager.preparePay finishes.
	 */
	public int pay(NdBuyInfo info, Context ctx, OnPayProcessListener listener,
			boolean originalPrice) {
		int ret = -5;
		if (null == info) {
			return ret;
		}

		double customPrice = info.getProductPrice();
		// An original price of 0 is treated as unset and replaced by the product price, so an
		// order without one is validated against the product price.
		if (info.getProductOrginalPrice() == 0) {
			info.setProductOrginalPrice(customPrice);
		}
		double price = info.getProductOrginalPrice();
		int count = info.getCount();
		// Rejects prices below 0.01, counts of zero or less, and totals above 1,000,000. Example:
		// price 6.0 and count 3 give 18 and pass; price 6.0 and count 200000 give 1,200,000 and
		// return -5.
		if (customPrice < 0.01f || price < 0.01f || count <= 0
				|| (customPrice * count) > 1000000d) {
			return ret;
		}

		AccountManager platform = AccountManager.getInstance();
		PayProcessCallback callback = new PayProcessCallback(this, listener,
				ctx, info, originalPrice);
		platform.preparePay(ctx, callback);

		ret = 0;
		return ret;
	}

	/**
	 * Null and MORE both open the store; enum values not listed here open nothing but still return
	 * 0.
	 */
	public int openSettingPage(NdSetEnum which, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		if (which == null || which == NdSetEnum.MORE) {
			StoreLauncher.show(ctx);
		} else if (which == NdSetEnum.SET_PERSON_INFO) {
			ProfileEditFrame.openProfile(ctx);
		} else if (which == NdSetEnum.PASS_MANAGE) {
			MobileBindContent.show(ctx);
		} else if (which == NdSetEnum.SET_PERMISSIONS) {
			PermissionLauncher.show(ctx);
		} else if (which == NdSetEnum.RECHARGE) {
			RechargeLauncher.show(ctx);
		} else if (which == NdSetEnum.RECORDS) {
			EntryButtonsView.openEntry(ctx);
		} else if (which == NdSetEnum.RECHARGE_RECORDS) {
			RechargeRecordsView.openRecordsView(ctx);
		} else if (which == NdSetEnum.CONSUME_RECORDS) {
			PayRecordListContent.show(ctx);
		}

		return 0;
	}

	/**
	 * Login is checked before the arguments, so a logged-out caller gets -11 even with an empty
	 * user id.
	 */
	public int openChat(String userId, int gameId, String userName, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		if (TextUtils.isEmpty(userId) || ctx == null) {
			return -5;
		}

		// Negative game ids are clamped, e.g. -3 becomes 0.
		if (gameId < 0) {
			gameId = 0;
		}
		ChatLauncher2.open(userId, gameId, userName, ctx);
		return 0;
	}

	public int openPlatformPage(String url, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		InvitePage.openInvite(ctx, url, this.getAppId());
		return 0;
	}

	/**
	 * Stores the value through AccountManager.setAppId, so it replaces the app id that init set.
	 */
	public void setServerId(int serverId) {
		AccountManager.getInstance().setAppId(serverId);
	}

	/**
	 * Dialog state is reset first, type 1 also runs AccountManager.logout, and the cached balance
	 * is cleared. The login check then chooses between a logout request and a local session clear,
	 * and the message service is stopped last in both cases.
	 */
	public void logout(int type, Context ctx) {

		DialogHelper.reset();

		if (1 == type) {
			AccountManager.getInstance().logout(ctx, false);
		}

		BalanceHolder.getInstance().clear();
		// isLoggedIn is read after the optional AccountManager.logout call, so its result reflects
		// whatever that call changed.
		if (this.isLoggedIn()) {
			AccountManager.getInstance().requestLogout(ctx, new EmptyCallback(this));
		} else {
			AccountManager.getInstance().clearLocalSession();
		}

		stopMessageService();
	}

	public void queryItems(int type, Context context, NdCallbackListener listener) {
		AccountManager.getInstance().queryItems(type, context, listener);
	}

	/**
	 * Checks the balance first; BalanceCheckCallback carries the product, count and type so that
	 * the order can continue once the balance is known.
	 */
	public void requestProductPayment(int type,
			final NdBaseProductInfo productInfo, int count, Context ctx,
			final NdCallbackListener listener) {
		AccountManager platform = AccountManager.getInstance();
		final BalanceCheckCallback callback = new BalanceCheckCallback(this,
				listener, type, productInfo, count, ctx);
		platform.queryBalance(ctx, callback);
	}

	/**
	 * ProductOrderCallback keeps the currency for handling the reply, while the order itself sends
	 * only the product id, count and description; productInfo must be non-null.
	 */
	void submitProductOrder(int currency,
			NdBaseProductInfo productInfo, int count, Context ctx,
			NdCallbackListener listener) {
		ProductOrderCallback callback = new ProductOrderCallback(this, ctx,
				listener, currency);
		AccountManager.getInstance().orderProduct(productInfo.getProductId(),
				count, productInfo.getDesc(), ctx, callback);
	}

	/**
	 * A tip is shown only for a positive tipCode, and the listener is handed to the toast only
	 * when tipWithListener is true. The listener's callback runs only if the listener exists and
	 * reports that it is not destroyed, so results for a closed screen are dropped.
	 */
	static void notifyPayResult(Context ctx, NdCallbackListener listener,
			int code, NdVirtualPayResult result, int tipCode,
			boolean tipWithListener) {
		if (tipCode > 0) {
			if (tipWithListener) {
				ToastUtil.showTip(listener, ctx, tipCode);
			} else {
				ToastUtil.showTip(null, ctx, tipCode);
			}
		}
		if (listener != null && !listener.isDestroy()) {
			listener.callback(code, result);
		}
	}

	public void queryPage(int type, NdPagination pagination, Context context,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryPage(type, pagination, context, listener);
	}

	public void showNotice(int type, String icon, int longReadId,
			int shortReadId, Context context) {
		VirtualCurrencyView.sendFeedFromContext(context, type, icon,
				longReadId, shortReadId);
	}

	public void queryPagedItems(int type, String guid, int count,
			int appId, NdPagination pagination, Context ctx,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryPagedItems(type, guid, count, appId, pagination, ctx,
				listener);
	}

	public void submitItem(int type, String payload, int page, String config,
			Context context, NdCallbackListener listener) {
		AccountManager.getInstance().submitItem(type, payload, page, config, context, listener);
	}

	public void queryByName(int type, String name, Context context,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryByName(type, name, context, listener);
	}

	public void fetchInfo(Context ctx, int appId, NdCallbackListener listener) {
		AccountManager.getInstance().fetchInfo(ctx, appId, listener);
	}

	/**
	 * 加载用户头像。
	 * 
	 * @param listener
	 *            加载结果监听器
	 */
	public void loadPortrait(Context ctx, NdCallbackListener listener) {
		// A null listener is replaced with NoopIntegerCallback so that the callbacks below never
		// need a null check.
		if (listener == null) {
			listener = new NoopIntegerCallback(this);
		}
		// Without mounted external storage the listener gets callback(0, 1) and no request is
		// sent.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			listener.callback(0, 1);
			return;
		}

		AccountManager platform = AccountManager.getInstance();
		// VersionCheckCallback receives the reply to requestVersionInfo and continues the work
		// with this context and listener.
		VersionCheckCallback callback = new VersionCheckCallback(this, ctx,
				listener);
		platform.requestVersionInfo(ctx, callback);
	}

	/**
	 * A null bitmap is passed on as null data; otherwise it is encoded as PNG bytes in memory
	 * before MessageDialog.submitPortrait sends them with the user id.
	 */
	public void savePortrait(Context ctx, String userId, Bitmap portrait) {
		byte[] bitmapData = null;

		if (portrait != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			portrait.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bitmapData = baos.toByteArray();
		}

		MessageDialog.submitPortrait(userId, bitmapData, ctx);
	}

	/**
	 * Registers the listener, clears the cached balance, then takes one of three paths. A saved
	 * session is refreshed through AccountRefreshCallback. Without one, auto login is tried when
	 * the stored config enables it. restartLogin runs when the config disables auto login or the
	 * attempt does not start.
	 */
	public void login(Context ctx, boolean autoLogin,
			final OnLoginProcessListener aListener) {
		if (aListener != null) {
			NdMiscCallbackListener.setLoginProcessListener(aListener);
		}

		BalanceHolder.getInstance().clear();

		boolean loggedInBefore = SessionStore.hasSession(ctx);
		if (loggedInBefore) {
			AccountManager platefrom = AccountManager.getInstance();
			AccountRefreshCallback callback = new AccountRefreshCallback(this, ctx,
					autoLogin);
			platefrom.refreshAccount(ctx, callback);
			return;
		}

		NdLoginConfig loginConfig = AccountManager.getInstance().getLoginConfig(ctx);
		if (loginConfig == null || !loginConfig.isAutoLogin()) {
			this.restartLogin(ctx, autoLogin);
		} else {
			if (!this.tryAutoLogin(ctx, autoLogin, aListener)) {
				this.restartLogin(ctx, autoLogin);
			}
		}

		return;
	}

	/**
	 * Returns whatever AccountManager.autoLogin reports; ExitCallback handles the result when an
	 * attempt has started, and false tells login to fall back to restartLogin.
	 */
	private boolean tryAutoLogin(Context ctx, boolean autoLogin,
			OnLoginProcessListener aListener) {
		AccountManager platefrom = AccountManager.getInstance();
		ExitCallback callback = new ExitCallback(this, ctx, autoLogin);
		boolean autoLoginTry = platefrom.autoLogin(ctx, callback, aListener);
		if (autoLoginTry) {
			return true;
		}
		return false;
	}

	/**
	 * A non-empty token skips the session and auto-login checks and opens the login page with that
	 * token at once. An empty or null token follows the same auto-login decision as login, but
	 * falls back to opening the login page directly instead of refreshing the account.
	 */
	public void loginWithToken(Context ctx, boolean extra, String token,
			final OnLoginProcessListener loginProcessListener) {
		if (null != loginProcessListener) {
			NdMiscCallbackListener.setLoginProcessListener(loginProcessListener);
		}

		if (!TextUtils.isEmpty(token)) {
			BalanceHolder.getInstance().clear();
			DialogHelper.reset();
			DialogHelper.record(1, -12);
			PageRouter.openLoginPage(ctx, extra, token);
			return;
		}

		// Built before the config check, but used only when auto login is attempted.
		SessionCheckCallback callback = new SessionCheckCallback(this, ctx,
				extra, token);

		BalanceHolder.getInstance().clear();

		NdLoginConfig loginConfig = AccountManager.getInstance().getLoginConfig(ctx);
		if (loginConfig == null || !loginConfig.isAutoLogin()) {
			// Dialog state is reset, login state cleared and the dialog record made before the
			// page opens, the same order that restartLogin uses.
			DialogHelper.reset();
			AccountManager.getInstance().clearLoginState();
			DialogHelper.record(1, -12);
			PageRouter.openLoginPage(ctx, extra, token);
		} else {
			if (!AccountManager.getInstance().autoLogin(ctx, callback,
					loginProcessListener)) {
				DialogHelper.reset();
				AccountManager.getInstance().clearLoginState();
				DialogHelper.record(1, -12);
				PageRouter.openLoginPage(ctx, extra, token);
			}
		}
	}

	/**
	 * These setters store listeners in static holders, so a later call replaces the earlier
	 * listener for the whole process.
	 */
	public void setPlatformBackgroundListener(OnPlatformBackground listener) {
		SdkConfig.platformBackgroundListener = listener;
	}

	public void setSessionInvalidListener(OnSessionInvalidListener listener) {
		NdMiscCallbackListener.sessionInvalidListener = listener;
	}

	public void setSwitchAccountListener(OnSwitchAccountListener listener) {
		NdMiscCallbackListener.setSwitchAccountListener(listener);
	}

	public void unlockAchievement(NdAchieveUnlockInfo info, Context ctx,
			NdCallbackListener listener) {
		// The single achievement is wrapped in a one-element list for the batch call.
		List list = new ArrayList();
		list.add(info);
		AccountManager.getInstance().unlockAchievements(list, ctx, listener);
	}

	public void queryAppPage(NdPagination pagination, Context ctx,
			NdCallbackListener listener) {
		// The app id is read from AccountManager rather than passed in.
		int appId = AccountManager.getInstance().getAppId();
		AccountManager.getInstance().queryAppPage(appId, pagination, ctx, listener);
	}

	public void setAppKey(String appKey) {
		AccountManager.getInstance().setAppKey(appKey);
	}

	public void queryUserData(String userId, int type, Context ctx,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryUserData(userId, type, ctx, listener);
	}

	public void queryUser(String userId, Context ctx,
			NdCallbackListener listener) {
		// UserQueryCallback wraps the caller's listener so that the reply passes through it first.
		UserQueryCallback callback = new UserQueryCallback(this, listener);
		AccountManager.getInstance().queryUser(userId, ctx, callback);
	}

	public void sendMessage(String userId, String text, Context ctx,
			NdCallbackListener listener) {
		// The plain text is wrapped in a new NdMsgContent before sending.
		NdMsgContent content = new NdMsgContent();
		content.setContent(text);
		AccountManager.getInstance().sendMessage(userId, content, ctx, listener);
	}

	public void setOptionEnabled(boolean enabled) {
		AccountManager.getInstance().setOptionEnabled(enabled);
	}

	/**
	 * The listener must be non-null, since every branch may call it. With storage missing it gets
	 * -2004 and null. A non-blank id with a checksum other than the all-f value is fetched through
	 * loadIcon; otherwise the default portrait path is reported with 0, or -2004 when that file
	 * cannot be written. Returns true unless loadIcon returns false.
	 */
	public boolean loadPortraitIcon(String iconId, int resolution,
			String checkSum, Context ctx, NdCallbackListener listener) {
		boolean result = true;
		if (!isSdCardMounted()) {
			listener.callback(-2004, null);
		} else if (iconId != null && !iconId.trim().equals("")
				&& (checkSum == null || !checkSum.equals("ffffffffffffffffffffffffffffffff"))) {
			IconCallback callback = new IconCallback(this,
					listener, ctx, resolution);
			result = getInstance().loadIcon(iconId, checkSum, resolution, ctx,
					callback);
		} else {
			// 无头像标识或校验和无效时使用默认头像
			String path = getPortraitIconPath(ctx, resolution);
			if (path == null) {
				listener.callback(-2004, null);
			} else {
				listener.callback(0, path);
			}
		}
		return result;
	}

	/**
	 * The all-f checksum is answered locally with a cached NdIcon built from the bundled
	 * unknown-icon drawable, small for resolution 1 or below and large otherwise, and the method
	 * returns true even without a listener. Any other checksum goes to AccountManager.loadIcon and
	 * returns its result.
	 */
	public boolean loadIcon(String iconId, String checkSum, int resolution,
			Context ctx, NdCallbackListener listener) {
		boolean result;
		if ("ffffffffffffffffffffffffffffffff".equals(checkSum)) {
			if (listener != null) {
				NdIcon icon = new NdIcon();
				icon.setCached(true);
				icon.setCheckSum(checkSum);
				icon.setDimension(resolution);
				icon.setId(iconId);
				// The cast requires both drawable resources to be BitmapDrawable instances, or a
				// ClassCastException is thrown.
				icon.setImg(((BitmapDrawable) (resolution <= 1 ? ctx.getResources().getDrawable(
						DrawableIds.iconUnknownMin) : ctx.getResources().getDrawable(
						DrawableIds.iconUnknownMax))).getBitmap());
				listener.callback(0, icon);
			}
			result = true;
		} else {
			result = AccountManager.getInstance().loadIcon(iconId, checkSum,
					resolution, ctx, listener);
		}
		return result;
	}

	/**
	 * DialogHelper is reset before the login state is cleared and the new record is made;
	 * refreshAccount then runs with a UserCheckCallback that receives the justEntryPage flag.
	 */
	private void restartLogin(Context ctx, boolean justEntryPage) {

		DialogHelper.reset();
		AccountManager.getInstance().clearLoginState();
		DialogHelper.record(1, -12);
		AccountManager platform = AccountManager.getInstance();
		UserCheckCallback callback = new UserCheckCallback(this, ctx,
				justEntryPage);
		platform.refreshAccount(ctx, callback);
	}

	/**
	 * Logs in again with the account saved on the device; without one the login page opens.
	 */
	void loginWithAccount(String account, Context ctx, boolean autoLogin) {
		if (account == null) {
			PageRouter.openLoginPage(ctx, autoLogin, "");
			return;
		}
		// Uses the same ExitCallback as tryAutoLogin, passes true for both flags, and supplies no
		// login listener.
		AccountManager.getInstance().loginWithAccount(account, true, true, ctx,
				new ExitCallback(this, ctx, autoLogin), null);
	}

	/**
	 * Returns false as soon as storage is unmounted or the file is missing, is not a regular file,
	 * or is empty; a zero-length file therefore counts as not cached.
	 */
	private static boolean isIconCached(String path) {
		boolean cached = true;

		do {
			if (!isSdCardMounted()) {
				cached = false;
				break;
			}

			File portraitFile = new File(path);
			if (!(portraitFile.exists() && portraitFile.isFile() && portraitFile
					.length() > 0)) {
				cached = false;
				break;
			}
		} while (false);

		return cached;
	}

	public static boolean isSdCardMounted() {
		// Compares with the literal "mounted", the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * Resolution 1 or below uses the small key and anything larger the large key, so 2 and 3 both
	 * map to the large file. An existing non-empty file is returned as is; otherwise the bundled
	 * icon is decoded and written there, and null is returned if that write fails.
	 */
	public static String getPortraitIconPath(Context context, int resolution) {
		String fileKey = (resolution <= 1) ? smallIconKey() : largeIconKey();
		String path = buildPortraitPath(fileKey);

		File portraitFile = new File(path);
		if (portraitFile.exists() && portraitFile.isFile()
				&& portraitFile.length() > 0) {
			return path;
		}

		// 使用默认头像并保存
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // 使用原始图片
		Bitmap portrait = (resolution <= 1) ? BitmapFactory.decodeResource(
				context.getResources(), DrawableIds.iconUnknownMin,
				options) : BitmapFactory.decodeResource(
				context.getResources(), DrawableIds.iconUnknownMax, options);

		path = saveBitmap(path, portrait) ? path : null;

		return path;
	}

	/**
	 * Returns false for an empty path, a null bitmap or unmounted storage, and turns any exception
	 * during encoding or writing into false. An existing file is deleted and recreated so that the
	 * new bytes replace it entirely.
	 */
	private static boolean saveBitmap(String path, Bitmap portrait) {
		if (path == null || path.length() == 0) {
			return false;
		}

		if (portrait == null) {
			return false;
		}

		boolean result = false;

		do {
			if (!isSdCardMounted()) {
				break;
			}

			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				portrait.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bitmapData = baos.toByteArray();

				File portraitFile = new File(path);
				if (portraitFile.exists()) {
					portraitFile.delete();
				}
				portraitFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(portraitFile);
				fos.write(bitmapData);
				fos.close();

				result = true;
			} catch (Exception e) {
				result = false;
			}
		} while (false);

		return result;
	}

	/**
	 * Both default keys follow the id_resolution_checksum shape that buildIconKey produces, with
	 * resolution 1 or 2 and the all-f checksum, so default portraits sit in the same directory as
	 * downloaded ones.
	 */
	private static String smallIconKey() {
		return "eeeeeeee_1_ffffffffffffffffffffffffffffffff";
	}

	private static String largeIconKey() {
		return "eeeeeeee_2_ffffffffffffffffffffffffffffffff";
	}

	/**
	 * Joins the parts with underscores, e.g. "123", 2 and "abc" give "123_2_abc".
	 */
	private static String buildIconKey(String key, int resolution,
			String checkSum) {
		StringBuilder builder = new StringBuilder(80);
		builder.append(key).append("_");
		builder.append(resolution).append("_");
		builder.append(checkSum);
		return builder.toString();
	}

	/**
	 * Builds storage root, then ndcommplatform/icon/portrait/, then the file name; an empty root
	 * falls back to "/sdcard". Example: root "/mnt/sdcard" and name "123_2_abc" give
	 * "/mnt/sdcard/ndcommplatform/icon/portrait/123_2_abc".
	 */
	private static String buildPortraitPath(String fileName) {

		StringBuilder buf = new StringBuilder(100);

		String sdCardRoot = null;

		try {
			sdCardRoot = Environment.getExternalStorageDirectory().getPath();
			if (sdCardRoot == null || sdCardRoot.equals("")) {
				sdCardRoot = "/sdcard";
			}
		} catch (Exception e) {
			sdCardRoot = null;
		}

		buf.append(sdCardRoot).append(File.separator);
		buf.append("ndcommplatform/icon/");
		buf.append("portrait").append(File.separator);

		return buf.append(fileName).toString();
	}

	private static String buildIconPath(String id, int resolution,
			String checkSum) {
		return buildPortraitPath(buildIconKey(id, resolution, checkSum));
	}

	/**
	 * Forwards unchanged; in requestProductOrder the caller's type arrives as currency and its
	 * count as payType.
	 */
	void dispatchProductOrder(int type,
			NdBaseProductInfo productInfo, int count, Context ctx,
			NdCallbackListener listener) {
		this.requestProductOrder(type, productInfo, count, ctx, listener);
	}

	/**
	 * Copies the arguments into finals and hands them to ProductInfoCallback, which continues once
	 * queryProductInfo answers; productInfo must be non-null because its id is read here.
	 */
	private void requestProductOrder(int currency,
			NdBaseProductInfo productInfo, int payType, Context ctx,
			final NdCallbackListener listener) {
		final int pt = payType;
		final NdBaseProductInfo pi = productInfo;
		final int ct = currency;
		ProductInfoCallback callback = new ProductInfoCallback(this, listener,
				pt, pi, ct, ctx);

		AccountManager platfrom = AccountManager.getInstance();
		platfrom.queryProductInfo(ctx, pi.getProductId(), callback);
	}

	/**
	 * ConfigLoader is initialised on every call; the debug file is read only outside release mode,
	 * with storage mounted and a debugUrl.xml at the storage root.
	 */
	private void loadDebugUrls(Context ctx) {
		ConfigLoader.getInstance();
		ConfigLoader.init(ctx);
		if (!GlobalSettings.releaseMode) {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				String sdCardRoot = Environment.getExternalStorageDirectory()
						.getPath();
				if (sdCardRoot == null || sdCardRoot.equals("")) {
					sdCardRoot = "/sdcard";
				}
				StringBuilder sb = new StringBuilder(sdCardRoot);
				sb.append(File.separator).append("debugUrl.xml");
				File configFile = new File(sb.toString());
				if (configFile.exists()) {
					try {
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						try {
							// Reject DOCTYPE declarations so external entities are never resolved
							factory.setFeature(
									"http://apache.org/xml/features/disallow-doctype-decl",
									true);
						} catch (ParserConfigurationException e) {
							// Parser without this feature: parse as before
						}
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document doc = builder.parse(configFile);
						Element rootElement = doc.getDocumentElement();
						if (rootElement != null) {
							NodeList nodes = rootElement.getChildNodes();
							if (nodes != null) {
								// Only element children are read, and each one's first child value
								// is taken as the URL. Names match ignoring case, unknown names
								// are skipped, and a repeated name overwrites the earlier value.
								for (int i = 0, len = nodes.getLength(); i < len; i++) {
									Node node = nodes.item(i);
									if (node.getNodeType() == Node.ELEMENT_NODE) {
										Element elem = (Element) node;
										String nodeName = elem
												.getNodeName();
										String url = elem
												.getFirstChild()
												.getNodeValue();
										if (nodeName
												.equalsIgnoreCase("ActAppCenterUrl")) {
											SdkConfig.appCenterUrl = url;
										} else if (nodeName
												.equalsIgnoreCase("ActBBSUrl")) {
											SdkConfig.bbsUrl = url;
										} else if (nodeName
												.equalsIgnoreCase("ActSecretSetUrl")) {
											SdkConfig.secretSetUrl = url;
										} else if (nodeName
												.equalsIgnoreCase("ActSecretFindUrl")) {
											SdkConfig.secretFindUrl = url;
										}
									}
								}
								// Debug mode is switched on once the root's children have been
								// read, even if none matched a known name.
								ConfigLoader.getInstance();
								ConfigLoader.setDebug(true);
							}
						}
					} catch (ParserConfigurationException e) {
						// Parser, SAX and IO errors are printed and swallowed, so init goes on to
						// its normal validation.
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public int getAppId() {
		return AccountManager.getInstance().getAppId();
	}

	/**
	 * Always returns 0; when logged out it launches the service instead of opening a page.
	 */
	public int openAppHome(int type, Context ctx) {
		if (!this.isLoggedIn()) {
			ServiceLauncher.launch(ctx);
		} else {
			PageRouter.openPage(ctx, 0, 1, null);
		}
		return 0;
	}

	public int openPage(int type, String param, Context ctx) {
		// Returns -1 and opens nothing while PhoneBindState is busy; type 1 takes precedence over
		// the alternate-mode check.
		if (PhoneBindState.isBusy()) {
			return -1;
		}

		if (type == 1) {
			TypeOnePage.show(ctx, param);
		} else if (PhoneBindState.isAlternateMode()) {
			AlternatePage.show(ctx, param);
		} else {
			DefaultPage.show(ctx, param);
		}
		return 0;
	}

	public int openMainPage(Context ctx) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		MainPageLauncher.show(ctx);
		return 0;
	}

	public int openAppPage(Context ctx, int appId) {
		if (!this.isLoggedIn()) {
			return -11;
		}

		// The page receives getAppId's value converted to a string.
		AppPageLauncher.open(ctx, String.valueOf(this.getAppId()));
		return 0;
	}

	/**
	 * Levels 0 to 2 are kept, and any other value, such as 5 or -1, becomes 2 before it is stored.
	 */
	public void setLogLevel(int level) {
		switch (level) {
		case 0:
		case 1:
		case 2:
			break;
		default:
			level = 2;
			break;
		}

		SdkConfig.logLevel = level;
	}

	public void openBbs(int type, Context ctx, NdCallbackListener listener) {
		AccountManager.getInstance().openBbs(type, ctx, listener);
	}

	public void queryExtra(Context ctx, int appId, NdCallbackListener listener) {
		AccountManager.getInstance().queryExtra(ctx, appId, listener);
	}

	public void refreshPortrait(Context ctx, NdCallbackListener listener) {
		this.loadPortrait(ctx, listener);
	}

	/**
	 * Logs out with type 1 and resets the account, then calls loginWithToken with an empty token,
	 * so the auto-login path runs rather than the token path.
	 */
	public void logoutAndLogin(Context ctx,
			final OnLoginProcessListener loginProcessListener) {
		this.logout(1, ctx);
		AccountManager.getInstance().resetAccount(ctx);
		this.loginWithToken(ctx, false, "", loginProcessListener);
	}

	public void queryHistory(NdPagination pagination, Context ctx,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryHistory(this.getAppId(), pagination, ctx, listener);
	}

	public void submitOrder(String id, int count, String payload, Context ctx,
			final NdCallbackListener listener) {
		// The CacheCleaner built from the order arguments supplies the list to submit and is also
		// handed to ResultSwitchCallback, so the reply handler works on the same object.
		CacheCleaner cache = new CacheCleaner(ctx, count, id, payload);
		List buyInfos = cache.getItems();
		ResultSwitchCallback callback = new ResultSwitchCallback(this, cache,
				ctx, listener);
		AccountManager platfrom = AccountManager.getInstance();
		platfrom.submitOrder(buyInfos, ctx, callback);
	}

	public void queryUserItems(String id, Context context,
			NdCallbackListener listener) {
		PayResultCallback callback = new PayResultCallback(this, id, listener);
		AccountManager.getInstance().queryUserItems(id, context, callback);
	}

	public NdMyUserInfo getUserInfo() {
		if (this.isLoggedIn() == false) {
			return null;
		}

		return AccountManager.getInstance().getUserInfo();
	}

	public void setNotificationEnabled(boolean isEnabled) {
		PhoneBindState.setEnabled(isEnabled);
	}

	public boolean checkIcon(String id, String oldCheckSum, int resolution,
			Context ctx, NdCallbackListener listener) {
		return AccountManager.getInstance()
				.loadIcon(id, oldCheckSum, resolution, ctx, listener);
	}

	public boolean checkVersion(String id, String oldCheckSum, Context ctx,
			NdCallbackListener listener) {
		return AccountManager.getInstance().checkVersion(id, oldCheckSum, ctx, listener);
	}

	public int openWallet(int gameId, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		FriendSearchPanel.openSearch(ctx);
		return 0;
	}

	public String getSessionId() {
		return AccountManager.getInstance().getSessionId();
	}

	public void setServerIndex(int serverIndex) {
		AccountManager.getInstance().setServerIndex(serverIndex);
	}

	public void queryProfile(Context context, int targetUin,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryProfile(context, listener);
	}

	/**
	 * Sends the same requestVersionInfo request that loadPortrait uses, but with the caller's
	 * listener directly.
	 */
	public void queryServerList(Context context, NdCallbackListener listener) {
		AccountManager.getInstance().requestVersionInfo(context, listener);
	}

	public void queryReceipts(NdPagination pagination, Context ctx,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryReceipts(pagination, ctx, listener);
	}

	public void queryOrder(String orderId, Context ctx,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryOrder(orderId, ctx, listener);
	}

	public void queryInfo(String userId, String oldCheckSum, Context context,
			NdCallbackListener listener) {
		// BalanceResultForwarder wraps the caller's listener, as RechargeResultForwarder does in
		// queryFriendsList.
		BalanceResultForwarder callback = new BalanceResultForwarder(this,
				listener);
		AccountManager.getInstance().queryInfo(userId, oldCheckSum, context, callback);
	}

	public boolean isAutoLoginEnabled(Context ctx) {
		NdLoginConfig loginConfig = AccountManager.getInstance().getLoginConfig(ctx);
		if (loginConfig != null) {
			return loginConfig.isAutoLogin();
		}
		return false;
	}

	public boolean checkUpdate(String json, String md5Check, int gameCode,
			Context ctx, NdCallbackListener listener) {
		// Passes the arguments straight to AccountManager.loadIcon, like checkIcon, queryIconCache
		// and loadUserPortrait; unlike this class's loadIcon, the all-f checksum gets no local
		// handling here.
		return AccountManager.getInstance().loadIcon(json, md5Check, gameCode, ctx, listener);
	}

	public int openAboutPage(int gameId, Context context) {
		ServiceLauncher.launch(context);
		return 0;
	}

	public int openUserPage(Context ctx, int targetUin) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		// The bundle carries the current app id under "appId" for page 105.
		MessageBundle bundle = new MessageBundle(118);
		bundle.put("appId", Integer.valueOf(AccountManager.getInstance().getAppId()));
		PageRouter.openPage(ctx, -1, 105, bundle);
		return 0;
	}

	/**
	 * Returns -11 when logged out, leaving any existing poller running. Otherwise a running poller
	 * is stopped first, so at most one exists, and a null listener only stops it. The new poller
	 * starts with 1000 * 60 = 60,000.
	 */
	public int startTimeout(Context ctx, NdCallbackListener listener) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		if (this.timeoutTask != null) {
			this.timeoutTask.stop();
			this.timeoutTask = null;
		}

		if (null != listener) {
			this.timeoutTask = new MessagePoller(ctx, listener);
			this.timeoutTask.start(1000 * 60);
		}

		return 0;
	}

	public String getUserId() {
		return AccountManager.getInstance().getLoginUin();
	}

	public void queryAccountBalance(Context ctx, int appId,
			NdCallbackListener listener) {
		AccountManager.getInstance().queryAccountBalance(ctx, listener);
	}

	public boolean queryIconCache(String iconId, String oldCheckSum,
			int resolution, Context context, NdCallbackListener listener) {
		return AccountManager.getInstance().loadIcon(iconId, oldCheckSum, resolution,
				context, listener);
	}

	public int openStore(int gameId, Context ctx) {
		if (this.isLoggedIn() == false) {
			return -11;
		}

		StoreLauncher.show(ctx);
		return 0;
	}

	/**
	 * Returns -11 when logged out; otherwise it returns 0 at once and the data arrives later
	 * through UserInfoCallback after queryUserData runs for the current user with type 7.
	 */
	public int queryPurchases(Context ctx, NdCallbackListener listener) {
		int result = 0;

		if (this.isLoggedIn() == false) {
			result = -11;
		} else {
			UserInfoCallback callback = new UserInfoCallback(this, listener);
			AccountManager.getInstance().queryUserData(this.getUserId(),
					7, ctx, callback);
		}

		return result;
	}

	public String getChannel() {
		// Returns the same value as getSessionId.
		return AccountManager.getInstance().getSessionId();
	}

	public boolean loadUserPortrait(String userId, String checkSum,
			int resolution, Context context, NdCallbackListener listener) {
		return AccountManager.getInstance().loadIcon(userId, checkSum, resolution, context,
				listener);
	}

	/**
	 * Returns -11 when logged out; otherwise it returns 0 at once and the notices arrive through
	 * the listener.
	 */
	public int queryNotices(Context ctx, NdCallbackListener listener) {

		int result = 0;

		if (this.isLoggedIn() == false) {
			result = -11;
		} else {
			AccountManager.getInstance().queryNotices(this.getAppId(), ctx, listener);
		}

		return result;
	}

	/**
	 * Resolution 1 gives the small default icon, 2 the large one, and any other value returns
	 * null.
	 */
	public Bitmap getIconBitmap(int resolution, Context context) {
		Bitmap portrait = null;
		if (1 == resolution) {
			portrait = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.defaultIconSmall);
		} else if (2 == resolution) {
			portrait = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.defaultIconLarge);
		}

		return portrait;
	}

	public String getUserToken() {
		if (!this.isLoggedIn()) {
			return null;
		}

		// Returns null when logged out, otherwise the nickname held by AccountManager.
		return AccountManager.getInstance().getNickname();
	}

	public void queryMessages(Context ctx, NdCallbackListener listener) {
		AccountManager platform = AccountManager.getInstance();
		// Queries the balance and hands the reply to CurrencyBalanceCallback, which wraps the
		// caller's listener.
		CurrencyBalanceCallback callback = new CurrencyBalanceCallback(this,
				listener);
		platform.queryBalance(ctx, callback);
	}

	public boolean isLoggedIn() {
		return AccountManager.getInstance().isLoggedIn();
	}

	/**
	 * Clears the cached balance, dialog state and login state, then stops the message service;
	 * unlike logout, it makes no AccountManager logout call.
	 */
	public void clearSession() {
		BalanceHolder.getInstance().clear();
		DialogHelper.reset();
		AccountManager.getInstance().clearLoginState();
		stopMessageService();
	}

	public void queryFriendsList(Context context, NdCallbackListener listener) {
		RechargeResultForwarder callback = new RechargeResultForwarder(this,
				listener);
		AccountManager.getInstance().queryFriendsList(context, callback);
	}

	public void queryGameInfo(Context context, NdCallbackListener listener) {
		AccountManager.getInstance().queryGameInfo(context, listener);
	}

	public NdLoginStatus getLoginStatus() {
		return AccountManager.getInstance().getLoginStatus();
	}

	public boolean isReady() {
		return AccountManager.getInstance().isReady();
	}

	public void startMessageService() {
		// Does nothing before init has stored a context or after release has cleared it.
		if (appContext != null) {
			Intent newtIntent = new Intent();
			newtIntent.setClass(appContext, NdNewMessageNotification.class);
			appContext.startService(newtIntent);
		}
	}

	public void stopMessageService() {
		if (appContext != null) {
			Intent stopIntent = new Intent();
			stopIntent.setClass(appContext, NdNewMessageNotification.class);
			appContext.stopService(stopIntent);
		}
	}

	/**
	 * After release, startMessageService and stopMessageService do nothing until init succeeds
	 * again.
	 */
	public void release() {
		SearchHistory.clear();
		stopMessageService();
		appContext = null;
	}

	/**
	 * Stores the account name, balance and pay listener for the pay screens, then builds an intent
	 * for SNSControlCenterActivity that carries the product and its serial, which is also kept in
	 * AccountManager. FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
	 * Activity.
	 */
	private void launchPayFlow(NdVirtualCurrencyBalance balance,
			NdBuyInfo ndBuyInfo, Context ctx,
			final OnPayProcessListener listener, boolean shouldRecharge) {
		BalanceHolder.getInstance().setAccount(AccountManager.getInstance().getAccountName());
		BalanceHolder.getInstance().setCurrencyBalance(balance);
		NdMiscCallbackListener.setPayProcessListener(listener);

		Intent intent = new Intent(ctx.getApplicationContext(),
				SNSControlCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("productInfo", ndBuyInfo);
		intent.putExtra("nd_cooOrderSerial", ndBuyInfo.getSerial());
		// keep serial
		AccountManager.getInstance().setOrderSerial(ndBuyInfo.getSerial());
		// The balance string is compared with price times count: for balance "10", price 6 and
		// count 2 the total of 12 exceeds it, so page 1114 opens. A null balance, or a price or
		// count of 0, goes to page 1202 instead.
		if (null != GlobalSettings.balance
				&& null != ndBuyInfo
				&& 0.0 != ndBuyInfo.getProductPrice()
				&& 0 != ndBuyInfo.getCount()
				&& Double.parseDouble(GlobalSettings.balance) < (double) (ndBuyInfo
						.getProductPrice() * ndBuyInfo.getCount())) {
			// With shouldRecharge the extra tells the screen to pay after recharging; otherwise
			// that extra is removed and a DialogHelper record is made.
			if (shouldRecharge) {
				intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
			} else {
				DialogHelper.record(2, -18003);
				intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
			}
			LoadingState.setMode(-3);
			PageRouter.openIntentPage(ctx, intent,
					-1, 1114);
		} else {
			DialogHelper.record(2, -18004);
			intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
			PageRouter.openIntentPage(ctx, intent,
					-1, 1202);
		}
	}
}

/*
 * Stores and reads SDK settings in one SharedPreferences file through static getters and setters.
 * The instance is cached in a static field. It is opened on first use from whatever Context the
 * first caller passes, with the mode in prefMode, and later calls reuse it and ignore their
 * Context. Setters write one key each and commit it; getters return a fixed default when the key
 * is absent.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.uc.gamesdk.UCLayoutMode;

public class PrefUtil {

	private static final String logTag = "PrefUtilCommon";

	/**
	 * Name of the single preference file that holds every key below.
	 */
	public static final String prefFile = "cn.uc.gamesdk.pref";

	public static final String userPassword = "cn.uc.gamesdk.userpassword";

	public static final String tokens = "cn.uc.gamesdk.tokens";

	public static final String chargeChannel = "cn.uc.gamesdk.chargechannel";

	public static final String autoLogin = "cn.uc.gamesdk.autologin";

	public static final String cmwapDownloadAuth = "cn.uc.gamesdk.cmwapdownloadauthentication";

	public static final String sessionInfo = "cn.uc.gamesdk.si";

	/**
	 * Combined with a card type number: type 3 uses the key "cn.uc.gamesdk.cardtypedetail.3".
	 */
	public static final String cardTypeDetailPrefix = "cn.uc.gamesdk.cardtypedetail.";

	public static final String feedbackContent = "cn.uc.gamesdk.feedback.content";

	public static final String feedbackPhone = "cn.uc.gamesdk.feedback.phone";

	public static final String upointBalance = "cn.uc.gamesdk.upoint.balance";

	public static final String loginLayoutMode = "cn.uc.gamesdk.loginlayout.mode";

	public static final String userAccountType = "cn.uc.gamesdk.useraccounttype";

	/**
	 * Private, so it is reached only through setCmwapLoginInfo and getCmwapLoginInfo.
	 */
	private static final String cmwapLoginInfoKey = "cn.uc.gamesdk.cmwapcharge.logininfo";

	/**
	 * Filled lazily by ensurePreferences and then shared by all methods. It is public, so
	 * assigning it directly skips the lazy opening.
	 */
	public static SharedPreferences preferences = null;

	/**
	 * Read only when the file is first opened, so changing it later has no effect on the cached
	 * instance.
	 */
	public static int prefMode = Context.MODE_PRIVATE;

	public static Editor getEditor() {
		// Returns null until some getter or setter has opened the file.
		if (preferences == null) {
			return null;
		} else {
			return preferences.edit();
		}
	}

	public static String getTokens(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		return null;
	}

	public static String getCardTypeDetail(Context ctx, int cardType) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String cardTypeDetail = null;
		if (preferences != null) {
			String key = cardTypeDetailPrefix + String.valueOf(cardType);
			cardTypeDetail = preferences.getString(key, null);
		}
		return cardTypeDetail;
	}

	public synchronized static void setCmwapDownloadAuth(Context ctx,
			long authTime) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		// Setters assume ensurePreferences produced an instance; commit writes to storage before
		// returning, and its success result is ignored.
		Editor editor = preferences.edit();
		editor.putLong(PrefUtil.cmwapDownloadAuth, authTime);
		editor.commit();
	}

	public static synchronized void setLoginLayoutMode(Context ctx,
			UCLayoutMode layoutMode) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		// Stores the enum position, not its name, so reordering UCLayoutMode changes what saved
		// values mean.
		editor.putInt(loginLayoutMode, layoutMode.ordinal());
		editor.commit();
	}

	/**
	 * 将重要信息保存到preferences文件中
	 * 
	 * @param tokens
	 */
	public synchronized static void setTokens(Context ctx, String tokens) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		GameLog.debug(logTag, "set token string");
		editor.putString(PrefUtil.tokens, tokens);
		editor.commit();
	}

	public synchronized static void setCardTypeDetail(Context ctx,
			String cardTypeDetail, int cardType) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		// Built the same way as in getCardTypeDetail, so a value set for one type is read back
		// only for that type.
		String key = cardTypeDetailPrefix + String.valueOf(cardType);
		editor.putString(key, cardTypeDetail);

		editor.commit();
	}

	public synchronized static void setAutoLogin(Context ctx, boolean auto) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putBoolean(autoLogin, auto);
		editor.commit();
	}

	public static long getCmwapDownloadAuth(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		long auth = 0;
		if (preferences != null) {
			// Zero when never set; getUpointBalance and getUserAccountType default to zero in the
			// same way.
			auth = preferences.getLong(cmwapDownloadAuth, 0);
		}
		return auth;
	}

	public static synchronized void setUserAccountType(Context ctx,
			int accountType) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putInt(userAccountType, accountType);
		editor.commit();
	}

	public static synchronized void setUserPassword(Context ctx,
			String password) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(userPassword, password);
		editor.commit();
	}

	public static String getUserPassword(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String password = null;
		if (preferences != null) {
			password = preferences.getString(userPassword, null);
		}
		return password;
	}

	public synchronized static void setUpointBalance(Context ctx,
			int upointBalance) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putInt(PrefUtil.upointBalance, upointBalance);
		editor.commit();
	}

	public synchronized static void setChargeChannel(Context ctx,
			String chargeChannel) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(PrefUtil.chargeChannel, chargeChannel);
		editor.commit();
	}

	public static String getChargeChannel(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String channel = null;
		if (preferences != null) {
			channel = preferences.getString(chargeChannel, null);
		}
		return channel;
	}

	public synchronized static void setCmwapLoginInfo(Context ctx,
			String cmwapLoginInfo) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(cmwapLoginInfoKey, cmwapLoginInfo);
		editor.commit();
	}

	public synchronized static void setSessionInfo(Context ctx,
			String sessionInfoStr) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(PrefUtil.sessionInfo, sessionInfoStr);
		editor.commit();
	}

	public static boolean isAutoLogin(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		boolean autoLogin = false;
		if (preferences != null) {
			// False until setAutoLogin has stored a value.
			autoLogin = preferences.getBoolean(PrefUtil.autoLogin, false);
		}
		return autoLogin;
	}

	public static String getCmwapLoginInfo(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String cmwapLoginInfo = null;
		if (preferences != null) {
			cmwapLoginInfo = preferences.getString(cmwapLoginInfoKey, null);
		}
		return cmwapLoginInfo;
	}

	public synchronized static void setFeedbackContent(Context ctx,
			String feedback) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(feedbackContent, feedback);
		editor.commit();
	}

	public static String getSessionInfo(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String sessionInfoStr = null;
		if (preferences != null) {
			sessionInfoStr = preferences.getString(PrefUtil.sessionInfo, null);
		}
		return sessionInfoStr;
	}

	public synchronized static void setFeedbackPhone(Context ctx,
			String feedback) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		Editor editor = preferences.edit();
		editor.putString(feedbackPhone, feedback);
		editor.commit();
	}

	public static int getUserAccountType(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		int accountType = 0;
		if (preferences != null) {
			accountType = preferences.getInt(userAccountType, 0);
		}
		return accountType;
	}

	public static String getFeedbackContent(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String content = "";
		if (preferences != null) {
			// A missing key gives null, so the empty-string start value is returned only if no
			// instance exists.
			content = preferences.getString(feedbackContent, null);
		}
		return content;
	}

	public static String getFeedbackPhone(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		String phone = "";
		if (preferences != null) {
			phone = preferences.getString(feedbackPhone, null);
		}
		return phone;
	}

	public static int getUpointBalance(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		int upoint = 0;
		if (preferences != null) {
			upoint = preferences.getInt(upointBalance, 0);
		}
		return upoint;
	}

	public static UCLayoutMode getLoginLayoutMode(Context ctx) {
		if (preferences == null){
			ensurePreferences(ctx);
		}
		UCLayoutMode layoutMode;
		if (preferences != null) {
			// Defaults to FullSize's position when nothing was stored; the stored int indexes
			// values() directly.
			int layoutIndex = preferences.getInt(loginLayoutMode,
					UCLayoutMode.FullSize.ordinal());
			layoutMode = UCLayoutMode.values()[layoutIndex];
		} else {
			// Without preferences, falls back to the first declared layout mode.
			layoutMode = UCLayoutMode.values()[0];
		}
		return layoutMode;
	}
	
	/**
	 * Synchronized with a second null check, so two first callers open the file only once; context
	 * must not be null.
	 */
	private static synchronized void ensurePreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(
					PrefUtil.prefFile, prefMode);
		}
	}
}

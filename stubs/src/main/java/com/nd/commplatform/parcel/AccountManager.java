package com.nd.commplatform.parcel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.pay.CoinCatalog;
import app.pay.CoinOffer;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

/**
 * Stand-in for the platform's account and pay service (the client of the vendor's server is not
 * part of the project). It keeps a small local state: registered accounts with their passwords,
 * the logged-in account, the last login config, each account's profile (what the profile page
 * sends), friends (with their remarks), the messages sent (each unread until its receiver reads
 * it), the avatars uploaded, the other platforms' accounts bound to it, a balance of 0 and the pay
 * attempts.
 * Each request answers on the main thread with listener.callback(code, data): 0 on success, -104
 * for a wrong password, -114 for an unknown account, -11 when nobody is logged in, -2004 for an icon
 * it doesn't have (it keeps only the avatars uploaded). A search finds the other accounts; the
 * virtual shop sells the game's coin packages; other lists come back empty; paying answers unpaid
 * (balance 0) and is kept as a pay record.
 */
public class AccountManager {
	private static AccountManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	/** Each registered account's profile, by uin. */
	private final Map<String, NdUserInfo> profiles = new HashMap<String, NdUserInfo>();
	/** Each account's friends (by the account's uin), in the order added. */
	private final Map<String, Map<String, FriendInfo>> friends = new HashMap<String, Map<String, FriendInfo>>();
	/** The messages sent, oldest first: the sender's uin, the receiver's uin, the message, whether the receiver read it. */
	private final List<Object[]> messages = new ArrayList<Object[]>();
	private final List<NdPayRecord> payRecords = new ArrayList<NdPayRecord>();
	/** Each account's uploaded avatar (the image sent), by uin. */
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	/** Each account's bound accounts of other platforms (by the account's uin): the platform type, its account name and password. */
	private final Map<String, Map<String, String[]>> boundAccounts = new HashMap<String, Map<String, String[]>>();
	private final List<FriendListCallback> friendListCallbacks = new ArrayList<FriendListCallback>();
	private Context context;
	private int appId;
	private String appKey;
	private int serverIndex;
	private boolean restartOnSwitch;
	private boolean bindSwitch;
	private String account;
	private String sessionId;
	private String orderSerial;
	private NdLoginConfig loginConfig;

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	private void answer(final NdCallbackListener listener, final int code, final Object data) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				if (!listener.isDestroy()) {
					listener.callback(code, data);
				}
			}
		});
	}

	private void answerLoggedIn(NdCallbackListener listener, Object data) {
		answer(listener, isLoggedIn() ? 0 : -11, isLoggedIn() ? data : null);
	}

	private static NdPageList emptyPage(NdPagination pagination) {
		NdPageList page = new NdPageList();
		page.setList(new ArrayList());
		page.setPagination(pagination);
		page.setTotalCount(0);
		return page;
	}

	// ---- settings

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setContext(Context ctx) {
		this.context = ctx;
	}

	public void setServerIndex(int serverIndex) {
		this.serverIndex = serverIndex;
	}

	/** Whether the game restarts when the user switches account. */
	public void setOptionEnabled(boolean enabled) {
		this.restartOnSwitch = enabled;
	}

	public boolean isReady() {
		return restartOnSwitch;
	}

	public boolean isPlatformEnabled() {
		return true;
	}

	public boolean getBindSwitch(Context ctx) {
		return bindSwitch;
	}

	public void setBindSwitch(boolean on, Context ctx) {
		bindSwitch = on;
	}

	public void setOrderSerial(String serial) {
		this.orderSerial = serial;
	}

	// ---- the logged-in account

	public boolean isLoggedIn() {
		return account != null;
	}

	public NdLoginStatus getLoginStatus() {
		return account == null ? NdLoginStatus.NotLogined : NdLoginStatus.AccountLogin;
	}

	public String getSessionId() {
		return sessionId;
	}

	/** The uin of the logged-in account: its place in the list of registered accounts. */
	public String getLoginUin() {
		return account == null ? null : String.valueOf(new ArrayList<String>(passwords.keySet()).indexOf(account) + 1);
	}

	/** The nick name of the account's profile (the account name until it is edited). */
	public String getNickname() {
		return account == null ? null : profiles.get(getLoginUin()).nickName;
	}

	public String getAccountName() {
		return account;
	}

	public boolean isCurrentUser(String uin) {
		return uin != null && uin.equals(getLoginUin());
	}

	public NdMyUserInfo getUserInfo() {
		if (account == null) {
			return null;
		}
		NdMyBaseInfo base = new NdMyBaseInfo();
		base.setUin(getLoginUin());
		base.setNickName(account);
		NdMyUserInfo info = new NdMyUserInfo();
		info.setNdMyBaseInfo(base);
		return info;
	}

	public boolean isAccountBound() {
		return false;
	}

	public boolean isPhoneBound() {
		return false;
	}

	public boolean canRegister() {
		return true;
	}

	public boolean canSwitchAccount() {
		return true;
	}

	public boolean isGuestAvailable() {
		return false;
	}

	// ---- login, register, logout

	public NdLoginConfig getLoginConfig(Context ctx) {
		return loginConfig;
	}

	public String getLastAccount() {
		return loginConfig == null ? null : loginConfig.getUserName();
	}

	public void clearLastAccount(Context ctx) {
		loginConfig = null;
	}

	/** Logs in with the saved config when it asks for that; false when no attempt starts. */
	public boolean autoLogin(Context ctx, NdCallbackListener listener, OnLoginProcessListener loginListener) {
		if (loginConfig == null || !loginConfig.isAutoLogin() || loginConfig.getPassword() == null) {
			return false;
		}
		loginWithConfig(loginConfig, ctx, listener, loginListener);
		return true;
	}

	public void loginWithConfig(NdLoginConfig config, Context ctx, NdCallbackListener listener,
			OnLoginProcessListener loginListener) {
		String name = config.getUserName();
		if (!passwords.containsKey(name)) {
			answer(listener, -114, null);
		} else if (!passwords.get(name).equals(config.getPassword())) {
			answer(listener, -104, null);
		} else {
			account = name;
			sessionId = name + "-" + System.currentTimeMillis();
			loginConfig = config;
			answer(listener, 0, null);
		}
	}

	/** Logs in again with the saved password of the last account. */
	public void loginWithAccount(String name, boolean savePassword, boolean autoLogin, Context ctx,
			NdCallbackListener listener, OnLoginProcessListener loginListener) {
		NdLoginConfig config = new NdLoginConfig();
		config.setUserName(name);
		config.setPassword(loginConfig != null && name.equals(loginConfig.getUserName()) ? loginConfig.getPassword() : null);
		config.setSavePassword(savePassword);
		config.setAutoLogin(autoLogin);
		loginWithConfig(config, ctx, listener, loginListener);
	}

	/** Registers an account; it becomes the last account so that the login page offers it. */
	public void register(String name, String password, Context ctx, NdCallbackListener listener) {
		registerAccount(name, password, name, true, false, ctx, listener);
	}

	public void registerAccount(String name, String password, String nickName, boolean savePassword,
			boolean autoLogin, Context ctx, NdCallbackListener listener) {
		if (passwords.containsKey(name)) {
			answer(listener, -100, null);
			return;
		}
		passwords.put(name, password);
		NdUserInfo profile = new NdUserInfo();
		profile.uin = String.valueOf(passwords.size());
		profile.nickName = nickName;
		profile.sex = NdSex.NULL;
		profile.bornYear = profile.bornMonth = profile.bornDay = "0";
		profile.province = profile.city = "";
		profiles.put(profile.uin, profile);
		NdLoginConfig config = new NdLoginConfig();
		config.setUserName(name);
		config.setPassword(password);
		config.setSavePassword(savePassword);
		config.setAutoLogin(autoLogin);
		loginConfig = config;
		answer(listener, 0, null);
	}

	/** Refreshes what the device knows of its accounts: nothing to fetch here. */
	public void refreshAccount(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void queryLoginStatus(int type, Context ctx, NdCallbackListener listener) {
		answerLoggedIn(listener, null);
	}

	/** The names of the registered accounts. */
	public void fetchAccountList(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList<String>(passwords.keySet()));
	}

	public void removeAccount(String name, Context ctx, NdCallbackListener listener) {
		passwords.remove(name);
		if (loginConfig != null && name.equals(loginConfig.getUserName())) {
			loginConfig = null;
		}
		answer(listener, 0, null);
	}

	public void getSuggestedAccount(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void invalidateSession(Context ctx, boolean clearPassword) {
		sessionId = null;
		if (clearPassword && loginConfig != null) {
			loginConfig.setPassword(null);
		}
	}

	public void clearLoginState() {
		account = null;
		sessionId = null;
	}

	public void clearLocalSession() {
		clearLoginState();
	}

	public void logout(Context ctx, boolean clearAutoLogin) {
		clearLoginState();
		if (clearAutoLogin && loginConfig != null) {
			loginConfig.setAutoLogin(false);
		}
	}

	public void requestLogout(Context ctx, NdCallbackListener listener) {
		clearLoginState();
		answer(listener, 0, null);
	}

	/** Switching account: the next login does not happen by itself. */
	public void resetAccount(Context ctx) {
		if (loginConfig != null) {
			loginConfig.setAutoLogin(false);
		}
	}

	// ---- version and service

	/** There is never a newer version here. */
	public void requestVersionInfo(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new NdNewAppVersionInfo());
	}

	public boolean checkVersion(String id, String checkSum, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
		return true;
	}

	public void onDownloadFinished(int type, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void requestServProInfo(Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public int sendRequest(int type, HashMap payload, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
		return 0;
	}

	public void openBbs(int type, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	// ---- balance and pay: nothing is ever paid

	/** The balance before a pay page opens: 0. */
	public void preparePay(Context ctx, NdCallbackListener listener) {
		answerLoggedIn(listener, Double.valueOf(0));
	}

	public void queryBalance(Context ctx, NdCallbackListener listener) {
		NdVirtualCurrency currency = new NdVirtualCurrency();
		currency.currencyType = NdVirtualCurrency.NdVirtualCurrencyType.PLATFORM;
		currency.name = "91豆";
		currency.unit = "个";
		NdVirtualCurrencyBalance balance = new NdVirtualCurrencyBalance();
		balance.setCurrency(currency);
		balance.setBalance(0);
		answerLoggedIn(listener, balance);
	}

	/** Pays an order from the platform balance, which is 0: the attempt is kept as a record, unpaid. */
	public void payOrder(NdBuyInfo order, Context ctx, NdCallbackListener listener) {
		if (!isLoggedIn()) {
			answer(listener, -11, null);
			return;
		}
		NdPayRecord record = new NdPayRecord();
		record.setSerial(order.getSerial());
		record.setAppName(String.valueOf(appId));
		record.setProductName(order.getProductName());
		record.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		record.setCount(order.getCount());
		record.setPay91Bean(order.getProductPrice() * order.getCount());
		payRecords.add(0, record);
		answer(listener, -18003, null);
	}

	public void queryAccountBalance(Context ctx, NdCallbackListener listener) {
		answerLoggedIn(listener, Double.valueOf(0));
	}

	/** Phone binding is not offered here. */
	public void queryInfo(String uin, String checkSum, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, new BalanceResult(null));
	}

	public void orderProduct(String productId, int count, String desc, Context ctx, NdCallbackListener listener) {
		answer(listener, -24001, null);
	}

	/** An order for goods of the shop gets a serial; paying it is answered by payOrder. */
	public void requestPurchase(String sessionId, String productId, int count, String desc, Context ctx,
			NdCallbackListener listener) {
		if (!isLoggedIn() || product(productId) == null) {
			answer(listener, -24002, null);
			return;
		}
		NdReqPurchaseResultInfo order = new NdReqPurchaseResultInfo();
		order.canBuy = true;
		order.orderSerial = UUID.randomUUID().toString().replace("-", "");
		answer(listener, 0, order);
	}

	public void queryProductInfo(Context ctx, String productId, NdCallbackListener listener) {
		NdProductInfo product = product(productId);
		answer(listener, product == null ? -1 : 0, product);
	}

	/** The shop's goods: the game's coin packages (app.pay.CoinCatalog), priced in 91豆 as in yuan. */
	private static List<NdProductInfo> goods() {
		List<NdProductInfo> goods = new ArrayList<NdProductInfo>();
		for (Object o : new CoinCatalog().buildCoinPackages()) {
			CoinOffer offer = (CoinOffer) o;
			NdProductInfo product = new NdProductInfo();
			product.productId = offer.productId;
			product.productName = offer.title;
			product.payDesc = offer.description;
			product.orignPrice = Double.parseDouble(offer.productId);
			product.salePrice = product.orignPrice;
			product.unit = "个";
			goods.add(product);
		}
		return goods;
	}

	private static NdProductInfo product(String productId) {
		for (NdProductInfo product : goods()) {
			if (product.productId.equals(productId)) {
				return product;
			}
		}
		return null;
	}

	public void queryUserItems(String orderSerial, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public void queryOrder(String orderSerial, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public void queryByName(int type, String name, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public void submitItem(int type, String payload, int page, String config, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public void submitOrder(List items, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	// ---- lists: empty pages

	public void queryItems(int type, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	public void queryPagedItems(int type, String cateId, int feeType, int appId, NdPagination pagination,
			Context ctx, NdCallbackListener listener) {
		NdPageList page = emptyPage(pagination);
		page.getList().addAll(goods());
		page.setTotalCount(page.getList().size());
		answer(listener, 0, page);
	}

	public void queryPage(int type, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void queryHistory(int appId, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void queryReceipts(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void queryAppPage(int appId, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void queryRecords(NdPagination pagination, int appId, String uin, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	/** A leaderboard's ranks: nobody has a score here. */
	public void queryPagedRecords(NdPagination pagination, String appId, String type, int score, int scope,
			Context ctx, NdCallbackListener listener) {
		NdRankPageList page = new NdRankPageList();
		page.setList(new ArrayList());
		page.setPagination(pagination);
		page.setTotalCount(0);
		answer(listener, 0, page);
	}

	public void getRechargeRecords(NdPagination pagination, int year, int month, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void requestPayRecords(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		NdPageList page = emptyPage(pagination);
		page.getList().addAll(payRecords);
		page.setTotalCount(payRecords.size());
		answer(listener, 0, page);
	}

	/** The logged-in account's conversations, newest first: the last message with each user. */
	public void getMessageList(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		NdPageList page = emptyPage(pagination);
		Map<String, NdUserMsgInfo> last = new LinkedHashMap<String, NdUserMsgInfo>();
		String me = getLoginUin();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Object[] m = messages.get(i);
			String other = m[0].equals(me) ? (String) m[1] : m[1].equals(me) ? (String) m[0] : null;
			if (other != null && !last.containsKey(other)) {
				NdUserMsgInfo info = new NdUserMsgInfo();
				info.userInfo = new NdBaseUserInfo();
				info.userInfo.uin = other;
				info.userInfo.nickName = profiles.get(other).nickName;
				info.msgContent = ((NdTinyMsgInfo) m[2]).msgContent;
				info.sendTime = ((NdTinyMsgInfo) m[2]).sendTime;
				info.status = m[0].equals(me) || (Boolean) m[3];
				last.put(other, info);
			}
		}
		page.getList().addAll(last.values());
		page.setTotalCount(last.size());
		answer(listener, 0, page);
	}

	/** The messages between the logged-in account and uin, oldest first; those from uin are read now. */
	public void getMessageRecords(String uin, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		NdPageList page = emptyPage(pagination);
		String me = getLoginUin();
		for (Object[] m : messages) {
			if (m[0].equals(me) && m[1].equals(uin) || m[0].equals(uin) && m[1].equals(me)) {
				page.getList().add(m[2]);
			}
			if (m[0].equals(uin) && m[1].equals(me)) {
				m[3] = true;
			}
		}
		page.setTotalCount(page.getList().size());
		answer(listener, 0, page);
	}

	/** The messages sent to the logged-in account that it has not read. */
	public int countUnreadMessages() {
		int count = 0;
		for (Object[] m : messages) {
			if (m[1].equals(getLoginUin()) && !(Boolean) m[3]) {
				count++;
			}
		}
		return count;
	}

	/** The messages sent to the logged-in account have been read. */
	public void readMessages() {
		for (Object[] m : messages) {
			if (m[1].equals(getLoginUin())) {
				m[3] = true;
			}
		}
	}

	/** System messages (friend requests, notices): adding a friend needs no request here, so none. */
	public void getSystemMessageList(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void loadDynamics(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void loadUserDynamics(String uin, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	/** The other accounts that are not friends yet. */
	public void loadStrangers(NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, otherAccounts(pagination, new Predicate<NdUserInfo>() {
			public boolean test(NdUserInfo p) {
				return !isFriend(p.uin);
			}
		}));
	}

	public void fetchStrangerPage(int appId, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void fetchUserList(String appId, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	public void fetchAppList(String uin, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, emptyPage(pagination));
	}

	/** The other accounts whose nick name holds the keyword, or whose uin it is. */
	public void searchFriends(String keyword, int type, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		final String key = keyword.trim();
		answer(listener, 0, otherAccounts(pagination, new Predicate<NdUserInfo>() {
			public boolean test(NdUserInfo p) {
				return p.nickName.contains(key) || p.uin.equals(key);
			}
		}));
	}

	/** The other accounts, as strangers, that the filter takes. */
	private NdPageList otherAccounts(NdPagination pagination, Predicate<NdUserInfo> filter) {
		NdPageList page = emptyPage(pagination);
		for (NdUserInfo profile : profiles.values()) {
			if (!isCurrentUser(profile.uin) && filter.test(profile)) {
				NdStrangerUserInfo stranger = new NdStrangerUserInfo();
				stranger.baseUserInfo = new NdBaseUserInfo();
				stranger.baseUserInfo.uin = profile.uin;
				stranger.baseUserInfo.nickName = profile.nickName;
				stranger.sex = profile.sex;
				stranger.province = profile.province;
				stranger.city = profile.city;
				stranger.age = age(profile);
				page.getList().add(stranger);
			}
		}
		page.setTotalCount(page.getList().size());
		return page;
	}

	/** The age from the profile's year of birth; 0 when it is not given. */
	private static int age(NdUserInfo profile) {
		int year = Integer.parseInt(profile.bornYear);
		return year == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - year;
	}

	/** The other accounts of the sex, place and age range asked for (what is not asked, an age of -1, takes anyone). */
	public void searchUsers(final NdAdvanceSearch search, NdPagination pagination, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, otherAccounts(pagination, new Predicate<NdUserInfo>() {
			public boolean test(NdUserInfo p) {
				return (search.sex == null || search.sex == NdSex.NULL || search.sex == p.sex)
						&& (TextUtils.isEmpty(search.province) || search.province.equals(p.province))
						&& (TextUtils.isEmpty(search.city) || search.city.equals(p.city))
						&& (search.ageBegin < 0 || age(p) >= search.ageBegin)
						&& (search.ageEnd < 0 || age(p) <= search.ageEnd);
			}
		}));
	}

	public void queryNotices(int appId, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	public void fetchInfo(Context ctx, int appId, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	public void queryAppPromotion(int appId, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void queryExtra(Context ctx, int appId, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void queryProfile(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	public void queryGameInfo(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void loadAppMessage(int appId, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void unlockAchievements(List infos, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	public void submitText(int type, String title, String text, boolean flag, Context ctx, NdCallbackListener listener) {
		answer(listener, 0, null);
	}

	// ---- users and friends: nobody but the logged-in account

	/** A copy of an account's profile. */
	public void queryUserData(String uin, int flags, Context ctx, NdCallbackListener listener) {
		NdUserInfo profile = profiles.get(uin);
		answer(listener, profile == null ? -1 : 0, profile == null ? null : copy(profile, new NdUserInfo()));
	}

	private static <T extends NdUserInfo> T copy(NdUserInfo from, T to) {
		to.uin = from.uin;
		to.nickName = from.nickName;
		to.sex = from.sex;
		to.bornYear = from.bornYear;
		to.bornMonth = from.bornMonth;
		to.bornDay = from.bornDay;
		to.province = from.province;
		to.city = from.city;
		to.trueName = from.trueName;
		to.emotion = from.emotion;
		return to;
	}

	private Map<String, FriendInfo> myFriends() {
		Map<String, FriendInfo> mine = friends.get(getLoginUin());
		if (mine == null) {
			mine = new LinkedHashMap<String, FriendInfo>();
			friends.put(getLoginUin(), mine);
		}
		return mine;
	}

	public void fetchUserInfos(List uins, boolean base, boolean point, boolean emotion, Context ctx,
			NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	public void queryUser(String uin, Context ctx, NdCallbackListener listener) {
		answer(listener, -1, null);
	}

	public void queryFriendsList(Context ctx, NdCallbackListener listener) {
		answerLoggedIn(listener, null);
	}

	/** Keeps the fields sent (those not null) in the account's profile. */
	public void updateUserInfo(NdUserInfo info, Context ctx, NdCallbackListener listener) {
		if (isLoggedIn()) {
			NdUserInfo p = profiles.get(getLoginUin());
			p.nickName = info.nickName == null ? p.nickName : info.nickName;
			p.sex = info.sex == null ? p.sex : info.sex;
			p.bornYear = info.bornYear == null ? p.bornYear : info.bornYear;
			p.bornMonth = info.bornMonth == null ? p.bornMonth : info.bornMonth;
			p.bornDay = info.bornDay == null ? p.bornDay : info.bornDay;
			p.province = info.province == null ? p.province : info.province;
			p.city = info.city == null ? p.city : info.city;
			p.trueName = info.trueName == null ? p.trueName : info.trueName;
		}
		answerLoggedIn(listener, null);
	}

	public void updateEmotion(String emotion, Context ctx, NdCallbackListener listener) {
		if (isLoggedIn()) {
			profiles.get(getLoginUin()).emotion = emotion;
		}
		answerLoggedIn(listener, null);
	}

	public void uploadAvatar(byte[] image, Context ctx, NdCallbackListener listener) {
		if (isLoggedIn()) {
			avatars.put(getLoginUin(), image);
		}
		answerLoggedIn(listener, null);
	}

	public void requestPermission(Context ctx, NdCallbackListener listener) {
		answerLoggedIn(listener, null);
	}

	public boolean isFriend(String uin) {
		return isLoggedIn() && myFriends().containsKey(uin);
	}

	public FriendInfo getFriend(String uin) {
		return isLoggedIn() ? myFriends().get(uin) : null;
	}

	public void requestFriendList(FriendListCallback callback) {
		callback.onFriendListChanged(isLoggedIn() ? new ArrayList<FriendInfo>(myFriends().values()) : new ArrayList());
	}

	private void friendsChanged() {
		for (FriendListCallback callback : new ArrayList<FriendListCallback>(friendListCallbacks)) {
			requestFriendList(callback);
		}
	}

	/** The listener hears the friend list now and each time it changes. */
	public void addFriendListCallback(FriendListCallback callback) {
		friendListCallbacks.add(callback);
		requestFriendList(callback);
	}

	public void removeFriendListCallback(FriendListCallback callback) {
		friendListCallbacks.remove(callback);
	}

	/** Any other account may be added: it is a friend at once (result 1), or already was (2). */
	public void requestAddFriend(String uin, String text, Context ctx, NdCallbackListener listener) {
		if (!isLoggedIn() || !profiles.containsKey(uin) || isCurrentUser(uin)) {
			answer(listener, isLoggedIn() ? -1 : -11, null);
			return;
		}
		NdRequestAddFriendResult result = new NdRequestAddFriendResult();
		result.resultCode = myFriends().containsKey(uin) ? 2 : 1;
		if (result.resultCode == 1) {
			myFriends().put(uin, copy(profiles.get(uin), new FriendInfo()));
			friendsChanged();
		}
		answer(listener, 0, result);
	}

	public void deleteFriend(String uin, Context ctx, NdCallbackListener listener) {
		if (getFriend(uin) == null) {
			answer(listener, -1, null);
			return;
		}
		myFriends().remove(uin);
		friendsChanged();
		answer(listener, 0, null);
	}

	public void setFriendRemark(String uin, String remark, Context ctx, NdCallbackListener listener) {
		FriendInfo friend = getFriend(uin);
		if (friend != null) {
			friend.setRemark(remark);
			friendsChanged();
		}
		answer(listener, friend == null ? -1 : 0, null);
	}

	/** Keeps the message for both sides' conversation; the answer carries the send time. */
	public void sendMessage(String uin, NdMsgContent content, Context ctx, NdCallbackListener listener) {
		if (!isLoggedIn() || !profiles.containsKey(uin)) {
			answer(listener, isLoggedIn() ? -1 : -11, null);
			return;
		}
		NdTinyMsgInfo message = new NdTinyMsgInfo();
		message.uin = getLoginUin();
		message.msgContent = content;
		message.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		messages.add(new Object[] { getLoginUin(), uin, message, false });
		answer(listener, 0, message.sendTime);
	}

	// ---- other platforms' accounts: those bound to the logged-in account

	public void fetchPlatformList(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, new ArrayList());
	}

	/** The platform whose accounts can be bound: Sina Weibo (the platform's nd3_sina strings). */
	public void requestBindList(Context ctx, NdCallbackListener listener) {
		List<NdThirdPartyPlatform> platforms = new ArrayList<NdThirdPartyPlatform>();
		NdThirdPartyPlatform sina = new NdThirdPartyPlatform();
		sina.type = "1";
		sina.name = "新浪微博";
		sina.loginType = 1;
		platforms.add(sina);
		answerLoggedIn(listener, platforms);
	}

	private Map<String, String[]> myBoundAccounts() {
		Map<String, String[]> mine = boundAccounts.get(getLoginUin());
		if (mine == null) {
			mine = new LinkedHashMap<String, String[]>();
			boundAccounts.put(getLoginUin(), mine);
		}
		return mine;
	}

	/** The accounts bound to the logged-in account; each was bound with its password, so it is validated. */
	public void requestBoundList(Context ctx, NdCallbackListener listener) {
		List<NdThirdAccountTypeInfo> list = new ArrayList<NdThirdAccountTypeInfo>();
		if (isLoggedIn()) {
			for (Map.Entry<String, String[]> bound : myBoundAccounts().entrySet()) {
				list.add(new NdThirdAccountTypeInfo(Integer.parseInt(bound.getKey()), bound.getValue()[0], true));
			}
		}
		answerLoggedIn(listener, list);
	}

	/** Binds the platform's account to the logged-in account, in place of one bound before. */
	public void bindThirdAccount(String type, String name, String password, Context ctx, NdCallbackListener listener) {
		if (isLoggedIn()) {
			myBoundAccounts().put(type, new String[] { name, password });
		}
		answerLoggedIn(listener, null);
	}

	/** The answer carries the platform type. */
	public void unbindThirdAccount(Context ctx, String type, String name, NdCallbackListener listener) {
		if (!isLoggedIn() || myBoundAccounts().remove(type) == null) {
			answer(listener, isLoggedIn() ? -1 : -11, null);
			return;
		}
		answer(listener, 0, type);
	}

	/** The answer carries 1 when the name and password are those of the platform's bound account, else 0. */
	public void validateThirdAccount(Context ctx, String type, String token, String name, String password,
			boolean bind, NdCallbackListener listener) {
		String[] bound = isLoggedIn() ? myBoundAccounts().get(type) : null;
		answerLoggedIn(listener, bound != null && bound[0].equals(name) && bound[1].equals(password) ? 1 : 0);
	}

	// ---- icons: an account's uploaded avatar; no other images

	public boolean loadIcon(String id, String checkSum, int size, Context ctx, NdCallbackListener listener) {
		byte[] image = avatars.get(id);
		if (image == null) {
			answer(listener, -2004, null);
			return false;
		}
		NdIcon icon = new NdIcon();
		icon.iconId = id;
		icon.img = BitmapFactory.decodeByteArray(image, 0, image.length);
		answer(listener, 0, icon);
		return true;
	}

	public void getPlatformIcon(String type, String checkSum, Context ctx, NdCallbackListener listener) {
		answer(listener, -2004, null);
	}
}

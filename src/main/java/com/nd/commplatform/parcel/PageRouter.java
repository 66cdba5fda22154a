package com.nd.commplatform.parcel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Opens the platform's pages by id in SNSControlCenterActivity and keeps the stack of pages shown
 * there, and the bundles handed between pages. Page ids and their classes come from each page's
 * own launcher.
 */
public final class PageRouter {
	/** The login page (LoginPanel), which only openLoginPage and showLogin open. */
	static final int LOGIN_PAGE = 1000;

	private static final SparseArray<String> PAGES = new SparseArray<String>();
	static {
		String[] table = {
			"2", "FriendSearchPanel", "102", "EmotionEditView", "104", "InvitePage",
			"105", "AppRankListView", "106", "AchievementListPage", "107", "AchievementDetailPage",
			"108", "LeaderBoardPage", "109", "LeaderboardSwitcherView", "111", "AppListContent", "112", "UserListContent",
			"113", "PrivateChatView", "114", "FriendListView", "115", "TextSubmitPage",
			"120", "DynamicListView", "121", "UinListView", "201", "AddFriendContent",
			"202", "UserProfilePanel", "203", "UserInfoPanel", "204", "RemarkContent",
			"301", "MessageMainView", "302", "MessageInputContent", "604", "BuyProductView", "605", "VirtualCurrencyView",
			"1", "PersonalInfoContent", "1000", "LoginPanel", "1004", "NdRegisterFrame", "1014", "NdRegisterFrame",
			"1008", "ThirdPartyBindPage", "1015", "AccountListContent", "1102", "MobileBindContent",
			"1106", "PayRecordDetailContent", "1107", "PayRecordListContent", "1115", "ThirdAccountBindContent",
			"1116", "BindAccountView", "3001", "SearchMenuView",
			"1108", "ProfileEditFrame", "1112", "RechargeRecordsView", "1113", "EntryButtonsView",
			"1114", "BalanceNoEnoughView", "1120", "AppUpdatePanel", "1202", "PayOrderContent", "1302", "PayOrderContent", "3002", "StrangerListView", "3003", "SearchFriendView",
			"3005", "SearchFilterView", "3006", "SearchResultView", "3009", "UserProfileContent" };
		for (int i = 0; i < table.length; i += 2) {
			PAGES.put(Integer.parseInt(table[i]), table[i + 1]);
		}
	}

	private static final HashMap<Integer, MessageBundle> bundles = new HashMap<Integer, MessageBundle>();
	private static List<NdFrameInnerContent> stack = new ArrayList<NdFrameInnerContent>();
	private static SNSControlCenterActivity host;
	/** The screens under the current host, each with its page stack: {host, stack}. */
	private static final List<Object[]> below = new ArrayList<Object[]>();
	private static boolean loginState;

	private PageRouter() {
	}

	// ---- the host

	/** The host is created: it shows its first page. */
	public static void attach(SNSControlCenterActivity activity, int pageId) {
		// a screen opened from a page keeps the one below with its pages, for when it closes
		if (host != null && host != activity && !host.isFinishing()) {
			below.add(new Object[] { host, stack });
		}
		host = activity;
		stack = new ArrayList<NdFrameInnerContent>();
		openPage(pageId, false, null);
	}

	public static void detach(SNSControlCenterActivity activity) {
		if (host == activity) {
			for (NdFrameInnerContent page : stack) {
				page.leave(-1);
			}
			stack.clear();
			host = null;
			if (!below.isEmpty()) {
				Object[] under = below.remove(below.size() - 1);
				host = (SNSControlCenterActivity) under[0];
				stack = (List<NdFrameInnerContent>) under[1];
			}
			DialogHelper.dismiss();
		} else {
			for (int i = below.size() - 1; i >= 0; i--) {
				if (below.get(i)[0] == activity) {
					below.remove(i);
				}
			}
		}
	}

	public static Activity getCurrentActivity() {
		return host;
	}

	public static void onActivityResult(SNSControlCenterActivity activity, int requestCode, int resultCode, Intent data) {
		if (activity == host && !stack.isEmpty()) {
			stack.get(stack.size() - 1).onActivityResult(requestCode, resultCode, data);
		}
	}

	// ---- opening pages

	/** Opens a page in a new host screen; the bundle is kept under its id for the page. */
	public static void openPage(Context ctx, int flag, int pageId, MessageBundle bundle) {
		keep(bundle);
		Intent intent = new Intent(ctx, SNSControlCenterActivity.class);
		openIntentPage(ctx, intent, flag, pageId);
	}

	public static void openIntentPage(Context ctx, Intent intent, int flag, int pageId) {
		intent.putExtra("page", pageId);
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	/** Opens a page on top of the current one in the host. */
	public static void openPage(int pageId, MessageBundle bundle) {
		openPage(pageId, true, bundle);
	}

	/** Opens a page in the host; unless keepCurrent, it takes the current page's place. */
	public static void openPage(int pageId, boolean keepCurrent, MessageBundle bundle) {
		keep(bundle);
		if (host == null) {
			return;
		}
		NdFrameInnerContent page = create(pageId);
		if (page == null) {
			ToastUtil.show(host, "Page " + pageId + " is not available");
			return;
		}
		int from = stack.isEmpty() ? 0 : stack.get(stack.size() - 1).pageId;
		if (!keepCurrent && !stack.isEmpty()) {
			stack.remove(stack.size() - 1).leave(stack.size());
		}
		stack.add(page);
		show(page, from);
	}

	/** Shows the current page again, with the bundle kept for it. */
	public static void openPage(MessageBundle bundle) {
		keep(bundle);
		if (!stack.isEmpty()) {
			show(stack.get(stack.size() - 1), stack.get(stack.size() - 1).pageId);
		}
	}

	private static NdFrameInnerContent create(int pageId) {
		String name = PAGES.get(pageId);
		if (name == null) {
			return null;
		}
		try {
			Class<?> cls = Class.forName(PageRouter.class.getPackage().getName() + "." + name);
			NdFrameInnerContent page = null;
			for (Constructor<?> c : cls.getConstructors()) {
				Class<?>[] types = c.getParameterTypes();
				if (types.length == 1 && types[0] == Context.class) {
					page = (NdFrameInnerContent) c.newInstance(host);
				} else if (page == null && types.length == 2 && types[0] == Context.class && types[1] == boolean.class) {
					page = (NdFrameInnerContent) c.newInstance(host, false);
				}
			}
			if (page != null) {
				page.pageId = pageId;
			}
			return page;
		} catch (Exception e) {
			throw new IllegalStateException("page " + pageId, e);
		}
	}

	/** Shows the page; fromId is the page shown before it. */
	private static void show(NdFrameInnerContent page, int fromId) {
		page.create();
		host.pageContainer.removeAllViews();
		host.pageContainer.addView(page);
		page.prepare(fromId);
	}

	// ---- bundles

	private static void keep(MessageBundle bundle) {
		if (bundle != null) {
			bundles.put(bundle.getId(), bundle);
		}
	}

	public static MessageBundle getMessage(int id) {
		return bundles.get(id);
	}

	public static void removeMessage(int id) {
		bundles.remove(id);
	}

	public static void removeMessage(MessageBundle bundle) {
		if (bundle != null) {
			bundles.remove(bundle.getId());
		}
	}

	// ---- going back

	/** Leaves the current page for the previous one, handing it the bundle; after the first page the host closes. */
	public static void goBack(MessageBundle bundle) {
		keep(bundle);
		if (host == null) {
			return;
		}
		if (stack.size() <= 1) {
			closeAll();
			return;
		}
		NdFrameInnerContent left = stack.remove(stack.size() - 1);
		left.leave(stack.size());
		show(stack.get(stack.size() - 1), left.pageId);
	}

	/** Goes back until the page at that place in the stack is on top. */
	public static void backTo(int index) {
		if (host == null) {
			return;
		}
		int from = stack.isEmpty() ? 0 : stack.get(stack.size() - 1).pageId;
		while (stack.size() > index + 1) {
			NdFrameInnerContent left = stack.remove(stack.size() - 1);
			left.leave(stack.size());
			from = left.pageId;
		}
		if (!stack.isEmpty()) {
			show(stack.get(stack.size() - 1), from);
		}
	}

	/** Leaves the page; when it is on top the previous one shows. */
	public static void close(NdFrameInnerContent page) {
		if (!stack.isEmpty() && stack.get(stack.size() - 1) == page) {
			goBack(null);
		} else if (stack.remove(page)) {
			page.leave(-1);
		}
	}

	/** Closes the host with all its pages; the game hears the results its flows recorded. */
	public static void closeAll() {
		if (host != null) {
			host.finish();
		}
		DialogHelper.dismiss();
	}

	/** The flow that opened the host is done: the host closes. */
	public static void finish(boolean done) {
		closeAll();
	}

	// ---- login

	/** Opens the login page in a new host; account fills in the account name. */
	public static void openLoginPage(Context ctx, boolean fromControlCenter, String account) {
		Intent intent = new Intent(ctx, SNSControlCenterActivity.class);
		intent.putExtra("intent_account", account);
		openIntentPage(ctx, intent, fromControlCenter ? 1 : 0, LOGIN_PAGE);
	}

	/** Opens the login page in the host. */
	public static void showLogin(boolean fromControlCenter) {
		openPage(LOGIN_PAGE, false, null);
	}

	/** A login went through: the login screen closes, and the game hears the login's result. */
	public static void enterMainPage() {
		loginState = true;
		closeAll();
	}

	public static void setLoginState(boolean loggedIn) {
		loginState = loggedIn;
	}

	public static boolean isOnline() {
		return loginState;
	}

	// ---- the host's state

	public static boolean isPageActive() {
		return host != null && !host.isFinishing();
	}

	public static boolean isLandscape() {
		return host != null && host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static void hideSoftInput() {
		if (host != null && host.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(), 0);
		}
	}
}

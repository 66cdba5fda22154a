package com.nd.commplatform.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdMessageListItem;

import java.time.Duration;

/** The centre's pages against the stand-in, which keeps what they send. */
@RunWith(RobolectricTestRunner.class)
public class CentrePagesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private SNSControlCenterActivity host;
	private ActivityController<SNSControlCenterActivity> screen;

	@Before
	public void loggedIn() {
		AccountManager am = AccountManager.getInstance();
		am.registerAccount("pal01", "secret1", "pal01", true, false, app, null);
		am.registerAccount("loner01", "secret1", "loner01", true, false, app, null);
		am.registerAccount("me01", "secret1", "me01", true, false, app, null);
		am.loginWithAccount("me01", true, false, app, null, null);
		BalanceHolder.getInstance().clear();
		idle();
	}

	private NdFrameInnerContent opened() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		screen = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		host = screen.get();
		idle();
		return page();
	}

	private void logIn(String name) {
		NdLoginConfig config = new NdLoginConfig();
		config.setUserName(name);
		config.setPassword("secret1");
		AccountManager.getInstance().loginWithConfig(config, app, null, null);
		idle();
	}

	/** The screen on top has finished: it closes, and the one below is in front again. */
	private void closed(SNSControlCenterActivity below) {
		assertTrue(host.isFinishing());
		screen.pause().stop().destroy();
		host = below;
		idle();
	}

	/** A section of the centre's bottom bar. */
	private void section(String name) {
		for (int i = 0; i < host.bottomBar.getChildCount(); i++) {
			if (name.equals(((TextView) host.bottomBar.getChildAt(i)).getText().toString())) {
				host.bottomBar.getChildAt(i).performClick();
			}
		}
		idle();
	}

	private NdFrameInnerContent page() {
		return (NdFrameInnerContent) host.pageContainer.getChildAt(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the worker threads have brought the condition about (at most 10 s). */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lets the worker threads run for that long, then runs the main looper. */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	@Test
	public void theNickNameSexAndAreaSavedInTheProfileShowWhenItOpensAgain() {
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.SET_PERSON_INFO, app);
		ProfileEditFrame edit = (ProfileEditFrame) opened();
		edit.nickNameEdit.setText("Neo");
		edit.sexText.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// a new account has no area yet: its province, then its city
		edit.areaText.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.rightButton.performClick();
		idle();
		host.onBackPressed();

		BalanceHolder.getInstance().clear();
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.SET_PERSON_INFO, app);
		edit = (ProfileEditFrame) opened();
		assertEquals("Neo", edit.nickNameEdit.getText().toString());
		assertEquals(app.getString(StringRes.sexFemale), edit.sexText.getText().toString());
		assertEquals("广东深圳", edit.areaText.getText().toString());
	}

	@Test
	public void aProfileWithAnEmptyNickNameIsNotSaved() {
		String nickName = NdCommplatform.getInstance().getLoginNickName();
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.SET_PERSON_INFO, app);
		ProfileEditFrame edit = (ProfileEditFrame) opened();
		edit.nickNameEdit.setText("");
		host.rightButton.performClick();
		idle();

		assertEquals(app.getString(StringRes.nicknameEmpty), ShadowToast.getTextOfLatestToast());
		assertEquals(nickName, NdCommplatform.getInstance().getLoginNickName());
	}

	@Test
	public void aUserFoundBySearchIsAddedListedAsAFriendAndChattedWith() {
		NdCommplatform.getInstance().ndEnterFriendCenter(0, app);
		ListView friends = (ListView) find(opened(), ListView.class);
		host.actionButton.performClick();
		idle();
		host.findViewById(IdRes.onlineItem).performClick();
		idle();
		SearchFriendView search = (SearchFriendView) page();
		search.searchInput.setText("pal");
		host.actionButton.performClick();
		idle();
		ListView results = (ListView) search.findViewById(IdRes.search_result_list);
		// a row's item view is the first child of the list's row
		((ViewGroup) results.getAdapter().getView(0, null, results)).getChildAt(0).performClick();
		idle();

		// the stranger's profile: add as a friend
		assertTrue(page() instanceof UserProfileContent);
		host.rightButton.performClick();
		idle();
		host.actionButton.performClick();
		idle();
		// the friends page, under the profile, sorts the friends into sections on a worker thread
		waitFor(() -> friends.getAdapter().getCount() == 1);

		// the friend's profile follows: a message to them, which their chat shows
		String uin = ((UserProfilePanel) page()).uin;
		host.actionButton.performClick();
		idle();
		((EditText) host.findViewById(IdRes.messageText)).setText("hello pal");
		host.rightButton.performClick();
		idle();
		PrivateChatView.openChatPage(uin, "pal01");
		idle();
		assertTrue(shows(page(), "hello pal"));

		// back on the friends page, which shows the friend added
		host.homeButton.performClick();
		idle();
		assertTrue(page() instanceof FriendSearchPanel);
		waitFor(() -> friends.getChildCount() == 1);
		assertTrue(shows(friends, "pal01"));

		// the centre's messages section lists the conversation
		section("Messages");
		assertTrue(page() instanceof MessageMainView);
		assertTrue(shows(page(), "hello pal"));
	}

	/** The uin of the stand-in's user pal01, found by the platform's search. */
	private String searchPal01() {
		final String[] pal = new String[1];
		AccountManager.getInstance().searchFriends("pal01", 1, null, app, new com.nd.commplatform.NdCallbackListener() {
			public void callback(int code, Object page) {
				pal[0] = ((com.nd.commplatform.entry.NdStrangerUserInfo) ((com.nd.commplatform.entry.NdPageList) page)
						.getList().get(0)).getBaseUserInfo().getUin();
			}
		});
		idle();
		return pal[0];
	}

	@Test
	public void aFriendsRemarkNamesThemAndRemovingThemEndsTheFriendship() {
		String pal = searchPal01();
		AccountManager.getInstance().requestAddFriend(pal, "", app, null);
		NdCommplatform.getInstance().ndEnterFriendCenter(0, app);
		ListView friends = (ListView) find(opened(), ListView.class);
		waitFor(() -> friends.getChildCount() == 1);
		NdCommplatform.getInstance().ndEnterUserSpace(app, pal);
		assertTrue(opened() instanceof UserProfilePanel);

		host.findViewById(IdRes.detail_row).performClick();
		idle();
		((EditText) host.findViewById(IdRes.inputText)).setText("Buddy");
		host.actionButton.performClick();
		idle();
		assertEquals("Buddy", host.titleView.getText().toString());
		// the friends page's row names them so at once
		waitFor(() -> shows(friends.getChildAt(0), "Buddy"));

		host.findViewById(IdRes.remove_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(AccountManager.getInstance().isFriend(pal));
	}

	@Test
	public void theFriendListPageLeftForTheFirstPageNoLongerFollowsTheFriends() {
		String pal = searchPal01();
		NdCommplatform.getInstance().ndEnterFriendCenter(0, app);
		ListView friends = (ListView) find(opened(), ListView.class);
		FriendListView.openFriendPage();
		idle();
		ListView left = (ListView) find(page(), ListView.class);
		host.onBackPressed();

		AccountManager.getInstance().requestAddFriend(pal, "", app, null);
		waitFor(() -> friends.getAdapter().getCount() == 1);
		// the left page's list would be sorted on a worker thread too: give it the time
		pause(300);
		assertEquals(0, left.getAdapter().getCount());
		AccountManager.getInstance().deleteFriend(pal, app, null);
		idle();
	}

	@Test
	public void friendsSortedAgainShowTheNewSortingNotTheOneCancelled() {
		FriendListAdapter adapter = new FriendListAdapter(app);
		AtomicBoolean running = new AtomicBoolean();
		AtomicBoolean released = new AtomicBoolean();
		// the first sorting is still running when the second starts, and ends after it
		adapter.startIndexing(new Object[] { "ann", "bob" }, value -> {
			running.set(true);
			while (!released.get()) {
				Thread.yield();
			}
			return (String) value;
		}, () -> { });
		waitFor(running::get);
		boolean[] done = { false };
		adapter.startIndexing(new Object[] { "cid" }, value -> (String) value, () -> done[0] = true);
		waitFor(() -> done[0]);
		released.set(true);
		pause(300);
		assertEquals(1, adapter.getCount());
	}

	@Test
	public void theStrangersAreTheAccountsNotYetFriends() {
		NdCommplatform.getInstance().ndEnterFriendCenter(0, app);
		opened();
		host.actionButton.performClick();
		idle();
		host.findViewById(IdRes.nearbyItem).performClick();
		idle();
		assertTrue(page() instanceof StrangerListView);
		assertTrue(shows(page(), "loner01"));
	}

	@Test
	public void leaderboardsAndAchievementsOpenFromTheCentreOnTheirEmptyState() {
		NdCommplatform.getInstance().ndEnterPlatform(0, app);
		opened();
		host.findViewById(IdRes.leaderboardButton).performClick();
		idle();
		assertTrue(shows(page(), app.getString(StringRes.leaderboard_empty)));

		host.onBackPressed();
		host.findViewById(IdRes.achievementButton).performClick();
		idle();
		assertTrue(shows(page(), app.getString(StringRes.achievement_list_empty)));
	}

	@Test
	public void theCentresRowsOpenTheirPagesAndBackReturnsToTheCentre() {
		NdCommplatform.getInstance().ndEnterPlatform(0, app);
		opened();
		SNSControlCenterActivity centre = host;
		host.findViewById(IdRes.leaderboardItem).performClick();
		idle();
		assertTrue(page() instanceof LeaderBoardPage);
		host.onBackPressed();
		assertTrue(page() instanceof PersonalInfoContent);

		// the achievements open on a screen of their own; when it closes the centre works again
		host.findViewById(IdRes.achievementItem).performClick();
		assertTrue(opened() instanceof AchievementListPage);
		host.onBackPressed();
		closed(centre);
		section("Records");
		assertTrue(page() instanceof EntryButtonsView);
		host.findViewById(IdRes.firstEntry).performClick();
		idle();
		assertTrue(page() instanceof RechargeRecordsView);
		host.onBackPressed();
		host.findViewById(IdRes.secondEntry).performClick();
		idle();
		assertTrue(page() instanceof PayRecordListContent);
		host.onBackPressed();
		host.onBackPressed();
		assertTrue(page() instanceof PersonalInfoContent);
		assertFalse(host.isFinishing());
	}

	@Test
	public void aLeaderboardOpensOnItsRanksAndItsCloseButtonLeavesIt() {
		NdCommplatform.getInstance().ndOpenLeaderBoard(app, "board1", 0);
		assertTrue(opened() instanceof LeaderboardSwitcherView);
		assertTrue(((RadioButton) host.findViewById(IdRes.first_today_radio)).isChecked());
		host.findViewById(IdRes.closeButton).performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void anAvatarChosenOnTheProfilePageIsUploadedAndShowsWhenItOpensAgain() {
		NdCommplatform.getInstance().ndEnterPlatform(0, app);
		opened();
		SNSControlCenterActivity centre = host;
		host.findViewById(IdRes.avatarView).performClick();
		ProfileEditFrame edit = (ProfileEditFrame) opened();
		assertEquals(View.VISIBLE, edit.avatarHintView.getVisibility());
		edit.contentView.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(IdRes.pickPhotoButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		idle();
		host.onBackPressed();
		closed(centre);

		host.findViewById(IdRes.avatarView).performClick();
		edit = (ProfileEditFrame) opened();
		assertEquals(View.GONE, edit.avatarHintView.getVisibility());
		assertTrue(edit.avatarView.getDrawable() != null);
	}

	@Test
	public void theCentresInviteEntryOpensTheInvitePage() {
		NdCommplatform.getInstance().ndEnterPlatform(0, app);
		opened();
		host.findViewById(IdRes.shareView).performClick();
		assertTrue(opened() instanceof InvitePage);
	}

	@Test
	public void aMessageFromAnotherAccountIsOneUnreadUntilItIsRead() {
		AccountManager am = AccountManager.getInstance();
		String me = am.getLoginUin();
		logIn("pal01");
		NdMsgContent hello = new NdMsgContent();
		hello.setContent("hi me");
		am.sendMessage(me, hello, app, null);
		logIn("me01");
		assertEquals(1, NdNewMessageNotification.getLatestCounts()[0]);

		NdCommplatform.getInstance().ndEnterPlatform(0, app);
		opened();
		section("Messages");
		ListView list = (ListView) find(page(), ListView.class);
		NdMessageListItem row = (NdMessageListItem) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		assertEquals("hi me", row.subtitleView.getText().toString());
		assertEquals(View.VISIBLE, row.flagView.getVisibility());
		assertEquals(0, NdNewMessageNotification.getLatestCounts()[0]);
	}

	@Test
	public void theAdvancedSearchWithNoAgeLimitFindsTheAccountsOfTheChosenSex() {
		AccountManager am = AccountManager.getInstance();
		logIn("pal01");
		NdUserInfo woman = new NdUserInfo();
		woman.sex = NdSex.Female;
		am.updateUserInfo(woman, app, null);
		logIn("me01");

		NdCommplatform.getInstance().ndEnterFriendCenter(0, app);
		opened();
		host.actionButton.performClick();
		idle();
		host.findViewById(IdRes.allItem).performClick();
		idle();
		host.findViewById(IdRes.sexText).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.rightButton.performClick();
		idle();
		assertTrue(page() instanceof SearchResultView);
		assertTrue(shows(page(), "pal01"));
		assertFalse(shows(page(), "loner01"));
	}

	@Test
	public void payRecordsListAnUnpaidAttempt() {
		NdBuyInfo order = new NdBuyInfo();
		order.setSerial("order-9");
		order.setProductName("gems");
		order.setProductPrice(2.0);
		order.setCount(1);
		NdCommplatform.getInstance().ndUniPay(order, app, null);
		idle();
		opened();
		host.findViewById(IdRes.payButton).performClick();
		idle();
		host.onBackPressed();

		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.CONSUME_RECORDS, app);
		opened();
		assertTrue(shows(page(), "gems"));
	}

	/** A host's entries into the platform: each opens its page, or says that the vendor's page is not available here. */
	@Test
	public void eachHostEntryOpensItsPageOrSaysItIsNotAvailable() {
		final NdCommplatform nd = NdCommplatform.getInstance();
		final int appId = nd.getAppId();
		NdMiscCallbackListener.OnLoginProcessListener login = code -> { };
		Object[][] entries = {
			{ (IntSupplier) () -> nd.ndEnterAccountManage(app, login), AccountListContent.class },
			{ (IntSupplier) () -> nd.ndEnterUserSpace(app, nd.getLoginUin()), PersonalInfoContent.class },
			{ (IntSupplier) () -> nd.ndOpenLeaderBoard(app, nd.getLoginUin(), 0), LeaderboardSwitcherView.class },
			{ (IntSupplier) () -> nd.ndOpenAchievement(app, 0), AchievementListPage.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.SET_PERSON_INFO, app), ProfileEditFrame.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.PASS_MANAGE, app), MobileBindContent.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.RECORDS, app), EntryButtonsView.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.RECHARGE_RECORDS, app), RechargeRecordsView.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.CONSUME_RECORDS, app), PayRecordListContent.class },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.MORE, app), "The store is not available here" },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.SET_PERMISSIONS, app), "The permission settings is not available here" },
			{ (IntSupplier) () -> nd.ndEnterSetting(NdSetEnum.RECHARGE, app), "Recharge is not available here" },
			{ (IntSupplier) () -> nd.ndEnterFriendCenter(appId, app), FriendSearchPanel.class },
			{ (IntSupplier) () -> nd.ndEnterUserSetting(appId, app), "The store is not available here" },
			{ (IntSupplier) () -> nd.ndEnterAppUserCenter(app, appId), AppRankListView.class },
			{ (IntSupplier) () -> { nd.ndEnterVirtualShop(null, 0, 0, app); return 0; }, VirtualCurrencyView.class },
			{ (IntSupplier) () -> nd.ndInviteFriend("KaKa", app), InvitePage.class },
			{ (IntSupplier) () -> nd.ndUserFeedback(app), "Page 3 is not available" },
			{ (IntSupplier) () -> nd.ndEnterBindPhoneNumber(appId, "KaKa", app), "Phone binding is not available here" },
			{ (IntSupplier) () -> nd.ndEnterRecharge(appId, "", app), "Recharge is not available here" },
			{ (IntSupplier) () -> nd.ndEnterAppCenter(appId, app), "The app centre is not available here" },
			{ (IntSupplier) () -> nd.ndEnterAppBBS(app, appId), "The application's page is not available here" },
			{ (IntSupplier) () -> { nd.ndSwitchAccount(app, login); return 0; }, LoginPanel.class } };
		// an account, not a guest, is logged in
		assertEquals(-1, nd.ndGuestRegist(app, "KaKa", login));
		for (Object[] entry : entries) {
			ShadowToast.reset();
			assertEquals(0, ((IntSupplier) entry[0]).getAsInt());
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (entry[1] instanceof Class) {
				ActivityController<SNSControlCenterActivity> screen = Robolectric.buildActivity(SNSControlCenterActivity.class, next).setup();
				host = screen.get();
				idle();
				assertEquals(entry[1], page().getClass());
				if (page() instanceof AccountListContent) {
					assertTrue(shows(page(), "me01"));
				}
				screen.pause().stop().destroy();
			} else {
				if (next != null) {
					Robolectric.buildActivity(SNSControlCenterActivity.class, next).setup().pause().stop().destroy();
				}
				assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void theVirtualShopListsTheGoodsAndABuyFromItOrTheHostEndsUnpaid() {
		NdCommplatform.getInstance().ndEnterVirtualShop(null, 0, 0, app);
		opened();
		assertTrue(shows(page(), "40金币"));
		ListView goods = (ListView) host.findViewById(IdRes.goodsList);
		((ViewGroup) goods.getChildAt(1)).getChildAt(0).performClick();
		idle();
		assertTrue(page() instanceof BuyProductView);
		host.findViewById(IdRes.buyButton).performClick();
		idle();
		assertTrue(page() instanceof BalanceNoEnoughView);
		host.findViewById(IdRes.payButton).performClick();
		idle();
		assertEquals(app.getString(StringRes.payUnpaid), ShadowToast.getTextOfLatestToast());
		host.onBackPressed();
		assertTrue(page() instanceof BuyProductView);

		final int[] result = { 1 };
		NdCommplatform.getInstance().ndBuyCommodity("8", "85金币", 1, app, new NdCallbackListener<Object>() {
			public void callback(int code, Object data) {
				result[0] = code;
			}
		});
		idle();
		assertTrue(opened() instanceof BalanceNoEnoughView);
		host.findViewById(IdRes.payButton).performClick();
		idle();
		host.onBackPressed();
		assertEquals(-18003, result[0]);
	}

	@Test
	public void aSinaAccountBoundOnBindAccountViewIsListedAsBoundUntilItIsUnbound() {
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.PASS_MANAGE, app);
		opened();
		host.findViewById(IdRes.bind_list_button).performClick();
		idle();
		assertTrue(page() instanceof ThirdAccountBindContent);
		host.findViewById(IdRes.platformItem).performClick();
		idle();
		BindAccountView bind = (BindAccountView) page();
		host.rightButton.performClick();
		idle();
		assertEquals(app.getString(StringRes.ACCOUNT_EMPTY), ShadowToast.getTextOfLatestToast());
		bind.accountInput.setText("weiboer");
		bind.passwordInput.setText("wpass1");
		host.rightButton.performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(page() instanceof ThirdAccountBindContent);
		screen.pause().stop().destroy();

		// the settings opened again list it as bound; unbinding it is answered
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.PASS_MANAGE, app);
		opened();
		host.findViewById(IdRes.bind_list_button).performClick();
		idle();
		assertTrue(shows(page(), app.getString(StringRes.boundLabel)));
		host.findViewById(IdRes.platformItem).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shows(page(), app.getString(StringRes.unboundLabel)));
	}

	/** The first view under root of that class. */
	private static View find(View root, Class<?> cls) {
		if (cls.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether a view under root shows a text holding this one (list rows through their adapters). */
	private static boolean shows(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (shows(list.getAdapter().getView(i, null, list), text)) {
					return true;
				}
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

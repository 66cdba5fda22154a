/*
 * Shows a user profile page: avatar, mood text, the nickname or remark as title, achievement and
 * leaderboard entries, and rows and buttons that open related pages or remove the friend.
 * openProfile and openProfileFrom put the uin in a MessageBundle keyed 105 and open page 202. On a
 * fresh show, onShow reads and removes that bundle, enables both property holders, requests the
 * module switches, and then fills the page from the local friend entry or from a queried
 * NdUserInfo. bindUserInfo stores nickName and checkSum in package-visible fields that the avatar
 * load and several click listeners read.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderboardPropertyHolder;

public class UserProfilePanel extends NdFrameInnerContent {
	// ***************************常量域******************************
	/** 用户账户 **/
	private static final String UIN_KEY = "uin";

	// *************************数据存储域****************************
	/** 用户Uin **/
	String uin;

	/** 用户昵称 **/
	String nickName;

	/** 用户版本校验值 **/
	String checkSum;

	// ********************Ui组件域****************************
	/** 用户头像 **/
	protected ImageView avatarView;

	/** 用户个性签名 **/
	protected TextView emotionView;

	protected View infoRow;

	protected View detailRow;

	protected Button removeButton;

	protected Button chatButton;

	protected Button appsButton;

	protected TextView remarkView;

	protected View actionRow;

	/** 好友成就辅助容器 **/
	protected NdAchievementPropertyHolder achievementHolder;

	/** 好友排行榜辅助容器 **/
	protected NdLeaderboardPropertyHolder leaderboardHolder;

	protected View remarkRow;

	protected View alertRow;

	protected Button deleteButton;

	protected Button reportButton;

	/** 用户信息的获取回调 **/
	private NdCallbackListener refreshCallback;

	/** 确认对话框操作的回调 **/
	NdCallbackListener infoCallback;

	private ImageView badgeView;

	// **************************构造方法**************************

	public UserProfilePanel(Context context) {
		super(context);
	}


	// ************************辅助方法****************************

	void bindUserInfo(NdUserInfo userInfo) {

		// 先显示心情留言，后显示昵称
		if (userInfo.getEmotion() != null
				&& !userInfo.getEmotion().trim().equals("".trim())) {
			// Empty or whitespace-only mood text leaves the view as it was, which is the
			// emotionHint at first.
			emotionView.setText(userInfo.getEmotion());
		}

		// nickName is set before the title, because ProfileRemarkClickListener and refreshNickName
		// both read it.
		this.nickName = userInfo.getNickName();
		// The nickname becomes the title; loadUserInfo and refreshNickName may replace it with the
		// friend's remark afterwards.
		this.title = nickName;
		refreshTitle();

		// checkSum stays null until this point; it is later read by ProfileActionClickListener and
		// is sent with the avatar request here.
		checkSum = userInfo.getCheckSum();
		loadAvatar(uin, checkSum);

	}

	public static void openProfile(String uin) {
		MessageBundle msg = new MessageBundle(105);
		msg.put(UIN_KEY, uin);
		PageRouter.openPage(202, msg);
	}

	/**
	 * Differs from openProfile only in passing a Context and the extra argument 1 to
	 * PageRouter.openPage.
	 */
	public static void openProfileFrom(String uin, Context from) {
		MessageBundle msg = new MessageBundle(105);
		msg.put(UIN_KEY, uin);
		PageRouter.openPage(from, 1,
				202, msg);
	}

	/**
	 * Both holders start enabled for this uin, and ProfileModuleSwitchCallback may turn either one
	 * off when the switch list arrives.
	 */
	private void loadModuleSwitches() {

		this.achievementHolder.setUin(uin);
		this.achievementHolder.setEnable(true);
		this.leaderboardHolder.setUin(uin);
		this.leaderboardHolder.setEnable(true);

		BalanceHolder.getInstance().loadModuleSwitches(getContext(),
				new ProfileModuleSwitchCallback(this));
	}

	/**
	 * Runs when returning from page 204. A null remark leaves the title alone. An empty remark
	 * restores the nickname and a non-empty remark replaces the title, each only when it differs
	 * from the current title; for example, title Tom with remark Tommy becomes Tommy.
	 */
	private void refreshNickName() {
		FriendInfo friend = AccountManager.getInstance().getFriend(uin);
		if (friend != null) {

			String name = friend.getRemark();

			if (name != null && !name.equals(this.title)) {
				this.title = name.equals("") ? this.nickName : name;
				refreshTitle();
			}
		}
	}

	/**
	 * A missing bundle leaves uin null, and then no user data is loaded.
	 */
	private void loadUserInfoIfNeeded() {
		if (this.uin != null) {
			loadUserInfo();
		}
	}

	/**
	 * Both listeners are registered through addCallback; infoCallback is package-visible so
	 * RemoveConfirmListener can pass it to deleteFriend.
	 */
	private void createCallbacks() {
		infoCallback = new ProfileInfoCallback(this);
		addCallback(infoCallback);

		refreshCallback = new ProfileRefreshCallback(this);
		addCallback(refreshCallback);
	}

	/**
	 * A friend already known to AccountManager fills the page at once, and a non-blank remark
	 * overrides the nickname title. Otherwise a loading indicator shows, and
	 * ProfileRefreshCallback hides it when the query answers.
	 */
	private void loadUserInfo() {

		FriendInfo friend = AccountManager.getInstance().getFriend(uin);
		if (friend != null) {
			bindUserInfo(friend);

			if (friend.getRemark() != null
					&& !friend.getRemark().trim().equals("".trim())) {
				this.title = friend.getRemark();
				refreshTitle();
			}

		} else {
			showLoading(true);
			AccountManager.getInstance().queryUserData(uin,
					5,
					getContext(), refreshCallback);
		}
	}

	/**
	 * Reads and removes the bundle keyed 105; when the bundle is absent, uin keeps its previous
	 * value.
	 */
	private void readArguments() {
		MessageBundle msg = PageRouter.getMessage(105);
		if (msg != null) {
			this.uin = (String) msg.get(UIN_KEY);

			PageRouter.removeMessage(105);

		}

	}


	// ********************重载自NdFrameInnerContent的方法****************************

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.user_profile, null);
	}


	@Override
	protected void initTitleBar() {
		this.showTitleBar = true;
		this.showBackButton = true;

		this.showActionButton = true;
		this.actionButtonText = getContext().getString(
				StringRes.send_message);
		this.actionButtonListener = new ProfileShareClickListener(this);

	}

	@Override
	protected void initContentView(View content) {
		// Runs before the views are wired, so infoCallback and refreshCallback exist before any
		// click or query can use them.
		createCallbacks();

		avatarView = (ImageView) findViewById(IdRes.avatar);

		badgeView = (ImageView) findViewById(IdRes.badge);
		// The badge and the chat button are hidden on this page, and nothing here shows them
		// again.
		badgeView.setVisibility(View.GONE);

		emotionView = (TextView) findViewById(IdRes.emotion);
		// Mood text is kept on one line, and emotionHint shows until bindUserInfo sets any text.
		emotionView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		emotionView.setHint(StringRes.emotionHint);

		infoRow = findViewById(IdRes.info_row);

		detailRow = findViewById(IdRes.detail_row);
		// The detail row opens RemarkContent's editor, while the remark row further down opens
		// AppListContent.
		detailRow.setOnClickListener(new ProfileUinClickListener(this));

		removeButton = (Button) findViewById(IdRes.remove_button);
		removeButton.setOnClickListener(new ProfileRemoveClickListener(this));
		chatButton = (Button) findViewById(IdRes.chat_button);
		chatButton.setVisibility(View.GONE);
		appsButton = (Button) findViewById(IdRes.apps_button);
		remarkView = (TextView) findViewById(IdRes.remark_text);

		actionRow = findViewById(IdRes.action_row);
	    infoRow.setOnClickListener(new ProfileInfoClickListener(this));

		achievementHolder = new NdAchievementPropertyHolder();
		achievementHolder.setItem((NdAppPropertyItem) findViewById(IdRes.achievement));

		leaderboardHolder = new NdLeaderboardPropertyHolder();
		leaderboardHolder.setItem((NdAppPropertyItem) findViewById(IdRes.leaderboard));

		remarkRow = findViewById(IdRes.remark_row);
		remarkRow.setOnClickListener(new ProfileRemarkClickListener(this));

		alertRow = findViewById(IdRes.delete_button);
		deleteButton = (Button) findViewById(IdRes.delete_button);
		// This button sends uin, title and checkSum to UinListView.requestByUin, so checkSum is
		// still null if bindUserInfo has not run yet.
		deleteButton.setOnClickListener(new ProfileActionClickListener(this));

		reportButton = (Button) findViewById(IdRes.report_button);
		reportButton.setText(StringRes.report);
        reportButton.setOnClickListener(new ProfileReportClickListener(this));
	}

	/**
	 * A null uin skips the request, and a null checkSum is sent as an empty string. Each call
	 * registers a new ProfileIconCallback, which sets the bitmap when the icon arrives.
	 */
	protected void loadAvatar(String uin, String checkSum) {
		if (uin != null) {
			if (checkSum == null) {
				checkSum = "";
			}

			AccountManager manager = AccountManager.getInstance();
			NdCallbackListener listener = new ProfileIconCallback(this);
			addCallback(listener);

			manager.loadIcon(uin, checkSum, DateUtils.getIconSize(getContext()),
					super.getContext(), listener);
		}
	}

	@Override
	protected void onShow(boolean newContent, int fromId) {
		// Returning to an existing page only refreshes the title, and only when coming back from
		// page 204. A fresh show reads the arguments first, because both the module switch setup
		// and the user data load use uin.
		if (!newContent) {
			if (204 == fromId) {
				refreshNickName();
			}
		} else {
			this.readArguments();
			this.loadModuleSwitches();
			this.loadUserInfoIfNeeded();
		}
	}

}

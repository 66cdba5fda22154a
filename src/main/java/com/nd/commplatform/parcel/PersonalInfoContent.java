/*
 * Builds the personal-info page of a framed content host: it inflates a layout, wires its buttons
 * to other pages, and fills in the name, signature and portrait. initContentView must run first,
 * because it inflates both the online and offline layouts and ends by creating the three callback
 * listeners that onShow's loads hand to AccountManager and BalanceHolder. Each onShow re-points
 * the achievement and leaderboard holders at the current login uin and reloads user info. On the
 * first show only, it also loads the app icon and the module switches that enable or disable the
 * leaderboard and achievement entries. The top-left button starts an account switch, which either
 * logs out in place or relaunches the whole app.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdModuleSwitchInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderboardPropertyHolder;

import java.util.List;

public class PersonalInfoContent extends NdFrameInnerContent {

	public PersonalInfoContent(Context context) {
		super(context);
	}

	ImageView portraitView;
	private Button logoutButton;
	TextView nameText;
	private Button hiddenButton;
	TextView signatureText;
	private View changeIconView;
	private View secondButton;
	private View firstButton;
	private View helpView;
	private View bindMobileView;
	private View accountView;
	private View settingsView;
	ImageView iconView;
	TextView signatureInput;
	ImageView avatarView;
	private View bindView;
	private View securityView;
	private View feedbackView;
	private View shareView;
	private View inviteView;
	private View onlineLayout;
	private View offlineLayout;

	/**
	 * Null until cached or loaded user info arrives; the achievement, leaderboard, bind and avatar
	 * handlers check it, so taps before loading finishes do nothing.
	 */
	NdUserInfo userInfo;
	NdAchievementPropertyHolder achievementHolder;
	NdLeaderboardPropertyHolder leaderboardHolder;

	/**
	 * Logs out through PlatformFacade, marks PageRouter as logged out and raises the
	 * switch-account notice with -4.
	 */
	private void showLogin() {
		PlatformFacade.getInstance().logout(1, this.getContext());
		PageRouter.setLoginState(false);
		NdMiscCallbackListener.notifySwitchAccount(-4);
		return;
	}

	private NdCallbackListener userListener;

	/**
	 * When the platform is set to restart on account switch, the restart dialog replaces this one;
	 * otherwise confirming raises the notice with -50, clears the session, logs out and closes
	 * this page.
	 */
	final void confirmLogout() {
		
		if (NdCommplatform.getInstance().isRestartWhenSwitchAccount()) {
			confirmRestart();
		} else {
			AlertDialog.Builder builder_one_button = new AlertDialog.Builder(getContext());
			builder_one_button.setTitle(getContext().getResources().getString(StringRes.promptTitle));
			builder_one_button.setMessage(getContext().getResources().getString(StringRes.logoutConfirmMessage));
			builder_one_button.setPositiveButton(getContext().getResources().getString(StringRes.confirm), 
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						NdMiscCallbackListener.notifySwitchAccount(-50);
						PlatformFacade.getInstance().clearSession();
						AccountManager.getInstance().logout(PersonalInfoContent.this.getContext(), false);
						PageRouter.close(PersonalInfoContent.this);
					}
				});
			builder_one_button.setNegativeButton(getContext().getResources().getString(StringRes.cancel), 
				new DialogInterface.OnClickListener() {
					// Empty on purpose: the dialog dismisses itself and nothing else changes.
					public final void onClick(DialogInterface dialog, int which) {

					}
				});

			builder_one_button.show();
		}
		return;
	}

	private NdCallbackListener iconListener;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.personalInfo, null);
	}

	@Override
	protected void initTitleBar() {
		showTitleBar = false;
		showBackButton = false;
		title = getContext().getString(StringRes.personalInfoTitle);
		showCloseButton=false;
		// the centre's first page: the bottom bar offers its sections
		showBottomBar=true;
		showBorder=true;
		showShadow=true;
	}

	NdCallbackListener refreshListener;
	
	@Override
	protected void initContentView(View contentView) {
		logoutButton = (Button) findViewById(IdRes.topLeftButton);
		// The top-left button of the layout's own bar becomes the switch-account control.
		logoutButton.setText(StringRes.switchAccount);
		logoutButton.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				confirmLogout();
				return;
			}
		});
		nameText = (TextView) findViewById(IdRes.topTitleText);
		nameText.setText(AccountManager.getInstance().getNickname());
		hiddenButton = (Button) findViewById(IdRes.topRightButton);
		// INVISIBLE rather than GONE keeps the right button's space, so the title text keeps its
		// position in the bar.
		hiddenButton.setVisibility(android.view.View.INVISIBLE);
		
		ViewStub onlineLayoutStub = (ViewStub) findViewById(IdRes.onlineLayoutStub);
		// Both stubs are inflated once here, so both view sets exist from now on, and later code
		// only toggles their visibility; a ViewStub cannot be inflated a second time.
		onlineLayout = onlineLayoutStub.inflate();
		
		ViewStub offlineLayoutStub = (ViewStub) findViewById(IdRes.offlineLayoutStub);
		offlineLayout = offlineLayoutStub.inflate();
		
		// Exactly one of the two layouts is shown, chosen by the online state at build time;
		// prepare repeats this choice each time the page is prepared.
		if (PageRouter.isOnline()) {
			onlineLayout.setVisibility(View.VISIBLE);
			offlineLayout.setVisibility(View.GONE);
		} else {
			onlineLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
		}
		
		portraitView = (ImageView) findViewById(IdRes.portraitView);
		signatureText = (TextView) findViewById(IdRes.signatureText);
		signatureText.setHint(StringRes.emotionHint);
		// Renders the signature on a single line, so a multi-line signature still takes one row.
		signatureText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		changeIconView = findViewById(IdRes.changeIconView);
		changeIconView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				EmotionEditView.openEmotionEditor();
				return;
			}
		});
		// The achievement button is held as a plain View but cast to Button in setSecondEnabled,
		// so the layout must supply a Button here.
		secondButton = findViewById(IdRes.achievementButton);
		secondButton.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				if (userInfo != null) {
					AchievementListPage.openAchievementList(userInfo.getUin(), AccountManager.getInstance().getAppId());
				}
				return;
			}
		});
		firstButton = findViewById(IdRes.leaderboardButton);
		firstButton.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				if (userInfo != null) {
					LeaderBoardPage.openLeaderBoard(userInfo.getUin(), AccountManager.getInstance().getAppId());
				}
				return;
			}
		});
		bindMobileView = findViewById(IdRes.bindMobileView);
		bindMobileView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				if (userInfo != null) 
				{
					HomeLauncher.launch(String.valueOf(AccountManager.getInstance().getAppId()));
				}
				return;
			}
		});
		accountView = findViewById(IdRes.accountView);
		accountView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				AppRankListView.openAppRankList(AccountManager.getInstance().getAppId());
				return;
			}
		});
		helpView = findViewById(IdRes.helpView);
		helpView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				InvitePage.openInvite(getContext(), (String) null, AccountManager.getInstance().getAppId());

				return;
			}
		});
		settingsView = findViewById(IdRes.settingsView);
		settingsView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				DynamicListView.requestDynamics();
				return;
			}
		});
		iconView = (ImageView) findViewById(IdRes.iconView);
		signatureInput = (TextView) findViewById(IdRes.signatureInput);
		signatureInput.setHint(StringRes.emotionHint);
		signatureInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		avatarView = (ImageView) findViewById(IdRes.avatarView);
		avatarView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				if (userInfo != null) 
				{
					ProfileEditFrame.openProfile(getContext());
				}
				return;
			}
		});
		feedbackView = findViewById(IdRes.feedbackView);
		feedbackView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				EmotionEditView.openEmotionEditor();
				return;
			}
		});
		// Both holders start enabled for the login uin; loadModuleSwitches may disable them later,
		// and onShow re-applies the uin each time the page is shown.
		achievementHolder = new NdAchievementPropertyHolder();
		achievementHolder.setItem((NdAppPropertyItem) findViewById(IdRes.achievementItem));
		achievementHolder.setUin(AccountManager.getInstance().getLoginUin());
		achievementHolder.setEnable(true);
		leaderboardHolder = new NdLeaderboardPropertyHolder();
		leaderboardHolder.setItem((NdAppPropertyItem) findViewById(IdRes.leaderboardItem));
		leaderboardHolder.setUin(AccountManager.getInstance().getLoginUin());
		leaderboardHolder.setEnable(true);
		bindView = findViewById(IdRes.bindView);
		bindView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				if (userInfo != null) 
				{
					HomeLauncher.launch(String.valueOf(AccountManager.getInstance().getAppId()));
				}
				return;
			}
		});
		securityView = findViewById(IdRes.securityView);
		securityView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				AppRankListView.openAppRankList(AccountManager.getInstance().getAppId());
				
				return;
			}
		});
		shareView = findViewById(IdRes.shareView);
		shareView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				InvitePage.openInvite(getContext(), (String) null, AccountManager.getInstance().getAppId());
				return;
			}
		});
		inviteView = findViewById(IdRes.inviteView);
		inviteView.setOnClickListener(new View.OnClickListener(){
			public final void onClick(View v) {
				DynamicListView.requestDynamics();
				return;
			}
		});
		// Must come after the views above are found, because the listeners write into iconView,
		// portraitView, avatarView and the text views.
		initListeners();
		return;
	}

	@Override
	protected void onShow(boolean firstTime, int reason) {
		if (achievementHolder != null) {
			achievementHolder.setUin(AccountManager.getInstance().getLoginUin());
		}
		if (leaderboardHolder != null) {
			leaderboardHolder.setUin(AccountManager.getInstance().getLoginUin());
		}
		loadUserInfo();
		loadIcon(firstTime);
		if (firstTime) {
			loadModuleSwitches();
		}
		return;
	}

	/**
	 * Runs only on the first show, asking for the icon keyed by the app id as a string, with no
	 * checksum and size 1; the result goes to iconListener.
	 */
	private void loadIcon(boolean firstTime) {
		if (firstTime) {
			AccountManager.getInstance().loadIcon(String.valueOf(AccountManager.getInstance().getAppId()), null, 1, getContext(), iconListener);
		}
		return;
	}

	/**
	 * Disabling swaps the top drawable for a grayed copy and turns the button off; enabling
	 * restores the original drawable, so repeated calls in either direction stay consistent.
	 */
	private void setFirstEnabled(boolean enabled) {
		Button button = (Button) firstButton;
		if (button != null) {

			if (!enabled) {
				button.setCompoundDrawablesWithIntrinsicBounds(null/*left*/,BitmapUtil.toGray(button.getResources().getDrawable(DrawableIds.leaderboardIcon))/*top*/
						, null, null/*bottom*/);
				button.setEnabled(false);
			} else {
				button.setCompoundDrawablesWithIntrinsicBounds(null/*left*/, button.getResources().getDrawable(DrawableIds.leaderboardIcon)/*top*/
						, null, null/*bottom*/);
				button.setEnabled(true);
			}
		}
		return;
	}

	private void setSecondEnabled(boolean enabled) {
		Button button = (Button) secondButton;
		if (button != null) {
			if (!enabled) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, BitmapUtil.toGray(button.getResources().getDrawable(DrawableIds.achievementIcon)), null, null);
				button.setEnabled(false);
			} else {
				button.setCompoundDrawablesWithIntrinsicBounds(null, button.getResources().getDrawable(DrawableIds.achievementIcon), null, null);
				button.setEnabled(true);
			}
		}
		return;
	}


	/**
	 * Confirming logs out, starts the package's launch activity with CLEAR_TOP from the current
	 * activity, then kills this process. The start request is issued before the kill, so the
	 * system already holds it when the process ends and the app comes back in a fresh process.
	 */
	private void confirmRestart() {
		AlertDialog.Builder builder_one_button = new AlertDialog.Builder(getContext());
		builder_one_button.setTitle(getContext().getResources().getString(StringRes.promptTitle));
		builder_one_button.setMessage(getContext().getResources().getString(StringRes.restartConfirmMessage));
		builder_one_button.setPositiveButton(getContext().getResources().getString(StringRes.restartConfirm), 
			new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					// The restart path reports -51, not the -50 used by the in-place logout.
					NdMiscCallbackListener.notifySwitchAccount(-51);
					AccountManager.getInstance().logout(PersonalInfoContent.this.getContext(), false);
					
					/**
					 * 关闭社区,然后重启启动
					 */
					Intent intent = new Intent();
					Intent newIntent = getContext().getPackageManager().getLaunchIntentForPackage(PersonalInfoContent.this.getContext().getPackageName());
					newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PageRouter.getCurrentActivity().startActivity(newIntent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		builder_one_button.setNegativeButton(getContext().getResources().getString(StringRes.cancel), new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {

				}
			});

		builder_one_button.show();
		return;
	}
	
	/**
	 * Module id 1 drives the leaderboard holder and button, id 2 the achievement holder and
	 * button. Other ids and a null list are ignored. Each list element is cast to
	 * NdModuleSwitchInfo. For example, a list holding id 1 disabled and id 2 enabled grays out
	 * only the leaderboard button.
	 */
	private void loadModuleSwitches(){
		BalanceHolder.getInstance().loadModuleSwitches(getContext(),new NdCallbackListener(){
			public final void onModuleSwitches(int retCode, List moduleSwitchs) {
				if(moduleSwitchs!=null){
					for(Object moduleSwitch : moduleSwitchs){
						NdModuleSwitchInfo info = (NdModuleSwitchInfo)moduleSwitch;
						switch(info.getMoudleId()){
						case 1:
							leaderboardHolder.setEnable(info.isEnable());
							setFirstEnabled(info.isEnable());
							break;
						case 2:
							achievementHolder.setEnable(info.isEnable());
							setSecondEnabled(info.isEnable());
							break;
						}
					}
				}
			}

			@Override
			public final void callback(int code, Object result) {
				onModuleSwitches(code, (List) result);
			}
		});
	}
	
	/**
	 * Cached user info from BalanceHolder is used directly. Without it, a loading indicator is
	 * shown and userListener takes over. That listener stores the result back into BalanceHolder,
	 * so the next show hits the cache.
	 */
	private void loadUserInfo(){
		userInfo = BalanceHolder.getInstance().getUserInfo();
		if (null == userInfo) { 
			showLoading(true);
			BalanceHolder.getInstance().loadUserInfo(this.userListener, getContext());
		} else {
			nameText.setText(AccountManager.getInstance().getNickname());
			// A signature made only of whitespace, such as "  ", trims to empty and is shown as
			// blank, the same as a null signature.
			if (userInfo.getEmotion() != null && !userInfo.getEmotion().trim().equals("".trim())) {
				signatureInput.setText(userInfo.getEmotion());
				signatureText.setText(userInfo.getEmotion());
			} else {
				signatureInput.setText("");
				signatureText.setText("");
			}
			
			// Requests the portrait by the info's uin and checksum at the screen-dependent
			// portrait size; refreshListener places it in both image views.
			AccountManager.getInstance().loadIcon(userInfo.getUin(), userInfo.getCheckSum(), DateUtils.getPortraitSize(this.getContext()), getContext(),this.refreshListener);
		}
	}
	
	private void initListeners(){
		refreshListener = new NdCallbackListener(){
			// Hides the loading indicator whichever path led here. It shows the loaded bitmap only
			// when the code is 0 and an image is present, and otherwise falls back to the default
			// portrait in both views.
			public final void onIconLoaded(int code, NdIcon icon) {
				showLoading(false);
				if (code == 0 && icon != null && icon.getImg() != null) {
					iconView.setImageBitmap(icon.getImg());
					portraitView.setImageBitmap(icon.getImg());
				} else {
					iconView.setImageResource(DrawableIds.defaultPortrait);
					portraitView.setImageResource(DrawableIds.defaultPortrait);
				}
			}

			@Override
			public final void callback(int code, Object result) {
				onIconLoaded(code, (NdIcon) result);
			}
		};
		// Each listener is registered with addCallback right after it is built, before any load
		// can hand it to AccountManager or BalanceHolder.
		addCallback(refreshListener);
		userListener = new NdCallbackListener() {
			public final void onUserInfo(int code, NdUserInfo info) {
				// On failure the page just stops loading; userInfo stays null, so the guarded
				// buttons stay inert.
				if (code != 0 || info == null){
					showLoading(false);
					return;
				}
				userInfo = info;
				nameText.setText(AccountManager.getInstance().getNickname());
				BalanceHolder.getInstance().setUserInfo(info);

				if (info.getEmotion() != null && !info.getEmotion().trim().equals("".trim())) {
					signatureInput.setText(info.getEmotion());
					signatureText.setText(info.getEmotion());
				} else {
					signatureInput.setText("");
					signatureText.setText("");
				}
				// Unlike the cached path, this request is keyed by the login uin rather than the
				// uin in the received info.
				AccountManager.getInstance().loadIcon(AccountManager.getInstance().getLoginUin(),
						info.getCheckSum(),
						DateUtils.getPortraitSize(getContext()),getContext(),
						refreshListener);
			}

			@Override
			public final void callback(int code, Object result) {
				onUserInfo(code, (NdUserInfo) result);
			}
		};
		addCallback(userListener);
		iconListener = new NdCallbackListener(){
			// On failure the avatar keeps whatever image it already had; no default is applied.
			public final void onAvatarLoaded(int code, NdIcon icon) {
				if (code == 0 && icon != null && icon.getImg() != null) {
					avatarView.setImageBitmap(icon.getImg());
				}
			}

			@Override
			public final void callback(int code, Object result) {
				onAvatarLoaded(code, (NdIcon) result);
			}
		}; 
		
		addCallback(iconListener);
	}

	@Override
	public NdFrameInnerContent prepare(int args) {
		// Assumes initContentView has already inflated both layouts, since it dereferences them
		// before delegating to the base prepare.
		if (PageRouter.isOnline()) {
			onlineLayout.setVisibility(View.VISIBLE);
			offlineLayout.setVisibility(View.GONE);
		} else {
			onlineLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
		}
		return super.prepare(args);
	}

}

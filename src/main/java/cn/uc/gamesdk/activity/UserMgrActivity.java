/*
 * Shows one user-management screen, chosen by the integer extra "cn.uc.gamesdk.UserMgrStep" (0
 * options, 1 password change, 2 pay history, 3 feedback, 4 about; missing means 0). onCreate reads
 * the step, inflates the main layout, adds the matching sub-view below the top bar, then sets the
 * nav buttons and title. On a configuration change the screen is rebuilt the same way, except for
 * step 2. Before that rebuild, step 3 saves the typed feedback to preferences so the new
 * FeedbackView is created with it, and onDestroy overwrites those saved values with null. Leaving
 * step 0 by the back key or the exit button reports code 0 to the registered user-info callback.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.ui.usermgr.AboutUsView;
import cn.uc.gamesdk.ui.usermgr.FeedbackView;
import cn.uc.gamesdk.ui.usermgr.PayHistoryView;
import cn.uc.gamesdk.ui.usermgr.UpdatePwdView;
import cn.uc.gamesdk.ui.usermgr.UserOptionsView;
import cn.uc.gamesdk.util.PrefUtil;

public class UserMgrActivity extends Activity {
	private String TAG = "UserMgrActivity";
	/**
	 * Drives the sub-view, title, nav buttons and configuration-change handling; an unknown value
	 * adds no sub-view, leaves the title unchanged and shows the back button.
	 */
	private int userMgrStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (GameConfig.getInstance().isInitialized())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = this.getIntent();
		userMgrStep = intent.getIntExtra("cn.uc.gamesdk.UserMgrStep", 0);
		setContentView(R.layout.uc_usermgr_main);
		addSubView();
		initTopNav();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		userMgrStep = intent.getIntExtra("cn.uc.gamesdk.UserMgrStep", 0);
	}

	private void addSubView() {
		// The sub-view is placed below topnavlayout inside mainid, so both ids must exist in
		// uc_usermgr_main.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainid);

		LayoutParams pLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pLayoutParams.addRule(RelativeLayout.BELOW, R.id.topnavlayout);

		switch (userMgrStep) {
		case 1:
			UpdatePwdView updatePwdView = new UpdatePwdView(this);
			rl.addView(updatePwdView, pLayoutParams);
			break;
		case 3:
			FeedbackView feedbackView = new FeedbackView(
					this,PrefUtil.getFeedbackContent(getApplicationContext()),PrefUtil.getFeedbackPhone(getApplicationContext()));
			rl.addView(feedbackView, pLayoutParams);
			break;
		case 4:
			AboutUsView aboutUsView = new AboutUsView(this);
			rl.addView(aboutUsView, pLayoutParams);
			break;
		case 2:
			PayHistoryView payHistoryView = new PayHistoryView(
					this);
			rl.addView(payHistoryView, pLayoutParams);
			// The success tab is selected after the view is attached.
			payHistoryView.selectSuccessTab();
			break;
		case 0:
			UserOptionsView userOptionsView = new UserOptionsView(this);
			rl.addView(userOptionsView, pLayoutParams);
			break;
		default:
			break;
		}
	}

	private void initTopNav() {
		Button backButton = (Button) this.findViewById(R.id.buttonBack1);

		Button exitButton = (Button) this.findViewById(R.id.buttonExit);
		backButton.setOnClickListener(new BackClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
		// Step 0 is the root screen and offers exit; every other step shows a back button labelled
		// to return to the management menu.
		if (userMgrStep == 0) {
			backButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setText("个人管理");
			exitButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);

		}

		TextView titleView;
		titleView = (TextView) findViewById(R.id.textTitle);
		switch (userMgrStep) {
		case 0:
			titleView.setText("个人管理");
			break;
		case 1:
			titleView.setText("修改Acme号密码");
			break;
		case 2:
			titleView.setText("充值记录");
			break;
		case 3:
			titleView.setText("意见反馈");
			break;
		case 4:
			titleView.setText("关于我们");
			break;

		}
	}

	/**
	 * Returns an empty string when no EditText with that id is in the current layout.
	 */
	private String getContentFromEditText(int id) {
		EditText editText = (EditText) findViewById(id);
		String content = "";
		if (editText != null)
			content = editText.getText().toString();
		return content;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// At the root screen the callback is told about the exit, and the key still falls through
		// to super, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && userMgrStep == 0
				&& CallbackRegistry.getUserInfoCallback() != null) {
			CallbackRegistry.getUserInfoCallback().callback(
					0,
					"成功退出个人管理界面");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// keep the unsent feedback text across the layout rebuild
		if (userMgrStep == 3) {
			PrefUtil.setFeedbackContent(getApplicationContext(),getContentFromEditText(R.id.feedbackcontent));
			 PrefUtil.setFeedbackPhone(getApplicationContext(),getContentFromEditText(R.id.feedbacknumber));
			 
		}
		// The pay history screen keeps its current views instead of being rebuilt.
		if (userMgrStep != 2) {
			setContentView(R.layout.uc_usermgr_main);
			addSubView();
			initTopNav();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (userMgrStep == 3) {
			PrefUtil.setFeedbackContent(getApplicationContext(),null);
			 PrefUtil.setFeedbackPhone(getApplicationContext(),null);
			 
		}
	}

	/**
	 * Only closes this screen; unlike exit, it never notifies the user-info callback.
	 */
	static class  BackClickListener implements View.OnClickListener{	
		final UserMgrActivity activity;
		BackClickListener(UserMgrActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			activity.finish();			
		}
	}

	/**
	 * Finishes first, then notifies the registered user-info callback if one is set.
	 */
	static class  ExitClickListener implements View.OnClickListener{	
		final UserMgrActivity activity;
		ExitClickListener(UserMgrActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
			if (CallbackRegistry.getUserInfoCallback() != null)
				CallbackRegistry.getUserInfoCallback().callback(
						0,
						"成功退出个人管理界面");
		}
	}
}

package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.parcel.MessageBundle;
import com.nd.commplatform.parcel.PageRouter;

/**
 * The platform's screen: a title bar, the current page and a bottom bar. The page to open comes
 * in the intent's "page" extra; PageRouter keeps the stack of pages shown here. Back goes to the
 * previous page, and leaves the screen after the first. The bottom bar opens the centre's sections
 * (friends 2, messages 301, profile 1108, records 1113) on top of the current page.
 */
public class SNSControlCenterActivity extends Activity {
	public LinearLayout titleBar;
	public Button backButton;
	public TextView titleView;
	public Button actionButton;
	public Button rightButton;
	public FrameLayout pageContainer;
	public LinearLayout bottomBar;
	public Button homeButton;
	public Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleBar = new LinearLayout(this);
		backButton = button("Back");
		titleView = new TextView(this);
		actionButton = button(null);
		rightButton = button(null);
		titleBar.addView(backButton);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		titleBar.addView(actionButton);
		titleBar.addView(rightButton);
		root.addView(titleBar);

		pageContainer = new FrameLayout(this);
		root.addView(pageContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		bottomBar = new LinearLayout(this);
		homeButton = button("Home");
		closeButton = button("Close");
		bottomBar.addView(homeButton);
		bottomBar.addView(sectionButton("Friends", 2));
		bottomBar.addView(sectionButton("Messages", 301));
		bottomBar.addView(sectionButton("Profile", 1108));
		bottomBar.addView(sectionButton("Records", 1113));
		bottomBar.addView(closeButton);
		root.addView(bottomBar);
		setContentView(root);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageRouter.goBack((MessageBundle) null);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageRouter.backTo(0);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageRouter.closeAll();
			}
		});
		PageRouter.attach(this, getIntent().getIntExtra("page", 0));
	}

	private Button sectionButton(String text, final int pageId) {
		Button b = button(text);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageRouter.openPage(pageId, null);
			}
		});
		return b;
	}

	private Button button(String text) {
		Button b = new Button(this);
		b.setText(text);
		return b;
	}

	@Override
	public void onBackPressed() {
		PageRouter.goBack((MessageBundle) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PageRouter.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		PageRouter.detach(this);
		super.onDestroy();
	}
}

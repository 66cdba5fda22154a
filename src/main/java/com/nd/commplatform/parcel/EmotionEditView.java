/*
 * A page for editing the user's mood text. initContentView fills a 30-character input from the
 * user info cached in BalanceHolder. The title bar's right button sends the text through
 * AccountManager.updateEmotion with a callback that is first registered through addCallback. On
 * success the callback writes the new text into the cached user info and goes back through
 * PageRouter; on failure it shows an error toast and the page stays open.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class EmotionEditView extends NdFrameInnerContent {

	/**
	 * Replaced on every submit, so it holds only the callback of the most recent request.
	 */
	NdCallbackListener pendingCallback;

	EditText emotionInput;

	@Override
	protected void initTitleBar() {
		showTitleBar = true;
		showContent = true;

		title = getContext().getString(StringRes.emotionTitle);
		showRightButton = true;
		rightButtonText = getContext().getString(StringRes.submit);
		rightButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The button stays disabled until the callback re-enables it, so a second submit
				// cannot start while a request is pending.
				v.setEnabled(false);

				showLoading(true);

				// The text is read when the button is pressed, so the cache gets exactly what was
				// sent even if the field is edited while the request runs.
				final String newEmotion = emotionInput.getText().toString();
				pendingCallback = new NdCallbackListener() {
					@Override
					public void callback(int err, Object data) {
						v.setEnabled(true);
						showLoading(false);

						if (err == 0) {
							ToastUtil.show(getContext(), StringRes.emotionSaved);
							// Updating the shared cached user info lets other screens see the new
							// mood without fetching it again; when nothing is cached this step is
							// skipped.
							NdUserInfo cachedInfo = BalanceHolder.getInstance().getUserInfo();
							if (cachedInfo != null) {
								cachedInfo.setEmotion(newEmotion);
							}
							PageRouter.goBack((MessageBundle)null);
						} else {
                            ToastUtil.showError(this, getContext(), err);
						}
					}
				};
				addCallback(0, pendingCallback, true);
				AccountManager.getInstance().updateEmotion(newEmotion, getContext(), pendingCallback);
			}
		};
		showBottomBar = true;
		showBottomBar = true;
	}

	public EmotionEditView(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater chain) {
		return chain.inflate(LayoutIds.emotionEdit ,null);
	}

	@Override
	protected void initContentView(View contentView) {
		emotionInput = (EditText)findViewById(IdRes.emotionInput);
		emotionInput.setHint(StringRes.emotionHint);
		// The LengthFilter caps both typed and pasted input at 30 characters, and setFilters
		// replaces any filters the layout declared.
		final int MAX_EMOTION_SIZE = 30;
		emotionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_EMOTION_SIZE)});
		NdUserInfo userInfo = BalanceHolder.getInstance().getUserInfo();
		if (userInfo != null) {
			// A null or whitespace-only stored mood leaves the field empty, for example "  "
			// becomes ""; any other value is shown untrimmed.
			final String emotion = "";
			if (userInfo.getEmotion() != null && !userInfo.getEmotion().trim().equals(emotion.trim())) {
				emotionInput.setText(userInfo.getEmotion());
			} else {
				emotionInput.setText(emotion);
			}
		}
	}

	@Override
	protected void onShow(boolean forward, int withAnim) {
	}

	/**
	 * Passes no arguments because initContentView reads the current mood from BalanceHolder
	 * itself.
	 */
	public static void openEmotionEditor() {
		PageRouter.openPage(102, null);
    }

}

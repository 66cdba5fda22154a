/*
 * Runs the registration page. initContentView inflates a portrait or landscape form and wires one
 * shared ButtonClickListener to the register button, login button and agreement text. Each prepare
 * rebuilds that form through initViews, carrying over the title and input text from the views
 * already on screen. showTips stores tips text and the fromControlCenter flag in a MessageBundle
 * under id 11006 and opens page 1014; onShow reads that bundle back and consumes it. Register
 * validates the input, disables the button and hands a RegisterCallback to AccountManager, which
 * either leaves the page or re-enables the button.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class NdRegisterFrame extends NdFrameInnerContent {

	protected View contentView;
	protected View bottomView;
	protected EditText accountInput;
	protected EditText passwordInput;
	protected EditText confirmInput;
	protected RadioGroup radioGroup;
	protected CheckBox agreeCheckBox;
	protected TextView agreementText;

	/**
	 * Package-private so RegisterCallback, AgreementCheckListener and ButtonClickListener can
	 * reach them. initContentView and initViews reassign them each time a form is inflated.
	 */
	Button registerButton;
	Button loginButton;

	/**
	 * Holds the tips TextView of the current form. initTitleBar also assigns null here, so its
	 * value depends on which of initTitleBar, initContentView and initViews ran last.
	 */
	private TextView title;
	private ButtonClickListener clickListener;
	/**
	 * Last tips text read from the 11006 bundle. It persists between shows, so a later show with
	 * no bundle reuses it.
	 */
	private String tipsText;
	/**
	 * When true, the close button is hidden, the home button is shown, and both success and login
	 * take the control-center path. It is set by the constructor and can be overwritten by
	 * loadSavedTips.
	 */
	boolean fromControlCenter;

	public NdRegisterFrame(Context context) {
		super(context);
	}

	public NdRegisterFrame(Context context,
			boolean fromControlCenter) {
		super(context);
		this.fromControlCenter = fromControlCenter;
	}

	/**
	 * The "tips" and "fromControlCenter" keys and the id 11006 must match what loadSavedTips
	 * reads. The data travels through PageRouter's message store, not through a direct call on a
	 * frame.
	 */
	public static void showTips(Context context, String tipsText,
			boolean fromControlCenter) {
		MessageBundle bundle;

		bundle = new MessageBundle(11006);
		bundle.put("tips", tipsText);
		bundle.put("fromControlCenter",
				Boolean.valueOf(fromControlCenter));
		PageRouter.openPage(context,
				-1, 1014, bundle);
	}

	/**
	 * Returns true only when validateAccount returns 0 and isValidPassword accepts the second
	 * string. Checks stop at the first failure and show only that failure's toast, so an invalid
	 * account hides any password message.
	 */
	private boolean checkInput(String account_liuuin, String confirm) {
		boolean result = false;
		if (InputValidator.validateAccount(account_liuuin) != 0) {
			ToastUtil.show(getContext(),
					StringRes.account_invalid);
		} else if (!DateUtils
				.isValidPassword(confirm)) {
			ToastUtil.show(getContext(),
					StringRes.password_invalid);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Disables registerButton before the request so a second tap cannot send another.
	 * RegisterCallback re-enables it only on failure. addCallback registers the listener with the
	 * frame before the request starts.
	 */
	final void submitRegister() {
		String account_liuuin, confirm;
		AccountManager accountManager;
		RegisterCallback callback;

		account_liuuin = accountInput.getText().toString();
		confirm = confirmInput.getText().toString();
		if (checkInput(account_liuuin, confirm)) {
			showLoading(true);
			callback = new RegisterCallback(this);
			registerButton.setEnabled(false);
			addCallback(callback);
			accountManager = AccountManager.getInstance();
			accountManager.register(account_liuuin, confirm,
					getContext(), callback);
		}

	}

	/** Rebuilds the content views, keeping the entered text. */
	private void initViews() {
		View contentView;
		TextView oldTitle;
		EditText oldAccount;
		EditText oldConfirm;
		SpannableString spannable;
		String agreement;
		String agreementLink;
		int agreeLinkIndex;
		int agreeLinkLen;
		ViewGroup container;

		// Picks the layout by orientation with the same test as initContentView, so the rebuilt
		// form matches the current rotation.
		if (PageRouter.isLandscape())
			contentView = inflate(getContext(),
					LayoutIds.registerContentLandscape, null);
		else
			contentView = inflate(getContext(),
					LayoutIds.registerContent, null);

		contentView.findViewById(IdRes.closeButton).setOnClickListener(
				new ClearInputListener2(this));
		if (fromControlCenter) {
			contentView.findViewById(IdRes.closeButton)
					.setVisibility(View.GONE);
		}

		// title
		title = (TextView) contentView
				.findViewById(IdRes.tipsText);

		// findViewById searches the views still attached to the frame, which is the old form. This
		// must happen before container.removeAllViews detaches them, or the entered text would be
		// lost.
		oldTitle = (TextView) findViewById(IdRes.tipsText);
		String frameTitle = oldTitle.getText().toString();
		title.setText(frameTitle);

		// accountInput
		accountInput = (EditText) contentView
				.findViewById(IdRes.accountInput);
		// prepare calls attachInput on this same field again right after initViews returns.
		EditTextHelper.attachInput(accountInput);
		oldAccount = (EditText) findViewById(IdRes.accountInput);
		accountInput.setText(oldAccount.getText());

		// confirmInput
		confirmInput = (EditText) contentView
				.findViewById(IdRes.passwordInput);
		oldConfirm = (EditText) findViewById(IdRes.passwordInput);
		confirmInput.setText(oldConfirm.getText());

		// registerButton
		registerButton = (Button) contentView
				.findViewById(IdRes.registerButton);
		registerButton.setOnClickListener(clickListener);

		// agreeCheckBox
		agreeCheckBox = (CheckBox) contentView
				.findViewById(IdRes.agreeCheckBox);
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

		// agreementText
		agreementText = (TextView) contentView
				.findViewById(IdRes.agreementText);

		agreement = getContext().getString(
				StringRes.agreement);
		agreementLink = getContext().getString(
				StringRes.agreementLink);

		agreeLinkLen = agreementLink.length();
		agreeLinkIndex = agreement.indexOf(agreementLink);
		if (agreeLinkIndex >= 0) {
			spannable = new SpannableString(agreement);
			spannable.setSpan(new AgreementSpan(this), agreeLinkIndex,
					agreeLinkIndex + agreeLinkLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementText.setText(spannable);
			// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			agreementText.setText(agreement);
			agreementText.setOnClickListener(clickListener);
		}

		// loginButton
		loginButton = (Button) contentView
				.findViewById(IdRes.loginButton);
		loginButton.setOnClickListener(clickListener);

		// container
		container = (ViewGroup) getChildAt(0);
		container.removeAllViews();
		container.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Consumes the 11006 bundle. tipsText is overwritten, and becomes null if "tips" is missing.
	 * fromControlCenter changes only when its key is present. The bundle is then removed, so it is
	 * applied once. With no bundle, both fields keep their earlier values.
	 */
	private void loadSavedTips() {
		MessageBundle bundle;

		bundle = PageRouter
				.getMessage(11006);
		if (bundle != null) {
			tipsText = (String) bundle
					.get("tips");
			if (bundle.get("fromControlCenter") != null) {
				fromControlCenter = (Boolean) bundle
						.get("fromControlCenter");
			}
			PageRouter.removeMessage(bundle);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.registerFrame, null);
	}

	/**
	 * Rebuilds the form before the base preparation, so listeners and field references point at
	 * fresh views on every prepare.
	 */
	@Override
	public NdFrameInnerContent prepare(int intent) {
		initViews();
		EditTextHelper.attachInput(accountInput);
		return super.prepare(intent);
	}

	/**
	 * Hides the title bar. The home button is shown only when the page was opened from the control
	 * center.
	 */
	@Override
	protected void initTitleBar() {
		showTitleBar = false;
		showBackButton = true;
		title = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		if (fromControlCenter) {
			homeButtonVisible = true;
			homeButtonVisible = true;
		} else {
			homeButtonVisible = false;
			homeButtonVisible = false;
		}

	}

	/**
	 * Creates clickListener first because the wiring below hands it to three views; initViews
	 * later reuses this same instance. The close button here gets ClearInputListener, which only
	 * navigates back.
	 */
	@Override
	protected void initContentView(View contentView) {
		clickListener = new ButtonClickListener(this);
		if (PageRouter.isLandscape())
			((ViewGroup) contentView).addView(inflate(getContext(),
					LayoutIds.registerContentLandscape, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		else
			((ViewGroup) contentView).addView(inflate(getContext(),
					LayoutIds.registerContent, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		contentView.findViewById(IdRes.closeButton).setOnClickListener(
				new ClearInputListener(NdRegisterFrame.this));
		if (fromControlCenter) {
			contentView.findViewById(IdRes.closeButton)
					.setVisibility(View.GONE);
		}

		// title
		title = (TextView) contentView
				.findViewById(IdRes.tipsText);

		// accountInput
		accountInput = (EditText) contentView
				.findViewById(IdRes.accountInput);
		EditTextHelper.attachInput(accountInput);

		// confirmInput
		confirmInput = (EditText) contentView
				.findViewById(IdRes.passwordInput);

		// registerButton
		registerButton = (Button) contentView
				.findViewById(IdRes.registerButton);
		registerButton.setOnClickListener(clickListener);

		// agreeCheckBox
		agreeCheckBox = (CheckBox) contentView
				.findViewById(IdRes.agreeCheckBox);
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

		// agreementText
		agreementText = (TextView) contentView
				.findViewById(IdRes.agreementText);

		String agreement = getContext().getString(
				StringRes.agreement);
		String agreementLink = getContext().getString(
				StringRes.agreementLink);

		int agreeLinkLen = agreementLink.length();
		int agreeLinkIndex = agreement.indexOf(agreementLink);
		if (agreeLinkIndex >= 0) {
			SpannableString spannable = new SpannableString(agreement);
			spannable.setSpan(new AgreementSpan(this), agreeLinkIndex,
					agreeLinkIndex + agreeLinkLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementText.setText(spannable);
			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			agreementText.setText(agreement);
			agreementText.setOnClickListener(clickListener);
		}

		// loginButton
		loginButton = (Button) contentView
				.findViewById(IdRes.loginButton);
		loginButton.setOnClickListener(clickListener);

	}

	/**
	 * clearFocus runs on every call, but tips are reloaded only when visibility changed. Tips made
	 * only of whitespace leave the title text as it was.
	 */
	@Override
	protected void onShow(boolean isVisibleChanged, int visible) {
		clearFocus();
		if (isVisibleChanged) {
			loadSavedTips();
			if (tipsText != null
					&& !tipsText.trim().equals("".trim())) {
				title.setText(tipsText);
			}
		}
	}

	/**
	 * Closes the page by calling PageRouter.goBack(null); the entered text is not touched.
	 */
	static final class ClearInputListener implements View.OnClickListener {
		final NdRegisterFrame frame;

		ClearInputListener(NdRegisterFrame frame) {
			this.frame = frame;
		}

		public final void onClick(View v) {
			PageRouter.goBack(null);
		}

	}

	/**
	 * Loading stops and AuthStateManager's busy flag clears whatever the result. Result 0 records
	 * two DialogHelper entries, then finishes through PageRouter.finish(true) if the page came
	 * from the control center, or goes back otherwise. Any other result shows an error toast and
	 * re-enables registerButton so the user can retry.
	 */
	static final class RegisterCallback extends NdCallbackListener {
		final NdRegisterFrame frame;

		RegisterCallback(NdRegisterFrame frame) {
			this.frame = frame;
		}

		@Override
		public final void callback(int result, Object o) {
			frame.showLoading(false);
			AuthStateManager.setBusy(false);
			if (result == 0) {
				DialogHelper.record(1, -31);
				DialogHelper.record(3, -31);
				if (frame.fromControlCenter) {
					PageRouter.finish(true);
				} else {
					PageRouter.goBack(null);
				}

			} else {
				ToastUtil.showError(this, frame.getContext(), result);
				frame.registerButton.setEnabled(true);
			}
		}

	}

	/**
	 * Behaves like ClearInputListener; initViews attaches this one to the rebuilt close button.
	 */
	static final class ClearInputListener2 implements View.OnClickListener {
		final NdRegisterFrame frame;

		ClearInputListener2(NdRegisterFrame frame) {
			this.frame = frame;
		}

		public final void onClick(View v) {
			PageRouter.goBack(null);
		}

	}

	/**
	 * Ties the register button to the checkbox. Checking enables and shows it; unchecking disables
	 * it and sets it to GONE, so it takes no layout space.
	 */
	static class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
		final NdRegisterFrame frame;

		AgreementCheckListener(NdRegisterFrame frame) {
			this.frame = frame;
		}

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			frame.registerButton.setEnabled(isChecked);
			frame.refreshTitle();
			frame.registerButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * Clickable span over the agreement link text. A tap opens page 1007 with no bundle.
	 */
	static class AgreementSpan extends ClickableSpan {
		final NdRegisterFrame frame;

		AgreementSpan(NdRegisterFrame frame) {
			this.frame = frame;
		}

		@Override
		public void onClick(View widget) {
			System.out.println("AgreementSpan");
			final MessageBundle bundle = null;
			PageRouter.openPage(1007, bundle);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super.updateDrawState is not called, so the span is coloured blue but gets no
			// default link underline.
			ds.setColor(Color.BLUE);
		}
	}

	/**
	 * One listener for three views, dispatched by comparing identity with the frame's current
	 * fields. Because initViews reassigns those fields, clicks from views of an older form match
	 * no branch. The soft keyboard is hidden before any branch runs.
	 */
	static class ButtonClickListener implements View.OnClickListener {
		final NdRegisterFrame frame;

		ButtonClickListener(NdRegisterFrame frame) {
			this.frame = frame;
		}

		public void onClick(View v) {
			PageRouter.hideSoftInput();
			if (v == frame.agreementText) {
				final MessageBundle bundle = null;
				PageRouter.openPage(1007, bundle);
			} else if (v == frame.registerButton) {
				frame.submitRegister();
			} else if (v == frame.loginButton) {
				// From the control center, login goes through PageRouter.showLogin; otherwise
				// LoginPanel.show opens it.
				if (frame.fromControlCenter) {
					PageRouter.showLogin(frame.fromControlCenter);
				} else {
					LoginPanel.show();
				}
			}
		}

	}

}

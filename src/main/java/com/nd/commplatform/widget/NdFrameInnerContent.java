package com.nd.commplatform.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;

/**
 * A page of the platform, shown in SNSControlCenterActivity. The host builds it once with
 * create(): initTitleBar sets the flags below, createContentView makes the content (the frame's
 * first child) and initContentView binds it. Each time the page comes on top, prepare(fromId) runs
 * with the id of the page shown before it (the page left, on the way back), then onShow. The flags tell the host's title bar (back button,
 * title, right and action buttons) and bottom bar what to show. Requests started by the page are
 * registered with addCallback; when the page is left they are destroyed, so late answers are
 * dropped.
 */
public abstract class NdFrameInnerContent extends FrameLayout {

	/** Told when the page is left. */
	public static interface OnInvisibleListener {
		public void onInvisible(int index);
	}

	public boolean showTitleBar = true;
	public boolean showBackButton = true;
	public String title;
	public boolean showRightButton;
	public String rightButtonText;
	public View.OnClickListener rightButtonListener;
	public boolean rightButtonEnabled = true;
	public boolean showActionButton;
	public String actionButtonText;
	public View.OnClickListener actionButtonListener;
	public boolean actionEnabled = true;
	public boolean showBottomBar;
	public boolean homeButtonVisible;
	public boolean showCloseButton;
	public boolean showContent = true;
	public boolean cacheable;
	public boolean scrollable;
	public boolean cancelable = true;
	public boolean fullScreen;
	public boolean showSoftInput;
	public boolean reloadOnShow;
	public boolean refreshVisible;
	public boolean showBorder;
	public boolean showShadow;

	// the state of the page's opening and closing, which LoginPanel resets
	public boolean contentReady;
	public boolean slideIn;
	public Runnable animationEndAction;
	public boolean inOpen;
	public List<NdFrameInnerContent> viewStack;
	public Runnable disappearEndState;
	public boolean exitResult;
	public boolean backPressed;

	private final HashMap<Integer, NdCallbackListener> keyedCallbacks = new HashMap<Integer, NdCallbackListener>();
	private final List<NdCallbackListener> callbacks = new ArrayList<NdCallbackListener>();
	private OnInvisibleListener invisibleListener;
	private ProgressBar loadingView;
	/** The page's id in PageRouter's table. */
	public int pageId;
	private boolean created;
	private boolean shown;

	public NdFrameInnerContent(Context context) {
		super(context);
	}

	public NdFrameInnerContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract View createContentView(LayoutInflater inflater);

	protected void initTitleBar() {
	}

	protected void initContentView(View contentView) {
	}

	/** Hands the page what the platform's screen knows (unread counts) before its title bar is set. */
	protected void initHelper(NdPlatformPanelHelper helper) {
	}

	/** firstShow is true the first time the page is shown; fromId is the id of the page shown before. */
	protected void onShow(boolean firstShow, int index) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Builds the page once; the host calls it before the first prepare. */
	public void create() {
		if (created) {
			return;
		}
		created = true;
		initHelper(new NdPlatformPanelHelper());
		initTitleBar();
		View content = createContentView(LayoutInflater.from(getContext()));
		if (content != null) {
			content.setVisibility(showContent ? View.VISIBLE : View.GONE);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		initContentView(content);
		loadingView = new ProgressBar(getContext());
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public NdFrameInnerContent prepare(int fromId) {
		create();
		boolean first = !shown;
		shown = true;
		refreshTitle();
		onShow(first, fromId);
		return this;
	}

	/** The page is left: pending requests are dropped. */
	public NdFrameInnerContent leave(int index) {
		for (NdCallbackListener listener : keyedCallbacks.values()) {
			listener.destroy();
		}
		keyedCallbacks.clear();
		for (NdCallbackListener listener : callbacks) {
			listener.destroy();
		}
		callbacks.clear();
		showLoading(false);
		if (invisibleListener != null) {
			invisibleListener.onInvisible(index);
		}
		return this;
	}

	public void setOnInvisibleListener(OnInvisibleListener listener) {
		invisibleListener = listener;
	}

	/** Shows the title and bottom bars of the host as the flags say. */
	public void refreshTitle() {
		if (getContext() instanceof SNSControlCenterActivity) {
			SNSControlCenterActivity host = (SNSControlCenterActivity) getContext();
			host.titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
			host.backButton.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
			host.titleView.setText(title);
			host.rightButton.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
			host.rightButton.setText(rightButtonText);
			host.rightButton.setOnClickListener(rightButtonListener);
			host.rightButton.setEnabled(rightButtonEnabled);
			host.actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
			host.actionButton.setText(actionButtonText);
			host.actionButton.setOnClickListener(actionButtonListener);
			host.actionButton.setEnabled(actionEnabled);
			host.bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
			host.homeButton.setVisibility(homeButtonVisible ? View.VISIBLE : View.GONE);
			host.closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		}
	}

	public void showLoading(boolean loading) {
		if (loadingView != null) {
			loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
			loadingView.bringToFront();
		}
	}

	/** Registers a request of the page. */
	public void addCallback(NdCallbackListener listener) {
		callbacks.add(listener);
	}

	/** Registers a request under an id; with replace, an earlier one under that id is dropped. */
	public void addCallback(int id, NdCallbackListener listener, boolean replace) {
		NdCallbackListener old = keyedCallbacks.put(id, listener);
		if (replace && old != null && old != listener) {
			old.destroy();
		} else if (old != null && old != listener) {
			callbacks.add(old);
		}
	}

	/** The pending request under the id, or null. */
	public NdCallbackListener getCallback(int id) {
		NdCallbackListener listener = keyedCallbacks.get(id);
		return listener == null || listener.isDestroy() ? null : listener;
	}

	/** The request under the id has finished. */
	public void removeCallback(int id) {
		keyedCallbacks.remove(id);
	}
}

/*
 * Lists the available charge methods in a ListView whose header holds the title bar and a hint,
 * and whose footer holds a service contact view. show2 decides whether the hint appears and what
 * it says, based on the hosting ChargeActivity's processing state. A tap on a method pushes a
 * marker onto the activity's back stack when one is needed, records the method key as chargeType
 * and starts that method's flow.
 */
package com.vellazo.sdk.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.icon.Channel;
import com.vellazo.sdk.icon.ChannelFactory;
import com.vellazo.sdk.ui.widget.OptionAdapter;

/**
 * 充值方式选择面板。
 * 
 */
public final class ChargeMethodPanel extends BaseDialogView implements
		AdapterView.OnItemClickListener {

	/** 单例模式实例。 */
	private static ChargeMethodPanel instance = null;

	/** 充值方式选择列表控件。 */
	private ListView methodList;

	/** 充值方式提示文本。 */
	private TextView hintText;

	/** 可选充值方式。 */
	private Channel[] methods;

	/** 私有构造方法。 */
	private ChargeMethodPanel() {
	}

	/**
	 * 获取单例模式实例。
	 * 
	 * @return 单例模式实例。
	 */
	public static synchronized ChargeMethodPanel getInstance() {
		// Lazily creates the single shared panel; the method is synchronized so two concurrent
		// first calls cannot each create one.
		if (null == instance) {
			instance = new ChargeMethodPanel();
		}

		return instance;
	}

	@Override
	public void show2() {
		super.show2();

		// While a charge is in progress, the hint names the current method and words its message
		// by whether that method is marked failed; otherwise the hint is hidden.
		if (((ChargeActivity) activity).isProcessing()) {
			String methodName = ChannelFactory.getChannel(
					((ChargeActivity) activity).chargeType).getTitle();
			if (SdkUtils.isMethodFailed(activity,
					((ChargeActivity) activity).chargeType)) {
				hintText.setText(String.format("提示：您的%s方式失败了，请更换充值方式。",
						methodName));
			} else {
				hintText.setText(String.format("提示：您的%s方式不可用了，请更换充值方式。",
						methodName));
			}
			hintText.setVisibility(TextView.VISIBLE);
		} else {
			hintText.setVisibility(TextView.GONE);
		}
	}

	@Override
	protected View buildView2() {
		View titleBar = SdkHelper.createTitleBar(activity, "选择充值方式");
		// Id 1 lets the hint be placed BELOW the title bar inside the RelativeLayout header.
		titleBar.setId(1);

		// 创建提示文本。
		hintText = new TextView(activity);
		hintText.setId(2);
		hintText.setPadding(10, 10, 10, 10);
		hintText.setTextColor(0xff323232);
		hintText.setBackgroundColor(0xff94c8e4);
		hintText.setTextSize(12f);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, 1);
		hintText.setLayoutParams(layoutParams);

		RelativeLayout headerView = new RelativeLayout(activity);
		headerView.setLayoutParams(new ListView.LayoutParams(
				ListView.LayoutParams.MATCH_PARENT,
				ListView.LayoutParams.MATCH_PARENT));
		headerView.addView(titleBar);
		headerView.addView(hintText);

		// 创建列表并添加充值方式数据。
		methodList = new ListView(activity);
		// The header takes position 0 and the footer takes the position after the last method,
		// which onItemClick relies on.
		methodList.addHeaderView(headerView, null, true);
		methodList.addFooterView(SdkHelper.createServiceContactView(activity),
				null, true);
		methodList.setBackgroundColor(Color.WHITE);
		methodList.setCacheColorHint(Color.WHITE);
		methodList.setOnItemClickListener(this);
		// methods is the same array given to the adapter, so positions 1 to methods.length map to
		// methods[position - 1].
		methods = SdkUtils.getChannels(activity, false);
		OptionAdapter methodListAdapter = new OptionAdapter(activity, methods);
		methodList.setAdapter(methodListAdapter);

		return methodList;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// With 3 methods, positions 1 to 3 pick methods[0] to methods[2], while 0 (the header) and
		// 4 (the footer) are ignored.
		if (0 == position || position > methods.length) {
			// 点击列表标题不做响应。
			return;
		}

		// 设置选择的充值方式，进入相应的充值流程。
		if (((ChargeActivity) activity).chargeType == null
				|| ((ChargeActivity) activity).backStack.empty()
				|| (!((ChargeActivity) activity).backStack.empty() && !((String) ((ChargeActivity) activity).backStack
						.peek()).equals("null"))) {
			((ChargeActivity) activity).backStack.push("null");
		}

		((ChargeActivity) activity).chargeType = methods[(position - 1)]
				.getKey();
		// A "null" marker now sits on top of backStack: it was pushed unless chargeType was
		// already set and the top already held that marker, so picking again never stacks two in a
		// row.
		hintText.setVisibility(TextView.GONE);
		((ChargeActivity) activity)
				.startChargeFlow(((ChargeActivity) activity).chargeType);
	}

}

/*
 * Payment-history screen with three tabs and a paged order list. A tab click calls loadOrders for
 * page 1, which shows a loading dialog and starts an order query. Its PayHistoryCallback fills
 * orders and posts to messageHandler, and PayHistoryHandler then slices orders into visibleOrders
 * for PayHistoryAdapter. The more footer only increments pageNo and posts another show-page
 * message, so later pages read orders already fetched instead of querying again.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryView extends LinearLayout {
	Context context;
	
	Button successButton;
	Button failButton;
	Button processButton;
	
	LinearLayout moreView;
	ListView recordList;
	PayHistoryAdapter adapter;
	
	/**
	 * All orders fetched so far; null until the first query reply arrives.
	 */
	List orders;
	/**
	 * Prefix of orders shown in the list, grown in PAGE_SIZE steps by the handler.
	 */
	List visibleOrders;
	
	private LoadingDialog loadingDialog;
	
	String queryText;
	/**
	 * Page currently shown; loadOrders resets it and the more footer increments it.
	 */
	int pageNo;
	
	String logTag = "PayHistoryView";
	
	Handler messageHandler = new PayHistoryHandler(this);
	
	static final int PAGE_SIZE = 25;
	
	static final int MSG_UPDATE_AMOUNT = -1;
	static final int MSG_SHOW_PAGE = -2;
	
	public PayHistoryView(Context ctx) {
		super(ctx);
		context = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.uc_usermgr_payhistory, this, true);
		
		initViews();
		
		// visibleOrders must exist before the adapter is attached, because getCount reads its
		// size.
		this.visibleOrders = new ArrayList();
		this.adapter = new PayHistoryAdapter(this, this.context);
	
		recordList = (ListView) findViewById(R.id.listviewrecord);
		
		moreView = (LinearLayout) inflater.inflate(R.layout.uc_usermgr_payhistory_more, null);
		moreView.setOnClickListener(new MoreClickListener(this));
		recordList.addFooterView(moreView);
		recordList.setAdapter(adapter);
	}
	
	public PayHistoryView(Context ctx, AttributeSet attrs) {
		this(ctx);
	}

	final void loadOrders(String query, int pageNo) {
		this.showLoading();
		this.pageNo = pageNo;
		this.queryText = query;
		// The request passes the page number and 100 as its last arguments, while the handler
		// shows orders 25 per page.
		SdkApi.queryOrder(this.context, 
				new PayHistoryCallback(this, pageNo),
				query, pageNo, 100);
	}

	private void initViews() {
		successButton = (Button) findViewById(R.id.buttonQuerySuccess);
		failButton = (Button) findViewById(R.id.buttonQueryFail);
		processButton = (Button) findViewById(R.id.buttonQueryProcess);

		// All tabs start grey; none turns green until a tab is clicked, for example through
		// selectSuccessTab.
		resetTabColors();
		
		successButton.setOnClickListener(new SuccessTabClickListener(this));
		failButton.setOnClickListener(new FailTabClickListener(this));
		processButton.setOnClickListener(new ProcessTabClickListener(this));

		this.showAccountInfo();
	}
	
	private void showAccountInfo() {
		TextView accountInfo = (TextView) findViewById(R.id.accountname);
		// Shows the timestamp alone when there is no display name; otherwise it shows the name
		// followed by the timestamp in parentheses.
		if (GameConfig.getInstance().getDisplayName() == null || GameConfig.getInstance().getDisplayName().length() == 0) {
			accountInfo.setText(String.valueOf(GameConfig.getInstance().getTimestamp()));
		} else {
			accountInfo.setText(GameConfig.getInstance().getDisplayName() + "(" + String.valueOf(GameConfig.getInstance().getTimestamp()) + ")");
		}
		TextView gameInfo = (TextView) findViewById(R.id.gamename);
		gameInfo.setText(GameConfig.getInstance().getAppKey());
	}
	
	final void resetTabColors() {
		successButton.setBackgroundResource(R.drawable.uc_usrmgr_button_grey);
		failButton.setBackgroundResource(R.drawable.uc_usrmgr_button_grey);
		processButton.setBackgroundResource(R.drawable.uc_usrmgr_button_grey);
	}
	
	private void showLoading() {
		// Each call creates a new dialog, so hideLoading dismisses only the latest one.
		loadingDialog = new LoadingDialog(getContext(), "");
		loadingDialog.show();
	}
	
	final void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * A programmatic click on the success tab starts the first query.
	 */
	public void selectSuccessTab() {
		this.successButton.performClick();
	}
}

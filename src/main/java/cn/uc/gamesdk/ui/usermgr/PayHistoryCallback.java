/*
 * Parses a page of the order-query reply and feeds it to PayHistoryView through its message
 * handler. On code -1 checkStatus posts the month total, appends the parsed orders to owner.orders
 * and posts a show-page message for this page. Whatever the code, it hides the loading dialog.
 * onError toasts the message and hides the more footer; onSuccess does nothing.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.model.PayOrder;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

class PayHistoryCallback implements ResultCallback {
	final PayHistoryView owner;
	final int pageType;
	PayHistoryCallback(PayHistoryView view, int type) {
		owner = view;
		pageType = type;
	}
	public NetworkResult checkStatus(int statusCode, String body) {
		boolean success = false;
		ServerResponse response = new ServerResponse(body);
		ServerState state = response.getState();
		NetworkStatus status = new NetworkStatus(state.getCode(), state.getMessage(), owner.context);
		// Code -1 is the only case marked successful; any other code leaves success false.
		if (status.getCode() == -1) {
			success = true;
			JSONObject data = (JSONObject) response.getData();
			try {
				if (data.has("monthTotal")) {
					double total = data.getDouble("monthTotal");
					Message m = new Message();
					m.what = PayHistoryView.MSG_UPDATE_AMOUNT;
					m.obj = total;
					owner.messageHandler.sendMessage(m);
				}
				if (data.has("orders")) {
					JSONArray array = data.getJSONArray("orders");
					// Page 1 starts fresh lists, so later pages append to the orders fetched
					// before them.
					if (pageType == 1) {
						owner.visibleOrders = new ArrayList<PayOrder>();
						owner.orders = new ArrayList<PayOrder>();
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						PayOrder order = new PayOrder(item);
						owner.orders.add(order);
					}
					Message m = new Message();
					m.what = PayHistoryView.MSG_SHOW_PAGE;
					// arg1 is the page number, so the handler shows the first pageType*25 orders;
					// for page 1 that is at most 25.
					m.arg1 = pageType;
					owner.messageHandler.sendMessage(m);
					// Only an empty first page gets the no-records toast.
					if (pageType == 1 && owner.orders.size() == 0)  {
						Toast.makeText(owner.context, "没有查到对应的记录", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The parse failure is logged with the raw data text, and the log is skipped when
				// that text is empty.
				String content = data.toString();
				if (content.length() > 0) {
					GameLog.error(owner.logTag, content, owner.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.PARSE_ERROR_MSG);
				}
			}
		}
		status.setSuccess(success);
		owner.hideLoading();
		return status;
	}

	public void onError(int statusCode, NetworkResult result) {
		Toast.makeText(owner.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
		owner.moreView.setVisibility(View.GONE);
	}

	public void onSuccess(int statusCode, NetworkResult result) {
	}

	public Object onPreHandle(int statusCode, HttpResponse response) {
		return null;
	}
}

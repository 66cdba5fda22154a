/*
 * Shows a page where the user writes a short request text and sends a friend request for a uin.
 * openAddFriend stores the uin in a message bundle under key 104 and opens page 201. onShow later
 * reads that bundle back through loadRequest and records the page index when this page is the
 * tail. The title bar's submit button sends the input text and the uin through AccountManager, and
 * the callback shows a toast for each known result code. On result 1 it also returns to the
 * recorded page and opens page 202 with the uin under key 105.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AddFriendContent  extends NdFrameInnerContent{
	
	/**
	 * Set by onShow only when this page is the tail; a successful request returns to it with
	 * PageRouter.backTo.
	 */
	int pageIndex = 0;
	
	public AddFriendContent(Context context) {
		super(context);
	}
	
	public static void openAddFriend(String uin){
		// Key 104 must match the one loadRequest reads, or request never gets a uin and submit
		// does nothing.
		MessageBundle msg = new MessageBundle(104);
		msg.put("uin", uin);
		
		PageRouter.openPage(201, msg);
	}
	
	EditText input;
	MessageBundle request;
	
	private void loadRequest(){
		request = PageRouter.getMessage(104);	
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.addFriend, null);
	}
	
	@Override
	protected void initTitleBar() {
		super.showTitleBar = true;
		super.showBackButton = true;
		super.title = getContext().getString(StringRes.addFriendTitle);
		super.showActionButton = true;
		super.actionButtonText = getContext().getString(StringRes.submit);
		super.actionButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until onShow has loaded the bundle and it holds a uin.
				if(request!=null){
					if(request.get("uin")!=null){
						showLoading(true);
						final String uin = (String)request.get("uin");
						NdCallbackListener listener = new NdCallbackListener(){
							@Override
							public void callback(int code, Object obj) {
								handleResult(code, (NdRequestAddFriendResult) obj);
							}
							
							private void handleResult(int code, NdRequestAddFriendResult result){
								showLoading(false);
								// A nonzero code skips the switch, and result codes other than 1,
								// 2 and 3 show no result toast.
								if(code == 0){
									switch (result.getResultCode()) {
										case 1:
										{
											ToastUtil.show(getContext(), StringRes.addFriendSuccess);
											PageRouter.backTo(pageIndex);
											
											MessageBundle msg = new MessageBundle(105);
											msg.put("uin", uin);
											
											PageRouter.openPage(202, false, msg);									
											
										}
											break;
										case 2:
											ToastUtil.show(getContext(), StringRes.addFriendExists);
											break;
										case 3:
											ToastUtil.show(getContext(), StringRes.addFriendRefused);
											break;
									}
								}
								ToastUtil.showError(this, getContext(), code);
							}
						};
						// The listener is registered with the frame before the request is sent.
						addCallback(listener);
						
						String msg = input.getText().toString();
						AccountManager.getInstance().requestAddFriend(uin, msg, getContext(), listener);
					}
				}
			}
		};
		super.actionEnabled = true;
		super.showSoftInput = false;
	}
	@Override
	protected void initContentView(View view) {
		input = (EditText) findViewById(IdRes.inputText);		
		input.setHint(StringRes.addFriendHint);
		//限制最大输入长度
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		// The box shows at least four lines, while the filter above caps the text at 20
		// characters.
		input.setMinLines(4);
		// Prefills a default request text, so submitting without typing still sends a message.
		input.setText(DateUtils.getDefaultRequestText(getContext()));
		
	}
	
	@Override
	protected void onShow(boolean isTail,int index) {
		if(isTail){
			pageIndex = index;
		}
		// Runs on every show, so a bundle posted since the last show is picked up.
		loadRequest();
	}

}

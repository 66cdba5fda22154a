/*
 * A page for composing a short text message to one user. openComposer stores the target uin in a
 * bundle and opens the page, and onShow sets the hint, caps input at 140 characters and reads that
 * bundle into params. The right title-bar button validates the text, registers a callback under id
 * 101, shows a loading indicator and sends the message. When the callback fires, it removes itself
 * and hides the loading indicator; on result 0 it toasts and goes back, and otherwise it shows the
 * error.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageInputContent extends NdFrameInnerContent {

    public MessageInputContent(Context context) {
        super(context);
    }

    public static void openComposer(String uin) {
        final MessageBundle params = new MessageBundle(106);
        params.put("uin", uin);
        PageRouter.openPage(302, params);
    }

    EditText input;

    MessageBundle params;
    NdCallbackListener callback;
    
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.messageInput, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.messageTitle);

        showRightButton = true;
        rightButtonText = getContext().getString(StringRes.sendButton);
        rightButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A callback still registered under 101 means a send is in flight, so further taps
                // do nothing until the callback removes it.
                if (getCallback(101) != null)
                    return;
                String text = input.getText().toString();
                if (DateUtils.isValidMessage(getContext(), text)) {
                    callback = new NdCallbackListener() {
                        @Override
                        public void callback(int result, Object object) {
                            removeCallback(101);
                            showLoading(false);
                            if (result == 0) {
                                ToastUtil.show(getContext(), StringRes.messageSent);
                                PageRouter.goBack((MessageBundle) null);
                            } else {
                                ToastUtil.showError(this, getContext(), result);
                            }

                        }
                    };
                    // The callback is registered before the send starts, so the guard above
                    // already sees it for any tap that arrives before the response.
                    addCallback(101, callback, true);
                    showLoading(true);
                    NdMsgContent msgContent = new NdMsgContent();
                    msgContent.setContent(text);
                    // params is filled in onShow; the uin read here is the one openComposer
                    // stored.
                    AccountManager.getInstance().sendMessage(
                            (String) params.get("uin"), msgContent, getContext(), callback);
                }
            }
        };

        showTitleBar = true;
        cancelable = true;
    }

    @Override
    protected void initContentView(View content) {
        input = (EditText) findViewById(IdRes.messageText);
    }

    @Override
    protected void onShow(boolean authed, int permFlags) {
        input.setHint(StringRes.messageHint);
        // LengthFilter(140) cuts off typed or pasted text beyond 140 characters before it reaches
        // the validation above.
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
        loadParams();
    }

    private void loadParams() {
        params = PageRouter.getMessage(106);
    }

}

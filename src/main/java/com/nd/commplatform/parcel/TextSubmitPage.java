/*
 * Form with a title field and a content field, submitted from the title bar's right button. The
 * submit button stops with a toast when either field is empty or whitespace-only; otherwise it
 * calls AccountManager.submitText with both texts. openTextPage opens page 115 without a bundle.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class TextSubmitPage extends NdFrameInnerContent {

    EditText firstInput;
    EditText secondInput;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.text_submit_page, null);
    }

    public static void openTextPage() {
        PageRouter.openPage(115, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.text_submit_title);
        rightButtonEnabled = true;
        rightButtonText = getContext().getString(StringRes.submit);
        // The listener reads the two fields at click time; initContentView must have set them
        // before the first click.
        rightButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = firstInput.getText().toString();
                String content = secondInput.getText().toString();
                // "".trim() is just "", so the test rejects text that trims to nothing. For
                // example, "   " fails while " a " passes.
                if (title == null || "".trim().equals(title.trim())) {
                    ToastUtil.show(getContext(), StringRes.title_empty);
                    return;
                }
                if (content == null || "".trim().equals(content.trim())) {
                    ToastUtil.show(getContext(), StringRes.content_empty);
                    return;
                }
                NdCallbackListener callback = new NdCallbackListener() {
                    @Override
                    public void callback(int what, Object obj) {
                        // Only failures produce feedback; a success leaves the page and its field
                        // contents unchanged.
                        if (what != 0) {
                            ToastUtil.showError(this, getContext(), what);
                        }
                    }
                };
                addCallback(callback);
                AccountManager.getInstance().submitText(1, title, content, false, getContext(),
                        callback);
            }
        };
        showBottomBar = true;
        homeButtonVisible = true;
    }

    @Override
    protected void initContentView(View view) {
        firstInput = (EditText) findViewById(IdRes.title_edit);
        secondInput = (EditText) findViewById(IdRes.content_edit);
    }

    /**
     * Nothing is restored or cleared on show, so the fields keep whatever text they had.
     */
    @Override
    protected void onShow(boolean autoFill, int act) {
    }

    public TextSubmitPage(Context context) {
        super(context);
    }

}

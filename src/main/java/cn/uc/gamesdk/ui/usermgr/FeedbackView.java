/*
 * A feedback form with a content field, a number field, a contact line filled from the game's
 * extra info, and a submit button. On submit, both fields are validated in order and a toast
 * reports the first failure. When both pass, a LoadingDialog appears and the text goes through
 * SdkApi.submitFeedback, whose callback hides the dialog. On success the callback shows a
 * ConfirmDialog that finishes the hosting Activity; on error it toasts the message. showProgress
 * and hideProgress share the progressDialog field.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.InputValidator;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

public class FeedbackView extends LinearLayout {

    /**
     * Used for toasts, dialogs and the finish() cast, so it must be an Activity whenever a submit
     * succeeds.
     */
    Context context;
    private LoadingDialog progressDialog;

    /**
     * The attributes are ignored; XML inflation goes through the same setup as the one-argument
     * constructor.
     */
    public FeedbackView(Context context, AttributeSet attrs) {
        this(context);
    }

    /**
     * Prefills both fields only after the delegated constructor has inflated the layout, because
     * setInputText needs the EditTexts to exist.
     */
    public FeedbackView(Context context, String feedbackContent, String feedbackNumber) {
        this(context);
        setInputText(R.id.feedbackcontent, feedbackContent);
        setInputText(R.id.feedbacknumber, feedbackNumber);
    }

    public FeedbackView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.uc_usermgr_feedback,
                this, true);
        initViews();
    }

    /**
     * Returns "" when no EditText has that id, so validation then runs on an empty string.
     */
    final String getInputText(int id) {
        EditText edtEmail = (EditText) findViewById(id);
        if (edtEmail != null) {
            return edtEmail.getText().toString();
        }
        return "";
    }

    /**
     * showCpInfo and bindSubmitButton look up inflated views, so this must run after inflate in
     * the constructor.
     */
    private void initViews() {
        showCpInfo();
        bindSubmitButton();
    }

    private void setInputText(int id, String text) {
        EditText edit = (EditText) findViewById(id);
        if (edit != null) {
            edit.setText(text);
        }
    }

    private void bindSubmitButton() {
        Button button = (Button) findViewById(R.id.buttonFeedback);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String feedbackContent = getInputText(R.id.feedbackcontent);
                final String feedbackNumber = getInputText(R.id.feedbacknumber);

                // Both validations run before either result is checked. Content errors win over
                // number errors, so each tap shows at most one toast.
                NetworkStatus status = InputValidator.validateText(feedbackContent);
                NetworkStatus status1 = InputValidator.validateNumber(feedbackNumber);
                if (!status.isSuccess()) {
                    Toast.makeText(context, status.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (!status1.isSuccess()) {
                    Toast.makeText(context, status1.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    showProgress();
                    SdkApi.submitFeedback(context, new ResultCallback() {
                        @Override
                        public Object onPreHandle(int forWhat, HttpResponse response) {
                            return null;
                        }

                        @Override
                        public NetworkResult checkStatus(int forWhat, String resp) {
                            // Turns the server reply into a status and hides the progress dialog.
                            // onSuccess and onError call hideProgress again, so it must tolerate
                            // repeated calls on the same dialog.
                            NetworkStatus status2 = InputValidator.parseResponse(resp, context);
                            hideProgress();
                            return status2;
                        }

                        @Override
                        public void onSuccess(int forWhat, NetworkResult result) {
                            hideProgress();
                            // The only button of this dialog also finishes the hosting Activity
                            // through a cast of context, which closes the form after a successful
                            // submit.
                            final ConfirmDialog dialog = new ConfirmDialog(context, "提交成功", "提交成功！感谢您对Acme的支持");
                            dialog.setButton1("返回", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ((Activity) context).finish();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onError(int forWhat, NetworkResult result) {
                            hideProgress();
                            // Uses the view's own context, which is the same constructor argument
                            // stored in the context field.
                            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }, feedbackContent, feedbackNumber);
                }
            }
        });
    }

    private void showCpInfo() {
        TextView textViewCpInfo = (TextView) findViewById(R.id.cpinfo);
        ExInfo exInfo = GameConfig.getInstance().getExInfo();
        // With no extra info configured, the contact line keeps the text from the layout.
        if (exInfo != null) {
            textViewCpInfo.setText(exInfo.getCpServiceContact());
        }
    }

    final void showProgress() {
        // Each call creates a new dialog and replaces the reference, so hideProgress dismisses
        // only the most recent one.
        progressDialog = new LoadingDialog(getContext(), "提交中....");
        progressDialog.show();
    }

    final void hideProgress() {
        // Does nothing if no submit has created a dialog yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

/*
 * Submit handler of the access-code dialog: it reads the entered code, checks it locally and, when
 * the check passes, shows dialog 15 and sends the code for server verification.
 * AlphaCodeVerifyCallback receives this listener so it can reach the activity when the reply
 * arrives.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.LoginResultHandler;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.ui.alphacode.AlphaCodeDialog;

class AlphaCodeSubmitClickListener implements View.OnClickListener {
  final LoginActivity activity;
  final AlphaCodeDialog dialog;

  AlphaCodeSubmitClickListener(final LoginActivity loginactivity, final AlphaCodeDialog alphacodedialog) {
    activity = loginactivity;
    dialog = alphacodedialog;
  }

  @Override
  public void onClick(final View v) {
    final String code = ((EditText)dialog.findViewById(R.id.alphacodetext)).getText().toString();
    final NetworkStatus status = LoginResultHandler.validateSixCharCode(code, activity.getApplicationContext());
    // A failed local check only shows its message; the dialog stays open and no request is sent.
    if (!status.isSuccess()) {
      Toast.makeText(activity.getApplicationContext(), status.getMessage(), 0).show();
      return;
    } 
    activity.showDialog(15);
    SdkApi.verifyAlpha(activity.getApplicationContext(), new AlphaCodeVerifyCallback(this), code);
  }
}

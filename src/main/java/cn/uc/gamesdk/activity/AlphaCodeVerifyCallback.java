/*
 * Handles the server reply to an access-code check started by AlphaCodeSubmitClickListener,
 * reaching the activity through that listener. A successful check completes the login: it may
 * remember the account for auto-login, greets the user, closes the activity and reports code 0 to
 * the registered login callback.
 */
package cn.uc.gamesdk.activity;

import android.widget.Toast;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.handler.LoginResultHandler;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.ui.dialog.DialogUtil;

import org.apache.http.HttpResponse;

class AlphaCodeVerifyCallback implements ResultCallback {
  final AlphaCodeSubmitClickListener parentListener;

  AlphaCodeVerifyCallback(final AlphaCodeSubmitClickListener loginactivity4) {
    parentListener = loginactivity4;
  }

  @Override
  public NetworkResult checkStatus(final int arg0, final String arg1) {
    final NetworkStatus status = LoginResultHandler.parseCodeResponse(arg1, parentListener.activity.getApplicationContext());
    // Closes dialog 15, which was opened before the request was sent, once the response body has
    // been parsed.
    parentListener.activity.dismissDialog(15);
    return status;
  }

  @Override
  public void onError(final int arg0, final NetworkResult arg1) {
    // The failure message comes from the NetworkResult passed in.
    Toast.makeText(parentListener.activity.getApplicationContext(), arg1.getMessage(), 0).show();
  }

  @Override
  public Object onPreHandle(final int arg0, final HttpResponse arg1) {
    return null;
  }

  @Override
  public void onSuccess(final int arg0, final NetworkResult arg1) {
    // The account is marked for auto-login only when the box is checked, and this runs before
    // finish closes the activity.
    if (parentListener.activity.autoLoginCheckBox.isChecked())
      parentListener.activity.accountStore.select(parentListener.activity.userName, true); 
    DialogUtil.showWelcomeToast((new StringBuilder(String.valueOf(parentListener.activity.userName))).append(",欢迎回来!").toString(), parentListener.activity.getApplicationContext());
    parentListener.activity.finish();
    if (CallbackRegistry.getLoginCallback() != null)
      CallbackRegistry.getLoginCallback().callback(0, "登录成功"); 
  }
}

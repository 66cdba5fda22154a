/*
 * Handles the login button and is also the network callback for the login request it starts.
 * onClick copies both fields into the activity, validates them by account type, shows dialog 0 and
 * starts the login. The replies go back to the activity's task handlers with this callback passed
 * along.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ClickResultCallback;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.util.GameLog;

import org.apache.http.HttpResponse;

class LoginClickCallback implements ClickResultCallback {
  final LoginActivity activity;

  LoginClickCallback(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public NetworkResult checkStatus(final int requestId, final String data) {
    return activity.taskHandlerCheckStatus(requestId, data, this);
  }

  @Override
  public void onClick(final View v) {
    activity.closeListView();
    final TextView userNameTextView = (TextView)activity.findViewById(R.id.userLoginText);
    activity.userName = userNameTextView.getText().toString();
    final TextView passwordTextView = (TextView)activity.findViewById(R.id.userPwdText);
    activity.password = passwordTextView.getText().toString();
    // Type 0 needs a user name made of digits and a password of 6 to 20 characters, so 5
    // characters fail and 20 pass; other types only need both fields to be non-empty.
    if (activity.loginSelectedUserAccountType() == 0) {
      // 普通账号登陆方式
      if (!activity.checkRe(activity.userName, "[0-9]+")) {
        Toast.makeText(activity.getApplicationContext(), "请输入正确的uid/手机号", 0).show();
        // Each rejection shows a toast, makes the root layout visible again (0 is View.VISIBLE)
        // and returns before any dialog or request.
        activity.rootLayout.setVisibility(0);
        return;
      } 
      if (activity.password.length() < 6 || activity.password.length() > 20) {
        Toast.makeText(activity.getApplicationContext(), "请输入正确的密码", 0).show();
        activity.rootLayout.setVisibility(0);
        return;
      } 
      activity.showDialog(0);
      activity.loginEvent(this);
      return;
    } 
    // 游戏账号登陆方式
    if (activity.userName.length() == 0) {
      Toast.makeText(activity.getApplicationContext(), "请输入正确的帐号", 0).show();
      activity.rootLayout.setVisibility(0);
      return;
    } 
    if (activity.password.length() == 0) {
      Toast.makeText(activity.getApplicationContext(), "请输入正确的密码", 0).show();
      activity.rootLayout.setVisibility(0);
      return;
    } 
    activity.showDialog(0);
    GameLog.debug("LoginActivity", (new StringBuilder()).append("start gameuserlogin with user:").append(activity.userName).toString());
    activity.loginGameAccountEvent(this);
  }

  @Override
  public Object onPreHandle(final int requestId, final HttpResponse response) {
    return null;
  }

  @Override
  public void onSuccess(final int requestId, final NetworkResult statuss) {
    // The activity decides what success means for each request id, so this callback only forwards
    // it.
    activity.taskHandlerOnSuccess(requestId, statuss, this);
  }

  @Override
  public void onError(final int requestId, final NetworkResult requestStatus) {
    activity.taskHandlerOnError(requestId, requestStatus, this);
  }
}

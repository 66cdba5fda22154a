package cn.uc.gamesdk.activity;

import android.view.View;

class LoginActivity$3 implements View.OnClickListener {
  final LoginActivity activity;

  LoginActivity$3(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.dismissDialog(4);
  }
}

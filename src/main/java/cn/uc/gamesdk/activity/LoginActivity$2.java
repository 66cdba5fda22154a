package cn.uc.gamesdk.activity;

import android.view.View;

class LoginActivity$2 implements View.OnClickListener {
  final LoginActivity activity;

  LoginActivity$2(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.openUrl("http://www.nova-browser.example");
  }
}

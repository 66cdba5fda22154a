package cn.uc.gamesdk.activity;

import android.view.View;

class LoginActivity$8 implements View.OnClickListener {
  final LoginActivity activity;

  LoginActivity$8(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.closeListView();
  }
}

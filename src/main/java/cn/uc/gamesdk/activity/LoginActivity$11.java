package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

class LoginActivity$11 implements View.OnClickListener {
  final LoginActivity activity;

  LoginActivity$11(final LoginActivity loginactivity1) {
    activity = loginactivity1;
  }

  @Override
  public void onClick(final View v) {
    activity.closeListView();
    final android.content.Intent intent = new Intent(activity, RegisterActivity.class);
    activity.startActivityForResult(intent, 1);
  }
}

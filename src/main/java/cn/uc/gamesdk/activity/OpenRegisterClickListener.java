/*
 * Collapses the saved-account list, then starts RegisterActivity for a result under request code
 * 1.
 */
package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener {
  final LoginActivity activity;

  OpenRegisterClickListener(final LoginActivity loginactivity1) {
    activity = loginactivity1;
  }

  @Override
  public void onClick(final View v) {
    activity.closeListView();
    final android.content.Intent intent = new Intent(activity, RegisterActivity.class);
    activity.startActivityForResult(intent, 1);
  }
}

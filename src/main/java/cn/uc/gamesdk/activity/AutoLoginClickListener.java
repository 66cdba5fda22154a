/*
 * Collapses the saved-account drop-down through the activity whenever the auto-login control is
 * clicked.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

class AutoLoginClickListener implements View.OnClickListener {
  final LoginActivity activity;

  AutoLoginClickListener(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.closeListView();
  }
}

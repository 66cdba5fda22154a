/*
 * Opens a fixed browser download page through the activity when its button is clicked; it keeps no
 * state beyond the activity reference.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

class DownloadBrowserClickListener implements View.OnClickListener {
  final LoginActivity activity;

  DownloadBrowserClickListener(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.openUrl("http://www.nova-browser.example");
  }
}

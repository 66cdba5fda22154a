/*
 * Dismisses dialog 4, which ForgotPasswordClickListener shows when the browser cannot open its
 * page.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

class SkipBrowserDownloadClickListener implements View.OnClickListener {
  final LoginActivity activity;

  SkipBrowserDownloadClickListener(final LoginActivity loginactivity) {
    activity = loginactivity;
  }

  @Override
  public void onClick(final View v) {
    activity.dismissDialog(4);
  }
}

/*
 * Positive-button handler for titled alert dialogs: it removes the managed dialog by id from an
 * Activity, then calls onPositive with that id.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog的点击事件.
 */
final class ClickCallbackListener implements DialogInterface.OnClickListener {
  final Context context;
  final DialogCallback callback;
  final int dialogId;

  ClickCallbackListener(Context context, int dialogId, DialogCallback callback) {
    this.context = context;
    this.dialogId = dialogId;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }

    // The callback is optional, and a null one skips the notice; the button index which is not
    // used.
    if (this.callback != null) this.callback.onPositive(this.dialogId);
  }
}

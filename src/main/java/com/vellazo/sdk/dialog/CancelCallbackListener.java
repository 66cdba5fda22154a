/*
 * Cancel handler for titled alert dialogs: it removes the managed dialog by id from its Activity,
 * then reports the cancel through onPositive, the same as the positive button.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog取消事件类
 */
final class CancelCallbackListener implements DialogInterface.OnCancelListener {
  final Context context;
  final DialogCallback callback;
  final int dialogId;

  CancelCallbackListener(Context context, int dialogId, DialogCallback callback) {
    this.context = context;
    this.dialogId = dialogId;
    this.callback = callback;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // removeDialog exists only on Activity; other contexts skip the removal but still reach the
    // callback.
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }

    if (this.callback != null) this.callback.onPositive(this.dialogId);
  }
}

/*
 * Cancel handler for confirm dialogs: it only removes the managed dialog when the context is an
 * Activity, and holds no callback, so backing out notifies no one.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框取消事件监听
 */
final class ConfirmCancelListener implements DialogInterface.OnCancelListener {
  final Context context;
  final int dialogId;

  ConfirmCancelListener(Context context, int dialogId) {
    this.context = context;
    this.dialogId = dialogId;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }
  }
}

/*
 * Cancel handler for progress dialogs: it removes the managed dialog by id from an Activity
 * context and notifies no one, since it holds no callback.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度条取消事件类
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
  final Context context;
  final int dialogId;

  ProgressCancelListener(Context context, int dialogId) {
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

/*
 * Cancel handler for HTML dialogs: it removes the managed dialog by id when the context is an
 * Activity.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带html内容的Dialog的取消事件类
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
  final Context context;
  final DialogCallback callback;
  final int dialogId;

  DialogCancelListener(Context context, int dialogId) {
    this.context = context;
    this.dialogId = dialogId;
    this.callback = null;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // Contexts other than Activity skip the removal, since only Activity offers removeDialog.
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }

    if (this.callback != null) this.callback.onPositive(this.dialogId);
  }
}

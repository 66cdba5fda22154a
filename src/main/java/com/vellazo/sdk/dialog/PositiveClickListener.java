/*
 * Positive-button handler for confirm dialogs: it removes the managed dialog by id when the
 * context is an Activity, then calls onPositive with that id for any context.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框的点击事件.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
  final Context context;
  final DialogCallback callback;
  final int dialogId;

  PositiveClickListener(Context context, int dialogId, DialogCallback callback) {
    this.context = context;
    this.dialogId = dialogId;
    this.callback = callback;
  }
/**
 * 点击Dialog的按钮的时候的回调.携带有dialog的Id.
 */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }

    // Runs outside the Activity check; a null callback is skipped and the button index which is
    // not used.
    if (this.callback != null) this.callback.onPositive(this.dialogId);
  }
}

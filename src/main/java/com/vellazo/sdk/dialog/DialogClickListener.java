/*
 * Button handler for HTML dialogs: it removes the managed dialog by id when the context is an
 * Activity.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带html内容的Dialog的点击事件监听类.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
  final Context context;
  final DialogCallback callback;
  final int dialogId;

  DialogClickListener(Context context, int dialogId) {
    this.context = context;
    this.dialogId = dialogId;
    this.callback = null;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Contexts other than Activity skip the removal; the button index which is not used.
    if (this.context instanceof Activity) {
      ((Activity) this.context).removeDialog(this.dialogId);
    }

    if (this.callback != null) this.callback.onPositive(this.dialogId);
  }
}

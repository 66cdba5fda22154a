/*
 * Receives the dialog id when a dialog's positive or negative path fires.
 */
package com.vellazo.sdk.dialog;

public interface DialogCallback {

  void onPositive(int dialogId);

  void onNegative(int dialogId);

}

/*
 * Builds the SDK's dialogs from a context and a dialog id: plain and titled alerts, yes/no
 * confirms, a non-cancelable progress dialog and a scrollable HTML dialog. Each dialog gets
 * listener objects that carry the same context and id. When a button or cancel fires, the listener
 * removes the managed dialog from an Activity and, where a DialogCallback was given, reports the
 * id back.
 */
package com.vellazo.sdk.dialog;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DialogFactory {

  /**
   * 创建普通的消息Dialog.
   * 
   * @param dialogId,构建dialog需要的id
   * @return 创建Dialog()
   */
  public static Dialog createMessageDialog(Context context, int dialogId, CharSequence message,
      DialogCallback callback) {
    // Passes a null title, which the titled builder turns into an empty title.
    return createTitledAlertDialog(context, dialogId, null, message, callback);
  }

  /**
   * 创建有标题显示的Dialog.
   * 
   * @return 创建的Dialog
   */
  public static Dialog createTitledAlertDialog(Context context, int dialogId, CharSequence title,
      CharSequence message, DialogCallback callback) {
    Builder builder = new AlertDialog.Builder(context);

    // The dialog is cancelable, so back press reaches CancelCallbackListener, which also calls
    // onPositive; the caller sees button and cancel the same way.
    builder.setCancelable(true);
    // 有标题显示.
    builder.setTitle(TextUtils.isEmpty(title) ? "" : title);
    builder.setMessage(message);
    builder.setPositiveButton("", new ClickCallbackListener(context, dialogId, callback));

    builder = builder.setOnCancelListener(new CancelCallbackListener(context, dialogId, callback));

    return builder.create();
  }

  /**
   * 创建确认的Dialog,用来选择是否确认.
   * 
   * @return 创建的Dialog
   */
  public static Dialog createConfirmDialog(Context context, int dialogId, CharSequence message,
      CharSequence positiveLabel, CharSequence negativeLabel, DialogCallback callback) {
    Builder builder = new AlertDialog.Builder(context);

    builder.setTitle("");
    builder.setMessage(message);
    // Both button listeners share the id and callback, but the negative one only notifies when the
    // context is an Activity.
    builder.setPositiveButton(positiveLabel, new PositiveClickListener(context, dialogId, callback));
    builder.setNegativeButton(negativeLabel, new NegativeClickListener(context, dialogId, callback));

    // Cancel here only removes the dialog; the callback gets neither onPositive nor onNegative.
    builder = builder.setOnCancelListener(new ConfirmCancelListener(context, dialogId));

    return builder.create();
  }

  /**
   * 创建等待的Dialog
   * 
   * @return 创建的Dialog
   */
  public static Dialog createProgressDialog(Context context, int dialogId, String message) {
    ProgressDialog dialog = new ProgressDialog(context);

    // A null message throws RuntimeException; an empty string is accepted.
    if (message == null) {
      throw new RuntimeException("Must provide a hint string for input dialog");
    }

    // Not cancelable, so back press does nothing and ProgressCancelListener runs only when code
    // calls cancel() on the dialog.
    dialog.setCancelable(false);
    dialog.setMessage(message);

    dialog.setOnCancelListener(new ProgressCancelListener(context, dialogId));

    return dialog;
  }

  /**
   * 创建带html内容的Dialog.
   * 
   * @return 创建的Dialog
   */
  public static Dialog createHtmlDialog(Context context, int dialogId, String title, String content) {
    TextView messageText = new TextView(context);
    // setPadding takes raw pixels, 10 on each side.
    messageText.setPadding(10, 10, 10, 10);
    messageText.setTextAppearance(context, android.R.style.TextAppearance_Medium_Inverse);
    messageText.setBackgroundColor(Color.WHITE);
    messageText.setLinkTextColor(0xFFFFA000);
    // Without LinkMovementMethod, links parsed from the HTML would show but not respond to taps.
    messageText.setMovementMethod(LinkMovementMethod.getInstance());
    // The content is parsed as HTML, so plain text that holds < or & is read as markup.
    messageText.setText(Html.fromHtml(content));

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(messageText);

    // The ScrollView lets long content scroll inside the dialog instead of being cut off.
    ScrollView scroll = new ScrollView(context);
    scroll.setVerticalFadingEdgeEnabled(false);
    scroll.addView(layout);

    Builder builder = new AlertDialog.Builder(context);

    builder.setTitle(title);
    builder.setView(scroll);
    builder.setPositiveButton("", null);
    // This call replaces the null-listener button set just above, so only DialogClickListener
    // stays attached.
    builder.setPositiveButton("", new DialogClickListener(context, dialogId));

    builder = builder.setOnCancelListener(new DialogCancelListener(context, dialogId));

    return builder.create();
  }

  /**
   * 创建有回调选择的普通Dialog
   * 
   * @return 创建的Dialog
   */
  public static Dialog createPlainDialog(Context context, int dialogId, CharSequence message,
      DialogCallback callback) {
    // A confirm dialog with empty button labels; both buttons still route to the callback.
    return createConfirmDialog(context, dialogId, message, "", "", callback);
  }
}

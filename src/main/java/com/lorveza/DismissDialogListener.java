/*
 * Dismisses whichever dialog raised the click, whatever button was pressed, so it works as a plain
 * close action.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  final CardMarket owner;

  DismissDialogListener(CardMarket market) {
    super();
    owner = market;
  }

  @Override   // android.content.DialogInterface$OnClickListener
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    return;
  }
}

/*
 * Deletes one saved login account when its delete icon in the drop-down list is tapped, then
 * updates the login form to match. The row position comes from the view tag set by
 * AccountListView, and every change goes through the shared LoginActivity fields and its account
 * store.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.StoredAccount;

class AccountDeleteClickListener implements View.OnClickListener {
  final AccountListView adapter;

  AccountDeleteClickListener(final AccountListView accountlistview) {
    adapter = accountlistview;
  }

  @Override
  public void onClick(final View v) {
    // The tag holds an Integer position; toString then parseInt turn it back into an index into
    // the current account list.
    final int i = Integer.parseInt(v.getTag(R.id.delbtnevent).toString());
    // The name is read before removal, because afterwards the same index points to another entry
    // or past the end of the list.
    final String accountName = ((StoredAccount)adapter.activity.accountStore.getCurrentAccounts().get(i)).getOrderId();
    if (adapter.activity.accountStore.removeAccount(((StoredAccount)adapter.activity.accountStore.getCurrentAccounts().get(i)).getOrderId(), adapter.activity.loginSelectedUserAccountType())) {
      // Deleting row 0 while other accounts remain moves the next account to the top, so the form
      // is refilled from the new first entry.
      if (i == 0 && adapter.activity.accountStore.getCurrentAccounts().size() > 0) {
        adapter.activity.passwordEdit.setText(((StoredAccount)adapter.activity.accountStore.getCurrentAccounts().get(0)).getCpOrderId());
        adapter.activity.userNameEdit.setText(((StoredAccount)adapter.activity.accountStore.getCurrentAccounts().get(0)).getOrderId());
      } 
      // With no accounts left, both fields are cleared, auto-login is unchecked and the drop-down
      // button is hidden (8 is View.GONE).
      if (adapter.activity.accountStore.getCurrentAccounts().size() == 0) {
        adapter.activity.passwordEdit.setText("");
        adapter.activity.userNameEdit.setText("");
        adapter.activity.autoLoginCheckBox.setChecked(false);
        adapter.activity.dropDownButton.setVisibility(8);
      } 
      Toast.makeText(adapter.activity.getApplicationContext(), (new StringBuilder("登录历史 ")).append(accountName).append(" 已清除").toString(), 0).show();
      adapter.activity.accountListView.setVisibility(8);
      adapter.activity.accountListAdapter.notifyDataSetChanged();
    } 
  }
}

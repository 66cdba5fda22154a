/*
 * Backs the saved-accounts ListView with a Vector of AccountItem rows that reload rebuilds from
 * SearchHistory, marking the entry equal to AccountManager's last account as current. getView
 * reuses convert views and their AccountViewHolder tags, binding each row with the shared editing
 * flag. selectItem clears every selection before setting one, and setEditing also clears
 * selection. removeAccount deletes the name from history and from the Vector, then refreshes the
 * list.
 */
package com.nd.commplatform.parcel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class AccountListAdapter extends BaseAdapter {
    /**
     * Caps how many suggestions reload asks SearchHistory for.
     */
    private static final int MAX_ACCOUNTS = 10;
    private Vector accounts = new Vector(11);
    private boolean editing;
    final AccountListContent owner;

    public AccountListAdapter(AccountListContent content) {
        this.owner = content;
    }

    final void clearSelection() {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            ((AccountItem) it.next()).setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return this.accounts.size();
    }

    public AccountItem getAccount(int position) {
        return (AccountItem) this.accounts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.owner.getContext(), LayoutIds.account_list_item, null);
        }
        // Checked apart from the inflate branch, so a passed-in view with no holder tag also gets
        // one before binding.
        if (convertView.getTag() == null) {
            convertView.setTag(new AccountViewHolder(this.owner, convertView));
        }
        ((AccountViewHolder) convertView.getTag()).bind(getAccount(position), this.editing);
        return convertView;
    }

    public void selectItem(AccountItem item) {
        clearSelection();
        item.setSelected(true);
        notifyDataSetChanged();
    }

    public void removeAccount(String name) {
        SearchHistory.removeItem(this.owner.getContext(), name, true);
        // Only the first row whose username equals the name is removed; the loop stops there
        // because removing shifts later indices.
        for (int i = 0; i < this.accounts.size(); i++) {
            AccountItem item = (AccountItem) this.accounts.elementAt(i);
            if (item.getUsername().equals(name)) {
                this.accounts.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void reload(boolean notify) {
        this.accounts.clear();
        String lastUsername = AccountManager.getInstance().getLastAccount();
        // Normalizes a null or empty last account to an empty string before it goes to
        // getSuggestions and to the current-row comparison.
        if (TextUtils.isEmpty(lastUsername)) {
            lastUsername = "";
        }
        for (String item : (List<String>) SearchHistory.getSuggestions(this.owner.getContext(), lastUsername, true, MAX_ACCOUNTS)) {
            this.accounts.add(new AccountItem(this.owner, item, item.equals(lastUsername)));
        }
        // Passing false rebuilds the data without notifying the ListView.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public boolean isEditing() {
        return this.editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Entering or leaving edit mode collapses any expanded row.
        clearSelection();
        notifyDataSetChanged();
    }
}

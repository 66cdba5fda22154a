/*
 * Holds one saved account row: its username, whether it is the account last logged in, and a
 * selection flag that the list adapter and row holder flip to expand or collapse the row.
 */
package com.nd.commplatform.parcel;

class AccountItem {
    private boolean current;
    private String username;
    final AccountListContent owner;
    private boolean selected;

    public AccountItem(AccountListContent content, String username, boolean current) {
        this.owner = content;
        this.username = username;
        this.current = current;
        this.selected = false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrent() {
        return this.current;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isSelected() {
        return this.selected;
    }
}

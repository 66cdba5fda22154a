/*
 * Holds the label shown for one group row in GroupListAdapter.
 */
package com.lorveza;

public final class GroupItem {
    public String label;
    final CardGroupSecondary owner;

    public GroupItem(CardGroupSecondary secondary) {
        super();
        owner = secondary;
    }
}

/*
 * One page in the store: its fetched data and its state, which is INVALID with null data until
 * set.
 */
package com.nd.commplatform.parcel;

public class PageSlot {
    public Object data;
    public PageState state;

    public PageSlot() {
        this.state = PageState.INVALID;
    }
}

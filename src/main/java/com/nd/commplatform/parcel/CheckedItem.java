/*
 * One selected row: the list's checked key and the item fetched for it.
 */
package com.nd.commplatform.parcel;

public final class CheckedItem {
	public int position;
	public Object data;
}

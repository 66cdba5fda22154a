package com.nd.commplatform.parcel;

import com.lorveza.R;

/**
 * The colours of the pages.
 */
public final class ColorIds {
	public static final int balanceHighlight = R.color.nd_balance_highlight;
	public static final int blankText = R.color.nd_blank_text;
	public static final int blank_color = R.color.nd_blank_color;
	public static final int blank_view_color = R.color.nd_blank_view_color;
	public static final int evenRowBackground = R.color.nd_even_row_background;
	public static final int friend_search_background = R.color.nd_friend_search_background;
	public static final int list_background = R.color.nd_list_background;
	public static final int list_blank_background = R.color.nd_list_blank_background;
	public static final int list_blank_tint = R.color.nd_list_blank_tint;
	public static final int list_item_even = R.color.nd_list_item_even;
	public static final int list_item_odd = R.color.nd_list_item_odd;
	public static final int oddRowBackground = R.color.nd_odd_row_background;
	public static final int primary_color = R.color.nd_primary_color;
	public static final int secondary_color = R.color.nd_secondary_color;
}

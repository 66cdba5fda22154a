package com.nd.commplatform.parcel;

import com.lorveza.R;

/**
 * The sizes of the pages.
 */
public final class DimenIds {
	public static final int iconMargin = R.dimen.nd_icon_margin;
	public static final int iconSize = R.dimen.nd_icon_size;
	public static final int iconSpacing = R.dimen.nd_icon_spacing;
}

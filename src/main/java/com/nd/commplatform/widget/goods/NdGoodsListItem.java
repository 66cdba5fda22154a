package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdItemLayout;

/**
 * A product of the virtual shop: icon, name, description, price and a badge (discount, sold
 * out, ...).
 */
public class NdGoodsListItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView nameView;
	public final TextView descView;
	public final TextView priceView;
	public final ImageView badgeView;

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		nameView = text();
		descView = text();
		priceView = text();
		badgeView = image();
	}
}

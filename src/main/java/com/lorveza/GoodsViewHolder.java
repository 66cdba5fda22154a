/*
 * Holds the six image slots of one mall page view, filled by MallGoodsAdapter.
 */
package com.lorveza;

import android.widget.ImageView;

public final class GoodsViewHolder{
	final CardShop shop;
		public ImageView[] goodsImages;

        public GoodsViewHolder(CardShop shop){
        	this.shop=shop;
        	goodsImages = new ImageView[6];
        }
}

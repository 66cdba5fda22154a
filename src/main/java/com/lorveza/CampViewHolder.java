/*
 * Holds the views of one camp list row; ShopCampListAdapter fills these fields right after
 * inflating the row and tags the row with this holder.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CampViewHolder{
	final CardShop shop;
		public LinearLayout levelLayout;
        public ImageView   clanIcon; 
        public TextView   clanName;
        public TextView   clanInfo;
        public LinearLayout   clanLayout;

        public CampViewHolder(CardShop shop){
        	this.shop=shop;
        }
}

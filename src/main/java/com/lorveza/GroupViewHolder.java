/*
 * Holds the views of one group list row; ShopGroupListAdapter fills every field from the inflated
 * layout and tags the row with this holder.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder{
	final CardShop shop;
		public ImageView layoutBg; 
		public ImageView icon;
        public TextView name;
        public ImageView starsIcon;   
        public TextView stars;
        public ImageView cardIcon; 
        public TextView card;
        public ImageView lead; 
        public Button loadButton;
        public Button deleteButton;

        public GroupViewHolder(CardShop shop){
        	this.shop=shop;
        }
}

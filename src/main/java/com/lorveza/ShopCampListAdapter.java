/*
 * Lists camps in the card shop, picking the source array by CardShop.campFilter: 0 for owned
 * camps, 1 for unowned ones and any other value for all camps. Each row is inflated fresh, sized
 * from campListStyleBgImage and filled with the chosen item's image, name and info.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShopCampListAdapter extends BaseAdapter{
	final CardShop shop;
	private LayoutInflater inflater;
	public ShopCampListAdapter(CardShop shop,Context context)
	{
		super();
		this.shop=shop;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount()
	{
		// getCount and getView must read campFilter the same way. If the filter changes without a
		// data refresh, for example from all (count 5) to owned (3 entries), then pos 4 runs past
		// the owned array.
		return (CardShop.campFilter==0)?shop.ownedCampItems.length:(CardShop.campFilter==1)?shop.unownedCampItems.length:shop.campItems.length;
	}
	@Override
	public Object getItem(int pos)
	{
		return pos;
	}
	
	@Override
	public long getItemId(int pos)
	{
		return pos;
	}
	
	@Override
	public View getView(int pos, View v, ViewGroup parent)
	{	
			// Recycled views are ignored, so each call inflates and lays out a new row.
			CampViewHolder cvh = new CampViewHolder(shop);
			v=inflater.inflate(R.layout.card_shop_right_layout_camp_list_style,null);
			cvh.levelLayout=(LinearLayout)v.findViewById(R.id.layout);
			cvh.clanIcon=(ImageView)v.findViewById(R.id.card_shop_clan_number);
			cvh.clanName=(TextView)v.findViewById(R.id.card_shop_clan_name);
			cvh.clanInfo=(TextView)v.findViewById(R.id.card_shop_clan_info);
			cvh.clanLayout=(LinearLayout)v.findViewById(R.id.card_shop_clan_layout);
			v.setTag(cvh);
			
			// The row takes the background image's own scaled size, so swapping that bitmap
			// resizes every row.
			KaKa.setLinearLayout(cvh.levelLayout,KaKa.scaleWidth(shop.campListStyleBgImage),KaKa.scaleHeight(shop.campListStyleBgImage),0,0,0,0);
			cvh.levelLayout.setBackgroundDrawable(KaKa.toDrawable(shop.campListStyleBgImage));
			// The icon is fixed at 60 by 60 scaled and shares the 6.7 offset used by the text
			// block next to it.
			KaKa.setLinearLayout(cvh.clanIcon,KaKa.scaleWidth(60.0f),KaKa.scaleHeight(60.0f),KaKa.scaleDp(6.7f),0,0,0);
			KaKa.setLinearLayout(cvh.clanLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(6.7f),0,0,0);
			
			KaKa.setLinearLayout(cvh.clanName,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,KaKa.toScaledPixels(1.3f),0,0);
			// The name uses scaled text size 19 and the info line below uses 16, so the name
			// stands out.
			KaKa.setScaledTextSize(cvh.clanName,19);
			
			KaKa.setLinearLayout(cvh.clanInfo,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0,KaKa.toScaledPixels(1.3f));
			KaKa.setScaledTextSize(cvh.clanInfo,16);
			if(CardShop.campFilter==0){
				cvh.clanIcon.setBackgroundDrawable(KaKa.toDrawable(shop.ownedCampItems[pos].image));
				cvh.clanName.setText(shop.ownedCampItems[pos].name);
				cvh.clanInfo.setText(shop.ownedCampItems[pos].info);
			}else if(CardShop.campFilter==1){
				cvh.clanIcon.setBackgroundDrawable(KaKa.toDrawable(shop.unownedCampItems[pos].image));
				cvh.clanName.setText(shop.unownedCampItems[pos].name);
				cvh.clanInfo.setText(shop.unownedCampItems[pos].info);
			}else{
				cvh.clanIcon.setBackgroundDrawable(KaKa.toDrawable(shop.campItems[pos].image));
				cvh.clanName.setText(shop.campItems[pos].name);
				cvh.clanInfo.setText(shop.campItems[pos].info);
			}
		return v;
	}
}

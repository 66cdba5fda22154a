/*
 * Lists groups from groupItems. Each row is inflated fresh, its parts are placed at fixed scaled
 * positions over a background image, and the row is filled with text as the name, x in the stars
 * field and y in the card field. Both buttons start hidden, and the row at CardShop.lastSelection
 * is passed to CardShop.selectGroup, so a selection is reapplied whenever rows are rebuilt.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShopGroupListAdapter extends BaseAdapter{
	final CardShop shop;
	private LayoutInflater inflater;
	public ShopGroupListAdapter(CardShop shop,Context context)
	{
		super();
		this.shop=shop;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount()
	{
		// The row count follows groupItems.length; an empty array gives an empty list.
		return shop.groupItems.length;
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
			// Recycled views are ignored and every call sets up a full row, so row state lives in
			// groupItems and lastSelection, not in the views.
			GroupViewHolder gvh = new GroupViewHolder(shop);
			v=inflater.inflate(R.layout.group_list_style,null);
			gvh.layoutBg=(ImageView)v.findViewById(R.id.layout_bg);
			gvh.icon=(ImageView)v.findViewById(R.id.group_list_icon);
			gvh.name=(TextView)v.findViewById(R.id.group_list_name);
			gvh.starsIcon=(ImageView)v.findViewById(R.id.group_list_stars_icon);
			gvh.stars=(TextView)v.findViewById(R.id.group_list_stars);
			gvh.cardIcon=(ImageView)v.findViewById(R.id.group_list_card_icon);
			gvh.card=(TextView)v.findViewById(R.id.group_list_card);
			gvh.lead=(ImageView)v.findViewById(R.id.group_list_lead);
			gvh.loadButton=(Button)v.findViewById(R.id.btn_group_list_load);
			gvh.deleteButton=(Button)v.findViewById(R.id.btn_group_list_delete);
			v.setTag(gvh);
			
			// The third arguments run icon 6.7, name 26.7, stars icon 126.7, stars 142, card icon
			// 166.7, card 182, lead 213.3. Each count text therefore sits 15.3 past its icon, for
			// example 142 - 126.7.
			KaKa.setAbsoluteLayout(gvh.layoutBg,KaKa.scaleWidth(shop.groupListStyleBgImage),KaKa.scaleHeight(shop.groupListStyleBgImage),0,0);
			gvh.layoutBg.setBackgroundDrawable(KaKa.toDrawable(shop.groupListStyleBgImage));
			
			KaKa.setAbsoluteLayout(gvh.icon,KaKa.scaleWidth(shop.groupListIconImage),KaKa.scaleHeight(shop.groupListIconImage),KaKa.scaleDp(6.7f),KaKa.toScaledPixels(10.0f));
			gvh.icon.setBackgroundDrawable(KaKa.toDrawable(shop.groupListIconImage));
			
			KaKa.setAbsoluteLayout(gvh.name,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(26.7f),KaKa.toScaledPixels(8.7f));
			KaKa.setScaledTextSize(gvh.name,20);
			
			KaKa.setAbsoluteLayout(gvh.starsIcon,KaKa.scaleWidth(shop.groupListStarsImage),KaKa.scaleHeight(shop.groupListStarsImage),KaKa.scaleDp(126.7f),KaKa.toScaledPixels(10.7f));
			gvh.starsIcon.setBackgroundDrawable(KaKa.toDrawable(shop.groupListStarsImage));
			
			KaKa.setAbsoluteLayout(gvh.stars,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(142.0f),KaKa.toScaledPixels(7.3f));
			KaKa.setScaledTextSize(gvh.stars,22);
			
			KaKa.setAbsoluteLayout(gvh.cardIcon,KaKa.scaleWidth(shop.groupListCardImage),KaKa.scaleHeight(shop.groupListCardImage),KaKa.scaleDp(166.7f),KaKa.toScaledPixels(10.7f));
			gvh.cardIcon.setBackgroundDrawable(KaKa.toDrawable(shop.groupListCardImage));
			
			KaKa.setAbsoluteLayout(gvh.card,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(182.0f),KaKa.toScaledPixels(7.3f));
			KaKa.setScaledTextSize(gvh.card,22);
			
			KaKa.setAbsoluteLayout(gvh.lead,KaKa.scaleWidth(shop.listLeadImage),KaKa.scaleHeight(shop.listLeadImage),KaKa.scaleDp(213.3f),KaKa.toScaledPixels(12.0f));
			gvh.lead.setBackgroundDrawable(KaKa.toDrawable(shop.listLeadImage));
			
			// Load at 120 and delete at 173.3 share 6.0 as the fourth argument, and each button is
			// sized from its normal-state image.
			KaKa.setAbsoluteLayout(gvh.loadButton,KaKa.scaleWidth(shop.groupLoadNormalImage),KaKa.scaleHeight(shop.groupLoadNormalImage),KaKa.scaleDp(120.0f),KaKa.toScaledPixels(6.0f));
			gvh.loadButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.groupLoadNormalImage,shop.groupLoadPressedImage));
			
			KaKa.setAbsoluteLayout(gvh.deleteButton,KaKa.scaleWidth(shop.groupDeleteNormalImage),KaKa.scaleHeight(shop.groupDeleteNormalImage),KaKa.scaleDp(173.3f),KaKa.toScaledPixels(6.0f));
			gvh.deleteButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.groupDeleteNormalImage,shop.groupDeletePressedImage));
			
			gvh.name.setText(shop.groupItems[pos].text);
			// Adding "" turns the ints into text; setText with a bare int would be read as a
			// resource id.
			gvh.stars.setText(shop.groupItems[pos].x+"");
			gvh.card.setText(shop.groupItems[pos].y+"");
			// Every newly built row starts with both buttons hidden, whatever the previous state
			// of that position was.
			gvh.loadButton.setVisibility(View.INVISIBLE);
	        gvh.deleteButton.setVisibility(View.INVISIBLE);
			
	        // Because rows are rebuilt on scroll, the remembered selection is reapplied each time
	        // the row at lastSelection is created again, using the new view.
	        if(CardShop.lastSelection==pos) CardShop.selectGroup(shop,pos,v);
		return v;
	}
}

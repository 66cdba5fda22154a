/*
 * Builds the mall's paged view. Each page view holds six goods slots that are first painted with
 * one shared image, sized and placed at fixed scaled values, and then filled by
 * CardShop.loadGoodsItem. That call reads from the goods or the prop list, as chosen by
 * CardShop.mallTab.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class MallGoodsAdapter extends BaseAdapter{
	final CardShop shop;
	LayoutInflater inflater;
	public MallGoodsAdapter(CardShop shop,Context context)
	{
		super();
		this.shop=shop;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{
		// Tab 0 pages goodsItems and tab 2 pages propItems; any other tab, tab 1 included, gives
		// an empty list. getView switches on the tab the same way.
		switch(CardShop.mallTab){
		case 0: return CardShop.getPageCount(shop.goodsItems.length);
		case 2: return CardShop.getPageCount(shop.propItems.length);
		}
		return 0;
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
			// A new view is inflated on every call and the recycled one is ignored, so each scroll
			// rebuilds the whole page.
			GoodsViewHolder gvh = new GoodsViewHolder(shop);
			v=inflater.inflate(R.layout.mall_goods_gallery_layout,null);
			for(int i=0;i<6;i++){
				// Slot ids are looked up by name, from mall_goods_0 to mall_goods_5. The layout
				// must define all six, or findViewById returns null and the drawing loop below
				// fails.
				final int itemId=shop.appContext.getResources().getIdentifier(String.format("mall_goods_%d",i),"id",shop.appContext.getPackageName());
				gvh.goodsImages[i]=(ImageView)v.findViewById(itemId);
			}
			v.setTag(gvh);
			
			for(int i=0;i<6;i++) gvh.goodsImages[i].setBackgroundDrawable(KaKa.toDrawable(shop.mallGoodsShowScaledImage));
			// Every slot is 130 by 160 scaled. The first three share 7.3 and the last three 14.7
			// as the fourth argument, while the third argument repeats 2, 17, 16 in each group of
			// three.
			KaKa.setLinearLayout(gvh.goodsImages[0],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(2.0f),KaKa.toScaledPixels(7.3f),0,0);
			KaKa.setLinearLayout(gvh.goodsImages[1],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(17.0f),KaKa.toScaledPixels(7.3f),0,0);
			KaKa.setLinearLayout(gvh.goodsImages[2],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(16.0f),KaKa.toScaledPixels(7.3f),0,0);
			KaKa.setLinearLayout(gvh.goodsImages[3],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(2.0f),KaKa.toScaledPixels(14.7f),0,0);
			KaKa.setLinearLayout(gvh.goodsImages[4],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(17.0f),KaKa.toScaledPixels(14.7f),0,0);
			KaKa.setLinearLayout(gvh.goodsImages[5],KaKa.scaleWidth(130.0f),KaKa.scaleHeight(160.0f),KaKa.scaleDp(16.0f),KaKa.toScaledPixels(14.7f),0,0);

			// On tabs other than 0 and 2, the slots keep only the shared image.
			switch(CardShop.mallTab){
			case 0: CardShop.loadGoodsItem(shop,shop.goodsCount,gvh,pos,shop.goodsItems); break;
			case 2: CardShop.loadGoodsItem(shop,shop.propCount,gvh,pos,shop.propItems); break;
			}
			
		return v;
	}
}

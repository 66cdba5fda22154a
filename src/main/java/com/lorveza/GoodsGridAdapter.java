/*
 * Feeds a grid one image per slot of shop.campSelection, drawing the full image when that slot's
 * loaded flag is set and the thumbnail otherwise.
 */
package com.lorveza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class GoodsGridAdapter extends BaseAdapter{
	final CardShop shop;
	private Context context;
	public GoodsGridAdapter(CardShop shop,Context context)
	{
		super();
		this.shop=shop;
		this.context=context;
	}
	@Override
	public int getCount()
	{
		return shop.campSelection.images.length;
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
        // Each call builds a new ImageView and ignores the recycled one. Its size always comes
        // from the full image, so images[pos] must be set even while the thumbnail is shown.
        ImageView mImageView = new ImageView(context);
        mImageView.setLayoutParams(new AbsListView.LayoutParams(KaKa.scaleWidth(shop.campSelection.images[pos]), KaKa.scaleHeight(shop.campSelection.images[pos])));
        if(shop.campSelection.loaded[pos]==true) mImageView.setBackgroundDrawable(KaKa.toDrawable(shop.campSelection.images[pos]));
        else mImageView.setBackgroundDrawable(KaKa.toDrawable(shop.campSelection.thumbnails[pos]));
        return mImageView;
	}
}

/*
 * Feeds a paged card gallery in which each item is one page of up to eight card cells.
 * shop.campListState picks the source: 0 uses haveCards and haveCount, 1 uses missingCards and
 * missingCount, and any other value uses allCards. getView builds a page by taking a slice of
 * eight cards and turning each into a view with CardShopSecondary.createCardView. It gives every
 * filled cell the touch listener for its tab, so a touch records the page and cell. Callers
 * refresh it by setting campListState and calling notifyDataSetChanged.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public final class CampCardGalleryAdapter extends BaseAdapter {
	LayoutInflater inflater;
	
	CardShopSecondary shop;
	
	public CampCardGalleryAdapter(CardShopSecondary _shop, Context context){
		shop=_shop;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		// Each gallery item is one page of cards. getPageCount converts the active tab's card count
		// into pages.
		int pageCount=0;
		// The same three-way choice on campListState is repeated in getView, so both methods must
		// treat each state value alike. Otherwise the page count and the page contents will
		// disagree.
		if (CardShopSecondary.campListState==0){
			pageCount=CardShopSecondary.getPageCount(shop.haveCount);
		}else if(CardShopSecondary.campListState==1){
			pageCount=CardShopSecondary.getPageCount(shop.missingCount);
		}else{
			pageCount=CardShopSecondary.getPageCount(shop.allCards.length);
		}
		return pageCount;
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final CampCardHolder holder = new CampCardHolder(shop);
		// A new row and holder are inflated on every call and the incoming convertView is
		// replaced, so no recycled view state carries over between pages.
		convertView = inflater.inflate(R.layout.camp_card_gallery_layout, null);
		for (int i = 0; i < 8; i++) {
			final int element=shop.context.getResources().getIdentifier(String.format("camp_card_show_%d", i), "id", shop.context.getPackageName());
			holder.cells[i] = (LinearLayout)convertView.findViewById(element);
		}
		convertView.setTag(holder);
		for (int i = 0; i < 8; i++) {
			// Every cell takes its width and height from the scaled gallery background bitmap, and
			// all eight share the row equally through weight 1.
			final LinearLayout.LayoutParams param=new LinearLayout.LayoutParams
					(KaKa.scaleWidth(shop.cardGalleryBgBitmap),KaKa.scaleHeight(shop.cardGalleryBgBitmap));
			param.setMargins(KaKa.scaleDp(4.7f),KaKa.toScaledPixels(1.3f),KaKa.scaleDp(4.7f),KaKa.toScaledPixels(1.3f));
			param.weight=1;
			holder.cells[i].setLayoutParams(param);
			holder.cells[i].setVisibility(View.VISIBLE);
			holder.cells[i].setBackgroundDrawable(KaKa.toDrawable(shop.cardGalleryBgBitmap));
		}
		// k counts the cells filled on this page. Cells from k up to 7 are hidden afterwards.
		int k=0;
		if (CardShopSecondary.campListState==0){
			// The slice is [position*8, min(haveCount, (position+1)*8)). For example, page 2 with
			// haveCount 19 covers indexes 16 to 18, so it fills three cells and hides five.
			for (int i = position*8; i < (shop.haveCount<((position+1)*8)?shop.haveCount:((position+1)*8)) ; i++) {
				final LinearLayout cardView=CardShopSecondary.createCardView(shop, i, shop.haveCards);
				holder.cells[k].removeAllViews();
				holder.cells[k].addView(cardView);
				// The listener keeps this page's holder and position, so it can map the touched
				// cell back to a page and a column.
				holder.cells[k].setOnTouchListener(new GalleryPageTouchListener(this,holder,position));
				k++;
			}
		}else if (CardShopSecondary.campListState==1){
			for (int i = position*8; i < (shop.missingCount<((position+1)*8)?shop.missingCount:((position+1)*8)); i++) {
				final LinearLayout cardView=CardShopSecondary.createCardView(shop, i, shop.missingCards);
				holder.cells[k].removeAllViews();
				holder.cells[k].addView(cardView);
				holder.cells[k].setOnTouchListener(new GalleryPageTouchListenerB(this,holder,position));
				k++;
			}
		}else{
			// Here the upper bound is shop.cardTotal, while getCount uses allCards.length.
			for (int i = position*8; i < (shop.cardTotal<((position+1)*8)?shop.cardTotal:((position+1)*8)); i++) {
				final LinearLayout cardView=CardShopSecondary.createCardView(shop, i, shop.allCards);
				holder.cells[k].removeAllViews();
				holder.cells[k].addView(cardView);
				holder.cells[k].setOnTouchListener(new GalleryPageTouchListenerC(this,holder,position));
				k++;
			}
		}
		// INVISIBLE keeps the empty cells' space, so a short last page keeps the same eight-slot
		// grid.
		for (int j = k; j < 8; j++) {
			holder.cells[j].setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}

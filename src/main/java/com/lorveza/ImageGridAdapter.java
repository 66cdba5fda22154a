/*
 * Grid adapter with one square image cell per entry of KaKa.bitmapCache; the item and id are just
 * the position. Cells are scaled from a 113-unit size with 5-unit padding on each side.
 */
package com.lorveza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class ImageGridAdapter extends BaseAdapter {
    private Context context;

    public ImageGridAdapter(Context ctx) {
        this.context = ctx;
    }

    public final int getCount() {
        // The count follows the cache length, so the cache array must exist before the grid asks
        // for its size.
        return KaKa.bitmapCache.length;
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageView img;
        // Only a new cell gets size, crop mode and padding. A recycled ImageView already has them,
        // so only its background is rebound below.
        if (view == null) {
            img = new ImageView(context);
            img.setLayoutParams(new AbsListView.LayoutParams(KaKa.scaleWidth(113.0F), KaKa.scaleHeight(113.0F)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setPadding(KaKa.scaleWidth(5.0F), KaKa.scaleHeight(5.0F), KaKa.scaleWidth(5.0F), KaKa.scaleHeight(5.0F));
        } else {
            img = (ImageView) view;
        }
        img.setBackgroundDrawable(KaKa.toDrawable(KaKa.bitmapCache[i]));
        return img;
    }
}

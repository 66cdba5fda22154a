package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one item's image and text views; other code fills and reads these fields.
 */
public final class ItemViews {
    
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView middleImage;
    public ImageView cornerImage;
    public ImageView badgeImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView bottomText;
    public TextView topText;
}

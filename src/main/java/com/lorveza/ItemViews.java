/*
 * Plain field holder for the image and text views of one entry, including a progress background
 * and bar; it has no logic.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViews {
    
    public ImageView background;
    public ImageView icon;
    public ImageView progressBg;
    public ImageView progressBar;
    public ImageView doneIcon;
    public TextView nameText;
    public TextView descText;
    public TextView expText;
    public TextView scoreText;
}

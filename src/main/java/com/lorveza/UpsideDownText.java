/*
 * Text view that draws its content rotated 45 degrees about the view's center; save and restore
 * bracket the superclass drawing so the rotation affects only this view's text.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class UpsideDownText extends TextView {

    public UpsideDownText(Context context) {
        super(context);
    }

    public UpsideDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpsideDownText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        float roty=getHeight()/2f;
        canvas.rotate(45, getWidth()/2f, roty);
        super.onDraw(canvas);
        canvas.restore();
    }
}

package com.nd.commplatform.parcel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Images of the pages: locked achievements show in grey.
 */
public final class BitmapUtil {
	private BitmapUtil() {
	}

	public static Bitmap toGray(Bitmap source) {
		Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(source, 0, 0, paint);
		return gray;
	}

	public static Drawable toGray(Drawable source) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, source.getIntrinsicWidth()),
				Math.max(1, source.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		source.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		source.draw(new Canvas(bitmap));
		BitmapDrawable gray = new BitmapDrawable(null, toGray(bitmap));
		gray.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return gray;
	}
}

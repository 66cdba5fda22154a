// Stand-in for the WiEngine engine (no drawing): a texture that knows only its image's size.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;
import android.view.View;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseObject {
	/** The size of an image that can't be read: the checkout has no art for most names. */
	static final int PLACEHOLDER_SIZE = 64;

	public final String path;
	private final float width;
	private final float height;

	private Texture2D(String path, InputStream in) {
		this.path = path;
		int w = 0, h = 0;
		if (in != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			w = options.outWidth;
			h = options.outHeight;
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		width = w > 0 ? w : PLACEHOLDER_SIZE;
		height = h > 0 ? h : PLACEHOLDER_SIZE;
	}

	private static Texture2D fromAsset(String name) {
		View v = Director.getInstance().getSurfaceView();
		InputStream in = null;
		try {
			if (v != null)
				in = v.getContext().getAssets().open(name);
		} catch (IOException e) {
			// no such asset: placeholder size
		}
		return new Texture2D(name, in);
	}

	private static Texture2D fromFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
		} catch (IOException e) {
			// no such file: placeholder size
		}
		return new Texture2D(path, in);
	}

	public static Texture2D makePNG(String assetPath) {
		return fromAsset(assetPath);
	}

	public static Texture2D makeJPG(String assetPath) {
		return fromAsset(assetPath);
	}

	public static Texture2D makeFilePNG(String filePath) {
		return fromFile(filePath);
	}

	public static Texture2D makeFileJPG(String filePath) {
		return fromFile(filePath);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}

// Stand-in for the WiEngine engine (no drawing): holds no textures, keeps the pixel format.
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	int pixelFormat;

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeTexture(String path) {
	}

	public void setTexturePixelFormat(int format) {
		pixelFormat = format;
	}
}

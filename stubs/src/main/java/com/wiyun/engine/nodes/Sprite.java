// Stand-in for the WiEngine engine (no drawing): a node sized by its texture or frame.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	Texture2D texture;
	boolean autoFit;

	public static Sprite make(Texture2D texture) {
		Sprite s = new Sprite();
		s.texture = texture;
		s.setContentSize(texture.getWidth(), texture.getHeight());
		return s;
	}

	public static Sprite make(Texture2D texture, WYRect frame) {
		Sprite s = new Sprite();
		s.texture = texture;
		s.setContentSize(frame.size.width, frame.size.height);
		return s;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}
}

// Stand-in for the WiEngine engine (no drawing): keeps its style and percentage.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class ProgressTimer extends Node {
	Texture2D texture;
	int style;
	float percentage;

	public static ProgressTimer make(Texture2D texture) {
		ProgressTimer p = new ProgressTimer();
		p.texture = texture;
		p.setContentSize(texture.getWidth(), texture.getHeight());
		return p;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}
}

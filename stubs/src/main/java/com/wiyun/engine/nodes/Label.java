// Stand-in for the WiEngine engine (no drawing): keeps its text; its size is estimated from the text.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	String text;
	final float fontSize;
	final int style;
	final String fontName;
	final float lineWidth;
	WYColor3B color;

	private Label(String text, float fontSize, int style, String fontName, float lineWidth) {
		this.fontSize = fontSize;
		this.style = style;
		this.fontName = fontName;
		this.lineWidth = lineWidth;
		setText(text);
	}

	public static Label make(String text, float fontSize, int style, String fontName) {
		return new Label(text, fontSize, style, fontName, 0);
	}

	public static Label make(String text, float fontSize, int style, String fontName, float lineWidth) {
		return new Label(text, fontSize, style, fontName, lineWidth);
	}

	/** Sets the text and a size of about 0.6 font sizes a character, wrapped at lineWidth when one is set. */
	public void setText(String text) {
		this.text = text;
		float w = Math.max(1, text == null ? 0 : text.length()) * fontSize * 0.6f;
		int lines = lineWidth > 0 ? (int) Math.ceil(w / lineWidth) : 1;
		setContentSize(lineWidth > 0 ? lineWidth : w, lines * fontSize * 1.2f);
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}
}

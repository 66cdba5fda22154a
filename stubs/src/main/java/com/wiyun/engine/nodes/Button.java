// Stand-in for the WiEngine engine (no drawing): a tap inside it calls the target's method by name.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	Node normal, selected, disabled, focused;
	final String methodName;
	private final TargetSelector selector;

	private Button(Node normal, Node selected, Node disabled, Node focused, Object target, String methodName) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.methodName = methodName;
		selector = new TargetSelector(target, methodName, null);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String methodName) {
		return new Button(normal, selected, disabled, focused, target, methodName);
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled, Texture2D focused) {
		setTexture(this.normal, normal);
		setTexture(this.selected, selected);
		setTexture(this.disabled, disabled);
		setTexture(this.focused, focused);
	}

	private static void setTexture(Node state, Texture2D texture) {
		if (state instanceof Sprite && texture != null)
			((Sprite) state).setTexture(texture);
	}

	void click() {
		selector.invoke();
	}
}

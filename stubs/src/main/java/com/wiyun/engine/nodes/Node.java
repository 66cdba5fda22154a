// Stand-in for the WiEngine engine (no drawing): the node tree and its geometry.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A position is the node's centre, in its parent's coordinates, which start at the parent's lower-left
 * corner; a scene or layer has its corner at (0,0).
 */
public class Node extends BaseObject {
	Node parent;
	final List<Node> children = new CopyOnWriteArrayList<Node>();
	int z;
	float x, y, width, height;
	float scaleX = 1, scaleY = 1, rotation;
	int alpha = 255;
	boolean visible = true;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		synchronized (LOCK) {
			if (child.parent != null)
				child.parent.children.remove(child);
			child.parent = this;
			child.z = z;
			int i = 0;
			while (i < children.size() && children.get(i).z <= z)
				i++;
			children.add(i, child);
		}
	}

	public void reorderChild(Node child, int z) {
		addChild(child, z);
	}

	public void bringToFront(Node child) {
		synchronized (LOCK) {
			children.remove(child);
			children.add(child);
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/** The content size, unscaled. */
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void runAction(Action action) {
		action.start(this);
	}

	public void stopAllActions() {
		Action.stopAll(this);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Scheduler.getInstance().schedule(new Timer(selector, delay, true));
	}

	public void stop() {
	}

	/** The box of the scaled content, in the coordinates of the root of the tree; rotation is ignored. */
	public WYRect getBoundingBoxRelativeToWorld() {
		float[] a = toWorld(0, 0), b = toWorld(width, height);
		return WYRect.make(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
	}

	/** A point of this node's content (from its lower-left corner) in root coordinates. */
	float[] toWorld(float px, float py) {
		float[] p = { x - width * scaleX / 2 + px * scaleX, y - height * scaleY / 2 + py * scaleY };
		return parent == null ? p : parent.toWorld(p[0], p[1]);
	}

	/** This node is in the Director's running scene: only then do its actions advance. */
	public boolean isRunning() {
		Node n = this;
		while (n.parent != null)
			n = n.parent;
		return n == Director.getInstance().getRunningScene();
	}

	/** This node and all its ancestors are visible. */
	boolean isShown() {
		for (Node n = this; n != null; n = n.parent)
			if (!n.visible)
				return false;
		return true;
	}
}

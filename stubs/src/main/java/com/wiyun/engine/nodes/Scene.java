// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.nodes;

public class Scene extends Node {

	public static Scene make() {
		return new Scene();
	}
}

/*
 * Single int resource identifier named app_name; as a compile-time constant, its value is inlined
 * into callers.
 */
package com.wiyun.engine.library;

public final class R$string {
	public static final int app_name = 2131362558;
}

package com.nd.commplatform.parcel;

import java.util.HashMap;

/**
 * Arguments handed from one page to another. A bundle is addressed by its id: the opening page
 * creates it, PageRouter keeps it under that id, and the opened page reads it with
 * PageRouter.getMessage(id).
 */
public class MessageBundle {
	private final int id;
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public MessageBundle(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}
}

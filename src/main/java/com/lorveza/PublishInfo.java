/*
 * Holds one published entry's count, content, id and time text.
 */
package com.lorveza;

public final class PublishInfo {
	public int count;
	public String content;
	public long id;
	public String time;
	final Interactive owner;
	
	public PublishInfo(Interactive interactive) {
		owner = interactive;
	}

}

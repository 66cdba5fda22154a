/*
 * Holds a paging window made of a start index, which defaults to 0, and a limit, which defaults to
 * -1, both freely settable.
 */
package cn.uc.gamesdk.model;

import java.io.Serializable;

public class PageRange implements Serializable {
	private static final long serialVersionUID = -8676594924079894617L;
	private int index = 0;
	private int limit = -1;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}

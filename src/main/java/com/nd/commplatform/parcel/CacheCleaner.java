package com.nd.commplatform.parcel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Scores waiting to reach the server. A new score joins those kept in memory and on the device,
 * so that one whose submission failed goes again with the next.
 */
public class CacheCleaner {
	private static final List<String[]> memory = new ArrayList<String[]>();

	private final SharedPreferences prefs;

	public CacheCleaner(Context ctx, int score, String boardId, String displayText) {
		prefs = ctx.getSharedPreferences("nd_scores", Context.MODE_PRIVATE);
		if (memory.isEmpty()) {
			for (String line : prefs.getString("scores", "").split("\n")) {
				if (line.length() > 0) {
					memory.add(line.split("\t", -1));
				}
			}
		}
		memory.add(new String[] { boardId, String.valueOf(score), displayText == null ? "" : displayText });
		save();
	}

	private void save() {
		StringBuilder sb = new StringBuilder();
		for (String[] item : memory) {
			sb.append(item[0]).append('\t').append(item[1]).append('\t').append(item[2]).append('\n');
		}
		prefs.edit().putString("scores", sb.toString()).commit();
	}

	/** The waiting scores: board id, score and display text each. */
	public List getItems() {
		return new ArrayList<String[]>(memory);
	}

	public void clearMemory() {
		memory.clear();
	}

	public void clearStorage(Context ctx) {
		prefs.edit().remove("scores").commit();
	}
}

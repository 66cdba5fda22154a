/*
 * Keeps a process-wide list of recent search keys in static fields, next to a lazily created
 * AccountCache of key/value records, and merges the two into suggestion lists. putItem moves a key
 * to the front of the history and saves its record. removeItem and clearStored drop entries, and
 * both persist the cache only when it reports a change. clear drops both references and the loaded
 * flag so that later calls build fresh ones. replaceHistory installs a list loaded from elsewhere
 * and sets the flag.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchHistory {

    // History entries come first, then stored records that are not listed yet.
    public static List getSuggestions(Context context, String text,
            boolean inputFirst, int limit) {
        // If inputFirst is set and the text is non-empty, the text leads the list without a limit
        // check. Example with limit 3, text "a", history [a, b] and records [b, c, d]: the list
        // starts as [a]; history "a" is skipped and "b" is added; record "b" is already listed;
        // "c" is added, the size reaches 3, and [a, b, c] is returned.
        Vector suggestions = new Vector(limit);
        if (inputFirst) {
            if (!TextUtils.isEmpty(text)) {
                suggestions.add(text);
            }
        }
        List<String> history = getHistory();
        for (String s : history) {
            if (s.equals(text)) {
                continue;
            }
            suggestions.add(s);
            if (suggestions.size() >= limit) {
                return suggestions;
            }
        }

        List<AccountRecord> records = getStore(context).getRecords();
        for (int i = 0; i < records.size(); i++) {
            AccountRecord record = records.get(i);
            boolean contains = false;
            if (record.getKey().equals(text)) {
                continue;
            }
            for (String s : (List<String>) suggestions) {
                if (s.equals(record.getKey())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                suggestions.add(record.getKey());
                if (suggestions.size() >= limit) {
                    return suggestions;
                }
            }
        }
        return suggestions;
    }

    /**
     * Only the in-memory references are dropped. The next getHistory or getStore call creates new
     * ones, and persisted records are not touched here.
     */
    public static void clear() {
        store = null;
        history = null;
        loaded = false;
    }

    /**
     * Empties the in-memory history and the cached records. The records are written back only when
     * clearRecords reports that something was removed.
     */
    public static boolean clearStored(Context context) {
        if (history == null) {
            history = new ArrayList<String>();
        }
        history.clear();
        AccountCache cache = getStore(context);
        boolean remove = cache.clearRecords();
        if (remove)
            cache.saveRecords(context);
        return remove;
    }

    /**
     * A null or empty key is rejected and a null value is stored as an empty string. The history
     * is updated even when saveRecord returns false.
     */
    public static boolean putItem(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        addToHistory(key);
        AccountCache cache = getStore(context);
        boolean put = cache.saveRecord(key, value == null ? "" : value);
        if (put) {
            cache.saveRecords(context);
        }
        return put;
    }

    public static boolean removeItem(Context context, String key,
            boolean asHistory) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (asHistory) {
            removeFromHistory(key);
        }
        AccountCache cache = getStore(context);
        boolean remove = cache.removeByKey(key);
        if (remove) {
            cache.saveRecords(context);
        }
        return remove;
    }

    // Position of the text in the history, or -1 when it is not there.
    private static int indexOf(String text) {
        // The index starts at -1 and is increased before each comparison, so a match on the first
        // element returns 0.
        int index = -1;
        if (history == null) {
            history = new ArrayList<String>();
        }
        for (Object item : history) {
            String s = (String) item;
            index++;
            if (text.equals(s)) {
                return index;
            }
        }
        return -1;
    }

    private static void addToHistory(String text) {
        final int index = indexOf(text);
        if (index >= 0) {
            history.remove(index);
        }
        // Re-adding an existing key moves it to the front, so keys added through this method
        // appear once, most recent first.
        history.add(0, text);
    }

    private static void removeFromHistory(String text) {
        final int index = indexOf(text);
        if (index >= 0) {
            history.remove(index);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    private static AccountCache store;
    private static ArrayList history;
    private static boolean loaded = false;

    /**
     * The items are copied into the existing list rather than replacing it, so references already
     * returned by getHistory see the new contents.
     */
    public static void replaceHistory(ArrayList items) {
        if(SearchHistory.history == null) {
            SearchHistory.history = new ArrayList<String>();
        } 
        SearchHistory.history.clear();
        SearchHistory.history.addAll(items);
        loaded = true;
    }

    public static List getHistory() {
        if (history == null) {
            history = new ArrayList<String>();
        }
        return history;
    }

    public static AccountCache getStore(Context context) {
        if (store == null) {
            store = new AccountCache(context);
        }
        return store;
    }

}

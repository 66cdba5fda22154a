/*
 * Keeps a list of AccountRecord entries in memory, newest first, and stores it as JSON of the form
 * {"array": [...]} in an app-private file. The constructor loads that file through readStream and
 * parseRecords. saveRecords writes toJson back to the same file. The methods that add, replace or
 * remove records change only the in-memory Vector, so saveRecords must be called for those changes
 * to last. Read and write errors are swallowed.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号缓存，记录账号的相关信息并保存到本地文件。
 * 
 */
public class AccountCache {
	/**
	 * App-private file name, read in loadRecords and overwritten in saveRecords.
	 */
	private static final String FILE_NAME = "nd_pref_account_140211";
	/**
	 * Kept newest first: putRecord and saveRecord insert at index 0, and findByKey scans from the
	 * front.
	 */
	private Vector records = new Vector(11);

	public AccountCache(Context context) {
		loadRecords(context);
	}

	private static String readStream(InputStream in) throws IOException {
		byte[] buffer = new byte[1024];
		byte[] temp = buffer;
		int total = 0;
		int readlen;
		// Each read fills the space after total, and -1 ends the loop.
		while ((readlen = in.read(temp, total, temp.length - total)) != -1) {
			total += readlen;
			// The buffer grows by 1024 as soon as it is full, so the next read never asks for zero
			// bytes; such a read would return 0 rather than -1 and loop forever. Example: a
			// 1500-byte file fills 1024, grows to 2048, then total reaches 1500.
			if (temp.length == total) {
				/* adjust buffer */
				byte[] newtemp = new byte[temp.length + 1024];
				System.arraycopy(temp, 0, newtemp, 0, temp.length);
				temp = newtemp;
			}
		}

		// Only the first total bytes are decoded, as UTF-8, the charset saveRecords writes.
		return new String(temp, 0, total, "UTF-8");
	}

	private void parseRecords(JSONObject jobj) throws JSONException {
		JSONArray jarray = jobj.optJSONArray("array");
		// A missing "array" key adds nothing.
		if (null == jarray) {
			return;
		}
		int count = jarray.length();
		for (int index = 0; index < count; ++index) {
			// getJSONObject throws if an entry is not an object, which ends the loop with the
			// earlier entries kept.
			AccountRecord record = new AccountRecord(
					jarray.getJSONObject(index));
			records.add(record);
		}
	}

	private void loadRecords(Context context) {
		try {
			// Clearing first makes a reload replace the list rather than append to it.
			records.clear();
			// A missing file, as on first use, or unreadable content ends the load silently,
			// leaving the list empty or holding what was parsed so far.
			FileInputStream istream = context.openFileInput(FILE_NAME);
			String str = readStream(istream);
			istream.close();
			JSONObject jobj = new JSONObject(str);
			parseRecords(jobj);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

	private JSONObject toJson() throws JSONException {
		JSONArray jarray = new JSONArray();
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			jarray.put(((AccountRecord) iter.next()).toJson());
		}
		JSONObject jobj = new JSONObject();
		// Same {"array": [...]} shape that parseRecords reads back.
		jobj.put("array", jarray);
		return jobj;
	}

	public AccountRecord findByKey(String key) {
		AccountRecord record = null;
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			record = (AccountRecord) iter.next();
			// A record matches when match(key) returns non-null.
			if (null != record.match(key))
				return record;
		}
		return null;
	}

	public List getRecords() {
		// Returns the live Vector itself, so a caller's changes alter the cache.
		return records;
	}

	public void saveRecords(Context context) {
		try {
			// Writes the whole list and replaces the file; failures are ignored and leave the
			// in-memory list as it was.
			String content = toJson().toString();
			FileOutputStream ostream = 
			    context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ostream.write(content.getBytes("UTF-8"));
			ostream.close();
		} catch (FileNotFoundException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

	public boolean putRecord(AccountRecord record) {
		boolean ret = false;
		// Only the first record with the same key is removed, and the new one goes to the front.
		// Example: [A(k1), B(k2)] plus C(k2) gives [C, A]. Always returns true.
		AccountRecord record2 = findByKey(record.getKey());
		if (null != record2) {
			records.remove(record2);
		}
		records.add(0, record);
		ret = true;
		return ret;
	}

	/**
	 * @param key
	 *            不能为空值
	 * @param value
	 *            null时会解析为空字符串
	 * @return 是否成功保存信息
	 */
	public boolean saveRecord(String key, String value) {
		boolean bSaved = false;
		// A null or empty key changes nothing and returns false.
		if (!TextUtils.isEmpty(key)) {
			/* null 解析为"" */
			if (null == value) {
				value = "";
			}
			AccountRecord record = findByKey(key);
			if (null != record) {
				records.remove(record);
			}
			record = new AccountRecord(key, value);
			records.add(0, record);
			bSaved = true;
		}
		return bSaved;
	}

	public boolean clearRecords() {
		// True only if something was removed.
		boolean ret = records.size() != 0;
		records.clear();
		return ret;
	}

	public boolean removeRecord(AccountRecord record) {
		// Vector.remove uses equals and removes only the first occurrence.
		return records.remove(record);
	}

	public boolean removeByKey(String key) {
		AccountRecord tempRecord = findByKey(key);
		// False when no record matches the key.
		return null != tempRecord && records.remove(tempRecord);
	}
}

/*
 * Reads and writes rows of the cmwapcfgs table through the DatabaseManager base class, set up with
 * the names and SQL from CmwapInfoSchema. Each method opens its own database handle and closes it
 * in a finally block, so no connection is held between calls. Database failures are logged with
 * ERROR_CODE_INTERNAL and DB_ERROR_MSG and become a zero count, a possibly partial list or a plain
 * return instead of an exception.
 */
package cn.uc.gamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.database.DatabaseManager;
import cn.uc.gamesdk.session.model.AccountInfo;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;

public class CmwapInfoDao extends DatabaseManager {

	public CmwapInfoDao(Context context) {
		super(CmwapInfoSchema.TAG, CmwapInfoSchema.DB_DIR,
				CmwapInfoSchema.DB_NAME, CmwapInfoSchema.DB_VERSION,
				CmwapInfoSchema.TABLE_NAME, CmwapInfoSchema.CREATE_TABLE_SQL,
				context, true, CmwapInfoSchema.DROP_TABLE_SQL);
	}

	/**
	 * Builds the filter as selection + "=" + where, so selection "_id" with where "3" gives
	 * "_id=3". A text value in where must arrive already quoted. An empty where skips the update;
	 * a null where throws inside the try and is logged. Both cases return 0.
	 */
	public final int updateRecords(String selection, String where,
			ContentValues values) {
		int updateConut = 0;

		ContentValues writeValues = null;

		if (values != null) {
			writeValues = new ContentValues(values);
		}else{
			writeValues = new ContentValues();
		}
		
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (where.length() > 0) {
				updateConut = db.update(tableName, writeValues,
						selection + "=" + where, null);
			}
			GameLog.debug(logTag, "update records @" + where + ",records count:"
					+ updateConut);

		} catch (Exception e) {
			GameLog.error(logTag, "更新操作异常", this.context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return updateConut;
	}

	public final ArrayList queryRecords(String[] selectionArgs, String where) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SQLiteQueryBuilder qBuilder = null;

		ArrayList lcr = new ArrayList();
		try {
			db = this.getReadableDatabase();
			qBuilder = new SQLiteQueryBuilder();
			qBuilder.setTables(tableName);
			// The first array is the column projection, and where fills the sort-order slot, so no
			// rows are filtered and where only orders them. If the projection lacks a column read
			// below, getColumnIndex returns -1, the read throws, and the list built so far is
			// returned.
			cursor = qBuilder.query(db, selectionArgs, null, null, null, null,
					where);

			while (cursor.moveToNext()) {

				AccountInfo ai = new AccountInfo();
				ai.setUserId(cursor.getString(cursor.getColumnIndex("kvalue")));
				ai.setSessionKey(cursor.getString(cursor
						.getColumnIndex("lvalue")));
				ai.setToken(cursor.getString(cursor.getColumnIndex("uvalue")));

				// Fixed column-to-field mapping, the same one saveAccount writes.
				ai.setEmail(cursor.getString(cursor.getColumnIndex("mobilenum")));
				ai.setAgeGroup(cursor.getInt(cursor.getColumnIndex("delaydown")));
				ai.setLoginType(cursor.getInt(cursor.getColumnIndex("delaylogin")));
				ai.setRealName(cursor.getString(cursor.getColumnIndex("imsi")));
				ai.setDisplayName(cursor.getString(cursor.getColumnIndex("referurl")));
				ai.setAvatarUrl(cursor.getString(cursor.getColumnIndex("downurl")));
				ai.setLastLoginTime(cursor.getLong(cursor
						.getColumnIndex("lastupdate")));

				lcr.add(ai);
			}

		} catch (Exception e) {
			GameLog.error(logTag, "查询操作异常", this.context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return lcr;
	}

	public final void insertRecord(ContentValues values) {

		ContentValues writeValues;
		if (values != null) {
			writeValues = new ContentValues(values);
		} else {
			writeValues = new ContentValues();
		}

		// This check runs before the try, so a missing mobilenum key, including when values is
		// null, throws IllegalArgumentException to the caller instead of being logged.
		if (!writeValues.containsKey("mobilenum")) {
			throw new IllegalArgumentException(
					"null contents to insert exception :" + values);
		}
		// 插入一条新记录
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// insert returns -1 when no row is written; that value is only logged.
			long rowId = db.insert(tableName, null, writeValues);
			GameLog.debug(logTag, "insert tables @" + rowId + ",new records");
		} catch (Exception e) {
			GameLog.error(logTag, "插入数据库操作异常", this.context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return;
	}

}

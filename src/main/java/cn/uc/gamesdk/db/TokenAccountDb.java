/*
 * Stores accounts with access and refresh tokens in the table described by UcidSchema and exposes
 * them as StoredAccount objects through AccountStore. Each operation opens a database from
 * DatabaseManager, runs one statement and closes it in finally, so calls share no open handle.
 * Passwords pass through CryptoUtil.xorEncode and xorDecode with the same key argument. add and
 * update use the account's status to decide whether to write a password. The queries read the
 * accesstoken, refreshtoken and tokenexpiredtimeinsecs columns, but add and update here do not set
 * them.
 */
package cn.uc.gamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.database.AccountStore;
import cn.uc.gamesdk.database.DatabaseManager;
import cn.uc.gamesdk.model.StoredAccount;
import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;

public class TokenAccountDb extends DatabaseManager implements AccountStore {

    public TokenAccountDb(Context context) {
        super(UcidSchema.TAG, UcidSchema.DB_DIR, UcidSchema.DB_NAME, UcidSchema.DB_VERSION,
                UcidSchema.TABLE_NAME, UcidSchema.CREATE_TABLE_SQL, context, true, UcidSchema.DROP_TABLE_SQL);
    }

    /**
     * Deletes rows whose _id equals the given string and returns the count. Returns 0 after a
     * logged failure.
     */
    private int deleteWhere(String where) {
        SQLiteDatabase db = null;
        int records = 0;
        try {
            db = getWritableDatabase();
            records = db.delete(tableName, "_id=?", new String[]{where});
            GameLog.debug(this.logTag, "delete records @" + where + ",records count:" + records);
        } catch (Exception e) {
            GameLog.error(this.logTag, "删除操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    /**
     * Updates rows by username with a copy of cv. An empty userName updates every row, and a null
     * one is caught and returns 0.
     */
    private int updateRecords(String userName, ContentValues cv) {
        SQLiteDatabase db = null;
        int records = 0;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        try {
            db = getWritableDatabase();
            if (userName.length() > 0) {
                records = db.update(tableName, localCv, "username=?", new String[]{userName});
            } else {
                records = db.update(tableName, localCv, null, null);
            }
            GameLog.debug(this.logTag, "update records @" + userName + ",records count:" + records);
        } catch (Exception e) {
            GameLog.error(this.logTag, "更新操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    /**
     * Builds one StoredAccount per row in orderBy order. Each column read below must be in
     * columns; otherwise the read throws and the catch returns the rows read before it.
     */
    private ArrayList queryRecords(String[] columns, String orderBy) {
        SQLiteDatabase db = null;
        ArrayList accounts = new ArrayList();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            cursor = builder.query(db, columns, null, null, null, null, orderBy);
            for (StoredAccount rules; cursor.moveToNext(); GameLog.debug(this.logTag, rules.getOrderId() + ":" + rules.getStatus())) {
                rules = new StoredAccount();
                rules.setAccessToken(cursor.getString(cursor.getColumnIndex("accesstoken")));
                rules.setCount(cursor.getInt(cursor.getColumnIndex("autologin")));
                rules.setTokenExpiredTimeInSecs(cursor.getLong(cursor.getColumnIndex("tokenexpiredtimeinsecs")));
                rules.setLastLogin(cursor.getLong(cursor.getColumnIndex("lastlogin")));
                String sPassword = cursor.getString(cursor.getColumnIndex("password"));
                // A null password, as add leaves it for status 1, becomes an empty string before
                // decoding.
                if (sPassword == null) {
                    sPassword = "";
                }
                rules.setCpOrderId(CryptoUtil.xorDecode(sPassword, ""));
                rules.setRefreshToken(cursor.getString(cursor.getColumnIndex("refreshtoken")));
                rules.setCode(cursor.getInt(cursor.getColumnIndex("_id")));
                rules.setOrderId(cursor.getString(cursor.getColumnIndex("username")));
                accounts.add(rules);
            }
        } catch (Exception e) {
            GameLog.error(this.logTag, "查询操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return accounts;
    }

    /**
     * inserted turns true only after insert returns, and it is returned after the finally block
     * has closed the database. A caught exception leaves it false.
     */
    private boolean insertRecord(ContentValues cv) {
        SQLiteDatabase db = null;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        if (localCv.containsKey("username")) {
            boolean inserted = false;
            try {
                db = getWritableDatabase();
                long records = db.insert(tableName, null, localCv);
                inserted = true;
                GameLog.debug(this.logTag, "insert tables @" + records + ",new records");
            } catch (Exception e) {
                GameLog.error(this.logTag, "插入操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return inserted;
        } else {
            // No username key: the method throws without opening a database.
            throw new IllegalArgumentException("null contents to insert exception :" + cv);
        }
    }

    /**
     * Writes autologin 1 or 0 for rows with this username and returns the count. Exceptions are
     * dropped without a log and leave 0.
     */
    public final int setAutoLogin(String userName, boolean isAutoLogin) {
        ContentValues cv = new ContentValues();
        if (isAutoLogin) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        SQLiteDatabase db = null;
        int records = 0;
        try {
            db = getWritableDatabase();
            records = db.update(tableName, cv, "username=?", new String[]{userName});
            GameLog.debug(this.logTag, "update records @" + userName + ",records count:" + records);
        } catch (Exception e) {
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    @Override
    public ArrayList createTables() {
        // Lists every account, most recent lastlogin first.
        return queryRecords(UcidSchema.ALL_COLUMNS, "lastlogin DESC");
    }

    @Override
    public boolean supports(int tokenId) {
        // Deletes the row whose _id equals tokenId and reports whether at least one row went.
        return deleteWhere(String.valueOf(tokenId)) > 0;
    }

    @Override
    public boolean add(StoredAccount rules) {
        ContentValues cv = new ContentValues();
        cv.put("username", rules.getOrderId());
        // A status of 1 leaves password out of the row; any other status writes the encoded
        // password.
        if (rules.getStatus() != 1) {
            cv.put("password", CryptoUtil.xorEncode(rules.getCpOrderId(), ""));
        }
        // autologin takes the raw count, so a count of 2 stores 2, while the other two stores
        // reduce it to 0 or 1.
        cv.put("autologin", rules.getCount());
        cv.put("lastlogin", System.currentTimeMillis());
        return insertRecord(cv);
    }

    @Override
    public boolean update(StoredAccount account) {
        ContentValues cv = new ContentValues();
        cv.put("lastlogin", System.currentTimeMillis());
        // Status 0 always writes the password, even an empty one. Any other status writes it only
        // when it is non-null and non-empty, so a blank value keeps the stored password.
        if (account.getStatus() == 0) {
            cv.put("password", CryptoUtil.xorEncode(account.getCpOrderId(), ""));
        } else if (account.getCpOrderId() != null && account.getCpOrderId().length() > 0) {
            cv.put("password", CryptoUtil.xorEncode(account.getCpOrderId(), ""));
        }
        cv.put("autologin", account.getCount());
        // Returns true when at least one row with this username was changed.
        return updateRecords(account.getOrderId(), cv) > 0;
    }
}

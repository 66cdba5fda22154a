/*
 * Stores saved accounts in the single table described by GameUserOldSchema and hands them out as
 * StoredAccount objects through the AccountStore methods. Each public call goes through one
 * private helper that opens a database from DatabaseManager, runs one delete, update, query or
 * insert, and closes it in a finally block, so no handle is kept between calls. Passwords go
 * through CryptoUtil.xorEncode on the way in and xorDecode on the way out, with the same key
 * argument. Failures are logged through GameLog and become a zero count, an empty or partial list,
 * or false. The exception is an insert without a username, which throws.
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

public class AccountDb extends DatabaseManager implements AccountStore {
    public AccountDb(Context context) {
        // The boolean argument is false here, while GameAccountDb and TokenAccountDb pass true;
        // DatabaseManager decides what it changes.
        super(GameUserOldSchema.TAG, GameUserOldSchema.DB_DIR, GameUserOldSchema.DB_NAME, GameUserOldSchema.DB_VERSION, GameUserOldSchema.TABLE_NAME,
                GameUserOldSchema.CREATE_TABLE_SQL, context, false, GameUserOldSchema.DROP_TABLE_SQL);
    }

    /**
     * The string is compared with the _id column as a bound argument. Returns the number of rows
     * deleted, or 0 when opening or deleting throws.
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
            // db is still null if getWritableDatabase threw, so both checks are needed before
            // closing.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    /**
     * Updates the rows whose username equals userName, using a copy of cv; a null cv becomes an
     * empty set. An empty userName drops the filter and updates every row. A null userName throws
     * on length() inside the try, which is logged, and the method returns 0.
     */
    private int updateRecords(String userName, ContentValues cv) {
        SQLiteDatabase db = null;
        int recordNo = 0;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        try {
            db = getWritableDatabase();
            if (userName.length() > 0) {
                recordNo = db.update(tableName, localCv, "username=?", new String[]{userName});
            } else {
                recordNo = db.update(tableName, localCv, null, null);
            }
            GameLog.debug(this.logTag, "update records @" + userName + ",records count:" + recordNo);
        } catch (Exception e) {
            GameLog.error(this.logTag, "更新操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return recordNo;
    }

    /**
     * Builds one StoredAccount per row in orderBy order. Every column read below must be among
     * columns: a missing one gives index -1, the read throws, and the catch returns only the rows
     * read before it.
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
            // The update clause of the for loop logs each account after its body has filled it in
            // and added it.
            for (StoredAccount rules; cursor.moveToNext(); GameLog.debug(this.logTag, rules.getOrderId() + ":" + rules.getStatus())) {
                rules = new StoredAccount();
                // Column mapping: autologin to count, lastlogin to lastLogin, decoded password to
                // cpOrderId, _id to code, bindeducid to productDesc, and username to orderId. add
                // and update read the same getters back.
                rules.setCount(cursor.getInt(cursor.getColumnIndex("autologin")));
                rules.setLastLogin(cursor.getLong(cursor.getColumnIndex("lastlogin")));
                rules.setCpOrderId(CryptoUtil.xorDecode(cursor.getString(cursor.getColumnIndex("password")), ""));
                rules.setCode(cursor.getInt(cursor.getColumnIndex("_id")));
                rules.setProductDesc(cursor.getString(cursor.getColumnIndex("bindeducid")));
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
     * Works on a copy of cv. A missing username key throws IllegalArgumentException before any
     * database is opened.
     */
    private boolean insertRecord(ContentValues cv) {
        SQLiteDatabase db = null;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        if (localCv.containsKey("username")) {
            try {
                db = getWritableDatabase();
                long records = db.insert(tableName, null, localCv);
                GameLog.debug(this.logTag, "insert tables @" + records + ",new records");
                // The finally block still closes the database after this return. Only a caught
                // exception leads to the false below.
                return true;
            } catch (Exception e) {
                GameLog.error(this.logTag, "插入操作异常", this.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return false;
        } else {
            throw new IllegalArgumentException("null contents to insert exception :" + cv);
        }
    }

    @Override
    public ArrayList createTables() {
        return queryRecords(GameUserOldSchema.ALL_COLUMNS, "lastlogin DESC");
    }

    @Override
    public boolean supports(int tokenId) {
        return deleteWhere(String.valueOf(tokenId)) > 0;
    }

    @Override
    public boolean add(StoredAccount rules) {
        ContentValues cv = new ContentValues();
        cv.put("username", rules.getOrderId());
        cv.put("password", CryptoUtil.xorEncode(rules.getCpOrderId(), ""));
        if (rules.getCount() == 1) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        cv.put("lastlogin", System.currentTimeMillis());
        cv.put("bindeducid", rules.getProductDesc());
        return insertRecord(cv);
    }

    @Override
    public boolean update(StoredAccount account) {
        ContentValues cv = new ContentValues();
        cv.put("lastlogin", System.currentTimeMillis());
        cv.put("password", CryptoUtil.xorEncode(account.getCpOrderId(), ""));
        if (account.getCount() == 1) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        return updateRecords(account.getOrderId(), cv) > 0;
    }

    /**
     * The where clause "1" matches every row, so delete clears the table and reports how many rows
     * went. The table itself is kept.
     */
    public final int upgradeTables() {
        SQLiteDatabase db = null;
        int records = 0;
        try {
            db = getWritableDatabase();
            records = db.delete(tableName, "1", null);
            GameLog.debug(this.logTag, "delete records ,records count:" + records);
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
}

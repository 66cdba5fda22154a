/*
 * Stores saved accounts per game in the table described by GameUserSchema, where each row carries
 * a gameid. The query and the name-filtered update are limited to the gameId fixed at
 * construction. Each helper opens a database through DatabaseManager, runs one statement and
 * closes it in a finally block; the AccountStore methods build ContentValues from a StoredAccount
 * and pass them to these helpers. Passwords are stored as Base64 text of CryptoUtil.encryptToBytes
 * output and read back with Base64Codec.decode and CryptoUtil.decryptBytesWithKeysB. deleteWhere,
 * setAutoLogin and markUpdatePwdFlag match rows without a gameid filter.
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
import cn.uc.gamesdk.util.Base64Codec;
import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;

public class GameAccountDb extends DatabaseManager implements AccountStore {
    /**
     * Game whose rows this instance lists, updates by name and tags on insert.
     */
    private int gameId;

    public GameAccountDb(Context context, int gameId) {
        super(GameUserSchema.TAG, GameUserSchema.DB_DIR, GameUserSchema.DB_NAME,
                GameUserSchema.DB_VERSION, GameUserSchema.TABLE_NAME, GameUserSchema.CREATE_TABLE_SQL, context, true, GameUserSchema.DROP_TABLE_SQL);
        this.gameId = gameId;
    }

    /**
     * Deletes rows by _id alone, so rows of any game can match. Returns the count deleted, or 0
     * after a logged failure.
     */
    public int deleteWhere(String where) {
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
     * With a non-empty userName, only rows of this gameId match: gameId is joined into the SQL
     * text and userName is bound. An empty userName updates all rows of all games. A null userName
     * is caught and returns 0.
     */
    public int updateRecords(String userName, ContentValues cv) {
        SQLiteDatabase db = null;
        int records = 0;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        try {
            db = getWritableDatabase();
            if (userName.length() > 0) {
                records = db.update(tableName, localCv, "username=? AND gameid=" + gameId, new String[]{userName});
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
     * Sets autologin to 1 or 0 for every row with this username, in any game, and returns the
     * count changed. An exception is dropped without logging and the result stays 0.
     */
    public int setAutoLogin(String userName, boolean isAutoLogin) {
        int records = 0;
        ContentValues cv = new ContentValues();
        if (isAutoLogin) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        SQLiteDatabase db = null;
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
        return queryRecords(GameUserSchema.ALL_COLUMNS, "lastlogin DESC");
    }

    public ArrayList queryRecords(String[] columns, String orderBy) {
        SQLiteDatabase db = null;
        ArrayList accounts = new ArrayList();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            // The gameid filter keeps other games' accounts out of the returned list.
            cursor = builder.query(db, columns, "gameid=" + gameId, null, null, null, orderBy);
            for (StoredAccount rules; cursor.moveToNext(); GameLog.debug(this.logTag, rules.getOrderId() + ":" + rules.getStatus())) {
                rules = new StoredAccount();
                rules.setCount(cursor.getInt(cursor.getColumnIndex("autologin")));
                rules.setLastLogin(cursor.getLong(cursor.getColumnIndex("lastlogin")));
                String pwd = cursor.getString(cursor.getColumnIndex("password"));
                // An empty password column gives an empty cpOrderId with no decoding. A null
                // column value throws on length(), and the catch returns the rows read so far.
                if (pwd.length() > 0) {
                    rules.setCpOrderId(CryptoUtil.decryptBytesWithKeysB(Base64Codec.decode(pwd)));
                } else {
                    rules.setCpOrderId("");
                }
                rules.setCode(cursor.getInt(cursor.getColumnIndex("_id")));
                rules.setProductDesc(cursor.getString(cursor.getColumnIndex("bindeducid")));
                rules.setOrderId(cursor.getString(cursor.getColumnIndex("username")));
                // updatepwdflag is read into payType; markUpdatePwdFlag sets it to 1.
                rules.setPayType(cursor.getInt(cursor.getColumnIndex("updatepwdflag")));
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
     * Each call runs a full query for this game and scans for a username equal to orderId,
     * stopping at the first match. An empty table or a failed query gives false.
     */
    public boolean hasAccount(String orderId) {
        ArrayList osInfo = createTables();
        boolean isOK = false;
        for (int index = 0; index < osInfo.size(); index++) {
            if (((StoredAccount) osInfo.get(index)).getOrderId().equals(orderId)) {
                isOK = true;
                break;
            }
        }
        return isOK;
    }

    @Override
    public boolean supports(int tokenId) {
        return deleteWhere(String.valueOf(tokenId)) > 0;
    }

    /**
     * Needs a username key or throws IllegalArgumentException. Returns true once insert returns,
     * and false only when an exception was caught and logged.
     */
    public boolean insertRecord(ContentValues cv) {
        SQLiteDatabase db = null;
        ContentValues localCv = cv != null ? new ContentValues(cv) : new ContentValues();
        if (localCv.containsKey("username")) {
            try {
                db = getWritableDatabase();
                long records = db.insert(tableName, null, localCv);
                GameLog.debug(this.logTag, "insert tables @" + records + ",new records");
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
    public boolean add(StoredAccount rules) {
        ContentValues cv = new ContentValues();
        cv.put("username", rules.getOrderId());
        cv.put("password", Base64Codec.encode(CryptoUtil.encryptToBytes(rules.getCpOrderId())));
        if (rules.getCount() == 1) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        cv.put("lastlogin", System.currentTimeMillis());
        cv.put("bindeducid", rules.getProductDesc());
        cv.put("gameid", gameId);
        return insertRecord(cv);
    }

    @Override
    public boolean update(StoredAccount account) {
        ContentValues cv = new ContentValues();
        cv.put("lastlogin", System.currentTimeMillis());
        cv.put("password", Base64Codec.encode(CryptoUtil.encryptToBytes(account.getCpOrderId())));
        if (account.getCount() == 1) {
            cv.put("autologin", 1);
        } else {
            cv.put("autologin", 0);
        }
        return updateRecords(account.getOrderId(), cv) > 0;
    }

    /**
     * Sets updatepwdflag to 1 for this username in every game and reports whether any row changed.
     * Exceptions are dropped, giving false.
     */
    public boolean markUpdatePwdFlag(String userName) {
        SQLiteDatabase db = null;
        int records = 0;
        ContentValues cv = new ContentValues();
        cv.put("updatepwdflag", 1);
        try {
            db = getWritableDatabase();
            records = db.update(tableName, cv, "username=?", new String[]{userName});
            GameLog.debug(this.logTag, "update records @" + userName + ",records count:" + records);
        } catch (Exception e) {
        } finally {
            if (db != null && db.isOpen())
                db.close();
        }

        return records > 0;
    }
}

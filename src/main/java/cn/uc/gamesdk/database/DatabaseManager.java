/*
 * Opens a single-table SQLite database in one of two places: a file under a subdirectory of
 * external storage, or a plain name managed through DatabaseHelper. It then hands out readable or
 * writable handles to subclasses. The constructor fixes all settings and runs openDatabase at
 * once. That call picks the location and, for the external file, creates or rebuilds the table
 * straight away and closes it again. Later handles come from getWritableDatabase and
 * getReadableDatabase, which either reopen that file or defer to the helper.
 */
package cn.uc.gamesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.util.GameLog;

import java.io.File;

public class DatabaseManager {

    // variables for the database
    private SQLiteDatabase database;
    private String dbName;
    protected String tableName;
    /**
     * Package-private so DatabaseHelper can read the schema version and create SQL.
     */
    int version;
    String createSql;
    private DatabaseHelper helper;
    protected Context context;
    /**
     * True only when openDatabase settled on an external file path, which it does only when
     * useExternal is set.
     */
    private boolean directAccess;
    private String dbPath;
    private boolean useExternal;
    private String identifier;
    private String subDir;
    protected String logTag;

    public DatabaseManager(String logTag, String subDir, String name, int version, String tableName,
                           String createSql, Context context, boolean useExternal, String identifier) {
        this.logTag = logTag;
        this.subDir = subDir;
        this.dbName = name;
        this.version = version;
        this.tableName = tableName;
        this.createSql = createSql;
        this.context = context;
        this.useExternal = useExternal;
        this.identifier = identifier;
        openDatabase();
    }

    private void createTables() {
        database.execSQL(createSql);
        database.setVersion(version);
    }

    private void upgradeTables() {
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTables();
    }

    private void openDatabase() {
        dbPath = dbName;
        boolean hasStorage = false;
        File sdDir = Environment.getExternalStorageDirectory();
        // External storage is used only when its root exists, is writable and useExternal is set;
        // e.g. subDir "/x" and name "a.db" give <root>/x/a.db.
        if (sdDir != null && sdDir.canWrite() && this.useExternal) {
            File dbFolder = new File(sdDir.getAbsolutePath() + subDir);
            if (!dbFolder.exists()) {
                hasStorage = dbFolder.mkdirs();
            } else {
                hasStorage = true;
            }

            if (hasStorage) {
                dbPath = sdDir.getAbsolutePath() + subDir + "/" + dbName;
            } else {
                dbPath = dbName;
            }
        } else {
            dbPath = dbName;
        }

        GameLog.debug(logTag, "DB Path:" + dbPath);
        // A path still equal to the bare name (ignoring case) means no external location was
        // chosen, so the helper manages the database lazily.
        if (dbPath.equalsIgnoreCase(dbName.toLowerCase())) {
            helper = new DatabaseHelper(this, context, dbPath);
            directAccess = false;
        } else {
            directAccess = true;
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            if (database != null) {
                try {
                    // Version 0 marks a fresh file, so the table is built; a lower stored version
                    // drops and rebuilds it, losing old rows.
                    if (database.getVersion() == 0) {
                        createTables();
                    } else if (database.getVersion() < version) {
                        upgradeTables();
                    }
                } catch (Exception ex) {
                    GameLog.error(logTag, "数据库创建或更新失败", context,
                            ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.DB_ERROR_MSG);
                    ex.printStackTrace();
                } finally {
                    // The handle is closed here; later access reopens the file through the
                    // getters.
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().canWrite();
    }

    protected SQLiteDatabase getWritableDatabase() {
        return (directAccess && useExternal) ? SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE) : helper.getWritableDatabase();
    }

    protected SQLiteDatabase getReadableDatabase() {
        return (directAccess && useExternal) ? SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READONLY) : helper.getReadableDatabase();
    }
}

/*
 * SQLiteOpenHelper that DatabaseManager uses for databases kept at a plain name. It takes the
 * version, schema SQL, table name and log tag from the owning manager and creates the table on
 * first open.
 */
package cn.uc.gamesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;

    DatabaseHelper(DatabaseManager manager, Context context, String name) {
        super(context, name, null, manager.version);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(manager.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int
            oldVersion, int newVersion) {
        Log.w(manager.logTag, "Upgrading database from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");
        // Upgrades keep nothing: the table is dropped and rebuilt by onCreate, so any version bump
        // empties stored rows.
        db.execSQL("DROP TABLE IF EXISTS " + manager.tableName);
        onCreate(db);
    }
}

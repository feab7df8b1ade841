/*
 * Opens the app's SQLite file "sagoon.db" at schema version 5. It creates three tables from
 * TableSchemas and rebuilds them on upgrade.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes existing installs run onUpgrade, which deletes all three tables
     * and their rows.
     */
    private final static int DATABASE_VERSION = 5;

    public DatabaseHelper(Context context) {

        super(context, "sagoon.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(TableSchemas.IMPORTED_CONTACTS_SQL);
        db.execSQL(TableSchemas.CONNECTIONS_OLD_SQL);
        db.execSQL(TableSchemas.DATA_SYNC_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops every table regardless of oldVersion, so each upgrade starts empty. These names
        // must match the table names in TableSchemas.
        db.execSQL("DROP TABLE IF EXISTS "+"ImportedContacts");
        db.execSQL("DROP TABLE IF EXISTS "+"ConnectionsFragmentOld");
        db.execSQL("DROP TABLE IF EXISTS "+"data_sync_status");

        onCreate(db);
    }
}

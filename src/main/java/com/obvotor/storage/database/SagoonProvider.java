/*
 * Content provider over three SQLite tables, ImportedContacts, ConnectionsFragmentOld and
 * data_sync_status, reached through URIs that the static UriMatcher maps to integer codes.
 * getType, insert, query, update and delete switch on that code to pick the table, and all get
 * their database from the DatabaseHelper made in onCreate. Writes notify observers of the changed
 * URI unless the calling thread is inside applyBatch; the per-thread inBatch flag suppresses them,
 * and applyBatch sends one notification per distinct operation URI after the transaction commits.
 * Query cursors for two of the tables watch SagoonContract.CONTENT_URI rather than the URI they
 * were queried with.
 */
package com.obvotor.storage.database;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.logging2.LogUtils;
import app.storage.DatabaseHelper;
import app.storage.SagoonContract;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;

public class SagoonProvider extends ContentProvider {
    /**
     * Created in onCreate; every CRUD method opens its database through it, so none may run before
     * onCreate.
     */
    public DatabaseHelper dbHelper = null;
    /**
     * Per-thread flag: only the thread running applyBatch sees true, so writes from other threads
     * still notify at once.
     */
    public final ThreadLocal<Boolean> inBatch = new ThreadLocal<>();

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes with the same table pair up as DIR for the table path and ITEM for "table/#".
     */
    private static final int IMPORTED_CONTACTS_DIR = 1;
    private static final int IMPORTED_CONTACTS_ITEM = 2;

    private static final int CONNECTIONS_FRAGMENT_OLD_DIR = 3;
    private static final int CONNECTIONS_FRAGMENT_OLD_ITEM = 4;

    private static final int SYNC_TABLE_DIR = 12;

    // Initiates the database helper
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    static {
        // "#" matches one numeric path segment, so "ImportedContacts/7" yields
        // IMPORTED_CONTACTS_ITEM.
        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "ImportedContacts", IMPORTED_CONTACTS_DIR);
        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "ImportedContacts/#", IMPORTED_CONTACTS_ITEM);

        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "ConnectionsFragmentOld", CONNECTIONS_FRAGMENT_OLD_DIR);
        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "ConnectionsFragmentOld/#", CONNECTIONS_FRAGMENT_OLD_ITEM);

        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "data_sync_status", SYNC_TABLE_DIR);
        // Both the table path and the numeric item path map to SYNC_TABLE_DIR, so the rest of the
        // provider treats them alike, and getType returns the dir type for both.
        URI_MATCHER.addURI("com.obvotor.storage.database.SagoonProvider", "data_sync_status/#", SYNC_TABLE_DIR);
    }

    /**
     * Returns the MIME type of the URI
     */
    public String getType(Uri uri) {

        switch (URI_MATCHER.match(uri)) {

            case IMPORTED_CONTACTS_ITEM:
                return "vnd.android.cursor.item/ImportedContacts";
            case IMPORTED_CONTACTS_DIR:
                return "vnd.android.cursor.dir/ImportedContacts";

            case CONNECTIONS_FRAGMENT_OLD_ITEM:
                return "vnd.android.cursor.item/ConnectionsFragmentOld";
            case CONNECTIONS_FRAGMENT_OLD_DIR:
                return "vnd.android.cursor.dir/ConnectionsFragmentOld";

            case SYNC_TABLE_DIR:
                return "vnd.android.cursor.dir/data_sync_status";

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Only the three DIR codes are handled; an ITEM URI or an unknown URI returns null without
     * touching the table.
     */
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;

        if (URI_MATCHER.match(uri) == IMPORTED_CONTACTS_DIR) {
            id = db.insert("ImportedContacts", null, values);
            return buildInsertedUri(id, uri);

        } else if (URI_MATCHER.match(uri) == CONNECTIONS_FRAGMENT_OLD_DIR) {
            id = db.insert("ConnectionsFragmentOld", null, values);
            return buildInsertedUri(id, uri);

        } else if (URI_MATCHER.match(uri) == SYNC_TABLE_DIR) {
            id = db.insert("data_sync_status", null, values);
            return buildInsertedUri(id, uri);

        }

        return null;

    }

    public final Uri buildInsertedUri(long id, Uri uri) {
        if(id > 0) {
            Uri itemUri = ContentUris.withAppendedId(uri, id);
            // Inside a batch the item URI is not notified; applyBatch later notifies the
            // operation's URI instead.
            if (!isBatchMode()) {
                // notify all listener of change and return itemUri...
                getContext().getContentResolver().notifyChange(itemUri, null);
            }
            return itemUri;
        }
        // s.th. went wrong:
        throw new SQLException("Problem while inserting into uri: " + uri);
    }

    /**
     * Only DIR codes are accepted, so deleting through an ITEM URI throws; selection alone decides
     * which rows go.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = 0;

        switch (URI_MATCHER.match(uri)) {

            case IMPORTED_CONTACTS_DIR:
                deletedRows = db.delete("ImportedContacts", selection, selectionArgs);
                break;

            case CONNECTIONS_FRAGMENT_OLD_DIR:
                deletedRows = db.delete("ConnectionsFragmentOld", selection, selectionArgs);
                break;

            case SYNC_TABLE_DIR:
                deletedRows = db.delete("data_sync_status", selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Notifies observers registered against this provider that the data changed.
        if (deletedRows > 0 && !isBatchMode()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deletedRows;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The table is chosen on the builder and the caller's selection, projection and sort order
        // are passed through unchanged.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        boolean useAuthorityUri = false;
        Cursor c = null;

        switch (URI_MATCHER.match(uri)) {

            case IMPORTED_CONTACTS_ITEM:
                builder.setTables("ImportedContacts");
                // For ITEM URIs the selection passed to query() alone picks the rows.
                break;

            case IMPORTED_CONTACTS_DIR:
                builder.setTables("ImportedContacts");
                break;

            case CONNECTIONS_FRAGMENT_OLD_ITEM:
                builder.setTables("ConnectionsFragmentOld");
                // ConnectionsFragmentOld and data_sync_status cursors watch
                // SagoonContract.CONTENT_URI instead of their own URI.
                useAuthorityUri = true;
                break;

            case CONNECTIONS_FRAGMENT_OLD_DIR:
                builder.setTables("ConnectionsFragmentOld");
                useAuthorityUri = true;
                break;

            case SYNC_TABLE_DIR:
                builder.setTables("data_sync_status");
                useAuthorityUri = true;
                break;


            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        logQuery(builder, projection, selection, sortOrder);

        try {
            // If the query throws, the stack trace is printed and null is returned, so callers
            // must handle a null cursor.
            c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            if(useAuthorityUri) {
                c.setNotificationUri(getContext().getContentResolver(), SagoonContract.CONTENT_URI);
            } else {
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * ITEM and DIR codes behave the same here: the URI's id is not added to the selection, so
     * selection alone picks the rows.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = 0;

        switch (URI_MATCHER.match(uri)) {

            case IMPORTED_CONTACTS_ITEM:
                updatedRows = db.update("ImportedContacts", values, selection, selectionArgs);
                break;

            case IMPORTED_CONTACTS_DIR:
                updatedRows = db.update("ImportedContacts", values, selection, selectionArgs);
                break;

            case CONNECTIONS_FRAGMENT_OLD_ITEM:
                updatedRows = db.update("ConnectionsFragmentOld", values, selection, selectionArgs);
                break;

            case CONNECTIONS_FRAGMENT_OLD_DIR:
                updatedRows = db.update("ConnectionsFragmentOld", values, selection, selectionArgs);
                break;

            case SYNC_TABLE_DIR:
                updatedRows = db.update("data_sync_status", values, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Notifies the URI that was passed in, so observers of SagoonContract.CONTENT_URI, which
        // the ConnectionsFragmentOld and data_sync_status cursors watch, are only told when that
        // URI or one of its descendants is notified.
        if (updatedRows > 0 && !isBatchMode()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }


        return updatedRows;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

        // openFileHelper resolves the file path through this provider's query on the URI, reading
        // its "_data" column, so the URI must be one query accepts and must return exactly one
        // row.
        return super.openFileHelper(uri, mode);

    }

    /**
     * All operations run in one transaction that commits only if every one succeeds. Notifications
     * are held back for the whole batch and sent once it commits.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The flag is set before the transaction starts, so every insert, update and delete run by
        // super.applyBatch on this thread skips its own notification.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final ContentProviderResult[] retResult;
        inBatch.set(true);
        db.beginTransaction();
        try {
            // Each operation calls back into insert, update or delete on the same database, so all
            // of them join this one transaction.
            retResult = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            // Cleared in finally so a failed batch does not leave the thread stuck in batch mode;
            // if the batch throws, the transaction rolls back and no notification is sent.
            inBatch.remove();
            db.endTransaction();
        }
        // The set removes duplicates: ten inserts into ImportedContacts produce a single
        // notifyChange on that URI.
        final HashSet<Uri> changedUris = new HashSet<>();
        for (ContentProviderOperation operation : operations) {
            changedUris.add(operation.getUri());
        }
        for (Uri changedUri : changedUris) {
            getContext().getContentResolver().notifyChange(changedUri, null);
        }
        return retResult;
    }

    /*
     * Returns true if we're currently performing a batch operation...
     */
    public final boolean isBatchMode() {
        // A thread that never entered applyBatch has no value set, so get() returns null and the
        // method yields false.
        return inBatch.get() != null && inBatch.get();
    }

    /*
     * A little helper to log the SQL query
     */
    @TargetApi(11)
    public final void logQuery(SQLiteQueryBuilder builder, String[] projection, String selection, String sortOrder) {

        // buildQuery gives the SQL text with "?" placeholders; selection arguments are not filled
        // in, and the text is logged at warn level on every query.
        LogUtils.warn(builder.buildQuery(projection, selection, null, null, sortOrder, null));

    }
}

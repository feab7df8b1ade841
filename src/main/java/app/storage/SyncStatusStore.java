/*
 * Writes to local tables through the ContentResolver. It can clear both contact tables, delete a
 * row by _id, insert a MediaModel sync record serialised as JSON, and update that record's
 * api_status. One shared instance keeps the Context it was first created with.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obvotor.model.compose.MediaModel;

import app.navigation.UriSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SyncStatusStore {

    /**
     * Set by the first getInstance call. Later calls get this same object and their Context
     * argument is ignored.
     */
    public static  SyncStatusStore instance;
    public Context context;

    public SyncStatusStore(Context context) {
        this.context = context;
    }

    public static SyncStatusStore getInstance(Context context) {
        if(instance == null){
            instance = new SyncStatusStore(context);
        }
        return instance;
    }

    /**
     * Empties both contact tables. data_sync_status is left untouched.
     */
    public void clearSyncData(){
        this.context.getContentResolver().delete(SagoonContract.ConnectionsOldContract.CONTENT_URI, null, null);
        this.context.getContentResolver().delete(SagoonContract.ImportedContactsContract.CONTENT_URI, null, null);
    }

    /**
     * Deletes rows whose _id equals id in the table that uri names, then logs how many rows were
     * removed.
     */
    public void deleteRow(Uri uri, String id){
        String selection = SagoonContract.ID+"=?";
        String[] selectionArgs = new String[]{id};
        int i = this.context.getContentResolver().delete(uri, selection, selectionArgs);
        Log.d("row affected", i+ " - id");
    }

    /**
     * Gson gets UriSerializer for Uri fields in MediaModel. It stores the model JSON with its user
     * id and both API codes, then returns the last path segment of the inserted URI, for example
     * "7" for ".../data_sync_status/7". A null insert result throws.
     */
    public String insertSyncStatus(MediaModel mediaModel, int api_code, int api_status){

        GsonBuilder gsonBuilder = new GsonBuilder();
        UriSerializer uriSerializer = new UriSerializer();

        gsonBuilder.registerTypeAdapter(Uri.class, uriSerializer);
        Gson gson = gsonBuilder.create();

        ContentValues contentValues = new ContentValues();
        contentValues.put(SagoonContract.USER_ID, mediaModel.userId);
        contentValues.put("data", gson.toJson(mediaModel));
        contentValues.put("api_code", api_code);
        contentValues.put("api_status", api_status);

        Uri uri = this.context.getContentResolver().insert(SagoonContract.DataSyncStatusContract.CONTENT_URI, contentValues);
        return uri.getLastPathSegment();
    }

    /**
     * Matches on both user_id and _id, so only that user's row with that id changes. uri picks the
     * table.
     */
    public void updateApiStatus(Uri uri, String userId, String id, int api_status){
        ContentValues contentValues = new ContentValues();
        contentValues.put("api_status", api_status);
        String selection = SagoonContract.USER_ID+"=? AND "+SagoonContract.ID+"=?";
        String[] selectionArgs = new String[]{userId, id};
        this.context.getContentResolver().update(uri,contentValues,selection,selectionArgs);
    }
}

/*
 * Content URIs and column names for the local tables. One nested class per table adds the table
 * name to the base URI, for example ".../SagoonProvider/ImportedContacts". The column constants
 * are shared by the TableSchemas SQL and the SyncStatusStore selections, so a renamed column
 * changes both together.
 */
package app.storage;

import android.net.Uri;

public final class SagoonContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.obvotor.storage.database.SagoonProvider");

    /**
     * These are static but not final. Reassigning one after TableSchemas has loaded changes later
     * selections but not the CREATE statements already built.
     */
    public static String NAME = "name";
    public static String USER_CONTACT_ID = "userContactId";
    public static String PROFILE_IMAGE = "profileImage";
    public static String FRIEND_ID = "friendId";
    public static String IS_CONNECT = "isConnect";
    public static String INVITE_STATUS = "inviteStatus";
    public static String SHORT_NAME = "shortName";
    public static String GROUP_ID = "groupId";
    public static String FIRST_NAME = "firstName";
    public static String LAST_NAME = "lastName";
    public static String USER_ID = "user_id";
    /**
     * "_id" is the autoincrement key of data_sync_status. deleteRow and updateApiStatus match on
     * it.
     */
    public static String ID = "_id";
    public static String TYPE = "type";
    public static String MOBILE_EMAIL = "mobile_email";


        /**
         * Each appended path segment must equal the table name in TableSchemas and in
         * DatabaseHelper.onUpgrade.
         */
        public static final class ImportedContactsContract {

            public static final Uri CONTENT_URI = Uri.withAppendedPath(SagoonContract.CONTENT_URI, "ImportedContacts");

        }

        public static final class ConnectionsOldContract {

            public static final Uri CONTENT_URI = Uri.withAppendedPath(SagoonContract.CONTENT_URI, "ConnectionsFragmentOld");

        }

        public static final class DataSyncStatusContract {

            public static final Uri CONTENT_URI = Uri.withAppendedPath(SagoonContract.CONTENT_URI, "data_sync_status");

        }

}

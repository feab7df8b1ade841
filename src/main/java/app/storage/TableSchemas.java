/*
 * CREATE TABLE statements built from SagoonContract column names, run by DatabaseHelper.onCreate.
 * IF NOT EXISTS keeps a repeated run from failing.
 */
package app.storage;

public interface TableSchemas {

    /**
     * Contacts keyed by the userContactId text. This table adds type and mobile_email, which
     * ConnectionsFragmentOld does not have.
     */
    String IMPORTED_CONTACTS_SQL = "CREATE TABLE IF NOT EXISTS ImportedContacts (" + SagoonContract.USER_CONTACT_ID + " TEXT PRIMARY KEY, \n" +
            SagoonContract.NAME + " TEXT,\n" +
            SagoonContract.PROFILE_IMAGE + " TEXT,\n" +
            SagoonContract.FRIEND_ID + " TEXT,\n" +
            SagoonContract.IS_CONNECT + " INTEGER,\n" +
            SagoonContract.INVITE_STATUS + " INTEGER,\n" +
            SagoonContract.SHORT_NAME + " TEXT,\n" +
            SagoonContract.GROUP_ID + " TEXT,\n" +
            SagoonContract.FIRST_NAME + " TEXT,\n" +
            SagoonContract.LAST_NAME + " TEXT,\n" +
            SagoonContract.TYPE +" TEXT,\n"+
            SagoonContract.MOBILE_EMAIL +" TEXT\n"+
            ");";

    /**
     * Same columns and key as ImportedContacts except type and mobile_email. A plain insert of a
     * userContactId already present fails on the primary key.
     */
    String CONNECTIONS_OLD_SQL = "CREATE TABLE IF NOT EXISTS ConnectionsFragmentOld (" + SagoonContract.USER_CONTACT_ID + " TEXT PRIMARY KEY, \n" +
            SagoonContract.NAME + " TEXT,\n" +
            SagoonContract.PROFILE_IMAGE + " TEXT,\n" +
            SagoonContract.FRIEND_ID + " TEXT,\n" +
            SagoonContract.IS_CONNECT + " INTEGER,\n" +
            SagoonContract.INVITE_STATUS + " INTEGER,\n" +
            SagoonContract.SHORT_NAME + " TEXT,\n" +
            SagoonContract.GROUP_ID + " TEXT,\n" +
            SagoonContract.FIRST_NAME + " TEXT,\n" +
            SagoonContract.LAST_NAME + " TEXT\n" +
            ");";

    /**
     * Sync queue. AUTOINCREMENT means _id values are never reused after a delete. data holds the
     * MediaModel JSON; api_code and api_status are integers written by SyncStatusStore.
     */
    String DATA_SYNC_SQL = "CREATE TABLE IF NOT EXISTS data_sync_status ("+SagoonContract.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            SagoonContract.USER_ID + " TEXT,\n"+
            "data TEXT,\n"+
            "api_code INTEGER,\n"+
            "api_status INTEGER\n"+
            ");";

}

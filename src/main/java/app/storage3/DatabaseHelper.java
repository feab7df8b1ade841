/*
 * Provides an ORMLite SQLite store for rooms, messages and short user records, reached through a
 * lazily created shared instance. Messages link to a room through the rooms_id column and carry a
 * string state in mstate, which the update methods set to "2" or "3". Lookups order by timestamp
 * descending and use queryForFirst to get the newest match, which is null when nothing matches.
 * Most methods pass SQLException to the caller, while onCreate, saveMessages and recreateTables
 * catch and print errors.
 */
package app.storage3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import mqtt.models.MessageInfo;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Shared helper returned by getInstance; it stays set until something assigns it.
     */
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Creates the helper on the first call, with database name sagoonChat and version 1; later
     * calls return it and ignore their context argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance != null)
            return instance;
        return instance = new DatabaseHelper(context, "sagoonChat", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Rooms is created before MessageInfo, the order recreateTables also uses. A failure
            // is printed and leaves the remaining tables uncreated.
            TableUtils.createTable(connectionSource, Rooms.class);
            TableUtils.createTable(connectionSource, MessageInfo.class);
            TableUtils.createTable(connectionSource, ShortUser.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }

    /**
     * Each message gets the room set, then createOrUpdate inserts it or updates the row with its
     * id. The loop runs without a transaction, so the first failure returns false while earlier
     * rows stay saved. An empty list returns true, and a null list throws inside the try and
     * returns false.
     */
    public boolean saveMessages(List<MessageInfo> list, Rooms room) {
        boolean status = true;
        try {
            for (MessageInfo m : list) {
                Dao dao = getDao(MessageInfo.class);
                m.setRooms(room);
                Dao.CreateOrUpdateStatus cs = dao.createOrUpdate(m);
                Log.i("TAG", cs.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * The DAO is chosen by the object's runtime class, so this serves any mapped entity.
     */
    public Dao.CreateOrUpdateStatus saveEntity(Object entity) throws SQLException {
        Dao dao = getDao(entity.getClass());
        Dao.CreateOrUpdateStatus status = dao.createOrUpdate(entity);
        return status;
    }

    public int deleteMessagesByRoom(Class clazz, String roomId) throws SQLException {
        Dao dao = getDao(clazz);
        DeleteBuilder deleteBuilder = dao.deleteBuilder();
        // Removes every row linked to the room and returns how many were deleted.
        deleteBuilder.where().eq("rooms_id", roomId);
        return deleteBuilder.delete();
    }

    public int deleteEntity(Object entity) throws SQLException {
        Dao dao = getDao(entity.getClass());
        return dao.delete(entity);
    }

    public <T> List<T> findAll(Class<T> clazz) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        // Newest date first; the given class must have a date column.
        queryBuilder.orderBy("date", false);
        return queryBuilder.query();
    }


    /**
     * Returns the room's row with the largest timestamp, or null when it has none; in the loaders
     * that null keeps the request timestamp at 0.
     */
    public Object findLatestByRoom(Class clazz, String roomId) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("timestamp", false);
        queryBuilder.where().eq("rooms_id", roomId);
        return queryBuilder.queryForFirst();
    }

    public Object findLatestByAuthor(Class clazz, String roomId, String author, boolean onlyRead) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("timestamp", false);
        // With onlyRead, only messages in state "3" match, so the result is the author's newest
        // message that markAsRead has updated.
        if (onlyRead) {
            queryBuilder.where().eq("rooms_id", roomId)
                    .and()
                    .eq("author", author)
                    .and()
                    .eq("mstate", "3");
        } else {
            queryBuilder.where().eq("rooms_id", roomId)
                    .and()
                    .eq("author", author);
        }
        return queryBuilder.queryForFirst();
    }

    public Object findUnreadFromOthers(Class clazz, String roomId, String user) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("timestamp", false);
        // ne leaves out rows with a null author, since NULL <> x is never true in SQL.
        queryBuilder.where().eq("rooms_id", roomId)
                .and()
                .ne("author", user)
                .and()
                .eq("mstate", "1");
        return queryBuilder.queryForFirst();
    }

    public List findMessagesSince(Class clazz, String roomId, Long timestamp) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("timestamp", false);
        // ge includes the given timestamp itself: 1500 returns messages at 1500 and later, newest
        // first.
        queryBuilder.where().eq("rooms_id", roomId).and().ge("timestamp", timestamp);
        return queryBuilder.query();
    }

    public Rooms findRoomByName(Class clazz, String room) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        // The result is cast to Rooms, so clazz must map to Rooms or a match throws
        // ClassCastException.
        queryBuilder.where().eq("name", room);
        return (Rooms) queryBuilder.queryForFirst();
    }

    public List findAllById(Class clazz, String id) throws SQLException {
        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.query();
    }

    public int countUnread(Class clazz, String roomId, String author) throws SQLException {

        Dao dao = getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where()
                .eq("rooms_id", roomId).and().ne("author", author).and().ne("mstate", "3");
        List list = queryBuilder.query();
        return list.size();
    }

    public int markAsRead(Class clazz, String roomId, String author, long ts) throws SQLException {
        Dao dao = getDao(clazz);
        UpdateBuilder updateBuilder = dao.updateBuilder();
        // Sets "3" on the author's messages at or before ts whatever their current state, e.g. ts
        // 100 updates rows at 90 and 100 but not 110; returns the number changed.
        updateBuilder.updateColumnValue("mstate", "3");
        updateBuilder.where().eq("rooms_id", roomId).and().eq("author", author)
                .and()
                .le("timestamp", ts);
        int update = updateBuilder.update();
        Log.i("DBUpdate", String.valueOf(update));
        return update;
    }

    public int markDelivered(Class clazz, String roomId, String user, long ts) throws SQLException {
        Dao dao = getDao(clazz);
        UpdateBuilder updateBuilder = dao.updateBuilder();
        // Only others' messages still in state "1" up to ts move to "2"; rows already at "3" are
        // left alone.
        updateBuilder.updateColumnValue("mstate", "2");
        updateBuilder.where().eq("rooms_id", roomId).and()
                .ne("author", user)
                .and()
                .eq("mstate", "1").and().le("timestamp", ts);
        int update = updateBuilder.update();
        Log.i("DBUpdate", String.valueOf(update));
        return update;
    }

    public int markPendingAsSent(Class clazz, String roomId, String author, long ts) throws SQLException {
        Dao dao = getDao(clazz);
        UpdateBuilder updateBuilder = dao.updateBuilder();
        // Same as markDelivered but for the author's own messages, eq instead of ne on author.
        updateBuilder.updateColumnValue("mstate", "2");
        updateBuilder.where().eq("rooms_id", roomId).and()
                .eq("author", author).and()
                .eq("mstate", "1").and().le("timestamp", ts);
        int update = updateBuilder.update();
        Log.i("DBUpdate", String.valueOf(update));
        return update;
    }

    public void recreateTables() {
        try {
            // Returns without changes when there is no connection source.
            if (connectionSource == null) {

                return;
            }
            // All rows in the three tables are lost. The true argument ignores errors for missing
            // tables, and messages drop before the rooms they link to; creation below follows
            // onCreate's order.
            TableUtils.dropTable(connectionSource, MessageInfo.class, true);
            TableUtils.dropTable(connectionSource, ShortUser.class, true);
            TableUtils.dropTable(connectionSource, Rooms.class, true);

            TableUtils.createTable(connectionSource, Rooms.class);
            TableUtils.createTable(connectionSource, MessageInfo.class);
            TableUtils.createTable(connectionSource, ShortUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

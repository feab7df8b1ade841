package com.obvotor.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvotor.model.contacts.cache.ContactDao;
import com.obvotor.model.contacts.cache.ContactDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation for schema version 6, holding the tables my_reaction and
 * my_updated_sagoon_contact_new.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in contactDao sees a fully constructed DAO.
   */
  public volatile ContactDao _contactDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version is 6. The identity hash passed below must equal the one stored in
    // room_master_table, or Room treats the schema as changed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Any column change here must be mirrored in onValidateSchema, otherwise opening the
        // database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_reaction` (`storyId` TEXT NOT NULL, `reaction` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        // The column order and nullability must match the TableInfo entries built in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_updated_sagoon_contact_new` (`itemIndex` INTEGER NOT NULL, `listIndex` INTEGER NOT NULL, `removable` INTEGER NOT NULL, `is_friend_share_calendar_withme` INTEGER NOT NULL, `is_me_share_calendar_with_friend` INTEGER NOT NULL, `groupId` TEXT, `connectionGroup` TEXT, `mViewType` INTEGER NOT NULL, `action` TEXT, `userContactId` TEXT, `friendId` TEXT, `oldFriendId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` INTEGER NOT NULL, `userId` TEXT, `name` TEXT, `profileImage` TEXT, `bigProfileImage` TEXT, `CircularProfileImage` TEXT, `first_name` TEXT, `last_name` TEXT, `friendGroup` TEXT, `shortName` TEXT, `isConnect` INTEGER NOT NULL, `inviteStatus` INTEGER NOT NULL, `user_id_import` TEXT, `type` INTEGER NOT NULL, `mobileEmail` TEXT, `mobile` TEXT, `email` TEXT, `deviceContactId` TEXT, `deviceId` TEXT, `inMycircle` INTEGER NOT NULL, `inSagoon` INTEGER, `referCode` TEXT, `referCoin` TEXT, `rawInput` TEXT, `isTypeTwo` INTEGER NOT NULL, `isSagoonCotact` INTEGER NOT NULL, `addedItemIndex` INTEGER NOT NULL, `is_left_scroll` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `headerName` TEXT, `errors` TEXT, `status` INTEGER NOT NULL, `message` TEXT, `requestId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed row Room reads back to compare the identity hash. Its value must
        // match the first hash argument below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5caa005c7f3a43bff889c7000ed43a9e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration. Callbacks are notified only after both tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `my_reaction`");
        _db.execSQL("DROP TABLE IF EXISTS `my_updated_sagoon_contact_new`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and callbacks run, so they see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This drops FTS sync triggers before a migration. No FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments: name, affinity, notNull, primary-key position (0 means not in the
        // key), default value, creation source.
        final HashMap<String, TableInfo.Column> _columnsMyReaction = new HashMap<String, TableInfo.Column>(2);
        _columnsMyReaction.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
        _columnsMyReaction.put("reaction", new TableInfo.Column("reaction", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyReaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyReaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyReaction = new TableInfo("my_reaction", _columnsMyReaction, _foreignKeysMyReaction, _indicesMyReaction);
        final TableInfo _existingMyReaction = TableInfo.read(_db, "my_reaction");
        // A mismatch returns the expected and found layouts so the failure message shows the
        // difference.
        if (! _infoMyReaction.equals(_existingMyReaction)) {
          return new RoomOpenHelper.ValidationResult(false, "my_reaction(com.obvotor.model.vo.ReactionStory).\n"
                  + " Expected:\n" + _infoMyReaction + "\n"
                  + " Found:\n" + _existingMyReaction);
        }
        // The capacity 47 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsMySagoonContactNew = new HashMap<String, TableInfo.Column>(47);
        _columnsMySagoonContactNew.put("itemIndex", new TableInfo.Column("itemIndex", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("listIndex", new TableInfo.Column("listIndex", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("removable", new TableInfo.Column("removable", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("is_friend_share_calendar_withme", new TableInfo.Column("is_friend_share_calendar_withme", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("is_me_share_calendar_with_friend", new TableInfo.Column("is_me_share_calendar_with_friend", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("connectionGroup", new TableInfo.Column("connectionGroup", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("mViewType", new TableInfo.Column("mViewType", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("userContactId", new TableInfo.Column("userContactId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("friendId", new TableInfo.Column("friendId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("oldFriendId", new TableInfo.Column("oldFriendId", "TEXT", false, 0, null, 1));
        // id is the only key column, at position 1, matching PRIMARY KEY AUTOINCREMENT in the
        // create statement.
        _columnsMySagoonContactNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMySagoonContactNew.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("bigProfileImage", new TableInfo.Column("bigProfileImage", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("CircularProfileImage", new TableInfo.Column("CircularProfileImage", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("friendGroup", new TableInfo.Column("friendGroup", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("isConnect", new TableInfo.Column("isConnect", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("inviteStatus", new TableInfo.Column("inviteStatus", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("user_id_import", new TableInfo.Column("user_id_import", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("mobileEmail", new TableInfo.Column("mobileEmail", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("deviceContactId", new TableInfo.Column("deviceContactId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("inMycircle", new TableInfo.Column("inMycircle", "INTEGER", true, 0, null, 1));
        // inSagoon is the only nullable INTEGER column, matching the create statement, which has
        // no NOT NULL on it.
        _columnsMySagoonContactNew.put("inSagoon", new TableInfo.Column("inSagoon", "INTEGER", false, 0, null, 1));
        _columnsMySagoonContactNew.put("referCode", new TableInfo.Column("referCode", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("referCoin", new TableInfo.Column("referCoin", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("rawInput", new TableInfo.Column("rawInput", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("isTypeTwo", new TableInfo.Column("isTypeTwo", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("isSagoonCotact", new TableInfo.Column("isSagoonCotact", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("addedItemIndex", new TableInfo.Column("addedItemIndex", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("is_left_scroll", new TableInfo.Column("is_left_scroll", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("headerName", new TableInfo.Column("headerName", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("errors", new TableInfo.Column("errors", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMySagoonContactNew.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMySagoonContactNew.put("requestId", new TableInfo.Column("requestId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMySagoonContactNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMySagoonContactNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMySagoonContactNew = new TableInfo("my_updated_sagoon_contact_new", _columnsMySagoonContactNew, _foreignKeysMySagoonContactNew, _indicesMySagoonContactNew);
        final TableInfo _existingMySagoonContactNew = TableInfo.read(_db, "my_updated_sagoon_contact_new");
        if (! _infoMySagoonContactNew.equals(_existingMySagoonContactNew)) {
          return new RoomOpenHelper.ValidationResult(false, "my_updated_sagoon_contact_new(com.obvotor.model.vo.ContactVO).\n"
                  + " Expected:\n" + _infoMySagoonContactNew + "\n"
                  + " Found:\n" + _existingMySagoonContactNew);
        }
        // Both tables matched, so the database may open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "5caa005c7f3a43bff889c7000ed43a9e", "734032ee3b74d9236ae9171d28ab3599");
    // The open helper uses the configured name and routes lifecycle events through the callback
    // above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are invalidated on writes to these two tables only.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_reaction","my_updated_sagoon_contact_new");
  }

  /**
   * Empties both tables in one transaction, then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_reaction`");
      _db.execSQL("DELETE FROM `my_updated_sagoon_contact_new`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Fast path with no lock once the DAO exists.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        // The check is repeated under the lock so that concurrent first calls create only one
        // ContactDao_Impl.
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}

/*
 * Stores contact records in one SQLite table through Room and reads them back as MyContact or
 * ContactVO objects. Writes go one of two ways. Inserts pass a ContactVO through an insertion
 * adapter that binds 47 values by position. Deletes run a DELETE statement, either shared or
 * compiled per call. Each write runs inside its own transaction that commits only if execution
 * returns normally. Each read binds its arguments into a pooled RoomSQLiteQuery, looks up column
 * positions by name, copies each cursor row into a new object, and then closes the cursor and
 * releases the query in a finally block. The RoomDatabase, the adapter and the shared delete
 * statement are created once in the constructor and used by every call.
 */
package com.obvotor.model.contacts.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvotor.model.vo.ContactVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method implements one ContactDao operation on the contact table. No rows are cached
 * between calls, so each read reflects the table's contents at the moment it runs.
 */
@SuppressWarnings("unchecked")
public final class ContactDao_Impl implements ContactDao {
  /**
   * The database that every method runs against. It supplies the transactions, compiled statements
   * and queries, and both reusable write objects below are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by the single and batch inserts. The order of its
   * bind calls must match the column list in its INSERT text exactly, because values and columns
   * are paired only by position.
   */
  private final EntityInsertionAdapter<ContactVO> __insertionAdapterOfContactVO;

  /**
   * A single DELETE statement that is lent out on each call. acquire() hands it out and release()
   * returns it, so every acquire needs a matching release or the shared statement is never given
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMyContact;

  /**
   * Takes the database the DAO works on and prepares both reusable write objects. Their SQL text
   * comes from the createQuery overrides, and nothing is executed here.
   */
  public ContactDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs createQuery, which supplies the INSERT text, with bind, which
    // copies one ContactVO into the 47 placeholders. The insert methods call bind once for each
    // object they write.
    this.__insertionAdapterOfContactVO = new EntityInsertionAdapter<ContactVO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that collides on a unique or primary key and
        // writes the new one in its place, so inserting a contact again updates it instead of
        // failing. The 13th value is wrapped in nullif(?, 0), which turns an id of 0 into NULL.
        // When id is the table's integer primary key, SQLite then assigns a fresh rowid.
        return "INSERT OR REPLACE INTO `my_updated_sagoon_contact_new` (`itemIndex`,`listIndex`,`removable`,`is_friend_share_calendar_withme`,`is_me_share_calendar_with_friend`,`groupId`,`connectionGroup`,`mViewType`,`action`,`userContactId`,`friendId`,`oldFriendId`,`id`,`recordId`,`userId`,`name`,`profileImage`,`bigProfileImage`,`CircularProfileImage`,`first_name`,`last_name`,`friendGroup`,`shortName`,`isConnect`,`inviteStatus`,`user_id_import`,`type`,`mobileEmail`,`mobile`,`email`,`deviceContactId`,`deviceId`,`inMycircle`,`inSagoon`,`referCode`,`referCoin`,`rawInput`,`isTypeTwo`,`isSagoonCotact`,`addedItemIndex`,`is_left_scroll`,`isSelected`,`headerName`,`errors`,`status`,`message`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactVO value) {
        // Parameter indices are 1-based and follow the column list in createQuery: index 1 is
        // itemIndex, 13 is id, 34 is the nullable Boolean and 47 is requestId. Adding or moving a
        // column means renumbering every later bind.
        stmt.bindLong(1, value.getItemIndex());
        stmt.bindLong(2, value.getListIndex());
        final int _tmp;
        // SQLite has no boolean type, so this flag is stored as integer 1 or 0. The read methods
        // turn any non-zero value back into true.
        _tmp = value.isRemovable() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // These two values are bound as the int the object returns, with no 0/1 mapping. Any
        // integer the object holds, not just 0 or 1, is stored unchanged and comes back through
        // getInt.
        stmt.bindLong(4, value.isFriendShareCalendarWithme());
        stmt.bindLong(5, value.isMeShareCalendarWithFriend());
        // Each nullable String field follows this pattern. A null becomes SQL NULL through
        // bindNull, so bindString only ever receives a non-null value, and the readers get null
        // back from getString for such a column.
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupId());
        }
        if (value.getConnectionGroup() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConnectionGroup());
        }
        // mViewType is read directly from the field rather than through a getter, and the read
        // methods assign it back the same way.
        stmt.bindLong(8, value.mViewType);
        if (value.getAction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAction());
        }
        if (value.getUserContactId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserContactId());
        }
        if (value.getFriendId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFriendId());
        }
        if (value.getOldFriendId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOldFriendId());
        }
        // This value fills the nullif(?, 0) slot. An id of 0 becomes NULL in the statement, while
        // any other value, such as 42, is stored as given.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getRecordId());
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getName());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProfileImage());
        }
        if (value.getBigProfileImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBigProfileImage());
        }
        if (value.getCircularProfileImage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCircularProfileImage());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLastName());
        }
        if (value.getFriendGroup() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFriendGroup());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getShortName());
        }
        // isConnect, inviteStatus and type are plain integers bound without conversion. The same
        // holds further down for inMycircle, addedItemIndex, status and requestId.
        stmt.bindLong(24, value.getIsConnect());
        stmt.bindLong(25, value.getInviteStatus());
        if (value.getUser_id_import() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUser_id_import());
        }
        stmt.bindLong(27, value.getType());
        if (value.getMobileEmail() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMobileEmail());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getEmail());
        }
        if (value.getDeviceContactId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDeviceContactId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeviceId());
        }
        stmt.bindLong(33, value.getInMycircle());
        // This is the only three-state field. A null Boolean binds NULL, true binds 1 and false
        // binds 0, so the column keeps three distinct states. The readers reverse this with an
        // isNull check before getInt, so a stored NULL comes back as null.
        final Integer _tmp_1;
        if (value.getInSagoon() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getInSagoon() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_1);
        }
        if (value.getReferCode() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReferCode());
        }
        if (value.getReferCoin() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReferCoin());
        }
        if (value.getRawInput() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getRawInput());
        }
        // The four primitive flags at indices 38, 39, 41 and 42 use the same 1/0 encoding as index
        // 3. This insert never writes NULL for them.
        final int _tmp_2;
        _tmp_2 = value.isTypeTwo() ? 1 : 0;
        stmt.bindLong(38, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSagoonCotact() ? 1 : 0;
        stmt.bindLong(39, _tmp_3);
        stmt.bindLong(40, value.getAddedItemIndex());
        final int _tmp_4;
        _tmp_4 = value.is_left_scroll() ? 1 : 0;
        stmt.bindLong(41, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSelected() ? 1 : 0;
        stmt.bindLong(42, _tmp_5);
        if (value.getHeaderName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getHeaderName());
        }
        if (value.getErrors() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getErrors());
        }
        // status and requestId are plain integers at 45 and 47. The message string at 46 between
        // them keeps the null-aware pattern.
        stmt.bindLong(45, value.getStatus());
        if (value.getMessage() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMessage());
        }
        stmt.bindLong(47, value.getRequestId());
      }
    };
    // A shared statement for clearing the table. Its SQL has no parameters, so the same compiled
    // statement can be lent out repeatedly without rebinding anything.
    this.__preparedStmtOfDeleteAllMyContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed regardless of device,
        // group or id.
        final String _query = "DELETE FROM my_updated_sagoon_contact_new";
        return _query;
      }
    };
  }

  /**
   * Inserts one contact and returns the rowid of the row written. With OR REPLACE, a conflicting
   * row is removed first and the returned id refers to the new row. The library reports a failed
   * insert as -1.
   */
  @Override
  public long insertMyContact(final ContactVO contactVO) {
    // Room's check that this blocking method is not called from inside a suspending transaction.
    // It throws instead of letting the call proceed.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally. If an exception is
    // thrown, the transaction stays unmarked and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's compiled statement, runs bind above on the
      // object, and executes the insert.
      final long _result = __insertionAdapterOfContactVO.insertAndReturnId(contactVO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every exit path. It commits when the transaction was marked
      // successful and rolls back otherwise, so this call never leaves a transaction open.
      __db.endTransaction();
    }
  }

  /**
   * Writes all objects in one transaction, so either every row is written or, after an exception,
   * none are. The returned array holds one rowid per element in list order. An empty list writes
   * nothing and returns an empty array.
   */
  @Override
  public long[] insertMyContacts(final List<ContactVO> contactVO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray binds and executes one compiled statement once per element. The id
      // at position i belongs to the element at position i; for example, a three-item list yields
      // a three-element array.
      final long[] _result = __insertionAdapterOfContactVO.insertAndReturnIdsArray(contactVO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row and returns how many were deleted; the result is 0 when the table was
   * already empty.
   */
  @Override
  public int deleteAllMyContact() {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is released in the finally block, after __db.endTransaction(), so it is returned
    // on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMyContact.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE changed. For example, it returns
      // 12 when the table held 12 contacts.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMyContact.release(_stmt);
    }
  }

  /**
   * Counts rows whose connectionGroup exactly equals groupName. A null groupName binds NULL, and
   * "= NULL" is never true in SQL, so the count is 0 even if some rows have a NULL group.
   */
  @Override
  public int getMyContactCountByGroup(final String groupName) {
    final String _sql = "SELECT COUNT(*) FROM my_updated_sagoon_contact_new WHERE connectionGroup =?";
    // acquire takes the SQL and its argument count, here 1, and returns a pooled query object. The
    // finally block below releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so moveToFirst succeeds for a normal result. The 0
      // branch only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on every path, including an exception
      // thrown from getInt.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one deviceId and deviceContactId whose id is not in contactIds. For example,
   * ids {"3","7"} produce "... AND id NOT IN(?,?)", which excludes rows 3 and 7 and keeps every
   * other row for that device pair.
   */
  @Override
  public List<MyContact> getMyContactsByContactId(final String deviceId,
      final String deviceContactId, final String[] contactIds) {
    // The SQL is built at call time because the number of NOT IN placeholders depends on the array
    // length, so the statement text differs for each length.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // With SELECT *, column positions are resolved by name further down, so the reading code does
    // not depend on the table's column order.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN(");
    // contactIds must not be null, because its length is read here before anything is bound. An
    // empty array produces "NOT IN()". SQLite accepts this and treats it as true for every row, so
    // all rows matching both device fields are returned.
    final int _inputSize = contactIds.length;
    // appendPlaceholders writes that many question marks separated by commas. For example, 3 gives
    // "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count is the two fixed parameters plus one per array element. With 3 ids, _argCount is
    // 5: deviceId binds at 1, deviceContactId at 2, and the ids at 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Indices are set explicitly here, so the two fixed binds must stay in the same order as their
    // placeholders in the SQL text above.
    _argIndex = 2;
    // A null here binds NULL. "deviceContactId = NULL" matches no row, so the method returns an
    // empty list, and the same applies to a null deviceId.
    if (deviceContactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceContactId);
    }
    _argIndex = 3;
    // Ids are bound as strings in array order. A null element binds NULL, and NOT IN over a list
    // containing NULL is never true, so a single null element makes the query return no rows.
    for (String _item : contactIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a table lacking any of these 47 columns fails here instead of
      // silently leaving a field unset.
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfUserContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldFriendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_import");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMobileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = CursorUtil.getColumnIndexOrThrow(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = CursorUtil.getColumnIndexOrThrow(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = CursorUtil.getColumnIndexOrThrow(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = CursorUtil.getColumnIndexOrThrow(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "headerName");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      // The list is presized to the cursor's row count. An empty result yields an empty list,
      // never null.
      final List<MyContact> _result = new ArrayList<MyContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyContact _item_1;
        _item_1 = new MyContact();
        _item_1.setItemIndex(_cursor.getInt(_cursorIndexOfItemIndex));
        _item_1.setListIndex(_cursor.getInt(_cursorIndexOfListIndex));
        final boolean _tmp;
        // Any non-zero stored value maps to true, and only 0 maps to false. For example, a stored
        // 2 also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfRemovable) != 0;
        _item_1.setRemovable(_tmp);
        _item_1.setIsFriendShareCalendarWithme(_cursor.getInt(_cursorIndexOfIsFriendShareCalendarWithme));
        _item_1.setIsMeShareCalendarWithFriend(_cursor.getInt(_cursorIndexOfIsMeShareCalendarWithFriend));
        _item_1.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item_1.setConnectionGroup(_cursor.getString(_cursorIndexOfConnectionGroup));
        // A direct field write that matches the direct field read in the insert adapter.
        _item_1.mViewType = _cursor.getInt(_cursorIndexOfMViewType);
        _item_1.setAction(_cursor.getString(_cursorIndexOfAction));
        _item_1.setUserContactId(_cursor.getString(_cursorIndexOfUserContactId));
        _item_1.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _item_1.setOldFriendId(_cursor.getString(_cursorIndexOfOldFriendId));
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
        _item_1.setBigProfileImage(_cursor.getString(_cursorIndexOfBigProfileImage));
        _item_1.setCircularProfileImage(_cursor.getString(_cursorIndexOfCircularProfileImage));
        _item_1.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item_1.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item_1.setFriendGroup(_cursor.getString(_cursorIndexOfFriendGroup));
        _item_1.setShortName(_cursor.getString(_cursorIndexOfShortName));
        _item_1.setIsConnect(_cursor.getInt(_cursorIndexOfIsConnect));
        _item_1.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
        _item_1.setUser_id_import(_cursor.getString(_cursorIndexOfUserIdImport));
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setMobileEmail(_cursor.getString(_cursorIndexOfMobileEmail));
        _item_1.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item_1.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item_1.setDeviceContactId(_cursor.getString(_cursorIndexOfDeviceContactId));
        _item_1.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item_1.setInMycircle(_cursor.getInt(_cursorIndexOfInMycircle));
        final Integer _tmp_1;
        // isNull is checked before getInt so that a stored NULL stays null in the object. Only
        // non-NULL values go through the != 0 test: 1 becomes true and 0 becomes false.
        if (_cursor.isNull(_cursorIndexOfInSagoon)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInSagoon);
        }
        final Boolean _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 != 0;
        }
        _item_1.setInSagoon(_tmp_2);
        _item_1.setReferCode(_cursor.getString(_cursorIndexOfReferCode));
        _item_1.setReferCoin(_cursor.getString(_cursorIndexOfReferCoin));
        _item_1.setRawInput(_cursor.getString(_cursorIndexOfRawInput));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTypeTwo) != 0;
        _item_1.setTypeTwo(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSagoonCotact) != 0;
        _item_1.setSagoonCotact(_tmp_4);
        _item_1.setAddedItemIndex(_cursor.getInt(_cursorIndexOfAddedItemIndex));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLeftScroll) != 0;
        _item_1.setIs_left_scroll(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item_1.setSelected(_tmp_6);
        _item_1.setHeaderName(_cursor.getString(_cursorIndexOfHeaderName));
        _item_1.setErrors(_cursor.getString(_cursorIndexOfErrors));
        _item_1.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item_1.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item_1.setRequestId(_cursor.getInt(_cursorIndexOfRequestId));
        // Each row produces a new MyContact, so the returned objects share no state with one
        // another or with the cursor.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including an exception
      // from a setter or from getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches name, first_name and last_name with LIKE, and a row matches if any one of the three
   * patterns matches. The arguments are bound unchanged, so the caller must include wildcards. For
   * example, "Ann%" matches "Anna", but "Ann" matches only "Ann", ignoring ASCII case as SQLite's
   * LIKE does by default.
   */
  @Override
  public List<MyContact> findMyContactRecords(final String contactName, final String firstName,
      final String lastName) {
    // ORDER BY name ASC sorts the results by the name column. In SQLite, rows with a NULL name
    // sort before all others.
    final String _sql = "SELECT * FROM my_updated_sagoon_contact_new WHERE name LIKE ? OR first_name LIKE ? OR last_name LIKE ? ORDER BY name ASC";
    // Three placeholders need three argument slots, filled at indices 1, 2 and 3 in the same order
    // as the LIKE terms.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null pattern binds NULL, and LIKE NULL is never true, so that term drops out while the
    // other two can still match. Passing three nulls returns an empty list.
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    _argIndex = 2;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    _argIndex = 3;
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    __db.assertNotSuspendingTransaction();
    // After the query, rows are read as in the device lookup: columns are resolved by name once,
    // then one MyContact is built per row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfUserContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldFriendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_import");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMobileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = CursorUtil.getColumnIndexOrThrow(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = CursorUtil.getColumnIndexOrThrow(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = CursorUtil.getColumnIndexOrThrow(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = CursorUtil.getColumnIndexOrThrow(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "headerName");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      // An empty result, such as no pattern matching, gives an empty list rather than null.
      final List<MyContact> _result = new ArrayList<MyContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyContact _item;
        _item = new MyContact();
        _item.setItemIndex(_cursor.getInt(_cursorIndexOfItemIndex));
        _item.setListIndex(_cursor.getInt(_cursorIndexOfListIndex));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemovable) != 0;
        _item.setRemovable(_tmp);
        _item.setIsFriendShareCalendarWithme(_cursor.getInt(_cursorIndexOfIsFriendShareCalendarWithme));
        _item.setIsMeShareCalendarWithFriend(_cursor.getInt(_cursorIndexOfIsMeShareCalendarWithFriend));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setConnectionGroup(_cursor.getString(_cursorIndexOfConnectionGroup));
        _item.mViewType = _cursor.getInt(_cursorIndexOfMViewType);
        _item.setAction(_cursor.getString(_cursorIndexOfAction));
        _item.setUserContactId(_cursor.getString(_cursorIndexOfUserContactId));
        _item.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _item.setOldFriendId(_cursor.getString(_cursorIndexOfOldFriendId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        // name is copied exactly as stored, so the returned list is in the same order the query
        // sorted it.
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
        _item.setBigProfileImage(_cursor.getString(_cursorIndexOfBigProfileImage));
        _item.setCircularProfileImage(_cursor.getString(_cursorIndexOfCircularProfileImage));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setFriendGroup(_cursor.getString(_cursorIndexOfFriendGroup));
        _item.setShortName(_cursor.getString(_cursorIndexOfShortName));
        _item.setIsConnect(_cursor.getInt(_cursorIndexOfIsConnect));
        _item.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
        _item.setUser_id_import(_cursor.getString(_cursorIndexOfUserIdImport));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setMobileEmail(_cursor.getString(_cursorIndexOfMobileEmail));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setDeviceContactId(_cursor.getString(_cursorIndexOfDeviceContactId));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setInMycircle(_cursor.getInt(_cursorIndexOfInMycircle));
        // The nullable Boolean is read in three states: NULL becomes null, 0 becomes false, and
        // any other integer becomes true.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInSagoon)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInSagoon);
        }
        final Boolean _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 != 0;
        }
        _item.setInSagoon(_tmp_2);
        _item.setReferCode(_cursor.getString(_cursorIndexOfReferCode));
        _item.setReferCoin(_cursor.getString(_cursorIndexOfReferCoin));
        _item.setRawInput(_cursor.getString(_cursorIndexOfRawInput));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTypeTwo) != 0;
        _item.setTypeTwo(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSagoonCotact) != 0;
        _item.setSagoonCotact(_tmp_4);
        _item.setAddedItemIndex(_cursor.getInt(_cursorIndexOfAddedItemIndex));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLeftScroll) != 0;
        _item.setIs_left_scroll(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.setSelected(_tmp_6);
        _item.setHeaderName(_cursor.getString(_cursorIndexOfHeaderName));
        _item.setErrors(_cursor.getString(_cursorIndexOfErrors));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setRequestId(_cursor.getInt(_cursorIndexOfRequestId));
        _result.add(_item);
      }
      // The list keeps the cursor's order, which is ascending by name because of the ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for the given deviceId and deviceContactId whose id is in operatedIds. For
   * example, operatedIds {"5"} produces "... AND id IN(?)" and returns at most the rows with id 5.
   */
  @Override
  public List<MyContact> getUpdatedContactsFromMyContacts(final String deviceId,
      final String deviceContactId, final String[] operatedIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    // A null operatedIds throws here when its length is read. An empty array produces "IN()",
    // which SQLite treats as false for every row, so the result is an empty list.
    final int _inputSize = operatedIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // With 2 operatedIds there are 4 parameters: deviceId at 1, deviceContactId at 2, and the ids
    // at 3 and 4.
    final int _argCount = 2 + _inputSize;
    // The query is sized to _argCount so that every placeholder, fixed or from the array, has a
    // slot to bind into.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (deviceContactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceContactId);
    }
    _argIndex = 3;
    // A null element binds NULL and matches no row. Unlike the NOT IN case, the remaining elements
    // still match normally.
    for (String _item : operatedIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfUserContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldFriendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_import");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMobileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = CursorUtil.getColumnIndexOrThrow(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = CursorUtil.getColumnIndexOrThrow(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = CursorUtil.getColumnIndexOrThrow(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = CursorUtil.getColumnIndexOrThrow(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "headerName");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      // The row count from the cursor sets the initial list capacity, and no rows gives an empty
      // list.
      final List<MyContact> _result = new ArrayList<MyContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyContact _item_1;
        _item_1 = new MyContact();
        _item_1.setItemIndex(_cursor.getInt(_cursorIndexOfItemIndex));
        _item_1.setListIndex(_cursor.getInt(_cursorIndexOfListIndex));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemovable) != 0;
        _item_1.setRemovable(_tmp);
        _item_1.setIsFriendShareCalendarWithme(_cursor.getInt(_cursorIndexOfIsFriendShareCalendarWithme));
        _item_1.setIsMeShareCalendarWithFriend(_cursor.getInt(_cursorIndexOfIsMeShareCalendarWithFriend));
        _item_1.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item_1.setConnectionGroup(_cursor.getString(_cursorIndexOfConnectionGroup));
        _item_1.mViewType = _cursor.getInt(_cursorIndexOfMViewType);
        _item_1.setAction(_cursor.getString(_cursorIndexOfAction));
        _item_1.setUserContactId(_cursor.getString(_cursorIndexOfUserContactId));
        _item_1.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _item_1.setOldFriendId(_cursor.getString(_cursorIndexOfOldFriendId));
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
        _item_1.setBigProfileImage(_cursor.getString(_cursorIndexOfBigProfileImage));
        _item_1.setCircularProfileImage(_cursor.getString(_cursorIndexOfCircularProfileImage));
        _item_1.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item_1.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item_1.setFriendGroup(_cursor.getString(_cursorIndexOfFriendGroup));
        _item_1.setShortName(_cursor.getString(_cursorIndexOfShortName));
        _item_1.setIsConnect(_cursor.getInt(_cursorIndexOfIsConnect));
        _item_1.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
        _item_1.setUser_id_import(_cursor.getString(_cursorIndexOfUserIdImport));
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setMobileEmail(_cursor.getString(_cursorIndexOfMobileEmail));
        _item_1.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item_1.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item_1.setDeviceContactId(_cursor.getString(_cursorIndexOfDeviceContactId));
        _item_1.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item_1.setInMycircle(_cursor.getInt(_cursorIndexOfInMycircle));
        // The same three-state read as the other mappers: NULL becomes null, 0 becomes false, and
        // any other value becomes true.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInSagoon)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInSagoon);
        }
        final Boolean _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 != 0;
        }
        _item_1.setInSagoon(_tmp_2);
        _item_1.setReferCode(_cursor.getString(_cursorIndexOfReferCode));
        _item_1.setReferCoin(_cursor.getString(_cursorIndexOfReferCoin));
        _item_1.setRawInput(_cursor.getString(_cursorIndexOfRawInput));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTypeTwo) != 0;
        _item_1.setTypeTwo(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSagoonCotact) != 0;
        _item_1.setSagoonCotact(_tmp_4);
        _item_1.setAddedItemIndex(_cursor.getInt(_cursorIndexOfAddedItemIndex));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLeftScroll) != 0;
        _item_1.setIs_left_scroll(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item_1.setSelected(_tmp_6);
        _item_1.setHeaderName(_cursor.getString(_cursorIndexOfHeaderName));
        _item_1.setErrors(_cursor.getString(_cursorIndexOfErrors));
        _item_1.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item_1.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item_1.setRequestId(_cursor.getInt(_cursorIndexOfRequestId));
        _result.add(_item_1);
      }
      // The query has no ORDER BY, so rows arrive in whatever order SQLite produces, not in the
      // order of operatedIds.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows for one deviceId whose deviceContactId, not id, is in contactIds, and returns the
   * number removed. For example, deviceId "d1" with {"10","11"} builds "... deviceId=? AND
   * deviceContactId IN(?,?)".
   */
  @Override
  public int deleteMyContact(final String deviceId, final String[] contactIds) {
    // The check runs before the SQL is built, so misuse fails before any statement is compiled.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId IN(");
    final int _inputSize = contactIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call rather than shared, because its text changes with the
    // array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    // deviceId occupies parameter 1, so the array elements start at 2. With 3 contactIds they bind
    // to 2, 3 and 4.
    _argIndex = 2;
    // Null elements bind NULL and delete nothing. An empty array gives "IN()", which deletes no
    // rows and returns 0.
    for (String _item : contactIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction begins, and only the execution runs inside it. The
    // transaction commits only if executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose mobile column exactly equals one of mobileNos, across all devices, and
   * returns how many were removed. Matching is plain string equality, so two spellings of the same
   * number do not match each other.
   */
  @Override
  public int deleteMySagoonContactByMobileNo(final String[] mobileNos) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM my_updated_sagoon_contact_new WHERE mobile IN(");
    // An empty array yields "IN()" and deletes nothing. With 2 numbers the SQL ends in "mobile
    // IN(?,?)" and parameters 1 and 2 hold them.
    final int _inputSize = mobileNos.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Parameters start at 1 here because, unlike the device-scoped delete, there is no fixed
    // leading argument.
    for (String _item : mobileNos) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete commits only when executeUpdateDelete returns, and the count is returned after
    // the transaction is marked successful.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row as a ContactVO, the type the insert methods accept, so a list read here can
   * be written back with the batch insert. The query has no ORDER BY, so row order is whatever
   * SQLite produces.
   */
  @Override
  public List<ContactVO> fetchAllMyContact() {
    final String _sql = "SELECT * FROM my_updated_sagoon_contact_new";
    // The SQL has no placeholders, so the argument count is 0, but the query object still comes
    // from the pool and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfUserContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldFriendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_import");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMobileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = CursorUtil.getColumnIndexOrThrow(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = CursorUtil.getColumnIndexOrThrow(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = CursorUtil.getColumnIndexOrThrow(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = CursorUtil.getColumnIndexOrThrow(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "headerName");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      // An empty table yields an empty list, and each row adds exactly one element.
      final List<ContactVO> _result = new ArrayList<ContactVO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactVO _item;
        _item = new ContactVO();
        _item.setItemIndex(_cursor.getInt(_cursorIndexOfItemIndex));
        _item.setListIndex(_cursor.getInt(_cursorIndexOfListIndex));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemovable) != 0;
        _item.setRemovable(_tmp);
        _item.setIsFriendShareCalendarWithme(_cursor.getInt(_cursorIndexOfIsFriendShareCalendarWithme));
        _item.setIsMeShareCalendarWithFriend(_cursor.getInt(_cursorIndexOfIsMeShareCalendarWithFriend));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setConnectionGroup(_cursor.getString(_cursorIndexOfConnectionGroup));
        // The same direct field write as in the MyContact mappers, mirroring the direct read in
        // bind.
        _item.mViewType = _cursor.getInt(_cursorIndexOfMViewType);
        _item.setAction(_cursor.getString(_cursorIndexOfAction));
        _item.setUserContactId(_cursor.getString(_cursorIndexOfUserContactId));
        _item.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _item.setOldFriendId(_cursor.getString(_cursorIndexOfOldFriendId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
        _item.setBigProfileImage(_cursor.getString(_cursorIndexOfBigProfileImage));
        _item.setCircularProfileImage(_cursor.getString(_cursorIndexOfCircularProfileImage));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setFriendGroup(_cursor.getString(_cursorIndexOfFriendGroup));
        _item.setShortName(_cursor.getString(_cursorIndexOfShortName));
        _item.setIsConnect(_cursor.getInt(_cursorIndexOfIsConnect));
        _item.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
        _item.setUser_id_import(_cursor.getString(_cursorIndexOfUserIdImport));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setMobileEmail(_cursor.getString(_cursorIndexOfMobileEmail));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setDeviceContactId(_cursor.getString(_cursorIndexOfDeviceContactId));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setInMycircle(_cursor.getInt(_cursorIndexOfInMycircle));
        // A NULL here stays null in the object, so a ContactVO read from the table and inserted
        // again binds NULL at index 34 and keeps all three states.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInSagoon)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInSagoon);
        }
        final Boolean _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 != 0;
        }
        _item.setInSagoon(_tmp_2);
        _item.setReferCode(_cursor.getString(_cursorIndexOfReferCode));
        _item.setReferCoin(_cursor.getString(_cursorIndexOfReferCoin));
        _item.setRawInput(_cursor.getString(_cursorIndexOfRawInput));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTypeTwo) != 0;
        _item.setTypeTwo(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSagoonCotact) != 0;
        _item.setSagoonCotact(_tmp_4);
        _item.setAddedItemIndex(_cursor.getInt(_cursorIndexOfAddedItemIndex));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLeftScroll) != 0;
        _item.setIs_left_scroll(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.setSelected(_tmp_6);
        _item.setHeaderName(_cursor.getString(_cursorIndexOfHeaderName));
        _item.setErrors(_cursor.getString(_cursorIndexOfErrors));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setRequestId(_cursor.getInt(_cursorIndexOfRequestId));
        _result.add(_item);
      }
      // Each element is a separate ContactVO built from one row, so changing one does not change
      // the table until it is inserted again.
      return _result;
    } finally {
      // The cursor is closed and the query released even if building an object throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}

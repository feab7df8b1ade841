package com.obvotor.model.contacts.cache;

import android.database.Cursor;

import c.u.b_2;
import c.u.i_2;
import c.u.l_2;
import c.u.o_2;
import c.u.r.c_2;
import c.u.r.e_2;
import c.w.a.f_2;

import com.obvotor.model.vo.ContactVO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ContactDao_Impl implements ContactDao {
  private final i_2 __db;

  private final b_2<ContactVO> __insertionAdapterOfContactVO;

  private final o_2 __preparedStmtOfDeleteAllMyContact;

  public ContactDao_Impl(final i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactVO = new b_2<ContactVO>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the column list exactly: bind index N fills the Nth column.
        // A row that conflicts with an existing one replaces it instead of failing. The 13th
        // placeholder, the id column, goes through nullif, so an id of 0 is written as NULL rather
        // than 0.
        return "INSERT OR REPLACE INTO `my_updated_sagoon_contact_new` (`itemIndex`,`listIndex`,`removable`,`is_friend_share_calendar_withme`,`is_me_share_calendar_with_friend`,`groupId`,`connectionGroup`,`mViewType`,`action`,`userContactId`,`friendId`,`oldFriendId`,`id`,`recordId`,`userId`,`name`,`profileImage`,`bigProfileImage`,`CircularProfileImage`,`first_name`,`last_name`,`friendGroup`,`shortName`,`isConnect`,`inviteStatus`,`user_id_import`,`type`,`mobileEmail`,`mobile`,`email`,`deviceContactId`,`deviceId`,`inMycircle`,`inSagoon`,`referCode`,`referCoin`,`rawInput`,`isTypeTwo`,`isSagoonCotact`,`addedItemIndex`,`is_left_scroll`,`isSelected`,`headerName`,`errors`,`status`,`message`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final f_2 stmt, final ContactVO value) {
        stmt.T0(1, value.getItemIndex());
        stmt.T0(2, value.getListIndex());
        final int _tmp;
        _tmp = value.isRemovable() ? 1 : 0;
        stmt.T0(3, _tmp);
        stmt.T0(4, value.isFriendShareCalendarWithme());
        stmt.T0(5, value.isMeShareCalendarWithFriend());
        if (value.getGroupId() == null) {
          stmt.S1(6);
        } else {
          stmt.T(6, value.getGroupId());
        }
        if (value.getConnectionGroup() == null) {
          stmt.S1(7);
        } else {
          stmt.T(7, value.getConnectionGroup());
        }
        stmt.T0(8, value.mViewType);
        if (value.getAction() == null) {
          stmt.S1(9);
        } else {
          stmt.T(9, value.getAction());
        }
        if (value.getUserContactId() == null) {
          stmt.S1(10);
        } else {
          stmt.T(10, value.getUserContactId());
        }
        if (value.getFriendId() == null) {
          stmt.S1(11);
        } else {
          stmt.T(11, value.getFriendId());
        }
        if (value.getOldFriendId() == null) {
          stmt.S1(12);
        } else {
          stmt.T(12, value.getOldFriendId());
        }
        // Index 13 feeds nullif(?, 0), so getId() == 0 ends up as NULL in the row.
        stmt.T0(13, value.getId());
        stmt.T0(14, value.getRecordId());
        if (value.getUserId() == null) {
          stmt.S1(15);
        } else {
          stmt.T(15, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.S1(16);
        } else {
          stmt.T(16, value.getName());
        }
        if (value.getProfileImage() == null) {
          stmt.S1(17);
        } else {
          stmt.T(17, value.getProfileImage());
        }
        if (value.getBigProfileImage() == null) {
          stmt.S1(18);
        } else {
          stmt.T(18, value.getBigProfileImage());
        }
        if (value.getCircularProfileImage() == null) {
          stmt.S1(19);
        } else {
          stmt.T(19, value.getCircularProfileImage());
        }
        if (value.getFirstName() == null) {
          stmt.S1(20);
        } else {
          stmt.T(20, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.S1(21);
        } else {
          stmt.T(21, value.getLastName());
        }
        if (value.getFriendGroup() == null) {
          stmt.S1(22);
        } else {
          stmt.T(22, value.getFriendGroup());
        }
        if (value.getShortName() == null) {
          stmt.S1(23);
        } else {
          stmt.T(23, value.getShortName());
        }
        stmt.T0(24, value.getIsConnect());
        stmt.T0(25, value.getInviteStatus());
        if (value.getUser_id_import() == null) {
          stmt.S1(26);
        } else {
          stmt.T(26, value.getUser_id_import());
        }
        stmt.T0(27, value.getType());
        if (value.getMobileEmail() == null) {
          stmt.S1(28);
        } else {
          stmt.T(28, value.getMobileEmail());
        }
        if (value.getMobile() == null) {
          stmt.S1(29);
        } else {
          stmt.T(29, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.S1(30);
        } else {
          stmt.T(30, value.getEmail());
        }
        if (value.getDeviceContactId() == null) {
          stmt.S1(31);
        } else {
          stmt.T(31, value.getDeviceContactId());
        }
        if (value.getDeviceId() == null) {
          stmt.S1(32);
        } else {
          stmt.T(32, value.getDeviceId());
        }
        stmt.T0(33, value.getInMycircle());
        // inSagoon is a nullable Boolean, so it has three states: null stays SQL NULL, true
        // becomes 1, false becomes 0. Collapsing null to 0 would make it indistinguishable from
        // false when read back.
        final Integer _tmp_1;
        if (value.getInSagoon() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getInSagoon() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.S1(34);
        } else {
          stmt.T0(34, _tmp_1);
        }
        if (value.getReferCode() == null) {
          stmt.S1(35);
        } else {
          stmt.T(35, value.getReferCode());
        }
        if (value.getReferCoin() == null) {
          stmt.S1(36);
        } else {
          stmt.T(36, value.getReferCoin());
        }
        if (value.getRawInput() == null) {
          stmt.S1(37);
        } else {
          stmt.T(37, value.getRawInput());
        }
        final int _tmp_2;
        _tmp_2 = value.isTypeTwo() ? 1 : 0;
        stmt.T0(38, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSagoonCotact() ? 1 : 0;
        stmt.T0(39, _tmp_3);
        stmt.T0(40, value.getAddedItemIndex());
        final int _tmp_4;
        _tmp_4 = value.is_left_scroll() ? 1 : 0;
        stmt.T0(41, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSelected() ? 1 : 0;
        stmt.T0(42, _tmp_5);
        if (value.getHeaderName() == null) {
          stmt.S1(43);
        } else {
          stmt.T(43, value.getHeaderName());
        }
        if (value.getErrors() == null) {
          stmt.S1(44);
        } else {
          stmt.T(44, value.getErrors());
        }
        stmt.T0(45, value.getStatus());
        if (value.getMessage() == null) {
          stmt.S1(46);
        } else {
          stmt.T(46, value.getMessage());
        }
        // Index 47 must be the last placeholder. Adding a column means appending both a column
        // name and a ? to the query above.
        stmt.T0(47, value.getRequestId());
      }
    };
    // Deletes every row with no WHERE clause. The statement object is reused across calls through
    // acquire and release.
    this.__preparedStmtOfDeleteAllMyContact = new o_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_updated_sagoon_contact_new";
        return _query;
      }
    };
  }

  @Override
  public long insertMyContact(final ContactVO contactVO) {
    __db.b();
    __db.c();
    try {
      final long _result = __insertionAdapterOfContactVO.insertAndReturnId(contactVO);
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public long[] insertMyContacts(final List<ContactVO> contactVO) {
    __db.b();
    __db.c();
    try {
      final long[] _result = __insertionAdapterOfContactVO.insertAndReturnIdsArray(contactVO);
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteAllMyContact() {
    __db.b();
    // The acquired statement is released in the finally block, after __db.g(), so it is returned
    // on both success and failure.
    final f_2 _stmt = __preparedStmtOfDeleteAllMyContact.acquire();
    __db.c();
    try {
      final int _result = _stmt.c0();
      __db.r();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteAllMyContact.release(_stmt);
    }
  }

  @Override
  public int getMyContactCountByGroup(final String groupName) {
    final String _sql = "SELECT COUNT(*) FROM my_updated_sagoon_contact_new WHERE connectionGroup =?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, groupName);
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // If no row comes back, 0 is returned instead of reading from an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<MyContact> getMyContactsByContactId(final String deviceId,
      final String deviceContactId, final String[] contactIds) {
    final StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN(");
    final int _inputSize = contactIds.length;
    // Appends one placeholder per array element. For example, 3 ids give "NOT IN(?,?,?)".
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two fixed parameters plus one per id. For example, 3 ids give 5 parameters, with the ids at
    // positions 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final l_2 _statement = l_2.c(_sql, _argCount);
    int _argIndex = 1;
    // A null deviceId or deviceContactId binds NULL, and "= NULL" matches no row, so the result is
    // empty.
    if (deviceId == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (deviceContactId == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, deviceContactId);
    }
    // Ids start at position 3 because positions 1 and 2 are taken by deviceId and deviceContactId.
    _argIndex = 3;
    for (String _item : contactIds) {
      // A null element binds NULL inside NOT IN. Under SQL rules, that keeps the NOT IN test from
      // ever being true, so no rows are returned.
      if (_item == null) {
        _statement.S1(_argIndex);
      } else {
        _statement.T(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query rather than assumed from position, so
      // they hold even if the column order of "*" changes.
      final int _cursorIndexOfItemIndex = c.u.r.b_2.b(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = c.u.r.b_2.b(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = c.u.r.b_2.b(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = c.u.r.b_2.b(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = c.u.r.b_2.b(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = c.u.r.b_2.b(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = c.u.r.b_2.b(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = c.u.r.b_2.b(_cursor, "mViewType");
      final int _cursorIndexOfAction = c.u.r.b_2.b(_cursor, "action");
      final int _cursorIndexOfUserContactId = c.u.r.b_2.b(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = c.u.r.b_2.b(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = c.u.r.b_2.b(_cursor, "oldFriendId");
      final int _cursorIndexOfId = c.u.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfRecordId = c.u.r.b_2.b(_cursor, "recordId");
      final int _cursorIndexOfUserId = c.u.r.b_2.b(_cursor, "userId");
      final int _cursorIndexOfName = c.u.r.b_2.b(_cursor, "name");
      final int _cursorIndexOfProfileImage = c.u.r.b_2.b(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = c.u.r.b_2.b(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = c.u.r.b_2.b(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = c.u.r.b_2.b(_cursor, "first_name");
      final int _cursorIndexOfLastName = c.u.r.b_2.b(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = c.u.r.b_2.b(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = c.u.r.b_2.b(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = c.u.r.b_2.b(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = c.u.r.b_2.b(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = c.u.r.b_2.b(_cursor, "user_id_import");
      final int _cursorIndexOfType = c.u.r.b_2.b(_cursor, "type");
      final int _cursorIndexOfMobileEmail = c.u.r.b_2.b(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = c.u.r.b_2.b(_cursor, "mobile");
      final int _cursorIndexOfEmail = c.u.r.b_2.b(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = c.u.r.b_2.b(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = c.u.r.b_2.b(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = c.u.r.b_2.b(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = c.u.r.b_2.b(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = c.u.r.b_2.b(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = c.u.r.b_2.b(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = c.u.r.b_2.b(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = c.u.r.b_2.b(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = c.u.r.b_2.b(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = c.u.r.b_2.b(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = c.u.r.b_2.b(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = c.u.r.b_2.b(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = c.u.r.b_2.b(_cursor, "headerName");
      final int _cursorIndexOfErrors = c.u.r.b_2.b(_cursor, "errors");
      final int _cursorIndexOfStatus = c.u.r.b_2.b(_cursor, "status");
      final int _cursorIndexOfMessage = c.u.r.b_2.b(_cursor, "message");
      final int _cursorIndexOfRequestId = c.u.r.b_2.b(_cursor, "requestId");
      // The list is sized from the cursor row count, so it is not grown during the loop.
      final List<MyContact> _result = new ArrayList<MyContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyContact _item_1;
        _item_1 = new MyContact();
        _item_1.setItemIndex(_cursor.getInt(_cursorIndexOfItemIndex));
        _item_1.setListIndex(_cursor.getInt(_cursorIndexOfListIndex));
        final boolean _tmp;
        // Stored flags read back as true for any nonzero value, not only 1.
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
        final Integer _tmp_1;
        // inSagoon is checked for NULL before getInt, because getInt on NULL would yield 0 and
        // turn an unknown value into false.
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
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<MyContact> findMyContactRecords(final String contactName, final String firstName,
      final String lastName) {
    final String _sql = "SELECT * FROM my_updated_sagoon_contact_new WHERE name LIKE ? OR first_name LIKE ? OR last_name LIKE ? ORDER BY name ASC";
    final l_2 _statement = l_2.c(_sql, 3);
    int _argIndex = 1;
    // A null pattern binds NULL, and LIKE NULL never matches, so that column contributes no rows.
    if (contactName == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, contactName);
    }
    _argIndex = 2;
    if (firstName == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, firstName);
    }
    _argIndex = 3;
    if (lastName == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, lastName);
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = c.u.r.b_2.b(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = c.u.r.b_2.b(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = c.u.r.b_2.b(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = c.u.r.b_2.b(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = c.u.r.b_2.b(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = c.u.r.b_2.b(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = c.u.r.b_2.b(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = c.u.r.b_2.b(_cursor, "mViewType");
      final int _cursorIndexOfAction = c.u.r.b_2.b(_cursor, "action");
      final int _cursorIndexOfUserContactId = c.u.r.b_2.b(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = c.u.r.b_2.b(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = c.u.r.b_2.b(_cursor, "oldFriendId");
      final int _cursorIndexOfId = c.u.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfRecordId = c.u.r.b_2.b(_cursor, "recordId");
      final int _cursorIndexOfUserId = c.u.r.b_2.b(_cursor, "userId");
      final int _cursorIndexOfName = c.u.r.b_2.b(_cursor, "name");
      final int _cursorIndexOfProfileImage = c.u.r.b_2.b(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = c.u.r.b_2.b(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = c.u.r.b_2.b(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = c.u.r.b_2.b(_cursor, "first_name");
      final int _cursorIndexOfLastName = c.u.r.b_2.b(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = c.u.r.b_2.b(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = c.u.r.b_2.b(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = c.u.r.b_2.b(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = c.u.r.b_2.b(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = c.u.r.b_2.b(_cursor, "user_id_import");
      final int _cursorIndexOfType = c.u.r.b_2.b(_cursor, "type");
      final int _cursorIndexOfMobileEmail = c.u.r.b_2.b(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = c.u.r.b_2.b(_cursor, "mobile");
      final int _cursorIndexOfEmail = c.u.r.b_2.b(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = c.u.r.b_2.b(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = c.u.r.b_2.b(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = c.u.r.b_2.b(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = c.u.r.b_2.b(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = c.u.r.b_2.b(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = c.u.r.b_2.b(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = c.u.r.b_2.b(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = c.u.r.b_2.b(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = c.u.r.b_2.b(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = c.u.r.b_2.b(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = c.u.r.b_2.b(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = c.u.r.b_2.b(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = c.u.r.b_2.b(_cursor, "headerName");
      final int _cursorIndexOfErrors = c.u.r.b_2.b(_cursor, "errors");
      final int _cursorIndexOfStatus = c.u.r.b_2.b(_cursor, "status");
      final int _cursorIndexOfMessage = c.u.r.b_2.b(_cursor, "message");
      final int _cursorIndexOfRequestId = c.u.r.b_2.b(_cursor, "requestId");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<MyContact> getUpdatedContactsFromMyContacts(final String deviceId,
      final String deviceContactId, final String[] operatedIds) {
    final StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    final int _inputSize = operatedIds.length;
    // One placeholder per id. For example, 2 ids give "IN(?,?)" and 4 parameters in total.
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final l_2 _statement = l_2.c(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (deviceContactId == null) {
      _statement.S1(_argIndex);
    } else {
      _statement.T(_argIndex, deviceContactId);
    }
    _argIndex = 3;
    for (String _item : operatedIds) {
      // A null element binds NULL, which never equals any id, so it adds no rows. The other
      // elements still match normally.
      if (_item == null) {
        _statement.S1(_argIndex);
      } else {
        _statement.T(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = c.u.r.b_2.b(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = c.u.r.b_2.b(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = c.u.r.b_2.b(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = c.u.r.b_2.b(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = c.u.r.b_2.b(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = c.u.r.b_2.b(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = c.u.r.b_2.b(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = c.u.r.b_2.b(_cursor, "mViewType");
      final int _cursorIndexOfAction = c.u.r.b_2.b(_cursor, "action");
      final int _cursorIndexOfUserContactId = c.u.r.b_2.b(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = c.u.r.b_2.b(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = c.u.r.b_2.b(_cursor, "oldFriendId");
      final int _cursorIndexOfId = c.u.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfRecordId = c.u.r.b_2.b(_cursor, "recordId");
      final int _cursorIndexOfUserId = c.u.r.b_2.b(_cursor, "userId");
      final int _cursorIndexOfName = c.u.r.b_2.b(_cursor, "name");
      final int _cursorIndexOfProfileImage = c.u.r.b_2.b(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = c.u.r.b_2.b(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = c.u.r.b_2.b(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = c.u.r.b_2.b(_cursor, "first_name");
      final int _cursorIndexOfLastName = c.u.r.b_2.b(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = c.u.r.b_2.b(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = c.u.r.b_2.b(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = c.u.r.b_2.b(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = c.u.r.b_2.b(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = c.u.r.b_2.b(_cursor, "user_id_import");
      final int _cursorIndexOfType = c.u.r.b_2.b(_cursor, "type");
      final int _cursorIndexOfMobileEmail = c.u.r.b_2.b(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = c.u.r.b_2.b(_cursor, "mobile");
      final int _cursorIndexOfEmail = c.u.r.b_2.b(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = c.u.r.b_2.b(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = c.u.r.b_2.b(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = c.u.r.b_2.b(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = c.u.r.b_2.b(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = c.u.r.b_2.b(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = c.u.r.b_2.b(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = c.u.r.b_2.b(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = c.u.r.b_2.b(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = c.u.r.b_2.b(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = c.u.r.b_2.b(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = c.u.r.b_2.b(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = c.u.r.b_2.b(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = c.u.r.b_2.b(_cursor, "headerName");
      final int _cursorIndexOfErrors = c.u.r.b_2.b(_cursor, "errors");
      final int _cursorIndexOfStatus = c.u.r.b_2.b(_cursor, "status");
      final int _cursorIndexOfMessage = c.u.r.b_2.b(_cursor, "message");
      final int _cursorIndexOfRequestId = c.u.r.b_2.b(_cursor, "requestId");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public int deleteMyContact(final String deviceId, final String[] contactIds) {
    __db.b();
    final StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("DELETE FROM my_updated_sagoon_contact_new WHERE deviceId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceContactId IN(");
    final int _inputSize = contactIds.length;
    // The placeholder count follows the array length. For example, 2 ids give "IN(?,?)", with the
    // ids bound at positions 2 and 3.
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled per call because the SQL text changes with the array length, so
    // the shared prepared delete is not used here.
    final f_2 _stmt = __db.d(_sql);
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.S1(_argIndex);
    } else {
      _stmt.T(_argIndex, deviceId);
    }
    // contactIds are bound from position 2, after deviceId at position 1.
    _argIndex = 2;
    for (String _item : contactIds) {
      if (_item == null) {
        _stmt.S1(_argIndex);
      } else {
        _stmt.T(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.c();
    try {
      final int _result = _stmt.c0();
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteMySagoonContactByMobileNo(final String[] mobileNos) {
    __db.b();
    final StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("DELETE FROM my_updated_sagoon_contact_new WHERE mobile IN(");
    final int _inputSize = mobileNos.length;
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = __db.d(_sql);
    // Numbers are bound from position 1, since this query has no other parameters.
    int _argIndex = 1;
    for (String _item : mobileNos) {
      if (_item == null) {
        _stmt.S1(_argIndex);
      } else {
        _stmt.T(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.c();
    try {
      final int _result = _stmt.c0();
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public List<ContactVO> fetchAllMyContact() {
    final String _sql = "SELECT * FROM my_updated_sagoon_contact_new";
    final l_2 _statement = l_2.c(_sql, 0);
    __db.b();
    // Columns are mapped back the same way as in the MyContact queries, including the three-state
    // inSagoon and the nonzero-means-true flags.
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = c.u.r.b_2.b(_cursor, "itemIndex");
      final int _cursorIndexOfListIndex = c.u.r.b_2.b(_cursor, "listIndex");
      final int _cursorIndexOfRemovable = c.u.r.b_2.b(_cursor, "removable");
      final int _cursorIndexOfIsFriendShareCalendarWithme = c.u.r.b_2.b(_cursor, "is_friend_share_calendar_withme");
      final int _cursorIndexOfIsMeShareCalendarWithFriend = c.u.r.b_2.b(_cursor, "is_me_share_calendar_with_friend");
      final int _cursorIndexOfGroupId = c.u.r.b_2.b(_cursor, "groupId");
      final int _cursorIndexOfConnectionGroup = c.u.r.b_2.b(_cursor, "connectionGroup");
      final int _cursorIndexOfMViewType = c.u.r.b_2.b(_cursor, "mViewType");
      final int _cursorIndexOfAction = c.u.r.b_2.b(_cursor, "action");
      final int _cursorIndexOfUserContactId = c.u.r.b_2.b(_cursor, "userContactId");
      final int _cursorIndexOfFriendId = c.u.r.b_2.b(_cursor, "friendId");
      final int _cursorIndexOfOldFriendId = c.u.r.b_2.b(_cursor, "oldFriendId");
      final int _cursorIndexOfId = c.u.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfRecordId = c.u.r.b_2.b(_cursor, "recordId");
      final int _cursorIndexOfUserId = c.u.r.b_2.b(_cursor, "userId");
      final int _cursorIndexOfName = c.u.r.b_2.b(_cursor, "name");
      final int _cursorIndexOfProfileImage = c.u.r.b_2.b(_cursor, "profileImage");
      final int _cursorIndexOfBigProfileImage = c.u.r.b_2.b(_cursor, "bigProfileImage");
      final int _cursorIndexOfCircularProfileImage = c.u.r.b_2.b(_cursor, "CircularProfileImage");
      final int _cursorIndexOfFirstName = c.u.r.b_2.b(_cursor, "first_name");
      final int _cursorIndexOfLastName = c.u.r.b_2.b(_cursor, "last_name");
      final int _cursorIndexOfFriendGroup = c.u.r.b_2.b(_cursor, "friendGroup");
      final int _cursorIndexOfShortName = c.u.r.b_2.b(_cursor, "shortName");
      final int _cursorIndexOfIsConnect = c.u.r.b_2.b(_cursor, "isConnect");
      final int _cursorIndexOfInviteStatus = c.u.r.b_2.b(_cursor, "inviteStatus");
      final int _cursorIndexOfUserIdImport = c.u.r.b_2.b(_cursor, "user_id_import");
      final int _cursorIndexOfType = c.u.r.b_2.b(_cursor, "type");
      final int _cursorIndexOfMobileEmail = c.u.r.b_2.b(_cursor, "mobileEmail");
      final int _cursorIndexOfMobile = c.u.r.b_2.b(_cursor, "mobile");
      final int _cursorIndexOfEmail = c.u.r.b_2.b(_cursor, "email");
      final int _cursorIndexOfDeviceContactId = c.u.r.b_2.b(_cursor, "deviceContactId");
      final int _cursorIndexOfDeviceId = c.u.r.b_2.b(_cursor, "deviceId");
      final int _cursorIndexOfInMycircle = c.u.r.b_2.b(_cursor, "inMycircle");
      final int _cursorIndexOfInSagoon = c.u.r.b_2.b(_cursor, "inSagoon");
      final int _cursorIndexOfReferCode = c.u.r.b_2.b(_cursor, "referCode");
      final int _cursorIndexOfReferCoin = c.u.r.b_2.b(_cursor, "referCoin");
      final int _cursorIndexOfRawInput = c.u.r.b_2.b(_cursor, "rawInput");
      final int _cursorIndexOfIsTypeTwo = c.u.r.b_2.b(_cursor, "isTypeTwo");
      final int _cursorIndexOfIsSagoonCotact = c.u.r.b_2.b(_cursor, "isSagoonCotact");
      final int _cursorIndexOfAddedItemIndex = c.u.r.b_2.b(_cursor, "addedItemIndex");
      final int _cursorIndexOfIsLeftScroll = c.u.r.b_2.b(_cursor, "is_left_scroll");
      final int _cursorIndexOfIsSelected = c.u.r.b_2.b(_cursor, "isSelected");
      final int _cursorIndexOfHeaderName = c.u.r.b_2.b(_cursor, "headerName");
      final int _cursorIndexOfErrors = c.u.r.b_2.b(_cursor, "errors");
      final int _cursorIndexOfStatus = c.u.r.b_2.b(_cursor, "status");
      final int _cursorIndexOfMessage = c.u.r.b_2.b(_cursor, "message");
      final int _cursorIndexOfRequestId = c.u.r.b_2.b(_cursor, "requestId");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }
}

/*
 * Room data-access implementation for the Switches table. The constructor builds one insert
 * adapter and five reusable update/delete statements, all tied to the given database, and the
 * public methods run them. Each write runs inside a transaction, marks success only after its
 * statement has executed, and ends the transaction in finally; a thrown error therefore rolls
 * back, and any acquired statement is still released. Reads acquire a pooled query, map each
 * cursor row into a Switches object or a String, and close the cursor and release the query in
 * finally. Every SQL string names columns that must match the Switches entity's ColumnInfo names.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SwitchDao_Impl implements SwitchDao {
  /**
   * Source of the transactions and queries used by every method below, and the database that all
   * six helpers are created against in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Builds and binds the insert for Switches rows; only insertall uses it.
   */
  private final EntityInsertionAdapter insertionAdapterOfSwitches;

  /**
   * Each SharedSQLiteStatement hands out a compiled statement through acquire and takes it back
   * through release for reuse, so every method that acquires one must also release it, as the
   * finally blocks do.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateSwitch;

  private final SharedSQLiteStatement preparedStmtOfUpdateSwitchTimer;

  private final SharedSQLiteStatement preparedStmtOfUpdateSwitchOnTime;

  private final SharedSQLiteStatement preparedStmtOfUpdateSwitchOffTime;

  private final SharedSQLiteStatement preparedStmtOfDeleteBySwitchId;

  public SwitchDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfSwitches = new EntityInsertionAdapter<Switches>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key: a new Switches
        // whose id was never set (0) gets a generated id, while an object with id 7 is inserted as
        // 7. OR ABORT makes a duplicate id fail the statement with an exception instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `Switches`(`switch_id`,`switch_name`,`switch_room_name`,`switch_module_name`,`switch_code`,`switch_onicon`,`switch_officon`,`switch_ontime`,`switch_offtime`,`switch_timer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Switches value) {
        // Parameter positions 1 to 10 follow the column order in createQuery above. Each nullable
        // String is bound as NULL explicitly, because bindString rejects a null value.
        stmt.bindLong(1, value.getId());
        if (value.getSwitchName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSwitchName());
        }
        if (value.getSwitchRoomName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSwitchRoomName());
        }
        if (value.getSwitchModuleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSwitchModuleName());
        }
        if (value.getSwitchCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSwitchCode());
        }
        if (value.getSwitchOnIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSwitchOnIcon());
        }
        if (value.getSwitchOffIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSwitchOffIcon());
        }
        if (value.getSwitchOnTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSwitchOnTime());
        }
        if (value.getSwitchOffTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSwitchOffTime());
        }
        if (value.getSwitchTimer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSwitchTimer());
        }
      }
    };
    this.preparedStmtOfUpdateSwitch = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Changes only name, room and module; code, icons, times and timer keep their stored
        // values. Parameters 1 to 3 are the new values and parameter 4 is the row id.
        final String _query = "UPDATE Switches SET switch_name = ?, switch_room_name = ?, switch_module_name = ? WHERE switch_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateSwitchTimer = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new timer text and parameter 2 the row id; the on-time and off-time
        // statements below have the same two-parameter shape.
        final String _query = "UPDATE Switches SET switch_timer = ? WHERE switch_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateSwitchOnTime = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Switches SET switch_ontime = ? WHERE switch_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateSwitchOffTime = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Switches SET switch_offtime = ? WHERE switch_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteBySwitchId = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Switches WHERE switch_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertall(Switches... switches) {
    // One transaction covers the whole array. If any row fails, for example a duplicate id under
    // OR ABORT, setTransactionSuccessful is skipped and endTransaction rolls back every row of
    // this call, so none of them are kept.
    database.beginTransaction();
    try {
      insertionAdapterOfSwitches.insert(switches);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateSwitch(String switchName, String switchRoomName, String switchModuleName,
      int id) {
    // The statement is acquired before the transaction starts and released only after the
    // transaction ends, in finally, so it goes back for reuse even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSwitch.acquire();
    database.beginTransaction();
    try {
      // A null argument writes NULL into the column; it does not leave the stored value unchanged.
      if (switchName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, switchName);
      }
      if (switchRoomName == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, switchRoomName);
      }
      if (switchModuleName == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, switchModuleName);
      }
      _stmt.bindLong(4, id);
      // Number of rows changed: 1 when the id exists and 0 when it does not, since switch_id is
      // the primary key and matches at most one row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      preparedStmtOfUpdateSwitch.release(_stmt);
    }
  }

  @Override
  public int updateSwitchTimer(String time, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSwitchTimer.acquire();
    database.beginTransaction();
    try {
      // Same acquire, transaction and release order as updateSwitch; a null time clears the column
      // to NULL.
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      _stmt.bindLong(2, id);
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      preparedStmtOfUpdateSwitchTimer.release(_stmt);
    }
  }

  @Override
  public int updateSwitchOnTime(String onTime, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSwitchOnTime.acquire();
    database.beginTransaction();
    try {
      if (onTime == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, onTime);
      }
      _stmt.bindLong(2, id);
      // Returns 0 when no switch has this id, so the caller can tell a missing row from a
      // successful change.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      preparedStmtOfUpdateSwitchOnTime.release(_stmt);
    }
  }

  @Override
  public int updateSwitchOffTime(String offTime, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSwitchOffTime.acquire();
    database.beginTransaction();
    try {
      if (offTime == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, offTime);
      }
      _stmt.bindLong(2, id);
      // Same result rule as the other updates: 1 for an existing id, 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      preparedStmtOfUpdateSwitchOffTime.release(_stmt);
    }
  }

  @Override
  public int deleteBySwitchId(int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteBySwitchId.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      // Returns 1 when the row with this id was deleted and 0 when none matched.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      preparedStmtOfDeleteBySwitchId.release(_stmt);
    }
  }

  @Override
  public List<Switches> getAllSwitches() {
    final String _sql = "SELECT * FROM Switches";
    // Pooled query with zero bound arguments; it is released in finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of these columns, so a renamed column
      // breaks every read here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("switch_id");
      final int _cursorIndexOfSwitchName = _cursor.getColumnIndexOrThrow("switch_name");
      final int _cursorIndexOfSwitchRoomName = _cursor.getColumnIndexOrThrow("switch_room_name");
      final int _cursorIndexOfSwitchModuleName = _cursor.getColumnIndexOrThrow("switch_module_name");
      final int _cursorIndexOfSwitchCode = _cursor.getColumnIndexOrThrow("switch_code");
      final int _cursorIndexOfSwitchOnIcon = _cursor.getColumnIndexOrThrow("switch_onicon");
      final int _cursorIndexOfSwitchOffIcon = _cursor.getColumnIndexOrThrow("switch_officon");
      final int _cursorIndexOfSwitchOnTime = _cursor.getColumnIndexOrThrow("switch_ontime");
      final int _cursorIndexOfSwitchOffTime = _cursor.getColumnIndexOrThrow("switch_offtime");
      final int _cursorIndexOfSwitchTimer = _cursor.getColumnIndexOrThrow("switch_timer");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<Switches> _result = new ArrayList<Switches>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Switches _item;
        final String _tmpSwitchName;
        _tmpSwitchName = _cursor.getString(_cursorIndexOfSwitchName);
        final String _tmpSwitchRoomName;
        _tmpSwitchRoomName = _cursor.getString(_cursorIndexOfSwitchRoomName);
        final String _tmpSwitchModuleName;
        _tmpSwitchModuleName = _cursor.getString(_cursorIndexOfSwitchModuleName);
        final String _tmpSwitchCode;
        _tmpSwitchCode = _cursor.getString(_cursorIndexOfSwitchCode);
        final String _tmpSwitchOnIcon;
        _tmpSwitchOnIcon = _cursor.getString(_cursorIndexOfSwitchOnIcon);
        final String _tmpSwitchOffIcon;
        _tmpSwitchOffIcon = _cursor.getString(_cursorIndexOfSwitchOffIcon);
        final String _tmpSwitchOnTime;
        _tmpSwitchOnTime = _cursor.getString(_cursorIndexOfSwitchOnTime);
        final String _tmpSwitchOffTime;
        _tmpSwitchOffTime = _cursor.getString(_cursorIndexOfSwitchOffTime);
        final String _tmpSwitchTimer;
        _tmpSwitchTimer = _cursor.getString(_cursorIndexOfSwitchTimer);
        _item = new Switches(_tmpSwitchName,_tmpSwitchRoomName,_tmpSwitchModuleName,_tmpSwitchCode,_tmpSwitchOnIcon,_tmpSwitchOffIcon,_tmpSwitchOnTime,_tmpSwitchOffTime,_tmpSwitchTimer);
        // The constructor has no id parameter, so the id read from switch_id is set afterwards;
        // without setId every returned object would carry id 0.
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Switches> getSwitchCount(String moduleName) {
    // Returns the matching rows themselves, not a number. With no wildcards in the SQL, LIKE
    // matches the whole value and ignores ASCII case, so "kitchen" matches "Kitchen", while % or _
    // inside moduleName act as wildcards. A null moduleName binds NULL, LIKE NULL is never true,
    // and the list comes back empty.
    final String _sql = "SELECT * FROM Switches WHERE switch_module_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("switch_id");
      final int _cursorIndexOfSwitchName = _cursor.getColumnIndexOrThrow("switch_name");
      final int _cursorIndexOfSwitchRoomName = _cursor.getColumnIndexOrThrow("switch_room_name");
      final int _cursorIndexOfSwitchModuleName = _cursor.getColumnIndexOrThrow("switch_module_name");
      final int _cursorIndexOfSwitchCode = _cursor.getColumnIndexOrThrow("switch_code");
      final int _cursorIndexOfSwitchOnIcon = _cursor.getColumnIndexOrThrow("switch_onicon");
      final int _cursorIndexOfSwitchOffIcon = _cursor.getColumnIndexOrThrow("switch_officon");
      final int _cursorIndexOfSwitchOnTime = _cursor.getColumnIndexOrThrow("switch_ontime");
      final int _cursorIndexOfSwitchOffTime = _cursor.getColumnIndexOrThrow("switch_offtime");
      final int _cursorIndexOfSwitchTimer = _cursor.getColumnIndexOrThrow("switch_timer");
      final List<Switches> _result = new ArrayList<Switches>(_cursor.getCount());
      // Each row is mapped exactly as in getAllSwitches, including setting the id after
      // construction.
      while(_cursor.moveToNext()) {
        final Switches _item;
        final String _tmpSwitchName;
        _tmpSwitchName = _cursor.getString(_cursorIndexOfSwitchName);
        final String _tmpSwitchRoomName;
        _tmpSwitchRoomName = _cursor.getString(_cursorIndexOfSwitchRoomName);
        final String _tmpSwitchModuleName;
        _tmpSwitchModuleName = _cursor.getString(_cursorIndexOfSwitchModuleName);
        final String _tmpSwitchCode;
        _tmpSwitchCode = _cursor.getString(_cursorIndexOfSwitchCode);
        final String _tmpSwitchOnIcon;
        _tmpSwitchOnIcon = _cursor.getString(_cursorIndexOfSwitchOnIcon);
        final String _tmpSwitchOffIcon;
        _tmpSwitchOffIcon = _cursor.getString(_cursorIndexOfSwitchOffIcon);
        final String _tmpSwitchOnTime;
        _tmpSwitchOnTime = _cursor.getString(_cursorIndexOfSwitchOnTime);
        final String _tmpSwitchOffTime;
        _tmpSwitchOffTime = _cursor.getString(_cursorIndexOfSwitchOffTime);
        final String _tmpSwitchTimer;
        _tmpSwitchTimer = _cursor.getString(_cursorIndexOfSwitchTimer);
        _item = new Switches(_tmpSwitchName,_tmpSwitchRoomName,_tmpSwitchModuleName,_tmpSwitchCode,_tmpSwitchOnIcon,_tmpSwitchOffIcon,_tmpSwitchOnTime,_tmpSwitchOffTime,_tmpSwitchTimer);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Switches> findByName(String roomName) {
    // Filters by room name under the same LIKE rules as getSwitchCount: ASCII case is ignored, %
    // and _ in roomName are wildcards, and null gives an empty list.
    final String _sql = "SELECT * FROM Switches where switch_room_name LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("switch_id");
      final int _cursorIndexOfSwitchName = _cursor.getColumnIndexOrThrow("switch_name");
      final int _cursorIndexOfSwitchRoomName = _cursor.getColumnIndexOrThrow("switch_room_name");
      final int _cursorIndexOfSwitchModuleName = _cursor.getColumnIndexOrThrow("switch_module_name");
      final int _cursorIndexOfSwitchCode = _cursor.getColumnIndexOrThrow("switch_code");
      final int _cursorIndexOfSwitchOnIcon = _cursor.getColumnIndexOrThrow("switch_onicon");
      final int _cursorIndexOfSwitchOffIcon = _cursor.getColumnIndexOrThrow("switch_officon");
      final int _cursorIndexOfSwitchOnTime = _cursor.getColumnIndexOrThrow("switch_ontime");
      final int _cursorIndexOfSwitchOffTime = _cursor.getColumnIndexOrThrow("switch_offtime");
      final int _cursorIndexOfSwitchTimer = _cursor.getColumnIndexOrThrow("switch_timer");
      final List<Switches> _result = new ArrayList<Switches>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Switches _item;
        final String _tmpSwitchName;
        _tmpSwitchName = _cursor.getString(_cursorIndexOfSwitchName);
        final String _tmpSwitchRoomName;
        _tmpSwitchRoomName = _cursor.getString(_cursorIndexOfSwitchRoomName);
        final String _tmpSwitchModuleName;
        _tmpSwitchModuleName = _cursor.getString(_cursorIndexOfSwitchModuleName);
        final String _tmpSwitchCode;
        _tmpSwitchCode = _cursor.getString(_cursorIndexOfSwitchCode);
        final String _tmpSwitchOnIcon;
        _tmpSwitchOnIcon = _cursor.getString(_cursorIndexOfSwitchOnIcon);
        final String _tmpSwitchOffIcon;
        _tmpSwitchOffIcon = _cursor.getString(_cursorIndexOfSwitchOffIcon);
        final String _tmpSwitchOnTime;
        _tmpSwitchOnTime = _cursor.getString(_cursorIndexOfSwitchOnTime);
        final String _tmpSwitchOffTime;
        _tmpSwitchOffTime = _cursor.getString(_cursorIndexOfSwitchOffTime);
        final String _tmpSwitchTimer;
        _tmpSwitchTimer = _cursor.getString(_cursorIndexOfSwitchTimer);
        _item = new Switches(_tmpSwitchName,_tmpSwitchRoomName,_tmpSwitchModuleName,_tmpSwitchCode,_tmpSwitchOnIcon,_tmpSwitchOffIcon,_tmpSwitchOnTime,_tmpSwitchOffTime,_tmpSwitchTimer);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getSwitchCode(String switchId) {
    // switch_id is an integer column compared with LIKE against a string, so the id is matched as
    // text: "5" matches only id 5, while "1%" matches 1, 10, 11 and so on. A null switchId gives
    // an empty list.
    final String _sql = "SELECT switch_code FROM Switches WHERE switch_id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (switchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, switchId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Column 0 is read because the query selects only switch_code. A plain id gives at most one
      // entry, since switch_id is unique, but a wildcard pattern can return several.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

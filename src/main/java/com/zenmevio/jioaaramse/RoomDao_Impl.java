/*
 * Implements RoomDao over a RoomDatabase. It inserts Rooms rows, renames and deletes rooms,
 * rewrites or removes the room names stored in the Modules and Switches tables, and reads room
 * names or whole Rooms rows back. The constructor builds one insertion adapter and six shared
 * statements. Each write method borrows its statement, binds the arguments, runs it inside its own
 * transaction and hands it back. Because every call commits on its own, renaming or deleting a
 * room everywhere takes three calls, and keeping Rooms, Modules and Switches in step is up to the
 * caller.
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

@SuppressWarnings({"unchecked", "deprecation"})
public class RoomDao_Impl implements RoomDao {
  // Supplies the transactions and queries every method runs on; all the adapters and statements
  // below are created against it.
  private final RoomDatabase __db;

  // Writes Rooms objects with the INSERT defined below; this one adapter serves every insertAll
  // call.
  private final EntityInsertionAdapter __insertionAdapterOfRooms;

  // Each shared statement holds one UPDATE or DELETE whose SQL comes from createQuery; acquire
  // hands it out and release gives it back, so later calls reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomNameModule;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomNameSwitch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRoomId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRoomNameModule;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRoomNameSwitch;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRooms = new EntityInsertionAdapter<Rooms>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Rooms object that was never given an id is
        // inserted without one; OR ABORT makes a constraint conflict fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `Rooms`(`room_id`,`room_name`,`room_desc`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rooms value) {
        // Bind positions follow the column list: 1 is room_id, 2 is room_name and 3 is room_desc.
        // Null strings are bound as SQL NULL because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getRoomName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoomName());
        }
        if (value.getRoomDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomDesc());
        }
      }
    };
    this.__preparedStmtOfUpdateRoomName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Rooms SET room_name = ? WHERE room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoomNameModule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the old name, so every module row of that room is renamed at once; a row
        // changes only when its stored name equals the second argument exactly.
        final String _query = "UPDATE Modules SET room_name_module = ? WHERE room_name_module = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoomNameSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the Modules update, applied to switch rows through their room name.
        final String _query = "UPDATE Switches SET switch_room_name = ? WHERE switch_room_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Rooms WHERE room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRoomNameModule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every module row whose room name matches, not just one.
        final String _query = "DELETE FROM Modules WHERE room_name_module = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRoomNameSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Switches WHERE switch_room_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Rooms... rooms) {
    // All the rooms go in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call, so insertAll(a, b) with a
    // conflict on b stores neither room.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRooms.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRoomName(String roomName, int id) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // executeUpdateDelete returns the number of changed rows: 1 when a room with that id exists
      // and 0 when none does, so callers can tell a missing id from a successful rename.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoomName.release(_stmt);
    }
  }

  @Override
  public int updateRoomNameModule(String roomName, String roomNameModule) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomNameModule.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomName);
      }
      _argIndex = 2;
      if (roomNameModule == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomNameModule);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoomNameModule.release(_stmt);
    }
  }

  @Override
  public int updateRoomNameSwitch(String roomName, String roomNameSwitch) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomNameSwitch.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomName);
      }
      _argIndex = 2;
      if (roomNameSwitch == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomNameSwitch);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoomNameSwitch.release(_stmt);
    }
  }

  @Override
  public int deleteByRoomId(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoomId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoomId.release(_stmt);
    }
  }

  @Override
  public int deleteByRoomNameModule(String roomNameModule) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoomNameModule.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomNameModule == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomNameModule);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoomNameModule.release(_stmt);
    }
  }

  @Override
  public int deleteByRoomNameSwitch(String roomNameSwitch) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoomNameSwitch.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomNameSwitch == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomNameSwitch);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoomNameSwitch.release(_stmt);
    }
  }

  @Override
  public List<String> getAllRoomsName() {
    final String _sql = "SELECT room_name FROM Rooms";
    // acquire takes a pooled query object with zero bind arguments; release in finally returns it
    // to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The cursor's row count presizes the list. Column 0 is room_name, the only column selected,
      // and a NULL name is added to the list as null.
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

  @Override
  public List<Rooms> getAllRooms() {
    final String _sql = "SELECT * FROM Rooms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * does not fix their positions here;
      // getColumnIndexOrThrow throws if the table lacks one of them.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfRoomName = _cursor.getColumnIndexOrThrow("room_name");
      final int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
      final List<Rooms> _result = new ArrayList<Rooms>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rooms _item;
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        final String _tmpRoomDesc;
        _tmpRoomDesc = _cursor.getString(_cursorIndexOfRoomDesc);
        // The constructor takes only the name and description, so the id is read separately and
        // set afterwards. Rows come back in whatever order SQLite returns them, since the query
        // has no ORDER BY.
        _item = new Rooms(_tmpRoomName,_tmpRoomDesc);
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
}

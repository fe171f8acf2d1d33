/*
 * Runs ModuleDao's one query. It binds the room name as the only LIKE argument and copies column 0
 * of each row into a list. Whatever happens, it then closes the cursor and releases the pooled
 * statement.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ModuleDao_Impl implements ModuleDao {
  private final RoomDatabase database;

  public ModuleDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public List<String> getModuleByRoomName(String roomName) {
    final String _sql = "SELECT module_name FROM Modules WHERE room_name_module LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and LIKE NULL matches no row, so the result is empty.
    if (roomName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // The list is sized from the row count. No rows gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run in finally, so they also happen when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

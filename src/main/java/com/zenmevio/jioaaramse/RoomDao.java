/*
 * Stores and lists rooms, and renames or deletes them. Modules and Switches hold the room's name,
 * not its id. A full rename or delete therefore takes three calls: the Rooms row by id, then
 * Modules and Switches by the old name. Each UPDATE and DELETE returns the number of rows it
 * changed.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface RoomDao {

    @Insert
    void insertAll(Rooms... rooms);

    @Query("SELECT * FROM Rooms")
    List<Rooms> getAllRooms();

    @Query("SELECT room_name FROM Rooms")
    List<String> getAllRoomsName();

    @Query("UPDATE Rooms SET room_name = :roomName WHERE room_id = :id")
    int updateRoomName(String roomName, int id);

    /**
     * Matches with =, not LIKE as in ModuleDao, so only the exact old name is changed. For
     * example, updateRoomNameModule("Lounge", "Hall") moves every Hall module to Lounge.
     */
    @Query("UPDATE Modules SET room_name_module = :roomName WHERE room_name_module = :roomNameModule")
    int updateRoomNameModule(String roomName, String roomNameModule);

    @Query("UPDATE Switches SET switch_room_name = :roomName WHERE switch_room_name = :roomNameSwitch")
    int updateRoomNameSwitch(String roomName, String roomNameSwitch);

    @Query("DELETE FROM Rooms WHERE room_id = :id")
    int deleteByRoomId(int id);

    @Query("DELETE FROM Modules WHERE room_name_module = :roomNameModule")
    int deleteByRoomNameModule(String roomNameModule);

    @Query("DELETE FROM Switches WHERE switch_room_name = :roomNameSwitch")
    int deleteByRoomNameSwitch(String roomNameSwitch);
}

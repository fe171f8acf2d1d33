package com.zenmevio.jioaaramse;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ModuleDao {

    /**
     * The module names of a room. As in SwitchDao.findByName, the room name is the whole LIKE
     * pattern.
     */
    @Query("SELECT module_name FROM Modules WHERE room_name_module LIKE :roomName")
    List<String> getModuleByRoomName(String roomName);
}

package com.zenmevio.jioaaramse;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row per room. Modules and Switches refer to a room by its name.
 */
@Entity
public class Rooms {

    /**
     * An id of 0 marks an object not yet stored, as in Switches.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "room_id")
    private int id;

    @ColumnInfo(name = "room_name")
    private String roomName;

    @ColumnInfo(name = "room_desc")
    private String roomDesc;

    public Rooms(String roomName, String roomDesc) {
        this.roomName = roomName;
        this.roomDesc = roomDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomDesc() {
        return roomDesc;
    }
}

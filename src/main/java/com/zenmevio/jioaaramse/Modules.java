package com.zenmevio.jioaaramse;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row per wifi module. The module name is the host (and port) that the app sends its HTTP
 * commands to, as Switches' switch_module_name.
 */
@Entity
public class Modules {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "module_id")
    private int id;

    @ColumnInfo(name = "module_name")
    private String moduleName;

    @ColumnInfo(name = "room_name_module")
    private String roomNameModule;
}

package com.zenmevio.jioaaramse;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The app's database, built as "automation" by its screens.
 */
@Database(entities = {Rooms.class, Modules.class, Switches.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SwitchDao switchDao();

    public abstract ModuleDao moduleDao();

    public abstract RoomDao roomDao();
}

/*
 * Checks the DAO queries directly on the "automation" database, with no activity. The first test
 * stores, lists, renames and deletes rooms together with their modules and switches. The second
 * covers LIKE matching of switches by room, switch updates, deletes, and the rollback of a batch
 * insert that hits an existing id.
 */
package com.zenmevio.jioaaramse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private AppDatabase db;

    @Before
    public void openDatabase() {
        // The name matches the app's database. Main-thread queries are allowed because the tests
        // call the DAOs directly.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "automation").allowMainThreadQueries().build();
    }

    static void addModule(AppDatabase db, String moduleName, String roomName) {
        // ModuleDao has no insert, so modules are added with plain SQL. module_id is left out so
        // that SQLite assigns it. AppTest also calls this.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Modules(module_name, room_name_module) VALUES (?, ?)", new Object[]{moduleName, roomName});
    }

    private static Switches aSwitch(String name, String room, String module, String code) {
        // Only the name, room, module and code vary; every switch gets timer "0" and times of
        // 00:00.
        return new Switches(name, room, module, code, "Bulb_On", "Bulb_Off", "ON: 00:00", "OFF: 00:00", "0");
    }

    @Test
    public void roomsStoreRenamesAndDeletesARoomWithItsModulesAndSwitches() {
        RoomDao rooms = db.roomDao();
        rooms.insertAll(new Rooms("Hall", "front"), new Rooms("Kitchen", "back"));
        List<Rooms> all = rooms.getAllRooms();
        assertEquals(2, all.size());
        assertEquals("front", all.get(0).getRoomDesc());
        // Both objects had id 0 before the insert, so the distinct ids come from autogeneration.
        assertNotEquals(all.get(0).getId(), all.get(1).getId());
        assertEquals(Arrays.asList("Hall", "Kitchen"), rooms.getAllRoomsName());

        addModule(db, "m1", "Hall");
        addModule(db, "m2", "Kitchen");
        db.switchDao().insertall(aSwitch("Lamp", "Hall", "m1", "1"), aSwitch("Fan", "Kitchen", "m2", "2"));
        // Hall's id is taken from the list read earlier, and is used for both the rename and the
        // delete by id.
        int hall = all.get(0).getId();

        // Renaming a room takes one call per table, and each call changes exactly one row.
        // Kitchen's module m2 is untouched.
        assertEquals(1, rooms.updateRoomName("Lounge", hall));
        assertEquals(1, rooms.updateRoomNameModule("Lounge", "Hall"));
        assertEquals(1, rooms.updateRoomNameSwitch("Lounge", "Hall"));
        assertEquals(Arrays.asList("Lounge", "Kitchen"), rooms.getAllRoomsName());
        assertEquals(Collections.singletonList("m1"), db.moduleDao().getModuleByRoomName("Lounge"));
        assertEquals("Lamp", db.switchDao().findByName("Lounge").get(0).getSwitchName());
        assertEquals(Collections.singletonList("m2"), db.moduleDao().getModuleByRoomName("Kitchen"));

        // Deleting follows the same three calls by id and by name. Only Kitchen's room and switch
        // remain.
        assertEquals(1, rooms.deleteByRoomId(hall));
        assertEquals(1, rooms.deleteByRoomNameModule("Lounge"));
        assertEquals(1, rooms.deleteByRoomNameSwitch("Lounge"));
        assertEquals(Collections.singletonList("Kitchen"), rooms.getAllRoomsName());
        assertTrue(db.moduleDao().getModuleByRoomName("Lounge").isEmpty());
        assertTrue(db.switchDao().findByName("Lounge").isEmpty());
        assertEquals(1, db.switchDao().findByName("Kitchen").size());
    }

    @Test
    public void switchesStoreMatchesUpdatesAndDeletes() {
        SwitchDao switches = db.switchDao();
        switches.insertall(aSwitch("Lamp", "Hall", "m1", "1"), aSwitch("Fan", "Hallway", "m1", "2"), aSwitch("Tv", "Kitchen", "m2", "3"));
        assertEquals(3, switches.getAllSwitches().size());

        // LIKE: no wildcard means the whole name, any case; a % in the caller's string widens it.
        List<Switches> hall = switches.findByName("hall");
        assertEquals(1, hall.size());
        assertEquals("Lamp", hall.get(0).getSwitchName());
        assertEquals(2, switches.findByName("Hall%").size());
        // Module m1 holds Lamp and Fan, so its list has two entries.
        assertEquals(2, switches.getSwitchCount("m1").size());

        int id = hall.get(0).getId();
        // This moves Lamp to Kitchen on m2, so m2 then holds Tv and Desk lamp, two switches.
        assertEquals(1, switches.updateSwitch("Desk lamp", "Kitchen", "m2", id));
        assertEquals(1, switches.updateSwitchTimer("1", id));
        assertEquals(1, switches.updateSwitchOnTime("ON: 06:30", id));
        assertEquals(1, switches.updateSwitchOffTime("OFF: 22:00", id));
        Switches moved = switches.findByName("Kitchen").get(0);
        assertEquals("Desk lamp", moved.getSwitchName());
        assertEquals("m2", moved.getSwitchModuleName());
        assertEquals("1", moved.getSwitchTimer());
        assertEquals("ON: 06:30", moved.getSwitchOnTime());
        assertEquals("OFF: 22:00", moved.getSwitchOffTime());
        assertEquals(2, switches.getSwitchCount("m2").size());
        // getSwitchCode takes the id as a String and returns a list of codes, here only "1".
        assertEquals(Collections.singletonList("1"), switches.getSwitchCode(String.valueOf(id)));

        assertEquals(1, switches.deleteBySwitchId(id));
        // Deleting the same id again changes 0 rows and does not throw.
        assertEquals(0, switches.deleteBySwitchId(id));
        assertTrue(switches.getSwitchCode(String.valueOf(id)).isEmpty());

        // A duplicate id aborts the insert, and the whole batch rolls back.
        Switches taken = aSwitch("Heater", "Hall", "m1", "4");
        // taken gets the id of an existing row. Radio is inserted first in the batch, yet the
        // count stays at 2, not 3, once taken fails.
        taken.setId(switches.getAllSwitches().get(0).getId());
        try {
            switches.insertall(aSwitch("Radio", "Hall", "m1", "5"), taken);
            fail("duplicate switch_id was stored");
        } catch (SQLiteConstraintException expected) {
            assertEquals(2, switches.getAllSwitches().size());
        }
    }
}

/*
 * Room data-access interface for the Switches table. It inserts rows, reads all rows or those
 * matching a room or module name, and deletes or updates columns of one row picked by switch_id.
 * Each UPDATE or DELETE returns the number of rows it changed, which is 0 when no id matches.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface SwitchDao {

    @Insert
    void insertall(Switches... switches);

    @Query("SELECT * FROM Switches")
    List<Switches> getAllSwitches();

    /**
     * LIKE with no wildcard in the argument matches the whole name, ignoring ASCII case; an
     * argument containing % or _ is treated as a pattern.
     */
    @Query("SELECT * FROM Switches where switch_room_name LIKE  :roomName")
    List<Switches> findByName(String roomName);

    /**
     * Returns the matching rows rather than a number, so the count is the size of the list.
     */
    @Query("SELECT * FROM Switches WHERE switch_module_name LIKE :moduleName")
    List<Switches> getSwitchCount(String moduleName);

    @Query("DELETE FROM Switches WHERE switch_id = :switchId")
    public int deleteBySwitchId(int switchId);

    @Query("UPDATE Switches SET switch_ontime = :updatedSwitchOnTime WHERE switch_id = :switchId")
    public int updateSwitchOnTime(String updatedSwitchOnTime, int switchId);

    @Query("UPDATE Switches SET switch_offtime = :updatedSwitchOffTime WHERE switch_id = :switchId")
    public int updateSwitchOffTime(String updatedSwitchOffTime, int switchId);

    @Query("UPDATE Switches SET switch_timer = :updatedSwitchTimer WHERE switch_id = :switchId")
    public int updateSwitchTimer(String updatedSwitchTimer, int switchId);

    @Query("UPDATE Switches SET switch_name = :updatedSwitchName, switch_room_name = :updatedSwitchRoomName, switch_module_name = :updatedSwitchModuleName WHERE switch_id = :switchId")
    public int updateSwitch(String updatedSwitchName, String updatedSwitchRoomName, String updatedSwitchModuleName, int switchId);

    /**
     * The id is compared as text through LIKE, so "3" matches only switch_id 3, while a pattern
     * such as "3%" would also match 30.
     */
    @Query("SELECT switch_code FROM Switches WHERE switch_id LIKE  :switchId")
    public List<String> getSwitchCode(String switchId);


}

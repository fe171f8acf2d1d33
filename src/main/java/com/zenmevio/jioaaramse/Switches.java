/*
 * Room entity for a table named Switches, one row per switch, with column names set by the
 * ColumnInfo annotations; these names must match the ones used in SwitchDao_Impl's SQL. Every
 * field except the id is a String, including the on/off times and the timer. The id is not a
 * constructor argument, so a new object carries 0 until setId copies it from a row.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Switches {

    /**
     * autoGenerate lets SQLite assign the key. With the insert's nullif(?, 0), an id still at its
     * default 0 is stored as NULL and replaced by a generated value, so that insert never stores 0
     * as an id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "switch_id")
    private int id;

    @ColumnInfo(name = "switch_name")
    private String switchName;

    @ColumnInfo(name = "switch_room_name")
    private String switchRoomName;

    @ColumnInfo(name = "switch_module_name")
    private String switchModuleName;

    @ColumnInfo(name = "switch_code")
    private String switchCode;

    @ColumnInfo(name = "switch_onicon")
    private String switchOnIcon;

    @ColumnInfo(name = "switch_officon")
    private String switchOffIcon;

    @ColumnInfo(name = "switch_ontime")
    private String switchOnTime;

    @ColumnInfo(name = "switch_offtime")
    private String switchOffTime;

    @ColumnInfo(name = "switch_timer")
    private String switchTimer;

    /**
     * SwitchDao_Impl builds each read row with this constructor and then fills the id through
     * setId. The parameter order matches the column order of the insert query, minus the leading
     * id.
     */
    public Switches(String switchName, String switchRoomName, String switchModuleName, String switchCode, String switchOnIcon, String switchOffIcon, String switchOnTime, String switchOffTime, String switchTimer) {
        this.switchName = switchName;
        this.switchRoomName = switchRoomName;
        this.switchModuleName = switchModuleName;
        this.switchCode = switchCode;
        this.switchOnIcon = switchOnIcon;
        this.switchOffIcon = switchOffIcon;
        this.switchOnTime = switchOnTime;
        this.switchOffTime = switchOffTime;
        this.switchTimer = switchTimer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public String getSwitchRoomName() {
        return switchRoomName;
    }

    public void setSwitchRoomName(String switchRoomName) {
        this.switchRoomName = switchRoomName;
    }

    public String getSwitchModuleName() {
        return switchModuleName;
    }

    public void setSwitchModuleName(String switchModuleName) {
        this.switchModuleName = switchModuleName;
    }

    public String getSwitchCode() {
        return switchCode;
    }

    public void setSwitchCode(String switchCode) {
        this.switchCode = switchCode;
    }

    public String getSwitchOnIcon() {
        return switchOnIcon;
    }

    public void setSwitchOnIcon(String switchOnIcon) {
        this.switchOnIcon = switchOnIcon;
    }

    public String getSwitchOffIcon() {
        return switchOffIcon;
    }

    public void setSwitchOffIcon(String switchOffIcon) {
        this.switchOffIcon = switchOffIcon;
    }

    public String getSwitchOnTime() {
        return switchOnTime;
    }

    public void setSwitchOnTime(String switchOnTime) {
        this.switchOnTime = switchOnTime;
    }

    public String getSwitchOffTime() {
        return switchOffTime;
    }

    public void setSwitchOffTime(String switchOffTime) {
        this.switchOffTime = switchOffTime;
    }

    public String getSwitchTimer() {
        return switchTimer;
    }

    public void setSwitchTimer(String switchTimer) {
        this.switchTimer = switchTimer;
    }
}

/*
 * Shows the slider and the stored room names at launch, then passes the tapped room's name to
 * RoomSwitches. The database is opened only long enough to read the names. The two static helpers
 * send the on or off HTTP command for one switch row: the module name is the host, then the
 * command path, then the switch code.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The launcher: the image slider and the names of the stored rooms. A tap on a room opens its
 * switches in RoomSwitches.
 */
public class LandingPage extends AppCompatActivity {
    ViewPager viewPager;
    ListView listViewRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);

        viewPager = findViewById(R.id.viewpager_landing);
        viewPager.setAdapter(new SliderAdapter(this));

        // Main-thread queries are allowed so the names can be read in onCreate. The database is
        // closed right after the read, and the adapter keeps its own reference to roomNames.
        AppDatabase db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "automation").allowMainThreadQueries().build();
        final List<String> roomNames = db.roomDao().getAllRoomsName();
        db.close();

        listViewRooms = findViewById(R.id.listview_rooms);
        // Rows keep the order that getAllRoomsName returns, so a click position indexes roomNames
        // directly.
        listViewRooms.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, roomNames));
        listViewRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LandingPage.this, RoomSwitches.class);
                // The room is passed by name, because Modules and Switches refer to a room by its
                // name.
                intent.putExtra("ROOMNAME", roomNames.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the on command for the switch at this position of the list that the RoomSwitches
     * passed as context shows.
     */
    static void switchOn(int position, Context context) {
        Switches switches = ((RoomSwitches) context).switches.get(position);
        RoomSwitches.LEDStatusChange("http://" + switches.getSwitchModuleName() + "/ledon" + switches.getSwitchCode(), context);
    }

    static void switchOff(int position, Context context) {
        // The URL is built the same way as in switchOn, with "/ledoff", so code "2" gives
        // ".../ledoff2".
        Switches switches = ((RoomSwitches) context).switches.get(position);
        RoomSwitches.LEDStatusChange("http://" + switches.getSwitchModuleName() + "/ledoff" + switches.getSwitchCode(), context);
    }
}

/*
 * Shows the switches of one room and lets the user turn all of the room's modules on or off, or
 * schedule daily on and off times per switch. onCreate reads the room name, loads the room's
 * switches and module names from the automation database on the main thread, and fills the list.
 * The all switch posts to each module's /allon or /alloff path through one shared Volley queue,
 * saves the choice and restarts the screen. Scheduling takes two steps that share static state:
 * setOnTime or setOffTime records the switch and direction, and onTimeSet reads them to save the
 * time and set the alarm.
 */
package com.zenmevio.jioaaramse;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.List;

public class RoomSwitches extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Static, like tempPosition and isOn, so it is shared by every instance of this screen,
     * including the one started by a restart.
     */
    static Switch switchName;
    TextView textViewTitleSwitch;
    ImageButton imageButtonBackSwitches;
    Switch switchAllONOFF;
    /**
     * Loaded once in onCreate and shared with the adapter; the positions handed to setOnTime and
     * setOffTime index into this list.
     */
    List<Switches> switches;

    AppDatabase db;
    /**
     * Index into switches of the switch whose time is being picked; set by setOnTime or setOffTime
     * and read in onTimeSet and startAlert.
     */
    static int tempPosition;
    private Handler mHandler;
    /**
     * true when the picked time is an ON time and false for OFF; it selects both the stored text
     * prefix and the alarm request code suffix.
     */
    static boolean isOn;

    LinearLayout sadLayout;
    ImageView imageViewNoWifi;
    TextView textViewNoWifi;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_switches);

        recyclerView = findViewById(R.id.recycler_view_switches);
        switchName = findViewById(R.id.switch_name);
        textViewTitleSwitch = findViewById(R.id.textview_titleswitch);
        imageButtonBackSwitches = findViewById(R.id.imageButton_back_switches);
        switchAllONOFF = findViewById(R.id.switch_allonoff_switches);
        sadLayout = findViewById(R.id.sadlayout_roomswitches);
        imageViewNoWifi = findViewById(R.id.imageviewnowifi);
        textViewNoWifi = findViewById(R.id.textView_nowifi);

        sharedPreferences = getSharedPreferences("jioaaramse", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();

        String roomName;
        // A fresh launch reads the name from the intent extras, or null if there are none; a
        // recreated screen reads the title text saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                roomName = null;
            } else {
                roomName = extras.getString("ROOMNAME");
            }
        } else {
            roomName = (String) savedInstanceState.getSerializable("ROOMNAME");
        }
        textViewTitleSwitch.setText(roomName);

        // The all switch shows the last choice stored for this room; nothing here reads the actual
        // state from the modules.
        if (sharedPreferences.getBoolean("allon" + roomName, false)) {
            switchAllONOFF.setChecked(true);
            switchAllONOFF.setText("All ON");
        } else {
            switchAllONOFF.setChecked(false);
            switchAllONOFF.setText("All OFF");
        }

        // allowMainThreadQueries lets the two lookups below run on the UI thread; db stays open
        // until onDestroy closes it.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "automation").allowMainThreadQueries().build();
        switches = db.switchDao().findByName(roomName);

        // Module names serve as host names: each one is put into an http URL when the all switch
        // changes.
        final List<String> moduleNames = db.moduleDao().getModuleByRoomName(roomName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchAdapter(switches, this);
        recyclerView.setAdapter(adapter);

        // With no switches, the empty layout is shown and the all switch is hidden, so the user
        // cannot trigger its listener on this screen.
        if (adapter.getItemCount() == 0) {
            sadLayout.setVisibility(View.VISIBLE);
            switchAllONOFF.setVisibility(View.GONE);
        }

        switchAllONOFF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switchAllONOFF.isPressed()) {
                    for (int i = 0; i < moduleNames.size(); i++) {
                        String url = "http://" + moduleNames.get(i) + "/allon";
                        LEDStatusChange(url, RoomSwitches.this);
                    }

                    // The restart rebuilds the list. The lines below still run on this instance,
                    // and the new instance's onCreate runs only after this handler returns, so it
                    // reads the flag saved here.
                    finish();
                    startActivity(getIntent());

                    switchAllONOFF.setText("All ON");
                    editor.putBoolean("allon" + roomName, true);
                    editor.apply();
                } else {
                    for (int i = 0; i < moduleNames.size(); i++) {
                        String url = "http://" + moduleNames.get(i) + "/alloff";
                        LEDStatusChange(url, RoomSwitches.this);
                    }

                    finish();
                    startActivity(getIntent());
                    switchAllONOFF.setText("All OFF");
                    editor.putBoolean("allon" + roomName, false);
                    editor.apply();
                }
            }
        });

        imageButtonBackSwitches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown room name so onCreate can restore it on recreation; a null name was
        // shown as empty text and comes back as an empty string.
        outState.putSerializable("ROOMNAME", textViewTitleSwitch.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database instance this screen built in onCreate.
        db.close();
    }

    static RequestQueue requestQueue;

    /** The app's one request queue, built once on the application context. */
    static RequestQueue getRequestQueue(Context context) {
        // Built lazily on first use; the application context keeps the queue from holding on to
        // the activity that first asked for it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The response and any error are ignored. All calls share one request queue.
     */
    static void LEDStatusChange(final String url, final Context context) {
        // Sends a POST with no body. Volley sends it on its own threads, so this method returns as
        // soon as the request is queued, and callers get no sign of whether the module acted.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        getRequestQueue(context).add(stringRequest);
    }

    /**
     * Opens the time picker and records which switch and which direction the pick is for. Both
     * values are set right after show returns, which is before the user can pick a time.
     */
    static void setOnTime(int position, final Context context, RoomSwitches roomSwitches) {
        DialogFragment timePicker = new TimePickerFragment();
        timePicker.show(roomSwitches.getFragmentManager(), "time picker");
        tempPosition = position;
        isOn = true; }

    /**
     * Same as setOnTime, but marks the pick as an OFF time.
     */
    static void setOffTime(int position, final Context context, RoomSwitches roomSwitches) {
        DialogFragment timePicker = new TimePickerFragment();
        timePicker.show(roomSwitches.getFragmentManager(), "time picker");
        tempPosition = position ;
        isOn = false;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hh, int mm) {
        String hour, min, time;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hh);
        cal.set(Calendar.MINUTE, mm);
        cal.set(Calendar.SECOND, 0);
        hour = "" + cal.get(Calendar.HOUR_OF_DAY);
        min = "" + cal.get(Calendar.MINUTE);

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (min.length() == 1) {
            min = "0" + min;
        }

        time = hour + ":" + min;
        if (isOn) {
            db.switchDao().updateSwitchOnTime("ON: " + time, switches.get(tempPosition).getId());
            Toast toast = Toast.makeText(this, "ON time for " + switches.get(tempPosition).getSwitchName() + " is " + time, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            db.switchDao().updateSwitchOffTime("OFF: " + time, switches.get(tempPosition).getId());
            Toast toast = Toast.makeText(this, "OFF time for " + switches.get(tempPosition).getSwitchName() + " is " + time, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The screen restarts so the list shows the new time; startAlert still runs on this
        // instance, using its switches list and the same Calendar.
        finish();
        startActivity(getIntent());

        startAlert(cal, tempPosition);
    }

    /**
     * Schedules a daily broadcast to AlertReceiver carrying the switch's code, module name, name
     * and request code. The request code is the switch id followed by 11111 for ON or 00000 for
     * OFF: id 7 gives 711111 and 700000. Each switch therefore has separate ON and OFF alarms, and
     * a new time for one replaces only that alarm.
     */
    public void startAlert(Calendar c, int switchPosition) {
        Intent intent;
        if (isOn) {
            int request_code = Integer.valueOf((switches.get(switchPosition).getId()) + "11111");
            intent = new Intent(this, AlertReceiver.class);
            intent.putExtra("switch_code", switches.get(switchPosition).getSwitchCode());
            intent.putExtra("switch_ip", switches.get(switchPosition).getSwitchModuleName());
            intent.putExtra("request_code", request_code);
            intent.putExtra("switch_name", switches.get(switchPosition).getSwitchName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), request_code, intent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            // a time already passed today fires tomorrow
            if (c.before(Calendar.getInstance())) {
                // For example, at 18:00 a pick of 07:30 moves to 07:30 the next day.
                c.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                // Cancelling the matching PendingIntent first drops any alarm set earlier with the
                // same request code before the new one is set.
                alarmManager.cancel(pendingIntent);
            }

            // From KitKat on, the inexact call lets the system shift delivery to batch alarms;
            // both calls repeat every INTERVAL_DAY from the first trigger.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else {
            // Mirrors the ON branch with the 00000 suffix. The extras are otherwise the same, so
            // the receiver can tell ON from OFF only by the request code.
            int request_code = Integer.valueOf((switches.get(switchPosition).getId()) + "00000");
            intent = new Intent(this, AlertReceiver.class);
            intent.putExtra("request_code", request_code);
            intent.putExtra("switch_code", switches.get(switchPosition).getSwitchCode());
            intent.putExtra("switch_ip", switches.get(switchPosition).getSwitchModuleName());
            intent.putExtra("switch_name", switches.get(switchPosition).getSwitchName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), request_code, intent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            if (c.before(Calendar.getInstance())) {
                c.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }
}

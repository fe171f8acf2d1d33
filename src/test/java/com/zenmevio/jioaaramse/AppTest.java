/*
 * Tests the app end to end under Robolectric. Each test writes rows to the "automation" database
 * that the activities also open. It then starts LandingPage or RoomSwitches and checks views,
 * toasts, stored rows, scheduled alarms and the states held by a WifiModule on a local port.
 * Volley delivers replies on the main looper, so the tests idle that looper. waitFor polls until
 * the module or the views reach the expected state.
 */
package com.zenmevio.jioaaramse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.WifiModule;

/** The app's jobs, through its activities and the wifi module stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The database opened in setUp uses the same name as the activities, so rows inserted here are
     * the rows they show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private WifiModule module;

    @Before
    public void setUp() throws Exception {
        db = Room.databaseBuilder(app, AppDatabase.class, "automation").allowMainThreadQueries().build();
        // Port 0 lets the system choose a free port, and module.name() reports it. Codes "1" and
        // "2" start as "low".
        module = new WifiModule(0, "1", "2");
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port before the next test.
        module.stop();
    }

    /**
     * Each switch goes into room "Hall" on this module, with times "ON: 06:30" and "OFF: 22:00".
     * The new row is taken to be the last one that getAllSwitches returns.
     */
    private Switches addSwitch(String name, String code, String timer) {
        db.switchDao().insertall(new Switches(name, "Hall", module.name(), code, "Bulb_On", "Bulb_Off", "ON: 06:30", "OFF: 22:00", timer));
        List<Switches> all = db.switchDao().getAllSwitches();
        return all.get(all.size() - 1);
    }

    /**
     * Reads the row again by id so that assertions see what is stored now rather than the object
     * in hand. Returns null when no row has that id.
     */
    private Switches stored(Switches s) {
        for (Switches each : db.switchDao().getAllSwitches()) {
            if (each.getId() == s.getId()) {
                return each;
            }
        }
        return null;
    }

    private static Intent roomIntent(String room) {
        return new Intent(RuntimeEnvironment.getApplication(), RoomSwitches.class).putExtra("ROOMNAME", room);
    }

    private static RoomSwitches open(Intent intent) {
        // setup runs create, start and resume; idling then runs any work posted to the main
        // looper.
        RoomSwitches activity = Robolectric.buildActivity(RoomSwitches.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends View> T inRow(RoomSwitches activity, int row, int id) {
        // Finds a view by id inside the RecyclerView child at that row position.
        return activity.recyclerView.getChildAt(row).findViewById(id);
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 passes of 20 ms each, about 5 seconds. Each pass idles the main looper so that
        // Volley replies are delivered. If the condition still fails at the end, the assertion
        // fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The status of the rows is known once the progress bar of every row is GONE.
     */
    private static void waitForStatus(RoomSwitches activity) throws InterruptedException {
        waitFor(() -> {
            for (int row = 0; row < activity.adapter.getItemCount(); row++) {
                if (inRow(activity, row, R.id.progressBar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }

    private static long volleyThreads() {
        // Counts the live Volley NetworkDispatcher threads. A test compares the count before and
        // after the screen is opened again, to show that reopening leaves no extra dispatchers
        // running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static int iconOf(RoomSwitches activity, int row) {
        ImageView icon = inRow(activity, row, R.id.switch_icon);
        // Returns the resource the icon's drawable came from, for comparison with R.mipmap.bulb_on
        // or bulb_off.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        // Alarms are told apart by the request code of their PendingIntent. Returns null when no
        // scheduled alarm has that code.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void launcherListsRoomsAndATapOpensTheRoom() {
        db.roomDao().insertAll(new Rooms("Hall", "front"), new Rooms("Kitchen", "back"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LandingPage.class.getName(), launch.getComponent().getClassName());
        LandingPage page = Robolectric.buildActivity(LandingPage.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The slider adapter has six pages. Clicking position 1 must start RoomSwitches with
        // "Kitchen", the second name listed.
        assertEquals(6, page.viewPager.getAdapter().getCount());

        ListView rooms = page.listViewRooms;
        assertEquals(2, rooms.getAdapter().getCount());
        shadowOf(rooms).performItemClick(1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomSwitches.class.getName(), next.getComponent().getClassName());
        assertEquals("Kitchen", next.getStringExtra("ROOMNAME"));
    }

    @Test
    public void roomScreenListsItsSwitchesKeepsItsRoomAndShowsTheSadLayoutWhenEmpty() {
        addSwitch("Lamp", "1", "0");
        addSwitch("Fan", "2", "0");
        ActivityController<RoomSwitches> controller = Robolectric.buildActivity(RoomSwitches.class, roomIntent("Hall")).setup();
        assertEquals("Hall", controller.get().textViewTitleSwitch.getText().toString());
        assertEquals(2, controller.get().adapter.getItemCount());
        assertEquals(View.GONE, controller.get().sadLayout.getVisibility());

        // After recreate the title and the two rows are still there. The Attic screen below has no
        // switches, so it shows the sad layout and hides the all switch.
        controller.recreate();
        assertEquals("Hall", controller.get().textViewTitleSwitch.getText().toString());
        assertEquals(2, controller.get().adapter.getItemCount());
        controller.get().imageButtonBackSwitches.performClick();
        assertTrue(controller.get().isFinishing());

        RoomSwitches empty = open(roomIntent("Attic"));
        assertEquals(View.VISIBLE, empty.sadLayout.getVisibility());
        assertEquals(View.GONE, empty.switchAllONOFF.getVisibility());
    }

    @Test
    public void rowsShowTheModulesLiveStateOrItsAbsence() throws Exception {
        // Rows follow insertion order: Lamp 1, Fan 2, Tv 9, Heater 3, Radio 4. Code 1 stays "low"
        // and 2 is "high". "high\r\n" still counts as on. Code 9 is unknown, so the module answers
        // 404 and the row is disabled with a toast. "busy" is neither state, so that row is
        // disabled as well.
        module.set("2", "high");
        module.set("3", "high\r\n");
        module.set("4", "busy");
        addSwitch("Lamp", "1", "0");
        addSwitch("Fan", "2", "0");
        addSwitch("Tv", "9", "0");
        addSwitch("Heater", "3", "0");
        addSwitch("Radio", "4", "0");
        RoomSwitches activity = open(roomIntent("Hall"));
        waitForStatus(activity);

        Switch low = inRow(activity, 0, R.id.switch_name);
        Switch high = inRow(activity, 1, R.id.switch_name);
        Switch unknown = inRow(activity, 2, R.id.switch_name);
        assertTrue(low.isEnabled() && !low.isChecked());
        assertEquals(R.mipmap.bulb_off, iconOf(activity, 0));
        assertTrue(high.isEnabled() && high.isChecked());
        assertEquals(R.mipmap.bulb_on, iconOf(activity, 1));
        assertFalse(unknown.isEnabled());
        assertEquals("No Wifi module found, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(((Switch) inRow(activity, 3, R.id.switch_name)).isChecked());
        assertFalse(inRow(activity, 4, R.id.switch_name).isEnabled());
    }

    @Test
    public void aPressedSwitchSendsOnAndOffForItsOwnRow() throws Exception {
        addSwitch("Lamp", "1", "0");
        addSwitch("Fan", "2", "0");
        RoomSwitches activity = open(roomIntent("Hall"));
        waitForStatus(activity);
        // The dispatcher count is taken once the first screen is open, for comparison after a
        // second screen opens.
        long queueThreads = volleyThreads();

        Switch fan = inRow(activity, 1, R.id.switch_name);
        // The switch is marked pressed before it is checked, as a user's tap would leave it.
        fan.setPressed(true);
        fan.setChecked(true);
        waitFor(() -> "high".equals(module.state("2")));
        // Lamp's code "1" is still low, which shows that only the Fan row sent a command.
        assertEquals("low", module.state("1"));
        assertEquals(R.mipmap.bulb_on, iconOf(activity, 1));

        fan.setChecked(false);
        waitFor(() -> "low".equals(module.state("2")));
        assertEquals(R.mipmap.bulb_off, iconOf(activity, 1));
        waitForStatus(open(roomIntent("Hall")));
        assertEquals(queueThreads, volleyThreads());
    }

    @Test
    public void theAllSwitchReachesEveryModuleOfTheRoomAndIsRemembered() throws Exception {
        // The second module listens on its own free port with code "5". Both modules are stored
        // under Hall, so the all switch has to reach each of them.
        WifiModule second = new WifiModule(0, "5");
        try {
            DatabaseTest.addModule(db, module.name(), "Hall");
            DatabaseTest.addModule(db, second.name(), "Hall");
            addSwitch("Lamp", "1", "0");
            RoomSwitches activity = open(roomIntent("Hall"));

            activity.switchAllONOFF.setPressed(true);
            activity.switchAllONOFF.setChecked(true);
            waitFor(() -> "high".equals(module.state("1")) && "high".equals(module.state("2")) && "high".equals(second.state("5")));
            // Toggling the all switch starts the screen again, so the next started activity is
            // opened to check that the label and checked state were kept.
            RoomSwitches restarted = open(shadowOf(activity).getNextStartedActivity());
            assertEquals("All ON", restarted.switchAllONOFF.getText().toString());
            assertTrue(restarted.switchAllONOFF.isChecked());

            restarted.switchAllONOFF.setPressed(true);
            restarted.switchAllONOFF.setChecked(false);
            waitFor(() -> "low".equals(module.state("1")) && "low".equals(second.state("5")));
            assertEquals("All OFF", open(shadowOf(restarted).getNextStartedActivity()).switchAllONOFF.getText().toString());
        } finally {
            // finally stops the second module even when an assertion fails, freeing its port.
            second.stop();
        }
    }

    @Test
    public void theTimerButtonSetsATimerAndCancelsOneOnlyOnYes() throws Exception {
        // Lamp's timer "0" hides its time labels; Fan's timer "1" shows its ON time.
        Switches lamp = addSwitch("Lamp", "1", "0");
        Switches fan = addSwitch("Fan", "2", "1");
        RoomSwitches activity = open(roomIntent("Hall"));
        assertEquals(View.GONE, inRow(activity, 0, R.id.switch_ontime).getVisibility());
        assertEquals("ON: 06:30", ((TextView) inRow(activity, 1, R.id.switch_ontime)).getText().toString());

        // Clicking the timer of a switch whose timer is "0" stores "1" directly, with no dialog.
        inRow(activity, 0, R.id.switch_timer).performClick();
        assertEquals("1", stored(lamp).getSwitchTimer());

        // startAlert reads the static isOn, so calling it with true and then false for id 1
        // schedules two separate alarms.
        RoomSwitches.isOn = true;
        activity.startAlert(Calendar.getInstance(), 1);
        RoomSwitches.isOn = false;
        activity.startAlert(Calendar.getInstance(), 1);
        assertEquals(2, alarms().getScheduledAlarms().size());

        inRow(activity, 1, R.id.switch_timer).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel timer ?", ((TextView) ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button leaves Fan's timer at "1".
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", stored(fan).getSwitchTimer());

        inRow(activity, 1, R.id.switch_timer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", stored(fan).getSwitchTimer());
        assertEquals("ON: 00:00", stored(fan).getSwitchOnTime());
        assertEquals("OFF: 00:00", stored(fan).getSwitchOffTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("Timer Cancelled", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The label is the view id of the row's ON or OFF time. Idling lets the picker appear and then
     * lets the click's work finish.
     */
    private void pickTime(RoomSwitches activity, int label, int hour, int minute) {
        inRow(activity, 0, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedTimesSetDailyAlarmsThatSwitchTheModule() throws Exception {
        // Timer "1" makes the time labels visible so they can be clicked.
        Switches lamp = addSwitch("Lamp", "1", "1");
        RoomSwitches activity = open(roomIntent("Hall"));

        pickTime(activity, R.id.switch_ontime, 9, 5);
        assertEquals("ON: 09:05", stored(lamp).getSwitchOnTime());
        assertEquals("ON time for Lamp is 09:05", ShadowToast.getTextOfLatestToast());
        // The ON alarm's request code is the switch id with "11111" appended; id 3 gives 311111.
        // The alarm repeats once a day.
        ShadowAlarmManager.ScheduledAlarm on = alarm(Integer.parseInt(lamp.getId() + "11111"));
        assertEquals(AlarmManager.INTERVAL_DAY, on.getIntervalMs());
        // Firing the alarm broadcasts to AlertReceiver, which sends "/ledon1" to the module.
        alarms().fireAlarm(on);
        waitFor(() -> "high".equals(module.state("1")));
        assertEquals("Lamp is ON", ShadowToast.getTextOfLatestToast());

        pickTime(activity, R.id.swith_offtime, 22, 30);
        assertEquals("OFF: 22:30", stored(lamp).getSwitchOffTime());
        // The OFF code is the id with "00000" appended; id 3 gives 300000. It does not end in
        // 11111, so the receiver sends "/ledoff1".
        alarms().fireAlarm(alarm(Integer.parseInt(lamp.getId() + "00000")));
        waitFor(() -> "low".equals(module.state("1")));
        assertEquals("Lamp is OFF", ShadowToast.getTextOfLatestToast());
    }
}

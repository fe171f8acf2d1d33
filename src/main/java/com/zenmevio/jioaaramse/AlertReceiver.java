package com.zenmevio.jioaaramse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the daily alarms that RoomSwitches.startAlert sets. A request code ending in 11111 is
 * the ON alarm of a switch; any other is its OFF alarm.
 */
public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String switchCode = intent.getStringExtra("switch_code");
        String switchIp = intent.getStringExtra("switch_ip");
        int requestCode = intent.getIntExtra("request_code", 0);
        String switchName = intent.getStringExtra("switch_name");

        boolean on = String.valueOf(requestCode).endsWith("11111");
        RoomSwitches.LEDStatusChange("http://" + switchIp + (on ? "/ledon" : "/ledoff") + switchCode, context);
        Toast.makeText(context, switchName + (on ? " is ON" : " is OFF"), Toast.LENGTH_LONG).show();
    }
}

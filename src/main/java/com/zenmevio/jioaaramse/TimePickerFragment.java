/*
 * Shows a time-picker dialog that opens at the current hour and minute and uses 12- or 24-hour
 * display according to the device setting.
 */
package com.zenmevio.jioaaramse;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, which TimePickerDialog expects whatever the display format;
        // for example, 15 for 3 PM.
        int hour = c.get(Calendar.HOUR_OF_DAY);
       int minute = c.get(Calendar.MINUTE);
        // the hosting activity must implement OnTimeSetListener to receive the picked time
        return new TimePickerDialog(getActivity(),
                (TimePickerDialog.OnTimeSetListener) getActivity(),
                hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }
}

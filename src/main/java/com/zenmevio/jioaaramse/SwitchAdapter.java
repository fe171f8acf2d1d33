/*
 * Binds each stored switch to a row whose toggle, icon, timer button and on/off times reflect both
 * the database record and the live state fetched from its Wi-Fi module. Binding blocks touch on
 * the whole window and starts a POST status request, and the Volley callback then sets the toggle
 * and icon and lifts the block. Taps on the toggle pass the row position to LandingPage, and taps
 * on the times go to RoomSwitches. The timer button flips the stored switch_timer flag, cancelling
 * alarms when it clears the flag, then restarts the activity.
 */
package com.zenmevio.jioaaramse;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

/**
 * Holds the list by reference, so getItemCount and every position lookup see changes made to it
 * elsewhere. ctx is cast to Activity on every bind and to RoomSwitches on timer taps, so it must
 * be a RoomSwitches activity or a ClassCastException follows.
 */
class SwitchAdapter extends RecyclerView.Adapter<SwitchAdapter.ViewHolder> {

    Context ctx;
    List<Switches> switches;

    /**
     * The view fields stay null after construction; onBindViewHolder looks each one up with
     * findViewById every time it binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Switch switchName;
        public ProgressBar progressBar;
        public FrameLayout frameLayout;
        public ImageView switchIcon;
        public ImageButton switchTimer;
        public TextView switchOnTime;
        public TextView switchOffTime;
        Context ctx;
        List<Switches> switches;

        public ViewHolder(View itemView, List<Switches> switches) {
            super(itemView);
            this.switches = switches;
        }
    }

    static boolean flag = true;

    public SwitchAdapter(List<Switches> switches, Context ctx) {
        this.switches = switches;
        this.ctx = ctx;
    }

    @Override
    @NonNull
    public SwitchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so the layout params from switches_layout apply.
        View switchView = inflater.inflate(R.layout.switches_layout, parent, false);
        return new ViewHolder(switchView, switches);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.switchName = holder.itemView.findViewById(R.id.switch_name);
        holder.switchName.setText(switches.get(position).getSwitchName());
        holder.progressBar = holder.itemView.findViewById(R.id.progressBar);
        holder.frameLayout = holder.itemView.findViewById(R.id.framelayout);
        holder.switchIcon = holder.itemView.findViewById(R.id.switch_icon);
        holder.switchTimer = holder.itemView.findViewById(R.id.switch_timer);
        holder.switchOnTime = holder.itemView.findViewById(R.id.switch_ontime);
        holder.switchOffTime = holder.itemView.findViewById(R.id.swith_offtime);


        // switch_timer "0" means no timer, so the times are hidden and the button shows alarmon.
        // Any other value shows the alarmoff icon and the stored on/off texts.
        if (switches.get(position).getSwitchTimer().equals("0")) {
            holder.switchOnTime.setVisibility(View.GONE);
            holder.switchOffTime.setVisibility(View.GONE);
            int resId = holder.switchIcon.getResources().getIdentifier("alarmon", "drawable", holder.switchIcon.getContext().getPackageName());
            holder.switchTimer.setImageResource(resId);

        } else {
            int resId = holder.switchIcon.getResources().getIdentifier("alarmoff", "drawable", holder.switchIcon.getContext().getPackageName());
            holder.switchTimer.setImageResource(resId);
            holder.switchOnTime.setVisibility(View.VISIBLE);
            holder.switchOffTime.setVisibility(View.VISIBLE);
            holder.switchOnTime.setText(switches.get(position).getSwitchOnTime());
            holder.switchOffTime.setText(switches.get(position).getSwitchOffTime());

        }


        // disable touch events, progress showing and loading switch stats from wifi module
        ((Activity) ctx).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        holder.progressBar.setVisibility(View.VISIBLE);

        // The same Switch is passed as both switchName and toggle. The request runs
        // asynchronously, and every branch of its callbacks hides the progress bar and overlay and
        // clears the window-wide FLAG_NOT_TOUCHABLE set above. With several rows, the first one to
        // answer restores touch for the whole screen.
        getResponse(holder.switchName, holder.getAdapterPosition(), holder.switchName.getContext(), holder.switchIcon, holder.frameLayout, holder.progressBar, holder.switchName, switches.get(position).getSwitchCode(), switches.get(position).getSwitchModuleName());


        // A non-recyclable holder keeps the views captured by the pending request and by the
        // listeners below from being rebound to another row while they are still in use.
        holder.setIsRecyclable(false);


        holder.switchName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed separates a user tap from the setChecked calls getResponse makes when
                // status arrives, which also fire this listener. Only taps change the icon and
                // call LandingPage.
                if (isChecked && holder.switchName.isPressed()) {
                    int resId = holder.switchIcon.getResources().getIdentifier(switches.get(position).getSwitchOnIcon().toLowerCase(), "mipmap", holder.switchIcon.getContext().getPackageName());
                    holder.switchIcon.setImageResource(resId);
                    LandingPage.switchOn(holder.getAdapterPosition(), holder.switchName.getContext());
                } else if (!isChecked && holder.switchName.isPressed()) {
                    int resId = holder.switchIcon.getResources().getIdentifier(switches.get(position).getSwitchOffIcon().toLowerCase(), "mipmap", holder.switchIcon.getContext().getPackageName());
                    holder.switchIcon.setImageResource(resId);
                    LandingPage.switchOff(holder.getAdapterPosition(), holder.switchName.getContext());
                }
            }
        });

        holder.switchOnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires the row's context to be a RoomSwitches; the position is read
                // at click time through getAdapterPosition rather than taken from the bind.
                RoomSwitches.setOnTime(holder.getAdapterPosition(), holder.switchOnTime.getContext(), (RoomSwitches) holder.itemView.getContext());

            }
        });

        holder.switchOffTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomSwitches.setOffTime(holder.getAdapterPosition(), holder.switchOffTime.getContext(), (RoomSwitches) holder.itemView.getContext());

            }
        });

        holder.switchTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting RoomSwitches' database, which allows the DAO calls below on the UI
                // thread.
                final AppDatabase db = ((RoomSwitches) ctx).db;

                // With a timer set, the tap only opens a confirmation; nothing in the database,
                // the alarms or the row changes unless YES is chosen.
                if (switches.get(position).getSwitchTimer().equals("1")) {

                    new AlertDialog.Builder(ctx).setTitle("Cancel timer ?")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    db.switchDao().updateSwitchTimer("0", switches.get(position).getId());
                                    db.switchDao().updateSwitchOnTime("ON: 00:00", switches.get(position).getId());
                                    db.switchDao().updateSwitchOffTime("OFF: 00:00", switches.get(position).getId());
                                    holder.switchOnTime.setVisibility(View.GONE);
                                    holder.switchOffTime.setVisibility(View.GONE);
                                    int resId = holder.switchIcon.getResources().getIdentifier("alarmon", "drawable", holder.switchIcon.getContext().getPackageName());
                                    holder.switchTimer.setImageResource(resId);
                                    // Both cancels below reuse this intent. AlarmManager cancels
                                    // an alarm only when the request code and an equal intent
                                    // match the PendingIntent it was scheduled with.
                                    Intent alarmIntent = new Intent(ctx, AlertReceiver.class);
                                    // Request codes are the id with a suffix appended as text: id
                                    // 7 gives 711111 here and 700000 below. Ids above 21474
                                    // produce a number beyond int range, and Integer.valueOf then
                                    // throws NumberFormatException.
                                    int alarmIntentID_1 = Integer.valueOf(switches.get(position).getId() + "11111");
                                    PendingIntent pendingIntent_1 = PendingIntent.getBroadcast(ctx, alarmIntentID_1, alarmIntent, 0);
                                    Activity activity = (Activity) holder.itemView.getContext();
                                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                    if (alarmManager != null) {
                                        alarmManager.cancel(pendingIntent_1);
                                    }
                                    int alarmIntentID_0 = Integer.valueOf(switches.get(position).getId() + "00000");
                                    PendingIntent pendingIntent_0 = PendingIntent.getBroadcast(ctx, alarmIntentID_0, alarmIntent, 0);
                                    if (alarmManager != null) {
                                        alarmManager.cancel(pendingIntent_0);
                                    }
                                    Toast.makeText(ctx, "Timer Cancelled", Toast.LENGTH_LONG).show();
                                    // Finishing and relaunching with the same intent recreates the
                                    // activity, so the list is rebuilt instead of being patched in
                                    // place.
                                    activity.finish();
                                    activity.startActivity(activity.getIntent());
                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {}
                            }).show();
                } else {
                    // Without a timer, the tap sets the flag to "1" at once, with no dialog, and
                    // shows the time fields. No alarm is scheduled here.
                    db.switchDao().updateSwitchTimer("1", switches.get(position).getId());
                    int resId = holder.switchIcon.getResources().getIdentifier("alarmoff", "drawable", holder.switchIcon.getContext().getPackageName());
                    holder.switchTimer.setImageResource(resId);
                    holder.switchOnTime.setVisibility(View.VISIBLE);
                    holder.switchOffTime.setVisibility(View.VISIBLE);
                    Activity activity = (Activity) holder.itemView.getContext();
                    activity.finish();
                    activity.startActivity(activity.getIntent());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }


    void getResponse(final Switch switchName, final int position, Context context, final ImageView switchIcon, final FrameLayout frameLayout, final ProgressBar progressBar, final Switch toggle, final String Code, final String ModuleName) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, "http://" + ModuleName + "/ledstatus" + Code,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact bodies high and low, after trimming surrounding
                        // whitespace, count as a known state.
                        if (response.trim().equals("high")) {

                            toggle.setChecked(true);
                            // Re-enables the toggle in case an earlier unknown answer or error
                            // left it disabled.
                            switchName.setEnabled(true);
                            int resId = switchIcon.getResources().getIdentifier(switches.get(position).getSwitchOnIcon().toLowerCase(), "mipmap", switchIcon.getContext().getPackageName());
                            switchIcon.setImageResource(resId);
                            frameLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ((Activity) ctx).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                        } else if (response.trim().equals("low")) {

                            toggle.setChecked(false);
                            switchName.setEnabled(true);
                            int resId = switchIcon.getResources().getIdentifier(switches.get(position).getSwitchOffIcon().toLowerCase(), "mipmap", switchIcon.getContext().getPackageName());
                            switchIcon.setImageResource(resId);
                            frameLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ((Activity) ctx).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        } else {
                            // Any other answer leaves the state unknown, as an error does.
                            switchName.setEnabled(false);
                            frameLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ((Activity) ctx).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // error occurred

                        switchName.setEnabled(false);
                        frameLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        ((Activity) ctx).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Toast toast = Toast.makeText(ctx, "No Wifi module found, please try again", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
        );

        // add it to the RequestQueue
        RoomSwitches.getRequestQueue(context).add(stringRequest);

    }
}

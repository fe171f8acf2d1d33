package com.zenmevio.jioaaramse;

import android.content.Context;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric hosts Android here. This launches LandingPage from the launcher intent,
 * through its lifecycle, and prints the rooms that it lists. It asserts nothing, so the default
 * test run leaves it out; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageStart {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        LandingPage page = Robolectric.buildActivity(LandingPage.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ListAdapter rooms = page.listViewRooms.getAdapter();
        System.out.println("LandingPage lists " + rooms.getCount() + " rooms");
        for (int i = 0; i < rooms.getCount(); i++) {
            System.out.println("  " + rooms.getItem(i));
        }
    }
}

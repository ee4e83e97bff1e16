package com.fenlelin.calderfields;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: `mvn -q test -Dtest=StartApp` opens the screen that the launcher opens,
 * with the sample Firebase project in stubs/firebase, and prints its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This is a relative path, so the run must start in the folder that holds stubs.
        System.setProperty("firebase.dir", "stubs/firebase");
        // The manifest is asked which activity launches the app, so this follows any change of
        // launcher screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenlelin.calderfields");
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        // The launcher screen must contain lvHoles, or this is null.
        ListView list = (ListView) activity.findViewById(R.id.lvHoles);
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}

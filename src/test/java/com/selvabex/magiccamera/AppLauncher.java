/*
 * Launches the app under Robolectric from the package's launcher intent. It follows each started
 * activity until a HomeActivity is on screen, printing each screen's visible texts and showing
 * dialogs. It then lets the home run one more second, prints it again and prints the events the
 * backend recorded. It makes no assertions and only reports.
 */
package com.selvabex.magiccamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvabex.magiccamera.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app from its manifest's launcher entry under
 * Robolectric, with the stand-ins, and prints what the screen shows. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends HostTestBase {

    @Test
    public void launch() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher entry gives only a class name, so the class is loaded by name and narrowed
        // to Activity for buildActivity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(cls, launch).setup().get();
        print(shown);
        // Stops after at most 40 steps of 500 ms, about 20 seconds, if no HomeActivity has
        // appeared; steps that start nothing keep the current screen.
        for (int step = 0; step < 40 && !(shown instanceof HomeActivity); step++) {
            runFor(500);
            Activity next = startNext();
            if (next != null) {
                shown = next;
                print(shown);
            }
        }
        // One more second lets the home's startup work and any network replies land before the
        // final print.
        runFor(1000);
        print(shown);
        System.out.println("Backend events: " + backend.events());
    }

    private static void print(Activity activity) {
        System.out.println("Shown: " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + visibleTexts(activity.getWindow().getDecorView()));
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                System.out.println("  dialog: " + visibleTexts(dialog.getWindow().getDecorView()));
    }
}

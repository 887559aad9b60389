/*
 * Checks the app's start under Robolectric: the application start fetches the ad switches, and the
 * splash waits about 1 s before opening either the splash ad or home. Also covered are the
 * placeholder splash ad, the home tabs, the quit-on-second-Back window, the privacy consent stored
 * as is_first_start_privacy in the "config" preferences, and the events posted to the backend. The
 * switches (AdConfigTask.mAdConfig) and the flag marking that the start tasks ran
 * (InitController.mDone) are static state shared by every test. forgetSwitches clears both through
 * reflection, and the tests that clear them fetch again, so later tests still find switches. Event
 * checks take an offset into the backend's growing event list.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.a_init_process.InitController;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.activity.OpenActivity;
import com.selvabex.magiccamera.activity.SplashActivity;
import com.selvabex.magiccamera.activity.URLShowActivity01;
import com.selvabex.magiccamera.activity.URLShowActivity02;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The start, the splash ad, the home shell, the privacy consent and the usage events. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends HostTestBase {

    /** The application's start initialises analytics and fetches the switches; with them the splash opens the splash ad after 1 s. */
    @Test
    public void startFetchesSwitchesThenSplashOpensAd() throws Exception {
        forgetSwitches();
        // Calling onCreate again restarts the start tasks, because forgetSwitches reset their done
        // flag.
        app().onCreate();
        assertTrue("analytics initialised", UMConfigure.getInitStatus());
        // No answer has arrived right after onCreate, so the switch still reads false until
        // awaitSwitches sees it.
        assertFalse(AdConfigTask.mShowOpenAd());
        assertTrue(awaitSwitches());
        // The fetched answer leaves the unlock reward switch off.
        assertFalse(AdConfigTask.mShowUnLockRewardVideo());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 900 ms nothing has been started yet, and by 1100 ms the splash ad has been, so the
        // splash waits about 1 s.
        runFor(900);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        runFor(200);
        assertEquals(OpenActivity.class.getName(), nextStartedClass());
        assertTrue(splash.isFinishing());
    }

    /** While no answer has arrived every switch is false and the splash goes straight home. */
    @Test
    public void splashGoesHomeWithoutSwitches() throws Exception {
        forgetSwitches();
        try {
            // With mAdConfig cleared, every switch getter answers false.
            assertFalse(AdConfigTask.mShowOpenAd() || AdConfigTask.mShowChapinAd()
                    || AdConfigTask.mShowHomeUnlockFullScreenVideo());
            Robolectric.buildActivity(SplashActivity.class).setup();
            runFor(1100);
            assertEquals(HomeActivity.class.getName(), nextStartedClass());
        } finally {
            // Fetches again, so later tests and the base class's setup find the switches.
            InitController.getInstance().execute();
            awaitSwitches();
        }
    }

    /** The placeholder ad is shown and logged; Back only toasts; time-over goes home. */
    @Test
    public void splashAdShowsThenGoesHome() throws Exception {
        // Events before the ad page opens are skipped by this offset.
        int before = backend.events().size();
        Activity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        runFor(500);
        // The placeholder ad's label text must be visible inside the ad container.
        assertTrue(visibleTexts(open.findViewById(R.id.fl_container)).contains("广告"));
        assertTrue(awaitEvents(before, "openad-request", "openad-fill", "openad-show"));

        // Back on the ad only shows a toast. It neither finishes the page nor starts another.
        open.onBackPressed();
        assertEquals("广告之后更精彩！", ShadowToast.getTextOfLatestToast());
        assertFalse(open.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // After the ad time is over, the page goes home and finishes.
        runFor(3000);
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        assertTrue(open.isFinishing());
    }

    /** The bottom buttons switch the four tabs; offline, a popup leads to the wireless settings. */
    @Test
    public void homeSwitchesTabsAndOfflinePopupOpensSettings() throws Exception {
        // With consent already stored, the latest dialog is the offline popup and not the consent
        // dialog.
        agreePrivacy();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.goto_seting_popup_window_Btn).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        popup.dismiss();

        // Recreated (as on rotation) on the album tab: the restored tabs are used, none added on top.
        controller.get().findViewById(R.id.main_botton_button_to_photo_album).performClick();
        // Recreating while the album tab is shown checks that the tabs are restored and not added
        // again.
        controller.recreate();
        HomeActivity home = controller.get();

        int[] buttons = {R.id.main_botton_button_to_main, R.id.main_botton_button_to_camera,
                R.id.main_botton_button_to_photo_album, R.id.main_botton_button_to_persional_page};
        // Visiting 3, 1, 2, 0 starts away from the album tab shown before recreation and reaches
        // each tab once.
        for (int shown : new int[]{3, 1, 2, 0}) {
            home.findViewById(buttons[shown]).performClick();
            runFor(200);
            FragmentManager fm = home.getSupportFragmentManager();
            ViewGroup container = home.findViewById(R.id.fl_container);
            // Four children means the restored fragments (tags home0 to home3) were reused and
            // none were added on top.
            assertEquals(4, container.getChildCount());
            for (int i = 0; i < 4; i++) {
                // Only the chosen tab is unhidden, has a visible container child and has a checked
                // button.
                assertEquals("tab " + i, i != shown, fm.findFragmentByTag("home" + i).isHidden());
                assertEquals(i == shown, container.getChildAt(i).getVisibility() == View.VISIBLE);
                assertEquals(i == shown, ((CompoundButton) home.findViewById(buttons[i])).isChecked());
            }
        }
    }

    /** Back once hints, a second Back within 1.5 s quits, one after more than 1.5 s hints again. */
    @Test
    public void backTwiceWithinWindowQuits() throws InterruptedException {
        agreePrivacy();
        // Clears kills recorded by earlier tests, so only this test's kill counts.
        ShadowProcess.clearKilledProcesses();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // 1.6 s is over the 1.5 s window, so this press only hints again. The next press, 1.2 s
        // later, is inside the window and quits.
        Thread.sleep(1600); // the app reads the wall clock
        pressBack(home);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Thread.sleep(1200);
        pressBack(home);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Links, disagree twice closes the app unstored, agree stores it and the next start skips the dialog. */
    @Test
    public void privacyConsentOnFirstStart() throws Exception {
        SharedPreferences config = app().getSharedPreferences("config", Context.MODE_PRIVATE);
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button on the first dialog does not close the app. It opens a second dialog.
        dialog.findViewById(R.id.btn_left).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertTrue(second.isShowing());
        // Disagreeing there finishes the activity and leaves the consent flag false.
        second.findViewById(R.id.tv_disagree).performClick();
        assertTrue(first.isFinishing());
        assertFalse(config.getBoolean("is_first_start_privacy", false));
        // The device ids are read (and logged) only once the user has agreed.
        assertTrue(ShadowLog.getLogsForTag("SdkDemo: ").isEmpty());

        // The flag was not stored, so the next start shows the consent dialog again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        // The dialog text holds exactly two links, which open the two URL pages in order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(URLShowActivity01.class.getName(), nextStartedClass());
        links[1].onClick(content);
        assertEquals(URLShowActivity02.class.getName(), nextStartedClass());
        assertTrue(ShadowLog.getLogsForTag("SdkDemo: ").isEmpty());
        // Agreeing closes the dialog, stores the flag and logs the device ids exactly once.
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(config.getBoolean("is_first_start_privacy", false));
        assertEquals(1, ShadowLog.getLogsForTag("SdkDemo: ").size());
        assertFalse(again.isFinishing());

        // A third start with consent stored shows no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** A tab click reaches the backend's v1/operationLog as its event id. */
    @Test
    public void tabClickPostedToBackend() {
        agreePrivacy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Taken after setup, so events posted while the home screen opens are not counted.
        int before = backend.events().size();
        home.findViewById(R.id.main_botton_button_to_persional_page).performClick();
        assertTrue(awaitEvents(before, "click-mine"));
    }

    /** Lets a fetch still under way land, then forgets the switches and that the start tasks ran. */
    private static void forgetSwitches() throws Exception {
        // Waits first, so a fetch already under way cannot land after the clearing and bring the
        // switches back mid-test.
        awaitSwitches();
        Field config = AdConfigTask.class.getDeclaredField("mAdConfig");
        config.setAccessible(true);
        config.set(null, null);
        Field done = InitController.class.getDeclaredField("mDone");
        done.setAccessible(true);
        done.set(InitController.getInstance(), false);
    }

    /** Runs the main looper until the switches have arrived (at most about 3 s). */
    private static boolean awaitSwitches() {
        // The wait is at most about 3 s. The result is returned rather than asserted, so each
        // caller decides.
        long end = System.currentTimeMillis() + 3000;
        while (!AdConfigTask.mShowOpenAd() && System.currentTimeMillis() < end)
            runFor(100);
        return AdConfigTask.mShowOpenAd();
    }

    private static void agreePrivacy() {
        // commit writes at once, so an activity built right after reads the stored consent.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_start_privacy", true).commit();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String nextStartedClass() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Whether the backend received the events after its first {@code from} ones (waits up to 10 s). */
    private static boolean awaitEvents(int from, String... expected) {
        // Up to 100 rounds of 100 ms of looper time each. Only the events after the first from
        // ones are checked, unlike the base class's awaitEvents, which asserts on the whole list.
        for (int i = 0; i < 100; i++) {
            List<String> events = backend.events();
            if (events.subList(from, events.size()).containsAll(List.of(expected)))
                return true;
            runFor(100);
        }
        // The events did not all arrive within the rounds.
        return false;
    }
}

/*
 * Robolectric tests drive the home screen, the function camera and the magic camera tab through
 * clicks and key presses, then check which activity was started, with which extras, and which
 * toasts, dialogs and logged events followed. Ad switches live in a static field of AdConfigTask:
 * useSwitches swaps it by reflection and restore puts the served value back after each test, so
 * overrides never leak into later tests. Two tests hook RxJava's computation and single schedulers
 * to a TestScheduler so countdowns move only when told, and restore removes those hooks too.
 * Helpers find list rows by their text and banner pages by their position, because these views are
 * recycled.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.cameraview.CameraView;
import com.google.gson.Gson;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.CameraTakePictureActivity;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.activity.MagicCameraActivity;
import com.selvabex.magiccamera.activity.PhotoScanActivity;
import com.selvabex.magiccamera.bean.res.ResAdConfig;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.csj.InteractionExpressActivity;
import com.selvabex.magiccamera.recycleview.BannerRecyclerView;
import com.selvabex.magiccamera.storageutils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The home list, the function camera, the magic camera tab and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeListAndCameraTest extends HostTestBase {
    /**
     * Granted together before any test that needs a working camera; the order here does not match
     * the order the activity requests them in, which granting ignores.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The value the static switch field held when useSwitches replaced it; JUnit builds a new
     * instance per test, so this is null unless the current test called useSwitches.
     */
    private Object servedSwitches;

    @After
    public void restore() throws Exception {
        // Only a test that overrode the switches writes the field back; otherwise the served value
        // was never touched.
        if (servedSwitches != null)
            switchesField().set(null, servedSwitches);
        // RxJavaPlugins hooks are global static state, so passing null here gives the next test
        // real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setSingleSchedulerHandler(null);
    }

    @Test
    public void homeListTapsOpenFunctionCameraDirectlyAndLastCardsToast() throws Exception {
        // With the unlock video off, every tap below should start the camera at once instead of
        // showing the unlock dialog.
        useSwitches("{\"showHomeUnlockFullScreenVideo\":false}");
        Activity home = startHome().get();
        RecyclerView indicator = home.findViewById(R.id.rv_indicator);
        // Three dots with the first one white; selectedDot also fails if more than one dot is
        // white.
        assertEquals(3, indicator.getChildCount());
        assertEquals(0, selectedDot(indicator));

        // The tap goes to whichever page is fully on screen, so after the page turn the same
        // helper reaches the second banner picture and its own function.
        shownBannerImage(home).performClick();
        assertFunctionCamera("变老相机");
        runFor(2500); // the carousel turns a page, the dots follow
        assertEquals(1, selectedDot(indicator));
        shownBannerImage(home).performClick();
        assertFunctionCamera("重返童年");

        home.findViewById(R.id.iv_hot_func_old).performClick();
        assertFunctionCamera("变老相机");
        home.findViewById(R.id.iv_hot_func_young).performClick();
        assertFunctionCamera("重返童年");
        // These four rows open the camera with their own label as the function extra.
        String[] cards = {"艺术相机", "颜龄检测", "动漫化身", "性别挑战"};
        for (String card : cards) {
            listRow(home, card).performClick();
            assertFunctionCamera(card);
        }
        // The last two rows only toast; the toast record is reset per tap so the checked text
        // comes from this row, and nothing is started.
        for (String card : new String[]{"宝宝预测", "异国装扮"}) {
            ShadowToast.reset();
            listRow(home, card).performClick();
            assertEquals("功能正在开发中", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
        awaitEvents("main-old", "main-young", "main-art", "main-age", "main-anime", "main-gender");
    }

    @Test
    public void bannerKeepsTurningAfterATickInTheMiddleOfADrag() throws Exception {
        Activity home = startHome().get();
        RecyclerView banner = home.findViewById(R.id.main_banner);
        // Half a page width, so the banner is left between two pages when the first timed turn
        // comes.
        int half = banner.getChildAt(0).getWidth() / 2;
        banner.scrollBy(half, 0); // held between two pages over the first tick
        runFor(2000);
        // Scrolling back before the next turn checks that the interrupted tick did not stop the
        // carousel: one turn later the second dot must be white.
        banner.scrollBy(-half, 0);
        runFor(2500);
        assertEquals(1, selectedDot(home.findViewById(R.id.rv_indicator)));
    }

    /** The timed turns of start() come on the main thread, and its timer thread ends once the banner is off screen. */
    @Test
    public void bannerStartTurnsOnTheMainThreadAndItsTimerEndsOffScreen() throws Exception {
        // Written by whichever thread calls smoothScrollToPosition and read on the test thread, so
        // a thread-safe list is used.
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The override only records whether it runs on the main looper and does not scroll, so
        // each timed turn adds exactly one entry.
        BannerRecyclerView banner = new BannerRecyclerView(page) {
            @Override
            public void smoothScrollToPosition(int position) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        banner.setConfig(page, 30, 1.6f, 0, 15);
        banner.setmList(Arrays.asList(R.mipmap.main_banner_01));
        page.setContentView(banner);
        // Threads alive before start(); comparing against this after start() picks out the timer
        // thread, and the pool- prefix matches the names Executors' default thread factory gives.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        banner.start();
        Set<Thread> timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("pool-")).collect(Collectors.toSet());
        // The timer runs on a real thread, so real time must pass; the assertion expects a single
        // entry, so this wait covers one turn and not two.
        Thread.sleep(3200);
        // Lets the main looper run the turn the timer thread posted to it.
        runFor(100);
        assertEquals(Arrays.asList(true), onMain);
        // Replacing the content view detaches the banner, which should end its timer.
        page.setContentView(new View(page));
        for (Thread t : timer)
            t.join(1000);
        // The non-empty check keeps the assertion from passing when no timer thread was found at
        // all.
        assertTrue(!timer.isEmpty() && timer.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void unlockDialogVideoFirstThenOpensFunctionCameraOnReturn() throws Exception {
        useSwitches("{\"showHomeUnlockFullScreenVideo\":true}");
        ActivityController<HomeActivity> controller = startHome();
        listRow(controller.get(), "艺术相机").performClick();
        // With the unlock video on, a card tap starts nothing and shows the unlock dialog instead.
        assertNull(shadowOf(app()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The first option closes the dialog and starts the video page.
        dialog.findViewById(R.id.tv_selection1).performClick();
        assertFalse(dialog.isShowing());
        // Home is paused as it would be when the video covers it, so the later resume stands for
        // the return from the video.
        controller.pause();
        Intent video = shadowOf(app()).peekNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), video.getComponent().getClassName());
        // The event id travels with the video page and shows up again among the awaited events.
        assertEquals("unlock function-art-videoad-show", video.getStringExtra("show_function_eventid"));
        Activity videoPage = startNext();
        // The video page finishes by itself within half a second of test time.
        runFor(500);
        assertTrue(videoPage.isFinishing());

        controller.resume();
        assertFunctionCamera("艺术相机");
        // A second pause and resume starts nothing, so the waiting function opens the camera once
        // only.
        controller.pause().resume();
        assertNull(shadowOf(app()).getNextStartedActivity());
        awaitEvents("unlock function-art-videoad-request", "unlock function-art-videoad-show");
    }

    @Test
    public void unlockDialogTryFirstOnlyAfterFiveSecondCountdown() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Both schedulers point at one clock so the countdown is driven by advanceTimeBy whichever
        // of the two it runs on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setSingleSchedulerHandler(s -> clock);
        useSwitches("{\"showHomeUnlockFullScreenVideo\":true}");
        Activity home = startHome().get();
        home.findViewById(R.id.iv_hot_func_young).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tryFirst = dialog.findViewById(R.id.tv_selection2);

        // At 4.5 s the button still counts down and shows 1, and a tap on it does nothing.
        clock.advanceTimeBy(4500, TimeUnit.MILLISECONDS);
        // The label update is posted to the main looper, so it must be idled before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", tryFirst.getText().toString());
        tryFirst.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Passing the 5 s mark restores the label, and only now does the tap open the camera and
        // close the dialog.
        clock.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("先试一下", tryFirst.getText().toString());
        tryFirst.performClick();
        assertFunctionCamera("重返童年");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void functionCameraTakesPhotoForScanPicksFromGalleryAndSwitchesCamera() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Activity camera = startFunctionCamera("变老相机");
        assertTrue(visibleTexts(camera.getWindow().getDecorView()).contains("变老相机"));

        CameraView view = camera.findViewById(R.id.camera);
        camera.findViewById(R.id.camera_03_img_choose_camera).performClick();
        // The camera switch button changes the camera view's facing to 1.
        assertEquals(1, view.getFacing());
        Thread.sleep(600); // the shutter drops taps closer than 0.5 s
        camera.findViewById(R.id.camera_03_btn_takephoto).performClick();
        runFor(200);
        Intent scan = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(PhotoScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("变老相机", scan.getStringExtra("function"));
        // Type 0 marks a captured photo; a gallery pick below carries type 1.
        assertEquals(0, scan.getIntExtra("type", -1));
        Bitmap taken = picture(scan.getParcelableExtra("imagePathFromCameraActivity03ToCameraActivity04"));
        assertEquals(320, taken.getWidth());
        assertEquals(400, taken.getHeight());
        awaitEvents("camera-old");

        camera.findViewById(R.id.camera_03_iv_choose_photo_from_file).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.fromFile(writePicture("picked.jpg", false));
        // receiveResult runs the activity's result handling at once, which starts the scan page
        // for the picked picture.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        scan = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The picked uri is passed to the scan page as it came back from the picker.
        assertEquals(picked, scan.getParcelableExtra("imagePathFromCameraActivity03ToCameraActivity04"));
        assertEquals(1, scan.getIntExtra("type", -1));
        assertFalse(camera.isFinishing());
        // An OK result from the scan page finishes the function camera.
        shadowOf(camera).receiveResult(scan, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void functionCameraAsksPermissionsAndPreviewsOnlyWhenGranted() throws Exception {
        ShadowLog.clear();
        ActivityController<CameraTakePictureActivity> controller = Robolectric.buildActivity(
                CameraTakePictureActivity.class, functionIntent("颜龄检测")).setup();
        // The activity asks for storage read and write first, then the camera.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions));
        // Without permissions a resume opens no camera.
        controller.pause().resume();
        assertEquals(0, opened());

        shadowOf(app()).grantPermissions(PERMISSIONS);
        controller.pause().resume();
        // Counts are cumulative over the activity's log tag, so each open adds one.
        assertEquals(1, opened());
        // In the background the camera is closed for other apps, and opened again on return.
        controller.pause();
        assertEquals(1, cameraLogged("onCameraClosed"));
        controller.resume();
        assertEquals(2, opened());
    }

    @Test
    public void functionCameraReturnShowsInterstitialOnceAndClosesOnItsResult() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Switches on the interstitial that the back button shows before the camera closes.
        useSwitches("{\"showChapinAd\":true}");
        Activity camera = startFunctionCamera("动漫化身");
        View back = camera.findViewById(R.id.cmaera_03_iv_return);
        back.performClick();
        Intent ad = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(InteractionExpressActivity.class.getName(), ad.getComponent().getClassName());
        // The ad code id depends on the function the camera was opened for.
        assertEquals("YOUR_AD_CODE_ID_ANIME", ad.getStringExtra("codeId"));
        assertFalse(camera.isFinishing());
        // A second back press while the ad result is pending starts no second ad and finishes the
        // camera.
        back.performClick();
        assertNull(shadowOf(camera).getNextStartedActivityForResult());
        assertTrue(camera.isFinishing());

        camera = startFunctionCamera("动漫化身");
        // The hardware back key takes the same path and reports the key as handled.
        assertTrue(camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ad = shadowOf(camera).getNextStartedActivityForResult().intent;
        Activity adPage = Robolectric.buildActivity(InteractionExpressActivity.class, ad).setup().get();
        runFor(3500); // the interstitial closes by itself
        assertTrue(adPage.isFinishing());
        // The ad page's own result code, handed back to the camera, closes it.
        shadowOf(camera).receiveResult(ad, shadowOf(adPage).getResultCode(), null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void magicCameraTabTakesOrPicksPhotoForMagicCamera() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Activity home = startHome().get();
        // The bottom tab shows the camera inside the home screen.
        home.findViewById(R.id.main_botton_button_to_camera).performClick();
        runFor(200);
        // A capture that fails (the camera reports an error) leaves the shutter working.
        CameraView.setPictureFile(new File(app().getCacheDir(), "none.jpg").getPath());
        Thread.sleep(600); // the shutter drops taps closer than 0.5 s
        home.findViewById(R.id.camera_botton_enter).performClick();
        runFor(200);
        // A failed capture starts nothing, and the next tap below must still work.
        assertNull(shadowOf(app()).getNextStartedActivity());
        CameraView.setPictureFile(writePicture("frame.jpg", false).getPath());
        Thread.sleep(600);
        home.findViewById(R.id.camera_botton_enter).performClick();
        runFor(200);
        Intent magic = shadowOf(app()).getNextStartedActivity();
        assertEquals(MagicCameraActivity.class.getName(), magic.getComponent().getClassName());
        // The magic camera uses its own extra key, not the function camera's.
        Bitmap taken = picture(magic.getParcelableExtra("imagePathFromCameraActivity01ToCameraActivity02"));
        assertEquals(400, taken.getHeight());
        awaitEvents("click-magic camera", "camera-magic");

        home.findViewById(R.id.camera_01_btn_get_image_from_file).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.fromFile(writePicture("picked.jpg", false));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        magic = shadowOf(app()).getNextStartedActivity();
        assertEquals(MagicCameraActivity.class.getName(), magic.getComponent().getClassName());
        assertEquals(picked, magic.getParcelableExtra("imagePathFromCameraActivity01ToCameraActivity02"));
    }

    // ---- helpers

    private static ActivityController<HomeActivity> startHome() {
        // Stored with commit before setup so the home activity sees the flag while it is created.
        app().getSharedPreferences("config", 0).edit().putBoolean("is_first_start_privacy", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Startup work runs first, and every launch it caused is then cleared so later checks see
        // only the launches that taps cause.
        runFor(300);
        shadowOf(app()).clearNextStartedActivities();
        return controller;
    }

    private static Intent functionIntent(String function) {
        return new Intent(app(), CameraTakePictureActivity.class).putExtra("function", function);
    }

    private static Activity startFunctionCamera(String function) {
        return Robolectric.buildActivity(CameraTakePictureActivity.class, functionIntent(function)).setup().get();
    }

    private static void assertFunctionCamera(String function) {
        // getNextStartedActivity removes the intent it returns, so each call checks the launch of
        // one tap, in order.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing opened for " + function, next);
        assertEquals(CameraTakePictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(function, next.getStringExtra("function"));
    }

    /** The home list's row whose texts start with the given one. */
    private static View listRow(Activity home, String text) {
        ViewGroup list = home.findViewById(R.id.rv_main);
        // Only attached children are searched; the class's 1600dp-tall window keeps every row of
        // the list laid out.
        for (int i = 0; i < list.getChildCount(); i++)
            for (String shown : visibleTexts(list.getChildAt(i)))
                if (shown.startsWith(text))
                    return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /**
     * Returns the index of the only white dot, or -1 if no dot is white.
     */
    private static int selectedDot(RecyclerView indicator) {
        int selected = -1;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) indicator.getChildAt(i).getBackground();
            if (dot.getColor().getDefaultColor() == Color.WHITE) {
                assertEquals("one white dot", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    /** The banner picture that lies fully on screen. */
    private static View shownBannerImage(Activity home) {
        RecyclerView banner = home.findViewById(R.id.main_banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // Pages only partly inside the banner's bounds, such as the neighbours peeking at the
            // sides, are skipped.
            if (page.getLeft() >= 0 && page.getRight() <= banner.getWidth())
                return page.findViewById(R.id.item_image);
        }
        throw new AssertionError("no banner page on screen");
    }

    private static Bitmap picture(Uri uri) {
        // Reads the bytes through the app's own file helper, so file uris written by the tests
        // decode the same way the app reads them.
        byte[] bytes = FileUtils.fileToBytes(app(), uri);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static long opened() {
        return cameraLogged("onCameraOpened");
    }

    private static long cameraLogged(String msg) {
        // Counts log lines whose message matches exactly, so other camera messages on the same tag
        // are not counted.
        return ShadowLog.getLogsForTag("CameraTakePictureActivity").stream()
                .filter(l -> msg.equals(l.msg)).count();
    }

    private static Field switchesField() throws Exception {
        // The field is static, so get and set below take null as the receiver; setAccessible lets
        // reflection reach it whatever its access.
        Field field = AdConfigTask.class.getDeclaredField("mAdConfig");
        field.setAccessible(true);
        return field;
    }

    /** Keeps the served ad switches (the test base waits for them), then sets the given ones instead. */
    private void useSwitches(String json) throws Exception {
        servedSwitches = switchesField().get(null);
        // Switches absent from the JSON are left as Gson creates them, not at their served values.
        switchesField().set(null, new Gson().fromJson(json, ResAdConfig.class));
    }
}

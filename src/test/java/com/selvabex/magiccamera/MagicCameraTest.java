/*
 * Drives the magic camera screen under Robolectric on a photo put into the media store under the
 * PICTURE_TAKEN type, as the screen receives it from the camera tab. start() saves the photo and
 * opens the screen. pick() taps one function and waits for its result, then reads the centre pixel
 * of the shown image. The tests follow confirm, save, share and quit, every function's result,
 * where the age label lands, and unlocking a masked result with a reward video. The backend's
 * event list is shared by all tests in the JVM, so each test reads only the events added after its
 * own start.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.MagicCameraActivity;
import com.selvabex.magiccamera.bean.res.ResAdConfig;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.storageutils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The magic camera screen on a photo taken by the camera tab. */
@RunWith(RobolectricTestRunner.class)
public class MagicCameraTest extends HostTestBase {

    private MagicCameraActivity start() throws Exception {
        return start(writePicture("photo.jpg", false));
    }

    private MagicCameraActivity start(File photo) throws Exception {
        // The photo's bytes are saved as a new public image of the PICTURE_TAKEN type. Whatever
        // addNewImage returns becomes the extra the activity reads for its photo path.
        FileUtils.PublicConfig taken = new FileUtils.PublicConfig("PICTURE_TAKEN");
        taken.data = Files.readAllBytes(photo.toPath());
        Intent intent = new Intent(app(), MagicCameraActivity.class)
                .putExtra("imagePathFromCameraActivity01ToCameraActivity02", FileUtils.PublicArea.addNewImage(app(), taken));
        MagicCameraActivity activity = Robolectric.buildActivity(MagicCameraActivity.class, intent).setup().get();
        // 300 ms of main-looper time lets the work posted during setup run before the test taps
        // anything.
        runFor(300);
        return activity;
    }

    private static View v(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks a function and waits for its result; returns the centre pixel of the shown photo. */
    private static int pick(Activity a, int entry) {
        // Both views are looked up before the tap, so the wait below reads fixed references. A
        // result ends with share visible, or with the lock mask visible when it must first be
        // unlocked by a reward video.
        View share = v(a, R.id.camera_fl_04_share_02), mask = v(a, R.id.rl_mask);
        v(a, entry).performClick();
        // The scan overlay shows right after the tap, and it must be gone again once the result
        // has arrived.
        assertEquals(View.VISIBLE, v(a, R.id.camera_fl_scan_0301).getVisibility());
        waitUntil(() -> share.getVisibility() == View.VISIBLE || mask.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v(a, R.id.camera_fl_scan_0301).getVisibility());
        Bitmap shown = shown(a);
        // For the default 320×400 photo the centre (160, 200) lies inside the face oval drawn from
        // (90, 100) to (230, 290), so this pixel samples the processed face.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) v(a, R.id.camera_img_photo)).getDrawable()).getBitmap();
    }

    private static int count(String type) {
        // Counts saved images whose display name starts with the type followed by "_", for example
        // the one PICTURE_EFFECT image a save adds.
        try (Cursor c = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?", new String[]{type + "_%"}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void confirmOldSaveShareAndQuit() throws Exception {
        // The number of events before the screen opens, so the later wait looks only at this
        // test's events.
        int seen = backend.events().size();
        MagicCameraActivity a = start();
        // The function area stays hidden until the photo is confirmed.
        assertEquals(View.GONE, v(a, R.id.camera_fl_0304).getVisibility());
        v(a, R.id.camera_btn_enter).performClick();
        assertEquals(View.GONE, v(a, R.id.camera_btn_enter).getVisibility());
        assertEquals(View.VISIBLE, v(a, R.id.camera_fl_0304).getVisibility());

        int old = pick(a, R.id.camera_02_ll_choose_area_older);
        // Grey means green and blue together differ from red by less than 12. For example, (150,
        // 155, 148) gives 5 + 2 = 7. Red above 120 keeps it a light face grey and rules out the
        // dark background.
        assertTrue("grey face", distance(old, Color.rgb(Color.red(old), Color.red(old), Color.red(old))) < 12);
        assertTrue(Color.red(old) > 120);
        // With the default switches the result is not locked, so no mask covers it.
        assertEquals(View.GONE, v(a, R.id.rl_mask).getVisibility());

        v(a, R.id.camera_fl_04_dowm_01).performClick();
        // After saving, the download button becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, v(a, R.id.camera_fl_04_dowm_01).getVisibility());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("PICTURE_EFFECT"));

        v(a, R.id.camera_fl_04_share_02).performClick();
        // Share first shows a popup. The chooser is started for a result only after that, so the
        // test waits for it.
        assertTrue(shownDialog() != null);
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10001, chooser.requestCode);
        // The chooser wraps the ACTION_SEND intent, and that intent's stream points at a readable
        // copy of the picture.
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(FileUtils.fileToBytes(a, shared).length > 0);
        // The chooser answers "cancelled" even after a share: the popup closes, the shared copy stays
        // for the target app.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shownDialog() == null);
        assertTrue(FileUtils.fileToBytes(a, shared).length > 0);

        waitUntil(() -> backend.events().subList(seen, backend.events().size())
                .containsAll(Arrays.asList("picture-old", "click-save", "click-share")));

        // Back after the confirmation asks first: "stay" keeps the screen, "quit" closes it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The right button keeps the screen. The left button, used after the back image, closes
        // it.
        shownDialog().findViewById(R.id.popup_window_hint_quit_bt_right).performClick();
        assertTrue(shownDialog() == null);
        assertFalse(a.isFinishing());
        v(a, R.id.camera_img_back).performClick();
        shownDialog().findViewById(R.id.popup_window_hint_quit_bt_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyFunctionShowsItsResultAndSavedStaysSaved() throws Exception {
        MagicCameraActivity a = start();
        v(a, R.id.camera_btn_enter).performClick();
        // writePicture draws the same picture each time, so rewriting photo.jpg gives the photo
        // that was opened. Its centre pixel is the baseline.
        Bitmap photo = BitmapFactory.decodeFile(writePicture("photo.jpg", false).getPath());
        int origin = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        int[] entries = {R.id.camera_02_ll_choose_area_younger, R.id.camera_02_ll_choose_area_art,
                R.id.camera_02_ll_choose_area_cartoon, R.id.camera_02_ll_choose_area_gender};
        for (int entry : entries) {
            // Each result must move the centre pixel more than 20 in summed channel difference
            // away from the original.
            assertTrue(distance(pick(a, entry), origin) > 20);
            assertEquals(View.VISIBLE, v(a, R.id.camera_fl_04_dowm_01).getVisibility());
        }

        pick(a, R.id.camera_02_ll_choose_area_face_year);
        // The age text must be digits followed by the age suffix.
        assertTrue(((TextView) v(a, R.id.camera_02_tv_face_age)).getText().toString().matches("\\d+岁"));
        v(a, R.id.camera_fl_04_dowm_01).performClick();
        assertEquals(1, count("PICTURE_EFFECT"));

        v(a, R.id.camera_02_ll_choose_area_foreign).performClick();
        // This entry only answers with a toast.
        assertEquals("功能正在开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        // The saved age result keeps its download button hidden when shown again; the original has none.
        pick(a, R.id.camera_02_ll_choose_area_face_year);
        assertEquals(View.GONE, v(a, R.id.camera_fl_04_dowm_01).getVisibility());
        // Choosing the original marks its own entry as chosen and hides share.
        v(a, R.id.camera_02_ll_choose_area_initial).performClick();
        assertEquals(View.VISIBLE, v(a, R.id.camera_02_fl_is_choose_area_initial).getVisibility());
        assertEquals(View.GONE, v(a, R.id.camera_fl_04_share_02).getVisibility());
    }

    /** The age label stands over the face of a photo narrower than the picture area and of a wider one. */
    @Test
    public void ageLabelStandsOverTheFace() throws Exception {
        // A 150×400 photo is narrower than the picture area and a 600×300 one is wider. writeFace
        // makes squares with sides of 75 and 150, centred in each photo.
        for (int[] size : new int[][]{{150, 400}, {600, 300}}) {
            MagicCameraActivity a = start(writeFace("face.jpg", size[0], size[1]));
            v(a, R.id.camera_btn_enter).performClick();
            pick(a, R.id.camera_02_ll_choose_area_face_year);
            assertAgeLabelOverFace(shown(a));
        }
    }

    @Test
    public void maskedResultUnlocksOnlyAfterAVerifiedReward() throws Exception {
        // mAdConfig is static, so the fetched switches are kept here and put back in finally for
        // the later tests in this JVM. The JSON sets only the unlock switch, so the others keep
        // their defaults.
        Object before = ReflectionHelpers.getStaticField(AdConfigTask.class, "mAdConfig");
        ReflectionHelpers.setStaticField(AdConfigTask.class, "mAdConfig",
                new Gson().fromJson("{\"showUnLockRewardVideo\":true}", ResAdConfig.class));
        try {
            MagicCameraActivity a = start(writeFace("face.jpg", 320, 400));
            v(a, R.id.camera_btn_enter).performClick();
            pick(a, R.id.camera_02_ll_choose_area_face_year);
            // A locked result shows the mask and hides download.
            assertEquals(View.VISIBLE, v(a, R.id.rl_mask).getVisibility());
            assertEquals(View.GONE, v(a, R.id.camera_fl_04_dowm_01).getVisibility());

            // A video that ends without a verified reward hands back RESULT_CANCELED, and the mask
            // stays.
            assertEquals(Activity.RESULT_CANCELED, watchVideo(a));
            assertEquals(View.VISIBLE, v(a, R.id.rl_mask).getVisibility());

            // Marks the next video's reward as verified, so the following watch hands back
            // RESULT_OK.
            TTRewardVideoAd.verifyNextRewardForTest();
            assertEquals(Activity.RESULT_OK, watchVideo(a));
            waitUntil(() -> v(a, R.id.camera_fl_04_dowm_01).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, v(a, R.id.rl_mask).getVisibility());
            // Unlocking shows the kept result without scanning again.
            assertNotEquals(View.VISIBLE, v(a, R.id.camera_fl_scan_0301).getVisibility());
            // The unlocked result, shown and saved, is the photo itself, without the lock mask.
            assertAgeLabelOverFace(shown(a));
            v(a, R.id.camera_fl_04_dowm_01).performClick();
            // latestPicture reads the image with the highest id, which is the one just saved.
            assertAgeLabelOverFace(latestPicture());
        } finally {
            ReflectionHelpers.setStaticField(AdConfigTask.class, "mAdConfig", before);
        }
    }

    /** Taps unlock, plays the reward video page it opens and hands its result back. */
    private static int watchVideo(MagicCameraActivity a) {
        // The unlock tap starts the reward video page for a result. The page is then built from
        // that same intent.
        v(a, R.id.tv_unlock).performClick();
        ShadowActivity.IntentForResult video = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RewardVideoActivity.class.getName(), video.intent.getComponent().getClassName());
        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class, video.intent).setup().get();
        runFor(500);
        // After 500 ms of looper time the page must have finished itself. Its result code and
        // intent are passed back to the screen as the platform would.
        assertTrue(page.isFinishing());
        int result = shadowOf(page).getResultCode();
        shadowOf(a).receiveResult(video.intent, result, shadowOf(page).getResultIntent());
        return result;
    }
}

/*
 * Robolectric tests for the effect screens. Most start at scan(), which opens PhotoScanActivity
 * with a picture Uri and a function title and loops until it finishes or shows a dialog. The page
 * started next is built and checked for its shown bitmaps, its saves (counted as MediaStore rows),
 * shares, masking and the video pages it starts. Expected ages come from detect(), the same face
 * request the app makes. The reward test changes a field in AdConfigTask by reflection and
 * restores it in a finally block.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.FaceAgeTeatActivity;
import com.selvabex.magiccamera.activity.FemalChangeActivity;
import com.selvabex.magiccamera.activity.MagicCameraActivityOld;
import com.selvabex.magiccamera.activity.MyAsyncTask;
import com.selvabex.magiccamera.activity.PhotoScanActivity;
import com.selvabex.magiccamera.activity.PhotoScanResultActivity;
import com.selvabex.magiccamera.baidu_ai.AuthService;
import com.selvabex.magiccamera.baidu_ai.FaceDetect;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.storageutils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The effect screens: scan, result pages, the old magic camera and MyAsyncTask. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest extends HostTestBase {

    @Test
    public void eachFunctionTitleOpensItsResultPage() throws Exception {
        // Each row pairs a function title with the class its scan must start; four titles share
        // PhotoScanResultActivity.
        String[][] routes = {{"性别挑战", "FemalChangeActivity"}, {"颜龄检测", "FaceAgeTeatActivity"},
                {"重返童年", "PhotoScanResultActivity"}, {"变老相机", "PhotoScanResultActivity"},
                {"艺术相机", "PhotoScanResultActivity"}, {"动漫化身", "PhotoScanResultActivity"}};
        for (String[] route : routes) {
            Activity scan = scan(route[0], false);
            // A successful scan finishes with RESULT_OK; peek leaves the next intent in the queue
            // for startNext.
            assertEquals(route[0], Activity.RESULT_OK, shadowOf(scan).getResultCode());
            Intent next = shadowOf(app()).peekNextStartedActivity();
            assertEquals(route[0], "com.selvabex.magiccamera.activity." + route[1], next.getComponent().getClassName());
            Activity page = startNext();
            if (page instanceof PhotoScanResultActivity) {
                assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(route[0]));
                int results = 0;
                for (int id : new int[]{R.id.photo_scan_result_img_result_01, R.id.photo_scan_result_img_result_02,
                        R.id.photo_scan_result_img_result_03})
                    if (shown(page.findViewById(id)) != null)
                        results++;
                // The art function fills all three result slots; every other function fills one.
                assertEquals(route[0], route[0].equals("艺术相机") ? 3 : 1, results);
            }
        }
    }

    @Test
    public void pictureWithoutFaceShowsNoFacePopup() throws Exception {
        // A flat picture has no face, so the scan shows the failure popup and starts no page;
        // confirming the popup finishes the scan with RESULT_CANCELED.
        Activity scan = scan("变老相机", true);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("扫描失败！", ((TextView) scan.findViewById(R.id.camera_04_tv_massage_word)).getText().toString());
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
        popup.findViewById(R.id.popup_window_hint_no_face_btn_enter).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void genderPageShowsSavesSharesAndLeavesThroughVideo() throws Exception {
        scan("性别挑战", false);
        ActivityController<FemalChangeActivity> controller =
                Robolectric.buildActivity(FemalChangeActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // recreate rebuilds the activity as a configuration change would, so the checks below run
        // on the new instance from controller.get().
        controller.recreate(); // as on rotation: the result is still there
        Activity page = controller.get();
        runFor(500);
        assertNotNull(shown(page.findViewById(R.id.femal_change_01_img_picture_show)));
        assertNotNull(shown(page.findViewById(R.id.femal_change_01_img_result_picture_show)));
        assertEquals(View.GONE, page.findViewById(R.id.rl_mask).getVisibility());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.rl_container)).getChildCount());
        int before = pictures();
        // Two taps add a single picture, because the same result is not stored twice.
        page.findViewById(R.id.femal_change_01_btn_save).performClick();
        page.findViewById(R.id.femal_change_01_btn_save).performClick();
        assertEquals(before + 1, pictures());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.femal_change_01_btn_share).performClick();
        Intent chooser = startedFor(page, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(BitmapFactory.decodeStream(app().getContentResolver()
                .openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))));
        // Sharing stores another copy to get a content Uri for EXTRA_STREAM, so the count is now
        // before + 2.
        assertEquals(before + 2, pictures());
        // The chooser answers "cancelled" even after a share: the copy stays while the page lives.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(before + 2, pictures());

        page.findViewById(R.id.femal_change_01_img_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(FullScreenVideoActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        // After the page is destroyed only the saved picture remains; the share copy is gone.
        assertEquals(before + 1, pictures());
        // Finished, the result is not shown again; nor after a process restore, which has no result.
        assertTrue(Robolectric.buildActivity(FemalChangeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void agePageLabelsTheDetectedAgeAndSaves() throws Exception {
        File picture = writePicture("age.jpg", false);
        // The expected age is what the face service returns for the same picture, cut to an int as
        // the label shows it.
        int age = (int) detect(picture).getResult().getFace_list().get(0).getAge();
        scan(Uri.fromFile(picture), "颜龄检测");
        Activity page = startNext();
        runFor(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.face_age_01_fl_result_show_01).getVisibility());
        assertEquals(age + "岁", ((TextView) page.findViewById(R.id.face_age_01_tv_result_show_age_01)).getText().toString());
        assertTrue(page.findViewById(R.id.face_age_01_fl_result_show_02).getVisibility() != View.VISIBLE);
        assertNotNull(shown(page.findViewById(R.id.face_age_01_img_picture_show)));
        int before = pictures();
        page.findViewById(R.id.face_age_01_btn_save).performClick();
        assertEquals(before + 1, pictures());
    }

    /** The age label stands over the face of a picture narrower than the page's picture area and of a wider one. */
    @Test
    public void ageLabelStandsOverTheFace() throws Exception {
        for (int[] size : new int[][]{{100, 300}, {600, 300}}) {
            scan(Uri.fromFile(writeFace("face.jpg", size[0], size[1])), "颜龄检测");
            Activity page = startNext();
            runFor(500);
            View picture = page.findViewById(R.id.fl_container);
            // Drawing the container into a bitmap of its own size captures the picture and the
            // label as they appear together.
            Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(shown));
            assertAgeLabelOverFace(shown);
        }
    }

    @Test
    public void artPageSavesTheChosenStyle() throws Exception {
        scan("艺术相机", false);
        Activity page = startNext();
        runFor(500);
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.rl_container)).getChildCount());
        View second = page.findViewById(R.id.photo_scan_result_img_result_02);
        second.performClick();
        int before = pictures();
        page.findViewById(R.id.photo_scan_result_btn_save).performClick();
        assertEquals(before + 1, pictures());
        Bitmap saved = latestPicture();
        Bitmap chosen = shown(second);
        // The saved centre pixel must equal the chosen style's exactly, so the second style, not
        // the default, was stored.
        assertEquals(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2),
                saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        shadowOf(page).getNextStartedActivity();
        // A back key with a null event still reaches the page's back handling, which finishes it
        // and starts the full-screen video.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        assertEquals(FullScreenVideoActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardVideoUnlocksTheMaskedAgeResult() throws Exception {
        // The switch is turned off again in finally, so later tests see the value the backend
        // sent.
        setUnlockSwitch(true);
        try {
            scan("颜龄检测", false);
            Activity page = startNext();
            runFor(500);
            View label = page.findViewById(R.id.face_age_01_fl_result_show_01);
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_mask).getVisibility());
            assertTrue(label.getVisibility() != View.VISIBLE);
            int before = pictures();
            page.findViewById(R.id.face_age_01_btn_save).performClick();
            assertEquals("请解锁视频", ShadowToast.getTextOfLatestToast());

            // The first video ends without a reward and the label stays hidden;
            // verifyNextRewardForTest makes the next play rewarded, which removes the mask and
            // lets save work.
            watchRewardVideo(page);
            assertTrue(label.getVisibility() != View.VISIBLE);
            TTRewardVideoAd.verifyNextRewardForTest();
            watchRewardVideo(page);
            assertEquals(View.GONE, page.findViewById(R.id.rl_mask).getVisibility());
            assertEquals(View.VISIBLE, label.getVisibility());
            page.findViewById(R.id.face_age_01_btn_save).performClick();
            assertEquals(before + 1, pictures());
        } finally {
            setUnlockSwitch(false);
        }
    }

    @Test
    public void oldMagicCameraCachesEachFunctionAndHidesSavedDownload() throws Exception {
        Intent intent = new Intent(app(), MagicCameraActivityOld.class).putExtra(
                "imagePathFromCameraActivity01ToCameraActivity02", Uri.fromFile(writePicture("magic.jpg", false)));
        Activity magic = Robolectric.buildActivity(MagicCameraActivityOld.class, intent).setup().get();
        View download = magic.findViewById(R.id.camera_fl_04_dowm_01);
        View scanning = magic.findViewById(R.id.camera_fl_scan_0301);
        // the user confirms once the photo shows (Glide's loads of it would else land over the result)
        waitUntil(() -> shown(magic.findViewById(R.id.camera_img_photo)) != null);
        runFor(1000);
        magic.findViewById(R.id.camera_btn_enter).performClick();
        magic.findViewById(R.id.camera_02_ll_choose_area_older).performClick();
        assertEquals(View.VISIBLE, scanning.getVisibility());
        waitUntil(() -> download.getVisibility() == View.VISIBLE);
        Bitmap old = shown(magic.findViewById(R.id.camera_img_photo));
        int c = old.getPixel(old.getWidth() / 2, old.getHeight() / 2);
        // Red and blue within 8 of each other means the centre pixel is grey.
        assertEquals((c >> 16) & 255, c & 255, 8); // grey: the old face
        runFor(1000);
        // The same bitmap instance a second later shows that no late load replaced the result.
        assertTrue(old == shown(magic.findViewById(R.id.camera_img_photo)));

        int before = pictures();
        download.performClick();
        assertEquals(before + 1, pictures());
        // After a save the download button hides.
        assertTrue(download.getVisibility() != View.VISIBLE);

        magic.findViewById(R.id.camera_02_ll_choose_area_younger).performClick();
        waitUntil(() -> magic.findViewById(R.id.camera_fl_04_share_02).getVisibility() == View.VISIBLE);
        // Returning to older after younger reuses its cached result: no scanning overlay, and
        // download stays hidden because that result was already saved.
        magic.findViewById(R.id.camera_02_ll_choose_area_older).performClick();
        assertEquals(View.GONE, scanning.getVisibility());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.VISIBLE, magic.findViewById(R.id.camera_fl_04_share_02).getVisibility());
    }

    @Test
    public void myAsyncTaskShowsPictureAndAge() throws Exception {
        File picture = writePicture("my.jpg", false);
        ImageView image = new ImageView(app());
        TextView age = new TextView(app());
        // The task gets the views to fill and the picture path; waitUntil keeps looping until the
        // age text is set.
        new MyAsyncTask(image, age, new FrameLayout(app())).execute(picture.getPath());
        waitUntil(() -> age.getText().length() > 0);
        assertEquals((int) detect(picture).getResult().getFace_list().get(0).getAge() + "岁", age.getText().toString());
        assertNotNull(shown(image));

        TextView none = new TextView(app());
        new MyAsyncTask(new ImageView(app()), none, new FrameLayout(app())).execute(writePicture("flat.jpg", true).getPath());
        waitUntil(() -> none.getText().length() > 0);
        assertEquals("没有侦察到人脸", none.getText().toString());

        // A camera-sized photo is shown sampled down, not at its full 2400 px.
        ImageView large = new ImageView(app());
        TextView largeAge = new TextView(app());
        new MyAsyncTask(large, largeAge, new FrameLayout(app())).execute(writeFace("large.jpg", 2400, 1800).getPath());
        waitUntil(() -> largeAge.getText().length() > 0);
        assertTrue(shown(large).getWidth() < 2400);

        // The face service out of reach: no age, and no crash.
        FaceDetect.setHost("http://127.0.0.1:1/");
        try {
            TextView unreachable = new TextView(app());
            new MyAsyncTask(new ImageView(app()), unreachable, new FrameLayout(app())).execute(picture.getPath());
            waitUntil(() -> unreachable.getText().length() > 0);
            assertEquals("没有侦察到人脸", unreachable.getText().toString());
        } finally {
            FaceDetect.setHost(face.url());
        }
    }

    private static Activity scan(String function, boolean flat) throws Exception {
        return scan(Uri.fromFile(writePicture("scan.jpg", flat)), function);
    }

    /** The scan screen as the camera opens it (a picked picture), run until it has ended or failed. */
    private static Activity scan(Uri picture, String function) {
        Intent intent = new Intent(app(), PhotoScanActivity.class)
                .putExtra("imagePathFromCameraActivity03ToCameraActivity04", picture)
                .putExtra("function", function).putExtra("type", 1);
        Activity scan = Robolectric.buildActivity(PhotoScanActivity.class, intent).setup().get();
        // Returns once the scan has finished (success) or any dialog exists (the failure popup).
        waitUntil(() -> scan.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return scan;
    }

    /** Flips the unlock switch in the ad switches the app fetched (the backend data has it off). */
    private static void setUnlockSwitch(boolean on) throws Exception {
        // mAdConfig is static (read with get(null)) and holds the switches object, whose
        // showUnLockRewardVideo boolean is set directly.
        Field config = AdConfigTask.class.getDeclaredField("mAdConfig");
        config.setAccessible(true);
        Object switches = config.get(null);
        Field unlock = switches.getClass().getDeclaredField("showUnLockRewardVideo");
        unlock.setAccessible(true);
        unlock.setBoolean(switches, on);
    }

    /** Taps unlock, plays the reward video page and hands its result back to the page. */
    private static void watchRewardVideo(Activity page) {
        page.findViewById(R.id.tv_unlock).performClick();
        Intent request = startedFor(page, RewardVideoActivity.class.getName());
        // The video page is built from the page's own request, and its result code goes back with
        // null data.
        Activity video = Robolectric.buildActivity(RewardVideoActivity.class, request).setup().get();
        waitUntil(video::isFinishing);
        shadowOf(page).receiveResult(request, shadowOf(video).getResultCode(), null);
    }

    /** The request the page started for a result, by its action or class (earlier starts are skipped). */
    private static Intent startedFor(Activity page, String actionOrClass) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Takes requests from the page's for-result queue until one matches by action or
            // component class; earlier requests that do not match are consumed. found is an array
            // so the lambda can assign to it.
            for (ShadowActivity.IntentForResult r; found[0] == null
                    && (r = shadowOf(page).getNextStartedActivityForResult()) != null; )
                if (actionOrClass.equals(r.intent.getAction()) || r.intent.getComponent() != null
                        && actionOrClass.equals(r.intent.getComponent().getClassName()))
                    found[0] = r.intent;
            return found[0] != null;
        });
        return found[0];
    }

    private static FaceDetectResult detect(File picture) throws Exception {
        String base64 = FileUtils.byteToBase64(Files.readAllBytes(picture.toPath()));
        // The same call path the app uses: file bytes as one-line Base64 plus a fresh auth token,
        // with the JSON reply parsed by Gson.
        return new Gson().fromJson(FaceDetect.faceDetect(base64, new AuthService().getAuth()), FaceDetectResult.class);
    }

    private static Bitmap shown(View view) {
        ImageView image = (ImageView) view;
        // Null when the view is hidden or holds no bitmap drawable, so callers can assert on or
        // count non-null results.
        return view.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private static int pictures() {
        // Counts every row in the external images table, not only the app's folder, so tests
        // compare counts from before and after an action.
        try (android.database.Cursor c = app().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}

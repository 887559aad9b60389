/*
 * Robolectric tests for the two-parent photo flow. Each parent's photo is taken on the camera
 * screen through the shadow camera's focus callback and confirmed on the photo show page. The
 * activity results are then passed back down the stack to the first screen. The main test starts
 * the timed scan, watches its label until the scan finishes itself, and checks the result page's
 * pictures, its boy and girl choices and its back-confirm dialog. Two more tests check that
 * leaving the scan early starts nothing and that a null camera takes nothing.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.magiccamera.activity.BabyTestActivity01;
import com.selvabex.magiccamera.activity.BabyTestActivity02;
import com.selvabex.magiccamera.activity.BabyTestActivity03;
import com.selvabex.magiccamera.activity.BabyTestCameraActivity01;
import com.selvabex.magiccamera.activity.BabyTestPhotoShowPageActivity01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Both parents' photos, the timed scan and the boy/girl result. */
@RunWith(RobolectricTestRunner.class)
public class BabyTestTest extends HostTestBase {

    /** Taps a parent's picture, shoots and confirms it; returns the confirmed file's path. */
    private static String takeParent(BabyTestActivity01 first, int picture, String who) throws Exception {
        first.findViewById(picture).performClick();
        // The first screen opens the camera for a result, with the parent's role as an extra; the
        // test reads that extra and builds the camera activity itself.
        ShadowActivity.IntentForResult toCamera = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(who, toCamera.intent.getStringExtra("massageFromBabyTestActivity01ToBabyTestCameraActivity01"));
        BabyTestCameraActivity01 camera = Robolectric.buildActivity(BabyTestCameraActivity01.class, toCamera.intent).setup().get();
        camera.findViewById(R.id.baby_test_camera_01_btn_takephoto).performClick();
        // The platform camera focuses; its frame is the face picture.
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        // Firing the autofocus callback with success is what makes the camera screen take its
        // picture and start the show page.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        ShadowActivity.IntentForResult toShow = shadowOf(camera).getNextStartedActivityForResult();
        String path = toShow.intent.getStringExtra("imagePathFromBabyTestCameraActivity01ToBabyTestPhotoShowPageActivity01");
        assertFalse("shared storage takes no colon in a name", new File(path).getName().contains(":"));
        // The camera screen's target file is overwritten with a test picture, so the show page
        // decodes a known image.
        Files.copy(writePicture("parent.jpg", false).toPath(), new File(path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        BabyTestPhotoShowPageActivity01 show = Robolectric.buildActivity(BabyTestPhotoShowPageActivity01.class, toShow.intent).setup().get();
        assertTrue(hasPicture(show.findViewById(R.id.baby_test_photo_show_page_01_img_picture_show)));
        show.findViewById(R.id.baby_test_photo_show_page_01_img_enter).performClick();
        assertTrue(show.isFinishing());
        // Results go back in stack order, show page to camera and then camera to first screen;
        // each receiveResult pairs the request intent with the finished activity's code and data.
        shadowOf(camera).receiveResult(toShow.intent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(first).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(hasPicture(first.findViewById(picture)));
        return path;
    }

    private static boolean hasPicture(ImageView view) {
        // A drawable that is missing or not a BitmapDrawable throws instead of returning false, so
        // the test fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    @Test
    public void parentsPhotosScanAndBoyOrGirl() throws Exception {
        BabyTestActivity01 first = Robolectric.buildActivity(BabyTestActivity01.class).setup().get();
        first.findViewById(R.id.baby_test_01_btn_start).performClick();
        // With no photos yet, start only shows the toast and opens nothing.
        assertEquals("请先拍摄爸爸和妈妈的照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        String father = takeParent(first, R.id.baby_test_01_img_father_picture, "father");
        String mother = takeParent(first, R.id.baby_test_01_img_mother_picture, "mother");
        first.findViewById(R.id.baby_test_01_btn_start).performClick();
        Intent toScan = shadowOf(app()).getNextStartedActivity();
        // The scan receives both confirmed paths, father in the first extra.
        assertEquals(father, toScan.getStringExtra("imagePath01FromBabyTestActivity01ToBabyTestActivity02"));
        assertEquals(mother, toScan.getStringExtra("imagePath02FromBabyTestActivity01ToBabyTestActivity02"));

        BabyTestActivity02 scan = Robolectric.buildActivity(BabyTestActivity02.class, toScan).setup().get();
        TextView label = scan.findViewById(R.id.baby_test_02_btn_not_choose);
        boolean sawEyes = false;
        // Polls in 100 ms steps for up to 12 seconds of real time; the eye-stage label must appear
        // at least once before the scan finishes itself.
        for (long end = System.currentTimeMillis() + 12000; !scan.isFinishing() && System.currentTimeMillis() < end; ) {
            runFor(100);
            sawEyes |= "提取眼睛特征".contentEquals(label.getText());
        }
        assertTrue(sawEyes);
        assertTrue(scan.isFinishing());

        BabyTestActivity03 result = (BabyTestActivity03) startNext();
        assertTrue(hasPicture(result.findViewById(R.id.baby_test_03_img_father_picture)));
        assertTrue(hasPicture(result.findViewById(R.id.baby_test_03_img_mother_picture)));
        ImageView baby = result.findViewById(R.id.baby_test_03_img_result_picture_show);
        result.findViewById(R.id.baby_test_03_fl_choose_boy).performClick();
        // Choosing boy or girl swaps the result drawable between two mipmap resources.
        assertEquals(R.mipmap.example_image_03, shadowOf(baby.getDrawable()).getCreatedFromResId());
        result.findViewById(R.id.baby_test_03_fl_choose_girl).performClick();
        assertEquals(R.mipmap.example_image_04, shadowOf(baby.getDrawable()).getCreatedFromResId());

        // Back asks first: "stay" keeps the result, "leave" closes it.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shownDialog().findViewById(R.id.popup_window_hint_quit_bt_right).performClick();
        // shownDialog() returns null once the dialog is dismissed.
        assertNull(shownDialog());
        assertFalse(result.isFinishing());
        result.findViewById(R.id.baby_test_03_img_back).performClick();
        shownDialog().findViewById(R.id.popup_window_hint_quit_bt_left).performClick();
        assertTrue(result.isFinishing());
    }

    /** Leaving the scan before its count ends opens no result screen afterwards. */
    @Test
    public void scanLeftEarlyOpensNoResult() throws Exception {
        Intent toScan = new Intent(app(), BabyTestActivity02.class)
                .putExtra("imagePath01FromBabyTestActivity01ToBabyTestActivity02", writePicture("father.jpg", false).getPath())
                .putExtra("imagePath02FromBabyTestActivity01ToBabyTestActivity02", writePicture("mother.jpg", false).getPath());
        ActivityController<BabyTestActivity02> scan = Robolectric.buildActivity(BabyTestActivity02.class, toScan).setup();
        // The scan runs for 1.5 seconds, then back is pressed and the activity is destroyed; the
        // 7.5-second real-time wait gives its count time to run out before the check.
        runFor(1500);
        scan.get().onBackPressed();
        scan.pause().stop().destroy();
        for (long end = System.currentTimeMillis() + 7500; System.currentTimeMillis() < end; )
            runFor(100); // the count sleeps in real time
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A camera that failed to open (Camera.open threw): a changed preview surface and the photo button take nothing. */
    @Test
    public void cameraThatFailedToOpenTakesNothing() {
        BabyTestCameraActivity01 camera = Robolectric.buildActivity(BabyTestCameraActivity01.class).setup().get();
        // Setup opened the camera; nulling the field afterwards means surfaceChanged and the photo
        // button must both cope with no camera and start nothing.
        ReflectionHelpers.setField(camera, "mCamera", null);
        SurfaceView preview = camera.findViewById(R.id.baby_test_camera_01_sfv);
        camera.surfaceChanged(preview.getHolder(), 0, 320, 400);
        camera.findViewById(R.id.baby_test_camera_01_btn_takephoto).performClick();
        assertNull(shadowOf(camera).getNextStartedActivityForResult());
    }
}

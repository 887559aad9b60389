/*
 * Exercises the face features under Robolectric against a face service whose address is set with
 * the static FaceDetect.setHost: the editor task, the effect manager with its callbacks and cache,
 * the band clipping helper and face mixing. Task and manager results arrive on callbacks, so run
 * and waitUntil turn each one into a blocking step before the assertions. Result pictures are
 * judged by decoding the returned base64 and comparing sizes and centre pixels with the band that
 * was sent. Tests that switch the host put back face's url in a finally block, because the setting
 * is static and later tests still use it.
 */
package com.selvabex.magiccamera.baidu_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.HostTestBase;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.bean.res.FaceEditResult;
import com.selvabex.magiccamera.bean.res.FaceMixResult;
import com.selvabex.magiccamera.bean.res.FaceStyleChangeResult;
import com.selvabex.magiccamera.storageutils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.FaceServer;

/** The face tasks' answers per function, the clip band and the face merge. */
@RunWith(RobolectricTestRunner.class)
public class FaceTasksTest extends HostTestBase {

    /**
     * For each function, the task must return one detection entry plus the listed number of images
     * and keep the first face inside the sent band. Every image must keep the band's width and
     * change its centre colour.
     */
    @Test
    public void faceEditorAsyncTaskAnswersEachFunction() throws Exception {
        Uri face = Uri.fromFile(writePicture("face.jpg", false));
        AppCompatActivity activity = activity();
        // goal -> result images expected besides the face
        Object[][] goals = {{"faceAge", 0}, {"old", 1}, {"young", 1}, {"gender", 1}, {"cartoon", 1}, {"art", 3},
                {"color_pencil", 1}, {"gothic", 1}};
        for (Object[] goal : goals) {
            // Map size is the detection entry plus the expected images: art expects 3 and so gives
            // 4 entries, while faceAge expects none and gives 1.
            ArrayMap<String, Object> map = run(new FaceEditorAsyncTask((String) goal[0], face, activity));
            assertEquals(goal[0].toString(), 1 + (int) goal[1], map.size());
            FaceDetectResult detected = (FaceDetectResult) map.get(FaceEditorAsyncTask.RES_FACE);
            Bitmap sent = BitmapFactory.decodeByteArray(detected.getBytes(), 0, detected.getBytes().length);
            // the band keeps the face: it starts above the face's top and is no taller than the picture
            FaceDetectResult.Location l = detected.getResult().getFace_list().get(0).getLocation();
            assertTrue(detected.getClipTopHeight() <= l.getTop() && sent.getHeight() <= 400);
            // Example: a clip start of 80, with a face at top 120 and height 100, needs a band at
            // least 140 tall, since 80 + 140 reaches 220.
            assertTrue(detected.getClipTopHeight() + sent.getHeight() >= l.getTop() + l.getHeight());
            int before = centre(sent);
            for (String key : new String[]{"result_img", "result_second_img", "result_third_img"}) {
                // Keys that a function doesn't fill are skipped, so faceAge checks no image here.
                if (map.get(key) == null)
                    continue;
                Bitmap result = decode((String) map.get(key));
                assertEquals(sent.getWidth(), result.getWidth());
                assertTrue(goal[0] + " " + key, differ(centre(result), before));
            }
        }
        // The old effect must come out near grey at the centre: red and blue may differ by at most
        // 8.
        int old = centre(decode((String) run(new FaceEditorAsyncTask("old", face, activity)).get("result_img")));
        assertEquals(Color.red(old), Color.blue(old), 8);
        ArrayMap<String, Object> art = run(new FaceEditorAsyncTask("art", face, activity));
        // The first two art styles must be different base64 strings, not one image repeated.
        assertTrue(!art.get("result_img").equals(art.get("result_second_img")));

        // A picture without a face gives an empty map, not a map that holds only the detection
        // entry.
        ArrayMap<String, Object> none = run(new FaceEditorAsyncTask("old", Uri.fromFile(writePicture("flat.jpg", true)), activity));
        assertTrue(none.isEmpty());
    }

    @Test
    public void faceEffectManagerAnswersEachFunctionAndCaches() throws Exception {
        FaceEffectManager manager = new FaceEffectManager(activity(), Uri.fromFile(writePicture("face.jpg", false)), true);
        List<Object> answers = new ArrayList<>();
        FaceEffectManager.FaceEditorCallback edit = new FaceEffectManager.FaceEditorCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face, FaceEditResult result) { answers.add(result); }
        };
        manager.Young(edit);
        // The other edits start only after this first answer arrives.
        waitUntil(() -> answers.size() == 1);
        manager.Old(edit);
        manager.Gender(edit);
        // FaceEditor named old is asked as well as Old, so four edit answers are awaited.
        manager.FaceEditor("old", edit);
        waitUntil(() -> answers.size() == 4);
        for (Object answer : answers) {
            // The cast also requires that no answer was an error string.
            assertEquals(0, ((FaceEditResult) answer).getError_code());
            assertNotNull(decode(((FaceEditResult) answer).getResult().getImage()));
        }
        manager.Cartoon(new FaceEffectManager.PhotoEfectCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face, com.selvabex.magiccamera.bean.res.FaceAnimeResult r) { answers.add(r.getImage()); }
        });
        manager.Art(FaceEffectManager.FUNC_ART, new FaceEffectManager.ArtEfectCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face, List<FaceStyleChangeResult> list) { answers.add(list); }
        });
        // Index 4 is read as the cartoon image and index 5 as the art list, so the cartoon answer
        // is expected first.
        waitUntil(() -> answers.size() == 6);
        assertNotNull(decode((String) answers.get(4)));
        assertEquals(3, ((List<?>) answers.get(5)).size());
        for (Object style : (List<?>) answers.get(5))
            assertNotNull(decode(((FaceStyleChangeResult) style).getImage()));

        // detected once and clipped: the effects were computed on the band; cached answers come at once
        FaceDetectResult detected = manager.getmFaceDetectResult();
        // A height under 400 shows that the stored bytes are the clipped band, not the whole
        // picture.
        assertTrue(BitmapFactory.decodeByteArray(detected.getBytes(), 0, detected.getBytes().length).getHeight() < 400);
        manager.Young(edit);
        // There is no wait before this check: the repeated Young must answer within the call, with
        // the same object as the first answer.
        assertEquals(7, answers.size());
        assertTrue(answers.get(6) == answers.get(0));

        List<String> errors = new ArrayList<>();
        new FaceEffectManager(activity(), Uri.fromFile(writePicture("flat.jpg", true)), false)
                .Old(new FaceEffectManager.FaceEditorCallback() {
                    public void onError(String err) { errors.add(err); }
                    public void onSuccess(FaceDetectResult face, FaceEditResult result) { errors.add(null); }
                });
        waitUntil(() -> errors.size() == 1);
        // onSuccess adds null, so a non-null entry proves that onError ran with a message.
        assertNotNull(errors.get(0));
        // no face found is no detection: the age check fails as well
        new FaceEffectManager(activity(), Uri.fromFile(writePicture("flat.jpg", true)), false)
                .FaceAttris(new FaceEffectManager.FaceAttriCallback() {
                    public void onError(String err) { errors.add(err); }
                    public void onSuccess(FaceDetectResult face) { errors.add(null); }
                });
        waitUntil(() -> errors.size() == 2);
        assertNotNull(errors.get(1));
    }

    /** A young edit the service refuses (here: a service that no longer knows the token) fails each time it is asked. */
    @Test
    public void faceEffectManagerKeepsNoRefusedEdit() throws Exception {
        FaceEffectManager manager = new FaceEffectManager(activity(), Uri.fromFile(writePicture("face.jpg", false)), false);
        List<Object> answers = new ArrayList<>();
        // Detection runs on the usual host before the switch, so only the edits reach the other
        // server.
        manager.FaceAttris(new FaceEffectManager.FaceAttriCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face) { answers.add(face); }
        });
        waitUntil(() -> answers.size() == 1);
        FaceEffectManager.FaceEditorCallback edit = new FaceEffectManager.FaceEditorCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face, FaceEditResult result) { answers.add(result); }
        };
        FaceServer other = FaceServer.start();
        FaceDetect.setHost(other.url());
        try {
            manager.Young(edit);
            waitUntil(() -> answers.size() == 2);
            manager.Young(edit);
            waitUntil(() -> answers.size() == 3);
            // A cached success would have put a FaceEditResult at index 2 instead of a second
            // error string.
            assertTrue(answers.get(1) instanceof String && answers.get(2) instanceof String);
        } finally {
            // The host is restored in finally because it is static and later tests expect face's
            // server.
            FaceDetect.setHost(face.url());
            other.stop();
        }
    }

    /** A detection answer that is no JSON (here a server's 404 page) counts as no face. */
    @Test
    public void faceEditorAsyncTaskTakesAnUnreadableAnswerAsNoFace() throws Exception {
        FaceDetect.setHost(backend.url());
        try {
            assertTrue(run(new FaceEditorAsyncTask("old", Uri.fromFile(writePicture("face.jpg", false)), activity())).isEmpty());
        } finally {
            FaceDetect.setHost(face.url());
        }
    }

    /**
     * Worked cases for a 400-pixel-tall picture: top -50 to bottom 500 is clamped to start 0 and
     * height 400. Top 450 lies past the end, so the start is clamped to 399 with height 1. Bottom
     * 150 above top 200 still gives height 1, so the band is never empty.
     */
    @Test
    public void clipBandIsKeptInsideThePicture() {
        Bitmap picture = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        // top, bottom -> start, height
        int[][] cases = {{-50, 500, 0, 400}, {100, 300, 100, 200}, {450, 600, 399, 1}, {200, 150, 200, 1}};
        for (int[] c : cases) {
            Bitmap[] band = new Bitmap[1];
            int[] start = {-1};
            // The checks follow at once, so clip must call both callback methods before it
            // returns.
            ClipBitmapHelper.clip(picture, c[0], c[1], new ClipBitmapHelper.Callback() {
                public void onReturnClipBitmap(Bitmap clipBitmap) { band[0] = clipBitmap; }
                public void onReturnClipStart(int realClipStart) { start[0] = realClipStart; }
            });
            assertEquals(c[2], start[0]);
            assertEquals(c[3], band[0].getHeight());
            assertEquals(320, band[0].getWidth());
        }
    }

    @Test
    public void faceMixMergesAStoredFaceIntoThePhoto() throws Exception {
        List<Object> answers = new ArrayList<>();
        FaceEffectManager.FaceMixCallback callback = new FaceEffectManager.FaceMixCallback() {
            public void onError(String err) { answers.add(err); }
            public void onSuccess(FaceDetectResult face, FaceMixResult result) { answers.add(result); }
        };
        FaceEffectManager manager = new FaceEffectManager(activity(), Uri.fromFile(writePicture("mix.jpg", false)), false);
        manager.FaceMix(callback);
        waitUntil(() -> answers.size() == 1);
        FaceMixResult mix = (FaceMixResult) answers.get(0);
        assertEquals(0, mix.error_code);
        Bitmap merged = decode(mix.getResult().getMerge_image());
        // Sizes are compared with the photo as it was sent, read back from the manager's detection
        // result, rather than with the file.
        byte[] sent = manager.getmFaceDetectResult().getBytes();
        Bitmap photo = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(photo.getWidth(), merged.getWidth());
        assertEquals(photo.getHeight(), merged.getHeight());

        new FaceEffectManager(activity(), Uri.fromFile(writePicture("flat.jpg", true)), false).FaceMix(callback);
        waitUntil(() -> answers.size() == 2);
        assertTrue(answers.get(1) instanceof String);
    }

    private static AppCompatActivity activity() {
        // setup() takes the activity through create, start and resume, so each task gets a running
        // activity.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Blocks until the task's callback hands over its map, then returns the first one; execute
     * gets one empty string as its parameter.
     */
    private static ArrayMap<String, Object> run(FaceEditorAsyncTask task) {
        List<ArrayMap<String, Object>> out = new ArrayList<>();
        task.setmCallback(out::add);
        task.execute("");
        waitUntil(() -> !out.isEmpty());
        return out.get(0);
    }

    private static Bitmap decode(String base64) {
        byte[] bytes = FileUtils.base64ToBytes(base64);
        // decodeByteArray gives null for bytes that are not an image, and the callers'
        // assertNotNull checks catch this.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns true when the summed channel distance is above 20, with alpha ignored: (100,100,100)
     * against (110,105,108) gives 10 + 5 + 8 = 23, so the two colours differ.
     */
    private static boolean differ(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) > 20;
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves pick the centre; a 320 by 201 bitmap is sampled at (160, 100).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

package com.selvabex.magiccamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.cameraview.CameraView;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.baidu_ai.FaceDetect;
import com.selvabex.magiccamera.http.config.HttpConf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.FaceServer;
import standin.MediaStoreProvider;

/**
 * The host's part, shared by the tests and the launcher: the stand-in servers, the settings that
 * point the app at them (set before the Application is created), the media store and the camera's frame.
 */
public abstract class HostTestBase {
    protected static BackendServer backend;
    protected static FaceServer face;

    @BeforeClass
    public static void startHost() {
        if (backend == null) {
            backend = BackendServer.start();
            face = FaceServer.start();
        }
        HttpConf.setCurIp(backend.url());
        FaceDetect.setHost(face.url());
    }

    @Before
    public void registerHostParts() throws Exception {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        CameraView.setPictureFile(writePicture("frame.jpg", false).getPath());
        // The start fetches the ad switches once per JVM; an answer that came after its test ended is lost.
        if (!AdConfigTask.mShowOpenAd()) {
            new AdConfigTask().execute();
            waitUntil(AdConfigTask::mShowOpenAd);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static final int FACE = Color.rgb(230, 190, 160);
    protected static final int AGE_LABEL = Color.rgb(254, 121, 181);

    /** A JPEG with a face-like bright oval on a darker background, or one flat colour. */
    protected static File writePicture(String name, boolean flat) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(flat ? Color.GRAY : Color.rgb(40, 60, 90));
        if (!flat) {
            Paint paint = new Paint();
            paint.setColor(FACE);
            canvas.drawOval(90, 100, 230, 290, paint);
        }
        return save(bitmap, name);
    }

    /** A JPEG of the given size: a FACE square where the face service finds the face (centred, half the shorter side). */
    protected static File writeFace(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 60, 90));
        Paint paint = new Paint();
        paint.setColor(FACE);
        int side = Math.min(width, height) / 2;
        canvas.drawRect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2, paint);
        return save(bitmap, name);
    }

    private static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The summed difference of two colours' red, green and blue. */
    protected static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** The bounds of the pixels close to the colour, or null when there are none. */
    protected static Rect bounds(Bitmap picture, int colour) {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect found = null;
        for (int i = 0; i < pixels.length; i++) {
            if (distance(pixels[i], colour) < 40) {
                if (found == null)
                    found = new Rect(i % w, i / w, i % w + 1, i / w + 1);
                found.union(i % w, i / w);
            }
        }
        return found;
    }

    /**
     * Asserts that the shown picture holds the face in its own colours and that the age label stands
     * over it: centred on it across, and no further above (or below) its top than the face is high.
     */
    protected static void assertAgeLabelOverFace(Bitmap shown) {
        Rect face = bounds(shown, FACE), label = bounds(shown, AGE_LABEL);
        assertTrue("face in its own colours", face != null);
        assertTrue("age label", label != null);
        String where = "label " + label + " face " + face;
        assertTrue(where, label.centerX() >= face.left && label.centerX() < face.right);
        assertTrue(where, Math.abs(label.centerY() - face.top) <= face.height());
    }

    /** The picture saved last to the media store. */
    protected static Bitmap latestPicture() throws Exception {
        try (Cursor c = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, null, null, "_id DESC")) {
            c.moveToFirst();
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
            return BitmapFactory.decodeStream(app().getContentResolver().openInputStream(uri));
        }
    }

    /** Lets the main looper run for the given time while the stand-in servers answer. */
    protected static void runFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until done holds, for at most 15 s, and asserts that it holds. */
    protected static void waitUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            runFor(100);
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the backend stand-in has received all the given events. */
    protected static void awaitEvents(String... ids) throws InterruptedException {
        for (int i = 0; i < 100 && !backend.events().containsAll(Arrays.asList(ids)); i++) {
            runFor(50);
            Thread.sleep(50);
        }
        assertTrue(backend.events().toString(), backend.events().containsAll(Arrays.asList(ids)));
    }

    /** The dialog shown last, while it shows; else null. */
    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Starts the activity that the app asked for last, as the platform would; null if none. */
    protected static Activity startNext() throws ClassNotFoundException {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null)
            return null;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts of the shown text views below the view, in order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}

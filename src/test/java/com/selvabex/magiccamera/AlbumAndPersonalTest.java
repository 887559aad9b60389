/*
 * Robolectric tests for the home screen's album and personal tabs. Pictures are saved through
 * FileUtils.PublicArea, as a result page saves them. The album test then drives the grid, pull to
 * refresh, the picture detail page, sharing and deletion. Another test checks
 * PhotoAblumAsyncTask's grouping by day directly. The personal tab test checks its agreement and
 * privacy links, the share text, the logo toast, the feedback form and the events the backend
 * records.
 */
package com.selvabex.magiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.FeedbackActivity;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.activity.PhotoAlbumPictureShowActivity01;
import com.selvabex.magiccamera.activity.URLShowActivity01;
import com.selvabex.magiccamera.activity.URLShowActivity02;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.selvabex.magiccamera.tools.PhotoAblumAsyncTask;
import com.selvabex.magiccamera.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The album and the personal page, reached through the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndPersonalTest extends HostTestBase {

    /**
     * Fixed once at class load, in the same format and default time zone the album task uses for
     * its day headers.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Saves a picture as a result page does and flags the album to reload. */
    private static Uri save() throws Exception {
        // The type string becomes the start of the stored file name.
        FileUtils.PublicConfig config = new FileUtils.PublicConfig("PICTURE_EFFECT");
        config.data = Files.readAllBytes(writePicture("result.jpg", false).toPath());
        Uri uri = FileUtils.PublicArea.addNewImage(app(), config);
        PhotoAlbumFragment.setmNeedToRefresh(true);
        return uri;
    }

    /** Home (privacy already agreed) with the given bottom tab tapped; returns that tab's view. */
    private static View tab(ActivityController<HomeActivity> home, int button, String tag) {
        // The privacy flag must be stored before setup, because the home reads its preferences
        // while being created.
        new SharedPreferencesUtil(app(), "config").putBoolean("is_first_start_privacy", true);
        home.setup();
        home.get().findViewById(button).performClick();
        // Gives the fragment transaction time to run; if no fragment was added under the tag, the
        // lookup returns null and getView throws.
        runFor(500);
        return home.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void albumShowsSavedPicturesOpensOneAndForgetsItAfterDelete() throws Exception {
        Uri first = save();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        // "home2" is the tag the album fragment is added under.
        View album = tab(home, R.id.main_botton_button_to_photo_album, "home2");
        RecyclerView grid = album.findViewById(R.id.photo_album_lv);
        waitUntil(() -> album.findViewById(R.id.photo_album_ll_have_photo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, album.findViewById(R.id.photo_album_fl_no_photo).getVisibility());
        // Only the day header shows text, because the picture cell has none, so the visible texts
        // are just today's date.
        assertEquals(Arrays.asList(TODAY), visibleTexts(grid));
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Three columns: the header at position 0 spans all three and the picture at position 1
        // takes one, matching the task's list of date followed by Uris.
        assertEquals(3, layout.getSpanCount());
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(1));
        // The cell shows the saved picture (Glide asks the thumbnails table first, then decodes it).
        ImageView cell = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_photo_show_picture_img);
        waitUntil(() -> cell.getDrawable() instanceof BitmapDrawable);
        Bitmap cellPicture = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        Bitmap saved = BitmapFactory.decodeStream(app().getContentResolver().openInputStream(first));
        int want = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        int got = cellPicture.getPixel(cellPicture.getWidth() / 2, cellPicture.getHeight() / 2);
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) of the centre pixel with a
        // tolerance of 12, since the cell's image is scaled and its colours can differ slightly.
        for (int shift = 0; shift <= 16; shift += 8)
            assertEquals(want >> shift & 255, got >> shift & 255, 12);

        // Pull to refresh picks up a picture saved meanwhile, newest first.
        save();
        // The pull gesture ends in the layout's refresh listener (its spinner animation never ends
        // here, as nothing draws), so the listener is called as the gesture would.
        SwipeRefreshLayout pull = album.findViewById(R.id.swipe_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Three items means one header for today plus both pictures.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);

        // Newest sorts first after the header, so position 2 is the picture saved first, and the
        // detail page must receive that Uri.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_photo_show_picture_img).performClick();
        PhotoAlbumPictureShowActivity01 page = (PhotoAlbumPictureShowActivity01) startNext();
        assertEquals(first, page.getIntent().getParcelableExtra(
                "imagePathFromPhotoAlbumActivityToPhotoAlbumPictureShowActivity01"));
        File file = new File(page.getIntent().getStringExtra("path"));
        View screen = page.getWindow().getDecorView();
        // The test picture is 400 by 320 pixels, so the size label must read that.
        waitUntil(() -> visibleTexts(screen).contains("图片尺寸： 400X320"));
        List<String> texts = visibleTexts(screen);
        // The size label uses integer division by 1024: a 5000-byte file shows 4kb.
        assertTrue(texts.toString(), texts.contains("图片大小： " + file.length() / 1024 + "kb"));
        assertTrue(texts.stream().anyMatch(s -> s.startsWith(TODAY + " ")));

        page.findViewById(R.id.photo_album_picture_show_01_img_picture).performLongClick();
        // The long press starts a chooser, whose EXTRA_INTENT holds the share intent with the
        // picture's content Uri as its stream.
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(first, share.getParcelableExtra(Intent.EXTRA_STREAM));

        page.findViewById(R.id.iv_delete).performClick();
        assertTrue(page.isFinishing());
        // Deleting removes the file at the path extra, not only its MediaStore row.
        assertFalse(file.exists());
        // Cycling the home through pause, stop, restart and resume lets the album reload; the
        // header and the remaining picture are left.
        home.pause().stop().restart().start().resume();
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // View type 0 is the header, so position 0 must be a header and position 1 a picture.
        assertTrue(grid.getAdapter().getItemViewType(0) == 0 && grid.getAdapter().getItemViewType(1) != 0);
    }

    /** The album of a home opened later shows the pictures too, though an earlier one loaded them already. */
    @Test
    public void albumOfALaterHomeShowsThePicturesToo() throws Exception {
        // One save serves both rounds; each round builds a fresh HomeActivity, and both must reach
        // the has-photo layout.
        save();
        for (int i = 0; i < 2; i++) {
            View album = tab(Robolectric.buildActivity(HomeActivity.class), R.id.main_botton_button_to_photo_album, "home2");
            waitUntil(() -> album.findViewById(R.id.photo_album_ll_have_photo).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void albumGroupsTheAppsPicturesByDayNewestFirst() throws Exception {
        Uri older = save();
        ContentValues twoDaysAgo = new ContentValues();
        // DATE_ADDED is in seconds, so subtracting 2 × 86400 moves the older picture back two
        // days.
        twoDaysAgo.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - 2 * 86400);
        app().getContentResolver().update(older, twoDaysAgo, null, null);
        Uri newer = save();
        ContentValues other = new ContentValues();
        // This row lies outside the app's folder, so it must not appear in the task's result.
        other.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other);

        List<Object> shown = new ArrayList<>();
        ArrayMap<Uri, String> paths = new ArrayMap<>();
        PhotoAblumAsyncTask task = new PhotoAblumAsyncTask(app());
        task.setmCallback((map, list) -> {
            paths.putAll(map);
            shown.addAll(list);
        });
        task.execute("");
        // The callback runs on the main thread after doInBackground; waitUntil keeps looping until
        // the list arrives.
        waitUntil(() -> !shown.isEmpty());
        String before = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        // The expected order is today's header, the newer Uri, the header from two days ago, then
        // the older Uri.
        assertEquals(Arrays.asList(TODAY, newer, before, older), shown);
        assertTrue(new File(paths.get(older)).length() > 0);
    }

    @Test
    public void personalPageLinksFeedbackShareLogoAndAd() throws Exception {
        waitUntil(AdConfigTask::mShowPersonalInfoAd);
        // The current event count is kept so that the final check only searches events raised by
        // this test.
        int seen = backend.events().size();
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        View mine = tab(home, R.id.main_botton_button_to_persional_page, "home3");
        // The version text must be visible on the page.
        assertTrue(visibleTexts(mine).contains("V1.1.1"));
        waitUntil(() -> visibleTexts(mine.findViewById(R.id.fl_container)).contains("广告"));

        mine.findViewById(R.id.persional_page_ll_user_agreement).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(URLShowActivity01.class.getName(), next.getComponent().getClassName());
        assertEquals("用户协议", next.getStringExtra("showURLTitle"));
        mine.findViewById(R.id.persional_page_ll_privacy).performClick();
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(URLShowActivity02.class.getName(), next.getComponent().getClassName());

        mine.findViewById(R.id.persional_page_ll_share).performClick();
        Intent text = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(app().getString(R.string.app_name)));

        mine.findViewById(R.id.iv_logo).performClick();
        assertEquals("magic_camera_Yingyongbao", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.persional_page_ll_feedback).performClick();
        FeedbackActivity feedback = (FeedbackActivity) startNext();
        View submit = feedback.findViewById(R.id.feedback_btn_enter_can_choose);
        EditText note = feedback.findViewById(R.id.feedback_et_note);
        // Submit starts hidden, appears while the note holds text and hides again when the note is
        // cleared; the disabled twin hides when submit shows.
        assertEquals(View.GONE, submit.getVisibility());
        note.setText("很好用");
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_btn_enter_not_choose).getVisibility());
        note.setText("");
        assertEquals(View.GONE, submit.getVisibility());
        note.setText("再试一次");
        submit.performClick();
        assertEquals("收到，感谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // The search covers only events after the saved count; all three names must arrive, in any
        // order.
        waitUntil(() -> backend.events().subList(seen, backend.events().size())
                .containsAll(Arrays.asList("mine-nativedad-request", "mine-share", "mine-feedback")));
    }
}

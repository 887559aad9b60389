/*
 * Starts each ad page under Robolectric with an intent that names its slot and its four event ids,
 * then advances the main looper with runFor. Each test then checks the page's finishing state, its
 * result code and the event ids it logged. The ad SDK classes on the test class path answer by
 * posting to the main looper, so nothing happens until time is advanced.
 */
package com.selvabex.magiccamera.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selvabex.magiccamera.HostTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The ad pages log their request/fill/show/click events and end as their callers expect. */
@RunWith(RobolectricTestRunner.class)
public class AdPagesTest extends HostTestBase {

    @Test
    public void rewardVideoLogsEventsAndReturnsOkOnlyWhenRewardVerified() throws Exception {
        // No reward flag is set yet, so this page must end cancelled.
        Activity unverified = startAd(RewardVideoActivity.class, "reward");
        runFor(300);
        assertTrue(unverified.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unverified).getResultCode());
        awaitEvents("t2 reward-request", "t2 reward-fill", "t2 reward-show");

        // The flag is static and is cleared when a reward ad is shown, so it is set right before
        // the page that should be rewarded.
        TTRewardVideoAd.verifyNextRewardForTest();
        Activity verified = startAd(RewardVideoActivity.class, "reward");
        runFor(300);
        assertTrue(verified.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verified).getResultCode());
        // The page's toast text must match exactly.
        assertEquals("奖励已解锁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenVideoLogsEventsAndClosesAfterPlaying() throws Exception {
        Activity page = startAd(FullScreenVideoActivity.class, "full");
        runFor(300);
        assertTrue(page.isFinishing());
        awaitEvents("t2 full-request", "t2 full-fill", "t2 full-show");
    }

    @Test
    public void interstitialLogsEventsAndReturnsOkWhenClosed() throws Exception {
        Activity page = startAd(InteractionExpressActivity.class, "chapin");
        runFor(300);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(Arrays.asList("广告"), visibleTexts(ad.getWindow().getDecorView()));
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(page.isFinishing());
        awaitEvents("t2 chapin-request", "t2 chapin-fill", "t2 chapin-show", "t2 chapin-click");

        // 3000 ms covers the interstitial's self-dismiss delay, and that dismissal is what ends
        // the page with RESULT_OK.
        runFor(3000);
        assertFalse(ad.isShowing());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void nativeExpressAdFillsItsContainerAndLogsEvents() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // This util takes its slot and event ids through setters rather than intent extras.
        NativeExpressUtil util = new NativeExpressUtil(container, host);
        util.setCodeId("t2 native");
        util.setmRequestFuncEventId("t2 native-request");
        util.setmFillFuncEventId("t2 native-fill");
        util.setmShowFuncEventId("t2 native-show");
        util.setmClickFuncEventId("t2 native-click");
        util.loadExpressAd(300, 300);
        runFor(300);
        // The container must hold exactly the one ad view and no other visible text.
        assertEquals(Arrays.asList("广告"), visibleTexts(container));
        container.getChildAt(0).performClick();
        awaitEvents("t2 native-request", "t2 native-fill", "t2 native-show", "t2 native-click");
    }

    private static Activity startAd(Class<? extends Activity> page, String name) {
        // Every slot extra gets the same value: the name reward gives t2 reward for both the
        // horizontal and the vertical ids, and t2 reward-request for the request event.
        Intent intent = new Intent()
                .putExtra("codeId", "t2 " + name)
                .putExtra("horizontal_rit", "t2 " + name)
                .putExtra("vertical_rit", "t2 " + name)
                .putExtra("request_function_eventid", "t2 " + name + "-request")
                .putExtra("fill_function_eventid", "t2 " + name + "-fill")
                .putExtra("show_function_eventid", "t2 " + name + "-show")
                .putExtra("click_function_eventid", "t2 " + name + "-click");
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}

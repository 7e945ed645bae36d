/*
 * Covers the rewarded video wrapper, which keeps its instances and load times in maps keyed by
 * placement. @Before launches the app and swaps both maps for empty ones so each test starts as a
 * new process would. The tests check the request and ready lines, the reward sent before the
 * close, the load throttle and the retries after failure.
 */
package org.cocos2dx.javascript.tradplus;

import static org.cocos2dx.javascript.AppRun.emit;
import static org.cocos2dx.javascript.AppRun.js;
import static org.cocos2dx.javascript.AppRun.launch;
import static org.cocos2dx.javascript.AppRun.reset;
import static org.cocos2dx.javascript.AppRun.retryUntilLoaded;
import static org.cocos2dx.javascript.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    static final String READY = emit("ad_ready", "video");
    static final String REQUEST = emit("ad_requset", "video");

    @Before
    public void newProcess() throws Exception {
        launch();
        // Without these resets an instance cached by an earlier test would already be ready, and
        // load would send no request.
        reset(TradplusVideo.class, "adInstanceMap", new HashMap<>());
        reset(TradplusVideo.class, "loadTime", new HashMap<>());
    }

    @Test
    public void loadsShowsIsClickedAndRewardsOnClose() throws Exception {
        TradplusVideo.load("");
        // The new instance is not ready yet, so load() asks it a second time.
        assertEquals(List.of(REQUEST, READY, READY), js());
        assertTrue(TradplusVideo.isLoaded(""));
        TradplusVideo.play("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of(emit("ad_show", "video")), js());
        tap(dialog.getWindow().getDecorView(), "Ad");
        assertEquals(List.of(emit("ad_click", "video")), js());
        Thread.sleep(2100);
        // Back dismisses the dialog, whose close grants the reward first, so ad_award_succ comes
        // before ad_close; a new request and ready follow.
        dialog.onBackPressed();
        assertEquals(List.of(emit("ad_award_succ", "video"), emit("ad_close", "video"), REQUEST, READY), js());
        assertFalse(dialog.isShowing());
        // getVideoInfo is expected to give an empty string after the close.
        assertEquals("", TradplusVideo.getVideoInfo(""));
    }

    @Test
    public void oneInstanceAndLoadThrottle() throws Exception {
        assertFalse(TradplusVideo.isLoaded(""));
        TradplusVideo.play("");
        assertNull(ShadowDialog.getLatestDialog());
        TradplusVideo.load("");
        // The second load at once adds nothing: the three lines are those of the first load alone,
        // as in the test above.
        TradplusVideo.load("");
        assertEquals(List.of(REQUEST, READY, READY), js());
        Thread.sleep(2100);
        // Past the throttle the cached instance is ready: nothing new is loaded.
        TradplusVideo.load("");
        assertEquals(List.of(), js());
    }

    @Test
    public void failedLoadRetriesUntilLoaded() throws Exception {
        String error = emit("ad_error", "video");
        // Here the request comes first and two errors follow, the load's own failure and the
        // retry's, both offline; once online, the next retry requests and gets ready.
        assertEquals(List.of(REQUEST, error, error, REQUEST, READY),
                retryUntilLoaded("video", () -> TradplusVideo.load("")));
    }
}

/*
 * Covers the interstitial wrapper: a load that readies the ad, a show in a dialog with the
 * player's taps, the reload throttle and retries after failed loads. The wrapper's state is static
 * and outlives a test, so tests that need a fresh process set mInterstitialAd and loadTime by
 * reflection.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InsertTest {
    /**
     * The lines the script gets for a ready ad and for a new request, built as emit() builds them.
     */
    static final String READY = emit("ad_ready", "insert");
    static final String REQUEST = emit("ad_requset", "insert");

    @Test
    public void loadsShowsIsClickedAndClosed() throws Exception {
        launch();
        TradplusInsert.load("");
        // The first load sends ad_ready with no request line before it.
        assertEquals(List.of(READY), js());
        assertTrue(TradplusInsert.isLoaded(""));
        TradplusInsert.play("", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of(emit("ad_show", "insert")), js());
        tap(dialog.getWindow().getDecorView(), "Ad");
        assertEquals(List.of(emit("ad_click", "insert")), js());
        tap(dialog.getWindow().getDecorView(), "Close");
        assertEquals(List.of(emit("ad_close", "insert")), js());
        assertFalse(dialog.isShowing());
        // A shown ad is used up: isLoaded loads another.
        assertFalse(TradplusInsert.isLoaded(""));
        assertEquals(List.of(REQUEST, READY), js());
    }

    @Test
    public void notReadyAndReloadThrottle() throws Exception {
        launch();
        reset(TradplusInsert.class, "mInterstitialAd", null);
        // loadTime at 0 places the last load far in the past, so the first reload is not held
        // back.
        reset(TradplusInsert.class, "loadTime", 0L);
        assertFalse(TradplusInsert.isLoaded(""));
        TradplusInsert.load("");
        // The load's answer is still queued on the main thread until js(), so this play finds no
        // ad and opens no dialog.
        TradplusInsert.play("", 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(READY), js());
        // Two reloads in a row give one request and one ready: the second falls inside the
        // throttle, which the 1.1 s sleep below outlasts.
        TradplusInsert.reload();
        TradplusInsert.reload();
        assertEquals(List.of(REQUEST, READY), js());
        Thread.sleep(1100);
        TradplusInsert.reload();
        assertEquals(List.of(REQUEST, READY), js());
    }

    @Test
    public void failedLoadRetriesUntilLoaded() throws Exception {
        launch();
        // Expected trace: the offline load fails, a retry sends a request and fails again, and
        // after going online the next retry requests and gets ready; the 3.5 s wait finds no
        // further line.
        reset(TradplusInsert.class, "loadTime", 0L);
        String error = emit("ad_error", "insert");
        assertEquals(List.of(error, REQUEST, error, REQUEST, READY),
                retryUntilLoaded("insert", () -> TradplusInsert.load("")));
    }
}

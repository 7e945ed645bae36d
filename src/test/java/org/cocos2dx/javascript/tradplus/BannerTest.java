/*
 * Drives the banner and native wrappers through the same scenarios with one table of method
 * references, launching the app afresh for each case. The script is expected to see nothing on
 * load, ad_show on play, ad_click and ad_close from the player's taps, and ad_error while the
 * device is offline. The container's visibility and child count show what play and close do to the
 * view.
 */
package org.cocos2dx.javascript.tradplus;

import static org.cocos2dx.javascript.AppRun.container;
import static org.cocos2dx.javascript.AppRun.emit;
import static org.cocos2dx.javascript.AppRun.js;
import static org.cocos2dx.javascript.AppRun.launch;
import static org.cocos2dx.javascript.AppRun.online;
import static org.cocos2dx.javascript.AppRun.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

/** TradplusBanner and TradplusNative, whose containers AppActivity adds first and second. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * index is the container's position among the content's children; type is the name the script
     * receives in each event.
     */
    record Ad(int index, String type, Consumer<String> load, Consumer<String> play, Consumer<String> close) {
    }

    static final Ad BANNER = new Ad(0, "banner", TradplusBanner::load, TradplusBanner::play, TradplusBanner::close);
    static final Ad NATIVE = new Ad(1, "native", TradplusNative::load, TradplusNative::play, TradplusNative::close);

    @Test
    public void bannerShowsIsClickedAndClosedThenLoadsAnew() throws Exception {
        showClickClose(BANNER);
    }

    @Test
    public void nativeBannerShowsIsClickedAndClosedThenLoadsAnew() throws Exception {
        showClickClose(NATIVE);
    }

    private static void showClickClose(Ad ad) throws Exception {
        launch();
        ViewGroup container = container(ad.index);
        ad.load.accept("");
        // A load that succeeds tells the script nothing; ad_show waits for play to make the
        // container visible.
        assertEquals(List.of(), js());
        ad.play.accept("");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of(emit("ad_show", ad.type)), js());
        tap(container, "Ad");
        assertEquals(List.of(emit("ad_click", ad.type)), js());
        tap(container, "Close");
        // The closed ad leaves; a new one loads into the container, which is still shown.
        assertEquals(List.of(emit("ad_close", ad.type), emit("ad_show", ad.type)), js());
    }

    @Test
    public void failedLoadAndPlayBeforeReadyKeepTheContainerHiddenAndLoad() throws Exception {
        for (Ad ad : List.of(BANNER, NATIVE)) {
            launch();
            ViewGroup container = container(ad.index);
            // With no active network each load's answer is a failure, posted to the main thread
            // and delivered by js().
            online(false);
            ad.load.accept("");
            assertEquals(List.of(emit("ad_error", ad.type)), js());
            // Playing while nothing is loaded leaves the container hidden, and the second ad_error
            // shows that it started another load, which fails offline too.
            ad.play.accept("");
            assertEquals(View.INVISIBLE, container.getVisibility());
            assertEquals(List.of(emit("ad_error", ad.type)), js());
            online(true);
            // Back online, this play only starts a load: its success sends nothing and the
            // container stays hidden, so the next play shows it. Trace: load gives ad_error, play
            // gives ad_error, play gives nothing, play gives ad_show.
            ad.play.accept("");
            assertEquals(List.of(), js());
            assertEquals(View.INVISIBLE, container.getVisibility());
            ad.play.accept("");
            assertEquals(View.VISIBLE, container.getVisibility());
            // Each load replaced the banner before it: one is left in the container.
            assertEquals(1, container.getChildCount());
            assertEquals(List.of(emit("ad_show", ad.type)), js());
        }
    }

    @Test
    public void closeHidesAndPlayShowsAgainWithoutLoading() throws Exception {
        for (Ad ad : List.of(BANNER, NATIVE)) {
            launch();
            ViewGroup container = container(ad.index);
            ad.load.accept("");
            // Each js() drains the lines so far, so the final check sees only what the second play
            // sends.
            js();
            ad.play.accept("");
            js();
            ad.close.accept("");
            assertEquals(View.INVISIBLE, container.getVisibility());
            ad.play.accept("");
            assertEquals(View.VISIBLE, container.getVisibility());
            // Play after close reuses the loaded banner: still one child, and ad_show again as the
            // container comes back on screen.
            assertEquals(1, container.getChildCount());
            assertEquals(List.of(emit("ad_show", ad.type)), js());
        }
    }
}

/*
 * Walks through every ad kind in the order the game would use them and prints each script line for
 * a person to read; nothing is checked. Each step runs its calls one by one and drains the main
 * thread after each, so an answer that a load posted arrives before the next call. Banner and
 * native ads are tapped inside their containers, the full-screen ones inside the latest dialog.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppRun.container;
import static org.cocos2dx.javascript.AppRun.js;
import static org.cocos2dx.javascript.AppRun.launch;
import static org.cocos2dx.javascript.AppRun.tap;

import android.app.Dialog;

import org.cocos2dx.javascript.tradplus.TradplusBanner;
import org.cocos2dx.javascript.tradplus.TradplusInsert;
import org.cocos2dx.javascript.tradplus.TradplusNative;
import org.cocos2dx.javascript.tradplus.TradplusVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the app from its manifest, calls the wrappers as the game's script
 * does, acts for the player and prints each JS line that reaches the bridge. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        launch();
        // load only queues its answer; js() after it lets that answer run, so play finds the ad
        // loaded.
        step("banner", () -> TradplusBanner.load(""), () -> TradplusBanner.play(""));
        step("tap banner", () -> tap(container(0), "Ad"));
        step("close banner", () -> tap(container(0), "Close"), () -> TradplusBanner.close(""));
        step("native", () -> TradplusNative.load(""), () -> TradplusNative.play(""));
        step("tap native", () -> tap(container(1), "Ad"));
        step("close native", () -> tap(container(1), "Close"), () -> TradplusNative.close(""));
        // isLoaded is printed between load and play to show the ready state that the script would
        // check before playing.
        step("interstitial", () -> TradplusInsert.load(""),
                () -> System.out.println("isLoaded: " + TradplusInsert.isLoaded("")),
                () -> TradplusInsert.play("", 1));
        playerTapsAndCloses("interstitial");
        step("video", () -> TradplusVideo.load(""),
                () -> System.out.println("isLoaded: " + TradplusVideo.isLoaded("")),
                () -> TradplusVideo.play(""),
                () -> System.out.println("getVideoInfo: '" + TradplusVideo.getVideoInfo("") + "'"));
        // Gives the video time to play before it is tapped and closed, as VideoTest waits before
        // the close that it expects to reward.
        Thread.sleep(2000);
        playerTapsAndCloses("video");
    }

    private static void playerTapsAndCloses(String ad) {
        // Read after the video's play, so it is that dialog, not the earlier interstitial's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        step("tap " + ad, () -> tap(dialog.getWindow().getDecorView(), "Ad"));
        step("close " + ad, () -> tap(dialog.getWindow().getDecorView(), "Close"));
    }

    /** Runs each call, letting the main thread answer after it, and prints the JS lines sent. */
    private static void step(String what, Runnable... calls) {
        System.out.println("== " + what);
        for (Runnable call : calls) {
            call.run();
            for (String line : js()) {
                System.out.println("JS: " + line);
            }
        }
    }
}

package org.cocos2dx.javascript.tradplus;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands the wrappers' ad events to the game's script, as cc.game.emit(event, type, extra) run on
 * the engine's GL thread.
 */
public class TradplusManager {
    public static void emitJs(final String event, final String type, final String extra) {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "cc.game.emit('" + event + "','" + type + "','" + extra + "')");
            }
        });
    }
}

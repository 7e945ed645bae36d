package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.tradplus.TradplusBanner;
import org.cocos2dx.javascript.tradplus.TradplusInsert;
import org.cocos2dx.javascript.tradplus.TradplusNative;
import org.cocos2dx.javascript.tradplus.TradplusVideo;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The ad wrappers reach it through app, and each one's init() sets the
 * placement id that it uses.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        TradplusBanner.init();
        TradplusInsert.init();
        TradplusNative.init();
        TradplusVideo.init();
    }
}

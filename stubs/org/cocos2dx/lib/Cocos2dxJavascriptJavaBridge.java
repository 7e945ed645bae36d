// Stand-in for the Cocos2d-x engine's JS bridge. There is no JS engine here, so evalString writes
// the script line to the log under TAG, where a run or a test reads what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}

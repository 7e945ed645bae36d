/*
 * Checks that launching through the manifest's launcher intent yields the activity that the
 * wrappers reach through AppActivity.app, and that TradplusManager.emitJs delivers its event to
 * the script as a single line.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppRun.container;
import static org.cocos2dx.javascript.AppRun.js;
import static org.cocos2dx.javascript.AppRun.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsFromLauncherIntentWithTheWrappersSetGoing() throws Exception {
        AppActivity activity = launch();
        assertSame(activity, AppActivity.app);
        // The first two children of the content are the banner and native containers, which start
        // hidden until a play.
        assertEquals(View.INVISIBLE, container(0).getVisibility());
        assertEquals(View.INVISIBLE, container(1).getVisibility());
    }

    @Test
    public void emitJsHandsTheEventToTheScript() throws Exception {
        launch();
        TradplusManager.emitJs("ad_show", "banner", "x");
        // runOnGLThread runs the task at once on the caller's thread, so the line is already
        // logged when js() reads it.
        assertEquals(List.of("cc.game.emit('ad_show','banner','x')"), js());
    }
}

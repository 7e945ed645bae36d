package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts the app as Android does, acts for the player and reads what reaches the game's script. */
public final class AppRun {
    private static int seen;

    public static AppActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        seen = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).size();
        return (AppActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs what waits on the main thread, then returns the script lines sent since the last call. */
    public static List<String> js() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        List<String> lines = new ArrayList<>();
        for (; seen < items.size(); seen++) {
            lines.add(items.get(seen).msg);
        }
        return lines;
    }

    /** Like js(), but waits up to 10 s for the line to have come the given number of times. */
    public static List<String> await(int times, String line) throws InterruptedException {
        List<String> lines = js();
        for (int i = 0; i < 200 && Collections.frequency(lines, line) < times; i++) {
            Thread.sleep(50);
            lines.addAll(js());
        }
        return lines;
    }

    public static String emit(String event, String type) {
        return "cc.game.emit('" + event + "','" + type + "','')";
    }

    /** The container that the i-th banner wrapper's init() added over the content. */
    public static ViewGroup container(int i) {
        ViewGroup content = AppActivity.app.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(i);
    }

    public static void tap(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    public static void online(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Sets a wrapper's static field as a new process has it: the wrappers' state outlives a test. */
    public static void reset(Class<?> wrapper, String name, Object value) throws ReflectiveOperationException {
        Field field = wrapper.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts a load offline, waits for the retry's failure too, then goes online and waits for
     * the ad and one more retry period. Returns the script lines sent, in order.
     */
    public static List<String> retryUntilLoaded(String type, Runnable load) throws InterruptedException {
        online(false);
        load.run();
        List<String> lines = await(2, emit("ad_error", type));
        online(true);
        lines.addAll(await(1, emit("ad_ready", type)));
        Thread.sleep(3500);
        lines.addAll(js());
        return lines;
    }
}

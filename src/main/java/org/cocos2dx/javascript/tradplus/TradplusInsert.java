/*
 * Loads and shows a TradPlus interstitial for the placement id set by init, and forwards its
 * events to JavaScript through TradplusManager.emitJs with the type "insert". load builds a new
 * TPInterstitial with its listener on the UI thread and requests it. A failed request starts a
 * shared Timer that keeps calling reload until onAdLoaded cancels it. reload allows at most one
 * request per second, tracked in loadTime, and isLoaded also requests again when the ad is not
 * ready. play shows the ad only if it is ready when its UI task runs.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;

public class TradplusInsert {
    private static final String TAG = "TradplusInsert";
    /**
     * Replaced on each load call; reload and play use it without a null check, so load must have
     * run before them.
     */
    private static TPInterstitial mInterstitialAd;
    /**
     * True from showAd until onAdClosed.
     */
    private static boolean mIsPlaying = false;
    private static int playReq = 0;
    private static String notifyType = "insert";
    private static String mPlacementId = null;

    private static Timer timer;
    /**
     * Time in ms of the last request made through reload; 0 means none yet, so the first reload is
     * never throttled.
     */
    private static long loadTime = 0;

    public static void init() {
        mPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    }

    public static void load(String placementId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load insert:" + mPlacementId);
                // Each load creates a new interstitial and listener, replacing the one held
                // before.
                mInterstitialAd = new TPInterstitial(AppActivity.app, mPlacementId, false);
                // 设置广告事件监听
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdLoaded: ");
                        TradplusManager.emitJs("ad_ready",notifyType,"");

                        // A successful load stops the retry timer, so reload no longer fires.
                        if (timer != null) {
                            Log.d(TAG, "取消定时器");
                            timer.cancel();
                            timer = null;
                        }
                    }

                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: " + "广告" + tpAdInfo.adSourceName + "被点击");
                        TradplusManager.emitJs("ad_click",notifyType,"");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: " + "广告" + tpAdInfo.adSourceName + "展示");
                        TradplusManager.emitJs("ad_show",notifyType,"");
                    }
                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        Log.i(TAG, "onAdFailed: " + tpAdError.getErrorMsg());
                        TradplusManager.emitJs("ad_error",notifyType,"");

                        // At most one retry timer exists at a time, and repeated failures reuse
                        // it. It calls reload() at once (delay 0) and then every 3000 ms, posted
                        // from the Timer's thread to the UI thread, where load() and the
                        // callbacks run.
                        if (timer == null) {
                            Log.d(TAG, "开始定时器");
                            timer = new Timer();
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    AppActivity.app.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            reload();
                                        }
                                    });
                                }
                            };
                            timer.schedule(task, 0, 3000);
                        }
                    }

                    // Playback errors are not reported to JavaScript and do not start the retry
                    // timer.
                    @Override
                    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {

                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭");
                        TradplusManager.emitJs("ad_close",notifyType,"");
                        mIsPlaying = false;
                    }
                });
                mInterstitialAd.loadAd();
            }
        });
    }


    public static boolean isLoaded(String placementId) {
        boolean isReady = false;
        if (null != mInterstitialAd) {
            // The readiness check also triggers loading: an ad that is not ready gets a new
            // request and an "ad_requset" event, and the method returns false.
            if(!mInterstitialAd.isReady()) {
                mInterstitialAd.loadAd();
                TradplusManager.emitJs("ad_requset",notifyType,"");
            } else {
                isReady = true;
            }
        }
        // Also false when load has never run.
        return isReady;
    }

    public static void reload() {
        long lastLoadTime = loadTime;
        long currTime = System.currentTimeMillis();
        // Example: a last request at 10000 ms and now at 10600 ms give a span of 600, which is
        // under 1000, so the call returns without a request; at 11200 ms it would go ahead.
        if (lastLoadTime > 0) {
            long span = (currTime - lastLoadTime);
            if (span < 1000) {
                Log.e("TopOn", "短时间内重复加载插屏::" + lastLoadTime + ":" + currTime + ":" + span);
                return;
            }
        }
        // The time is stored before the request, so any other call within the next second is
        // skipped even if this request fails quickly.
        loadTime = currTime;
        mInterstitialAd.loadAd();
        TradplusManager.emitJs("ad_requset",notifyType,"");
    }

    /**
     * cnt is only logged. If the ad is not ready when the task runs, nothing is shown and no event
     * or new request follows.
     */
    public static void play(String placementId, int cnt) {
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                Log.e(TAG, "play insert:" + mPlacementId + ":" + cnt);
                if (mInterstitialAd.isReady()) {
                    mIsPlaying = true;
                    mInterstitialAd.showAd(AppActivity.app, "");
                }
            }
        });
    }
}

/*
 * Loads and shows TradPlus rewarded video ads, keeping one TPReward per placement id in
 * adInstanceMap. Events go to JavaScript with the type "video", including "ad_award_succ" when the
 * reward callback fires. load runs on the UI thread: it allows one load per placement every 2000
 * ms, tracked in loadTime, creates the ad and its listener on first use, and requests it when it
 * is not ready. A failed load starts a Timer that calls load every 3000 ms until onAdLoaded
 * cancels it, and closing an ad starts the next load. isLoaded and play look the ad up by the
 * placement id set in init, not by their arguments.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class TradplusVideo {
    private static final String TAG = "TradplusVideo";
    /**
     * Keyed by mPlacementId; each entry is created once, with its listener, and reused by every
     * later load, isLoaded and play.
     */
    private static HashMap<String, TPReward> adInstanceMap = new HashMap<>();
    /**
     * Time in ms of the last load per placement that got past the throttle.
     */
    private static HashMap<String, Long> loadTime = new HashMap<String, Long>();
    private static String showAdUnitId = null;
    private static boolean isClicked = false;
    private static JSONObject adInfo = null;
    private static String mPlacementId = null;
    /**
     * At most one retry timer exists at a time; onAdLoaded cancels it and sets it back to null.
     */
    private static Timer timer = null;

    public static void init() {
        mPlacementId = "YOUR_REWARD_PLACEMENT_ID";
    }

    public static void load(String placementId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Long lastLoad = loadTime.get(mPlacementId);
                long currTime = System.currentTimeMillis();
                if (lastLoad != null) {
                    long span = (currTime - lastLoad);
                    // Example: a last load at 5000 ms and now at 6500 ms give a span of 1500,
                    // which is below 2000, so this call returns early; a timer tick 3000 ms later
                    // passes unless another load ran in between.
                    if (span < 2000) {
                        Log.e(TAG, "短时间内重复加载视频:" + mPlacementId
                                + ":" + lastLoad + ":" + currTime + ":" + (currTime - lastLoad));
                        return;
                    }
                }
                // Stored before any request, so even a load that fails quickly blocks further
                // loads of this placement for 2000 ms.
                loadTime.put(mPlacementId, currTime);
                Log.e(TAG, "load video:" + mPlacementId);
                TPReward mRewardAd = adInstanceMap.get(mPlacementId);
                // Only the first load for a placement builds the TPReward, so the listener is
                // attached once and handles the events of every later request.
                if (null == mRewardAd) {
                    Log.e(TAG, "视频开始加载");
                    mRewardAd = new TPReward(AppActivity.app, mPlacementId, false);
                    // 设置广告事件监听
                    mRewardAd.setAdListener(new RewardAdListener() {
                        @Override
                        public void onAdLoaded(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdLoaded: ");
                            TradplusManager.emitJs("ad_ready","video","");

                            if (timer != null) {
                                Log.d(TAG, "取消定时器");
                                timer.cancel();
                                timer = null;
                            }
                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdClicked: " + "广告" + tpAdInfo.adSourceName + "被点击");
                            TradplusManager.emitJs("ad_click","video","");
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdImpression: " + "广告" + tpAdInfo.adSourceName + "展示");
                            TradplusManager.emitJs("ad_show","video","");
                            isClicked = false;
                        }

                        @Override
                        public void onAdFailed(TPAdError tpAdError) {
                            Log.i(TAG, "onAdFailed: " + tpAdError.getErrorMsg() + " errorCode:" + tpAdError.getErrorCode());
                            TradplusManager.emitJs("ad_error","video","");

                            // Repeated failures reuse the running timer. Its task calls load from
                            // the Timer's own thread, and load then posts its work to the UI
                            // thread.
                            if (timer == null) {
                                Log.d(TAG, "开始定时器");
                                timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        load(mPlacementId);
                                    }
                                };
                                timer.schedule(task, 0, 3000);
                            }
                        }

                        @Override
                        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                            TradplusManager.emitJs("ad_error","video","");
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdClosed: " + "广告" + tpAdInfo.adSourceName + "被关闭");
                            TradplusManager.emitJs("ad_close","video","");
                            // Requests the next ad right after one is closed, subject to the 2000
                            // ms throttle.
                            load(mPlacementId);
                        }

                        @Override
                        public void onAdPlayAgainReward(TPAdInfo tpAdInfo) {

                        }

                        @Override
                        public void onAdReward(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdReward: " + "奖励项目：" + tpAdInfo.currencyName +
                                    " ， " + "奖励数量：" + tpAdInfo.amount);
                            TradplusManager.emitJs("ad_award_succ","video","");
                        }
                    });
                    mRewardAd.loadAd();
                    adInstanceMap.put(mPlacementId, mRewardAd);
                }

                // A reused ad that is already ready is left alone; otherwise a request is made and
                // "ad_requset" is emitted.
                if (!mRewardAd.isReady()) {
                    mRewardAd.loadAd();
                    TradplusManager.emitJs("ad_requset","video","");
                } else {
                    Log.e(TAG, "video is ready!");
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike load and play. Returns false if load never created the
     * ad; an ad that is not ready is requested again before returning false, without going through
     * the 2000 ms throttle.
     */
    public static boolean isLoaded(String placementId) {
        Log.e(TAG, "video isLoaded:" + mPlacementId);
        TPReward mRewardAd = adInstanceMap.get(mPlacementId);
        if (mRewardAd == null) {
            return false;
        }
        if (!mRewardAd.isReady()) {
            Log.e("TopOn", "判断加载时，触发重新加载");
            mRewardAd.loadAd();
            TradplusManager.emitJs("ad_requset","video","");
            return false;
        }else{
            return true;
        }
    }

    /**
     * Does nothing when the ad is missing or not ready at the moment the UI task runs; no event or
     * new load follows.
     */
    public static void play(String placementId) {
        Log.e("TopOn:", "video play:" + mPlacementId);
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                TPReward mRewardAd = adInstanceMap.get(mPlacementId);
                if (mRewardAd != null) {
                    if (mRewardAd.isReady()) {
                        showAdUnitId = mPlacementId;
                        mRewardAd.showAd(AppActivity.app,"");
                    }
                }
            }
        });

    }

    /**
     * Returns an empty string whatever placementId is given.
     */
    public static String getVideoInfo(String placementId) {
        return "";
    }
}

/*
 * Shows one TradPlus banner in a full-width strip pinned to the bottom of the app's activity, and
 * reports its click, show, error and close events to JavaScript through TradplusManager.emitJs
 * with the type "banner". init must run first, because it sets the placement id and, on the UI
 * thread, adds the container that load, play and close all use. load swaps in a fresh banner and
 * starts its request, and onAdLoaded sets isReady. play checks isReady before making the container
 * visible, and close only hides it again. All view changes are posted to the UI thread with
 * runOnUiThread.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import org.cocos2dx.javascript.AppActivity;

public class TradplusBanner {
    private static final String TAG = "TradplusBanner";
    /**
     * Set by init and read by load; the placementId and codeId arguments of the public methods are
     * never read.
     */
    private static String mPlacementId = null;
    /**
     * Set true by onAdLoaded and false by onAdLoadFailed; load does not reset it, so it can stay
     * true from an earlier banner while a replacement is still loading.
     */
    private static boolean isReady = false;
    private static boolean isPlaying = false;
    /**
     * Null until init's UI-thread task has run; load, play and close dereference it without a
     * check.
     */
    private static FrameLayout mExpressContainer = null;
    private static TPBanner tpBanner = null;

    public static void init() {
        mPlacementId = "YOUR_BANNER_PLACEMENT_ID";
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                mExpressContainer = new FrameLayout(AppActivity.app);
                AppActivity.app.addContentView(mExpressContainer, layoutParams);
                // Starts invisible; play makes it visible only when isReady is true, and close
                // sets it back.
                mExpressContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Each call builds a new TPBanner and adds it to the container, in place of the previous one,
     * which it removes and destroys. It always uses mPlacementId; the placementId argument is not
     * read.
     */
    public static void load(String placementId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load banner:" + mPlacementId);
                // The old banner is detached before it is destroyed, so the container holds only
                // one banner view at a time.
                if (tpBanner != null) {
                    mExpressContainer.removeView(tpBanner);
                    tpBanner.onDestroy();
                }
                tpBanner = new TPBanner(AppActivity.app);
                tpBanner.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                        TradplusManager.emitJs("ad_click","banner","");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                        TradplusManager.emitJs("ad_show","banner","");
                    }

                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                        isReady = true;
                    }

                    @Override
                    public void onAdLoadFailed(TPAdError tpAdError) {
                        Log.i(TAG, "onAdLoadFailed: 加载失败，code :" +
                                tpAdError.getErrorCode() + ", msg : " +
                                tpAdError.getErrorMsg());
                        TradplusManager.emitJs("ad_error","banner","");
                        isReady = false;
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                        TradplusManager.emitJs("ad_close","banner","");
                        Log.i(TAG, "重新加载");
                        // Closing the ad leads to a full replacement: load posts another UI task
                        // that destroys this banner and requests a new one.
                        load(mPlacementId);
                    }
                });
                // 开始加载Banner广告
                tpBanner.loadAd(mPlacementId);

                // 用于显示本广告的容器布局
                mExpressContainer.addView(tpBanner);
            }
        });
    }

    public static void play(String placementId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only while hidden, so a call while the banner is already showing does
                // nothing.
                if (mExpressContainer.getVisibility() == View.INVISIBLE) {
                    if(isReady) {
                        mExpressContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.i(TAG, "重新加载");
                        // With no loaded ad, play requests one instead of showing it; the
                        // container stays hidden, so play must be called again after the load
                        // succeeds.
                        load(mPlacementId);
                    }
                }
            }
        });
    }

    public static void close(String codeId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the visibility changes; the banner view stays attached and keeps its ad for
                // the next play.
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns true whatever the banner's state; isReady is not consulted.
     */
    public static boolean isLoaded(String placementId) {
        return true;
    }
}

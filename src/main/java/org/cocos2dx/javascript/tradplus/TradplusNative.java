/*
 * Shows one TradPlus native banner in a full-width strip at the bottom of the app's activity, and
 * reports its events to JavaScript through TradplusManager.emitJs with the type "native". Its
 * container is separate from TradplusBanner's, though both sit at the bottom of the same activity.
 * init must run first to set the placement id and add the hidden container on the UI thread. load
 * replaces the native banner and requests an ad; onAdLoaded sets isReady, which play needs before
 * it shows the container, and close hides it. Every view change runs on the UI thread.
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
import com.tradplus.ads.open.nativead.TPNativeBanner;

import org.cocos2dx.javascript.AppActivity;

public class TradplusNative {
    private static final String TAG = "TradplusNative";
    /**
     * Set by init; the placementId and codeId arguments of the public methods are never read.
     */
    private static String mPlacementId = null;
    /**
     * Set by the listener's load callbacks only; load leaves it unchanged, so an earlier true
     * value stays while a new ad loads.
     */
    private static boolean isReady = false;
    private static boolean isPlaying = false;
    /**
     * Null until init's UI-thread task has run, and used unchecked by load, play and close.
     */
    private static FrameLayout mExpressContainer = null;
    private static TPNativeBanner tpBanner = null;

    public static void init() {
        mPlacementId = "YOUR_NATIVE_PLACEMENT_ID";
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                mExpressContainer = new FrameLayout(AppActivity.app);
                AppActivity.app.addContentView(mExpressContainer, layoutParams);
                // Hidden at first; only play with isReady true makes it visible.
                mExpressContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Each call creates a new TPNativeBanner and adds it to the container, in place of the
     * previous one, which it removes and destroys. It uses mPlacementId; the placementId argument
     * is not read.
     */
    public static void load(String placementId) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load banner:" + mPlacementId);
                // The previous native banner is removed from the container before onDestroy, so
                // only the newest one is shown.
                if (tpBanner != null) {
                    mExpressContainer.removeView(tpBanner);
                    tpBanner.onDestroy();
                }
                tpBanner = new TPNativeBanner(AppActivity.app);
                tpBanner.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                        TradplusManager.emitJs("ad_click","native","");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                        TradplusManager.emitJs("ad_show","native","");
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
                        TradplusManager.emitJs("ad_error","native","");
                        isReady = false;
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                        TradplusManager.emitJs("ad_close","native","");
                        Log.i(TAG, "重新加载");
                        // After a close, load posts a task that destroys this banner and requests
                        // a new one.
                        load(mPlacementId);
                    }
                });
                // 开始加载Native Banner广告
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
                // A call while the container is already visible has no effect.
                if (mExpressContainer.getVisibility() == View.INVISIBLE) {
                    if(isReady) {
                        mExpressContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.i(TAG, "重新加载");
                        // Without a loaded ad, this only starts a request and leaves the container
                        // hidden; another play call is needed to show it.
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
                // The view stays attached with its ad, so a later play can show it again without
                // loading.
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns true regardless of state; isReady is not read.
     */
    public static boolean isLoaded(String placementId) {
        return true;
    }
}

// Stand-in for the TradPlus SDK's interstitial. A load answers later on the main thread (see
// StandIn) and makes the ad ready. Shown, a ready ad fills the screen in a Dialog over the
// activity, reports its impression and is used up; tapping "Ad" reports a click, and back or
// "Close" closes it.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPInterstitial {
    protected final TPAdInfo info = new TPAdInfo();
    protected int color = 0xFFE65100;
    private final Context context;
    private InterstitialAdListener listener;
    private boolean ready;

    public TPInterstitial(Context context, String placementId, boolean autoLoad) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answerLoad(context, error -> {
            ready = error == null;
            if (ready) {
                listener.onAdLoaded(info);
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        ready = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(StandIn.placeholder(activity, color, true,
                v -> listener.onAdClicked(info), v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> onClosed());
        dialog.show();
        listener.onAdImpression(info);
    }

    protected void onClosed() {
        listener.onAdClosed(info);
    }
}

// Stand-in for the TradPlus SDK's banner view. A load answers later on the main thread (see
// StandIn). Loaded, the view shows a blue placeholder and reports an impression each time it
// comes on screen; tapping "Ad" reports a click, tapping "Close" makes the view leave its parent
// and reports the close. A destroyed view drops its ad and ignores a load that answers later.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private final TPAdInfo info = new TPAdInfo();
    private final int color;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean onScreen;
    private boolean destroyed;

    public TPBanner(Context context) {
        this(context, 0xFF1565C0);
    }

    protected TPBanner(Context context, int color) {
        super(context);
        this.color = color;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String placementId) {
        StandIn.answerLoad(getContext(), error -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onAdLoadFailed(error);
                return;
            }
            loaded = true;
            addView(StandIn.placeholder(getContext(), color, false,
                    v -> listener.onAdClicked(info),
                    v -> {
                        ((ViewGroup) getParent()).removeView(this);
                        listener.onAdClosed(info);
                    }));
            listener.onAdLoaded(info);
            reportIfOnScreen();
        });
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportIfOnScreen();
    }

    private void reportIfOnScreen() {
        boolean shown = loaded && isShown();
        if (shown && !onScreen) {
            listener.onAdImpression(info);
        }
        onScreen = shown;
    }
}

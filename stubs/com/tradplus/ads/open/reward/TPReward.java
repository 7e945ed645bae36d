// Stand-in for the TradPlus SDK's rewarded video: the interstitial stand-in, in purple, whose
// close grants the reward first and then reports the close.
package com.tradplus.ads.open.reward;

import android.content.Context;

import com.tradplus.ads.open.interstitial.TPInterstitial;

public class TPReward extends TPInterstitial {
    private RewardAdListener listener;

    public TPReward(Context context, String placementId, boolean autoLoad) {
        super(context, placementId, autoLoad);
        color = 0xFF6A1B9A;
    }

    public void setAdListener(RewardAdListener listener) {
        super.setAdListener(listener);
        this.listener = listener;
    }

    @Override
    protected void onClosed() {
        listener.onAdReward(info);
        super.onClosed();
    }
}

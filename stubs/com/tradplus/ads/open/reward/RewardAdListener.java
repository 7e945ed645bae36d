// Stand-in for the TradPlus SDK's rewarded video listener: the interstitial's events and the
// reward.
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

public interface RewardAdListener extends InterstitialAdListener {
    void onAdPlayAgainReward(TPAdInfo tpAdInfo);

    void onAdReward(TPAdInfo tpAdInfo);
}

// Stand-in for the TradPlus SDK's native banner view: the banner stand-in, in green.
package com.tradplus.ads.open.nativead;

import android.content.Context;

import com.tradplus.ads.open.banner.TPBanner;

public class TPNativeBanner extends TPBanner {
    public TPNativeBanner(Context context) {
        super(context, 0xFF2E7D32);
    }
}

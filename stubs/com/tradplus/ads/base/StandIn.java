// Stand-in for the TradPlus SDK's ad requests and ad views, shared by its banner and full-screen
// stand-ins. There is no ad server here: a load answers later on the main thread, loaded when the
// device has a connected active network and failed with a TPAdError when it has none; an ad shows
// as one solid block with the word "Ad" beside a "Close" control.
package com.tradplus.ads.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;

import java.util.function.Consumer;

public final class StandIn {
    private static final int NO_NETWORK = 7;

    /** Posts the answer to a load: null when loaded, else the error. */
    public static void answerLoad(final Context context, final Consumer<TPAdError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            answer.accept(network != null && network.isConnected()
                    ? null : new TPAdError(NO_NETWORK, "no network connection"));
        });
    }

    public static LinearLayout placeholder(Context context, int color, boolean vertical,
                                           View.OnClickListener onTap, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.addView(block(context, "Ad", color, onTap), vertical
                ? new LinearLayout.LayoutParams(-1, 0, 1) : new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(block(context, "Close", Color.DKGRAY, onClose));
        return layout;
    }

    private static TextView block(Context context, String word, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(onClick);
        return view;
    }
}

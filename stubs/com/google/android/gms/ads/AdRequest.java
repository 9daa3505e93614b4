// Stand-in for AdMob's ad request (Google Mobile Ads is not rebuilt here). It also plays the
// network: an answer comes on the main looper after the call returns, and every request is filled
// unless the system property ads.fill is false.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "EMULATOR";
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    static final String TAG = "AdMob";

    private AdRequest() {
    }

    /** Logs the request, then answers it on the main looper: filled or not, as the network would. */
    void answer(String what, Runnable filled, Runnable failed) {
        Log.d(TAG, what + " requested");
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean fill = !"false".equals(System.getProperty("ads.fill"));
            Log.d(TAG, what + (fill ? " loaded" : " not filled"));
            (fill ? filled : failed).run();
        });
    }

    public static final class Builder {

        /**
         * This stub returns the builder without recording deviceId, unlike the Google Mobile Ads
         * builder, which adds it to the request's test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Chartboost ad service, which is not rebuilt here. It keeps what is cached and
// what is showing (one view at a time), asks the delegate before each request and display and
// tells it what happened. Requests are answered on the main looper after the call returns,
// filled unless the system property ads.fill is false.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final String TAG = "ChartboostSDK";
    private static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost shared = new Chartboost();

    private ChartboostDelegate delegate;
    private int sessions;
    private final Set<String> cachedInterstitials = new HashSet<>();
    private boolean moreAppsCached;
    private String interstitialShowing;
    private boolean moreAppsShowing;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    /** Binds the service to a new activity; what was cached for an earlier one is dropped. */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        Log.d(TAG, "onCreate app " + appId + " signature " + appSignature);
        this.delegate = delegate;
        cachedInterstitials.clear();
        moreAppsCached = false;
        interstitialShowing = null;
        moreAppsShowing = false;
    }

    public void startSession() {
        sessions++;
        Log.d(TAG, "session " + sessions + " started");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    public void cacheInterstitial(String location) {
        if (sessions <= 1 && !delegate.shouldRequestInterstitialsInFirstSession()) return;
        if (!delegate.shouldRequestInterstitial(location)) return;
        Log.d(TAG, "interstitial '" + location + "' requested");
        answer(() -> {
            cachedInterstitials.add(location);
            delegate.didCacheInterstitial(location);
        }, () -> delegate.didFailToLoadInterstitial(location));
    }

    public boolean hasCachedInterstitial() {
        return cachedInterstitials.contains(DEFAULT_LOCATION);
    }

    public void showInterstitial() {
        if (!showing() && hasCachedInterstitial() && delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
            cachedInterstitials.remove(DEFAULT_LOCATION);
            interstitialShowing = DEFAULT_LOCATION;
            delegate.didShowInterstitial(DEFAULT_LOCATION);
        }
    }

    public void cacheMoreApps() {
        if (!delegate.shouldRequestMoreApps()) return;
        Log.d(TAG, "more apps requested");
        answer(() -> {
            moreAppsCached = true;
            delegate.didCacheMoreApps();
        }, () -> delegate.didFailToLoadMoreApps());
    }

    public boolean hasCachedMoreApps() {
        return moreAppsCached;
    }

    public void showMoreApps() {
        if (!showing() && moreAppsCached && delegate.shouldDisplayMoreApps()) {
            moreAppsCached = false;
            moreAppsShowing = true;
            delegate.didShowMoreApps();
        }
    }

    /** Closes a showing interstitial or More Apps page and answers whether it closed one. */
    public boolean onBackPressed() {
        if (interstitialShowing != null) {
            String location = interstitialShowing;
            interstitialShowing = null;
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
            return true;
        }
        if (moreAppsShowing) {
            moreAppsShowing = false;
            delegate.didCloseMoreApps();
            delegate.didDismissMoreApps();
            return true;
        }
        return false;
    }

    private boolean showing() {
        return interstitialShowing != null || moreAppsShowing;
    }

    private void answer(Runnable filled, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(
                () -> (!"false".equals(System.getProperty("ads.fill")) ? filled : failed).run());
    }
}

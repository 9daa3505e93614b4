// Stand-in for Chartboost's delegate (the Chartboost ad service is not rebuilt here): the
// should* methods are asked before a request or a display, the did* methods tell what happened.
package com.chartboost.sdk;

public interface ChartboostDelegate {

    boolean shouldRequestInterstitial(String location);

    boolean shouldDisplayInterstitial(String location);

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    boolean shouldRequestMoreApps();

    boolean shouldDisplayMoreApps();

    void didFailToLoadMoreApps();

    void didCacheMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldRequestInterstitialsInFirstSession();
}

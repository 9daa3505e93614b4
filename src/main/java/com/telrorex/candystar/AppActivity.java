package com.telrorex.candystar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.easyndk.classes.AndroidNDKHelper;
import com.game.candy.star.deluxe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Cocos2d-x host activity that owns the AdMob banner, the AdMob interstitial and the Chartboost
 * session. The back key alone never leaves the game; leaving goes through endMe.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate to the latest instance. The interstitial listener in displayInterstitial
     * reaches Chartboost through it.
     */
    static AppActivity me;
    private static String MOBILE_CORE_KEY = "YOUR_MOBILE_CORE_KEY";
    private AdView adView = null;
    public static final boolean AD_MOB_DEBUG = true;
    private FrameLayout adViewLayout = null;

    private Chartboost cb;
    private InterstitialAd interstitial;

    private static final String LOG_ADMOB = "Google AdMob";
    private static final String LOG_CHARTBOOST = "Chartboost";
    private static final String Ad_Mob_Banner = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String Ad_Mob_Inter = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private static int iFlag =1;
    public FrameLayout.LayoutParams layoutparams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidNDKHelper.SetNDKReciever(this);
        me = this;

        // Runs before anything else, so interstitial is never null by the time
        // LoadInterstitialAdmob reads it.
        loadAd();

        adView = new AdView(this);
        adView.setAdUnitId(Ad_Mob_Banner);
        adView.setAdSize(AdSize.SMART_BANNER);

        // The banner wraps its content and sits bottom-centered, overlaid on the game view.
        layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        adView.loadAd(adRequest_banner);
        addContentView(adView, layoutparams);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });


        // Configure Chartboost
        cb = Chartboost.sharedChartboost();
        // Chartboost gets its delegate before the session starts and before anything is cached.
        // The caches filled below serve the first LoadInterstitial and showMoreGames calls.
        String appId = getResources().getString(R.string.chartboost_app_id);
        String appSignature = getResources().getString(R.string.chartboost_app_signature);

        // Configure Chartboost delegate to capture Chartboost events
        cb.onCreate(this, appId, appSignature, chartBoostDelegate);

        // Notify the beginning of a user session. Must not be dependent on user
        // actions or any prior network requests.
        cb.startSession();

        // Cache interstitials
        cb.cacheInterstitial();

        // Cache more apps
        cb.cacheMoreApps();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Maps the four AdRequest error codes to text. Any other code yields an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    /**
     * Builds a fresh interstitial on every call and shows it as soon as it loads. On failure it
     * falls back to a cached Chartboost interstitial. Either way it then starts the next AdMob
     * load.
     */
    public void displayInterstitial() {

        interstitial = new InterstitialAd(this);
        final InterstitialAd displayed = interstitial;
        interstitial.setAdUnitId(Ad_Mob_Inter);
        //AD MOB Request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // Set Ad Listener to use the callbacks below
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (displayed.isLoaded()) {
                    displayed.show();
                    // Replaces the field with a new request that has no listener. That request
                    // only preloads for LoadInterstitialAdmob and never shows itself.
                    loadAd();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                //Load Chartboost Interstitial
                if (me.cb.hasCachedInterstitial()) {
                    me.cb.showInterstitial();
                }
                // Re-caches even when nothing was shown, so a later fallback has an ad ready.
                me.cb.cacheInterstitial();
                loadAd();
            }
        });

    }

    /**
     * Shows a Chartboost interstitial only if one is already cached. The cache request after it
     * always runs, so a call that shows nothing still prepares the next one. prms is not read.
     */
    public void LoadInterstitial(JSONObject prms) {
        //Load Chartboost Interstitial
        if (cb.hasCachedInterstitial()) {
            cb.showInterstitial();
        }
        cb.cacheInterstitial();
    }

    /**
     * Starts a new AdMob interstitial request and drops the reference to the previous one, whether
     * it had loaded or not.
     */
    public void loadAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Ad_Mob_Inter);
        //AD MOB Request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    /**
     * Prefers a loaded AdMob interstitial and falls back to Chartboost otherwise. The final loadAd
     * runs on both paths, so a request still in flight is discarded and restarted.
     */
    public void LoadInterstitialAdmob(JSONObject prms) {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            //Load Chartboost Interstitial
            if (cb.hasCachedInterstitial()) {
                cb.showInterstitial();
            }
            cb.cacheInterstitial();
        }
        loadAd();
    }

    /**
     * Shows More Apps only when it is cached. Otherwise it only caches, so the first call may show
     * nothing and a later call shows the page.
     */
    public void showMoreGames(JSONObject prms){
        Log.d("Chartboost", "showMoreGames");
        if (cb.hasCachedMoreApps()) {
            cb.showMoreApps();
        } else {
            cb.cacheMoreApps();
        }
    }

    /**
     * The market scheme opens the Play Store app. When no activity handles it,
     * ActivityNotFoundException sends the user to the web page for the same package.
     */
    public void openRatePage(JSONObject prms){
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void _initAdMob() {
        //Init Ad Mob
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.AD_BANNER_UNIT_ID));
        adView.setLayoutParams(params);
        adViewLayout = new FrameLayout(this);
        adViewLayout.setLayoutParams(params);
        adViewLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        addContentView(adViewLayout, params);


        Log.d(LOG_ADMOB, "Init AdMob Android");
    }

    /**
     * The Chartboost lifecycle calls follow the activity's own super calls, here and in onStop and
     * onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        cb.onStart(this);

    }

    @Override
    protected void onStop() {

        super.onStop();
        cb.onStop(this);

        if (adView != null) {
            // Disabled while stopped. onResume and the banner's onAdLoaded enable it again.
            adView.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cb.onDestroy(this);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.setEnabled(true);
        }
    }

    /**
     * Back only closes an open Chartboost view. The inherited back handling is never called, so
     * the key cannot leave the game.
     */
    @Override
    public void onBackPressed() {
            if (cb.onBackPressed()) {
                // If a Chartboost view exists, close it and return
            }

    }

    /**
     * Opens the quit dialog, then calls the inherited back handling directly, skipping the
     * override above.
     */
    private void openQuitDialog() {

        Intent intent = new Intent();
        intent.setClass(this, quitdialog.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * A visible Chartboost view takes the call and is closed. The quit dialog appears only when
     * none is open. prms is not read.
     */
    public void endMe(JSONObject prms){
        if (cb.onBackPressed()) {
            // If a Chartboost view exists, close it and return
        } else {
            openQuitDialog();
        }
    }

    /**
     * Logs each Chartboost event and allows every request and display. The only action it takes is
     * re-caching after a dismiss.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
        /*
         * Chartboost delegate methods
         *
         * Implement the delegate methods below to finely control Chartboost's
         * behavior in your app
         */

        // Called before requesting an interstitial via the Chartboost server.
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
            return true;
        }

        // Called before displaying an interstitial.
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
            return true;
        }

        // Called when an interstitial has been received, before it is presented
        // on screen.
        @Override
        public void didCacheInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "INTERSTITIAL '" + location + "' CACHED");
        }

        // Called when an interstitial has failed to come back from the server.
        @Override
        public void didFailToLoadInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "INTERSTITIAL '" + location + "' REQUEST FAILED");
        }

        // Called when the user dismisses the interstitial.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here.
        @Override
        public void didDismissInterstitial(String location) {
            // Immediately re-caches an interstitial
            cb.cacheInterstitial(location);
            Log.i(LOG_CHARTBOOST, "INTERSTITIAL '" + location + "' DISMISSED");
        }

        // Same as above, but only called when dismissed for a close.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here
        @Override
        public void didCloseInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "INSTERSTITIAL '" + location + "' CLOSED");
        }

        // Same as above, but only called when dismissed for a click.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here
        @Override
        public void didClickInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "DID CLICK INTERSTITIAL '" + location + "'");
        }

        // Called before displaying an interstitial.
        // Good point to pause your game objects and screen renderer.
        @Override
        public void didShowInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "INTERSTITIAL '" + location + "' SHOWN");
        }

        // Called before requesting the More Apps page.
        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        // Called before displaying the More Apps page.
        @Override
        public boolean shouldDisplayMoreApps() {
            Log.i(LOG_CHARTBOOST, "SHOULD DISPLAY MORE APPS?");
            return true;
        }

        // Called when the More Apps page has failed to come back from the
        // server.
        @Override
        public void didFailToLoadMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS REQUEST FAILED");
        }

        // Called when the More Apps page has been received, before it is
        // presented on screen.
        @Override
        public void didCacheMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS CACHED");
        }

        // Called when the user dismisses the More Apps page.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here.
        @Override
        public void didDismissMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS DISMISSED");
        }

        // Same as above, but only called when dismissed for a close.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here.
        @Override
        public void didCloseMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS CLOSED");
        }

        // Same as above, but only called when dismissed for a click.
        // If you are displaying multiple Chartboost ads in your app, do not
        // display the again from here.
        @Override
        public void didClickMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS CLICKED");
        }

        // Called before displaying the More Apps page.
        // Good point to pause your game objects and screen renderer.
        @Override
        public void didShowMoreApps() {
            Log.i(LOG_CHARTBOOST, "MORE APPS SHOWED");
        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return true;

        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }
    };
}

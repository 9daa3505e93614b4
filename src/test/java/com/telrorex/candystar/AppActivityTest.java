/*
 * Robolectric tests that start AppActivity, drive it through its lifecycle, engine calls sent over
 * AndroidNDKHelper and back presses, and then check the outcome. They count exact log lines
 * written by the ad classes under stubs and read the intents the activity started. Bridge calls
 * and ad answers are only posted to the main looper, so each step ends with idle before anything
 * is checked. One Chartboost instance serves the whole process and each onCreate empties its
 * caches. The ads.fill property decides whether requests fill and is cleared after every test.
 */
package com.telrorex.candystar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * sharedChartboost always returns the same object, so this field sees whatever the activity
     * under test cached or showed.
     */
    private final Chartboost cb = Chartboost.sharedChartboost();

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, but the ad requests it makes
        // are answered only later on the looper, so the idle below must run before any cache or
        // load count is checked.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void fillAgain() {
        // The ad classes under stubs read ads.fill when each answer runs, and system properties
        // last for the whole JVM, so a test that set it to false would otherwise make requests in
        // later tests fail.
        System.clearProperty("ads.fill");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches whole messages, so counting "… loaded" never also counts "… requested" or "… not
     * filled" for the same ad unit.
     */
    static int count(String tag, String message) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    private void engine(String method) throws Exception {
        // RecieveCppMessage only posts the call, so idling here runs it together with any ad
        // answers it queued.
        AndroidNDKHelper.RecieveCppMessage(method, new JSONObject("{}"));
        idle();
    }

    private AdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the view set by Cocos2dxActivity's onCreate, so the
        // banner is taken to be the next view added there.
        return (AdView) content.getChildAt(1);
    }

    @Test
    public void startShowsBannerPreloadsInterstitialAndStartsChartboost() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(banner().isEnabled());
        // One "loaded" line means the activity made exactly one AdMob interstitial request during
        // setup and it was answered by the idle in start.
        assertEquals(1, count("AdMob", "interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID loaded"));
        assertEquals(1, count("ChartboostSDK", "onCreate app YOUR_CHARTBOOST_APP_ID signature YOUR_CHARTBOOST_APP_SIGNATURE"));
        assertTrue(cb.hasCachedInterstitial());
        assertTrue(cb.hasCachedMoreApps());
    }

    @Test
    public void lifecycleReachesChartboostAndBanner() {
        controller.pause().stop();
        assertFalse(banner().isEnabled());
        assertEquals(1, count("ChartboostSDK", "onStop"));
        controller.restart().resume();
        assertTrue(banner().isEnabled());
        // Two onStart lines: one from setup and one from the restart above.
        assertEquals(2, count("ChartboostSDK", "onStart"));
        controller.pause().stop().destroy();
        assertEquals(1, count("ChartboostSDK", "onDestroy"));
        assertEquals(1, count("AdMob", "banner YOUR_ADMOB_BANNER_UNIT_ID destroyed"));
    }

    @Test
    public void loadInterstitialShowsCachedOneThenCachesNext() throws Exception {
        engine("LoadInterstitial");
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' SHOWN"));
        assertTrue(cb.hasCachedInterstitial());
    }

    @Test
    public void loadInterstitialAdmobFallsBackToChartboostWhileNextLoads() throws Exception {
        // This first call is posted without idling, so both calls run in the same idle. The first
        // shows the preloaded AdMob ad and asks for the next one. That answer is queued behind the
        // second call, which then finds nothing loaded and shows Chartboost. Three loaded lines
        // result: the preload plus one reload per call.
        AndroidNDKHelper.RecieveCppMessage("LoadInterstitialAdmob", new JSONObject());
        engine("LoadInterstitialAdmob");
        assertEquals(1, count("AdMob", "interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID shown"));
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' SHOWN"));
        assertEquals(3, count("AdMob", "interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID loaded"));
    }

    @Test
    public void displayInterstitialShowsAdmobOrChartboostOnFailure() {
        activity.displayInterstitial();
        idle();
        assertEquals(1, count("AdMob", "interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID shown"));
        // Turning fill off makes every later answer fail, and the test then expects exactly one
        // Chartboost show and one failed Chartboost request.
        System.setProperty("ads.fill", "false");
        activity.displayInterstitial();
        idle();
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' SHOWN"));
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' REQUEST FAILED"));
    }

    @Test
    public void showMoreGamesShowsWhenCachedElseCaches() throws Exception {
        engine("showMoreGames");
        assertEquals(1, count("Chartboost", "MORE APPS SHOWED"));
        // The More Apps page from the first call is still open, and the Chartboost stub refuses a
        // show while anything is showing, so the count stays at 1 while a new cache is held.
        engine("showMoreGames");
        assertEquals(1, count("Chartboost", "MORE APPS SHOWED"));
        assertTrue(cb.hasCachedMoreApps());
    }

    @Test
    public void openRatePageFallsBackToWebPage() throws Exception {
        // With Robolectric's default settings, starting an activity is recorded even when nothing
        // resolves the intent, so the market link is seen here.
        engine("openRatePage");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.game.candy.star.deluxe"), market.getData());
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.game.candy.star.deluxe");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the web link has a handler, so the market launch now
        // fails and the web link is expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        engine("openRatePage");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void endMeClosesChartboostViewElseOpensQuitDialogAndLeaves() throws Exception {
        engine("showMoreGames");
        // While More Apps is open, endMe is expected only to close it and start nothing.
        engine("endMe");
        assertEquals(1, count("Chartboost", "MORE APPS DISMISSED"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With nothing showing, endMe must start quitdialog and finish this activity.
        engine("endMe");
        assertEquals(quitdialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesChartboostViewAndNeverLeaves() throws Exception {
        engine("LoadInterstitial");
        activity.onBackPressed();
        idle();
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' DISMISSED"));
        // Three CACHED lines in all, counting the one from start.
        assertEquals(3, count("Chartboost", "INTERSTITIAL 'Default' CACHED"));
        // Back with nothing showing must still not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}

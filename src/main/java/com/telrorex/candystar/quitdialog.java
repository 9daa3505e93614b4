/*
 * Shows a quit screen from the quit_dialog layout with a centred medium-rectangle AdMob banner
 * added on top. Its button handlers go back to the game, end the app or share a store link. The
 * pause, resume and destroy callbacks pass each lifecycle step on to the banner. The back key is
 * ignored, so only these buttons leave the screen.
 */
package com.telrorex.candystar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.game.candy.star.deluxe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class quitdialog extends Activity {

    static Activity me;
    private static String MOBILE_CORE_KEY = "YOUR_MOBILE_CORE_KEY";
    /**
     * Each dialog keeps its own banner, so pausing or destroying one leaves another's alone.
     */
    AdView adView;
    final String Ad_Mob_Banner = "YOUR_ADMOB_QUIT_BANNER_UNIT_ID";

    public FrameLayout.LayoutParams layoutparams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Quit Dialog");
        setContentView(R.layout.quit_dialog);

        // The static field holds the most recently created instance; the Yes handler finishes the
        // screen through it.
        me = this;

        adView = new AdView(this);
        adView.setAdUnitId(Ad_Mob_Banner);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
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


    }

    public void onQuitNoButtonClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, AppActivity.class);
        startActivity(intent);

        // The superclass back handling finishes this screen, because this class's own
        // onBackPressed does nothing. The game activity is started first so that it comes to the
        // front.
        super.onBackPressed();
    }

    public void onQuitYesButtonClick(View view) {
        me.finish();
        // Ends the whole process, so the game activity behind this screen goes too.
        System.exit(0);
    }

    public void onQuitMoreButtonClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The link is built from this app's own package name, so it points to the app's store
        // page.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is a very addictive and best match-three game! :)\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and on resume it restarts only after
        // the activity has resumed.
        adView.pause();
        super.onPause();
    }

    /**
     * Called when activity resumed Resume the adView
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        /* Do Nothing*/
    }
}

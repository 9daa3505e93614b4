// Stand-in for AdMob's banner view (Google Mobile Ads is not rebuilt here): a plain solid box of
// its AdSize, orange once an ad has loaded and grey before.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * This stub extends a plain View, so it can hold no children, while the library's AdView is a
 * ViewGroup.
 */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer("banner " + adUnitId, () -> {
            if (destroyed) return;
            setBackgroundColor(Color.rgb(255, 140, 0));
            if (adListener != null) adListener.onAdLoaded();
        }, () -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void pause() {
        Log.d(AdRequest.TAG, "banner " + adUnitId + " paused");
    }

    public void resume() {
        Log.d(AdRequest.TAG, "banner " + adUnitId + " resumed");
    }

    public void destroy() {
        destroyed = true;
        Log.d(AdRequest.TAG, "banner " + adUnitId + " destroyed");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
        setMeasuredDimension(width, Math.round(adSize.height * density));
    }
}

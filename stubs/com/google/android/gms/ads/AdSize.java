// Stand-in for AdMob's ad sizes (Google Mobile Ads is not rebuilt here). Sizes in dp; -1 is the
// full width of the screen.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The height is fixed at 50 dp here, while the library's smart banner height depends on the
     * screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

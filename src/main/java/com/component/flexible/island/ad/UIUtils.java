/*
 * Reads the screen size from the context's display metrics, either in pixels or converted to dp by
 * dividing by the density.
 */
package com.component.flexible.island.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // E.g. 1080 px at density 2.75 gives about 392.7 dp; AdManager passes this as the width of
        // express ad slots.
        return dm.widthPixels / dm.density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}

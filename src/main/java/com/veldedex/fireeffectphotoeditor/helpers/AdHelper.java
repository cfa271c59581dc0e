package com.veldedex.fireeffectphotoeditor.helpers;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's loader: there is no ad service here, so no ad is loaded.
 */
public class AdHelper {
    public static void loadAds(Context context, View rootView) {
    }
}

package com.veldedex.fireeffectphotoeditor.helpers;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's view glue: there is no ad service here, so it leaves the screen
 * as it is.
 */
public class AppUtils {
    public static void setupView(Context context, View rootView) {
    }
}

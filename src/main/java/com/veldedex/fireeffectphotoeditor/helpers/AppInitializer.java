package com.veldedex.fireeffectphotoeditor.helpers;

import android.content.Context;

/**
 * Stand-in for the ad network's start-up: there is no ad service here, so nothing is started.
 */
public class AppInitializer {
    public static void init(Context context) {
    }
}

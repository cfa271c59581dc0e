package com.veldedex.fireeffectphotoeditor.helpers;

import android.app.Activity;
import android.view.View;

/**
 * Base of the app's screens: keeps the window's root view for the ad helpers.
 */
public class BaseActivity extends Activity {
    protected View rootView;

    /**
     * Call after setContentView, so that the root view holds the screen's layout.
     */
    protected void initRootView() {
        rootView = getWindow().getDecorView().getRootView();
    }
}

/*
 * An OverlayView whose content is a single ImageView at child index 0; setImageResource passes the
 * resource id to it.
 */
package com.veldedex.fireeffectphotoeditor.firepic.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * A movable picture on the editor's frame.
 */
public class StickerView extends OverlayView {
    private final ImageView image;

    public StickerView(Context context) {
        super(context);
        image = new ImageView(context);
        setContent(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}

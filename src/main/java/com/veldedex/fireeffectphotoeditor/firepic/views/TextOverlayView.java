/*
 * An OverlayView whose content is a TextView at child index 0 with 30sp text. Its setters pass the
 * text, colour and typeface straight to that TextView.
 */
package com.veldedex.fireeffectphotoeditor.firepic.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A movable line of text on the editor's frame.
 */
public class TextOverlayView extends OverlayView {
    private final TextView text;

    public TextOverlayView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextSize(30);
        setContent(text);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        text.setTypeface(typeface);
    }
}

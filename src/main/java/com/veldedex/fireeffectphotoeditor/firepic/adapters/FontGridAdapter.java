/*
 * Each cell is a TextView showing "Abc" in the typeface loaded from the asset path at its
 * position. getItem returns that same path, so a grid position leads back to a font file. On the
 * text screen, position 2 comes back as "fonts/f3.TTF". A reused cell keeps its text and layout,
 * and only the typeface is replaced.
 */
package com.veldedex.fireeffectphotoeditor.firepic.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid of the text screen: a sample word in each asset font, in the order of the text
 * screen's font switch.
 */
public class FontGridAdapter extends BaseAdapter {
    /**
     * There are 29 entries, and asset names keep their exact case. There is no f23, so from
     * position 22 on the position is two less than the number in the file name: position 22 is
     * f24.
     */
    private static final String[] FONTS = {
            "fonts/f1.ttf", "fonts/f2.ttf", "fonts/f3.TTF", "fonts/f4.TTF", "fonts/f5.ttf",
            "fonts/f6.ttf", "fonts/f7.ttf", "fonts/f8.ttf", "fonts/f9.TTF", "fonts/f10.TTF",
            "fonts/f11.ttf", "fonts/f12.TTF", "fonts/f13.TTF", "fonts/f14.ttf", "fonts/f15.TTF",
            "fonts/f16.ttf", "fonts/f17.TTF", "fonts/f18.TTF", "fonts/f19.TTF", "fonts/f20.otf",
            "fonts/f21.ttf", "fonts/f22.TTF", "fonts/f24.TTF", "fonts/f25.ttf", "fonts/f26.TTF",
            "fonts/f27.TTF", "fonts/f28.TTF", "fonts/f29.TTF", "fonts/f30.TTF"};

    private final Context context;

    public FontGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FONTS.length;
    }

    @Override
    public Object getItem(int position) {
        return FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = (TextView) convertView;
        if (sample == null) {
            sample = new TextView(context);
            sample.setGravity(Gravity.CENTER);
            sample.setTextSize(20);
            sample.setPadding(8, 16, 8, 16);
            // The sample word is the same for every cell, so it is set only when a cell is
            // created.
            sample.setText("Abc");
        }
        // The typeface is set on every bind because a reused TextView still carries the previous
        // cell's font. The asset is read again each time.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), FONTS[position]));
        return sample;
    }
}

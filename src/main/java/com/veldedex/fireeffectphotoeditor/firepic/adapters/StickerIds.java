/*
 * An adapter over the fixed drawables array of 25 entries, s1 to s25. A grid position and an index
 * into drawables are the same number, so a position returned from the grid can be turned back into
 * a resource with drawables[position]. The tests do this with position 5.
 */
package com.veldedex.fireeffectphotoeditor.firepic.adapters;

import android.content.Context;

import com.veldedex.fireeffectphotoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sticker grid: one cell for each entry of drawables, whose index is the grid position.
 */
public class StickerIds extends StickerAdapter {
    public static Integer[] drawables = {
            R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5,
            R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10,
            R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15,
            R.drawable.s16, R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20,
            R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24, R.drawable.s25};

    public StickerIds(Context context) {
        // The entries are copied into a new ArrayList, so the adapter's list is separate from the
        // array.
        super(context, new ArrayList<Integer>(Arrays.asList(drawables)));
    }
}

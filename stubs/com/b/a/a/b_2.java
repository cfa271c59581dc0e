// Stand-in for the colour picker library's dialog builder (not served under these names). The
// dialog shows `density` colour swatches around the hue circle; a tap on one selects it, ok hands
// the selected colour on and cancel calls its listener.
package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.b.a.c_2;
import com.b.a.e_2;

public class b_2 {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 12;
    private e_2 selectedListener;

    private b_2(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** The title. */
    public b_2 a(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour selected when the dialog opens. */
    public b_2 a(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /** The wheel type: every type shows the same swatches here. */
    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    /** How many swatches. */
    public b_2 b(int density) {
        this.density = density;
        return this;
    }

    /** Told of each swatch tapped. */
    public b_2 a(e_2 listener) {
        selectedListener = listener;
        return this;
    }

    /** The ok button. */
    public b_2 a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, swatchColors());
            }
        });
        return this;
    }

    /** The cancel button. */
    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog a() {
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(6);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final Integer color : swatchColors()) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (selectedListener != null) {
                        selectedListener.a(color);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatches.addView(swatch, params);
        }
        builder.setView(swatches);
        return builder.create();
    }

    private Integer[] swatchColors() {
        Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        return colors;
    }
}

// Stand-in for the colour picker library (not served under these names): told of the selected
// colour when the dialog's ok button is pressed.
package com.b.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

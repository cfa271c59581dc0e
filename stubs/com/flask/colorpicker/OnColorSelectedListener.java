// Stand-in for the colour picker library (not served): told of each colour that a tap selects.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}

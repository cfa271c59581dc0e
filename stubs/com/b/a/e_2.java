// Stand-in for the colour picker library (not served under these names): told of each colour
// that a tap selects.
package com.b.a;

public interface e_2 {
    void a(int selectedColor);
}

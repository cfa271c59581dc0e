// Stand-in for the colour picker library (not served under these names): the wheel types the
// app names.
package com.b.a;

public class c_2 {
    public enum a_2 { FLOWER }
}

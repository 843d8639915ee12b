/*
 * Short constants 0 to 4: left, middle, right, name_box and press_5.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class dialog {

    public static final short left = 0;
    public static final short middle = 1;
    public static final short right = 2;
    public static final short name_box = 3;
    public static final short press_5 = 4;
}

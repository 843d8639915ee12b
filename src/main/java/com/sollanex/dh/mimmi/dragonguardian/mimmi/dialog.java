/*
 * Five short constants numbered 0 to 4: three positions, a name box and press_5.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class dialog {
public final static short left=0;
public final static short middle=1;
public final static short right=2;
public final static short name_box=3;
public final static short press_5=4;
}

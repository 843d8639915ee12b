/*
 * Short constants 0 to 4: big and small, their explode forms, then plain explode.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class superattack_fire_stone_storm {
public static final short big = 0;
public static final short small = 1;
public static final short explode_big = 2;
public static final short explode_small = 3;
public static final short explode = 4;
}

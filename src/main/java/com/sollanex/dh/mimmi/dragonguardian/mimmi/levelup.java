/*
 * One short constant, level_up, equal to 0.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class levelup {
public static final short level_up=0;
}

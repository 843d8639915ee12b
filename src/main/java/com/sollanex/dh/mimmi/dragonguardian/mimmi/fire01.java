/*
 * One short constant, Animation_fly, equal to 0.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class fire01 {
public static final short Animation_fly=0;
}

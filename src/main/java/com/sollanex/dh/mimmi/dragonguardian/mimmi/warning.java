/*
 * One short constant, warning, equal to 0; the field shares its class's name.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class warning {
public static final short warning=0;
}

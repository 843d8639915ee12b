/*
 * Two short constants: fly is 0 and born is 1.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class boss5_1 {
public static final  short fly=0;
public static final  short born=1;
}

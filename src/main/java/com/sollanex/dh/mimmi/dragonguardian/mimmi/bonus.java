/*
 * Three short constants numbered 0 to 2, with weapon last at 2.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class bonus {
	public static final short p=0;
	public static final short s=1;
	public static final short weapon=2;
	
}

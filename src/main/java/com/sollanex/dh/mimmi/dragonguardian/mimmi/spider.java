/*
 * Nine short constants numbered 0 to 8 in declaration order.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class spider {
	public final static short hold=0;
	/**
	 * The II-prefixed entries sit at 1, 2, 4, 7 and 8.
	 */
	public final static short IIwait=1;
	public final static short IIattack=2;
	public final static short track=3;
	public final static short IIstill=4;
	public final static short tooth=5;
	public final static short back=6;
	public final static short IIhurt=7;
	public final static short IIshortgun=8;
}

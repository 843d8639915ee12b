/*
 * Three short constants 0 to 2 in open, stable and close order.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class levelupline {
	public static final short open = 0;
	public static final short stable = 1;
	public static final short close = 2;

}

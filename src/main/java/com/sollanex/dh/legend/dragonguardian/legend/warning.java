/*
 * A single short constant, 0.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class warning {
  
	public static final short warning = 0;
}

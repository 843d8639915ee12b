/*
 * A single short constant, 0, for a flying fire entry.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class fire01 {
	
	public static final short Animation_fly = 0; 
	
}

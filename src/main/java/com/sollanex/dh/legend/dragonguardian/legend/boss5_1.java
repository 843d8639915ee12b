/*
 * Two short constants, 0 and 1, for a companion of the fifth boss.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class boss5_1 {
	 
		
	public static final short fly = 0;
	public static final short born = 1;
	}

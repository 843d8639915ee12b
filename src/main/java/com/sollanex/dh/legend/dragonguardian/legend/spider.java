/*
 * Nine short constants 0 to 8 for a spider enemy; the entries with the II prefix and those without
 * share one numbering.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class spider {
	public static final short hold 			 = 0;      	
	public static final short IIwait        =1; // 等待
	public static final short IIattack      =2; // 近身攻击
	public static final short   track  		=3; // 弹丝
	public static final short IIstill		=4;
	public static final short tooth			=5;
	public static final short back          =6;
	public static final short IIhurt           = 7;
	public static final short IIshortgun      = 8;
}

/*
 * Short constants 0 to 17 for red, magic and green pickups, each colour having explode, eat and
 * four fly entries.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class spiritAni {

	public static final short red_explode = 0;  // explode
	public static final short health_eat = 1;
	public static final short magic_eat = 3;
	public static final short magic_explode = 2;
	
	/**
	 * Red fly frame f is 4 + f and magic fly frame f is 8 + f; magic frame 2 gives 10.
	 */
	public static final short red_fly0 = 4;  // fly
	public static final short red_fly1 = 5;
	public static final short red_fly2 = 6;
	public static final short red_fly3 = 7;
	
	public static final short magic_fly0 = 8;  // fly
	public static final short magic_fly1 = 9;
	public static final short magic_fly2 = 10;
	public static final short magic_fly3 = 11;
	
	/**
	 * Green keeps all six of its entries together at 12 to 17, and green fly frame f is 14 + f.
	 */
	public static final short green_explode = 12; // green 
	public static final short green_eat = 13;
	public static final short green_fly0 = 14;
	public static final short green_fly1 = 15;
	public static final short green_fly2 = 16;
	public static final short green_fly3 = 17;
	
}

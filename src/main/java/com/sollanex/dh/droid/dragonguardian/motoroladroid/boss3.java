/*
 * Short constants numbering boss3 states 0 to 12, with begin at 0, so stand is 1 here. The
 * attack_3 group spans four values, from attack_3_0 at 8 to attack_3_3 at 11.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class boss3 {
	public static final short begin = 0;
    public static final short stand = 1;
    public static final short move_down_front = 2;
    public static final short move_up_back = 3;

    public static final short hurt = 4;
    public static final short died = 5;
    public static final short attack_1 = 6;
    public static final short attack_2 = 7;
    public static final short attack_3_0 = 8;
    public static final short attack_3_1 = 9;
    public static final short attack_3_2 = 10;
    public static final short attack_3_3 = 11;
    public static final short fire = 12;
    
}

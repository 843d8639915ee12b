/*
 * Eighteen short constants numbered 0 to 17 in declaration order.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class hero1 {
public static final  short fly=0;
public static final  short turn_around=1;
public static final  short back=2;
public static final  short attack_0=3;
public static final  short attack_1=4;
public static final  short attack_2=5;
public static final  short attack_3=6;
public static final  short attack_4=7;
public static final  short hit=8;
/**
 * Each super attack level n uses 9 + 2n, with its wait value one above; for example, level 2 is 13
 * and its wait is 14.
 */
public static final  short super_attack_0=9;
public static final  short super_attack_0_wait=10;
public static final  short super_attack_1=11;
public static final  short super_attack_1_wait=12;
public static final  short super_attack_2=13;
public static final  short super_attack_2_wait=14;
public static final  short hurt=15;

/**
 * The level-up values follow hurt at 15, so they take 16 and 17.
 */
public static final  short level_up_begin=16;
public static final  short level_up_fly=17;
}

/*
 * Short constants 0 to 11, with no gaps, that name the first boss's states and its several attack
 * variants.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class boss1 {
	public static final short stand = 0;
	public static final short hurt = 1;
	public static final short attack1 = 2;//触到player动画
	public static final short attack01 = 3; //拍
	public static final short attack2 = 4; //右弹
	public static final short attack3 = 5; // 蹲底
	public static final short attack4 = 6; //上弹
	public static final short attack04 = 7; // 弹1
	public static final short head = 8; //头
	public static final short neck = 9; //脖子
	/**
	 * attack01back is 10 and attack01 is 3, so one value can't be found from the other by adding
	 * one.
	 */
	public static final short attack01back = 10; //倒着拍
	public static final short shutup = 11;
}

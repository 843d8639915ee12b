/*
 * Four short constants 0 to 3 for a boss fire effect across three stages, the first stage having
 * two entries.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class boss_fire {

	public static final short bomb = 0;   // 第一阶段爆炸的动画
	public static final short fly = 1;  // 第一阶段飞行
	public static final short burn = 2;  // 第二阶段
	public static final short normal = 3; // 第三阶段
}

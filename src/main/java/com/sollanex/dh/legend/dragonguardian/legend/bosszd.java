package com.sollanex.dh.legend.dragonguardian.legend;

/**
 * Two states only: chasing (fly, 0) and exploding (bomb, 1).
 */
public class bosszd {
	public static final short fly = 0; // boss 追击
	public static final short bomb = 1; // boss 爆炸动画
}

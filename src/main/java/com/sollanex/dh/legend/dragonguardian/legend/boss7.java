package com.sollanex.dh.legend.dragonguardian.legend;

/**
 * catchSword (8) drags the held player to the boss edge. releaseSword (7) lets the sword go after
 * that hold.
 */
public class boss7 {
	
	public static final short stand 		= 	0;//待机
	public static final short callManyBullet = 	1;//发射多个弹幕
	public static final short controlSword 	= 	2;//  发射剑
	public static final short swordEdge 	=	3; // 边缘
	public static final short swordDisappear  =   4; // 隐藏到边缘动画 
	public static final short swordComeOut 	 = 	5; //出来
	public static final short swordFly 		 = 	6; // 飞行动画
	public static final short releaseSword 	 = 	7; // hold player 后的释放剑
	public static final short catchSword  	 =  8; // 抓捕player到boss边缘动画
	public static final short superAtt       =  9; // 气功波   
	public static final short gripPlayer 	 = 10; // 抓住
	
}

/*
 * Sixteen boss6 codes, 0 to 15. Codes 7 to 14 list eight directions clockwise from up (7) to
 * left_up (14), so up plus 2 is right (9). cycleFire at 6 and cycleAtt at 15 sit on either side of
 * them.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class boss6 {
	public static final short disappare =0;
	public static final short comeOutAtt =1;
	public static final short comeOut =2;
	public static final short back = 3;
	public static final short front = 4;
	public static final short wait = 5;
	public static final short cycleFire = 6;
	public static final short up = 7;
	public static final short up_right = 8;
	public static final short right= 9;
	public static final short right_down= 10;
	public static final short down= 11;
	public static final short left_down= 12;
	public static final short left= 13;
	public static final short left_up = 14;
	public static final short cycleAtt = 15;
}

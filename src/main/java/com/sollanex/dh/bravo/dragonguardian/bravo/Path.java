/*
 * Holds the fixed data tables for waypoints and dialog lines, all filled once in the static
 * initializer before any member can be read. The waypoint table is nested by level, then by path
 * index, then by point, and each point is a short array of two or three values. getWayPoints picks
 * one level's paths using MainCanvas.indexOfLevel, so that field must hold a valid level when it
 * is called. The dialog table is public and is read directly with the two index constants below.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class Path {
	
	/**
	 * Indexed as [level][path][point][value], with seven levels. Each point holds two values, or
	 * three where the third is 0 or 1, so a reader of the third value must check the point's
	 * length first.
	 */
	private static final short[][][][] wayPointsEachLevel;
	/**
	 * Indexed as [dialog][line][field], where each line is a two-int pair read through
	 * DIALOG_NAME_INDEX and DIALOG_LANG_INDEX.
	 */
	public static final int[][][] dialog;
	
	/**
	 * Position of the first int in each dialog pair; DIALOG_LANG_INDEX is the second, so every
	 * pair must keep exactly this order.
	 */
	public static final int DIALOG_NAME_INDEX = 0;
	public static final int DIALOG_LANG_INDEX = 1;
	
	static{
		// Built in a local and published to the final field only at the end; only slots 0 to 2
		// receive real paths.
		final short[][][][] wayPoints = new short[7][][][];
		// The 82 slots are path indices, and every slot is filled so no lookup in level 0 meets
		// null.
		final short[][][] level0 = new short[82][][];
		level0[0] = new short[][]{{75, 35}};
		level0[1] = new short[][]{{85, 70}};
		level0[2] = new short[][]{{80, 20}};
		level0[3] = new short[][]{{85, 50}};
		level0[4] = new short[][]{{60, 85}};
		level0[5] = new short[][]{{90, 20}};
		level0[6] = new short[][]{{90, 90}};
		level0[7] = new short[][]{{110, -10}};
		level0[8] = new short[][]{{110, 110}};
		level0[9] = new short[][]{{70, 30}};
		// An empty path has no points, so a loop over it does nothing; reading point 0 of it would
		// throw ArrayIndexOutOfBoundsException.
		level0[10] = new short[][]{};
		level0[11] = new short[][]{{90, 50}};
		level0[12] = new short[][]{};
		level0[13] = new short[][]{};
		level0[14] = new short[][]{};
		level0[15] = new short[][]{};
		level0[16] = new short[][]{};
		level0[17] = new short[][]{};
		level0[18] = new short[][]{};
		level0[19] = new short[][]{};
		level0[20] = new short[][]{};
		level0[21] = new short[][]{};
		level0[22] = new short[][]{};
		level0[23] = new short[][]{};
		level0[24] = new short[][]{};
		level0[25] = new short[][]{};
		level0[26] = new short[][]{};
		level0[27] = new short[][]{};
		level0[28] = new short[][]{};
		level0[29] = new short[][]{{85, 90}};
		level0[30] = new short[][]{{90, 50}};
		level0[31] = new short[][]{{50, 35}};
		level0[32] = new short[][]{};
		level0[33] = new short[][]{{80, 40}};
		level0[34] = new short[][]{{65, 75}};
		level0[35] = new short[][]{{90, 55}};
		level0[36] = new short[][]{{70, 85}};
		level0[37] = new short[][]{};
		level0[38] = new short[][]{};
		level0[39] = new short[][]{};
		level0[40] = new short[][]{{90, 30}};
		level0[41] = new short[][]{{90, 70}};
		level0[42] = new short[][]{{80, 50}};
		level0[43] = new short[][]{{80, 25}};
		level0[44] = new short[][]{{80, 75}};
		level0[45] = new short[][]{{90, 50}};
		level0[46] = new short[][]{};
		level0[47] = new short[][]{};
		level0[48] = new short[][]{};
		level0[49] = new short[][]{};
		level0[50] = new short[][]{{85, 25}};
		level0[51] = new short[][]{{85, 55}};
		// From here on, some paths mix three-value points whose first point carries 1 and whose
		// later points carry 0, next to two-value points.
		level0[52] = new short[][]{{85, 85}};
		level0[53] = new short[][]{};
		level0[54] = new short[][]{};
		level0[55] = new short[][]{};
		level0[56] = new short[][]{};
		level0[57] = new short[][]{};
		// An eight-point path; x and y change in steps from point to point instead of jumping to
		// one target.
		level0[58] = new short[][]{};
		level0[59] = new short[][]{{85, 75}};
		level0[60] = new short[][]{{85, 50}};
		level0[61] = new short[][]{{90, 25}};
		level0[62] = new short[][]{};
		level0[63] = new short[][]{{85, 65}};
		level0[64] = new short[][]{{30, 35}};
		level0[65] = new short[][]{{50, 50}};
		level0[66] = new short[][]{{90, 55}};
		level0[67] = new short[][]{{90,  20, 1},
									   {-50,  20, 0}};
		level0[68] = new short[][]{{90,  90, 1},
									   {-50,  90, 0}};
		level0[69] = new short[][]{{90,  20, 1},
									   {90, 127, 0}};
		level0[70] = new short[][]{{75,  80, 1},
									   {75, -50, 0}};
		level0[71] = new short[][]{{50, 20}};
		level0[72] = new short[][]{{50, 90}};
		level0[73] = new short[][]{{100, 10, 1},
									   {80, 30, 0},
										{75, 40, 0},
										{70, 50, 0},
										{75, 60, 0},
										{80, 70, 0},
										{100, 90, 0},
										{127,110, 0}
								   };
		level0[74] = new short[][]{{10, 90, 1},
				   						{110, -10, 0},
				   						{110,-50, 0},
										{180,-110, 0}};
		level0[75] = new short[][]{{10,20}};
		level0[76] = new short[][]{{90,90}};
		level0[77] = new short[][]{{10,90}};
		level0[78] = new short[][]{{90,20}};
		level0[79] = new short[][]{{110,50}};
		level0[80] = new short[][]{{110,-10}};
		level0[81] = new short[][]{{120,110}};
		
		wayPoints[0] = level0;
		
		// Level 1 has 47 path slots, and slots 2 to 12 are empty.
		final short[][][] level1 = new short[47][][];
		level1[0] = new short[][]{{90, 40}};
		level1[1] = new short[][]{{90, 65}};
		level1[2] = new short[][]{};
		level1[3] = new short[][]{};
		level1[4] = new short[][]{};
		level1[5] = new short[][]{};
		level1[6] = new short[][]{};
		level1[7] = new short[][]{};
		level1[8] = new short[][]{};
		level1[9] = new short[][]{};
		level1[10] = new short[][]{};
		level1[11] = new short[][]{};
		level1[12] = new short[][]{};
		level1[13] = new short[][]{{60, 30}}; 
		level1[14] = new short[][]{{75, 70}};
		level1[15] = new short[][]{{90, 50}};
		// Two points, each with 0 as the third value, which differs from the 1 flag used on the
		// first point in level 0.
		level1[16] = new short[][]{{90, 50, 0}, {70, 20, 0}};
		level1[17] = new short[][]{{90, 50, 0}, {70, 80, 0}};
		level1[18] = new short[][]{{75, 70}};
		level1[19] = new short[][]{{90, 30}};
		level1[20] = new short[][]{{90, 50, 0}};
		// Every point in this seven-point path carries 1, unlike the paths above where only the
		// first one does.
		level1[21] = new short[][]{{70, 80, 1}, 
									   {90, 70, 1},
									   {90, 50, 1}, 
									   {40, 30, 1}, 
									   {80, 10, 1},
									   {70, 50, 1},
									   {90, 70, 1}};
		level1[22] = new short[][]{{90, 30, 0}};
		level1[23] = new short[][]{{50, 30, 1}, 
									{25, 70, 1}, 
									{80, 50, 1}, 
									{25, 50, 1}, 
									{80, 70, 1}, 
									{50, 30, 1}};
		level1[24] = new short[][]{{90, 80, 0}};
		level1[25] = new short[][]{{90, 40, 0}};
		level1[26] = new short[][]{{90, 15, 0}};
		level1[27] = new short[][]{{90, 85, 0}};
		level1[28] = new short[][]{};
		level1[29] = new short[][]{{90, 50, 0}};
		level1[30] = new short[][]{{80, 30, 0}};
		level1[31] = new short[][]{{95, 30, 0}};
		level1[32] = new short[][]{{95, 70, 0}};
		level1[33] = new short[][]{{85, 70, 0}};
		level1[34] = new short[][]{};
		level1[35] = new short[][]{};
		level1[36] = new short[][]{{60, 80}};
		level1[37] = new short[][]{{80, 30}};
		level1[38] = new short[][]{{90, 60}};
		level1[39] = new short[][]{{90, 80}};
		level1[40] = new short[][]{{70, 60}};
		level1[41] = new short[][]{{40, 40}};
		level1[42] = new short[][]{{60, 90}};
		level1[43] = new short[][]{{90, 30, 0}};
		level1[44] = new short[][]{{90, 70, 0}};
		level1[45] = new short[][]{{80, 30}};
		level1[46] = new short[][]{{50, 50}};
		wayPoints[1] = level1;
		
		// Level 2 has 37 path slots, and none of them is empty.
		final short[][][] level2 = new short[37][][];
		level2[0] = new short[][]{{80, 30}};
		level2[1] = new short[][]{{80, 60}};
		level2[2] = new short[][]{{80, 85}};
		level2[3] = new short[][]{{80,  30, 1}, 
				   						{50, 17, 0}, 
				   						{20,  30, 0},
				   						{-10, 17, 0}};
		level2[4] = new short[][]{{80,  88, 1}, 
									{50, 101, 0}, 
									{20,  88, 0},
									{-10, 101, 0}};
		level2[5] = new short[][]{{80,  57}};
		level2[6] = new short[][]{{80,  20}};
		level2[7] = new short[][]{{50,  20}};
		level2[8] = new short[][]{{20,  20}};
		level2[9] = new short[][]{{20,  30, 1}, 
									{50, 17, 0}, 
									{80,  30, 0},
									{110, 17, 0}};
		level2[10] = new short[][]{{20,  86, 1}, 
									{50,  99, 0}, 
									{80,  86, 0},
									{110, 99, 0}};
		level2[11] = new short[][]{{80,  90}};
		level2[12] = new short[][]{{50,  90}};
		level2[13] = new short[][]{{20,  90}};
		level2[14] = new short[][]{{90,  90, 0}};
		level2[15] = new short[][]{{90,  10, 0}};
		level2[16] = new short[][]{{10,  10, 0}};
		level2[17] = new short[][]{{10,  90, 0}};
		level2[18] = new short[][]{{80,  30, 0}};
		level2[19] = new short[][]{{80,  80, 0}};
		level2[20] = new short[][]{{90,  50, 0}};
		level2[21] = new short[][]{{90,-5, 1}};
		level2[22] = new short[][]{{90, 105, 1}};
		level2[23] = new short[][]{{80,  20}};
		level2[24] = new short[][]{{80,  85}};
		level2[25] = new short[][]{{90,  40}};
		level2[26] = new short[][]{{90,  65}};
		level2[27] = new short[][]{{90,  50, 1}};
		level2[28] = new short[][]{{80,  30, 0}};
		level2[29] = new short[][]{{75,  85, 0}};
		level2[30] = new short[][]{{105,   8, 1},
									  {100,  15, 0},
									  {90,   25, 0},
									  {80,   35, 0},
									  {70,   45, 0},
									  {80,   55, 0},
									  {90,   65, 0},
									  {100,  75, 0},
									  {130, 75, 0}};
		level2[31] = new short[][]{{105, 105, 1},
									  {100,  95, 0},
									  {90,   80, 0},
									  {80,   70, 0},
									  {70,   60, 0},
									  {80,   50, 0},
									  {90,   40, 0},
									  {100,  30, 0},
									  {130, 30, 0}}; 
		level2[32] = new short[][]{{30,30, 0}};
		level2[33] = new short[][]{{30,80, 0}};
		level2[34] = new short[][]{{90, 50}};
		level2[35] = new short[][]{{80, 20,1}};
		level2[36] = new short[][]{{80, 90,1}};
		
		wayPoints[2] = level2;
		
		// Levels 3 to 6 have no paths at all, so getWayPoints returns a zero-length array for them
		// and any index into it throws.
		wayPoints[3] = new short[][][]{};
		wayPoints[4] = new short[][][]{};
		wayPoints[5] = new short[][][]{};
		wayPoints[6] = new short[][][]{};
		
		// The final field is assigned once, after all levels are built, so every reader sees the
		// finished table.
		wayPointsEachLevel = wayPoints; 
		
		
		// Example: dialog[1][1][DIALOG_NAME_INDEX] is 118 and dialog[1][1][DIALOG_LANG_INDEX] is
		// 125; the second values run one by one from 124 to 147 across dialogs 1 to 9.
		dialog = new int[][][]{
				/**0*/		{{83,85}, {84,86}, {83,87}, {84,88}},
				/**1*/		{{83,124},{118,125},{83,126}},
				/**2*/ 		{{119,127},{83,128}, {119,129}, {83,130}},
				/**3*/ 		{{120,131},{83,132}},
				/**4*/ 		{{120,133}},
				/**5*/ 		{{120,134}},
				/**6*/ 		{{83,135},{121,136},{83,137},{121,138},{83,139},{121,140},{83,141}},
				/**7*/ 		{{83,142},{122,143}},
				/**8*/ 		{{123,144},{83,145},{123,146}},
				/**9*/ 		{{83,147}}
		};
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException if MainCanvas.indexOfLevel is outside 0 to 6. The
	 * caller gets the shared array itself rather than a copy.
	 */
	public static short[][][] getWayPoints(){return wayPointsEachLevel[MainCanvas.indexOfLevel];}
}

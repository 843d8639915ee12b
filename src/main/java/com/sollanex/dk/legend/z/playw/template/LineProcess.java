/*
 * Integer-only geometry helpers on a grid whose y axis grows downward, where direction 0 points to
 * smaller y and direction 90 points to larger x. Angles snap to 5-degree steps through fixed-point
 * tables scaled by 10000, which getPosition, getDirection and the offset helpers share. getLine
 * traces Bresenham cells between two points, and ResizeLine stretches or samples an int array to a
 * new length. All members are static, and the tables are public mutable arrays, so a write to them
 * changes every later lookup.
 */
package com.sollanex.dk.legend.z.playw.template;

public class LineProcess {
	/**
	 * Entry i holds the sine, cosine or tangent at i*5 degrees times 10000; SIN[0] and TAG[0] keep
	 * Java's default 0, and TAG[18] is 65536.
	 */
	public static int[] SIN, COS, TAG;
	static {
		SIN = new int[19];
		SIN[1] = 871;
		SIN[2] = 1736;
		SIN[3] = 2588;
		SIN[4] = 3420;
		SIN[5] = 4226;
		SIN[6] = 5000;
		SIN[7] = 5735;
		SIN[8] = 6428;
		SIN[9] = 7071;
		SIN[10] = 7660;
		SIN[11] = 8192;
		SIN[12] = 8660;
		SIN[13] = 9060;
		SIN[14] = 9397;
		SIN[15] = 9659;
		SIN[16] = 9848;
		SIN[17] = 9962;
		SIN[18] = 10000;

		COS = new int[19];
		COS[0] = 10000;
		COS[1] = 9962;
		COS[2] = 9848;
		COS[3] = 9659;
		COS[4] = 9397;
		COS[5] = 9060;
		COS[6] = 8660;
		COS[7] = 8192;
		COS[8] = 7660;
		COS[9] = 7071;
		COS[10] = 6428;
		COS[11] = 5735;
		COS[12] = 5000;
		COS[13] = 4226;
		COS[14] = 3420;
		COS[15] = 2588;
		COS[16] = 1736;
		COS[17] = 871;
		COS[18] = 0;
		TAG = new int[19];
		TAG[1] = 875;
		TAG[2] = 1763;
		TAG[3] = 2679;
		TAG[4] = 3640;
		TAG[5] = 4663;
		TAG[6] = 5774;
		TAG[7] = 7002;
		TAG[8] = 8390;
		TAG[9] = 10000;
		TAG[10] = 11918;
		TAG[11] = 14281;
		TAG[12] = 17321;
		TAG[13] = 21445;
		TAG[14] = 27475;
		TAG[15] = 37321;
		TAG[16] = 56713;
		TAG[17] = 114301;
		TAG[18] = 65536;
	}

	/**
	 * Folds any angle into 0..359 by whole turns, e.g. -370 becomes 350 and 725 becomes 5; the
	 * loop runs once per turn, so huge inputs are slow.
	 */
	public static int reDirection(int dir) {
		if (dir < 0) {
			while (dir < 0)
				dir += 360;
		} else {
			if (dir >= 360) {
				while (dir >= 360)
					dir -= 360;
			}
		}
		return dir;
	}

	public static int getSIN(int direction) {
		direction = reDirection(direction);
		// (direction + 2) / 5 rounds to the nearest table step, e.g. 47 gives index 9 (45 degrees,
		// 7071); the other quadrants mirror into 0..90 and set the sign.
		if (direction >= 0 && direction <= 90)
			return SIN[(direction + 2) / 5];
		else if (direction > 90 && direction <= 180)
			return SIN[(180 - direction + 2) / 5];
		else if (direction > 180 && direction <= 270)
			return -SIN[(direction - 180 + 2) / 5];
		else if (direction > 270 && direction < 360)
			return -SIN[(360 - direction + 2) / 5];
		return -1;
	}

	public static int getCOS(int direction) {
		direction = reDirection(direction);
		if (direction >= 0 && direction <= 90)
			return COS[(direction + 2) / 5];
		else if (direction > 90 && direction <= 180)
			return -COS[(180 - direction + 2) / 5];
		else if (direction > 180 && direction <= 270)
			return -COS[(direction - 180 + 2) / 5];
		else if (direction > 270 && direction <= 360)
			return COS[(360 - direction + 2) / 5];
		return -1;
	}

	/**
	 * The same lookup is used here; the sign is positive in the first and third quadrants and
	 * negative in the other two.
	 */
	public static int getTAG(int direction) {
		direction = reDirection(direction);
		if (direction >= 0 && direction <= 90)
			return TAG[(direction + 2) / 5];
		else if (direction > 90 && direction <= 180)
			return -TAG[(180 - direction + 2) / 5];
		else if (direction > 180 && direction <= 270)
			return TAG[(direction - 180 + 2) / 5];
		else if (direction > 270 && direction <= 360)
			return -TAG[(360 - direction + 2) / 5];
		return -1;
	}

	public static int getDirection(int originx, int originy, int destx, int desty) {
		int tagValue, direction = 0;
		int tx = destx - originx;
		// ty is flipped so that a destination above the origin (smaller y) is positive, matching
		// direction 0.
		int ty = originy - desty;

		if (tx == 0) {
			if (ty < 0) {
				direction = 180;
			} else {
				direction = 0;
			}
		} else {
			if (ty == 0) {
				if (tx < 0) {
					direction = 270;
				} else {
					direction = 90;
				}
			} else {
				// |tx/ty| times 10000 is the tangent measured from the upward axis; tx * 10000
				// overflows once |tx| exceeds about 214748.
				tagValue = Math.abs(tx * 10000 / ty);
				// no table match leaves the last index
				direction = TAG.length - 1;
				// Picks the table index nearest the tangent, with a tie going to the lower index;
				// anything above TAG[17] finds no bracket and keeps 18, i.e. 90 degrees.
				for (int i = 0; i < TAG.length - 1; i++) {
					if (tagValue == TAG[i]) {
						direction = i;
						break;
					} else if (tagValue < TAG[i + 1] && tagValue > TAG[i]) {
						if (tagValue - TAG[i] > TAG[i + 1] - tagValue) {
							direction = i + 1;
						} else {
							direction = i;
						}
						break;
					}
				}
				direction *= 5;
				// The 0..90 offset is mapped into the target's quadrant, e.g. (0,0) to (10,10)
				// gives tx 10, ty -10, tangent 10000, index 9, so the result is 180 - 45 = 135.
				if (tx > 0 && ty > 0) {
					direction = direction;
				} else if (tx > 0 && ty < 0) {
					direction = 180 - direction;
				} else if (tx < 0 && ty > 0) {
					direction = direction == 0 ? 0 : 360 - direction;
				} else if (tx < 0 && ty < 0) {
					direction = 180 + direction;
				}
			}
		}
		return direction;
	}

	public static int getTurnTrackAdjustment(int originx, int originy, int destx, int desty) {
		int tagValue;
		int adjustment = 0;
		int tx = destx - originx;
		int ty = originy - desty;

		if (tx == 0) {
			if (ty < 0) {
				adjustment = 180;
			} else {
				adjustment = 0;
			}
		} else {
			if (ty == 0) {
				if (tx < 0) {
					adjustment = 270;
				} else {
					adjustment = 90;
				}
			} else {
				tagValue = Math.abs(tx * 10000 / ty);
				// Reports where the tangent sits between its two bracketing entries as a
				// percentage of their gap, negative when the upper entry is nearer; e.g. 10900
				// between 10000 and 11918 gives 900 * 100 / 1918 = 46. An exact match or a tangent
				// above TAG[17] leaves 0, and the axis cases above return degree values instead.
				for (int i = 0; i < TAG.length - 1; i++) {
					if (tagValue == TAG[i]) {
						break;
					} else if (tagValue < TAG[i + 1] && tagValue > TAG[i]) {
						if (tagValue - TAG[i] > TAG[i + 1] - tagValue) {
							adjustment = (tagValue - TAG[i + 1]) * 100 / (TAG[i + 1] - TAG[i]);
						} else {
							adjustment = (tagValue - TAG[i]) * 100 / (TAG[i + 1] - TAG[i]);
						}
					}
				}
				// The sign flips for targets to the left of the origin.
				if (tx < 0) {
					adjustment = -adjustment;
				}
			}
		}
		return adjustment;
	}

	public static int getTan(int originx, int originy, int destx, int desty) {
		// When ty is 0 the division is skipped and 1 << 16 (65536) is returned, the same value as
		// TAG[18].
		int tagValue = (1 << 16);
		int tx = destx - originx;
		int ty = originy - desty;

		if (ty != 0) {
			tagValue = Math.abs(tx * 10000 / ty);
		}
		return tagValue;

	}

	public static int[] getPosition(int originx, int originy, int direction, int distance) {
		int[] dest = new int[2];
		// Adding 5000 before dividing by 10000 rounds non-negative products to the nearest unit,
		// e.g. (100,100), direction 90, distance 20 gives (120,100).
		dest[0] = originx + (getSIN(direction) * distance + 5000) / 10000;
		dest[1] = originy - (getCOS(direction) * distance + 5000) / 10000;
		return dest;
	}

	public static int getMiniDevition(int startx, int starty, int o1x, int o1y, int o2x, int o2y) {
		int dev = 0;
		int tx1 = o1x - startx;
		int ty1 = starty - o1y;
		int tx2 = o2x - startx;
		int ty2 = starty - o2y;
		// Any offset within one cell on either axis gives 0. Otherwise the result is -1 or 1,
		// chosen by which target has the steeper tangent from the upward axis, with the sense
		// reversed when tx1 and ty1 differ in sign; equal tangents give 1 in the first case and -1
		// in the second.
		if (Math.abs(tx1) > 1 && Math.abs(ty1) > 1 && Math.abs(tx2) > 1 && Math.abs(ty2) > 1) {
			int tag1 = Math.abs(tx1 * 10000 / ty1);
			int tag2 = Math.abs(tx2 * 10000 / ty2);
			if (tx1 * ty1 > 0) {
				if (tag1 > tag2) {
					dev = -1;
				} else {
					dev = 1;
				}
			} else if (tx1 * ty1 < 0) {
				if (tag1 > tag2) {
					dev = 1;
				} else {
					dev = -1;
				}
			} else {
				dev = 0;
			}
		}
		return dev;
	}

	public static short[][] getLine(int x1, int y1, int x2, int y2) {
		short[][] line;
		int flag, half, error, x, y;
		boolean bRev = false;
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Steps one cell at a time along the axis with the larger change; equal changes take the
		// y-major branch.
		if (Math.abs(dy) < Math.abs(dx)) {

			// Endpoints are swapped so that the major coordinate always increases; bRev then makes
			// the loop fill the array back to front, so the result still runs from the caller's
			// (x1,y1) to (x2,y2).
			if (dx < 0) {
				bRev = true;
				x = x1;
				x1 = x2;
				x2 = x;
				y = y1;
				y1 = y2;
				y2 = y;
				dx = -dx;
				dy = -dy;
			}

			flag = dy < 0 ? -1 : 1; // step direction along the minor axis
			dy = Math.abs(dy);
			// error gathers the minor change on each step, and the minor coordinate moves once
			// error passes half the major span, e.g. (0,0) to (4,2) yields
			// (0,0),(1,0),(2,1),(3,1),(4,2).
			half = (dx >> 1);
			error = 0;
			x = x1;
			y = y1;
			// One cell per major step plus the end point; coordinates are cast to short, so values
			// outside its range wrap.
			line = new short[dx + 1][2];
			for (int i = 0; i < dx; i++) {
				if (bRev) {
					line[dx - i][0] = (short)x;
					line[dx - i][1] = (short)y;
				} else {
					line[i][0] = (short)x; 
					line[i][1] = (short)y;
				}
				x++;
				error += dy;
				if (error > half) {
					error -= dx;
					y += flag;
				}
			} 
		} else { 

			if (dy < 0) {
				bRev = true;
				x = x1;
				x1 = x2;
				x2 = x;
				y = y1;
				y1 = y2;
				y2 = y;
				dx = -dx;
				dy = -dy;
			}

			flag = dx < 0 ? -1 : 1;
			dx = Math.abs(dx);
			half = (dy >> 1);
			error = 0;
			x = x1;
			y = y1;
			line = new short[dy + 1][2];
			for (int i = 0; i < dy; i++) {
				if (bRev) {
					line[dy - i][0] = (short)x;
					line[dy - i][1] = (short)y;
				} else {
					line[i][0] = (short)x; 
					line[i][1] = (short)y;
				}
				y++;
				error += dx;
				if (error > half) {
					error -= dy;
					x += flag;
				}
			} 
		}
		// The loops write only dx or dy cells, so the far end is placed here; after a swap, x2,y2
		// holds the caller's start, which belongs at index 0. Equal endpoints give a one-cell
		// line.
		if (bRev) {
			line[0][0] = (short)x2;
			line[0][1] = (short)y2;
		} else {
			line[line.length - 1][0] = (short)x2;
			line[line.length - 1][1] = (short)y2;
		}
		return line;
	}

	public static short[][] getLine(int originx, int originy, int direction, int distance, int length) {
		// Builds a segment about length cells long, centred distance away along direction and
		// lying across it at direction + 90; length >> 1 rounds odd lengths down.
		int reldir = direction + 90;
		int[] center = getPosition(originx, originy, direction, distance);
		int[] rel = getPosition(0, 0, reldir, length >> 1);
		return getLine(center[0] - rel[0], center[1] - rel[1], center[0] + rel[0], center[1] + rel[1]);
	}

	public static int getDistance(int sx, int sy, int tx, int ty) {
		int tt = (sx - tx) * (sx - tx) + (sy - ty) * (sy - ty);
		int t = 0;
		// Linear search for the smallest t whose square is at least the squared distance, i.e. the
		// distance rounded up; e.g. (0,0) to (3,5) gives 34 and then 6. The cost grows with the
		// distance.
		while (t * t < tt)
			t++;
		return t;
	}

	public static int[] ResizeLine(int[] line, int w) {
		int len = line.length;
		int[] Newline = new int[w];
		int nLineIndex = 0, nNewLineIndex = 0;
		// Stretching repeats each element w / len times and gives w % len elements one extra copy,
		// half of them (rounded down) at the start and the rest at the end; e.g. len 3, w 8
		// repeats the elements 3, 2 and 3 times. An empty line with w above 0 throws
		// ArithmeticException.
		if (w > len) {
			int nBlockLen = w / len;
			int nBigBlockCnt = w % len;
			for (int i = 0; i < nBigBlockCnt / 2; i++) {
				for (int j = 0; j < nBlockLen + 1; j++) {
					Newline[nNewLineIndex++] = line[nLineIndex];
				}
				nLineIndex++;
			}
			for (int i = 0; i < len - nBigBlockCnt; i++) {
				for (int j = 0; j < nBlockLen; j++) {
					Newline[nNewLineIndex++] = line[nLineIndex];
				}
				nLineIndex++;
			}
			for (int i = 0; i < nBigBlockCnt - nBigBlockCnt / 2; i++) {
				for (int j = 0; j < nBlockLen + 1; j++) {
					Newline[nNewLineIndex++] = line[nLineIndex];
				}
				nLineIndex++;
			}
		} else {
			// Shrinking takes one sample per output, stepping len / w between samples, plus one
			// more for each of the w % len long steps, which are split between both ends; e.g. len
			// 10, w 4 picks indices 0, 3, 5, 8. A w of 0 throws ArithmeticException.
			int nBlockLen = len / w;
			int nBigBlockCnt = len % w;
			for (int i = 0; i < nBigBlockCnt / 2; i++) {
				Newline[nNewLineIndex++] = line[nLineIndex];
				nLineIndex += (nBlockLen + 1);
			}
			for (int i = 0; i < w - nBigBlockCnt; i++) {
				Newline[nNewLineIndex++] = line[nLineIndex];
				nLineIndex += nBlockLen;
			}
			// Moves one element further before the trailing long steps, e.g. from 7 to 8 in the
			// example above.
			nLineIndex++;
			for (int i = 0; i < nBigBlockCnt - nBigBlockCnt / 2; i++) {
				Newline[nNewLineIndex++] = line[nLineIndex];
				nLineIndex += (nBlockLen + 1);
			}
		}
		return Newline;
	}
}

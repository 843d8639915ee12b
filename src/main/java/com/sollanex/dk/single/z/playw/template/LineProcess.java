/*
 * Integer-only trigonometry and line geometry where angles are whole degrees clockwise from
 * direction 0, which moves toward smaller y, with 90 moving toward larger x. Angles are normalized
 * by reDirection, snapped to 5-degree steps and looked up in the tables, which are scaled by
 * 10000. getPosition builds on getSIN and getCOS, and the direction-based getLine builds on
 * getPosition and the point-based getLine. getDirection and getTurnTrackAdjustment go the other
 * way, matching a scaled tangent ratio against TAG. The tables are public, static and writable, so
 * any change to them affects every method.
 */
package com.sollanex.dk.single.z.playw.template;

public class LineProcess 
{
	/**
	 * Sine times 10000 for 0 to 90 degrees in 5-degree steps; index i stands for 5*i degrees.
	 */
	public static int[] SIN	= {0, 871, 1736, 2588, 3420, 4226, 5000, 5735, 6428, 7071, 7660, 8192, 8660, 9060, 9397, 9659, 9848, 9962, 10000};
	public static int[] COS	= {10000, 9962, 9848, 9659, 9397, 9060, 8660, 8192, 7660, 7071, 6428, 5735, 5000, 4226, 3420, 2588, 1736, 871, 0};
	/**
	 * Tangent times 10000 for the same steps; the 90-degree entry is smaller than the one before
	 * it, so no ratio can fall between the last two entries.
	 */
	public static int[] TAG	= {0, 875, 1763, 2679, 3640, 4663, 5774, 7002, 8390, 10000, 11918, 14281, 17321, 21445, 27475, 37321, 56713, 114301, 65536};

	/**
	 * Repeatedly adds or subtracts 360 to reach 0..359, e.g. -30 gives 330 and 725 gives 5; the
	 * loop count grows with the input's size.
	 */
	public static int reDirection(int dir)
	{
		if(dir < 0)
		{
			while(dir < 0)
			{
				dir += 360;
			}
			return dir;
		}

		if(dir >= 360)
		{
			while(dir >= 360)
			{
				dir -=360;
			}
		}
		return dir;
	}
	
	public static int getSIN(int direction)
	{
		direction = LineProcess.reDirection(direction);
		// Folds the angle into 0..90 and rounds to the nearest 5 degrees with (d+2)/5, e.g. 47
		// gives index 9 (45 degrees), 48 gives index 10, and 90 gives 18, the last index.
		if(direction >= 0 && direction <= 90)
		{
			return SIN[(direction+2)/5];
		}
		else if(direction > 90 && direction <= 180)
		{
			return SIN[(180 - direction+2)/5];
		}
		else if(direction > 180 && direction <= 270)
		{
			return -SIN[(direction - 180+2)/5];
		}
		else if(direction > 270 && direction < 360)
		{
			return -SIN[(360 - direction+2)/5];
		}
		
		return -1;
	}
	
	public static int getCOS(int direction)
	{
		direction = LineProcess.reDirection(direction);
		// Cosine is negative from 91 to 270, e.g. 120 folds to 60 and returns -5000.
		if(direction >= 0 && direction <= 90)
		{
			return COS[(direction+2)/5];
		}
		else if(direction > 90 && direction <= 180)
		{
			return -COS[(180 - direction+2)/5];
		}
		else if(direction > 180 && direction <= 270)
		{
			return -COS[(direction - 180+2)/5];
		}
		else if(direction > 270 && direction <= 360)
		{
			return COS[(360 - direction+2)/5];
		}
		return -1;
	}
	
	public static int getTAG(int direction)
	{
		direction = LineProcess.reDirection(direction);
		// Tangent is negative in the second and fourth quadrants, e.g. 135 returns -TAG[9], which
		// is -10000.
		if(direction >= 0 && direction <= 90)
		{
			return TAG[(direction+2)/5];
		}
		else if(direction > 90 && direction <= 180)
		{
			return -TAG[(180 - direction+2)/5];
		}
		else if(direction > 180 && direction <= 270)
		{
			return TAG[(direction - 180+2)/5];
		}
	    else if(direction > 270 && direction <= 360)
		{
			return -TAG[(360 - direction+2)/5];
		}
		
		return -1;
	}
	
	public static int getDirection(int originx, int originy,int destx, int desty)
	{
		int nDirection;
		int x, y,index;

		x = destx - originx;
		// y is flipped so a positive y means the destination lies toward the direction-0 side.
		y = originy - desty;

		// Axis cases return early, which keeps y from being 0 in the division below; equal points
		// give 0.
		if(x == 0)
		{
			if(y < 0)
			{
				return 180;
			}
			else
			{			
				return 0;
			}
		}
		else if(y == 0)
		{
			if(x < 0)
			{
				return 270;
			}
			else
			{
				return 90;
			}
		}

		// x*10000 overflows int once |x| exceeds about 214748.
		nDirection = Math.abs(x * 10000 / y);

		// Picks the nearest TAG entry, ties going to the lower one; a ratio above TAG[17] ends the
		// loop with index 18, i.e. 90 degrees. Example: x=10, y=10 gives 10000, matching TAG[9],
		// so 45 degrees.
		for(index = 0;index < TAG.length -1;index ++)
		{
			if(nDirection == TAG[index])
			{
				break;
			}
			else if(nDirection < TAG[index + 1] && nDirection > TAG[index])
			{
				if(nDirection - TAG[index] > TAG[index + 1] - nDirection)
				{
					index ++;
				}
				break;
			}
		}

		index *= 5;

		// Places the 0..90 angle in its quadrant clockwise, e.g. 45 with x<0 and y<0 gives 225.
		if(x > 0 && y > 0)
			return index;

		if( x > 0 && y < 0)
			return 180 - index;

		if( x < 0 && y > 0)
			return index == 0?0:(360 - index);

		if( x < 0 && y < 0)
			return index + 180;

		return 0;
	}
	

	public static int getTurnTrackAdjustment(int originx, int originy, int destx, int desty)
	{
		int nDirection;
		int x, y,index;
	       
		x = destx - originx;
		y = originy - desty;

		if(x == 0)
		{
			if(y < 0)
			{
			    return 0;
			}
			else
			{
                    return 0;
			}
		}
		else if(y == 0)
		{
			if(x < 0)
			{
                return 0;
			}
			else
			{
                return 0;
			}
		}

		nDirection = Math.abs(x * 10000 / y);

		int nAdjustment = 0;
		// Percent position of the ratio between its two neighbouring entries: 0..50 when nearer
		// the lower one, 0..-50 when nearer the upper; exact matches stay 0. Example: 1300 lies
		// nearer 875 than 1763, so 42500/888 gives 47.
		for(index = 0;index < TAG.length - 1;index ++)
		{
			if(nDirection == TAG[index])
			{
				break;
			}
			else if(nDirection < TAG[index + 1] && nDirection > TAG[index])
			{			
				if(nDirection - TAG[index] > TAG[index + 1] - nDirection)
				{
					nAdjustment = ((nDirection - TAG[index + 1]) * 100) / (TAG[index + 1] - TAG[index]);
				}
				else
				{
					nAdjustment = ((nDirection - TAG[index]) * 100) / (TAG[index + 1] - TAG[index]);
				}
			}
		}

		

		// The sign follows the side of x.
		if(x < 0)
		{
			nAdjustment = - nAdjustment;
		}		

		return nAdjustment;
	}
	
	public static int getTan(int originx, int originy,int destx, int desty)
	{
		// With y equal to 0 the result is 65536, the value TAG holds at 90 degrees.
		int nDirection = 65536;
		int x = destx - originx;
		int y = originy - desty;
		if(y != 0)
		{
			nDirection = Math.abs(x * 10000 / y);			
		}		
		return nDirection;
	}

	public static int[] getPosition(int originx, int originy,int direction, int distance)
	{	
		int[] dest = new int[2];
		// Adding 5000 before dividing by 10000 rounds non-negative products to nearest; e.g.
		// direction 90, distance 10 gives x+10 with y unchanged.
		dest[0] = originx + (getSIN(direction)*distance + 5000)/10000;
		dest[1] = originy - (getCOS(direction)*distance + 5000)/10000;
		return dest;
	}
	
	public static int getMiniDevition(int startx, int starty, int o1x, int o1y, int o2x, int o2y)
	{
		int tan1,tan2;
		int	nDevition = 0;

		int dx1 = o1x - startx;
		int dy1 = starty - o1y;

		int dx2 = o2x - startx;
		int dy2 = starty - o2y;

		// Offsets of 1 or less on any axis return 0, which also keeps dy1 and dy2 from being 0 in
		// the divisions.
		if(Math.abs(dx1) <= 1 || Math.abs(dy1) <= 1 || Math.abs(dx2) <= 1 || Math.abs(dy2) <= 1)
		{

		}
		else
		{
			tan1 = Math.abs(dx1 * 10000 / dy1);
			tan2 = Math.abs(dx2 * 10000 / dy2);
			
			// The sign of dx1*dy1 reflects o1's quadrant and reverses which tangent comparison
			// gives 1 or -1; equal tangents give 1 in the first case and -1 in the second.
			if(dx1 * dy1 > 0)
			{			
				if(tan1 > tan2)
					nDevition = -1;
				else
					nDevition = 1;
			}
			else if(dx1 * dy1 < 0)
			{
				if(tan1 > tan2)
					nDevition = 1;
				else
					nDevition = -1;
			}
		}

		return nDevition;
	}

	/**
	 * Bresenham-style integer line from (x1,y1) to (x2,y2) inclusive, one point per step along the
	 * longer axis, with coordinates cast to short.
	 */
	public static short [][]getLine(int x1, int y1, int x2,int y2)
	{	
		int dx,dy,s,i,err;
		short[][] line ;
		boolean bRev = false;

		dx = x2 - x1;
		dy = y2 - y1;

		// Equal-sized dx and dy use the y branch; equal endpoints produce a single point.
		if(Math.abs(dy) < Math.abs(dx))
		{
			// Endpoints are swapped so x increases; bRev then fills the array from its end so the
			// output still starts at the caller's first point.
			if(dx < 0)
			{
                bRev = true;
				int temp = x1;
				x1 = x2;
				x2 = temp;
				
				temp = y1;
				y1 = y2;
				y2 = temp;

				dx = - dx;
				dy = - dy;
			}

			if(dy < 0)
			{
				s = -1;
			}
			else
			{
				s=1;
			}
			dy = Math.abs(dy);
			err = 0;
			int x = x1, y = y1;
			line = new short[dx + 1][2];

			for(i = 0; i < dx;  i ++)
			{  
                if(bRev)
				{
                    line[dx - i][0] = (short)x;
					line[dx - i][1] = (short)y;
				}
				else
				{
					line[i][0] = (short)x;
					line[i][1] = (short)y;
				}
				x ++;
				err += dy;
				// err collects the minor delta and steps y once it passes half of dx, e.g. (0,0)
				// to (4,2) yields (0,0),(1,0),(2,1),(3,1),(4,2).
				if(err > dx >> 1)
				{
					err -= dx;
					y += s;
				}
			}


		}
		else
		{
			if(dy < 0)
			{
                bRev = true;
				int temp = x1;
				x1 = x2;
				x2 = temp;
				
				temp = y1;
				y1 = y2;
				y2 = temp;

				dx = - dx;
				dy = - dy;
			}
			if(dx < 0)
			{
				s = -1;
			}
           else
		   {
			   s = 1;

		   }
			dx = Math.abs(dx);
			err = 0;
            int x = x1;
			int y = y1;
			line = new short[dy + 1][2];
			for(i = 0; i < dy; i ++)
			{       
				if(bRev)
				{
					line[dy - i][0] = (short)x;
					line[dy - i][1] = (short)y;
				}
				else
				{
					line[i][0] = (short)x;
					line[i][1] = (short)y;
				}
				
				y ++;
				err += dx;
				if(err > dy >> 1)
				{
					err -= dy;
					x+= s;
				}
			}
		}	
		// The loops fill every slot but one, so the exact endpoint goes in the last slot, or in
		// the first when reversed.
		if(bRev)
		{
			line[0][0] = (short)x2;
			line[0][1] = (short)y2;
		}
		else
		{
			line[line.length - 1][0] = (short)x2;
			line[line.length - 1][1] = (short)y2;
		}
		
		return line;
	}
	
	public static short [][]getLine(int originx, int originy, int direction,int distance, int length)
	{	
		short [][]line;
		// Segment perpendicular to direction, centred distance away; e.g. origin (0,0), direction
		// 0, distance 10, length 6 gives (-3,-10) to (3,-10), seven points.
		int  reldir = direction + 90;

		int[]center = getPosition(originx, originy,direction, distance);
		
		 int[] rel = getPosition(0, 0,reldir,length>>1);

		int beginx = center[0] - rel[0];
		int beginy = center[1] - rel[1];

		int endx = center[0] + rel[0];
		int endy = center[1] + rel[1];

		line = getLine(beginx, beginy, endx, endy);
		return line;
	}

	public static int getDistance(int sx,int sy,int tx,int ty)
	{
        int tt,t;
		tt = (sx - tx) * (sx - tx) + (sy - ty) * (sy - ty);
		// Counts up to the smallest t with t*t at least the squared distance; (0,0) to (3,4) gives
		// 5, (0,0) to (1,1) gives 2.
		for(t = 0;t * t < tt; t++);
		return t;
	}

	public static int[] ResizeLine(int[] line,int w)
	{
        int len = line.length;
        int[] Newline = new int[w];
		int nLineIndex = 0;
		int nNewLineIndex = 0;

		// Stretching repeats each element w/len times, and the w%len extra copies go one each to
		// elements split between the start and end; e.g. 3 elements to 8 repeat them 3, 2 and 3
		// times. An empty line with w above 0 divides by zero.
		if(w > len)
		{
			int nBlockLen = w / len;
			int nBigBlockCnt = w % len;

			int i,j;
			for(i = 0;i < nBigBlockCnt / 2;i ++)
			{
				for(j = 0;j < nBlockLen + 1;j ++)
				{
                    Newline[nNewLineIndex ++] = line[nLineIndex];
				}				
				nLineIndex ++;
			}

			for(i = 0;i < len - nBigBlockCnt;i ++)
			{
				for(j = 0;j < nBlockLen;j ++)
				{
					Newline[nNewLineIndex ++] = line[nLineIndex];
				}
				nLineIndex ++;
			}

			for(i = 0;i < nBigBlockCnt - nBigBlockCnt / 2;i ++)
			{
				for(j = 0;j < nBlockLen + 1;j ++)
				{
					Newline[nNewLineIndex ++] = line[nLineIndex];
				}
				nLineIndex ++;
			}
		}
		else
		{
             // Shrinking picks w elements with strides of len/w, one longer for the w%len picks
             // split between start and end; e.g. 10 to 4 picks indexes 0, 3, 5 and 8. A w of 0
             // divides by zero.
             int nBlockLen = len / w;
			 int nBigBlockCnt = len % w;

			 int i;
			 for(i = 0;i < nBigBlockCnt / 2; i ++)
			 {
                 Newline[nNewLineIndex ++] = line[nLineIndex];
				 nLineIndex += (nBlockLen + 1);
			 }

			 for(i = 0;i < w - nBigBlockCnt;i ++)
			 {
				 Newline[nNewLineIndex ++] = line[nLineIndex];
				 nLineIndex += nBlockLen;
			 }

			 // In the 10-to-4 example this moves the last pick from 7 to 8.
			 nLineIndex ++;

			 for(i = 0;i < nBigBlockCnt - nBigBlockCnt / 2; i ++)
			{
                 Newline[nNewLineIndex ++] = line[nLineIndex];
				 nLineIndex += (nBlockLen + 1);
			}
		}

		return Newline;
	}

}

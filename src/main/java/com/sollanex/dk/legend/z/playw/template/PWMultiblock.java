package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

/*
 * Multiblock displays a scrollable list/menu of blocks.
 * Key events are passed to processKeyPressedMultiblock and processKeyReleaseMultiblock,
 * while a key is held mbScroll(processTime) keeps scrolling in the current direction.
 */
public class PWMultiblock
{
	//block properties
	public int mbSelectedBlockIdx;//stores the number of multimenu actually selected
	public static int[] mbBlockHeights;
	private static int mbBlockSpacing;//sets the spacing between the blocks
	public static int mbAreaX;
	public static int mbAreaY;
	public static int mbAreaWidth;
	public static int mbAreaHeigth;
	public static int MB_ARROWS_AREA_HEIGHT = 8;
	public int MB_ARROWS_AREA_PADDING = 2;
	public int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
	public int MB_TAGS_AREA_HEIGHT = 12;
	private static int mbTotalBlocksH;
	public int mbFirstVisibleBlockIdx;
	public int mbLastVisibleBlockIdx;
	public int mbBlockSetY;//the top position of the entire multiblock
	
	private long mbScrollBlockRepTime;//stores the time of the last block scroll
	public int mbType;
	
	public int mbScrollType;
	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK	= 0;//scrolls one block at a time
	public static final int MB_SCROLLTYPE_SOFTSCROLL	= 1;//scrolls pixel by pixel
	public static final int MB_SCROLLDIR_NOSCROLL		= -1;
	public static final int MB_SCROLLDIR_UP				= 0;
	public static final int MB_SCROLLDIR_DOWN			= 1;
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
	public static final int MB_SCROLL_SPEED = 2;
	
	public int mbScrollDir = -1;//up 0 down 1
	public boolean mbSelectable;

	public PWMultiblock()
	{
		mbBlockSetY = -1;
	}

	public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType)
	{
		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing,  fullBlocksOnly, scrollType, 0, -1);
	}
	//all blocks get the same height
	public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY)
	{
		int[] mbBlockHeights = new int[mblock_numBlocks];
		for(int i = 0; i < mbBlockHeights.length; i++)
			mbBlockHeights[i] = mblock_blockHeight;
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY);
	}
	
	public void mbSetMblock(int mbType, int[] mbArea, int mbBlockHeights[], int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags)
	{
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int mbBlockHeights[], int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY)
	{
		this.mbType = mbType;
		this.mbAreaX = mbArea[0];
		this.mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		this.mbAreaWidth = mbArea[2];
		this.mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);//- (MB_ARROW_AREA_HEIGHT << 1) = not to cut the contents
		this.mbBlockHeights = mbBlockHeights;
		this.mbBlockSpacing = mbBlockSpacing;
		this.mbScrollType = scrollType;
		mbSelectable = true;
		if(mbScrollType == MB_SCROLLTYPE_SOFTSCROLL)
			mbSelectable = true;
		this.mbSelectedBlockIdx = mbSelectedBlockIdx;
		
		mbFirstVisibleBlockIdx	= 0;
		this.mbBlockSetY = mbBlockSetY;
		mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);
		boolean sameHight = true;
		for(int i = 1, tmpHeight = mbBlockHeights[0];  i < mbBlockHeights.length && sameHight; i++)
			sameHight = tmpHeight == mbBlockHeights[i]; 
			
		if(mbTotalBlocksH <= mbAreaHeigth)
			this.mbBlockSetY = mbAreaY + ((mbAreaHeigth - mbTotalBlocksH) >> 1);
		else
		{
		if(fullBlocksOnly && sameHight)//adjust the area so that a full number of blocks are visible
		{
			int fittingBlocks = mbAreaHeigth/(mbBlockHeights[0] + mbBlockSpacing);
			int fittingBlocksHight = fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing);
			if(mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth)
				fittingBlocksHight += mbBlockHeights[0];//the last block does not have a space
			else
				fittingBlocksHight -= mbBlockSpacing;
			mbAreaY = mbAreaY + ((mbAreaHeigth - fittingBlocksHight)>>1);
			mbAreaHeigth = fittingBlocksHight;
		}	
		
		if(mbBlockSetY == -1)
			this.mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
		}
			
		mbCalculateFirstAndLastVisibleBlockIdx();
		refreshRegions();
	}

	public void mbCalculateFirstAndLastVisibleBlockIdx()
	{
		mbFirstVisibleBlockIdx = -1;
		mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
		for(int i = 0, blockY = mbBlockSetY; i < mbBlockHeights.length; i++)
		{
			if(mbFirstVisibleBlockIdx == -1 && mbBlockHeights[i] + blockY > mbAreaY)//find the first visible block
					mbFirstVisibleBlockIdx = i;
			//the block starts below the area
			if(blockY >= mbAreaY + mbAreaHeigth)
			{
				mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
	}
	
	public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing)
	{
		int blocksHeight = 0;
		for(int i = 0; i <= lastBlockToAddIdx && i < mbBlockHeights.length; i++)
		{
			blocksHeight += mbBlockHeights[i];
			if(i < mbBlockHeights.length - 1 && (i < lastBlockToAddIdx || includelastBlockSpacing ))
					blocksHeight += mbBlockSpacing;
		}
		return blocksHeight;
	}
	public void refreshRegions()
	{
		
	}

	public void mbScroll(long processTime)
	{
		if(mbScrollDir != MB_SCROLLDIR_NOSCROLL)
		{
			if(mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME)
			{
				mbScroll(processTime, mbScrollDir);		
			}
			else if(mbScrollType == MB_SCROLLTYPE_SOFTSCROLL)
				mbScroll(processTime, mbScrollDir);			
		}
	}
	
	public void mbScroll(long processTime, int scrollDir)
	{
		mbScrollBlockRepTime = processTime;//prevents mbScroll() from calling this block again in the refresh time frame
		mbScrollDir = scrollDir;
		
		if(mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK)
		{
			if(mbScrollDir == MB_SCROLLDIR_UP)
			{
				if(mbSelectedBlockIdx < mbBlockHeights.length -1)
					mbSelectedBlockIdx ++;
								
				if(mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx)
				{
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if(mbLastVisibleBlockIdx > mbBlockHeights.length - 1)
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
				}
				else if((mbSelectedBlockIdx < mbLastVisibleBlockIdx - 1) ||//no shift before the block next to the last visible one
						mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth)//or when the last visible block is not cut off
					return;
				//align the end of the last visible block with the bottom of the area
				mbBlockSetY = mbAreaY + mbAreaHeigth - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
				if(mbBlockSetY + blockHeightsTmp < mbAreaY)//keep the selected block inside the area
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				if(mbBlockSetY > mbAreaY)//the first block does not move below the top of the area
					mbBlockSetY = mbAreaY;
			}
			else if (mbScrollDir == MB_SCROLLDIR_DOWN)
			{
				if(mbSelectedBlockIdx > 0)
					mbSelectedBlockIdx --;
				
				if(mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx)
				{
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1; 
					if(mbFirstVisibleBlockIdx < 0)
						mbFirstVisibleBlockIdx = 0;//to process the -1
				}
				else if((mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1) ||//shift only if the selected is 1 block after the first visible
						mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) >= mbAreaY)//and the first visible block is cut off at the top
					return;
				mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);//add mbBlockSpacing at the end to match the next blockY alignment
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
				if(mbBlockSetY + blockHeightsTmp> mbAreaY + mbAreaHeigth)//keep the selected block inside the area
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				if(mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth)//the total of blocks does not cover the whole area block y will be where they start
					mbBlockSetY = mbAreaY;
			}			
		}
		else if(mbScrollType == MB_SCROLLTYPE_SOFTSCROLL)
		{
			if(mbTotalBlocksH > mbAreaHeigth)
			{
				if(mbScrollDir == MB_SCROLLDIR_UP)
				{
					mbBlockSetY -= MB_SCROLL_SPEED;
					if(mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth)//if the end of the multiblock is in the area move the view up
						mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
				}	
				else if (mbScrollDir == MB_SCROLLDIR_DOWN)
				{
					mbBlockSetY += MB_SCROLL_SPEED;
					if(mbBlockSetY > mbAreaY)
						mbBlockSetY = mbAreaY;
				}	
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
		refreshRegions();
	}
	public void processKeyPressedMultiblock(char keyCode, long processTime)
	{
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
		
		switch(keyCode)
		{
			case '\u0005':
			case '2':
			{
				mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
				MainCanvas.keyPressed = true;
				mbScroll(processTime, MB_SCROLLDIR_DOWN);
				mbScrollDir = MB_SCROLLDIR_DOWN;
			}
			break;
			case '\u0006':
			case '8':
			{
				mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
				MainCanvas.keyPressed = true;
				mbScroll(processTime, MB_SCROLLDIR_UP);
				mbScrollDir = MB_SCROLLDIR_UP;
			}
			break;				
		}

	}	
	
	public void processKeyReleaseMultiblock()
	{
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	}
	
	public int getInitBlockY()
	{
		int blockY = mbBlockSetY;
		for(int i = 0; i < mbFirstVisibleBlockIdx; i++)
			blockY += mbBlockHeights[i]+ mbBlockSpacing;//set the y at the first block shown
		return blockY;
	}
	
	public int updateBlockY(int currentBlockIdx)
	{
		return mbBlockHeights[currentBlockIdx] + mbBlockSpacing;
	}

	public void drawArrows(Canvas g)
	{ 	
		LntView.setClip(g, 0, 0, 320, 308);
		drawArrow(g, mbAreaX + (mbAreaWidth>>1), mbAreaY - MB_ARROWS_AREA_HEIGHT + MB_ARROWS_AREA_PADDING,
				MB_ARROWS_HEIGHT, true, 0xFFEEEEAA);

		drawArrow(g, mbAreaX + (mbAreaWidth>>1), mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_PADDING,
				MB_ARROWS_HEIGHT, false, 0xFFEEEEAA);
		LntView.setColor(0xFF000000);
	}
	public void drawArrow(Canvas g, int x, int y, int height, boolean up, int color)
	{//draw a filled triangle line by line
		LntView.setColor(color);
		int lineIncreaseOffset = 0;
		if(!up)//the down arrow starts with its widest line
			lineIncreaseOffset = height - 1;
		
		for(int i= 0; i < height; i++)	
			LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, x + (lineIncreaseOffset - i), y + i);		
	}
	
}

package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

public class PWMultiblock {

    public static final int MB_SCROLL_SPEED = 2;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;

    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;

    public static int MB_ARROWS_AREA_HEIGHT = 8; // x2 because of 2 arrows (up
                                                 // and down)
    public int MB_ARROWS_AREA_PADDING = 2; // pixels between arrows and block
                                           // area
    public int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1); // arrow height in pixels
    public int MB_TAGS_AREA_HEIGHT = 12;

    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;

    private static int mbBlockSpacing;
    public static int mbAreaX;
    public static int mbAreaY;
    public static int mbAreaWidth;
    public static int mbAreaHeigth;

    public static int[] mbBlockHeights;
    private static int mbTotalBlocksH;

    private long mbScrollBlockRepTime;

    public int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    public int mbType;
    public int mbScrollType;
    public int mbSelectedBlockIdx;
    public int mbBlockSetY = -1;
    public int mbFirstVisibleBlockIdx;
    public int mbLastVisibleBlockIdx;
    public boolean mbSelectable;

    // Multiblock
    public void mbSetMblock(int mblockType, int[] mblockArea, int mblock_numBlocks, int mblock_blockHeight,
            int mblock_blockSpacing, boolean mblock_fitFullBlocksOnly, int mb_scrollType) {
        _mbSetMblock(mblockType, mblockArea, mblock_numBlocks, mblock_blockHeight, mblock_blockSpacing,
                mblock_fitFullBlocksOnly, mb_scrollType, 0, -1);

    }

    // Multiblock
    public void _mbSetMblock(int mblockType, int[] mblockArea, int mblock_numBlocks, int mblock_blockHeight,
            int mblock_blockSpacing, boolean mblock_fitFullBlocksOnly, int mb_scrollType, int selectedBlockIdx,
            int blockSetY) {
        int[] mblockBlockHeights = new int[mblock_numBlocks];

        for (int i = 0; i < mblockBlockHeights.length; i++)
            mblockBlockHeights[i] = mblock_blockHeight;

        _mbSetMblock(mblockType, mblockArea, mblockBlockHeights, mblock_blockSpacing, mblock_fitFullBlocksOnly,
                mb_scrollType, selectedBlockIdx, blockSetY);
    }

    // Multiblock
    public void mbSetMblock(int mblockType, int[] mblockArea, int[] mblock_blockHeights, int mblock_blockSpacing,
            boolean mblock_fitFullBlocksOnly, int mb_scrollType, short[] mblock_blockTags) {
        _mbSetMblock(mblockType, mblockArea, mblock_blockHeights, mblock_blockSpacing, mblock_fitFullBlocksOnly,
                mb_scrollType, 0, -1);
    }

    // Multiblock
    public void _mbSetMblock(int mblockType, int[] mblockArea, int[] mblock_blockHeights, int mblock_blockSpacing,
            boolean mblock_fitFullBlocksOnly, int mb_scrollType, int selectedBlockIdx, int blockSetY) {
        mbType = mblockType;
        mbAreaX = mblockArea[0];
        mbAreaY = mblockArea[1] + MB_ARROWS_AREA_HEIGHT;
        mbAreaWidth = mblockArea[2];
        mbAreaHeigth = mblockArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

        mbBlockHeights = mblock_blockHeights;
        mbBlockSpacing = mblock_blockSpacing;

        mbScrollType = mb_scrollType;
        mbSelectable = true;
        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            mbSelectable = true;
        }

        mbSelectedBlockIdx = selectedBlockIdx;
        mbFirstVisibleBlockIdx = 0;
        mbBlockSetY = blockSetY;

        mbTotalBlocksH = mbAddBlockHeights(mblock_blockHeights.length - 1, true);

        // Check whether all the elements need the same height
        boolean sameHight = true;
        int tmpHeight = mblock_blockHeights[0];
        for (int i = 1; i < mblock_blockHeights.length; i++) {
            if (sameHight == false)
                break;
            if (tmpHeight != mblock_blockHeights[i])
                sameHight = false;
        }

        if (mbTotalBlocksH <= mbAreaHeigth) {
            // Since we can show all blocks in the box, they will be shown
            // vertically centered
            mbBlockSetY = mbAreaY + ((mbAreaHeigth - mbTotalBlocksH) >> 1);
        } else // If all blocks don't fit into the visible area, we might need
               // to check whether the total amount of fitting blocks needs to
               // be modified
        {
            if (mblock_fitFullBlocksOnly && sameHight) { // Calculate mbAreaY
                                                         // and mbAreaH based on
                                                         // whole blocks if all
                                                         // blocks have the
                                                         // same height
                int BlocksToFit = mbAreaHeigth / (mblock_blockHeights[0] + mblock_blockSpacing);
                int fittingBlocksHight = BlocksToFit * (mblock_blockHeights[0] + mblock_blockSpacing);

                if ((mblock_blockHeights[0] + fittingBlocksHight) <= mbAreaHeigth)
                    fittingBlocksHight += mblock_blockHeights[0]; // Add last
                                                                  // block
                else
                    fittingBlocksHight -= mblock_blockSpacing; // Don't use the
                                                               // last spacing

                mbAreaY += ((mbAreaHeigth - fittingBlocksHight) >> 1);
                mbAreaHeigth = fittingBlocksHight;
            }

            if (mbBlockSetY == -1) { // Calculate position to start displaying
                                     // the blocks
                int nonVisibleHeight = mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
                int y = mbAreaY - nonVisibleHeight;
                mbBlockSetY = y;
            }
        }

        mbCalculateFirstAndLastVisibleBlockIdx();
        refreshRegions();
    }

    // Multiblock
    public void mbCalculateFirstAndLastVisibleBlockIdx() {
        mbFirstVisibleBlockIdx = -1;
        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
        int blockY = mbBlockSetY;
        for (int i = 0; i < mbBlockHeights.length; i++) {
            if (mbFirstVisibleBlockIdx == -1 && (blockY + mbBlockHeights[i]) > mbAreaY) {
                mbFirstVisibleBlockIdx = i;
            }

            if (blockY >= mbAreaY + mbAreaHeigth) {
                mbLastVisibleBlockIdx = i - 1;
                break;
            }
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
    }

    // Multiblock
    public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing) {
        int blocksHeight = 0;

        for (int i = 0; i <= lastBlockToAddIdx; i++) {
            if (i >= mbBlockHeights.length)
                break;
            blocksHeight += mbBlockHeights[i];

            if (i < mbBlockHeights.length - 1 && (i < lastBlockToAddIdx || (i == lastBlockToAddIdx && includelastBlockSpacing)))
                blocksHeight += mbBlockSpacing;
        }
        return blocksHeight;
    }

    // Multiblock
    public void mbScroll(long processTime) {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
                if (processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
                    mbScroll(processTime, mbScrollDir);
                }
            } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
                mbScroll(processTime, mbScrollDir);
            }
        }
    }

    // Multiblock
    public void mbScroll(long processTime, int scrollDir) {
        mbScrollBlockRepTime = processTime;
        mbScrollDir = scrollDir;

        if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
                    mbSelectedBlockIdx++;
                }

                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx)
                {
                    mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
                    if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
                        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
                    }
                } else {
                    if (mbSelectedBlockIdx >= mbLastVisibleBlockIdx - 1) {
                        if (mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                // Scroll the blocks
                mbBlockSetY = (mbAreaY + mbAreaHeigth) - mbAddBlockHeights(mbLastVisibleBlockIdx, false);

                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);

                if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
                    mbBlockSetY = mbAreaY - blockHeightsTmp;
                }

                if (mbBlockSetY > mbAreaY) {
                    mbBlockSetY = mbAreaY;
                }

            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                if (mbSelectedBlockIdx > 0) {
                    mbSelectedBlockIdx--;
                }

                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx)
                {
                    mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
                    if (mbFirstVisibleBlockIdx < 0) {
                        mbFirstVisibleBlockIdx = 0;
                    }
                } else {
                    if (mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1) {
                        if (mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) >= mbAreaY) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                // Scroll the blocks
                mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);

                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);

                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                }

                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY;
                }
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            // Do it only if elements don't fit into the visible area
            if (mbTotalBlocksH > mbAreaHeigth) {
                if (mbScrollDir == MB_SCROLLDIR_UP) {
                    mbBlockSetY -= 2;

                    if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                        mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
                    }
                } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                    mbBlockSetY += 2;

                    if (mbBlockSetY > mbAreaY) {
                        mbBlockSetY = mbAreaY;
                    }
                }
            }
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
        refreshRegions();
    }

    public void refreshRegions() {
    }

    public void processKeyPressedMultiblock(char i, long processTime) {
        mbScrollDir = -1;
        switch (i) {
            case '\u0006':
            case '8':
                mbScrollType = 0;
                MainCanvas.keyPressed = true;
                mbScroll(processTime, MB_SCROLLDIR_UP);
                mbScrollDir = MB_SCROLLDIR_UP;
                break;
            case '\u0005':
            case '2':
                mbScrollType = 0;
                MainCanvas.keyPressed = true;
                mbScroll(processTime, MB_SCROLLDIR_DOWN);
                mbScrollDir = MB_SCROLLDIR_DOWN;
                break;
        }
    }

    public void processKeyReleaseMultiblock() {

        mbScrollDir = -1;
    }

    // Multiblock
    public int getInitBlockY() {
        int blockY = mbBlockSetY;
        for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        return blockY;
    }

    // Multiblock
    public int updateBlockY(int currentBlockIdx) {
        return mbBlockHeights[currentBlockIdx] + mbBlockSpacing;
    }

    // Multiblock
    public void drawArrows(Canvas g) {
        LntView.setClip(g, 0, 0, 240, 320);
        drawArrow(g,
                mbAreaX + (mbAreaWidth >> 1),
                mbAreaY - MB_ARROWS_AREA_HEIGHT + MB_ARROWS_AREA_PADDING,
                MB_ARROWS_HEIGHT,
                true,
                0xFFEEEEAA);
        drawArrow(g,
                mbAreaX + (mbAreaWidth >> 1),
                mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_PADDING,
                MB_ARROWS_HEIGHT,
                false,
                0xFFEEEEAA);
        LntView.setColor(0xFF000000);
    }

    // Multiblock
    public void drawArrow(Canvas g, int x, int y, int height, boolean up, int color) {
        LntView.setColor(color);
        int lineIncreaseOffset = 0;
        if (!up)
            lineIncreaseOffset = height - 1;
        for (int i = 0; i < height; i++) {
            LntView.drawLine(g,
                    x - (lineIncreaseOffset - i), y + i,
                    x + (lineIncreaseOffset - i),
                    y + i);
        }
    }

}

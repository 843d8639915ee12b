/*
 * Builds a two-layer tile map from a binary level resource and draws it to a Canvas. The
 * constructor reads the header, then per-layer tile indexes with transform codes, then packed
 * collision values. After that, extractTiles loads one tileset bitmap per layer. The grid size,
 * tile size and collInfo are static, so each new Map overwrites them. getCollInfo reads those
 * static values without needing an instance.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class Map
{

	public static final int LAYERS = 2;
	
	/**
	 * Shared with static getCollInfo; holds the values of the most recently constructed Map.
	 */
	public static int tileNumberOfWidth;

    public static int tilesNumberOfHeight;

    public static int tileWidthByPixel;
    
    public static int tileHeightByPixel; 	

    private int[] tileSetIndexes;

    /**
     * Row-major per layer: cell (i, j) is at i + j * tileNumberOfWidth. A value of -1 marks an
     * empty cell, which drawMap skips.
     */
    short[][] levelDef;
    
    byte[][] levelDefTrans;

    Bitmap[] tileImages;

    public static byte[] collInfo;
    
    public Map(int mapID)
    {
	    try
	    {
        	ByteArrayInputStream dis = new ByteArrayInputStream(
                    PWScreenToolbox.get().getResource(getMapId(mapID)));
            DataInputStream dos = new DataInputStream(dis);

            // Stream order: width and height as shorts, tile pixel size as two bytes, one tileset
            // byte per layer, LAYERS grids of shorts, then the collision nibbles.
            tileNumberOfWidth = dos.readShort();
            tilesNumberOfHeight = dos.readShort();
            tileWidthByPixel = dos.readByte(); 
   	    	tileHeightByPixel = dos.readByte();
   	    	   	    	
   	    	tileSetIndexes = new int[LAYERS];
            for (int i = 0; i < LAYERS; i++)
            {
                tileSetIndexes[i] = dos.readByte();
            }
                        
            // tile index and transformation info
            
            levelDef = new short[LAYERS][tileNumberOfWidth * tilesNumberOfHeight];
            levelDefTrans = new byte[LAYERS][tileNumberOfWidth * tilesNumberOfHeight];
	        for (byte layerIndex = 0; layerIndex < LAYERS; layerIndex++)
	        {
	        	for (int i = 0; i < tileNumberOfWidth * tilesNumberOfHeight; i++)
	        	{
	        		short levelInfo = dos.readShort();
	        		// The low 12 bits store the tile index plus one, and the top 4 bits store the
	        		// transform. For example, 0x3005 yields tile 4 with transform 3, and 0x0000
	        		// yields -1 (empty).
	        		levelDef[ layerIndex ][ i ] = (short)( ( levelInfo & 0x0FFF) - 1 );	        	
	        		levelDefTrans[ layerIndex ][ i ] = (byte)( ( levelInfo >> 12) & 0x0F );
            	}               
	        }
	        
            // phys info, two tiles packed per byte
	        
	        byte inOut = 0;	        
            collInfo = new byte[tileNumberOfWidth * tilesNumberOfHeight];            
	        for (int i = 0; i < collInfo.length; i++)
	        {	        	
	        	// The low nibble of each byte goes to the even cell and the high nibble to the
	        	// next cell. For example, byte 0x41 gives cells 1 and 4. An odd cell count leaves
	        	// the last high nibble unused.
	        	if (i % 2 == 0)
	        	{
	        		inOut = dos.readByte();
	        		collInfo[i] = (byte)(inOut & 0x0F);                
	        	}
	        	else
	        	{
	        		collInfo[i] = (byte)((inOut >>> 4) & 0x0F);
	        	}
	        }
	           
	        // bottom row has no collision
	        for (int i = 0; i < tileNumberOfWidth; i++)
	        {
	        	// This is the start index of the last row. With width 20 and height 15, it clears
	        	// indexes 280 to 299.
	        	collInfo[i + tileNumberOfWidth * (tilesNumberOfHeight - 1)] = 0;
	        }

	        dos.close();
	        System.gc();
	        	        
            extractTiles();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    try
	    {
	        Thread.sleep(30);
	    }
	    catch (Exception e)
	    {
	    }
	}

	int getTileWidth()
	{
		return tileWidthByPixel;
	}

	int getTileHeight()
	{
		return tileHeightByPixel;
	}


    /**
     * Unlisted indexes return 0.
     */
    private int getTileImgId(int i)
    {
        int id = 0;
        switch (i)
        {
            case 0:
                id = R.drawable.tileset00_16x16;
                break;
            case 1:
                id = R.drawable.tileset01_16x16;
                break;
            case 2:
                id = R.drawable.tileset02_16x16;
                break;
            case 3:
                id = R.drawable.tileset03_16x16;
                break;
            case 4:
                id = R.drawable.tileset04_16x16;
                break;
            case 5:
                id = R.drawable.tileset05_16x16;
                break;
            case 6:
                id = R.drawable.tileset06_16x16;
                break;
            case 7:
                id = R.drawable.tileset07_16x16;
                break;
            case 8:
                id = R.drawable.tileset08_16x16;
                break;

        }
        return id;
    }
    
    /**
     * Ids other than 0 to 6 return 0.
     */
    private int getMapId(int i){
    	int id = 0;
        switch (i) {
            case 0:
                id = R.drawable.level0;
                break;
            case 1:
                id = R.drawable.level1;
                break;
            case 2:
                id = R.drawable.level2;
                break;
            case 3:
                id = R.drawable.level3;
                break;
            case 4:
                id = R.drawable.level4;
                break;
            case 5:
                id = R.drawable.level5;
                break;
            case 6:
                id = R.drawable.level6;
                break;
            default:
                break;	
        }
        return id;
    }
		
	private void extractTiles() 
	{
		tileImages = new Bitmap[LAYERS];
		for (int i = 0; i < tileImages.length; i++) 
		{
			// tileSetIndexes must already be filled by the constructor before this runs.
			tileImages[i] = PWScreenToolbox.get().getImage( getTileImgId( tileSetIndexes[i] ) );
		}

	}

	public void drawMap(Canvas g, int vpx, int vpy)
	{
		for( int k=0; k<LAYERS; ++k )
		{
			// This is the number of tiles per row in the tileset image. A 128-pixel-wide sheet of
			// 16-pixel tiles gives 8.
			int src_width = tileImages[k].getWidth() / tileWidthByPixel;
			for( int i=0; i<tileNumberOfWidth; ++i )
			{
				// the first layer scrolls slower for a parallax effect
				int x = i*tileWidthByPixel - (k==0 ? vpx*3/4 : vpx);
				for( int j=0; j<tilesNumberOfHeight; ++j  )
				{
					int y = j*tileHeightByPixel - vpy;
					
					// Cells lying wholly outside the 240x320 screen are skipped.
					if( x + tileWidthByPixel < 0 | x > 240 | y + tileHeightByPixel < 0 | y > 320 ) continue;
                    
					int index = i + j*tileNumberOfWidth;
					int info = levelDef[k][ index ];
					int trans = levelDefTrans[ k ][ index ];
                    
					if (info >= 0)
                    {
                        // With info 37 and src_width 8, the source is column 5 and row 4, which is
                        // pixel (80, 64) for 16x16 tiles.
                        int x_src = ( info % src_width ) * tileWidthByPixel;
                        int y_src = ( info / src_width ) * tileHeightByPixel;
                        // Untransformed tiles are drawn by clipping to the cell and offsetting the
                        // whole sheet. Other tiles pass the transform code to drawRegion.
                        if( trans == 0 )
                        {
                        	LntView.setClip( g, x, y, tileWidthByPixel, tileHeightByPixel );
                        	LntView.drawImage( g, tileImages[k], x - x_src, y - y_src, 0 );
                        	
                        }
                        else
                        {
                        	LntView.drawRegion( g, tileImages[k], x_src, y_src, tileWidthByPixel, tileHeightByPixel, trans, x, y, 0 );
                        }
                    }
				}
			}
		}
		// Resets the clip to the full screen so that later drawing is not limited to the last tile
		// cell.
		LntView.setClip( g, 0, 0, 240, 320 );
	}	
	

	
	public static int getCollInfo(int x, int y)
	{
		// out-of-range coordinates count as no collision
	     if(  x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth > collInfo.length - 1 ||  x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth < 0)
	         return 0;
		return collInfo[ x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth];
	}
	
	public void drawPhysical( Canvas g, int i, int j, int x, int y )
	{
		if (MainCanvas.bDrawPhysical)
		{
			// Only codes 1, 4 and 6 get a colour. Any other code returns without drawing.
			switch( collInfo[ i + j*tileNumberOfWidth ] )
			{
				case 1:
					LntView.setColor(0xFF0000);
				break;
				
				case 4:
					LntView.setColor(0x00FF00);
				break;
				
				case 6:
					LntView.setColor(0x0000FF);
				break;
				
				default: return;
			}
			
			LntView.fillRect( g, x, y, tileWidthByPixel, tileHeightByPixel );
		}
	}
	

}

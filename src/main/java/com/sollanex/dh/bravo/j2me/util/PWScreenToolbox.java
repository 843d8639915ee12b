/*
 * Loads raw Android resources by id through Mid.context and builds bitmaps, through one lazily
 * created shared instance. getResource and getResourceImage both read the resource stream in
 * 100-byte chunks into a ByteArrayOutputStream. The first returns the bytes, and the second
 * decodes them through BitmapDrawable. The caching methods have empty bodies, so nothing is cached
 * between calls.
 */
package com.sollanex.dh.bravo.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.dh.bravo.dragonguardian.bravo.Mid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox 
{
	private static PWScreenToolbox toolbox;
	
	public static PWScreenToolbox get()
	{
		if(toolbox==null)
		{
			toolbox = new PWScreenToolbox();
		}
		return toolbox;
	}
	
	
	/**
	 * Reads the resource but discards the bytes, logs a message and returns null for every input.
	 */
	public Bitmap getDirectImage (int name) 
	{
		getResource(name);
		Log.i("GLog","Bitmap.createImage(data, 0, data.length);");
		return null;
		
	}
	public byte[] getDirectResource(int file)
	{
		return getResource(file);
	}
	/**
	 * Allocates an ARGB_8888 bitmap, attaches a Canvas to it and fills the whole area with
	 * argbColor through the Graphics wrapper.
	 */
	public Bitmap createARGBImage(int width, int height, int argbColor) 
	{
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas graphics = new Canvas();		    
	    graphics.setBitmap(image);
	    Graphics gg = new Graphics(graphics);		    
	    gg.setColor( argbColor);
	    gg.fillRect(0, 0, width, height);
	    return image;
	}
	
	public  Bitmap createTransparentImage (int width, int height) 
	{
		
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
	}
	public void cleanCache() {}
	public Bitmap getImage (int name)
	{
		Bitmap image=null;
		try
		{
			image = getResourceImage(name);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return image;
		
	}
	/**
	 * Any exception while opening, reading or decoding is swallowed, and the method returns null,
	 * so callers must handle a null bitmap.
	 */
	public static Bitmap getResourceImage(int name)
	{
		Bitmap bitmap =null;
		try
		{
	             DataInputStream d = new DataInputStream( Mid.context.getResources().openRawResource( name ) );
	             ByteArrayOutputStream baos = new ByteArrayOutputStream();
	           
	             byte[] buffer = new byte[ 100 ];
	             int readed = d.read( buffer );
	             while ( readed != -1 )
	             {
	                 baos.write( buffer, 0, readed );
	                 readed = d.read( buffer );
	             }
	            
	             // The collected bytes are wrapped again as a stream because the BitmapDrawable
	             // constructor decodes from an InputStream.
	             ByteArrayInputStream bytes = new ByteArrayInputStream(baos.toByteArray(), 0, baos.toByteArray().length);
	             BitmapDrawable bmd = new BitmapDrawable(bytes);
	             return bmd.getBitmap();
		}
		catch(Exception e)
		{
			
		}
		
		return bitmap;
	}
	public void cacheAll() {}
	public void cache(String[] include) {}
	public void cacheAll(String[] exclude) {}
	public void cleanCache(String[] uses) {}
	public void cleanCache(String data) {}
	/**
	 * Returns the complete resource contents, or null after printing the resource id and error
	 * message if the id cannot be opened or read.
	 */
	public  byte[] getResource (int file)
	{
		try
		{
	             DataInputStream d = new DataInputStream( Mid.context.getResources().openRawResource( file ) );
	             ByteArrayOutputStream baos = new ByteArrayOutputStream();
	           
	             byte[] buffer = new byte[ 100 ];
	             int readed = d.read( buffer );
	             while ( readed != -1 )
	             {
	                 baos.write( buffer, 0, readed );
	                 readed = d.read( buffer );
	             }
	             return baos.toByteArray();	                    
		}
		catch(Exception e)
		{
			System.out.println("Err loading "+file+": "+e.getMessage());
		}
		return null;
	}
}

/*
 * Loads raw resources through Mid.context as byte arrays or decoded Bitmaps, and builds ARGB_8888
 * bitmaps that are either blank or filled with one color. get() returns one shared instance
 * created on first use, while getResourceImage is static and can be called without it.
 */
package com.sollanex.dh.droid.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.dh.droid.dragonguardian.motoroladroid.Mid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class PWScreenToolbox
{
	// Static vars
	private static PWScreenToolbox toolbox;

	public static PWScreenToolbox get()
	{
		if (toolbox == null)
		{
			toolbox = new PWScreenToolbox();
		}
		return toolbox;
	}

	public Bitmap getDirectImage(int resourceId)
	{
		getResource(resourceId);
		Log.i("GLog", "Bitmap.createImage(data, 0, data.length);");
		return null;
	}

	public byte[] getDirectResource(int resourceId)
	{
		return getResource(resourceId);
	}

	/**
	 * Paints the whole bitmap with color through the Graphics wrapper around a Canvas bound to
	 * that bitmap; the color goes to Graphics.setColor unchanged.
	 */
	public Bitmap createARGBImage(int width, int height, int color)
	{
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas gc = new Canvas();
		gc.setBitmap(image);
		Graphics g = new Graphics(gc);
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		return image;
	}

	/**
	 * A newly created ARGB_8888 bitmap has every pixel fully transparent.
	 */
	public Bitmap createTransparentImage(int width, int height)
	{
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public void cleanCache()
	{
	}

	public Bitmap getImage(int resourceId)
	{
		Bitmap image = null;
		try
		{
			image = getResourceImage(resourceId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Copies the raw resource into memory in 100-byte reads, then decodes it with BitmapDrawable.
	 * Any exception is swallowed and yields null.
	 */
	public static Bitmap getResourceImage(int resrc)
	{
		BitmapDrawable bmpDraw = null;
		try
		{
			InputStream inputStream = new DataInputStream(Mid.context.getResources().openRawResource( resrc ));
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = 0;
			byte[] buff = new byte[100];
			read = inputStream.read(buff);
			while (read != -1)
			{
		 		baos.write(buff, 0, read);  
		 		read = inputStream.read(buff);
			}
			byte[] dataBuff = baos.toByteArray();
			InputStream bis = new ByteArrayInputStream(baos.toByteArray(), 0,  dataBuff.length);
			bmpDraw = new BitmapDrawable(bis);
		} catch( Exception e )
		{
			
		}
		// Also returns null when decoding produced no bitmap.
		return bmpDraw == null ? null : bmpDraw.getBitmap();
	}

	public void cacheAll()
	{
	}

 	public void cache(String include[])
	{
	}

	public void cacheAll(String exclude[])
	{

	}

	public void cleanCache(String exclude[])
	{
	}

	public void cleanCache(String exclude)
	{
	}

	/**
	 * Reads the resource to its end in 100-byte chunks and returns all the bytes. On any failure
	 * it prints the id and the message and returns null, so callers must check for null.
	 */
	public byte[] getResource( int resrc)
	{
		DataInputStream dis;
		try
		{
			dis = new DataInputStream( Mid.context.getResources().openRawResource( resrc ) );
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int read = 0;
			byte[] buff = new byte[100];
			read = dis.read(buff);
			while (read != -1)
			{
				stream.write(buff, 0, read);
				read = dis.read(buff);
			}
			return stream.toByteArray();
		}
		catch (Exception e)
		{
			System.out.println("Err loading " + resrc + ": " + e.getMessage());
		}
		return null;
	}


}

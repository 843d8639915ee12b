/*
 * Lazily created singleton that builds bitmaps and loads Android resources through Mid.res.
 * createARGBImage paints a solid fill using LntView's static color setter, getImage decodes the
 * resource bitmap afresh on every call, and getResource copies a raw resource into a byte array;
 * the cache methods have empty bodies, so nothing is kept between calls.
 */
package com.sollanex.dk.single.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.template.LntView;
import com.sollanex.dk.single.z.playw.template.Mid;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox
{
	private static PWScreenToolbox toolbox;

	public static PWScreenToolbox get( )
	{
		if ( toolbox == null )
			toolbox = new PWScreenToolbox();

		return toolbox;
	}

	public Bitmap createARGBImage( int width, int height, int argbColor )
	{
		Bitmap image = Bitmap.createBitmap( width , height , Bitmap.Config.ARGB_8888 );
		Canvas graphics = new Canvas(image);
		// The color goes in through a static setter with no canvas argument, so it has to be set
		// before fillRect draws.
		LntView.setColor( argbColor );
		LntView.fillRect(graphics, 0 , 0 , width , height );
		return image;
	}

	public Bitmap createTransparentImage( int width, int height )
	{
		return Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
	}

	public void cleanCache( )
	{}

	public Bitmap getImage( int nResourceId )
	{
		Bitmap cachedImage = null;

		try
		{
			cachedImage = BitmapFactory.decodeResource(Mid.res, nResourceId);
		}
		catch (Exception e)
		{
			// A failed decode prints its stack trace and the method returns null.
			e.printStackTrace();
		}

		return cachedImage;
	}

	public void cacheAll( )
	{}

	public void cache( int[] resourceIds )
	{}

	public void cacheAll( String[] names )
	{}

	public void cleanCache( int[] resourceIdsToMantain )
	{}

	public void cleanCache( int resourceIdToMantain )
	{}

	public byte[] getResource(int resId) {

		byte[] resByte = null;

		try
		{
			DataInputStream d = new DataInputStream( Mid.res.openRawResource(
					resId ) );
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[100];
			// Copies in 100-byte chunks until read returns -1; any exception returns null rather
			// than partial data.
			int readed = d.read( buffer );
			while ( readed != -1 )
			{
				baos.write( buffer, 0, readed );
				readed = d.read( buffer );
			}
			resByte = baos.toByteArray();
		}
		catch ( Exception e )
		{
		}

		return resByte;
	}

}

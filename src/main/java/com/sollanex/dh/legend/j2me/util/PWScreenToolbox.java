/*
 * Gives one shared toolbox, created on the first get() call, for loading Android resources and
 * making bitmaps. getImage decodes a drawable resource through Mid.res, and getResource reads a
 * raw resource fully into a byte array through Mid.context. Both return null on failure instead of
 * throwing. createARGBImage and createTransparentImage build new ARGB_8888 bitmaps. The cache
 * methods have empty bodies.
 */
package com.sollanex.dh.legend.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.legend.dragonguardian.legend.Mid;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox {

    private static PWScreenToolbox toolbox;

    /**
     * The null check is not synchronized, so concurrent first calls could each create an instance.
     */
    public static PWScreenToolbox get() {
        if (toolbox == null) {
            toolbox = new PWScreenToolbox();
        }

        return toolbox;
    }

    public Bitmap getDirectImage(int path) {
        getResource(path);
        Log.i("GLog", "Bitmap.createImage(data, 0, data.length);");
        return null;
    }

    public byte[] getDirectResource(int path) {
        return getResource(path);
    }

    public Bitmap createARGBImage(int w, int h, int aRGBcolor) {
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas graphics = new Canvas();
        graphics.setBitmap(image);
        // Drawing goes through the package's Graphics wrapper around the Android Canvas; the fill
        // covers the whole w by h bitmap with the given colour.
        Graphics gg = new Graphics(graphics);
        gg.setColor(aRGBcolor);
        gg.fillRect(0,0,w,h);

        return image;
    }

    public Bitmap createTransparentImage(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public void cleanCache() {
    }

    public Bitmap getImage(int path) {
        Bitmap bitmap = null;

        try {
            // A decode failure is printed and null is returned, so callers must handle a null
            // bitmap.
            bitmap = BitmapFactory.decodeResource(Mid.res, path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public void cacheAll() {
    }

    public void cache(String[] paths) {
    }

    public void cacheAll(String[] paths) {
    }

    public void cleanCache(String[] path) {
    }

    public void cleanCache(String path) {
    }

    public byte[] getResource(int id) {

        byte data[] = null;

        try {
            DataInputStream d = new DataInputStream(Mid.context.getResources().openRawResource(id));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Reads in 100-byte chunks until read returns -1, appending each to the output stream.
            byte buffer[] = new byte[100];
            int nRead = d.read(buffer);

            while (nRead != -1) {
                baos.write(buffer, 0, nRead);
                nRead = d.read(buffer);
            }

            data = baos.toByteArray();
        } catch (Exception e) {
            // On error only a message is printed, and data stays null.
            System.out.println("Err loading " + id + ": " + e.getMessage());
        }

        return data;
    }
}

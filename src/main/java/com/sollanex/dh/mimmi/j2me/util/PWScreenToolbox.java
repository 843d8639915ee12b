/*
 * Loads raw resources and bitmaps through the resources held by Mid and builds blank or
 * solid-color ARGB bitmaps, all from one lazily created shared instance. getResource reads a raw
 * resource fully into a byte array and getDirectResource forwards to it, while getImage decodes a
 * drawable resource into a Bitmap. The cache methods have empty bodies, so every load goes
 * straight to the resources.
 */
package com.sollanex.dh.mimmi.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.mimmi.dragonguardian.mimmi.Mid;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox {
    private static PWScreenToolbox toolbox;

    /**
     * Creates the instance on first call and returns that same one afterwards.
     */
    public static PWScreenToolbox get() {
        if (toolbox == null) {
            toolbox = new PWScreenToolbox();
        }

        return toolbox;
    }

//*******************************************COSAS DE PANTALLA******************************************************
    public Bitmap getDirectImage(int nombreImagen) {
        this.getResource(nombreImagen);
        Log.i("GLog", "Bitmap.createImage(data, 0, data.length);");
        return null;
    }

    public byte[] getDirectResource(int resource) {
        return this.getResource(resource);
    }

    public Bitmap createARGBImage(int width, int height, int argb) {
        // Both sizes must be positive, as Bitmap.createBitmap rejects zero or negative dimensions;
        // the canvas draws into this bitmap, so the full-size fillRect colors every pixel with
        // argb.
        Bitmap imageRGB = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas g = new Canvas();
        g.setBitmap(imageRGB);
        Graphics graphics = new Graphics(g);
        graphics.setColor(argb);
        graphics.fillRect(0, 0, width, height);
        return imageRGB;
    }

    public Bitmap createTransparentImage(int width, int height) {
        // A new ARGB_8888 bitmap starts with every pixel zero, which is fully transparent.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }


//*******************************************COSAS DE CACHE******************************************************
    public void cleanCache() {
    }

    public Bitmap getImage(int resource) {
        Bitmap image = null;
        // Decode errors are caught and printed, and null is returned whenever decoding fails.
        try {
            image = BitmapFactory.decodeResource(Mid.res, resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public void cacheAll() {
    }

    public void cache(String[] list) {
    }

    public void cacheAll(String[] excludes) {
    }


    public void cleanCache(String[] list) {
    }

    public void cleanCache(String resource) {
    }


    public byte[] getResource(int identifier) {
        try {
            DataInputStream dis = new DataInputStream(Mid.context.getResources().openRawResource(identifier));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int reads;
            // Copies the stream in 100-byte chunks until read returns -1; on any exception it
            // prints the identifier and message and returns null.
            byte[] b = new byte[100];
            while ((reads = dis.read(b)) != -1) baos.write(b, 0, reads);
            return baos.toByteArray();
        } catch (Exception ex) {
            System.out.println("Err loading " + identifier + ": " + ex.getMessage());
        }
        return null;
    }
}

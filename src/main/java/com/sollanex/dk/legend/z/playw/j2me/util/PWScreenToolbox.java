/*
 * Lazily created singleton that builds bitmaps and reads resources through Mid.res.
 * createARGBImage paints a new ARGB_8888 bitmap with one color using LntView's static setColor and
 * fillRect. getImage decodes a drawable id, and getResource copies a raw resource into a byte
 * array. The cache and cleanCache methods have empty bodies.
 */
package com.sollanex.dk.legend.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.template.LntView;
import com.sollanex.dk.legend.z.playw.template.Mid;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * Helper for creating and loading images and raw resources.
 */
public class PWScreenToolbox {
    private static PWScreenToolbox toolbox;

    public static PWScreenToolbox get() {
        if (null == toolbox) {
            toolbox = new PWScreenToolbox();
        }
        return toolbox;
    }

    public Bitmap createARGBImage(int width, int height, int argbColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        LntView.setColor(argbColor);
        LntView.fillRect(canvas, 0, 0, width, height);
        return bitmap;
    }

    public Bitmap createTransparentImage(int width, int height) {
        // A new ARGB_8888 bitmap starts with every pixel zero, which is fully transparent.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void cleanCache() {
        // For now NOP
    }

    public Bitmap getImage(int id) {
        Bitmap bitmap;
        try {
            // Any exception is printed and turned into a null result; decodeResource itself also
            // returns null when the data cannot be decoded.
            bitmap = BitmapFactory.decodeResource(Mid.res, id);
        }
        catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public void cacheAll() {
    }

    public void cache(int[] filter) {
    }

    public void cacheAll(String[] excludedImages) {
    }

    public void cleanCache(int[] filter) {
    }

    public void cleanCache(int i) {
    }

    public byte[] getResource(int id) {
        byte[] data = null;
        try {
            DataInputStream dis = new DataInputStream(Mid.res.openRawResource(id));
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte buffer[] = new byte[100];
            // Reads in 100-byte chunks until read returns -1, appending only the count actually
            // read each time, so a short final chunk adds no stale bytes.
            int readed = dis.read(buffer);
            do {
                if (readed != -1) {
                    out.write(buffer, 0, readed);
                } else {
                    break;
                }
                readed = dis.read(buffer);
            }
            while (true);

            data = out.toByteArray();
        }
        catch (Exception e) {
        }
        // Any failure while opening or reading leaves data null, which is what callers such as
        // MultiPlayer's constructor then store.
        return data;
    }
}

/*
 * Loads a two-layer tile map from a binary resource chosen by level number, decodes each cell's
 * tile index, transform code and packed collision nibble, then loads one tileset bitmap per layer.
 * drawMap walks every cell of both layers, skips cells outside a 320x308 view, and shifts layer 0
 * by three quarters of the horizontal scroll. The dimension and collision fields are static, so
 * each constructor call overwrites them and getCollInfo always reads the most recently built map.
 * tileImages is filled only at the end of the constructor, so a map must be fully built before it
 * is drawn.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class Map {

    public static final int LAYERS = 2;
    short[][] levelDef;
    byte[][] levelDefTrans;
    public static byte[] collInfo;
    Bitmap[] tileImages;
    public static int tileNumberOfWidth;
    public static int tilesNumberOfHeight;
    public static int tileWidthByPixel;
    public static int tileHeightByPixel;
    private int[] lgraphicSetsUsedayers;

    public Map(int mapIdItem) {
        try {
            // The stream is read in a fixed order: width and height as shorts, tile pixel sizes as
            // bytes, one tileset number per layer, then the cell and collision data. Reordering
            // any read shifts every later field.
            ByteArrayInputStream bais = new ByteArrayInputStream(PWScreenToolbox.get().getResource(getMapId(mapIdItem)));
            DataInputStream dis = new DataInputStream(bais);

            // 瓦片地图宽
            tileNumberOfWidth = dis.readShort();
            // 瓦片地图高
            tilesNumberOfHeight = dis.readShort();

            tileWidthByPixel = dis.readByte();

            tileHeightByPixel = dis.readByte();

            lgraphicSetsUsedayers = new int[LAYERS];
            for (int i = 0; i < LAYERS; i++) {
                // 地图所需的图形组
                lgraphicSetsUsedayers[i] = dis.readByte();
            }

            levelDef = new short[LAYERS][tileNumberOfWidth * tilesNumberOfHeight];
            levelDefTrans = new byte[LAYERS][tileNumberOfWidth * tilesNumberOfHeight];
            for (byte layer = 0; layer < LAYERS; layer++) {
                for (int i = 0; i < tileNumberOfWidth * tilesNumberOfHeight; i++) {
                    // 如果是0,代表没有图形
                    short temp = dis.readShort();
                    // Each cell short packs a one-based tile number in its low 12 bits, where 0
                    // means empty, and a transform code in its top 4 bits. For example, 0x2005
                    // gives tile index 4 with transform 2, and 0x0000 gives -1, which drawMap
                    // skips.
                    levelDef[layer][i] = (short) ((temp & 0x0fff) - 1);
                    levelDefTrans[layer][i] = (byte) ((temp >> 12) & 0x0f);
                }
            }
            // 下面读地图的碰撞信息
            collInfo = new byte[tileNumberOfWidth * tilesNumberOfHeight];
            // b carries over between iterations because each byte holds two cells: the low nibble
            // goes to the even index and the high nibble to the odd index after it. For example,
            // byte 0x61 gives cell 0 the value 1 and cell 1 the value 6.
            byte b = 0;
            for (int i = 0; i < collInfo.length; i++) {
                if ((i % 2) == 0) {
                    b = (byte) dis.readByte();
                    collInfo[i] = (byte) (b & 0x0f);
                } else {
                    collInfo[i] = (byte) ((b >>> 4) & 0x0f);
                }
            }

            // Whatever the file says, every cell in the bottom row gets collision value 0.
            for (int i = 0; i < tileNumberOfWidth; i++) {
                collInfo[tileNumberOfWidth * (tilesNumberOfHeight - 1) + i] = 0x00;
            }
            dis.close();
            System.gc();

            extractTiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This 30 ms pause runs after every load attempt, including a failed one, and any
        // exception it throws is ignored.
        try {
            Thread.sleep(30);
        } catch (Exception e) {

        }
    }

    int getTileWidth() {
        return tileWidthByPixel;
    }

    int getTileHeight() {
        return tileHeightByPixel;
    }

    /**
     * Tileset numbers 0 to 8 map to drawables. Any other number returns 0, which is passed on to
     * getImage as it is.
     */
    private int getTileImgId(int tileIdItem) {
        int tileResId = 0;
        switch (tileIdItem) {
            case 0:
                tileResId = R.drawable.tileset00_16x16;
                break;
            case 1:
                tileResId = R.drawable.tileset01_16x16;
                break;
            case 2:
                tileResId = R.drawable.tileset02_16x16;
                break;
            case 3:
                tileResId = R.drawable.tileset03_16x16;
                break;
            case 4:
                tileResId = R.drawable.tileset04_16x16;
                break;
            case 5:
                tileResId = R.drawable.tileset05_16x16;
                break;
            case 6:
                tileResId = R.drawable.tileset06_16x16;
                break;
            case 7:
                tileResId = R.drawable.tileset07_16x16;
                break;
            case 8:
                tileResId = R.drawable.tileset08_16x16;
                break;
            default:
                break;
        }
        return tileResId;
    }

    /**
     * Level numbers 0 to 6 select a map resource. Any other number yields 0.
     */
    private int getMapId(int mapIdItem) {
        int mapResId = 0;
        switch (mapIdItem) {
            case 0:
                mapResId = R.drawable.level0;
                break;
            case 1:
                mapResId = R.drawable.level1;
                break;
            case 2:
                mapResId = R.drawable.level2;
                break;
            case 3:
                mapResId = R.drawable.level3;
                break;
            case 4:
                mapResId = R.drawable.level4;
                break;
            case 5:
                mapResId = R.drawable.level5;
                break;
            case 6:
                mapResId = R.drawable.level6;
                break;
            default:
                break;
        }
        return mapResId;
    }

    private void extractTiles() {
        // 创建各显示层的地图图片缓存对象
        tileImages = new Bitmap[LAYERS];
        for (int i = 0; i < LAYERS; i++) {
            tileImages[i] = PWScreenToolbox.get().getImage(getTileImgId(lgraphicSetsUsedayers[i]));
        }
    }

    public void drawMap(Canvas g, int vpx, int vpy) {
        for (int layer = 0; layer < LAYERS; layer++) {
            // Gives the number of tile columns in the tileset bitmap, which turns a linear tile
            // index into a source column and row.
            int src_width_maps = tileImages[layer].getWidth() / tileWidthByPixel;

            for (int i = 0; i < tileNumberOfWidth; i++) {
                // 第0层按3/4速度滚动(视差)
                int x = i * tileWidthByPixel - (layer == 0 ? (vpx * 3 / 4) : vpx);
                for (int j = 0; j < tilesNumberOfHeight; j++) {
                    int y = j * tileHeightByPixel - vpy;
                    // A cell is skipped if it lies entirely left of or above the view, or if it
                    // starts past x 320 or y 308.
                    boolean invisible = (x + tileWidthByPixel < 0);
                    invisible |= (x > 320);
                    invisible |= (y + tileHeightByPixel < 0);
                    invisible |= (y > 308);
                    if (invisible) {
                        continue;
                    }

                    int index = i + (j * tileNumberOfWidth);
                    // 取出地图信息
                    int info = levelDef[layer][index]; // 取出该处的图形序号
                    int trans = levelDefTrans[layer][index]; // 取出该处的图像变换序号
                    if (info >= 0) {
                        // For example, a 128-pixel-wide tileset of 16-pixel tiles has 8 columns,
                        // so info 19 selects the source at (48, 16).
                        int x_src = (info % src_width_maps) * tileWidthByPixel;
                        int y_src = (info / src_width_maps) * tileHeightByPixel;
                        // 无变换时用裁剪区直接绘制整张图片
                        if (trans == 0) {
                            LntView.setClip(g, x, y, tileWidthByPixel, tileHeightByPixel);
                            LntView.drawImage(g, tileImages[layer], x - x_src, y - y_src, 0);
                        } else
                            LntView.drawRegion(g, tileImages[layer], x_src, y_src, tileWidthByPixel, tileHeightByPixel, trans, x, y,
                                    0);
                    }
                }
            }
        }

        // Restores the full view clip after the per-tile clips set above.
        LntView.setClip(g, 0, 0, 320, 308);

    }

    /**
     * Pixel coordinates become a linear cell index by integer division, and any index outside 0 to
     * length-1 returns 0. For example, with 16-pixel tiles and a width of 40, the point (35, 20)
     * maps to cell 2 + 1*40 = 42.
     */
    public static int getCollInfo(int x, int y) {
        if ((x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth) <= (collInfo.length - 1)

                && (x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth) >= 0
                ) {
            return collInfo[x / tileWidthByPixel + (y / tileHeightByPixel) * tileNumberOfWidth];
        }
        return 0;

    }

    /**
     * This runs only while MainCanvas.bDrawPhysical is set. It colors cell (i, j) red for value 1,
     * blue for 6 and green for 4; any other value returns before fillRect, so nothing is drawn.
     * The color is set through LntView, not on g.
     */
    public void drawPhysical(Canvas g, int i, int j, int x, int y) {
        if (MainCanvas.bDrawPhysical) {
            switch (collInfo[i + (j * tileNumberOfWidth)]) {
                case 1:
                    LntView.setColor(0xFF0000);
                    break;
                case 6:
                    LntView.setColor(0x0000FF);

                    break;
                case 4:
                    LntView.setColor(0x00FF00);
                    break;
                default:
                    return;
            }

            LntView.fillRect(g, x, y, tileWidthByPixel, tileHeightByPixel);
        }
    }
}

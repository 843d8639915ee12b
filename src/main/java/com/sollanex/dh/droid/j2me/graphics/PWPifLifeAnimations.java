/*
 * Loads sprite-animation data from a byte array in one of three encodings and draws sprites,
 * frames and timed animations onto an Android Canvas. Each constructor parses the same layered
 * layout: sprite sizes, then frames that place sprites at offsets, then animations that list
 * frames with durations, then optional per-frame collision rectangles. In the palette mode,
 * sprites are stored as run-length palette indices. They become Bitmaps either all at load time or
 * on demand through static pools shared by every instance, while the two PNG modes keep decoded
 * Bitmaps or draw regions of one source Bitmap. Drawing goes from animation time to an animation
 * entry (getFramePos), from the frame to its sprites (drawFrame), then to the draw method for the
 * current mode.
 */
package com.sollanex.dh.droid.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.dh.droid.dragonguardian.motoroladroid.MainCanvas;
import com.sollanex.dh.droid.j2me.util.Graphics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PWPifLifeAnimations {

  /**
   * Only TRANSFORM_FLIP_HORIZONTAL is tested, by the PNG path, to pick a mirrored image; the
   * palette path passes any other value to drawRegion.
   */
  public static final byte TRANSFORM_NONE = 0;
  public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;
  static int lastPositionBufferStatic;
  /**
   * lastPositionBuffer is zeroed by resetBeginSpriteArray; bufferSize is set by the palette
   * constructor to the largest width*height of any sprite.
   */
  int lastPositionBuffer, bufferSize;
  /**
   * These mode values are stored in pngMode by whichever constructor runs, and drawSprite
   * dispatches on them.
   */
  public static final int PIF = 0;
  public static final int PNG = 1;
  public static final int FOREIGN_PNG = 2;
  /**
   * Two static pools exist; a pool ID picks the first index of every s_precalc array below.
   */
  public static final int POOLS_COUNT = 2;
  public static final int POOL_DEFAULT = 0;
  public static final int POOL_DEFAULT_SIZE = 200;
  public static final int POOL_FONT = 1;
  public static final int POOL_FONT_SIZE = 50;
  /**
   * Total duration of each animation, in units of time/10, summed from byte 1 of each of its
   * entries.
   */
  public int[] animationLengths;
  /**
   * Sized numPalettes*numSprites*2 and filled with -1 by initBeginSpriteArray.
   */
  int[] beginSprite;
  /**
   * Three bytes per entry: byte 0 is a frame ID and byte 1 a duration. Animation a spans bytes
   * animationsBegins[a] up to animationsBegins[a+1].
   */
  public byte[] animations;
  public short[] animationsBegins;
  /**
   * Each pixel byte is split: the low numBitsIndex bits (selected by indexMask) are the palette
   * index, and the high bits are the run length minus one.
   */
  byte numBitsIndex;
  public int paletteNumColors;
  int indexMask;
  /**
   * Colours as ARGB ints, laid out palette by palette, colour by colour, with each colour repeated
   * numRepetitions times so a whole run can be copied in one arraycopy.
   */
  int[] palettes;
  /**
   * Equals 2 to the power numBitsPalette, the longest run one pixel byte can encode.
   */
  public int numRepetitions;
  public byte numPalettes;
  /**
   * Start of each sprite's run bytes in pixels, plus a final entry equal to the total so sprite s
   * ends at pixelsStartIndex[s+1].
   */
  int[] pixelsStartIndex;
  byte[] pixels;
  /**
   * Per frame, a list of (sprite, x, y) elements; frameBegins holds element indices, which are
   * doubled into byte positions when isLongFormatted is set.
   */
  byte[] frames;
  short[] frameBegins;
  /**
   * Width then height per sprite, one unsigned byte each, or two big-endian bytes each in the long
   * format.
   */
  byte[] spritesDim;
  /**
   * Source-sheet x and y per sprite, filled only by the foreign PNG constructor.
   */
  short[] spritesXYDim;
  /**
   * Set when the version byte is 1 and the next byte is 1; it makes every sprite-size and frame
   * value two bytes wide.
   */
  boolean isLongFormatted;
  public short numAnimations;
  public int numSprites;
  Bitmap imgSrc;
  /**
   * Slots 0..numSprites-1 hold decoded sprites and slot id+numSprites holds the mirrored image of
   * sprite id when one was stored.
   */
  public Bitmap[] images;
  Bitmap[] sprImg;
  public int numBitsPalette;
  int framePainted;
  /**
   * One Vector of ColRect per frame ID, in stream order.
   */
  public Vector mColRects = new Vector();
  //pool objects
  static Bitmap[][] s_precalcImages = new Bitmap[POOLS_COUNT][];
  /**
   * s_precalcImageId maps a pool slot back to the image ID it holds, and s_precalcStack maps an
   * image ID to its slot, or a negative value when it is not cached.
   */
  static short[][] s_precalcImageId = new short[POOLS_COUNT][];
  static short[][] s_precalcStack = new short[POOLS_COUNT][];
  static short[] s_precalcImagesCount = new short[POOLS_COUNT];
  /**
   * Next slot to overwrite in each pool; it advances round-robin.
   */
  static short[] s_precalcImageLast = new short[POOLS_COUNT];
  /**
   * A negative pool ID means drawSpritePIF does no pool lookup; the offset shifts this instance's
   * image IDs within the shared pool.
   */
  int m_precalImagesPoolID = -1;
  int m_precalImagesOffset;
  /**
   * When true, every sprite in every loaded palette is built once in the constructor and kept in
   * sprImg.
   */
  boolean staticCache = false;

  /**
   * Loads palette-mode data from offset 0 with every stored palette, no raw palette copy and no
   * group or NMSF mode.
   */
  public PWPifLifeAnimations(byte[] data, boolean staticCache) {
    this(data, 0, null, false, -1, false, false, staticCache);
  }

  public PWPifLifeAnimations(byte[] data, int poolID, boolean staticCache) {
    this(data, 0, null, false, -1, false, false, true);
  }

  /**
   * Same as the full constructor with groupMode and isNMSF set to false.
   */
  public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad,
                             boolean cachePalettes, int sizeBuffer, boolean staticCache) {
    this(data, offset, palettesToLoad, cachePalettes, sizeBuffer, false, false, staticCache);

  }

  /**
   * Set by getFramePos when a non-looping animation has reached or passed its end.
   */
  boolean animFinish;
  int bufferToUse[];
  int[] bufferTmp = null;
  int[] bufferTmpStatic = null;
  boolean isNMSF = false;

  /**
   * Raw two-byte colours of all stored palettes, kept only when requested at load; changePalettes
   * reads from it.
   */
  byte[] cachePalettes = null;
  public byte currentPalette = 0;

  /**
   * Returns the position of the first entry equal to i, or -1 when none matches.
   */
  final static int isPaletteToLoad(int[] palettesToLoad, int i) {
    for (int j = 0; j < palettesToLoad.length; j++) {
      if (palettesToLoad[j] == i) {
        return j;
      }
    }
    return -1;
  }

  /**
   * Also restarts lastPositionBuffer at 0 besides clearing beginSprite.
   */
  public void resetBeginSpriteArray() {
    initBeginSpriteArray();
    lastPositionBuffer = 0;
  }

  public void initBeginSpriteArray() {
    // Counts down from the last index, so every entry becomes -1.
    int i = beginSprite.length;
    while (i-- > 0) {
      beginSprite[i] = -1;
    }
  }

  byte pngMode;

  /**
   * Foreign PNG mode: reads sprite rectangles within a source image, along with frames, animations
   * and collision data.
   */
  public PWPifLifeAnimations(byte image[]) {
    pngMode = FOREIGN_PNG;
    try {
      ByteArrayInputStream ag2b = new ByteArrayInputStream(image, 0, image.length);
      DataInputStream dis = new DataInputStream(ag2b);
      int version = dis.readByte();
      // Only version 1 carries the long-format flag byte, so other versions use the one-byte
      // format.
      if (version == 1)
        isLongFormatted = dis.readByte() == 1;
      if (version == 2) {
        // Version 2 stores a length-prefixed name, which is read here only to move the stream past
        // it.
        byte b[] = new byte[dis.readByte()];
        dis.read(b);
        String srcImgName = new String(b);
      }
      numSprites = dis.readShort();
      if (isLongFormatted) {
        spritesDim = new byte[numSprites << 3];
        spritesXYDim = new short[numSprites << 1];
      } else {
        spritesDim = new byte[numSprites << 1];
        spritesXYDim = new short[numSprites << 1];
      }
      // Each sprite record is its x and y as shorts, then width and height through updateArray, so
      // one or two bytes each.
      for (int i = 0; i < numSprites; i++) {
        int idc = i << 1;
        spritesXYDim[idc] = dis.readShort();
        spritesXYDim[idc + 1] = dis.readShort();
        updateArray(dis, spritesDim, idc);
        updateArray(dis, spritesDim, idc + 1);
      }
      int lenDim = 0;
      // read frames
      int lenFrames = 0;
      short numFrames = dis.readShort();
      lenFrames += 2;
      frameBegins = new short[numFrames + 1];
      frameBegins[0] = 0;
      int i = 0;
      for (; i < numFrames; i++) {
        // Stored counts are prefix ends in elements; multiplying by 3 turns them into triple
        // offsets, e.g. counts 2 and 5 give begins 0, 6, 15.
        frameBegins[i + 1] = (short) (dis.readShort() * 3);
        lenFrames += 2;
      }
      // The last begin is the total triple length; the long format needs twice the bytes.
      if (isLongFormatted)
        frames = new byte[frameBegins[i] << 1];
      else
        frames = new byte[frameBegins[i]];
      dis.read(frames);
      // read animations
      int lenAnimations = 0;
      numAnimations = dis.readShort();
      lenAnimations += 2;
      animationsBegins = new short[numAnimations + 1];
      animationsBegins[0] = 0;
      i = 0;
      for (; i < numAnimations; i++) {
        animationsBegins[i + 1] = (short) (dis.readShort() * 3);
        lenAnimations += 2;
      }
      int lenFrames2 = 0;
      int lenAnimations2 = 0;
      // After the loop i equals numAnimations, so animationsBegins[i] is the total byte length of
      // all entries.
      animations = new byte[animationsBegins[i]];
      dis.read(animations);

      // Collision data comes last in the stream, so it must be read after the animations.
      ReadColData(dis);

      int antLen = lenDim + lenFrames + lenFrames2 + lenAnimations + lenAnimations2 + animations.length;
      animationLengths = new int[animationsBegins.length - 1];

      // Sums byte 1 of each three-byte entry; e.g. durations 5, 3 and 4 give a length of 12.
      for (i = 0; i < animationLengths.length; i++) {
        animationLengths[i] = 0;
        int numSrites = 0;
        numSrites = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
        for (int j = 0; j < numSrites; j++)
          animationLengths[i] += (int) (animations[animationsBegins[i] + j * 3 + 1] & 0xFF);
      }
      // This mode has a single palette, so palette 0 is selected.
      numPalettes = 1;
      currentPalette = 0;
      System.gc();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * PNG mode: each sprite is a PNG image whose header, palette and footer are shared and whose
   * body is stored per sprite.
   */
  public PWPifLifeAnimations(byte image[], int offset) {
    pngMode = PNG;
    try {
      ByteArrayInputStream ag2b = new ByteArrayInputStream(image, offset, image.length - offset);
      DataInputStream dis = new DataInputStream(ag2b);
      int version = dis.readByte();
      if (version == 1)
        isLongFormatted = dis.readByte() == 1;
      numSprites = dis.readShort();
      if (isLongFormatted)
        spritesDim = new byte[numSprites << 2];
      else
        spritesDim = new byte[numSprites << 1];
      for (int i = 0; i < numSprites; i++) {
        int idc = i << 1;
        updateArray(dis, spritesDim, idc);
        updateArray(dis, spritesDim, idc + 1);
      }
      // sprites are PNG bodies sharing one header, palette and footer
      images = new Bitmap[numSprites << 1];
      byte header[] = new byte[dis.readInt()];
      dis.read(header);
      byte palette[] = new byte[dis.readInt()];
      dis.read(palette);
      byte footer[] = new byte[dis.readInt()];
      dis.read(footer);
      // The int read sizes the body area, which every body must fit in; header and palette are
      // copied once here and reused for each sprite.
      byte tempArrayImage[] = new byte[dis.readInt() + header.length + palette.length + footer.length];
      System.arraycopy(header, 0, tempArrayImage, 0, header.length);
      System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);
      for (int i = 0; i < numSprites; i++) {
        int idc = i << 1;
        images[i] = readImageDat(dis, tempArrayImage, header, palette, footer,
            getUnsignedIntValueFromArray(spritesDim, idc), getUnsignedIntValueFromArray(spritesDim, idc + 1));
      }
      // mirrored versions are stored after the regular sprites
      int numMirrors = dis.readByte() & 0xFF;
      for (int i = 0; i < numMirrors; i++) {
        int id = dis.readByte() & 0xFF;
        images[id + numSprites] = readImageDat(dis, tempArrayImage, header, palette, footer, getSpriteW(id), getSpriteH(id));
      }
      tempArrayImage = null;
      // read frames
      short numFrames = dis.readShort();
      frameBegins = new short[numFrames + 1];
      frameBegins[0] = 0;
      int i = 0;
      for (; i < numFrames; i++) {
        frameBegins[i + 1] = (short) (dis.readShort() * 3);
      }
      if (isLongFormatted)
        frames = new byte[frameBegins[i] << 1];
      else
        frames = new byte[frameBegins[i]];
      dis.read(frames);
      // read animations
      numAnimations = dis.readShort();
      animationsBegins = new short[numAnimations + 1];
      animationsBegins[0] = 0;
      i = 0;
      for (; i < numAnimations; i++) {
        animationsBegins[i + 1] = (short) (dis.readShort() * 3);
      }
      animations = new byte[animationsBegins[i]];
      dis.read(animations);

      ReadColData(dis);

      animationLengths = new int[animationsBegins.length - 1];

      for (i = 0; i < animationLengths.length; i++) {
        animationLengths[i] = 0;
        // Entries are three bytes each, so the byte span divided by 3 is the entry count.
        int numSrites = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
        for (int j = 0; j < numSrites; j++)
          animationLengths[i] += (int) (animations[animationsBegins[i] + j * 3 + 1] & 0xFF);
      }
      numPalettes = 1;
      currentPalette = 0;
      System.gc();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads a signed-byte count of records, tags each with lorr, and appends only records with
   * positive width and height to vbuf.
   */
  private Vector ReadDataChunk(DataInputStream indst, Vector vbuf, int lorr) {
    try {
      // The count is a signed byte, so a stored value above 127 reads as negative and no records
      // are read.
      int col_rect_num = indst.readByte();
      ColRect col_rect;

      for (int k = 0; k < col_rect_num; k++) {
        col_rect = new ColRect();
        col_rect.line_or_rect = (byte) lorr;
        // ColRect.ReadData is handed the stream to read this record's fields.
        col_rect.ReadData(indst);

        if (col_rect.w > 0 && col_rect.h > 0) {
          vbuf.addElement(col_rect);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return vbuf;
  }

  /**
   * Fills mColRects with one Vector per frame; when the stream has no bytes left, mColRects stays
   * empty.
   */
  private void ReadColData(DataInputStream indst) {
    try {
      if (indst.available() == 0) {
        return;
      }
      int num_frms = indst.readShort();
      for (int m = 0; m < num_frms; m++) {
        Vector v_buf = new Vector();
        // Records tagged 1 are read before those tagged 0, so within each Vector all 1-tagged
        // records come first.
        v_buf = ReadDataChunk(indst, v_buf, 1);
        v_buf = ReadDataChunk(indst, v_buf, 0);

        mColRects.addElement(v_buf);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expands sprite spr's run-length bytes into ARGB pixels using palette palID. Needs pixels,
   * pixelsStartIndex and palettes, which static-cache loading sets to null.
   */
  public Bitmap buildSprImage(int spr, int palID) {
    int bitsIndex;
    int w = getSpriteW(spr), h = getSpriteH(spr);

    // Sprites of size 1x1 yield null; drawSprite also skips palette sprites whose width or height
    // is not above 1.
    if ((w == 1) && (h == 1)) {
      return null;
    }

    int[] bufferSpr = new int[w * h];
    int index, N;
    N = bitsIndex = 0;
    // Example with numBitsPalette 3: byte 0x65 gives index 0x65 & 31 = 5 and run length (0x65 >>>
    // 5) + 1 = 4, so four copies of colour 5 are written.
    for (int j = pixelsStartIndex[spr]; j < pixelsStartIndex[spr + 1]; j++) {
      index = indexMask & pixels[j];
      N = ((pixels[j] & 0xFF) >>> numBitsIndex) + 1;
      // The source start is the colour's repeated block; e.g. numRepetitions 8, 32 colours, palID
      // 1 and index 5 start at 8*1*32 + 8*5 = 296.
      System.arraycopy(palettes, numRepetitions * palID * paletteNumColors + numRepetitions * index, bufferSpr, bitsIndex, N);
      bitsIndex = bitsIndex + N;
    }

    // Runs are written row after row, so the buffer maps straight onto a w by h bitmap.
    Bitmap pbuf = Bitmap.createBitmap(bufferSpr, w, h, Bitmap.Config.ARGB_8888);

    return pbuf;
  }


  /**
   * Palette mode: reads sprite sizes, palettes, run-length pixels, frames, animations and
   * collision data, keeping only the palettes listed in palettesToLoad.
   */
  public PWPifLifeAnimations(byte image[], int offset, int[] palettesToLoad,
                             boolean cachePalettes, int sizeBuffer, boolean groupMode, boolean isNMSF, boolean staticCache) {

    this.isNMSF = isNMSF;
    this.staticCache = staticCache;


        try {
            ByteArrayInputStream ag2b = new ByteArrayInputStream(image, offset, image.length - (offset));
            DataInputStream dis = new DataInputStream(ag2b);
            pngMode = PIF;
            int bufferSize = 0;
            //read sprite dimensions
            int version = dis.readByte();
            if (version == 1)
                isLongFormatted = dis.readByte() == 1;
            numSprites = dis.readShort();

            if (isLongFormatted)
                spritesDim = new byte[numSprites << 2];
            else spritesDim = new byte[numSprites << 1];

            for (int i = 0; i < numSprites; i++) {
                int dim = i << 1;
                updateArray(dis, spritesDim, dim);
                updateArray(dis, spritesDim, dim + 1);

                // Tracks the largest width*height, e.g. sprites 10x20 and 16x16 give 256.
                int tmpBufferSize = getUnsignedIntValueFromArray(spritesDim, dim) * getUnsignedIntValueFromArray(spritesDim, dim + 1);
                if (tmpBufferSize > bufferSize)
                    bufferSize = tmpBufferSize;
            }
            // Signed byte, so it is the number of stored palettes only up to 127.
            byte maxPalettes = dis.readByte();

            //read num colors per palette
            paletteNumColors = dis.readByte() & 0xFF;

            // read num bits for the repetition count of each pixel
            numBitsPalette = dis.readByte() & 0xFF;
            numRepetitions = 1;

            // Two to the power numBitsPalette: 3 bits give 2 << 2 = 8 repetitions, and 0 bits
            // leave 1.
            if (numBitsPalette != 0)
                numRepetitions = 2 << (numBitsPalette - 1);

            // With no list given, every stored palette is loaded in order.
            if (palettesToLoad == null) {
                palettesToLoad = new int[(int) maxPalettes];
                for (int i = 0; i < maxPalettes; i++)
                    palettesToLoad[i] = i;
            }

            numPalettes = (byte) palettesToLoad.length;
            palettes = new int[numPalettes * paletteNumColors * numRepetitions];
            sprImg = new Bitmap[((numSprites + 1) * numPalettes)];

            // All stored palettes are read even when only some are kept, since they lie back to
            // back in the stream.
            byte arrayAux[] = new byte[paletteNumColors * maxPalettes * 2];
            dis.read(arrayAux);

            for (int j = 0; j < palettesToLoad.length; j++) {
                // l is the byte offset of palette palettesToLoad[j], since each colour takes two
                // bytes.
                int l = palettesToLoad[j] * paletteNumColors * 2, c = 0;

                while (c < paletteNumColors) {
                    int colorComp = toIntRGBA(arrayAux, l);
                    int k = 0;
                    // Repeats the colour numRepetitions times, so one arraycopy in buildSprImage
                    // fills a run of up to that length.
                    while (k < numRepetitions) {
                        palettes[((numRepetitions * paletteNumColors * j) + numRepetitions * c + k)] = colorComp;
                        k++;
                    }
                    c++;
                    l = l + 2;
                }
            }

            // A raw copy of all stored palettes is kept so changePalettes can switch loaded
            // palettes without the stream.
            if (cachePalettes) {
                this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
                System.arraycopy(arrayAux, 0, this.cachePalettes, 0, (paletteNumColors << 1) * maxPalettes);
            }

            // Shift binds after the multiply, so the size is (numPalettes*numSprites)*2.
            beginSprite = new int[numPalettes * numSprites << 1];

            initBeginSpriteArray();
            int i;
            // Total byte count comes first; it is also stored as the end mark for the last sprite.
            int num_pixels = dis.readInt();
            pixelsStartIndex = new int[numSprites + 1];
            for (i = 0; i < numSprites; i++) {
                pixelsStartIndex[i] = dis.readInt();
            }

            pixelsStartIndex[numSprites] = num_pixels;
            pixels = new byte[num_pixels];

            for (i = 0; i < num_pixels; i++) {
                pixels[i] = dis.readByte();
            }

            // With 3 palette bits, numBitsIndex is 5 and indexMask is 31, so the low 5 bits index
            // the palette.
            numBitsIndex = (byte) (8 - numBitsPalette);
            indexMask = 255 >>> numBitsPalette;

            short numFrames = dis.readShort();
            frameBegins = new short[numFrames + 1];
            frameBegins[0] = 0;

            for (i = 0; i < numFrames; i++) {
                frameBegins[i + 1] = (short) (dis.readShort() * 3);
            }

            if (isLongFormatted) {
                frames = new byte[frameBegins[i] << 1];
                // Long format holds two bytes per value; frames.length/6 counts triples, and
                // updateArray doubles each position.
                for (i = 0; i < frames.length / 6; i++) {
                    int k = i * 3;
                    updateArray(dis, frames, k);
                    updateArray(dis, frames, k + 1);
                    updateArray(dis, frames, k + 2);
                }
            } else {
                frames = new byte[frameBegins[i]];
                for (i = 0; i < frames.length / 3; i++) {
                    int k = i * 3;
                    updateArray(dis, frames, k);
                    updateArray(dis, frames, k + 1);
                    updateArray(dis, frames, k + 2);
                }
            }

            numAnimations = dis.readShort();
            animationsBegins = new short[numAnimations + 1];
            animationsBegins[0] = 0;

            for (i = 0; i < numAnimations; i++) {
                animationsBegins[i + 1] = (short) (dis.readShort() * 3);
            }
            animations = new byte[animationsBegins[i]];
            dis.read(animations);

            ReadColData(dis);

            animationLengths = new int[animationsBegins.length - 1];
            for (i = 0; i < animationLengths.length; i++) {
                animationLengths[i] = 0;

                // This local shadows the numSprites field inside the loop; it counts entries in
                // animation i.
                int numSprites = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
                for (int j = 0; j < numSprites; j++)
                    animationLengths[i] = animationLengths[i] + (animations[animationsBegins[i] + j * 3 + 1] & 0xFF);
            }
            this.bufferSize = bufferSize;

            // Prebuilds every sprite for every loaded palette at index numSprites*palID + sprID,
            // which drawSpritePIF reads with currentPalette.
            if (this.staticCache) {
                for (int palID = 0; palID < numPalettes; palID++) {

                    for (int sprID = 0; sprID < numSprites; sprID++)
                        sprImg[numSprites * palID + sprID] = buildSprImage(sprID, palID);
                }
                // After prebuilding, the source pixel and palette data are released, so
                // buildSprImage can no longer run for this instance.
                this.pixels = null;
                this.beginSprite = null;
                this.pixelsStartIndex = null;
                this.palettes = null;

            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Overwrites loaded palette i with newPalette, one short per colour widened to int; colours
     * past newPalette's end become 0, and an index past the loaded palettes does nothing.
     */
    final void changePaletteColors(short newPalette[], int i) {
        if (i >= (palettes.length / (paletteNumColors * numRepetitions)))
            return;
        short Color;
        for (int j = 0; j < paletteNumColors; j++) {
            Color = 0;
            if (newPalette.length > j)
                Color = newPalette[j];
            for (int k = 0; k < numRepetitions; k++) {
                palettes[((paletteNumColors * numRepetitions * i) + numRepetitions * j + k)] = Color;
            }
        }
    }

    /**
     * Rebuilds the loaded palettes from the raw copy, so it requires an instance built with
     * cachePalettes set true.
     */
    public final void changePalettes(int[] palettesToLoad) {
        // The existing array is reused when it is large enough, so it may keep old entries past
        // the new palettes.
        if (palettes == null || palettes.length < palettesToLoad.length * paletteNumColors * numRepetitions) {
            palettes = new int[palettesToLoad.length * paletteNumColors * numRepetitions];
        }
        for (int j = 0; j < palettesToLoad.length; j++) {
            // (index * colours) << 1 gives the byte offset of that palette in the raw copy, two
            // bytes per colour.
            int l = palettesToLoad[j] * paletteNumColors << 1;
            for (int c = 0; c < paletteNumColors; c++) {
                int colorComp = PWPifLifeAnimations.toIntRGBA(cachePalettes, l);
                l = l + 2;
                for (int k = 0; k < numRepetitions; k++)
                    palettes[((numRepetitions * j * paletteNumColors) + (numRepetitions * c + k))] = colorComp;
            }
        }
        numPalettes = (byte) palettesToLoad.length;
        // Selects palette 0 and clears beginSprite, since both may refer to the old palette set.
        setPalette(0);
        initBeginSpriteArray();
    }

    public void setPalette(int palette) {
        // Values at or past numPalettes are ignored; negative values are not checked.
        if (palette < numPalettes)
            currentPalette = (byte) palette;
    }


    public int getPalette() {
        return currentPalette;
    }

    public int getPaletteColor(int palette, int colorIndex) {

        // Reads the first copy of that colour's repeated block.
        int color = palettes[((paletteNumColors * palette * numRepetitions + numRepetitions * colorIndex))];
        return color;
    }

    public void changePaletteColor(int paletteID, int colorID, int newColor) {

        // Writes every repeated copy, so all run lengths draw the new colour.
        for (int j = 0; j < numRepetitions; j++) {
            palettes[((paletteNumColors * paletteID * numRepetitions + numRepetitions * colorID + j))] = newColor;

        }
    }

    /**
     * Gets the sprite Bitmap for the current palette from sprImg or from the shared pool, building
     * it on a pool miss, and draws it at x,y.
     */
    public final void drawSpritePIF(Canvas g, int spr, int x, int y, byte transf) {
        Graphics gg = new Graphics(g);
        Bitmap img = null;
        if (staticCache)
            img = sprImg[currentPalette * numSprites + spr];
        else {

            int precalImageID = spr;
            try {
                // Pool image IDs combine sprite, instance offset and palette, e.g. sprite 3,
                // offset 10, palette 1 with 20 sprites give 33.
                if (m_precalImagesPoolID >= 0) {
                    precalImageID += m_precalImagesOffset;
                    precalImageID += currentPalette * numSprites;
                    int pos = s_precalcStack[m_precalImagesPoolID][precalImageID];
                    // On a miss, the slot at the ring position is reused; its previous image is
                    // dropped and that image's ID is marked uncached.
                    if (pos < 0) {
                        pos = s_precalcImageLast[m_precalImagesPoolID];

                        if (s_precalcImages[m_precalImagesPoolID][pos] != null) {
                            s_precalcImages[m_precalImagesPoolID][pos] = null;
                            s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][pos]] = -1;
                        }

                        s_precalcStack[m_precalImagesPoolID][precalImageID] = (short) pos;
                        s_precalcImageId[m_precalImagesPoolID][pos] = (short) precalImageID;
                        s_precalcImages[m_precalImagesPoolID][pos] = buildSprImage(spr, currentPalette);
                        // Moves the ring position on, wrapping at the pool size, so the oldest
                        // built image is evicted next.
                        s_precalcImageLast[m_precalImagesPoolID] = (short) ((pos + 1) % s_precalcImages[m_precalImagesPoolID].length);
                    }
                    img = s_precalcImages[m_precalImagesPoolID][pos];
                }
            } catch (Exception e) {
                System.out.println("load build image error");
            }
        }

        // Any value other than TRANSFORM_NONE draws the sprite's full area through drawRegion with
        // that transform.
        if (transf == TRANSFORM_NONE)
            gg.drawImage(img, x, y, 0);
        else
            gg.drawRegion(img, 0, 0, getSpriteW(spr), getSpriteH(spr), transf, x, y, 0);
    }

    /**
     * Shifts x,y by the anchor bits before drawing: bit 1 centres and bit 8 right-aligns
     * horizontally; bit 2 centres and bit 0x20 bottom-aligns vertically.
     */
    public void drawSpritePIF(Canvas g, int spr, int x, int y, byte transf, int anch) {
        int w = getSpriteW(spr);
        int h = getSpriteH(spr);
        if ((anch & 1) != 0)
            x -= w >> 1;
        else if ((anch & 8) != 0)
            x -= w;

        if ((anch & 2) != 0)
            y -= h >> 1;
        else if ((anch & 0x20) != 0)
            y -= h;
        drawSpritePIF(g, spr, x, y, transf);
    }

    /**
     * Reads one length-prefixed body into the shared buffer after header and palette, appends the
     * footer, sets the image size, and decodes the result.
     */
    private Bitmap readImageDat(DataInputStream dis, byte tempArrayImage[], byte[] header, byte[] palette, byte[] footer, int w, int h) throws IOException {

        int offset = header.length + palette.length;
        int len = dis.readInt();
        dis.read(tempArrayImage, offset, len);
        System.arraycopy(footer, 0, tempArrayImage, offset + len, footer.length);
        // patch width, height and CRC of the shared IHDR chunk
        toBytes(w, tempArrayImage, 16);
        // Offsets follow the PNG layout: an 8-byte signature, 4-byte length and 4-byte type put
        // width at 16 and height at 20; the CRC covers the type plus 13 data bytes from 12 and is
        // written at 29.
        toBytes(h, tempArrayImage, 20);
        long crc = getCRC32(tempArrayImage, 12, 17);
        toBytes((int) crc, tempArrayImage, 29);
        // Only the bytes of this image are decoded, so a shorter body leaves no stale tail in the
        // result.
        ByteArrayInputStream bytes = new ByteArrayInputStream(tempArrayImage, 0, len + offset + footer.length);
        return (new BitmapDrawable(bytes)).getBitmap();
    }

    /**
     * Draws the stored image with anchor 20 (TOP|LEFT in MIDP values), so x,y is its top-left
     * corner.
     */
    public void drawSpritePNG(Canvas g, int spr, int x, int y, byte transf) {
        Graphics gg = new Graphics(g);
        // The mirror is used only when one was stored; otherwise a flip request draws the
        // unmirrored image.
        if (transf == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + spr] != null)
            spr += numSprites;
        gg.drawImage(images[spr], x, y, 20);
    }

    /**
     * Clips to the sprite's rectangle at x,y and draws the whole source image shifted by the
     * sprite's sheet position, so only that region shows; the old clip is saved before and
     * restored after.
     */
    public void drawSpriteForeignPNG(Canvas g, int spr, int x, int y, byte transf) {
        Graphics gg = new Graphics(g);

        int clipMas[] = new int[4];
        MainCanvas.PushClip(g, clipMas);

        int drawOffsetX = getSpriteX(spr);
        int drawOffsetY = getSpriteY(spr);
        int frmW = getSpriteW(spr);
        int frmH = getSpriteH(spr);

        gg.setClip(x, y, frmW, frmH);
        gg.drawImage(imgSrc, x - drawOffsetX, y - drawOffsetY, 20);

        MainCanvas.PopClip(g, clipMas);
    }

    /**
     * Anchor offsets use the unmirrored image's size, then drawing goes through the method above.
     */
    public void drawSpritePNG(Canvas g, int spr, int x, int y, byte transf, int anch) {
        if ((anch & 1) != 0)
            x -= images[spr].getWidth() >> 1;
        else if ((anch & 8) != 0)
            x -= images[spr].getWidth();

        if ((anch & 2) != 0)
            y -= images[spr].getHeight() >> 1;
        else if ((anch & 0x20) != 0)
            y -= images[spr].getHeight();
        drawSpritePNG(g, spr, x, y, transf);
    }

    /**
     * Standard CRC-32 as used by PNG, with the reflected polynomial 0xedb88320, over len bytes
     * from off; the result is returned as an unsigned value in a long.
     */
    public static long getCRC32(byte buf[], int off, int len) {
        // The 256-entry lookup table is built once on first use and shared by all instances.
        if (crc_table == null) {
            crc_table = new int[256];
            int n = 0;
            for (n = 0; n < 256; n++) {
                int c = n;
                int k = 8;
                while (--k >= 0)
                    if ((c & 1) != 0)
                        c = 0xedb88320 ^ c >>> 1;
                    else
                        c >>>= 1;
                crc_table[n] = c;
            }
        }
        int crc = 0;
        // The register starts at all ones and is inverted at the end, as CRC-32 requires.
        int c2 = crc ^ 0xffffffff;
        do {
            if (--len < 0)
                break;
            c2 = crc_table[(c2 ^ buf[off++]) & 0xff] ^ c2 >>> 8;
        } while (true);
        return ~c2 & 0xffffffffL;
    }

    /**
     * Big-endian: bytes 0x12, 0x34 give 0x1234.
     */
    static final short toShort(byte data[], int start) {
        return (short) (((data[start] & 255) << 8) | (data[start + 1] & 255));
    }

    /**
     * Reads one value into logical slot pos: two bytes at pos*2 in the long format, one byte at
     * pos otherwise. Returns the bytes read, or 0 when the read fails.
     */
    final int updateArray(DataInputStream dis, byte array[], int pos) {
        try {
            if (isLongFormatted) {
                int p = (int) (pos << 1);
                array[p] = dis.readByte();
                array[p + 1] = dis.readByte();
                return 2;
            }
            array[pos] = dis.readByte();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;

    }

    /**
     * Big-endian: bytes 0x00, 0x00, 0x01, 0x02 give 258.
     */
    static final int toInt(byte data[], int start) {
        return ((data[start] & 255) << 24) | ((data[start + 1] & 255) << 16) | ((data[start + 2] & 255) << 8) | (data[start + 3] & 255);
    }

    /**
     * Writes data big-endian, e.g. 258 becomes 0x00, 0x00, 0x01, 0x02.
     */
    static final void toBytes(int data, byte shortInt[], int start) {
        shortInt[start] = (byte) ((data & 0xff000000) >> 24);
        shortInt[start + 1] = (byte) ((data & 0x00ff0000) >> 16);
        shortInt[start + 2] = (byte) ((data & 0x0000ff00) >> 8);
        shortInt[start + 3] = (byte) (data & 0x000000ff);
    }

    /**
     * Keeps the top 4 bits of each channel as ARGB4444, e.g. 0xFF8000AA gives 0xF80A.
     */
    static final short intColortoShortColor(int RGBA) {
        short a = (short) (((RGBA >> 24) & 0xff) / 16);
        short r = (short) (((RGBA >> 16) & 0xff) / 16);
        short g = (short) (((RGBA >> 8) & 0xff) / 16);
        short b = (short) ((RGBA & 0xff) / 16);
        return (short) ((a << 12) | (r << 8) | (g << 4) | b);
    }

    /**
     * Multiplies each nibble by 16, so 0xF80A gives 0xF08000A0; full-intensity channels come back
     * as 0xF0, not 0xFF.
     */
    static final int shortColorToIntColor(short RGBA) {
        int a = ((RGBA >> 12) & 0xf) * 16;
        int r = ((RGBA >> 8) & 0xf) * 16;
        int g = ((RGBA >> 4) & 0xf) * 16;
        int b = (RGBA & 0xf) * 16;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Expands two ARGB4444 bytes to ARGB8888 by repeating each nibble, e.g. 0xF8, 0x0A give
     * 0xFF8800AA.
     */
    static final int toIntRGBA(byte data[], int i) {
        return (((data[i] & 0x000000f0) * 0x11) << 20) | (((data[i] & 0x0000000f) * 0x11) << 16) | (((data[i + 1] & 0x000000f0) * 0x11) << 4) | (((data[i + 1] & 0x0000000f) * 0x11));
    }

    /**
     * Writes dato into length entries starting at dstPosition; lengths up to 16 are unrolled.
     */
    public void arraycopy(int dato, int[] dst, int dstPosition, int length) {
        switch (length) {
            case 0:
                break;
            case 1:
                dst[dstPosition] = dato;
                break;
            case 2:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                break;
            case 3:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                break;
            case 4:
                dst[dstPosition + 1] = dato;
                dst[dstPosition] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                break;
            case 5:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                break;
            case 6:
                dst[dstPosition + 1] = dato;
                dst[dstPosition] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                break;
            case 7:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                break;
            case 8:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                break;
            case 9:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                break;
            case 10:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                break;
            case 11:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                break;
            case 12:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                dst[dstPosition + 11] = dato;
                break;
            case 13:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                dst[dstPosition + 11] = dato;
                dst[dstPosition + 12] = dato;
                break;
            case 14:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                dst[dstPosition + 11] = dato;
                dst[dstPosition + 12] = dato;
                dst[dstPosition + 13] = dato;
                break;
            case 15:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                dst[dstPosition + 11] = dato;
                dst[dstPosition + 12] = dato;
                dst[dstPosition + 13] = dato;
                dst[dstPosition + 14] = dato;
                break;
            case 16:
                dst[dstPosition] = dato;
                dst[dstPosition + 1] = dato;
                dst[dstPosition + 2] = dato;
                dst[dstPosition + 3] = dato;
                dst[dstPosition + 4] = dato;
                dst[dstPosition + 5] = dato;
                dst[dstPosition + 6] = dato;
                dst[dstPosition + 7] = dato;
                dst[dstPosition + 8] = dato;
                dst[dstPosition + 9] = dato;
                dst[dstPosition + 10] = dato;
                dst[dstPosition + 11] = dato;
                dst[dstPosition + 12] = dato;
                dst[dstPosition + 13] = dato;
                dst[dstPosition + 14] = dato;
                dst[dstPosition + 15] = dato;
                break;
            // Longer runs fill 16 entries and recurse on the rest, e.g. 20 becomes 16 then 4.
            default:
                arraycopy(dato, dst, dstPosition, 16);
                arraycopy(dato, dst, dstPosition + 16, length - 16);
        }
    }

    /**
     * Lazily built by getCRC32 and then kept for all later calls.
     */
    private static int crc_table[];

    /**
     * Only foreign PNG mode has sheet positions; the other modes return -1.
     */
    public final int getSpriteX(int sprite) {
        return pngMode == FOREIGN_PNG ? (int) spritesXYDim[sprite << 1] : -1;
    }

    public final int getSpriteY(int sprite) {
        return pngMode == FOREIGN_PNG ? (int) spritesXYDim[(sprite << 1) + 1] : -1;
    }

    /**
     * The width is logical slot sprite*2 and the height slot sprite*2+1, read unsigned.
     */
    public final int getSpriteW(int sprite) {
        return getUnsignedIntValueFromArray(spritesDim, sprite << 1);
    }

    public final int getSpriteH(int sprite) {
        return getUnsignedIntValueFromArray(spritesDim, (sprite << 1) + 1);
    }

    /**
     * Bounding width of a frame: leftmost sprite x to rightmost x plus width, e.g. sprites at x=-4
     * (width 10) and x=2 (width 8) give 10-(-4)=14.
     */
    public int getFrameWidth(int frame) {
        int left = 2147483647;
        int right = -2147483648;
        int spr = 0;
        int posX = 0;
        int w = 0;
        for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
            spr = getUnsignedIntValueFromArray(frames, i);
            posX = getIntValueFromArray(frames, i + 1);
            w = getSpriteW(spr);
            left = Math.min(left, posX);
            right = Math.max(right, posX + w);
        }
        return right - left;
    }

    /**
     * Signed read, e.g. long-format bytes 0xFF, 0xFE give -2, and one-byte 0xFE gives -2.
     */
    private int getIntValueFromArray(byte[] array, int pos) {
        if (isLongFormatted) {
            int p = (int) (pos << 1);
            return (int) ((array[p] << 8) | (array[p + 1] & 0xFF));
        }
        return array[pos];
    }

    /**
     * Unsigned read, e.g. 0xFF gives 255, and long-format 0x01, 0x00 gives 256.
     */
    private int getUnsignedIntValueFromArray(byte[] array, int pos) {
        if (isLongFormatted) {
            int p = (int) (pos << 1);
            return (int) (0x0000FFFF & ((array[p] << 8) | (array[p + 1] & 0xFF)));
        }
        return (int) (0x000000FF & array[pos]);
    }

    /**
     * Same as getFrameWidth but on y and sprite heights.
     */
    public int getFrameHeight(int frame) {
        int top = 2147483647;
        int bottom = -2147483648;
        int spr = 0;
        int posY = 0;
        int h = 0;
        for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
            spr = getUnsignedIntValueFromArray(frames, i);
            posY = getIntValueFromArray(frames, i + 2);
            h = getSpriteH(spr);
            top = Math.min(top, posY);
            bottom = Math.max(bottom, posY + h);
        }
        return bottom - top;
    }

    /**
     * Dispatches on pngMode; palette-mode sprites with width or height of 1 or less are not drawn.
     */
    public void drawSprite(Canvas g, int spr, int x, int y, byte transf) {
        if (pngMode == PNG)
            drawSpritePNG(g, spr, x, y, transf);
        if (pngMode == FOREIGN_PNG)
            drawSpriteForeignPNG(g, spr, x, y, transf);
        if ((pngMode == PIF) && (getSpriteW(spr) > 1 && getSpriteH(spr) > 1))
            drawSpritePIF(g, spr, x, y, transf);
    }

    /**
     * Anchors apply in the PNG and palette modes; foreign PNG mode draws at x,y unchanged.
     */
    public void drawSprite(Canvas g, int spr, int x, int y, byte transf, int anch) {
        if (pngMode == PNG)
            drawSpritePNG(g, spr, x, y, transf, anch);
        if (pngMode == FOREIGN_PNG)
            drawSpriteForeignPNG(g, spr, x, y, transf);
        if (pngMode == PIF)
            drawSpritePIF(g, spr, x, y, transf, anch);
    }

    /**
     * Draws each sprite of frame frm at x,y plus its stored offset; transf is not applied to
     * sprites.
     */
    public final void drawFrame(Canvas g, int frm, int x, int y, byte transf) {

        for (int i = frameBegins[frm]; i < frameBegins[frm + 1]; i += 3) {
            int spr = getUnsignedIntValueFromArray(frames, i);
            int transform = 0;
            int posX = x + getIntValueFromArray(frames, i + 1);
            int posY = y + getIntValueFromArray(frames, i + 2);
            // Sprites lying outside a 240x320 area, widened by the sprite's size, are skipped.
            int frmW = getSpriteW(spr);
            int FrmH = getSpriteH(spr);
            // skip sprites outside the 240x320 screen
            if (posX >= -frmW && posX <= frmW + 240 && posY >= -FrmH && posY <= 320 + FrmH)
                drawSprite(g, spr, posX, posY, (byte) transform);
        }
    }


    public void resetAnimation(int anim) {
    }

    /**
     * Draws the frame that is current at time and returns its index within the animation, or -1
     * once a non-looping animation has ended.
     */
    public final int drawAnimation(Canvas g, int anim, long time, int x, int y, byte transf, boolean loop) {
        int frm = getFramePos(anim, time, loop);
        // frm is a byte offset of an entry, whose first byte is the frame ID.
        drawFrame(g, animations[frm] & 0xFF, x, y, (byte) 0);
        return animFinish ? -1 : framePainted;
    }

    public int drawAnimation(Canvas g, int anim, long time, int x, int y, byte transf) {
        return drawAnimation(g, anim, time, x, y, transf, true);
    }

    public int drawAnimation(Canvas g, int anim, int time, int x, int y, boolean loop) {
        return drawAnimation(g, anim, time, x, y, (byte) 0, loop);
    }

    public int drawAnimation(Canvas g, int anim, long time, int x, int y, boolean loop) {
        return drawAnimation(g, anim, time, x, y, (byte) 0, loop);
    }

    /**
     * Maps time to an entry offset in animations. Example: durations 5, 3, 4 and time 70 give t=7;
     * the sum passes 7 at the second entry, so frm=1.
     */
    public final int getFramePos(int anim, long time, boolean loop) {
        animFinish = false;
        long t = time / 10;
        // Looping wraps t into the animation length; otherwise t is clamped to the length and
        // animFinish is set, which selects the last entry.
        if (loop)
            t = t % (long) animationLengths[anim];

        else if (t >= animationLengths[anim]) {
            animFinish = true;
            t = (long) animationLengths[anim];
        }
        int pos = 0;
        int frm = 0;
        // frm advances only while the running total stays below t, so t=0 gives entry 0 and t
        // equal to the length gives the last entry.
        while (pos < t) {
            pos += animations[(animationsBegins[anim] + frm * 3 + 1)] & 0xFF;
            if (pos < t)
                frm++;

        }
        framePainted = frm;
        return animationsBegins[anim] + 3 * frm;
    }

    /**
     * Compares time/10 with the total length; looping is not considered.
     */
    public boolean animationIsOver(int anim, int time) {
        return time / 10 >= animationLengths[anim];
    }

    /**
     * Returns the frame ID of entry numFrame, or -1 when numFrame is past the animation's entries.
     */
    public final int getFrameId(int anim, int numFrame) {
        int pos = animationsBegins[anim] + numFrame * 3;
        return pos >= animationsBegins[anim + 1] ? -1 : (int) (animations[pos] & 0xFF);
    }

    /**
     * Counts entries by probing getFrameId until it returns -1.
     */
    public int GetFrameNum(int animId) {

        int i = 0;
        while (getFrameId(animId, i) != -1)
            i++;

        return i;
    }

    public int GetAniFrameWidth(int ani_id, int nframe_idx) {
        return getFrameWidth(getFrameId(ani_id, nframe_idx));
    }

    public int GetAniFrameHeight(int ani_id, int nframe_idx) {
        return getFrameHeight(getFrameId(ani_id, nframe_idx));
    }

    /**
     * The frame ID indexes mColRects, so collision data must exist for that frame.
     */
    public Vector GetColRects(int ani_id, int frm_id) {
        return (Vector) mColRects.elementAt(getFrameId(ani_id, frm_id));
    }

    //カレント毎にColRect呼ぶ(Call ColRect for each current)
    public Vector GetColRects(int ani_id, long game_time, boolean ani_is_loop) {
        // Uses the same time-to-entry mapping as drawAnimation, so it also updates animFinish and
        // framePainted.
        return (Vector) mColRects.elementAt(animations[getFramePos(ani_id, game_time, ani_is_loop)] & 0xFF);
    }

    /**
     * frameID is a byte offset into animations, such as getFramePos returns; the signed byte there
     * indexes mColRects.
     */
    public Vector GetColRectsByFrameID(int ani_id, int frameID) {
        return (Vector) mColRects.elementAt((int) animations[frameID]);
    }

    /**
     * Returns the first record of the current frame whose GetVal equals val, or null when none
     * matches.
     */
    public ColRect GetColRect(int ani_id, long game_time, boolean ani_is_loop, int val) {
        Vector col_rects = GetColRects(ani_id, game_time, ani_is_loop);
        ColRect cr = null;
        for (int i = 0; i < col_rects.size(); i++) {
            cr = (ColRect) col_rects.elementAt(i);
            if (val == cr.GetVal())
                return cr;
        }

        return null;
    }

    /**
     * Same search by frame ID directly instead of animation time.
     */
    public ColRect GetColRect(int total_frame_id, int val) {
        Vector col_rects = (Vector) mColRects.elementAt(total_frame_id);
        ColRect cr = null;
        for (int i = 0; i < col_rects.size(); i++) {
            cr = (ColRect) col_rects.elementAt(i);
            if (val == cr.GetVal())
                return cr;
        }

        return null;
    }

    /**
     * Width of the frame current at game_time; this also updates animFinish and framePainted.
     */
    public int GetAniFrameWidth(int ani_id, long game_time, boolean ani_is_loop) {
        return getFrameWidth(animations[getFramePos(ani_id, game_time, ani_is_loop)] & 0xFF);
    }

    public int GetAniFrameHeight(int ani_id, long game_time, boolean ani_is_loop) {
        return getFrameHeight(animations[getFramePos(ani_id, game_time, ani_is_loop)] & 0xFF);
    }
}

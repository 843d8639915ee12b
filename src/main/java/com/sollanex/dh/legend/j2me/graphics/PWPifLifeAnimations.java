/*
 * Loads sprite-sheet animation data from a byte array and draws sprites, frames and timed
 * animations onto an Android Canvas. Each constructor reads one of three sprite encodings and sets
 * pngMode to match: PNG regions cut from one source sheet (FOREIGN_PNG), separate PNG images
 * rebuilt from shared chunks (PNG), or palette-indexed run-length pixels (PIF). After the sprites,
 * every encoding has the same layout: frames made of (sprite, x, y) triples, animations made of
 * (frame, duration, …) triples, and optional per-frame collision rectangles. PIF bitmaps are
 * either all built when loading (staticCache) or built on demand into a static round-robin cache
 * shared by pool. Drawing an animation divides the caller's time by 10 and walks the frame
 * durations to pick the frame to draw.
 */
package com.sollanex.dh.legend.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.dh.legend.dragonguardian.legend.MainCanvas;
import com.sollanex.dh.legend.j2me.util.Graphics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PWPifLifeAnimations {
	public static final byte TRANSFORM_NONE = 0;
	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;
	/**
	 * Values of pngMode. The constructor that was used decides the value, and the drawSprite
	 * overloads dispatch on it.
	 */
	public static final int PIF = 0;
	public static final int PNG = 1;
	public static final int FOREIGN_PNG = 2;
	/**
	 * Pool ids index the first dimension of the static cache arrays below, so all instances that
	 * use the same pool share its slots.
	 */
	public static final int POOLS_COUNT = 2;
	public static final int POOL_DEFAULT = 0;
	public static final int POOL_DEFAULT_SIZE = 200;
	public static final int POOL_FONT = 1;
	public static final int POOL_FONT_SIZE = 50;
	static int lastPositionBufferStatic;
	/**
	 * Per pool: cache slot → built bitmap.
	 */
	static Bitmap[][] s_precalcImages = new Bitmap[POOLS_COUNT][];
	/**
	 * Per pool: cache slot → key of the sprite held in that slot. Eviction uses it to clear that
	 * key's entry in s_precalcStack.
	 */
	static short[][] s_precalcImageId = new short[POOLS_COUNT][];
	/**
	 * Per pool: key → cache slot, or a negative value when the sprite is not cached. The key is
	 * sprite + m_precalImagesOffset + currentPalette * numSprites.
	 */
	static short[][] s_precalcStack = new short[POOLS_COUNT][];
	static short[] s_precalcImagesCount = new short[POOLS_COUNT];
	/**
	 * Per pool: the next slot to fill. It wraps modulo the slot count, so the oldest entry is
	 * replaced first.
	 */
	static short[] s_precalcImageLast = new short[POOLS_COUNT];
	/**
	 * One Vector of ColRect for each frame id, in the order ReadColData reads them.
	 */
	public Vector mColRects = new Vector();

	/**
	 * Added to every cache key of this instance, which lets several sprite sets use separate key
	 * ranges of one pool.
	 */
	int m_precalImagesOffset;
	/**
	 * Negative means no pool. drawSpritePIF only consults the shared cache when this is zero or
	 * more.
	 */
	int m_precalImagesPoolID = -1;
	/**
	 * When true, the PIF constructor builds every sprite for every loaded palette into sprImg and
	 * then drops the pixel and palette data.
	 */
	boolean staticCache = false;

	int[] bufferToUse;

	int[] bufferTmp = null;

	int[] bufferTmpStatic = null;
	byte pngMode;
	/**
	 * Width then height per sprite, one logical element each. In long format each element is two
	 * big-endian bytes; read it through getUnsignedIntValueFromArray.
	 */
	byte[] spritesDim;
	/**
	 * Source x and y of each sprite inside the shared sheet. Only the FOREIGN_PNG constructor
	 * fills this.
	 */
	short[] spritesXYDim;

	/**
	 * Total duration of each animation, in units of the caller's time divided by 10.
	 */
	public int[] animationLengths;

	/**
	 * Frame triples (sprite id, x offset, y offset) as logical elements. Offsets are signed and
	 * ids are unsigned.
	 */
	byte[] frames;
	boolean isLongFormatted;
	public byte numPalettes;
	public short numAnimations;
	public int numSprites;
	public int numRepetitions;

	/**
	 * Prebuilt PIF bitmaps at index numSprites * palette + sprite.
	 */
	Bitmap[] sprImg;
	/**
	 * PNG mode: entries [0, numSprites) are the sprites, and entry numSprites + id holds the
	 * horizontally flipped copy of sprite id, if one was stored.
	 */
	public Bitmap[] images;
	/**
	 * Frame f occupies elements frameBegins[f] up to frameBegins[f + 1]. The values are stored
	 * already multiplied by 3, so they index triples directly.
	 */
	short[] frameBegins;
	/**
	 * Animation a occupies bytes animationsBegins[a] up to animationsBegins[a + 1] of animations,
	 * also stored times 3. In each triple, byte 0 is the frame id and byte 1 is the duration.
	 */
	public short[] animationsBegins;
	public byte[] animations;
	int[] beginSprite;
	/**
	 * Start of each sprite's run data in pixels. There is one extra entry holding the total, so
	 * sprite n ends where sprite n + 1 starts.
	 */
	int[] pixelsStartIndex;
	/**
	 * Each byte is one run. The low numBitsIndex bits hold the color index, and the high bits hold
	 * the run length minus 1.
	 */
	byte[] pixels;
	byte numBitsIndex;

	int indexMask;

	public int paletteNumColors;

	/**
	 * Number of high bits in a pixel byte that hold the run length.
	 */
	public int numBitsPalette;

	/**
	 * Each color is stored numRepetitions times in a row, at numRepetitions * (paletteNumColors *
	 * palette + color). A run can then be copied straight out with System.arraycopy.
	 */
	int[] palettes;
	int bufferSize;
	/**
	 * Position of the drawn frame within its animation, set by getFramePos.
	 */
	int framePainted;

	int lastPositionBuffer;
	/**
	 * FOREIGN_PNG loader. Each sprite is a rectangle of one source sheet, given by x, y, w and h.
	 */
	public PWPifLifeAnimations(byte[] origin) {
		try {
			pngMode = 2;
			int totalBytes = 0;

			ByteArrayInputStream bais = new ByteArrayInputStream(origin, 0,
					origin.length);

			DataInputStream dis = new DataInputStream(bais);

			// Only version 1 carries the long-format flag. Every other version keeps one-byte
			// elements.
			int version = dis.readByte();

			if (version == 1) {
				isLongFormatted = dis.readByte() == 1;
			}

			// Version 2 reads a length-prefixed name so that the stream is positioned at the
			// sprite count. The name itself is not kept.
			if (version == 2) {
				byte[] imgNameBytes;
				byte nameLength = dis.readByte();
				imgNameBytes = new byte[nameLength];
				dis.read(imgNameBytes);
				String srcImgName = new String(imgNameBytes);
				imgNameBytes = null;

			}

			numSprites = dis.readShort();
			totalBytes += 2;

			if (isLongFormatted) {
				spritesDim = new byte[numSprites << 3];
				spritesXYDim = new short[numSprites << 1];
			} else {
				spritesDim = new byte[numSprites << 1];
				spritesXYDim = new short[numSprites << 1];
			}

			int j;
			// For each sprite, two signed shorts for x and y come first, then width and height in
			// the element size chosen above.
			for (j = 0; j < numSprites; j++) {
				int elementId = j << 1;

				spritesXYDim[elementId] = dis.readShort();
				spritesXYDim[elementId + 1] = dis.readShort();

				totalBytes += updateArray(dis, spritesDim, elementId);
				totalBytes += updateArray(dis, spritesDim, elementId + 1);
			}

			short numFrames = dis.readShort();
			totalBytes += 2;

			// One extra slot holds the end of the last frame. After the loop j equals numFrames,
			// so frameBegins[j] is the total element count.
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (j = 0; j < numFrames; j++) {
				frameBegins[j + 1] = (short) (3 * dis.readShort());
				totalBytes += 2;
			}

			if (isLongFormatted) {
				// In long format each element takes two bytes, so the byte array is twice the
				// element count.
				frames = new byte[frameBegins[j] << 1];
			} else {
				frames = new byte[frameBegins[j]];
			}

			dis.read(frames);
			totalBytes += frames.length;

			numAnimations = dis.readShort();
			totalBytes += 2;
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++) {
				animationsBegins[j + 1] = (short) (3 * dis.readShort());
				totalBytes += 2;
			}

			animations = new byte[animationsBegins[j]];

			dis.read(animations);

			// Collision data is whatever follows the animations, so it has to be read last.
			ReadColData(dis);

			totalBytes += animations.length;

			// Sums byte 1 (the duration) of each triple. For example, durations 5, 3 and 4 give a
			// length of 12.
			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++) {
				animationLengths[j] = 0;
				int n = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
				for (int k = 0; k < n; k++) {
					animationLengths[j] += (animations[animationsBegins[j] + k
							* 3 + 1] & 0xFF);
				}
			}

			this.numPalettes = 1; // when is single creates only one palette
			currentPalette = 0;

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PNG loader. Each sprite is a complete PNG, rebuilt from a shared header, palette and trailer
	 * plus its own data block.
	 */
	public PWPifLifeAnimations(byte[] origin, int offset) {
		try {
			pngMode = 1;
			int totalBytes = 0;

			ByteArrayInputStream bais = new ByteArrayInputStream(origin,
					offset, origin.length - offset);

			DataInputStream dis = new DataInputStream(bais);

			int version = dis.readByte();

			if (version == 1) {
				isLongFormatted = dis.readByte() == 1;
			}

			numSprites = dis.readShort();

			if (isLongFormatted) {
				spritesDim = new byte[numSprites << 2];
			} else {
				spritesDim = new byte[numSprites << 1];
			}

			int j;
			for (j = 0; j < numSprites; j++) {
				int elementId = j << 1;

				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId + 1);
			}

			// Twice the sprite count, so that mirrored copies can sit after the originals.
			images = new Bitmap[numSprites << 1];

			// Three length-prefixed blocks shared by every image: the bytes before the palette,
			// the palette, and the trailing bytes.
			byte[] header = new byte[dis.readInt()];
			dis.read(header);
			byte[] palette = new byte[dis.readInt()];
			dis.read(palette);
			byte[] end = new byte[dis.readInt()];
			dis.read(end);

			// One scratch buffer reused for every image. The extra int read here is the room for
			// one sprite's data block, so every block must fit in it.
			byte[] tempArrayImage = new byte[dis.readInt() + header.length
					+ palette.length + end.length];

			// Header and palette are copied once. readImageDat only rewrites the bytes from the
			// data position onward and patches the header fields, so the copies stay valid for all
			// sprites.
			System.arraycopy(header, 0, tempArrayImage, 0, header.length);

			System.arraycopy(palette, 0, tempArrayImage, header.length,
					palette.length);
			for (j = 0; j < numSprites; j++) {
				int elementId = j << 1;

				images[j] = readImageDat(dis, tempArrayImage, header, palette,
						end, getUnsignedIntValueFromArray(spritesDim,
								elementId), getUnsignedIntValueFromArray(
								spritesDim, elementId + 1));
			}

			// A count byte, then for each mirrored image the id of its source sprite. The mirror
			// is rebuilt with that sprite's width and height and stored at id + numSprites.
			int numMirrors = dis.readByte() & 0xff;
			for (j = 0; j < numMirrors; j++) {
				int id = dis.readByte() & 0xff;
				images[id + numSprites] = readImageDat(dis, tempArrayImage,
						header, palette, end, getSpriteW(id), getSpriteH(id));
			}
			tempArrayImage = null;

			tempArrayImage = null;

			short numFrames = dis.readShort();
			totalBytes += 2;

			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (j = 0; j < numFrames; j++) {
				frameBegins[j + 1] = (short) (3 * dis.readShort());
				totalBytes += 2;
			}

			if (isLongFormatted) {
				frames = new byte[frameBegins[j] << 1];
			} else {
				frames = new byte[frameBegins[j]];
			}

			dis.read(frames);
			totalBytes += frames.length;

			numAnimations = dis.readShort();
			totalBytes += 2;
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++) {
				animationsBegins[j + 1] = (short) (3 * dis.readShort());
				totalBytes += 2;
			}

			animations = new byte[animationsBegins[j]];

			dis.read(animations);

			ReadColData(dis);

			totalBytes += animations.length;

			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++) {
				animationLengths[j] = 0;
				int n = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
				for (int k = 0; k < n; k++) {
					animationLengths[j] += (animations[animationsBegins[j] + k
							* 3 + 1] & 0xFF);
				}
			}

			this.numPalettes = 1; // when is single creates only one palette
			currentPalette = 0;
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PIF loader. Reads a sprite size table, palettes of two-byte colors and run-length pixel
	 * data, then the shared frame, animation and collision tables.
	 */
	public PWPifLifeAnimations(byte[] origin, int offset, int[] palettesToLoad,
			boolean cachePalettes, int sizeBuffer, boolean groupMode,
			boolean isNMSF, boolean staticCache) {

		this.isNMSF = isNMSF;
		this.staticCache = staticCache;

		try {

			ByteArrayInputStream bais = new ByteArrayInputStream(origin,
					offset, origin.length - offset);
			DataInputStream dis = new DataInputStream(bais);

			pngMode = 0;

			byte maxNumPalettes;
			byte[] arrayAux;

			int bufferMinSize = 0;

			int version = dis.readByte();

			if (version == 1) {
				isLongFormatted = dis.readByte() == 1;
			}

			// Reads the spritesDim array
			this.numSprites = dis.readShort();
			if (isLongFormatted) {
				spritesDim = new byte[numSprites << 2]; // numSprite*2*2
			} else {
				spritesDim = new byte[numSprites << 1]; // numSprite*2
			}

			int j;
			for (j = 0; j < numSprites; j++) {
				int elementId = j << 1;

				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId + 1);

				// Tracks the largest w * h of any sprite, which is stored in bufferSize at the
				// end.
				int tamSprite = getUnsignedIntValueFromArray(spritesDim,
						elementId)
						* getUnsignedIntValueFromArray(spritesDim, elementId + 1);
				if (tamSprite > bufferMinSize) {
					bufferMinSize = tamSprite;
				}
			}

			// Reads the palette array
			maxNumPalettes = dis.readByte();
			this.paletteNumColors = dis.readByte() & 0xff;
			this.numBitsPalette = dis.readByte() & 0xff;

			// Equals 2 to the power numBitsPalette. For example, 3 run bits allow runs of 1 to 8,
			// so every color is stored 8 times.
			this.numRepetitions = (numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1));

			int k;
			// A null list loads every palette in the file, in file order.
			if (palettesToLoad == null) {
				palettesToLoad = new int[maxNumPalettes];
				for (k = 0; k < maxNumPalettes; k++) {
					palettesToLoad[k] = k;
				}
			}

			this.numPalettes = (byte) palettesToLoad.length;
			// Only the selected palettes are expanded. Loaded palette pal is the pal-th entry of
			// palettesToLoad, not the palette's number in the file.
			palettes = new int[numPalettes * paletteNumColors * this.numRepetitions];

			sprImg = new Bitmap[(numSprites + 1) * numPalettes];

			// Raw colors of every palette in the file, two bytes each. Only the selected ones are
			// copied out below.
			arrayAux = new byte[paletteNumColors * maxNumPalettes * 2];
			dis.read(arrayAux);

			for (int pal = 0; pal < palettesToLoad.length; pal++) {
				// Byte offset of the chosen file palette, for example palette 2 with 16 colors
				// starts at 2 * 16 * 2 = 64.
				int pos = palettesToLoad[pal] * paletteNumColors * 2;

				int c = 0;
				while (c < paletteNumColors) {
					int color = toIntRGBA(arrayAux, pos);
					for (k = 0; k < this.numRepetitions; k++) {
						palettes[this.numRepetitions * paletteNumColors * pal
								+ this.numRepetitions * c + k] = color;
					}
					c++;
					pos += 2;
				}
			}

			// Keeps the raw bytes of all file palettes, so changePalettes can switch to other
			// palettes later without the stream.
			if (cachePalettes) {
				this.cachePalettes = new byte[(paletteNumColors << 1)
						* maxNumPalettes];
				System.arraycopy(arrayAux, 0, this.cachePalettes, 0,
						(paletteNumColors << 1) * maxNumPalettes);
			}

			arrayAux = null;

			this.beginSprite = new int[this.numPalettes * numSprites << 1];
			initBeginSpriteArray();
			int numPixels;

			// Reads pixels array
			numPixels = dis.readInt();

			// The start indices are read as ints. The sentinel entry set after the loop closes the
			// last sprite's range.
			pixelsStartIndex = new int[numSprites + 1];
			int n;
			for (n = 0; n < numSprites; n++) {
				pixelsStartIndex[n] = dis.readInt();
			}

			pixelsStartIndex[numSprites] = numPixels;
			pixels = new byte[numPixels];
			for (j = 0; j < numPixels; j++) {
				pixels[j] = (byte) dis.readByte();
			}

			// With numBitsPalette 3, this gives numBitsIndex 5 and indexMask 0x1F.
			this.numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = (0xff >>> numBitsPalette);

			// Reads the frameBegins array
			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (j = 0; j < numFrames; j++) {
				frameBegins[j + 1] = (short) (dis.readShort() * 3);
			}

			// Reads the frames array
			if (isLongFormatted) {
				frames = new byte[frameBegins[j] << 1];
				// frames.length / 6 is the triple count, because each triple has three elements of
				// two bytes.
				for (int frameIndex = 0; frameIndex < frames.length / 6; frameIndex++) {
					int elementId = frameIndex * 3;

					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId + 1);
					updateArray(dis, frames, elementId + 2);
				}
			} else {
				frames = new byte[frameBegins[j]];

				for (k = 0; k < frames.length / 3; k++) {
					int elementId = k * 3;

					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId + 1);
					updateArray(dis, frames, elementId + 2);
				}
			}
			// Reads the animationsBegins array
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++) {
				animationsBegins[j + 1] = (short) (dis.readShort() * 3);
			}

			// Reads the animation array
			animations = new byte[animationsBegins[j]];

			dis.read(animations);

			// If the stream ends here, mColRects stays empty.
			ReadColData(dis);

			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++) {
				animationLengths[j] = 0;
				n = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
				for (k = 0; k < n; k++) {
					animationLengths[j] += (animations[animationsBegins[j] + k
							* 3 + 1] & 0xFF);
				}
			}

			this.bufferSize = bufferMinSize;

			// Builds sprImg for every loaded palette. After this, buildSprImage and any palette
			// change can no longer be used, because the source arrays are set to null.
			if (this.staticCache == true) {
				for (int palIndex = 0; palIndex < numPalettes; palIndex++) {
					for (int sprIndex = 0; sprIndex < numSprites; sprIndex++) {
						sprImg[numSprites * palIndex + sprIndex] = buildSprImage(
								sprIndex, palIndex);
					}
				}
				this.pixels = null;

				this.beginSprite = null;
				this.pixelsStartIndex = null;
				this.palettes = null;
			}
			this.beginSprite = null;

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads one count byte followed by that many rectangles, tags each one with v, and appends the
	 * non-empty ones to vec. If an exception occurs, vec holds whatever was read up to that point.
	 */
	private Vector ReadDataChunk(final DataInputStream dis, Vector vec, int v)
            {
                
                try{
                Vector ret_vec = vec;
                    // The count is a signed byte, so a value of 0x80 or more is negative and the
                    // loop reads no rectangles.
                    int col_rect_num = (dis.readByte());
		
                    for(int n = 0; n < col_rect_num; n++)
                    {
                		ColRect col_rect = new ColRect();
                		col_rect.line_or_rect = (byte)v;
		
                        col_rect.ReadData(dis);
                        
                        // empty rectangles are skipped
                        if ((col_rect.w > 0) && (col_rect.h > 0))
		{

                        ret_vec.addElement(col_rect);
		}
		}
                    return ret_vec;
                } catch (Exception e)
				{
                	e.printStackTrace();
				}
		return vec;
    }
	
    /**
     * Reads a short frame count and then, for each frame, two rectangle chunks. The first chunk is
     * tagged 1 and the second 0. Each frame's list is appended to mColRects, so the list index
     * equals the frame id.
     */
    private void ReadColData(final DataInputStream dis)
            {
                try{
                // No remaining bytes means the data has no collision section.
                if (dis.available() == 0)
                    return;
                
                // read collision data
                int num_frms = dis.readShort();
                
                for(int m = 0; m < num_frms; m++)
                {       
                    Vector v_buf = new Vector();
                    
                    v_buf = ReadDataChunk(dis, v_buf, 1);
                    v_buf = ReadDataChunk(dis, v_buf, 0);
            		
                    mColRects.addElement(v_buf);
                }
				}  catch (Exception e)
				{
					e.printStackTrace();
				}
                
    }
	/**
	 * Expands sprite sprIndex in palette palIndex into an ARGB_8888 bitmap by decoding its runs
	 * row-major into an int buffer. A 1x1 sprite yields null instead.
	 */
	public Bitmap buildSprImage(int sprIndex, int palIndex) {

		int bitsCount = 0;

		int width = getSpriteW(sprIndex);
		int height = getSpriteH(sprIndex);

		if (width != 1 || height != 1) {
			int i, rep, index;
			int[] bufferSpr = new int[width * height];

			// For example, with 5 index bits the byte 0x65 gives index 0x65 & 0x1F = 5 and run
			// (0x65 >>> 5) + 1 = 4. Four pixels of color 5 are written and bitsCount advances by
			// 4.
			for (i = pixelsStartIndex[sprIndex]; i < pixelsStartIndex[sprIndex + 1]; i++) {
				index = indexMask & pixels[i];
				rep = (((pixels[i] & 0xff) >>> numBitsIndex) + 1);

				// The run is copied straight from the repeated palette entries. This needs rep to
				// be at most numRepetitions, which the bit split guarantees.
				System.arraycopy(palettes, this.numRepetitions
						* palIndex
						* paletteNumColors + this.numRepetitions * index,
						bufferSpr, bitsCount, rep);

				bitsCount += rep;
			}

			return Bitmap.createBitmap(bufferSpr, width, height, Bitmap.Config.ARGB_8888);
		} else
			return null;
	}

	public PWPifLifeAnimations(byte[] origin, boolean staticCache) {
		// Loads from offset 0 with all palettes and no palette cache.
		this(origin, 0, null, false, -1, false, false, staticCache);
	}

	public PWPifLifeAnimations(byte[] origin, int PoolID, boolean staticCache) {
		// Loads from offset 0 with all palettes, and staticCache is always passed as true.
		this(origin, 0, null, false, -1, false, false, true);
	}

	public PWPifLifeAnimations(byte[] origin, int offset, int[] palettesToLoad,
			boolean cachePalettes, int sizeBuffer, boolean staticCache) {
		this(origin, offset, palettesToLoad, cachePalettes, sizeBuffer, false,
				false, staticCache);
	}

	/**
	 * Returns the position of palette in palettesToLoad, or -1 if the list does not contain it.
	 */
	final static int isPaletteToLoad(int[] palettesToLoad, int palette) {
		for (int i = 0; i < palettesToLoad.length; i++)
			if (palettesToLoad[i] == palette)
				return i;
		return -1;
	}

	/**
	 * Clears beginSprite to -1 and resets lastPositionBuffer to 0.
	 */
	public void resetBeginSpriteArray() {
		initBeginSpriteArray();
		lastPositionBuffer = 0;
	}

	public void initBeginSpriteArray() {
		if (beginSprite == null)
			return;
		int numSprites = beginSprite.length;
		for (int i = 0; i < numSprites; i++) {
			beginSprite[i] = -1;
		}
	}

	byte[] cachePalettes = null;
	boolean isNMSF = false;
	public byte currentPalette = 0;

	/**
	 * Out-of-range values of numPalettes or more are ignored, and the current palette stays.
	 */
	public void setPalette(int palette) {
		if (palette < numPalettes) {
			currentPalette = (byte) palette;
		}
	}

	public int getPalette() {
		return currentPalette;
	}

	/**
	 * Replaces every color of loaded palette paletteID with 4-bit-per-channel colors. Entries past
	 * the end of colors become 0. An id beyond the loaded palettes changes nothing. The changes
	 * reach only bitmaps built after the call.
	 */
	final void changePaletteColors(short[] colors, int paletteID) {
		if (paletteID < palettes.length / (paletteNumColors * numRepetitions)) {
			for (int j = 0; j < paletteNumColors; j++) {
				short color = 0;
				if (colors.length > j) {
					color = colors[j];
				}
				for (int k = 0; k < numRepetitions; k++) {
					palettes[(paletteNumColors * numRepetitions) * paletteID
							+ numRepetitions * j + k] = shortColorToIntColor(color);
				}
			}
		}
	}

	/**
	 * Reloads the palettes selected by palettesToLoad from cachePalettes. The instance must have
	 * been built with cachePalettes true. The buffer only grows, the current palette resets to 0,
	 * and bitmaps already built are not rebuilt.
	 */
	public final void changePalettes(int[] palettesToLoad) {
		// Reallocate palettes buffer if needed
		if (palettes == null
				|| palettes.length < palettesToLoad.length * paletteNumColors
						* this.numRepetitions) {
			palettes = new int[palettesToLoad.length * paletteNumColors
					* this.numRepetitions];
		}

		for (int pal = 0; pal < palettesToLoad.length; pal++) {
			// Two bytes per color, so file palette p starts at byte p * paletteNumColors * 2.
			int i = (palettesToLoad[pal] * paletteNumColors) << 1;
			for (int j = 0; j < paletteNumColors; j++, i += 2) {
				int color = toIntRGBA(this.cachePalettes, i);
				for (int k = 0; k < this.numRepetitions; k++) {
					palettes[this.numRepetitions * pal * paletteNumColors
							+ this.numRepetitions * j + k] = color;
				}
			}
		}

		this.numPalettes = (byte) palettesToLoad.length;
		setPalette(0);
		initBeginSpriteArray();
	}

	/**
	 * Returns the first stored copy of the color. All numRepetitions copies hold the same value.
	 */
	public int getPaletteColor(int palette, int colorIndex) {

		int color = palettes[paletteNumColors * palette * this.numRepetitions
				+ this.numRepetitions * colorIndex];
		return color;
	}

	/**
	 * Writes all numRepetitions copies, so runs of any length decode to the new color.
	 */
	public void changePaletteColor(int palette, int colorIndex, int newColor) {
		for (int i = 0; i < this.numRepetitions; i++)
			palettes[paletteNumColors * palette * this.numRepetitions
					+ this.numRepetitions * colorIndex + i] = newColor;
	}

	/**
	 * Draws PIF sprite sprite with the current palette at x, y. The bitmap comes from sprImg when
	 * staticCache is set, otherwise from the shared pool cache, which builds it on a miss.
	 */
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y,
			byte transformation) {
		Graphics gg = new Graphics(g);
		Bitmap img = null;
		if (this.staticCache == true) {
			img = sprImg[currentPalette * numSprites + sprite];
		} else {
			int stackId = sprite;
			try {
				// Builds the pool key from this instance's offset, the current palette and the
				// sprite. For example, offset 100 with 20 sprites, palette 1 and sprite 3 gives
				// key 123.
				if (m_precalImagesPoolID >= 0) {
					stackId += m_precalImagesOffset;
					stackId += (currentPalette * numSprites);
					int imagePos = s_precalcStack[m_precalImagesPoolID][stackId];
					// On a miss, the slot at s_precalcImageLast is taken. Its previous owner's key
					// is reset to -1 so it will be rebuilt next time.
					if (imagePos < 0) {
						imagePos = s_precalcImageLast[m_precalImagesPoolID];
						// store the sprite in the cache image
						if (s_precalcImages[m_precalImagesPoolID][imagePos] != null) {
							s_precalcImages[m_precalImagesPoolID][imagePos] = null;
							s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][imagePos]] = -1;
						}
						s_precalcStack[m_precalImagesPoolID][stackId] = (short) imagePos;
						s_precalcImageId[m_precalImagesPoolID][imagePos] = (short) stackId;
						s_precalcImages[m_precalImagesPoolID][imagePos] = buildSprImage(
								sprite, currentPalette);
						// Moves to the next slot, wrapping, so a pool of N slots keeps the last N
						// sprites that missed.
						s_precalcImageLast[m_precalImagesPoolID] = (short) ((imagePos + 1) % (s_precalcImages[m_precalImagesPoolID].length));
					}
					img = s_precalcImages[m_precalImagesPoolID][imagePos];
				}
			} catch( Exception e ) {
				System.out.println( "load build image error" );
			}
			
		}
		// Any transformation other than none draws the full sprite area through drawRegion with
		// that transformation.
		if (transformation == TRANSFORM_NONE) {
			gg.drawImage(img, x, y, 0);
		} else {
			gg.drawRegion(img, 0, 0, getSpriteW(sprite), getSpriteH(sprite),
					transformation, x, y, 0);
		}
	}

	public void drawSpritePIF(Canvas g, int sprite, int x, int y,
			byte transformation, int anchor) {

		int width = getSpriteW(sprite);
		int height = getSpriteH(sprite);

		// anchor bits: 1 horizontal center, 8 right, 2 vertical center, 0x20 bottom
		if ((anchor & 1) != 0)
			x -= width >> 1;
		else if ((anchor & 8) != 0)
			x -= width;
		if ((anchor & 2) != 0)
			y -= height >> 1;
		else if ((anchor & 0x20) != 0)
			y -= height;

		drawSpritePIF(g, sprite, x, y, transformation);

	}

	Bitmap imgSrc;

	/**
	 * Rebuilds one PNG in tempArrayImage: the sprite's data block after header and palette, then
	 * the shared trailer. The IHDR width and height are then patched, its CRC is recomputed, and
	 * the bytes are decoded into a Bitmap.
	 */
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage,
			byte[] header, byte[] palette, byte[] end, int w, int h)
			throws IOException {
		int posData;

		posData = header.length + palette.length;
		// Each data block is preceded by its own int length.
		int length = dis.readInt();

		dis.read(tempArrayImage, posData, length);

		posData += length;

		// Copy global end bytes
		System.arraycopy(end, 0, tempArrayImage, posData, end.length);

		// width and height fields of the IHDR chunk
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);

		// The IHDR CRC covers the chunk type and its 13 data bytes, which is 17 bytes starting at
		// offset 12. The CRC is then stored right after them at offset 29.
		long crc = getCRC32(tempArrayImage, 12, 17);

		// Update CRC
		toBytes((int) crc, tempArrayImage, 29);

		// Creates the image
		ByteArrayInputStream bytes = new ByteArrayInputStream(tempArrayImage, 0, posData
				+ end.length);

		return new BitmapDrawable(bytes).getBitmap();
	}

	/**
	 * Draws the PNG sprite. The flip transformation selects the stored mirror, and if no mirror
	 * exists the unflipped sprite is drawn.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y,
			byte transformation) {
		Graphics gg = new Graphics(g);
		int i = sprite;
		if (transformation == TRANSFORM_FLIP_HORIZONTAL
				&& this.images[numSprites + sprite] != null) {
			i = numSprites + sprite;
		}
		gg.drawImage(images[i], x, y, 20);
	}

	/**
	 * Draws one region of imgSrc. The transformation is not applied.
	 */
	public void drawSpriteForeignPNG(Canvas g, int sprite, int x, int y,
			byte transformation) {
		Graphics gg = new Graphics(g);

		int spr_x;
		int spr_y;
		int spr_w;
		int spr_h;
		
		
		int[] clip = new int[4];
		// Saves the current clip so it can be restored after the sprite clip below.
		MainCanvas.PushClip(g,clip);

		spr_x = getSpriteX(sprite);
		spr_y = getSpriteY(sprite);
		spr_w = getSpriteW(sprite);
		spr_h = getSpriteH(sprite);

		// The clip limits drawing to a sprite-sized window at x, y. The sheet is then offset by
		// the sprite's source position so the sprite lands exactly in that window.
		gg.setClip(x, y, spr_w, spr_h);	
		
		gg.drawImage(imgSrc, x - spr_x, y - spr_y, 20);
		
		MainCanvas.PopClip(g,clip);

	}

	/**
	 * Shifts x and y by the image size according to the anchor bits, like the PIF overload, and
	 * then draws with the unanchored call.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y,
			byte transformation, int anchor) {
		if ((anchor & 1) != 0)
			x -= images[sprite].getWidth() >> 1;
		else if ((anchor & 8) != 0)
			x -= images[sprite].getWidth();

		if ((anchor & 2) != 0)
			y -= images[sprite].getHeight() >> 1;
		else if ((anchor & 0x20) != 0)
			y -= images[sprite].getHeight();

		drawSpritePNG(g, sprite, x, y, transformation);

	}

	private static int[] crc_table;

	/**
	 * Standard CRC-32 as used by PNG chunks, computed with a lookup table that is built on first
	 * use. The result is returned as an unsigned value in a long.
	 */
	public static long getCRC32(byte buf[], int off, int len) {
		int crc = 0;
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 8; --k >= 0;) {
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				}
				crc_table[n] = c;
			}
		}
		crc = crc ^ 0xffffffff;
		while (--len >= 0) {
			crc = crc_table[(crc ^ buf[off++]) & 0xff] ^ (crc >>> 8);
		}
		crc = crc ^ 0xffffffff;
		return crc & 0xffffffffL;
	}

	/**
	 * Reads two bytes as a big-endian short.
	 */
	static final short toShort(byte[] origin, int apos) {
		return (short) (((origin[apos] & 0xff) << 8) | (origin[apos + 1] & 0xff));
	}

	/**
	 * Reads one logical element at element index idx and returns the number of bytes read: 2 in
	 * long format, 1 otherwise, and 0 if the read fails.
	 */
	final int updateArray(DataInputStream dis, byte[] array, int idx) {
		try {
			if (isLongFormatted) {
				// Element idx starts at byte idx * 2 in long format.
				final int pos = idx << 1;
				array[pos] = (byte) dis.readByte();
				array[pos + 1] = (byte) dis.readByte();
				return 2;
			} else {
				array[idx] = (byte) dis.readByte();
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Reads four bytes as a big-endian int.
	 */
	static final int toInt(byte[] origin, int apos) {
		return (origin[apos] & 0xff) << 24 | (origin[apos + 1] & 0xff) << 16
				| (origin[apos + 2] & 0xff) << 8 | (origin[apos + 3] & 0xff);
	}

	/**
	 * Writes num as four big-endian bytes at apos.
	 */
	static final void toBytes(int num, byte[] bytes, int apos) {
		bytes[apos] = (byte) (((num & 0xFF000000) >> 24));
		bytes[apos + 1] = (byte) ((num & 0x00FF0000) >> 16);
		bytes[apos + 2] = (byte) ((num & 0x0000FF00) >> 8);
		bytes[apos + 3] = (byte) (num & 0x000000FF);
	}

	/**
	 * Keeps the top 4 bits of each channel. For example, 0xFF884400 becomes 0xF840.
	 */
	static final short intColortoShortColor(int color) {
		short a = (short) (((color >> 24) & 0xff) / 16);
		short r = (short) (((color >> 16) & 0xff) / 16);
		short g = (short) (((color >> 8) & 0xff) / 16);
		short b = (short) ((color & 0xff) / 16);
		return (short) (a << 12 | r << 8 | g << 4 | b);
	}

	/**
	 * Inverse of the above, shifting each nibble up by 4. For example, 0xF840 becomes 0xF0804000,
	 * so 0xF expands to 0xF0, not 0xFF.
	 */
	static final int shortColorToIntColor(short color) {
		int a = ((color >> 12) & 0xf) * 16;
		int r = ((color >> 8) & 0xf) * 16;
		int g = ((color >> 4) & 0xf) * 16;
		int b = (color & 0xf) * 16;
		return (a << 24 | r << 16 | g << 8 | b);
	}

	/**
	 * Expands two bytes of 4-bit A, R, G, B to 8 bits each by multiplying each nibble by 17. For
	 * example, bytes 0xF8 0x40 give 0xFF884400.
	 */
	static final int toIntRGBA(byte[] origin, int apos) {
		return (origin[apos] & 0xf0) * 17 << 20 | (origin[apos] & 0x0f) * 17
				<< 16 | (origin[apos + 1] & 0xf0) * 17 << 4
				| (origin[apos + 1] & 0x0f) * 17;
	}


	/**
	 * Writes color into length consecutive slots from dst_position. Lengths 1 to 16 are handled
	 * case by case.
	 */
	public void arraycopy(int color, int[] dst, int dst_position, int length) {
		switch (length) {
		case 1:
			dst[dst_position] = color;
			break;
		case 2:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			break;
		case 3:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			break;
		case 4:
			dst[dst_position + 1] = color;
			dst[dst_position] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			break;
		case 5:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			break;
		case 6:
			dst[dst_position + 1] = color;
			dst[dst_position] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			break;
		case 7:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			break;
		case 8:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			break;
		case 9:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			break;
		case 10:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			break;
		case 11:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			break;
		case 12:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			dst[dst_position + 11] = color;
			break;
		case 13:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			dst[dst_position + 11] = color;
			dst[dst_position + 12] = color;
			break;
		case 14:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			dst[dst_position + 11] = color;
			dst[dst_position + 12] = color;
			dst[dst_position + 13] = color;
			break;
		case 15:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			dst[dst_position + 11] = color;
			dst[dst_position + 12] = color;
			dst[dst_position + 13] = color;
			dst[dst_position + 14] = color;
			break;
		case 16:
			dst[dst_position] = color;
			dst[dst_position + 1] = color;
			dst[dst_position + 2] = color;
			dst[dst_position + 3] = color;
			dst[dst_position + 4] = color;
			dst[dst_position + 5] = color;
			dst[dst_position + 6] = color;
			dst[dst_position + 7] = color;
			dst[dst_position + 8] = color;
			dst[dst_position + 9] = color;
			dst[dst_position + 10] = color;
			dst[dst_position + 11] = color;
			dst[dst_position + 12] = color;
			dst[dst_position + 13] = color;
			dst[dst_position + 14] = color;
			dst[dst_position + 15] = color;
			break;
		default:
			// Doubling
			arraycopy(color, dst, dst_position, 16);
			arraycopy(color, dst, dst_position + 16, length - 16);
		}
	}

	/**
	 * Only FOREIGN_PNG has source positions. The other modes return -1.
	 */
	public final int getSpriteX(int sprite) {
		if (pngMode == FOREIGN_PNG)
			return spritesXYDim[sprite << 1];
		return -1;
	}

	public final int getSpriteY(int sprite) {
		if (pngMode == FOREIGN_PNG)
			return spritesXYDim[(sprite << 1) + 1];
		return -1;
	}

	public final int getSpriteW(int sprite) {
		return getUnsignedIntValueFromArray(spritesDim, sprite << 1);
	}

	public final int getSpriteH(int sprite) {
		return getUnsignedIntValueFromArray(spritesDim, (sprite << 1) + 1);
	}

	/**
	 * Horizontal extent of all parts of a frame. For example, parts at dx -4 with width 10 and dx
	 * 3 with width 8 give max(6, 11) - (-4) = 15.
	 */
	public int getFrameWidth(int frame) {
		int p0X = Integer.MAX_VALUE;
		int p1X = Integer.MIN_VALUE;

		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {

			int despX = getIntValueFromArray(frames, i + 1);
			int w = getSpriteW(getUnsignedIntValueFromArray(frames, i));

			p0X = Math.min(p0X, despX);
			p1X = Math.max(p1X, despX + w);
		}
		return p1X - p0X;
	}

	/**
	 * Signed element read. In long format the high byte keeps its sign, so bytes 0xFF 0xFE give
	 * -2.
	 */
	private int getIntValueFromArray(byte[] array, int offset) {
		if (isLongFormatted) {
			final int pos = offset << 1;
			return array[pos] << 8 | (array[pos + 1] & 0xFF);
		}
		return array[offset];
	}

	/**
	 * Unsigned element read. For example, bytes 0x01 0x2C give 300 in long format, and a single
	 * byte 0xC8 gives 200.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int offset) {
		if (isLongFormatted) {
			final int pos = offset << 1;
			return (array[pos] << 8 | (array[pos + 1] & 0xFF)) & 0xFFFF;
		}
		return array[offset] & 0xFF;
	}

	public int getFrameHeight(int frame) {
		int p0Y = Integer.MAX_VALUE;
		int p1Y = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {

			int despY = getIntValueFromArray(frames, i + 2);
			int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));

			p0Y = Math.min(p0Y, despY);
			p1Y = Math.max(p1Y, despY + h);
		}
		return p1Y - p0Y;
	}

	public void drawSprite(Canvas g, int sprite, int x, int y,
			byte transformation) {
		if (pngMode == PNG) drawSpritePNG(g, sprite, x, y, transformation);
		if (pngMode == FOREIGN_PNG) drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == PIF ) {
			// Sprites with a width or height of 1 or less are not drawn in PIF mode, which matches
			// buildSprImage returning null for 1x1.
			if( getSpriteW( sprite ) > 1 && getSpriteH( sprite ) > 1 ) {
				drawSpritePIF(g, sprite, x, y, transformation);
			}
		}
	}

	public void drawSprite(Canvas g, int sprite, int x, int y,
			byte transformation, int anchor) {
		if (pngMode == PNG) drawSpritePNG(g, sprite, x, y, transformation, anchor);
		if (pngMode == FOREIGN_PNG) drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == PIF ) drawSpritePIF(g, sprite, x, y, transformation, anchor);
	}

	/**
	 * Draws each part of frame at x, y plus its offset, without any transformation.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y,
			byte transformation) {
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
			int spr = getUnsignedIntValueFromArray(frames, i);
			int tr = TRANSFORM_NONE;

			int posX = x + getIntValueFromArray(frames, i + 1);
			int posY = y + getIntValueFromArray(frames, i + 2);

			int spriteW = getSpriteW(spr);
			int spriteH = getSpriteH(spr);

			// skip sprites lying outside a 320x480 area
			if ((posX >= -spriteW)&& 
				(posX <= spriteW + 320) &&
				(posY >= -spriteH)&&
				(posY <= spriteH + 480)) {
				drawSprite(g, spr, posX, posY, (byte) tr);
			}
		}
	}

	public void resetAnimation(int animationID) {
	}

	/**
	 * Finds the frame for time, draws it at x, y, and returns its position within the animation,
	 * or -1 once a non-cyclical animation has run past its length.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x,
			int y, byte globalTransformation, boolean cyclical) {
		final int frp = getFramePos(animation, time, cyclical);
		drawFrame(g, animations[frp] & 0xFF, x, y, (byte) 0);
		return animFinish ? -1 : framePainted;
	}

	public int drawAnimation(Canvas g, int animation, long time, int x, int y,
			byte globalTransformation) {
		return drawAnimation(g, animation, time, x, y, globalTransformation,
				true);
	}

	public int drawAnimation(Canvas g, int animation, int time, int x, int y,
			boolean cyclical) {
		return drawAnimation(g, animation, time, x, y, (byte) 0, cyclical);
	}

	public int drawAnimation(Canvas g, int animation, long time, int x, int y,
			boolean cyclical) {
		return drawAnimation(g, animation, time, x, y, (byte) 0, cyclical);
	}

	boolean animFinish;

	/**
	 * Converts time to an index into animations for the current frame and records the frame's
	 * position in framePainted. Non-cyclical times are clamped and set animFinish. For example,
	 * with durations 5, 3 and 4 and time 70: t is 5 and then 8, stopping at frame 1.
	 */
	public final int getFramePos(int animId, long time, boolean cyclical) {
		animFinish = false;
		time /= 10;
		if (cyclical) {
			// In cyclical mode an animation of total length 0 throws ArithmeticException here.
			time %= animationLengths[animId];
		} else {
			if (time >= animationLengths[animId]) {
				animFinish = true;
				time = animationLengths[animId];
			}
		}

		int t = 0;
		int frame = 0;

		while (t < time) {
			t += animations[animationsBegins[animId] + frame * 3 + 1] & 0xFF;

			if (t < time) {
				frame++;
			}
		}

		framePainted = frame;

		return animationsBegins[animId] + frame * 3;
	}

	/**
	 * True once time / 10 reaches the animation's total length.
	 */
	public boolean animationIsOver(int animId, int time) {
		return (time / 10 >= animationLengths[animId]);
	}

	/**
	 * Frame id at position index within the animation, or -1 past its end.
	 */
	public final int getFrameId(int animationId, int index) {
		int frp = animationsBegins[animationId] + index * 3;
		return (frp >= animationsBegins[animationId + 1]) ? -1 : (animations[frp] & 0xFF);
	}

	/**
	 * Counts the triples of the animation by stepping until getFrameId returns -1.
	 */
	public int GetFrameNum(int animationId) {
		int i = 0;
		while (getFrameId(animationId, i) != -1)
			i++;
		return i;
	}

	public int GetAniFrameWidth(int ani_id, int idx) {
		return getFrameWidth(getFrameId(ani_id, idx));
	}

	public int GetAniFrameHeight(int ani_id, int idx) {
		return getFrameHeight(getFrameId(ani_id, idx));
	}

	/**
	 * Collision list of the frame at position frm_id within the animation.
	 */
	public Vector GetColRects(int ani_id, int frm_id) {
		return (Vector) mColRects.elementAt(getFrameId(ani_id, frm_id));
	}

	public Vector GetColRects(int ani_id, long game_time, boolean ani_is_loop) {
		return (Vector) mColRects.elementAt(animations[getFramePos(ani_id,
				game_time, ani_is_loop)] & 0xFF);
	}

	/**
	 * frameID is used as a byte index into animations, such as getFramePos returns. The frame id
	 * stored there selects the list, and ani_id is not used.
	 */
	public Vector GetColRectsByFrameID(int ani_id, int frameID)
	{
		return (Vector) mColRects.elementAt(animations[frameID]);
	}

	/**
	 * Returns the first rectangle in the frame at that time whose GetVal equals val, or null.
	 */
	public ColRect GetColRect(int ani_id, long game_time, boolean ani_is_loop,
			int val) {
		Vector col_rects = GetColRects(ani_id, game_time, ani_is_loop);

		for (int i = 0; i < col_rects.size(); i++) {
			ColRect cr = (ColRect) col_rects.elementAt(i);
			if (val == cr.GetVal())
				return cr;
		}
		return null;
	}

	/**
	 * Same search as above, but by frame id directly.
	 */
	public ColRect GetColRect(int total_frame_id, int val) {
		Vector col_rects = (Vector)mColRects.elementAt(total_frame_id);
		
		for ( int i = 0; i < col_rects.size(); i++ ) {
			ColRect cr = (ColRect)col_rects.elementAt(i);
			if( val == cr.GetVal() )
				return cr;
			
		}
		return null;						
	}

	/**
	 * Width of the frame drawn at game_time, found the same way drawAnimation finds it.
	 */
	public int GetAniFrameWidth(int ani_id, long game_time, boolean ani_is_loop) {
		return getFrameWidth(animations[getFramePos(ani_id, game_time,
				ani_is_loop)]);
	}

	public int GetAniFrameHeight(int ani_id, long game_time, boolean ani_is_loop) {
		return getFrameHeight(animations[getFramePos(ani_id, game_time,
				ani_is_loop)]);
	}

}

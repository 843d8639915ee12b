/*
 * Loads a packed sprite-animation resource from a byte array and draws its sprites, frames and
 * timed animations onto an Android Canvas through the Graphics wrapper. The constructor that runs
 * sets pngMode, which picks how sprites are stored: palette-indexed run-length pixels expanded
 * into ARGB bitmaps, embedded PNG images rebuilt from shared chunks, or one source bitmap
 * addressed by per-sprite rectangles. Every format then shares the same tables: frames list sprite
 * placements, animations list frame ids with durations, and optional per-frame collision
 * rectangles fill mColRects. Drawing goes from drawAnimation through getFramePos to drawFrame, and
 * drawSprite then dispatches on pngMode. getFramePos also sets animFinish and framePainted, which
 * drawAnimation reads right after the call.
 */
package com.sollanex.dh.mimmi.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.dh.mimmi.dragonguardian.mimmi.MainCanvas;
import com.sollanex.dh.mimmi.j2me.util.Graphics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Instances are independent of each other, apart from the static pool arrays and the CRC table,
 * which every instance shares.
 */
public class PWPifLifeAnimations {
	/**
	 * Values for the transformation argument. The PNG path flips only for
	 * TRANSFORM_FLIP_HORIZONTAL when a mirrored image exists, while the PIF path passes any
	 * non-zero value on to drawRegion.
	 */
	public static final byte TRANSFORM_NONE = 0;
	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;
	/**
	 * Possible values of pngMode, set by whichever constructor ran.
	 */
	public static final int PIF = 0;
	public static final int PNG = 1;
	public static final int FOREIGN_PNG = 2;
	byte pngMode;
	/**
	 * Two bitmap pools, indexed by POOL_DEFAULT or POOL_FONT. drawSpritePIF fills their slots and
	 * reuses them in round-robin order.
	 */
	static Bitmap[][] s_precalcImages = new Bitmap[2][];
	/**
	 * For each pool slot, the cache key stored in it, so that reusing the slot can set the old
	 * key's entry in s_precalcStack back to -1.
	 */
	static short[][] s_precalcImageId = new short[2][];
	/**
	 * Per pool, maps a cache key (sprite + m_precalImagesOffset + currentPalette * numSprites) to
	 * its slot. A negative value means no bitmap is cached for that key.
	 */
	static short[][] s_precalcStack = new short[2][];
	static short[] s_precalcImagesCount = new short[2];
	/**
	 * Per pool, the next slot to overwrite on a miss; it advances by one, modulo the pool length.
	 */
	static short[] s_precalcImageLast = new short[2];
	public static final int POOL_DEFAULT = 0;
	public static final int POOLS_COUNT = 2;
	public static final int POOL_FONT = 1;
	public static final int POOL_DEFAULT_SIZE = 200;
	public static final int POOL_FONT_SIZE = 50;

	public Vector mColRects = new Vector();
	/**
	 * Pool used by drawSpritePIF. While this is negative, an uncached bitmap is rebuilt on every
	 * draw.
	 */
	int m_precalImagesPoolID = -1;
	/**
	 * Added to the sprite index when forming this instance's keys inside the shared pool.
	 */
	int m_precalImagesOffset;
	/**
	 * When true, the first constructor builds every sprite bitmap into sprImg up front and then
	 * releases the raw pixel and palette arrays.
	 */
	boolean staticCache = false;
	public Bitmap[] images;
	Bitmap imgSrc;

	int[] bufferToUse;
	int[] bufferTmpStatic = null;
	boolean isNMSF = false;
	/**
	 * Expanded ARGB palettes. Each color is stored numRepetitions times in a row, at
	 * numRepetitions * paletteNumColors * palette + numRepetitions * color, so one run of pixels
	 * can be copied with a single System.arraycopy.
	 */
	int[] palettes;
	/**
	 * Run-length pixel bytes: the low numBitsIndex bits give the palette index, and the high
	 * numBitsPalette bits give the run length minus one.
	 */
	byte[] pixels;
	/**
	 * Prebuilt bitmaps indexed by palette * numSprites + sprite; filled only when staticCache is
	 * set.
	 */
	Bitmap[] sprImg;
	int[] bufferTmp = null;
	boolean isLongFormatted;
	/**
	 * Two entries per sprite per palette, all reset to -1 by initBeginSpriteArray.
	 */
	int[] beginSprite;
	static int lastPositionBufferStatic;
	int lastPositionBuffer;
	/**
	 * Start offset of each sprite's bytes in pixels, plus one trailing entry holding the total, so
	 * sprite i spans pixelsStartIndex[i] up to pixelsStartIndex[i + 1].
	 */
	int[] pixelsStartIndex;
	public byte currentPalette = 0;
	/**
	 * Width and height per sprite, at value indexes 2*i and 2*i+1. Each value is one byte, or two
	 * big-endian bytes when isLongFormatted, and is read through getUnsignedIntValueFromArray.
	 */
	byte[] spritesDim;
	/**
	 * Value offsets into frames, three values per placement. It has numFrames + 1 entries, so
	 * frame f spans frameBegins[f] to frameBegins[f + 1].
	 */
	short[] frameBegins;
	/**
	 * Placement triples of sprite id, signed x offset and signed y offset, in the one- or two-byte
	 * layout chosen by isLongFormatted.
	 */
	byte[] frames;
	/**
	 * Byte offsets into animations, three bytes per step, with numAnimations + 1 entries.
	 */
	public short[] animationsBegins;
	/**
	 * Animation steps of three bytes each: byte 0 is the frame id and byte 1 is the step's
	 * duration, counted in units of time / 10.
	 */
	public byte[] animations;
	public byte numPalettes;
	public int paletteNumColors;
	public int numBitsPalette;
	/**
	 * Number of copies of each palette color: 2 to the power numBitsPalette, which is also the
	 * longest run a single pixel byte can encode.
	 */
	public int numRepetitions;
	/**
	 * Set by getFramePos when a non-cyclical animation has run past its end.
	 */
	boolean animFinish;

	int bufferSize;

	/**
	 * Raw two-byte colors of every palette in the resource. They are kept only when requested, so
	 * that changePalettes can reload palettes later.
	 */
	byte[] cachePalettes = null;
	/**
	 * Mask for the palette-index bits of a pixel byte: 255 >>> numBitsPalette.
	 */
	int indexMask;
	/**
	 * Shift that moves a pixel byte's run-length bits down: 8 - numBitsPalette.
	 */
	byte numBitsIndex;
	public int numSprites;
	/**
	 * Per-sprite x and y position inside the source image; used only in FOREIGN_PNG mode.
	 */
	short[] spritesXYDim;

	/**
	 * Step index chosen by the last getFramePos call.
	 */
	int framePainted;
	/**
	 * Sum of the step durations of each animation, computed once in each constructor.
	 */
	public int[] animationLengths;
	public short numAnimations;
	/**
	 * 256-entry lookup table for getCRC32, built on first use.
	 */
	private static int[] crc_table = null;

	/**
	 * Parses the palette-indexed format in stream order: header, sprite sizes, palettes, pixel
	 * runs, frames, animations and collision data. palettesToLoad picks which stored palettes are
	 * expanded, and null loads them all. cachePalettes keeps the raw palette bytes for
	 * changePalettes. A read failure is caught and printed; fields read before it stay set and the
	 * rest keep their defaults.
	 */
	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer,
			boolean groupMode, boolean isNMSF, boolean staticCache) {
		this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, data.length - offset);
			DataInputStream dis = new DataInputStream(bais);
			pngMode = 0;
			int minBufferSize = 0;
			// Only version 1 carries the long-format flag byte; other versions use one byte per
			// value.
			int version = dis.readByte();
			if (version == 1)
				isLongFormatted = dis.readByte() == 1;
			short numSprites = dis.readShort();
			this.numSprites = numSprites;
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];
			int index;
			for (index = 0; index < numSprites; index++) {
				int elementId = index << 1;
				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId + 1);
				// Tracks the largest sprite area, which ends up in bufferSize. For example,
				// sprites of 10x4 and 6x8 give 48.
				int area = getUnsignedIntValueFromArray(spritesDim, elementId) * getUnsignedIntValueFromArray(spritesDim, elementId + 1);
				if (area > minBufferSize)
					minBufferSize = area;
			}
			// Palette header: stored palette count, colors per palette and run-length bit count.
			// The last two are read as unsigned bytes.
			byte maxPalettes = dis.readByte();
			paletteNumColors = dis.readByte() & 0xFF;
			numBitsPalette = dis.readByte() & 0xFF;
			// 2 << (numBitsPalette - 1) equals 2 to the power numBitsPalette, so 3 bits give 8
			// copies per color. With 0 bits, each color is stored once.
			numRepetitions = numBitsPalette == 0 ? 1 : 2 << numBitsPalette - 1;
			if (palettesToLoad == null) {
				palettesToLoad = new int[maxPalettes];
				for (int repeat = 0; repeat < maxPalettes; repeat++)
					palettesToLoad[repeat] = repeat;
			}
			numPalettes = (byte) palettesToLoad.length;
			palettes = new int[numPalettes * paletteNumColors * numRepetitions];
			sprImg = new Bitmap[(numSprites + 1) * numPalettes];
			// All stored palettes are read at once, two bytes per color; only the selected ones
			// are expanded below.
			byte[] arrayAux = new byte[paletteNumColors * maxPalettes * 2];
			dis.read(arrayAux);
			for (int palIdx = 0; palIdx < palettesToLoad.length; palIdx++) {
				// Start byte of the chosen stored palette. palIdx is its position among the loaded
				// palettes, which is the index setPalette uses.
				int pos = palettesToLoad[palIdx] * paletteNumColors * 2;
				int colorIdx = 0;
				while (colorIdx < paletteNumColors) {
					int color = toIntRGBA(arrayAux, pos);
					for (int repIdx = 0; repIdx < numRepetitions; repIdx++)
						palettes[numRepetitions * paletteNumColors * palIdx + numRepetitions * colorIdx + repIdx] =
								color;
					colorIdx++;
					pos += 2;
				}
			}
			if (cachePalettes) {
				this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
				System
						.arraycopy(arrayAux, 0, this.cachePalettes, 0,
								(paletteNumColors << 1) * maxPalettes);
			}
			// Two entries per sprite per loaded palette, cleared to -1 right away.
			beginSprite = new int[numPalettes * numSprites << 1];
			initBeginSpriteArray();
			// The total pixel byte count comes before the per-sprite start offsets and becomes the
			// trailing pixelsStartIndex entry.
			int numPixels = dis.readInt();
			pixelsStartIndex = new int[numSprites + 1];
			int sprIdx;
			for (sprIdx = 0; sprIdx < numSprites; sprIdx++)
				pixelsStartIndex[sprIdx] = dis.readInt();
			pixelsStartIndex[numSprites] = numPixels;
			pixels = new byte[numPixels];
			for (index = 0; index < numPixels; index++)
				pixels[index] = dis.readByte();
			// With numBitsPalette = 3, numBitsIndex is 5 and indexMask is 31, so the byte 0x65
			// decodes as color 5 repeated 4 times.
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 255 >>> numBitsPalette;
			// Stored frame sizes are placement counts; multiplying by 3 turns them into value
			// offsets. The loop leaves index equal to numFrames, so frameBegins[index] is the
			// total.
			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (index = 0; index < numFrames; index++)
				frameBegins[index + 1] = (short) (dis.readShort() * 3);
			int frameIdx;
			// In long format each value takes two bytes, hence the doubled array and a loop over
			// six-byte placements. updateArray doubles the index itself.
			if (isLongFormatted) {
				frames = new byte[frameBegins[index] << 1];
				for (int slot = 0; slot < frames.length / 6; slot++) {
					int elementId = slot * 3;
					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId + 1);
					updateArray(dis, frames, elementId + 2);
				}
			} else {
				frames = new byte[frameBegins[index]];
				for (frameIdx = 0; frameIdx < frames.length / 3; frameIdx++) {
					int elementId = frameIdx * 3;
					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId + 1);
					updateArray(dis, frames, elementId + 2);
				}
			}
			// Animation step counts are likewise multiplied by 3 to give byte offsets.
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (index = 0; index < numAnimations; index++)
				animationsBegins[index + 1] = (short) (dis.readShort() * 3);
			animations = new byte[animationsBegins[index]];
			dis.read(animations);
			// Collision data is optional and must come right after the animation bytes.
			ReadColData(dis);
			animationLengths = new int[animationsBegins.length - 1];
			// For example, steps lasting 5, 3 and 4 give a length of 12.
			for (index = 0; index < animationLengths.length; index++) {
				animationLengths[index] = 0;
				int animFrames = (animationsBegins[index + 1] - animationsBegins[index]) / 3;
				for (frameIdx = 0; frameIdx < animFrames; frameIdx++)
					animationLengths[index] += animations[animationsBegins[index] + frameIdx * 3 +
							1] & 0xff;
			}
			bufferSize = minBufferSize;
			// Bitmaps are built before the raw arrays are dropped, because buildSprImage reads
			// pixels, palettes and pixelsStartIndex. After this, only sprImg can serve
			// drawSpritePIF.
			if (this.staticCache) {
				for (int palIndex = 0; palIndex < numPalettes; palIndex++) {
					for (int sprIndex = 0; sprIndex < numSprites; sprIndex++) {
						sprImg[numSprites * palIndex + sprIndex] = buildSprImage(sprIndex, palIndex);
					}
				}
				pixels = null;
				beginSprite = null;
				pixelsStartIndex = null;
				palettes = null;
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PWPifLifeAnimations(byte[] data, boolean staticCache) {
		this(data, 0, null, false, -1, false, false, staticCache);
	}

	public PWPifLifeAnimations(byte[] data, int PoolID, boolean staticCache) {
		this(data, 0, null, false, -1, false, false, true);
	}

	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes,
			int sizeBuffer, boolean staticCache) {
		this(data, offset, palettesToLoad, cachePalettes, sizeBuffer, false, false, staticCache);
	}

	/**
	 * Returns the position of palette within palettesToLoad, or -1 when it is absent; with
	 * duplicates, the first match wins.
	 */
	static final int isPaletteToLoad(int[] palettesToLoad, int palette) {
		for (int i = 0; i < palettesToLoad.length; i++)
			if (palettesToLoad[i] == palette)
				return i;
		return -1;
	}

	/**
	 * Besides clearing beginSprite, this also rewinds lastPositionBuffer to 0.
	 */
	public void resetBeginSpriteArray() {
		initBeginSpriteArray();
		lastPositionBuffer = 0;
	}

	public void initBeginSpriteArray() {
		int numSprites = beginSprite.length;
		for (int i = 0; i < numSprites; i++)
			beginSprite[i] = -1;
	}

	/**
	 * An index at or above numPalettes is ignored and the current palette stays; only the upper
	 * bound is checked.
	 */
	public void setPalette(int palette) {
		if (palette < numPalettes)
			currentPalette = (byte) palette;
	}

	public int getPalette() {
		return currentPalette;
	}

	/**
	 * Overwrites loaded palette paletteID with the given values, widened from short as they are.
	 * Entries beyond colors.length become 0, and an out-of-range paletteID changes nothing. It
	 * does not touch sprImg or the pools.
	 */
	final void changePaletteColors(short[] colors, int paletteID) {
		if (paletteID < palettes.length / (paletteNumColors * numRepetitions)) {
			for (int colorIdx = 0; colorIdx < paletteNumColors; colorIdx++) {
				short color = 0;
				if (colors.length > colorIdx)
					color = colors[colorIdx];
				for (int repIdx = 0; repIdx < numRepetitions; repIdx++)
					palettes[paletteNumColors * numRepetitions * paletteID + numRepetitions * colorIdx + repIdx] =
							color;
			}
		}
	}

	/**
	 * Re-expands palettes from the raw bytes kept by the cachePalettes constructor flag, so that
	 * flag must have been set. The array is reallocated only when it is too small; afterwards the
	 * current palette resets to 0 and beginSprite is cleared.
	 */
	public final void changePalettes(int[] palettesToLoad) {
		if (palettes == null || palettes.length < palettesToLoad.length * paletteNumColors *
				numRepetitions) {
			palettes = new int[palettesToLoad.length * paletteNumColors * numRepetitions];
		}

		for (int palIdx = 0; palIdx < palettesToLoad.length; palIdx++) {
			// By operator precedence this is (palette * paletteNumColors) << 1, the same byte
			// offset the constructor uses.
			int pos = palettesToLoad[palIdx] * paletteNumColors << 1;
			for (int colorIdx = 0; colorIdx < paletteNumColors; colorIdx++) {
				int color = toIntRGBA(cachePalettes, pos);
				pos += 2;
				for (int repIdx = 0; repIdx < numRepetitions; repIdx++)
					palettes[numRepetitions * palIdx * paletteNumColors + numRepetitions * colorIdx + repIdx] =
							color;
			}
		}
		numPalettes = (byte) palettesToLoad.length;
		setPalette(0);
		initBeginSpriteArray();
	}

	/**
	 * Reads the first of the repeated copies; copies written through this class always hold the
	 * same value.
	 */
	public int getPaletteColor(int palette, int colorIndex) {
		int color =
				palettes[paletteNumColors * palette * numRepetitions + numRepetitions * colorIndex];
		return color;
	}

	/**
	 * Writes every repeated copy, so runs of any length pick up the new color.
	 */
	public void changePaletteColor(int palette, int colorIndex, int newColor) {
		for (int repIdx = 0; repIdx < numRepetitions; repIdx++)
			palettes[paletteNumColors * palette * numRepetitions + numRepetitions * colorIndex + repIdx] =
					newColor;
	}

	/**
	 * Gets the bitmap from sprImg, from a pool, or by building it, then draws it. A build failure
	 * is printed and leaves img null.
	 */
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation) {
		Graphics me = new Graphics(g);

		Bitmap img = null;
		if (staticCache) {
			img = sprImg[currentPalette * numSprites + sprite];
		} else {
			int stackId = sprite;
			try {
				// Pool lookup. On a miss, the slot at s_precalcImageLast is taken and its previous
				// key is reset to -1. The new bitmap is then recorded in both directions and the
				// cursor moves on. With a 200-slot pool, the 201st distinct key reuses slot 0.
				if (m_precalImagesPoolID >= 0) {
					stackId += m_precalImagesOffset;
					stackId += currentPalette * numSprites;
					int imagePos = s_precalcStack[m_precalImagesPoolID][stackId];
					if (imagePos < 0) {
						imagePos = s_precalcImageLast[m_precalImagesPoolID];
						if (s_precalcImages[m_precalImagesPoolID][imagePos] != null) {
							s_precalcImages[m_precalImagesPoolID][imagePos] = null;
							s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][imagePos]] =
									-1;
						}
						s_precalcStack[m_precalImagesPoolID][stackId] = (short) imagePos;
						s_precalcImageId[m_precalImagesPoolID][imagePos] = (short) stackId;
						s_precalcImages[m_precalImagesPoolID][imagePos] =
								buildSprImage(sprite, currentPalette);
						s_precalcImageLast[m_precalImagesPoolID] = (short) ((imagePos + 1) %
								s_precalcImages[m_precalImagesPoolID].length);
					}
					img = s_precalcImages[m_precalImagesPoolID][imagePos];
				} else {
					img = buildSprImage(sprite, currentPalette);
				}
			} catch (Exception e) {
				System.out.println("load build image error");
			}
		}

		// Untransformed sprites use drawImage; others go through drawRegion over the whole sprite.
		if (transformation == TRANSFORM_NONE)
			me.drawImage(img, x, y, 0);
		else
			me.drawRegion(img, 0, 0, getSpriteW(sprite), getSpriteH(sprite), transformation, x, y,
					0);
	}

	/**
	 * Anchor bit 1 centers horizontally and bit 8 aligns the right edge; bit 2 centers vertically
	 * and 0x20 aligns the bottom. A 20x10 sprite drawn at (100, 50) with bits 1 and 0x20 lands at
	 * (90, 40).
	 */
	public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {
		int width = getSpriteW(sprite);
		int height = getSpriteH(sprite);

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

	// Rebuilds a PNG from the shared header/palette/end chunks, patching the size and header CRC.
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] header,
			byte[] palette, byte[] end, int w, int h) throws IOException {
		int posData = header.length + palette.length;
		// Each sprite's data is a length-prefixed block written after the header and palette, over
		// the previous sprite's block in the shared buffer.
		int length = dis.readInt();

		dis.read(tempArrayImage, posData, length);

		System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);

		// The offsets follow the PNG layout the header chunk starts with. After the 8-byte
		// signature and the IHDR length and type, width sits at 16 and height at 20. The IHDR CRC
		// covers bytes 12 to 28 and is stored at 29.
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);

		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes((int) crc, tempArrayImage, 29);

		ByteArrayInputStream bytes =
				new ByteArrayInputStream(tempArrayImage, 0, length + posData + end.length);

		return new BitmapDrawable(bytes).getBitmap();
	}

	/**
	 * Uses the mirrored image at numSprites + sprite when flipping and one was loaded; otherwise
	 * it draws the plain image.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation) {
		Graphics me = new Graphics(g);

		int imageIdx = sprite;
		if (transformation == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + sprite] != null)
			imageIdx = sprite + numSprites;

		me.drawImage(images[imageIdx], x, y, 20);
	}

	/**
	 * Draws one region of the shared source bitmap. The clip is narrowed to the sprite's size at
	 * (x, y), and the whole source is drawn shifted by the sprite's position, so only that region
	 * shows.
	 */
	public void drawSpriteForeignPNG(Canvas g,int sprite, int x, int y, byte transformation)
	{
		Graphics me = new Graphics(g);

		int[] clip = new int[4];
		// PushClip and PopClip are called with the same array around the drawing.
		MainCanvas.PushClip(g, clip);

		int spriteX = getSpriteX(sprite);
		int spriteY = getSpriteY(sprite);
		int spriteW = getSpriteW(sprite);
		int spriteH = getSpriteH(sprite);

		me.setClip(x, y, spriteW,spriteH);
		
		me.drawImage(imgSrc,x - spriteX, y-spriteY, 20);

		MainCanvas.PopClip(g, clip);
	}
	

	/**
	 * Same anchor rules as the PIF overload, but measured from the plain image's bitmap size.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {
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

	/**
	 * Standard CRC-32 as used by PNG chunks: reflected polynomial 0xedb88320, an initial value of
	 * all ones and a final inversion. The result is returned as an unsigned value in a long.
	 */
	public static long getCRC32(byte[] buf, int off, int len) {
		if (crc_table == null) {
			crc_table = new int[256];
			for (int idx = 0; idx < 256; idx++) {
				int crc = idx;
				int bit = 8;
				while (--bit >= 0) {
					if ((crc & 1) != 0)
						crc = 0xedb88320 ^ crc >>> 1;
					else
						crc >>>= 1;
				}
				crc_table[idx] = crc;
			}
		}
		int crc = 0;
		crc ^= -1;
		while (--len >= 0) {
			int[] crc_table = PWPifLifeAnimations.crc_table;
			int bufIdx = off++;
			crc = crc_table[(crc ^ buf[bufIdx]) & 0xff] ^ crc >>> 8;
		}
		return ~crc & 0xffffffffL;
	}

	/**
	 * Big-endian 16-bit read.
	 */
	static final short toShort(byte[] data, int start) {
		return (short) ((data[start] & 0xff) << 8 | data[start + 1] & 0xff);
	}

	/**
	 * Stores one value at value index idx: one byte at idx, or, in long format, two bytes at 2*idx
	 * and 2*idx+1. Returns the number of bytes read, or 0 after printing a read error.
	 */
	final int updateArray(DataInputStream dis, byte[] array, int idx) {
		int count;
		try {

			if (isLongFormatted) {
				int pos = idx << 1;
				array[pos] = dis.readByte();
				array[pos + 1] = dis.readByte();
				count = 2;
			} else {
				array[idx] = dis.readByte();
				count = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	/**
	 * Big-endian 32-bit read; toBytes below is the matching write, used to patch PNG width, height
	 * and CRC.
	 */
	static final int toInt(byte[] data, int start) {
		return (data[start] & 0xff) << 24 | (data[start + 1] & 0xff) << 16 | (data[start + 2] & 0xff) << 8
				| data[start + 3] & 0xff;
	}

	static final void toBytes(int num, byte[] data, int start) {
		data[start] = (byte) ((num & 0xff000000) >> 24);
		data[start + 1] = (byte) ((num & 0xff0000) >> 16);
		data[start + 2] = (byte) ((num & 0xff00) >> 8);
		data[start + 3] = (byte) (num & 0xff);
	}

	/**
	 * Packs ARGB8888 into 4 bits per channel by dividing by 16. shortColorToIntColor multiplies
	 * back by 16, so 0xFFFFFFFF round-trips to 0xF0F0F0F0.
	 */
	static final short intColortoShortColor(int color) {

		short a = (short) (((color >> 24) & 0xff) / 16);
		short r = (short) (((color >> 16) & 0xff) / 16);
		short g = (short) (((color >> 8) & 0xff) / 16);
		short b = (short) ((color & 0xff) / 16);

		return (short) ((a << 12) | (r << 8) | (g << 4) | b);
	}

	static final int shortColorToIntColor(short color) {

		int a = ((color >> 12) & 0xf) * 16;
		int r = ((color >> 8) & 0xf) * 16;
		int g = ((color >> 4) & 0xf) * 16;
		int b = (color & 0xf) * 16;

		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Expands a two-byte color with 4-bit alpha, red, green and blue nibbles to ARGB8888 by
	 * multiplying each nibble by 17, so 0xF becomes 0xFF. For example, bytes 0xFF 0x00 give
	 * 0xFFFF0000.
	 */
	static final int toIntRGBA(byte[] data, int start) {
		return (data[start] & 0xf0) * 17 << 20 | (data[start] & 0xf) * 17 << 16 | (data[start + 1] & 0xf0)
				* 17 << 4 | (data[start + 1] & 0xf) * 17;
	}

	/**
	 * Fills length slots of dst from dst_position with color, unrolled up to 16. Longer runs fill
	 * 16 and recurse on the rest, so 20 becomes 16 then 4. A length below 1 also takes the default
	 * branch, so callers must pass at least 1.
	 */
	public void arraycopy(int color, int[] dst, int dst_position, int length) {
		int[] b = dst;
		switch (length) {
		case 1:
			b[dst_position] = color;
			break;
		case 2:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			break;
		case 3:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			break;
		case 4:
			b[dst_position + 1] = color;
			b[dst_position] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			break;
		case 5:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			break;
		case 6:
			b[dst_position + 1] = color;
			b[dst_position] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			break;
		case 7:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			break;
		case 8:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			break;
		case 9:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			break;
		case 10:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			break;
		case 11:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			break;
		case 12:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			b[dst_position + 11] = color;
			break;
		case 13:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			b[dst_position + 11] = color;
			b[dst_position + 12] = color;
			break;
		case 14:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			b[dst_position + 11] = color;
			b[dst_position + 12] = color;
			b[dst_position + 13] = color;
			break;
		case 15:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			b[dst_position + 11] = color;
			b[dst_position + 12] = color;
			b[dst_position + 13] = color;
			b[dst_position + 14] = color;
			break;
		case 16:
			b[dst_position] = color;
			b[dst_position + 1] = color;
			b[dst_position + 2] = color;
			b[dst_position + 3] = color;
			b[dst_position + 4] = color;
			b[dst_position + 5] = color;
			b[dst_position + 6] = color;
			b[dst_position + 7] = color;
			b[dst_position + 8] = color;
			b[dst_position + 9] = color;
			b[dst_position + 10] = color;
			b[dst_position + 11] = color;
			b[dst_position + 12] = color;
			b[dst_position + 13] = color;
			b[dst_position + 14] = color;
			b[dst_position + 15] = color;
			break;
		default:
			arraycopy(color, b, dst_position, 16);
			arraycopy(color, b, dst_position + 16, length - 16);
			break;
		}
	}

	/**
	 * The position lookups return -1 outside FOREIGN_PNG mode, where spritesXYDim is not loaded.
	 */
	public final int getSpriteX(int sprite) {
		return pngMode == 2 ? (int) spritesXYDim[(sprite << 1)] : -1;
	}

	public final int getSpriteY(int sprite) {
		return pngMode == 2 ? (int) spritesXYDim[(sprite << 1) + 1] : -1;
	}

	/**
	 * Width and height come from spritesDim in every mode.
	 */
	public final int getSpriteW(int sprite) {
		return getUnsignedIntValueFromArray(spritesDim, sprite << 1);
	}

	public final int getSpriteH(int sprite) {
		return getUnsignedIntValueFromArray(spritesDim, (sprite << 1) + 1);
	}

	/**
	 * Decodes the runs of sprite sprIndex into an ARGB buffer using loaded palette palIndex, then
	 * wraps the buffer as a bitmap. A 1x1 sprite yields null. The runs are expected to cover
	 * exactly width * height pixels.
	 */
	public Bitmap buildSprImage(int sprIndex, int palIndex) {
		int bitsCount = 0;
		int width = getSpriteW(sprIndex);
		int height = getSpriteH(sprIndex);
		if (width != 1 || height != 1) {

			int[] bufferSpr = new int[width * height];
			for (int pixelIdx = pixelsStartIndex[sprIndex]; pixelIdx < pixelsStartIndex[sprIndex +
					1]; pixelIdx++) {
				// The source offset lands on the first copy of the color, so a run of up to
				// numRepetitions pixels copies straight from palettes.
				int paletteIndex = indexMask & pixels[pixelIdx];
				int repeat = ((pixels[pixelIdx] & 0xff) >>> numBitsIndex) + 1;
				System.arraycopy(palettes, numRepetitions * palIndex * paletteNumColors +
						numRepetitions * paletteIndex, bufferSpr, bitsCount, repeat);
				bitsCount += repeat;
			}
			return Bitmap.createBitmap(bufferSpr, width, height, Bitmap.Config.ARGB_8888);

		}
		return null;
	}

	/**
	 * Loads the FOREIGN_PNG layout: per-sprite rectangles inside one source image, then the same
	 * frame, animation and collision sections as the other formats. Here frames are read as raw
	 * bytes.
	 */
	public PWPifLifeAnimations(byte[] data) {
		pngMode = FOREIGN_PNG;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, data.length);
			DataInputStream dis = new DataInputStream(bais);
			int version = dis.readByte();
			if (version == 1)
				isLongFormatted = dis.readByte() == 1;

			// Version 2 adds a length-prefixed name.
			if (version == 2)
			{
				// The source image name is read and skipped.
				int fileNameLen  = dis.readByte();
				byte[] fileName = new byte[fileNameLen];
				dis.read(fileName);
				new String(fileName);
			}
				
			// Each sprite carries x and y as shorts before its width and height.
			numSprites = dis.readShort();
			spritesXYDim = new short[numSprites << 1];
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 3];
			else
			{				
				spritesDim = new byte[numSprites << 1];
				spritesXYDim = new short[numSprites << 1];
			}

			int index;
			for (index = 0; index < numSprites; index++) {
				int elementId = index << 1;
				
				spritesXYDim[elementId] = dis.readShort();
				spritesXYDim[elementId+1] = dis.readShort();
				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId + 1);
			}

			
			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (index = 0; index < numFrames; index++)
				frameBegins[index + 1] = (short) (dis.readShort() * 3);
			if (isLongFormatted) {
				frames = new byte[frameBegins[index] << 1];
			} else {
				frames = new byte[frameBegins[index]];
			}
			dis.read(frames);

			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (index = 0; index < numAnimations; index++)
				animationsBegins[index + 1] = (short) (dis.readShort() * 3);
			animations = new byte[animationsBegins[index]];
			dis.read(animations);
			ReadColData(dis);
			int totalSize = 0;
			totalSize += animations.length;
						
			animationLengths = new int[animationsBegins.length - 1];
			for (index = 0; index < animationLengths.length; index++) {
				animationLengths[index] = 0;
				int animFrames = (animationsBegins[index + 1] - animationsBegins[index]) / 3;
				for (int frameIdx = 0; frameIdx < animFrames; frameIdx++)
				{
					animationLengths[index] += animations[animationsBegins[index] + frameIdx * 3 + 1] & 0xff;
				}
			}
			// Image modes have a single palette.
			numPalettes = 1;
			currentPalette = 0;

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the PNG layout: sprite sizes, the shared PNG header, palette and end chunks, one block
	 * per sprite, then optional mirrored blocks, followed by frames, animations and collision
	 * data.
	 */
	public PWPifLifeAnimations(byte[] data, int offset) {
		pngMode = PNG;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, data.length - offset);
			DataInputStream dis = new DataInputStream(bais);
			int version = dis.readByte();
			if (version == 1)
				isLongFormatted = dis.readByte() == 1;
			numSprites = dis.readShort();
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];

			int index;
			for (index = 0; index < numSprites; index++) {
				int elementId = index << 1;
				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId + 1);
			}
			images = new Bitmap[numSprites << 1];
			byte[] header = new byte[dis.readInt()];
			dis.read(header);
			byte[] palette = new byte[dis.readInt()];
			dis.read(palette);
			byte[] end = new byte[dis.readInt()];
			dis.read(end);
			// The buffer holds the shared chunks plus the block size read from the stream. Header
			// and palette are copied once and stay in place for every sprite.
			byte[] tempArrayImage =
					new byte[dis.readInt() + header.length + palette.length + end.length];
			System.arraycopy(header, 0, tempArrayImage, 0, header.length);
			System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);
			for (index = 0; index < numSprites; index++) {
				int elementId = index << 1;
				images[index] =
						readImageDat(dis, tempArrayImage, header, palette, end,
								getUnsignedIntValueFromArray(spritesDim, elementId),
								getUnsignedIntValueFromArray(spritesDim, elementId + 1));
			}
			// Each mirror entry names a sprite id and stores its image at id + numSprites, where
			// drawSpritePNG looks it up.
			int numMirrors = dis.readByte() & 0xff;
			for (index = 0; index < numMirrors; index++) {
				int id = dis.readByte() & 0xff;
				images[id + numSprites] =
						readImageDat(dis, tempArrayImage, header, palette, end, getSpriteW(id), getSpriteH(id));
			}
			tempArrayImage = null;
			short numFrames = dis.readShort();
			int totalSize = 0;
			totalSize += 2;
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (index = 0; index < numFrames; index++) {
				frameBegins[index + 1] = (short) (dis.readShort() * 3);
				totalSize += 2;
			}
			if (isLongFormatted) {
				frames = new byte[frameBegins[index] << 1];
			} else {
				frames = new byte[frameBegins[index]];
			}
			dis.read(frames);

			numAnimations = dis.readShort();
			totalSize += 2;
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (index = 0; index < numAnimations; index++) {
				animationsBegins[index + 1] = (short) (dis.readShort() * 3);
				totalSize += 2;
			}
			animations = new byte[animationsBegins[index]];
			dis.read(animations);
			ReadColData(dis);
			totalSize += animations.length;
			animationLengths = new int[animationsBegins.length - 1];
			for (index = 0; index < animationLengths.length; index++) {
				animationLengths[index] = 0;
				int animFrames = (animationsBegins[index + 1] - animationsBegins[index]) / 3;
				for (int frameIdx = 0; frameIdx < animFrames; frameIdx++)
					animationLengths[index] += animations[animationsBegins[index] + frameIdx * 3 +
							1] & 0xff;
			}
			numPalettes = 1;
			currentPalette = 0;

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a signed count byte and then that many ColRect records, tagging each with lineOrRect.
	 * Records with non-positive width or height are read but dropped. A read error is printed, and
	 * the records gathered so far are returned.
	 */
	private Vector ReadDataChunk(DataInputStream dis, Vector vec, int lineOrRect) {
		try {
			
			int col_rect_num = dis.readByte();
			for (int rectIdx = 0; rectIdx < col_rect_num; rectIdx++) {
				ColRect col_rect = new ColRect();
				col_rect.line_or_rect = (byte) lineOrRect;
				col_rect.ReadData(dis);
				if (col_rect.w <= 0 || col_rect.h <= 0)
					continue;
				vec.addElement(col_rect);
			}
			return vec;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vec;
	}

	/**
	 * Adds one Vector per stored frame to mColRects, holding the chunk tagged 1 followed by the
	 * chunk tagged 0. If the stream is already exhausted, no collision data is added.
	 */
	private void ReadColData(DataInputStream dis) {
		try {
			if (dis.available() == 0)
				return;
			int num_frms = dis.readShort();
			for (int frmIdx = 0; frmIdx < num_frms; frmIdx++) {
				Vector v_buf = new Vector();
				v_buf = ReadDataChunk(dis, v_buf, 1);
				v_buf = ReadDataChunk(dis, v_buf, 0);
				mColRects.addElement(v_buf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Horizontal extent of all placements in the frame. A 10-wide sprite at x -4 and a 20-wide one
	 * at x 3 span -4 to 23, giving 27. With no placements, the subtraction wraps to 1.
	 */
	public int getFrameWidth(int frame) {
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
			int despX = getIntValueFromArray(frames, i + 1);
			int w = getSpriteW(getUnsignedIntValueFromArray(frames, i));
			minX = Math.min(minX, despX);
			maxX = Math.max(maxX, despX + w);
		}
		return maxX - minX;
	}

	/**
	 * Signed read: one byte in short format, or a sign-extended big-endian 16-bit value in long
	 * format, as frame offsets need.
	 */
	private int getIntValueFromArray(byte[] array, int offset) {
		int value;
		if (isLongFormatted) {
			int pos = offset << 1;
			value = (array[pos] << 8) | (array[pos + 1] & 0xFF);
		} else {
			value = array[offset];
		}
		return value;
	}

	/**
	 * Unsigned counterpart, used for sizes and sprite ids: 0 to 255, or 0 to 65535 in long format.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int offset) {
		int value;
		if (isLongFormatted) {
			int pos = offset << 1;
			value = 0xFFFF & ((array[pos] << 8) | (array[pos + 1] & 0xFF));
		} else {
			value = array[offset] & 0xFF;
		}
		return value;
	}

	public int getFrameHeight(int frame) {
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
			int despY = getIntValueFromArray(frames, i + 2);
			int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
			minY = Math.min(minY, despY);
			maxY = Math.max(maxY, despY + h);
		}
		return maxY - minY;
	}

	/**
	 * Dispatches on pngMode. PIF sprites with a width or height of at most 1 are skipped, which
	 * keeps buildSprImage's null result for 1x1 sprites out of drawing.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation) {
		if (pngMode == PNG)
			drawSpritePNG(g, sprite, x, y, transformation);
		if (pngMode == FOREIGN_PNG)
			drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == 0 && getSpriteW(sprite) > 1 && getSpriteH(sprite) > 1)
			drawSpritePIF(g, sprite, x, y, transformation);
	}

	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {
		if (pngMode == PNG)
			drawSpritePNG(g, sprite, x, y, transformation, anchor);
		if (pngMode == FOREIGN_PNG)
			drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == 0)
			drawSpritePIF(g, sprite, x, y, transformation, anchor);
	}

	/**
	 * Draws each placement of the frame at its offset from (x, y), skipping any that lie fully
	 * outside a 240 by 320 area widened by the sprite's own size. Placements are always drawn
	 * untransformed.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y, byte transformation) {
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
			int spr = getUnsignedIntValueFromArray(frames, i);

			int transform = 0;
			int posX = x + getIntValueFromArray(frames, i + 1);
			int posY = y + getIntValueFromArray(frames, i + 2);

			int spriteW = getSpriteW(spr);
			int spriteH = getSpriteH(spr);

			if (posX >= -spriteW && posX <= spriteW + 240 && posY >= -spriteH &&
					posY <= spriteH + 320) {
				drawSprite(g, spr, posX, posY, (byte) transform);
			}
		}
	}

	public void resetAnimation(int animationID) {

	}

	/**
	 * Returns the step index drawn, or -1 once a non-cyclical animation has ended. It reads
	 * animFinish and framePainted right after getFramePos sets them.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x, int y,
			byte globalTransformation, boolean cyclical) {
		int framePos = getFramePos(animation, time, cyclical);
		drawFrame(g, animations[framePos] & 0xff, x, y, (byte) 0);
		return animFinish ? -1 : framePainted;
	}

	public int drawAnimation(Canvas g, int animation, long time, int x, int y,
			byte globalTransformation) {
		return drawAnimation(g, animation, time, x, y, globalTransformation, true);
	}

	public int drawAnimation(Canvas g, int animation, int time, int x, int y, boolean cyclical) {
		return drawAnimation(g, animation, time, x, y, TRANSFORM_NONE, cyclical);
	}

	public int drawAnimation(Canvas g, int animation, long time, int x, int y, boolean cyclical) {
		return drawAnimation(g, animation, time, x, y, TRANSFORM_NONE, cyclical);
	}

	/**
	 * Turns time into a step by comparing time / 10 with running sums of step durations. With
	 * durations 5, 3 and 4, time 70 gives 7 and step 1. A cyclical time of 150 wraps to 3 and step
	 * 0. A non-cyclical time of 200 clamps to 12, sets animFinish and gives the last step, 2.
	 * Returns that step's byte offset into animations.
	 */
	public final int getFramePos(int animId, long time, boolean cyclical) {
		animFinish = false;
		long frameTime = time / 10L;
		if (cyclical) {
			// In cyclical mode, an animation whose durations sum to 0 throws ArithmeticException
			// here.
			frameTime %= animationLengths[animId];
		} else if (frameTime >= animationLengths[animId]) {
			animFinish = true;
			frameTime = animationLengths[animId];
		}
		int elapsed = 0;
		int frame = 0;
		while (elapsed < frameTime) {
			elapsed += animations[animationsBegins[animId] + frame * 3 + 1] & 0xff;
			if (elapsed < frameTime)
				frame++;
		}
		framePainted = frame;
		return animationsBegins[animId] + frame * 3;
	}

	/**
	 * Uses the same time / 10 scale as getFramePos, without looping.
	 */
	public boolean animationIsOver(int animId, int time) {
		return time / 10 >= animationLengths[animId];
	}

	/**
	 * Returns the frame id of step index, or -1 past the animation's last step.
	 */
	public final int getFrameId(int animationId, int index) {
		int pos = animationsBegins[animationId] + index * 3;
		return pos >= animationsBegins[animationId + 1] ? -1 : animations[pos] & 0xff;
	}
	
	/**
	 * Counts steps by probing getFrameId until it returns -1.
	 */
	public int GetFrameNum(int animationId) {
		int i;
		for (i = 0; getFrameId(animationId,i) != -1; i++);
		return i;
	}

	public int GetAniFrameWidth(int ani_id, int idx) {
		return getFrameWidth(getFrameId(ani_id, idx));
	}

	public int GetAniFrameHeight(int ani_id, int idx) {
		return getFrameHeight(getFrameId(ani_id, idx));
	}

	/**
	 * Collision rectangles are indexed by frame id, so steps that show the same frame share one
	 * Vector.
	 */
	public Vector GetColRects(int ani_id, int frm_id) {
		Vector v_cr = (Vector) mColRects.elementAt(getFrameId(ani_id, frm_id));
		return v_cr;
	}

	public Vector GetColRects(int ani_id, long game_time, boolean ani_is_loop) {
		Vector v_cr = (Vector) mColRects.elementAt(animations[getFramePos(ani_id, game_time,
				ani_is_loop)] & 0xFF);

		return v_cr;
	}

	/**
	 * frameID here is a byte offset into animations, as returned by getFramePos.
	 */
	public Vector GetColRectsByFrameID(int ani_id, int frameID) {
		Vector v_cr = (Vector) mColRects.elementAt((int) animations[frameID]);
		return v_cr;
	}

	/**
	 * Returns the first rectangle whose GetVal equals val, or null if none does.
	 */
	public ColRect GetColRect(int ani_id, long game_time, boolean ani_is_loop, int val) {
		Vector col_rects = GetColRects(ani_id, game_time, ani_is_loop);
		for (int i = 0; i < col_rects.size(); i++) {
			ColRect cr = (ColRect) col_rects.elementAt(i);
			if (val == cr.GetVal())
				return cr;
		}

		return null;
	}

	public ColRect GetColRect(int total_frame_id, int val) {
		Vector col_rects = (Vector) mColRects.elementAt(total_frame_id);
		for (int i = 0; i < col_rects.size(); i++) {
			ColRect cr = (ColRect) col_rects.elementAt(i);
			if (val == cr.GetVal())
				return cr;
		}
		return null;
	}

	/**
	 * These time-based variants call getFramePos, so they also update animFinish and framePainted.
	 */
	public int GetAniFrameWidth(int ani_id, long game_time, boolean ani_is_loop) {
		return getFrameWidth(animations[getFramePos(ani_id, game_time, ani_is_loop)] & 0xFF);
	}

	public int GetAniFrameHeight(int ani_id, long game_time, boolean ani_is_loop) {
		return getFrameHeight(animations[getFramePos(ani_id, game_time, ani_is_loop)] & 0xFF);
	}
}

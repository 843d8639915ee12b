/*
 * Loads a packed sprite-animation binary and draws its animations on an Android Canvas. The three
 * header bytes select one of two layouts. A multi-project layout composes frames from other
 * instances of this class, loaded from app resources. A plain layout holds sprites as regions of
 * one external bitmap (format 0), as rebuilt PNG images (negative formats), or as run-length
 * palette-indexed pixels unpacked into an int cache (other formats). Drawing maps a time to a step
 * with getFramePos, then drawFrame walks the frame's sprite entries and drawSprite dispatches by
 * format. Unpacked ZIF pixels stay cached per palette, sprite and transform until the cache fills
 * and is wiped, while PNG bytes can be decoded into static pools shared by all instances.
 */
package com.sollanex.dk.single.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.template.LntView;
import com.sollanex.dk.single.z.playw.template.Mid;
import com.sollanex.dk.single.z.playw.j2me.util.PWScreenToolbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * One instance holds the parsed data of one file plus per-call drawing state (alpha override, last
 * step painted, finished flag), which each draw call overwrites.
 */
public class ZedAnimation {

	/**
	 * Value of the second header byte that selects the multi-project layout in the constructor,
	 * getFramePos and drawFrame.
	 */
	private static final int MULTI_PROJECT = 5;

	/**
	 * Transform codes used by drawFrame, computOffsetByTrans and the offset helpers; each has the
	 * same number as its MIDP2_ counterpart below.
	 */
	public static final byte TRANSFORM_NONE = 0;

	public static final byte TRANSFORM_ROT90 = 5;

	public static final byte TRANSFORM_MIRROR_ROT180 = 1;

	public static final byte TRANSFORM_MIRROR = 2;

	public static final byte TRANSFORM_MIRROR_ROT270 = 4;

	public static final byte TRANSFORM_ROT180 = 3;

	public static final byte TRANSFORM_ROT270 = 6;

	public static final byte TRANSFORM_MIRROR_ROT90 = 7;



	/**
	 * Plain layout: two bytes per animation step, a frame index then a duration compared against
	 * the caller's time divided by 10.
	 */
	public byte[] animations;

	/**
	 * numAnimations + 1 byte offsets into animations; animation a occupies animationOffsets[a] up
	 * to but not including animationOffsets[a + 1].
	 */
	public short[] animationOffsets;

	/**
	 * Four bytes per sprite placed in a frame; the bit layout is read by getSpriteIdx,
	 * getSpriteXOffset, getSpriteYOffset and getSpriteTransform.
	 */
	public byte[] frames;

	/**
	 * numFrames + 1 byte offsets into frames; frame f's entries lie from frameBegins[f] up to
	 * frameBegins[f + 1].
	 */
	public short[] frameBegins;

	/**
	 * Read as a short in the plain layout and as a signed byte in the multi-project layout.
	 */
	public short numAnimations;

	/**
	 * Length of cache in ints; the ZIF loader raises it to at least the largest sprite's width ×
	 * height so one decoded sprite always fits.
	 */
	public int cacheSize;

	public int numSprites;

	/**
	 * Number of high bits in each run-length pixel byte that hold the run length minus one; the
	 * remaining low bits hold the colour index.
	 */
	public int numBitsPalette;

	/**
	 * Colours per palette; a stored 0 means 256.
	 */
	public int paletteNumColors;

	public byte numPalettes;

	/**
	 * End of the highest region written into cache so far; decode appends new sprites here and
	 * init_SpritePosInCache_Array resets it to 0.
	 */
	int lastPositionBuffer;

	/**
	 * All palettes as ints, palette p colour c at numRepetitions * paletteNumColors * p +
	 * numRepetitions * c, each colour stored numRepetitions times in a row.
	 */
	int[] palettes;

	/**
	 * Transform code of the single transformed copy held per palette and sprite slot, -1 when
	 * none; a request with another transform decodes again over the same region.
	 */
	byte[] spriteTransInCache;

	/**
	 * Start in cache of each untransformed sprite, indexed numSprites * palette + sprite, -1 when
	 * not decoded.
	 */
	int[] spritePosInCache;

	/**
	 * Start in cache of the transformed copy for the same index, -1 when none.
	 */
	int[] spriteFlipPosInCache;

	byte[] imageData;

	/**
	 * numSprites + 1 starts into imageData; sprite s uses bytes from imageDataStartIndex[s] up to
	 * imageDataStartIndex[s + 1], the last entry being the total byte count.
	 */
	int[] imageDataStartIndex;

	/**
	 * Shift that brings the run-length bits down: 8 - numBitsPalette.
	 */
	byte numBitsIndex;

	/**
	 * Mask for the colour index bits: 0xFF >>> numBitsPalette.
	 */
	int indexMask;

	/**
	 * Copies of each colour in palettes: 2 to the power numBitsPalette, or 1 when that is 0.
	 */
	public int numRepetitions;

	/**
	 * Per-frame collision box as x, y, width, height, read only when the FLAG_INCLUDE_COL_BOX
	 * header bit is set.
	 */
	public short[][] colBoxes;

	/**
	 * Per-frame attack box in the same form, read only when FLAG_INCLUDE_ATT_BOX is set.
	 */
	public short[][] attBoxes;

	/**
	 * Total duration of each animation, the sum of its step durations; getFramePos wraps or clamps
	 * time against it.
	 */
	public int[] animationsTimeLengths;

	/**
	 * Palette used when loading PNG sprites and when decoding and looking up ZIF cache slots.
	 */
	public byte currentPaletteIdx = 0;

	/**
	 * Pixel buffer for decoded ZIF sprites, each occupying width × height ints at the offset
	 * recorded for it.
	 */
	public int[] cache = null;

	/**
	 * Sprite sheet for format 0, loaded from a file path stored in the data.
	 */
	public Bitmap outSpritePng;

	/**
	 * Width and height per sprite at index sprite * 2; null for format 0.
	 */
	short[] spritesDimension = null;

	/**
	 * x, y, width, height per sprite at index sprite * 4, filled only for format 0.
	 */
	short[] spritesFullDimension = null;

	/**
	 * Profiling accumulators in milliseconds, cleared by resetTimers; this one covers cache lookup
	 * and decoding in drawSpriteZIF.
	 */
	public long cacheUnfoldTime;

	public long intermediateBufferTime;

	/**
	 * Time spent in drawRGBImage calls from drawSpriteZIF.
	 */
	public long imagePaintTime;

	/**
	 * Duration of the last plain-layout drawFrame call.
	 */
	public long elapsedFrameTime;

	/**
	 * Complete PNG bytes per sprite when staticCache is false, decoded on demand into the shared
	 * pools.
	 */
	public byte[][] imageArray;

	/**
	 * Bitmaps decoded once at load when staticCache is true.
	 */
	public Bitmap[] sprites;

	/**
	 * Stored and passed on to sub-projects in loadMultiProject.
	 */
	public boolean propietaryArrayCopy = false;

	public long tArrayCopy;

	/**
	 * 256-entry table for getCRC32, built on first use and shared by all instances.
	 */
	private static int[] crc_table;

	/**
	 * Second header byte: 0 for an external sheet, negative for PNG, MULTI_PROJECT for composites,
	 * any other value for run-length ZIF.
	 */
	private int imageFormatVersion;

	private int binaryFormatVersion;

	private byte editorVersion;

	private byte projectsQuantity;

	/**
	 * Resource names of sub-projects.
	 */
	private String[] projectsNames;

	/**
	 * Sub-animations loaded from those resources; pFrames_ProjectIDs index into this array.
	 */
	private ZedAnimation[] projects;

	private byte mFramesQuantity;

	/**
	 * Number of plain frames layered in each composite frame.
	 */
	private byte[] pFramesQuantityInsideMFrames;

	/**
	 * Start of each composite frame's entries in the pFrames_ arrays, a running sum of the counts;
	 * e.g. counts 2, 3, 1 give 0, 2, 5.
	 */
	private byte pFramesOffsetByMFrames[];

	/**
	 * Sub-project index of each layered plain frame.
	 */
	private byte[] pFrames_ProjectIDs;

	/**
	 * Frame index inside that sub-project.
	 */
	private short[] pFrames_FramesIDs;

	/**
	 * Two shorts per animation step, duration at [2k] and composite frame index at [2k + 1], for
	 * all animations back to back.
	 */
	private short[] mFramesInsideAnimations;

	private byte[] mFramesQuantityInAnimations;

	/**
	 * Index of each animation's first step pair, a running sum of mFramesQuantityInAnimations.
	 */
	private byte[] mFramesOffsets;

	/**
	 * Ids of the two static PNG pools; the _SIZE values are the bitmap slot counts of each pool.
	 */
	public static final int POOL_DEFAULT = 0;

	public static final int POOL_FONT = 1;

	public static final int POOLS_COUNT = 2;

	public static final int POOL_FONT_SIZE = 50;

	public static final int POOL_DEFAULT_SIZE = 50;

	/**
	 * Per pool and slot, the id held there, so eviction can clear that id's stack entry.
	 */
	static short[][] s_precalcImageId = new short[POOLS_COUNT][];

	static Bitmap[][] s_precalcImages = new Bitmap[POOLS_COUNT][];

	/**
	 * Per pool, the slot holding each id (sprite plus an instance's offset), -1 when not decoded.
	 */
	static short[][] s_precalcStack = new short[POOLS_COUNT][];

	/**
	 * Per pool, ids reserved so far by EnablePrecalcImage.
	 */
	static short[] s_precalcImagesCount = new short[POOLS_COUNT];

	/**
	 * Per pool, next slot to fill or evict, cycling through all slots.
	 */
	static short[] s_precalcImageLast = new short[POOLS_COUNT];

	/**
	 * Pool this instance decodes into, -1 until EnablePrecalcImage is called.
	 */
	int m_precalImagesPoolID = -1;

	/**
	 * First pool id reserved for this instance.
	 */
	int m_precalImagesOffset;

	/**
	 * Alpha byte forced onto ZIF pixels with nonzero RGB, -1 to draw pixels as stored; set by each
	 * drawAnimation or drawAAnimation call.
	 */
	private int alphaColor;

	/**
	 * Step index chosen by the last getFramePos or getMultiFramePos; in the multi-project layout
	 * it counts from the first step of all animations.
	 */
	int framePainted;

	/**
	 * Set when a non-looping animation's time reached its total length.
	 */
	boolean animFinished;

	/**
	 * For PNG sprites, chooses between decoding all Bitmaps at load and keeping byte arrays for
	 * the pools.
	 */
	public boolean staticCache;

	/**
	 * When set, drawSprite draws each sprite a second time inside a fixed 20 × 20 clip box.
	 */
	private boolean clipActivated;

	/**
	 * Third header byte, tested bit by bit for the optional boxes.
	 */
	private byte reserved;

	/**
	 * Size and offsets of the clip box, which is placed around the point AXIS_X, AXIS_Y.
	 */
	private static final int CLIP_W = 20;

	private static final int CLIP_H = 20;

	private static final int CLIP_X = 10;

	private static final int CLIP_Y = 10;

	private static final int AXIS_X = 120;

	private static final int AXIS_Y = 160;

	/**
	 * Bits of the third header byte.
	 */
	public static final byte FLAG_INCLUDE_COL_BOX = (byte) 0x01;

	public static final byte FLAG_INCLUDE_ATT_BOX = (byte) 0x02;

	/**
	 * Transform codes as stored in frame data; transMidpToNokia maps them to the TRANSFORM_ codes.
	 */
	public static final byte MIDP2_TRANSFORM_NONE = (byte) 0;

	public static final byte MIDP2_TRANSFORM_MIRROR_ROT180 = (byte) 1;

	public static final byte MIDP2_TRANSFORM_MIRROR = (byte) 2;

	public static final byte MIDP2_TRANSFORM_ROT180 = (byte) 3;

	public static final byte MIDP2_TRANSFORM_MIRROR_ROT270 = (byte) 4;

	public static final byte MIDP2_TRANSFORM_ROT90 = (byte) 5;

	public static final byte MIDP2_TRANSFORM_ROT270 = (byte) 6;

	public static final byte MIDP2_TRANSFORM_MIRROR_ROT90 = (byte) 7;


	/**
	 * Parses the whole buffer at once; any failure is printed and swallowed, leaving the instance
	 * partly filled. bufferSize is the starting ZIF cache length and sC chooses static PNG
	 * bitmaps.
	 */
	public ZedAnimation(byte[] data, int paletteIdx, int bufferSize, boolean pA, boolean sC) {
		staticCache = sC;
		propietaryArrayCopy = pA;
		currentPaletteIdx = (byte) paletteIdx;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, data.length);
			DataInputStream dis = new DataInputStream(bais);
			// Header order: editor version, format version, flag byte.
			editorVersion = dis.readByte();
			imageFormatVersion = dis.readByte();
			reserved = dis.readByte();
			if (imageFormatVersion == MULTI_PROJECT) {
				loadMultiProject(dis);
			} else {
				loadPlainProject(bufferSize, dis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bufferSize -1 means a ZIF cache just large enough for the biggest sprite.
	 */
	public ZedAnimation(byte[] data, int paletteIdx, boolean sc) {
		this(data, paletteIdx, -1, true, sc);
	}

	public ZedAnimation(byte[] data, int paletteIdx, int bufferSize, boolean pA) {
		this(data, paletteIdx, bufferSize, pA, false);
	}

	/**
	 * Reads optional font data, the sheet path for format 0, sprites, frames, animations and the
	 * optional boxes, in that order, then works out each frame's bounding size.
	 */
	private void loadPlainProject(int bufferSize, DataInputStream dis) throws IOException {
		boolean fontsIncluded = dis.readBoolean();
		if (fontsIncluded) {
			skipNonAnimationInfo(dis);
		}
		// Format 0 names a file whose bitmap is the sprite sheet; a failure while loading it is
		// ignored.
		if (imageFormatVersion == 0) {
			int strLength = dis.readByte();
			byte[] strBuffer = new byte[strLength];
			dis.read(strBuffer);
			String fileName = new String(strBuffer);
			try {
				outSpritePng = BitmapFactory.decodeFile(fileName, null);
			} catch (Exception e) {
			}
		}
		numSprites = dis.readShort();
		// Set before readSprites because the ZIF branch raises it to the largest sprite's area.
		cacheSize = bufferSize;
		readSprites(dis, numSprites);
		int j;
		// Each stored value is the cumulative entry count to the end of that frame; e.g. 2, 5 give
		// frameBegins 0, 8, 20 and a 20-byte frames array.
		int numFrames = dis.readShort();
		frameBegins = new short[ (numFrames + 1)];
		frameBegins[0] = 0;
		for (j = 0; j < numFrames; j++) {
			frameBegins[j + 1] = (short) (dis.readShort() * 4);
		}
		// After the loop j equals numFrames, so this offset is the total byte length.
		frames = new byte[frameBegins[j]];
		dis.read(frames);
		numAnimations = dis.readShort();
		// Stored values are cumulative step counts, and each step takes two bytes.
		animationOffsets = new short[ (numAnimations + 1)];
		animationOffsets[0] = 0;
		for (j = 0; j < numAnimations; j++) {
			animationOffsets[j + 1] = (short) (dis.readShort() * 2);
		}
		animations = new byte[animationOffsets[j]];
		dis.read(animations);
		// Sums the second byte of each step pair; e.g. steps (0,3), (1,4), (2,5) give 12.
		animationsTimeLengths = new int[animationOffsets.length - 1];
		for (j = 0; j < animationsTimeLengths.length; j++) {
			animationsTimeLengths[j] = 0;
			for (int k = 0, n = (animationOffsets[j + 1] - animationOffsets[j]) / 2; k < n; k++) {
				animationsTimeLengths[j] += (animations[animationOffsets[j] + k * 2 + 1] & 0xFF);
			}
		}
		int i;
		if (includeColBox()) {
			// numFrames × 4 array created by reflection, one row of x, y, width, height per frame.
			colBoxes = (short[][]) Array.newInstance(short.class, new int[] { numFrames, 4 });
			for (i = 0; i < numFrames; i++) {
				colBoxes[i][0] = dis.readShort();
				colBoxes[i][1] = dis.readShort();
				colBoxes[i][2] = dis.readShort();
				colBoxes[i][3] = dis.readShort();
			}
		}
		if (includeAttBox()) {
			attBoxes = (short[][]) Array.newInstance(short.class, new int[] { numFrames, 4 });
			for (i = 0; i < numFrames; i++) {
				attBoxes[i][0] = dis.readShort();
				attBoxes[i][1] = dis.readShort();
				attBoxes[i][2] = dis.readShort();
				attBoxes[i][3] = dis.readShort();
			}
		}
		frameWidths = new int[numFrames];
		frameHeights = new int[numFrames];
		int pos;
		// Bounding box of the frame's sprites, from the least offset to the greatest offset plus
		// size; e.g. a sprite at x -4 width 10 and one at x 2 width 8 give width 14.
		for (int k = 0; k < numFrames; k++) {
			int p0x, p0y, p1x, p1y;
			p0x = p0y = Integer.MAX_VALUE;
			p1x = p1y = Integer.MIN_VALUE;
			for (pos = frameBegins[k]; pos < frameBegins[ (k + 1)]; pos += 4) {
				byte[] currentFrames = getCurrentFrame(pos);
				int despX = getSpriteXOffset(currentFrames);
				int despY = getSpriteYOffset(currentFrames);
				int spriteIdx = getSpriteIdx(currentFrames);
				int w = getSpriteW(spriteIdx);
				int h = getSpriteH(spriteIdx);
				p0x = Math.min(p0x, despX);
				p1x = Math.max(p1x, despX + w);
				p0y = Math.min(p0y, despY);
				p1y = Math.max(p1y, despY + h);
			}
			frameWidths[k] = p1x - p0x;
			frameHeights[k] = p1y - p0y;
		}
		System.gc();
	}

	/**
	 * f is a step position in animations, as getFramePos returns it for the plain layout, so the
	 * frame index is read from that step; boxes are shifted by x, y.
	 */
	public void drawColBox(Canvas g, int f, int x, int y) {
		int i = animations[f] & 0xFF;
		if (includeColBox()) {
			LntView.setColor(16777215);
			LntView.drawRect(g, colBoxes[i][0] + x, colBoxes[i][1] + y, colBoxes[i][2], colBoxes[i][3]);
		}
		if (includeAttBox()) {
			LntView.setColor(0xFF0000);
			LntView.drawRect(g, attBoxes[i][0] + x, attBoxes[i][1] + y, attBoxes[i][2], attBoxes[i][3]);
		}

	}

	/**
	 * Values not below numPalettes are ignored. ZIF cache slots are keyed by palette, so switching
	 * back reuses earlier decodes while they last.
	 */
	public void setPalette(int p) {
		if (p < numPalettes) {
			currentPaletteIdx = (byte) p;
		}
	}

	/**
	 * Only format 0 stores sprite positions; other formats return -1.
	 */
	public final int getSpriteX(int sprite) {
		int x = -1;
		if (spritesDimension == null && spritesFullDimension != null) {
			x = getUnsignedIntValueFromShortArray(spritesFullDimension, sprite << 2);
		}
		return x;
	}

	public final int getSpriteY(int sprite) {
		int y = -1;
		if (spritesDimension == null && spritesFullDimension != null) {
			y = getUnsignedIntValueFromShortArray(spritesFullDimension, (sprite << 2) + 1);
		}
		return y;
	}

	/**
	 * Reads the width from whichever dimension table this format filled.
	 */
	public final int getSpriteW(int sprite) {
		return spritesDimension != null ? getUnsignedIntValueFromShortArray(spritesDimension, (sprite << 1))
				: getUnsignedIntValueFromShortArray(spritesFullDimension, (sprite << 2) + 2);
	}

	public int[] frameWidths;

	public int[] frameHeights;

	/**
	 * Filled by loadPlainProject, so only the plain layout has frame sizes.
	 */
	public int getFrameWidth(int frame) {
		return frameWidths[frame];
	}

	public int getFrameHeight(int frame) {
		return frameHeights[frame];
	}

	/**
	 * Skips 4 bytes, reads a character count, then skips four bytes per character; e.g. 10
	 * characters skip 40 bytes.
	 */
	public void skipNonAnimationInfo(DataInputStream dis) throws IOException {
		dis.skipBytes(4);
		int charQuantity = dis.readShort();
		dis.skipBytes(charQuantity * 2 * 2);
	}

	/**
	 * Big-endian: data[pos] is the high byte; e.g. 0x01, 0x2C give 300.
	 */
	static final short toShort(byte[] data, int pos) {
		return (short) ((data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF);
	}

	// Builds a signed 10-bit value: low byte at pos, the two high bits (bit 1 = sign) at pos + 1
	static final short tenBitsToShort(byte[] data, int pos) {
		// Callers pass only bits 0 and 1 in the high byte. Since & binds before ^, a set sign bit
		// also sets bits 2 to 7, extending the sign to 16 bits. The range is -512 to 511; e.g. low
		// 0xF6 with high 2 gives 0xFEF6, -266.
		byte signo = (byte) (data[pos + 1] & 0x02);
		int rightZeroes = signo == 0 ? 0 : 0xFFFFFFFF;
		byte b1 = (byte) (data[pos + 1] ^ rightZeroes & 0xFC);
		byte b0 = (byte) (data[pos] & 0xFF);
		short toret = (short) ((b1 << 8) & 0xFF00 | b0 & 0xFF);
		return toret;
	}

	/**
	 * Call after every EnablePrecalcImage for the pool, since the stack is sized to the ids
	 * reserved so far. Any id other than POOL_FONT allocates the default pool's slots, 50 bitmaps
	 * however many ids map into them.
	 */
	public static void SetPrecalcImagePoolSize(int id) {
		s_precalcStack[id] = new short[s_precalcImagesCount[id]];
		for (int i = 0; i < s_precalcStack[id].length; i++) {
			s_precalcStack[id][i] = -1;
		}
		switch (id) {
		case POOL_FONT:
			s_precalcImages[POOL_FONT] = new Bitmap[ (POOL_FONT_SIZE)];
			s_precalcImageId[POOL_FONT] = new short[ (POOL_FONT_SIZE)];
			break;
		default:
			s_precalcImages[POOL_DEFAULT] = new Bitmap[ (POOL_DEFAULT_SIZE)];
			s_precalcImageId[POOL_DEFAULT] = new short[ (POOL_DEFAULT_SIZE)];
		}
	}

	/**
	 * Drops all bitmaps, marks every id undecoded and sets the reservation count to 0, so later
	 * EnablePrecalcImage calls hand out ids from 0 again.
	 */
	public static void FreePrecalcImagePool(int id) {
		s_precalcImageLast[id] = 0;
		if (s_precalcStack[id] != null) {
			for (int i = 0; i < s_precalcStack[id].length; i++) {
				s_precalcStack[id][i] = -1;
			}
		}
		if (s_precalcImages[id] != null) {
			for (int i = 0; i < s_precalcImages[id].length; i++) {
				s_precalcImages[id][i] = null;
			}
		}
		s_precalcImagesCount[id] = 0;
		System.gc();

	}

	/**
	 * Reserves numPalettes × numSprites consecutive ids; e.g. a first caller with 2 palettes and
	 * 10 sprites gets offset 0 and the next caller offset 20.
	 */
	public void EnablePrecalcImage(int id) {
		m_precalImagesOffset = s_precalcImagesCount[id];
		s_precalcImagesCount[id] += numPalettes * numSprites;
		m_precalImagesPoolID = id;
	}

	private void readSprites(DataInputStream dis, int numSprites) throws IOException {
		int j;
		if (imageFormatVersion == 0) {
			// sprites are regions of one external image: x, y, width, height per sprite
			spritesFullDimension = new short[numSprites << 2];
			for (j = 0; j < numSprites; j++) {
				int k = j << 2;
				readSpriteDimensions(dis, k);
				k += 2;
				readSpriteDimensions(dis, k);
			}
		}
		else if (imageFormatVersion < 0) {
			// sprites are PNG bodies rebuilt from a shared header, the selected palette and a shared end
			spritesDimension = new short[numSprites << 2];
			// PNG layout: dimension records, palettes, shared header, shared end, then each
			// sprite's body.
			for (j = 0; j < numSprites; j++) {
				readSpriteDimensions(dis, j);
			}
			// Only the palette at currentPaletteIdx is kept and the rest are skipped, so a later
			// setPalette does not change these images.
			numPalettes = (byte) dis.read();
			int paletteLength = dis.readInt();
			byte[] palette = new byte[paletteLength];
			int i = 0;
			for (i = 0; i < numPalettes; i++) {
				if (i == currentPaletteIdx) {
					dis.read(palette);
					dis.skip(((numPalettes - i) - 1) * paletteLength);
					break;
				} else {
					dis.skip(paletteLength);
				}
			}
			int headerByteLength = dis.readInt();
			byte[] header = new byte[headerByteLength];
			dis.read(header);

			int endByteLength = dis.readInt();
			byte[] end = new byte[endByteLength];
			dis.read(end);

			// Scratch buffer sized for header, kept palette, all bodies and the end; header and
			// palette are copied in once and each sprite's body overwrites the part after them.
			int contentByteLengthWithoutHeaders = dis.readInt();
			byte[] tempArrayImage = new byte[contentByteLengthWithoutHeaders + header.length + palette.length
					+ end.length];
			System.arraycopy(header, 0, tempArrayImage, 0, header.length);
			System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);
			// staticCache decodes every Bitmap now; otherwise a complete PNG byte copy is kept per
			// sprite and decoded in drawSpritePNG.
			if (staticCache) {
				sprites = new Bitmap[numSprites];
				for (j = 0; j < numSprites; j++) {
					int k = j << 1;
					sprites[j] = readImageDat(dis, tempArrayImage, header, palette, end,
							getUnsignedIntValueFromShortArray(spritesDimension, k),
							getUnsignedIntValueFromShortArray(spritesDimension, k + 1));
				}
			} else {
				imageArray = new byte[numSprites][];
				for (j = 0; j < numSprites; j++) {
					int k = j << 1;
					imageArray[j] = readByteDat(dis, tempArrayImage, header, palette, end,
							getUnsignedIntValueFromShortArray(spritesDimension, k),
							getUnsignedIntValueFromShortArray(spritesDimension, k + 1));

				}

			}

		} else {

			// ZIF layout: dimension records, palettes, per-sprite start indices, then the
			// run-length bytes.
			spritesDimension = new short[numSprites << 1];
			int maxSpriteSize = 0;
			int dim;
			for (j = 0; j < numSprites; j++) {
				readSpriteDimensions(dis, j);
				// Masking with 0xFFFF reads the sizes as unsigned.
				dim = (0xFFFF & spritesDimension[j << 1]) * (0xFFFF & spritesDimension[ (j << 1) + 1]);
				if (dim > maxSpriteSize) {
					maxSpriteSize = dim;
				}
			}
			numPalettes = dis.readByte();
			paletteNumColors = dis.readByte() & 0xFF;
			if (paletteNumColors == 0) {
				paletteNumColors = 256;
			}
			numBitsPalette = dis.readByte() & 0xFF;
			// e.g. numBitsPalette 3 gives 2 << 2 = 8 copies.
			numRepetitions = numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1);
			// Two bytes per colour, expanded by toIntRGBA.
			byte[] palettesData = new byte[numPalettes * paletteNumColors * 2];
			dis.read(palettesData);
			palettes = new int[numPalettes * paletteNumColors * numRepetitions];
			int pos;
			int color;
			for (int i = 0; i < numPalettes; i++) {
				pos = paletteNumColors * i * 2;
				for (int c = 0; c < paletteNumColors; c++, pos += 2) {
					color = toIntRGBA(palettesData, pos);
					for (int k = 0; k < numRepetitions; k++) {
						palettes[numRepetitions * paletteNumColors * i + (numRepetitions * c + k)] = color;
					}

				}
			}
			// The total byte length of the run-length data, which also closes the last sprite's
			// range.
			int numPixels = dis.readInt();
			imageDataStartIndex = new int[numSprites + 1];
			for (int k = 0; k < numSprites; k++) {
				imageDataStartIndex[k] = dis.readInt();
			}
			imageDataStartIndex[numSprites] = numPixels;
			imageData = new byte[numPixels];
			for (j = 0; j < numPixels; j++) {
				imageData[j] = dis.readByte();
			}
			// e.g. numBitsPalette 3 gives numBitsIndex 5 and indexMask 0x1F, so byte 0xA5 is
			// colour 5 repeated 6 times.
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 0xFF >>> numBitsPalette;
			// Guarantees decode can always place a single sprite starting at offset 0.
			cacheSize = maxSpriteSize > cacheSize ? maxSpriteSize : cacheSize;
			cache = new int[cacheSize];
			// Slot arrays hold twice numPalettes × numSprites entries; lookups use numSprites *
			// palette + sprite.
			spritePosInCache = new int[ (numPalettes * numSprites) << 1];
			spriteFlipPosInCache = new int[ (numPalettes * numSprites) << 1];
			spriteTransInCache = new byte[ (numPalettes * numSprites) << 1];
			init_SpritePosInCache_Array();
			System.gc();
		}
	}



	/**
	 * Reads two 12-bit values from 3 bytes: high nibbles from the first byte, low bytes after;
	 * e.g. 0x12, 0x34, 0x56 give 308 and 598. For format 0, j is already the array index;
	 * otherwise it is the sprite number.
	 */
	private void readSpriteDimensions(DataInputStream dis, int j) throws IOException {
		byte[] packedShorts = new byte[3];
		dis.read(packedShorts, 0, 3);
		byte firstByteWidth = (byte) ((packedShorts[0] >> 4) & 0x0F);
		byte firstByteHeight = (byte) (packedShorts[0] & 0x0F);
		short width = toShort(new byte[] { firstByteWidth, packedShorts[1] }, 0);
		short height = toShort(new byte[] { firstByteHeight, packedShorts[2] }, 0);
		if (spritesDimension == null && spritesFullDimension != null) {
			spritesFullDimension[j] = width;
			spritesFullDimension[j + 1] = height;
		} else {
			spritesDimension[j << 1] = width;
			spritesDimension[ (j << 1) + 1] = height;
		}
	}

	/**
	 * Completes one PNG in the shared buffer and returns an exact-size copy, since the buffer is
	 * rewritten for the next sprite.
	 */
	private byte[] readByteDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end,
			int w, int h) throws IOException {
		int posData = header.length + palette.length;

		int length = dis.readInt();
		dis.read(tempArrayImage, posData, length);
		System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);
		// Offsets follow the PNG IHDR chunk: width at 16, height at 20, and a CRC-32 at 29 over
		// the 17 bytes from the chunk type at 12 through its 13 data bytes.
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes( (int) crc, tempArrayImage, 29);
		byte[] temp = new byte[length + posData + end.length];
		System.arraycopy(tempArrayImage, 0, temp, 0, temp.length);
		return temp;
	}

	/**
	 * Same assembly as readByteDat, but decodes straight from the shared buffer with the exact
	 * length, so no byte copy is kept.
	 */
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end,
			int w, int h) throws IOException {
		int posData = header.length + palette.length;

		int length = dis.readInt();
		dis.read(tempArrayImage, posData, length);
		System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes( (int) crc, tempArrayImage, 29);
		return BitmapFactory.decodeByteArray(tempArrayImage, 0, length + posData + end.length);
	}

	/**
	 * Writes i big-endian into four bytes from pos; e.g. 300 gives 0, 0, 1, 0x2C.
	 */
	static final void toBytes(int i, byte[] vec, int pos) {
		vec[pos] = (byte) ((i & 0xFF000000) >> 24);
		vec[pos + 1] = (byte) ((i & 0x00FF0000) >> 16);
		vec[pos + 2] = (byte) ((i & 0x0000FF00) >> 8);
		vec[pos + 3] = (byte) (i & 0xFF);
	}

	/**
	 * Table-driven CRC-32 with the reflected polynomial 0xEDB88320, as PNG uses; the result is
	 * returned as an unsigned value in a long.
	 */
	public static long getCRC32(byte[] buf, int off, int len) {
		int n, k;
		int c;
		if (crc_table == null) {
			crc_table = new int[256];

			for (n = 0; n < 256; n++) {
				c = n;

				for (k = 8; --k >= 0;) {
					if ( (c & 1) != 0) {
						c = 0xedb88320 ^ (c >>> 1);
					} else {
						c = c >>> 1;
					}
				}

				crc_table[n] = c;
			}
		}
		// The register starts with all bits set and is inverted at the end, as standard CRC-32
		// requires.
		c = 0;
		c ^= 0xffffffff;

		while (--len >= 0) {
			c = crc_table[ (c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}

		return ( (c ^ 0xffffffff) & 0xffffffffL);
	}

	/**
	 * Loads each sub-project in full first, then the composite frames and the animation steps;
	 * exceptions are printed and loading stops where it failed.
	 */
	public void loadMultiProject(DataInputStream dis) {
		try {
			projectsQuantity = dis.readByte();
			projectsNames = new String[projectsQuantity];
			projects = new ZedAnimation[projectsQuantity];
			int i, j;
			for (i = 0; i < projectsQuantity; i++) {
				// Names are stored as a length byte followed by UTF-16 chars.
				int charQuantity = dis.readByte();
				char[] name = new char[charQuantity];
				for (j = 0; j < charQuantity; j++) {
					name[j] = dis.readChar();
				}
				projectsNames[i] = new String(name);
				// Looks up a drawable resource of this app by the name up to its first dot, e.g.
				// hero.bin becomes hero; sub-projects share this instance's palette and flags and
				// use the smallest cache.
				projects[i] = new ZedAnimation(PWScreenToolbox.get().getResource(Mid.res.getIdentifier(projectsNames[i].replaceFirst("\\..*", ""), "drawable", Mid.context.getPackageName())), currentPaletteIdx, -1, propietaryArrayCopy, staticCache);
			}
			int totalQuantityOfPFrames = 0;

			mFramesQuantity = dis.readByte();
			pFramesQuantityInsideMFrames = new byte[mFramesQuantity];
			dis.read(pFramesQuantityInsideMFrames);
			for (i = 0; i < mFramesQuantity; i++) {
				// Sums the per-frame counts to size the flat pFrames_ arrays.
				totalQuantityOfPFrames += pFramesQuantityInsideMFrames[i];
			}
			pFrames_ProjectIDs = new byte[totalQuantityOfPFrames];
			pFrames_FramesIDs = new short[totalQuantityOfPFrames];
			// Each layered entry is a sub-project byte followed by a frame short.
			for (i = 0; i < totalQuantityOfPFrames; i++) {
				pFrames_ProjectIDs[i] = dis.readByte();
				pFrames_FramesIDs[i] = dis.readShort();
			}
			numAnimations = dis.readByte();
			int totalQuantityOfMFramesInsideAnimations = 0;
			mFramesQuantityInAnimations = new byte[numAnimations];
			dis.read(mFramesQuantityInAnimations);
			for (i = 0; i < numAnimations; i++) {
				totalQuantityOfMFramesInsideAnimations += mFramesQuantityInAnimations[i];
			}
			mFramesInsideAnimations = new short[totalQuantityOfMFramesInsideAnimations * 2];
			for (i = 0; i < totalQuantityOfMFramesInsideAnimations; i++) {
				mFramesInsideAnimations[i * 2] = dis.readShort();
				mFramesInsideAnimations[i * 2 + 1] = dis.readShort();
			}
			pFramesOffsetByMFrames = new byte[mFramesQuantity];
			for (i = 0; i < mFramesQuantity; i++) {
				pFramesOffsetByMFrames[i] = (byte) (i == 0 ? 0
						: pFramesOffsetByMFrames[ (i - 1)] + pFramesQuantityInsideMFrames[ (i - 1)]);
			}
			animationsTimeLengths = new int[numAnimations];
			mFramesOffsets = new byte[numAnimations];
			int mFrameIdx = 0;
			// mFrameIdx walks all steps in file order, so each animation's total covers exactly
			// its own steps.
			for (i = 0; i < numAnimations; i++) {
				int elapsedTime = 0;
				for (j = 0; j < mFramesQuantityInAnimations[i]; j++, mFrameIdx++) {
					elapsedTime += mFramesInsideAnimations[mFrameIdx * 2];
				}
				animationsTimeLengths[i] = elapsedTime;
				mFramesOffsets[i] = i == 0 ? 0 : (byte) (mFramesQuantityInAnimations[ (i - 1)] + mFramesOffsets[ (i - 1)]);
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same time lookup as the plain branch of getFramePos, reading durations from animations and
	 * returning the chosen step's byte position there.
	 */
	final int getMultiFramePos(int animId, long time, boolean loop) {
		int t, mFrame;
		animFinished = false;
		time /= 10;
		if (loop) {
			time %= animationsTimeLengths[animId];
		} else if (time >= animationsTimeLengths[animId]) {
			animFinished = true;
			time = animationsTimeLengths[animId];
		}
		t = 0;
		mFrame = 0;
		while (t < time) {
			t += (animations[ (animationOffsets[animId] + mFrame * 2 + 1)] & 0xFF);
			if (t < time) {
				mFrame++;
			}
		}
		framePainted = mFrame;
		return (animationOffsets[animId] + (mFrame) * 2);
	}

	/**
	 * Draws the step for time with no alpha override. The plain layout reads the frame index from
	 * the step position; the multi-project layout gets a composite frame index directly. Returns
	 * -1 once a non-looping animation has ended, otherwise the step index.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x, int y, int transform, boolean loop) {
		int frp;
		alphaColor = -1;
		frp = getFramePos(animation, time, loop);
		if (imageFormatVersion == MULTI_PROJECT) {
			drawFrame(g, frp, x, y, transform);
		} else {
			drawFrame(g, animations[frp] & 0xFF, x, y, transform);
		}
		return (animFinished) ? -1 : framePainted;
	}

	/**
	 * As drawAnimation, but each ZIF pixel with nonzero RGB gets alphaColor as its alpha byte; the
	 * value stays set for direct drawFrame calls until the next drawAnimation.
	 */
	public final int drawAAnimation(Canvas g, int animation, long time, int x, int y, int transform, boolean loop,
			int alphaColor) {
		int frp;
		this.alphaColor = alphaColor;
		frp = getFramePos(animation, time, loop);
		if (imageFormatVersion == MULTI_PROJECT) {
			drawFrame(g, frp, x, y, transform);
		} else {
			drawFrame(g, animations[frp] & 0xFF, x, y, transform);
		}
		return (animFinished) ? -1 : framePainted;
	}

	/**
	 * Time is divided by 10 and compared with step durations. Looping wraps it by the total;
	 * otherwise it stops at the total and sets animFinished. Durations are summed until the
	 * running total reaches time; e.g. durations 3, 4, 5 with time 70 give step 1, and time 30
	 * gives step 0.
	 */
	public final int getFramePos(int animation, long time, boolean loop) {
		int frp;
		int t, mFrame;
		time /= 10;
		animFinished = false;
		if (loop) {
			// A total of 0 makes the remainder throw; the exception is printed and time restarts
			// at 0.
			try {
				time %= animationsTimeLengths[animation];
			} catch (java.lang.RuntimeException e) {
				e.printStackTrace();
				time = 0;
			}
		} else if (time >= animationsTimeLengths[animation]) {
			animFinished = true;
			time = animationsTimeLengths[animation];
		}
		t = 0;
		mFrame = 0;
		// Multi-project step indices are global, so the walk starts at this animation's first
		// pair.
		if (imageFormatVersion == MULTI_PROJECT) {
			mFrame = mFramesOffsets[animation];
		}
		while (t < time) {
			if (imageFormatVersion == MULTI_PROJECT) {
				t += mFramesInsideAnimations[mFrame * 2];
			} else {
				t += (animations[ (animationOffsets[animation] + mFrame * 2 + 1)] & 0xFF);
			}
			if (t < time) {
				mFrame++;
			}
		}
		framePainted = mFrame;
		// Plain: byte position of the step in animations. Multi: composite frame index from the
		// step pair.
		frp = (imageFormatVersion == MULTI_PROJECT ? mFramesInsideAnimations[ (mFrame) * 2 + 1]
				: animationOffsets[animation] + (mFrame) * 2);
		return frp;
	}

	/**
	 * Plain layout only: turns the step position into the frame index stored there.
	 */
	public int GetGolFramePos(int animation, long time, boolean loop) {
		int pos = getFramePos(animation, time, loop);
		return animations[pos] & 0xFF;
	}

	/**
	 * Multi: draws each layered frame of the composite frame through its sub-project at the same
	 * point and transform, passing on alphaColor. Plain: draws the frame's sprite entries in
	 * stored order, so later entries cover earlier ones.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y, int transid) {
		if (imageFormatVersion == MULTI_PROJECT) {
			int plainFrameId, projectId;
			int pFrameOffset = pFramesOffsetByMFrames[frame];
			for (int pf = 0; pf < pFramesQuantityInsideMFrames[frame]; pf++) {
				plainFrameId = pFrames_FramesIDs[pFrameOffset + pf];
				projectId = pFrames_ProjectIDs[pFrameOffset + pf];
				projects[projectId].alphaColor = alphaColor;
				projects[projectId].drawFrame(g, plainFrameId, x, y, transid);
			}
		} else {
			int spriteW, spriteH, x_offset, y_offset, transFromSprite;
			int frameX, frameY;
			byte[] currentFrames;
			long initFrameTime = System.currentTimeMillis();
			int i;
			for (i = frameBegins[frame]; i < frameBegins[ (frame + 1)]; i += 4) {
				currentFrames = getCurrentFrame(i);
				short spriteIdx = getSpriteIdx(currentFrames);
				frameX = (int) getSpriteXOffset(currentFrames);
				frameY = (int) getSpriteYOffset(currentFrames);
				spriteW = getSpriteW(spriteIdx);
				// A mirror or rotation of the whole frame reflects each sprite's offset about the
				// frame origin.
				x_offset = computeXOffset(transid, spriteW, frameX);
				spriteH = getSpriteH(spriteIdx);
				y_offset = computeYOffset(transid, spriteH, frameY, getFrameHeight(frame));
				transFromSprite = getSpriteTransform(i);
				// For quarter turns the two reflected offsets trade axes.
				if (transid == TRANSFORM_ROT90 || transid == TRANSFORM_ROT270 || transid == TRANSFORM_MIRROR_ROT90
						|| transid == TRANSFORM_MIRROR_ROT270) {
					int aux = x_offset;
					x_offset = y_offset;
					y_offset = aux;
				}
				// A sprite with its own quarter turn keeps its centre; e.g. a 10 × 4 sprite at 0,
				// 0 is drawn from 3, -3.
				if (transFromSprite == TRANSFORM_ROT90 || transFromSprite == TRANSFORM_ROT270
						|| transFromSprite == TRANSFORM_MIRROR_ROT90 || transFromSprite == TRANSFORM_MIRROR_ROT270) {
					int aux = x_offset + (spriteW / 2);
					int aux2 = y_offset + (spriteH / 2);
					x_offset = aux - (spriteH / 2);
					y_offset = aux2 - (spriteW / 2);
				}
				// Frame and sprite transforms are combined by XOR of their codes.
				drawSprite(g, spriteIdx, x + x_offset, y + y_offset, transid ^ transFromSprite);
			}
			elapsedFrameTime = System.currentTimeMillis() - initFrameTime;
		}
	}

	public long getElapsedFrameTime() {
		return elapsedFrameTime;
	}

	/**
	 * Copies the 4-byte entry at byte position i into a new array.
	 */
	public byte[] getCurrentFrame(int i) {
		byte[] currentFrames = new byte[4];
		System.arraycopy(frames, i, currentFrames, 0, 4);
		return currentFrames;
	}

	/**
	 * Bits 3 and 4 of the first byte are the high bits and the fourth byte is the low byte, read
	 * as a signed 10-bit value.
	 */
	private short getSpriteYOffset(byte[] currentFrame) {
		short y_offset;
		byte msbY = (byte) (currentFrame[0] >> 3);
		msbY &= 3;
		y_offset = tenBitsToShort(new byte[] { currentFrame[3], msbY }, 0);
		return y_offset;
	}

	/**
	 * Bits 5 and 6 of the first byte are the high bits and the third byte is the low byte; e.g.
	 * 0x40 and 0xF6 give -266.
	 */
	private short getSpriteXOffset(byte[] currentFrame) {
		short x_offset;
		byte msbX = (byte) (currentFrame[0] >> 5);
		msbX &= 3;
		x_offset = tenBitsToShort(new byte[] { currentFrame[2], msbX }, 0);
		return x_offset;
	}

	/**
	 * Low 3 bits of the entry's first byte.
	 */
	private int getSpriteTransform(int indexInFrameArray) {
		int byteT;
		byteT = (int) frames[indexInFrameArray];
		return transMidpToNokia(byteT & 0x07);
	}

	/**
	 * Bit 7 of the first byte is bit 8 of the index and the second byte holds the low bits, giving
	 * 0 to 511; e.g. 0x81, 0x02 give 258.
	 */
	private short getSpriteIdx(byte[] currentFrame) {
		byte b = currentFrame[0];
		byte firstMixedByte = (byte) ( ( (currentFrame[0] >>> 7) & 1) == 0 ? 0 : 1);
		short spriteIdx = toShort(new byte[] { firstMixedByte, currentFrame[1] }, 0);
		return spriteIdx;
	}

	/**
	 * Codes 1, 3, 5 and 7 reflect the offset to -offset - height, so a sprite spanning 4 to 10
	 * then spans -10 to -4.
	 */
	private int computeYOffset(int transid, int sprite_h, int spriteOffsetY, int f_h) {
		int r = spriteOffsetY;
		if ( ( (transid == TRANSFORM_MIRROR_ROT180) || (transid == TRANSFORM_ROT180)
				|| (transid == TRANSFORM_ROT90) || (transid == TRANSFORM_MIRROR_ROT90))) {
			r = -spriteOffsetY - sprite_h;
		}
		else {
			r = spriteOffsetY;
		}
		return r;
	}

	/**
	 * Codes 2, 3, 6 and 7 give -offset - width; e.g. offset 10 with width 8 gives -18, so 10..18
	 * becomes -18..-10.
	 */
	private int computeXOffset(int transid, int sprite_w, int spriteOffsetX) {
		int r = spriteOffsetX;
		if ( ( (transid == TRANSFORM_MIRROR) || (transid == TRANSFORM_ROT180) || (transid == TRANSFORM_ROT270) || (transid == TRANSFORM_MIRROR_ROT90))) {
			r = -spriteOffsetX - sprite_w;
		}
		else {
			r = spriteOffsetX;

		}
		return r;
	}

	/**
	 * Picks the renderer by format: 0 draws a region of the sheet, negative draws a PNG bitmap,
	 * any other value draws from the ZIF cache. With clipping on, a blue box is drawn in the
	 * quadrant around AXIS_X, AXIS_Y chosen by transid, the clip is set to it and the sprite drawn
	 * again.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y, int transid) {
		if (imageFormatVersion == 0) {
			drawSpriteFPG(g, sprite, x, y, transid);
		} else if (imageFormatVersion < 0) {
			drawSpritePNG(g, sprite, x, y, transid);
		} else {
			drawSpriteZIF(g, sprite, x, y, transid);
		}
		if (clipActivated) {
			int clipOffsetX = AXIS_X + CLIP_X;
			int clipOffsetY = AXIS_Y + CLIP_Y;
			if (transid == TRANSFORM_ROT90 || transid == TRANSFORM_MIRROR) {
				clipOffsetX = AXIS_X - CLIP_W;
				clipOffsetY = AXIS_Y + CLIP_Y;
			} else if (transid == TRANSFORM_ROT180 || transid == TRANSFORM_MIRROR_ROT90) {
				clipOffsetX = AXIS_X - CLIP_W;
				clipOffsetY = AXIS_Y - CLIP_H;
			} else if (transid == TRANSFORM_ROT270 || transid == TRANSFORM_MIRROR_ROT180) {
				clipOffsetX = AXIS_X + CLIP_X;
				clipOffsetY = AXIS_Y - CLIP_H;
			}
			LntView.setColor(0x0000FF);

			LntView.drawRect(g, clipOffsetX, clipOffsetY, CLIP_W, CLIP_H);
			LntView.setClip(g, clipOffsetX, clipOffsetY, CLIP_W, CLIP_H);
			if (imageFormatVersion < 0) {
				drawSpritePNG(g, sprite, x, y, transid);
			} else {
				drawSpriteZIF(g, sprite, x, y, (byte) transid);
			}
		}
	}

	/**
	 * Gets the bitmap from sprites or from this instance's pool, then draws it whole, through
	 * drawRegion when transformed; exceptions are printed.
	 */
	private void drawSpritePNG(Canvas g, int sprite, int x, int y, int transid) {
		Bitmap img = null;
		if (staticCache) {
			img = sprites[sprite];
		} else {
			int stackId = sprite;
			try {
				if (m_precalImagesPoolID >= 0)
				{
					// Pool ids are this instance's reserved offset plus the sprite number.
					stackId += m_precalImagesOffset;
					int pos = s_precalcStack[m_precalImagesPoolID][stackId];
					if (pos < 0)
					{
						// not decoded yet: reuse the next pool slot in round-robin order
						pos = s_precalcImageLast[m_precalImagesPoolID];
						// Evicts the slot's old bitmap and marks its id undecoded, so that id
						// decodes again on next use; with 50 slots, slot 49 is followed by slot 0.
						if (s_precalcImages[m_precalImagesPoolID][pos] != null) {
							s_precalcImages[m_precalImagesPoolID][pos] = null;
							s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][pos]] = -1;
						}
						s_precalcStack[m_precalImagesPoolID][stackId] = (short) pos;
						s_precalcImageId[m_precalImagesPoolID][pos] = (short) stackId;
						s_precalcImages[m_precalImagesPoolID][pos] = BitmapFactory.decodeByteArray(imageArray[sprite],
								0, imageArray[sprite].length);
						s_precalcImageLast[m_precalImagesPoolID] = (short) ( (pos + 1) % s_precalcImages[m_precalImagesPoolID].length);
					}
					img = s_precalcImages[m_precalImagesPoolID][pos];

				}

			} catch (Exception ea) {
				ea.printStackTrace();
			}

		}

		try {
			if (transid != 0) {
				LntView.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(),
						transid, x, y, 20);
			} else {
				LntView.drawImage(g, img, x, y, 20);
			}
		} catch (Exception ef) {
			ef.printStackTrace();
		}

	}

	/**
	 * Finds the sprite's cache region for the current palette and transform and decodes it when
	 * absent or when the held transformed copy has another transform, then draws it.
	 */
	public final void drawSpriteZIF(Canvas g, int sprite, int x, int y, int transid) {
		int offSet;
		long initTime = System.currentTimeMillis();
		int width, height;
		int elementId = sprite << 1;
		width = spritesDimension[elementId];
		height = spritesDimension[elementId + 1];
		int cacheIdx = numSprites * currentPaletteIdx + sprite;
		int cacheTrans;
		if (transid == 0) {
			offSet = spritePosInCache[cacheIdx];
			cacheTrans = 0;
		} else {
			offSet = spriteFlipPosInCache[cacheIdx];
			cacheTrans = spriteTransInCache[cacheIdx];
		}
		// An untransformed request decodes only when no region exists, since cacheTrans is 0 then.
		if ( (offSet == -1) || (cacheTrans != transid)) {
			offSet = decode(sprite, width, height, transid, offSet);
		}
		cacheUnfoldTime += (System.currentTimeMillis() - initTime);
		initTime = System.currentTimeMillis();
		intermediateBufferTime += (System.currentTimeMillis() - initTime);
		initTime = System.currentTimeMillis();
		// Quarter turns store the sprite with width and height swapped, so it is drawn with them
		// swapped too.
		if ( (transid == TRANSFORM_MIRROR_ROT90) || (transid == TRANSFORM_MIRROR_ROT270)
				|| (transid == TRANSFORM_ROT90) || (transid == TRANSFORM_ROT270)) {
			int tmp = width;
			width = height;
			height = tmp;
		}
		drawRGBImage(g, cache, offSet, x, y, width, height);
		imagePaintTime += (System.currentTimeMillis() - initTime);
	}

	/**
	 * Draws the sprite's rectangle of outSpritePng and lets drawRegion apply the transform.
	 */
	public final void drawSpriteFPG(Canvas g, int sprite, int x, int y, int transid) {
		int posX, posY, width, height;
		System.currentTimeMillis();
		posX = getSpriteX(sprite);
		posY = getSpriteY(sprite);
		width = getSpriteW(sprite);
		height = getSpriteH(sprite);
		LntView.drawRegion(g, outSpritePng, posX, posY, width, height, transid, x, y, 20);
	}


	// Unpacks the run-length, palette-indexed sprite into the cache, applying the transform while writing
	private int decode(int sprite, int width, int height, int transid, int offset) {
		int bitsCount;
		// Redecodes into the slot already held, or else appends after the highest region written.
		bitsCount = offset != -1 ? offset : lastPositionBuffer;
		// If the sprite does not fit, every cached region is forgotten and decoding starts at 0;
		// e.g. cacheSize 1000, end 900 and a 10 × 12 sprite give -20, so the cache is wiped.
		if ( (cacheSize - (width * height + bitsCount)) < 0) {
			init_SpritePosInCache_Array();
			bitsCount = 0;
		}
		int cacheIdx = numSprites * currentPaletteIdx + sprite;
		if (transid == 0) {
			spritePosInCache[cacheIdx] = bitsCount;
		} else {
			spriteFlipPosInCache[cacheIdx] = bitsCount;
			spriteTransInCache[cacheIdx] = (byte) transid;
		}
		int count, color, index, targetPos, startPos;
		startPos = bitsCount;
		// Each byte is one run, with the colour index in the low bits and the run length minus one
		// in the high bits; pixels advance in source row order and computOffsetByTrans places
		// each.
		for (int i = imageDataStartIndex[sprite]; i < imageDataStartIndex[sprite + 1]; i++) {
			index = indexMask & imageData[i];
			count = (imageData[i] & 0xFF) >>> numBitsIndex;
			// Only the first of the numRepetitions copies is read.
			color = palettes[currentPaletteIdx * numRepetitions * paletteNumColors + numRepetitions * index];
			for (int j = 0; j < count + 1; j++) {
				targetPos = computOffsetByTrans(startPos, bitsCount, width, height, transid);
				cache[targetPos] = color;
				bitsCount++;
			}
		}
		// Keeps the high-water mark so later appends start after every region.
		if (bitsCount > lastPositionBuffer) {
			lastPositionBuffer = bitsCount;
		}
		return startPos;
	}

	/**
	 * With alphaColor set, copies the region into a new array and replaces the alpha byte of each
	 * pixel with nonzero RGB; pixels with zero RGB keep their value. e.g. alphaColor 0x80 turns
	 * 0xFF8844CC into 0x808844CC.
	 */
	public void drawRGBImage(Canvas g, int[] cache, int offSet, int x, int y, int width, int height) {
		if (alphaColor != -1) {
			int[] temp = new int[width * height];
			for (int i = 0; i < temp.length; i++) {
				if ( (cache[offSet + i] & 0xFFFFFF) != 0) {
					temp[i] = cache[offSet + i] & 0xFFFFFF;
					temp[i] |= alphaColor << 24;
				} else {
					temp[i] = cache[offSet + i];
				}
			}
			LntView.drawRGB(g, temp, 0, width, x, y, width, height, true);
		} else {
			LntView.drawRGB(g, cache, offSet, width, x, y, width, height, true);
		}
	}

	/**
	 * Maps the pixel at linear index currPos - startPos of a w-wide source to its place in the
	 * transformed region at startPos; quarter turns use h as the row length. e.g. TRANSFORM_ROT90
	 * with w 3, h 2 sends x 2, y 1 to x 0, y 2, offset 4. transid 0 returns currPos unchanged.
	 */
	private int computOffsetByTrans(int startPos, int currPos, int w, int h, int transid) {
		int x, y, scanlenght, destX, destY, offset;
		if (transid != 0) {
			offset = currPos - startPos;
			x = offset % w;
			y = offset / w;
			destX = destY = 0;
			scanlenght = w;
			// Cast to byte to match the byte constants; a code with no case leaves destX and destY
			// at 0.
			switch ( (byte) transid) {
			case TRANSFORM_MIRROR_ROT180:
				destX = x;
				destY = (h - y) - 1;
				break;
			case TRANSFORM_MIRROR:
				destX = (w - x) - 1;
				destY = y;
				break;
			case TRANSFORM_ROT180:
				destX = (w - x) - 1;
				destY = (h - y) - 1;
				break;
			case TRANSFORM_MIRROR_ROT270:
				destX = (h - y) - 1;
				destY = (w - x) - 1;
				scanlenght = h;
				break;
			case TRANSFORM_ROT90:
				destX = (h - y) - 1;
				destY = x;
				scanlenght = h;
				break;
			case TRANSFORM_ROT270:
				destX = y;
				destY = (w - x) - 1;
				scanlenght = h;
				break;
			case TRANSFORM_MIRROR_ROT90:
				destX = y;
				destY = x;
				scanlenght = h;
				break;
			}
			currPos = ( (destY * scanlenght) + startPos + destX);
		}
		return currPos;
	}

	public final int getSpriteH(int sprite) {
		return spritesDimension == null && spritesFullDimension != null
				? getUnsignedIntValueFromShortArray(spritesFullDimension, (sprite << 2) + 3)
				: getUnsignedIntValueFromShortArray(spritesDimension, (sprite << 1) + 1);
	}

	/**
	 * Reads a stored short as 0 to 65535.
	 */
	private int getUnsignedIntValueFromShortArray(short[] array, int offset) {
		return 0xFFFF & array[offset];
	}

	// Expands a 4-bit-per-channel colour (two bytes) to 8 bits per channel
	static final int toIntRGBA(byte[] data, int pos) {
		// Nibbles map in order to the alpha, red, green and blue bytes, each multiplied by 0x11 so
		// F becomes FF; e.g. 0xF8, 0x4C give 0xFF8844CC.
		return ( ( (data[pos] & 0xF0) * 0x11) << 20) |
				( ( (data[pos] & 0x0F) * 0x11) << 16) |
				( ( (data[pos + 1] & 0xF0) * 0x11) << 4) |
				( ( (data[pos + 1] & 0x0F) * 0x11));
	}

	/**
	 * Marks every slot undecoded and empties the cache; the local count is the slot array length,
	 * twice numPalettes × numSprites.
	 */
	public void init_SpritePosInCache_Array() {
		int numSprites = spritePosInCache.length;
		for (int i = 0; i < numSprites; i++) {
			spritePosInCache[i] = -1;
			spriteFlipPosInCache[i] = -1;
			spriteTransInCache[i] = -1;
		}
		lastPositionBuffer = 0;
	}




	/**
	 * Reads the first two bytes big-endian; fewer than two bytes make readShort throw
	 * EOFException.
	 */
	static short byteArrayToShort(byte[] byteArray) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
		DataInputStream dis = new DataInputStream(bais);
		return dis.readShort();
	}

	public void setClipped(boolean activated) {
		clipActivated = activated;
	}

	/**
	 * Fills length entries from start_dest with value; lengths 1 to 16 are unrolled, and longer
	 * ones fill 16 and recurse on the rest, e.g. 40 becomes 16, 16 and 8.
	 */
	public void arraycopy(int value, int[] dest, int start_dest, int length) {
		switch (length) {
		case 1:
			dest[start_dest] = value;
			break;
		case 2:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			break;
		case 3:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			break;
		case 4:
			dest[start_dest + 1] = value;
			dest[start_dest] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			break;
		case 5:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			break;
		case 6:
			dest[start_dest + 1] = value;
			dest[start_dest] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			break;
		case 7:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			break;
		case 8:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			break;
		case 9:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			break;
		case 10:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			break;
		case 11:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			break;
		case 12:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			dest[start_dest + 11] = value;
			break;
		case 13:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			dest[start_dest + 11] = value;
			dest[start_dest + 12] = value;
			break;
		case 14:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			dest[start_dest + 11] = value;
			dest[start_dest + 12] = value;
			dest[start_dest + 13] = value;
			break;
		case 15:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			dest[start_dest + 11] = value;
			dest[start_dest + 12] = value;
			dest[start_dest + 13] = value;
			dest[start_dest + 14] = value;
			break;
		case 16:
			dest[start_dest] = value;
			dest[start_dest + 1] = value;
			dest[start_dest + 2] = value;
			dest[start_dest + 3] = value;
			dest[start_dest + 4] = value;
			dest[start_dest + 5] = value;
			dest[start_dest + 6] = value;
			dest[start_dest + 7] = value;
			dest[start_dest + 8] = value;
			dest[start_dest + 9] = value;
			dest[start_dest + 10] = value;
			dest[start_dest + 11] = value;
			dest[start_dest + 12] = value;
			dest[start_dest + 13] = value;
			dest[start_dest + 14] = value;
			dest[start_dest + 15] = value;
			break;
		default:
			arraycopy(value, dest, start_dest, 16);
			arraycopy(value, dest, start_dest + 16, length - 16);
		}

	}

	/**
	 * Clears the profiling accumulators.
	 */
	public void resetTimers() {
		cacheUnfoldTime = 0;
		intermediateBufferTime = 0;
		imagePaintTime = 0;
		elapsedFrameTime = 0;
	}

	/**
	 * Bit 0 of the third header byte; it also decides whether colBoxes was read.
	 */
	public boolean includeColBox() {
		return (reserved & FLAG_INCLUDE_COL_BOX) != 0;
	}

	public boolean includeAttBox() {
		return (reserved & FLAG_INCLUDE_ATT_BOX) != 0;
	}

	/**
	 * Every case maps a code to the constant with the same number, so 0 to 7 return unchanged and
	 * any other value gives TRANSFORM_NONE.
	 */
	public static int transMidpToNokia(int byteT) {
		int i = TRANSFORM_NONE;
		switch (byteT) {
		case MIDP2_TRANSFORM_NONE:
			i = TRANSFORM_NONE;
			break;
		case MIDP2_TRANSFORM_MIRROR_ROT180:
			i = TRANSFORM_MIRROR_ROT180;
			break;
		case MIDP2_TRANSFORM_MIRROR:
			i = TRANSFORM_MIRROR;
			break;
		case MIDP2_TRANSFORM_ROT180:
			i = TRANSFORM_ROT180;
			break;
		case MIDP2_TRANSFORM_MIRROR_ROT270:
			i = TRANSFORM_MIRROR_ROT270;
			break;
		case MIDP2_TRANSFORM_ROT90:
			i = TRANSFORM_ROT90;
			break;
		case MIDP2_TRANSFORM_ROT270:
			i = TRANSFORM_ROT270;
			break;
		case MIDP2_TRANSFORM_MIRROR_ROT90:
			i = TRANSFORM_MIRROR_ROT90;
			break;
		}
		return i;
	}

	/**
	 * A negative tx smaller in size than width skips the first -tx columns: offset grows by it,
	 * width shrinks by it and x is set to it; e.g. tx -5, width 20, offset 100 give offset 105,
	 * width 15, x 5. Draw errors are printed.
	 */
	public void drawMyRGB(Canvas g, int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha, int tx) {
		if (tx < 0 && Math.abs(tx) < width) {
			offset += Math.abs(tx);
			width -= Math.abs(tx);
			x = Math.abs(tx);
		}
		try
		{
			LntView.drawRGB(g, rgbData, offset, scanlength, x, y, width, height, processAlpha);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}

/*
 * Loads a packed sprite-animation resource from a byte array and draws its sprites, frames and
 * timed animations onto an Android Canvas. The constructor that is called sets pngMode to one of
 * three modes. PIF decodes palette-indexed, run-length pixels into Bitmaps. PNG rebuilds PNG
 * streams from chunks that all sprites share. FOREIGN_PNG cuts rectangles out of one source image.
 * In every mode the sprite data is followed by the same layout: frames as lists of (sprite, dx,
 * dy) pieces, animations as 3-byte entries holding a frame id and a duration, then optional
 * per-frame collision rectangles. Drawing runs drawAnimation → getFramePos, which sets animFinish
 * and framePainted, → drawFrame → drawSprite → the draw method for the mode, and PIF sprites are
 * decoded either once at load time or on demand into static pools that all instances share.
 */
package com.sollanex.dh.bravo.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.dh.bravo.dragonguardian.bravo.MainCanvas;
import com.sollanex.dh.bravo.j2me.util.Graphics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PWPifLifeAnimations
{
	/**
	 * Key offset added to sprite indexes in a shared pool, so several instances can use one pool
	 * without their keys colliding; m_precalImagesPoolID picks the pool, and while it keeps its
	 * starting -1 the non-static path of drawSpritePIF looks nothing up and leaves the image null.
	 */
	int m_precalImagesOffset;
	int m_precalImagesPoolID = -1;

	public static final int PIF = 0; // modo pif
	public static final int PNG = 1; // modo png generado por pwpif
	public static final int FOREIGN_PNG = 2; // modo png de terceros con cabecera (x,y,w,h)

	public static final int POOLS_COUNT = 2; // cantidad de pools
	public static final int POOL_DEFAULT = 0; // pool por defecto
	public static final int POOL_DEFAULT_SIZE = 200; // tamaño del pool por defecto
	public static final int POOL_FONT = 1; // pool de fuentes
	public static final int POOL_FONT_SIZE = 50; // tamaño del pool de fuentes

	/**
	 * Shared pools, indexed first by pool ID: s_precalcImages holds built bitmaps by slot,
	 * s_precalcImageId maps a slot back to its key, s_precalcStack maps a key to its slot, and
	 * s_precalcImageLast is the next slot to reuse. The inner arrays start null and must be
	 * allocated before drawSpritePIF uses a pool. s_precalcStack entries must hold a negative
	 * value for keys with no image, because a zero would read as slot 0.
	 */
	static Bitmap[][] s_precalcImages = new Bitmap[POOLS_COUNT][];
	static short[][] s_precalcImageId = new short[POOLS_COUNT][];
	static short[][] s_precalcStack = new short[POOLS_COUNT][];
	static short[] s_precalcImagesCount = new short[POOLS_COUNT];
	static short[] s_precalcImageLast = new short[POOLS_COUNT];

	public static final byte TRANSFORM_NONE = 0;
	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;

	/**
	 * One Vector of ColRect per frame id, in file order, so mColRects.elementAt(frame) gives that
	 * frame's collision data; it stays empty when the resource has no collision section.
	 */
	public Vector mColRects = new Vector();
	
	/**
	 * In 16-bit storage a logical index n in spritesDim or frames maps to bytes 2n and 2n+1,
	 * big-endian, instead of the single byte n.
	 */
	boolean isLongFormatted; // true si los valores se guardan en 16 bits

	public int numSprites;
	/**
	 * Width and height of sprite s sit at logical indexes 2s and 2s+1 and are read through
	 * getUnsignedIntValueFromArray.
	 */
	byte[] spritesDim; // acorde al bit, apunta a un byte o char
	/**
	 * X and Y of each sprite inside imgSrc; only the FOREIGN_PNG constructor fills this, and
	 * getSpriteX/Y return -1 in the other modes.
	 */
	short[] spritesXYDim;
	/**
	 * Start of each frame in frames as a logical index, with one extra entry so frame f spans
	 * [frameBegins[f], frameBegins[f+1]).
	 */
	short[] frameBegins;
	/**
	 * Three values per piece: the sprite index (unsigned), then the signed x and y offsets from
	 * the frame origin.
	 */
	byte[] frames;
	public short numAnimations;
	/**
	 * Byte offsets of each animation in animations, with an end sentinel as in frameBegins; each
	 * entry takes 3 bytes, the first a frame id and the second its duration in ticks of 10 time
	 * units.
	 */
	public short[] animationsBegins;
	public byte[] animations;
	/**
	 * Sum of the durations of each animation, in the same ticks; getFramePos wraps or clamps time
	 * against it.
	 */
	public int[] animationLengths;

	public byte numPalettes;
	public int paletteNumColors; // numero de colores por paleta
	/**
	 * Each palette color is stored numRepetitions times in palettes, where numRepetitions is 2 to
	 * the power numBitsPalette, so a run of up to that many equal pixels is copied with one
	 * System.arraycopy.
	 */
	public int numRepetitions;
	public int numBitsPalette;
	/**
	 * PNG mode: images[s] is sprite s and images[numSprites + s] is its mirrored version, or null
	 * when none was stored.
	 */
	public Bitmap[] images;
	/**
	 * Bitmaps built when staticCache is set, indexed palette * numSprites + sprite.
	 */
	Bitmap[] sprImg;
	/**
	 * palettes holds expanded ARGB ints, palette by palette: palette p, color c, copy k sits at
	 * p*numRepetitions*paletteNumColors + numRepetitions*c + k.
	 */
	int[] beginSprite, palettes;
	/**
	 * Start of each sprite's run bytes in pixels, plus an end sentinel equal to the total byte
	 * count.
	 */
	int[] pixelsStartIndex;
	byte[] pixels;
	/**
	 * These split each pixel byte: the low (8 - numBitsPalette) bits are the color index and the
	 * high numBitsPalette bits are the run length minus one.
	 */
	byte numBitsIndex;
	int indexMask;

	/**
	 * Largest width*height of any sprite, as computed by the PIF constructor.
	 */
	int bufferSize;

	int[] bufferToUse;
	int lastPositionBuffer;
	static int lastPositionBufferStatic;
	boolean staticCache;

	int[] bufferTmp = null;
	int[] bufferTmpStatic = null;
	/**
	 * Raw 2-byte colors of every palette in the resource, kept only when cachePalettes was
	 * requested; changePalettes reads from it.
	 */
	byte[] cachePalettes = null;

	public byte currentPalette;
	boolean isNMSF;
	/**
	 * getFramePos sets these on every call and drawAnimation reads them back, so they describe
	 * only the most recent call.
	 */
	boolean animFinish;
	int framePainted;

	/**
	 * Builds a FOREIGN_PNG instance, where each sprite is a rectangle (x, y, w, h) inside imgSrc
	 * and no pixel data is read.
	 */
	public PWPifLifeAnimations(byte[] res)
	{
		currentPalette = 0;
		isNMSF = false;
		pngMode = FOREIGN_PNG;
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(res, 0, res.length);
			DataInputStream dis = new DataInputStream(bais);
			int headerSize = 0;
			// reading header
			int version = dis.readByte();
			// Only version 1 carries the long-format flag; any other version keeps 8-bit values.
			if (version == 1)
			{
				isLongFormatted = dis.readByte() == 1;
			}
			// Version 2 carries a length-prefixed name, which is read only to move the stream past
			// it.
			if (version == 2)
			{
				byte[] srcImgName = new byte[dis.readByte()];
				dis.read(srcImgName);
				new String(srcImgName);
			}
			// construyendo dimensiones sprites
			numSprites = dis.readShort();
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 3];
			else
				spritesDim = new byte[numSprites << 1];
			// For each sprite the stream gives 16-bit x and y, then w and h; updateArray writes w
			// at logical 2j and h at 2j+1, which are bytes 4j to 4j+3 in long format.
			spritesXYDim = new short[numSprites << 1];
			for (int j = 0; j < numSprites; j++)
			{
				// x,y
				int var = j << 1;
				spritesXYDim[var] = dis.readShort();
				spritesXYDim[var + 1] = dis.readShort();
				// w,h
				updateArray(dis, spritesDim, var);
				updateArray(dis, spritesDim, var + 1);
			}

			// leyendo cuadros
			int numFrames = dis.readShort();
			headerSize += 2;
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			int j = 0;
			for (j = 0; j < numFrames; j++)
			{
				// The stream gives each frame's end as a piece count, and times 3 turns it into a
				// logical index: values 2 and 5 give frameBegins {0, 6, 15}, a frame of 2 pieces
				// and one of 3.
				frameBegins[j + 1] = (short) (dis.readShort() * 3);
				headerSize += 2;
			}
			// In long format the buffer is twice the logical length; the raw read keeps each
			// value's two bytes in big-endian order, as getIntValueFromArray expects.
			if (isLongFormatted)
			{
				frames = new byte[frameBegins[j] << 1];
			}
			else
			{
				frames = new byte[frameBegins[j]];
			}
			dis.read(frames);
			// leyendo animaciones
			numAnimations = dis.readShort();
			headerSize += 2;
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++)
			{
				animationsBegins[j + 1] = (short) (dis.readShort() * 3);
				headerSize += 2;
			}
			// Animation entries are always one byte per field, so this buffer is never doubled.
			animations = new byte[animationsBegins[j]];
			dis.read(animations);

			// Collision data follows the animations, so this call must come after them.
			ReadColData(dis);
			
			int totalSize = headerSize + animations.length;
			
			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++)
			{
				animationLengths[j] = 0;
				// Example: entries with durations 5, 3 and 4 give a length of 12 ticks; the mask
				// reads each duration as 0 to 255.
				int limitFrame = ((animationsBegins[j + 1] - animationsBegins[j]) / 3);
				for (int k = 0; k < limitFrame; k++)
				{
					animationLengths[j] += animations[animationsBegins[j] + k * 3 + 1] & 0xFF;
				}
			}
			// This mode has no palettes, so a single palette 0 is reported.
			numPalettes = 1;
			currentPalette = 0;
			System.gc();
		}
		catch (Exception ex)
		{
			// A read error is only printed, which leaves the instance partly filled.
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a PNG instance: each sprite becomes a Bitmap decoded from a PNG stream made of the
	 * chunks all sprites share plus the sprite's own data.
	 */
	public PWPifLifeAnimations(byte[] res, int offset)
	{
		pngMode = PNG;
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(res, offset, res.length - offset);
			DataInputStream dis = new DataInputStream(bais);
			// reading header
			int version = dis.readByte();
			if (version == 1)
			{
				isLongFormatted = dis.readByte() == 1;
			}
			// construyendo dimensiones sprites
			numSprites = dis.readShort();
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];
			for (int j = 0; j < numSprites; j++)
			{
				// w,h
				int var = j << 1;
				updateArray(dis, spritesDim, var);
				updateArray(dis, spritesDim, var + 1);
			}
			// la segunda mitad guarda las imagenes espejadas
			images = new Bitmap[numSprites << 1];
			// Three length-prefixed blobs shared by every sprite image: a leading part, a palette
			// part and a trailing part.
			byte[] header = new byte[dis.readInt()];
			dis.read(header);
			byte[] palette = new byte[dis.readInt()];
			dis.read(palette);
			byte[] end = new byte[dis.readInt()];
			dis.read(end);
			// The next int sizes the per-sprite data area; each sprite's data must fit in it,
			// because readImageDat reuses this one buffer for every image.
			byte[] tempArrayImage = new byte[dis.readInt() + header.length + palette.length + end.length];
			// The leading and palette parts are copied once, since readImageDat only overwrites
			// the bytes after them.
			System.arraycopy(header, 0, tempArrayImage, 0, header.length);
			System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);
			for (int j = 0; j < numSprites; j++)
			{
				int var = j << 1;
				images[j] = readImageDat(dis, tempArrayImage, header, palette, end,
						getUnsignedIntValueFromArray(spritesDim, var),
						getUnsignedIntValueFromArray(spritesDim, var + 1));
			}
			// The mirror count and each mirrored sprite id are unsigned bytes, so ids run from 0
			// to 255.
			int numMirrors = dis.readByte() & 0xFF;
			for (int j = 0; j < numMirrors; j++)
			{
				int id = dis.readByte() & 0xFF;
				images[id + numSprites] = readImageDat(dis, tempArrayImage, header, palette, end, getSpriteW(id),
						getSpriteH(id));
			}
			tempArrayImage = null;

			// leyendo cuadros
			int numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			int j = 0;
			for (j = 0; j < numFrames; j++)
			{
				frameBegins[j + 1] = (short) (dis.readShort() * 3);
			}
			if (isLongFormatted)
			{
				frames = new byte[frameBegins[j] << 1];
			}
			else
			{
				frames = new byte[frameBegins[j]];
			}
			dis.read(frames);
			// leyendo animaciones
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++)
			{
				animationsBegins[j + 1] = (short) (dis.readShort() * 3);
			}
			animations = new byte[animationsBegins[j]];
			dis.read(animations);

			ReadColData(dis);

			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++)
			{
				animationLengths[j] = 0;
				int limitFrame = ((animationsBegins[j + 1] - animationsBegins[j]) / 3);
				for (int k = 0; k < limitFrame; k++)
				{
					animationLengths[j] += animations[animationsBegins[j] + k * 3 + 1] & 0xFF;
				}
			}
			numPalettes = 1;
			currentPalette = 0;
			System.gc();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reads one count-prefixed group of collision rectangles into vec and tags each with v in
	 * line_or_rect; rectangles with zero or negative width or height are read but dropped. On a
	 * read error it prints the error and returns the vector with the items read so far.
	 */
	private Vector ReadDataChunk(DataInputStream dis, Vector vec, int v)
    {
    	try {			
			int col_rect_num;
			col_rect_num = dis.readByte();
			for (int n = 0; n < col_rect_num; n++) {
				ColRect col_rect = new ColRect();
				col_rect.line_or_rect = (byte) v;
				col_rect.ReadData(dis);
				if (col_rect.w <= 0 || col_rect.h <= 0)
					continue;
				vec.addElement(col_rect);
			}
		} catch (Exception ne) {
			ne.printStackTrace();
		}

		return vec;
    }
	
    /**
     * Reads the optional collision section: a 16-bit frame count, then for each frame a group
     * tagged 1 followed by a group tagged 0, merged into one Vector. The position of that Vector
     * in mColRects is the frame id that GetColRects uses.
     */
    private void ReadColData(DataInputStream dis)
    {
        try
        {
        	if (dis.available() != 0)
        	{
        		int num_frms;
                num_frms = dis.readShort();
        		for (int m = 0; m < num_frms; m++)
            	{
            		Vector v_buf = new Vector();
            		
            		v_buf = ReadDataChunk(dis, v_buf, 1);
                    v_buf = ReadDataChunk(dis, v_buf, 0);
			
                    mColRects.addElement(v_buf);
            	}
        	}
        } catch (Exception ne) {
			ne.printStackTrace();
		}
    }
	
	/**
	 * Decodes PIF sprite sprIndex with palette palIndex into an ARGB_8888 Bitmap; 1x1 sprites
	 * return null.
	 */
	public Bitmap buildSprImage(int sprIndex, int palIndex)
	{
		int bitsCount = 0;
		int width = getSpriteW(sprIndex), height = getSpriteH(sprIndex);
		if (!(width == 1 && height == 1))
		{
			int[] bufferSpr = new int[width * height];
			// Each byte is one run. With numBitsPalette 3, indexMask is 0x1F and numBitsIndex is
			// 5, so byte 0xA3 gives color 3 repeated (0xA3 >>> 5) + 1 = 6 times.
			for (int i = pixelsStartIndex[sprIndex]; i < pixelsStartIndex[sprIndex + 1]; i++)
			{
				int index = indexMask & pixels[i];
				int rep = ((pixels[i] & 0xFF) >>> numBitsIndex) + 1;
				// A run copies straight from the palette because each color is stored
				// numRepetitions times, so rep must not exceed numRepetitions; runs fill the
				// row-major buffer until it holds w*h pixels.
				System.arraycopy(palettes, numRepetitions * palIndex * paletteNumColors + numRepetitions * index,
						bufferSpr, bitsCount, rep);
				bitsCount += rep;
			}

			return Bitmap.createBitmap(bufferSpr, width, height, Bitmap.Config.ARGB_8888);
		}
		return null;
	}

	/**
	 * Creates a new instance of Animations from an array of bytes.
	 * 
	 * @param staticCache
	 *            If it's true, will cache build images of the sprites always
	 *            active. It's a lot of memory used.
	 * @param res
	 *            The array of bytes that forms Animations.
	 */
	public PWPifLifeAnimations(byte[] res, boolean staticCache)
	{
		// Loads a PIF resource from offset 0 with every palette.
		this(res, 0, null, false, -1, false, false, staticCache);
	}
	
	public PWPifLifeAnimations(byte[] res, int PoolID, boolean staticCache)
	{
		// Delegates to the full constructor with offset 0, all palettes and the static sprite
		// cache turned on.
		this(res, 0, null, false, -1, false, false, true);
	}

	/**
	 * Creates a new instance of Animations from an array of bytes.
	 * 
	 * @param staticCache
	 *            If it's true, will cache build images of the sprites always
	 *            active. It's a lot of memory used.
	 * @param res
	 *            The array of bytes that forms Animations.
	 * @param palettes
	 *            The indexes of the palettes loaded in this instance.
	 * @param cachePalettes
	 *            If it's true, will cache the colors of the palette loaded.
	 * @param buffer
	 *            The buffer size; not used.
	 */
	public PWPifLifeAnimations(byte[] res, int offset, int[] palettes, boolean cachePalettes, int buffer, boolean staticCache)
	{
		this(res, offset, palettes, cachePalettes, buffer, false, false, staticCache);
	}

	/**
	 * Builds a PIF instance, reading sprite sizes, palettes, run-length pixels, frames, animations
	 * and collision data in that order. With staticCache every sprite is decoded here for every
	 * loaded palette and the pixel and palette data are released; without it, drawSpritePIF
	 * decodes sprites on demand into the shared pools.
	 */
	public PWPifLifeAnimations(byte[] res, int offset, int[] palettes, boolean cachePalettes, int buffer,
			boolean groupMode, boolean isNMSF, boolean staticCache)
	{
		this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(res, offset, res.length - offset);
			DataInputStream dis = new DataInputStream(bais);
			pngMode = PIF;
			// reading header
			int version = dis.readByte();
			if (version == 1)
			{
				isLongFormatted = dis.readByte() == 1;
			}
			// construyendo dimensiones sprites
			int maxSpriteSize = 0;
			numSprites = dis.readShort();
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];
			for (int j = 0; j < numSprites; j++)
			{
				// w,h
				int var = j << 1;
				updateArray(dis, spritesDim, var);
				updateArray(dis, spritesDim, var + 1);
				// Tracks the largest pixel count: sprites of 16x24 and 32x8 give 384.
				int tempArg = getUnsignedIntValueFromArray(spritesDim, var) * getUnsignedIntValueFromArray(spritesDim, var + 1);
				maxSpriteSize = (tempArg > maxSpriteSize) ? tempArg : maxSpriteSize;
			}
			// read palettes loaded
			byte maxPalettes = dis.readByte();
			paletteNumColors = (dis.readByte() & 0xFF);
			numBitsPalette = (dis.readByte() & 0xFF);
			// 2 << (n-1) equals 2 to the power n, so numBitsPalette 3 gives 8 copies per color; 0
			// gives 1 copy and no runs.
			numRepetitions = (numBitsPalette == 0) ? 1 : 2 << (numBitsPalette - 1);
			// A null palettes argument loads every palette in file order.
			if (palettes == null)
			{
				palettes = new int[maxPalettes];
				for (int f = 0; f < maxPalettes; f++)
					palettes[f] = f;
			}
			this.numPalettes = (byte) palettes.length;
			this.palettes = new int[this.numPalettes * this.paletteNumColors * this.numRepetitions];
			this.sprImg = new Bitmap[(this.numSprites + 1) * this.numPalettes];

			// Every palette in the file is read even when only some are loaded; each color takes 2
			// bytes.
			byte[] arrayAux = new byte[this.paletteNumColors * maxPalettes * 2];
			dis.read(arrayAux);

			for (int i = 0, pos; i < palettes.length; i++)
			{
				// pos locates the requested palette in the file: palette 2 with 16 colors starts
				// at byte 64.
				pos = palettes[i] * this.paletteNumColors * 2;
				for (int j = 0, color; j < this.paletteNumColors; j++, pos += 2)
				{
					color = toIntRGBA(arrayAux, pos);
					for (int k = 0; k < numRepetitions; k++)
						this.palettes[i * this.numRepetitions * this.paletteNumColors + numRepetitions * j + k] = color;
				}
			}
			if (cachePalettes)
			{
				this.cachePalettes = new byte[(this.paletteNumColors << 1) * maxPalettes];
				System.arraycopy(arrayAux, 0, this.cachePalettes, 0, (this.paletteNumColors << 1) * maxPalettes);
			}
			// beginSprite is filled with -1 here and set to null before the constructor returns.
			this.beginSprite = new int[this.numPalettes * this.numSprites << 1];
			initBeginSpriteArray();

			// read pixels of the sprites
			int numPixels = dis.readInt();
			this.pixelsStartIndex = new int[numSprites + 1];
			for (int i = 0; i < numSprites; i++)
			{
				this.pixelsStartIndex[i] = dis.readInt();
			}
			this.pixelsStartIndex[numSprites] = numPixels;
			this.pixels = new byte[numPixels];

			for (int j = 0; j < numPixels; j++)
			{
				this.pixels[j] = dis.readByte();
			}
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 0xFF >>> numBitsPalette;
			// leyendo cuadros
			int numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			int j = 0;
			for (j = 0; j < numFrames; j++)
			{
				frameBegins[j + 1] = (short) (dis.readShort() * 3);
			}
			// Frames are read value by value through updateArray; in long format the byte array
			// holds frames.length / 6 pieces of 6 bytes each.
			if (isLongFormatted)
			{
				frames = new byte[frameBegins[j] << 1];
				for (int i = 0; i < (frames.length / 6); i++)
				{
					int aux = i * 3;
					updateArray(dis, frames, aux);
					updateArray(dis, frames, aux + 1);
					updateArray(dis, frames, aux + 2);
				}
			}
			else
			{
				frames = new byte[frameBegins[j]];
				for (int i = 0; i < (frames.length / 3); i++)
				{
					int aux = i * 3;
					updateArray(dis, frames, aux);
					updateArray(dis, frames, aux + 1);
					updateArray(dis, frames, aux + 2);
				}
			}
			// leyendo animaciones
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (j = 0; j < numAnimations; j++)
			{
				animationsBegins[j + 1] = (short) (dis.readShort() * 3);
			}
			animations = new byte[animationsBegins[j]];
			dis.read(animations);

			ReadColData(dis);
			
			animationLengths = new int[animationsBegins.length - 1];
			for (j = 0; j < animationLengths.length; j++)
			{
				animationLengths[j] = 0;
				int limitFrame = ((animationsBegins[j + 1] - animationsBegins[j]) / 3);
				for (int k = 0; k < limitFrame; k++)
				{
					animationLengths[j] += animations[animationsBegins[j] + k * 3 + 1] & 0xFF;
				}
			}
			this.bufferSize = maxSpriteSize;
			if (this.staticCache)
			{
				for (int i = 0; i < this.numPalettes; i++)
					for (j = 0; j < this.numSprites; j++)
						sprImg[this.numSprites * i + j] = this.buildSprImage(j, i);
				// Once the decoded bitmaps exist, buildSprImage and the palette methods that read
				// palettes have no source data on this instance.
				pixels = null;
				this.beginSprite = null;
				this.pixelsStartIndex = null;
				this.palettes = null;
			}
			this.beginSprite = null;
			System.gc();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*******************************************************************************************************************************************
	 ** Find the index of the palettes indicate
	 ******************************************************************************************************************************************/
	final static int isPaletteToLoad(int[] palettes, int palette)
	{
		// Linear search: returns the position of palette in palettes, or -1 when it is absent.
		for (int i = 0; i < palettes.length; i++)
			if (palettes[i] == palette)
				return i;
		return -1;
	}

	public void resetBeginSpriteArray()
	{
		// Also rewinds lastPositionBuffer to 0.
		this.initBeginSpriteArray();
		this.lastPositionBuffer = 0;
	}

	public void initBeginSpriteArray()
	{
		// Does nothing once the constructor has dropped the array.
		if (this.beginSprite == null)
			return;
		for (int i = 0, numSprites = this.beginSprite.length; i < numSprites; i++)
			this.beginSprite[i] = -1;
	}

	public void setPalette(int palette)
	{
		// Out-of-range values are ignored and the current palette is kept.
		if (palette < numPalettes)
			currentPalette = (byte) palette;
	}

	public int getPalette()
	{
		return currentPalette;
	}

	/**
	 * Overwrites loaded palette paletteID with colors; slots past the end of colors become 0, and
	 * each short is widened to int without the nibble expansion that toIntRGBA performs. IDs
	 * beyond the loaded palettes are ignored.
	 */
	final void changePaletteColors(short[] colors, int paletteID)
	{
		if (paletteID < this.palettes.length / (this.paletteNumColors * this.numRepetitions))
		{
			for (int j = 0; j < this.paletteNumColors; j++)
			{
				short color = 0;
				if (j < colors.length)
					color = colors[j];
				for (int k = 0; k < numRepetitions; k++)
					this.palettes[this.paletteNumColors * numRepetitions * paletteID + numRepetitions * j + k] = color;
			}
		}
	}

	/**
	 * Reloads the file palettes listed in palettesToLoad from cachePalettes, grows palettes when
	 * it is too small, and resets to palette 0. It needs cachePalettes from the constructor.
	 * Bitmaps already decoded into sprImg or a pool keep their old colors.
	 */
	public final void changePalettes(int[] palettesToLoad)
	{
		if (this.palettes == null || this.palettes.length < palettesToLoad.length * this.paletteNumColors * this.numRepetitions)
		{
			this.palettes = new int[palettesToLoad.length * this.paletteNumColors * this.numRepetitions];
		}
		for (int i = 0, pos; i < palettesToLoad.length; i++)
		{
			pos = (palettesToLoad[i] * this.paletteNumColors) << 1;
			for (int j = 0, color; j < this.paletteNumColors; j++, pos += 2)
			{
				color = toIntRGBA(this.cachePalettes, pos);
				for (int k = 0; k < numRepetitions; k++)
					this.palettes[i * numRepetitions * this.paletteNumColors + numRepetitions * j + k] = color;
			}
		}
		this.numPalettes = (byte) palettesToLoad.length;
		setPalette(0);
		initBeginSpriteArray();
	}

	public int getPaletteColor(int palette, int colorIndex)
	{
		// Returns the first copy of the color; palettes is null on an instance built with the
		// static cache.
		int color = palettes[this.paletteNumColors * palette * this.numRepetitions + numRepetitions * colorIndex];
		return color;
	}

	public void changePaletteColor(int palette, int colorIndex, int newColor)
	{
		// Writes every copy, so runs of any length pick up the new color.
		for (int i = 0; i < numRepetitions; i++)
			palettes[this.paletteNumColors * palette * this.numRepetitions + numRepetitions * colorIndex + i] = newColor;
	}

	/**************************************************************************************************************
	 ** Draws a sprite of the animations.
	 *************************************************************************************************************/
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation)
	{
		Graphics gg = new Graphics(g);
		Bitmap img = null;
		if (this.staticCache)
		{
			// The static cache is indexed by the current palette.
			img = sprImg[this.currentPalette * this.numSprites + sprite];
		}
		else
		{
			int pos = sprite;
			try
			{
				if (m_precalImagesPoolID >= 0)
				{
					// formule pos para prevenir colicion de pool vs. pool sprite id
					pos += m_precalImagesOffset;
					pos += currentPalette * numSprites;
					// chekea si la imagen existe en el buffer
					int iPos = s_precalcStack[m_precalImagesPoolID][pos];
					// On a miss, the slot at s_precalcImageLast is reused round robin, and the
					// previous owner's key is reset to -1 so it is rebuilt next time.
					if (iPos < 0)
					{
						// si no existe, verifique si se debe liberar un slot
						iPos = s_precalcImageLast[m_precalImagesPoolID];
						if (s_precalcImages[m_precalImagesPoolID][iPos] != null)
						{
							s_precalcImages[m_precalImagesPoolID][iPos] = null;
							s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][iPos]] = -1;
						}
						// build lo nuevo
						s_precalcStack[m_precalImagesPoolID][pos] = (short) iPos;
						s_precalcImageId[m_precalImagesPoolID][iPos] = (short) pos;
						s_precalcImages[m_precalImagesPoolID][iPos] = buildSprImage(sprite, currentPalette);
						// mueva el ultimo al siguiente puesto, rota!
						s_precalcImageLast[m_precalImagesPoolID] = (short) ((iPos + 1) % s_precalcImages[m_precalImagesPoolID].length);
					}
					// dibuje la imagen
					img = s_precalcImages[m_precalImagesPoolID][iPos];
				}
			}
			catch (Exception ex)
			{
				// Any failure here, such as pool arrays that were never allocated, is printed and
				// img stays null.
				System.out.println("load build image error");
			}
		}
		// Non-zero transformations go through drawRegion over the whole sprite.
		if (transformation == TRANSFORM_NONE)
			gg.drawImage(img, x, y, 0);
		else
			gg.drawRegion(img, 0, 0, getSpriteW(sprite), getSpriteH(sprite), transformation, x, y, 0);
	}

	public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation, int anchor)
	{
		// Shifts x and y by the anchor bits: 0x01 centers and 0x08 aligns the right edge; 0x02
		// centers vertically and 0x20 aligns the bottom. 0x01 wins over 0x08 and 0x02 wins over
		// 0x20. A 30x40 sprite with anchor 0x21 at (100, 50) is drawn at (85, 10).
		int spW = getSpriteW(sprite), spH = getSpriteH(sprite);
		if ((anchor & 0x01) != 0)
		{
			x -= spW >> 1;
		}
		else if ((anchor & 0x08) != 0)
		{
			x -= spW;
		}
		if ((anchor & 0x02) != 0)
		{
			y -= spH >> 1;
		}
		else if ((anchor & 0x20) != 0)
		{
			y -= spH;
		}
		drawSpritePIF(g, sprite, x, y, transformation);
	}

	private Bitmap readImageDat(
		DataInputStream dis,
		byte[] tempArrayImage,
		byte[] header,
		byte[] palette,
		byte[] end,
		int w,
		int h) throws IOException
	{
		// Builds one sprite's PNG stream in tempArrayImage: its data goes after the shared parts,
		// then the trailing part is appended, then width, height and CRC are patched at offsets
		// 16, 20 and 29. These offsets match the IHDR chunk of a PNG stream, whose CRC covers its
		// type and 13 data bytes starting at offset 12.
		int posData = header.length + palette.length;
		int length = dis.readInt();
		dis.read(tempArrayImage, posData, length);
		System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);
		// actualiza w,h,crc
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes((int) crc, tempArrayImage, 29);
		// Only the bytes filled for this sprite are decoded, because the buffer can be longer than
		// this image.
		ByteArrayInputStream bytes = new ByteArrayInputStream(tempArrayImage, 0, length + posData + end.length);
		return new BitmapDrawable(bytes).getBitmap();
	}

	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation)
	{
		Graphics gg = new Graphics(g);
		// The mirrored image is used only for TRANSFORM_FLIP_HORIZONTAL when one was stored; any
		// other transformation draws the plain image.
		int i = (transformation == TRANSFORM_FLIP_HORIZONTAL && images[this.numSprites + sprite] != null) ? this.numSprites + sprite
				: sprite;
		gg.drawImage(images[i], x, y, 20);
	}

	public void drawSpriteForeignPNG(Canvas g, int sprite, int x, int y, byte transformation)
	{
		Graphics gg = new Graphics(g);
		// Clips to the sprite's size at (x, y) and draws the whole sheet shifted by the sprite's
		// sheet position: a sprite at (64, 32) drawn at (10, 20) puts the sheet at (-54, -12). The
		// previous clip is saved first and restored afterwards.
		int[] clipOriginal = new int[4];
		MainCanvas.PushClip(g, clipOriginal);
		int clipX = getSpriteX(sprite);
		int clipY = getSpriteY(sprite);
		int clipWidth = getSpriteW(sprite);
		int clipHeight = getSpriteH(sprite);
		
		gg.setClip(x, y, clipWidth, clipHeight);
		gg.drawImage(imgSrc, x - clipX, y - clipY, 20);
		MainCanvas.PopClip(g, clipOriginal);
	}

	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation, int anchor)
	{
		// Alignment uses the plain image's size even when the mirrored one is drawn.
		if ((anchor & 0x01) != 0)
		{
			x -= images[sprite].getWidth() >> 1;
		}
		else if ((anchor & 0x08) != 0)
		{
			x -= images[sprite].getWidth();
		}
		if ((anchor & 0x02) != 0)
		{
			y -= images[sprite].getHeight() >> 1;
		}
		else if ((anchor & 0x20) != 0)
		{
			y -= images[sprite].getHeight();
		}
		drawSpritePNG(g, sprite, x, y, transformation);
	}

	private static int[]	crc_table;

	public static long getCRC32(byte[] buf, int off, int len)
	{
		// The table is built on the first call and shared afterwards; 0xedb88320 is the reflected
		// CRC-32 polynomial.
		if (crc_table == null)
		{
			crc_table = new int[256];
			for (int i = 0; i < crc_table.length; i++)
			{
				int c = i;
				int k = 8;
				while (--k >= 0)
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				crc_table[i] = c;
			}
		}
		// Standard CRC-32: the register starts at all ones and is inverted at the end, and the
		// result is masked to an unsigned value in a long.
		int crc = 0;
		int c = ~crc;
		while (--len >= 0)
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		crc = ~c;
		return crc & 0xFFFFFFFFL;
	}

	static final short toShort(byte[] ar, int inicio)
	{
		// Big-endian: bytes 0x12 and 0x34 give 0x1234.
		return (short) (((int) ((ar[inicio] & 0xff) << 8)) | (0xff & ar[inicio + 1]));
	}

	final int updateArray(DataInputStream dis, byte[] array, int position)
	{
		try
		{
			// position is a logical index. In long format position 5 fills bytes 10 and 11 and
			// returns 2; otherwise it fills byte 5 and returns 1. A read error is printed and
			// returns 0.
			if (isLongFormatted)
			{
				int aux = position << 1;
				array[aux] = dis.readByte();
				array[aux + 1] = dis.readByte();
				return 2;
			}
			else
			{
				array[position] = dis.readByte();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	static final int toInt(byte[] ar, int inicio)
	{
		// Big-endian 4-byte read: bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678.
		return (int) (((int) (((ar[inicio] & 0xff) << 24) | ((ar[inicio + 1] & 0xff) << 16) | ((ar[inicio + 2] & 0xff) << 8)) | (0xff & ar[inicio + 3])));
	}

	static final void toBytes(int iValue, byte[] buff, int iOffset)
	{
		// Writes iValue big-endian, so 0x12345678 becomes 12 34 56 78; each byte cast keeps only
		// the low 8 bits, so the sign extension from >> 24 has no effect.
		byte b3 = (byte) (0xffff & ((iValue & 0xff000000) >> 24));
		byte b2 = (byte) (0xffff & ((iValue & 0x00ff0000) >> 16));
		byte b1 = (byte) (0xffff & ((iValue & 0x0000ff00) >> 8));
		byte b0 = (byte) (0xffff & (iValue & 0x000000ff));

		buff[iOffset + 0] = b3;
		buff[iOffset + 1] = b2;
		buff[iOffset + 2] = b1;
		buff[iOffset + 3] = b0;
	}

	static final short intColortoShortColor(int a)
	{
		// Truncates each 8-bit channel to 4 bits: 0xFF8800CC gives 0xF80C.
		short s_a = (short) ((short) ((a >> 24) & 0xFF) / 16);
		short s_r = (short) ((short) ((a >> 16) & 0xFF) / 16);
		short s_g = (short) ((short) ((a >> 8) & 0xFF) / 16);
		short s_b = (short) ((short) (a & 0xFF) / 16);
		return (short) ((s_a << 12) | (s_r << 8) | (s_g << 4) | s_b);
	}

	static final int shortColorToIntColor(short color)
	{
		// Scales each nibble by 16, so 0xF80C gives 0xF08000C0; a full channel comes back as 0xF0,
		// not the 0xFF that toIntRGBA gives.
		int s_a = (0xf & (color >> 12)) * 16;
		int s_r = (0xf & (color >> 8)) * 16;
		int s_g = (0xf & (color >> 4)) * 16;
		int s_b = (0xf & color) * 16;
		return (int) ((s_a << 24) | (s_r << 16) | (s_g << 8) | s_b);
	}

	// expande un color ARGB de 4 bits por canal a 8 bits por canal
	static final int toIntRGBA(byte[] ar, int inicio)
	{
		// Multiplying a nibble by 17 maps 0..15 onto 0..255, and the first byte's high nibble
		// becomes alpha: bytes 0xF8 and 0x0C give 0xFF8800CC.
		return ((ar[inicio] & 0xf0) * 17 << 20) | ((ar[inicio] & 0xf) * 17 << 16) | ((ar[inicio + 1] & 0xf0) * 17 << 4) | (0xf & ar[inicio + 1]) * 17;
	}

	/**
	 * Fills dst with the value len, dstPos2 elements starting at dstPos.
	 * 
	 * @param len
	 *            The value written.
	 * @param dst
	 *            Destiny array.
	 * @param dstPos
	 *            The first position written.
	 * @param dstPos2
	 *            The quantity of elements written.
	 */
	public void arraycopy(int len, int[] dst, int dstPos, int dstPos2)
	{
		// Counts 1 to 16 are written directly; larger counts fill 16 slots and recurse on the
		// rest, so 37 becomes 16 + 16 + 5. The count must be at least 1.
		switch (dstPos2)
		{
			case 1:
				dst[dstPos] = len;
				break;
			case 2:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				break;
			case 3:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				break;
			case 4:
				dst[dstPos + 1] = len;
				dst[dstPos + 0] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				break;
			case 5:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				break;
			case 6:
				dst[dstPos + 1] = len;
				dst[dstPos + 0] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				break;
			case 7:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				break;
			case 8:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				break;
			case 9:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				break;
			case 10:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				break;
			case 11:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				break;
			case 12:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				dst[dstPos + 11] = len;
				break;
			case 13:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				dst[dstPos + 11] = len;
				dst[dstPos + 12] = len;
				break;
			case 14:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				dst[dstPos + 11] = len;
				dst[dstPos + 12] = len;
				dst[dstPos + 13] = len;
				break;
			case 15:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				dst[dstPos + 11] = len;
				dst[dstPos + 12] = len;
				dst[dstPos + 13] = len;
				dst[dstPos + 14] = len;
				break;
			case 16:
				dst[dstPos] = len;
				dst[dstPos + 1] = len;
				dst[dstPos + 2] = len;
				dst[dstPos + 3] = len;
				dst[dstPos + 4] = len;
				dst[dstPos + 5] = len;
				dst[dstPos + 6] = len;
				dst[dstPos + 7] = len;
				dst[dstPos + 8] = len;
				dst[dstPos + 9] = len;
				dst[dstPos + 10] = len;
				dst[dstPos + 11] = len;
				dst[dstPos + 12] = len;
				dst[dstPos + 13] = len;
				dst[dstPos + 14] = len;
				dst[dstPos + 15] = len;
				break;
			default:
				arraycopy(len, dst, dstPos, 16);
				arraycopy(len, dst, dstPos + 16, dstPos2 - 16);
		}
	}

	/**
	 * Only FOREIGN_PNG stores positions; the other modes return -1.
	 */
	public final int getSpriteX(int sprite)
	{
		return (pngMode == FOREIGN_PNG) ? (int) spritesXYDim[sprite << 1] : -1;
	}

	public final int getSpriteY(int sprite)
	{
		return (pngMode == FOREIGN_PNG) ? (int) spritesXYDim[(sprite << 1) + 1] : -1;
	}

	/**
	 * Returns the width of a sprite.
	 */
	public final int getSpriteW(int sprite)
	{
		return getUnsignedIntValueFromArray(spritesDim, sprite << 1);
	}

	public final int getSpriteH(int sprite)
	{
		return getUnsignedIntValueFromArray(spritesDim, (sprite << 1) + 1);
	}

	public int getFrameWidth(int frame)
	{
		// Width of the box around all pieces: offsets -10 (width 20) and 5 (width 30) span -10 to
		// 35, giving 45. A frame with no pieces gives Integer.MIN_VALUE - Integer.MAX_VALUE, which
		// wraps to 1.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3)
		{
			int despX = getIntValueFromArray(frames, i + 1);
			int w = getSpriteW(getUnsignedIntValueFromArray(frames, i));
			minX = Math.min(minX, despX);
			maxX = Math.max(maxX,despX + w);
		}
		return maxX - minX;
	}

	private int getIntValueFromArray(byte[] frames, int i)
	{
		// Signed read: in long format the high byte keeps its sign, so 0xFF, 0xF6 give -10; short
		// format gives -128 to 127.
		int value;
		if(isLongFormatted)
		{
			int aux = i << 1;
			value = (frames[aux] << 8) | (frames[aux + 1] & 0xFF);
		}
		else
		{
			value = frames[i];
		}
		return value;
	}

	private int getUnsignedIntValueFromArray(byte[] frames, int offset)
	{
		// Unsigned read: 0 to 255, or 0 to 65535 in long format.
		int value;
		if (isLongFormatted)
		{
			int aux = offset << 1;
			value = ((frames[aux] & 0xFF) << 8) | (frames[aux + 1] & 0xFF);
		}
		else
		{
			value = frames[offset] & 0xFF;
		}
		return value;
	}

	public int getFrameHeight(int frame)
	{
		// Same bounding-box rule as getFrameWidth, using y offsets and heights.
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3)
		{
			int despY = getIntValueFromArray(frames, i + 2);
			int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
			minY = Math.min(minY, despY);
			maxY = Math.max(maxY,despY + h);
		}
		return maxY - minY;
	}

	/**
	 * Draw a sprite of Animations.
	 * 
	 * @param g
	 *            The graphic context.
	 * @param sprite
	 *            Number of sprite.
	 * @param x
	 *            Valor x del sprite to draw in the GraphicEngine.
	 * @param y
	 *            Valor y del sprite to draw in the GraphicEngine.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation)
	{
		// PIF sprites narrower or shorter than 2 pixels are skipped, because buildSprImage returns
		// null for 1x1 ones.
		if (pngMode == PNG)
			drawSpritePNG(g, sprite, x, y, transformation);
		if (pngMode == FOREIGN_PNG)
			drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == PIF && getSpriteW(sprite) > 1 && getSpriteH(sprite) > 1)
			drawSpritePIF(g, sprite, x, y, transformation);
	}

	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation, int anchor)
	{
		// Unlike the variant above, this one has no size check for PIF, and FOREIGN_PNG does not
		// use the anchor.
		if (pngMode == PNG)
			drawSpritePNG(g, sprite, x, y, transformation, anchor);
		if (pngMode == FOREIGN_PNG)
			drawSpriteForeignPNG(g, sprite, x, y, transformation);
		if (pngMode == PIF)
			drawSpritePIF(g, sprite, x, y, transformation, anchor);
	}

	/**
	 * Draw a frame
	 * 
	 * @param g
	 *            The Graphics.
	 * @param frame
	 *            The frame from Animations.
	 * @param x
	 *            Position in x
	 * @param y
	 *            Position in y.
	 * @param transformation
	 *            The transformation.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y, byte transformation)
	{
		// Each piece is drawn at the frame origin plus its offsets, with the transformation always
		// 0.
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3)
		{
			int spr = getUnsignedIntValueFromArray(frames, i);
			int transform = 0;
			int posX = x + getIntValueFromArray(frames, (i + 1));
			int posY = y + getIntValueFromArray(frames, (i + 2));
			// The test that follows keeps a piece when it lies within its own size of a 240x320
			// area, so a 32-wide piece passes for x from -32 to 272.
			int spriteW = getSpriteW(spr);
			int spriteH = getSpriteH(spr);
			// solo se dibujan los sprites cercanos a la pantalla de 240x320
			if (posX >= -spriteW && posX <= spriteW + 240 && posY >= -spriteH
					&& posY <= spriteH + 320)
				drawSprite(g, spr, posX, posY, (byte) transform);
		}
	}

	public void resetAnimation(int animationID)
	{
	}

	/**
	 * Draws the frame of the animation correspondent to time.
	 * 
	 * @param g
	 *            The Graphics.
	 * @param animation
	 *            The animation.
	 * @param time
	 *            Relative time from initial moment of the animation.
	 * @param x
	 *            Position in x.
	 * @param y
	 *            Position in y.
	 * @param globalTransformation
	 *            Not used.
	 * @param cyclical
	 *            If the animation is cyclical or only one time.
	 * @return The index of the painted frame, or -1 if the animation is over.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x, int y, byte globalTransformation,
			boolean cyclical)
	{
		// getFramePos also sets animFinish and framePainted, which are read on return; the byte at
		// the returned position is the frame id. The result is the entry index, or -1 once a
		// non-cyclical animation has reached its length.
		int frp = getFramePos(animation, time, cyclical);
		int frame = animations[frp] & 0xFF;
		byte transformation = 0;
		drawFrame(g, frame, x, y, transformation);
		return (animFinish) ? -1 : framePainted;
	}

	/**
	 * Draws the frame of the animation correspondent to time, with cyclic animation.
	 * 
	 * @param g
	 *            The Graphics.
	 * @param animation
	 *            The animation.
	 * @param time
	 *            Relative time from initial moment of the animation.
	 * @param x
	 *            Position in x.
	 * @param y
	 *            Position in y.
	 * @param transformation
	 *            The transformation.
	 * @return The index of the frame that would be painted.
	 */
	public int drawAnimation(Canvas g, int animation, long time, int x, int y, byte transformation)
	{
		return drawAnimation(g, animation, time, x, y, transformation, true);
	}

	/**
	 * Draws the frame of the animation correspondent to time.
	 * 
	 * @param g
	 *            The Graphics.
	 * @param animation
	 *            The animation.
	 * @param time
	 *            Relative time from initial moment of the animation.
	 * @param x
	 *            Position in x.
	 * @param y
	 *            Position in y.
	 * @param cyclical
	 *            If the animation is cyclical or only one time.
	 * @return The index of the frame that would be painted.
	 */
	public int drawAnimation(Canvas g, int animation, int time, int x, int y, boolean cyclical)
	{
		return drawAnimation(g, animation, time, x, y, (byte) 0, cyclical);
	}

	/**
	 * Draws the frame of the animation correspondent to time.
	 * 
	 * @param g
	 *            The Graphics.
	 * @param animation
	 *            The animation.
	 * @param time
	 *            Relative time from initial moment of the animation.
	 * @param x
	 *            Position in x.
	 * @param y
	 *            Position in y.
	 * @param cyclical
	 *            If the animation is cyclical or only one time.
	 * @return The index of the frame that would be painted.
	 */
	public int drawAnimation(Canvas g, int animation, long time, int x, int y, boolean cyclical)
	{
		return drawAnimation(g, animation, time, x, y, (byte) 0, cyclical);
	}

	/**
	 * Get position of the first byte of the frame correspondent to time.
	 * 
	 * @param animation
	 *            The animation.
	 * @param time
	 *            Relative time from initial moment of the animation.
	 * @param cyclical
	 *            If the animation is cyclical or only one time.
	 * @return The position of the frame in animations.
	 */
	public final int getFramePos(int animation, long time, boolean cyclical)
	{
		animFinish = false;
		// Times are counted in units of 10, so time 70 is 7 ticks. Cyclical animations wrap modulo
		// their length, which must be non-zero; the others clamp at the length and set animFinish.
		long l = time / 10;
		if (cyclical)
		{
			l %= animationLengths[animation];
		}
		else if (l >= animationLengths[animation])
		{
			animFinish = true;
			l = animationLengths[animation];
		}
		int frame = 0;
		int t = 0;
		// Walks the durations until the running total reaches l. With durations 5, 3 and 4: l = 7
		// gives entry 1, l = 5 stays at entry 0, l = 0 gives entry 0, and the clamped l = 12 gives
		// entry 2.
		while (t < l)
		{
			t += animations[animationsBegins[animation] + frame * 3 + 1] & 0xFF;
			if (t < l)
				frame++;
		}
		framePainted = frame;
		return animationsBegins[animation] + frame * 3;
	}

	/** If the animation indicated is over, according to the time indicated. */
	public boolean animationIsOver(int animation, int time)
	{
		// Uses the same condition on which getFramePos sets animFinish for a non-cyclical
		// animation.
		return (time / 10) >= animationLengths[animation];
	}

	/**
	 * Get the frame identifier.
	 * 
	 * @param animationId
	 *            The animation.
	 * @param index
	 *            The index.
	 * @return the frame id, or -1 if index limit was reached..
	 */
	public final int getFrameId(int animationId, int index)
	{
		// Returns -1 once index passes the last entry, which GetFrameNum uses to count entries.
		int frp = animationsBegins[animationId] + index * 3;
		return (frp >= animationsBegins[animationId + 1]) ? -1 : (animations[frp] & 0xFF);
	}
	
	public int GetFrameNum(int ani_id)
	{
		// Counts entries by probing until -1; the count equals the animation's byte span divided
		// by 3.
		int i = 0;
		
		while (getFrameId(ani_id, i) != -1)
			i++;

		return i;
	}
	
	public int GetAniFrameWidth(int ani_id, int idx)
	{
		// idx must be below GetFrameNum, or frame -1 makes getFrameWidth index frameBegins out of
		// range.
		return getFrameWidth(getFrameId(ani_id, idx));
	}

	public int GetAniFrameHeight(int ani_id, int idx)
	{
		return getFrameHeight(getFrameId(ani_id, idx));
	}

	public Vector GetColRects(int ani_id, int frm_id)
	{
		// mColRects is indexed by frame id, not by entry position; a resource without collision
		// data makes this index out of range.
		Vector col_rects = (Vector)mColRects.elementAt(getFrameId(ani_id, frm_id));
		
		return col_rects;
	}
	
	public Vector GetColRects(int ani_id, long game_time, boolean ani_is_loop)
	{
		// Calculamos la posicion
		int frp = getFramePos(ani_id, game_time, ani_is_loop);
		
		return (Vector)mColRects.elementAt(animations[frp] & 0xFF);
	}
		
	public Vector GetColRectsByFrameID(int ani_id, int frameID)
	{
		// frameID is a byte position in animations, like the value getFramePos returns, and the
		// byte there picks the frame.
		return (Vector)mColRects.elementAt(animations[frameID]);
	}
	
	public ColRect GetColRect(int ani_id, long game_time, boolean ani_is_loop, int val)
	{
		// Returns the first rectangle whose GetVal() equals val, or null when there is none.
		Vector col_rects = GetColRects(ani_id, game_time, ani_is_loop);
		
		for (int i = 0; i < col_rects.size(); i ++)
		{
			ColRect cr = (ColRect)col_rects.elementAt(i);
			if(val == cr.GetVal())
				return cr;
		}
		
		return null;
	}
	
	public ColRect GetColRect(int total_frame_id, int val)
	{
		// Same search, with the frame id given directly.
		Vector col_rects = (Vector)mColRects.elementAt(total_frame_id);
		
		for (int i = 0; i < col_rects.size(); i ++)
		{
			ColRect cr = (ColRect)col_rects.elementAt(i);
			if(val == cr.GetVal())
				return cr;
		}
		
		return null;
	}

	public int GetAniFrameWidth(int ani_id, long game_time, boolean ani_is_loop)
	{
		// Calculamos la posicion
		int frp = getFramePos(ani_id, game_time, ani_is_loop);
		
		return getFrameWidth(animations[frp] & 0xFF);
	}

	public int GetAniFrameHeight(int ani_id, long game_time, boolean ani_is_loop)
	{
		// Calculamos la posicion
		int frp = getFramePos(ani_id, game_time, ani_is_loop);
		
		return getFrameHeight(animations[frp] & 0xFF);
	}
	
	/**
	 * Sheet that FOREIGN_PNG drawing cuts sprites from, using the positions in spritesXYDim.
	 */
	Bitmap imgSrc;
	/**
	 * Each constructor sets this, and drawSprite dispatches on it.
	 */
	byte pngMode;
	
}

/*
 * Loads an animation bank from a byte array and draws its animations onto an Android Canvas. Three
 * header bytes choose the layout. Format 5 is a multi-project bank whose frames are lists of
 * (sub-project, frame) pairs, drawn by child ZedAnimation instances. Other formats hold their own
 * sprites, 4-byte frame entries and 2-byte (frame, duration) animation entries, with sprites taken
 * from a sheet bitmap (format 0), per-sprite PNG streams (negative formats) or palette run-length
 * data decoded into a shared int cache (other positive formats). Drawing runs drawAnimation, then
 * getFramePos (time to frame), then drawFrame (placement and transform), then drawSprite and its
 * per-format renderer; non-static PNG sprites share static bitmap pools, so EnablePrecalcImage
 * must run for every instance before SetPrecalcImagePoolSize sizes the pool.
 */
package com.sollanex.dk.legend.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.template.LntView;
import com.sollanex.dk.legend.z.playw.template.Mid;
import com.sollanex.dk.legend.z.playw.j2me.util.PWScreenToolbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ZedAnimation {
	/**
	 * Bitmap pools shared by all instances, one row per pool id. s_precalcImages holds decoded
	 * bitmaps in ring slots, s_precalcImageId maps a slot back to its global sprite id,
	 * s_precalcStack maps a global sprite id to its slot or -1, s_precalcImagesCount totals the
	 * ids reserved by EnablePrecalcImage, and s_precalcImageLast is the next slot to fill or
	 * evict.
	 */
	static Bitmap[][] s_precalcImages = new Bitmap[ZedAnimation.POOLS_COUNT][];
	static short[][]s_precalcImageId = new short[ZedAnimation.POOLS_COUNT][];
	static short[][]s_precalcStack = new short[ZedAnimation.POOLS_COUNT][];
	static short[] s_precalcImagesCount = new short[ZedAnimation.POOLS_COUNT];
	static short[] s_precalcImageLast = new short[ZedAnimation.POOLS_COUNT];
	
	/**
	 * Pool ids index the static pool arrays; each pool's bitmap ring gets POOL_*_SIZE slots in
	 * SetPrecalcImagePoolSize.
	 */
	public static final  int POOL_DEFAULT = 0;
	public static final  int POOL_FONT = 1;
	
	public static final  int POOLS_COUNT = 2;

	public static final  int POOL_DEFAULT_SIZE = 50;
	public static final  int POOL_FONT_SIZE = 50;
	
	
	
	/**
	 * Bits of the header's third byte (reserved); when set, the plain layout carries four shorts
	 * per frame for that box kind after the animation data.
	 */
	public static final byte FLAG_INCLUDE_COL_BOX	= 0x01;
	public static final byte FLAG_INCLUDE_ATT_BOX	= 0x02;
	
	/////////////////////////////////////////////////////////////////
	
	
	
	
	private int binaryFormatVersion;
	
	/**
	 * Two bytes per entry: frame id, then unsigned duration in the units left after getFramePos
	 * divides the caller's time by 10. animationOffsets holds each animation's start byte plus an
	 * end sentinel.
	 */
	public byte[] animations;
	/**
	 * frameBegins[f] and frameBegins[f+1] bound frame f's bytes in frames, which holds one 4-byte
	 * entry per sprite placed in that frame.
	 */
	public short[] frameBegins;
	public byte[] frames;
	public short[] animationOffsets;
	public int[] animationsTimeLengths;
	public short numAnimations;
	public int numSprites;
	public short[][] colBoxes;
	public short[][] attBoxes;
	public int[] frameWidths;
	public int[] frameHeights;
	/**
	 * Milliseconds accumulated by drawSpriteZIF across calls until resetTimers.
	 */
	public long cacheUnfoldTime;         //ms
	public long intermediateBufferTime;  //ms
	public long imagePaintTime;          //ms 
	public long tArrayCopy;              //ms

	public int paletteNumColors;
	
	
	/**
	 * Whole FPG sprite sheet; sprites are cut from it by rectangle.
	 */
	public Bitmap outSpritePng;
	public Bitmap[] sprites;
	public byte[][] imageArray;
	private boolean clipActivated;
	public long elapsedFrameTime;

	
	
	
	
	public int cacheSize; // the full cache memory space available

	/**
	 * Format 5 tables: mFramesOffsets gives each animation's first pair in
	 * mFramesInsideAnimations, which stores (duration, mFrame id) shorts;
	 * pFramesQuantityInsideMFrames and pFramesOffsetByMFrames give each mFrame's count and start
	 * in the parallel pFrames_ProjectIDs and pFrames_FramesIDs arrays.
	 */
	private byte[] mFramesOffsets;
	private short[] mFramesInsideAnimations;
	private byte mFramesQuantity;
	private byte[] mFramesQuantityInAnimations;
	private byte[] pFramesQuantityInsideMFrames;
	private short[] pFrames_FramesIDs;
	private byte[]  pFrames_ProjectIDs; 
	/**
	 * Cache slot tables indexed by palette*numSprites + sprite: spritePosInCache is the start in
	 * cache of the untransformed image, spriteFlipPosInCache and spriteTransInCache the start and
	 * transform of one transformed copy; -1 means none.
	 */
	int[] spriteFlipPosInCache;
	int[] spritePosInCache;
	byte[] spriteTransInCache;

	/**
	 * Child banks of a format 5 project, indexed by the ids in pFrames_ProjectIDs.
	 */
	private ZedAnimation[] projects;

	private String[] projectsNames;
	private byte projectsQuantity;
	/**
	 * -1 draws pixels as decoded; otherwise drawRGBImage uses it as the alpha byte of every pixel
	 * with non-zero RGB. Set on each drawAnimation or drawAAnimation call and copied into child
	 * projects by drawFrame.
	 */
	private int alphaColor;
	/**
	 * Set by getFramePos when a non-cyclical animation has reached its end; drawAnimation then
	 * returns -1.
	 */
	boolean animFinished;
	private byte[] pFramesOffsetByMFrames;
	private byte editorVersion;
	private int imageFormatVersion;
	private byte reserved;

	private static int[] crc_table;


	/**
	 * Run-length bytes of all ZIF sprites back to back; sprite s spans imageDataStartIndex[s] up
	 * to imageDataStartIndex[s+1].
	 */
	byte[] imageData;
	int[] imageDataStartIndex; // index into imageData for start of each image
	public byte numPalettes;
	/**
	 * Count of high bits in each run-length byte that hold the run length minus one; the remaining
	 * numBitsIndex bits hold the colour index.
	 */
	public int numBitsPalette;
	/**
	 * All palettes as ARGB ints, each colour stored numRepetitions times in a row; colour c of
	 * palette p starts at (p*paletteNumColors + c)*numRepetitions.
	 */
	int[] palettes;
	byte numBitsIndex; // number of bits for the index

	int indexMask;
	public int numRepetitions; // number of times a color in a palette is
								// repeated. Power of 2 because encoding is by
								// bit blocks.
	public int[] cache;  // to hold the RGB images
	/**
	 * High-water mark of cache: the first int after the furthest decoded image. New images are
	 * appended here until the cache is full and reset.
	 */
	int lastPositionBuffer;
	/**
	 * Two unsigned shorts (w,h) per sprite for PNG and ZIF; spritesFullDimension holds four
	 * (x,y,w,h) per sprite for FPG. The getters tell the layouts apart by which array is null.
	 */
	short[] spritesDimension = null;
	short[] spritesFullDimension = null;

	public byte currentPaletteIdx = 0;
	public boolean propietaryArrayCopy = false;
	/**
	 * When true, PNG sprites become Bitmaps at load time in sprites; when false, imageArray keeps
	 * their bytes for pool decoding at draw time.
	 */
	public boolean staticCache;
		
	/**
	 * Reads three header bytes (editor version, image format, flag byte), then loads the
	 * multi-project layout for format 5 or the plain layout otherwise. Any exception is printed
	 * and swallowed, so a malformed array leaves an object with only the fields read so far.
	 */
	public ZedAnimation(byte[] data, int currentPalette, int bufferSize, boolean nativeArrayCopy,boolean staticCache){
		this.staticCache = staticCache;
		propietaryArrayCopy = nativeArrayCopy;
		byte paletteIdx = (byte)currentPalette;
		try {
			currentPaletteIdx = paletteIdx;
			ByteArrayInputStream bais   = new ByteArrayInputStream(data,0, data.length);
			DataInputStream      dis    = new DataInputStream( bais );
			
			editorVersion       = dis.readByte();
			imageFormatVersion = dis.readByte();
			reserved = dis.readByte();
			
			if ( imageFormatVersion == 5 ) {
				loadMultiProject(dis);
			 
			} else {// load plain project 
				loadPlainProject(bufferSize, dis);
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Buffer size -1 lets the ZIF cache size itself to the largest sprite area; the copy flag is
	 * set to true.
	 */
	public ZedAnimation(byte[] data, int currentPalette, boolean staticCache) {
		this(data, currentPalette, -1, true,staticCache);
	}
	
	/**
	 * staticCache false, so PNG sprites are decoded lazily through a bitmap pool.
	 */
	public ZedAnimation(byte[] data, int currentPalette, int bufferSize, boolean nativeArrayCopy){
		this(data,currentPalette,bufferSize,nativeArrayCopy,false);
	}
	

	////////////////////// LOAD METHODS ///////////////////
	
	private void loadPlainProject(int bufferSize, DataInputStream dis) throws IOException {
		
		// A true flag means font metadata precedes the sprites; it is skipped, not stored.
		boolean fontsIncluded = dis.readBoolean();
		if(fontsIncluded) {
          this.skipNonAnimationInfo(dis);	
		}
		// FPG: a length byte and that many bytes name a file whose bitmap is the sprite sheet.
		// BitmapFactory returns null when the file cannot be decoded.
		if(imageFormatVersion == 0){ // FPG
			 int strLength = dis.readByte();
	            byte[] strBuffer = new byte[strLength];
	            dis.read(strBuffer);
			String fileName = new String(strBuffer);
			try{
				outSpritePng = BitmapFactory.decodeFile(fileName,null);
			}catch (Exception e) {
			}
		}
        // image data
				
        numSprites = dis.readShort();
        // Set before readSprites because the ZIF branch raises it to the biggest sprite area.
        this.cacheSize = bufferSize;
     // read the data from the sprite files
        readSprites(dis, numSprites); //textures (image)
					
		// read animation data
		
		// frameBegins: number of starting frames, each with a short
		int numFrames = dis.readShort();
		// Each short read is the cumulative end of a frame counted in 4-byte entries, scaled here
		// to a byte index; e.g. reads 2 and 5 give frameBegins {0, 8, 20}: frame 0 places 2
		// sprites, frame 1 places 3.
		frameBegins = new short[numFrames+1];
		// compute begins
		frameBegins[0] = 0;
		int j;
		for (j = 0; j < numFrames; j++){
			frameBegins[j+1] = (short)(dis.readShort()*4);  // each frame in file has 4 bytes
		}
		// j equals numFrames here, so frameBegins[j] is the total byte length of the frame table.
		frames = new byte[frameBegins[j]];
		dis.read(frames);
		
		numAnimations           = dis.readShort(); // number of animation definitions
		// Same cumulative scheme with 2-byte entries: reads 3 and 5 give offsets {0, 6, 10}.
		animationOffsets        = new short[numAnimations+1];
		// compute offsets for each animation
		animationOffsets[0] = 0;
		for (j = 0; j < numAnimations; j++){
			animationOffsets[j+1] = (short)(dis.readShort()*2); // each animation in file has 2 bytes
		}
		animations              = new byte[animationOffsets[j]];
		dis.read(animations);
		
		// Each animation's total is the sum of the second byte of its entries, read unsigned; e.g.
		// entries (3,10), (4,10), (5,20) sum to 40. getFramePos wraps or clamps time by this
		// total.
		animationsTimeLengths = new int[animationOffsets.length - 1];
		
		for ( j=0; j < animationsTimeLengths.length; j++ ){
			animationsTimeLengths[j] = 0;
			int n = ( animationOffsets[j+1] - animationOffsets[j] ) / 2;
			for ( int k=0; k < n; k++ ) {
				animationsTimeLengths[j] += animations[animationOffsets[j] + k*2 + 1] & 0xff;
			} 
		}		

		
		// COLBOX is 2 points per frame: (x,y,w,h)
		if ( includeColBox() ) {
			colBoxes = new short[numFrames][4];
			int i;
			for ( i=0; i < numFrames; i++ ) {
				colBoxes[i][0] = dis.readShort();
				colBoxes[i][1] = dis.readShort();
				colBoxes[i][2] = dis.readShort();
				colBoxes[i][3] = dis.readShort();
			}
		}
		
		// ATT BOX is 2 points per frame: (x,y,w,h)
		if ( includeAttBox() ) {
			attBoxes = new short[numFrames][4];
			for ( int i=0; i < numFrames; i++ ) {
				attBoxes[i][0] = dis.readShort();
				attBoxes[i][1] = dis.readShort();
				attBoxes[i][2] = dis.readShort();
				attBoxes[i][3] = dis.readShort();
			}
		}
		
		// Each frame's size is the bounding box of its sprite placements, whose offsets may be
		// negative; e.g. a 10-wide sprite at x=-5 and a 4-wide one at x=3 span -5..7, width 12.
		frameWidths  = new int[numFrames];
		frameHeights = new int[numFrames];
		for (int frmIdx = 0; frmIdx < numFrames; frmIdx++) {
			int minX = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int i = frameBegins[frmIdx]; i < frameBegins[frmIdx+1] ; i+=4) {
				
				
				// calculate width and height of full frame
				byte[] currentFrames = this.getCurrentFrame(i);
				int despX           = this.getSpriteXOffset(currentFrames);
				int despY           = this.getSpriteYOffset( currentFrames);
				int spriteIdx       = this.getSpriteIdx(currentFrames);
				int w               = getSpriteW(spriteIdx);
				int h               = getSpriteH(spriteIdx);

				minX = Math.min(minX, despX);
				maxX = Math.max(maxX, despX + w);
				minY = Math.min(minY, despY);
				maxY = Math.max(maxY, despY + h);
			}
			frameWidths[frmIdx]  = maxX - minX;
			frameHeights[frmIdx] = maxY - minY;
		}	
		System.gc();
	}
	
	/**
	 * frameId is a position in animations, as returned by getFramePos, so the byte there is the
	 * frame id that indexes the box tables. Boxes are drawn relative to (crntx, crnty) and only
	 * for the kinds the header flags enabled.
	 */
	public void drawColBox(Canvas g, int frameId, int crntx, int crnty){
		int i = animations[frameId]& 0xff;
		if(this.includeColBox()){
			LntView.setColor(0x00ffffff); //colBox color
			LntView.drawRect(g, colBoxes[i][0] + crntx, colBoxes[i][1] + crnty, colBoxes[i][2], colBoxes[i][3]);
		}
		if(this.includeAttBox()){
			LntView.setColor(0x00ff0000); //attBox color
			LntView.drawRect(g, attBoxes[i][0] + crntx, attBoxes[i][1] + crnty, attBoxes[i][2], attBoxes[i][3]);
		}
	}
	
	// -----------------------------------------------------------------
    //  This function sets the current palette.
    // -----------------------------------------------------------------
    public void setPalette( int palette ) {
        // Values at or above numPalettes are ignored. ZIF cache slots are keyed by palette, so a
        // switch decodes fresh copies on demand; the PNG path reads only the palette chosen at
        // construction.
        if( palette < numPalettes) {
            currentPaletteIdx = (byte)palette;
        }
    }
    
    
	// -----------------------------------------------------------------
	// These functions give the (x,y,w,h) of a given sprite.
	// The ftr file is used.
	// -----------------------------------------------------------------
	public final int getSpriteX( int s ){
		// Only the FPG layout stores sprite positions on the sheet; every other layout returns -1.
		int ret = -1;

		if( spritesDimension == null && spritesFullDimension != null ){
			ret = getUnsignedIntValueFromShortArray( spritesFullDimension, s * 4 );
		}

		return ret;
	}
	
	// -----------------------------------------------------------------
	// These functions give the (x,y,w,h) of a given sprite.
	// The ftr file is used.
	// -----------------------------------------------------------------	
	public final int getSpriteY( int s ){
		int ret = -1;

		if( spritesDimension == null && spritesFullDimension != null )
			ret = getUnsignedIntValueFromShortArray( spritesFullDimension, s * 4 + 1 );
		return ret;
	}

	// -----------------------------------------------------------------
	//This is needed for the ZIF images (use of palettes)
	// -----------------------------------------------------------------
	public final int getSpriteW( int s ){
		// Third of four shorts in the FPG layout, otherwise the first of the per-sprite pair, both
		// read unsigned.
		int ret = -1;

		if( spritesDimension == null && spritesFullDimension != null ){
			ret = getUnsignedIntValueFromShortArray( spritesFullDimension, s * 4 + 2 );
		}
		else{
			ret = getUnsignedIntValueFromShortArray( spritesDimension, s * 2 );
		}

		return ret;
	}
	
	/**
	 * Filled only by loadPlainProject and indexed by frame id.
	 */
	public int getFrameWidth(int frame){
		return this.frameWidths[frame];
	}
	
	public int getFrameHeight(int frame){
		return this.frameHeights[frame];
	}
	
	/**
	 * Method used for cases where we know that the info for a zal is included in a project (non-animation data)
	 * @param dis
	 * @throws IOException
	 */
	public void skipNonAnimationInfo(DataInputStream dis) throws IOException{
		//Skip TX
		dis.skipBytes(4);
		
		//Skip IDs
		int charQuantity = dis.readShort();
		// After 4 skipped bytes, a count is read and count entries of two shorts (4 bytes apiece)
		// are skipped, leaving the stream at the sprite count.
		dis.skipBytes(charQuantity*2*2);
	}

	//Auxiliary methods for readSprites:
	// to get a short from two bytes
	static final short toShort(byte[] data, int i) {
		// Big-endian: data[i] is the high byte; e.g. {0x01, 0x34} gives 0x0134 = 308.
		return (short) (((data[i] & 0xff) << 8) | (data[i + 1] & 0xff));
	}

	// to get a short from the first 10 bits of two bytes
	// bit 1 of the second byte is the sign
	static final short tenBitsToShort(byte[] data, int i) {
		// data[i] holds the low 8 bits and bits 0-1 of data[i+1] the top two, bit 1 being the
		// sign. & binds tighter than ^, so a set sign bit XORs 0xFC into the high byte and fills
		// bits 10-15 with ones; e.g. top bits 0b11 over low 0x00 give high 0xFF and -256, which is
		// 768 - 1024.
		byte signFlag = (byte) (data[i+1] & 0x02);
		int signExt = (signFlag == 0) ? 0 : 0xFFFFFFFF; // sign extension
		byte high = (byte)(data[i+1] ^ signExt & 0xFC);
		byte low = (byte)(data[i] & 0xff);
		
		short value = (short) ((high << 8 & 0xFF00) | (low & 0xff));
		return value;
	}
	
	/**
	 * Call after every instance sharing the pool has run EnablePrecalcImage: the id-to-slot table
	 * is sized to the reserved total and cleared to -1, while the bitmap ring gets a fixed
	 * POOL_*_SIZE slots. Any id other than POOL_FONT sets up the default pool's ring.
	 */
	static public void SetPrecalcImagePoolSize(final int _poolID)
	{
		s_precalcStack[_poolID] = new short[s_precalcImagesCount[_poolID]];
		for (int i = 0; i < s_precalcStack[_poolID].length; ++i)
		{
			s_precalcStack[_poolID][i] = -1;
		}
		switch (_poolID){
			default:
	        case POOL_DEFAULT: {
	            s_precalcImages[POOL_DEFAULT] = new Bitmap[POOL_DEFAULT_SIZE];
	            s_precalcImageId[POOL_DEFAULT] = new short[POOL_DEFAULT_SIZE];
	            break;
	        }
	        case POOL_FONT: {
	        		s_precalcImages[POOL_FONT] = new Bitmap[POOL_FONT_SIZE];
				s_precalcImageId[POOL_FONT] = new short[POOL_FONT_SIZE];
	            break;
	        }
		}
	}
	
	/**
	 * Drops every pooled bitmap and mapping and sets the reserved count to 0, so the next
	 * EnablePrecalcImage calls start again at offset 0; the table keeps its length until
	 * SetPrecalcImagePoolSize runs again.
	 */
	static public void FreePrecalcImagePool(final int _poolID)
	{
		s_precalcImageLast[_poolID] = 0;
		
		if (s_precalcStack[_poolID] != null) {
			for (int i = 0; i < s_precalcStack[_poolID].length; ++i)
			{
				s_precalcStack[_poolID][i] = -1;
			}
		}
		
		if (s_precalcImages[_poolID] != null) {
			for (int i = 0; i < s_precalcImages[_poolID].length; ++i)
			{
				s_precalcImages[_poolID][i] = null;
			}
		}
		s_precalcImagesCount[_poolID] = 0;
		System.gc();
	}
	
	/**
	 * Pool this instance draws PNG sprites from (-1 for none) and the first global id reserved for
	 * it.
	 */
	int m_precalImagesPoolID = -1;
	int m_precalImagesOffset;
	
	/**
	 * Reserves numPalettes*numSprites consecutive global ids; e.g. banks of 10 and 5 sprites with
	 * one palette each get offsets 0 and 10 and leave the count at 15.
	 */
	public void EnablePrecalcImage(final int _poolID)
	{
		m_precalImagesOffset = s_precalcImagesCount[_poolID];
		s_precalcImagesCount[_poolID] += numPalettes*numSprites;
		m_precalImagesPoolID = _poolID;
	}

	// -----------------------------------------------------------------    
	//  // Reads sprite data.
	// -----------------------------------------------------------------
	private void readSprites( DataInputStream dis, int numSprites ) throws IOException
	{
		if(imageFormatVersion == 0){ //fpg: only the sprite rectangles are read, the bitmap is already loaded
			// Two reads per sprite fill four shorts: the first pair lands in x,y and the second in
			// w,h, because readSpriteDimensions writes to j and j+1 in this layout.
			spritesFullDimension = new short[numSprites << 2];
			for (int j = 0; j < numSprites; j++) {
				readSpriteDimensions(dis, j << 2);
				readSpriteDimensions(dis, (j << 2) + 2);
			}
			return;
		} else if(imageFormatVersion < 0){
			// PNG: sprite sizes first, then every palette of paletteLength bytes, of which only
			// currentPaletteIdx is kept and the rest skipped. If currentPaletteIdx is not below
			// numPalettes, no palette is read and the buffer stays zeroed.
			spritesDimension = new short[numSprites << 2];
			for (int j = 0; j < numSprites; j++) {
				readSpriteDimensions(dis, j);
			}

			numPalettes     = (byte) dis.read();
			int paletteLength = dis.readInt();  // RGB TRIPLETS
			byte[] palette = new byte[paletteLength];

			for ( int i=0; i < numPalettes; i++ ){
				if ( i == currentPaletteIdx ) {
					dis.read( palette );
					dis.skip( (numPalettes - i - 1)*paletteLength ); // skip remaining palettes
					break;
				}
				else{
					dis.skip( paletteLength ); 
				}
			}

			// using PNG chunks:
			// 1. header -> chunk of bytes before the palette
			// 2. palette
			// 3. end -> chunk of bytes after the image data
			// 4. per sprite: image data, then W, H and the header CRC are patched in
			byte[] header = new byte[dis.readInt()];
			dis.read(header);
			byte[] end = new byte[dis.readInt()];
			dis.read(end);

			// make a temp array of complete image
			int posData = 0;
			// One reusable buffer sized by a length from the file plus header, palette and end
			// bytes, so that length must cover the longest per-sprite image data. Header and
			// palette are copied once; each sprite then overwrites the region after them.
			byte[] tempArrayImage = new byte[posData + dis.readInt() + header.length + palette.length+end.length];

			System.arraycopy(header, 0, tempArrayImage, posData, header.length);
			// posData becomes header.length, so the palette follows the header directly.
			System.arraycopy(palette, 0, tempArrayImage, posData+=header.length, palette.length);

			// With a static cache every sprite becomes a Bitmap now; otherwise only the assembled
			// PNG bytes are kept and drawSpritePNG decodes them into a pool on demand.
			if(staticCache){
				sprites = new Bitmap[numSprites];
				for ( int j=0; j < numSprites; j++ ){
					sprites[j] = readImageDat(dis, tempArrayImage, header, palette, end,
							getUnsignedIntValueFromShortArray(spritesDimension, j << 1),
							getUnsignedIntValueFromShortArray(spritesDimension, (j << 1) + 1));
				}
				return;
			}
			this.imageArray = new byte[numSprites][];
			for ( int j=0; j < numSprites; j++ ){
				imageArray[j] = readByteDat(dis, tempArrayImage, header, palette, end,
						getUnsignedIntValueFromShortArray(spritesDimension, j << 1),
						getUnsignedIntValueFromShortArray(spritesDimension, (j << 1) + 1));
			}

			return;
		} 
		
		// ZIF: two shorts per sprite, and maxSide ends up as the largest w*h so the cache can hold
		// any single decoded sprite.
		spritesDimension = new short[numSprites << 1];
		int maxSide = 0;
		for (int j = 0; j < numSprites; j++) {
			readSpriteDimensions(dis, j);
			int dim = (0xFFFF & spritesDimension[j << 1]) * (0xFFFF & spritesDimension[ ( j << 1 ) + 1 ]);
			if(dim > maxSide)
				maxSide = dim;
						
					
		}
		
		// read the palette data
		numPalettes     	= dis.readByte();
		paletteNumColors    = dis.readByte() & 0xFF; // 1-256 -----> zim-0 = 256
		if(paletteNumColors == 0){
			paletteNumColors = 256;
		}
		numBitsPalette      = dis.readByte() & 0xFF;
		numRepetitions 		= (numBitsPalette == 0)? 1 :(2 << (numBitsPalette -1));//2^numBitsPalette  [numBitsPalette=0->1], [numBitsPalette=1 ->2] [numBitsPalette=2 ->4]
		// Two bytes per colour, expanded to ARGB by toIntRGBA.
		byte[] palettesData = new byte[numPalettes*paletteNumColors*2];
		dis.read( palettesData );
		
		// convert to intRGB format, each color repeated numRepetitions times
		palettes = new int[numPalettes*paletteNumColors * numRepetitions];
		// e.g. with 2 colours and numRepetitions 4, colour 1 of palette 1 fills indices 12..15.
		for ( int pal = 0; pal < numPalettes; pal++ ) {
			int pos = pal*paletteNumColors*2;
			for ( int c = 0; c < paletteNumColors; c++,pos+=2 ) {
				int color = toIntRGBA(palettesData, pos);
				for ( int k = 0; k < numRepetitions; k++ ) { // repeat the indexed-color numRepetitions times
					palettes[(pal*paletteNumColors* numRepetitions) + (c* numRepetitions) + k] = color;
				}
			}
		}
		
			
		// numPixels is the byte length of all run-length data; storing it as the start index after
		// the last sprite lets every sprite end at imageDataStartIndex[s+1].
		int numPixels = dis.readInt();
		imageDataStartIndex = new int[numSprites + 1];
		int n;
		for ( n = 0; n < numSprites; n++ ) {
			imageDataStartIndex[n] = dis.readInt();
		}
		imageDataStartIndex[n] = numPixels; // to avoid problems with last sprite

		// read the run-length encoding
		imageData = new byte[numPixels];
		for ( int j = 0; j < numPixels; j++ ) {
			imageData[j] = dis.readByte();
		}
		
			
		// the least significant numBitsIndex bits hold the color index
		numBitsIndex = (byte) (8 - numBitsPalette);

		// the most significant bits hold the repetitions; indexMask extracts the index bits.
		// example: numBitsPalette = 2 -> numBitsIndex = 6, indexMask = 0x3F = 00111111
		indexMask = 0xFF >>> numBitsPalette;

		// A bufferSize below the largest sprite area, such as -1, is raised to that area, so
		// decode can always fit one sprite after clearing the cache.
		this.cacheSize = maxSide > cacheSize? maxSide : cacheSize;
		cache     = new int[cacheSize];
		// Slot tables hold numPalettes*numSprites*2 entries and start at -1 via
		// init_SpritePosInCache_Array; decode indexes them by palette*numSprites + sprite.
		spritePosInCache      = new int[numPalettes*numSprites << 1];
		this.spriteFlipPosInCache   = new int[numPalettes*numSprites << 1];
		this.spriteTransInCache   = new byte[numPalettes*numSprites << 1];
		init_SpritePosInCache_Array();
		System.gc ();
	}
	
	/**
	 * Three bytes hold two 12-bit values: the high nibble of byte 0 with byte 1 is the first, the
	 * low nibble with byte 2 the second; e.g. 0x12 0x34 0x56 give 0x134 = 308 and 0x256 = 598. In
	 * the FPG layout j is a direct index into spritesFullDimension, otherwise a sprite number
	 * whose pair goes to j*2 and j*2+1.
	 */
	private void readSpriteDimensions(DataInputStream dis, int j)
			throws IOException {
		byte[] packedShorts = new byte[3];
		
			dis.read(packedShorts,0,3);
			byte firstByteWidth = (byte)(packedShorts[0]>>4 & 0x0f);
			byte firstByteHeight = (byte)(packedShorts[0] & 0x0f);
			
			short width  = toShort(new byte[]{firstByteWidth,packedShorts[1]}, 0);
			short height = toShort(new byte[]{firstByteHeight,packedShorts[2]}, 0);
			
			if ( spritesDimension == null && spritesFullDimension != null ) {
				spritesFullDimension[j] = width;
				spritesFullDimension[j+1] = height;
			} else {
				spritesDimension[ j << 1 ]       = width;
				spritesDimension[ ( j << 1 ) + 1 ] = height;
			}
	}
	
	/**
	 * Reads one sprite's image bytes after the shared header and palette, appends the end bytes,
	 * then writes width and height as big-endian ints at offsets 16 and 20 and a CRC-32 over the
	 * 17 bytes from offset 12 at offset 29, the IHDR width, height, type-plus-data and CRC fields
	 * of a PNG stream. Returns a copy of the exact length because the shared buffer is reused for
	 * the next sprite.
	 */
	private byte[] readByteDat(DataInputStream dis,byte[] tempArrayImage, byte[] header, byte[] palette,byte[] end, int w, int h) throws IOException{
		int posData = 0;
		posData+=header.length+ palette.length;
		int length= dis.readInt();
		dis.read(tempArrayImage, posData, length);
		
		posData+=length;
		System.arraycopy(end, 0, tempArrayImage, posData, end.length);

		toBytes(w,tempArrayImage,16);
		toBytes(h,tempArrayImage,20);

		long crc = getCRC32(tempArrayImage,12,17);
		toBytes((int)crc,tempArrayImage, 29);

		byte[] temp = new byte[length+header.length+palette.length+end.length];
		System.arraycopy(tempArrayImage,0,temp,0,temp.length);
		return temp;
	}
		
	/**
	 * Builds the same stream as readByteDat in the shared buffer but decodes it straight into a
	 * Bitmap, passing the exact length so bytes left by a longer earlier sprite are ignored.
	 */
	private Bitmap readImageDat(DataInputStream dis,byte[] tempArrayImage, byte[] header, byte[] palette,byte[] end, int w, int h) throws IOException{
		int posData = 0;
		posData += header.length+ palette.length;

		int length= dis.readInt();
		dis.read(tempArrayImage, posData, length);
		
		posData+=length;
		System.arraycopy(end, 0, tempArrayImage, posData, end.length);
				
		toBytes(w,tempArrayImage,16);
		toBytes(h,tempArrayImage,20);

		long crc = getCRC32(tempArrayImage,12,17);
		toBytes((int)crc,tempArrayImage, 29);
		
		return BitmapFactory.decodeByteArray(tempArrayImage,0, length+header.length+palette.length+end.length);
	}

		
		
		
		
		// Auxiliary method for readSprites:
		// writes an int as 4 big-endian bytes
	
	static final void toBytes(int num, byte[] data, int i) {
		// e.g. 0x0102ABCD becomes 01 02 AB CD at data[i..i+3]; the byte casts keep only the low
		// eight bits, so the sign fill of >> does not matter.
		data[i] = (byte)((num & 0xff000000) >> 24);
		data[i+1] = (byte)((num & 0x00ff0000) >> 16);
		data[i+2] = (byte)((num & 0x0000ff00) >> 8);
		data[i+3] = (byte)((num & 0x000000ff));
	}
		
	/* CRC-32 of len bytes from off; the table is built on first use */
	public static long getCRC32(byte[] buf, int off, int len){
		// The 256-entry table is built once and kept statically; each entry is its byte value
		// shifted right eight times, XORing in the constant whenever the low bit is 1.
		if( crc_table==null ){
			crc_table = new int[256];
			for ( int n = 0; n < 256; n++) {
				int c = n;
				int k = 8;
				while (--k >= 0)
					if((c & 1)!=0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				crc_table[n] = c;
			}
		}
		  
		int crc = 0;
		 
		// The register starts as ~0 and the result is inverted; masking with 0xffffffffL returns
		// it as an unsigned value in a long.
		int c = ~crc;
		while (--len >= 0)
		  c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		crc = ~c;
		
		return crc&0xffffffffL;
	}
	
	/**
	 * Reads the project list and loads each named project as a child bank, then the mFrame and
	 * animation tables, and finally derives offsets and total durations. Exceptions are printed
	 * and swallowed, leaving later tables unset.
	 */
	public void loadMultiProject(DataInputStream dis) {

		try{
			
			projectsQuantity = dis.readByte();
			projectsNames = new String[projectsQuantity];
			projects = new ZedAnimation[projectsQuantity];
			 
			for(int i=0; i< projectsQuantity; i++){
				// Each name is a byte count followed by that many two-byte chars.
				int charQuantity = dis.readByte();
				char[] name = new char[charQuantity];
				for(int j=0; j<charQuantity; j++){
					name[j] = dis.readChar();
				}
				projectsNames[i] = new String(name);
				// The resource is looked up as a drawable of the app's package by the name cut at
				// its first dot (e.g. hero.zif becomes hero); the child inherits palette, copy and
				// cache settings with buffer size -1.
				projects[i] = new ZedAnimation(PWScreenToolbox.get().getResource(Mid.res.getIdentifier(projectsNames[i].replaceFirst("\\..*", ""), "drawable", Mid.context.getPackageName())), currentPaletteIdx, -1, propietaryArrayCopy, staticCache);
			}
			
			mFramesQuantity = dis.readByte();
			pFramesQuantityInsideMFrames = new byte[mFramesQuantity];  //vector 2
			dis.read(pFramesQuantityInsideMFrames);
			
			
			//AUX
			int totalQuantityOfPFrames = 0;  //AUX
			// The sum of per-mFrame counts is the length of the (project id, frame id) list that
			// follows.
			for(int i = 0; i<mFramesQuantity; i++){
				totalQuantityOfPFrames += pFramesQuantityInsideMFrames[i];  //AUX
			}

			pFrames_ProjectIDs = new byte[totalQuantityOfPFrames];  //vector 3 // 1 IDs
			pFrames_FramesIDs  = new short[totalQuantityOfPFrames]; //vector 3 // 2 IDs
			for (int i=0; i<totalQuantityOfPFrames; i++){  //AUX
				pFrames_ProjectIDs[i] = dis.readByte();
				pFrames_FramesIDs[i] = dis.readShort();
			}
			
			
			numAnimations = dis.readByte();
			mFramesQuantityInAnimations = new byte[this.numAnimations];  //vector 8
			dis.read(mFramesQuantityInAnimations);
			
			
			//AUX
			int totalQuantityOfMFramesInsideAnimations = 0;  //AUX
			for(int i = 0; i<numAnimations; i++){
				totalQuantityOfMFramesInsideAnimations +=  mFramesQuantityInAnimations[i]; //AUX
			}

			// Pairs of shorts: even index the duration, odd index the mFrame id.
			mFramesInsideAnimations = new short[totalQuantityOfMFramesInsideAnimations*2];  //vector 9
			for (int i=0; i<totalQuantityOfMFramesInsideAnimations; i++){  
				mFramesInsideAnimations[i*2] = dis.readShort();
				mFramesInsideAnimations[i*2+1] = dis.readShort();
			}
			
			
			
			//////////// --------------------- OFFSETS & LENGTHS: ------------------------- ////////////
			
			//Get pFrames offsets inside mFrames:  //AUX
			pFramesOffsetByMFrames = new byte[mFramesQuantity];
			// Prefix sum of pFrame counts; e.g. counts 2, 3, 1 give offsets 0, 2, 5.
			for (int mFrameInsidemFrames=0; mFrameInsidemFrames<mFramesQuantity ; mFrameInsidemFrames++) {
				pFramesOffsetByMFrames[mFrameInsidemFrames] = (byte) ((mFrameInsidemFrames == 0)? 0 : pFramesOffsetByMFrames[mFrameInsidemFrames-1] + pFramesQuantityInsideMFrames[mFrameInsidemFrames-1]);
			}
			
			//----animationsTimeLengths:
			this.animationsTimeLengths = new int[numAnimations];  //init length of animTimeLength vector
			this.mFramesOffsets = new byte[numAnimations]; 
			int sumTotalQuantityOfMFramesInsideAnimations = 0;
			// A running index walks every animation's pairs in order, adding durations;
			// mFramesOffsets is the prefix sum of pair counts, e.g. counts 3 and 2 give 0 and 3.
			for(int i=0; i<numAnimations; i++){
				int elapsedTime=0;
				for(int j=0; j<mFramesQuantityInAnimations[i]; j++)  //inner for 
					elapsedTime += mFramesInsideAnimations[sumTotalQuantityOfMFramesInsideAnimations++ * 2];
				this.animationsTimeLengths[i] = elapsedTime;
				this.mFramesOffsets[i] = (i==0? 0 : (byte) (mFramesQuantityInAnimations[i-1] + this.mFramesOffsets[i-1]));
			}
			System.gc();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain-layout lookup matching getFramePos for formats other than 5: returns the animations
	 * offset of the entry active at time/10.
	 */
	final int getMultiFramePos( int animId, long time, boolean cyclical){
		animFinished = false;
		int elapsed = 0;
		int framePos = 0;

		long t = time / 10;
		// check for cyclical
		if ( cyclical ) {
			t %= animationsTimeLengths[ animId ];
		}
		// check for once only and if animation finished
		else if ( t >= animationsTimeLengths[ animId ] ) {
			animFinished = true;
			t = animationsTimeLengths[ animId ];
		}

		// get the frame in the animation (depending on current time)
		int frame = 0;
		while ( elapsed < t ) {
			elapsed += animations[ animationOffsets[ animId ] + frame*2 + 1 ] & 0xFF;
			if ( elapsed < t ) {
				frame++;
			}
		}
		framePos = animationOffsets[ animId ] + frame*2;

		framePainted = frame;
		
		return framePos;
	}

	/**
	 * Entry index chosen by the last getFramePos call, returned by drawAnimation.
	 */
	int framePainted;
	/**
	 * Resets alphaColor to -1 so pixels draw as decoded, then finds and draws the active entry: in
	 * format 5 getFramePos already returns an mFrame id, otherwise the id is the entry's first
	 * byte. Returns -1 once a non-cyclical animation has run out, else the drawn entry's index.
	 */
	public final int drawAnimation( Canvas g, int animation, long time, int x, int y, int transformation, boolean cyclical ) {
		alphaColor = -1;
		int frp = getFramePos( animation, time, cyclical );
		if ( imageFormatVersion == 5 ) {
			drawFrame(g, frp, x, y, transformation);
		} else{
			drawFrame(g, (int)(animations[frp]& 0xff), x, y, transformation);
		}
		return  animFinished ? -1: framePainted;
	}
	
	/**
	 * Same as drawAnimation, but ZIF pixels with non-zero RGB take alpha as their top byte.
	 */
	public final int drawAAnimation( Canvas g, int animation, long time, int x, int y, int transformation, boolean cyclical, int alpha ) {
		alphaColor = alpha;
		int frp = getFramePos( animation, time, cyclical );
		if ( imageFormatVersion == 5 ) {
			drawFrame(g, frp, x, y, transformation);
		} else{
			drawFrame(g, (int)(animations[frp]& 0xff), x, y, transformation);
		}
		return  animFinished ? -1: framePainted;
	}
	
	/**
	 * time is divided by 10 to match stored durations. A cyclical animation wraps by its total
	 * length; a one-shot one is clamped to it and flagged finished. A zero total makes % throw
	 * ArithmeticException in the cyclical case; it is printed and t stays unwrapped.
	 */
	public final int getFramePos( int animId, long time, boolean cyclical){
		animFinished = false;
		int elapsed = 0;
		int framePos = 0;

		long t = time / 10;
		// check for cyclical
		if ( cyclical ) {
			try{
			t %= animationsTimeLengths[ animId ];
			}catch (RuntimeException e) {
				e.printStackTrace();
			}
			
		}
		// check for once only and if animation finished
		else if ( t >= animationsTimeLengths[ animId ] ) {
			animFinished = true;
			t = animationsTimeLengths[ animId ];
		}

		// get the frame in the animation (depending on current time)
		int frame = 0;
		if ( imageFormatVersion == 5 ) {
			// In format 5 the walk starts at this animation's first pair, so framePainted counts
			// from the start of all animations.
			frame=mFramesOffsets[ animId];
		}
		// The walk stops on the entry whose cumulative end reaches t, so a boundary belongs to the
		// earlier entry: durations 5,5,5 with t=7 or t=10 both select entry 1, and t=0 selects
		// entry 0.
		while ( elapsed < t ) {
			if ( imageFormatVersion == 5 ) {
				elapsed += mFramesInsideAnimations[ frame * 2 ];  // only duration
			} else{
				elapsed += animations[ animationOffsets[ animId ] + frame*2 + 1 ] & 0xFF;
			}
			if ( elapsed < t ) {
				frame++;
			}
		}
		framePainted = frame;
		// Format 5 returns the mFrame id stored in the pair; other formats return the entry's byte
		// offset in animations.
		if ( imageFormatVersion == 5 ) {
			framePos = mFramesInsideAnimations[ frame * 2 + 1 ];  // only frame
		} else{
			framePos = animationOffsets[ animId ] + frame*2;
		}

		return framePos;
	}

	/**
	 * Returns the active entry's frame id in the plain layout, read from the first byte at the
	 * offset getFramePos returns.
	 */
	public int GetGolFramePos( int _animId, long _time, boolean _cyclical ) {
		return (int)(animations[getFramePos( _animId, _time, _cyclical)] & 0xFF);
	}
	
	/**
	 * In format 5 frame is an mFrame id, drawn by handing each of its (project, frame) pairs to
	 * the child bank with this call's alpha; otherwise it is a frame id whose 4-byte entries are
	 * placed one by one. elapsedFrameTime records the wall time of the plain branch.
	 */
	public final void drawFrame(Canvas g,  int frame, int x, int y, int transformation) {
		if ( imageFormatVersion == 5 ) {
			int pFrameOffset = pFramesOffsetByMFrames[frame];    //current offset based on the info contained in vector 7
			
			for(int i=0; i < pFramesQuantityInsideMFrames[frame]; i++){
				int ZIF_frame = pFrames_FramesIDs[pFrameOffset+i];  //extract the new frame position based on pFrameOffset
				int ZIF_project = pFrames_ProjectIDs[pFrameOffset+i];  //extract the project of that frame
				
				projects[ZIF_project].alphaColor = alphaColor;
				projects[ZIF_project].drawFrame(g, ZIF_frame,x,y,transformation);
			}
			
		}else{
			long initFrameTime = System.currentTimeMillis();
			int i = frameBegins[frame];
			while ( i < frameBegins[frame+1] ) {
				// extract frame info: sprite idx, x, y
				byte[] currentFrames = getCurrentFrame(i);
				int x_offset; 
				int y_offset;
				
				short spriteIdx       = getSpriteIdx(currentFrames);
				int despX           = getSpriteXOffset(currentFrames);
				int despY           = getSpriteYOffset( currentFrames);
				int w               = getSpriteW(spriteIdx);
				// Offsets are first mirrored per the frame-level transformation; e.g. MIRROR turns
				// despX=10 with w=20 into -30, so the sprite covers -30..-10.
				x_offset             = computeXOffset(transformation, w, despX); // used to compute x,y
				int h               = getSpriteH(spriteIdx);
				y_offset             = computeYOffset(transformation,h, despY,getFrameHeight(frame)); // used to compute x,y
				
				int transFromSprite  = getSpriteTransform(i);

				// Frame and sprite transforms are combined by XOR of their codes.
				int defTrans = transformation ^ transFromSprite;

				// A quarter-turn of the whole frame exchanges the axes, so the two offsets swap.
				if ( transformation == TRANSFORM_ROT270 || 
					transformation == TRANSFORM_ROT90 || 
					transformation == TRANSFORM_MIRROR_ROT270 || 
					transformation == TRANSFORM_MIRROR_ROT90 ) {
					int aux = x_offset;
					x_offset = y_offset;
					y_offset = aux;
				}

				// A sprite stored quarter-turned is drawn h wide and w high; the top-left moves so
				// the box keeps its centre. E.g. w=10, h=4 at (0,0): centre (5,2) gives top-left
				// (3,-3).
				if ( transFromSprite == TRANSFORM_ROT270 || 
					 transFromSprite == TRANSFORM_ROT90 || 
					 transFromSprite == TRANSFORM_MIRROR_ROT270 || 
					 transFromSprite == TRANSFORM_MIRROR_ROT90 ) {
					int aux = x_offset + w/2;   //center x
					int aux1 = y_offset + h/2;  //center y

					x_offset = aux-h/2;  //left up corner 
					y_offset = aux1-w/2;
				}

				drawSprite(g, spriteIdx, x+x_offset, y+y_offset, defTrans);
				i+=4;
				
			}
			elapsedFrameTime = System.currentTimeMillis() - initFrameTime;
		}
	}
	

	public long getElapsedFrameTime() {
		return elapsedFrameTime;
	}

	/**
	 * Copies the 4-byte entry at byte index _i of frames into a new array.
	 */
	public byte[] getCurrentFrame(int _i) {
		byte[] currentFrames = new byte[4];
		System.arraycopy(frames, _i, currentFrames, 0, 4);
		return currentFrames;
	}

	/**
	 * y offset of the sprite inside the frame (10-bit signed value)
	 * @param currentFrame
	 * @return
	 */
	private short getSpriteYOffset(byte[] currentFrame) {
		// Bits 3-4 of byte 0 are the top two bits of the 10-bit signed y and byte 3 its low eight;
		// x uses bits 5-6 and byte 2, the sprite index bit 7 and byte 1, the transform bits 0-2.
		// Range -512..511.
		byte msbY = (byte) (currentFrame[0] >> 3);
		msbY        &= 0x03;

		short y_offset = (tenBitsToShort(new byte[]{currentFrame[3], msbY}, 0));
		return y_offset;
	}

	/**
	 * x offset of the sprite inside the frame (10-bit signed value)
	 * @param currentFrame
	 * @return
	 */
	private short getSpriteXOffset(byte[] currentFrame) {
		// e.g. byte 0 of 0x60 with byte 2 of 0x00 gives 0b11_00000000, which reads as -256.
		byte msbX = (byte) (currentFrame[0] >> 5);
		msbX        &= 0x03;

		short x_offset = (tenBitsToShort(new byte[]{currentFrame[2], msbX}, 0));
		return x_offset;
	}

	private int getSpriteTransform(int indexInFrameArray){
		// Bits 0-2 of the entry's first byte.
		int byteT = frames[indexInFrameArray] & 0x07;
		return transMidpToNokia(byteT);
	}

	/**
	 * sprite index: top bit of the first byte followed by the second byte
	 * @param currentFrame
	 * @return
	 */
	private short getSpriteIdx(byte[] currentFrame) {
		byte firstByte = currentFrame[0];
		
		// Bit 7 of byte 0 above byte 1 forms a 9-bit index, 0..511; e.g. 0x80 and 0x05 give 261.
		byte firstMixedByte = (byte) ((currentFrame[0] >>> 7)&0x01);
		
		short spriteIdx = toShort(new byte[]{firstMixedByte, currentFrame[1]}, 0); //sprite idx
		return spriteIdx;
	}

	private int computeYOffset(int transformation, int h,int currentY, int framesHeight) {
		// For transforms that flip vertically the offset is mirrored about y=0, so a sprite at
		// y..y+h moves to -y-h..-y.
		int r = currentY;
		if ( transformation == TRANSFORM_MIRROR_ROT180 || 
			 transformation == TRANSFORM_ROT180|| 
			 transformation == TRANSFORM_ROT90|| 
			 transformation == TRANSFORM_MIRROR_ROT90 ) {
			r = -currentY  - h;
		}
		return r;
	}

	private int computeXOffset(int transformation, int w,int currentX) {
		// Same mirroring for x with the horizontally flipping transforms: x..x+w becomes -x-w..-x.
		int r = currentX;
		if ( transformation == TRANSFORM_MIRROR || 
			 transformation == TRANSFORM_ROT180|| 
			 transformation == TRANSFORM_ROT270|| 
			 transformation == TRANSFORM_MIRROR_ROT90 ) {
			r = -currentX - w;
		}
		return r;
	}

	// -----------------------------------------------------------------
	//  This function draws the given sprite (image) at (x,y) with the given
	// transformation, using the renderer that matches the image format.
	// -----------------------------------------------------------------
	public void drawSprite( Canvas g, int sprite, int x, int y, int transformation ) {
		if ( imageFormatVersion == 0) { // FPG
			drawSpriteFPG(g, sprite, x, y, transformation);
		} else if ( imageFormatVersion < 0) { // PNG
			drawSpritePNG(g, sprite, x, y, transformation);
		} else { // ZIF
			drawSpriteZIF(g, sprite, x, y, transformation);
		}
		
		// DRAW THE CLIP BOX
		if ( clipActivated ){
			LntView.setColor(0x000000FF);
			int clipX=170, clipY=164, w=20, h=20;
			if ( transformation == TRANSFORM_ROT90 || transformation == TRANSFORM_MIRROR) {
				clipX-=30;
			} else if ( transformation == TRANSFORM_ROT180 || transformation == TRANSFORM_MIRROR_ROT90) {
				clipX-=30;
				clipY-=30;
			} else if ( transformation == TRANSFORM_ROT270 || transformation == TRANSFORM_MIRROR_ROT180) {
				clipY-=30;
			}

			LntView.drawRect(g, clipX, clipY, w, h);

			LntView.setClip(g, clipX, clipY, w, h);
			
			if ( imageFormatVersion < 0 ) { // PNG
				drawSpritePNG(g, sprite, x, y, transformation);
			} else { // ZIF
				drawSpriteZIF(g, sprite, x, y, (byte) transformation);
			}
		}
	}

	private void drawSpritePNG(Canvas g, int sprite, int x, int y, int transformation) {
		// With staticCache the bitmap is taken directly; otherwise this instance must have a pool
		// from EnablePrecalcImage, and the global id sprite + offset is looked up in that pool's
		// table.
		Bitmap img = null;
			if(staticCache)
				img = sprites[sprite];
			else{
				
				try{
					int stackId = sprite;
					if (m_precalImagesPoolID >= 0)
					{
						stackId += m_precalImagesOffset;
						int imagePos = s_precalcStack[m_precalImagesPoolID][stackId];
						// On a miss the next ring slot is taken; its previous owner's table entry
						// is reset to -1 so that sprite decodes again on next use, then the slot
						// is filled and the pointer advances modulo the ring size, e.g. slot 49 of
						// 50 wraps to 0.
						if (imagePos < 0)
						{
							imagePos = s_precalcImageLast[m_precalImagesPoolID];
							if (s_precalcImages[m_precalImagesPoolID][imagePos] != null)
							{
								s_precalcImages[m_precalImagesPoolID][imagePos] = null;
								s_precalcStack[m_precalImagesPoolID][s_precalcImageId[m_precalImagesPoolID][imagePos]] = -1;
							}
							s_precalcStack[m_precalImagesPoolID][stackId] = (short)imagePos;
							s_precalcImageId[m_precalImagesPoolID][imagePos] = (short)stackId;
							s_precalcImages[m_precalImagesPoolID][imagePos] = BitmapFactory.decodeByteArray(imageArray[sprite], 0, imageArray[sprite].length);
							s_precalcImageLast[m_precalImagesPoolID] = (short)((imagePos + 1) % s_precalcImages[m_precalImagesPoolID].length);
						}
						img = s_precalcImages[m_precalImagesPoolID][imagePos];
					}		
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			try {
				if( transformation != 0 ){
					// Anchor 20 equals MIDP's TOP (16) | LEFT (4); a non-zero transform draws the
					// full bitmap through drawRegion.
					LntView.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), transformation, x, y, 20);
				} else{
					LntView.drawImage(g, img, x, y, 20);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * draw ZIF here
	 * @param g
	 * @param sprite
	 * @param x
	 * @param y
	 * @param transformation
	 */
	public final void drawSpriteZIF( Canvas g, int sprite, int x, int y, int transformation ) {
		// Looks up a decoded copy for the current palette: the plain slot for transform 0, else
		// the single transformed slot, which counts only if it holds the same transform. Misses go
		// to decode, which rewrites a known slot in place or appends a new one.
		long initTime = System.currentTimeMillis();
		int width = spritesDimension[ sprite << 1 ];
		int height = spritesDimension[ (sprite << 1) + 1 ];

		// check if the cache has the image (cachePos != -1) and has the same transformation.
		int cachePos = currentPaletteIdx*numSprites + sprite;
		int auxCachePos = 0;
		int auxByte = 0;
		
		if (transformation == 0){
			auxCachePos = spritePosInCache[cachePos];
		}else{
			auxCachePos = spriteFlipPosInCache[cachePos];
			auxByte = spriteTransInCache[cachePos];
		}

		// if the sprite is not in the cache or if it is in the cache but with a different transformation:
		if ( auxCachePos == -1 || auxByte != transformation) {
			auxCachePos = decode(sprite, width, height, transformation, auxCachePos);
		}
		// Locating and decoding time goes to cacheUnfoldTime, drawing time to imagePaintTime.
		this.cacheUnfoldTime+= System.currentTimeMillis() - initTime;
		initTime = System.currentTimeMillis();
		this.intermediateBufferTime+= System.currentTimeMillis() - initTime;
		initTime = System.currentTimeMillis();
		// The cached image of a quarter-turned sprite is laid out h wide, so width and height swap
		// before drawing.
		if (transformation == TRANSFORM_MIRROR_ROT90 || 
			transformation == TRANSFORM_MIRROR_ROT270 || 
			transformation == TRANSFORM_ROT90 || 
			transformation == TRANSFORM_ROT270 ) {
			int aux = width;
			width = height;
			height = aux;
		}

		this.drawRGBImage(g, this.cache,auxCachePos, x,y,width,height);
		this.imagePaintTime+= System.currentTimeMillis() - initTime;
	}
	
	/**Draw the Sprites from fpg files.
	 * 
	 * @param g
	 * @param sprite
	 * @param x
	 * @param y
	 * @param transformation
	 */
	public final void drawSpriteFPG( Canvas g, int sprite, int x, int y, int transformation ) {
		@SuppressWarnings("unused")
		long initTime = System.currentTimeMillis();
		
		// Cuts the sprite's (x, y, w, h) rectangle out of the sheet bitmap and lets drawRegion
		// apply the transform.
		int posX = getSpriteX(sprite);
		int posY = getSpriteY(sprite);
		int width = getSpriteW(sprite);
		int height = getSpriteH(sprite);
			LntView.drawRegion(g, outSpritePng, posX, posY, width, height, transformation, x, y, 20);
    }

	// -----------------------------------------------------------------
	//  This function decodes the image data into an RGB int array.
	// -----------------------------------------------------------------
	private int decode( int sprite, int w, int h, int transformation, int cachePos ) {
		// Returns the cache index where the sprite's w*h pixels start. A known slot (cachePos !=
		// -1) is rewritten in place, otherwise the image goes at the high-water mark. If w*h no
		// longer fits, every slot is forgotten and decoding starts at 0; e.g. cacheSize 1000,
		// posBuffer 900 and a 20x10 sprite needing 1100 trigger the reset.
		int posBuffer;
		if ( cachePos != -1 ) {
			posBuffer = cachePos;
		} else {
			posBuffer = lastPositionBuffer;
		}

		// clears the full cache
		// Cache should have enough memory to allocate the bigger image in compressed format.
		// w*h is an overestimation of the actual amount of RAM needed in compressed format but it is ok
		if (cacheSize - (w*h +posBuffer) < 0 ) {
			init_SpritePosInCache_Array();
			posBuffer = 0;
		}

		// updates the cache position
		// an image without transformation is registered in spritePosInCache,
		// otherwise in spriteFlipPosInCache together with its transformation.
		int cachePos1 = currentPaletteIdx*numSprites + sprite;
		// The slot is recorded before decoding; untransformed and transformed copies have separate
		// tables, so one of each can be cached per sprite and palette.
		if ( transformation == TRANSFORM_NONE ) {  // trans flag = 0
			spritePosInCache[cachePos1] = posBuffer;  // posBuffer is the position of the decoded image
		}
		else{
			spriteFlipPosInCache[cachePos1]=posBuffer;
			spriteTransInCache[cachePos1]=(byte) transformation;
		}

		int posIP = imageDataStartIndex[sprite];                 // the next image data index
		int initIndexDecoding = posBuffer;                // save the index of the init of the image, to do the transformation
		while( posIP < imageDataStartIndex[sprite + 1] ){
			// how far we have decoded the sprite
			
			// get index and repetitions from bits of one byte of image data
			int index = indexMask & imageData[posIP]; // extracts the index bits
			int rep = ((imageData[posIP]&0xFF) >>> numBitsIndex) + 1; // extracts the rep bits. +1 because zero
			
			// decode the sprite: replace indexed data with color (RGB)
			// we use the knowledge on the decoding order for the case of mirrored images.
			int color = palettes[currentPaletteIdx*numRepetitions*paletteNumColors + numRepetitions*index];
			for ( int j = 0; j < rep; j++ ) {
				// posBuffer counts source pixels in row-major order; computOffsetByTrans maps each
				// to its transformed place inside the same w*h block.
				int pos = computOffsetByTrans(initIndexDecoding, posBuffer, w,h,transformation);
				cache[pos] = color;
				posBuffer++;

			}

			posIP++;

		}

		// if max of the cache, then update
		if( posBuffer > lastPositionBuffer ) {
			lastPositionBuffer = posBuffer;
		}
		return initIndexDecoding;
	}
	
	public void drawRGBImage(Canvas g, int[] cache,int offset,int x,int y,int width,int height) {
		// With alphaColor set, a temporary array is built: pixels with non-zero low 24 bits keep
		// their RGB under alphaColor as the top byte, zero-RGB pixels are copied unchanged; e.g.
		// alpha 0x80 turns 0xFF336699 into 0x80336699. Rows are width long in both paths.
		if(this.alphaColor!=-1){
			int[] temp = new int[width*height];
			for (int i = 0; i < temp.length; i++) {
				if((cache[offset+i] & 0x00ffffff)!=0){
					temp[i] = (cache[offset+i] & 0x00ffffff) ;
					temp[i] |= (alphaColor << 24);
				}else{
					temp[i] = cache[offset+i];
				}
				
			}
			LntView.drawRGB(g, temp, 0, width, x, y, width, height, true);
		}else{
			LntView.drawRGB(g, cache, offset, width, x, y, width, height, true);
		}
	}

	private int computOffsetByTrans(int posIndexInit, int currentCachePos, int w, int h, int transformation) {
		// Converts the linear source position (row-major, w wide) to x,y, transforms it, and
		// rebuilds an index with row length H: w when the axes stay, h for quarter-turns whose
		// output is h wide. E.g. ROT180 with w=3, h=2: offset 1 (x=1, y=0) goes to (1,1), index
		// 1*3+1 = 4.
		if ( transformation != TRANSFORM_NONE ) {            // if flip func , current index displacement = cache location
			int offsetBuffer = currentCachePos - posIndexInit;      // offest from init image
			int indexX = offsetBuffer%w;                            // pixel position in x
			int indexY = offsetBuffer/w;                            // pixel position in y
			int destPixPosX = 0;
			int destPixPosY = 0;
			int H=w;
			switch ((byte)transformation){
			case TRANSFORM_MIRROR_ROT90:
				destPixPosX=indexY;
				destPixPosY=indexX;
				H=h;
				break;
			case TRANSFORM_MIRROR_ROT180:
				destPixPosX=indexX;
				destPixPosY=h-indexY-1;
				break;
			case TRANSFORM_MIRROR_ROT270:
				destPixPosX=h-indexY-1;
				destPixPosY=w-indexX-1;
				H=h;
				break;
			case TRANSFORM_MIRROR:
				destPixPosX=	w-indexX-1;
				destPixPosY=	indexY;
				break;
			case TRANSFORM_ROT180:
				destPixPosX=w-indexX-1;
				destPixPosY=h-indexY-1;
				break;
			case TRANSFORM_ROT90:
				destPixPosX=h-indexY-1;
				destPixPosY=indexX;
				H=h;
				break;
			case TRANSFORM_ROT270:
				destPixPosX=indexY;
				destPixPosY=w-indexX-1;
				H=h;
				break;
			default:
				break;    
				
			}		
				
			currentCachePos = posIndexInit + (destPixPosY*H) + (destPixPosX);
			
		}
		return currentCachePos;
	}
	
	// -----------------------------------------------------------------
	//  This function returns the height of a Sprite, as defined in the
	// ftr or zim file.
	// -----------------------------------------------------------------
	public final int getSpriteH(int s){
		// Fourth short in the FPG layout, else the second of the per-sprite pair, read unsigned.
		int ret = -1;

		if( spritesDimension == null && spritesFullDimension != null ){
			ret = getUnsignedIntValueFromShortArray( spritesFullDimension, s * 4 + 3 );
		}
		else{
			ret = getUnsignedIntValueFromShortArray( spritesDimension, (s << 1) + 1 );
		}


		return ret;
	}
	

	private int getUnsignedIntValueFromShortArray( short[] shortArray, int offset )
	{
		// Masks to 0..65535 so sizes above 32767 are not read as negative.
		return 0xFFFF & shortArray[offset];
	}
	

	// Auxiliary method for the read method:
	// expands a 4-bit-per-channel color stored in 2 bytes to a 32-bit int
	static final int toIntRGBA(byte[] data, int i){
		// Each 4-bit nibble is multiplied by 17 to span 0..255 (0xF to 0xFF, 0x8 to 0x88); byte
		// 0's high nibble becomes bits 24-31, its low nibble 16-23, byte 1's nibbles 8-15 and 0-7.
		// E.g. 0xF8 0x40 gives 0xFF884400.
		return 	( data[i]&0xF0)*17 <<20 |
		( data[i]&0x0F)*17 <<16 |
		(data[i+1]&0xF0)*17 <<4 |
		(data[i+1]&0x0F)*17;
	}

	public void init_SpritePosInCache_Array(){
		// Marks every slot empty and moves the high-water mark to 0, discarding all decoded
		// images; the loop's numSprites is the table length, not the field.
		for ( int i = 0, numSprites = this.spritePosInCache.length; i < numSprites; i++ ) {
			spritePosInCache[i] = -1;
			spriteFlipPosInCache[i] = -1;
			spriteTransInCache[i] = -1;
		}
		lastPositionBuffer = 0;
	}

	static short byteArrayToShort(byte[] byteArray) throws IOException {
		// Reads the first two bytes as a big-endian short; fewer than two bytes throws
		// EOFException.
		ByteArrayInputStream bos = new ByteArrayInputStream(byteArray);
		DataInputStream dos = new DataInputStream(bos);
		return dos.readShort();
	}

	public void setClipped(boolean presence) {
		// Enables the second, clipped draw in drawSprite.
		this.clipActivated = presence;
	}

	public void arraycopy(int color, int[] dst, int dst_position, int length) {
		// Fills length consecutive ints from dst_position with color; lengths 1..16 are unrolled
		// and larger ones are filled 16 at a time by recursion, e.g. 37 becomes 16 + 16 + 5.
		// length must be at least 1.
		switch(length){
		case 1:
			dst[ dst_position ] = color;
			break;
		case 2:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			break;
		case 3:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			break;
		case 4:
			dst[ dst_position + 1 ] = color;
			dst[ dst_position ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			break;
			
		case 5:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;
			break;
		case 6:
			dst[ dst_position + 1 ] = color;
			dst[ dst_position ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;
			dst[ dst_position + 5 ] = color;
			break;
		case 7:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			break;
		case 8:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			break;
		case 9:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			break;
		case 10:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			break;
		case 11:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			break;
		case 12:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			dst[ dst_position + 11 ] = color;
			break;
		case 13:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			dst[ dst_position + 11 ] = color;
			dst[ dst_position + 12 ] = color;
			break;
		case 14:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			dst[ dst_position + 11 ] = color;
			dst[ dst_position + 12 ] = color;
			dst[ dst_position + 13 ] = color;
			break;
		case 15:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			dst[ dst_position + 11 ] = color;
			dst[ dst_position + 12 ] = color;
			dst[ dst_position + 13 ] = color;
			dst[ dst_position + 14 ] = color;
			break;
		case 16:
			dst[ dst_position ] = color;
			dst[ dst_position + 1 ] = color;
			dst[ dst_position + 2 ] = color;
			dst[ dst_position + 3 ] = color;
			dst[ dst_position + 4 ] = color;			
			dst[ dst_position + 5 ] = color;
			dst[ dst_position + 6 ] = color;
			dst[ dst_position + 7 ] = color;
			dst[ dst_position + 8 ] = color;
			dst[ dst_position + 9 ] = color;
			dst[ dst_position + 10 ] = color;
			dst[ dst_position + 11 ] = color;
			dst[ dst_position + 12 ] = color;
			dst[ dst_position + 13 ] = color;
			dst[ dst_position + 14 ] = color;
			dst[ dst_position + 15 ] = color;

			break;
		default:{
				arraycopy(color, dst, dst_position, 16);
				arraycopy(color, dst, dst_position+16, length-16);
				break;
			}
		}
	}
	
	public void resetTimers(){
		// Zeroes the counters that drawSpriteZIF accumulates and drawFrame sets.
		this.cacheUnfoldTime = 0;
		this.intermediateBufferTime = 0;
		this.imagePaintTime = 0;
		this.elapsedFrameTime = 0;

	}
	

	public boolean includeColBox(){
		// Bit 0 of the header's third byte.
		return (this.reserved&FLAG_INCLUDE_COL_BOX)!=0;
	}
	
	public boolean includeAttBox(){
		// Bit 1 of the header's third byte.
		return (this.reserved&FLAG_INCLUDE_ATT_BOX)!=0;
	}
	
	/**
	 * Codes 0..7; drawFrame combines two by XOR, and the offset helpers and computOffsetByTrans
	 * switch on them.
	 */
	public static final byte TRANSFORM_NONE = 0;	
	public static final byte TRANSFORM_MIRROR_ROT180 = 1;
	public static final byte TRANSFORM_MIRROR = 2;
	public static final byte TRANSFORM_ROT180 = 3;
	public static final byte TRANSFORM_MIRROR_ROT270 = 4;
	public static final byte TRANSFORM_ROT90 = 5;
	public static final byte TRANSFORM_ROT270 = 6;
	public static final byte TRANSFORM_MIRROR_ROT90 = 7;

	//Midp2 rotation values
	public static final byte MIDP2_TRANSFORM_NONE = 0;	
	public static final byte MIDP2_TRANSFORM_MIRROR = 2;
	public static final byte MIDP2_TRANSFORM_ROT180 = 3;
	public static final byte MIDP2_TRANSFORM_MIRROR_ROT180 = 1; 
	public static final byte MIDP2_TRANSFORM_MIRROR_ROT270 = 4;
	public static final byte MIDP2_TRANSFORM_ROT270 = 6;
	public static final byte MIDP2_TRANSFORM_ROT90 = 5;
	public static final byte MIDP2_TRANSFORM_MIRROR_ROT90 = 7;
		
	/**
	 * With the constants as declared every code 0..7 maps to the same number, and any other input
	 * gives 0.
	 */
	public static int transMidpToNokia(int byteT){
		int res = 0;
		switch (byteT) {
		case MIDP2_TRANSFORM_MIRROR_ROT180:
			res = TRANSFORM_MIRROR_ROT180;
			break;
		case MIDP2_TRANSFORM_MIRROR:
			res = TRANSFORM_MIRROR;
			break;
		case MIDP2_TRANSFORM_ROT180:
			res = TRANSFORM_ROT180;
			break;
		case MIDP2_TRANSFORM_MIRROR_ROT270:
			res = TRANSFORM_MIRROR_ROT270;
			break;
		case MIDP2_TRANSFORM_MIRROR_ROT90:
			res = TRANSFORM_MIRROR_ROT90;
			break;
		case MIDP2_TRANSFORM_ROT270:
			res = TRANSFORM_ROT270;
			break;
		case MIDP2_TRANSFORM_ROT90:
			res = TRANSFORM_ROT90;
			break;
		case MIDP2_TRANSFORM_NONE:
			res = TRANSFORM_NONE;
			break;
	
		}
		return res;
	}
	
	
	/**
	 * Draws RGB data, skipping the first columns when tx is negative.
	 * @param g
	 * @param rgbData color data (java packed rgb 0x00RRGGBB)
	 * @param offset
	 * @param scanlength
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param processAlpha
	 * @param tx horizontal translation; a negative value crops that many columns
	 */
	public void drawMyRGB(Canvas g,int[] rgbData,int offset,int scanlength,int x,int y,int width,int height,boolean processAlpha,int tx) {
		
			// A negative tx crops |tx| columns from the left by advancing offset and shrinking
			// width, and x is set to |tx|; e.g. tx=-4, width 20 gives offset+4, width 16, x=4.
			// When |tx| is at least width nothing is cropped.
			if(tx < 0 && Math.abs(tx)<width){
				offset +=Math.abs(tx);
				width -=Math.abs(tx);
				x = Math.abs(tx);
			}
		
		
		
		try {
			LntView.drawRGB(g, rgbData, offset, scanlength, x, y, width, height,processAlpha);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Runs a phone-style game inside an Android activity: lifecycle callbacks call startApp, pauseApp
 * and destroyApp, and startApp creates one MainCanvas, shows it and starts a thread. That thread
 * loads saved user data, trims the main menu, runs the canvas loop and finishes the activity when
 * the loop returns. All state lives in static fields shared across the process, so onCreate must
 * set context and res before any file or resource access. User data is saved as a small binary
 * file; further helpers cover raw file storage, an XTEA block cipher, hex formatting and mapping
 * key codes to game actions.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;

import com.sollanex.dh.bravo.j2me.util.PWSoundbox3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements Runnable so that the activity instance itself is the body of the game thread started
 * in startApp.
 */
public class Mid extends Activity implements Runnable {
	
	/**
	 * Assigned in onCreate and read by every static file helper; calls made before onCreate throw
	 * inside their own try blocks.
	 */
	public static Context context = null;
	public static Resources res = null;
	
	public static boolean enableSound;
	private static final String USERDATA_RS = "ud";
	private static final String CU_NONE = "NONE";
	/**
	 * Non-null once startApp has run; startApp checks it so a later onStart doesn't start a second
	 * game thread, and exit() clears it.
	 */
	public static Mid midlet;
	public static Thread gameThread;
	public static MainCanvas canvas;

	public static boolean running = true;

	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 320;
	
	public static final int BUTTOM_W = 240;
	public static final int BUTTOM_H = 80;

	// ------------------ setup vars ---------------------
	public static String midletVersion;
	/**
	 * Set to CU_NONE by checkServices whenever it is still null.
	 */
	public static String pw_cu;
	/**
	 * Host part of the URLs built by getServiceURL; a non-null value turns on sRankings in
	 * checkServices.
	 */
	public static String pg_server;

	// ---------------------------------------------------

	public static final short GAME_ID = 79;
	public static String zedId = "";
	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";
	public static long firstExecutionTimeStamp = 0;
	public static boolean sRankings = false;
	public static boolean sMoreGamesInMainMenu = false;

	public static boolean enableMoreGames = false;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static boolean sCheats = false;

	public static String pg2_server;
	public static String pg2_port;
	public static String pg_url;
	public static String moreGames_url;

	public static boolean forcePlaySound = false;

	public static final int PG_SERVICE_MIDLETINTERFACE = 0;
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miext";
	public static final int PG_SERVICE_GATEWAY = 1;
	public static final String _PG_SERVICE_GATEWAY_PATH = "gw";

	// Languages
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;
	/**
	 * Entries hold the values 0 to 4 in index order, so a langId in that range indexes the title,
	 * name and extension arrays directly.
	 */
	public static short[] PW_LANG_IDS = { PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };

	public static final String[] PW_LANG_TITLE_LANGUAGE = { "LANGUAGE", "LANGUE", "SPRACHE", "LINGUA", "IDIOMA" };
	public static final String[] PW_LANG_LANGUAGE = { "ENGLISH", "FRANÇAIS", "DEUTSCH", "ITALIANO", "ESPAÑOL" };

	// Extensions
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de", "it", "es" };

	/**
	 * Saved and loaded with the user data; checkLang sets it from the calling-code prefix of
	 * zedId.
	 */
	public static int langId = -1; // PW_LANG_NOT_FOUND
	// -----------------------
	// International calling codes
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_IE = 353;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_US = 1;
	// French
	public static final int INTCALLINGCODE_FR = 33;
	// GERMAN
	public static final int INTCALLINGCODE_DE = 49;
	// ES language
	public static final int INTCALLINGCODE_ES = 34;
	// IT language
	public static final int INTCALLINGCODE_IT = 39;

	/**
	 * The standard XTEA round constant; engineCrypt adds it 32 times to sum, wrapping within a
	 * 32-bit int.
	 */
	static final int XTEA_DELTA = 0x9E3779B9;
	// placeholder key values
	static int[] xteaKey = { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };

	/**
	 * getActionByKeycode maps these two codes to actions 0 and 1, the same actions the J2ME soft
	 * keys -6 and -7 get in getActionByKeycode_.
	 */
	public static final int leftKeyCode = -6;
	public static final int rightKeyCode = -7;

	// --------------------------------------------------

	@Override
	public void onCreate( android.os.Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState ) ;
		// Must be set here, before onStart calls startApp, because MainCanvas and the file helpers
		// read this static.
		context = this ;
		// Window features have to be requested before any content view exists; setContentView only
		// happens later, in startApp.
		requestWindowFeature( android.view.Window.FEATURE_NO_TITLE ) ;
		getWindow().setFlags( android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN ) ;
		res = context.getResources() ;
	}

	@Override 
	protected void onStart() {
		super.onStart() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onStart ******************************" ) ;
		startApp() ;
	}

	@Override
	protected void onPause(){
		super.onPause() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onPause ******************************" ) ;
		pauseApp() ;
	}

	@Override
	protected void onResume(){
		super.onResume() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onResume ******************************" ) ;
		// Relies on canvas having been created by startApp, which onStart calls before every
		// onResume.
		canvas.showNotify() ;
	}

	@Override
	protected void onStop(){
		super.onStop() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onStop ******************************" ) ;
		// onPause and onStop both call pauseApp, so it runs twice when the activity goes to the
		// background and must accept repeated calls.
		pauseApp() ;
	}

	@Override
	protected void onRestart(){
		super.onRestart() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onRestart ******************************" ) ;
	}

	@Override
	protected void onDestroy(){
		super.onDestroy() ;
		android.util.Log.i( "GLog" ,"***********  Dragon Hunter in onDestroy ******************************" ) ;
		destroyApp( true ) ;
		android.os.Process.killProcess( android.os.Process.myPid() ) ;
	}

	public void startApp() {



		try{
			android.util.Log.i( "GLog" ,"Step to Start Appppppppppppppppp" ) ;
			// Since midlet is static, this check also holds across onRestart and across new
			// activity instances in the same process.
			if ( midlet == null ) {

				midlet = this ;
				if ( canvas == null ) {

					canvas = new MainCanvas( context ,midlet ) ;
				}
				try {

					midlet.setContentView( canvas ) ;
				} catch ( Exception e ) {
					e.printStackTrace() ;
				}
				// The thread runs this.run(), which blocks in canvas.run() until the game loop
				// ends.
				gameThread = new Thread( this ) ;
				gameThread.start() ;
			}
		} catch( Exception e ){
			e.printStackTrace() ;
		}
	}



	/**
	 * Stops sound and frees the canvas's common, game and menu resources before killing the
	 * process; canvas must still be non-null.
	 */
	protected void destroyApp( boolean unconditional ) {
		PWSoundbox3.get().stopAll() ;
		canvas.unloadCommonResources() ;
		canvas.unloadGameResources( true ) ;
		canvas.unloadMenuResources( true ) ;
		canvas = null ;
		
		android.os.Process.killProcess( android.os.Process.myPid() ) ;
	}

	/**
	 * Finishes the activity with RESULT_OK; clearing midlet afterwards lets a later startApp set
	 * up a fresh canvas and thread.
	 */
	protected void exit() {

		try {
			android.util.Log.i( "GLog" ,"Step to Exit() exitedddddddddddddd" ) ;
			midlet.setResult( RESULT_OK ) ;
			midlet.finish() ;
		} catch (ActivityNotFoundException e){
			e.printStackTrace() ;
		}
		
		midlet = null ;
	}

	public void pauseApp() {
		PWSoundbox3.get().stopAll() ;
		// The null check covers a pause arriving after destroyApp has set canvas to null.
		if ( canvas != null ) {
			canvas.hideNotify() ;
		}
	}

	@Override
	public void run() {

		// Runs before the canvas loop so saved data is loaded and the main menu already reflects
		// enableMoreGames when the canvas first draws.
		checkServices() ;

		// Normally startApp has already built the canvas; this branch creates and shows it when
		// that didn't happen.
		if ( canvas == null ) {

			canvas = new MainCanvas( context ,midlet ) ;
			try { 
				midlet.setContentView( canvas ) ;	
			} catch ( Exception e ) {
				e.printStackTrace() ;
				android.util.Log.i( "GLog" ,"Setcontent View Exec : " + e ) ;
			}
		}
		
		try {
			canvas.run() ;
		} catch ( Exception e ) {
			e.printStackTrace() ;
			android.util.Log.i( "GLog" ,"Mid Run Exception : " + e ) ;
		}

		// Reached whether canvas.run() returns or throws, so the activity always finishes when the
		// game loop stops.
		exit() ;
	}

	/**
	 * Layout: zedId, alias and password as length-prefixed strings, then the 8-byte
	 * firstExecutionTimeStamp and the 4-byte langId, both big-endian. For example, alias "Bob"
	 * becomes 3, 'B', 'o', 'b'. The whole file is replaced, and errors are only printed.
	 */
	public static void saveUserDataRS() {
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos ) ;

			dos.write( saveString( zedId ) );
			dos.write( saveString( alias ) );
			dos.write( saveString( password ) );
			dos.writeLong( firstExecutionTimeStamp ) ;
			dos.writeInt( langId ) ;
			dos.close() ;

			byte[] dataByteArray = baos.toByteArray() ;
			// The literal "ud" is the same name as USERDATA_RS, which loadUserDataRS opens, so the
			// two stay paired.
			FileOutputStream file = context.openFileOutput( "ud" ,Context.MODE_PRIVATE ) ;
			android.util.Log.i( "GLog" ,"Save Dtaaa  ccccccccccccccccccccccc" ) ;
			file.write( dataByteArray ) ;
			baos.close() ;

			
		} catch (Exception e){
			e.printStackTrace() ;
		}
	}

	/**
	 * Reads through load(), which returns null, so readLong throws and the catch resets the fields
	 * to defaults and saves them.
	 */
	public static void loadUserDataRS_() {
		try {
			DataInputStream dis = load( USERDATA_RS ) ;

			zedId = readString( dis ) ;
			alias = readString( dis ) ;
			password = readString( dis ) ;
			firstExecutionTimeStamp = dis.readLong() ;
			langId = dis.readInt() ;
		} catch ( Exception e ) {
			zedId = "" ;
			alias = "" ;
			password = "" ;
			firstExecutionTimeStamp = System.currentTimeMillis() ;
			langId = PW_LANG_NOT_FOUND ;
			saveUserDataRS() ;
		}
	}
	
	/**
	 * Reads the fields in the order saveUserDataRS writes them. A missing or short file throws;
	 * the catch then resets to defaults, stamps the first execution time as now and writes the
	 * file, so the next load succeeds. readString swallows its own errors, so a truncated file is
	 * only detected at readLong or readInt.
	 */
	public static void loadUserDataRS() {
		try {
			android.util.Log.d( "devlog" ,"loadUserDataRS-->111" ) ;
			FileInputStream file = context.openFileInput( USERDATA_RS ) ;
			
			DataInputStream dis = new DataInputStream( file ) ;

			android.util.Log.d( "devlog" ,"loadUserDataRS-->222" ) ;
			zedId = readString( dis ) ;
			alias = readString( dis ) ;
			password = readString( dis ) ;
			firstExecutionTimeStamp = dis.readLong() ;
			langId = dis.readInt() ;
			
			android.util.Log.d( "devlog" ,"loadUserDataRS-->444" ) ;
			
		} catch ( Exception e ) {
			android.util.Log.d( "devlog" ,"exp in lUDRS-->" + e.toString() ) ;
			zedId = "" ;
			alias = "" ;
			password = "" ;
			firstExecutionTimeStamp = System.currentTimeMillis() ;
			langId = PW_LANG_NOT_FOUND ;
			saveUserDataRS() ;
		}	
	}

	public static void checkServices() {
		
		android.util.Log.i( "GLog" ,"check Service 111111111111111111" ) ;

		loadUserDataRS() ;
		android.util.Log.i( "GLog" ,"check Service 22222222222" ) ;
		midletVersion = "1.0.0" ;

		if ( pw_cu == null ) {
			pw_cu = CU_NONE ;
		}
		android.util.Log.i( "GLog" ,"check Service 3333333333333333333" ) ;
		if ( zedId == null ) {
			zedId = "" ;
		}

		// Rankings are enabled once a server is configured
		if ( zedId != null && pg_server != null ) {
			sRankings = true ;
		}
		correctMainMenuOptions() ;
		android.util.Log.i( "GLog" ,"check Service 4444444444444444444" ) ;
		
		// checkLang runs only while langId is unknown and sets langId itself; the file is
		// rewritten only when it found a language.
		if ( langId == PW_LANG_NOT_FOUND && checkLang() != PW_LANG_NOT_FOUND )
			saveUserDataRS() ;
		android.util.Log.i( "GLog" ,"check Service 5555555555555555555" ) ;
	}

	/**
	 * Rebuilds the main menu array with option 14 dropped when more games are off, e.g. {0, 14, 2}
	 * becomes {0, 2}. The new array is one shorter, so the source must hold exactly one 14 in that
	 * case.
	 */
	public static void correctMainMenuOptions() {
		int size = MainCanvas.MENUS_OPTIONS[0].length ;
		if ( !enableMoreGames )
			size-- ;

		short[] mainMenuOptions = new short[size] ;

		// Fill optionsMainMenu, leaving out the more games option (14) when disabled
		int j = 0 ;
		for ( int i = 0 ; i < MainCanvas.MENUS_OPTIONS[0].length ; i++ ) {
			if ( !enableMoreGames && MainCanvas.MENUS_OPTIONS[0][i] == 14 )
				continue ;

			mainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i] ;
			j++ ;
		}
		android.util.Log.i( "GLog" ,"correctMainMenuoption 333333333333333" ) ;
		// Replaces the shared array that MainCanvas reads for the main menu, so the change is seen
		// everywhere from this point on.
		MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions ;
		android.util.Log.i( "GLog" ,"correctMainMenuoption 444444444444444" ) ;
	}

	public static String getServiceURL( int pgEntryPoint ) {

		StringBuffer url = new StringBuffer( "http://" ) ;
		url.append( pg_server ).append( "/pg/" ) ;

		switch ( pgEntryPoint ) {
		case PG_SERVICE_MIDLETINTERFACE:
			url.append( _PG_SERVICE_MIDLETINTERFACE2_PATH ) ;
			break ;
		case PG_SERVICE_GATEWAY:
			url.append( _PG_SERVICE_GATEWAY_PATH ) ;
			break ;
		}

		return url.toString() ;
	}

	/**
	 * Parses the first three characters of zedId as a calling code and sets langId when it
	 * matches. Codes not listed, or a zedId shorter than three characters (which throws and is
	 * caught), leave langId unchanged, and that current value is returned.
	 */
	public static int checkLang() {

		try {
			if ( zedId == null ) {
				return PW_LANG_NOT_FOUND ;
			}

			// Parsing three characters means two-digit codes need a leading zero: "033..." parses
			// to 33 and gives French, "001..." parses to 1 and gives English, while "447..."
			// parses to 447 and matches none.
			final int intCallingCode = Integer.parseInt( zedId.substring( 0 ,3 ) ) ;

			switch ( intCallingCode ) {
			// DE Language
			case INTCALLINGCODE_DE:
				langId = PW_LANG_DE ;
				break ;
			// IT Language
			case INTCALLINGCODE_IT:
				langId = PW_LANG_IT ;
				break ;
			// FR Language
			case INTCALLINGCODE_FR:
				langId = PW_LANG_FR ;
				break ;
			// ES Language
			case INTCALLINGCODE_ES:
				langId = PW_LANG_ES ;
				break ;
			// EN Language
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_IE:
			case INTCALLINGCODE_ZA:
			case INTCALLINGCODE_US:
				langId = PW_LANG_EN ;
				break ;
			}
		} catch ( Exception e ) {
			android.util.Log.i( "GLog" ,"Check Lang  eeeeeeeeeeeeeeeeeeeeeee  " + e.toString() ) ;
			e.printStackTrace() ;
		}

		return langId ;
	}

	public static void deleteRecordStore( String recordStoreName ) {

	}

	/**
	 * Writes the buffer's bytes through the byte-array overload and then closes the buffer.
	 */
	public static void store( String recordStoreName ,ByteArrayOutputStream baos ) {
		Mid.store( recordStoreName, baos.toByteArray() ) ;
		try {
			baos.close() ;
		} catch ( IOException e ) {
			e.printStackTrace() ;
		}
	}

	/**
	 * Overwrites the private file named recordStoreName with the bytes as given, unencrypted; any
	 * error is printed and the old file may be left partly written.
	 */
	public static void store( String recordStoreName ,byte[] data ) {
		byte[] dataByteArray = data ;
		try {

			FileOutputStream file = context.openFileOutput( recordStoreName ,Context.MODE_PRIVATE ) ;
			file.write( dataByteArray ) ;
			file.close() ;
		} catch ( Exception e ) {
			e.printStackTrace() ;
		}
	}
	
	/**
	 * Like store, but the bytes are XTEA-encrypted first, so the file length is rounded up to a
	 * multiple of 8: 13 input bytes give 16. Errors are logged under "devlog".
	 */
	public static void store_( String recordStoreName, byte[] data ) {
		try {
			android.util.Log.d( "devlog" ,"Exp in store()-->111" ) ;
			
			ByteArrayOutputStream bstream = new ByteArrayOutputStream( 12 ) ;
			DataOutputStream datOut = new DataOutputStream( bstream ) ;
			android.util.Log.d( "devlog" ,"Exp in store()-->222" ) ;
			byte[] b = xteaEncrypt( data ) ;
			datOut.write( b ) ;
			datOut.close() ;
							
			bstream.close() ;
			android.util.Log.d( "devlog" ,"Exp in store()-->333" ) ;
			byte[] dataByteArray = bstream.toByteArray() ;
			
			FileOutputStream file = context.openFileOutput( recordStoreName ,Context.MODE_PRIVATE ) ;
			file.write( dataByteArray ) ;
			file.close() ;
			android.util.Log.d( "devlog" ,"Exp in store()-->444" ) ;
		} catch ( Exception e ) {
			android.util.Log.d( "devlog" ,"Exp in store()"+ e.toString() ) ;
		}
	}

	public static DataInputStream load( String recordStoreName ) {

			return null ;

	}

	/**
	 * Reads a single length-prefixed string from the buffer and closes the wrapper stream.
	 */
	public static String readString( ByteArrayInputStream bais ) {
		String aux = null ;
		try {
			DataInputStream dis = new DataInputStream( bais ) ;
			aux = readString( dis ) ;
			dis.close() ;
		} catch ( Exception e ) {
			e.printStackTrace() ;
		}
		return aux ;
	}

	/**
	 * Any read failure, including end of stream, returns "" rather than throwing, so callers can't
	 * tell a missing field from an empty one.
	 */
	public static String readString( DataInputStream dis ) {
		try {
			byte[] bAux ;
			// strings are stored as a length byte followed by their bytes
			byte lenght = dis.readByte() ;
			// The length byte is signed: zero or a value above 127 (read as negative) returns ""
			// without reading any further bytes.
			if ( lenght > 0 ) {
				bAux = new byte[lenght] ;
				for ( int i = 0 ; i < lenght ; i++ ) {
					bAux[i] = dis.readByte() ;
				}
				// Decodes with the platform default charset, while saveString encodes as UTF-8.
				return new String( bAux ) ;
			}
			return "" ;
		} catch ( Exception e2 ) {
			return "" ;
		}
	}

	/**
	 * Produces one length byte followed by the UTF-8 bytes; null is written as the single byte 0.
	 * For example, "é" gives {2, 0xC3, 0xA9}. A length over 255 bytes wraps when cast to byte.
	 */
	public static byte[] saveString( String str ) {

		byte[] tmp ;

		if ( str == null ) {
			str = "" ;
		}

		try {
			tmp = str.getBytes( "UTF-8" ) ;
		} catch ( Exception e ) {
			tmp = str.getBytes() ;
		}

		byte[] bAux = new byte[tmp.length + 1] ;
		bAux[0] = (byte) tmp.length ;

		for ( int i = 0 ; i < tmp.length ; i++ ) {
			bAux[i + 1] = tmp[i] ;
		}

		return bAux ;
	}

	/**
	 * Encripta usando la clave xteaKey
	 */
	static final byte[] xteaEncrypt( byte[] in ) {

		// round to next 8byte block
		int blocks = in.length / 8 ;
		// Rounds up to whole 8-byte blocks: 13 bytes give 1 block with a rest of 5, so 2 blocks
		// and 16 bytes. Empty input gives an empty result.
		int rest = in.length % 8 ;

		if ( rest > 0 ) {
			blocks++ ;
		}

		final byte[] source = new byte[blocks * 8] ;
		final byte[] result = new byte[source.length] ;

		// The padding bytes after the input stay zero from allocation and are encrypted with it.
		System.arraycopy( in ,0 ,source ,0 ,in.length ) ;

		for ( int i = 0 ; i < blocks ; i++ ) {
			System.arraycopy( engineCrypt( source ,i * 8 ,false ) ,0 ,result ,i * 8 ,8 ) ;
		}

		return result ;

	}

	/**
	 * Encripta o desencripta con el algoritmo XTEA el bloque en la posición offset del array source.
	 * 
	 * @param source
	 *            secuencia de bytes a encriptar
	 * @param offset
	 *            posicion incial del bloque en source
	 * @param decrypt
	 *            true para desencriptar
	 * @return bloque encriptado
	 */
	static final byte[] engineCrypt( byte[] source ,int offset ,boolean decrypt ) {

		// read data
		int pos = offset ;

		// Each half is read little-endian. The top byte isn't masked because its sign-extended
		// bits are shifted past bit 31 and dropped.
		int y = source[pos++] & 0xFF ;
		y |= ( source[pos++] & 0xFF ) << 8 ;
		y |= ( source[pos++] & 0xFF ) << 16 ;
		y |= source[pos++] << 24 ;

		int z = source[pos++] & 0xFF ;
		z |= ( source[pos++] & 0xFF ) << 8 ;
		z |= ( source[pos++] & 0xFF ) << 16 ;
		z |= source[pos++] << 24 ;

		// start main loop
		int n = 32 ;
		int sum = 0 ;

		if ( !decrypt ) {

			while ( n-- > 0 ) {

				// y mixes in the key word chosen by the low two bits of sum before the delta is
				// added; z uses bits 11 and 12 of sum after it.
				y += ( ( z << 4 ^ z >> 5 ) + z ) ^ ( sum + xteaKey[sum & 3] ) ;

				sum += XTEA_DELTA ;

				z += ( ( y << 4 ^ y >> 5 ) + y ) ^ ( sum + xteaKey[sum >> 11 & 3] ) ;

			}

		} else {

			// Decryption starts sum at 32 times the delta (shift by 5), the value encryption ends
			// with after wrapping, and undoes each step in reverse order: z first, then sum, then
			// y.
			sum = XTEA_DELTA << 5 ;
			while ( n-- > 0 ) {

				z -= ( ( y << 4 ^ y >> 5 ) + y ) ^ ( sum + xteaKey[sum >> 11 & 3] ) ;

				sum -= XTEA_DELTA ;

				y -= ( ( z << 4 ^ z >> 5 ) + z ) ^ ( sum + xteaKey[sum & 3] ) ;
			}
		}

		// convert to bytes
		final byte[] result = new byte[8] ;
		pos = 0 ;
		// Written back little-endian in the same order they were read, so decrypting an encrypted
		// block restores the original 8 bytes.
		result[pos++] = (byte) y ;
		result[pos++] = (byte) ( y >>> 8 ) ;
		result[pos++] = (byte) ( y >>> 16 ) ;
		result[pos++] = (byte) ( y >>> 24 ) ;
		result[pos++] = (byte) z ;
		result[pos++] = (byte) ( z >>> 8 ) ;
		result[pos++] = (byte) ( z >>> 16 ) ;
		result[pos++] = (byte) ( z >>> 24 ) ;

		return result ;

	}

	/**
	 * Desencripta usando la clave xteaKey
	 * 
	 * @param in
	 *            array de bytes a desencriptar
	 * @return array desencriptado
	 */
	public static byte[] xteaDecrypt( byte[] in ) {

		// Only whole 8-byte blocks are decrypted; with 20 input bytes, 2 blocks are processed and
		// the last 4 result bytes stay zero.
		final byte[] result = new byte[in.length] ;

		final int blocks = in.length / 8 ;
		for ( int i = 0 ; i < blocks ; i++ ) {
			System.arraycopy( engineCrypt( in ,i * 8 ,true ) ,0 ,result ,i * 8 ,8 ) ;
		}

		return result ;
	}

	/**
	 * For example, {0x0A, (byte) 0xFF} gives "0AFF", or "0A FF " when spaced, with a trailing
	 * space after every byte.
	 */
	static final String byteArrayToHexString( byte[] b ,boolean spaced ) {

		StringBuffer sb = new StringBuffer( b.length * 2 ) ;
		String str ;

		int v ;
		for ( int i = 0 ; i < b.length ; i++ ) {
			v = b[i] & 0xff ;
			// Pads single-digit values so that each byte always takes two hex characters.
			if ( v < 16 ) {
				sb.append( '0' ) ;
			}
			sb.append( Integer.toHexString( v ) ) ;
			if ( spaced ) {
				sb.append( ' ' ) ;
			}
		}

		str = sb.toString().toUpperCase() ;
		sb = null ;
		return str ;
	}

	// Maps J2ME key codes to game actions
	public static char getActionByKeycode_( int keycode ) {

		// Action codes: 0 left soft key, 1 right soft key, 2 fire, 3 left, 4 right, 5 up, 6 down,
		// 9 delete, and 8 for any other key.
		switch ( keycode ) {

		case -1: // up
			return (char) 5 ;

		case -2: // down
			return (char) 6 ;

		case -3: // left
			return (char) 3 ;

		case -4: // right
			return (char) 4 ;

		case -5: // fire
			return (char) 2 ;

		case -6: // left soft key
			return (char) 0 ;

		case -7: // right soft key
			return (char) 1 ;

		case -8: // delete
			return (char) 9 ;

		default:
			return (char) 8 ;

		}

	}

	// Maps Android D-pad key codes and soft key codes to game actions
	public static char getActionByKeycode( int keycode ) {
		// Android's D-pad codes 19 to 23 (up, down, left, right, center) get the same action codes
		// as the J2ME keys in getActionByKeycode_, so the canvas handles both the same way.
		switch ( keycode ) {

		case 19: // up
			return (char) 5 ;

		case 20: // down
			return (char) 6 ;

		case 22: // right
			return (char) 4 ;

		case 21: // left
			return (char) 3 ;

		case 23: // center
			return (char) 2 ;

		case leftKeyCode:
			return (char) 0 ;

		case rightKeyCode:
			return (char) 1 ;

		case -8: // delete
			return (char) 9 ;

		default:
			return (char) 8 ;

		}

	}

	/**
	 * Gives the same result as getActionByKeycode for every key code.
	 */
	public static char getActionByKeycode__v( int keycode ) {

		switch ( keycode ) {

		case 19: // up
			return (char) 5 ;

		case 20: // down
			return (char) 6 ;

		case 22: // right
			return (char) 4 ;

		case 21: // left
			return (char) 3 ;

		case 23: // center
			return (char) 2 ;

		case leftKeyCode:
			return (char) 0 ;

		case rightKeyCode:
			return (char) 1 ;

		case -8: // delete
			return (char) 9 ;

		default:
			return (char) 8 ;

		}

	}
	
	@Override
	public boolean onKeyDown(final int keyCode ,KeyEvent event) { 
		// Consumes the Back key so it doesn't finish the activity; every other key goes to the
		// default handling.
		return keyCode == android.view.KeyEvent.KEYCODE_BACK ? true : super.onKeyDown( keyCode, event ) ;
	}

}

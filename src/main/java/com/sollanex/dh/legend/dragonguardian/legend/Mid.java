/*
 * The main game activity: it sets up a fullscreen window, starts a background thread that loads
 * the saved user record, adjusts the main menu and picks a language, and then runs the MainCanvas
 * loop until that loop ends and the activity finishes. Most of the state, including the profile
 * strings, language id, server settings, context and canvas, is held in public static fields that
 * other code reads directly. Small files in app-private storage hold the data, written as
 * length-prefixed strings followed by fixed-width numbers, with optional XTEA block encryption.
 * Key-code mapping turns platform key codes into small action numbers for the canvas.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dh.legend.j2me.util.PWSoundbox3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mid extends Activity implements Runnable {

	/**
	 * The language ids double as indexes into the parallel tables below, so entry order in every
	 * table must follow these values.
	 */
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;

	public  static short PW_LANG_IDS[]={
		0, 
		1, 
		2, 
		3, 
		4, };

	/**
	 * Each table is indexed by langId, so index 2 gives "SPRACHE", "DEUTSCH" and the "de" text
	 * file suffix.
	 */
	public static final String PW_LANG_TITLE_LANGUAGE[]={
		"LANGUAGE",
		"LANGUE",
		"SPRACHE",
		"LINGUA",
		"IDIOMA",
	};
	public static final String PW_LANG_LANGUAGE[]={
		"ENGLISH",
		"FRAN\u00c7AIS",
		"DEUTSCH",
		"ITALIANO",
		"ESPA\u00d1OL",
	};
	public static String PW_LANG_TEXTFILE_NAME_EXT[]={
		"en",
		"fr",
		"de",
		"it",
		"es",
	};

	/**
	 * Values accepted by getServiceURL; each one selects the path segment that is appended after
	 * "/pg/".
	 */
	public final static int PG_SERVICE_MIDLETINTERFACE                  = 0;
	public final static int PG_SERVICE_GATEWAY                          = 1;

	// [JAR] PG - Service entry points
	public final static String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miext";
	public final static String _PG_SERVICE_GATEWAY_PATH = "gw";
	// ------------------------------------------------------------------------

	// ------------------------------------------------------------------------
	// [JAR] Obtains the service URL
	// ------------------------------------------------------------------------
	public static String getServiceURL(int pgEntryPoint) {
		// The URL is the scheme, pg_server, "/pg/" and one path segment; an unmatched entry point
		// adds no segment, and a null pg_server is appended as the text "null".
		StringBuffer url = new StringBuffer("http://");
		url.append(pg_server);
		url.append("/pg/");

		switch (pgEntryPoint) {
		case PG_SERVICE_MIDLETINTERFACE:
			url.append(_PG_SERVICE_MIDLETINTERFACE2_PATH);
			break;
		case PG_SERVICE_GATEWAY:
			url.append(_PG_SERVICE_GATEWAY_PATH);
			break;
		}

		return url.toString();
	}


	public static MainCanvas canvas = null;

	public static Mid midlet = null;
	public static final short GAME_ID = 79;

	/**
	 * Created by startApp, the thread executes run(), so profile loading and the canvas loop
	 * happen away from the lifecycle callbacks.
	 */
	public static Thread gameThread = null;
	public static boolean running = true;

	public static boolean enableSound = false;
	/**
	 * These are compared by checkLang against the first three digits of zedId to pick a default
	 * language.
	 */
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_IE = 353;
	public static final int SCREEN_WIDTH = 320;
	public static final int SCREEN_HEIGHT = 480;
	/**
	 * Both are negative, so they never collide with the positive platform DPAD constants in
	 * getActionByKeycode.
	 */
	public static final int leftKeyCode = -6;
	public static final int rightKeyCode = -7;
	
	public final static int BUTTOM_W = 240;
	public final static int BUTTOM_H = 80;
	public static boolean sMoreGamesInMainMenu = false;


	public static String zedId = "";

	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";

	/**
	 * This stamp is written into the user record, and on a failed load it is reset to the current
	 * time in milliseconds.
	 */
	public static long firstExecutionTimeStamp = 0;
	public static String pw_cu = null;
	public static String pg_url = null;
	public static String pg_server = null;
	public static String moreGames_url = null;
	public static String pg2_server = null;
	public static String pg2_port = null;
	public static boolean sRankings = false;
	public static boolean enableMoreGames = false;

	public static String gmgmode = "";
	public static String gmgurl = "";

	public static boolean sCheats=false;
	public static String midletVersion=null;
	private final static String CU_NONE = "NONE";

	/**
	 * This is the private file name that holds the user record; saveUserDataRS writes it in full
	 * each time, replacing the old content.
	 */
	private static final String USERDATA_RS = "ud";

	public static boolean forcePlaySound = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// The platform needs window features requested before any content view is set, and
		// startApp sets the view later, during onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		res = context.getResources();
	}	

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("GLog", "***********  Dragon Hunter in onStart ******************************");
		// On the first start this creates the canvas and the game thread; on later starts startApp
		// returns early because midlet is already set.
		startApp();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("GLog", "***********  Dragon Hunter in onPause ******************************");
		pauseApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("GLog", "***********  Dragon Hunter in onResume ******************************");
		// The first onStart has already created the canvas, so the canvas gets showNotify each
		// time the activity resumes.
		this.canvas.showNotify();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("GLog", "***********  Dragon Hunter in onStop ******************************");
		pauseApp();	
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("GLog", "***********  Dragon Hunter in onRestart ******************************");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("GLog", "***********  Dragon Hunter in onDestroy ******************************");
		destroyApp(true);
		// destroyApp also kills the process, so nothing after its call runs unless destroyApp
		// throws before that point.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void startApp() {
		try {
			Log.i("GLog", "Step to Start Appppppppppppppppp");
			// midlet works as a once-only guard, so a second onStart cannot start a second game
			// thread; exit() clears it again.
			if (midlet == null ) {
				midlet = this;
			} else {
				return;
			}
			if(canvas == null)
				canvas = new MainCanvas(context, midlet );

			try {
				midlet.setContentView(canvas );
			} catch (Exception e) {
				e.printStackTrace();
			}
			gameThread = new Thread(this);
			gameThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void destroyApp(boolean arg0) {
		
		// Sound stops and the three resource groups are released before the process is killed; the
		// canvas must still be non-null at this point.
		PWSoundbox3.get().stopAll();
		canvas.unloadCommonResources();
		canvas.unloadGameResources(true);
		canvas.unloadMenuResources(true);
		canvas = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void exit() {
		try {
			Log.i("GLog", "Step to Exit() exitedddddddddddddd");
			// After the game loop ends, this finishes the activity with RESULT_OK; midlet is then
			// cleared so a later startApp can initialise again.
			midlet.setResult(RESULT_OK);
			midlet.finish();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		midlet = null;
	}

	public void pauseApp() {
		PWSoundbox3.get().stopAll();
		if(canvas != null)
		canvas.hideNotify();
	}

	public void run() {

		// Runs first so that the profile, language and menu options are ready before the canvas
		// loop reads them.
		checkServices();
		if(canvas == null){
			canvas = new MainCanvas(context, midlet );
		
		try {
			midlet.setContentView(canvas );
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("GLog", "Setcontent View Exec : "+e);
		}
		}
		
		try {
			// Control stays here until the canvas loop returns or throws; either way exit()
			// follows.
			canvas.run();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("GLog", "Mid Run Exception : "+e);
		}
		exit();
	}

	public static Context context = null;
	public static Resources res = null;

	/**
	 * This is the XTEA round constant, added to sum once per cycle in engineCrypt. The decrypt
	 * start value is 32 times this constant, computed with int wrap-around.
	 */
	static final int XTEA_DELTA = 0x9e3779b9;

	/**
	 * These four key words are read by engineCrypt through sum & 3 and (sum >> 11) & 3; the array
	 * is static, so encryption and decryption share it.
	 */
	static int xteaKey[] = {0, 0, 0, 0};

	public static void saveUserDataRS() {
		try {
			// The record layout is zedId, alias and password as length-prefixed strings, then an
			// 8-byte timestamp and a 4-byte langId. An alias "Bob" is stored as 03 42 6F 62.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.write(saveString(zedId));
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);
			dos.close();
			byte[] dataByteArray = baos.toByteArray();
			// MODE_PRIVATE opens the file for writing from the start, so the new record replaces
			// the old one instead of being appended.
			FileOutputStream file = context.openFileOutput(USERDATA_RS , MODE_PRIVATE);
			Log.i("GLog", "Save Dtaaa  ccccccccccccccccccccccc");
			file.write(dataByteArray);
			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadUserDataRS_() {
		try {
			DataInputStream dis = load(USERDATA_RS);
			zedId = readString(dis);
			alias = readString(dis);
			password = readString(dis);
			firstExecutionTimeStamp = dis.readLong();
			langId = dis.readInt();		
		} catch (Exception e) {
			zedId = "";
			alias = "";
			password = "";			
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = -1;
			saveUserDataRS();
		}
	}

	public static void loadUserDataRS() {
		try {
			Log.d("devlog", "loadUserDataRS-->111");
			// Fields are read in the same order saveUserDataRS writes them. readString swallows
			// its own errors and returns "", so only a failing readLong or readInt, or a missing
			// file, reaches the catch.
			FileInputStream file = context.openFileInput(USERDATA_RS);
			DataInputStream dis = new DataInputStream(file);
			Log.d("devlog", "loadUserDataRS-->222");
			zedId = readString(dis);
			alias = readString(dis);
			password = readString(dis);
			firstExecutionTimeStamp = dis.readLong();
			langId = dis.readInt();		
			Log.d("devlog", "loadUserDataRS-->444");
		} catch (Exception e) {
			Log.d("devlog", "exp in lUDRS-->"+e.toString());
			// A first run with no file, or a truncated record, ends here. The defaults include
			// langId -1 so checkServices will try checkLang, and the defaults are written back at
			// once.
			zedId = "";
			alias = "";
			password = "";			
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = -1;
			saveUserDataRS();
		}
	}
	public static void checkServices() {
		Log.i("GLog", "check Service 111111111111111111");
		// This must precede checkLang, which reads the zedId loaded here.
		loadUserDataRS();
		Log.i("GLog", "check Service 22222222222");
		midletVersion = "1.0.0";

		if (pw_cu == null) {
			pw_cu = CU_NONE;
		}
		Log.i("GLog", "check Service 3333333333333333333");
		if (zedId == null) {
			zedId = "";
		}

		// zedId is non-null at this point after the check above, so sRankings depends only on
		// pg_server having been set.
		if ((zedId != null)&&(pg_server != null)) {
			sRankings = true;
		}

		correctMainMenuOptions();
		Log.i("GLog", "check Service 4444444444444444444");
		// Only an unknown language is derived from the phone prefix, and it is saved only when a
		// language was actually found.
		if (langId == PW_LANG_NOT_FOUND) {
			if(checkLang() != PW_LANG_NOT_FOUND) {
				saveUserDataRS();
			}
		}
		Log.i("GLog", "check Service 5555555555555555555");
	}

	// Drops the "more games" entry (14) from the main menu (index 0) when it is disabled
	public static void correctMainMenuOptions() {
		// The shorter length assumes that menu 0 contains exactly one entry equal to 14 when more
		// games is disabled. With five entries, one of them 14, the new array has four.
		short[] mainMenuOptions = new short[(MainCanvas.MENUS_OPTIONS[0].length 
				+ (enableMoreGames?0:-1))];
		int j = 0;
		for (int i = 0 ; i < MainCanvas.MENUS_OPTIONS[0].length ; i++) {
			if (!enableMoreGames && (MainCanvas.MENUS_OPTIONS[0][i] == 14)) {
				continue;
			}else{
				mainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
				j++;
			}

		}
		Log.i("GLog", "correctMainMenuoption 333333333333333");
		// The filtered array replaces MainCanvas's menu 0 in place, so every later reader of
		// MENUS_OPTIONS sees the reduced list.
		MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;
		Log.i("GLog", "correctMainMenuoption 444444444444444");
	}
	public static int checkLang() {
		try {
			if (zedId == null) {
				return PW_LANG_NOT_FOUND;
			}
			// The three-character prefix is parsed as a number, so "039..." gives 39 and sets
			// Italian. A shorter or non-numeric zedId throws, and a code with no case leaves
			// langId as it was.
			switch (Integer.parseInt(zedId.substring(0, 3))) {
			case INTCALLINGCODE_US:
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_ZA:
			case INTCALLINGCODE_IE:
				langId = PW_LANG_EN;
				break;
			case INTCALLINGCODE_FR:
				langId = PW_LANG_FR;
				break;
			case INTCALLINGCODE_DE:
				langId = PW_LANG_DE;
				break;
			case INTCALLINGCODE_IT:
				langId = PW_LANG_IT;
				break;
			case INTCALLINGCODE_ES:
				langId = PW_LANG_ES;
				break;
			}
		} catch (Exception e) {
			Log.i("GLog", "Check Lang  eeeeeeeeeeeeeeeeeeeeeee  "+e.toString());
			e.printStackTrace();
		}
		return langId;
	}

	public static int langId = PW_LANG_NOT_FOUND;

	public static void store(String recordStoreName, ByteArrayOutputStream baos) {
		// The byte-array overload writes the file first; the stream is closed afterwards, and a
		// failure to close is only printed.
		store(recordStoreName, baos.toByteArray());
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteRecordStore(String recordStoreName) {
			}

	public static void store(String recordStoreName, byte[] data) {
		byte[] dataByteArray = data;
		try {
			FileOutputStream file = context.openFileOutput(recordStoreName, MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void store_(String recordStoreName, byte[] data) {
		try {
			Log.d("devlog", "Exp in store()-->111");
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
			DataOutputStream datOut = new DataOutputStream(bstream);
			Log.d("devlog", "Exp in store()-->222");
			// The data is padded with zeros to a multiple of 8 bytes before writing, so a 13-byte
			// record is stored as 16 bytes.
			byte[] b =xteaEncrypt(data);
			datOut.write(b);
			datOut.close();
			bstream.close();
			Log.d("devlog", "Exp in store()-->333");
			byte[] dataByteArray = bstream.toByteArray();
			FileOutputStream file = context.openFileOutput(recordStoreName, MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
			Log.d("devlog", "Exp in store()-->444");
		} catch (Exception e) {
			Log.d("devlog", "Exp in store()"+e.toString());
		}

	}

	public static DataInputStream load(String recordStoreName) {
		return null;
	}

	public static String readString(ByteArrayInputStream bais) {
		String aux = null;
		try {
			DataInputStream dis = new DataInputStream(bais);
			aux = readString(dis);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aux;
	}

	public static String readString(DataInputStream dis) {
		String s = "";
		try {

			// The single length byte is signed, so only lengths from 1 to 127 produce a string;
			// zero or a negative byte reads back as "".
			byte lenght = dis.readByte();
			if (lenght > 0) {
				byte[] bAux = new byte[lenght];
				for (int i = 0; i < lenght; i++)
					bAux[i] = dis.readByte();
				return new String(bAux);
			}
			s = "";
		} catch (Exception e) {
		}
		return s;
	}

	public static byte[] saveString(String str) {
		if (str == null) {
			str = "";
		}
		byte[] tmp = null;
		try {
			tmp = str.getBytes("UTF-8");   
		} catch (Exception e) {
			tmp = str.getBytes();
		} 


		// The first byte holds the UTF-8 byte count, cast to byte, so a length of 200 is stored as
		// the negative value -56 and reads back as an empty string.
		byte[] bAux = new byte[tmp.length + 1];

		bAux[0] = (byte) tmp.length;
		for (int i = 0; i < tmp.length; i++) {
			bAux[i + 1] = tmp[i];
		}
		return bAux;
	}

	/* 
	 * XTEA encrypt the msg
	 */
	final static byte[] xteaEncrypt(byte[] in) {
		/*
		 * data is zero-padded up to a multiple of a 64bit block.
		 */
		int blocks = in.length / 8; // 8 bytes = 1 xtea encrypt/decrypt block
		// A remainder rounds up to one more block, and arraycopy leaves the tail of source zero.
		// For example, 13 bytes gives 2 blocks, and bytes 13 to 15 are zero.
		int rest = in.length % 8;
		if (rest > 0) blocks++;
		byte[] source = new byte[blocks * 8];
		byte[] result = new byte[source.length];
		System.arraycopy(in, 0, source, 0, in.length);
		for (int i = 0 ; i < blocks; i++) {
			System.arraycopy(engineCrypt(source , i * 8, false), 0 , result, i * 8, 8);
		}
		return result;
	}

	/*
	 * engine crypt
	 */
	static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt) {
		int y, z, sum;
		// int multiplication wraps, which yields the exact value sum reaches after 32 encryption
		// additions, so decryption can undo the rounds from the end.
		int limit = XTEA_DELTA * 32;
		int delta = XTEA_DELTA;
		int num_cycles = 32;
		byte[] result = new byte[8];
		// Each group of four bytes is read little-endian into one 32-bit word. The top byte needs
		// no mask because shifting left by 24 drops any sign extension.
		y = (source[offset++] & 0xff) | ((source[offset++] & 0xff) << 8) | ((source[offset++] & 0xff) << 16) | (source[offset++] << 24);
		z = (source[offset++] & 0xff) | ((source[offset++] & 0xff) << 8) | ((source[offset++] & 0xff) << 16) | (source[offset++] << 24);


		if (!decrypt) {
			sum = 0;
			while (num_cycles-- > 0) {
				// Java gives + higher precedence than ^, so this computes ((z<<4 ^ z>>5) + z) ^
				// (sum + key); the shift z>>5 is signed.
				y += (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];
				sum += delta;
				z += (y << 4 ^ y >> 5) + y ^ sum + xteaKey[(sum>>11) & 3];
			}

		} else {
			// Decryption runs the same two half-rounds in reverse order, with sum counting down
			// from limit back to zero.
			sum = limit;
			while (num_cycles-- > 0) {
				z -= (y << 4 ^ y >> 5) + y ^ sum + xteaKey[(sum>>11) & 3];
				sum -= delta;
				y -= (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];
			}
		}
		int dest = 0;
		// The two words are written back little-endian, matching the order in which they were
		// read.
		result[dest++] = (byte) y; 
		result[dest++] = (byte) (y >>> 8); 
		result[dest++] = (byte) (y >>> 16); 
		result[dest++] = (byte) (y >>> 24); 
		result[dest++] = (byte) z; 
		result[dest++] = (byte) (z >>> 8); 
		result[dest++] = (byte) (z >>> 16); 
		result[dest++] = (byte) (z >>> 24); 
		return result;
	}

	/* 
	 * XTEA decrypt
	 */
	public static byte[] xteaDecrypt(byte[] in) {
		/* data size in bytes must be a modulus of a 64bit block.*/
		byte[] result = new byte[in.length];
		// Only whole blocks are decrypted, and no padding is stripped, so the zero bytes added
		// during encryption remain at the end.
		int blocks = in.length / 8; // 8 bytes = 1 xteablock
		for (int i = 0; i < blocks; i++) System.arraycopy(engineCrypt(in, i * 8, true), 0 , result, i * 8, 8);
		return result;
	}

	/*
	 * convert a byte array to Hex String (debug)
	 */
	final static String byteArrayToHexString(byte[] b, boolean spaced) {
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0 ; i < b.length ; i++) {
			// The mask gives a value from 0 to 255, and values under 16 get a leading zero, so
			// 0x0A becomes "0A".
			int v = b[i] & 0xff;
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
			// In spaced mode a space follows every byte, including the last one.
			if (spaced) sb.append(' ');
		}
		return sb.toString().toUpperCase();
	}

	public static char getActionByKeycode_(int keycode)
	{
		switch( keycode )
		{
		// This variant handles negative key codes only. The other key codes, including any that
		// are positive, fall through to action 8.
		case leftKeyCode:
			return 0;//left softkey
		case -7:
			return 1;//right softkey
		case -5:
			return 2;
		case -4:
			return 4;
		case -2:
			return 6;
		case -3:
			return 3;
		case -1:
			return 5;
		case -8:
			return 9;
		}
		return 8;
	}

	public static char getActionByKeycode(int keycode)
	{
		switch( keycode )
		{
		case leftKeyCode:
			return 0;//left softkey
		case rightKeyCode:
			return 1;//right softkey
		// The DPAD constants here take the place of the negative direction codes used in
		// getActionByKeycode_, so left, right, up, down and centre map to the same actions 3, 4,
		// 5, 6 and 2 in both methods.
		case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
			return 4;
		case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
			return 3;
		case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
			return 2;
		case android.view.KeyEvent.KEYCODE_DPAD_UP:
			return 5;
		case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
			return 6;
		case -8:
			return 9;
		}
		return 8;
	}
	public static char getActionByKeycode__v(int keycode)
	{
		switch( keycode )
		{
		case leftKeyCode:
			return 0;//left softkey
		case rightKeyCode:
			return 1;//right softkey
		case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
			return 4;
		case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
			return 3;
		case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
			return 2;
		case android.view.KeyEvent.KEYCODE_DPAD_UP:
			return 5;
		case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
			return 6;
		case -8:
			return 9;
		}
		return 8;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// the back key is swallowed
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	 // Reporting the event as handled stops the default back behaviour of finishing the activity.
	 return true;
	    } else {
		return super.onKeyDown(keyCode, event);
	   }
	}
	
}

/*
 * Runs the game as a single Android activity. The lifecycle callbacks call startApp, pauseApp and
 * destroyApp, and the first start builds a MainCanvas, shows it and runs it on a separate game
 * thread. That thread first runs checkServices, which loads or creates the user record, trims the
 * main menu and picks a language; it then runs the canvas and finishes the activity once the
 * canvas returns. Most state lives in static fields shared with other classes, so the static
 * context set in onCreate must exist before any file access.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dh.droid.j2me.util.PWSoundbox3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mid extends Activity implements Runnable {

	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 320;
	public static final int BUTTOM_W = 240;
	public static final int BUTTOM_H = 80;

	public static final short GAME_ID = 79;
	public static final int leftKeyCode = -6;
	public static final int rightKeyCode = -7;
	/**
	 * Shared game view, created by startApp or, if still null, by run, and set to null again by
	 * destroyApp.
	 */
	public static MainCanvas canvas;

	/**
	 * Set in onCreate; the static file methods open app-private files through it, so they must not
	 * run before onCreate.
	 */
	public static Context context = null;
	public static Resources res = null;

	private static final String CU_NONE = "NONE";

	public static String pw_cu;
	/**
	 * Holds the running activity; startApp sets it on first start and exit clears it, so a later
	 * onStart on the same instance does not start a second game thread.
	 */
	public static Mid midlet;
	public static boolean running = true;
	public static Thread gameThread;
	public static String zedId = "", alias = "", aliasToBeCreated = "", password = "";
	public static long firstExecutionTimeStamp = 0;
	public static boolean sRankings = false;
	public static boolean sMoreGamesInMainMenu = false;
	public static boolean enableMoreGames = false;
	public static boolean enableSound;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static String pg_server;
	public static String pg2_server;
	public static String pg_url;
	public static String moreGames_url;
	public static String pg2_port;

	public static boolean sCheats = false;
	public static boolean forcePlaySound = false;

	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;

	/**
	 * Indexed in step with PW_LANG_TITLE_LANGUAGE, PW_LANG_LANGUAGE and PW_LANG_TEXTFILE_NAME_EXT,
	 * so an index such as 2 selects the same language in all four.
	 */
	public static short[] PW_LANG_IDS = { PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };
	public static final String[] PW_LANG_TITLE_LANGUAGE = { "LANGUAGE", "LANGUE", "SPRACHE", "LINGUA", "IDIOMA" };
	public static final String[] PW_LANG_LANGUAGE = { "ENGLISH", "FRANÇAIS", "DEUTSCH", "ITALIANO", "ESPAÑOL" };
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de", "it", "es" };
	/**
	 * -1 equals PW_LANG_NOT_FOUND and means no language has been stored or detected yet;
	 * checkServices then tries checkLang.
	 */
	public static int langId = -1;

	// Paths para servicios de PG
	public static final int PG_SERVICE_MIDLETINTERFACE = 0;
	public static final int PG_SERVICE_GATEWAY = 1;
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_IE = 353;
	public static final int PW_LANG_NOT_FOUND = -1;

	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miext";
	public static final String _PG_SERVICE_GATEWAY_PATH = "gw";
	public static String midletVersion;

	/**
	 * Name of the private app file that holds the user record written by saveUserDataRS.
	 */
	private static final String USERDATA_RS = "ud";

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // Assigned first because res and all static storage helpers go through this context.
        context = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		res = context.getResources();
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("GLog", "***********  Dragon Hunter in onStart ******************************");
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
        // onStart always runs before onResume, and startApp creates canvas on first start, so
        // canvas is normally set by now.
        canvas.showNotify();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("GLog", "***********  Dragon Hunter in onStop ******************************");
        // onPause and onStop both stop every sound and hide the canvas, so a call that comes
        // second does the same work again.
        pauseApp();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("GLog", "***********  Dragon Hunter in onRestart ******************************");
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
        Log.i("GLog", "***********  Dragon Hunter in onDestroy ******************************");
        destroyApp(true);
        // destroyApp already ends the process; this line still runs if destroyApp throws before
        // its own kill call.
        Process.killProcess(Process.myPid()) ;
    }

	public void startApp() {		
		try {
			Log.i("GLog","Step to Start Appppppppppppppppp");
			// The whole start sequence runs only while midlet is null, so onStart after onStop
			// only logs and does not build a second canvas or thread.
			if (midlet == null) {
				midlet = this;
	    		// Primera llamada a la aplicacion (<lanzamiento de la MIDlet)
	    		if (canvas == null) {
		            canvas = new MainCanvas(context,midlet);
		        }
	    		try
	    		{
		            midlet.setContentView(canvas);
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
				// The game loop runs on its own thread so onStart can return and the UI thread
				// stays free for callbacks.
				gameThread = new Thread(this);
	            gameThread.start();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	protected void destroyApp(boolean unconditional)
	{
		// Sounds stop first, then common, game and menu resources are released before canvas is
		// cleared; onResume needs canvas again, which is why the process is ended right after.
		PWSoundbox3.get().stopAll();
		canvas.unloadCommonResources();
		canvas.unloadGameResources(true);
		canvas.unloadMenuResources(true);
		canvas=null;
		Process.killProcess(Process.myPid());
	}

	protected void exit()
	{
		try {
			Log.i("GLog","Step to Exit() exitedddddddddddddd");
			// Result -1 with finish() closes the activity; midlet is cleared afterwards so a fresh
			// start can run the first-start branch again.
			midlet.setResult(-1);
			midlet.finish();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		midlet=null;
	}
    public void pauseApp()
    {
    	PWSoundbox3.get().stopAll();
    	if(canvas != null)
        	canvas.hideNotify();
    }

    public void run()
    {
		// User data, menu options and language are prepared before the canvas loop starts, because
		// the canvas may read them.
		checkServices();

		// Creates the canvas only if startApp did not, for example when startApp was skipped.
		if (canvas == null) {
			canvas = new MainCanvas(context,midlet);
			try {
				midlet.setContentView(canvas);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("GLog","Setcontent View Exec : " + e);
			}
		}

		try {

			// Blocks this thread for as long as the canvas runs; any exception is logged and the
			// code still goes on to exit.
			canvas.run();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("GLog","Mid Run Exception : " +e);
		}
		// Reached when the canvas returns or fails, so the activity always closes at the end of
		// the game thread.
		exit();
    }

    // Rms: records de userdata
	public static void saveUserDataRS() {

		// Record layout: zedId, alias and password as length-prefixed strings, then
		// firstExecutionTimeStamp as an 8-byte long and langId as a 4-byte int; both load methods
		// read in this same order.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.write(saveString(zedId));
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);
			dos.close();
			byte[] dataByteArray = baos.toByteArray();

			// MODE_PRIVATE replaces any earlier record, so each save writes the whole record
			// again.
			FileOutputStream file = context.openFileOutput(USERDATA_RS, Context.MODE_PRIVATE);
			Log.i("GLog","Save Dtaaa  ccccccccccccccccccccccc");
			file.write(dataByteArray);
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same field order as loadUserDataRS, but reads through load; any exception resets every field
	 * to its default and saves a fresh record.
	 */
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
			Log.d("pasi","loadUserDataRS-->111");
			// On first run the file does not exist, so this throws and the catch block creates the
			// default record.
			FileInputStream file = context.openFileInput(USERDATA_RS);
			DataInputStream dis = new DataInputStream(file);
			Log.d("pasi","loadUserDataRS-->222");
			zedId = readString(dis);
			alias = readString(dis);
			password = readString(dis);
			firstExecutionTimeStamp = dis.readLong();
			langId = dis.readInt();
			Log.d("pasi","loadUserDataRS-->444");
		} catch (Exception e) {
			Log.d("pasi","exp in lUDRS-->"+e.toString());
			// Any failure, whether the file is missing or the record is short, resets all five
			// fields together so no mix of old and new values is left.
			zedId = "";
			alias = "";
			password = "";
			// A new record takes the current time as first execution time and is saved at once, so
			// later loads keep that first timestamp.
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = -1;
			saveUserDataRS();
		}
	}
	
	public static void checkServices() {
		
		Log.i("GLog","check Service 111111111111111111");
		// Must come first: the steps below read zedId and langId from the loaded record.
		loadUserDataRS();
		Log.i("GLog","check Service 22222222222");
		
		midletVersion ="1.0.0";
		
		if (pw_cu == null)
			pw_cu = CU_NONE;
		
		Log.i("GLog","check Service 3333333333333333333");
		
		if (zedId == null)
			zedId = "";

		// zedId is non-null after the previous line, so in practice rankings depend only on
		// pg_server being set.
		if (zedId != null && pg_server != null)
			sRankings = true;

		correctMainMenuOptions();

		Log.i("GLog","check Service 4444444444444444444");
		
		// A language is detected only when none is stored, and is saved only when found, so a
		// stored choice is never overwritten here.
		if (langId == PW_LANG_NOT_FOUND) {
			langId = checkLang();
			if (langId != PW_LANG_NOT_FOUND)
				saveUserDataRS();
		}
		
		Log.i("GLog","check Service 5555555555555555555");
	}

	public static void correctMainMenuOptions() {
		// Sizing with length - 1 takes for granted that the first menu row holds exactly one entry
		// equal to 14 when more-games is off.
		short[] MainMenuOptions = new short[enableMoreGames ? MainCanvas.MENUS_OPTIONS[0].length : MainCanvas.MENUS_OPTIONS[0].length - 1];
		// Mirar si mostrar la opcion mas juegos (14) o no
		int index = 0;
		for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i++) {
			// When more-games is off, entry 14 is skipped and the rest keep their order, for
			// example {1, 14, 3} becomes {1, 3}.
			if (!enableMoreGames && MainCanvas.MENUS_OPTIONS[0][i] == 14)
				continue;
			MainMenuOptions[index++] = MainCanvas.MENUS_OPTIONS[0][i];
		}

		Log.i("GLog","correctMainMenuoption 333333333333333");
		// Replaces row 0 of the shared menu table, so the canvas sees the filtered options from
		// now on.
		MainCanvas.MENUS_OPTIONS[0] = MainMenuOptions;

		Log.i("GLog","correctMainMenuoption 444444444444444");
	}

	/**
	 * Builds the scheme, pg_server and /pg/, then the service path: entry point 1 ends in /pg/gw,
	 * 0 in /pg/miext, and any other value leaves the URL ending in /pg/.
	 */
	public static String getServiceURL(int pgEntryPoint) {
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

	public static void deleteRecordStore(String recordStoreName)
	{
	}

	/**
	 * Writes the stream's bytes through the byte-array overload, then closes the stream.
	 */
	public static void store(String recordName, ByteArrayOutputStream baos) {
		store(recordName,baos.toByteArray());
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the named private file with the given bytes; failures are only printed.
	 */
	public static void store(String recordName, byte[] dataByteArray) {
		try {
			FileOutputStream file = context.openFileOutput(recordName, Context.MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Encrypts data first, so the stored file length is data.length rounded up to a multiple of 8.
	 */
	public static void store_(String recordStoreName, byte[] data) {
				try {
					Log.d("pasi","Exp in store()-->111");
					ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
					DataOutputStream datOut = new DataOutputStream(bstream);
					
					Log.d("pasi","Exp in store()-->222");
					byte[] b = xteaEncrypt(data );
					datOut.write(b);
					datOut.close();
					bstream.close();
					Log.d("pasi","Exp in store()-->333");
					byte[] dataByteArray = bstream.toByteArray();
					FileOutputStream file = context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
					file.write(dataByteArray);
					file.close();
					Log.d("pasi","Exp in store()-->444");
				} catch (Exception e) {
					Log.d("pasi","Exp in store()"+e.toString());
				}
			}

	public static DataInputStream load(String recordStoreName) {
		return null;
	}

	/**
	 * Wraps the stream and reads one length-prefixed string; returns null only if something
	 * outside readString throws.
	 */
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
			// The length is one signed byte, so a prefix byte of zero or negative, or any read
			// failure, yields an empty string.
			byte lenght = dis.readByte();

			if (lenght > 0) {
				byte[] bAux = new byte[lenght];

				for (int i = 0; i < lenght; i++)
					bAux[i] = dis.readByte();

				return new String(bAux);
			}
		} catch (Exception e) {
			s = "";
		}
		return s;
	}
	
	/**
	 * Encodes UTF-8 bytes behind a one-byte length; "abc" gives {3, 'a', 'b', 'c'}, and null is
	 * written as the single byte 0.
	 */
	public static byte[] saveString(String str) {

		if (str == null)
			str = "";

		byte[] tmp = null;
		try {
			tmp = str.getBytes("UTF-8");
		} catch (Exception e) {
			tmp = str.getBytes();
		}

		byte[] bAux = new byte[tmp.length + 1];

		// The cast keeps only the low 8 bits of the length, which matches the single length byte
		// readString reads back.
		bAux[0] = (byte) (tmp.length);

		for (int i = 0; i < tmp.length; i++)
			bAux[i + 1] = tmp[i];

		return bAux;
	}

	/**
	 * Reads the first three characters of zedId as a calling code, for example "353..." gives 353
	 * and English, and "033..." gives 33 and French; unmatched codes leave langId unchanged.
	 */
	public static int checkLang() {
		try {
			if (zedId == null)
				return PW_LANG_NOT_FOUND;
			int code = Integer.parseInt(zedId.substring(0, 3));
			switch (code) {
			case INTCALLINGCODE_FR:
				langId = PW_LANG_FR;
				break;
			case INTCALLINGCODE_IE:
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_US:
			case INTCALLINGCODE_ZA:
				langId = PW_LANG_EN;
				break;
			case INTCALLINGCODE_ES:
				langId = PW_LANG_ES;
				break;
			case INTCALLINGCODE_IT:
				langId = PW_LANG_IT;
				break;
			case INTCALLINGCODE_DE:
				langId = PW_LANG_DE;
				break;
			}
		} catch (Exception e) {
			Log.i("GLog","Check Lang  eeeeeeeeeeeeeeeeeeeeeee  " + e.toString());
			e.printStackTrace();
		}

		// Returns langId as it stands, so a short or non-numeric zedId that throws returns the
		// value held before the call, -1 when called from checkServices.
		return langId;
	}

	static int[] xteaKey = { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };

	static final byte[] xteaEncrypt(byte[] in) {
		// Rounds the length up to whole 8-byte blocks: 13 bytes give 2 blocks, a 16-byte buffer
		// whose last 3 bytes are zero padding.
		int blocks = in.length / 8;
		int rest = in.length % 8;
		if (rest > 0)
			blocks++;
		byte[] source = new byte[blocks * 8];
		byte[] result = new byte[source.length];
		System.arraycopy(in, 0, source, 0, in.length);

		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(source, i * 8, false), 0, result, i * 8,
					8);
		}
		return result;
	}

	/**
	 * Handles one 8-byte block at offset and returns a new 8-byte array, leaving source unchanged.
	 */
	static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt) {
		// Each half is read little-endian; the top byte needs no 0xff mask because shifting it by
		// 24 drops any sign extension.
		int v0 = (source[offset++] & 0xff) | (source[offset++] & 0xff) << 8
				| (source[offset++] & 0xff) << 16 | source[offset++] << 24;
		int v1 = (source[offset++] & 0xff) | (source[offset++] & 0xff) << 8
				| (source[offset++] & 0xff) << 16 | source[offset++] << 24;
		int sum = 0;
		// 32 rounds; in each round both halves are updated, mixing the other half with sum and a
		// key word chosen by sum's low bits or bits 11 to 12.
		int i = 32;
		if (!decrypt)
			while (i-- > 0) {
				v0 += (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + (xteaKey[sum & 3]));
				sum += XTEA_DELTA;
				v1 += (((v0 << 4) ^ (v0 >> 5)) + v0)
						^ (sum + (xteaKey[(sum >> 11) & 3]));
			}
		else {
			// Decrypt
			sum = (XTEA_DELTA << 5);
			// Decryption starts sum at XTEA_DELTA << 5, the value reached after 32 encryption
			// rounds, and undoes the rounds in reverse order.
			while (i-- > 0) {
				v1 -= (((v0 << 4) ^ (v0 >> 5)) + v0)
						^ (sum + (xteaKey[(sum >> 11) & 3]));
				sum -= XTEA_DELTA;
				v0 -= (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + (xteaKey[sum & 3]));
			}
		}
		// Writes both halves back little-endian, matching how they were read.
		byte[] result = new byte[8];
		int index = 0;
		result[index++] = (byte) (v0 >>> 0);
		result[index++] = (byte) (v0 >>> 8);
		result[index++] = (byte) (v0 >>> 16);
		result[index++] = (byte) (v0 >>> 24);
		result[index++] = (byte) (v1 >>> 0);
		result[index++] = (byte) (v1 >>> 8);
		result[index++] = (byte) (v1 >>> 16);
		result[index++] = (byte) (v1 >>> 24);
		return result;
	}

	public static byte[] xteaDecrypt(byte[] in) {
		byte[] result = new byte[in.length];
		int blocks = in.length / 8;
		// Processes only whole 8-byte blocks; output from xteaEncrypt is always a multiple of 8,
		// and any trailing bytes beyond whole blocks stay zero in result.
		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(in, i * 8, true), 0, result, i * 8, 8);
		}

		return result;
	}

	/**
	 * Two uppercase hex digits per byte: {0x0A, 0xFF} gives "0AFF", or "0A FF " with a trailing
	 * space when spaced.
	 */
	static final String byteArrayToHexString(byte[] b, boolean spaced) {
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			int v = b[i] & 0xff;
			// Integer.toHexString drops leading zeros, so values below 16 get an explicit '0'.
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
			if (spaced)
				sb.append(' ');
		}
		return sb.toString().toUpperCase();
	}
	
	/**
	 * Round constant added to sum once per encryption round and removed once per decryption round.
	 */
	static final int XTEA_DELTA = -1640531527; 
	
	
	
	// Action codes: 0 left soft, 1 right soft, 2 center, 3 left, 4 right, 5 up, 6 down, 8 none, 9 camera
	public static char getActionByKeycode_(int keycode){
		// Maps the negative key codes -1 to -5 and -8 onto action codes; any key not listed
		// returns 8.
		char action=8;
		switch (keycode) {
		case leftKeyCode:
			action= 0;
			break;
		case rightKeyCode:
			action = 1;
			break;
		case -5:
			action = 2;
			break;
		case -1:
			action = 5;
			break;
		case -2:
			action = 6;
			break;
		case -4:
			action = 4;
			break;
		case -3:
			action = 3;
			break;
		case -8:
			action = 9;
			break;
		}
		return action;
	}
	/**
	 * Same action codes as above, but arrows and centre use Android D-pad key codes, while the
	 * soft keys and -8 keep their negative values.
	 */
	public static char getActionByKeycode(int keycode){
		char action=8;
		switch (keycode) {
		case leftKeyCode:
			action= 0;
			break;
		case rightKeyCode:
			action = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			action = 2;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			action = 5;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			action = 6;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			action = 4;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			action = 3;
			break;
		case -8:
			action = 9;
			break;
		}
		return action;
	}
	/**
	 * Same mapping as getActionByKeycode.
	 */
	public static char getActionByKeycode__v(int keycode) {
		char action = 8;
			switch (keycode) {
            case leftKeyCode:
                action = 0;
                break;
            case rightKeyCode:
                action = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                action = 2;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                action = 5;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                action = 6;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                action = 4;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                action = 3;
                break;
            case -8:
                action = 9;
                break;
            }
		return action;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// The back key is consumed here, so it never reaches the default handling that would
		// finish the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		    return true;
		else
		    return super.onKeyDown(keyCode,event);
    }
}

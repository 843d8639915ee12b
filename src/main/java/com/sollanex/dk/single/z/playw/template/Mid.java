/*
 * Hosts the game as a full-screen Android activity and keeps its shared state in static fields
 * that the rest of the game reads. onCreate stores the context and resources, and onStart calls
 * startApp, which creates the canvas and game thread once. The thread's run loads saved user data,
 * calls the canvas loop and then exits. User data is written as length-prefixed strings plus a
 * long and an int, XTEA-encrypted in 8-byte blocks, to a private app file, and load reverses this.
 * The same cipher also hides part of zedId in the more-games URL.
 */
package com.sollanex.dk.single.z.playw.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dk.single.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;


public class Mid extends Activity implements Runnable {
	public static String pg_url;
	public static String zedId = "";
	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";
	public static String sourcecountry = "";
	public static String sourceId = "";
	public static String rapscode = "";
	public static String serviceid = "";
	public static String mgInfoURL = "";
	public static String optExtendedData = "";
	public static long firstExecutionTimeStamp = 0;
	/**
	 * XTEA round constant: encryption adds it to sum once per round, and decryption starts from it
	 * shifted left 5 (times 32 rounds) and subtracts it each round.
	 */
	static final int XTEA_DELTA = 0x9e3779b9;
	// XTEA key for the local user-data file (placeholder values)
	static int[] xteaKey = { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };
	/**
	 * Field separator in the query string built by moreGamesZedUrl.
	 */
	private static final char SEPARATOR = '&';
	/**
	 * Name of the private app file that store and load use for user data.
	 */
	private static final String USERDATA_RS = "ud_dk";
	/**
	 * Set in onCreate; store and load open files through it, so they only work after onCreate has
	 * run.
	 */
	public static Context context;
	public static Resources res;
	public final static String MG_INFO_URL = "WWW.GAMES.EXAMPLE";
	public final static short GAME_ID = 1000;
	public final static String SERVICE_ID = "2";
	public final static String zgGW_op = "5";
	public static String moreGames_url;
	public static String zggwoperation;
	public static boolean isApplicationPaused = false;
	public static Mid midlet;
	public static Thread gameThread;
	public static String pg_server;
	public static String pg2_server, pg2_port;
	public static boolean enableRankings = false;
	public static boolean enableMoreGames = false;
	public static boolean enablePlayerXMoreGame = false;
	public static boolean enableZedMoreGames = false;
	public static boolean dinamicMoreGames = false;
	public static boolean enableSound = false;
	public static boolean enableCheats = true;

	public static String midletVersion;
	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 320;
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;
	/**
	 * The language arrays below are all indexed by the PW_LANG_* ids 0 to 4 in the same order, so
	 * entry 2 is the German title, name, file extension and resource.
	 */
	public static final String[] PW_LANG_TITLE_LANGUAGE = { "LANGUAGE", "LANGUE", "SPRACHE",
			"LINGUA", "IDIOMA" };
	public static final String[] PW_LANG_LANGUAGE = { "ENGLISH", "FRAN\u00C7AIS", "DEUTSCH",
			"ITALIANO", "ESPA\u00D1OL" };
	public static short[] PW_LANG_IDS = { PW_LANG_EN, PW_LANG_FR,
			PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de", "it", "es" };
	public static int[] PW_LANG_TEXTFILE_NAME_ID = { R.drawable.langen, R.drawable.langfr,
			R.drawable.langde, R.drawable.langit, R.drawable.langes };
	/**
	 * Chosen language id, saved with the user data; -1 until it is loaded, chosen or derived by
	 * checkLang.
	 */
	public static int langId = PW_LANG_NOT_FOUND;
	public static String pw_cu;
	static public MainCanvas canvas;
	private static final String CU_NONE = "NONE";
	public static final int PSW_MIN_SIZE = 4;
	public static final int PSW_MAX_SIZE = 10;
	public static final int ALIAS_MIN_SIZE = 2;
	public static final int ALIAS_MAX_SIZE = 16;
	/**
	 * Calling codes that checkLang matches against the first three digits of zedId.
	 */
	public static final int INTCALLINGCODE_IE = 353;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_ES = 34;

	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
	public static final int PG_SERVICE_GATEWAY = 1;
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
	public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";

	public static final int GMG_LOCATE_ROOT = 0;
	public static final int GMG_LOCATE_MENU = 1;
	public static final int GMG_LOCATE_EXIT = 2;
	public static final int GMG_MODE_OFF = 0;
	public static final int GMG_MODE_ON = 1;
	public static final int GMG_MODE_SLIDE = 2;
	public static final boolean GMG_TYP_STATIC = false;
	public static final boolean GMG_TYP_WAP = true;
	public static final boolean GMG_APPSTATE_CLOSE = false;
	public static final boolean GMG_APPSTATE_OPEN = true;
	public static int dinamicMoreGamesIndex = 177;

	public static String gmgurl = "";
	public static int gmgMode = GMG_MODE_OFF;
	public static int gmgSlideCount;
	public static String[] gmgSlideURL;
	public static String[] gmgSlideImage;
	public static Bitmap gmgSlideImg[];
	public static String[][] gmgSlideName;
	public static String[][] gmgSlideDESC;
	public static boolean gmgtype = GMG_TYP_STATIC;
	public static int gmgLocation = GMG_LOCATE_MENU;
	public static boolean gmgAppState = GMG_APPSTATE_CLOSE;
	public static boolean directMoreGamesRedirection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		res = this.getResources();
	}

	public boolean startones = true;

	@Override
	protected void onStart() {
		super.onStart();
		startones = false;
		try {
			// Exceptions from startApp are swallowed, so the activity still finishes starting.
			startApp();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume goes straight to showNotify rather than startApp, guarded because MainCanvas.mc
		// may still be null.
		if (MainCanvas.mc != null)
			MainCanvas.mc.showNotify();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		setResult(RESULT_OK);
		try {
			this.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// The process is killed after exit, so static state such as midlet and canvas does not
		// carry over into a new launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void startApp() {

		// Only the first start creates the canvas and thread; later starts reuse them and just
		// reattach the canvas as the content view.
		if (midlet == null) {
			midlet = this;

			if (canvas == null) {
				canvas = new MainCanvas(context);
			}
			gameThread = new Thread(this);
		}
		if (canvas != null) {
			midlet.setContentView(canvas);
		}

		// In these particular engine or canvas states the canvas is also told that it is visible
		// again.
		if (GameEngine.mGameStatus == 7
				|| GameEngine.mGameStatus == 5
				|| MainCanvas.appState == 1) {
			if (canvas != null)
				canvas.showNotify();
		}

	}

	protected void destroyApp(boolean arg0) {
		PWSoundbox3.get().stopAll();
	}

	protected void exit() {
		try {
			MainCanvas.font1 = null;
			destroyApp(true);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Static references are cleared even if finish throws, so a later startApp sees midlet as
		// null and builds everything again.
		MainCanvas.running = false;
		midlet = null;
		canvas = null;
		gameThread = null;
	}

	public void pauseApp() {
		try {
			if (canvas != null)
				canvas.hideNotify();

		} catch (java.lang.RuntimeException e) {
		}
	}

	public void run() {
		try {
			// checkServices loads user data first, and exit runs only after canvas.run returns.
			checkServices();
			canvas.run();
			exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field order must match loadUserDataRS: three length-prefixed strings, then the 8-byte
	 * timestamp, then the 4-byte langId; store encrypts the bytes before writing them.
	 */
	static public void saveUserDataRS() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.write(saveString(zedId));
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);
			store(USERDATA_RS, baos);
			dos.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static public void loadUserDataRS() {
		// If the file is missing, load returns null, readString then yields empty strings and
		// readLong throws. The catch below resets the defaults, records the current time as the
		// first execution and writes a fresh file.
		try {
			DataInputStream dis = load(Mid.USERDATA_RS);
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

	public void checkServices() {
		loadUserDataRS();
		midletVersion = "1.0.0";
	}

	/**
	 * Splits str into at most count pieces, skipping one character after each match. Once no match
	 * is left, the remainder becomes the last piece and later slots stay null, so Split("a&b",
	 * "&", 3) gives a, b, null.
	 */
	public String[] Split(String str, String split, int count) {
		String tmpStr[] = new String[count];
		int length;
		for (int i = 0; i < count; i++) {
			length = str.indexOf(split);
			if (length == -1) {
				length = str.length();
				tmpStr[i] = str.substring(0, length);
				break;
			}
			tmpStr[i] = str.substring(0, length);
			str = str.substring(length + 1);
		}
		return tmpStr;
	}

	public static void correctMainMenuOptions() {

	}

	public static String getServiceURL(int pgEntryPoint) {
		StringBuffer url = new StringBuffer("http://");
		url.append(Mid.pg_server);
		url.append("/pg/");
		switch (pgEntryPoint) {
		case PG_SERVICE_MIDLETINTERFACE2: {
			url.append(_PG_SERVICE_MIDLETINTERFACE2_PATH);
			break;
		}
		case PG_SERVICE_GATEWAY: {
			url.append(_PG_SERVICE_GATEWAY_PATH2);
			break;
		}
		default:
			break;
		}

		return url.toString();
	}

	// Maps J2ME-style negative key codes to the game's action codes.
	public static char getActionByKeycode(int keycode) {
		char ret;
		// Examples: -5 gives 2, -1 gives 5, and any code not listed, including positive ones,
		// gives 8.
		switch (keycode) {
		case -8:
			ret = 9;
			break;
		case -7:
			ret = 1;
			break;
		case -6:
			ret = 0;
			break;
		case -5:
			ret = 2;
			break;
		case -4:
			ret = 4;
			break;
		case -3:
			ret = 3;
			break;
		case -2:
			ret = 6;
			break;
		case -1:
			ret = 5;
			break;
		default:
			ret = 8;
			break;
		}
		return ret;
	}

	public void visitQQGameHall() {
	}
	public void getQQ_GameByCP(int id) {
	}

	public void getURL(String url) {

	}

	public static int checkLang() {
		if (zedId == "") {
			return -1;
		} else {


			// The first three characters are parsed as a number, so a zedId starting 044 gives 44
			// and selects English; an unmatched code leaves langId as it was, and that value is
			// returned.
			int countryCode = Integer.parseInt(zedId.substring(0, 3));

			switch (countryCode) {
			case INTCALLINGCODE_US:
			case INTCALLINGCODE_IE:
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_ZA: {
				langId = PW_LANG_EN;
				break;
			}
			case INTCALLINGCODE_FR: {
				langId = PW_LANG_FR;
				break;
			}
			case INTCALLINGCODE_DE: {
				langId = PW_LANG_DE;
				break;
			}
			case INTCALLINGCODE_IT: {
				langId = PW_LANG_IT;
				break;
			}
			case INTCALLINGCODE_ES: {
				langId = PW_LANG_ES;
				break;
			}
			default:
				break;
			}
			return langId;
		}
	}

	static public void deleteRecordStore(final String s) {
	}

	static public void store(String recordStoreName,
			ByteArrayOutputStream baos) {
		// Writes the stream's current bytes, then closes the stream.
		store(recordStoreName, baos.toByteArray());
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static public void store(String recordStoreName, byte[] data) {
		try {
			// MODE_PRIVATE replaces any existing file, so each store writes the whole record
			// afresh; errors are only printed.
			FileOutputStream fos = context.openFileOutput(recordStoreName,
					Context.MODE_PRIVATE);
			fos.write(xteaEncrypt(data));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static public DataInputStream load(String recordStoreName) {
		DataInputStream dis = null;

		try {
			FileInputStream in = context.openFileInput(recordStoreName);
			// available() is taken as the whole file size, and the loop keeps reading until that
			// many bytes are in the buffer.
			int fileSize = in.available();

			byte buffer[] = new byte[fileSize];
			int totalRead = 0;
			while (totalRead < fileSize) {
				totalRead += in.read(buffer, totalRead, fileSize - totalRead);
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(
					xteaDecrypt(buffer));
			dis = new DataInputStream(bais);
			in.close();
		} catch (Exception e) {

		}
		// Null if opening, reading or decrypting failed.
		return dis;
	}

	static public String readString(ByteArrayInputStream bais) {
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

	static public String readString(DataInputStream dis) {
		String s = "";

		try {
			// Format from saveString: one signed length byte, then that many bytes. A length of
			// zero or below reads as an empty string, and any read error also returns an empty
			// string.
			byte lenght = dis.readByte();
			if (lenght > 0) {
				byte[] bAux = new byte[lenght];
				for (int i = 0; i < lenght; i++) {
					bAux[i] = dis.readByte();
				}
				// The bytes are turned back into text with the platform default charset.
				return new String(bAux);
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}

	static public byte[] saveString(String str) {
		if (str == null) {
			str = "";
		}
		byte[] tmp;
		try {
			tmp = str.getBytes("UTF-8");
		} catch (Exception e) {
			tmp = str.getBytes();
		}

		int i;
		byte[] bAux = new byte[tmp.length + 1];
		// The length prefix is a single byte: "abc" becomes 3, 'a', 'b', 'c', and null becomes the
		// single byte 0.
		bAux[0] = (byte) tmp.length;
		for (i = 0; i < tmp.length; i++) {
			bAux[i + 1] = tmp[i];
		}
		return bAux;

	}

	static final byte[] xteaEncrypt(byte[] in) {

		int blocks;
		int rest;

		// Input is padded with zero bytes up to a multiple of 8, so 21 bytes become 3 blocks or 24
		// bytes, and each block is encrypted on its own.
		blocks = in.length / 8;
		rest = in.length % 8;

		if (rest > 0) {
			blocks++;
		}

		byte[] source = new byte[blocks * 8];
		byte[] result = new byte[source.length];

		System.arraycopy(in, 0, source, 0, in.length);

		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(source, i * 8, false), 0, result,
					i * 8, 8);
		}

		return result;
	}

	static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt) {

		// Reads two little-endian 32-bit words from the 8 bytes at offset; the top byte needs no
		// mask because shifting by 24 drops its sign-extended bits.
		int v0 = ((source[0 + offset] & 255))
				| (((source[offset + 1] & 255) << 8))
				| (((source[offset + 2] & 255) << 16))
				| ((source[offset + 3] << 24));
		int v1 = ((source[0 + offset + 4] & 255))
				| (((source[offset + 5] & 255) << 8))
				| (((source[offset + 6] & 255) << 16))
				| ((source[offset + 7] << 24));

		// 32 rounds, each updating both words with a key word picked by the bits of sum.
		int i = 32;
		int sum = 0;

		if (!decrypt) {
			while (i-- > 0) {
				v0 += (((v1 << 4) ^ (v1 >> 5)) + v1)
						^ (sum + xteaKey[(sum & 3)]);
				sum += XTEA_DELTA;
				v1 += (((v0 << 4) ^ (v0 >> 5)) + v0)
						^ (sum + xteaKey[((sum >> 11) & 3)]);
			}
		}

		else {


			// Decryption starts from the sum that encryption ends with, delta times 32 wrapped to
			// 32 bits, and runs the rounds in reverse order.
			sum = XTEA_DELTA << 5;

			while (i-- > 0) {


				v1 -= (v0 << 4 ^ v0 >> 5) + v0 ^ sum + xteaKey[sum >> 11 & 3];
				sum += -XTEA_DELTA;
				v0 -= (v1 << 4 ^ v1 >> 5) + v1 ^ sum + xteaKey[sum & 3];
			}

		}

		int desp = 0;

		byte[] result = new byte[8];
		// Words are written back little-endian, matching how they were read.
		result[desp++] = (byte) v0;
		result[desp++] = (byte) (v0 >>> 8);
		result[desp++] = (byte) (v0 >>> 16);
		result[desp++] = (byte) (v0 >>> 24);
		result[desp++] = (byte) v1;
		result[desp++] = (byte) (v1 >>> 8);
		result[desp++] = (byte) (v1 >>> 16);
		result[desp++] = (byte) (v1 >>> 24);

		return result;
	}

	static public byte[] xteaDecrypt(byte[] in) {
		// Only whole 8-byte blocks are decrypted, and the output keeps the input length, including
		// any zero padding added by encryption.
		byte[] result = new byte[in.length];
		int blocks = in.length / 8;

		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(in, i * 8, true), 0, result, i * 8, 8);
		}

		return result;
	}

	final static String byteArrayToHexString(byte[] b, boolean _addSpace) {
		// Each byte becomes two upper-case hex digits, so {0x0A, 0xFF} gives 0AFF, or "0A FF "
		// with _addSpace.
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			int v = b[i] & 0xff;
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
			if (_addSpace) {
				sb.append(' ');
			}
		}
		return sb.toString().toUpperCase();
	}

	static public byte[] hexStringToByteArray(String s) {
		// Reads two hex digits per byte, so "0AFF" gives {0x0A, 0xFF}; a trailing odd character is
		// ignored.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int index = i * 2;
			int v = Integer.parseInt(s.substring(index, index + 2), 16);
			b[i] = (byte) v;
		}
		return b;
	}
	
	static public String moreGamesZedUrl(String mgServerUrl){
		// Builds eight '&'-separated fields in a fixed order. Null optional fields become empty
		// but keep their separator, so the later fields stay in their positions.
		StringBuffer dat = new StringBuffer();
		dat.append(Mid.zggwoperation);
		dat.append(SEPARATOR);
		dat.append(GAME_ID);
		dat.append(SEPARATOR);
		if (zedId != null && zedId.equals("") == false) {
			// The first three digits stay plain. The rest is read as hex, encrypted and turned
			// back into hex, so 10 hex digits (5 bytes) pad to 8 bytes and become 16 hex
			// characters.
			dat.append(zedId.substring(0, 3));
			dat.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
		}
		dat.append(SEPARATOR);
		if(rapscode != null){
			dat.append(rapscode);
		}
		dat.append(SEPARATOR);
		if(sourceId != null){
			dat.append(sourceId);
		}
		dat.append(SEPARATOR);
		if(sourcecountry != null){
			dat.append(sourcecountry);
		}
		dat.append(SEPARATOR);
		dat.append(Mid.serviceid);
		dat.append(SEPARATOR);
		if(optExtendedData != null){
			dat.append(optExtendedData);
		}
		
		String url = mgServerUrl + "?" + dat.toString(); 
		
		return url;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back is consumed, so that key does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Thread that keeps a URL and, when run, only clears MainCanvas.running.
	 */
	class UrlThread extends Thread {
		String _url;

		UrlThread(String _url) {
			this._url = _url;
		}

		@Override
		public void run() {
			MainCanvas.running = false;
		}
	}
	
}

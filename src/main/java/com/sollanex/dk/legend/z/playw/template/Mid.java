/*
 * Acts as the Android activity that hosts the game. Lifecycle callbacks forward to startApp,
 * pauseApp and exit, which manage one shared MainCanvas and game thread kept in static fields. run
 * loads stored user data through checkServices, then runs the canvas loop, and calls exit when
 * that loop returns. User data is written with length-prefixed strings, XTEA-encrypted in 8-byte
 * blocks and saved to a private file; load decrypts it and returns a stream that is read back in
 * the same field order. Static helpers build service URLs, map key codes to actions and pick a
 * language from the id prefix.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dk.legend.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mid extends Activity implements Runnable {

	public static final String MG_INFO_URL = "WWW.GAMES.STUDIO.EXAMPLE";
	public static final boolean GMG_TYP_STATIC = false;
	public static final boolean GMG_TYP_WAP = true;
	public static final boolean GMG_APPSTATE_OPEN = true;
	public static final boolean GMG_APPSTATE_CLOSE = false;
	public static final int GMG_MODE_OFF = 0;
	public static final int GMG_MODE_ON = 1;
	public static final int GMG_MODE_SLIDE = 2;
	public static final int GMG_LOCATE_ROOT = 0;
	public static final int GMG_LOCATE_MENU = 1;
	public static final int GMG_LOCATE_EXIT = 2;
	// game id sent to the more-games service
	public static final short GAME_ID = 1000;
	public static final String SERVICE_ID = "2";
	// record name of the stored user data
	private static final String USERDATA_RS = "ud";
	// field delimiter for the more-games query
	private static final char SEPARATOR = '&';
	public static final int SCREEN_WIDTH = 320;
	public static final int SCREEN_HEIGHT = 308;
	// language ids
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;

	public static final int ALIAS_MIN_SIZE = 2;
	public static final int ALIAS_MAX_SIZE = 16;
	public static final int PSW_MIN_SIZE = 4;
	public static final int PSW_MAX_SIZE = 10;

	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_IE = 353;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_DE = 49;

	public static boolean enableSound;
	// langId points an index to PW_LANG_IDS
	// PW_LANG_IDS contains the languages available
	public static short PW_LANG_IDS[] = { PW_LANG_EN, PW_LANG_FR,
			PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };
	// language names in their official language
	public static final String PW_LANG_TITLE_LANGUAGE[] = { "LANGUAGE",
			"LANGUE", "SPRACHE", "LINGUA", "IDIOMA" };
	public static final String PW_LANG_LANGUAGE[] = { "ENGLISH", "FRANÇAIS",
			"DEUTSCH", "ITALIANO", "ESPAÑOL" };
	// name files
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de",
			"it", "es" };

	/**
	 * Resource ids in the same order as PW_LANG_TEXTFILE_NAME_EXT, so both arrays are indexed by
	 * the same language id.
	 */
	public static int[] PW_LANG_TEXTFILE_NAME_ID = { R.drawable.langen,
			R.drawable.langfr, R.drawable.langde, R.drawable.langit,
			R.drawable.langes };

	public static String midletVersion;
	public static long firstExecutionTimeStamp = 0;

	public static boolean isApplicationPaused = false;

	private static final String CU_NONE = "NONE";
	public static String pw_cu;
	public static String zedId = "";
	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";
	public static int langId = PW_LANG_NOT_FOUND;
	public static boolean enableRankings = false;
	public static boolean enableMoreGames = false;
	public static boolean enablePlayerXMoreGame = false;
	public static boolean enableZedMoreGames = false;
	public static boolean dinamicMoreGames = false;
	public static boolean enableCheats = true;
	public static boolean directMoreGamesRedirection = false;
	public static String moreGames_url;
	public static int dinamicMoreGamesIndex = 177;

	public static int gmgSlideCount;
	public static Bitmap[] gmgSlideImg;

	public static String[][] gmgSlideDESC;
	public static String[][] gmgSlideName;
	public static String[] gmgSlideImage;
	public static String[] gmgSlideURL;
	public static String gmgurl = "";
	public static int gmgMode = GMG_MODE_OFF;
	public static boolean gmgtype = GMG_TYP_STATIC;
	public static int gmgLocation = GMG_LOCATE_MENU;
	public static boolean gmgAppState = GMG_APPSTATE_CLOSE;

	public static String optExtendedData = "";

	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
	public static final int PG_SERVICE_GATEWAY = 1;
	public static String pg_server;
	public static String pg2_server;
	public static String pg_url;
	public static String pg2_port;
	public static String zggwoperation;

	public static final String zgGW_op = "5";
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
	public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";

	public static String rapscode = "";
	public static String mgInfoURL = "";
	public static String sourcecountry = "";
	public static String sourceId = "";
	public static String serviceid = "";
	/**
	 * Set in onCreate; store and load open files through it, so both need onCreate to have run
	 * first.
	 */
	public static Context context;
	public static Resources res;

	public boolean startones = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		//the Window feature must be set before setContentView
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//then we set Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The static context and resources are shared with static helpers and other classes that
		// have no activity reference.
		context = this;
		res = this.getResources();
	}
	@Override
	protected void onStart() {
		super.onStart();
		startones = false;
		// Any exception from startApp is swallowed, so a failed start leaves the activity showing
		// whatever was set before.
		try {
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
		// The canvas may not exist yet on the first resume, hence the null check.
		if(MainCanvas.mc != null){
			MainCanvas.mc.showNotify();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// exit also calls finish, so it runs a second time here during destruction; failures are
		// only printed so super.onDestroy still runs.
		setResult(RESULT_OK);
		try {
			exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * On the first call, or the first call after exit cleared midlet, it creates the canvas and a
	 * game thread that runs this activity; this method does not start that thread. Later calls
	 * reuse the existing canvas and only reattach it as the content view.
	 */
	public void startApp() {
		if (midlet == null) {
			midlet = this;
			if (canvas == null) {
				canvas = new MainCanvas(context);
			}
			gameThread = new Thread(this);
		}
		if(canvas != null){
			midlet.setContentView(canvas);
		}
		// The canvas is told it is visible again only in these game or app states; in other states
		// setting the content view is all that happens.
		if ((GameEngine.mGameStatus == 7
				|| GameEngine.mGameStatus == 5
				|| MainCanvas.appState == 1) && canvas != null) {
			canvas.showNotify();
		}
	}

	protected void destroyApp(boolean unconditional) {
		PWSoundbox3.get().stopAll();
	}

	/**
	 * Clearing the statics after finish lets a later startApp build a fresh canvas and thread
	 * instead of reusing the stopped ones.
	 */
	protected void exit() {
		try {
			destroyApp(true);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		MainCanvas.running = false;
		midlet = null;
		canvas = null;
		gameThread = null;
	}

	public void pauseApp() {
		try {
				if(canvas != null){
					canvas.hideNotify();
				}
		} catch (RuntimeException e) {
			// Do nothing
		}
	}

	@Override
	public void run() {
		try {
			// User data must be loaded before the canvas loop starts, and exit runs only once
			// canvas.run returns.
			checkServices();
			canvas.run();
			exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field order here is the file format: three length-prefixed strings, a long, then an int.
	 * loadUserDataRS reads them in the same order.
	 */
	public static void saveUserDataRS() {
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

	/**
	 * When the file is missing, load returns null, each readString catches the failure and returns
	 * an empty string, then readLong throws and control reaches the catch, which resets defaults
	 * and writes a new file.
	 */
	public static void loadUserDataRS() {
		try {
			DataInputStream dis = load(USERDATA_RS);
			zedId = readString(dis);
			alias = readString(dis);
			password = readString(dis);
			firstExecutionTimeStamp = dis.readLong();
			langId = dis.readInt();

		} catch (Exception e) {
			// exception if rms do not exists
			zedId = "";
			alias = "";
			password = "";
			// The first-run time stamp is set only when no stored data could be read.
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = PW_LANG_NOT_FOUND;

			saveUserDataRS();
		}
	}

	public void checkServices() {
		loadUserDataRS();
		midletVersion = "1.0.0";
	}

	/**
	 * Returns an array that always has split_max_cant slots, and unused slots stay null. For
	 * example, Split("a&b", "&", 3) takes "a", then "b" with no delimiter left, giving {"a", "b",
	 * null}. Text after the last slot is dropped.
	 */
	public String[] Split(String _Str, String _Sdelimit, int split_max_cant) {
		String tmpStr[] = new String[split_max_cant];
		int leng, i;
		for (i = 0; i < split_max_cant; i++) {
			leng = _Str.indexOf(_Sdelimit);
			if (leng == -1) {
				leng = _Str.length();
				tmpStr[i] = _Str.substring(0, leng);
				break;
			} else {
				tmpStr[i] = (_Str.substring(0, leng));
				_Str = _Str.substring(leng + 1);
			}
		}
		return tmpStr;
	}

	public static String getServiceURL(int pgEntryPoint) {
		StringBuffer url = new StringBuffer("http://");
		url.append(pg_server);
		url.append("/pg/");
		switch (pgEntryPoint) {
		case PG_SERVICE_GATEWAY:
			url.append(_PG_SERVICE_GATEWAY_PATH2);
			break;
		case PG_SERVICE_MIDLETINTERFACE2:
			url.append(_PG_SERVICE_MIDLETINTERFACE2_PATH);
			break;
		}

		return url.toString();
	}

	public static void correctMainMenuOptions() {
	}

	/**
	 * Reads the first three characters of zedId as a decimal calling code. For example, "033..."
	 * parses to 33 and sets French. Codes not listed leave langId unchanged and return it. A
	 * prefix that is not numeric, or an id shorter than three characters, throws.
	 */
	public static int checkLang() {
		if (zedId == "") {
			return PW_LANG_NOT_FOUND;
		}
		int countrycode = Integer.parseInt(zedId.substring(0, 3));
		switch (countrycode) {
		case INTCALLINGCODE_IE:
		case INTCALLINGCODE_US:
		case INTCALLINGCODE_UK:
		case INTCALLINGCODE_ZA:
			langId = PW_LANG_EN;
			break;
		case INTCALLINGCODE_FR:
			langId = PW_LANG_FR;
			break;
		case INTCALLINGCODE_IT:
			langId = PW_LANG_IT;
			break;
		case INTCALLINGCODE_ES:
			langId = PW_LANG_ES;
			break;
		case INTCALLINGCODE_DE:
			langId = PW_LANG_DE;
			break;
		}

		return langId;
	}

	public void visitQQGameHall() {
	}

	public void getQQ_GameByCP(int obj) {
	}

	public void getURL(String URL) {
	}

	public static void deleteRecordStore(String name) {
	}

	/**
	 * Unlisted key codes, including every non-negative code, map to 8.
	 */
	public static char getActionByKeycode(int keyCode) {
		char action;
		switch (keyCode) {
		case -8:
			action = 9;
			break;
		case -7:
			action = 1;
			break;
		case -6:
			action = 0;
			break;
		case -5:
			action = 2;
			break;
		case -4:
			action = 4;
			break;
		case -3:
			action = 3;
			break;
		case -2:
			action = 6;
			break;
		case -1:
			action = 5;
			break;
		default:
			action = 8;
			break;
		}
		return action;
	}

	/**
	 * Builds eight fields joined by '&': operation, game id, country plus encrypted id, rapscode,
	 * source id, source country, service id and extended data. A null or empty field still keeps
	 * its separators, so every field stays at a fixed position.
	 */
	public static String moreGamesZedUrl(String _URL) {
		String url_str = null;
		StringBuffer dat = new StringBuffer();
		dat.append(Mid.zggwoperation);
		dat.append(SEPARATOR);
		dat.append(Mid.GAME_ID);
		dat.append(SEPARATOR);
		if (Mid.zedId != null && !(Mid.zedId.equals(""))) {
			// store the country
			dat.append(Mid.zedId.substring(0, 3));

			// store the zedId as an xtea encrypted hex string
			dat.append(byteArrayToHexString(
					xteaEncrypt(hexStringToByteArray(Mid.zedId.substring(3))),
					false));
		}
		dat.append(SEPARATOR);
		if (Mid.rapscode != null) {
			dat.append(Mid.rapscode);
		}
		dat.append(SEPARATOR);
		if (Mid.sourceId != null) {
			dat.append(Mid.sourceId);
		}
		dat.append(SEPARATOR);
		if (Mid.sourcecountry != null) {
			dat.append(Mid.sourcecountry);
		}
		dat.append(SEPARATOR);
		dat.append(Mid.serviceid);
		dat.append(SEPARATOR);
		if (optExtendedData != null) {
			dat.append(Mid.optExtendedData);
		}

		url_str = _URL + "?" + dat.toString();

		return url_str;
	}

	public static Mid midlet;
	public static MainCanvas canvas;
	public static Thread gameThread;

	/**
	 * Four key words; engineCrypt picks one per half-round through sum & 3 or (sum >> 11) & 3.
	 */
	static int xteaKey[] = { 0x00000000, 0x00000000, 0x00000000, 0x00000000, };
	/**
	 * The standard XTEA round constant, added to sum once per round.
	 */
	static final int XTEA_DELTA = 0x9E3779B9;

	/**
	 * Closes the stream after its bytes have been handed to the byte-array overload.
	 */
	public static void store(String rs_name, ByteArrayOutputStream baos) {
		store(rs_name, baos.toByteArray());
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void store(String rs_name, byte[] data) {

		try {
			// MODE_PRIVATE replaces any earlier file of the same name, so each store rewrites the
			// whole record.
			FileOutputStream fos = context
					.openFileOutput(rs_name, Context.MODE_PRIVATE);
			data = xteaEncrypt(data);
			fos.write(data);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on any failure, such as a missing file, so callers must expect null. The file
	 * size comes from available(), and the loop keeps reading until that many bytes are in the
	 * buffer.
	 */
	public static DataInputStream load(String rs_name) {
		DataInputStream dis = null;
		try {
			FileInputStream in = context.openFileInput(rs_name);
			int fileSize = in.available();
			int readed = 0;
			byte[] data = new byte[fileSize];

			while (readed < fileSize) {
				readed += in.read(data, readed, fileSize - readed);
			}
			data = xteaDecrypt(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			dis = new DataInputStream(bais);
			in.close();
		} catch (Exception e) {
		}
		return dis;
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

	/**
	 * Reads one length byte and then that many bytes. A length of zero or below, or any read
	 * error, gives an empty string rather than an exception.
	 */
	public static String readString(DataInputStream dis) {
		try {
			byte[] bAux;
			byte lenght = dis.readByte();
			if (lenght > 0) {
				bAux = new byte[lenght];
				for (int i = 0; i < lenght; i++) {
					bAux[i] = dis.readByte();
				}
				return new String(bAux);

			} else {
				return "";
			}
		} catch (Exception e) {
		}
		return "";

	}

	/**
	 * Writes a one-byte length and then the UTF-8 bytes, falling back to the platform charset if
	 * UTF-8 is refused. Null is stored as an empty string with length 0.
	 */
	public static byte[] saveString(String aux) {
		byte[] bAux;
		aux = (aux == null ? "" : aux);
		byte[] tmp = null;
		try {
			tmp = aux.getBytes("UTF-8");
		} catch (Exception e) {
			tmp = aux.getBytes();
		}

		bAux = new byte[tmp.length + 1];
		bAux[0] = (byte) tmp.length;
		for (int i = 0; i < tmp.length; i++) {
			bAux[i + 1] = tmp[i];
		}
		return bAux;
	}
	
	 class UrlThread extends Thread {
			String _url; // The URL to be launched

			UrlThread(String _theurl) {
				_url = _theurl;
			}

			/**
			 * Sets the same running flag to false that exit clears.
			 */
			public void run() {
				MainCanvas.running = false;
			}

		}

	/**
	 * Zero-pads the input to a whole number of 8-byte blocks. For example, 30 bytes give 3 full
	 * blocks plus 6 left over, so 4 blocks and 32 output bytes. Decryption does not remove this
	 * padding, but readers ignore trailing zeros because they read fields in a fixed order.
	 */
	static final byte[] xteaEncrypt(byte[] in) {

		int blocks = in.length / 8;
		int rest = in.length % 8;
		if (rest > 0) {
			blocks++;
		}
		byte[] source = new byte[blocks * 8];
		byte[] result = new byte[source.length];
		System.arraycopy(in, 0, source, 0, in.length);
		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(source, i * 8, false), 0, result, i * 8, 8);
		}
		return result;
	}
	
	/**
	 * Packs 8 bytes into two little-endian ints y and z and runs 32 XTEA rounds. The top byte is
	 * shifted without a mask because the shift by 24 discards the sign-extended bits anyway.
	 */
	static final byte[] engineCrypt(byte[] source, int offset, boolean decrypty) {
		int n = 32, sum, y, z;
		sum = 0;
		int b = source[offset++] & 0xFF;
		b |= (source[offset++] & 0xFF) << 8;
		b |= (source[offset++] & 0xFF) << 16;
		b |= source[offset++] << 24;

		y = b;

		b = source[offset++] & 0xFF;
		b |= (source[offset++] & 0xFF) << 8;
		b |= (source[offset++] & 0xFF) << 16;
		b |= source[offset] << 24;
		z = b;
		if (!decrypty) {
			while (n-- > 0) {
				y += ((((z << 4) ^ (z >> 5)) + z) ^ (xteaKey[sum & 3] + sum));
				sum = sum + XTEA_DELTA;
				z += ((((y << 4) ^ (y >> 5)) + y) ^ (xteaKey[(sum >> 11) & 3] + sum));
			}
		} else {
			// DELTA << 5 equals 32 × DELTA with int wrap-around, which is the sum after the 32
			// encryption rounds, so the rounds can be undone in reverse order.
			sum = XTEA_DELTA << 5;
			while (n-- > 0) {
				z -= ((((y << 4) ^ (y >> 5)) + y) ^ (xteaKey[(sum >> 11) & 3] + sum));
				sum = sum - XTEA_DELTA;
				y -= ((((z << 4) ^ (z >> 5)) + z) ^ (xteaKey[sum & 3] + sum));
			}
		}

		// Writes y and z back in the same little-endian byte order they were read in.
		byte[] result = new byte[8];
		int pos = 0;
		b = y;
		result[pos++] = (byte) b;
		result[pos++] = (byte) (b >>> 8);
		result[pos++] = (byte) (b >>> 16);
		result[pos++] = (byte) (b >>> 24);
		b = z;
		result[pos++] = (byte) b;
		result[pos++] = (byte) (b >>> 8);
		result[pos++] = (byte) (b >>> 16);
		result[pos] = (byte) (b >>> 24);
		return result;
	}

	/**
	 * Only whole 8-byte blocks are decrypted; a trailing partial block stays zero in the result.
	 */
	public static byte[] xteaDecrypt(byte[] in) {
		byte[] result = new byte[in.length];

		int blocks = in.length / 8;
		for (int i = 0; i < blocks; i++) {
			System.arraycopy(engineCrypt(in, i * 8, true), 0, result, i * 8, 8);
		}
		return result;
	}

	static final String byteArrayToHexString(byte b[], boolean addSpaces) {
		StringBuffer sb = new StringBuffer(b.length * 2);
		int v;

		for (int i = 0; i < b.length; i++) {
			v = b[i] & 0xff;
			// Pads single-digit values so every byte gives two characters. For example, 0x0A
			// becomes "0" + "a", which is then uppercased to "0A".
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
			if (addSpaces) {
				sb.append(' ');
			}
		}

		return sb.toString().toUpperCase();
	}

	/**
	 * Each pair of characters is parsed as one byte, and an odd final character is dropped. For
	 * example, "1F3" gives the single byte 0x1F.
	 */
	public static byte[] hexStringToByteArray(String s) {
		byte b[] = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int index = i * 2;
			int v = Integer.parseInt(s.substring(index, index + 2), 16);
			b[i] = (byte) v;
		}
		return b;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it never reaches the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}

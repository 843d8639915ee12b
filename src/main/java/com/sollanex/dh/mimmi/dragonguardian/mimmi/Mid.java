/*
 * Hosts the game as an Android activity and keeps its shared state (user data, language, service
 * settings, menu options) in static fields that the canvas and game thread read directly. onStart
 * calls startApp, which creates the MainCanvas once and starts a thread whose run() calls
 * checkServices and then canvas.run(); when that returns, exit() finishes the activity.
 * checkServices loads or creates the saved user record, derives the language from the id's
 * calling-code prefix when none is stored, and trims the main menu. Helpers write records to
 * private files as length-prefixed strings, optionally XTEA-encrypted in 8-byte blocks, and map
 * key codes to the game's action numbers.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dh.mimmi.j2me.util.PWSoundbox3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All members that other code uses are static, so MainCanvas and the game thread reach the state
 * without holding an instance; midlet points at the live activity once startApp has run.
 */
public class Mid extends Activity implements Runnable {
  /**
   * engineCrypt adds this to the round sum once per encryption round and subtracts it once per
   * decryption round, with int overflow wrapping.
   */
  final static int XTEA_DELTA = 0x9E3779B9;
  public static final int SCREEN_WIDTH = 240;
  public static final int SCREEN_HEIGHT = 320;
  public static String midletVersion;
  public static String moreGames_url;
  public static final int PG_SERVICE_MIDLETINTERFACE = 0;
  public static final int PG_SERVICE_GATEWAY = 1;
  public static final short GAME_ID = 79;
  //-- Path of the different Services
  public static final String _PG_SERVICE_GATEWAY_PATH = "gw";
  public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miext";
  public static String pg_url;
  public static String pg_server;
  public static String pg2_server;
  public static String pg2_port;
  /**
   * checkServices sets this to CU_NONE when it is still null.
   */
  public static String pw_cu;
  private static final String USERDATA_RS = "ud";
  private static final String CU_NONE = "NONE";
  public static final int PW_LANG_NOT_FOUND = -1;
  public static final int INTCALLINGCODE_US = 1;
  public static final int INTCALLINGCODE_UK = 44;
  public static final int INTCALLINGCODE_IE = 353;
  public static final int INTCALLINGCODE_DE = 49;
  public static final int INTCALLINGCODE_FR = 33;
  public static final int INTCALLINGCODE_ES = 34;
  public static final int INTCALLINGCODE_IT = 39;
  public static final int INTCALLINGCODE_ZA = 27;

  public static final int PW_LANG_EN = 0;
  public static final int PW_LANG_FR = 1;
  public static final int PW_LANG_DE = 2;
  public static final int PW_LANG_IT = 3;
  public static final int PW_LANG_ES = 4;

  public final static int leftKeyCode = -6;
  public final static int rightKeyCode = -7;
  public static final int BUTTOM_W = 20 * 12;
  public static final int BUTTOM_H = 20 * 4;

  public static short[] PW_LANG_IDS = {0, 1, 2, 3, 4};

  /**
   * The language arrays are indexed by the PW_LANG_* ids, so PW_LANG_DE (2) selects "SPRACHE",
   * "DEUTSCH" and the file extension "de".
   */
  public final static String[] PW_LANG_TITLE_LANGUAGE = {"LANGUAGE",
                                                          "LANGUE",
                                                          "SPRACHE",
                                                          "LINGUA",
                                                          "IDIOMA"};
  public final static String[] PW_LANG_LANGUAGE = {"ENGLISH",
                                                    "FRANÇAIS",
                                                    "DEUTSCH",
                                                    "ITALIANO",
                                                    "ESPAÑOL"};
  public static String[] PW_LANG_TEXTFILE_NAME_EXT = {"en",
                                                       "fr",
                                                       "de",
                                                       "it",
                                                       "es"};
  /**
   * Stays PW_LANG_NOT_FOUND until a saved record supplies a value or checkLang derives one from
   * zedId.
   */
  public static int langId = PW_LANG_NOT_FOUND;

  public static boolean running = true;
  /**
   * zedId, alias, password, firstExecutionTimeStamp and langId form the user record that
   * saveUserDataRS writes and loadUserDataRS reads back in that order.
   */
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
  
  public static boolean enableSound;
  public static boolean forcePlaySound = false;

  //-- canvas
  public static MainCanvas canvas;

  /**
   * Set in onCreate; every file read or write below goes through it, so none of them may run
   * before onCreate.
   */
  public static Context context = null ;
  public static Resources res = null;
  

  public static Mid midlet;

  /**
   * Runs this activity's run(), so the game loop stays off the UI thread.
   */
  public static Thread gameThread;
  // XTEA key
  static int[] xteaKey = { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content view is set; startApp sets the canvas
    // later, in onStart.
    super.onCreate(savedInstanceState);
    context = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
    				     WindowManager.LayoutParams.FLAG_FULLSCREEN);
    res = context.getResources();
  }

  
  @Override
  protected void onStart() {
    super.onStart();
    Log.i( "GLog", "***********  Dragon Hunter in onStart ******************************");
    // Called on every start, but startApp acts only while midlet is null, so a restart does not
    // create a second canvas or thread.
    startApp();   
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    Log.i( "GLog", "***********  Dragon Hunter in onPause ******************************");
    pauseApp();   
  }


  @Override
  protected void onResume() {
    super.onResume();
    Log.i( "GLog", "***********  Dragon Hunter in onResume ******************************");
    // Relies on canvas having been created by startApp in the preceding onStart.
    canvas.showNotify();
  }


  @Override
  protected void onStop() {
    super.onStop();
    Log.i( "GLog", "***********  Dragon Hunter in onStop ******************************");
    // Stopping is handled the same way as pausing: sound stops and the canvas is told it is
    // hidden.
    pauseApp();
  }
    
  @Override
  protected void onRestart() {
    super.onRestart();
    Log.i( "GLog", "***********  Dragon Hunter in onRestart ******************************");
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.i( "GLog", "***********  Dragon Hunter in onDestroy ******************************");
    // destroyApp releases the canvas resources and ends the process itself.
    destroyApp( true );
    android.os.Process.killProcess(android.os.Process.myPid());
  }
  
//------------------------------------------------------------------------------
  public void startApp() {
    try {
    	Log.i( "GLog", "Step to Start Appppppppppppppppp");
      // The midlet field doubles as a started flag: only the first call builds the canvas, sets it
      // as the content view and starts the game thread.
      if (midlet == null) {
        midlet = this;
        if (canvas == null) {
        	canvas = new MainCanvas(context, midlet);
        }
        try {
        	midlet.setContentView(canvas);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        gameThread = new Thread(this);
        gameThread.start();
      }
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }

//------------------------------------------------------------------------------
  protected void destroyApp(boolean itsOkForBegin) {
    // Sound is stopped before the canvas resources are unloaded, then canvas is cleared before the
    // process is killed.
    PWSoundbox3.get().stopAll();

    canvas.unloadCommonResources();
    canvas.unloadGameResources(true);
    canvas.unloadMenuResources(true);
    canvas = null;
    android.os.Process.killProcess(android.os.Process.myPid());
  }

//------------------------------------------------------------------------------
  protected void exit() {
    try {
    	Log.i( "GLog", "Step to Exit() exitedddddddddddddd");
    	// Finishing hands control back to Android; clearing midlet afterwards lets a later
    	// startApp treat the activity as not started.
    	midlet.setResult(RESULT_OK);
    	midlet.finish();
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
    
    midlet = null;
  }

//------------------------------------------------------------------------------
  public void pauseApp() {
	  PWSoundbox3.get().stopAll();
	  
	  // canvas can be null here, for example after destroyApp has cleared it.
	  if(canvas!=null){
		  canvas.hideNotify();
	  }
  }
//------------------------------------------------------------------------------
  @Override
  public void run() {
    // Runs first so the user record, language and menu options are ready before the canvas starts
    // its loop.
    checkServices();
    // Creates the canvas only if startApp did not, using the same context and activity.
    if (canvas == null) {
    	canvas = new MainCanvas(context, midlet);
    	try {
        	midlet.setContentView(canvas);
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.i( "GLog", "Setcontent View Exec : " + e);
        }
    }
    try {
    	// Blocks for the whole game; whether it returns normally or throws, exit() follows and
    	// finishes the activity.
    	canvas.run();
    } catch (Exception e) {
    	e.printStackTrace();
    	Log.i( "GLog", "Mid Run Exception : " + e);
    }
    exit();
  }

//------------------------------------------------------------------------------
  public static void saveUserDataRS() {
    try {
      // Record layout: three strings, each a length byte then its bytes (see saveString), then the
      // timestamp as a long and langId as an int.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      dos.write(saveString(zedId));
      dos.write(saveString(alias));
      dos.write(saveString(password));

      dos.writeLong(firstExecutionTimeStamp);
      dos.writeInt(langId);
      dos.close();
      byte[] dataByteArray = baos.toByteArray();
    
      // MODE_PRIVATE replaces any previous contents of the file, so each save writes the whole
      // record anew.
      FileOutputStream file = context.openFileOutput( USERDATA_RS , Context.MODE_PRIVATE);
      Log.i( "GLog", "Save Dtaaa  ccccccccccccccccccccccc");
      file.write(dataByteArray);
      baos.close();
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

//------------------------------------------------------------------------------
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
      langId = PW_LANG_NOT_FOUND;
      saveUserDataRS();
    }
  }
  
  /**
   * Reads the record in the same order saveUserDataRS writes it; any failure, such as the missing
   * file on a first run or a truncated record, resets the fields to defaults, stamps the current
   * time as the first execution and saves that fresh record.
   */
  public static void loadUserDataRS() {
      try{
		
    	  Log.d("devlog", "loadUserDataRS-->111");
    	  
	    	FileInputStream file = context.openFileInput(USERDATA_RS);
	    	DataInputStream dis = new DataInputStream( file );
	    	
	    	Log.d("devlog", "loadUserDataRS-->222");
	    	zedId = readString(dis);
	    	alias = readString(dis);
	    	password = readString(dis);
	    	
	    	firstExecutionTimeStamp = dis.readLong();
	    	langId = dis.readInt();
	    	Log.d("devlog", "loadUserDataRS-->444");
	    	
	    } catch (Exception e) {
	    	Log.d("devlog", "exp in lUDRS-->"+ e.toString());
	      zedId = "";
	      alias = "";
	      password = "";
	      firstExecutionTimeStamp = System.currentTimeMillis();
	      langId = PW_LANG_NOT_FOUND;
	      saveUserDataRS();
	    }
  }
//------------------------------------------------------------------------------
  public static void checkServices() {
	  Log.i( "GLog", "check Service 111111111111111111");
    // Loads the user record first, since the ranking flag and the language check below depend on
    // zedId and langId.
    loadUserDataRS();

    Log.i( "GLog", "check Service 22222222222");
    midletVersion = "1.0.0";
    if (pw_cu == null) {
      pw_cu = Mid.CU_NONE;
    }
    Log.i( "GLog", "check Service 3333333333333333333");

    if (zedId == null) {
      zedId = "";
    }

    // zedId is non-null at this point, so sRankings becomes true exactly when pg_server has been
    // set.
    if ((zedId != null) && (pg_server != null)) {
      sRankings = true;
    }

    correctMainMenuOptions();

    Log.i( "GLog", "check Service 4444444444444444444");
    // checkLang runs only when no language was stored; if it finds one, the record is saved again
    // so the language survives restarts.
    if (langId == PW_LANG_NOT_FOUND && checkLang() != PW_LANG_NOT_FOUND) {
        saveUserDataRS();
      }

    Log.i( "GLog", "check Service 5555555555555555555");
  }

//------------------------------------------------------------------------------
  public static void correctMainMenuOptions() {
    // Builds a copy of the first menu without the entry 14 when enableMoreGames is false; for
    // example {1, 2, 14, 3} becomes {1, 2, 3}, while with the flag set the menu is copied
    // unchanged.
    int size = MainCanvas.MENUS_OPTIONS[0].length;
    if (!enableMoreGames) {
      size--;
    }
    short[] mainMenuOptions = new short[size];

    int j = 0;

    for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i++) {
      if ((enableMoreGames) ||
          (MainCanvas.MENUS_OPTIONS[0][i] != 14)) { // 14 = MENU_MORE_GAMES;

        mainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
        j++;
      }
    }
Log.i( "GLog", "correctMainMenuoption 333333333333333");
    // Replaces the shared menu array, so MainCanvas sees the trimmed list from now on.
    MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;
    Log.i( "GLog", "correctMainMenuoption 444444444444444");
  }

//------------------------------------------------------------------------------
  public static String getServiceURL(int pgEntryPoint) {
    StringBuffer url = new StringBuffer("http://");
    url.append(Mid.pg_server);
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

//------------------------------------------------------------------------------
  public static int checkLang() {
    // Reads the first three characters of zedId as a number, so "049..." gives 49 and sets langId
    // to PW_LANG_DE, and "001..." gives 1 and sets English. A prefix matching no case leaves
    // langId as it was; an id shorter than three characters or not numeric throws, is logged, and
    // the current langId is returned.
    try {
      if (Mid.zedId == null) {
        return PW_LANG_NOT_FOUND;
      }
        // The id starts with the international calling code
        int code = Integer.parseInt(Mid.zedId.substring(0, 3));

        switch (code) {
          case INTCALLINGCODE_US:
          case INTCALLINGCODE_UK:
          case INTCALLINGCODE_IE:
          case INTCALLINGCODE_ZA:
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
    }
    catch (Exception e) {
    	Log.i( "GLog", "Check Lang  eeeeeeeeeeeeeeeeeeeeeee  " + e.toString());
    	e.printStackTrace();
    }
    return langId;
  }

//------------------------------------------------------------------------------   
  public static void deleteRecordStore(String recordStoreName) {

  }

//------------------------------------------------------------------------------         
  public static void store(String recordStoreName, ByteArrayOutputStream baos) {
    // Writes the stream's bytes through the byte-array overload, then closes the stream.
    store(recordStoreName, baos.toByteArray());
    try {
      baos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

//------------------------------------------------------------------------------    
  public static void store(String recordStoreName, byte[] data) {
      FileOutputStream file;
	try {
		// The file is written unencrypted; MODE_PRIVATE replaces any earlier contents, and any
		// error is only printed.
		file = context.openFileOutput( recordStoreName , Context.MODE_PRIVATE );
	      file.write(data);
	      file.close();
	} catch (Exception e) {
		e.printStackTrace();
	}

    
  }
  
  /**
   * Like store(String, byte[]) but writes the XTEA-encrypted data, so the file length is rounded
   * up to a multiple of eight bytes.
   */
  public static void store_(String recordStoreName, byte[] data) {

    try {
    	Log.d("devlog", "Exp in store()-->111");
      ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
      DataOutputStream datOut = new DataOutputStream(bstream);
      Log.d("devlog", "Exp in store()-->222");
      byte [] encrypted = xteaEncrypt( data );
      datOut.write( encrypted );
      datOut.close();

      bstream.close();

  	  Log.d("devlog", "Exp in store()-->333");
      byte[] dataByteArray = bstream.toByteArray();
      FileOutputStream file = context.openFileOutput( recordStoreName , Context.MODE_PRIVATE );
      file.write(dataByteArray);
      file.close();
      Log.d("devlog", "Exp in store()-->444");
    } catch (Exception e) {
    	Log.d("devlog", "Exp in store()" + e.toString());
    }

  }
  //------------------------------------------------------------------------------
  public static DataInputStream load(String recordStoreName){
    return null;
  }
  
  /**
   * Wraps the stream and delegates to the DataInputStream overload, which catches its own read
   * errors and yields an empty string instead.
   */
  public static String readString(ByteArrayInputStream bais){
    String aux = null;
    try{
      DataInputStream dis = new DataInputStream(bais);
      aux = readString(dis);
      dis.close();
    }catch(Exception e){
      e.printStackTrace();
    }
    return aux;
  }

  /**
   * Reads one length byte and then that many bytes; a length of zero or below gives "", and any
   * read failure also gives "", dropping bytes already read.
   */
  public static String readString(DataInputStream dis) {
    String s = "";
    try {
      byte length = dis.readByte();
      if (length > 0) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
          bytes[i] = dis.readByte();
        }

        return new String(bytes);
      }
      s = "";
    } catch (Exception e) {
    }
    return s;
  }

  // Encodes a string as a one-byte length followed by its UTF-8 bytes
  public static byte[] saveString(String str) {
    if (str == null) {
      str = "";
    }

    byte[] raw;
    try {
      raw = str.getBytes("UTF-8");
    }
    catch (Exception e) {
      // Falls back to the platform default encoding if UTF-8 is not available.
      raw = str.getBytes();
    }
    byte[] out = new byte[raw.length + 1];
    out[0] = (byte) raw.length;
    for (int i = 0; i < raw.length; i++) {
      out[i + 1] = raw[i];
    }

    return out;
  }

//==============================================================================

//XTEA
  static final byte[] xteaEncrypt(byte[] in) {
    // Pads the input with zero bytes up to the next multiple of eight and encrypts each 8-byte
    // block independently; for example 13 input bytes give j = 2 and a 16-byte result whose last
    // three plaintext bytes were zero, while an empty input gives an empty result.
    int j = in.length / 8;
    int rest = in.length % 8;
    if(rest>0){
      j++;
    }
    byte[] buffer = new byte[j * 8];
    byte[] B = new byte[buffer.length];
    System.arraycopy(in, 0, buffer, 0, in.length);
    for (int i = 0; i < j; i++) {
      byte[] aux = engineCrypt(buffer, (i * 8), false);
      System.arraycopy(aux, 0, B, (i * 8), 8);
    }
    return B;
  }

  static final byte[] engineCrypt(byte[] in, int offset, boolean decrypt) {
    // Assembles two little-endian 32-bit words from the block, z from bytes 0 to 3 and y from
    // bytes 4 to 7; the top byte needs no mask because shifting it left by 24 pushes its
    // sign-extension bits out of the int.
    int z = (in[offset++] & 0xFF) |
            ((in[offset++] & 0xFF) << 8) |
            ((in[offset++] & 0xFF) << 16) |
            ((in[offset++]) << 24);

    int y = (in[offset++] & 0xFF) |
            ((in[offset++] & 0xFF) << 8) |
            ((in[offset++] & 0xFF) << 16) |
            ((in[offset++]) << 24);

    int sum;
    // Both directions run 32 rounds; each round uses two key words, chosen by the low two bits of
    // sum and by bits 11 and 12 of sum.
    int i = 32;
    if (!decrypt) {
      sum = 0;
      while (i-- > 0) {
        z += (((y << 4) ^ (y >> 5)) + y) ^
                (sum + xteaKey[sum & 3]);
        sum += XTEA_DELTA;
        y += (((z << 4) ^ (z >> 5)) + z) ^
                (sum + xteaKey[sum >> 11 & 3]);
      }
    } else {
      // Decryption starts from the sum that 32 encryption rounds leave behind, 32 times XTEA_DELTA
      // (that is, shifted left by five) with int wrap-around, and undoes the steps in reverse
      // order.
      sum = XTEA_DELTA << 5;
      while (i-- > 0) {
        y -= ((((z << 4) ^ (z >> 5)) + z) ^
               (sum + xteaKey[sum >> 11 & 3]));
        sum -= XTEA_DELTA;
        z -= ((((y << 4) ^ (y >> 5)) + y) ^
               (sum + xteaKey[sum & 3]));
      }
    }

    // Writes the words back in the same little-endian order they were read, z first, so decrypting
    // an encrypted block restores the original eight bytes.
    byte[] out = new byte[8];
    int j = 0;
    out[j++] = (byte) z;
    out[j++] = (byte) (z >>> 8);
    out[j++] = (byte) (z >>> 16);
    out[j++] = (byte) (z >>> 24);

    out[j++] = (byte) y;
    out[j++] = (byte) (y >>> 8);
    out[j++] = (byte) (y >>> 16);
    out[j++] = (byte) (y >>> 24);

    return out;
  }

  /**
   * Processes only whole 8-byte blocks; any trailing bytes beyond a multiple of eight stay zero in
   * the output, and padding added by xteaEncrypt remains in the result.
   */
  public static byte[] xteaDecrypt(byte[] in) {
    byte[] out = new byte[in.length];
    int j = in.length / 8;
    for (int i = 0; i < j; i++) {
      byte[] aux = engineCrypt(in, (i * 8), true);
      System.arraycopy(aux, 0, out, (i * 8), 8);
    }
    return out;
  }

//==============================================================================

  static final String byteArrayToHexString(byte[] b, boolean space) {
    // Each byte becomes two hex digits with a leading zero below 16, and the result is
    // upper-cased; for example {0x0A, 0xFF} with space set gives "0A FF " with a trailing space.
    StringBuffer sb = new StringBuffer(b.length * 2);

    for (int i = 0; i < b.length; i++) {
      int v = b[i] & 0xff;
      if (v < 16) {
        sb.append('0');
      }
      sb.append(Integer.toHexString(v));
      if (space) {
        sb.append(' ');
      }

    }
    return sb.toString().toUpperCase();
  }
  
  // Maps a J2ME key code to a game action
  public static char getActionByKeycode_(int keyAction){
	  
	  // Takes J2ME-style negative key codes: -1 to -4 give the direction actions 5, 6, 3 and 4, -5
	  // gives 2, the soft keys -6 and -7 give 0 and 1, -8 gives 9, and every other code gives 8.
	  char action = 8;
	    switch ( keyAction )
	    {
	    	case -1:
	    		action = 5;
	    	break;

	    	case -2:
  	        	action = 6;
	    	break;

	    	case -3:
   				action = 3;
  			break;

	    	case -4:
    			action = 4;
			break;

	    	case -5:
    			action = 2;
			break;

	    	case -6:
  	        	action = 0;
			break;
			
	    	case -7:
	        	action = 1;
			break;

			
	    	case -8:
	        	action = 9;
			break;

	    	default:
	    	    action = 8;
		}
	    return action;
  }
  
 
  // Maps an Android key code to a game action
  public static char getActionByKeycode( int keyAction )	{
  
	  // Yields the same action numbers as getActionByKeycode_, but takes Android D-pad codes for
	  // the directions and the centre key while keeping the negative codes for the soft keys and
	  // -8.
	  char action = 8;
	    switch ( keyAction )
	    {
	        case KeyEvent.KEYCODE_DPAD_UP:
	        	action = 5;
	        break;

	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        	action = 6;
	        break;

	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        	action = 3;
	        break;

	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        	action = 4;
	        break;

	        case KeyEvent.KEYCODE_DPAD_CENTER:
	        	action = 2;
	        break;

	        case leftKeyCode:
	        	action = 0;
	        break;

	        case rightKeyCode:
	        	action = 1;
	        break;

	        case -8:
	        	action = 9;
	        break;


	        default:

	    	    action = 8;
		}
	    return action;
	    
	}
  
  /**
   * The literals 19 to 23 are the Android D-pad up, down, left, right and centre key codes, so
   * every input maps to the same action as getActionByKeycode.
   */
  public static char getActionByKeycode__v(int keyAction){
	    switch (keyAction) {
	      case -6:  
	        keyAction = 0;
	        break;
	      case 21:
	        keyAction = 3;
	        break;
	      case 22:
	        keyAction = 4;
	        break;
	      case 23:
	        keyAction = 2;
	        break;
	        
	      case -7:  
	        keyAction = 1;
	        break;
	      case -8:
	        keyAction = 9;
	        break;
	      case 19:
	        keyAction = 5;
	        break;
	      case 20:
	        keyAction = 6;
	        break;  
	      default:
	    	  keyAction = 8;
	    }
	  
	    return (char)keyAction;
	}
  
    
  /**
   * The back key is consumed by returning true, so it never reaches the default handling that
   * would finish the activity; all other keys pass through to the superclass.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back Logic
    if(keyCode == KeyEvent.KEYCODE_BACK)
      return true;
    else
    return super.onKeyDown(keyCode, event);
  }


}

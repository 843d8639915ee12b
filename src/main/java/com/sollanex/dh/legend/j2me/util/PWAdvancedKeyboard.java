/*
 * Turns phone key codes and pointer actions into queued keyboard events, or into typed text in
 * multitap mode. An init call splits a charset string or array into per-key letter rows and
 * allocates a 60-slot circular event buffer. keyPressed, keyReleased and the pointer methods add
 * events at pointerWrite, and nextChar drains them at pointerRead. After setMultitap(true, n),
 * digit presses skip the buffer and edit the shared text StringBuffer instead, cycling each key's
 * letters. Events are added in synchronized methods, but nextChar reads without the lock.
 */
package com.sollanex.dh.legend.j2me.util;

import com.sollanex.dh.legend.dragonguardian.legend.MainCanvas;
import com.sollanex.dh.legend.dragonguardian.legend.Mid;

public class PWAdvancedKeyboard {

    /**
     * Set only by init(String); init(String[]) leaves it unchanged.
     */
    private String actualCharset;
    
    public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
    /**
     * '^' separates the keys: key 0 is the first segment, key 1 the next, and so on.
     */
    public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";

    // Characters returned for the numeric keys, indexed by getNumericKeyNumberForKeycode.
    public static final String NUMBERS_CHARSET = "0123456789*#";
    
    public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abcá2^defé3^ghií4^jkl5^mnoñó6^pqrs7^tuv8^wxyz9^*^#";
    public static final String FULL_UPPERCASE_CHARSET_STRING = "";
    
    public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mnoñ^pqrs^tuv^wxyz^*^#";
    public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNOÑ^PQRS^TUV^WXYZ^*^#";        
    
    public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
    public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
    public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
    public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNOÑ6^PQRS7^TUV8^WXYZ9^*^#";        
    
    public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";        
    
    public StringBuffer text;
    
    public static final byte EVENT_KEYPRESSED = 0;
    public static final byte EVENT_KEYRELEASED = 1;
    /**
     * Returned as -1 when a byte-typed event code is needed; nothing in this class writes it to
     * the buffer.
     */
    public static final byte EVENT_NOEVENT = -100;
    
    /**
     * Action codes queued as event keys, taken from Mid.getActionByKeycode or passed to the
     * pointer methods; NO_KEY (8) means nothing to report and is also what nextChar returns when
     * the buffer is empty.
     */
    public static final char LEFT_BUTTON     = 0;
    public static final char RIGHT_BUTTON    = 1;
    public static final char FIRE_BUTTON     = 2;
    public static final char LEFT_ARROW      = 3;
    public static final char RIGHT_ARROW     = 4;
    public static final char UP_ARROW        = 5;
    public static final char DOWN_ARROW      = 6;
    public static final char NO_KEY          = 8;
    public static final char DELETE = 9;
    public static final char ACTION_KEY_LIMIT = 6;
    public static final char NO_PRINTABLE_LIMIT = 10;

    /**
     * The numeric key codes equal the character codes of '0' to '9', '*' and '#'.
     */
    public static final int  KEY_NUM0 = '0';
    public static final int  KEY_NUM1 = '1';
    public static final int  KEY_NUM2 = '2';
    public static final int  KEY_NUM3 = '3';
    public static final int  KEY_NUM4 = '4';
    public static final int  KEY_NUM5 = '5';
    public static final int  KEY_NUM6 = '6';
    public static final int  KEY_NUM7 = '7';
    public static final int  KEY_NUM8 = '8';
    public static final int  KEY_NUM9 = '9';
    public static final int  KEY_STAR = '*';
    public static final int  KEY_POUND = '#';
    
    
    
    /**
     * Milliseconds within which a repeat press of the same key cycles to the next letter instead
     * of adding a new one.
     */
    public static final long TIME_REPEAT_KEY = 1000;

    // lastEvent and lastKey variables.
    public byte lastEvent;
    public char lastKey;

    /**
     * -1 means no digit has been typed yet, so the first multitap press always starts a new
     * character.
     */
    private int multitapLastKey = -1;
    private long multitapLastTime;
    
    // Read and write positions in the event buffer.
    private short pointerWrite, pointerRead;

    // event buffer
    private byte[] evtArray_type;
    private char[]  evtArray_key;

    // Acceptance of different events.
    public boolean acceptKeyPressed =  true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;

    
    public boolean hasMoreKeys = false;

    // Charset for the keypad.
    private char[][] charset;
    
    private boolean multitap = false;
    
    //variables para multitap
    private int maxTextSize = 0;

    
    public PWAdvancedKeyboard(String charsetString) {
      init(charsetString);
    }
    
    public PWAdvancedKeyboard(String[] charsetString){
      init(charsetString);
    }

    public
    void init(String charsetString){
        this.actualCharset = charsetString;
        char[][] charset = new char[10][];
        
        // pwt must hold at least 10 entries, or pwt[i] throws; only the first 10 are read, so the
        // trailing "*" and "#" segments of the charset strings are dropped.
        String[] pwt = MainCanvas.slice(charsetString, '^');
        for(int i=0; i<charset.length; i++){
            String key = pwt[i];
            if (key != null){
                charset[i] = new char[key.length()];
                for(int j=0;j<key.length(); j++){
                    charset[i][j] = key.charAt(j);
                }
            }else{
                charset[i] = new char[0];
            }
        }
        // Re-running init replaces the buffer, so any unread events are lost.
        init(charset, 60);
        multitap = false;
        multitapChar = 0;
        // text is null until setMultitap(true, n) creates it, and the multitap delete methods
        // throw on it before then.
        text = null;
    }

    public
    void init(String[] pwt){
      char[][] charset = new char[10][];
        for(int i=0; i<charset.length; i++){
            String key = pwt[i];
            if (key != null){
                charset[i] = new char[key.length()];
                for(int j=0;j<key.length(); j++){
                    charset[i][j] = key.charAt(j);
                }
            }else{
                charset[i] = new char[0];
            }
        }
        init(charset, 60);
        
        multitap = false;
        multitapChar = 0;
        text = null;
    }
  
      /**
       * Discards unread events by moving the read pointer onto the write pointer.
       */
      public synchronized void removeAlEvents(){
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }  
      
    // Initializer of the Keyboard.
    private void init(char[][] charset, int bufferSize) {
	    this.charset = charset;
	    //init text event array
        pointerWrite = pointerRead = 0;
        evtArray_type = new byte[bufferSize];
        evtArray_key  = new char[bufferSize];
	    hasMoreKeys = false;
    }
    
    public char nextChar() {
        if (!hasMoreKeys) return NO_KEY;
        // The event type and key are also kept in lastEvent and lastKey, so callers can check
        // whether the returned key was a press or a release.
        lastEvent = evtArray_type[pointerRead];
        lastKey = evtArray_key[pointerRead];
        elementReaded();
        return lastKey;
    }
    
    public
    synchronized void keyPressed(int keyCode) {
        // Just get it typed only if it is needed so.
        if (!acceptKeyPressed) return;

        if (multitap){
            addMultitap(EVENT_KEYPRESSED, keyCode);
        }else{
            int keyNumber = getNumericKeyNumberForKeycode(keyCode);
            // For example, keyCode '#' gives index 11, and NUMBERS_CHARSET.charAt(11) is '#'.
            if (keyNumber != -1)    add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(keyNumber));
            else {
                char action = Mid.getActionByKeycode(keyCode);
                if (action != NO_KEY) add(EVENT_KEYPRESSED, action);
            }
        }

    }
    
    public synchronized void keyReleased(int keyCode) {
        // Just get it typed only if it is needed so.
        if (!acceptKeyReleased || multitap) return;

        //keyReleased lo recibimos aunque tengamos multitap activo, hay que filtrarlo
        int keyNumber = getNumericKeyNumberForKeycode(keyCode);
        if (keyNumber != -1)    add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(keyNumber));
        else {
            char action = Mid.getActionByKeycode(keyCode);
            if (action != NO_KEY) add(EVENT_KEYRELEASED, action);
        }
    }    
    
   /**
    * Digit keys edit the text, while any other key that maps to an action is still queued as a
    * pressed event.
    */
   private synchronized void addMultitap(byte event, int keycode){
       int keyNumber = getNumericKeyNumberForKeycode(keycode);
        if (keyNumber != -1)  addMultitapKey(keyNumber);
        else {
            char action = Mid.getActionByKeycode(keycode);
            if (action != NO_KEY) add(EVENT_KEYPRESSED, action);
        }
   }
    
   private int multitapChar = 0;

  private void addMultitapKey(int keyPressed) {

      long time = System.currentTimeMillis();

      // Star and pound give indexes 10 and 11, which are past the 10 rows, so in multitap mode
      // they are ignored, as are keys with no letters.
      if ( keyPressed <0 || keyPressed >= charset.length || charset[keyPressed].length <= 0 ) return;

      // With key 2 as "abc": a press at t=0 appends 'a'; a press at t=400 removes it and appends
      // 'b'; a press at t=1500 is past 400+1000, so it appends a new 'a'. The window is measured
      // from the previous press, not the first one.
      if ( (keyPressed == multitapLastKey) &&
        ((multitapLastTime+TIME_REPEAT_KEY) > time) &&
	charset[keyPressed].length > 1 ) {
          //es la misma tecla
         multitapDeleteLastChar();
         multitapChar++;
         multitapChar %= charset[keyPressed].length;
      } else{
          //acabamos de tocar una tecla o se ha llenado el texto escrito
        multitapChar = 0;
        
        // When the text is full, the last character is removed so that the new one replaces it and
        // the length stays at maxTextSize.
        if (text.length() >= maxTextSize  ){
          //acabamos de tocar una tecla o se ha llenado el texto escrito
          text.deleteCharAt(maxTextSize-1);
        }
      }

      text.append(charset[keyPressed][multitapChar]);
      multitapLastTime = time;
      multitapLastKey = keyPressed;
  }
    
    
   
   
    
  /**
   * Returns 0 to 11 for '0' to '9', '*' and '#', and -1 for any other code.
   */
  private int getNumericKeyNumberForKeycode(int keycode)
  {
      switch(keycode)
      {
        case KEY_NUM0:  return 0;
        case KEY_NUM1:  return 1;
        case KEY_NUM2:  return 2;
        case KEY_NUM3:  return 3;
        case KEY_NUM4:  return 4;
        case KEY_NUM5:  return 5;
        case KEY_NUM6:  return 6;
        case KEY_NUM7:  return 7;
        case KEY_NUM8:  return 8;
        case KEY_NUM9:  return 9;
        case KEY_STAR: return 10;
        case KEY_POUND: return 11;
      }

      return -1;
  }
    
    // Method activated when the pointer is pressed on an action.
    public
    synchronized void pointerPressed(char action) {
        // Just get it typed only if it is needed so.
        if (!acceptKeyPressed ) return;

	    // Pointer presses are queued even in multitap mode.
	    if (action == NO_KEY) return;
        add(EVENT_KEYPRESSED, action);
    }


        // Method activated when the pointer is released on an action.
    public
    synchronized void pointerReleased(char action) {
        // Just get it typed only if it is needed so.
        if (!acceptKeyReleased || multitap) return;
    	if (action == NO_KEY) return;
        add(EVENT_KEYRELEASED, action);
    }
    
    
    
    public void multitapDeleteLastChar(){
        if ( text.length() > 0 ) text.deleteCharAt(text.length()-1);
    }
    
    public void multitapDeleteAllChars(){
        // Swaps in a new empty buffer instead of clearing the old one, so any caller holding the
        // old text keeps its contents.
        text = new StringBuffer();
    }
    

    
    // Method that will add an event to the keyboard buffer.
    private void add(byte event, char key){
        evtArray_type[pointerWrite] = event;
        evtArray_key[pointerWrite] = key;
	    pointerWrite++;
	    // The buffer wraps around; nothing checks the read pointer here.
	    if (pointerWrite == evtArray_key.length) {
            pointerWrite = 0;
        }
	    hasMoreKeys = true;

    }

    private void elementReaded() {
	    pointerRead++;
        if (pointerRead == evtArray_key.length) {
            pointerRead = 0;
        }
        // The buffer is empty exactly when the read pointer meets the write pointer.
        hasMoreKeys = (pointerRead != pointerWrite);
    }
    
    public void setMultitap(boolean b, int maxChars){
        multitap = b;
        maxTextSize = maxChars;
        // Enabling multitap starts from empty text. Disabling it keeps the existing text and only
        // sets the flag and limit.
        if (multitap) text = new StringBuffer();
    }
}

package com.sollanex.dk.legend.z.playw.j2me.util;

import com.sollanex.dk.legend.z.playw.template.MainCanvas;
import com.sollanex.dk.legend.z.playw.template.Mid;

public  class PWAdvancedKeyboard {

    public PWAdvancedKeyboard(String[] charsetString) {
        init(charsetString);
    }

    public PWAdvancedKeyboard(String charsetString) {
        init(charsetString);
    }

    private String actualCharset;

    public void init(String charsetString) {
        actualCharset = charsetString;
        char[][] cs = new char[26][];
        String[] tabs = MainCanvas.slice(charsetString, '^');
        for (int i = 0; i < cs.length; i++) {
            String tab = tabs[i];
            if (tab != null) {
                cs[i] = new char[tab.length()];
                for (int j = 0; j < tab.length(); j++) {
                    cs[i][j] = tab.charAt(j);
                }
            } else {
                cs[i] = new char[0];
            }
        }
        init(cs, 60);
        this.multitap = false;
        this.multitapChar = 0;
        this.text = null;
    }

    public void init(String[] tabs) {
        char[][] cs = new char[10][];
        for (int i = 0; i < cs.length; i++) {
            String tab = tabs[i];
            if (tab != null) {
                cs[i] = new char[tab.length()];
                for (int j = 0; j < tab.length(); j++) {
                    cs[i][j] = tab.charAt(j);
                }
            } else {
                cs[i] = new char[0];
            }
        }
        init(cs, 60);
        this.multitap = false;
        this.multitapChar = 0;
        this.text = null;
    }

    public static final byte EVENT_NOEVENT = -100;

    public static final long TIME_REPEAT_KEY = 1000L;
    /**
     * Values used to define multi-tap keys
     */
   
    public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
    public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00e12^def\u00e93^ghi\u00ed4^jkl5^mno\u00f1\u00f36^pqrs7^tuv8^wxyz9^*^#";
    public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC\u00c12^DEF\u00c93^GHI\u00cd4^JKL5^MNO\u00d1\u00d36^PQRS7^TUV8^WXYZ9^*^#";
    public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
    public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
    public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00f1^pqrs^tuv^wxyz^*^#";
    public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
    public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
    public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00d1^PQRS^TUV^WXYZ^*^#";
    public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
    public static final String REDUCED_UPPERCASE_CHARSET_WITHOUTDIGITS_STRING_NOT_MULTITAB = "A^B^C^D^E^F^G^H^I^J^K^L^M^N^O^P^Q^R^S^T^U^V^W^X^Y^Z";
    public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#";
    public static final char ACTION_KEY_LIMIT = '\u0006';
    public static final char BIG_HIT = '7';
    public static final char DELETE = '\t';
    public static final char DOWN_ARROW = '\u0006';
    public static final byte EVENT_KEYPRESSED = 0;
    public static final byte EVENT_KEYRELEASED = 1;
    public static final char FIRE_BUTTON = '\u0002';
    public static final String NUMBERS_CHARSET = "0123456789*#";
    public static final char LEFT_ARROW = '\u0003';
    public static final char LEFT_BUTTON = '\u0000';
    public static final char LEVEL_UP = '*';
    public static final char NO_KEY = '\b';
    public static final char NO_PRINTABLE_LIMIT = '\n';

    public static final char RIGHT_ARROW = '\u0004';
    public static final char RIGHT_BUTTON = '\u0001';
    public static final char TRANSFER = '1';
    public static final char UP_ARROW = '\u0005';

    public static final char WEAPON = '9';

    /**
     * Each type is a {@link PWAdvancedKeyboard#EVENT_KEYPRESSED} or
     * {@link PWAdvancedKeyboard#EVENT_KEYRELEASED}
     */
    private byte[] evtArray_type;

    private char[] evtArray_key;

    /**
     * Last event occurred
     */
    public byte lastEvent;

    public char lastKey;

    private short pointerRead;

    private short pointerWrite;

    private long multitapLastTime;

    private int multitapLastKey = -1;
    /**
     * Indicate which key events the keyboard must save
     */
    public boolean acceptKeyPressed = true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;

    /**
     * Indicates if the keyboard has more events for processing
     */
    public boolean hasMoreKeys = false;

    private boolean multitap = false;
    private int maxTextSize = 0;
    private int multitapChar = 0;

    private char[][] charset;
    public StringBuffer text;

    /**
     * Sets the charset and creates empty event buffers of the given size
     * 
     * @param charset
     *            Set of chars that must be checked in order of the key presses
     */
    private void init(final char[][] charset, final int buffer) {
        this.charset = charset;
        pointerWrite = 0;
        pointerRead = 0;
        this.evtArray_type = new byte[buffer];
        this.evtArray_key = new char[buffer];
        this.hasMoreKeys = false;
    }

    /**
     * Extracts the next key pressed and recalculate the buffer pointers
     * 
     * @return
     */
    public char nextChar() {
        if (!hasMoreKeys) {
            return NO_KEY;
        }
        lastEvent = evtArray_type[pointerRead];
        lastKey = evtArray_key[pointerRead];
        elementReaded();
        return lastKey;
    }

    /**
     * Discards all pending events
     */
    public synchronized void removeAlEvents() {
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }

    public synchronized void keyPressed(int keyCode) {
        if (acceptKeyPressed) {

        	if (multitap)
        		addMultitap(EVENT_KEYPRESSED, keyCode);
        	else {
        		int nKeyNumeric = getNumericKeyNumberForKeycode(keyCode);
        		if (nKeyNumeric != -1) {
        			add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(nKeyNumeric));
        			return;
        		}
        		char keyAction = Mid.getActionByKeycode(keyCode);
        		if(keyAction != NO_KEY){
        			add(EVENT_KEYPRESSED, keyAction);
        		}
        	}

        }
    }

    // Numeric keys are not mapped to key numbers
    private int getNumericKeyNumberForKeycode(int keyCode) {
        return -1;
    }

    public synchronized void keyReleased(int keyCode) {
        if (acceptKeyReleased & !multitap) {
            int nKeyNumeric = getNumericKeyNumberForKeycode(keyCode);
            if (nKeyNumeric != -1) {
                add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(nKeyNumeric));
                return;
            }
            char keyAction = Mid.getActionByKeycode(keyCode);
            if(keyAction != NO_KEY){
            	add(EVENT_KEYRELEASED, keyAction);
            }
        }
    }

    private synchronized void addMultitap(byte event, int keyCode) {
        int nKeyNumber = getNumericKeyNumberForKeycode(keyCode);
        if (nKeyNumber != -1) {
            addNumberKey(nKeyNumber);
            return;
        }
        int nKeyLetter = getLetterKeyForKeycode(keyCode);
        if (nKeyLetter != -1) {
            addLetterKey(nKeyLetter);
            return;
        }
        char keyAction = Mid.getActionByKeycode(keyCode);
		if(keyAction != NO_KEY){
			add(EVENT_KEYPRESSED, keyAction);
		}
    }

    private void addLetterKey(int keyPressed) {
        if (keyPressed < 0 || keyPressed >= charset.length) {
            return;
        }
        if (text.length() >= maxTextSize) {
            text.deleteCharAt(maxTextSize - 1);
        }
        text.append(charset[keyPressed]);
    }

    private void addNumberKey(int keyPressed) {
        if (keyPressed < 0 || keyPressed > 9) {
            return;
        }
        if (text.length() >= maxTextSize) {
            text.deleteCharAt(maxTextSize - 1);
        }
        text.append(keyPressed);
    }

    private void addMultitapKey(int keyPressed) {
        long timeNow = System.currentTimeMillis();

        if (keyPressed < 0 || keyPressed >= charset.length || charset[keyPressed].length <= 0) {
            return;
        }

        // si la letra es la misma que la levantada anteriormente
        // y no ha transcurrido el suficiente tiempo
        // recorro la lista de caracteres de la tecla seleccionada
        // si no, pongo la primer letra
        else if (keyPressed == this.multitapLastKey && (multitapLastTime + TIME_REPEAT_KEY) > timeNow && charset[keyPressed].length > 1) {
            multitapDeleteLastChar();
            multitapChar = (multitapChar + 1) % (charset[keyPressed].length);
        } else {
            multitapChar = 0;
            if (text.length() >= maxTextSize) {
                text.deleteCharAt(maxTextSize - 1);
            }
        }

        text.append(charset[keyPressed][multitapChar]);
        multitapLastTime = timeNow;
        multitapLastKey = keyPressed;
    }

    // Maps 'a'..'z' key codes to letter indexes 0..25
    private int getLetterKeyForKeycode(int keyCode) {
        if (keyCode < 97 || keyCode > 122) {
            return -1;
        }
        return keyCode - 97;
    }

    /**
     * Inserts in the end of the queue a new key
     * 
     * @param key
     */
    public void add(byte type, char key) {
        evtArray_type[pointerWrite] = type;
        evtArray_key[pointerWrite] = key;
        pointerWrite++;
        if (pointerWrite == evtArray_key.length) {
            pointerWrite = 0;
        }
        hasMoreKeys = true;
    }

    /**
     * Extract the first element of the queue of keys
     */
    private void elementReaded() {
        pointerRead++;
        if (pointerRead == evtArray_key.length) {
            pointerRead = 0;
        }
        hasMoreKeys = (pointerRead != pointerWrite);
    }

    // --------------------------------------------------------------------------------
    /**
     * Deletes the last character of the multitap widget
     */
    public void multitapDeleteLastChar() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
        }
    }

    // --------------------------------------------------------------------------------
    /**
     * Sets the multi tap widget to a new state
     */
    public void multitapDeleteAllChars() {
        text = new StringBuffer();
    }

    public void setMultitap(boolean multiTap, int maxTextSize) {
        multitap = multiTap;
        this.maxTextSize = maxTextSize;
        if (multitap) {
            text = new StringBuffer();
        }
    }
}

/*
 * Turns phone key and pointer input into either a queue of key events or, in multitap mode,
 * directly typed text. Non-multitap presses and releases, and all pointer presses, go through add
 * into a 60-slot ring that callers drain one event at a time with nextChar. In multitap mode digit
 * keys instead edit the public text buffer, cycling through the characters init parsed for that
 * key. Each init call empties the queue, turns multitap off and clears text, so setMultitap must
 * follow it before typing.
 */
package com.sollanex.dh.mimmi.j2me.util;

import com.sollanex.dh.mimmi.dragonguardian.mimmi.MainCanvas;
import com.sollanex.dh.mimmi.dragonguardian.mimmi.Mid;

public class PWAdvancedKeyboard {

	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	/**
	 * Fields are split on '^', and field i lists the characters of digit key i; init reads only
	 * the first ten, so here keys 0 and 1 get none, key 2 gets abc and key 6 gets mnoñ, while the
	 * trailing * and # fields go unused.
	 */
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mnoñ^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNOÑ^PQRS^TUV^WXYZ^*^#";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNOÑ6^PQRS7^TUV8^WXYZ9^*^#";

	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String NUMBERS_CHARSET = "0123456789*#";

	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abcá2^defé3^ghií4^jkl5^mnoñó6^pqrs7^tuv8^wxyz9^*^#";
	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC\u00c12^DEF\u00c93^GHI\u00cd4^JKL5^MNO\u00d1\u00d36^PQRS7^TUV8^WXYZ9^*^#";


	/**
	 * Returned by nextChar when nothing is queued, and treated as no action when Mid maps an
	 * unknown keycode.
	 */
	public static final char NO_KEY = 8;
	public static final char LEFT_BUTTON = 0;
	public static final char RIGHT_BUTTON = 1;
	public static final char FIRE_BUTTON = 2;
	public static final char LEFT_ARROW = 3;
	public static final char RIGHT_ARROW = 4;
	public static final char UP_ARROW = 5;
	public static final char DOWN_ARROW = 6;
	public static final char ACTION_KEY_LIMIT = 6;
	public static final char NO_PRINTABLE_LIMIT = 10;
	public static final char DELETE = 9;

	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;
	public static final byte EVENT_NOEVENT = -100;
	/**
	 * Window in milliseconds within which a repeated press of the same key cycles the last
	 * character.
	 */
	public static final long TIME_REPEAT_KEY = 1000;

	private long multitapLastTime;
	private int multitapLastKey = -1;

	private char charset[][];
	private String actualCharset;
	public StringBuffer text;

	public byte lastEvent;
	public char lastKey;

	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;

	/**
	 * Slot n of these parallel arrays holds one event's type and key char; add writes at
	 * pointerWrite and nextChar reads at pointerRead.
	 */
	private byte evtArray_type[];
	private char evtArray_key[];
	private short pointerWrite;
	private short pointerRead;

	public boolean hasMoreKeys = false;

	private boolean multitap = false;
	private int maxTextSize = 0;

	private int multitapChar = 0;

	public PWAdvancedKeyboard(String[] charset) {

		this.init(charset);
	}

	public PWAdvancedKeyboard(String charset_string) {
		this.init(charset_string);
	}

	public void init(String charset_string) {
		this.actualCharset = charset_string;
		char[][] charset = new char[10][];
		// Needs at least ten fields from slice; a null field gives that key an empty array.
		String[] auxCharset = MainCanvas.slice(charset_string, '^');
		// split
		for (int i = 0; i < charset.length; i++) {
			String mapChar = auxCharset[i];
			if (mapChar != null) {
				charset[i] = new char[mapChar.length()];
				for (int j = 0; j < mapChar.length(); j++) {
					charset[i][j] = mapChar.charAt(j);
				}
			} else {
				charset[i] = new char[0];
			}
		}
		this.init(charset, 60);
		multitap = false;
		multitapChar = 0;
		text = null;

	}

	/**
	 * Expects at least ten entries, with null ones giving empty keys; unlike the string form it
	 * leaves actualCharset unchanged.
	 */
	public void init(String[] auxCharset) {
		char[][] charset = new char[10][];

		// split
		for (int i = 0; i < charset.length; i++) {
			String mapChar = auxCharset[i];
			if (mapChar != null) {
				charset[i] = new char[mapChar.length()];
				for (int j = 0; j < mapChar.length(); j++) {
					charset[i][j] = mapChar.charAt(j);
				}
			} else {
				charset[i] = new char[0];
			}
		}
		this.init(charset, 60);
		multitap = false;
		multitapChar = 0;
		text = null;
	}

	public synchronized void removeAlEvents() {
		pointerRead = pointerWrite;
		hasMoreKeys = false;
	}

	private void init(char[][] charset_, int max_events) {
		this.charset = charset_;

		this.pointerWrite = 0;
		this.pointerRead = 0;
		this.evtArray_type = new byte[max_events];
		this.evtArray_key = new char[max_events];
		this.hasMoreKeys = false;
	}

	/**
	 * Returns NO_KEY on an empty queue and leaves lastEvent and lastKey as they were; otherwise it
	 * consumes one event, so callers can read lastEvent to tell presses from releases.
	 */
	public char nextChar() {
		char key;
		if (!hasMoreKeys) {
			key = NO_KEY;
		} else {
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];
			elementReaded();
			key = lastKey;
		}
		return key;
	}

	
	/**
	 * Keycodes for 0-9, * and # are queued as those characters, other keys as the action Mid maps
	 * them to; in multitap mode the press goes to addMultitap instead.
	 */
	public synchronized void keyPressed(int keycode) {
		if (acceptKeyPressed) {
			if (multitap) {
				this.addMultitap(EVENT_KEYPRESSED, keycode);
			} else {
				int keyNumber = getNumericKeyNumberForKeycode(keycode);

				if (keyNumber != -1) {
					this.add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(keyNumber));
				} else {
					char action = Mid.getActionByKeycode(keycode);

					if (action != NO_KEY) {
						this.add(EVENT_KEYPRESSED, action);
					}
				}
			}
		}
	}

	public synchronized void keyReleased(int keycode) {
		// Releases are dropped entirely in multitap mode, where only presses edit the text.
		if (acceptKeyReleased & !multitap) {
			int keyNumber = getNumericKeyNumberForKeycode(keycode);

			if (keyNumber != -1) {
				this.add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(keyNumber));
			} else {
				char action = Mid.getActionByKeycode(keycode);

				if (action != NO_KEY) {
					this.add(EVENT_KEYRELEASED, action);
				}
			}
		}
	}

	/**
	 * The event type argument is not used; action keys are always queued as presses.
	 */
	private synchronized void addMultitap(byte evtType, int keycode) {
		int keyNumber = getNumericKeyNumberForKeycode(keycode);
		if (keyNumber != -1) {
			this.addMultitapKey(keyNumber);
		} else {
			char action = Mid.getActionByKeycode(keycode);
			if (action != NO_KEY) {
				this.add(EVENT_KEYPRESSED, action);
			}
		}
	}

	private void addMultitapKey(int keyPressed) {
		long timeNow = System.currentTimeMillis();

		// Keys with no characters are ignored without touching the repeat state; * and # map to 10
		// and 11, outside the ten parsed keys, so they never type here.
		if (keyPressed >= 0 && keyPressed < this.charset.length && this.charset[keyPressed].length > 0) {
			// Starts a new character on a different key, once the window has passed, or when the
			// key has one character. With key 2 = abc, presses at 0, 400 and 800 ms give a, b, c;
			// at 1200 ms it wraps to a; a press at 2300 ms appends a new a.
			if (keyPressed != multitapLastKey || (multitapLastTime + TIME_REPEAT_KEY) <= timeNow || this.charset[keyPressed].length <= 1) {
				multitapChar = 0;

				// When the text is full its last character is removed so the new one takes its
				// place: with maxTextSize 3 and text abc, pressing 3 yields abd.
				if (this.text.length() >= maxTextSize) {
					this.text.deleteCharAt(maxTextSize - 1);
				}
			} else {
				// Removes the previous candidate so the key's next character replaces it instead
				// of growing the text.
				multitapDeleteLastChar();
				multitapChar = (multitapChar + 1) % this.charset[keyPressed].length;
			}

			this.text.append(this.charset[keyPressed][multitapChar]);

			multitapLastTime = timeNow;
			multitapLastKey = keyPressed;
		}
	}

	// maps the character codes of '0'..'9', '*' and '#' to their index in NUMBERS_CHARSET
	private int getNumericKeyNumberForKeycode(int keycode) {
		switch (keycode) {
		    case 48:
		        return 0;
		    case 49:
	            return 1;
	        case 50:
	            return 2;
	        case 51:
	            return 3;
	        case 52:
	            return 4;
	        case 53:
	            return 5;
	        case 54:
	            return 6;
	        case 55:
	            return 7;
	        case 56:
	            return 8;
	        case 57:
	            return 9;
	        case 42:
	            return 10;
	        case 35:
	            return 11;
		    default:
		        return -1;
		}
	}

	/**
	 * Pointer presses are queued even in multitap mode, unlike key presses; NO_KEY is ignored.
	 */
	public synchronized void pointerPressed(char key) {
		if (acceptKeyPressed) {
			if (key != NO_KEY) {
				this.add(EVENT_KEYPRESSED, key);
			}
		}
	}

	public synchronized void pointerReleased(char key) {
		if (acceptKeyReleased & !multitap) {
			if (key != NO_KEY) {
				this.add(EVENT_KEYRELEASED, key);
			}
		}
	}

	/**
	 * Needs text to exist, which setMultitap(true, n) provides; on empty text it does nothing.
	 */
	public void multitapDeleteLastChar() {
		if (this.text.length() > 0) {
			this.text.deleteCharAt(this.text.length() - 1);
		}
	}

	public void multitapDeleteAllChars() {
		this.text = new StringBuffer();
	}

	private void add(byte evtType, char key) {
		// concat
		this.evtArray_type[this.pointerWrite] = evtType;
		this.evtArray_key[this.pointerWrite] = key;
		this.pointerWrite++;

		if (this.pointerWrite == this.evtArray_key.length) {
			this.pointerWrite = 0;
		}

		this.hasMoreKeys = true;
	}

	private void elementReaded() {
		// disconcat
		this.pointerRead++;
		if (this.pointerRead == this.evtArray_key.length) {
			this.pointerRead = 0;
		}
		this.hasMoreKeys = this.pointerRead != this.pointerWrite;
	}

	public void setMultitap(boolean multitap, int maxTextSize) {
		this.multitap = multitap;
		this.maxTextSize = maxTextSize;
		// Only enabling creates a fresh empty buffer; disabling leaves text as it was.
		if (this.multitap) {
			this.text = new StringBuffer();
		}
	}
}

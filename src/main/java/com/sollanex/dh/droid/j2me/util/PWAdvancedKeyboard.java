/*
 * Turns key and pointer input into a queue of press and release events or, in multitap mode, into
 * text typed the way a phone keypad types it. Events go into two parallel 60-slot ring arrays, and
 * a caller drains them one at a time with nextChar until it returns NO_KEY. Digit, '*' and '#'
 * keycodes become the matching characters of NUMBERS_CHARSET, and other keycodes are queued only
 * when Mid.getActionByKeycode maps them to something other than NO_KEY. After setMultitap(true,
 * size), digit presses edit text instead, cycling through the letters that the charset gives each
 * digit.
 */
package com.sollanex.dh.droid.j2me.util;

import com.sollanex.dh.droid.dragonguardian.motoroladroid.MainCanvas;
import com.sollanex.dh.droid.dragonguardian.motoroladroid.Mid;

public class PWAdvancedKeyboard
{
	public static final byte EVENT_NOEVENT = -100;
	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;

	public static final char NO_PRINTABLE_LIMIT = 10;
	/**
	 * Action codes are small char values below the printable digits and symbols queued for numeric
	 * keys, so a consumer can tell the two kinds apart by value.
	 */
	public static final char LEFT_BUTTON = 0;
	public static final char RIGHT_BUTTON = 1;
	public static final char FIRE_BUTTON = 2;
	public static final char LEFT_ARROW = 3;
	public static final char RIGHT_ARROW = 4;
	public static final char UP_ARROW = 5;
	public static final char DOWN_ARROW = 6;
	public static final char ACTION_KEY_LIMIT = 6;

	public static final char DELETE = 9;
	public static final char NO_KEY = 8;

	/**
	 * Each charset lists the characters for keys 0 to 9 in order, as groups separated by '^'. init
	 * keeps only the first ten groups, so any '*' and '#' groups after them are not used by
	 * multitap.
	 */
	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00D16^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00F1^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00D1^PQRS^TUV^WXYZ^*^#";
	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00E12^def\u00E93^ghi\u00ED4^jkl5^mno\u00F1\u00F36^pqrs7^tuv8^wxyz9^*^#";
	public static final String FULL_UPPERCASE_CHARSET_STRING = "";
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

	public static final String NUMBERS_CHARSET = "0123456789*#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";

	// New Events Array
	private char evtArray_key[];
	private byte evtArray_type[];

	/**
	 * pointerWrite is the next slot that add fills, and pointerRead is the next slot that nextChar
	 * reads. Equal pointers with hasMoreKeys false mean the queue is empty.
	 */
	private short pointerWrite;
	private short pointerRead;

	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;
	public boolean hasMoreKeys = false;
	public char lastKey;
	public byte lastEvent;

	// This is the time in milles seconds to repeat the same number multitap
	public static final long TIME_REPEAT_KEY = 1000;

	private char charset[][];
	private String actualCharset;
	private boolean multitap = false;
	private int maxTextSize = 0;
	/**
	 * Holds the typed text in multitap mode. It is null after init until setMultitap(true, ...)
	 * creates it, and multitap editing needs it non-null.
	 */
	public StringBuffer text;
	/**
	 * Index, within the current key's group, of the character last appended. multitapLastKey and
	 * multitapLastTime decide whether the next press cycles this character or starts a new one.
	 */
	private int multitapChar = 0;
	private int multitapLastKey = -1;
	private long multitapLastTime;

	/**
	 * Creates PWAdvancedKeyboard object with a character set and must put the
	 * compressed charset as input parameter, example: Numbers Charset =
	 * [Charset0^Charset1^Charset2^Charset3^Charset4^Charset5^Charset6^Charset7^Charset8^Charset9]
	 * example: Numbers Charset = [0^1^2^3^4^5^6^7^8^9^*^#]
	 * @param charsetString
	 */
	public PWAdvancedKeyboard(String charsetString)
	{
		init(charsetString);
	}

	public PWAdvancedKeyboard(String charsetString[])
	{
		init(charsetString);
	}

	/**
	 * Splits on '^' with MainCanvas.slice and copies groups 0 to 9 into charset, so the slice must
	 * yield at least ten entries. A null group becomes an empty array, and multitap types nothing
	 * for that key. It then replaces the queue with an empty 60-slot one, turns multitap off and
	 * drops the text.
	 */
	public void init(String charsetString)
	{
		actualCharset = charsetString;
		char[][] charset = new char[10][];
		String[] charsetStringArr = MainCanvas.slice(charsetString, '^');
		int sublen = 0;
		for (int i = 0; i < charset.length; i++)
		{
			String string = charsetStringArr[i];
			if (string != null)
			{
				charset[i] = new char[string.length()];
				sublen = charset[i].length;
				for (int j = 0; j < sublen; j++)
				{
					charset[i][j] = string.charAt(j);
				}
			}
			else
			{
				charset[i] = new char[0];
			}
		}
		init(charset, 60);
		multitap = false;
		multitapChar = 0;
		text = null;
	}

	/**
	 * Works like the string form, with the ten groups passed directly; the array needs at least
	 * ten entries.
	 */
	public void init(String charsetString[])
	{
		char[][] charset = new char[10][];
		for (int i = 0; i < charset.length; i++)
		{
			String string = charsetString[i];
			if (string != null)
			{
				charset[i] = new char[string.length()];
				int sublen = charset[i].length;
				for (int j = 0; j < sublen; j++)
				{
					charset[i][j] = string.charAt(j);
				}
			}
			else
			{
				charset[i] = new char[0];
			}
		}
		init(charset, 60);
		multitap = false;
		multitapChar = 0;
		text = null;
	}

	/**
	 * Drops every queued event at once by moving the read index up to the write index.
	 */
	public synchronized void removeAlEvents()
	{
		this.pointerRead = this.pointerWrite;
		this.hasMoreKeys = false;
	}

	/**
	 * This class buffer the key in a two circular array
	 * @param maxEvents Integer : Maxim valurs of keys to buffer
	 */
	private void init(char[][] charset, int maxEvents)
	{
		this.charset = charset;
		this.pointerWrite = 0;
		this.pointerRead = 0;
		this.evtArray_type = new byte[maxEvents];
		this.evtArray_key = new char[maxEvents];
		this.hasMoreKeys = false;
	}

	/**
	 * Get a keboard handle
	 * @return char: Key readed or no key if not event has in the buffer
	 */
	public char nextChar()
	{
		char theReturn;
		// On an empty queue this returns NO_KEY. Otherwise it copies the event's type to lastEvent
		// and its key to lastKey, then advances the read index.
		if (!hasMoreKeys)
		{
			theReturn = NO_KEY;
		}
		else
		{
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];
			elementReaded();
			theReturn = lastKey;
		}
		return theReturn;
	}

	/**
	 * It must be called to set the keypressed event
	 * @param keycode
	 */
	public synchronized void keyPressed(int keycode)
	{
		if (acceptKeyPressed)
		{
			// In multitap mode every press goes to addMultitap, which types digits into text and
			// queues only action keys.
			if (multitap)
			{
				addMultitap(EVENT_KEYPRESSED, keycode);
			}
			else
			{
				int keyNumber = getNumericKeyNumberForKeycode(keycode);
				if (keyNumber != -1)
				{
					add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(keyNumber));
				}
				else
				{
					char action = Mid.getActionByKeycode(keycode);
					if (action != NO_KEY)
					{
						add(EVENT_KEYPRESSED, action);
					}
				}
			}
		}
	}

	/**
	 * It must be called to set the keyreleased event
	 * @param keycode
	 */
	public synchronized void keyReleased(int keycode)
	{
		// Releases are dropped entirely in multitap mode, so only presses reach the multitap
		// logic.
		if (!acceptKeyReleased | multitap)
		{
			return;
		}
		int keyNumber = getNumericKeyNumberForKeycode(keycode);
		if (keyNumber != -1)
		{
			add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(keyNumber));
		}
		else
		{
			char action = Mid.getActionByKeycode(keycode);
			if (action != NO_KEY)
			{
				add(EVENT_KEYRELEASED, action);
			}
		}
	}

	private synchronized void addMultitap(byte event, int keycode)
	{
		int keyNumber = getNumericKeyNumberForKeycode(keycode);
		if (keyNumber != -1)
		{
			addMultitapKey(keyNumber);
		}
		else
		{
			char action = Mid.getActionByKeycode(keycode);
			if (action != NO_KEY)
			{
				add(EVENT_KEYPRESSED, action);
			}
		}
	}

	private void addMultitapKey(int keyPressed)
	{
		long time = System.currentTimeMillis();
		// Only keys 0 to 9 with a non-empty group are typed, so '*' (10) and '#' (11) are ignored
		// here.
		if (keyPressed >= 0 && keyPressed < charset.length && charset[keyPressed].length > 0)
		{
			// Pressing the same key again within TIME_REPEAT_KEY ms, on a group of two or more
			// characters, replaces the last character with the next one in the group and wraps
			// around. With group abc, pressing 2 gives a; pressing again removes a and appends b;
			// then c; a fourth press wraps to a, since (2 + 1) % 3 is 0.
			if (keyPressed == multitapLastKey && multitapLastTime + TIME_REPEAT_KEY > time && charset[keyPressed].length > 1)
			{
				multitapDeleteLastChar();
				multitapChar = (multitapChar + 1) % charset[keyPressed].length;
			}
			else
			{
				multitapChar = 0;
				// A new character starts at the group's first entry. If text is already
				// maxTextSize long, the character at maxTextSize - 1 is removed so the new one
				// takes its place; this needs maxTextSize of at least 1.
				if (text.length() >= maxTextSize)
				{
					text.deleteCharAt(maxTextSize - 1);
				}
			}
			text.append(charset[keyPressed][multitapChar]);
			multitapLastTime = time;
			multitapLastKey = keyPressed;
		}
	}

	// Maps the character key codes '0'..'9', '*' and '#' to their index in NUMBERS_CHARSET
	private int getNumericKeyNumberForKeycode(int keycode)
	{
		switch (keycode)
		{
		case '*':
			return 10;
		case '#':
			return 11;
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		}
		return -1;
	}

	/**
	 * It must be called to set the pointerpressed event
	 * @param action
	 */
	public synchronized void pointerPressed(char action)
	{
		// Pointer presses are queued as given, even in multitap mode, unlike key presses.
		if (acceptKeyPressed)
            if (action != NO_KEY)
            {
                add(EVENT_KEYPRESSED, action);
            }
	}

	/**
	 * It must be called to set the pointerreleased event
	 * @param action
	 */
	public synchronized void pointerReleased(char action)
	{
		// Follows the same rule as keyReleased: nothing is queued while releases are refused or
		// multitap is on.
		if (!(!acceptKeyReleased | multitap))
            if (action != NO_KEY)
            {
                add(EVENT_KEYRELEASED, action);
            }
	}

	public void multitapDeleteLastChar()
	{
		if (text.length() > 0)
		{
			text.deleteCharAt(text.length() - 1);
		}
	}

	public void multitapDeleteAllChars()
	{
		// Starts a new empty buffer instead of clearing the old one, so a reference to the
		// previous text keeps its contents.
		text = new StringBuffer();
	}

	public void add(byte event, char key)
	{
		evtArray_type[pointerWrite] = event;
		evtArray_key[pointerWrite] = key;
		pointerWrite++;
		if (pointerWrite == evtArray_key.length)
		{
			pointerWrite = 0;
		}
		this.hasMoreKeys = true;
	}

	private void elementReaded()
	{
		pointerRead++;
		if (pointerRead == evtArray_key.length)
		{
			pointerRead = 0;
		}
		this.hasMoreKeys = pointerRead != pointerWrite;
	}

	public void setMultitap(boolean b, int maximumSize)
	{
		// Turning multitap on always starts a new empty text; turning it off leaves text as it
		// was.
		multitap = b;
		maxTextSize = maximumSize;
		if (multitap)
		{
			text = new StringBuffer();
		}
	}
}

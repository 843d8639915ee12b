/*
 * Turns key codes and pointer actions into a queue of press and release events, and in multitap
 * mode builds text by cycling through per-key character sets. keyPressed, keyReleased and the
 * pointer methods feed add, which writes into two parallel 60-slot ring arrays. Callers drain the
 * queue with nextChar, which also exposes the event through lastEvent and lastKey. In multitap
 * mode digit, '*' and '#' keys skip the queue and edit text instead, while other keys still become
 * events. A public init must run first, and setMultitap(true, …) must follow it before multitap
 * input, because init leaves text null.
 */
package com.sollanex.dh.bravo.j2me.util;

import com.sollanex.dh.bravo.dragonguardian.bravo.MainCanvas;
import com.sollanex.dh.bravo.dragonguardian.bravo.Mid;

public class PWAdvancedKeyboard
{
	public static final char NO_PRINTABLE_LIMIT = (char) 10;
	public static final char LEFT_BUTTON 	= (char) 0;
	public static final char RIGHT_BUTTON 	= (char) 1;
	public static final char FIRE_BUTTON 	= (char) 2;
	public static final char LEFT_ARROW 	= (char) 3;
	public static final char RIGHT_ARROW 	= (char) 4;
	public static final char UP_ARROW 		= (char) 5;
	public static final char DOWN_ARROW 	= (char) 6;
	public static final char DELETE 		= (char) 9;
	public static final char ACTION_KEY_LIMIT = (char) 6;
	/**
	 * nextChar returns this when the queue is empty, and input that maps to it is dropped instead
	 * of queued.
	 */
	public static final char NO_KEY 		= (char) 8;
	
	public static final byte EVENT_KEYPRESSED  = 0;
	public static final byte EVENT_KEYRELEASED = 1;
	public static final byte EVENT_NOEVENT = -100;	
	public static final long TIME_REPEAT_KEY = 1000l;
	/**
	 * Indexed by getNumericKeyNumberForKeycode, so indices 0..9 give the digits, 10 gives '*' and
	 * 11 gives '#'.
	 */
	public static final String NUMBERS_CHARSET 				= "0123456789*#";
	public static final String EMPTY_CHARSET 				= "^^^^^^^^^^^";
	/**
	 * init splits these strings on '^' with MainCanvas.slice and gives piece i to key i, so each
	 * piece is the sequence of characters that key cycles through in multitap mode.
	 */
	public static final String FULL_CHARSET_STRING 			= " 0^.-?!\\@:;/()1^abcá2^defé3^ghií4^jkl5^mnoñó6^pqrs7^tuv8^wxyz9^*^#";
	public static final String FULL_UPPERCASE_CHARSET_STRING = "";
	public static final String REDUCED_CHARSET_STRING 		= "^^abc^def^ghi^jkl^mnoñ^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNOÑ^PQRS^TUV^WXYZ^*^#";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING 			= "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING 	= "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
	public static final String NUMBERS_CHARSET_STRING 				= "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String EMAIL_UPPERCASE_CHARSET_STRING  		= "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING 	= "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
	
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING 	= "0^1^ABC2^DEF3^GHI4^JKL5^MNOÑ6^PQRS7^TUV8^WXYZ9^*^#";

	/**
	 * Set only by nextChar, to the event most recently taken from the queue.
	 */
	public byte 				lastEvent;
	public char 				lastKey;
	private byte 				evtArray_type[];
	private char 				evtArray_key[];
	private short 				pointerRead;
	private short 				pointerWrite;
	public boolean 				acceptKeyPressed = true;
	public boolean				acceptKeyReleased = true;
	public boolean 				acceptKeyTyped = true;
	/**
	 * True exactly while the read and write positions differ; add sets it and elementReaded
	 * recomputes it.
	 */
	public boolean 				hasMoreKeys = false;
	private char 				charset[][];
	/**
	 * A value of -1 matches no key, so the first multitap press always starts at a key's first
	 * character.
	 */
	private int					multitapLastKey = -1;
	private long				multitapLastTime;
	private boolean				multitap = false;
	public  StringBuffer		text;
	
	private int					maxTextSize = 0;
	private int 				multitapChar = 0;
	private String actualCharset;
	public PWAdvancedKeyboard (String charsetString)
	{
		init(charsetString);
	}
	public PWAdvancedKeyboard (String[] charsetString)
	{
		init(charsetString);
	}
	/**
	 * Builds one character array for each of keys 0..9; a null piece becomes an empty array, so
	 * that key types nothing in multitap mode. The call to the private init also replaces the
	 * event arrays, which discards any pending events.
	 */
	public void init (String charsetString)
	{		
		actualCharset = charsetString;
		char[][] charset= new char[10][];
		String[] pwt = MainCanvas.slice(charsetString, '^');
		for(int i=0; i<charset.length; i++)
		{
			String key = pwt[i];
			if(key!=null)
			{
				charset[i] = new char[key.length()];
				for(int j=0; j<key.length(); j++)
					charset[i][j] = key.charAt(j);
			}
			else
			{
				charset[i]=new char[0];
			}
		}
		init(charset, 60);
		multitap = false;
		multitapChar			= 0;
		text 					= null;
	}
	/**
	 * Same as the String version, but takes the per-key pieces directly; only entries 0..9 are
	 * read, so the array needs at least ten entries.
	 */
	public void init (String[] pwt)
	{
		char[][] charset= new char[10][];
	
		for(int i=0; i<charset.length; i++)
		{
			String key = pwt[i];
			if(key!=null)
			{
				charset[i] = new char[key.length()];
				for(int j=0; j<key.length(); j++)
					charset[i][j] = key.charAt(j);
			}
			else
			{
				charset[i]=new char[0];
			}
		}
		init(charset, 60);
		multitap = false;
		multitapChar			= 0;
		text 					= null;
	}

	public synchronized void removeAlEvents() 
	{
		// Moving the read position onto the write position makes the queue look empty without
		// clearing any slots.
		pointerRead=pointerWrite;
		hasMoreKeys=false;
	}
	private void init(char[][] charset, int bufferSize)
	{
		this.charset = charset;
		pointerWrite = pointerRead = (short) 0;
		this.evtArray_type = new byte[bufferSize];
		this.evtArray_key  = new char[bufferSize];
		this.hasMoreKeys = false;
	}

	/**
	 * Reads the slot at pointerRead before elementReaded advances it, so the returned key and
	 * lastKey always describe the same event.
	 */
	public char nextChar()
	{
		if (hasMoreKeys)
		{
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];
			elementReaded();
			return lastKey;
		}
		return NO_KEY;
	}

	public synchronized void keyPressed (int keyCode)
	{
		if (acceptKeyPressed)
		{
			if (multitap) addMultitap(EVENT_KEYPRESSED, keyCode);
			else
			{
				// For example, keycode 42 maps to index 10, and NUMBERS_CHARSET.charAt(10) queues
				// '*'.
				int numberKey =getNumericKeyNumberForKeycode(keyCode);
				if(numberKey!=-1)
				{
					add(EVENT_KEYPRESSED,NUMBERS_CHARSET.charAt(numberKey) );
				}
				else
				{
					char evt = Mid.getActionByKeycode(keyCode);
					if(evt!=NO_KEY) add(EVENT_KEYPRESSED, evt);
				}
			}
		}
	}

	public synchronized void keyReleased (int keyCode)
	{
		// Releases are ignored in multitap mode, because there a key press alone selects a
		// character.
		if (acceptKeyReleased & (!multitap))
		{
			int numberKey =getNumericKeyNumberForKeycode(keyCode);
			char evt;
			if(numberKey!=-1)
			{
				evt=NUMBERS_CHARSET.charAt(numberKey);
				add(EVENT_KEYRELEASED, evt );
			}
			else
			{
				evt = Mid.getActionByKeycode(keyCode);
				if(evt!=NO_KEY) add(EVENT_KEYRELEASED, evt);
			}
		}
	}

	private synchronized void addMultitap(byte event, int keycode) 
	{
		char evt;
		int numberKey =getNumericKeyNumberForKeycode(keycode);
		if(numberKey!=-1)
		{
			addMultitapKey(numberKey);
		}
		else
		{
			evt = Mid.getActionByKeycode(keycode);
			if(evt!=NO_KEY) add(EVENT_KEYPRESSED, evt);
		}
	}

	/**
	 * For example, if key 2's set is a, b, c, pressing 2 four times less than a second apart gives
	 * a, then b in place of a, then c, then a again, because (2 + 1) % 3 wraps to 0. The window is
	 * measured from the previous press, since multitapLastTime is updated on every accepted press.
	 */
	private void addMultitapKey(int keyPressed) 
	{
        long t = System.currentTimeMillis();
        // Indices 10 and 11 ('*' and '#') fail the charset.length test, and keys with an empty set
        // are ignored.
        if (keyPressed >= 0 && keyPressed<charset.length && charset[keyPressed].length>0) 
        {
            // A key with a single character never cycles; each press appends another copy.
            if (keyPressed == multitapLastKey && (multitapLastTime+TIME_REPEAT_KEY) > t && charset[keyPressed].length > 1) 
            {
            	multitapDeleteLastChar();
                multitapChar = (multitapChar + 1) % charset[keyPressed].length;
            } 
            else 
            {
    			multitapChar = 0;
    			// When a new key arrives at the limit, the last character is dropped first. With
    			// maxTextSize 8 and eight characters, the eighth is replaced, so the length stays
    			// 8.
    			if (text.length()>=maxTextSize) text.deleteCharAt(maxTextSize-1);
           		
            }
            text.append(charset[keyPressed][multitapChar]);
            multitapLastTime = t;
            multitapLastKey = keyPressed;
        }
    }

	/**
	 * Returns 0..9 for the digit keys, 10 for 42 and 11 for 35, and -1 for any other code; callers
	 * use -1 to fall back to Mid.getActionByKeycode.
	 */
	private int getNumericKeyNumberForKeycode(int keycode)
	{
		switch (keycode)
		{
		case 48:
		{
			return 0;
		}
		case 49:
		{
			return 1;
		}
		case 50:
		{
			return 2;
		}
		case 51:
		{
			return 3;
		}
		case 52:
		{
			return 4;
		}
		case 53:
		{
			return 5;
		}
		case 54:
		{
			return 6;
		}
		case 55:
		{
			return 7;
		}
		case 56:
		{
			return 8;
		}
		case 57:
		{
			return 9;
		}
		case 35:
		{
			return 11;
		}
		case 42:
		{
			return 10;
		}
		}
		return -1;

	}
	public synchronized void pointerPressed(char action)
	{
		if ( (acceptKeyPressed) && (action != NO_KEY))
		{
			add(EVENT_KEYPRESSED, action);
		}

	}

	public synchronized void pointerReleased(char action)
	{
		if ( (acceptKeyReleased) && (action != NO_KEY) & (!multitap))
		{
			add(EVENT_KEYRELEASED, action);
		}
	}

	public void multitapDeleteLastChar()
	{
		if (text.length()>0) text.deleteCharAt(text.length()-1);
	}

	public void multitapDeleteAllChars() {
		text = new StringBuffer();
	}

	/**
	 * Stores the event type and key at the write position, then wraps that position to 0 after the
	 * last of the 60 slots.
	 */
	public void add (byte event, char key)
	{
		evtArray_type[pointerWrite] = event;
		evtArray_key[pointerWrite] = key;
		pointerWrite++;
		if (pointerWrite == evtArray_key.length) pointerWrite = 0;
		hasMoreKeys = true;
	}

	private void elementReaded()
	{
		pointerRead++;
		if (pointerRead == evtArray_key.length) pointerRead = 0;
		hasMoreKeys = (pointerRead != pointerWrite);
	}
	/**
	 * Turning multitap on always starts a new empty text buffer. Turning it off keeps the old
	 * buffer.
	 */
	public void setMultitap(boolean multitap, int maxTextSize)
	{
		this.multitap = multitap;
		this.maxTextSize = maxTextSize;
		if (multitap)
		{ 
			text 					= new StringBuffer();
		}
	}
}

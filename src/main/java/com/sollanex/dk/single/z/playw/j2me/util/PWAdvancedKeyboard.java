/*
 * Turns key codes into buffered key events and, in multitap mode, into typed text. keyPressed and
 * keyReleased map a key code to an action char through Mid.getActionByKeycode and push it with its
 * event type into a 60-slot ring buffer, which a reader drains one event at a time with nextChar.
 * After setMultitap(true, n), key codes 'a' to 'z' append their whole charset row to text and only
 * action keys are still queued. Each init rebuilds the rows and leaves multitap off with text
 * null, so setMultitap(true, ...) must follow init before text is edited.
 */
package com.sollanex.dk.single.z.playw.j2me.util;

import com.sollanex.dk.single.z.playw.template.MainCanvas;
import com.sollanex.dk.single.z.playw.template.Mid;

/**
 * Buffers key events and supports multitap text editing, using charsets in
 * which the characters of each key are separated by '^'.
 */
public class PWAdvancedKeyboard
{
	public static final byte	EVENT_NOEVENT									= -100;
	public static final byte	EVENT_KEYPRESSED							= 0;
	public static final byte	EVENT_KEYRELEASED							= 1;

	/**
	 * Internal action codes kept below the printable range; NO_KEY is what nextChar returns on an
	 * empty buffer and what the key handlers treat as no action.
	 */
	public static final char	LEFT_BUTTON										= 0;
	public static final char	RIGHT_BUTTON									= 1;
	public static final char	FIRE_BUTTON										= 2;
	public static final char	LEFT_ARROW										= 3;
	public static final char	RIGHT_ARROW										= 4;
	public static final char	UP_ARROW											= 5;
	public static final char	DOWN_ARROW										= 6;
	public static final char	NO_KEY												= 8;
	public static final char	DELETE												= 9;
	public static final char	NO_PRINTABLE_LIMIT						= 10;

	public static final char	TRANSFER											= '1';
	public static final char	WEAPON										= '9';
	public static final char	BIG_HIT						  				= '7';
	public static final char	LEVEL_UP						  			= '*';
	public static final char	ACTION_KEY_LIMIT							= 6;

	/**
	 * Milliseconds within which a second press of the same key cycles to that key's next character
	 * instead of starting a new one.
	 */
	public static final long	TIME_REPEAT_KEY								= 1000;

	public static final String	NUMBERS_CHARSET						    		= "0123456789*#";

	/**
	 * Charset strings hold one segment per key, separated by '^'; init(String) turns segment i
	 * into row i, the characters that key appends or cycles through.
	 */
	public static final String	NUMBERS_CHARSET_STRING    	 			= "0^1^2^3^4^5^6^" +
	                                                               "7^8^9^*^#";

	public static final String	FULL_CHARSET_STRING						  	= " 0^.-?!\\@:;/()" +
	                                                               "1^abcá" +
	                                                               "2^defé" +
	                                                               "3^ghií" +
	                                                               "4^jkl" +
	                                                               "5^mnoñó" +
	                                                               "6^pqrs" +
	                                                               "7^tuv" +
	                                                               "8^wxyz" +
	                                                               "9^*^#";

	public static final String	REDUCED_CHARSET_STRING				    	= "^^abc^def^ghi^jkl^mnoñ^" +
	                                                               "pqrs^tuv^wxyz^*^#";

	public static final String	REDUCED_CHARSET_ANGLO_SAXON_STRING  	= "^^abc^def^ghi^jkl^mno^" +
	                                                               "pqrs^tuv^wxyz^*^#";

	public static final String	REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING  = "0^1^abc2^def3^ghi4^" +
	                                                               "jkl5^mno6^" +
	                                                               "pqrs7^tuv8^wxyz9";

	public static final String	FULL_UPPERCASE_CHARSET_STRING	      	= " 0^.-?!\\@:;/()" +
	                                                               "1^ABCÁ2^DEFÉ" +
	                                                               "3^GHIÍ4^JKL" +
	                                                               "5^MNOÑÓ6^" +
	                                                               "PQRS7^TUV8^" +
	                                                               "WXYZ9^*^#";

	public static final String	REDUCED_UPPERCASE_CHARSET_STRING    	= "^^ABC^DEF^GHI^JKL^MNOÑ^" +
	                                                               "PQRS^TUV^WXYZ^*^#";

	public static final String	REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING  = "0^1^ABC2^DEF3^" +
	                                                               "GHI4^JKL5^" +
	                                                               "MNO6^PQRS7^" +
	                                                               "TUV8^WXYZ9";

	public static final String	REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING  = "0^1^ABC2^DEF3^GHI4^JKL5^MNOÑ6^" +
	                                                               "PQRS7^TUV8^WXYZ9^*^#";

	public static final String	REDUCED_UPPERCASE_CHARSET_WITHOUTDIGITS_STRING_NOT_MULTITAB = "A^B^C^D^E^F^G^H^I^J^K^L^M^N^O^P^Q^R^S^T^U^V^W^X^Y^Z";

	public static final String	EMAIL_UPPERCASE_CHARSET_STRING	      = "0^.@-_1^ABC2^DEF3^GHI4^JKL" +
	                                                               "5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

	public static final String	EMPTY_CHARSET											= "^^^^^^^^^^^";

	public boolean						acceptKeyPressed								= true;
	public boolean						acceptKeyReleased								= true;
	public boolean						acceptKeyTyped									= true;

	public char												lastKey;
	public byte												lastEvent;

	public boolean										hasMoreKeys											= false;

	/**
	 * Parallel arrays forming the ring buffer: slot i holds the event type and the key of one
	 * queued event.
	 */
	private byte[]			evtArray_type;
	private char[]			evtArray_key;
	/**
	 * hasMoreKeys, not pointer equality, tells an empty buffer apart, since a full wrap also makes
	 * the two pointers equal.
	 */
	private short		pointerRead;

	private short		pointerWrite;

	private char[][]										charset;

	private boolean											multitap						= false;

	public StringBuffer									text;

	/**
	 * -1 until the first multitap press, so the first press never counts as a repeat.
	 */
	private int												multitapLastKey							= -1;

	private long											multitapLastTime;

	private int													maxTextSize									= 0;

	private int												multitapChar							= 0;

	private String												actualCharset;

	public PWAdvancedKeyboard( String typedCharsetString )
	{
		init( typedCharsetString );
	}

	public PWAdvancedKeyboard( String[] charsetString )
	{
		init( charsetString );
	}

	public void init( String typedCharsetString )
	{
		actualCharset = typedCharsetString;

		char[][] charset = new char[26][];

		// Reads entries 0 to 25 of the sliced array; a null entry becomes an empty row, so that
		// key adds nothing.
		String[] pwt = MainCanvas.slice( typedCharsetString , '^' );
		for (int i = 0; i < charset.length; i++)
		{
			String key = pwt[i];
			if (key != null)
			{
				charset[i] = new char[key.length()];
				for (int j = 0; j < key.length(); j++)
					charset[i][j] = key.charAt( j );
			}
			else
			{
				charset[i] = new char[0];
			}
		}

		// 60 sets the ring buffer size; the pointers are reset, so events queued before init are
		// dropped.
		init( charset , 60 );

		multitap = false;
		multitapChar = 0;
		text = null;
	}

	public void init( String[] pwt )
	{
		// Only ten rows here, so pwt must hold at least ten entries, and letter keys past 'j' fall
		// outside the rows and are ignored.
		char[][] charset = new char[10][];

		for (int i = 0; i < charset.length; i++)
		{
			String key = pwt[i];
			if (key != null)
			{
				charset[i] = new char[key.length()];
				for (int j = 0; j < key.length(); j++)
					charset[i][j] = key.charAt( j );
			}
			else
			{
				charset[i] = new char[0];
			}
		}

		init( charset , 60 );

		multitap = false;
		multitapChar = 0;
		text = null;
	}

	public synchronized void removeAlEvents( )
	{
		// Drops all pending events by moving the read pointer onto the write pointer.
		pointerRead = pointerWrite;
		hasMoreKeys = false;
	}

	private void init( char[][] charset_ , int maxEvents )
	{
		this.charset = charset_;
		pointerWrite = 0;
		pointerRead = 0;
		evtArray_type = new byte[maxEvents];
		evtArray_key = new char[maxEvents];

		hasMoreKeys = false;
	}

	public char nextChar( )
	{
		if (!hasMoreKeys)
		{
			return NO_KEY;
		}
		else
		{
			// lastEvent and lastKey keep the dequeued event so callers can tell a press from a
			// release after nextChar returns.
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];

			elementReaded();

			return lastKey;
		}
	}

	public synchronized void keyPressed( int keyCode )
	{
		if (acceptKeyPressed)
			if (multitap)
			{
				addMultitap( EVENT_KEYPRESSED , keyCode );
			}
			else
			{
				// getNumericKeyNumberForKeycode returns -1 for every code, so presses always go
				// through the action lookup.
				int keyNumber = getNumericKeyNumberForKeycode( keyCode );
				if (keyNumber != -1)
				{
					add( EVENT_KEYPRESSED , NUMBERS_CHARSET.charAt( keyNumber ) );
				}
				else
				{
					char action = Mid.getActionByKeycode( keyCode );
					if (action != NO_KEY)
						add( EVENT_KEYPRESSED , action );

				}
			}
	}

	public synchronized void keyReleased( int keyCode )
	{
		// Releases are dropped in multitap mode, where only presses edit text.
		if (!acceptKeyReleased | multitap)
			return;

		int keyNumber = getNumericKeyNumberForKeycode( keyCode );
		if (keyNumber != -1)
		{
			add( EVENT_KEYRELEASED , NUMBERS_CHARSET.charAt( keyNumber ) );
		}
		else
		{
			char action = Mid.getActionByKeycode( keyCode );
			if (action != NO_KEY)
				add( EVENT_KEYRELEASED , action );
		}
	}

	private synchronized void addMultitap( byte EventType , int keycode )
	{
		int keyNumber = getNumericKeyNumberForKeycode( keycode );
		if (keyNumber != -1)
		{
			addNumberKey( keyNumber );
		}
		else
		{
			// Keycode 'c' maps to row 2, for example, and that row's whole char array is appended
			// at once.
			if (getLetterKeyForKeycode( keycode ) != -1)
			{
				addLetterKey( getLetterKeyForKeycode( keycode ) );
			}
			else
			{
				char action = Mid.getActionByKeycode( keycode );
				if (action != NO_KEY)
					add( EVENT_KEYPRESSED , action );
			}
		}
	}

	private void addLetterKey( int keyPressed )
	{
		if (keyPressed < 0 || keyPressed >= charset.length)
			return;

		// Once text holds maxTextSize chars, the char at maxTextSize - 1 is removed first; with a
		// limit of 5 and text "abcde", the 'e' goes before the row is appended.
		if (text.length() >= maxTextSize)
			text.deleteCharAt( maxTextSize - 1 );

		text.append( charset[keyPressed] );
	}

	private void addNumberKey( int keyPressed )
	{
		if (keyPressed < 0 || keyPressed > 9)
			return;

		if (text.length() >= maxTextSize)
			text.deleteCharAt( maxTextSize - 1 );

		text.append( keyPressed );
	}

	/**
	 * Cycles through a row on repeated presses: the same key again within TIME_REPEAT_KEY of the
	 * previous press, on a row of two or more chars, deletes the char just typed and appends the
	 * next one. With row "abc", three quick presses leave a, then b, then c, and a fourth returns
	 * to a.
	 */
	private void addMultitapKey( int keyPressed )
	{
		long time = System.currentTimeMillis();

		if (keyPressed < 0 || keyPressed >= charset.length || charset[keyPressed].length <= 0)
			return;

		if (keyPressed == multitapLastKey && multitapLastTime + TIME_REPEAT_KEY > time && charset[keyPressed].length > 1)
		{
			multitapDeleteLastChar();
			multitapChar = (multitapChar + 1) % charset[keyPressed].length;
		}
		else
		{
			multitapChar = 0;
			if (text.length() >= maxTextSize)
				text.deleteCharAt( maxTextSize - 1 );
		}

		text.append( charset[keyPressed][multitapChar] );

		// The timestamp is refreshed on every press, so the window counts from the latest press,
		// not the first.
		multitapLastTime = time;
		multitapLastKey = keyPressed;
	}

	private int getNumericKeyNumberForKeycode( int keycode )
	{
		return -1;
	}

	private int getLetterKeyForKeycode( int keycode )
	{

		// Only lowercase ASCII letters map to rows, 'a' to 0 through 'z' to 25.
		if (keycode >= 'a' && keycode <= 'z')
			return keycode - 'a';

		return -1;
	}

	public void multitapDeleteLastChar( )
	{
		if (text.length() > 0)
			text.deleteCharAt( text.length() - 1 );
	}

	public void multitapDeleteAllChars( )
	{
		// Replaces the buffer rather than clearing it, so a reference kept from text still holds
		// the old contents.
		text = new StringBuffer();
	}

	/**
	 * Stores a key event in the circular event buffer.
	 */
	public void add( byte EventType , char key )
	{
		evtArray_type[pointerWrite] = EventType;
		evtArray_key[pointerWrite] = key;
		pointerWrite++;

		// The write pointer wraps to slot 0 after the last slot, and every add marks the buffer as
		// non-empty.
		if (pointerWrite == evtArray_key.length)
			pointerWrite = 0;

		hasMoreKeys = true;
	}

	private void elementReaded( )
	{
		pointerRead++;
		if (pointerRead == evtArray_key.length)
			pointerRead = 0;

		hasMoreKeys = (pointerRead != pointerWrite);
	}

	public void setMultitap( boolean multitap_ , int maxChars )
	{
		multitap = multitap_;
		this.maxTextSize = maxChars;
		// A fresh buffer is made only when enabling; disabling keeps text as it was.
		if (multitap)
			text = new StringBuffer();
	}
}

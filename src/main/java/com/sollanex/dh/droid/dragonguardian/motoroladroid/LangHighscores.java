/*
 * Defines byte-sized numbers 0 to 16 plus a short base value of 0, each written as a literal
 * rather than chained to its neighbour. Changing one entry therefore leaves the others unchanged,
 * but the compiler does not catch duplicate or skipped numbers.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class LangHighscores {
	public final static byte STR_HM_Q_WANT_TO_SEND = 0;
	public final static byte STR_HM_Q_CREATE_ALIAS = 1;
	public final static byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = 2;
	public final static byte STR_HM_Q_WANT_TO_SEND_PENDING = 3;
	public final static byte STR_HM_HIGHSCORESMENU = 4;

	public final static byte STR_HM_ENTER_ALIAS = 5;
	public final static byte STR_HM_CONNECTING = 6;
	public final static byte STR_HM_COMM_ERROR = 7;
	public final static byte STR_HM_CHECKING_ALIAS = 8;

	public final static byte STR_HM_ERR_NOT_SUBSCRIBED = 9;
	public final static byte STR_HM_ERR_INVALID_ALIAS = 10;
	public final static byte STR_HM_ERR_ALIAS_SUGGESTION = 11;
	public final static byte STR_HM_ERR_USER_BANNED = 12;
	public final static byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = 13;

	public final static byte STR_HM_Q_RETRY = 14;
	public final static byte STR_HM_ERR_ALIAS_EMPTY = 15;
	public final static byte STR_HM_ERR_INVALID_PASSWORD = 16;

	/**
	 * This is declared as short while the entries above are byte; its value 0 equals
	 * STR_HM_Q_WANT_TO_SEND, the lowest entry.
	 */
	public final static short First_Valid_Highscores_Text_Index = 0;
}

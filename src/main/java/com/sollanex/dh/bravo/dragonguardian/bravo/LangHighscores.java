/*
 * Gives each high-score text a byte number, counted from one shared base so the whole block of
 * seventeen entries moves together when the base changes.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class LangHighscores {
	/**
	 * The base is a short while the entries are bytes, which compiles only because each sum is a
	 * constant expression that fits in a byte; a base above 111 would push the last entry past 127
	 * and stop compilation.
	 */
	public static final short First_Valid_Highscores_Text_Index = 0;

	public static final byte STR_HM_Q_WANT_TO_SEND = First_Valid_Highscores_Text_Index + 0;
	public static final byte STR_HM_Q_CREATE_ALIAS = First_Valid_Highscores_Text_Index + 1;
	public static final byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = First_Valid_Highscores_Text_Index + 2;
	public static final byte STR_HM_Q_WANT_TO_SEND_PENDING = First_Valid_Highscores_Text_Index + 3;
	public static final byte STR_HM_HIGHSCORESMENU = First_Valid_Highscores_Text_Index + 4;
	public static final byte STR_HM_ENTER_ALIAS = First_Valid_Highscores_Text_Index + 5;
	public static final byte STR_HM_CONNECTING = First_Valid_Highscores_Text_Index + 6;
	public static final byte STR_HM_COMM_ERROR = First_Valid_Highscores_Text_Index + 7;
	public static final byte STR_HM_CHECKING_ALIAS = First_Valid_Highscores_Text_Index + 8;
	public static final byte STR_HM_ERR_NOT_SUBSCRIBED = First_Valid_Highscores_Text_Index + 9;
	public static final byte STR_HM_ERR_INVALID_ALIAS = First_Valid_Highscores_Text_Index + 10;
	public static final byte STR_HM_ERR_ALIAS_SUGGESTION = First_Valid_Highscores_Text_Index + 11;
	public static final byte STR_HM_ERR_USER_BANNED = First_Valid_Highscores_Text_Index + 12;
	public static final byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = First_Valid_Highscores_Text_Index + 13;
	public static final byte STR_HM_Q_RETRY = First_Valid_Highscores_Text_Index + 14;
	public static final byte STR_HM_ERR_ALIAS_EMPTY = First_Valid_Highscores_Text_Index + 15;
	/**
	 * Last entry: 0 + 16 = 16, so the block covers base through base + 16, with no gaps or
	 * repeats.
	 */
	public static final byte STR_HM_ERR_INVALID_PASSWORD = First_Valid_Highscores_Text_Index + 16;
}

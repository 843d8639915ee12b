/*
 * Holds byte constants that give each highscore and tournament message a position in one numbered
 * sequence of texts, from 0 to 27 with no gaps or repeats.
 */
package com.sollanex.dk.single.z.playw.template;

public class LangPGServices {
    //Texts and index properties
    public static final short First_Valid_Highscores_Text_Index = 0;
    /**
     * The first message takes 0, the same value as First_Valid_Highscores_Text_Index just above.
     */
    public static final byte STR_HM_Q_WANT_TO_SEND = 0;
    public static final byte STR_HM_Q_CREATE_ALIAS = 1;
    public static final byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = 2;
    public static final byte STR_HM_Q_WANT_TO_SEND_PENDING = 3;
    public static final byte STR_HM_HIGHSCORESMENU = 4;
    public static final byte STR_HM_ENTER_ALIAS = 5;
    public static final byte STR_HM_CONNECTING = 6;
    public static final byte STR_HM_COMM_ERROR = 7;
    public static final byte STR_HM_CHECKING_ALIAS = 8;
    public static final byte STR_HM_ERR_NOT_SUBSCRIBED = 9;
    public static final byte STR_HM_ERR_INVALID_ALIAS = 10;
    public static final byte STR_HM_ERR_ALIAS_SUGGESTION = 11;
    public static final byte STR_HM_ERR_USER_BANNED = 12;
    public static final byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = 13;
    /**
     * The INDEX_ constants carry on the numbering from 21 instead of starting again at 0, so they
     * never clash with the STR_HM_ values.
     */
    public static final byte STR_HM_Q_RETRY = 14;
    public static final byte STR_HM_ERR_ALIAS_EMPTY = 15;
    public static final byte STR_HM_ERR_INVALID_PASSWORD = 16;
    public static final byte STR_HM_IDPSW_REJECTED = 17;
    public static final byte STR_HM_ENTER_ID = 18;
    public static final byte STR_HM_ENTER_PWS = 19;
    public static final byte STR_HM_USER_NO_TOURNAMENT = 20;
    public static final byte INDEX_TOURNAMENT_WINER = 21;
    public static final byte INDEX_TOURNAMENT_LEATHER = 22;
    public static final byte INDEX_TOURNAMENT_YOUR_POSITION = 23;
    public static final byte INDEX_TOURNAMENT_NO_PARTICIPATE = 24;
    public static final byte INDEX_NO_LAST_TOURNAMENT = 25;
    public static final byte INDEX_NO_ACTUAL_TOURNAMENT = 26;
    /**
     * The highest index is 27, so a table looked up by every constant needs at least 28 entries.
     */
    public static final byte INDEX_NO_NEXT_TOURNAMENT = 27;
}

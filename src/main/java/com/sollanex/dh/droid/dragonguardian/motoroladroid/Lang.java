/*
 * Assigns a fixed integer to each named entry in one flat sequence. The sequence starts with a
 * block of seven section-title values and continues through play, option, mission, story, boss,
 * dialog, store, payment and control-help entries. Every constant after the first is defined as
 * its predecessor plus one, so the values form a gapless run from 0 to 199 with no duplicates.
 * Inserting a line in the middle shifts every later value by one. Each value is a compile-time
 * constant, so Java copies it into every class that reads it, and those classes must be recompiled
 * after any renumbering.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

/**
 * The class holds only static constants and is final, so it works as a namespace; it has no fields
 * that change and no methods.
 */
final public class Lang {
	/**
	 * This is the base of the whole chain: changing this value shifts every other constant in the
	 * class by the same amount, because each one is reached from it through the +1 links.
	 */
	public static final int MENU_FIRST_MENU_SECTION_TITLE = 0;

	/**
	 * The +6 makes the section titles an inclusive range of seven values, 0 through 6, so a loop
	 * over them must run from first to last inclusive; a loop that stops before
	 * MENU_LAST_MENU_SECTION_TITLE misses the seventh title.
	 */
	public static final int MENU_LAST_MENU_SECTION_TITLE = MENU_FIRST_MENU_SECTION_TITLE + 6;

	/**
	 * This is the first entry after the section titles, at 6 + 1 = 7; each following line adds one
	 * more, so INDEX_OPTIONS is 8, INDEX_EXIT is 17 and INDEX_YES is 23.
	 */
	public static final int INDEX_PLAY = MENU_LAST_MENU_SECTION_TITLE + 1;

	public static final int INDEX_OPTIONS = INDEX_PLAY + 1;

	public static final int INDEX_CAMP = INDEX_OPTIONS + 1;

	public static final int INDEX_GAME_OVER = INDEX_CAMP + 1;

	public static final int INDEX_STORE = INDEX_GAME_OVER + 1;

	public static final int INDEX_RECOMMEND_GAMES = INDEX_STORE + 1;

	public static final int INDEX_HIGHSCORES = INDEX_RECOMMEND_GAMES + 1;

	public static final int INDEX_MORE_GAMES = INDEX_HIGHSCORES + 1;

	public static final int INDEX_HELP = INDEX_MORE_GAMES + 1;

	public static final int INDEX_ABOUT = INDEX_HELP + 1;

	public static final int INDEX_EXIT = INDEX_ABOUT + 1;

	public static final int INDEX_NEW_GAME = INDEX_EXIT + 1;

	public static final int INDEX_CONTINUE = INDEX_NEW_GAME + 1;

	public static final int INDEX_DELETE_GAME = INDEX_CONTINUE + 1;

	public static final int INDEX_SOUND = INDEX_DELETE_GAME + 1;

	public static final int INDEX_LANGUAGE = INDEX_SOUND + 1;

	public static final int INDEX_YES = INDEX_LANGUAGE + 1;

	public static final int INDEX_NO = INDEX_YES + 1;

	public static final int INDEX_HIGHSCORES_GLOBAL = INDEX_NO + 1;

	public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL = INDEX_HIGHSCORES_GLOBAL + 1;

	public static final int INDEX_HELP_GAME = INDEX_HIGHSCORES_FRIENDS_GLOBAL + 1;

	public static final int INDEX_HELP_CONTROLS = INDEX_HELP_GAME + 1;

	public static final int INDEX_DIALOG_HELP1 = INDEX_HELP_CONTROLS + 1;

	public static final int INDEX_DIALOG_HELP_CONTROLS = INDEX_DIALOG_HELP1 + 1;

	public static final int INDEX_DIALOG_ABOUT1 = INDEX_DIALOG_HELP_CONTROLS + 1;

	public static final int INDEX_DIALOG_ABOUT2 = INDEX_DIALOG_ABOUT1 + 1;

	public static final int INDEX_CONTINUE_PLAY = INDEX_DIALOG_ABOUT2 + 1;

	public static final int INDEX_MAIN_MENU = INDEX_CONTINUE_PLAY + 1;

	public static final int INDEX_OK = INDEX_MAIN_MENU + 1;

	public static final int INDEX_CANCEL = INDEX_OK + 1;

	public static final int INDEX_BACK = INDEX_CANCEL + 1;

	public static final int INDEX_DELETE = INDEX_BACK + 1;

	public static final int INDEX_DIALOG_MORE_GAMES = INDEX_DELETE + 1;

	public static final int INDEX_MORE_GAMES_INFO = INDEX_DIALOG_MORE_GAMES + 1;

	public static final int INDEX_REALLY_EXIT = INDEX_MORE_GAMES_INFO + 1;

	/**
	 * The eight mission constants run from 42 to 49 in order, so mission n from 1 to 8 maps to
	 * INDEX_MISSION_1 + n - 1, for example mission 3 is 42 + 2 = 44; this arithmetic holds only
	 * while nothing is inserted between them.
	 */
	public static final int INDEX_MISSION_1 = INDEX_REALLY_EXIT + 1;

	public static final int INDEX_MISSION_2 = INDEX_MISSION_1 + 1;

	public static final int INDEX_MISSION_3 = INDEX_MISSION_2 + 1;

	public static final int INDEX_MISSION_4 = INDEX_MISSION_3 + 1;

	public static final int INDEX_MISSION_5 = INDEX_MISSION_4 + 1;

	public static final int INDEX_MISSION_6 = INDEX_MISSION_5 + 1;

	public static final int INDEX_MISSION_7 = INDEX_MISSION_6 + 1;

	public static final int INDEX_MISSION_8 = INDEX_MISSION_7 + 1;

	public static final int INDEX_PRESS5 = INDEX_MISSION_8 + 1;

	public static final int INDEX_WANT_SOUND = INDEX_PRESS5 + 1;

	/**
	 * The five story entries occupy 52 through 56, one after another, so INDEX_STORY_1 + k for k
	 * from 0 to 4 reaches each of them in turn.
	 */
	public static final int INDEX_STORY_1 = INDEX_WANT_SOUND + 1;

	public static final int INDEX_STORY_2 = INDEX_STORY_1 + 1;

	public static final int INDEX_STORY_3 = INDEX_STORY_2 + 1;

	public static final int INDEX_STORY_4 = INDEX_STORY_3 + 1;

	public static final int INDEX_STORY_5 = INDEX_STORY_4 + 1;

	public static final int INDEX_RESTART = INDEX_STORY_5 + 1;

	public static final int INDEX_RESETGAME = INDEX_RESTART + 1;

	public static final int INDEX_CHARACTERSELECTION = INDEX_RESETGAME + 1;

	public static final int INDEX_EQUIPMENT = INDEX_CHARACTERSELECTION + 1;

	public static final int INDEX_POWERUP = INDEX_EQUIPMENT + 1;

	public static final int INDEX_FORGING = INDEX_POWERUP + 1;

	public static final int INDEX_START = INDEX_FORGING + 1;

	public static final int INDEX_POINT = INDEX_START + 1;

	public static final int INDEX_SOUL = INDEX_POINT + 1;

	public static final int INDEX_NEXT = INDEX_SOUL + 1;

	public static final int INDEX_KILL = INDEX_NEXT + 1;

	public static final int INDEX_LV = INDEX_KILL + 1;

	/**
	 * The four sword entries are 69, 70, 71 and 72, adjacent in A-to-D order, so a zero-based
	 * sword number added to INDEX_ASWORD selects the matching one.
	 */
	public static final int INDEX_ASWORD = INDEX_LV + 1;

	public static final int INDEX_BSWORD = INDEX_ASWORD + 1;

	public static final int INDEX_CSWORD = INDEX_BSWORD + 1;

	public static final int INDEX_DSWORD = INDEX_CSWORD + 1;

	public static final int INDEX_DAMAGE = INDEX_DSWORD + 1;

	public static final int INDEX_AEROLITE = INDEX_DAMAGE + 1;

	public static final int INDEX_BLIZZARD = INDEX_AEROLITE + 1;

	public static final int INDEX_MIRROR = INDEX_BLIZZARD + 1;

	public static final int INDEX_THUNDER = INDEX_MIRROR + 1;

	public static final int INDEX_TOTAL_KILL = INDEX_THUNDER + 1;

	public static final int INDEX_CONTINUE_COUNT = INDEX_TOTAL_KILL + 1;

	public static final int INDEX_MAX_COMB = INDEX_CONTINUE_COUNT + 1;

	public static final int INDEX_TIME = INDEX_MAX_COMB + 1;

	public static final int INDEX_YOUR_RANK = INDEX_TIME + 1;

	public static final int INDEX_ROLE = INDEX_YOUR_RANK + 1;

	/**
	 * INDEX_BOSS_0 is 84, but the next boss constant, INDEX_BOSS_1, is 118 because many entries
	 * lie between them; INDEX_BOSS_0 + 1 is INDEX_DIALOG_0 (85), not a boss.
	 */
	public static final int INDEX_BOSS_0 = INDEX_ROLE + 1;

	/**
	 * DIALOG_0 to DIALOG_3 take 85 to 88 and are followed by INDEX_BOSS_RUSH at 89, so this first
	 * dialog run has exactly four members.
	 */
	public static final int INDEX_DIALOG_0 = INDEX_BOSS_0 + 1;

	public static final int INDEX_DIALOG_1 = INDEX_DIALOG_0 + 1;

	public static final int INDEX_DIALOG_2 = INDEX_DIALOG_1 + 1;

	public static final int INDEX_DIALOG_3 = INDEX_DIALOG_2 + 1;

	public static final int INDEX_BOSS_RUSH = INDEX_DIALOG_3 + 1;

	public static final int INDEX_LOCK = INDEX_BOSS_RUSH + 1;

	/**
	 * The eight INFO entries run from 91 (LIFE) to 98 (SPIRIT) without gaps, so INDEX_INFO_LIFE +
	 * i with i from 0 to 7 walks through them in the order written here.
	 */
	public static final int INDEX_INFO_LIFE = INDEX_LOCK + 1;

	public static final int INDEX_INFO_MAGIC = INDEX_INFO_LIFE + 1;

	public static final int INDEX_INFO_ATS = INDEX_INFO_MAGIC + 1;

	public static final int INDEX_INFO_ATL = INDEX_INFO_ATS + 1;

	public static final int INDEX_INFO_DFS = INDEX_INFO_ATL + 1;

	public static final int INDEX_INFO_DFL = INDEX_INFO_DFS + 1;

	public static final int INDEX_INFO_SPEED = INDEX_INFO_DFL + 1;

	public static final int INDEX_INFO_SPIRIT = INDEX_INFO_SPEED + 1;

	public static final int INDEX_GAINED_WEAPON = INDEX_INFO_SPIRIT + 1;

	public static final int INDEX_ADD_POINT_BUTTON = INDEX_GAINED_WEAPON + 1;

	public static final int INDEX_EQUIP_BUTTON = INDEX_ADD_POINT_BUTTON + 1;

	public static final int INDEX_FORG_BUTTON = INDEX_EQUIP_BUTTON + 1;

	public static final int INDEX_LOADING = INDEX_FORG_BUTTON + 1;

	public static final int INDEX_INGAMEMENU_BUTTON = INDEX_LOADING + 1;

	public static final int INDEX_SELECT_BUTTON = INDEX_INGAMEMENU_BUTTON + 1;

	public static final int INDEX_DONE_BUTTON = INDEX_SELECT_BUTTON + 1;

	public static final int INDEX_WEAPON_STATISTIC = INDEX_DONE_BUTTON + 1;

	public static final int INDEX_DEBRIEFING = INDEX_WEAPON_STATISTIC + 1;

	/**
	 * The five loading tips take 109 to 113, so a tip chosen by a number from 0 to 4 is
	 * INDEX_LOADING_TIP0 plus that number, for example 2 gives 111.
	 */
	public static final int INDEX_LOADING_TIP0 = INDEX_DEBRIEFING + 1;

	public static final int INDEX_LOADING_TIP1 = INDEX_LOADING_TIP0 + 1;

	public static final int INDEX_LOADING_TIP2 = INDEX_LOADING_TIP1 + 1;

	public static final int INDEX_LOADING_TIP3 = INDEX_LOADING_TIP2 + 1;

	public static final int INDEX_LOADING_TIP4 = INDEX_LOADING_TIP3 + 1;

	/**
	 * The four rank-dialog entries take 114 to 117, directly after the last loading tip.
	 */
	public static final int INDEX_YOUR_RANK_DIALOG1 = INDEX_LOADING_TIP4 + 1;

	public static final int INDEX_YOUR_RANK_DIALOG2 = INDEX_YOUR_RANK_DIALOG1 + 1;

	public static final int INDEX_YOUR_RANK_DIALOG3 = INDEX_YOUR_RANK_DIALOG2 + 1;

	public static final int INDEX_YOUR_RANK_DIALOG4 = INDEX_YOUR_RANK_DIALOG3 + 1;

	/**
	 * INDEX_BOSS_1 follows INDEX_YOUR_RANK_DIALOG4 (117), not INDEX_BOSS_0, so it is 118. Bosses 1
	 * to 6 form their own run, 118 to 123, and boss n for n from 1 to 6 is INDEX_BOSS_1 + n - 1;
	 * offsets from INDEX_BOSS_0 do not reach them.
	 */
	public static final int INDEX_BOSS_1 = INDEX_YOUR_RANK_DIALOG4 + 1;

	public static final int INDEX_BOSS_2 = INDEX_BOSS_1 + 1;

	public static final int INDEX_BOSS_3 = INDEX_BOSS_2 + 1;

	public static final int INDEX_BOSS_4 = INDEX_BOSS_3 + 1;

	public static final int INDEX_BOSS_5 = INDEX_BOSS_4 + 1;

	public static final int INDEX_BOSS_6 = INDEX_BOSS_5 + 1;

	/**
	 * DIALOG_4 to DIALOG_27 form a second run from 124 to 147, separate from DIALOG_0 to DIALOG_3
	 * (85 to 88). Code that steps through all dialogs by number has to switch bases after
	 * DIALOG_3; for example, dialog 10 is INDEX_DIALOG_4 + 6 = 130.
	 */
	public static final int INDEX_DIALOG_4 = INDEX_BOSS_6 + 1;

	public static final int INDEX_DIALOG_5 = INDEX_DIALOG_4 + 1;

	public static final int INDEX_DIALOG_6 = INDEX_DIALOG_5 + 1;

	public static final int INDEX_DIALOG_7 = INDEX_DIALOG_6 + 1;

	public static final int INDEX_DIALOG_8 = INDEX_DIALOG_7 + 1;

	public static final int INDEX_DIALOG_9 = INDEX_DIALOG_8 + 1;

	public static final int INDEX_DIALOG_10 = INDEX_DIALOG_9 + 1;

	public static final int INDEX_DIALOG_11 = INDEX_DIALOG_10 + 1;

	public static final int INDEX_DIALOG_12 = INDEX_DIALOG_11 + 1;

	public static final int INDEX_DIALOG_13 = INDEX_DIALOG_12 + 1;

	public static final int INDEX_DIALOG_14 = INDEX_DIALOG_13 + 1;

	public static final int INDEX_DIALOG_15 = INDEX_DIALOG_14 + 1;

	public static final int INDEX_DIALOG_16 = INDEX_DIALOG_15 + 1;

	public static final int INDEX_DIALOG_17 = INDEX_DIALOG_16 + 1;

	public static final int INDEX_DIALOG_18 = INDEX_DIALOG_17 + 1;

	public static final int INDEX_DIALOG_19 = INDEX_DIALOG_18 + 1;

	public static final int INDEX_DIALOG_20 = INDEX_DIALOG_19 + 1;

	public static final int INDEX_DIALOG_21 = INDEX_DIALOG_20 + 1;

	public static final int INDEX_DIALOG_22 = INDEX_DIALOG_21 + 1;

	public static final int INDEX_DIALOG_23 = INDEX_DIALOG_22 + 1;

	public static final int INDEX_DIALOG_24 = INDEX_DIALOG_23 + 1;

	public static final int INDEX_DIALOG_25 = INDEX_DIALOG_24 + 1;

	public static final int INDEX_DIALOG_26 = INDEX_DIALOG_25 + 1;

	public static final int INDEX_DIALOG_27 = INDEX_DIALOG_26 + 1;

	public static final int INDEX_BACKTO_MAINMENU = INDEX_DIALOG_27 + 1;

	public static final int INDEX_CONTROL_SOUND = INDEX_BACKTO_MAINMENU + 1;

	public static final int INDEX_DIALOG_HELP_CONTROLS_SENSOR = INDEX_CONTROL_SOUND + 1;

	public static final int INDEX_USE_MAGIC = INDEX_DIALOG_HELP_CONTROLS_SENSOR + 1;

	/**
	 * The fourteen payment messages take 152 through 165, so message m from 1 to 14 is
	 * INDEX_PAY_MESSAGE1 + m - 1.
	 */
	public static final int INDEX_PAY_MESSAGE1 = INDEX_USE_MAGIC + 1;

	public static final int INDEX_PAY_MESSAGE2 = INDEX_PAY_MESSAGE1 + 1;

	public static final int INDEX_PAY_MESSAGE3 = INDEX_PAY_MESSAGE2 + 1;

	public static final int INDEX_PAY_MESSAGE4 = INDEX_PAY_MESSAGE3 + 1;

	public static final int INDEX_PAY_MESSAGE5 = INDEX_PAY_MESSAGE4 + 1;

	public static final int INDEX_PAY_MESSAGE6 = INDEX_PAY_MESSAGE5 + 1;

	public static final int INDEX_PAY_MESSAGE7 = INDEX_PAY_MESSAGE6 + 1;

	public static final int INDEX_PAY_MESSAGE8 = INDEX_PAY_MESSAGE7 + 1;

	public static final int INDEX_PAY_MESSAGE9 = INDEX_PAY_MESSAGE8 + 1;

	public static final int INDEX_PAY_MESSAGE10 = INDEX_PAY_MESSAGE9 + 1;

	public static final int INDEX_PAY_MESSAGE11 = INDEX_PAY_MESSAGE10 + 1;

	public static final int INDEX_PAY_MESSAGE12 = INDEX_PAY_MESSAGE11 + 1;

	public static final int INDEX_PAY_MESSAGE13 = INDEX_PAY_MESSAGE12 + 1;

	public static final int INDEX_PAY_MESSAGE14 = INDEX_PAY_MESSAGE13 + 1;

	public static final int INDEX_PAY_TITLE = INDEX_PAY_MESSAGE14 + 1;

	public static final int INDEX_PAY_DONE = INDEX_PAY_TITLE + 1;

	public static final int INDEX_PAY_FAIL = INDEX_PAY_DONE + 1;

	public static final int INDEX_PAYING = INDEX_PAY_FAIL + 1;

	/**
	 * The _0 entries sit between the numbered store titles: TITLE1 is 170, TITLE1_0 is 171, TITLE2
	 * is 172, TITLE2_0 is 173, TITLE3 is 174 and TITLE4 is 175. Stepping by one from
	 * INDEX_STORE_TITLE1 therefore mixes the two kinds, and the numbered titles cannot be found as
	 * base plus number.
	 */
	public static final int INDEX_STORE_TITLE1 = INDEX_PAYING + 1;

	public static final int INDEX_STORE_TITLE1_0 = INDEX_STORE_TITLE1 + 1;

	public static final int INDEX_STORE_TITLE2 = INDEX_STORE_TITLE1_0 + 1;

	public static final int INDEX_STORE_TITLE2_0 = INDEX_STORE_TITLE2 + 1;

	public static final int INDEX_STORE_TITLE3 = INDEX_STORE_TITLE2_0 + 1;

	public static final int INDEX_STORE_TITLE4 = INDEX_STORE_TITLE3 + 1;

	public static final int INDEX_THE_END = INDEX_STORE_TITLE4 + 1;

	public static final int INDEX_RECOMMEND_GAMES1 = INDEX_THE_END + 1;

	public static final int INDEX_RECOMMEND_GAMES2 = INDEX_RECOMMEND_GAMES1 + 1;

	public static final int INDEX_SEND_MESSAGE = INDEX_RECOMMEND_GAMES2 + 1;

	public static final int INDEX_SEND_MESSAGE1 = INDEX_SEND_MESSAGE + 1;

	public static final int INDEX_SEND_MESSAGE2 = INDEX_SEND_MESSAGE1 + 1;

	public static final int INDEX_NOSOUND = INDEX_SEND_MESSAGE2 + 1;

	public static final int INDEX_DIALOG_HELP_CONTROLS_W958C = INDEX_NOSOUND + 1;

	public static final int INDEX_PRESS5_SENSOR = INDEX_DIALOG_HELP_CONTROLS_W958C
			+ 1;

	public static final int INDEX_WEB = INDEX_PRESS5_SENSOR + 1;// Web

	public static final int INDEX_NEW = INDEX_WEB + 1;// New

	public static final int INDEX_WEAPON = INDEX_NEW + 1;

	/**
	 * The four magic entries are 188 (FIRE), 189 (ICE), 190 (SHADOW) and 191 (LIGHT), so a
	 * zero-based index in that order added to INDEX_MAGIC_FIRE selects one.
	 */
	public static final int INDEX_MAGIC_FIRE = INDEX_WEAPON + 1;

	public static final int INDEX_MAGIC_ICE = INDEX_MAGIC_FIRE + 1;

	public static final int INDEX_MAGIC_SHADOW = INDEX_MAGIC_ICE + 1;

	public static final int INDEX_MAGIC_LIGHT = INDEX_MAGIC_SHADOW + 1;

	public static final int INDEX_LV_ = INDEX_MAGIC_LIGHT + 1;// Lv.

	public static final int INDEX_PAUSE = INDEX_LV_ + 1;

	public static final int INDEX_LANDSCAPE = INDEX_PAUSE + 1;

	public static final int INDEX_BB_HELP = INDEX_LANDSCAPE + 1;

	public static final int INDEX_RESTART_R = INDEX_BB_HELP + 1;

	public static final int INDEX_CONTROL_SOUND_SENSOR = INDEX_RESTART_R + 1;

	public static final int INDEX_DIALOG_HELP_CONTROLS_VPAD_TOUCH = INDEX_CONTROL_SOUND_SENSOR + 1;

	/**
	 * This is the last constant, at 199, so the class defines 200 consecutive values, 0 through
	 * 199. Anything sized to cover every entry needs this value + 1 slots, and a constant appended
	 * after it would take 200 without moving any existing value.
	 */
	public static final int INDEX_DIALOG_HELP_NODPAD_TOUCH = INDEX_DIALOG_HELP_CONTROLS_VPAD_TOUCH + 1;
}

package com.sollanex.dk.legend.z.playw.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sollanex.dk.legend.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;
import com.sollanex.dk.legend.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.dk.legend.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.dk.legend.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.dk.legend.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback {
	public final static int ACTION_LEFT_SOFT_KEY = 0;
	public final static int ACTION_RIGHT_SOFT_KEY = 1;
	public final static int ACTION_FIRE = 2;
	public final static int ACTION_BIG_HIT = 3;
	public static final int ACTION_TRANSFER = 4;
	public static final int ACTION_LEVEL_UP = 5;
	public static final int ACTION_WEAPON = 6;
	public static final int ACTION_LEFT = 7;
	public static final int ACTION_RIGHT = 8;
	public static final int ACTION_UP = 9;
	public static final int ACTION_DOWN = 10;
	public static final int ACTION_DELETE = 11;
	public static final int ACTION_GOTO_MENU = 12;
	public static final int ACTION_MENU_SOUND_YES = 13;
	public static final int ACTION_MENU_SOUND_NO = 14;
	public static final int ACTION_MENU_HELP_GAME = 15;
	public static final int ACTION_MENU_HELP_CONTROLS = 16;
	public static final int ACTION_MENU_ABOUT = 17;
	public static final int ACTION_MENU_HIGHSCORES_GLOBAL = 18;
	public static final int ACTION_MENU_HIGHSCORES_FRIENDS = 19;
	public static final int ACTION_MENU_RECORDS = 20;
	public static final int ACTION_MENU_PLAY = 21;
	public static final int ACTION_MENU_NEW_GAME = 22;
	public static final int ACTION_MENU_CONTINUE = 23;
	public static final int ACTION_MENU_CONTINUE_PLAY = 24;
	public static final int ACTION_MENU_EXIT_PLAY = 25;
	public static final int ACTION_MENU_MORE_GAMES = 26;
	public static final int ACTION_MENU_TOURNAMENTS = 27;
	public static final int ACTION_MENU_IN_TOURNAMENT_LAST = 28;
	public static final int ACTION_MENU_IN_TOURNAMENT_ACTUAL = 29;
	public static final int ACTION_MENU_IN_TOURNAMENT_NEXT = 30;
	public static final int ACTION_MENU_EXIT = 31;
	public static final int ACTION_MENU_LANG = 32;
	public static final int ACTION_SCROLL_LEFT = 33;
	public static final int ACTION_SCROLL_RIGHT = 34;
	public static final int ACTION_SCROLL_UP = 35;
	public static final int ACTION_SCROLL_DOWN = 36;

	public static final byte APPSTATE_LOGOINTRO = 0, APPSTATE_MENU = 1, APPSTATE_PLAY = 2, APPSTATE_CG = 3;

	public static final int MAXBACKS = 10;
	public static final int BACKSTATE_SIZE = MAXBACKS * 10;

	public static int BORDER_Y;
	public static Bitmap BorderAnim;

	public static final int BUTTONS_AREA_HEIGHT = 20;
	public static final int BUTTONS_AREA_WIDTH = 320;
	public static final int BUTTONS_AREA_X = 0;
	public static final int BUTTONS_AREA_Y = 288;
	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_LEFTBUTTON_X = 2;
	public static final int BUTTONS_PADDING = 2;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
	public static final int BUTTONS_RIGHTBUTTON_X = 318;
	public static final int BUTTONS_Y = 298;
	public static final int BUTTON_OK = 1, BUTTON_CANCEL = 2, BUTTON_BACK = 4, BUTTON_DELETE = 8, BUTTON_DOWNLOAD = 10, BUTTON_JUMP = 16,
			BUTTON_CONTINUE = 32, BUTTON_YES = 64, BUTTON_EXIT = 128, BUTTON_NEXT = 256;

	/** stages of the CG */
	public static final int CG_HEAD_ICON_OFF_SET_X = 80;
	public static final int CG_HEAD_ICON_OFF_SET_Y = 30;
	public static final int CG_SKULL_BG_OFF_SET_Y = 35;
	public static final int CG_LAST_STATE = 18;
	public static final int CG_STATE1 = 0;
	public static final int CG_STATE2 = 1;
	public static final int CG_STATE3 = 2;
	public static final int CG_STATE4 = 3;
	public static final int CG_STATE5 = 4;
	public static final int CG_STATE6 = 5;
	public static final int CG_STATE7 = 6;
	public static final int CG_STATE8 = 7;
	public static final int CG_STATE9 = 8;
	public static final int CG_STATE10 = 9;
	public static final int CG_STATE11 = 10;
	public static final int CG_STATE12 = 11;
	public static final int CG_STATE13 = 12;
	public static final int CG_STATE14 = 13;
	public static final int CG_STATE15 = 14;
	public static final int CG_STATE16 = 15;
	public static final int CG_STATE17 = 16;
	public static final int CG_STATE18 = 17;

	public static final int COLOR_LOADINGBAR_BASE = -26368;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = -16777216;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = -26368;
	public static final int COLOR_MENU_SELECTOR = 16750848;

	public static final byte PRESSED = 0, DRAGGED = 1, RELEASED = 2;

	/** Cells of one pointer region entry */
	public static final int EVENT_REGION_X = 0;
	public static final int EVENT_REGION_Y = 1;
	public static final int EVENT_REGION_WIDTH = 2;
	public static final int EVENT_REGION_HEIGHT = 3;
	public static final int EVENT_ID = 4;
	public static final int EVENT_ACTIVE = 5;
	public static final int EVENT_MENU_TO_GO = 6;
	public static final int EVENT_NEXT_BUTTONS = 7;
	public static final int EVENT_NEXT_MENU_TYPE = 8;
	public static final int EVENT_LANGUAGE = 9;
	public static final int EVENT_DIR_SCROLL = 10;
	public static final int NUM_EVENT_CELLS = 11;

	private static final int FADE_IN = 0;
	private static final int FADE_OUT = 1;

	public static final int GAP_PROCESS = 50;
	public static final int IGM_ARROW_OFFX = 45;
	public static final int IGM_ARROW_OFFY = 12;
	public static final byte INGAME_STATUS1 = 0;
	public static final byte INGAME_STATUS_PAUSE = 1;
	public static final byte INGAME_STATUS_END_GAME = 2;
	public static final int IN_GAME_PAUSE_MENU_HEI = 140;
	public static final int IN_GAME_PAUSE_MENU_WID = 150;
	public static final int KEYPAD_CENTER_KEY_COLOR = 16711680;
	public static final int KEYPAD_COLOR = 255;
	public static final int KEYPAD_OFFSET_X = 5;
	public static final int KEYPAD_OFFSET_Y = 5;
	public static final int KEY_HEIGHT = 30;
	public static final int KEY_WIDTH = 30;
	public static final String LANG_GAME_TEXTFILE_NAME = "lang", LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";

	public static final int LOADINGBAR_BASE_HEIGHT = 4;
	public static final int LOADINGBAR_BASE_WIDTH = 312;
	public static final int LOADINGBAR_BASE_X = 4;
	public static final int LOADINGBAR_BASE_Y = 302;
	public static final int LOADINGBAR_H_PADDING = 4;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
	public static final int LOADINGBAR_INNERBAR_WIDTH = 320;
	public static final int LOADINGBAR_INNERBAR_X = 5;
	public static final int LOADINGBAR_INNERBAR_Y = 303;
	public static final int LOADINGBAR_INNER_PADDING = 1;
	public static final int LOADINGBAR_V_PADDING = 2;

	public static final int LOGOINTRO_INIT = 0;
	public static final int LOGOINTRO_PAINTED = 1;
	public static final int LOGOINTRO_FINISHED = 2;
	public static final long LOGOINTRO_TIME = 3000;

	public static final int MAX_COLLISION_AREAS = 15;
	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 100;

	public static final int MB_TYPE_MENU = 0;
	public static final int MB_TYPE_HIGHSCORES = 1;
	public static final int MB_TYPE_TOURNAMENT = 2;
	public static final int MB_TYPE_RECORDS = 3;

	public static final int MENU_TITLE_HEIGHT = 20, MENU_TITLE_Y = 0, MENU_AREA_HEIGHT = 268, MENU_AREA_WIDTH = 320, MENU_AREA_X = 0, MENU_AREA_Y = 20;

	/** Menu States */
	public static final byte MENU_MAIN = 0, MENU_NEW_OR_CONTINUE = 1, MENU_OPTIONS = 2, MENU_LANG = 3, MENU_SOUND = 4, MENU_HELP = 5,
			MENU_HIGHSCORES = 6, MENU_GLOBAL_HIGHSCORES = 7, MENU_FRIENDS_HIGHSCORES = 8, MENU_LOCAL_HIGHSCORES = 9, MENU_INGAME = 10,
			MENU_SPLASH = 11, MENU_TOURNAMENT = 12, MENU_LAST_TOURNAMENT = 13, MENU_ACTUAL_TOURNAMENT = 14, MENU_NEXT_TOURNAMENT = 15,
			// For menu states less than zero no items are loaded into the Multiblock.
			MENU_PLAY_LIST = -100, MENU_PAY_FEE = -101, MENU_QQ_MOREGAMES = -102;

	public static final int MENU_OPTIONS_SPACING = 8;
	public static final int MENU_OPTIONS_X = 10;
	public static final int MENU_SELECTOR_X = -5;

	public static final int NAME_FONT1 = R.drawable.fontm;
	public static final int NAME_GAME_MUSIC = 0;
	public final static int NAME_MENUBG = R.drawable.m_bg;
	public static final int NAME_MENU_MUSIC = 0;
	public static final byte NONE = -1;

	private static final String SAVEDGAME_RS = "sg";
	private static final String SAVEDPLAYER_RS = "splayer";
	private static final String SAVED_LOCALRECORDS_RS = "sr";

	public static final int SCREEN_CENTER_X = 160;
	public static final int SCREEN_CENTER_Y = 154;

	public static final byte SCROLL_UP = 0, SCROLL_DOWN = 1, SCROLL_NONE = 2;

	private static final char SEPARATOR = '&';

	public static final int TIME_MENU_MUSIC = 1000, TIME_GAME_MUSIC = 1000;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 3000;

	public static boolean bDrawPhysical;

	/** Sound ids */
	public static int menuMusic, gameMusic, bg_sound, score_sound, cg_sound, boss_sound, die_sound, ok_sound, punch_sound, shot_sound, bisha_sound, bianshen_sound;

	public static int cgState;
	public static long cgStayTime;
	public static long cgTime;

	private static int[] crc_table;

	public static PWPiFont font1;
	public static int gmgPag;
	public static Bitmap head1, head2;
	static Bitmap imglogoZed;
	public static String[] lang;
	public static long lastTime;
	public static int logoZedX, logoZedY, logoZedH;
	public static GameEngine mGameEngine;
	public static ZedAnimation mUI;
	private static int m_splashTick;
	public static MainCanvas mc;
	public static Bitmap menuBackground, splash, splashFont;
	public static short[] menuOptions;
	public static int pointX;
	public static int pointY;
	public static byte rememberGameState;
	public static boolean sizeChanged;
	public static long tLastStatusZed;
	static long time;
	public static int timeAccum;
	public static long gameStateTime;

	public static SurfaceHolder mSurfaceHolder = null;

	/** All static attributes relating to the pointer events */
	public static int[] pointerRegions = new int[MAX_COLLISION_AREAS * 11], selectedPointerReg = new int[11];

	static {
		selectedPointerReg[4] = -1;
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 20, WIDTH_REGION_CLICK_SOFTKEY = 85;

	public static boolean mIsBloodyBegin = false;

	/** State Variables */
	public static byte appState = APPSTATE_LOGOINTRO;
	public static byte menuState = 0;
	public static byte gameState = 0;
	public static int logoState = LOGOINTRO_INIT;

	public static int COLOR_BLACK = -16777216, COLOR_SHINE = -6951677, COLOR_SHINE_BORDER = -9061886;
	public static int OFFSET_LOGO_E_X = 65;
	public static int OFFSET_LOGO_E_Y = 34;
	public static int LOGOZED_WIDTH = 126;

	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("A^B^C^D^E^F^G^H^I^J^K^L^M^N^O^P^Q^R^S^T^U^V^W^X^Y^Z");
	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;
	public static boolean loading = false;
	public static int buttons = 0;

	/**
	 * The groups of user options that can be selected, these are helpful to
	 * identify the different menu states
	 **/
	public static final short[][] MENUS_OPTIONS = { { 1, 2, 4, 5, 16, 17 }, { 19, 18 }, { 4, 3 }, Mid.PW_LANG_IDS, { 21, 22 }, { 142, 24 },
			{ 7, 8, 9 }, new short[0], new short[0], new short[0], { 149, 151, 150, 153 }, { 12, 13, 14 }, new short[0], new short[0],
			new short[0] };

	/** Configuration arrays */
	public static short[] MISSION_LIST_OPTIONS = new short[] { 37, 38, 51, 52, 103, 104, 105 };
	public static short[] PAY_FEE_OPTIONS = new short[] { 55, 56, 57, 58, 59, 61 };
	public static short[] MAIN_MENU_NOMOREGAME = new short[] { 1, 2, 5, 16, 17 };

	public static boolean bFromStatistic = false;
	public static boolean interrupt = false;
	public static long tempTime = 0;
	public static boolean shownotify = false;
	private static boolean highCG4frist = false;
	public static boolean painting = false;
	public static long processTime = 0;
	private static int cg2move = 0;
	private static int cg1move = 0;
	private static int cg7move = 0;
	private static int cg3move = 0;
	public static int cgAlpha = 0;
	public static int cgFpsCount = 0;
	public static int loadlevel = 0;
	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = -1;
	public static int px = -11111, py = -11111;
	public static byte scrollDirection = -1;
	public static int pointerLastXDrag = 0;
	public static int pointerLastYDrag = 0;
	public static int cont = 0;
	public static boolean keyPressed = false;
	public static boolean running = false;
	public static boolean paint = false;
	public static long timeInitSound = 0;
	public static long timeStatistics = 0;
	public static boolean needRoll = false;
	public static int RollX = 320;
	public static int RollId = 0;
	public static int id1num = 0;
	public static boolean levelopen = false;
	public static boolean needupdate = false;
	public static boolean inGmg = false;
	public static boolean backFromSizeChanged_needShowNotify = false;
	public static boolean surfacedestroyed = false;

	ZedAnimation cgAniDevilHead;
	ZedAnimation cgAniHeadIcon;
	ZedAnimation cgAniMPCHeadIconBig;
	ZedAnimation cgAniMpcHeadFlash;
	ZedAnimation cgAniSkullBG;
	ZedAnimation cgAniTrapeziformBG;
	private int cgOffsetX;
	public int[] localRecords;
	private Bitmap mMMLogo1;
	private Bitmap mMMLogo2;
	private Bitmap mMenuBarImage;
	private Bitmap[] mMissionIcons;
	private ZedAnimation mZedAniFont;
	Matrix matrix;
	private PWMultiblock multiblock;
	public PWDialog dialog = null;
	public byte[] backState = new byte[BACKSTATE_SIZE];
	public int indexBack = -1;
	public int[] menuArea = new int[4];

	/** Miscellanea */
	public int payedLevel = 1;
	public int unlockedLevel = 1;
	public int level = -1;
	public int score = -1;
	public boolean menuResourcesLoaded = false;
	public boolean gameResourcesLoaded = false;
	public boolean rePaint = false;

	Canvas cnvs = new Canvas();
	Bitmap bm = null;
	boolean paintIntroLogo = false;
	private long draw_count = 0;
	public boolean goBackToMainMenu = false;

	/** Cheating variables */
	public int cheatState = 0;
	public boolean cheatActivated = false;
	public char cheat[] = { '0', '8', '5', '2' };

	int timenum = 0;

	public void drawKeyPad(Canvas g) {
		int keyWidth = GameEngine.mTouchInterface.getFrameWidth(0);
		int[] keysId = { 3, 2, 1, 0, 4 };
		int keysNum = keysId.length;
		final int OFFSET_X = 320 - (keyWidth >> 1);
		final int OFFSET_Y = (308 - (keysNum - 1) * keyWidth) / keysNum;
		final int SPACING = OFFSET_Y;
		GameEngine.mTouchInterface.drawAnimation(g, keysId[0], 0l, keyWidth >> 1, 308 - (keyWidth >> 1) - 4 - keyWidth - 2, 0, true);
		for (int i = 0; i < keysNum - 1; i++) {
			GameEngine.mTouchInterface.drawAnimation(g, keysId[i + 1], 0l, OFFSET_X, OFFSET_Y + (keyWidth + SPACING) * i, 0, true);
		}
	}

	public static void createTouchRegions() {
		clearAllEvents();
		switch (appState) {
		case APPSTATE_MENU:
			if (menuState == MENU_SPLASH) {
				registerEvent(0, 0, 320, 308, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
			}
			break;
		case APPSTATE_PLAY:
			if (GameEngine.mGameStatus != 1) {
				createTouchRegionsGame();
			}
			break;
		}
	}

	private static void createTouchRegionsMenu(int upArrowY, int downArrowY) {
		clearAllEvents();
		registerEvent(0, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1,
				-1, -1);
		registerEvent(320 - WIDTH_REGION_CLICK_SOFTKEY, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY,
				ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
		registerEvent(145, upArrowY - 15, 30, 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
		registerEvent(145, downArrowY - 15, 30, 30, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
	}

	private static void createTouchRegionsGame() {
		clearAllEvents();
		registerEvent(0, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1,
				-1, -1);
		registerEvent(280, 308 - HEIGHT_REGION_CLICK_SOFTKEY, 40, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

		// Buttons for the action keys
		int keyWidth = GameEngine.mTouchInterface.getFrameWidth(0);
		int keyHalfWidth = keyWidth >> 1;
		int[] keysId = { 0, 4, 8, 12, 13 };
		int keysNum = keysId.length;
		final int OFFSET_X = 320 - (keyWidth >> 1);
		final int OFFSET_Y = (308 - (keysNum - 1) * keyWidth) / keysNum;
		final int SPACING = OFFSET_Y;
		int[] actionAtr = { ACTION_LEVEL_UP, ACTION_TRANSFER, ACTION_BIG_HIT, ACTION_WEAPON, ACTION_FIRE };

		registerEvent(0, 308 - keyWidth * 2, keyWidth, keyWidth, actionAtr[0], 1, -1, -1, -1, -1, -1);
		for (int i = 0; i < keysNum - 1; i++) {
			registerEvent(OFFSET_X - keyHalfWidth, OFFSET_Y + (keyWidth + SPACING) * i - keyHalfWidth, keyWidth, keyWidth, actionAtr[i + 1], 1, -1,
					-1, -1, -1, -1);
		}

		// Direction regions; they take the slots 7 to 10 of the region table
		if (mGameEngine.mPlayer != null) {
			int playerX = mGameEngine.mPlayer.GetLUX(mGameEngine.mGameTime);
			int playerY = mGameEngine.mPlayer.GetLUY(mGameEngine.mGameTime);

			int maxLeftOffset = playerX > 80 ? 40 : playerX / 2;
			int maxRightOffset = 320 - playerX > 80 ? 40 : (320 - playerX) / 2;
			int left = playerX - maxLeftOffset < 0 ? 0 : playerX - maxLeftOffset;
			int right = playerX + maxRightOffset > 320 ? 320 : playerX + maxRightOffset;
			int top = playerY + 30 > 308 ? 308 : playerY - 30;

			registerEvent(left, top, right - left, 308 - top, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
			registerEvent(left, 0, right - left, playerY - 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
			registerEvent(0, 0, playerX, 308, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
			registerEvent(playerX, 0, 320 - playerX, 308, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
		} else {
			registerEvent(106, 154, 106, 154, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
			registerEvent(0, 102, 160, 102, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
			registerEvent(160, 102, 160, 102, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
			registerEvent(0, 0, 106, 308, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
			registerEvent(213, 0, 106, 308, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
			registerEvent(106, 0, 106, 154, ACTION_UP, 1, -1, -1, -1, -1, -1);
		}
	}

	public static void createTouchUpdateGame(int offsetX, int upArrowY, int downArrowY, int pressArea) {
		clearAllEvents();
		registerEvent(0, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1,
				-1, -1);
		registerEvent(320 - WIDTH_REGION_CLICK_SOFTKEY, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY,
				ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
		registerEvent(offsetX + 145, upArrowY - 15, 30, 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
		registerEvent(offsetX + 145, downArrowY - 15, 30, 30, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
		registerEvent(38, pressArea, 235, 15, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
	}

	public MainCanvas(Context context) {
		super(context);
		mc = this;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		screenMode(true);
		try {
			BorderAnim = PWScreenToolbox.get().getImage(R.drawable.down);
		} catch (RuntimeException e) {
		}
		BORDER_Y = (getHeight() - 308) / 2;
		if (BORDER_Y < 0) {
			BORDER_Y = 0;
		}
		logoState = LOGOINTRO_INIT;
		gameState = 0;
		appState = APPSTATE_LOGOINTRO;
		menuState = MENU_SPLASH;
		level = -1;
		score = -1;
		Player.SetUpdateData();
	}

	public void load_all_music() {
		bg_sound = PWSoundbox3.get().load(R.drawable.bg);
		cg_sound = PWSoundbox3.get().load(R.drawable.snd_cg);
		boss_sound = -1;
		score_sound = -1;
		die_sound = -1;
		ok_sound = -1;
		punch_sound = -1;
		shot_sound = -1;
		bisha_sound = -1;
		bianshen_sound = -1;
	}

	public void unload_all_music() {
		PWSoundbox3.get().stopAll();
		PWSoundbox3.get().unloadAll();
	}

	public void screenMode(boolean setFullScreen) {
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void showLoadingBar() {
		if (loading && !interrupt && !surfacedestroyed) {
			Canvas canvas = null;
			try {
				// get handle to the canvas for drawing
				canvas = mSurfaceHolder.lockCanvas(null);
				if (canvas != null) {
					mc.forcePaint(canvas);
				}
			} finally {
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			loadingBarStep++;
		}
	}

	public void loadLogoIntroResources() {
		loading = true;
		loadingBarTotalSteps = 2;
		loadingBarStep = 0;
		showLoadingBar();
		imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed);
		logoZedH = imglogoZed.getHeight();
		logoZedX = 160 - (LOGOZED_WIDTH >> 1);
		logoZedY = 154 - (logoZedH >> 1);
		showLoadingBar();
		loading = false;
	}

	public void unloadLogoIntroResources() {
		imglogoZed = null;
		System.gc();
	}

	public void loadCommonResources() {
		loading = true;
		loadingBarTotalSteps = 2;
		loadingBarStep = 0;
		int[] resources = { R.drawable.fontm };
		PWScreenToolbox.get().cache(resources);
		font1 = new PWPiFont(PWScreenToolbox.get().getResource(R.drawable.fontm), 0);
		PWScreenToolbox.get().cleanCache(R.drawable.fontm);
		loadingBarStep = loadingBarTotalSteps;
		mUI = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.ingamemenu), 0, -1, true);
		load_all_music();
		loading = false;
	}

	public void unloadCommonResources() {
		unload_all_music();
		showLoadingBar();
		mZedAniFont = null;
		mUI = null;
		mMenuBarImage = null;
		font1 = null;
		System.gc();
	}

	public void loadMenuResources() {
		if (!menuResourcesLoaded) {
			loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;
			showLoadingBar();
			int[] resources = { NAME_MENUBG, 0 };
			PWScreenToolbox.get().cache(resources);
			showLoadingBar();
			menuBackground = PWScreenToolbox.get().getImage(NAME_MENUBG);
			PWScreenToolbox.get().cleanCache(NAME_MENUBG);
			showLoadingBar();
			splash = PWScreenToolbox.get().getImage(R.drawable.splash);
			showLoadingBar();
			// create the initial buttons
			registerEvent(0, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
			registerEvent(320 - WIDTH_REGION_CLICK_SOFTKEY, 308 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, 1,
					1, -1, -1, -1, -1, -1);
			multiblock = new PWMultiblock();
			loadingBarStep = loadingBarTotalSteps;
			mMenuBarImage = PWScreenToolbox.get().getImage(R.drawable.menubar);
			mMMLogo1 = PWScreenToolbox.get().getImage(R.drawable.mm_logo_1);
			mMMLogo2 = PWScreenToolbox.get().getImage(R.drawable.mm_logo_2);
			showLoadingBar();

			// now load mission icons
			mMissionIcons = new Bitmap[MISSION_LIST_OPTIONS.length];
			for (int i = 0; i < MISSION_LIST_OPTIONS.length; i++) {
				mMissionIcons[i] = PWScreenToolbox.get().getImage(levelImgId(i + 1));
			}
			loadingBarStep = loadingBarTotalSteps - 1;
			showLoadingBar();
			menuResourcesLoaded = true;
			loading = false;
			if (!bFromStatistic) {
				playSound(bg_sound, true);
			}
		}
	}

	public int levelImgId(int level) {
		int imgId = 0;
		switch (level) {
		case 1:
			imgId = R.drawable.img_level1;
			break;
		case 2:
			imgId = R.drawable.img_level2;
			break;
		case 3:
			imgId = R.drawable.img_level3;
			break;
		case 4:
			imgId = R.drawable.img_level4;
			break;
		case 5:
			imgId = R.drawable.img_level5;
			break;
		case 6:
			imgId = R.drawable.img_level6;
			break;
		case 7:
			imgId = R.drawable.img_level7;
			break;
		}
		return imgId;
	}

	public void unloadMenuResources(boolean forceUnload) {
		mMissionIcons = null;
		mMenuBarImage = null;
		mMMLogo1 = null;
		mMMLogo2 = null;
		menuBackground = null;
		splash = null;
		splashFont = null;
		System.gc();
		menuResourcesLoaded = false;
	}

	public void loadGameResources() {
		if (!gameResourcesLoaded) {
			loading = true;
			loadingBarTotalSteps = 2;
			loadingBarStep = 0;
			showLoadingBar();
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			gameResourcesLoaded = true;
			loading = false;
		}
	}

	public void unloadGameResources(boolean forceUnload) {
		mGameEngine.ReleaseRes();
		mGameEngine = null;
		System.gc();
		Thread.yield();
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int langSelected) {
		Mid.langId = langSelected;
		Mid.saveUserDataRS();
		lang = loadLangData(Mid.PW_LANG_TEXTFILE_NAME_ID[Mid.langId]);
	}

	public static final String[] loadLangData(int resourceName) {
		String[] auxSpl;
		try {
			byte[] b = PWScreenToolbox.get().getResource(resourceName);
			Vector temp = new Vector<>();
			// Read the language data and split it into lines
			ByteArrayInputStream aux1 = new ByteArrayInputStream(b);
			ByteArrayOutputStream aux2 = new ByteArrayOutputStream();
			for (int actualByte = aux1.read(); actualByte != -1; actualByte = aux1.read()) {
				aux2.write(actualByte);
				if (actualByte == 10) {
					temp.addElement(new String(aux2.toByteArray(), "UTF-8"));
					aux2.reset();
				}
			}
			auxSpl = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				auxSpl[i] = (String) temp.elementAt(i);
				if (auxSpl[i].endsWith("\r\n")) {
					auxSpl[i] = auxSpl[i].substring(0, auxSpl[i].length() - 2);
				}
				auxSpl[i] = replace(auxSpl[i], "^", "\n");
			}
		} catch (Exception e) {
			return null;
		}
		// Some entries are replaced by texts stored further down in the file
		auxSpl[42] = auxSpl[195];
		auxSpl[99] = auxSpl[196];
		auxSpl[100] = auxSpl[193];
		auxSpl[101] = auxSpl[182];
		auxSpl[102] = auxSpl[183];
		auxSpl[106] = auxSpl[184];
		auxSpl[110] = auxSpl[185];
		auxSpl[111] = auxSpl[186];
		auxSpl[113] = auxSpl[187];
		auxSpl[114] = auxSpl[188];
		auxSpl[165] = auxSpl[191];
		auxSpl[166] = auxSpl[192];
		auxSpl[167] = auxSpl[193];
		auxSpl[168] = auxSpl[194];
		auxSpl[145] = auxSpl[190];
		return auxSpl;
	}

	private void loadSavedGame() {
		DataInputStream d = Mid.load(SAVEDGAME_RS);
		try {
			SetBloodyMode(d.readBoolean());
			unlockedLevel = d.readByte();
			payedLevel = d.readByte();
			level = d.readByte();
			score = d.readInt();
		} catch (Exception e) {
			SetBloodyMode(false);
			level = -1;
			score = 0;
			saveGame();
		}
	}

	public void loadPlayerInfo() {
		DataInputStream d = Mid.load(SAVEDPLAYER_RS);
		try {
			mGameEngine.mPlayer.mExpVal = d.readInt();
			mGameEngine.mPlayer.mPowerVal = d.readInt();
			mGameEngine.mPlayer.mComboVal = d.readInt();
			mGameEngine.mPlayer.mMagicExp = d.readInt();
			mGameEngine.mPlayer.mMagicVal = d.readInt();
			mGameEngine.mPlayer.mPowerLevel = d.readByte();
			mGameEngine.mPlayer.mComboLevel = d.readByte();
			mGameEngine.mPlayer.mHitAndHitNum = mGameEngine.mPlayer.mComboLevel + 3;
			mGameEngine.mPlayer.mMagicLevel = d.readByte();
			mGameEngine.mPlayer.mMagicLevelIsCompleted = d.readByte() == 1;
			Player.USING_WEAPON_NUM = d.readByte();
		} catch (Exception e) {
		}
		mGameEngine.mPlayer.RecoverLife();
		mGameEngine.mPlayer.mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mGameEngine.mPlayer.mMagicLevel][0];
	}

	private void saveGame() {
		try {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			DataOutputStream dataByte = new DataOutputStream(dataStream);
			dataByte.writeBoolean(mIsBloodyBegin);
			dataByte.writeByte(unlockedLevel);
			dataByte.writeByte(payedLevel);
			dataByte.writeByte(level);
			dataByte.writeInt(score);
			Mid.store(SAVEDGAME_RS, dataStream);
			dataByte.close();
			dataStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void clearPlayerInfo() {
		try {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			DataOutputStream dataByte = new DataOutputStream(dataStream);
			dataByte.writeInt(0);
			dataByte.writeInt(0);
			dataByte.writeInt(0);
			dataByte.writeInt(0);
			dataByte.writeInt(0);
			dataByte.writeByte(0);
			dataByte.writeByte(0);
			dataByte.writeByte(0);
			dataByte.writeByte(0);
			dataByte.writeByte(Player.USING_WEAPON_NUM);
			Mid.store(SAVEDPLAYER_RS, dataStream);
			dataByte.close();
			dataStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void savePlayerInfo() {
		try {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			DataOutputStream dataByte = new DataOutputStream(dataStream);
			dataByte.writeInt(mGameEngine.mPlayer.mExpVal);
			dataByte.writeInt(mGameEngine.mPlayer.mPowerVal);
			dataByte.writeInt(mGameEngine.mPlayer.mComboVal);
			dataByte.writeInt(mGameEngine.mPlayer.mMagicExp);
			dataByte.writeInt(mGameEngine.mPlayer.mMagicVal);
			dataByte.writeByte(mGameEngine.mPlayer.mPowerLevel);
			dataByte.writeByte(mGameEngine.mPlayer.mComboLevel);
			dataByte.writeByte(mGameEngine.mPlayer.mMagicLevel);
			dataByte.writeByte(mGameEngine.mPlayer.mMagicLevelIsCompleted ? 1 : 0);
			dataByte.writeByte(Player.USING_WEAPON_NUM);
			Mid.store(SAVEDPLAYER_RS, dataStream);
			dataByte.close();
			dataStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/** Inserts the given score into the five stored local records */
	private void updateLocalHighscores(int score) {
		localRecords = new int[5];
		try {
			DataInputStream d = Mid.load(SAVED_LOCALRECORDS_RS);
			ByteArrayOutputStream ndataStream = new ByteArrayOutputStream();
			DataOutputStream ndataByte = new DataOutputStream(ndataStream);
			if (d != null) {
				for (int i = 0; i < localRecords.length; i++) {
					localRecords[i] = d.readInt();
					if (score > localRecords[i]) {
						int c = localRecords[i];
						localRecords[i] = score;
						score = c;
					}
					ndataByte.writeInt(localRecords[i]);
				}
				Mid.store(SAVED_LOCALRECORDS_RS, ndataStream);
			}
			ndataByte.close();
			ndataStream.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	public void showNotify() {
		if (interrupt) {
			shownotify = true;
			Mid.isApplicationPaused = false;
			interrupt = false;
			PWDialog.dialogshn = true;
		}
		rePaint = true;
		if (mGameEngine != null) {
			mGameEngine.mGameTime = tempTime;
		}
		if (Mid.enableSound && !loading && !shownotify) {
			if (appState == APPSTATE_MENU && !loading) {
				playSound(bg_sound, true);
			} else if (gameState != 1 && !loading) {
				playSound(cg_sound, true);
			}
		}
	}

	public void hideNotify() {
		interrupt = true;
		Mid.isApplicationPaused = true;
		if (!loading) {
			try {
				if (mGameEngine != null && mGameEngine.mPlayer != null) {
					mGameEngine.mPlayer.KeyReleasedAll();
				}
				if (mGameEngine != null) {
					tempTime = mGameEngine.mGameTime;
				}
				if (multiblock != null) {
					multiblock.mbScrollDir = -1;
				}
				if (dialog != null) {
					dialog.scrollDir = -1;
				}
				interrupt = true;
				if (Mid.enableSound) {
					PWSoundbox3.get().stopAll();
				}
				pauseGame();
				keyboard.removeAlEvents();
			} catch (RuntimeException e) {
			}
		}
	}

	private void drawBackBorder(Canvas g) {}

	public void drawFrontBorder(Canvas g) {}

	public void paint(Canvas g) {
		if (!sizeChanged && BORDER_Y > 0) {
			LntView.setColor(-16777216);
			LntView.fillRect(g, 0, 0, getWidth(), BORDER_Y);
			LntView.fillRect(g, 0, getHeight() - BORDER_Y, getWidth(), BORDER_Y);
			g.translate(0, BORDER_Y);
		}
		if (appState == APPSTATE_LOGOINTRO) {
			paintG(g);
		} else {
			if (bm == null) {
				bm = Bitmap.createBitmap(320, 308, Bitmap.Config.ARGB_8888);
			}
			cnvs.setBitmap(bm);
			paintG(cnvs);
			g.drawBitmap(bm, 0, 0, LntView.paint);
		}
		if (!sizeChanged && BORDER_Y > 0) {
			g.translate(0, -BORDER_Y);
		}
		if (BORDER_Y > 0 && !sizeChanged) {
			LntView.setClip(g, 0, 0, getWidth(), getHeight());
			if (BorderAnim != null) {
				int offest = BORDER_Y - (BorderAnim.getHeight() - 9);
				LntView.drawImage(g, BorderAnim, 0, offest, 0);
				LntView.drawRegion(g, BorderAnim, 0, 0, BorderAnim.getWidth(), BorderAnim.getHeight(), 1, 0, getHeight() - BORDER_Y - 7, 20);
			}
		}
	}

	public void drawBorder() {}

	private void paintG(Canvas g) {
		if (appState == APPSTATE_LOGOINTRO) {
			LntView.setColor(-16777216);
			LntView.fillRect(g, 0, 0, 240, 320);
		}
		if (sizeChanged) {
			paintDisclaimer(g);
		} else if (!running) {
			LntView.setColor(-16777216);
			LntView.fillRect(g, 0, 0, 320, 308);
		} else if (loading) {
			drawBackBorder(g);
			paintLoading(g);
			drawFrontBorder(g);
		} else if (dialog != null && (!interrupt && !rePaint || dialog.visualType != 4)) {
			drawBackBorder(g);
			dialog.paint(g);
			drawFrontBorder(g);
		} else {
			rePaint = false;
			drawBackBorder(g);
			switch (appState) {
			case APPSTATE_LOGOINTRO:
				paintIntroLogo(g);
				break;
			case APPSTATE_MENU:
				if (menuState == MENU_SPLASH) {
					drawSplash(g);
				} else {
					drawMenu(g);
				}
				break;
			case APPSTATE_PLAY:
				paintGame(g);
				break;
			}
			if (gameState != 0 || GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 1 && GameEngine.mGameStatus != 5) {
				drawFrontBorder(g);
			}
		}
	}

	private void drawSplash(Canvas g) {
		LntView.drawImage(g, splash, 0, 0, 0);
		long flashTime = processTime % 1000L;
	}

	private void drawLightningImage(Canvas g) {
	}

	public void serviceRepaintCanvas() {
		while (painting) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}

	public void paintIntroLogo(Canvas g) {
		paintIntroLogo = false;
		LntView.setColor(-16777216);
		LntView.fillRect(g, 0, 0, 320, 308);
		switch (logoState) {
		case LOGOINTRO_INIT:
			LntView.setColor(0x111111);
			LntView.fillRect(g, 0, 0, 320, 308);
			break;
		case LOGOINTRO_PAINTED:
			LntView.drawImage(g, imglogoZed, 160, 154, 3);
			break;
		case LOGOINTRO_FINISHED:
			/* Unload phase, painting is only to clean screen */
			LntView.setColor(0x111111);
			LntView.fillRect(g, 0, 0, 320, 308);
			break;
		}
		paintIntroLogo = true;
	}

	public void drawMenu(Canvas g) {
		drawMenuBackground(g);
		if (menuState == MENU_MAIN || MENU_PLAY_LIST == menuState) {
			LntView.setClip(g, 0, 0, 320, 308);
			LntView.drawImage(g, mMMLogo2, (320 - mMMLogo2.getWidth()) / 2, 70, 0);
			LntView.drawImage(g, mMMLogo1, (320 - mMMLogo1.getWidth()) / 2, 20, 0);
		}
		if (MENU_PLAY_LIST == menuState) {
			GameEngine.DrawBgColor(g, 100, 286);
			mUI.drawAnimation(g, 5, 0L, 0, 90, 0, true);
			GameEngine.DrawNBar(g, mUI, mUI.getFrameWidth(mUI.GetGolFramePos(5, 0L, true)), 94,
					320 - mUI.getFrameWidth(mUI.GetGolFramePos(5, 0L, true)) - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0L, true)), 0L);
			mUI.drawAnimation(g, 6, 0L, 320 - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0L, true)), 90, 0, true);
			final int MISSION_IMG_X = (320 - mMissionIcons[multiblock.mbSelectedBlockIdx].getWidth()) / 2, MISSION_IMG_Y = 110,
					MISSION_IMG_WIDTH = mMissionIcons[multiblock.mbSelectedBlockIdx].getWidth(),
					MISSION_IMG_HEIGHT = mMissionIcons[multiblock.mbSelectedBlockIdx].getHeight();
			LntView.setClip(g, 0, 0, 320, 308);
			LntView.drawImage(g, mMissionIcons[multiblock.mbSelectedBlockIdx], MISSION_IMG_X, MISSION_IMG_Y, 0);
			// locked missions get a lock drawn over their icon
			if (multiblock.mbSelectedBlockIdx >= unlockedLevel) {
				mUI.drawAnimation(g, 31, 0L, MISSION_IMG_WIDTH / 2 + MISSION_IMG_X - mUI.getFrameWidth(44) / 2,
						MISSION_IMG_HEIGHT / 2 + MISSION_IMG_Y - mUI.getFrameHeight(44) / 2, 0, true);
			}
			mUI.drawAnimation(g, 26, 0L, MISSION_IMG_X, MISSION_IMG_Y, 0, true);
			mUI.drawAnimation(g, 27, 0L, MISSION_IMG_X + MISSION_IMG_WIDTH, MISSION_IMG_Y, 0, true);
			mUI.drawAnimation(g, 28, 0L, MISSION_IMG_X + MISSION_IMG_WIDTH, MISSION_IMG_Y + MISSION_IMG_HEIGHT, 0, true);
			mUI.drawAnimation(g, 29, 0L, MISSION_IMG_X, MISSION_IMG_Y + MISSION_IMG_HEIGHT, 0, true);
		}
		LntView.setClip(g, 0, 0, 320, 308);
		if (menuState == MENU_LANG) {
			font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0, MENU_TITLE_Y, 320, MENU_TITLE_HEIGHT, 3);
		} else if (MENU_PLAY_LIST != menuState && menuState != MENU_MAIN && MENU_PAY_FEE != menuState) {
			font1.drawString(g, lang[menuState], 0, MENU_TITLE_Y, 320, MENU_TITLE_HEIGHT, 3);
		}
		mbDrawMultiblock(g, multiblock);
		if (MENU_PLAY_LIST == menuState && multiblock.mbSelectedBlockIdx >= unlockedLevel) {
			drawButtons(g, BUTTON_BACK);
		} else {
			drawButtons(g, buttons);
		}
	}

	public static void drawMenuBackground(Canvas g) {
		if (menuBackground != null) {
			for (int py = 0; py < 308; py += menuBackground.getHeight()) {
				for (int px = 0; px < 320; px += menuBackground.getWidth()) {
					LntView.drawImage(g, menuBackground, px, py, 0);
				}
			}
		}
	}

	public static void drawButtons(Canvas g, int buttons) {
		if (gameState == 1 && menuState != MENU_PAY_FEE || mc.dialog != null && mc.dialog.dialogType == 7) {
			LntView.setColor(0);
			LntView.fillRect(g, BUTTONS_AREA_X, BUTTONS_AREA_Y, BUTTONS_AREA_WIDTH, BUTTONS_AREA_HEIGHT);
			if (mc.dialog != null && mc.dialog.dialogType == 7 && mc.dialog.dialogShowTick < 50) {
				return;
			}
		}
		font1.selectColor(0);
		// Left soft key
		if ((buttons & BUTTON_DOWNLOAD) == BUTTON_DOWNLOAD) {
			font1.drawString(g, lang[169], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_OK) == BUTTON_OK) {
			font1.drawString(g, lang[117], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_CONTINUE) == BUTTON_CONTINUE) {
			font1.drawString(g, lang[28], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_YES) == BUTTON_YES) {
			font1.drawString(g, lang[21], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
		}
		// Right soft key
		if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			font1.drawString(g, lang[32], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_OK) == BUTTON_OK && (buttons & BUTTON_CONTINUE) == BUTTON_CONTINUE) {
			font1.drawString(g, lang[28], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			font1.drawString(g, lang[31], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			font1.drawString(g, lang[33], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_JUMP) == BUTTON_JUMP) {
			font1.drawString(g, lang[30], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_JUMP) == BUTTON_JUMP) {
			font1.drawString(g, lang[30], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			font1.drawString(g, lang[17], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		} else if ((buttons & BUTTON_NEXT) == BUTTON_NEXT) {
			font1.drawString(g, lang[202], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
		}
	}

	public void paintLoading(Canvas g) {
		LntView.setColor(-16777216);
		LntView.fillRect(g, 0, 0, 320, 308);
		if (GameEngine.teload) {
			LntView.setColor(3538950);
			LntView.fillRect(g, 0, 0, 320, 308);
			mUI.drawAnimation(g, 5, time, 0, 162, 0, true);
			mUI.drawAnimation(g, 6, time, 320 - mUI.getFrameWidth(5), 162, 0, true);
			mUI.drawAnimation(g, 5, time, 0, 144, 0, true);
			mUI.drawAnimation(g, 6, time, 320 - mUI.getFrameWidth(5), 144, 0, true);
			int t = (320 - mUI.getFrameWidth(5) * 2) / mUI.getFrameWidth(9);
			for (int i = 0; i <= t; i++) {
				mUI.drawAnimation(g, 9, time, mUI.getFrameWidth(7) + i * mUI.getFrameWidth(9), mUI.getFrameHeight(9) + 138, 0, true);
				mUI.drawAnimation(g, 9, time, mUI.getFrameWidth(7) + i * mUI.getFrameWidth(9), mUI.getFrameHeight(9) + 156, 0, true);
			}

			LntView.setColor(8126472);
			LntView.fillRect(g, 0, 154, loadingBarStep * 320 / loadingBarTotalSteps, 2);
			LntView.setColor(15007767);
			LntView.fillRect(g, 0, 156, loadingBarStep * 320 / loadingBarTotalSteps, 2);
			LntView.setColor(11927570);
			LntView.fillRect(g, 0, 158, loadingBarStep * 320 / loadingBarTotalSteps, 2);
			LntView.setColor(8454153);
			LntView.fillRect(g, 0, 160, loadingBarStep * 320 / loadingBarTotalSteps, 2);
			LntView.setColor(7012358);
			LntView.fillRect(g, 0, 162, loadingBarStep * 320 / loadingBarTotalSteps, 2);
			LntView.setColor(4653058);
			LntView.fillRect(g, 0, 164, loadingBarStep * 320 / loadingBarTotalSteps, 4);

			font1.drawString(g, lang[123], 160, 159, 3);
			font1.drawString(g, lang[MISSION_LIST_OPTIONS[loadlevel]], 160, 114, 3);
			return;
		}
		g.translate(0, -BORDER_Y);
		LntView.setColor(-16777216);
		LntView.fillRect(g, 0, 0, 320, 308);
		LntView.setClip(g, LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
		LntView.setColor(COLOR_LOADINGBAR_BASE);
		LntView.fillRect(g, LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
		LntView.setColor(COLOR_LOADINGBAR_INNER_BAR_EMPTY);
		LntView.fillRect(g, LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, LOADINGBAR_INNERBAR_WIDTH, LOADINGBAR_INNERBAR_HEIGHT);
		LntView.setColor(COLOR_LOADINGBAR_INNER_BAR_FULL);
		LntView.fillRect(g, LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, loadingBarStep * LOADINGBAR_INNERBAR_WIDTH / loadingBarTotalSteps,
				LOADINGBAR_INNERBAR_HEIGHT);
		g.translate(0, BORDER_Y);
	}

	private void mbDrawMultiblock(Canvas g, PWMultiblock multiblock) {
		int mbBlockSetY = multiblock.getInitBlockY();
		LntView.setColor(-1118550);
		final int MB_ARROW_HEIGHT = 5, MB_ARROW_WIDTH = 2 * MB_ARROW_HEIGHT;
		int y = mbBlockSetY - multiblock.updateBlockY(0) / 2 - 4;
		for (int i = multiblock.mbFirstVisibleBlockIdx; i <= multiblock.mbLastVisibleBlockIdx; i++) {
			LntView.setClip(g, PWMultiblock.mbAreaX, PWMultiblock.MB_ARROWS_AREA_HEIGHT + 20 + 3, PWMultiblock.mbAreaWidth,
					248 - PWMultiblock.MB_ARROWS_AREA_HEIGHT + 3);
			mbDrawOneBlock(g, i, mbBlockSetY, multiblock.mbSelectable ? i == multiblock.mbSelectedBlockIdx : false);
			mbBlockSetY += multiblock.updateBlockY(i);
		}
		final int downArrowY = mbBlockSetY + multiblock.updateBlockY(0) / 3;
		if (multiblock.mbLastVisibleBlockIdx - multiblock.mbFirstVisibleBlockIdx >= 0) {
			LntView.setClip(g, 0, 0, 320, 308);
			// Paint arrows for first and last blocks
			for (int i = 0; i < MB_ARROW_HEIGHT; i++) {
				final int w = MB_ARROW_WIDTH - 2 * i;
				final int basex = 320 - w >> 1;
				if (multiblock.mbSelectedBlockIdx > 0) {
					LntView.drawLine(g, basex, y + MB_ARROW_HEIGHT - i - 1, basex + w - 1, y + MB_ARROW_HEIGHT - i - 1);
				}
				if (multiblock.mbSelectedBlockIdx < PWMultiblock.mbBlockHeights.length - 1) {
					LntView.drawLine(g, basex, downArrowY - MB_ARROW_HEIGHT + i, basex + w - 1, downArrowY - MB_ARROW_HEIGHT + i);
				}
			}
		}
		createTouchRegionsMenu(y, downArrowY);
	}

	public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
		switch (multiblock.mbType) {
		case MB_TYPE_MENU:
			mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
			break;
		case MB_TYPE_RECORDS:
			mbDrawOneRecordBlock(g, blockIdx, blockY);
			break;
		}
	}

	public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
		if (selected) {
			if (menuState == MENU_INGAME) {
				int tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
				int i = (320 - tw) / 2;
				try {
					LntView.setClip(g, 0, 0, 320, 308);
					GameEngine.mUI.drawAnimation(g, 16, 0L, 160 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
					GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(),
							160 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0L, true)) - 45, blockY - 12, 0, true);
					GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), 205, blockY - 12, 0, true);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else if (MENU_PAY_FEE == menuState) {
				int tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
				int i = (320 - tw) / 2;
				GameEngine.mUI.drawAnimation(g, 16, 0L, 160 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
				GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(),
						160 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0L, true)) - tw / 2, blockY - 12, 0, true);
				GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), tw / 2 + 160, blockY - 12, 0, true);
			} else {
				LntView.setClip(g, 0, 0, 320, 308);
				if (mMenuBarImage == null) {
					int tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
					int i = (320 - tw) / 2;
					GameEngine.mUI.drawAnimation(g, 16, 0L, 160 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
					GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(),
							160 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0L, true)) - 45, blockY - 12, 0, true);
					GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), 205, blockY - 12, 0, true);
				} else {
					LntView.drawImage(g, mMenuBarImage, (320 - mMenuBarImage.getWidth()) / 2, blockY - 6, 0);
				}
			}
		}
		font1.selectColor(1);
		if (menuState == MENU_LANG) {
			font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], 160, blockY, 17);
		} else if (menuState != MENU_INGAME && MENU_PAY_FEE != menuState) {
			DrawPicStrs(g, blockIdx, blockY, selected);
		} else {
			DrawPicStrs(g, blockIdx, blockY, selected);
		}
	}

	private void DrawPicStrs(Canvas g, int blockIdx, int blockY, boolean selected) {
		int ani_id = -1;
		switch (menuOptions[blockIdx]) {
		case 1:
			ani_id = selected ? 0 : 1;
			break;
		case 4:
			ani_id = selected ? 4 : 5;
			break;
		case 5:
			ani_id = selected ? 8 : 9;
			break;
		case 6:
			ani_id = selected ? 6 : 7;
			break;
		case 16:
			ani_id = selected ? 10 : 11;
			break;
		case 17:
			ani_id = selected ? 12 : 13;
			break;
		case 28:
			ani_id = selected ? 12 : 13;
			break;
		}
		if (-1 != ani_id && mZedAniFont != null) {
			mZedAniFont.drawAnimation(g, ani_id, 0L, (320 - mZedAniFont.getFrameWidth(mZedAniFont.GetGolFramePos(ani_id, 0L, true))) / 2, blockY,
					0, true);
		} else {
			String text = lang[menuOptions[blockIdx]];
			int tx = (320 - font1.getLineWidth(text.toCharArray())) / 2;
			font1.getLineWidth(text.toCharArray());
			font1.drawString(g, text, tx, blockY, 20);
		}
	}

	public void mbDrawOneRecordBlock(Canvas g, int blockIdx, int blockY) {
		int pos = blockIdx + 1;
		font1.drawString(g, pos + ".   " + localRecords[blockIdx], 32, blockY, 20);
		LntView.setColor(286331153);
		LntView.drawLine(g, 32, PWMultiblock.mbBlockHeights[blockIdx] + blockY + 2, 288, PWMultiblock.mbBlockHeights[blockIdx] + blockY + 2);
	}

	public void paintGame(Canvas g) {
		switch (gameState) {
		case 0:
			if (mGameEngine != null) {
				mGameEngine.Draw(g);
			}
			if (GameEngine.mGameStatus != 1 && GameEngine.mGameStatus != 5 && GameEngine.mGameStatus != 4 && GameEngine.mGameStatus != 7
					&& GameEngine.mGameStatus != 6) {
				drawKeyPad(g);
			}
			break;
		case 1:
			mGameEngine.DrawNormalGame(g);
			LntView.setClip(g, 0, 0, 320, 308);
			DrawInGamePauseMenuBg(g);
			font1.drawString(g, lang[menuState == MENU_SOUND ? 150 : 10], 160, (308 - menuArea[3]) / 2 + 15, 1);
			mbDrawMultiblock(g, multiblock);
			drawButtons(g, buttons);
			break;
		}
	}

	public void SetBloodyMode(boolean val) {
		mIsBloodyBegin = val;
	}

	public static void DrawInGamePauseMenuBg(Canvas g, int wid, int hei) {
		LntView.setClip(g, 0, 0, 320, 308);
		LntView.setColor(1966080);
		LntView.fillRect(g, (320 - wid) / 2, (308 - hei) / 2, wid, hei);
		mUI.drawAnimation(g, 15, time, (320 - wid) / 2, (308 - hei) / 2, 0, true);
		mUI.drawAnimation(g, 23, time, 320 - (320 - wid) / 2, (308 - hei) / 2, 0, true);
		mUI.drawAnimation(g, 25, time, (320 - wid) / 2, 308 - (308 - hei) / 2, 0, true);
		mUI.drawAnimation(g, 24, time, 320 - (320 - wid) / 2, 308 - (308 - hei) / 2, 0, true);
		LntView.setColor(11116713);
		LntView.fillRect(g, (320 - wid) / 2, (308 - hei) / 2, wid, 1);
		LntView.setColor(4932680);
		LntView.fillRect(g, (320 - wid) / 2, (308 - hei) / 2 + 1, wid, 1);
		LntView.setColor(6379869);
		LntView.fillRect(g, (320 - wid) / 2, (308 - hei) / 2 + 2, wid, 1);
		LntView.setColor(11116713);
		LntView.fillRect(g, (320 - wid) / 2, (308 - hei) / 2, 1, hei);
		LntView.setColor(4932680);
		LntView.fillRect(g, (320 - wid) / 2 + 1, (308 - hei) / 2, 1, hei);
		LntView.setColor(6379869);
		LntView.fillRect(g, (320 - wid) / 2 + 2, (308 - hei) / 2, 1, hei);
		LntView.setColor(11116713);
		LntView.fillRect(g, 320 - (320 - wid) / 2, (308 - hei) / 2, 1, hei);
		LntView.setColor(4932680);
		LntView.fillRect(g, 320 - (320 - wid) / 2 - 1, (308 - hei) / 2 + 1, 1, hei);
		LntView.setColor(6379869);
		LntView.fillRect(g, 320 - (320 - wid) / 2 - 2, (308 - hei) / 2 + 2, 1, hei);
		LntView.setColor(11116713);
		LntView.fillRect(g, (320 - wid) / 2, 308 - (308 - hei) / 2, wid, 1);
		LntView.setColor(4932680);
		LntView.fillRect(g, (320 - wid) / 2, 308 - (308 - hei) / 2 - 1, wid, 1);
		LntView.setColor(6379869);
		LntView.fillRect(g, (320 - wid) / 2, 308 - (308 - hei) / 2 - 2, wid, 1);
	}

	public void DrawInGamePauseMenuBg(Canvas g) {
		DrawInGamePauseMenuBg(g, menuArea[2], menuArea[3]);
	}

	public static void paintIGMBlurEffect(Canvas g, int x, int y, int width, int height, int blurAmount, int desAmount) {
		LntView.setClip(g, x, y, width, height);
		LntView.setColor(-6579301);
		int indexY = y;
		for (int i = 0; i < height; i++) {
			int indexX = x;
			for (int j = 0; j < width; j++) {
				switch (i % 2) {
				case 0:
					if (j % 2 == 0) {
						LntView.fillRect(g, indexX, indexY, 1, 1);
					}
					break;
				default:
					if (j % 2 == 1) {
						LntView.fillRect(g, indexX, indexY, 1, 1);
					}
					break;
				}
				indexX++;
			}
			indexY++;
		}
		LntView.setColor(-16777216);
		LntView.setClip(g, 0, 0, 320, 308);
	}

	public void process() {
		processTime += GAP_PROCESS;
		processPointerEvents();
		sizeChanged = portraitMode(getWidth(), getHeight());
		BORDER_Y = (getHeight() - 308) / 2;
		if (BORDER_Y < 0) {
			BORDER_Y = 0;
		}

		if (sizeChanged) {
			if (lang == null) {
				loadAndChangeLanguage(0);
				font1 = new PWPiFont(PWScreenToolbox.get().getResource(R.drawable.fontm), 0);
			}
			if (mc != null && !interrupt) {
				hideNotify();
			}
			Canvas canvas = null;
			try {
				canvas = mSurfaceHolder.lockCanvas(null);
				mc.forcePaint(canvas);
			} finally {
				try {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
				}
			}
		} else {
			if (interrupt && mc != null) {
				showNotify();
			}
			processKeys();
			switch (appState) {
			case APPSTATE_LOGOINTRO:
				processLogo();
				break;
			case APPSTATE_MENU:
				createTouchRegions();
				if (menuState == MENU_SPLASH) {
					updateSplash();
				} else {
					processMenu();
					if (keyPressed) {
						multiblock.mbScrollType = 1;
						keyPressed = false;
						multiblock.mbScrollDir = -1;
					}
				}
				break;
			case APPSTATE_PLAY:
				if (gameState == 0) {
					createTouchRegions();
					int ret = mGameEngine.Run(this);
					if (ret == 5) {
						unloadGameResources(false);
						bFromStatistic = true;
						loadMenuResources();
						bFromStatistic = false;
						if (level + 1 >= MISSION_LIST_OPTIONS.length) {
							gotoAppState(APPSTATE_MENU);
							goToMenu(MENU_MAIN, 1, 0);
							break;
						}
						if (unlockedLevel < level + 2) {
							unlockedLevel++;
						}
						loadlevel = level + 1;
						saveGame();
						startGame(level + 1);
						if (unlockedLevel == 1) {
							unlockedLevel = 2;
						}
					} else if (ret == 7) {
						unloadGameResources(false);
						loadMenuResources();
						gotoAppState(APPSTATE_MENU);
						goToMenu(MENU_PLAY_LIST, 5, 0);
					}
				}
				break;
			}
		}
	}

	private void updateSplash() {
		if (m_splashTick++ > 50) {
			goToMenu(MENU_MAIN, 1, 0);
		}
	}

	public void changeLogoIntroStatus(int statusIncrement) {
		tLastStatusZed = processTime;
		logoState += statusIncrement;
	}

	public void processLogo() {
		switch (logoState) {
		case LOGOINTRO_INIT:
			loadLogoIntroResources();
			changeLogoIntroStatus(1);
			break;
		case LOGOINTRO_PAINTED:
			if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FINISHED:
			unloadLogoIntroResources();
			loadCommonResources();
			loadMenuResources();
			if (Mid.langId != -1) {
				loadAndChangeLanguage(Mid.langId);
				goToMenu(MENU_SOUND, 1, 0);
			} else {
				Mid.langId = 0;
				loadAndChangeLanguage(Mid.langId);
				goToMenu(MENU_LANG, 1, 0);
			}
			appState = APPSTATE_MENU;
			break;
		}
	}

	public void processMenu() {
		multiblock.mbScroll(processTime);
	}

	public void gotoAppState(byte appState) {
		MainCanvas.appState = appState;
	}

	public void goToGameSubState(byte gameSubState, long time) {
		gameState = gameSubState;
		gameStateTime = time;
	}

	public void goToMenu(byte menuState, int buttons, int MB_TYPE) {
		if (menuState == MENU_INGAME) {
			menuState = MENU_INGAME;
		}
		if (menuState == MENU_SPLASH) {
			initSplash();
		}
		keyboard.removeAlEvents();
		if (menuState == MENU_MAIN) {
			indexBack = -1;
		}
		// Save the current menu so that "back" can return to it; never from the in-game menu
		if (menuState != MENU_LAST_TOURNAMENT && menuState != MENU_ACTUAL_TOURNAMENT && menuState != MENU_NEXT_TOURNAMENT
				&& menuState != MainCanvas.menuState && (buttons & BUTTON_BACK) == BUTTON_BACK && MainCanvas.menuState != MENU_INGAME) {
			setBack();
		}
		if (MENU_SOUND == menuState && MainCanvas.menuState != MENU_LANG) {
			setBack();
		}
		MainCanvas.menuState = menuState;
		MainCanvas.buttons = buttons;
		int blocks;
		int blockSize;
		if (MB_TYPE == MB_TYPE_RECORDS) {
			blocks = 5;
			blockSize = font1.getFontHeight();
		} else {
			commonSetMenuOperations();
			blocks = menuOptions.length;
			blockSize = font1.fontHeight;
		}
		int[] blockHeights = new int[blocks];
		for (int i = 0; i < blocks; i++) {
			if (i == 5 && blocks == 7 && MB_TYPE == MB_TYPE_HIGHSCORES) {
				blockHeights[i] = blockSize / 4;
			} else {
				blockHeights[i] = blockSize;
			}
		}
		multiblock.mbSetMblock(MB_TYPE, menuArea, blockHeights, 8, true, 1, null);
	}

	public void goBack(int MB_TYPE, boolean mainMenu) {
		if (!mainMenu) {
			int index = indexBack * 10;
			if (backState[index] == MENU_INGAME) {
				backState[index] = MENU_INGAME;
			}
			menuState = backState[index];
			index++;
			buttons = backState[index];
			index++;
			multiblock.mbSelectedBlockIdx = getIntFromArray(backState, index);
			index += 4;
			multiblock.mbBlockSetY = getIntFromArray(backState, index);
			indexBack--;
			commonSetMenuOperations();
			multiblock._mbSetMblock(MB_TYPE, menuArea, menuOptions.length, font1.fontHeight, 8, true, 1, multiblock.mbSelectedBlockIdx,
					multiblock.mbBlockSetY);
		} else {
			goToMenu(MENU_MAIN, 1, 0);
		}
	}

	public void commonSetMenuOperations() {
		switch (menuState) {
		case MENU_PAY_FEE:
			menuOptions = PAY_FEE_OPTIONS;
			break;
		case MENU_PLAY_LIST:
			menuOptions = MISSION_LIST_OPTIONS;
			break;
		case MENU_MAIN:
			if (Mid.enableMoreGames && Mid.gmgLocation == 1) {
				menuOptions = MENUS_OPTIONS[menuState];
			} else {
				menuOptions = MAIN_MENU_NOMOREGAME;
			}
			break;
		case MENU_LANG:
			menuOptions = Mid.PW_LANG_IDS;
			break;
		case MENU_TOURNAMENT:
			menuOptions = MENUS_OPTIONS[menuState];
			break;
		default:
			menuOptions = MENUS_OPTIONS[menuState];
			break;
		}
		switch (menuState) {
		case MENU_PAY_FEE:
			menuArea[0] = 0;
			menuArea[1] = 0;
			menuArea[2] = 320;
			menuArea[3] = 308;
			break;
		case MENU_PLAY_LIST:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = 176;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = 100;
			break;
		case MENU_MAIN:
			menuArea[0] = 0;
			menuArea[1] = 70;
			menuArea[3] = 268;
			menuArea[2] = 320;
			break;
		case MENU_INGAME:
			menuArea[0] = 85;
			menuArea[1] = 84;
			menuArea[2] = IN_GAME_PAUSE_MENU_WID;
			menuArea[3] = IN_GAME_PAUSE_MENU_HEI;
			break;
		default:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;
			break;
		}
	}

	public void setBack() {
		if (indexBack < MAXBACKS - 1) {
			indexBack++;
			int index = indexBack * 10;
			backState[index] = menuState;
			index++;
			backState[index] = (byte) buttons;
			index++;
			saveIntToArray(backState, index, multiblock.mbSelectedBlockIdx);
			index += 4;
			saveIntToArray(backState, index, multiblock.mbBlockSetY);
		}
	}

	public void saveIntToArray(byte[] arr, int pos, int i) {
		arr[pos] = (byte) ((i & 0xFF000000) >> 24);
		arr[pos + 1] = (byte) ((i & 0x00FF0000) >> 16);
		arr[pos + 2] = (byte) ((i & 0x0000FF00) >> 8);
		arr[pos + 3] = (byte) (i & 0x000000FF);
	}

	public int getIntFromArray(byte[] arr, int pos) {
		int rs = (arr[pos] & 0xff) << 24;
		rs |= (arr[pos + 1] & 0xff) << 16;
		rs |= (arr[pos + 2] & 0xff) << 8;
		rs |= arr[pos + 3] & 0xff;
		return rs;
	}

	public void playSound(int sid, int insetime) {
		if (!interrupt && Mid.enableSound && !interrupt && System.currentTimeMillis() - timeInitSound > insetime) {
			PWSoundbox3.get().stopAll();
			PWSoundbox3.get().play(sid);
			timeInitSound = System.currentTimeMillis();
		}
	}

	public static void playSound(int sid, boolean repeat) {
		if (Mid.enableSound && sid != -1) {
			PWSoundbox3.get().stopAll();
			PWSoundbox3.get().play(sid, repeat);
		}
	}

	public void startGame() {
		loadlevel = 0;
		startStory();
	}

	public void startGame(int level) {
		// stop menu background
		PWSoundbox3.get().stopAll();
		loading = true;
		GameEngine.teload = true;
		loadingBarStep = 0;
		loadingBarTotalSteps = 10;
		this.level = level;
		unloadMenuResources(false);
		unloadCGResources();
		showLoadingBar();
		mGameEngine = new GameEngine(loadlevel, this);
		gotoAppState(APPSTATE_PLAY);
		goToGameSubState((byte) 0, processTime);
		loadGameResources();
		loadPaypointCheating();
		loadPlayerInfo();
		loadingBarStep = loadingBarTotalSteps;
		showLoadingBar();
		showLoadingBar();
		GameEngine.teload = false;
		loading = false;
		if (Mid.isApplicationPaused) {
			pauseGame();
		}
	}

	private void loadPaypointCheating() {
	}

	public boolean CheckPayPoint(int level) {
		return false;
	}

	public void loadCGResources() {
		if (!gameResourcesLoaded) {
			loading = true;
			loadingBarTotalSteps = 12;
			loadingBarStep = 0;
			showLoadingBar();
			showLoadingBar();
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			gameResourcesLoaded = true;
			loading = false;
		}
	}

	public void unloadCGResources() {
		cgAniMPCHeadIconBig = null;
		cgAniSkullBG = null;
		cgAniHeadIcon = null;
		cgAniTrapeziformBG = null;
		cgAniDevilHead = null;
		cgAniMpcHeadFlash = null;
	}

	private void changeCgState(int state) {
		cgTime = System.currentTimeMillis();
		cgState = state;
	}

	public void startStory() {
		PWDialog.showDialog(0, 1, lang[143].toCharArray(), lang[142].toCharArray(), font1, this, 1);
		startGame(0);
	}

	public void initSplash() {
		cgOffsetX = 0;
		cgStayTime = 800L;
		changeCgState(CG_STATE7);
	}

	public void keyPressed(int e) {
		keyboard.keyPressed(e);
	}

	public void keyReleased(int e) {
		keyboard.keyReleased(e);
	}

	public void pointerPressed(int x, int y) {
		px = x;
		py = y;
		if (shownotify) {
			shownotify = false;
			if (Mid.enableSound && !loading) {
				if (appState == APPSTATE_MENU && !loading) {
					playSound(bg_sound, true);
				} else if (gameState != 1 && !loading) {
					playSound(cg_sound, true);
				}
			}
		}
		pointerEvents.pointerEventPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		pointerEvents.pointerEventReleased(px, py);
	}

	public void pointerDragged(int x, int y) {
		pointerEvents.pointerEventDragged(x, y);
	}

	/**
	 * Selects the region hit by the pointer when it is active.
	 */
	public void launchPointerCollisionEvent(int x, int y, boolean scroll, byte dir) {
		int r = checkPointerCollisionEvent(x, y, scroll, dir);
		if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
			for (int t = 0; t < selectedPointerReg.length; t++) {
				selectedPointerReg[t] = pointerRegions[r + t];
			}
		}
	}

	/** Returns the offset of the region hit by the pointer, or -1. */
	private int checkPointerCollisionEvent(int x, int y, boolean scroll, byte dir) {
		int r = -1;
		for (int i = 0; i < pointerRegions.length && r == -1; i += 11) {
			if (scroll && dir == 0) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
					r = i;
				} else {
					r = -1;
				}
			} else if (scroll && dir == 1) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
					r = i;
				} else {
					r = -1;
				}
			} else if (x >= pointerRegions[i + EVENT_REGION_X] && x < pointerRegions[i + EVENT_REGION_X] + pointerRegions[i + EVENT_REGION_WIDTH]
					&& y >= pointerRegions[i + EVENT_REGION_Y] && y < pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i + EVENT_REGION_HEIGHT]
					&& pointerRegions[i + EVENT_ID] != -1 && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
				r = i;
			} else {
				r = -1;
			}
		}
		// A hit on one of the direction regions (slots 7 to 10) is redirected by the position relative to the player
		if (mGameEngine != null && mGameEngine.mPlayer != null && (r == 77 || r == 88 || r == 99 || r == 110) && GameEngine.mGameStatus != 1
				&& GameEngine.mGameStatus != 5 && GameEngine.mGameStatus != 4 && GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 6) {
			int diffX = mGameEngine.mPlayer.GetX() - GameEngine.mGameVPx;
			int diffY = mGameEngine.mPlayer.GetY() - GameEngine.mGameVPy - 30;
			if (BORDER_Y > 0) {
				diffY += BORDER_Y;
			}
			diffX = x - diffX;
			diffY = y - diffY;
			if (diffX < 0 && Math.abs(diffX) > Math.abs(diffY)) {
				r = 99;
			} else if (diffY < 0 && Math.abs(diffX) < Math.abs(diffY)) {
				r = 88;
			} else if (diffX >= 0 && Math.abs(diffX) > Math.abs(diffY)) {
				r = 110;
			} else {
				r = 77;
			}
		}
		return r;
	}

	/** Enters elements to the table of region pointers. */
	public static boolean registerEvent(int x, int y, int w, int h, int event, int clickable, int menu, int eventButtons, int type, int language,
			int dirScroll) {
		if (BORDER_Y > 0) {
			y += BORDER_Y;
		}
		boolean b = false;
		for (int j = 0; j < pointerRegions.length && !b; j += 11) {
			if (pointerRegions[j + EVENT_ID] == -1) {
				b = true;
				pointerRegions[j + 0] = x;
				pointerRegions[j + 1] = y;
				pointerRegions[j + 2] = w;
				pointerRegions[j + 3] = h;
				pointerRegions[j + 4] = event;
				pointerRegions[j + 5] = clickable;
				pointerRegions[j + 6] = menu;
				pointerRegions[j + 7] = eventButtons;
				pointerRegions[j + 8] = type;
				pointerRegions[j + 9] = language;
				pointerRegions[j + 10] = dirScroll;
			}
		}
		return b;
	}

	public void unregisterEvent(int event) {
		boolean b = false;
		for (int j = 0; j < pointerRegions.length && !b; j += 11) {
			if (pointerRegions[j + EVENT_ID] == event) {
				b = true;
				pointerRegions[j + 0] = -1;
				pointerRegions[j + 1] = -1;
				pointerRegions[j + 2] = -1;
				pointerRegions[j + 3] = -1;
				pointerRegions[j + 4] = -1;
				pointerRegions[j + 5] = -1;
				pointerRegions[j + 6] = -1;
				pointerRegions[j + 7] = -1;
				pointerRegions[j + 8] = -1;
				pointerRegions[j + 9] = -1;
				pointerRegions[j + 10] = -1;
			}
		}
	}

	public static void clearAllEvents() {
		for (int i = 0; i < pointerRegions.length; ++i) {
			pointerRegions[i] = -1;
		}
	}

	public void processRegionEvent(int x, int y, int event, byte key_type, int menu, int eventButtons, int type, int block, int dirScroll) {
		if (key_type == 1) {
			keyboard.add(key_type, '\u0003');
			keyboard.add(key_type, '\u0004');
			keyboard.add(key_type, '\u0005');
			keyboard.add(key_type, '\u0006');
		}
		switch (event) {
		case ACTION_LEFT_SOFT_KEY:
			keyboard.add(key_type, '\0');
			multiblock.refreshRegions();
			break;
		case ACTION_RIGHT_SOFT_KEY:
			keyboard.add(key_type, '\u0001');
			multiblock.refreshRegions();
			break;
		case ACTION_FIRE:
			keyboard.add(key_type, '\u0002');
			break;
		case ACTION_BIG_HIT:
			keyboard.add(key_type, '7');
			break;
		case ACTION_TRANSFER:
			keyboard.add(key_type, '1');
			break;
		case ACTION_LEVEL_UP:
			keyboard.add(key_type, '*');
			break;
		case ACTION_WEAPON:
			keyboard.add(key_type, '9');
			break;
		case ACTION_LEFT:
			keyboard.add(key_type, '\u0003');
			break;
		case ACTION_RIGHT:
			keyboard.add(key_type, '\u0004');
			break;
		case ACTION_UP:
			keyboard.add(key_type, '\u0005');
			break;
		case ACTION_DOWN:
			keyboard.add(key_type, '\u0006');
			break;
		case ACTION_DELETE:
			keyboard.add(key_type, '\t');
			break;
		case ACTION_GOTO_MENU:
			goToMenu((byte) menu, (byte) eventButtons, type);
			break;
		case ACTION_MENU_SOUND_YES:
			menuSoundYes();
			break;
		case ACTION_MENU_SOUND_NO:
			menuSoundNo();
			break;
		case ACTION_MENU_HELP_GAME:
			menuHelpGame();
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_HELP_CONTROLS:
			menuHelpControls();
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_ABOUT:
			menuAbout();
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_HIGHSCORES_GLOBAL:
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_HIGHSCORES_FRIENDS:
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_RECORDS:
			menuRecords();
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_PLAY:
			menuPlay();
			break;
		case ACTION_MENU_NEW_GAME:
			menuNewGame();
			break;
		case ACTION_MENU_CONTINUE:
			menuContinueGame();
			break;
		case ACTION_MENU_CONTINUE_PLAY:
			menuContinuePlay();
			break;
		case ACTION_MENU_EXIT_PLAY:
			menuExitPlay();
			break;
		case ACTION_MENU_MORE_GAMES:
			menuMoreGames(0);
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_EXIT:
			menuExitApp();
			multiblock.refreshRegions();
			break;
		case ACTION_MENU_LANG:
			menuLanguage(block);
			break;
		case ACTION_SCROLL_UP:
			if (dialog == null) {
				scrollDirection = (byte) dirScroll;
				multiblock.mbScroll(processTime, dirScroll);
				multiblock.mbScroll(processTime, dirScroll);
				multiblock.mbScroll(processTime, -1);
			} else if (dialog.scrollNeeded) {
				dialog.scrollUp();
			}
			break;
		case ACTION_SCROLL_DOWN:
			if (dialog == null) {
				scrollDirection = (byte) dirScroll;
				multiblock.mbScroll(processTime, dirScroll);
				multiblock.mbScroll(processTime, dirScroll);
				multiblock.mbScroll(processTime, -1);
			} else if (dialog.scrollNeeded) {
				dialog.scrollDown();
			}
			break;
		}
	}

	public final void processPointerEvents() {
		if (pointerEvents != null) {
			while (pointerEvents.hasMorePointerEvents) {
				System.out.println("1");
				pointerEvents.nextEvent();
				int addMGandTR = 0;
				if (Mid.enableRankings) {
					addMGandTR++;
				}
				if (Mid.enableMoreGames) {
					addMGandTR++;
				}
				// any touch on the splash screen acts as fire
				if (appState == APPSTATE_MENU && menuState == MENU_SPLASH && pointerEvents.lastEvent == 0) {
					processEvent((byte) 0);
					keyboard.add((byte) 0, '\u0002');
					return;
				}
				switch (pointerEvents.lastEvent) {
				case PRESSED:
					launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
					processEvent((byte) 0);
					moveSelector(selectedPointerReg[4], addMGandTR);
					pointerLastX = pointerEvents.lastPointerEventX;
					pointerLastY = pointerEvents.lastPointerEventY;
					pointerEvents.lastPointerEventX = -1;
					pointerEvents.lastPointerEventY = -1;
					lastPointerState = PRESSED;
					break;
				case DRAGGED:
					launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
					processEvent((byte) 1);
					keyboard.add((byte) 1, '\u0002');
					keyboard.add((byte) 1, '\u0003');
					keyboard.add((byte) 1, '\u0004');
					keyboard.add((byte) 1, '\u0005');
					keyboard.add((byte) 1, '\u0004');
					lastPointerState = RELEASED;
					pointerEvents.lastEvent = -1;
					pointerLastX = pointerEvents.lastPointerEventX;
					pointerLastY = pointerEvents.lastPointerEventY;
					pointerEvents.lastPointerEventX = -1;
					pointerEvents.lastPointerEventY = -1;
					cont = 0;
					break;
				case RELEASED:
					if (appState == APPSTATE_MENU || gameState == 1) {
						launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
						moveSelector(selectedPointerReg[4], addMGandTR);
						if (pointerEvents.lastPointerEventY > pointerLastY) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_DOWN);
							lastPointerState = DRAGGED;
						} else if (pointerEvents.lastPointerEventY < pointerLastY) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_UP);
							lastPointerState = DRAGGED;
						}
						pointerEvents.lastEvent = -1;
					}
					pointerLastX = pointerEvents.lastPointerEventX;
					pointerLastY = pointerEvents.lastPointerEventY;
					// leaving the game area releases all player keys
					if ((pointerLastX < 0 || pointerLastX > getWidth() || pointerLastY < BORDER_Y || pointerLastY > BORDER_Y + 308)
							&& mGameEngine != null && mGameEngine.mPlayer != null) {
						mGameEngine.mPlayer.KeyReleasedAll();
					}
					pointerEvents.lastPointerEventX = -1;
					pointerEvents.lastPointerEventY = -1;
					cont++;
					break;
				}
			}
		}
	}

	public void moveSelector(int action, int addMGandTR) {
		switch (action) {
		case ACTION_GOTO_MENU:
			switch (selectedPointerReg[6]) {
			case 2:
				multiblock.mbSelectedBlockIdx = 1;
				break;
			case 3:
				multiblock.mbSelectedBlockIdx = 1;
				break;
			case 4:
				multiblock.mbSelectedBlockIdx = 0;
				break;
			case 5:
				multiblock.mbSelectedBlockIdx = addMGandTR + 3;
				break;
			case 6:
				multiblock.mbSelectedBlockIdx = 2;
				break;
			}
			break;
		case ACTION_MENU_SOUND_YES:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_SOUND_NO:
			multiblock.mbSelectedBlockIdx = 1;
			break;
		case ACTION_MENU_HELP_GAME:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_HELP_CONTROLS:
			multiblock.mbSelectedBlockIdx = 1;
			break;
		case ACTION_MENU_ABOUT:
			multiblock.mbSelectedBlockIdx = addMGandTR + 4;
			break;
		case ACTION_MENU_HIGHSCORES_GLOBAL:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_HIGHSCORES_FRIENDS:
			multiblock.mbSelectedBlockIdx = 1;
			break;
		case ACTION_MENU_RECORDS:
			multiblock.mbSelectedBlockIdx = 2;
			break;
		case ACTION_MENU_PLAY:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_NEW_GAME:
			multiblock.mbSelectedBlockIdx = 1;
			break;
		case ACTION_MENU_CONTINUE:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_CONTINUE_PLAY:
			multiblock.mbSelectedBlockIdx = 0;
			break;
		case ACTION_MENU_EXIT_PLAY:
			multiblock.mbSelectedBlockIdx = 1;
			break;
		case ACTION_MENU_MORE_GAMES:
			multiblock.mbSelectedBlockIdx = addMGandTR + 2;
			break;
		case ACTION_MENU_TOURNAMENTS:
			multiblock.mbSelectedBlockIdx = 3;
			break;
		case ACTION_MENU_EXIT:
			multiblock.mbSelectedBlockIdx = addMGandTR + 5;
			break;
		case ACTION_MENU_LANG:
			switch (selectedPointerReg[9]) {
			case 0:
				multiblock.mbSelectedBlockIdx = 0;
				break;
			case 1:
				multiblock.mbSelectedBlockIdx = 1;
				break;
			case 2:
				multiblock.mbSelectedBlockIdx = 2;
				break;
			case 3:
				multiblock.mbSelectedBlockIdx = 3;
				break;
			case 4:
				multiblock.mbSelectedBlockIdx = 4;
				break;
			}
			break;
		}
		selectedPointerReg[4] = -1;
	}

	public final void processEvent(byte key_type) {
		if (selectedPointerReg[4] != -1) {
			int event = selectedPointerReg[4];
			selectedPointerReg[4] = -1;
			processRegionEvent(selectedPointerReg[0], selectedPointerReg[1], event, key_type, selectedPointerReg[6], selectedPointerReg[7],
					selectedPointerReg[8], selectedPointerReg[9], selectedPointerReg[10]);
		}
	}

	public final void processKeys() {
		if (keyboard != null) {
			while (keyboard.hasMoreKeys) {
				char c = keyboard.nextChar();
				switch (keyboard.lastEvent) {
				case 0:
					checkCheat(c);
					processKeyPressed(c);
					keyboard.lastEvent = -100;
					break;
				case 1:
					processKeyReleased(c);
					keyboard.lastEvent = -100;
					break;
				}
			}
		}
	}

	public void processKeyReleased(char c) {
		switch (appState) {
		case APPSTATE_MENU:
			multiblock.processKeyReleaseMultiblock();
			processKeysReleasedMenu(c);
			break;
		case APPSTATE_PLAY:
			processKeysReleasedGame(c);
			break;
		}
	}

	public void processKeysReleasedMenu(char c) {
	}

	public void processKeysReleasedGame(char c) {
		mGameEngine.KeyReleased(c);
	}

	public void processKeyPressed(char c) {
		switch (appState) {
		case APPSTATE_LOGOINTRO:
			processKeyPressedLogoIntro(c);
			break;
		case APPSTATE_MENU:
			processKeyPressedMenu(c);
			break;
		case APPSTATE_PLAY:
			if (gameState != 1) {
				processKeyPressedGame(c);
			} else {
				processKeyPressedMenu(c);
			}
			break;
		case APPSTATE_CG:
			processKeyCG(c);
			break;
		}
	}

	private void processKeyCG(char c) {
	}

	public void processKeyPressedLogoIntro(char c) {
		logoState = LOGOINTRO_FINISHED;
	}

	public void processKeyPressedMenu(char c) {
		multiblock.processKeyPressedMultiblock(c, processTime);
		if (menuState == MENU_SPLASH) {
			if (pointerEvents.lastEvent != -1 && c != '5' && c != '\u0001' && c != '\0') {
			}
		} else {
			switch (c) {
			case '\0':
			case '\u0002':
			case '5':
				if (multiblock.mbType != MB_TYPE_HIGHSCORES && multiblock.mbType != MB_TYPE_RECORDS) {
					selected(menuOptions[multiblock.mbSelectedBlockIdx]);
				}
				break;
			case '\u0001':
				if (MENU_PAY_FEE == menuState) {
					gameState = 0;
					break;
				}
				if (menuState == MENU_SOUND) {
					if (indexBack >= 0 && backState[indexBack * 10] != MENU_SPLASH) {
						goBack(0, false);
					}
					break;
				}
				if (appState == APPSTATE_MENU) {
					if (indexBack >= 0) {
						goBack(0, goBackToMainMenu);
						goBackToMainMenu = false;
					}
				}
				break;
			}
		}
	}

	public void selected(int optionLangIdx) {
		if (menuState == MENU_LANG) {
			loadAndChangeLanguage(multiblock.mbSelectedBlockIdx);
			if (indexBack < 0) {
				goToMenu(MENU_SOUND, 1, 0);
			} else {
				if (backState[indexBack * 10] == MENU_SPLASH && Mid.gmgLocation == 0) {
					menuMoreGames(0);
				}
				goBack(0, false);
			}
		} else {
			switch (optionLangIdx) {
			case 1:
				menuPlay();
				break;
			case 2:
				goToMenu(MENU_OPTIONS, 5, 0);
				break;
			case 3:
				goToMenu(MENU_LANG, 5, 0);
				break;
			case 4:
				goToMenu(MENU_SOUND, 5, 0);
				break;
			case 5:
				goToMenu(MENU_HELP, 5, 0);
				break;
			case 9:
				menuRecords();
				break;
			case 15:
				menuMoreGames(0);
				break;
			case 16:
				menuAbout();
				break;
			case 17:
				menuExitApp();
				break;
			case 18: {
				int res = PWDialog.showDialog(1, 0, lang[20].toCharArray(), lang[18].toCharArray(), font1, this, 5);
				if (res == 1) {
					menuNewGame();
				}
				break;
			}
			case 19:
				menuContinueGame();
				break;
			case 21:
				menuSoundYes();
				break;
			case 22:
				menuSoundNo();
				break;
			case 24:
				menuHelpControls();
				break;
			case 28:
				menuContinuePlay();
				break;
			case 29:
				menuExitPlay();
				break;
			case 37:
				loadlevel = 0;
				startStory();
				break;
			case 38:
				if (unlockedLevel > 1) {
					loadlevel = 1;
					startGame(1);
				}
				break;
			case 51:
				if (unlockedLevel > 2) {
					loadlevel = 2;
					startGame(2);
				}
				break;
			case 52:
				if (unlockedLevel > 3) {
					loadlevel = 3;
					startGame(3);
				}
				break;
			case 54:
				unloadGameResources(false);
				loadMenuResources();
				gotoAppState(APPSTATE_MENU);
				goToMenu(MENU_MAIN, 1, 0);
				break;
			case 103:
				if (unlockedLevel > 4) {
					loadlevel = 4;
					startGame(4);
				}
				break;
			case 104:
				if (unlockedLevel > 5) {
					loadlevel = 5;
					startGame(5);
				}
				break;
			case 105:
				if (unlockedLevel > 6) {
					loadlevel = 6;
					startGame(6);
				}
				break;
			case 142:
				menuHelpGame();
				break;
			case 149:
				menuContinuePlay();
				break;
			case 150:
				goToMenu(MENU_SOUND, 5, 0);
				break;
			case 151: {
				PWDialog.showDialog(0, 0, lang[145].toCharArray(), lang[144].toCharArray(), font1, this, 4);
				byte tmp = gameState;
				gameState = 0;
				gameState = 1;
				gameState = tmp;
				break;
			}
			case 153: {
				int ret = PWDialog.showDialog(1, 0, lang[175].toCharArray(), lang[153].toCharArray(), font1, this, 3);
				if (ret == 1) {
					menuExitPlay();
					break;
				}
				byte tmp = gameState;
				gameState = 0;
				gameState = 1;
				gameState = tmp;
				break;
			}
			}
		}
	}

	public void menuLanguage(int block) {
		loadAndChangeLanguage(block);
		if (indexBack < 0) {
			goToMenu(MENU_SOUND, 1, 0);
		} else {
			goBack(0, false);
		}
	}

	public void menuExitApp() {
		if (Mid.gmgLocation == 2) {
			menuMoreGames(0);
		}
		int ret = PWDialog.showDialog(1, 1, lang[36].toCharArray(), lang[17].toCharArray(), font1, this, 3);
		if (ret == 1) {
			running = false;
		}
	}

	public void menuMoreGames(int gmg) {
		gmgPag = gmg;
		if (Mid.enableZedMoreGames) {
			if (!Mid.gmgtype) {
				PWDialog.showDialog(0, 1, replace(lang[176], "$MGINFOURL", "WWW.MOREGAMES.EXAMPLE").toCharArray(), lang[15].toCharArray(), font1, this,
						ChooseMoreGameOption());
				OutMoreGame();
			} else {
				try {
					int ret2 = PWDialog.showDialog(1, 1, lang[178].toCharArray(), lang[15].toCharArray(), font1, this, ChooseMoreGameOption());
					if (ret2 == 1) {
						platformRequest();
						menuMoreGames(0);
					} else {
						OutMoreGame();
					}
				} catch (Exception e) {
					OutMoreGame();
				}
			}
		} else {
			boolean enableMoreGames = Mid.enableMoreGames;
		}
	}

	public int ChooseMoreGameOption() {
		return Mid.enableZedMoreGames ? !Mid.gmgtype ? 4 : 5
				: Mid.enableMoreGames
						? Mid.gmgLocation == 0 ? !Mid.gmgtype ? 256 : 66
								: Mid.gmgLocation == 2 ? !Mid.gmgtype ? 128 : 192 : !Mid.gmgtype ? 4 : 5
						: 4;
	}

	public void OutMoreGame() {
		if (Mid.enableZedMoreGames) {
			if (Mid.gmgLocation == 1) {
				goToMenu(MENU_MAIN, 1, 0);
			} else if (Mid.gmgLocation != 0) {
				int gmgLocation = Mid.gmgLocation;
			}
		} else if (Mid.gmgLocation == 1) {
			goToMenu(MENU_MAIN, 1, 0);
		} else if (Mid.gmgLocation != 0) {
			int gmgLocation = Mid.gmgLocation;
		}
	}

	public void menuNewGame() {
		payedLevel = 1;
		unlockedLevel = 1;
		score = -1;
		level = -1;
		saveGame();
		clearPlayerInfo();
		setBack();
		startGame();
	}

	public void menuContinueGame() {
		goToMenu(MENU_PLAY_LIST, 5, 0);
	}

	public void menuPlay() {
		loadSavedGame();
		if (level == -1) {
			menuNewGame();
		} else {
			goToMenu(MENU_NEW_OR_CONTINUE, 5, 0);
		}
	}

	public void menuHighscores(byte operationType) {
	}

	public void menuRecords() {
		updateLocalHighscores(-1);
		goToMenu(MENU_LOCAL_HIGHSCORES, 4, MB_TYPE_RECORDS);
	}

	public void menuAbout() {
		PWDialog.showDialog(0, 1, (lang[0] + " V " + Mid.midletVersion + lang[148]).toCharArray(), lang[16].toCharArray(), font1, this, 4);
	}

	public void menuHelpControls() {
		PWDialog.showDialog(0, 1, lang[145].toCharArray(), lang[144].toCharArray(), font1, this, 4);
	}

	public void menuHelpGame() {
		PWDialog.showDialog(0, 1, lang[143].toCharArray(), lang[142].toCharArray(), font1, this, 4);
	}

	public void menuSoundNo() {
		Mid.enableSound = false;
		PWSoundbox3.get().stopAll();
		if (indexBack >= 0) {
			if (backState[indexBack * 10] == MENU_SPLASH && Mid.gmgLocation == 0) {
				menuMoreGames(0);
			}
			goBack(0, false);
		} else {
			if (Mid.gmgLocation == 0) {
				menuMoreGames(0);
			}
			goToMenu(MENU_SPLASH, 1, 0);
		}
	}

	public void menuSoundYes() {
		Mid.enableSound = true;
		if (appState == APPSTATE_MENU) {
			playSound(bg_sound, true);
		}
		timeInitSound = System.currentTimeMillis();
		if (indexBack >= 0) {
			if (backState[indexBack * 10] == MENU_SPLASH && Mid.gmgLocation == 0) {
				menuMoreGames(0);
			}
			goBack(0, false);
		} else {
			if (Mid.gmgLocation == 0) {
				menuMoreGames(0);
			}
			goToMenu(MENU_SPLASH, 1, 0);
		}
	}

	public void menuContinuePlay() {
		gameState = rememberGameState;
		if (Mid.enableSound) {
			playSound(bg_sound, true);
		}
	}

	public void menuExitPlay() {
		GameEngine.boss2 = false;
		mGameEngine.devil = false;
		mGameEngine.drogen = false;
		saveGame();
		savePlayerInfo();
		unloadGameResources(false);
		loadMenuResources();
		appState = APPSTATE_MENU;
		gameState = 0;
		goBackToMainMenu = true;
		goToMenu(MENU_MAIN, 1, 0);
	}

	public void processKeyPressedGame(char c) {
		if (GameEngine.currentTarilerID == -1) {
			if (c == '\u0001') {
				if ((GameEngine.mGameStatus == 0 || 2 == GameEngine.mGameStatus || 3 == GameEngine.mGameStatus) && dialog == null) {
					pauseGame();
				}
			}
			mGameEngine.KeyPressed(c);
		}
	}

	public void pauseGame() {
		if (mGameEngine != null && GameEngine.mGameStatus == 4 && dialog == null && gameState != 1) {
			if (Mid.enableSound) {
				PWSoundbox3.get().stopAll();
			}
			gameState = 1;
			goToMenu(MENU_INGAME, 1, 0);
		} else if (mGameEngine != null && 5 != GameEngine.mGameStatus && 7 != GameEngine.mGameStatus && 4 != GameEngine.mGameStatus
				&& gameState != 1 && dialog == null) {
			if (Mid.enableSound) {
				PWSoundbox3.get().stopAll();
			}
			gameState = 1;
			goToMenu(MENU_INGAME, 1, 0);
		}
	}

	public void gotoPayFeeMenu() {
	}

	/**
	 * Checks if cheat pattern matches the code and executes the cheat.
	 * 
	 * @param key
	 */
	public void checkCheat(char key) {
		if (!cheatActivated && Mid.enableCheats) {
			if (key == cheat[cheatState]) {
				cheatState++;
				if (cheatState == cheat.length) {
					cheatState = 0;
					if (mGameEngine != null) {
						mGameEngine.AddPlayerExpsDouble();
					}
					// Unlock all levels
					unlockedLevel = MISSION_LIST_OPTIONS.length;
				}
			} else {
				cheatState = 0;
			}
		}
	}

	public void drawfps(Canvas g) {
		LntView.setColor(16777215);
		if (time != 0) {
			LntView.drawString(g, "" + 1000 / time, 10, 10, 0);
		}
		LntView.drawString(g, "total:" + Runtime.getRuntime().totalMemory() / 1000, 10, 26, 0);
		LntView.drawString(g, "free :" + Runtime.getRuntime().freeMemory() / 1000, 10, 42, 0);
	}

	public void drawRollString(Canvas g, int idx) {
		if (idx == 0) {
			return;
		}
		if (RollX < -lang[idx == 8 ? 173 : idx + 109].length() * 14) {
			id1num++;
			if (id1num > 1) {
				needRoll = false;
				levelopen = false;
				timenum = 0;
				RollX = 320;
				if (idx == 1) {
					levelopen = true;
					needupdate = true;
				}
			}
			RollX = 320;
		} else {
			RollX -= 4;
		}
		LntView.setClip(g, 0, 0, 320, 308);
		if (idx == 8) {
			font1.drawString(g, lang[173], RollX, 292, 0);
		} else {
			font1.drawString(g, lang[idx + 109], RollX, 288, 0);
		}
	}

	public void run() {
		Canvas canvas = null;
		if (LntView.paint == null) {
			LntView.paint = new Paint();
		}
		keyboard.removeAlEvents();
		pointerEvents.removeAllEvents();
		lastTime = System.currentTimeMillis();
		timeAccum = 0;
		running = true;
		while (running) {
			if (!interrupt && !surfacedestroyed) {
				paint = false;
				timeAccum += getTime();
				while (timeAccum >= GAP_PROCESS && running) {
					paint = true;
					if (levelopen && ++timenum > 300) {
						needRoll = true;
						id1num = 0;
						if (level == 4 && GameEngine.levelfirst == 2) {
							RollId = 4;
						} else {
							RollId = 0;
						}
						RollX = 320;
						levelopen = false;
					}
					synchronized (mSurfaceHolder) {
						process();
					}
					timeAccum -= GAP_PROCESS;
				}
				try {
					if (paint && running && !surfacedestroyed) {
						try {
							// get handle to the canvas for drawing
							canvas = mSurfaceHolder.lockCanvas(null);
							synchronized (mSurfaceHolder) {
								if (canvas != null) {
									mc.forcePaint(canvas);
								}
							}
						} finally {
							try {
								mSurfaceHolder.unlockCanvasAndPost(canvas);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		keyboard.removeAlEvents();
		pointerEvents.removeAllEvents();
	}

	long getTime() {
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - lastTime;
		if (elapsed != 0) {
			time = 1000 / elapsed;
		}
		lastTime = currentTime;
		// stores the overall time of all frames
		timeStatistics += elapsed;
		return elapsed < MAX_TIME_ALLOWED_BETWEEN_FRAMES ? elapsed : MAX_TIME_ALLOWED_BETWEEN_FRAMES;
	}

	public static final String replace(String textBase, String textSearch, String textReplace) {
		if (textBase.length() == 0) {
			return textBase;
		}
		final int tsl = textSearch.length();
		if (tsl == 0) {
			return textBase;
		}
		final StringBuffer result = new StringBuffer();
		int temp;
		for (int i = textBase.indexOf(textSearch); i != -1; i = textBase.indexOf(textSearch)) {
			if (i != 0) {
				temp = i - tsl + textSearch.length();
				result.append(textBase.substring(0, temp) + textReplace);
			} else {
				result.append(textReplace);
			}
			temp = i + tsl;
			textBase = textBase.substring(temp);
		}
		result.append(textBase);
		return result.toString();
	}

	public static String[] slice(String s, char separator) {
		final Vector v = new Vector<>();
		int first = 0, second = 0;
		second = s.indexOf(separator);
		while (second >= 0) {
			String aux = s.substring(first, second);
			if (aux.equals("")) {
				aux = null;
			}
			v.addElement(aux);
			first = second + 1;
			second = s.indexOf(separator, first);
		}
		String aux = s.substring(first, s.length());
		if (aux.equals("")) {
			aux = null;
		}
		v.addElement(aux);
		String[] data = new String[v.size()];
		for (int i = 0; i < data.length; ++i) {
			data[i] = (String) v.elementAt(i);
		}
		return data;
	}

	/**
	 * Replaces entries of the PLTE chunk of the given PNG data and updates the chunk CRC.
	 * Each colors entry is {index, r, g, b}.
	 */
	public static boolean changePNGPalette(byte[] png, short[][] setup) {
		int length;
		for (int readPoint = 8; readPoint < png.length; readPoint = readPoint + 8 + length + 4) {
			length = (png[readPoint] << 24) + (png[readPoint + 1] << 16) + (png[readPoint + 2] << 8) + (png[readPoint + 3] & 0xff);
			// "PLTE"
			if (png[readPoint + 4] == 80 && png[readPoint + 5] == 76 && png[readPoint + 6] == 84 && png[readPoint + 7] == 69) {
				int paletteChunkOffset = readPoint + 8;
				for (int i = 0; i < setup.length; i++) {
					int position = paletteChunkOffset + setup[i][0] * 3;
					png[position] = (byte) (setup[i][1] & 0xff);
					png[position + 1] = (byte) (setup[i][2] & 0xff);
					png[position + 2] = (byte) (setup[i][3] & 0xff);
				}
				long crc = getCRC32(png, readPoint + 4, length + 4);
				int crcPosition = readPoint + 8 + length;
				png[crcPosition] = (byte) ((crc & 0xFF000000L) >> 24);
				png[crcPosition + 1] = (byte) ((crc & 0x00FF0000L) >> 16);
				png[crcPosition + 2] = (byte) ((crc & 0x0000FF00L) >> 8);
				png[crcPosition + 3] = (byte) (crc & 0x000000FFL);
				return true;
			}
		}
		return false;
	}

	public static long getCRC32(byte[] buf, int off, int len) {
		int c;
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				c = n;
				for (int k = 8; --k >= 0;) {
					if ((c & 1) != 0) {
						c = 0xEDB88320 ^ (c >>> 1);
					} else {
						c = c >>> 1;
					}
				}
				crc_table[n] = c;
			}
		}
		c = ~0;
		while (--len >= 0) {
			c = crc_table[(buf[off++] ^ c) & 0xff] ^ (c >>> 8);
		}
		return ~c & 0xffffffffL;
	}

	public void platformRequest() throws Exception {
	}

	public static String getURL() {
		if (!Mid.gmgtype) {
			return "";
		} else if (Mid.gmgMode == 0) {
			return Mid.mgInfoURL;
		} else if (Mid.gmgMode == 1) {
			return Mid.gmgurl;
		} else if (Mid.gmgMode == 2) {
			return gmgPag == Mid.gmgSlideCount ? Mid.gmgurl : Mid.gmgSlideURL[gmgPag];
		} else {
			return "";
		}
	}

	public static void showRegions(Canvas g) {
		for (int i = 0, cont = 0; i < pointerRegions.length; i += 11) {
			switch (cont) {
			case 0:
				LntView.setColor(255);
				break;
			case 1:
				LntView.setColor(8992237);
				break;
			case 2:
				LntView.setColor(65280);
				break;
			case 3:
				LntView.setColor(65535);
				break;
			case 4:
				LntView.setColor(16711680);
				break;
			case 5:
				LntView.setColor(16711935);
				break;
			case 6:
				LntView.setColor(16776960);
				break;
			case 7:
				LntView.setColor(16777215);
				break;
			case 8:
				LntView.setColor(16742021);
				break;
			case 9:
				LntView.setColor(65303);
				break;
			default:
				LntView.setColor(4556649);
				break;
			}
			cont++;
			LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X], pointerRegions[i + EVENT_REGION_Y], pointerRegions[i + EVENT_REGION_WIDTH],
					pointerRegions[i + EVENT_REGION_HEIGHT]);
		}
	}

	public static boolean portraitMode(int Width, int Height) {
		return Width > Height;
	}

	public void paintDisclaimer(Canvas g) {
		if (font1 != null && lang != null) {
			LntView.setClip(g, 0, 0, getWidth(), getHeight());
			LntView.setColor(0);
			LntView.fillRect(g, 0, 0, getWidth(), getHeight());
			font1.drawString(g, lang[174], 0, 0, getWidth(), getHeight(), 3);
		}
	}

	protected void forcePaint(Canvas canvas) {
		if (LntView.paint == null) {
			LntView.paint = new Paint();
		}
		paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		pointX = (int) x;
		pointY = (int) y;
		if (action == MotionEvent.ACTION_DOWN) {
			pointerPressed((int) x, (int) y);
		}
		if (action == MotionEvent.ACTION_UP) {
			pointerReleased((int) x, (int) y);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			pointerDragged((int) x, (int) y);
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!running) {
			Mid.gameThread.start();
		}
		if (surfacedestroyed) {
			surfacedestroyed = false;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfacedestroyed = true;
		for (boolean retry = true; retry; retry = false) {
		}
	}
}

package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;
import com.sollanex.dh.bravo.j2me.graphics.PWPiFont;
import com.sollanex.dh.bravo.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.bravo.j2me.util.Graphics;
import com.sollanex.dh.bravo.j2me.util.MultiPlayer;
import com.sollanex.dh.bravo.j2me.util.PWAdvancedKeyboard;
import com.sollanex.dh.bravo.j2me.util.PWScreenToolbox;
import com.sollanex.dh.bravo.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.util.Vector;

public class MainCanvas extends View implements Runnable {

    public static final byte APPSTATE_LOGOINTRO = 0;
    public static final byte APPSTATE_MENU = 1;
    public static final byte APPSTATE_PLAY = 2;
    public static final byte APPSTATE_SPLASH = 3;
    public static final byte APPSTATE_EQUIPMENT = 4;
    public static final byte APPSTATE_POWER_UP = 5;
    public static final byte APPSTATE_FORGING = 6;
    public static final byte APPSTATE_PICK_WEAPON = 7;
    public static final byte APPSTATE_DEBRIEFING = 8;
    // menu
    public static final byte MENU_MAIN = 0;
    public static final byte MENU_NEW_OR_CONTINUE = 1;
    public static final byte MENU_OPTIONS = 2;
    public static final byte MENU_LANG = 3;
    public static final byte MENU_SOUND = 4;
    public static final byte MENU_HELP = 5;
    public static final byte MENU_HIGHSCORES = 6;
    public static final byte MENU_SEL_LEVEL = 7;
    public static final byte MENU_INGAME = 8;
    public static final byte MENU_CAMP = 9;
    public static final byte MENU_PLAYER_DEAD = 10;
    public static final byte MENU_LAST_MENU_SECTION = 6;
    //Splash
    public static final byte INIT_SPLASH = 0;
    //Ingame
    public static final byte INGAME_STATUS_INIT = 0;
    public static final byte INGAME_STATUS_PLAY = 1;
    public static final byte INGAME_STATUS_MENU = 2;
    //loading resources
    public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;
    public static final int LOADINGBAR_BASE_X = 4;
    public static final int LOADINGBAR_BASE_Y = 314;
    public static final int LOADINGBAR_BASE_HEIGHT = 4;
    public static final int LOADINGBAR_BASE_WIDTH = 232;
    public static final int LOADINGBAR_INNERBAR_X = 5;
    public static final int LOADINGBAR_INNERBAR_Y = 315;
    public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
    public static final int LOADINGBAR_INNERBAR_WIDTH = 230;
    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_V_PADDING = 2;
    public static final int LOADINGBAR_INNER_PADDING = 1;
    //Menu
    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_Y = 100;
    public static final int MENU_AREA_WIDTH = 240;
    public static final int MENU_AREA_HEIGHT = 200;
    public static final int MENU_TITLE_Y = 0;
    public static final int MENU_TITLE_HEIGHT = 100;
    public static final int MENU_WANT_SOUND_Y = 80;
    public static final int COLOR_MENU_SELECTOR = 0xE5EE00;
    public static final int MENU_SELECTOR_X = -5;
    public static final int MENU_OPTIONS_X = 120;
    public static final int MENU_OPTIONS_SPACING = 8;
    //buttons
    public static final int BUTTON_OK = 0x1;
    public static final int BUTTON_CANCEL = 0x2;
    public static final int BUTTON_BACK = 0x4;
    public static final int BUTTON_DELETE = 0x8;
    public static final int BUTTON_ADD_POINT = 0x10;
    public static final int BUTTON_EQUIPMENT = 0x20;
    public static final int BUTTON_FORGING = 0x40;
    public static final int BUTTON_INGAME = 0x80;
    public static final int BUTTON_SELECT = 0x100;
    public static final int BUTTON_DONE = 0x200;
    public static final int BUTTON_YES = 0x400;
    public static final int BUTTON_EXIT = 0x1000;
    public static final int BUTTON_CONFRIM = 0x800;
    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 300;
    public static final int BUTTONS_AREA_WIDTH = 240;
    public static final int BUTTONS_AREA_HEIGHT = 20;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_RIGHTBUTTON_X = BUTTONS_AREA_WIDTH - 2;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static final int BUTTONS_Y = BUTTONS_AREA_Y + (BUTTONS_AREA_HEIGHT >> 1);
    public static final int BUTTONS_PADDING = 2;
    //Logo Intro
    public static final int LOGOINTRO_INIT = 0;
    public static final int LOGOINTRO_FADE_IN = 1;
    public static final int LOGOINTRO_ONLY = 2;
    public static final int LOGOINTRO_SHINE = 3;
    public static final int LOGOINTRO_STOP = 4;
    public static final int LOGOINTRO_FADE_OUT = 5;
    public static final int LOGOINTRO_BLACK = 6;
    public static final int LOGOINTRO_FINISHED = 7;
    //default value
    public static final int LOGOINTRO_ILLION = -1;
    public static final int LOGOINTRO_GAP_PROCESS = 120;
    //Backstack
    public static final int MAXBACKS = 10;
    public static final int BACKSTATE_SIZE = 100;
    //Multi block
    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0; //scrolling moves and select a whole block each time
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1; // scrolling moves slowly some pixels and is never selectable
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;
    public static final int MB_SCROLLDIR_LEFT = 2;
    public static final int MB_SCROLLDIR_RIGHT = 3;
    public static final int MB_SCROLLDIR_FIRE = 4;
    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLL_SPEED = 2;
    public static final int GAP_PROCESS = 50;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
    //Multi block types
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    //Color
    public static final int COLOR_BG_RECT_NUM = 20;
    // miscellaneous
    public static final int TRIANGLE_HEIGHT = 24;
    public static final int OFFSET_POINT = 10;
    public static final int SCREEN_CENTER_X = 120;
    public static final int SCREEN_CENTER_Y = 160;
    public static final int MAX_LEVEL_NUM = 7;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 100;
    public static MultiPlayer mPlayer = null;
    //fonts
    public static PWPiFont font1;
    public static PWPiFont font2;
    public static int mSelCharacterIndex;
    public static final int mCharacterNO = 2;
    public static byte lastSoundIndex = -1;
    public static int COLOR_WHITE = 0xFFFFFF;
    public static int COLOR_BLACK = 0x000000;
    //game
    public static GameEngine gameEngine = null;
    public static MainCanvas mainCanvasInstance;
    public static int gameMusic;
    public static int FPS_COUNT = 0;
    //gameEngine
    public static byte appState = APPSTATE_LOGOINTRO;
    public static byte menuState = MENU_MAIN;
    public static byte gameState = INGAME_STATUS_INIT;
    public static byte gameBackState = INGAME_STATUS_INIT;
    //ZED's Logo
    public static int LOGOZED_WIDTH = 126;
    static Bitmap imglogoZed;
    public static int logoState = LOGOINTRO_INIT;
    public static int logoZedX; //((SCREEN_WIDTH >> 1) - (LOGOZED_WIDTH >> 1))
    public static int logoZedY; // ((SCREEN_HEIGHT >> 1) - (logoZedH >> 1))
    public static int logoZedH;
    public static final long LOGOINTRO_TIME_FADE_IN = 1000L;
    public static final long LOGOINTRO_TIME_ONLY = 100L;
    public static final long LOGOINTRO_TIME_SHINE_2 = 150L;
    public static final long LOGOINTRO_TIME_SHINE = LOGOINTRO_TIME_SHINE_2 + 250;
    public static final long LOGOINTRO_TIME_FADE_OUT = 100L;
    public static final long LOGOINTRO_TIME_ILLION = 3000L;
    public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150L;
    public static final long LOGOINTRO_TIME_SHINE_SAVEPOINT = 1000L;
    public static final long LOGOINTRO_TIMEAFTERSQUARES = 100L;
    public static final long LOGOINTRO_TIMEBETWEENSQUARES = 100L;
    public static final long LOGOINTRO_TIMEPAINTZED = 3000L;
    public static final long LOGOINTRO_TIMEPLAYW = 1000L;
    public static final long LOGOINTRO_TIMEPLAYWWITHDARKLINES = 100L;
    public static final long LOGOINTRO_TIMEZED = 1000L;
    public static final long LOGOINTRO_TIMEZEDWITHDARKLINES = 100L;
    //shine draw
    public static final int LOGOINTRO_LINES_SPEED = 3071;
    static Canvas GraphicsContext;
    static Paint paintMain = null;
    //menu
    public static Bitmap last;
    public static int lineLength;
    public static final int NAME_MENU_MUSIC = R.raw.menusound;
    public static final int NAME_MENUBG = R.raw.m_bg;
    public static final int NAME_SMALLFONT = R.raw.smallfont;
    public static final int NAME_SMALLFONT2 = R.raw.smallfont;
    public static final int TIME_MENU_MUSIC = 28000;
    private static final String SAVEDGAME_RS = "DG";
    public static final String LANG_GAME_TEXTFILE_NAME = "lang";
    public static String[] lang;
    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
    //Sounds
    public static boolean isGreenExit = false;
    public static Bitmap menuBackground = null;
    public static int menuMusic = 0;
    public static final String gameMusiceResName[] = new String[]{"forest.mid",
        "mountain.mid", "mountain.mid", "sky.mid", "castle.mid", "castle.mid",
        "castle.mid", "forest.mid"};
    public static final int gameMusiceTime[] = new int[]{OFFSET_POINT * 5000,
        OFFSET_POINT * 5000 - OFFSET_POINT * 800, OFFSET_POINT * 5000 - OFFSET_POINT * 800,
        OFFSET_POINT * 5000 - OFFSET_POINT * 900, OFFSET_POINT * 5000 - OFFSET_POINT * 2300,
        OFFSET_POINT * 5000 - OFFSET_POINT * 2300, OFFSET_POINT * 5000 - OFFSET_POINT * 2300,
        OFFSET_POINT * 5000};
    //Keyboard
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    //Loading Bar
    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;
    private static int loadingTextTipIndex;
    private static boolean loading = false;
    //Buttons
    public static int buttons = 0;
    //menu options, indexed by menu state
    public static short[][] MENUS_OPTIONS = new short[][]{
        {7, 14, 15, 8, 16, 17}, {19, 18}, {21, 22},
        Mid.PW_LANG_IDS, {23, 24}, {27, 28}, {25, 26}, {42, 43, 44}, {33, 57, 21, 15, 34}, {63, 60, 61, 62}, {33, 57, 34}};
    
    public static int mSCORE = 0;
    public static int unLockedNumber = 1; //number of unllocked character
    public static int indexOfLevel = 0;
    public static final int[][] weaponDamageValue = new int[][]{
        {10, 15, 25, 40}, {15, 25, 40, 60}, {25, 45, 75, 115}, {35, 65, 105, 155}};
    public static int[][] weaponStore = new int[][]{
        {-1, -1, -1, -1, -1, -1, -1, -1, 0, 0}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
        {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
        {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
        {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}
    };
    public static int[][] weaponCurLevel = new int[][]{
        {-1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1},
        {-1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1}
    };
    public static boolean isShowNotifyCalled = false;
    public static boolean isWantedSound = true;
    public static boolean isNeedLSK = true;
    private static int[] crc_table = null;
    public static boolean noRSK = true;
    public static long processTime = 0;
    /**
     * Use to change the postion of e.
     */
    public static int OFFSET_LOGO_E_X = 65;
    public static int OFFSET_LOGO_E_Y = 34;
    public static final int SMALL_SHINE_W = 70;
    public static final int SMALL_SHINE_H = SMALL_SHINE_W;
    public static final int HALF_SMALL_SHINE_W = SMALL_SHINE_W >> 1;
    public static final int HALF_SMALL_SHINE_H = SMALL_SHINE_W >> 1;
    //brightness
    public static final int INC_DARKNESS = 70;
    static int[] blackRectangle;
    public static long tLastStatusZed = 0;
    public static final int MAX_LINE_SHINE = 1;
    public static final int MIN_SHINE = 4;
    private static int[] wShine = new int[2];
    private static int[] wShine2 = new int[2];
    static int[][] greenCircle = new int[2][];
    public static final int LOGOINTRO_PRE_SHINE = 1000;
    public static int COLOR_SHINE = 0xFF95ED03;
    public static int COLOR_SHINE_BORDER = 0xFF75BA02;
    public static int COLOR_GREEN_CIRCLE = 0xFF00FF00;
    public static byte splashState = INIT_SPLASH;
    public static boolean isSoundplaying = false;
    public static final int TIME_TO_ENTER_PAUSE_STATE = 5000;
    public static boolean isAboutSection = false;
    public static char pointer_key = '\b';
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0;
    public static long timeStatistics = 0;
    public static long lastTime = 0;
    public static int timeAccum = 0;
    public static long paintTime = 1; // Time to process the paint call
    public static long paintLastTime = -1;
    public static int pointer_pressed_x;
    public static int pointer_pressed_y;
    // dialog
    public PWDialog dialog = null;
    public final int MENU_MUSIC_ID = 0;
    public final int FOREST_MUSIC_ID = 1;
    public final int CASTLE_MUSIC_ID = 2;
    public final int SKY_MUSIC_ID = 3;
    public int gameMusicTotalTime = 0;
    public String gameMusicStringName;
    public long gameStateTime;
    private int scrollTextPosX = 0;
    long leftArrowTime = 0, rightArrowTime = 0;
    public int backState[] = new int[BACKSTATE_SIZE]; // 10 entries per remembered menu: menu state, buttons, selected block idx and block set Y
    public int indexBack = -1;
    public int menuArea[] = new int[4];
    public short[] menuOptions;
    public PWPifLifeAnimations menuPif;
    public int level = -1;
    public int score = -1;
    private int[] itemsRGBBG;
    public boolean menuResourcesLoaded = false;
    public boolean gameResourcesLoaded = false;
    public boolean isLoadingGame = false;
    public boolean isNeedPauseStart = false; // Need to pause start. This happens only while loading resources and interrupt happens
    /**
     * will be true state is paused.
     */
    public boolean interrupt = false;
    boolean paintIntroLogo = false;
    public int itemsBG_resName[] = new int[6];
    public int playerMana;
    public int playerLife;
    /**
     * Background color setting for menu items.
     */
    private int menuItemsBGHeight;
    private int menuItemsBGY;
    private int mbAreaX;
    private int mbAreaY;
    private int mbAreaWidth;
    private int mbAreaHeigth;
    private int mbSelectedBlockIdx;
    private boolean mbSelectable;
    private int mbType;
    private int mbBlockSpacing;
    private int mbScrollType;
    private int mbBlockSetY = -1;
    private long mbScrollBlockRepTime;
    private int mbTotalBlocksH;
    private int mbFirstVisibleBlockIdx;
    private int mbLastVisibleBlockIdx;
    private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    /**
     * tags for each block in multi-block menu
     */
    private short[] mbBlockTags;
    /**
     * heights for each block in multi-block menu
     */
    private int[] mbBlockHeights;
    private int MB_ARROWS_AREA_HEIGHT = 8;
    private int MB_ARROWS_AREA_PADDING = 2;
    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
    private int MB_TAGS_AREA_HEIGHT = 12;
    //game
    public int menuOffset = 0;
    public int menuFocusArea = 0;
    public int menuCurArea0SelectIndex = -1;
    public int menuCurArea1SelectIndex = -1;
    public byte keylast; // temp variable
    public int kkk = -11111;
    public int px = -1000;
    public int py = -1000;
    public boolean isINITPowerArea = false;
    //CHEAT MODE
    public int cheatState = 0;
    public boolean cheatActivated = false;
    public char[] cheat = new char[]{'9', '7', '1', '0', '3'};
    public int[][] PowerUp_Sel_AREA;
    public int[] PowerUp_Sel_INDEX;
    private long timePerFrame;
    private long lastTimePerFrame;

    public static GameEngine getGameEngine() {
        return gameEngine;
    }
    
    public void screenMode(boolean setFullScreen) {
    }
    
    public MainCanvas(Context context, Mid midlet) {
        super(context);
        Log.i("GLog", "MainCanvas Construct 11111111111111111111111");
        screenMode(true);
        paintMain = new Paint();
        logoState = LOGOINTRO_INIT;
        gameState = INGAME_STATUS_INIT;
        appState = APPSTATE_LOGOINTRO;
        menuState = MENU_MAIN;
        level = -1;
        score = -1;
        gameEngine = new GameEngine(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i("GLog", "MainCanvas Construct 3333333333333333333");
        try {
            mPlayer = new MultiPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void showLoadingBar() {
        if (isLoading()) {
            keyboard.removeAlEvents();
            kkk = -11111;
            postInvalidate();
            loadingBarStep++;
            lastTime = System.currentTimeMillis();
        }
    }
    
    public void loadLogoIntroResources() {
        loading = true;
        int image;
        loadingBarTotalSteps = 3;
        loadingBarStep = 0;
        showLoadingBar();
        Log.i("GLog", "loadLogoIntroResources  1111111111111111111111111");
        image = (R.raw.zed);
        imglogoZed = PWScreenToolbox.get().getImage(image);
        Log.i("GLog", "loadLogoIntroResources  2222222222222");
        logoZedH = imglogoZed.getHeight();
        logoZedX = (SCREEN_CENTER_X) - (LOGOZED_WIDTH >> 1);
        logoZedY = (SCREEN_CENTER_Y) - (logoZedH >> 1);
        Log.i("GLog", "loadLogoIntroResources  333333333333333333");
        showLoadingBar();
        Log.i("GLog", "loadLogoIntroResources  4444444444444444");
        loading = false;
    }
    
    public void unloadLogoIntroResources() {
        imglogoZed = null;
        keyboard.removeAlEvents();
        System.gc();
    }
    
    public void loadCommonResources() {
        try {
            setLoading(true);
            int arrayOfFonts[] = {NAME_SMALLFONT};
            loadingBarTotalSteps = 2;
            loadingBarStep = 0;
            showLoadingBar();
            arrayOfFonts[0] = NAME_SMALLFONT;
            showLoadingBar();
            Enemy.loadEnemyAttribute(PWScreenToolbox.get().getResource(R.raw.enemy0));
            isWantedSound = true;       
            if (font1 == null) {
                font1 = PWPiFont.loadPIFont(PWScreenToolbox.get().getResource(arrayOfFonts[0]));
                font1.charSpacing = 0;
            }
            font2 = font1;
            PWScreenToolbox.get().cleanCache();
            showLoadingBar();
            loadingBarStep = loadingBarTotalSteps;
            showLoadingBar();
            setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("GLog", "XXP Expected in loadCommonResources    : " + e.toString());
        }
    }
    
    public void unloadCommonResources() {
        font1 = null;
        System.gc();
    }
    
    public void loadMenuResources() {
        try {
            if (menuResourcesLoaded == false) {
                Log.i("GLog", "LLLLoadMenu 111111111111111111111111");
                setLoading(true);
                PWSoundbox3.get().stopAll();
                timeInitSound = 0;
                Log.i("GLog", "LLLLoadMenu 222222222222222");
                loadingBarTotalSteps = 10;
                loadingBarStep = 0;
                showLoadingBar();
                Log.i("GLog", "LLLLoadMenu 33333333333333333");
                Log.i("GLog", "LLLLoadMenu 44444444444444444");
                showLoadingBar();
                if (menuBackground == null) {
                    Log.i("GLog", "LLLLoadMenu 5555555555555");
                    menuBackground = PWScreenToolbox.get().getImage(NAME_MENUBG);
                    showLoadingBar();
                    Log.i("GLog", "LLLLoadMenu 6666666666666666666");
                }
                menuMusic = 0;
                Log.i("GLog", "LLLLoadMenu 777777777777777777");
                showLoadingBar();
                menuPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.menu), 0, false);
                Log.i("GLog", "LLLLoadMenu 8888888888888888888     : " + menuPif);
                PWScreenToolbox.get().cleanCache();
                Log.i("GLog", "LLLLoadMenu 9999999999999999");
                loadingBarStep = loadingBarTotalSteps;
                showLoadingBar();
                menuResourcesLoaded = true;
                setLoading(false);
                Log.i("GLog", "LLLLoadMenu 10101010101010101010");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("GLog", "XXP Expected in loadMenuResources    : " + e.toString());
        }
    }
    
    public void unloadMenuResources(boolean isForceUnload) {
        menuBackground = null;
        menuPif = null;
        itemsRGBBG = null;
        System.gc();
        menuResourcesLoaded = false;
    }
    
    public void loadGameResources() {
        Log.i("GLog", "loadGameResources     1111111111111111");
        if (gameResourcesLoaded == false) {
            Log.i("GLog", "loadGameResources     2222222222222");
            setLoading(true);
            isNeedPauseStart = false;
            isLoadingGame = true;
            unloadMenuResources(false);
            Log.i("GLog", "loadGameResources     33333333333333333");
            PWSoundbox3.get().stopAll();
            timeInitSound = 0;
            gameMusicStringName = gameMusiceResName[indexOfLevel];
            gameMusicTotalTime = gameMusiceTime[indexOfLevel];
            Log.i("GLog", "indexOfLevel --------------------   " + indexOfLevel);
            Log.i("GLog", "indexOfLevel gameMusicStringName --------------------   " + gameMusicStringName);
            if (gameMusicStringName.equals("forest.mid")) {
                gameMusic = FOREST_MUSIC_ID;
            } else if (gameMusicStringName.equals("mountain.mid")) {
                gameMusic = CASTLE_MUSIC_ID;
            } else if (gameMusicStringName.equals("sky.mid")) {
                gameMusic = SKY_MUSIC_ID;
            } else if (gameMusicStringName.equals("castle.mid")) {
                gameMusic = CASTLE_MUSIC_ID;
            }
            Log.i("GLog", "loadGameResources     44444444444444444");
            loadingBarTotalSteps = 100;
            loadingBarStep = 0;
            while (loadingBarStep < loadingBarTotalSteps) {
                gameEngine.loadLevel(indexOfLevel, loadingBarStep);
                showLoadingBar();
            }
            Log.i("GLog", "loadGameResources     555555555555555");
            PWScreenToolbox.get().cleanCache();
            loadingBarStep = loadingBarTotalSteps;
            showLoadingBar();
            gameResourcesLoaded = true;
            setLoading(false);
            isLoadingGame = false;
        }
    }

    public void unloadGameResources(boolean isForceUnload) {

        if (gameEngine != null) {
            gameEngine.unloadLevel();
        }
        System.gc();
        gameResourcesLoaded = false;
    }
    
    public final void loadAndChangeLanguage(int langSelected) {
        Mid.langId = langSelected;
        Mid.saveUserDataRS();
        Log.i("GLog", "langSelected 111 : " + langSelected);
        if (langSelected == 0) {
            lang = loadLangData(R.raw.langen);
        }
        if (langSelected == 1) {
            lang = loadLangData(R.raw.langfr);
        }
        if (langSelected == 2) {
            lang = loadLangData(R.raw.langde);
        }
        if (langSelected == 3) {
            lang = loadLangData(R.raw.langit);
        }
        if (langSelected == 4) {
            Log.i("GLog", "langSelected BBBBBBBB : " + langSelected);
            lang = loadLangData(R.raw.langes);
            Log.i("GLog", "langSelected CCCCCCCCCCCC : " + langSelected);
        }
        Log.i("GLog", "langSelected 222222222 : " + langSelected);
        
    }
    
    public static final String[] loadLangData(int resourceName) {
        String[] langs = null;
        Log.i("GLog", "SSSSSSSSSSSSSSSSSSS Res Name--------   : " + resourceName);
        try {
            byte[] content = PWScreenToolbox.get().getResource(resourceName);
            Vector temp = new Vector();
            ByteArrayInputStream input = new ByteArrayInputStream(content);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int actualByte;
            for (actualByte = input.read(); actualByte != -1;) {
                if (actualByte != 10) {
                    buffer.write(actualByte);
                }
                if (actualByte == 10) {
                    temp.addElement(new String(buffer.toByteArray(), "UTF-8"));
                    buffer.reset();
                }
                actualByte = input.read();
            }
            String[] s = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                s[i] = (String) temp.elementAt(i);
                s[i] = replace(s[i], "^", "\n");
                if (s[i].endsWith("\r")) {
                    s[i] = s[i].substring(0, s[i].length() - 1);
                    Log.i("GLog", "SSSSSSSSSSSSSSSSSSSSS--------------------     : " + s[i]);
                }
            }
            return s;
        } catch (Exception e) {
        }
        return langs;
    }

    private void clearUserDataRs() {
        level = -1; //level
        score = 0;
        mSelCharacterIndex = 0;
        unLockedNumber = 1;
    }
    
    private void loadSavedGame() {
        try {
            FileInputStream file = Mid.context.openFileInput(SAVEDGAME_RS);
            DataInputStream dis = new DataInputStream(file);
            level = dis.readByte();
            score = dis.readInt();
            Log.i("GLog", "$$$$$$$$$$$$$$$$   Data Loaded Successfully $$$$$$$$$$$$$$");
        } catch (Exception e) {
            level = -1; //level
            score = 0;
            Log.i("GLog", "XXP $$$$$$$$$$$$$$$$$$$$ In LoadSaved Game data  $$$$$$$$$$$$$$$$$$$$$$$ " + e.toString());
            clearUserDataRs();
            saveGame();
        }
    }
    
    public void saveGame() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(level);
            dos.writeInt(score);
            Mid.store(SAVEDGAME_RS, baos);
            dos.close();
            baos.close();
            Log.i("GLog", "$$$$$$$$$$$$$$$$$$$$   Data Saved Successfully $$$$$$$$$$$$$$$$$$$$$$$");
        } catch (Exception e) {
            Log.i("GLog", "XXP $$$$$$$$$$$$$$$$$$$$ In Save Game data  $$$$$$$$$$$$$$$$$$$$$$$" + e.toString());
            e.printStackTrace();
        }
    }
    
    public void showNotify() {
        interrupt = false;
        isShowNotifyCalled = true;
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
        if (dialog != null) {
            dialog.resetScrollDir();
        }
        PWDialog.scrollDir = MB_SCROLLDIR_NOSCROLL;
        keyboard.removeAlEvents();
        keyboard.pointerReleased(pointer_key);
        pointer_pressed_x = -1;
        pointer_pressed_y = -1;
        pointer_key = '\b';
    }
    
    public void hideNotify() {
        interrupt = true;
        pauseGame();
    }
    
    public void pauseGame() {
        if (Mid.enableSound) {
            timeInitSound = 0;
            PWSoundbox3.get().stopAll();
            if (appState == APPSTATE_MENU) {
                if (Mid.enableSound) {
                    Mid.forcePlaySound = true;
                }
            }
        }
        if (appState == APPSTATE_PLAY
                && (gameState == INGAME_STATUS_INIT || gameState == INGAME_STATUS_PLAY) && dialog == null && isLoading() == false) {
            GameEngine.clearKey();
            gameBackState = gameState;
            if (getGameEngine().getPlayer().isPlayerDead()) {
                goToMenu(MENU_PLAYER_DEAD, BUTTON_OK);
            } else {
                paint = true;
                goToMenu(MENU_INGAME, BUTTON_OK);
            }
            gotoAppState(APPSTATE_PLAY);
            goToGameSubState(INGAME_STATUS_MENU, 0);
            if (Mid.enableSound) {
                PWSoundbox3.get().stopAll();
            }
        }
        keyboard.removeAlEvents();
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
        if (dialog != null) {
            dialog.resetScrollDir();
        }
        PWDialog.scrollDir = MB_SCROLLDIR_NOSCROLL;
        if (isLoadingGame == true) {
            isNeedPauseStart = true;
        }
        keyboard.pointerReleased(pointer_key);
        pointer_pressed_x = -1;
        pointer_pressed_y = -1;
        pointer_key = '\b';

    }
    
    public void resumeGame() {
        interrupt = false;
        keyboard.removeAlEvents();
        if(getGameEngine() != null){
            GameEngine.clearKey();
            getGameEngine().isReleasedOnce = false;
        }
        goToGameSubState(gameBackState, 0);
        if (getGameEngine().getPlayer().isPlayerDead()) {
            getGameEngine().getPlayer().setState((byte) 7, 0);
            Player.increaseDeadCount();
        }
        playSound(gameMusic, 255);
    }
    
    public void paint(Canvas g) {      
        GraphicsContext = g;
        Graphics gg = new Graphics(g);
        paintLastTime = System.currentTimeMillis();
        FPS_COUNT++;
        FPS_COUNT = FPS_COUNT % 500;
        if (running == false) {
            gg.setColor(0xff000000);
            gg.fillRect(0, 0, 240, 320);
        } else if (isLoading()){
            paintLoading(g);
        } else if (dialog != null) {
            dialog.paint(g);
        } else {
            switch (appState) {
                case APPSTATE_LOGOINTRO:
                    Log.i("GLog", "Paint Intro Splash 0000000       " + (int) appState);
                    paintIntroLogo(g);
                    break;
                case APPSTATE_SPLASH:
                    Log.i("GLog", "Paint APPSTATE_SPLASH 11111       " + (int) appState);
                    drawMenuBackground(g);
                    break;
                case APPSTATE_MENU:
                    drawMenu(g);
                    break;                     
                case APPSTATE_PLAY:
                    switch (gameState) {
                        case INGAME_STATUS_PLAY:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 240, 320);
                            gameEngine.paint(g);
                            buttons = BUTTON_INGAME;
                            drawButtons(g, buttons);
                            break;
                        case INGAME_STATUS_MENU:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 240, 320);
                            drawMenu(g);
                            break;
                        case INGAME_STATUS_INIT:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 240, 320);

                    }
                    break;
                case APPSTATE_DEBRIEFING:
                    paintDebriefing(g);
                    break;
            } //Switch Ends 
            gg.setColor(COLOR_WHITE);
            if (cheatActivated) {
                font1.drawString(g, "CHEAT", 0, 0, 0);
            }
        }
    }

    public void paintIntroLogo(Canvas g) {
        paintIntroLogo = false;
        Graphics gg = new Graphics(g);
        Log.i("GLog", "PaintIntro LOGO  11111111111111111111111111    logoState " + logoState);
        gg.setColor(0x000000);
        gg.fillRect(0, 0, 240, 320);
        Log.i("GLog", "PaintIntro LOGO  222222222222222    logoState " + logoState);
        switch (logoState) {
            case LOGOINTRO_ILLION://-1
                gg.setColor(0xffffff);
                gg.fillRect(0, 0, 240, 320);
                break;
            case LOGOINTRO_FADE_IN: //1
            case LOGOINTRO_FADE_OUT: //5
                gg.drawImage(imglogoZed, logoZedX, logoZedY, Graphics.TOP | Graphics.LEFT);
                gg.drawRGB(blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);
                break;
            case LOGOINTRO_ONLY: //2
                Log.i("GLog", "PaintIntro Logoo 333333333333333333");
                Graphics.drawImage(g, imglogoZed, logoZedX, logoZedY, Graphics.TOP | Graphics.LEFT);
                break;
            case LOGOINTRO_SHINE://3    
                gg.drawImage(imglogoZed, logoZedX, logoZedY, Graphics.TOP | Graphics.LEFT);
                drawShine(g, 0, processTime, 0, tLastStatusZed, logoZedX + OFFSET_LOGO_E_X, logoZedY + OFFSET_LOGO_E_Y);
                if ((processTime - tLastStatusZed) < LOGOINTRO_TIME_SHINE_2) {
                    gg.drawRGB(greenCircle[0], 0, SMALL_SHINE_W, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
                            SMALL_SHINE_W, SMALL_SHINE_H, true);
                }
                if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
                    drawShine(g, 1, processTime - LOGOINTRO_TIME_SHINE_2, -10, tLastStatusZed,
                            logoZedX + OFFSET_LOGO_E_X, logoZedY + OFFSET_LOGO_E_Y);
                    if ((processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed) < LOGOINTRO_TIME_ONLY) {
                        gg.drawRGB(greenCircle[1], 0, SMALL_SHINE_W, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W,
                                logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, SMALL_SHINE_W, SMALL_SHINE_H, true);
                    }
                }
                break;
            case LOGOINTRO_STOP:
                gg.drawImage(imglogoZed, logoZedX, logoZedY, Graphics.TOP | Graphics.LEFT);
                break;
        }
        paintIntroLogo = true;
    } //PaintLOGO ENDS

    public void paintLogoTriangle(Canvas g, int x, int y, int height) {
        Graphics gg = new Graphics(g);
        for (int i = 0; i < height; i++) {
            gg.drawLine(x + i, y - i, x + height, y - i);
        }
    }

    public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
        Graphics gg = new Graphics(g);
        int i = 0;
        int l = height >> 1;
        while (i < l) {
            gg.drawLine(x, (i << 1) + (y), x + (width), (i << 1) + (y));
            ++i;
        }
        i = 0;
        l = width >> 1;
        while (i < l) {
            gg.drawLine((i << 1) + x, y, (i << 1) + (x), y + height);
            ++i;
        }
    }

    public void drawMenu(Canvas g) {
        try {
            int h = 0;
            Graphics gg = new Graphics(g);
            Graphics.restoreClip(g);
            isNeedLSK = true;
            drawMenuBackground(g);
            drawMenuItemsBG(g);
            gg.setClip(0, h, 240, font1.lineSpacing * 4 + font1.fontHeight);
            gg.setColor(0x553333);
            gg.fillRect(0, h, 240, font1.lineSpacing * 4 + font1.fontHeight);
            if (menuState == MENU_SEL_LEVEL) {
                if (cheatActivated || menuOptions[mbSelectedBlockIdx] - 42 <= level + 1) {
                } else {
                    isNeedLSK = false;
                }
            }
            if (menuPif != null && font1 != null) {
                if (menuPif == null) {
                    menuPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.menu), 0, false);
                }
                drawCombineAnimVertical(g, menuPif, 6, 0, h, font1.lineSpacing * 4 + font1.fontHeight, true);
                drawCombineAnimVertical(g, menuPif, 7, 240, h, font1.lineSpacing * 4 + font1.fontHeight, false);
                drawCombineAnimHorizon(g, menuPif, 4, 0, h, 240, true);
                drawCombineAnimHorizon(g, menuPif, 5, 0, h + font1.lineSpacing * 4 + font1.fontHeight, 240, true);
                menuPif.drawAnimation(g, 2, 0, 0, h + (font1.lineSpacing * 4 + font1.fontHeight), true);
                menuPif.drawAnimation(g, 3, 0, 240 - menuPif.GetAniFrameWidth(1, 0), h + (font1.lineSpacing * 4 + font1.fontHeight), true);
                menuPif.drawAnimation(g, 0, 0, 0, h, true);
                menuPif.drawAnimation(g, 1, 0, 240 - menuPif.GetAniFrameWidth(1, 0), h, true);
            }
            if (menuState == MENU_LANG) {
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], SCREEN_CENTER_X, font1.lineSpacing << 1, Graphics.HCENTER | Graphics.TOP);
            } else {
                if (isWantedSound == false) {
                    if (menuState == MENU_INGAME) {
                        font1.drawString(g, lang[193], SCREEN_CENTER_X, font1.lineSpacing << 1, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        font1.drawString(g, lang[menuState], SCREEN_CENTER_X, font1.lineSpacing << 1, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                if (isWantedSound) {
                    font1.drawString(g, lang[51], SCREEN_CENTER_X, font1.lineSpacing << 1, Graphics.HCENTER | Graphics.TOP);
                }
            }
            gg.setClip(0, 0, 240, 320);
            mbDrawMultiblock(g);
            drawButtons(g, buttons);
        } catch (Exception e) {
            Log.i("GLog", "XXP Excpetion in draw Menu...........  " + e.toString());
            e.printStackTrace();
        }
    }
    
    public static void drawMenuBackground(Canvas g) {
        Graphics gg = new Graphics(g);
        if (menuBackground != null && mainCanvasInstance.dialog == null) {
            gg.drawImage(menuBackground, 0, 320 - menuBackground.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            paintFullColorBg(g);
        }
    }

    public void drawMenuItemsBG(Canvas g) {
        int h, posY, w = 0;
        Graphics gg = new Graphics(g);
        if (menuPif != null) {
            h = menuItemsBGHeight + (menuPif.getFrameHeight(13));
            posY = menuItemsBGY - (menuPif.getFrameHeight(13));
            w = 15;
            gg.setClip(w, posY, 240 - (w << 1), h);
            gg.setColor(0x553333);
            gg.fillRect(0, 0, 240, 320);
            drawTopFrame(g, h, posY, w);
            posY += h;
            drawCombineAnimHorizon(g, menuPif, 5, w, posY, 240 - (w << 1), true);
            menuPif.drawAnimation(g, 2, 0, w, posY, true);
            menuPif.drawAnimation(g, 3, 0, 240 - menuPif.GetAniFrameWidth(1, 0) - w, posY, true);
        }
    }

    public static void PushClip(Canvas g, int[] clip) {
        clip[0] = 0;
        clip[1] = 0;
        clip[2] = 240;
        clip[3] = 320;
    }

    public static void PopClip(Canvas g, int[] clip) {
        Graphics gg = new Graphics(g);
        gg.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void paintFullColorBg(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(0x000000);
        gg.fillRect(0, 0, 240, 320);
    }

    public static void paintFullColorBg(Canvas g, int startcolor, int endcolor) {
        int i;
        int startcolorR = (startcolor >> 16) & 0xFF;
        int startcolorG = (startcolor >> 8) & 0xFF;
        int startcolorB = startcolor & 0xFF;
        int endcolorR = (endcolor >> 16) & 0xFF;
        int endcolorG = (endcolor >> 8) & 0xFF;
        int endcolorB = endcolor & 0xFF;
        int tmpcolorR = (endcolorR - startcolorR) / COLOR_BG_RECT_NUM;
        int tmpcolorG = (endcolorG - startcolorG) / COLOR_BG_RECT_NUM;
        int tmpcolorB = (endcolorB - startcolorB) / COLOR_BG_RECT_NUM;
        int tmpdisy = 320 / COLOR_BG_RECT_NUM;
        Graphics gg = new Graphics(g);
        for (i = 0; i <= COLOR_BG_RECT_NUM + 1; i++) {
            gg.setColor((i * tmpcolorR + startcolorR), (i * tmpcolorG + startcolorG), (i * tmpcolorB + startcolorB));
            gg.fillRect(0, i * tmpdisy, 240, tmpdisy);
        }
    }

    public static void drawButtons(Canvas g, int buttons) {
        drawFontButtons(g, buttons);
    }

    private static void drawFontButtons(Canvas g, int buttons) {
        Graphics gg = new Graphics(g);
        font1.selectColor(0);
        gg.setClip(0, 0, 240, 320);
        if ((buttons & BUTTON_OK) == BUTTON_OK && isNeedLSK)
        {
            font1.drawString(g, lang[35], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        } else if ((buttons & BUTTON_ADD_POINT) == BUTTON_ADD_POINT) {
            font1.drawString(g, lang[100], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        } else if ((buttons & BUTTON_EQUIPMENT) == BUTTON_EQUIPMENT) {
            font1.drawString(g, lang[101], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        } else if ((buttons & BUTTON_SELECT) == BUTTON_SELECT) {
            font1.drawString(g, lang[105], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        } else if ((buttons & BUTTON_FORGING) == BUTTON_FORGING) {
            font1.drawString(g, lang[102], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        }
        if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
            font1.drawString(g, lang[36], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, Graphics.RIGHT | Graphics.VCENTER); // Cancel
        } else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
            font1.drawString(g, lang[37], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, Graphics.RIGHT | Graphics.VCENTER); // Back
        } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
            font1.drawString(g, lang[38], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, Graphics.RIGHT | Graphics.VCENTER); // Delete   
        } else if ((buttons & BUTTON_INGAME) == BUTTON_INGAME) {
            paint = true;
            font1.drawString(g, lang[104], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, Graphics.RIGHT | Graphics.VCENTER);
        } else if ((buttons & BUTTON_DONE) == BUTTON_DONE) {
            font1.drawString(g, lang[106], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, Graphics.RIGHT | Graphics.VCENTER);
        }
        if (appState == APPSTATE_PLAY && gameState == INGAME_STATUS_PLAY) {
            font1.drawString(g, lang[151], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    public void paintLoading(Canvas g) {
        Graphics gg = new Graphics(g);
        Log.i("GLog", "paintLoading............11111111  ");
        gg.setColor(0xFF000000);
        gg.fillRect(0, 0, 240, 320);
        if (lang != null && font1 != null && isLoadingGame) {
            if(loadingTextTipIndex != -1){
                font1.drawString(g, lang[loadingTextTipIndex], 10, 0, 240 - 20, LOADINGBAR_BASE_Y - font1.fontHeight - font1.lineSpacing, Graphics.LEFT | Graphics.VCENTER);
            }
            font1.drawString(g, lang[103], 240 - 4, LOADINGBAR_BASE_Y - font1.lineSpacing - font1.fontHeight, Graphics.RIGHT | Graphics.TOP);
        }
        gg.setColor(COLOR_LOADINGBAR_BASE);
        gg.fillRect(LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_EMPTY);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, LOADINGBAR_INNERBAR_WIDTH, LOADINGBAR_INNERBAR_HEIGHT);
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_FULL);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, (loadingBarStep * LOADINGBAR_INNERBAR_WIDTH) / loadingBarTotalSteps, LOADINGBAR_INNERBAR_HEIGHT);
    } // Paint Loading

    public void mbSetMblock(int mbType, int mbArea[], int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int mbArea[], int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
        int[] mbBlockHeights = new int[mblock_numBlocks];
        for (int i = 0; i < mbBlockHeights.length; i++) {
            mbBlockHeights[i] = mblock_blockHeight;
        }
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY, mbBlockTags);
    }

    public void mbSetMblock(int mbType, int mbArea[] /*x, y, w, h*/, int mbBlockHeights[], int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
            short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }
    
    public void _mbSetMblock(int mbType, int mbArea[] /*x, y, w, h*/, int mbBlockHeights[], int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
        boolean sameHight;
        int tmpHeight;
        mbAreaX = mbArea[0];
        mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
        mbAreaWidth = mbArea[2];
        mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1); //height
        this.mbBlockTags = mbBlockTags;
        if (this.mbBlockTags != null) {
            mbAreaY += MB_TAGS_AREA_HEIGHT;
            mbAreaHeigth -= MB_TAGS_AREA_HEIGHT << 1;
        }
        menuItemsBGY = mbAreaY;
        menuItemsBGHeight = mbAreaHeigth;
        this.mbBlockHeights = mbBlockHeights;
        this.mbBlockSpacing = mbBlockSpacing;
        this.mbScrollType = scrollType;
        this.mbSelectable = true;
        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            this.mbSelectable = false;
        }
        this.mbSelectedBlockIdx = mbSelectedBlockIdx;
        mbFirstVisibleBlockIdx = 0;
        this.mbBlockSetY = mbBlockSetY;
        this.mbTotalBlocksH = this.mbAddBlockHeights(this.mbBlockHeights.length - 1, true);
        sameHight = true;
        tmpHeight = mbBlockHeights[0];
        for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
            if (tmpHeight != mbBlockHeights[i]) {
                sameHight = false;
            }
        }
        if (mbTotalBlocksH <= mbAreaHeigth) {
            this.mbBlockSetY = mbAreaY + ((mbAreaHeigth - mbTotalBlocksH) >> 1);
        } else {
            if (fullBlocksOnly && sameHight) {
                int fittingBlocks = mbAreaHeigth / (mbBlockHeights[0] + mbBlockSpacing);
                int fittingBlocksHight = fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing);
                if (mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth) {
                    fittingBlocksHight += mbBlockHeights[0];
                } else {
                    fittingBlocksHight -= mbBlockSpacing;
                }
                mbAreaY += ((mbAreaHeigth - fittingBlocksHight) >> 1);
                mbAreaHeigth = fittingBlocksHight;
            }
            if (this.mbBlockSetY == -1) {
                this.mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
            }
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbCalculateFirstAndLastVisibleBlockIdx() {
        mbFirstVisibleBlockIdx = -1;
        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
        int blockY = mbBlockSetY;
        for (int i = 0; i < mbBlockHeights.length; i++) {
            if (mbFirstVisibleBlockIdx == -1 && mbBlockHeights[i] + blockY > mbAreaY) {
                mbFirstVisibleBlockIdx = i;
            }
            if (blockY >= mbAreaY + mbAreaHeigth) {
                mbLastVisibleBlockIdx = i - 1;
                break;
            }
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
    }

    public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing) {
        int blocksHeight = 0;
        for (int i = 0; i <= lastBlockToAddIdx && i < mbBlockHeights.length; i++) {
            blocksHeight += mbBlockHeights[i];
            if (i < mbBlockHeights.length - 1) { //makes sense to increase hight for spacing
                if (i < lastBlockToAddIdx || includelastBlockSpacing) {
                    blocksHeight += mbBlockSpacing;
                }
            }
        }
        return blocksHeight;
    }

    public void mbScroll() {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK
                    && processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
                mbScroll(mbScrollDir);
            } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
                mbScroll(mbScrollDir);
            }
        }
    }

    public void mbScroll(int scrollDir) {
        mbScrollBlockRepTime = processTime;
        mbScrollDir = scrollDir;
        if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
                    mbSelectedBlockIdx++;
                }
                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
                    mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
                    if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
                        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
                    }
                } else if (mbSelectedBlockIdx < mbLastVisibleBlockIdx - 1
                        || mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
                    return;
                }
                mbBlockSetY = mbAreaY + mbAreaHeigth - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
                if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
                    mbBlockSetY = mbAreaY - blockHeightsTmp;
                }
                if (mbBlockSetY > mbAreaY) {
                    mbBlockSetY = mbAreaY;
                }
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                if (mbSelectedBlockIdx > 0) {
                    mbSelectedBlockIdx--;
                }
                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
                    mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
                    if (mbFirstVisibleBlockIdx < 0) {
                        mbFirstVisibleBlockIdx = 0;
                    }
                } else if ((mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1)
                        && mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) < mbAreaY) {
                } else {
                    return;
                }
                mbBlockSetY = mbAreaY - (mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true));
                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                }
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY;
                }
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL && mbTotalBlocksH > mbAreaHeigth) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                mbBlockSetY -= MB_SCROLL_SPEED;
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
                }
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                mbBlockSetY += MB_SCROLL_SPEED;
                if (mbBlockSetY > mbAreaY) {
                    mbBlockSetY = mbAreaY;
                }
            }
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbDrawMultiblock(Canvas g) {
        Graphics gg = new Graphics(g);
        int i;
        boolean selected;
        int blockY = mbBlockSetY + (font1.fontHeight >> 1);
        for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
            gg.setClip(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
            selected = mbSelectable ? (i == mbSelectedBlockIdx) : false;
            mbDrawOneBlock(g, i, blockY, selected);
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        gg.setClip(0, 0, 240, 320);
        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY - MB_ARROWS_AREA_HEIGHT + MB_ARROWS_AREA_PADDING,
                    MB_ARROWS_HEIGHT, true, 0xFFF8F11B);
            if (mbBlockTags != null) {
                if (mbFirstVisibleBlockIdx > 0) {
                    font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]], mbAreaX + (mbAreaWidth >> 1),
                            mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_PADDING,
                    MB_ARROWS_HEIGHT, false, 0xFFF8F11B);
            if (mbBlockTags != null) {
                if (mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
                    font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]], mbAreaX + (mbAreaWidth >> 1),
                            mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        gg.setColor(0xFF000000);
    }

    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        switch (mbType) {
            case MB_TYPE_MENU:
                mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
                break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        int stringOffset;
        Graphics gg = new Graphics(g);
        if (selected) {
            if (menuPif == null) {
                int[] clipRect = new int[4];
                PushClip(g, clipRect);
                gg.setClip(0, 0, 240, 320);
                gg.setColor(COLOR_MENU_SELECTOR);
                gg.fillRoundRect(MENU_SELECTOR_X, 
                        blockY - (font1.fontHeight >> 1), 240 + (-MENU_SELECTOR_X << 1), font1.fontHeight + font1.fontHeight - 2, 5, 5); // highlight selection bar
                PopClip(g, clipRect);
            } else {
                final int rectw = 15;
                int[] clipRect = new int[4];
                PushClip(g, clipRect);
                gg.setClip(0, 0, 240, 320);
                gg.setColor(COLOR_MENU_SELECTOR);
                gg.fillRect(rectw + 4, (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)) + blockY - (font1.fontHeight >> 1) - 2, 240 - (rectw << 1) - 8, font1.fontHeight + font1.fontHeight); // highlight selection bar
                PopClip(g, clipRect);
            }
        }
        font1.selectColor(1);
        if (menuState == MENU_LANG) {
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], SCREEN_CENTER_X, blockY + (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)), Graphics.HCENTER | Graphics.TOP);
        } else {
            stringOffset = 0;
            font1.drawString(g, lang[menuOptions[blockIdx] + stringOffset], SCREEN_CENTER_X, blockY + (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)), Graphics.HCENTER | Graphics.TOP);
            if (menuState == MENU_SEL_LEVEL && menuPif != null) {
                if (blockIdx > level + 1) {
                    Log.i("GLog", "mbDrawOneMenuBlock *** menuOptions[blockIdx] ---------------------  : " + menuOptions[blockIdx]);
                    Log.i("GLog", "mbDrawOneMenuBlock *** blockIdx ---------------------  : " + blockIdx);
                    try {
                        menuPif.drawAnimation(g, 88, processTime, SCREEN_CENTER_X - menuPif.GetAniFrameWidth(88, 0) - (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1), blockY + (font1.fontHeight >> 1), true);
                    } catch (Exception e) {
                        Log.i("GLog", "XXP Array Exception " + e.toString());
                        e.printStackTrace();
                    }
                }
            } else if (menuState == MENU_MAIN) {
            }
        }
    }

    public void drawArrow(Canvas g, int x, int y, int height, boolean up, int color) {
        Graphics gg = new Graphics(g);
        int lineIncreaseOffset = 0;
        gg.setColor(color);
        if (up) {
            lineIncreaseOffset = 0;
        } else {
            lineIncreaseOffset = height - 1;
        }
        for (int i = 0; i < height; i++) {
            gg.drawLine(x - (lineIncreaseOffset - i), y + i, lineIncreaseOffset - i + x, y + i);
        }
    }

    public void process(long curFrameTime) {
        processTime += GAP_PROCESS;
        processKeys();
        switch (appState) {
            case APPSTATE_LOGOINTRO:
                processLogo();
                break;
            case APPSTATE_SPLASH:
                if (SplashTime > 0 && processTime - SplashTime > TIME_TO_ENTER_PAUSE_STATE) {
                    appState = APPSTATE_MENU;
                    goToMenu(MENU_MAIN, BUTTON_OK);
                    loadSavedGame();
                }
                break;
            case APPSTATE_MENU:
                processMenu();
                if (menuState != MENU_SOUND) {
                    if (isShowNotifyCalled == false) {
                        playSound(menuMusic, TIME_MENU_MUSIC);
                    }
                }
                break; // break menu
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                        gameEngine.init();
                        if (isNeedPauseStart) {
                            pauseGame();
                        }
                        break;
                    case INGAME_STATUS_PLAY:
                        gameEngine.process(curFrameTime);
                        playSound(gameMusic, gameMusicTotalTime);
                        break;
                    case INGAME_STATUS_MENU:
                        if (Mid.enableSound) {
                            timeInitSound = -11111;
                            PWSoundbox3.get().stopAll();
                        }
                        processMenu(); // process menu of the game
                        break;
                }
                break;
            case APPSTATE_DEBRIEFING:
                processDebriefing();
                break;
        }
    }

    public void startMenuLangOrSound() {
        try {
            Log.i("GLog", "startMenu 1111111111111    ");
            loadCommonResources();
            Log.i("GLog", "startMenu 2222222222222    ");
            loadMenuResources();
            Log.i("GLog", "startMenu 333333333333333    ");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("GLog", "XXP Exception in StartMenuLang or Sound    " + e.toString());
        }
        Log.i("GLog", "startMenu 444444444    ");
        if (Mid.langId != -1) { // langId is already saved
            Log.i("GLog", "startMenu 555555555555555    ");
            loadAndChangeLanguage(Mid.langId);
            appState = APPSTATE_MENU;
            goToMenu(MENU_SOUND, BUTTON_OK);
            Log.i("GLog", "startMenu 666666666666    ");
        } else { //lang id = none
            Log.i("GLog", "startMenu 7777777777    ");
            Mid.langId = 0; // Default Lang is English
            loadAndChangeLanguage(Mid.langId);
            Log.i("GLog", "startMenu 99999999999999999    ");
            appState = APPSTATE_MENU;
            goToMenu(MENU_LANG, BUTTON_OK);
            Log.i("GLog", "startMenu 888888888888888    ");
        }
    }

    // Draw the shine rings of the logo
    public static void drawShine(Canvas g, int index, long processTime, int modDark, long tLastStatus, int shineX, int shineY) {
        Graphics gg = new Graphics(g);
        int nlines = 1 - wShine[index] / 135;
        int nlines1 = 1;
        int brigness = 0;
        brigness = (int) (320 * (processTime - tLastStatus) / LOGOINTRO_TIME_SHINE) + INC_DARKNESS / 7 + modDark;
        gg.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines1; i++) {
            gg.drawArc(shineX - (wShine[index] >> 1) - (nlines1 - i), shineY - (wShine[index] >> 1) - (nlines1 - i), wShine[index] + ((nlines1 - i) << 1), wShine[index] + ((nlines1 - i) << 1), 0, 360);
        }
        if (wShine2[index] > 0) {
            int nlines2 = 1 - wShine2[index] / 120;
            int nlines3 = 1;
            int brigness1 = 0;
            brigness1 = (int) (350 * (processTime - tLastStatus - LOGOINTRO_TIME_SHINE_2) / 200) + 50 + modDark;
            gg.setColor(changeBrightness(COLOR_SHINE, -brigness1));
            for (int i = 0; i < nlines3; i++) {
                gg.drawArc(shineX - (wShine2[index] >> 1) - (nlines3 - i), shineY - (wShine2[index] >> 1) - (nlines3 - i), wShine2[index] + ((nlines3 - i) << 1), wShine2[index] + ((nlines3 - i) << 1), 0, 360);
            }
        }
    }

    private void fillGreenCircle(int index, long processTime) {

        int alphaGlobal = (int) (150 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE_2);
        int c;
        int cToChange;
        int r = (int) (HALF_SMALL_SHINE_W * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE_2);
        if (alphaGlobal > 255) {
            alphaGlobal = 255;
        }
        c = COLOR_GREEN_CIRCLE;
        c = changeBrightness((c != 0 ? true : false) ? COLOR_GREEN_CIRCLE : 0, alphaGlobal);
        alphaGlobal = 200 - alphaGlobal;
        for (int y = 0; y < SMALL_SHINE_H; y++) {
            for (int x = 0; x < SMALL_SHINE_W; x++) {
                int dSquare = (x - HALF_SMALL_SHINE_W) * (x - HALF_SMALL_SHINE_W) + (y - HALF_SMALL_SHINE_W) * (y - HALF_SMALL_SHINE_H);
                if (dSquare < (r * r)) {
                    int alphaDistance = 255 - dSquare * 255 / (r * r);
                    int alphaTotal = (alphaDistance + alphaGlobal) / 2;
                    if (alphaTotal > 255) {
                        alphaTotal = 255;
                    }
                    cToChange = ((alphaTotal << 24) | (c & 0x00FFFFFF));
                    greenCircle[index][y * SMALL_SHINE_W + x] = cToChange;
                }
            }
        }
    }

    // create 2 green circle
    private void createGreenCircle() {
        greenCircle[0] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
        greenCircle[1] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
    }

    //create black background
    private void createBlackRectange() {
        blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
        fillBlackRectangle(COLOR_BLACK);

    }

    private void fillBlackRectangle(int color) {
        int index;
        for (index = 0; index < LOGOZED_WIDTH; index++) {
            blackRectangle[index] = color;
        }
        for (index = 1; index < logoZedH; index++) {
            System.arraycopy(blackRectangle, 0, blackRectangle, LOGOZED_WIDTH * index, LOGOZED_WIDTH);
        }
    }

    /**
     * increasing or decreasing a color
     */
    public static int changeBrightness(int color, int v) {
        int b = color & 0x0000FF;
        b += v;
        int g = color & 0x00FF00;
        g >>= 8;
        g += v;
        int r = color & 0xFF0000;
        r >>= 16;
        r += v;
        int a = color & 0xFF000000;
        a >>= 24;

        if (b > 0xFF) {
            b = 0xFF;
        }
        if (b < 0) {
            b = 0;
        }
        if (g > 0xFF) {
            g = 0xFF;
        }
        if (g < 0) {
            g = 0;
        }
        if (r > 0xFF) {
            r = 0xFF;
        }
        if (r < 0) {
            r = 0;
        }

        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    public void changeLogoIntroStatus(int statusIncrement) {
        tLastStatusZed = processTime;
        logoState += statusIncrement;
        Log.i("GLog", "ChangeLogoIntro 1111111111111111111logoState  : " + logoState);
    }

    public void processLogo() {

        Log.i("GLog", "processLogo 1111111111111111111logoState  : " + logoState);
        switch (logoState) {
            case LOGOINTRO_INIT:
                loadLogoIntroResources();
                createBlackRectange();
                createGreenCircle();
                wShine[0] = MIN_SHINE;
                wShine[1] = MIN_SHINE;
                changeLogoIntroStatus(1);
                break;
            // fade the logo in by making the black overlay transparent
            case LOGOINTRO_FADE_IN:
                if (paintIntroLogo && (processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN)) {
                    int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_IN);
                    if (c > 0xFF) {
                        c = 0xFF;
                    }
                    c = 0xFF - c;
                    int cToChange = ((c << 24) | (COLOR_BLACK & 0x00FFFFFF));
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo && (processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN)) {
                    changeLogoIntroStatus(1);
                }
                break;
            // Display the original Zed's logo
            case LOGOINTRO_ONLY:
                if (paintIntroLogo && (processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY)) {
                    changeLogoIntroStatus(1);
                }
                break;
            // two shine rings
            case LOGOINTRO_SHINE:
                if (paintIntroLogo && (processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_SHINE_2)) {

                    if ((paintIntroLogo && (processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE))) {
                        wShine[0] = (int) ((MIN_SHINE + (230 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE));
                        if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[0] = (int) (MIN_SHINE + ((240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2)) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2)));
                        } else {
                            fillGreenCircle(0, processTime);
                        }
                    }
                    if (paintIntroLogo && (processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE_2)) {
                        wShine[1] = (int) ((MIN_SHINE + (230 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2)) / LOGOINTRO_TIME_SHINE));
                        if ((processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[1] = (int) (MIN_SHINE + ((240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2 - LOGOINTRO_TIME_SHINE_2)) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2)));
                        } else {
                            fillGreenCircle(1, processTime - LOGOINTRO_TIME_SHINE_2);
                        }
                    }
                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
                    changeLogoIntroStatus(1);
                }
                break;
            // Hold the logo for one second after the shine
            case LOGOINTRO_STOP:
                if (paintIntroLogo && (processTime - tLastStatusZed > 1000L)) {

                    changeLogoIntroStatus(1);

                }
                break;
            // fade the logo out by making the black overlay opaque
            case LOGOINTRO_FADE_OUT:
                if (paintIntroLogo && (processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT)) {
                    int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_OUT);
                    if (c > 0xFF) {
                        c = 0xFF;
                    }
                    int cToChange = ((c << 24) | (COLOR_BLACK & 0x00FFFFFF));
                    fillBlackRectangle(cToChange);

                } else if (paintIntroLogo && (processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT)) {
                    changeLogoIntroStatus(1);
                }
                break;
            case LOGOINTRO_BLACK:
                changeLogoIntroStatus(1);
                break;
            case LOGOINTRO_ILLION:
                if (paintIntroLogo && (processTime - tLastStatusZed > LOGOINTRO_TIME_ILLION)) {
                    changeLogoIntroStatus(1);
                }
                break;
            // At the end of intro, release the resources and start the menu
            case LOGOINTRO_FINISHED:
                try {
                    unloadLogoIntroResources();
                    startMenuLangOrSound();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("GLog", "XXPtion in Logo Oberrrrrrrrrrr     : " + e.toString());
                }
                break;
        }
    }

    public void processKeyPressedSplash(char c) {
        Log.i("GLog", "selected processKeyPressedSplash  000000000000000000");
        if (kkk != -11111) {
            Log.i("GLog", "selected processKeyPressedSplash  111111111111111");
            appState = APPSTATE_MENU;
            Log.i("GLog", "selected processKeyPressedSplash  222222222222222222");
            goToMenu(MENU_MAIN, BUTTON_OK); //Make sure this line is called only after the previous line appState = ..
            loadSavedGame();
            Log.i("GLog", "selected processKeyPressedSplash  333333333333333333");
        }
    }
    
    public void initSplashState() {
        splashState = INIT_SPLASH;
        SplashTime = processTime;
    }
    
    public void gotoSplash() {
        initSplashState();
        gotoAppState(APPSTATE_SPLASH);
    }
    
    public void gotoSplashState(byte splashstate, long time) {
        splashState = splashstate;
        SplashTime = time;
    }
    
    public void processDebriefing() {
        if (shouldScroll()) {
            int separatorHeight = calcDebriefingHeight(300, font1.lineSpacing);
            int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
            menuPif.GetAniFrameHeight(81, 0, true);
            int debriefingDetailHeight = separatorHeight * 2
                    + (font1.fontHeight + separatorHeight + horizonLineHeight) * 4
                    + menuPif.GetAniFrameHeight(5, 0, true);
            int totalHeight = (font1.lineSpacing * 4 + font1.fontHeight) + debriefingDetailHeight;
            boolean needScroll = (totalHeight > 300 ? true : false);
            
            switch (mbScrollDir) {
                case MB_SCROLLDIR_UP:
                    if (needScroll) {
                        menuOffset = 0;
                    }
                    break;
                case MB_SCROLLDIR_DOWN:
                    if (needScroll) {
                        menuOffset = 300 - totalHeight;
                    }
                    break;
            }
        }
    }

    private boolean shouldScroll() {
        if (processTime - mbScrollBlockRepTime < MB_SCROLLBLOCK_REPEAT_TIME) {
            return false;
        }
        if (mbScrollDir != -1) {
            mbScrollBlockRepTime = processTime;
        }
        return true;
    }
    
    public void processMenu() {
        mbScroll();
    }
    
    public void gotoAppState(byte appState) {
        MainCanvas.appState = appState;
        this.scrollTextPosX = 240 - font1.spaceSize * 3;
        menuOffset = 0;
    }
    
    /** gameSubState == gameState */
    public void goToGameSubState(byte gameSubState, long time) {
        gameState = gameSubState;
        gameStateTime = time;
    }
    
    public void processKeyPressedDebriefing(char c) {
        switch (c) {
            case '\0':
            case '5':
            case '\u0002':
                if (level == 4) {
                    if (indexOfLevel > level) {
                        level = indexOfLevel;
                    }
                    saveGame();
                    gotoAppState(APPSTATE_MENU);
                    goToMenu(MENU_MAIN, BUTTON_OK);
                    selected(16);
                } else {
                    gotoAppState(APPSTATE_MENU);
                    goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    indexBack = -1;
                }
                if (indexOfLevel > level) {
                    level = indexOfLevel;
                }
                saveGame();
                break;
            case '\u0001':
                break;
            default:
                processCommonProcedureOfKeyPressed(c);
        }
    }    
    
    private void processCommonProcedureOfKeyPressed(char c) {
        switch (c) {
            case '\0':
            case '\u0002':
            case '5':
                mbScrollDir = MB_SCROLLDIR_FIRE;
                
                break;
            case '\u0003':
            case '4':
                mbScrollDir = MB_SCROLLDIR_LEFT;
                
                break;
            case '\u0004':
            case '6':
                mbScrollDir = MB_SCROLLDIR_RIGHT;
                
                break;
            case '\u0005':
            case '2':
                mbScrollDir = MB_SCROLLDIR_UP;
                
                break;
            case '\u0006':
            case '8':
                mbScrollDir = MB_SCROLLDIR_DOWN;
               
                break;
            case '\u0001':
                gotoAppState(APPSTATE_MENU);
                goBack();
                break;
        }
    }
    
    private int calcDebriefingHeight(int totalHeight, int separatorMinHeight) {
        menuPif.GetAniFrameHeight(0, 0, true);
        int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
        menuPif.GetAniFrameHeight(81, 0, true);
        
        int separatorHeight = separatorMinHeight;
        int height = (font1.lineSpacing * 4 + font1.fontHeight) + separatorHeight * 2
                + (font1.fontHeight + separatorHeight + horizonLineHeight) * 4
                + menuPif.GetAniFrameHeight(5, 0, true);
        
        if (height < totalHeight) {
            separatorHeight = separatorHeight + ((totalHeight - height) / 6);
        }
        return separatorHeight;
    }
    
    public void drawCombineAnimHorizon(Canvas g, PWPifLifeAnimations anim, int id, int x, int y, int totalWidth, boolean topAlign)
    {
        try {
            int[] clipRect = new int[4];
            PushClip(g, clipRect);
            g.clipRect(x, 0, x + totalWidth, 320);

            int animWidth = anim.GetAniFrameWidth(id, 0);
            int posX, posY;
            if (topAlign) {
                posY = y;
            } else {
                posY = y - anim.GetAniFrameHeight(id, 0);
            }
            for (posX = x; posX < x + totalWidth; posX += animWidth) {
                if (posX + animWidth > x + totalWidth) {
                    posX = x + totalWidth - animWidth;
                }
                anim.drawAnimation(g, id, 0, posX, posY, true);
            }
            PopClip(g, clipRect);
        } catch (Exception e) {
            Log.i("GLog", "XXP drawCombineAnimHorizon Exception " + e.toString());
            e.printStackTrace();
        }
    }
    
    public void drawCombineAnimVertical(Canvas g, PWPifLifeAnimations anim, int id, int x, int y, int totalHeight, boolean leftAlign) {
        int animHeight = anim.GetAniFrameHeight(id, 0);
        int posX, posY;
        if (leftAlign) {
            posX = x;
        } else {
            posX = x - anim.GetAniFrameWidth(id, 0);
        }
        for (posY = y; posY < y + totalHeight; posY += animHeight) {
            if (posY + animHeight > y + totalHeight) {
                posY = y + totalHeight - animHeight;
            }
            anim.drawAnimation(g, id, 0, posX, posY, true);
        }
    }
    
    public int drawNumber(Canvas g, int number, int x, int y, int digitalOffset, PWPifLifeAnimations animPif, int number0_index, boolean leftAlign, boolean isUi) {
        int digital, value;
        int leftAlignRet = x;
        int off_1 = 0;
        if (number > 0) {
            if (leftAlign) {
                value = number / 10;
                leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
                
                while (value > 0) {
                    leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
                    x += animPif.GetAniFrameWidth(number0_index, 0);
                    value = value / 10;
                }
            }
            while (number > 0) {
                digital = number % 10;
                animPif.drawAnimation(g, number0_index + digital + digitalOffset, 0, x + off_1, y, true);
                x = x - animPif.GetAniFrameWidth(number0_index + digital, 0);
                number = number / 10;
            }
            x = x + animPif.GetAniFrameWidth(number0_index, 0);
        } else {
            leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
            animPif.drawAnimation(g, number0_index + digitalOffset, 0, x, y, true);
        }
        return leftAlign ? leftAlignRet : x;
    }
    
    public void paintDebriefing(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(0x553333);
        gg.fillRect(0, 0, 240, 320);
        int separatorHeight = calcDebriefingHeight(300, font2.lineSpacing);
        int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
        int debriefingLevelHeight = menuPif.GetAniFrameHeight(81, 0, true);
        int debriefingDetailHeight = separatorHeight * 2 + (font2.fontHeight + separatorHeight + horizonLineHeight) * 4
                + menuPif.GetAniFrameHeight(5, 0, true);
        int totalHeight = (font2.lineSpacing * 4 + font2.fontHeight) + debriefingDetailHeight;
        if (totalHeight > 300) {
            totalHeight = 300;
        }
        int extraHeight = (300 - totalHeight) / 1;
        totalHeight += extraHeight * 1;
        int[] clip = new int[4];
        PushClip(g, clip);
        gg.setClip(0, 0, 240, totalHeight);
        int posY = 0;
        drawCombineAnimVertical(g, menuPif, 6, 0, posY, (font2.lineSpacing * 4 + font2.fontHeight), true);
        drawCombineAnimVertical(g, menuPif, 7, 240, posY, (font2.lineSpacing * 4 + font2.fontHeight), false);
        drawCombineAnimHorizon(g, menuPif, 4, 0, posY, 240, true);
        drawCombineAnimHorizon(g, menuPif, 5, 0, posY + (font2.lineSpacing * 4 + font2.fontHeight), 240, true);
        menuPif.drawAnimation(g, 2, 0, 0, posY + (font2.lineSpacing * 4 + font2.fontHeight), true);
        menuPif.drawAnimation(g, 3, 0, 240 - menuPif.GetAniFrameWidth(1, 0), posY + (font2.lineSpacing * 4 + font2.fontHeight), true);
        menuPif.drawAnimation(g, 0, 0, 0, posY, true);
        menuPif.drawAnimation(g, 1, 0, 240 - menuPif.GetAniFrameWidth(1, 0), posY, true);
        font1.drawString(g, lang[108], SCREEN_CENTER_X, font2.lineSpacing << 1, Graphics.HCENTER | Graphics.TOP);
        posY += font2.lineSpacing * 4 + font2.fontHeight;
        posY += menuOffset;
        gg.setClip(0, font2.lineSpacing * 4 + font2.fontHeight, 240, totalHeight - font2.lineSpacing * 4 - font2.fontHeight);
        drawTopFrame(g, debriefingDetailHeight + extraHeight, posY, 0);
        
        posY += extraHeight;
        posY += separatorHeight * 2;
        
        font2.drawString(g, lang[78], 30, posY, Graphics.LEFT | Graphics.TOP);
        font2.drawString(g, 
                "" + Player.getKilledEnemy(),
                240 - 30, posY, Graphics.TOP | Graphics.RIGHT);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;
        
        font2.drawString(g, lang[79], 30, posY, Graphics.LEFT | Graphics.TOP);
        font2.drawString(g, "" + Player.getDeadCount(), 240 - 30, posY, Graphics.TOP | Graphics.RIGHT);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;

        font2.drawString(g, lang[81], 30, posY, Graphics.LEFT | Graphics.TOP);
        long minute = (Player.getTotalPlayedTime() / 1000) / 60;
        long second = ((Player.getTotalPlayedTime() / 1000) - (minute * 60));
        font2.drawString(g, minute + ":" + second, 240 - 30, posY, Graphics.TOP | Graphics.RIGHT);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;

        int rankIndex = 114;
        if (indexOfLevel < 3) {
            if (Player.getDeadCount() == 0) {
                rankIndex = 117;
            } else if (Player.getDeadCount() == 1) {
                rankIndex = 116;
            } else if (Player.getDeadCount() == 2) {
                rankIndex = 115;
            }
        } else {
            if (Player.getDeadCount() == 0 || Player.getDeadCount() == 1) {
                rankIndex = 117;
            } else if (Player.getDeadCount() == 2 || Player.getDeadCount() == 3) {
                rankIndex = 116;
            } else if (Player.getDeadCount() == 4) {
                rankIndex = 115;
            }
        }
       
        font2.drawString(g, lang[82], 30, posY + (debriefingLevelHeight >> 1), Graphics.LEFT | Graphics.TOP);
        font2.selectColor(1);
        font2.drawString(g, lang[rankIndex], 240 - 30, posY + (debriefingLevelHeight >> 1), Graphics.TOP | Graphics.RIGHT);

        posY += font2.fontHeight + separatorHeight + horizonLineHeight;
        
        posY += menuPif.GetAniFrameHeight(5, 0, true);

        drawCombineAnimHorizon(g, menuPif, 5, 0, posY, 240, true);
        
        menuPif.drawAnimation(g, 2, 0, 0, posY, true);
        menuPif.drawAnimation(g, 3, 0, 240 - menuPif.GetAniFrameWidth(1, 0), posY, true);
        PopClip(g, clip);
        drawButtons(g, buttons);
    }
    
    private void drawDebriefingHorizonLine(Canvas g, int posY) {
        drawCombineAnimHorizon(g, menuPif, 85, 30, posY, 180, true);
        menuPif.drawAnimation(g, 84, 0, 30, posY, true);
        menuPif.drawAnimation(g, 86, 0, 210 - menuPif.GetAniFrameWidth(86, 0), posY, true);
    }
    
    private void drawTopFrame(Canvas g, int frameHeight, int posY, int edgePadding) {
        drawCombineAnimHorizon(g, menuPif, 4, edgePadding, posY, 240 - (edgePadding << 1), true);
        drawCombineAnimVertical(g, menuPif, 6, edgePadding, posY, frameHeight, true);
        drawCombineAnimVertical(g, menuPif, 7, 240 - edgePadding, posY, frameHeight, false);
        menuPif.drawAnimation(g, 0, 0, edgePadding, posY, true);
        menuPif.drawAnimation(g, 1, 0, 240 - menuPif.GetAniFrameWidth(1, 0) - edgePadding, posY, true);
    }
    
    public void goToMenu(byte menuState, int buttons) {
        keyboard.removeAlEvents();
        if (menuState == MENU_MAIN) {
            indexBack = -1;
            playSound(menuMusic, TIME_MENU_MUSIC);
        }
        if (menuState == MENU_INGAME || menuState == MENU_PLAYER_DEAD) {
            indexBack = -1;
        }
        if (menuState != MainCanvas.menuState && ((buttons & BUTTON_BACK) == BUTTON_BACK)) {
            setBack();
        }
        MainCanvas.menuState = menuState;
        MainCanvas.buttons = buttons;
        commonSetMenuOperations();
        mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
                (menuPif == null ? font1.fontHeight : menuPif.GetAniFrameHeight(87, 0)), (menuPif == null ? 8 : 1), true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
    }
    
    public void goBack() {
        int index = indexBack * 10;
        menuState = (byte) backState[index];
        if(menuState == MENU_NEW_OR_CONTINUE && level == -1){
            indexBack--;
            index = indexBack * 10; 
            menuState = (byte) backState[index];
        }
        index++;
        buttons = backState[index];
        index++;
        this.mbSelectedBlockIdx = getIntFromArray(backState, index);
        index += 4;
        this.mbBlockSetY = getIntFromArray(backState, index);
        
        indexBack--;
        
        commonSetMenuOperations();
        _mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
                (menuPif == null ? font1.fontHeight : menuPif.GetAniFrameHeight(87, 0)), (menuPif == null ? 8 : 1), true, MB_SCROLLTYPE_BLOCKBYBLOCK, mbSelectedBlockIdx, mbBlockSetY, null);
    }
    
    public void commonSetMenuOperations() {
        switch (menuState) {
            case MENU_LANG:
                menuOptions = Mid.PW_LANG_IDS;
                break;
            default:
                
                menuOptions = MENUS_OPTIONS[menuState];
                
                break;
        }
        switch (menuState) {
            case MENU_MAIN:
                menuArea[0] = MENU_AREA_X;
                menuArea[1] = MENU_AREA_Y;
                menuArea[2] = MENU_AREA_WIDTH;
                menuArea[3] = MENU_AREA_HEIGHT;
                break;
            default:
                menuArea[0] = MENU_AREA_X;
                menuArea[1] = MENU_AREA_Y;
                menuArea[2] = MENU_AREA_WIDTH;
                menuArea[3] = MENU_AREA_HEIGHT;
                break;
        }
    }
    
    public void setBack() { // this method will remember the last page as a Menu page.
        int index;
        if (indexBack < MAXBACKS - 1) { //backState[] [0 to 9] [10 to 19] .....[80 to 89]
            indexBack++;
            index = indexBack * 10;
            backState[index] = menuState;
            index++;
            backState[index] = buttons;
            index++;
            saveIntToArray(backState, index, mbSelectedBlockIdx);
            index += 4;
            saveIntToArray(backState, index, mbBlockSetY);
        }
    }
    
    public void saveIntToArray(int dest[], int destPos, int valueToStore) {
        dest[destPos] = (byte) ((valueToStore & 0xFF000000) >> 24);
        dest[destPos + 1] = (byte) ((valueToStore & 0xFF0000) >> 16);
        dest[destPos + 2] = (byte) ((valueToStore & 0xFF00) >> 8);
        dest[destPos + 3] = (byte) (valueToStore & 0xFF);
    }

    public int getIntFromArray(int src[], int srcPos) {
        int tmp;
        tmp = ((((int) src[srcPos]) & 0xFF) << 24);
        tmp |= ((((int) src[srcPos + 1]) & 0xFF) << 16);
        tmp |= ((((int) src[srcPos + 2]) & 0xFF) << 8);
        tmp |= (((int) src[srcPos + 3]) & 0xFF);
        return tmp;
    }

    // Play sound Method
    public void playSound(int soundId, int timeToRestartSound) {
        Log.i("GLog", "Main canvas playSound 1111111111111111");
        if (Mid.enableSound && !interrupt) {
            if (Mid.forcePlaySound
                    || (((gameState != INGAME_STATUS_MENU) && appState == APPSTATE_PLAY || appState == APPSTATE_MENU)
                    && System.currentTimeMillis() - timeInitSound > timeToRestartSound)) {
                PWSoundbox3.get().stopAll();
                Log.i("GLog", "Main canvas playSound 22222222222222222   : " + soundId);
                mPlayer.playMusic(soundId, 255);
                timeInitSound = System.currentTimeMillis();
                Mid.forcePlaySound = false;
            }

        }
    }
    
    public void startGame(int level) {

        unloadMenuResources(false);
        indexOfLevel = level;
        Log.i("GLog", " Starts Gameeeeeee 1111111111111111");
        loadGameResources();
        Log.i("GLog", " Start Gameee  222222222222");
        gotoAppState(APPSTATE_PLAY);
        Log.i("GLog", " Start Gameeeee 333333333333333333");
        goToGameSubState(INGAME_STATUS_INIT, processTime);
    }

    /* Input Methods*/

    public void keyPressed(int keycode)
    {
        isNeedPauseStart = false;
        interrupt = false;
        kkk = keycode;
        keyboard.keyPressed(keycode);
        
    }
    
    public void keyReleased(int key) {
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
        if (dialog != null) {
            dialog.resetScrollDir();
        }
        PWDialog.scrollDir = MB_SCROLLDIR_NOSCROLL;
        keyboard.keyReleased(key);
    }
    
    public void pointerPressed(int arg0, int arg1) {
        px = arg0;
        py = arg1;
        Log.i("GLog", "*********** pointer Pressed X:  arg0   " + arg0 + "arg1 ----  : " + arg1);
        if (isShowNotifyCalled) {
            isShowNotifyCalled = false;
            if ((appState == APPSTATE_MENU || appState == APPSTATE_SPLASH) && !isWantedSound && !isLoading()) {
                Log.i("GLog", "cccccccccccccccccccccccc");
                playSound(menuMusic, 0);
            }
        }
        if (arg0 >= 80 && arg0 < 120 && arg1 >= 0 && arg1 <= 100) {
            Log.i("GLog", "*********** Cheat Activated   ############### ");
            checkCheat('a');
        }
        if (arg1 <= 320) {
            pointer_pressed_x = arg0;
            pointer_pressed_y = arg1;
            checkPointArea(arg0, arg1); //determine the key
            keyboard.pointerPressed(pointer_key);
        }
    }
    
    public void pointerReleased(int arg0, int arg1) {
        if (py <= 320) {
            keyboard.pointerReleased(pointer_key);
            pointer_key = '\b';
        }

    }

    public void checkPointArea(int x, int y) {
        try {
            if (x > 0 && x < 45 && y > 290 && y < 320) {
                pointer_key = '\0';
            } else if (x > 150 && x < 240 && y > 290 && y < 320) {
                pointer_key = '\u0001';
            } else {
                switch (appState) {
                    case APPSTATE_MENU:
                        if (dialog != null && y < dialog.upArrowY + dialog.arrowH) {
                            pointer_key = '\u0005';
                        } else if (dialog != null && y > dialog.downArrowY - dialog.arrowH) {
                            pointer_key = '\u0006';
                        } else if (y < mbAreaY) {
                            pointer_key = '\u0005';
                        } else if (y > mbAreaY + mbAreaHeigth && x > 80 && x < 160) {
                            pointer_key = '\u0006';
                        } else {
                            pointer_key = '\b';
                            int blockY = mbBlockSetY + (font1.fontHeight >> 1);
                            int i;
                            for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
                                blockY += mbBlockHeights[i] + mbBlockSpacing;
                            }
                            for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                                if (y > blockY && y < blockY + mbBlockHeights[i] + mbBlockSpacing) {
                                    mbSelectedBlockIdx = i;
                                    pointer_key = '\u0002';
                                    break;
                                }
                                blockY += mbBlockHeights[i] + mbBlockSpacing;
                            }

                        }
                        break;
                    case APPSTATE_PLAY:
                        if (gameState == INGAME_STATUS_MENU) {
                            if (dialog != null && y < dialog.upArrowY + dialog.arrowH) {
                                pointer_key = '\u0005';
                            } else if (dialog != null && y > dialog.downArrowY - dialog.arrowH) {
                                pointer_key = '\u0006';
                            } else {
                                pointer_key = '\b';
                                int blockY = mbBlockSetY + (font1.fontHeight >> 1);
                                int i;
                                for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
                                    blockY += mbBlockHeights[i] + mbBlockSpacing;
                                }
                                for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                                    if (y > blockY && y < blockY + mbBlockHeights[i] + mbBlockSpacing) {
                                        mbSelectedBlockIdx = i;
                                        pointer_key = '\u0002';
                                        break;
                                    }
                                    blockY += mbBlockHeights[i] + mbBlockSpacing;
                                }
                            }

                        } else {
                            if (getGameEngine().getPlayer() != null && (!getGameEngine().getPlayer().isPlayerDead()) && getGameEngine().getPlayer().getColRect(getGameEngine().getCurFrameTime(), 0) != null) {
                                ColRect playercr = getGameEngine().getPlayer().getColRect(getGameEngine().getCurFrameTime(), 0);
                                if (x >= getPlayerRcX(playercr) && x <= getPlayerRcXW(playercr) && y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
                                    pointer_key = '\u0002';
                                } else if (x < getPlayerRcX(playercr)) {
                                    if (y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
                                        pointer_key = '\u0003';
                                    } else if (y < getPlayerRcY(playercr)) {
                                        pointer_key = '1';
                                    } else if (y > getPlayerRcYH(playercr)) {
                                        pointer_key = '7';
                                    }
                                } else if (x >= getPlayerRcX(playercr) && x <= getPlayerRcXW(playercr)) {
                                    if (y < getPlayerRcY(playercr)) {
                                        pointer_key = '\u0005';
                                    } else if (y > getPlayerRcYH(playercr)) {
                                        pointer_key = '\u0006';
                                    }
                                } else if (x > getPlayerRcXW(playercr)) {
                                    if (y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
                                        pointer_key = '\u0004';
                                    } else if (y < getPlayerRcY(playercr)) {
                                        pointer_key = '3';
                                    } else if (y > getPlayerRcYH(playercr)) {
                                        pointer_key = '9';
                                    }
                                }

                            }
                        }
                        break;
                    case APPSTATE_SPLASH:
                        if (x > 0 && x < 240 && y > 0 && y < 320) {
                            pointer_key = '\u0002';
                        }
                        break;
                    case APPSTATE_EQUIPMENT:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if (x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2] && y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3]) {
                                    if (i == 0) {
                                        menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                        menuFocusArea = 0;
                                    } else if (i == 5) {
                                        menuFocusArea = 0;
                                        pointer_key = '\u0003';
                                    } else if (i == 6) {
                                        menuFocusArea = 0;
                                        pointer_key = '\u0004';
                                    } else {
                                        menuFocusArea = 1;
                                        menuCurArea1SelectIndex = PowerUp_Sel_INDEX[i];
                                    }
                                }
                            }
                        }
                        break;
                    case APPSTATE_POWER_UP:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if (x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2] && y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3]) {
                                    if (i > 7) {
                                        menuFocusArea = 1;
                                        menuCurArea1SelectIndex = PowerUp_Sel_INDEX[i];
                                    } else {
                                        menuFocusArea = 0;
                                        menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                    }
                                }
                            }
                        }
                        break;
                    case APPSTATE_FORGING:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if (x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2] && y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3]) {
                                    menuFocusArea = 0;
                                    menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                }
                            }
                        }
                        break;
                    case APPSTATE_PICK_WEAPON:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if (x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2] && y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3]) {
                                    if (i < 4) {
                                        menuFocusArea = 0;
                                        menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                    } else {
                                        menuFocusArea = 1;
                                        menuCurArea1SelectIndex = PowerUp_Sel_INDEX[i];
                                    }
                                }
                            }
                        }
                        break;
                }
            }

        } catch (Exception e) {
            Log.i("GLog", "XXP Exception in Checkpoint Method...");
            e.printStackTrace();
        }
    }
    
    private int getPlayerRcXW(ColRect playercr) {
        return getPlayerRcX(playercr) + playercr.w + 20;
    }
    
    private int getPlayerRcYH(ColRect playercr) {
        return getPlayerRcY(playercr) + playercr.h + 20;
    }
    
    private int getPlayerRcX(ColRect playercr) {
        return getGameEngine().getPlayer().getX() + playercr.x - 10;
    }
    
    private int getPlayerRcY(ColRect playercr) {
        return getGameEngine().getPlayer().getY() + playercr.y - 10;
    }

    public final void processKeys() {
        
        if (keyboard != null) {
            while (keyboard.hasMoreKeys) {
                char c = keyboard.nextChar();
                switch (keyboard.lastEvent) {
                    case 0: // key pressed
                        checkCheat(c);
                        processKeyPressed(c);
                        keyboard.lastEvent = -100;
                        break;
                    case 1: // key released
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
            case APPSTATE_EQUIPMENT:
            case APPSTATE_FORGING:
            case APPSTATE_PICK_WEAPON:
            case APPSTATE_DEBRIEFING:
                processKeysReleasedMenu(c);
                
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                    case INGAME_STATUS_PLAY: //all key processed here
                        gameEngine.processKeysReleasedGame(c);
                        
                        break;
                    case INGAME_STATUS_MENU:
                        processKeysReleasedMenu(c);
                        
                        break;
                }
                
                break;
            default:
            
        }
    }
    
    public void processKeysReleasedMenu(char c) {
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    }
    
    public void processKeyPressed(char c) {
        Log.i("GLog", "processKeyPressed ---------------------------- > " + appState);
        switch (appState) {
            case APPSTATE_LOGOINTRO:
                processKeyPressedLogoIntro(c);
                break;
            case APPSTATE_SPLASH:
                processKeyPressedSplash(c);
                break;
            case APPSTATE_MENU:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedMenu(c);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                    case INGAME_STATUS_PLAY:
                        processKeyPressedGame(c);
                        break;
                    case INGAME_STATUS_MENU:
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                        processKeyPressedMenu(c);
                        break;
                }
                break;
            case APPSTATE_DEBRIEFING:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedDebriefing(c);
                break;
        }
    }
    
    public void processKeyPressedLogoIntro(char c) {
    }
    
    public void processKeyPressedMenu(char c) {
        switch (c) {
            case '\0':
            case '\u0002':
            case '5':
                Log.i("GLog", "_____________________________________  Process Key _________________________  " + mbSelectedBlockIdx);
                selected(menuOptions[mbSelectedBlockIdx]); 
                break;
            case '\u0001':
                switch (appState) {
                    case APPSTATE_MENU:
                        if (indexBack >= 0) {
                            boolean needRepeatScroll = (menuState == MENU_SOUND);
                            goBack(); 
                            if(needRepeatScroll){
                                mbScroll(MB_SCROLLDIR_DOWN);
                                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                                mbScroll(MB_SCROLLDIR_UP);
                                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                            }
                        } else if (menuState == MENU_SEL_LEVEL) {
                            goToMenu(MENU_MAIN, BUTTON_OK);
                        }
                        break;
                    case APPSTATE_PLAY:
                        switch (gameState) {
                            case INGAME_STATUS_MENU:
                                if (indexBack >= 0) {
                                    goBack();
                                }
                                break;
                        }
                        break;
                }
                break;
            case '\u0005':
            case '2':
                mbScroll(MB_SCROLLDIR_DOWN);
                break;
            case '\u0006':
            case '8':
                mbScroll(MB_SCROLLDIR_UP);
                break;
        }
    }
    
    
    public void processKeyPressedGame(char c) {
        gameEngine.processKeyPressedGame(c);
    }

    /**
     * Handles the selection of a menu option, identified by its text index.
     */
    public void selected(int optionLangIdx) {
        Log.i("GLog", "selected 111111111111111111111  optionLangIdx  :  " + optionLangIdx);
        int retVal;
        boolean gotoLevel;
        if (menuState == MENU_LANG) {
            loadAndChangeLanguage(mbSelectedBlockIdx);
            if (indexBack < 0) {
                goToMenu(MENU_SOUND, BUTTON_OK);
            } else {
                goBack();
            }
        } else {
            Log.i("GLog", "selected 22222222222    : " + optionLangIdx);
            switch (optionLangIdx) {
                
                case 7:
                    loadSavedGame();
                    if (level == -1) {
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK | BUTTON_BACK);
                    }
                    break;
                case 8:
                    Log.i("GLog", "selected optionnnnnnnnnnnnnnnnnnnnnnnnnn");
                    goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
                    break;
                case 13:
                    Log.i("GLog", "selected Hiscoreeeeeeeeeeeeeeee");
                    goToMenu(MENU_HIGHSCORES, BUTTON_OK | BUTTON_BACK);
                    break;
                case 14:
                    if (Mid.enableSound) {
                        timeInitSound = -11111;
                        PWSoundbox3.get().stopAll();
                    }
                    PWDialog.showDialog(0, 1, lang[40].toCharArray(), lang[14].toCharArray(), font1, this, 4);
                    goToMenu(MENU_MAIN, BUTTON_OK);
                    break;
                case 15:
                    Log.i("GLog", "selected Help Menuuuuuuuuuuuuuuuuu");
                    goToMenu(MENU_HELP, BUTTON_OK | BUTTON_BACK);
                    
                    break;
                
                case 16:
                    Log.i("GLog", "selected Abouttttttttttttttttttttttt");
                    isAboutSection = true;
                    PWDialog.showDialog(0, 1,
                            ("\n"
                            + lang[31]
                            + '\n'
                            + "V."
                            + Mid.midletVersion
                            + '\n'
                            + lang[32]).toCharArray(), 
                            lang[16].toCharArray(), 
                            font2, this, 4);
                    isAboutSection = false;
                    break;
                
                case 17:
                    retVal = PWDialog.showDialog(1, 1, lang[41].toCharArray(),
                            lang[17].toCharArray(), font1, this, 3);
                    if (retVal == 1) {
                        saveGame();
                        running = false;
                    } else {
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
        
                case 18:
                    retVal = PWDialog.showDialog(1, 1, lang[20].toCharArray(), lang[18].toCharArray(), font1, this, 3);
                    if (retVal == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK | BUTTON_BACK);
                    }
                    break;
                case 19:
                    goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    break;
                
                
                case 21:
                    goToMenu(MENU_SOUND, BUTTON_OK | BUTTON_BACK);
                    break;
                case 22:
                    goToMenu(MENU_LANG, BUTTON_OK | BUTTON_BACK);                    
                    break;
                case 23:
                    Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  11111111");
                    Mid.enableSound = true;
                    if (appState == APPSTATE_PLAY)
                    {
                        playSound(gameMusic, 0);
                    } else {
                        if (Mid.enableSound) {
                            Mid.forcePlaySound = true;
                        }
                        Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  222222222222222222");
                        playSound(menuMusic, 0);
                        Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  4444444444444444");
                    }
                    timeInitSound = System.currentTimeMillis();
                    Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  3333333333333333  " + indexBack);
                    if (indexBack >= 0)
                    {
                        goBack();
                        mbScroll(MB_SCROLLDIR_DOWN);
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                        mbScroll(MB_SCROLLDIR_UP);
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                    } else {
                        isWantedSound = false;
                        Log.i("GLog", "selected 3333333333333333");
                        gotoSplash();
                    }
                    break;
                case 24:
                    Log.i("GLog", "selected Index Nooooooooooooooooooo");
                    Mid.enableSound = false;
                    PWSoundbox3.get().stopAll();
                    if (indexBack >= 0) {
                        goBack();
                        mbScroll(MB_SCROLLDIR_DOWN);
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                        mbScroll(MB_SCROLLDIR_UP);
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                    } else {
                        isWantedSound = false;
                        gotoSplash();
                    }
                    break;
                
                case 27:
                    Log.i("GLog", "selected Help Gameeeeeeeeeeeeeeeeeeeeee");
                    PWDialog.showDialog(0, 1, lang[29].toCharArray(),
                            lang[27].toCharArray(), font1, this, 4);
                    break;
                case 28:
                    Log.i("GLog", "selected Help Controlssssssssssss");
                    PWDialog.showDialog(0, 1, lang[150].toCharArray(),
                            lang[28].toCharArray(), font1, this, 4);
                    break;
                case 33:
                    resumeGame();
                    break;
                case 34:
                    retVal = PWDialog.showDialog(1, 1, lang[148].toCharArray(),
                            lang[17].toCharArray(), font1, this, 3);
                    
                    if (retVal == 1) {
                        saveGame();
                        unloadGameResources(false);
                        loadMenuResources();
                        appState = APPSTATE_MENU;
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                    Log.i("GLog", "MIssion Starttttttttt 1111111111111111");
                    gotoLevel = false;
                    if (cheatActivated || optionLangIdx - 42 <= level + 1) {
                        gotoLevel = true; // Condition true start Mission
                    }
                    Log.i("GLog", "MIssion Starttttttttt 22222222222222");
                    if (gotoLevel) {
                        indexOfLevel = optionLangIdx - 42;
                        Log.i("GLog", "MIssion Starttttttttt 333333333333333333");
                        startGame(indexOfLevel);
                        Log.i("GLog", "MIssion Starttttttttt 44444444444444");
                    }
                    break;
                case 57:  //action to play again
                    retVal = PWDialog.showDialog(1, 1, lang[196].toCharArray(),
                            lang[57].toCharArray(), font1, this, 3);
                    
                    if (retVal == 1) {
                        unloadGameResources(false);
                        startGame(indexOfLevel); // Play again Level
                    }
                    break;
                case 58:
                    int ret3 = PWDialog.showDialog(1, 1, lang[20].toCharArray(), lang[58].toCharArray(), font1, this, 3);
                    if (ret3 == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
                    }

                    break;
                
                case 89:
                    gotoLevel = false;
                    if (cheatActivated || level >= 6) {
                        gotoLevel = true;
                    }
                    if (gotoLevel) {
                        indexOfLevel = 7;
                        startGame(indexOfLevel);
                    }
                    break;
                
                default:
                    break;
            }
            
        }
    }

    /**
     * Cheat code check, only active when cheats are enabled in Mid.
     */
    public void checkCheat(char c) {
        if (cheatActivated == false && Mid.sCheats) {
            Log.i("GLog", "###########   Cheak Cheat ---  ########  " + cheatState);
            cheatActivated = true;
            cheatState = 0;
            if (c == cheat[cheatState]) {
                cheatState++;
                if (cheatState == cheat.length) {
                    cheatActivated = true;
                    cheatState = 0;
                }
            } else {
                cheatState = 0;
            }
        }
    }
    
    
    @Override
    public void run() {
        keyboard.removeAlEvents();
        lastTime = System.currentTimeMillis();
        timeAccum = 0;
        running = true;
        mainCanvasInstance = this;
        while (running) {
            paint = false;
            
            timeAccum += getTime(); // time elapsed since previous -> current frame           
            while (timeAccum >= GAP_PROCESS && running) {
                paint = true;
                try {
                    process(GAP_PROCESS);
                } catch (Exception e) {
                    Log.d("GLog", "XXP in run---->" + e.toString());
                }
                timeAccum -= GAP_PROCESS;
                lastTime = System.currentTimeMillis();
            }
            
            if (paint) {
                postInvalidate();
            }
            try {

                Thread.sleep(10 + 5);

            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Log.i("GLog", "Mian Canvas Exec  : : " + ex.toString());
            }
            // release a held key when no key event arrived for a while during play
            lastTimePerFrame = (System.currentTimeMillis() - timePerFrame);
            if (lastTimePerFrame > 200) {
                if (keylast != -88 && appState == APPSTATE_PLAY && keylast != 23) {
                    Log.i("GLog", "keylastttttttttttttttttttttt");
                    keyReleased(keylast);
                    keylast = -88;
                }
            }
        }
        keyboard.removeAlEvents();

    }
    
    // Time since the last call, capped at 100 ms; pauses the game after long gaps
    static long getTime() {
        long currentTime = System.currentTimeMillis();
        long ret = (currentTime - lastTime);
        lastTime = currentTime;
        timeStatistics += ret;
        if (ret > 5000 && mainCanvasInstance != null && isLoading() == false && mainCanvasInstance.interrupt == false) {
            mainCanvasInstance.pauseGame();
        }
        if (paintLastTime != -1 && (currentTime - paintLastTime) > 5000 && mainCanvasInstance != null && isLoading() == false && mainCanvasInstance.interrupt == false) {
            mainCanvasInstance.pauseGame();
        }
        return ret < 100 ? ret : 100;
    }

    // Replaces every occurrence of textSearch in text
    public static final String replace(String text, String textSearch, String textReplace) {
        if (text.length() == 0) {
            return text;
        }
        int searchLength; //Search Length
        if ((searchLength = textSearch.length()) == 0) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        for (int index; (index = text.indexOf(textSearch)) != -1;) {
            if (index != 0) {
                result.append(text.substring(0, (index - searchLength) + textSearch.length()) + textReplace);
            } else {
                result.append(textReplace);
            }
            text = text.substring(index + searchLength);
        }
        result.append(text);
        return result.toString();
    }
    
    public static String[] slice(String string, char separator) {
        Vector v = new Vector();
        int first = 0, second;
        String token;
        
        while ((second = string.indexOf(separator, first)) >= 0) {
            token = string.substring(first, second);
            
            if (token.equals("")) {
                token = null;
            }
            
            v.addElement(token);
            first = second + 1;
        }
        token = string.substring(first, string.length());
        
        if (token.equals("")) {
            token = null;
        }
        
        v.addElement(token);
        
        String[] data = new String[v.size()];
        
        for (int i = 0; i < data.length; i++) {
            data[i] = (String) v.elementAt(i);
        }
        
        return data;
    }
    
    /**
     * Replaces palette entries in the PLTE chunk of PNG data and updates the chunk CRC.
     * @return true if a palette chunk was found
     */
    public static boolean changePNGPalette(byte[] data, short[][] colors) {
        int readPoint = 8;
        int length;
        
        while (readPoint < data.length) {
            length = (data[readPoint] << 24)
                    + (data[readPoint + 1] << 16)
                    + (data[readPoint + 2] << 8)
                    + (data[readPoint + 3] & 0xFF);
            
            if (data[readPoint + 4] == 0x50
                    && data[readPoint + 5] == 0x4C
                    && data[readPoint + 6] == 0x54
                    && data[readPoint + 7] == 0x45) {
                readPoint += 8;
                
                for (int i = 0; i < colors.length; i++) {
                    int position = readPoint + colors[i][0] * 3;
                    
                    data[position] = (byte) (colors[i][1] & 0xFF); // red
                    data[position + 1] = (byte) (colors[i][2] & 0xFF); // green
                    data[position + 2] = (byte) (colors[i][3] & 0xFF); // blue
                }
                
                long crc = getCRC32(data, readPoint - 4, length + 4);
                int crcPosition = readPoint + length;
                data[crcPosition] = (byte) ((crc & 0xFF000000L) >> 24);
                data[crcPosition + 1] = (byte) ((crc & 0xFF0000L) >> 16);
                data[crcPosition + 2] = (byte) ((crc & 0xFF00L) >> 8);
                data[crcPosition + 3] = (byte) (crc & 0xFFL);
                
                return true;
            }
            
            readPoint += 8 + length + 4;
        }
        return false;
    }
    
    public static long getCRC32(byte[] buf, int off, int len) {
        if (crc_table == null) {
            crc_table = new int[256];
            
            for (int n = 0; n < 256; n++) {
                int c = n;
                int k = 8;
                
                while (--k >= 0) {
                    if ((c & 1) != 0) {
                        c = 0xEDB88320 ^ (c >>> 1);
                    } else {
                        c = c >>> 1;
                    }
                }
                
                crc_table[n] = c;
            }
        }
        
        int crc = 0;
        int c = ~crc;
        
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xFF] ^ (c >>> 8);
        }
        
        crc = ~c;
        return crc & 0xFFFFFFFFL;
    }

    public static void setLoading(boolean loading) {
        MainCanvas.loading = loading;
        if(loading){
            loadingTextTipIndex = CMath.getRandNumber(109, 113);
        } else {
            loadingTextTipIndex = -1;
        }
    }

    public static boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Graphics.paint == null) {
            Graphics.paint = new Paint();
        }
        if (bBuffer == null) {
            bBuffer = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            cBuffer.setBitmap(bBuffer);
        }
        paint(cBuffer);
        Matrix matrix = new Matrix();
        matrix.preScale(2f, 2.5f);
        canvas.drawBitmap(bBuffer, matrix, Graphics.paint);
    }
    // back buffer the game is painted into before scaling to the view
    public static Bitmap bBuffer = null;
    public static Canvas cBuffer = new Canvas();
    public long SplashTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / 2;
        float y = (float) (event.getY() / 2.5);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pointerPressed((int) x, (int) y);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pointerReleased((int) x, (int) y);
            timePerFrame = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (gameState != INGAME_STATUS_PLAY) {
            if (appState == APPSTATE_PLAY) {
                if (keylast != 23) {
                    keyReleased(keylast);
                }
            }
            keyPressed(keyCode);
        }
        return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (gameState != INGAME_STATUS_PLAY) {
            if (appState == APPSTATE_PLAY) {
                if (keyCode == 23) {
                    keyReleased(keyCode);
                }
            } else {
                keyReleased(keyCode);
            }
            timePerFrame = System.currentTimeMillis();
            keylast = (byte) keyCode;
        }
        return false;
    }

    public static int getresId(String fileName) {
        return (0);
    }
}

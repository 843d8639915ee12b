package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.graphics.PWPiFont;
import com.sollanex.dh.mimmi.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.mimmi.j2me.util.Graphics;
import com.sollanex.dh.mimmi.j2me.util.MultiPlayer;
import com.sollanex.dh.mimmi.j2me.util.PWAdvancedKeyboard;
import com.sollanex.dh.mimmi.j2me.util.PWScreenToolbox;
import com.sollanex.dh.mimmi.j2me.util.PWSoundbox3;
import com.sollanex.dragonhunter.dragonhunter;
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
    public static final int BACKSTATE_SIZE = 100;
    public static final int BUTTONS_AREA_HEIGHT = 20;
    public static final int BUTTONS_AREA_WIDTH = 240;
    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 300;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_PADDING = 2;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static final int BUTTONS_RIGHTBUTTON_X = 238;
    public static final int BUTTONS_Y = 310;
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_BACK = 4;
    public static final int BUTTON_DELETE = 8;
    public static final int BUTTON_ADD_POINT = 16;
    public static final int BUTTON_EQUIPMENT = 32;
    public static final int BUTTON_FORGING = 64;
    public static final int BUTTON_INGAME = 128;
    public static final int BUTTON_SELECT = 256;
    public static final int BUTTON_DONE = 512;
    public static final int BUTTON_YES = 1024;
    public static final int BUTTON_CONFRIM = 2048;
    public static final int BUTTON_EXIT = 4096;
    public static final int COLOR_BG_RECT_NUM = 20;
    public static final int COLOR_LOADINGBAR_BASE = -26368;
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = -16777216;
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = -26368;
    public static final int COLOR_MENU_SELECTOR = 15068672;
    public static final int GAP_PROCESS = 50;
    static Canvas GraphicsContext;
    public static final int HALF_SMALL_SHINE_H = 35;
    public static final int HALF_SMALL_SHINE_W = 35;
    public static final int INC_DARKNESS = 70;
    public static final byte INGAME_STATUS_INIT = 0;
    public static final byte INGAME_STATUS_PLAY = 1;
    public static final byte INGAME_STATUS_MENU = 2;
    public static final byte INIT_SPLASH = 0;
    public static final String LANG_GAME_TEXTFILE_NAME = "lang";
    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
    public static final int LOADINGBAR_BASE_HEIGHT = 4;
    public static final int LOADINGBAR_BASE_WIDTH = 232;
    public static final int LOADINGBAR_BASE_X = 4;
    public static final int LOADINGBAR_BASE_Y = 314;
    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
    public static final int LOADINGBAR_INNERBAR_WIDTH = 230;
    public static final int LOADINGBAR_INNERBAR_X = 5;
    public static final int LOADINGBAR_INNERBAR_Y = 315;
    public static final int LOADINGBAR_INNER_PADDING = 1;
    public static final int LOADINGBAR_V_PADDING = 2;
    public static final int LOGOINTRO_ILLION = -1;
    public static final int LOGOINTRO_INIT = 0;
    public static final int LOGOINTRO_FADE_IN = 1;
    public static final int LOGOINTRO_ONLY = 2;
    public static final int LOGOINTRO_SHINE = 3;
    public static final int LOGOINTRO_STOP = 4;
    public static final int LOGOINTRO_FADE_OUT = 5;
    public static final int LOGOINTRO_BLACK = 6;
    public static final int LOGOINTRO_FINISHED = 7;
    public static final int LOGOINTRO_GAP_PROCESS = 120;
    public static final int LOGOINTRO_LINES_SPEED = 3071;
    public static final int LOGOINTRO_PRE_SHINE = 1000;
    public static final long LOGOINTRO_TIMEAFTERSQUARES = 100L;
    public static final long LOGOINTRO_TIMEBETWEENSQUARES = 100L;
    public static final long LOGOINTRO_TIMEPAINTZED = 3000L;
    public static final long LOGOINTRO_TIMEPLAYW = 1000L;
    public static final long LOGOINTRO_TIMEPLAYWWITHDARKLINES = 100L;
    public static final long LOGOINTRO_TIMEZED = 1000L;
    public static final long LOGOINTRO_TIMEZEDWITHDARKLINES = 100L;
    public static final long LOGOINTRO_TIME_FADE_IN = 1000L;
    public static final long LOGOINTRO_TIME_FADE_OUT = 100L;
    public static final long LOGOINTRO_TIME_ILLION = 3000L;
    public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150L;
    public static final long LOGOINTRO_TIME_ONLY = 100L;
    public static final long LOGOINTRO_TIME_SHINE = 400L;
    public static final long LOGOINTRO_TIME_SHINE_2 = 150L;
    public static final long LOGOINTRO_TIME_SHINE_SAVEPOINT = 1000L;
    public static final int MAXBACKS = 10;
    public static final int MAX_LEVEL_NUM = 7;
    public static final int MAX_LINE_SHINE = 1;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 100;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;
    public static final int MB_SCROLLDIR_LEFT = 2;
    public static final int MB_SCROLLDIR_RIGHT = 3;
    public static final int MB_SCROLLDIR_FIRE = 4;
    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
    public static final int MB_SCROLL_SPEED = 2;
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    public static final int MENU_AREA_HEIGHT = 200;
    public static final int MENU_AREA_WIDTH = 240;
    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_Y = 100;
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
    public static final int MENU_OPTIONS_SPACING = 8;
    public static final int MENU_OPTIONS_X = 120;
    public static final int MENU_SELECTOR_X = -5;
    public static final int MENU_TITLE_HEIGHT = 100;
    public static final int MENU_TITLE_Y = 0;
    public static final int MENU_WANT_SOUND_Y = 80;
    public static final int MIN_SHINE = 4;
    public static final int NAME_MENUBG = R.drawable.m_bg_dh;
    public static final int NAME_MENU_MUSIC = R.raw.menusound;
    public static final int NAME_SMALLFONT = R.raw.smallfont;
    public static final int NAME_SMALLFONT2 = R.raw.smallfont;
    public static final int OFFSET_POINT = 10;
    private static final String SAVEDGAME_RS = "DG";
    public static final int SCREEN_CENTER_X = 120;
    public static final int SCREEN_CENTER_Y = 160;
    public static final int SMALL_SHINE_H = 70;
    public static final int SMALL_SHINE_W = 70;
    public static final int TIME_MENU_MUSIC = 28000;
    public static final int TIME_TO_ENTER_PAUSE_STATE = 5000;
    public static final int TRIANGLE_HEIGHT = 24;
    static int[] blackRectangle;
    private static int[] crc_table;
    public static PWPiFont font1;
    public static PWPiFont font2;
    public static int gameMusic;
    static Bitmap imglogoZed;
    public static boolean isAboutSection;
    public static boolean isGreenExit;
    public static String[] lang;
    public static Bitmap last;
    public static int lineLength;
    private static int loadingTextTipIndex;
    public static int logoZedH;
    public static int logoZedX;
    public static int logoZedY;
    public static final int mCharacterNO = 2;
    public static int mSelCharacterIndex;
    public static MainCanvas mainCanvasInstance;
    public static Bitmap menuBackground;
    static Paint paintMain;
    public static int pointer_pressed_x;
    public static int pointer_pressed_y;
    public static long tLastStatusZed;
    public static MultiPlayer mPlayer = null;
    public static byte lastSoundIndex = -1;
    public static GameEngine gameEngine = null;
    public static int FPS_COUNT = 0;
    public static byte appState = 0;
    public static byte menuState = 0;
    public static byte gameState = 0;
    public static byte gameBackState = 0;
    public static int LOGOZED_WIDTH = 126;
    public static int logoState = 0;
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(
            "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    public static int menuMusic = 0;
    public static final String[] gameMusiceResName = {"forest.mid", "mountain.mid", "mountain.mid", "sky.mid",
            "castle.mid", "castle.mid", "castle.mid", "forest.mid"};
    public static final int[] gameMusiceTime = {50000, 42000, 42000, 41000, 27000, 27000, 27000, 50000};
    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;
    private static boolean loading = false;
    public static int buttons = 0;
    public static short[][] MENUS_OPTIONS = {
            {7, 14, 15, 8, 16, 17},
            {19, 18},
            {21, 22},
            Mid.PW_LANG_IDS,
            {23, 24},
            {27, 28},
            {25, 26},
            {42, 43, 44},
            {33, 57, 21, 15, 34},
            {63, 60, 61, 62},
            {33, 57, 34},
    };
    public static int mSCORE = 0;
    public static int unLockedNumber = 1;
    public static int indexOfLevel = 0;
    public static final int[][] weaponDamageValue = {{10, 15, 25, 40}, {15, 25, 40, 60}, {25, 45, 75, 115},
            {35, 65, 105, 155}};
    public static int[][] weaponStore = new int[][]{
            {-1, -1, -1, -1, -1, -1, -1, -1, 0, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}};
    public static int[][] weaponCurLevel = new int[][]{
            {-1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1},
    };
    public static boolean isShowNotifyCalled = false;
    public static boolean isWantedSound = true;
    public static boolean isNeedLSK = true;
    public static long processTime = 0L;
    public static int OFFSET_LOGO_E_X = 65;
    public static int OFFSET_LOGO_E_Y = 34;
    public static int COLOR_WHITE = 16777215;
    public static int COLOR_BLACK = 0;
    private static int[] wShine = new int[2];
    private static int[] wShine2 = new int[2];
    static int[][] greenCircle = new int[2][];
    public static int COLOR_SHINE = -6951677;
    public static int COLOR_SHINE_BORDER = -9061886;
    public static int COLOR_GREEN_CIRCLE = -16711936;
    public static byte splashState = 0;
    public static boolean isSoundplaying = false;
    public static char pointer_key = '\b';
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0L;
    public static long timeStatistics = 0L;
    public static long lastTime = 0L;
    public static int timeAccum = 0;
    public static long paintTime = 1L;
    public static long paintLastTime = -1L;
    public static Bitmap bBuffer = null;
    public static Canvas cBuffer = new Canvas();
    public int[][] PowerUp_Sel_AREA;
    public int[] PowerUp_Sel_INDEX;
    public long SplashTime;
    public String gameMusicStringName;
    public long gameStateTime;
    private int[] itemsRGBBG;
    public byte keylast;
    private long lastTimePerFrame;
    private int mbAreaHeigth;
    private int mbAreaWidth;
    private int mbAreaX;
    private int mbAreaY;
    private int[] mbBlockHeights;
    private int mbBlockSpacing;
    private short[] mbBlockTags;
    private int mbFirstVisibleBlockIdx;
    private int mbLastVisibleBlockIdx;
    private long mbScrollBlockRepTime;
    private int mbScrollType;
    private boolean mbSelectable;
    private int mbSelectedBlockIdx;
    private int mbTotalBlocksH;
    private int mbType;
    private int menuItemsBGHeight;
    private int menuItemsBGY;
    public short[] menuOptions;
    public PWPifLifeAnimations menuPif;
    public int playerLife;
    public int playerMana;
    private long timePerFrame;
    public PWDialog dialog = null;
    public final int MENU_MUSIC_ID = 0;
    public final int FOREST_MUSIC_ID = 1;
    public final int CASTLE_MUSIC_ID = 2;
    public final int SKY_MUSIC_ID = 3;
    public int gameMusicTotalTime = 0;
    private int scrollTextPosX = 0;
    long leftArrowTime = 0L;
    long rightArrowTime = 0L;
    public int[] backState = new int[BACKSTATE_SIZE];
    public int indexBack = -1;
    public int[] menuArea = new int[4];
    public int level = -1;
    public int score = -1;
    public boolean menuResourcesLoaded = false;
    public boolean gameResourcesLoaded = false;
    public boolean isLoadingGame = false;
    public boolean isNeedPauseStart = false;
    public boolean interrupt = false;
    boolean paintIntroLogo = false;
    public int[] itemsBG_resName = new int[6];
    private int MB_ARROWS_AREA_HEIGHT = 8;
    private int MB_ARROWS_AREA_PADDING = 2;
    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
    private int MB_TAGS_AREA_HEIGHT = 12;
    private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    private int mbBlockSetY = -1;
    public int menuOffset = 0;
    public int menuFocusArea = 0;
    public int menuCurArea0SelectIndex = -1;
    public int menuCurArea1SelectIndex = -1;
    public int kkk = -11111;
    public int px = -1000;
    public int py = -1000;
    public boolean isINITPowerArea = false;
    public int cheatState = 0;
    public boolean cheatActivated = false;
    public char[] cheat = new char[]{'9', '7', '1', '0', '3'};

    public MainCanvas(Context context, Mid midlet) {
        super(context);
        Log.i("GLog", "MainCanvas Construct 11111111111111111111111");
        screenMode(true);
        paintMain = new Paint();
        logoState = 0;
        gameState = 0;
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

    public void screenMode(boolean setFullScreen) {
    }

    public static int getresId(String screenName) {
        return 0;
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
        loadingBarTotalSteps = 3;
        loadingBarStep = 0;
        showLoadingBar();
        imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed);
        logoZedH = imglogoZed.getHeight();
        logoZedX = SCREEN_CENTER_X - (LOGOZED_WIDTH >> 1);
        logoZedY = SCREEN_CENTER_Y - (logoZedH >> 1);
        showLoadingBar();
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
            loadingBarTotalSteps = 2;
            loadingBarStep = 0;
            showLoadingBar();
            int font1ImgRId[] = new int[]{NAME_SMALLFONT};
            showLoadingBar();

            Enemy.loadEnemyAttribute(PWScreenToolbox.get().getResource(R.raw.enemy0));
            isWantedSound = true;
            if (font1 == null) {
                font1 = PWPiFont.loadPIFont(PWScreenToolbox.get().getResource(NAME_SMALLFONT));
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
            if (!menuResourcesLoaded) {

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

    public void unloadMenuResources(boolean playerDeadState) {
        menuBackground = null;
        menuPif = null;
        itemsRGBBG = null;
        System.gc();
        menuResourcesLoaded = false;
    }

    public void loadGameResources() {
        Log.i("GLog", "loadGameResources     1111111111111111");
        if (!gameResourcesLoaded) {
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

    public void unloadGameResources(boolean playerDeadState) {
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
        String[] result = null;
        Log.i("GLog", "SSSSSSSSSSSSSSSSSSS Res Name--------   : " + resourceName);
        try {
            byte[] content = (PWScreenToolbox.get().getResource(resourceName));
            Vector lines = new Vector();
            ByteArrayInputStream input = new ByteArrayInputStream(content);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            for (int actualByte = input.read(); actualByte != -1; actualByte = input.read()) {
                if (actualByte != 10) buffer.write(actualByte);
                if (actualByte == 10) {
                    lines.addElement(new String(buffer.toByteArray(), "UTF-8"));
                    buffer.reset();
                }
            }
            String[] s = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                s[i] = (String) lines.elementAt(i);
                s[i] = replace(s[i], "^", "\n");
                if (s[i].endsWith("\r")) {
                    s[i] = s[i].substring(0, s[i].length() - 1);
                    Log.i("GLog", "SSSSSSSSSSSSSSSSSSSSS--------------------     : " + s[i]);
                }
            }
            return s;
        } catch (Exception e) {
        }
        return result;
    }

    private void clearUserDataRs() {
        level = -1;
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
            level = -1;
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
        PWDialog.scrollDir = -1;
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
            if (appState == APPSTATE_MENU && Mid.enableSound) {
                Mid.forcePlaySound = true;
            }
        }
        if (appState == APPSTATE_PLAY && (gameState == INGAME_STATUS_INIT || gameState == INGAME_STATUS_PLAY) &&
                dialog == null && !isLoading()) {
            GameEngine.clearKey();
            gameBackState = gameState;
            if (gameEngine.getPlayer().isPlayerDead()) {
                goToMenu(MENU_PLAYER_DEAD, BUTTON_OK);
            } else {
                goToMenu(MENU_INGAME, BUTTON_OK);
            }
            gotoAppState(APPSTATE_PLAY);
            goToGameSubState(INGAME_STATUS_MENU, 0);
            if (Mid.enableSound)
                PWSoundbox3.get().stopAll();
        }

        keyboard.removeAlEvents();
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
        if (dialog != null) {
            dialog.resetScrollDir();
        }
        PWDialog.scrollDir = -1;
        if (isLoadingGame) {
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
        if (getGameEngine() != null) {
            GameEngine.clearKey();
            getGameEngine().isReleasedOnce = false;
        }
        goToGameSubState(gameBackState, 0);
        if (gameEngine.getPlayer().isPlayerDead()) {
            gameEngine.getPlayer().setState((byte) 7, 0L);
            Player.increaseDeadCount();
        }
        playSound(gameMusic, 0);
    }

    public void paint(Canvas g) {

        GraphicsContext = g;
        Graphics gg = new Graphics(g);
        paintLastTime = System.currentTimeMillis();
        FPS_COUNT++;
        FPS_COUNT %= 500;
        if (!running) {
            gg.setColor(-16777216);
            gg.fillRect(0, 0, 240, 320);
            return;
        } else if (isLoading()) {
            paintLoading(g);
            return;
        } else if (dialog != null) {
            dialog.paint(g);
            return;
        }
        switch (appState) {
            case APPSTATE_DEBRIEFING:
                paintDebriefing(g);
                break;
            case APPSTATE_SPLASH:
                Log.i("GLog", "Paint APPSTATE_SPLASH 11111       " + appState);
                drawMenuBackground(g);
                int index = FPS_COUNT % 5;
                break;
            case APPSTATE_LOGOINTRO:
                Log.i("GLog", "Paint Intro Splash 0000000       " + appState);
                paintIntroLogo(g);
                break;
            case APPSTATE_MENU:
                drawMenu(g);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                        gg.setColor(0);
                        gg.fillRect(0, 0, 240, 320);
                        break;

                    case INGAME_STATUS_MENU:
                        gg.setColor(0);
                        gg.fillRect(0, 0, 240, 320);
                        drawMenu(g);
                        break;

                    case INGAME_STATUS_PLAY:
                        gg.setColor(0);
                        gg.fillRect(0, 0, 240, 320);
                        gameEngine.paint(g);
                        buttons = BUTTON_INGAME;
                        drawButtons(g, buttons);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        {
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
        gg.setColor(0);
        gg.fillRect(0, 0, 240, 320);
        Log.i("GLog", "PaintIntro LOGO  222222222222222    logoState " + logoState);
        switch (logoState) {
            case LOGOINTRO_ILLION:
                gg.setColor(COLOR_WHITE);
                gg.fillRect(0, 0, 240, 320);
                break;

            case LOGOINTRO_FADE_IN:
                // fade in
            case LOGOINTRO_FADE_OUT:
                // fade out
                gg.drawImage(imglogoZed, logoZedX, logoZedY, 20);
                gg.drawRGB(blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);
                break;
            case LOGOINTRO_ONLY:
                Log.i("GLog", "PaintIntro Logoo 333333333333333333");
                Graphics.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
                break;

            case LOGOINTRO_SHINE:
                gg.drawImage(imglogoZed, logoZedX, logoZedY, 20);
                drawShine(g, 0, processTime, 0, tLastStatusZed, OFFSET_LOGO_E_X + logoZedX, OFFSET_LOGO_E_Y + logoZedY);
                if (processTime - tLastStatusZed < 150) {
                    gg.drawRGB(greenCircle[0], 0, SMALL_SHINE_W, (OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W) + logoZedX, (OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H) + logoZedY, SMALL_SHINE_W, SMALL_SHINE_H, true);
                }
                if (processTime - tLastStatusZed > 150) {
                    drawShine(g, 1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE, -10, tLastStatusZed, OFFSET_LOGO_E_X + logoZedX, OFFSET_LOGO_E_Y + logoZedY);
                    if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed < 100) {
                        gg.drawRGB(greenCircle[1], 0, SMALL_SHINE_W, (OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W) + logoZedX, (OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H) + logoZedY, SMALL_SHINE_W, SMALL_SHINE_H, true);
                    }
                }
                break;
            case LOGOINTRO_STOP:
                gg.drawImage(imglogoZed, logoZedX, logoZedY, 20);
                break;
            default:
                break;
        }
        paintIntroLogo = true;
    }

    public void paintLogoTriangle(Canvas g, int x, int y, int height) {
        Graphics gg = new Graphics(g);
        for (int i = 0; i < height; i++) {
            gg.drawLine(x + i, y - i, x + height, y - i);
        }
    }

    public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
        Graphics gg = new Graphics(g);
        for (int i = 0, n = height >> 1; i < n; i++) {
            gg.drawLine(x, y + (i << 1), x + width, y + (i << 1));
        }
        for (int i = 0, n = width >> 1; i < n; i++) {
            gg.drawLine(x + (i << 1), y, x + (i << 1), y + height);
        }
    }

    public void drawMenu(Canvas g) {
        try {
            Graphics gg = new Graphics(g);
            Graphics.restoreClip(g);
            isNeedLSK = true;
            drawMenuBackground(g);
            drawMenuItemsBG(g);
            gg.setClip(0, 0, 240, font1.lineSpacing * 4 + font1.fontHeight);
            gg.setColor(5583667);
            gg.fillRect(0, 0, 240, font1.lineSpacing * 4 + font1.fontHeight);
            if (menuState == MENU_SEL_LEVEL && !cheatActivated && (menuOptions[mbSelectedBlockIdx] - 42) > level + 1) {
                isNeedLSK = false;
            }
            int posY = 0;
            if (menuPif != null && font1 != null) {
                if (menuPif == null) {
                    menuPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.menu), 0, false);
                }
                drawCombineAnimVertical(g, menuPif, 6, 0,
                        posY, font1.lineSpacing * 4 + font1.fontHeight, true);
                drawCombineAnimVertical(g, menuPif, 7, 240,
                        posY, font1.lineSpacing * 4 + font1.fontHeight, false);
                drawCombineAnimHorizon(g, menuPif, 4, 0, posY, 240, true);
                drawCombineAnimHorizon(g, menuPif, 5, 0,
                        font1.lineSpacing * 4 + font1.fontHeight, 240, true);
                menuPif.drawAnimation(g, 2, 0, 0, font1.lineSpacing * 4 + font1.fontHeight, true);
                menuPif.drawAnimation(g, 3, 0, 240 - menuPif.GetAniFrameWidth(1, 0),
                        font1.lineSpacing * 4 + font1.fontHeight, true);
                menuPif.drawAnimation(g, 0, 0, 0, posY, true);
                menuPif.drawAnimation(g, 1, 0, 240 - menuPif.GetAniFrameWidth(1, 0),
                        posY, true);
            }
            if (menuState == MENU_LANG) {
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 120, font1.lineSpacing << 1, 17);
            } else {
                if (!isWantedSound) {
                    if (menuState == MENU_INGAME) {
                        font1.drawString(g, lang[193], 120, font1.lineSpacing << 1, 17);
                    } else {
                        font1.drawString(g, lang[menuState], 120, font1.lineSpacing << 1, 17);
                    }
                }
                if (isWantedSound) {
                    font1.drawString(g, lang[51], 120, font1.lineSpacing << 1, 17);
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
        if (menuBackground != null && (mainCanvasInstance.dialog == null)) {
            gg.drawImage(menuBackground, 0, 320 - menuBackground.getHeight(), 20);
        } else {
            paintFullColorBg(g);
        }
    }

    public void drawMenuItemsBG(Canvas g) {
        Graphics gg = new Graphics(g);
        if (menuPif != null) {
            int height = menuItemsBGHeight + menuPif.getFrameHeight(13);
            int posY = menuItemsBGY - menuPif.getFrameHeight(13);
            int edgePadding = 15;
            gg.setClip(edgePadding, posY, 240 - (edgePadding << 1), height);
            gg.setColor(5583667);
            gg.fillRect(0, 0, 240, 320);
            drawTopFrame(g, height, posY, edgePadding);
            posY += height;
            drawCombineAnimHorizon(g, menuPif, 5, edgePadding, posY, 240 - (edgePadding << 1), true);
            menuPif.drawAnimation(g, 2, 0, edgePadding, posY, true);
            menuPif.drawAnimation(g, 3, 0,
                    240 - menuPif.GetAniFrameWidth(1, 0) - edgePadding, posY, true);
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
        gg.setColor(0x0);
        gg.fillRect(0, 0, 240, 320);
    }

    public static void paintFullColorBg(Canvas g, int startcolor, int endcolor) {
        int startcolorR = (startcolor >> 16) & 0xFF;
        int startcolorG = (startcolor >> 8) & 0xFF;
        int startcolorB = (startcolor) & 0xFF;
        int endcolorR = (endcolor >> 16) & 0xFF;
        int endcolorG = (endcolor >> 8) & 0xFF;
        int endcolorB = (endcolor) & 0xFF;
        int tmpcolorR = (endcolorR - startcolorR) / COLOR_BG_RECT_NUM;
        int tmpcolorG = (endcolorG - startcolorG) / COLOR_BG_RECT_NUM;
        int tmpcolorB = (endcolorB - startcolorB) / COLOR_BG_RECT_NUM;
        int tmpdisy = 320 / COLOR_BG_RECT_NUM;
        Graphics gg = new Graphics(g);

        for (int i = 0; i <= COLOR_BG_RECT_NUM + 1; i++) {
            gg.setColor((i * tmpcolorR) + startcolorR, (i * tmpcolorG) + startcolorG, (i * tmpcolorB) + startcolorB);
            gg.fillRect(0, (i * tmpdisy), 240, tmpdisy);
        }
    }

    public static void drawButtons(Canvas g, int buttons) {
        drawFontButtons(g, buttons);
    }

    private static void drawFontButtons(Canvas g, int buttons) {
        Graphics gg = new Graphics(g);
        font1.selectColor(0);
        gg.setClip(0, 0, 240, 320);
        {
            if ((buttons & BUTTON_OK) == BUTTON_OK && isNeedLSK) {
                font1.drawString(g, lang[35], BUTTONS_LEFTBUTTON_X, BUTTONS_Y,
                        BUTTONS_LEFTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_ADD_POINT) == BUTTON_ADD_POINT) {
                font1.drawString(g, lang[100], BUTTONS_LEFTBUTTON_X, BUTTONS_Y,
                        BUTTONS_LEFTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_EQUIPMENT) == BUTTON_EQUIPMENT) {
                font1.drawString(g, lang[101], BUTTONS_LEFTBUTTON_X,
                        BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_SELECT) == BUTTON_SELECT) {
                font1.drawString(g, lang[105], BUTTONS_LEFTBUTTON_X,
                        BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_FORGING) == BUTTON_FORGING) {
                font1.drawString(g, lang[102], BUTTONS_LEFTBUTTON_X,
                        BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
            }
            if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
                font1.drawString(g, lang[36], BUTTONS_RIGHTBUTTON_X,
                        BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
                font1.drawString(g, lang[37], BUTTONS_RIGHTBUTTON_X,
                        BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
                font1.drawString(g, lang[38], BUTTONS_RIGHTBUTTON_X,
                        BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_INGAME) == BUTTON_INGAME) {
                font1.drawString(g, lang[104], BUTTONS_RIGHTBUTTON_X,
                        BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
            } else if ((buttons & BUTTON_DONE) == BUTTON_DONE) {
                font1.drawString(g, lang[106], BUTTONS_RIGHTBUTTON_X,
                        BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
            }
            if (appState == APPSTATE_PLAY && gameState == INGAME_STATUS_PLAY) {
                font1.drawString(g, lang[151], BUTTONS_LEFTBUTTON_X,
                        BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
            }
        }
    }

    public void paintLoading(Canvas g) {
        Graphics gg = new Graphics(g);
        Log.i("GLog", "paintLoading............11111111  ");
        gg.setColor(-16777216);
        gg.fillRect(0, 0, 240, 320);
        if (lang != null && font1 != null) {
            if (isLoadingGame) {
                if (loadingTextTipIndex != -1) {
                    font1.drawString(g, lang[loadingTextTipIndex], 10, 0, 220, LOADINGBAR_BASE_Y - font1.fontHeight - font1.lineSpacing, 6);
                }
                font1.drawString(g, lang[103], 236, LOADINGBAR_BASE_Y - font1.lineSpacing - font1.fontHeight, 24);
            }
        }
        gg.setColor(COLOR_LOADINGBAR_BASE);
        gg.fillRect(LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_EMPTY);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, LOADINGBAR_INNERBAR_WIDTH, LOADINGBAR_INNERBAR_HEIGHT);
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_FULL);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, (loadingBarStep * LOADINGBAR_INNERBAR_WIDTH) / loadingBarTotalSteps, LOADINGBAR_INNERBAR_HEIGHT);
    }

    public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks,
                            int mbBlockHeight, int mbBlockSpacing, boolean completeBlocksOnly,
                            int mbScrollType, short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mblock_numBlocks, mbBlockHeight, mbBlockSpacing, completeBlocksOnly,
                mbScrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks,
                             int mbBlockHeight, int mbBlockSpacing, boolean completeBlocksOnly,
                             int mbScrollType, int mblock_selectedBlock, int incomingBlockSetY, short[] mbBlockTags) {
        int[] mbBlockHeights = new int[mblock_numBlocks];
        for (int i = 0; i < mbBlockHeights.length; i++) {
            mbBlockHeights[i] = mbBlockHeight;
        }
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, completeBlocksOnly,
                mbScrollType, mblock_selectedBlock, incomingBlockSetY, mbBlockTags);
    }

    public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
                            int mbBlockSpacing, boolean completeBlocksOnly, int mbScrollType, short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, completeBlocksOnly,
                mbScrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
                             int mbBlockSpacing, boolean completeBlocksOnly, int mbScrollType,
                             int mblock_selectedBlock, int incomingBlockSetY, short[] mbBlockTags) {
        mbAreaX = mbArea[0];
        mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
        mbAreaWidth = mbArea[2];
        mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

        this.mbBlockTags = mbBlockTags;

        if (this.mbBlockTags != null) {
            mbAreaY += MB_TAGS_AREA_HEIGHT;
            mbAreaHeigth -= (MB_TAGS_AREA_HEIGHT << 1);
        }
        menuItemsBGY = mbAreaY;
        menuItemsBGHeight = mbAreaHeigth;

        this.mbBlockHeights = mbBlockHeights;
        this.mbBlockSpacing = mbBlockSpacing;
        this.mbScrollType = mbScrollType;
        mbSelectable = true;
        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            mbSelectable = false;
        }
        mbSelectedBlockIdx = mblock_selectedBlock;
        mbFirstVisibleBlockIdx = 0;

        mbBlockSetY = incomingBlockSetY;
        mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);
        boolean sameHight = true;
        for (int i = 1, tmpHeight = mbBlockHeights[0]; i < mbBlockHeights.length && sameHight; i++) {
            if (tmpHeight != mbBlockHeights[i]) {
                sameHight = false;
            }
        }
        if (mbTotalBlocksH <= mbAreaHeigth) {
            mbBlockSetY = mbAreaY + ((mbAreaHeigth - mbTotalBlocksH) >> 1);
        } else {
            // shrink the area so that only whole blocks are shown
            if (completeBlocksOnly && sameHight) {
                int fittingBlocks = mbAreaHeigth / (mbBlockHeights[0] + mbBlockSpacing);
                int fittingBlocksHight = fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing);
                if ((mbBlockHeights[0] + fittingBlocksHight) <= mbAreaHeigth) {
                    fittingBlocksHight += mbBlockHeights[0];
                } else {
                    fittingBlocksHight -= mbBlockSpacing;
                }
                mbAreaY += (mbAreaHeigth - fittingBlocksHight) >> 1;
                mbAreaHeigth = fittingBlocksHight;
            }
            if (mbBlockSetY == -1) {
                mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
            }
        }

        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbCalculateFirstAndLastVisibleBlockIdx() {
        mbFirstVisibleBlockIdx = -1;
        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
        int blockY = mbBlockSetY;
        for (int i = 0; i < mbBlockHeights.length; i++) {
            if (mbFirstVisibleBlockIdx == -1) { // first visible block idx not calculated yet
                if (blockY + mbBlockHeights[i] > mbAreaY) {
                    mbFirstVisibleBlockIdx = i;
                }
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
            if (i < mbBlockHeights.length - 1) {
                if (i < lastBlockToAddIdx || includelastBlockSpacing) blocksHeight += mbBlockSpacing;
            }
        }
        return blocksHeight;
    }

    public void mbScroll() {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK &&
                    processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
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
                if (mbSelectedBlockIdx < mbBlockHeights.length - 1) mbSelectedBlockIdx++;
                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
                    mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
                    if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1)
                        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
                } else if (mbSelectedBlockIdx >= mbLastVisibleBlockIdx - 1) {
                    if (mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
                        return;
                    }
                } else {
                    return;
                }
                mbBlockSetY = mbAreaY + mbAreaHeigth - mbAddBlockHeights(mbLastVisibleBlockIdx, false);

                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
                if (mbBlockSetY + blockHeightsTmp < mbAreaY) mbBlockSetY = mbAreaY - blockHeightsTmp;
                if (mbBlockSetY > mbAreaY) mbBlockSetY = mbAreaY;
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                if (mbSelectedBlockIdx > 0) mbSelectedBlockIdx--;
                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
                    mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
                    if (mbFirstVisibleBlockIdx < 0) mbFirstVisibleBlockIdx = 0;
                } else if (mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1) {
                    if (mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) >= mbAreaY) {
                        return;
                    }
                } else {
                    return;
                }
                mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);

                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth)
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) mbBlockSetY = mbAreaY;
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL && mbTotalBlocksH > mbAreaHeigth) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                mbBlockSetY -= MB_SCROLL_SPEED;
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
                }
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                mbBlockSetY += MB_SCROLL_SPEED;
                if (mbBlockSetY > mbAreaY) mbBlockSetY = mbAreaY;
            }
        }

        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbDrawMultiblock(Canvas g) {
        Graphics gg = new Graphics(g);
        int blockY = mbBlockSetY + (font1.fontHeight / 2);
        for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
            gg.setClip(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
            mbDrawOneBlock(g, i, blockY, mbSelectable ? (i == mbSelectedBlockIdx) : false);
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        gg.setClip(0, 0, 240, 320);
        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY - MB_ARROWS_AREA_HEIGHT +
                    MB_ARROWS_AREA_PADDING, MB_ARROWS_HEIGHT, true, -462565);
            if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
                font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
                        mbAreaX + (mbAreaWidth >> 1), mbAreaY - MB_ARROWS_AREA_HEIGHT -
                                (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }
        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY + mbAreaHeigth +
                    MB_ARROWS_AREA_PADDING, MB_ARROWS_HEIGHT, false, -462565);
            if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
                font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
                        mbAreaX + (mbAreaWidth >> 1), mbAreaY + mbAreaHeigth +
                                MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }
        gg.setColor(-16777216);
    }

    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        switch (mbType) {
            case MB_TYPE_MENU:
                mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
                break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        Graphics gg = new Graphics(g);
        if (selected) {

            if (menuPif == null) {
                int[] clip = new int[4];
                PushClip(g, clip);
                gg.setClip(0, 0, 240, 320);
                gg.setColor(COLOR_MENU_SELECTOR);
                gg.fillRoundRect(MENU_AREA_X + MENU_SELECTOR_X, blockY - (font1.fontHeight / 2), 250, font1.fontHeight + font1.fontHeight - 2, 5f, 5f);
                PopClip(g, clip);
            } else {
                int[] clip = new int[4];
                PushClip(g, clip);
                gg.setClip(0, 0, 240, 320);
                int rectw = 15;
                gg.setColor(COLOR_MENU_SELECTOR);
                gg.fillRect(rectw + 4, blockY - (font1.fontHeight / 2) - 2 + ((menuPif == null ? 0 : menuPif.GetAniFrameHeight
                                (87, 0) - font1.fontHeight) >> 1),
                        240 - (rectw << 1) - 8, font1.fontHeight + font1.fontHeight);
                PopClip(g, clip);
            }
        }
        font1.selectColor(1);
        if (menuState == MENU_LANG) {
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], 120,
                    blockY + (menuPif == null ? 0 : (menuPif.GetAniFrameHeight(87, 0)
                            - font1.fontHeight) >> 1), 17);
        } else {
            int stringOffset = 0;
            font1.drawString(g, lang[menuOptions[blockIdx] + stringOffset],
                    120, blockY + (menuPif == null ? 0 : (menuPif.GetAniFrameHeight
                            (87, 0) - font1.fontHeight) >> 1), 17);
            if (menuState == MENU_SEL_LEVEL && menuPif != null) {
                // locked levels get a lock icon next to their name
                if (blockIdx > level + 1) {
                    Log.i("GLog", "mbDrawOneMenuBlock *** menuOptions[blockIdx] ---------------------  : " + menuOptions[blockIdx]);
                    Log.i("GLog", "mbDrawOneMenuBlock *** blockIdx ---------------------  : " + blockIdx);
                    try {
                        menuPif.drawAnimation(g, 88, processTime, 120 -
                                menuPif.GetAniFrameWidth(88, 0) -
                                (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1)
                                , blockY + (font1.fontHeight >> 1), true);
                    } catch (Exception e) {
                        Log.i("GLog", "XXP Array Exception " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void drawArrow(Canvas g, int x, int y, int height, boolean up, int color) {
        Graphics gg = new Graphics(g);
        gg.setColor(color);
        int lineIncreaseOffset = up ? 0 : height - 1;
        for (int i = 0; i < height; i++) {
            gg.drawLine(x - (lineIncreaseOffset - i), y + i, x + (lineIncreaseOffset - i), y + i);
        }
    }

    public void process(long deltaTime) {
        processTime += GAP_PROCESS;
        processKeys();
        switch (appState) {
            case APPSTATE_DEBRIEFING:
                processDebriefing();
                break;

            case APPSTATE_SPLASH:
                if (SplashTime > 0) {
                    if ((processTime - SplashTime) > 5000) {
                        appState = APPSTATE_MENU;
                        goToMenu(MENU_MAIN, BUTTON_OK);
                        loadSavedGame();
                    }
                }
                break;
            case APPSTATE_LOGOINTRO:
                processLogo();
                break;

            case APPSTATE_MENU:
                processMenu();
                if (menuState != MENU_SOUND && !isShowNotifyCalled) {
                    playSound(menuMusic, TIME_MENU_MUSIC);
                }
                break;

            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                        gameEngine.init();
                        if (isNeedPauseStart) {
                            pauseGame();
                        }
                        break;
                    case INGAME_STATUS_PLAY:
                        gameEngine.process(deltaTime);
                        playSound(gameMusic, gameMusicTotalTime);
                        break;
                    case INGAME_STATUS_MENU:
                        if (Mid.enableSound) {
                            timeInitSound = -11111;
                            PWSoundbox3.get().stopAll();
                        }
                        processMenu();
                        break;
                }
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
        if (Mid.langId != -1) {
            Log.i("GLog", "startMenu 555555555555555    ");
            loadAndChangeLanguage(Mid.langId);
            appState = APPSTATE_MENU;
            goToMenu(MENU_SOUND, BUTTON_OK);
            Log.i("GLog", "startMenu 666666666666    ");
        } else {
            Log.i("GLog", "startMenu 7777777777    ");
            Mid.langId = 0;
            loadAndChangeLanguage(Mid.langId);
            Log.i("GLog", "startMenu 99999999999999999    ");
            appState = APPSTATE_MENU;
            goToMenu(MENU_LANG, BUTTON_OK);
            Log.i("GLog", "startMenu 888888888888888    ");
        }
    }

    public static void drawShine(Canvas g, int index, long processTime, int modDark, long tLastStatus, int shineX, int shineY) {
        Graphics gg = new Graphics(g);
        int nlines = 1 - wShine[index] / 135;
        int nlines1 = 1;
        int brigness = ((int) ((320 * (processTime - tLastStatus)) / LOGOINTRO_TIME_SHINE)) + 10 + modDark;
        gg.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines1; i++) {
            gg.drawArc(shineX - (wShine[index] >> 1) - (nlines1 - i), shineY - (wShine[index] >> 1) - (nlines1 - i),
                    wShine[index] + ((nlines1 - i) << 1), wShine[index] + ((nlines1 - i) << 1), 0f, 360f);
        }
        if (wShine2[index] > 0) {
            nlines = 1 - wShine2[index] / 120;
            nlines1 = 1;
            brigness = ((int) ((processTime - tLastStatus - 150L) * 350L / 200L)) + 50 + modDark;
            gg.setColor(changeBrightness(COLOR_SHINE, -brigness));
            for (int i = 0; i < nlines1; i++) {
                gg.drawArc(shineX - (wShine2[index] >> 1) - (nlines1 - i), shineY - (wShine2[index] >> 1) - (nlines1 - i),
                        wShine2[index] + ((nlines1 - i) << 1), wShine2[index] + ((nlines1 - i) << 1), 0f, 360f);
            }
        }
    }

    private void fillGreenCircle(int index, long processTime) {
        int alpha = (int) ((150L * (processTime - tLastStatusZed)) / 150L);
        int radius = (int) ((35L * (processTime - tLastStatusZed)) / 150L);
        if (alpha > 0xFF) {
            alpha = 0xFF;
        }
        boolean useGreen = true;
        int colorGlobal = changeBrightness(useGreen ? COLOR_GREEN_CIRCLE : 0, alpha);
        int alpha2Global = 200 - alpha;
        for (int y = 0; y < SMALL_SHINE_H; y++) {
            for (int x = 0; x < SMALL_SHINE_W; x++) {
                int dSquare = (x - HALF_SMALL_SHINE_W) * (x - HALF_SMALL_SHINE_W) + (y - HALF_SMALL_SHINE_H) * (y - HALF_SMALL_SHINE_H);
                if (dSquare < (radius * radius)) {
                    int alphaDistance = 255 - (dSquare * 255) / (radius * radius);
                    int alphaTotal = (alphaDistance + alpha2Global) / 2;
                    if (alphaTotal > 0xFF) {
                        alphaTotal = 0xFF;
                    }
                    int cToChange = (alphaTotal << 24) | (colorGlobal & 0xFFFFFF);
                    greenCircle[index][y * SMALL_SHINE_W + x] = cToChange;
                }
            }
        }
    }

    private void createGreenCircle() {
        greenCircle[0] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
        greenCircle[1] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
    }

    private void createBlackRectange() {
        blackRectangle = new int[(logoZedH * LOGOZED_WIDTH)];
        fillBlackRectangle(COLOR_BLACK);
    }

    private void fillBlackRectangle(int color) {
        for (int i = 0; i < LOGOZED_WIDTH; i++) {
            blackRectangle[i] = color;
        }
        for (int i = 1; i < logoZedH; i++) {
            System.arraycopy(blackRectangle, 0, blackRectangle, LOGOZED_WIDTH * i, LOGOZED_WIDTH);
        }
    }

    public static int changeBrightness(int color, int v) {
        int b = (color & 0xFF) + v;
        int g = ((color & 0xFF00) >> 8) + v;
        int r = ((color & 0xFF0000) >> 16) + v;
        int a = (color & 0xFF000000) >> 24;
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
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    public void changeLogoIntroStatus(int statusIncrement) {
        tLastStatusZed = processTime;
        logoState += statusIncrement;
        Log.i("GLog", "ChangeLogoIntro 1111111111111111111logoState  : " + logoState);
    }

    public void processLogo() {
        Log.i("GLog", "processLogo 1111111111111111111logoState  : " + logoState);
        switch (logoState) {
            case LOGOINTRO_ILLION:
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_ILLION) {
                    changeLogoIntroStatus(1);
                }
                break;

            case LOGOINTRO_INIT:
                loadLogoIntroResources();
                createBlackRectange();
                createGreenCircle();

                wShine[0] = MIN_SHINE;
                wShine[1] = MIN_SHINE;

                changeLogoIntroStatus(1);

                break;


            case LOGOINTRO_FADE_IN:
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
                    int c = ((int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_IN));
                    if (c > 255) {
                        c = 255;
                    }
                    int cToChange = ((255 - c) << 24) | (COLOR_BLACK & 0xFFFFFF);
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
                    changeLogoIntroStatus(1);
                }

                break;

            case LOGOINTRO_ONLY:
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY) {
                    changeLogoIntroStatus(1);
                }
                break;

            case LOGOINTRO_SHINE:
                if (paintIntroLogo && processTime - tLastStatusZed < (LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_SHINE_2)) {
                    if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {
                        wShine[0] = ((int) ((230 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE)) + MIN_SHINE;
                        if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                            wShine2[0] = ((int) ((240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / 250)) + MIN_SHINE;
                        } else {
                            fillGreenCircle(0, processTime);
                        }
                    }
                    if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                        wShine[1] = ((int) ((230 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / LOGOINTRO_TIME_SHINE)) + MIN_SHINE;
                        if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[1] = ((int) ((240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - LOGOINTRO_TIME_SHINE_2)) / 250)) + MIN_SHINE;
                        } else {
                            fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
                        }
                    }
                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
                    changeLogoIntroStatus(1);
                }
                break;

            case LOGOINTRO_STOP:
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_PRE_SHINE) {
                    changeLogoIntroStatus(1);
                }
                break;

            case LOGOINTRO_FADE_OUT:
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
                    int c = ((int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_OUT));
                    if (c > 255) {
                        c = 255;
                    }
                    int cToChange = (c << 24) | (COLOR_BLACK & 0xFFFFFF);
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
                    changeLogoIntroStatus(1);
                }
                break;

            case LOGOINTRO_BLACK:
                changeLogoIntroStatus(1);
                break;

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

    public void processKeyPressedSplash(char key) {
        Log.i("GLog", "selected processKeyPressedSplash  000000000000000000");
        if (kkk != -11111) {
            Log.i("GLog", "selected processKeyPressedSplash  111111111111111");
            {
                appState = APPSTATE_MENU;
                Log.i("GLog", "selected processKeyPressedSplash  222222222222222222");
                goToMenu(MENU_MAIN, BUTTON_OK);
                loadSavedGame();
                Log.i("GLog", "selected processKeyPressedSplash  333333333333333333");
            }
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

    public void gotoSplashState(byte splashstate, long timing) {
        splashState = splashstate;
        SplashTime = timing;
    }

    public void processDebriefing() {
        if (shouldScroll()) {
            int separatorHeight = calcDebriefingHeight(300, font1.lineSpacing);
            int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0L, true);
            menuPif.GetAniFrameHeight(81, 0L, true);
            int debriefingDetailHeight = separatorHeight * 2 +
                    (font1.fontHeight + separatorHeight + horizonLineHeight) * 4
                    + menuPif.GetAniFrameHeight(5, 0L, true);
            int totalHeight = font1.lineSpacing * 4 + font1.fontHeight + debriefingDetailHeight;
            boolean needScroll = totalHeight > 300 ? true : false;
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
                default:
                    break;
            }

        }
    }

    private boolean shouldScroll() {
        if (processTime - mbScrollBlockRepTime < MB_SCROLLBLOCK_REPEAT_TIME) {
            return false;
        }
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) mbScrollBlockRepTime = processTime;
        return true;
    }


    public void processMenu() {
        mbScroll();
    }

    public void gotoAppState(byte appState) {
        MainCanvas.appState = appState;
        scrollTextPosX = 240 - font1.spaceSize * 3;
        menuOffset = 0;
    }

    public void goToGameSubState(byte gameState, long gameStateTime) {
        MainCanvas.gameState = gameState;
        this.gameStateTime = gameStateTime;
    }

    public void processKeyPressedDebriefing(char pressedKey) {
        switch (pressedKey) {
            case '\0':
            case '\u0002':
            case '5':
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
                    goToMenu(MENU_SEL_LEVEL, BUTTON_OK + BUTTON_BACK);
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
                processCommonProcedureOfKeyPressed(pressedKey);
                break;
        }

    }

    private void processCommonProcedureOfKeyPressed(char pressedKey) {
        switch (pressedKey) {
            case '\0':
            case '\u0002':
            case '5':
                mbScrollDir = MB_SCROLLDIR_FIRE;
                break;
            case '\u0001':
                gotoAppState(APPSTATE_MENU);
                goBack();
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
            default:
                break;
        }
    }

    private int calcDebriefingHeight(int totalHeight, int separatorMinHeight) {
        menuPif.GetAniFrameHeight(0, 0L, true);
        int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0L, true);
        menuPif.GetAniFrameHeight(81, 0L, true);
        int separatorHeight = separatorMinHeight;
        int height = font1.lineSpacing * 4 + font1.fontHeight + separatorHeight * 2 +
                (font1.fontHeight + separatorHeight + horizonLineHeight) * 4
                + menuPif.GetAniFrameHeight(5, 0L, true);
        if (height < totalHeight) separatorHeight += (totalHeight - height) / 6;
        return separatorHeight;
    }

    public void drawCombineAnimHorizon(Canvas g, PWPifLifeAnimations animpif, int id, int x, int y, int total_width, boolean top) {
        try {
            int[] clip = new int[4];
            PushClip(g, clip);
            g.clipRect(x, 0, x + total_width, 320);
            int frame_width = animpif.GetAniFrameWidth(id, 0);
            int startY = top ? y : y - animpif.GetAniFrameHeight(id, 0);
            for (int loopx = x; loopx < x + total_width; loopx += frame_width) {
                if (loopx + frame_width > x + total_width)
                    loopx = x + total_width - frame_width;
                animpif.drawAnimation(g, id, 0, loopx, startY, true);
            }
            PopClip(g, clip);
        } catch (Exception e) {
            Log.i("GLog", "XXP drawCombineAnimHorizon Exception " + e.toString());
            e.printStackTrace();
        }
    }

    public void drawCombineAnimVertical(Canvas g, PWPifLifeAnimations animpif, int id, int x, int y, int total_height, boolean left) {
        int frame_height = animpif.GetAniFrameHeight(id, 0);
        int startX = left ? x : x - animpif.GetAniFrameWidth(id, 0);
        for (int loopy = y; loopy < y + total_height; loopy += frame_height) {
            int loopy1 = loopy;
            if (loopy + frame_height > y + total_height)
                loopy1 = y + total_height - frame_height;
            animpif.drawAnimation(g, id, 0, startX, loopy1, true);
        }
    }

    public int drawNumber(Canvas g, int value, int posx, int posy, int digitalOffset,
                          PWPifLifeAnimations animpif, int startindex, boolean rightOrLeftAlign, boolean isUi) {
        int result_posx = posx;
        if (value > 0) {
            if (rightOrLeftAlign) {
                int tmpvalue = value / 10;
                result_posx += animpif.GetAniFrameWidth(startindex, 0);
                while (tmpvalue > 0) {
                    result_posx += animpif.GetAniFrameWidth(startindex, 0);
                    posx += animpif.GetAniFrameWidth(startindex, 0);
                    tmpvalue /= 10;
                }
            }
            while (value > 0) {
                int digital = value % 10;
                int off_1 = 0;
                animpif.drawAnimation(g, startindex + digital + digitalOffset,
                        0, posx + off_1, posy, true);
                posx -= animpif.GetAniFrameWidth(startindex + digital, 0);
                value /= 10;
            }
            posx += animpif.GetAniFrameWidth(startindex, 0);
        } else {
            result_posx += animpif.GetAniFrameWidth(startindex, 0);
            animpif.drawAnimation(g, startindex + digitalOffset,
                    0, posx, posy, true);
        }
        return rightOrLeftAlign ? result_posx : posx;
    }

    public void paintDebriefing(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(5583667);
        gg.fillRect(0, 0, 240, 320);
        int separatorHeight = calcDebriefingHeight(300, font2.lineSpacing);
        int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0L, true);
        int debriefingLevelHeight = menuPif.GetAniFrameHeight(81, 0L, true);
        int debriefingDetailHeight = separatorHeight * 2 + (font2.fontHeight + separatorHeight + horizonLineHeight) * 4
                + menuPif.GetAniFrameHeight(5, 0L, true);
        int totalHeight = font2.lineSpacing * 4 + font2.fontHeight + debriefingDetailHeight;
        if (totalHeight > 300) totalHeight = 300;
        int extraHeight = (300 - totalHeight) / 1;
        totalHeight += extraHeight * 1;
        int[] clip = new int[4];
        PushClip(g, clip);
        gg.setClip(0, 0, 240, totalHeight);
        int posY = 0;
        drawCombineAnimVertical(g, menuPif, 6, 0, posY,
                font2.lineSpacing * 4 + font2.fontHeight, true);
        drawCombineAnimVertical(g, menuPif, 7, 240,
                posY, font2.lineSpacing * 4 + font2.fontHeight, false);
        drawCombineAnimHorizon(g, menuPif, 4, 0, posY, 240, true);
        drawCombineAnimHorizon(g, menuPif, 5, 0,
                font2.lineSpacing * 4 + font2.fontHeight, 240, true);
        menuPif.drawAnimation(g, 2, 0, 0,
                font2.lineSpacing * 4 + font2.fontHeight, true);
        menuPif.drawAnimation(g, 3, 0,
                240 - menuPif.GetAniFrameWidth(1, 0),
                font2.lineSpacing * 4 + font2.fontHeight, true);
        menuPif.drawAnimation(g, 0, 0, 0, posY, true);
        menuPif.drawAnimation(g, 1, 0,
                240 - menuPif.GetAniFrameWidth(1, 0), posY, true);
        font1.drawString(g, lang[108],
                120, font2.lineSpacing << 1, 17);

        posY += (font2.lineSpacing * 4 + font2.fontHeight);
        posY += menuOffset;
        gg.setClip(0, font2.lineSpacing * 4 + font2.fontHeight,
                240, totalHeight - font2.lineSpacing * 4 - font2.fontHeight);
        drawTopFrame(g, debriefingDetailHeight + extraHeight, posY, 0);
        posY += extraHeight;
        posY += separatorHeight * 2;
        font2.drawString(g, lang[78], 30, posY, 20);
        font2.drawString(g, "" + Player.getKilledEnemy(), 210, posY, 24);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;
        font2.drawString(g, lang[79], 30, posY, 20);
        font2.drawString(g, "" + Player.getDeadCount(), 210, posY, 24);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;
        font2.drawString(g, lang[81], 30, posY, 20);
        long minute = Player.getTotalPlayedTime() / 1000 / 60;
        long second = Player.getTotalPlayedTime() / 1000 - (minute * 60);
        font2.drawString(g, "" + minute + ":" + second, 210, posY, 24);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);
        posY += separatorHeight + horizonLineHeight;
        int rank = 114;
        if (indexOfLevel < 3) {
            if (Player.getDeadCount() == 0) {
                rank = 117;
            } else if (Player.getDeadCount() == 1) {
                rank = 116;
            } else if (Player.getDeadCount() == 2) {
                rank = 115;
            }
        } else {
            if (Player.getDeadCount() == 0 || Player.getDeadCount() == 1) {
                rank = 117;
            } else if (Player.getDeadCount() == 2 || Player.getDeadCount() == 3) {
                rank = 116;
            } else if (Player.getDeadCount() == 4) {
                rank = 115;
            }
        }
        font2.drawString(g, lang[82], 30, posY + (debriefingLevelHeight >> 1), 20);
        font2.selectColor(1);
        font2.drawString(g, lang[rank], 210, posY + (debriefingLevelHeight >> 1), 24);
        posY += font2.fontHeight + separatorHeight + horizonLineHeight;
        posY += menuPif.GetAniFrameHeight(5, 0L, true);
        drawCombineAnimHorizon(g, menuPif, 5, 0, posY, 240, true);
        menuPif.drawAnimation(g, 2, 0, 0, posY, true);
        menuPif.drawAnimation(g, 3, 0,
                240 - menuPif.GetAniFrameWidth(1, 0), posY, true);
        PopClip(g, clip);
        drawButtons(g, buttons);
    }


    private void drawDebriefingHorizonLine(Canvas g, int posY) {
        drawCombineAnimHorizon(g, menuPif, 85, 30, posY, 180, true);
        menuPif.drawAnimation(g, 84, 0, 30, posY, true);
        menuPif.drawAnimation(g, 86, 0,
                210 - menuPif.GetAniFrameWidth(86, 0), posY, true);
    }

    private void drawTopFrame(Canvas g, int h, int posY, int leftOffset) {
        drawCombineAnimHorizon(g, menuPif, 4, leftOffset, posY, 240 - (leftOffset << 1), true);
        drawCombineAnimVertical(g, menuPif, 6, leftOffset, posY, h, true);
        drawCombineAnimVertical(g, menuPif, 7, 240 - leftOffset, posY, h, false);
        menuPif.drawAnimation(g, 0, 0, leftOffset, posY, true);
        menuPif.drawAnimation(g, 1, 0,
                240 - menuPif.GetAniFrameWidth(1, 0) - leftOffset, posY, true);
    }

    public void goToMenu(byte currMenuState, int newButtons) {
        keyboard.removeAlEvents();
        if (currMenuState == MENU_MAIN) {
            indexBack = -1;
            playSound(menuMusic, TIME_MENU_MUSIC);
        }
        if (currMenuState == MENU_INGAME || currMenuState == MENU_PLAYER_DEAD) {
            indexBack = -1;
        }
        if ((currMenuState != menuState) && ((newButtons & BUTTON_BACK) == BUTTON_BACK)) {
            setBack();
        }
        menuState = currMenuState;
        buttons = newButtons;
        commonSetMenuOperations();
        mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
                menuPif == null ? font1.fontHeight : menuPif.GetAniFrameHeight(87, 0),
                menuPif != null ? 1 : 8, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
    }

    public void goBack() {
        {
            int indexStartBackState = indexBack * 10;
            menuState = (byte) backState[indexStartBackState];
            if (menuState == MENU_NEW_OR_CONTINUE && level == -1) {

                indexBack--;
                indexStartBackState = indexBack * 10;
                menuState = (byte) backState[indexStartBackState];
            }
            indexStartBackState++;
            buttons = backState[indexStartBackState];
            indexStartBackState++;
            mbSelectedBlockIdx = getIntFromArray(backState, indexStartBackState);
            indexStartBackState += 4;
            mbBlockSetY = getIntFromArray(backState, indexStartBackState);

            indexBack--;
            commonSetMenuOperations();
            _mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, menuPif
                    == null ? font1.fontHeight : menuPif.GetAniFrameHeight(87, 0),
                    menuPif == null ? 8 : 1, true, MB_SCROLLTYPE_BLOCKBYBLOCK, mbSelectedBlockIdx,
                    mbBlockSetY, null);
        }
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

    public void setBack() {
        if (indexBack < MAXBACKS - 1) {
            indexBack++;
            int index = indexBack * 10;
            backState[index] = menuState;
            index++;
            backState[index] = buttons;
            index++;
            saveIntToArray(backState, index, mbSelectedBlockIdx);
            index += 4;
            saveIntToArray(backState, index, mbBlockSetY);
        }
    }

    public void saveIntToArray(int[] dest, int destPos, int valueToStore) {
        dest[destPos] = (byte) ((valueToStore & 0xFF000000) >> 24);
        dest[destPos + 1] = (byte) ((valueToStore & 0xFF0000) >> 16);
        dest[destPos + 2] = (byte) ((valueToStore & 0xFF00) >> 8);
        dest[destPos + 3] = (byte) (valueToStore & 0xFF);
    }

    public int getIntFromArray(int[] src, int srcPos) {
        int tmp = (src[srcPos] & 0xFF) << 24;
        tmp |= (src[srcPos + 1] & 0xFF) << 16;
        tmp |= (src[srcPos + 2] & 0xFF) << 8;
        return tmp | (src[srcPos + 3] & 0xFF);
    }

    public void playSound(int sound, int timeSound) {

        Log.i("GLog", "Main canvas playSound 1111111111111111");
        if (Mid.enableSound && !interrupt && (Mid.forcePlaySound ||
                ((gameState != INGAME_STATUS_MENU && appState == APPSTATE_PLAY) || appState == APPSTATE_MENU)
                        && System.currentTimeMillis() - timeInitSound > timeSound)) {
            PWSoundbox3.get().stopAll();
            Log.i("GLog", "Main canvas playSound 22222222222222222   : " + sound);
            mPlayer.playMusic(sound, 255);
            timeInitSound = System.currentTimeMillis();
            Mid.forcePlaySound = false;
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

    public void keyPressed(int key) {
        isNeedPauseStart = false;
        interrupt = false;
        kkk = key;
        keyboard.keyPressed(key);
    }

    public void keyReleased(int key) {
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
        if (dialog != null) {
            dialog.resetScrollDir();
        }
        PWDialog.scrollDir = -1;
        keyboard.keyReleased(key);
    }

    public void pointerPressed(int arg0, int arg1) {
        px = arg0;
        py = arg1;
        Log.i("GLog", "*********** pointer Pressed X:  arg0   " + arg0 + "arg1 ----  : " + arg1);
        if (isShowNotifyCalled) {
            isShowNotifyCalled = false;
            if (((appState == APPSTATE_MENU) || (appState == APPSTATE_SPLASH))
                    && !isWantedSound && !isLoading()) {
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
            checkPointArea(arg0, arg1);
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
            if (x > 0 && x < 22 && y > 290 && y < 320) {
                pointer_key = '\0';
            } else if (x > 200 && x < 240 && y > 290 && y < 320) {
                pointer_key = '\u0001';
            } else {
                // map the touched position to a virtual key
                areaCheck:
                switch (appState) {
                    case APPSTATE_MENU: {
                        if (dialog != null) {
                            if (y < dialog.upArrowY + dialog.arrowH) {
                                pointer_key = '\u0005';
                                break;
                            }
                            if (y > dialog.downArrowY - dialog.arrowH) {
                                pointer_key = '\u0006';
                                break;
                            }
                        }
                        if (y < mbAreaY) {
                            pointer_key = '\u0005';
                            break;
                        } else if (y > mbAreaY + mbAreaHeigth && x > 80 && x < 160) {
                            pointer_key = '\u0006';
                            break;
                        }
                        int startY = mbBlockSetY + (font1.fontHeight / 2);
                        for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
                            startY += mbBlockHeights[i] + mbBlockSpacing;
                        }
                        for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                            if (y > startY && y < startY + mbBlockHeights[i] + mbBlockSpacing) {
                                mbSelectedBlockIdx = i;
                                pointer_key = '\u0002';
                                break areaCheck;
                            }
                            startY += mbBlockHeights[i] + mbBlockSpacing;
                        }
                        pointer_key = '\b';
                        break;
                    }
                    case APPSTATE_PLAY:
                        if (gameState == INGAME_STATUS_MENU) {
                            if (dialog != null) {
                                if (y < dialog.upArrowY + dialog.arrowH) {
                                    pointer_key = '\u0005';
                                    break;
                                }
                                if (y > dialog.downArrowY - dialog.arrowH) {
                                    pointer_key = '\u0006';
                                    break;
                                }
                            }
                            int startY_ingame_menu = mbBlockSetY + (font1.fontHeight / 2);
                            for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
                                startY_ingame_menu += mbBlockHeights[i] + mbBlockSpacing;
                            }
                            for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                                if (y > startY_ingame_menu && y < startY_ingame_menu + mbBlockHeights[i] + mbBlockSpacing) {
                                    mbSelectedBlockIdx = i;
                                    pointer_key = '\u0002';
                                    break areaCheck;
                                }
                                startY_ingame_menu += mbBlockHeights[i] + mbBlockSpacing;
                            }
                            pointer_key = '\b';
                        } else {
                            if (gameEngine.getPlayer() != null && !gameEngine.getPlayer().isPlayerDead() &&
                                    gameEngine.getPlayer().getColRect(gameEngine.getCurFrameTime(), 0) != null) {
                                ColRect playercr = gameEngine.getPlayer().getColRect(gameEngine.getCurFrameTime(), 0);
                                if (x >= getPlayerRcX(playercr) && x <= getPlayerRcXW(playercr) &&
                                        y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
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
                                if (x > PowerUp_Sel_AREA[i][0] && x < (PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2])
                                        && y > PowerUp_Sel_AREA[i][1] && y < (PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
                                if (x > PowerUp_Sel_AREA[i][0] && x < (PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2])
                                        && y > PowerUp_Sel_AREA[i][1] && y < (PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
                                if (x > PowerUp_Sel_AREA[i][0] && x < (PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2])
                                        && y > PowerUp_Sel_AREA[i][1] && y < (PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
                                    menuFocusArea = 0;
                                    menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                }
                            }
                        }
                        break;
                    case APPSTATE_PICK_WEAPON:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if (x > PowerUp_Sel_AREA[i][0] && x < (PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2])
                                        && y > PowerUp_Sel_AREA[i][1] && y < (PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.i("GLog", "XXP Exception in Checkpoint Method...");
            e.printStackTrace();
        }
    }

    private int getPlayerRcXW(ColRect playercr) {
        return getPlayerRcX(playercr) + playercr.w + OFFSET_POINT * 2;
    }

    private int getPlayerRcYH(ColRect playercr) {
        return getPlayerRcY(playercr) + playercr.h + OFFSET_POINT * 2;
    }

    private int getPlayerRcX(ColRect playercr) {
        return gameEngine.getPlayer().getX() + playercr.x - OFFSET_POINT;
    }

    private int getPlayerRcY(ColRect playercr) {
        return gameEngine.getPlayer().getY() + playercr.y - OFFSET_POINT;
    }


    public final void processKeys() {
        if (keyboard == null) {
            return;
        }
        while (keyboard.hasMoreKeys) {
            char key = keyboard.nextChar();

            switch (keyboard.lastEvent) {
                case 0: {
                    checkCheat(key);
                    processKeyPressed(key);
                    keyboard.lastEvent = -100;
                    break;
                }
                case 1: {
                    processKeyReleased(key);
                    keyboard.lastEvent = -100;
                    break;
                }
            }
        }
    }

    public void processKeyReleased(char key) {
        switch (appState) {
            case APPSTATE_FORGING:
            case APPSTATE_PICK_WEAPON:
            case APPSTATE_DEBRIEFING:
            case APPSTATE_EQUIPMENT:
            case APPSTATE_MENU:
                processKeysReleasedMenu(key);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                    case INGAME_STATUS_PLAY:
                        gameEngine.processKeysReleasedGame(key);
                        return;
                    case INGAME_STATUS_MENU:
                        processKeysReleasedMenu(key);
                        return;
                }
                break;
        }
    }

    public void processKeysReleasedMenu(char key) {
        mbScrollDir = -1;
    }

    public void processKeyPressed(char key) {
        Log.i("GLog", "processKeyPressed ---------------------------- > " + appState);
        switch (appState) {
            case APPSTATE_SPLASH:
                processKeyPressedSplash(key);
                break;

            case APPSTATE_LOGOINTRO:
                processKeyPressedLogoIntro(key);
                break;

            case APPSTATE_DEBRIEFING:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedDebriefing(key);
                break;
            case APPSTATE_MENU:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedMenu(key);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case INGAME_STATUS_INIT:
                    case INGAME_STATUS_PLAY:
                        processKeyPressedGame(key);
                        return;
                    case INGAME_STATUS_MENU:
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                        processKeyPressedMenu(key);
                        return;
                }
                break;
        }
    }

    public void processKeyPressedLogoIntro(char key) {
    }

    public void processKeyPressedMenu(char key) {
        switch (key) {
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
                            boolean selectBySelf = menuState == MENU_SOUND;
                            goBack();
                            if (selectBySelf) {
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

    public void processKeyPressedGame(char key) {
        gameEngine.processKeyPressedGame(key);
    }

    public void selected(int selection) {
        Log.i("GLog", "selected 111111111111111111111  optionLangIdx  :  " + selection);
        if (menuState == MENU_LANG) {
            loadAndChangeLanguage(mbSelectedBlockIdx);
            if (indexBack < 0) {
                goToMenu(MENU_SOUND, BUTTON_OK);
            } else {
                goBack();
            }
        } else {
            Log.i("GLog", "selected 22222222222    : " + selection);
            switch (selection) {
                case 7:
                    loadSavedGame();
                    if (level == -1) {
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK + BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK + BUTTON_BACK);
                    }
                    break;
                case 8:
                    Log.i("GLog", "selected optionnnnnnnnnnnnnnnnnnnnnnnnnn");
                    goToMenu(MENU_OPTIONS, BUTTON_OK + BUTTON_BACK);
                    break;
                case 13:
                    Log.i("GLog", "selected Hiscoreeeeeeeeeeeeeeee");
                    goToMenu(MENU_HIGHSCORES, BUTTON_OK + BUTTON_BACK);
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
                    goToMenu(MENU_HELP, BUTTON_OK + BUTTON_BACK);
                    break;
                case 16:
                    Log.i("GLog", "selected Abouttttttttttttttttttttttt");
                    isAboutSection = true;
                    PWDialog.showDialog(0, 1, ('\n' +
                            lang[31] + '\n' + "V." + Mid.midletVersion + '\n'
                            + lang[32]).toCharArray(),
                            lang[16].toCharArray(), font2, this, 4);
                    isAboutSection = false;
                    break;
                case 17: {
                    int ret = PWDialog.showDialog(1, 1, lang[41].toCharArray(),
                            lang[17].toCharArray(), font1, this, 3);
                    if (ret == 1) {
                        saveGame();
                        running = false;
                    } else {
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
                }
                case 18: {
                    int ret = PWDialog.showDialog(1, 1, lang[20].toCharArray(),
                            lang[18].toCharArray(), font1, this, 3);
                    if (ret == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK + BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK + BUTTON_BACK);
                    }
                    break;
                }
                case 19:
                    goToMenu(MENU_SEL_LEVEL, BUTTON_OK + BUTTON_BACK);
                    break;
                case 21:
                    goToMenu(MENU_SOUND, BUTTON_OK + BUTTON_BACK);
                    break;
                case 22:
                    goToMenu(MENU_LANG, BUTTON_OK + BUTTON_BACK);
                    break;
                case 23:
                    Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  11111111");
                    Mid.enableSound = true;
                    if (appState != APPSTATE_PLAY) {
                        if (Mid.enableSound) {
                            Mid.forcePlaySound = true;
                        }
                        Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  222222222222222222");
                        playSound(menuMusic, 0);
                        Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  4444444444444444");
                    } else {
                        playSound(gameMusic, 0);
                    }
                    timeInitSound = System.currentTimeMillis();
                    Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  3333333333333333  " + indexBack);
                    if (indexBack >= 0) {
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
                    Log.i("GLog", "selected Help Gameeeeeeeeeeeeeeeeeeeee");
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
                case 34: {
                    int ret = PWDialog.showDialog(1, 1, lang[148].toCharArray(),
                            lang[17].toCharArray(), font1, this, 3);
                    if (ret == 1) {
                        saveGame();
                        unloadGameResources(false);
                        loadMenuResources();
                        appState = APPSTATE_MENU;
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
                }
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47: {
                    Log.i("GLog", "MIssion Starttttttttt 1111111111111111");
                    boolean gotoLevel = false;
                    if (cheatActivated || (selection - 42) <= (level + 1)) {
                        gotoLevel = true;
                    }
                    Log.i("GLog", "MIssion Starttttttttt 22222222222222");
                    if (gotoLevel) {
                        indexOfLevel = selection - 42;
                        Log.i("GLog", "MIssion Starttttttttt 333333333333333333");
                        startGame(indexOfLevel);
                        Log.i("GLog", "MIssion Starttttttttt 44444444444444");
                    }
                    break;
                }
                case 57: {
                    int ret1 = PWDialog.showDialog(1, 1, lang[196].toCharArray(),
                            lang[57].toCharArray(), font1, this, 3);
                    if (ret1 == 1) {
                        unloadGameResources(false);
                        startGame(indexOfLevel);
                    }
                    break;
                }
                case 58: {
                    int ret3 = PWDialog.showDialog(1, 1, lang[20].toCharArray(),
                            lang[58].toCharArray(), font1, this, 3);
                    if (ret3 == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_OPTIONS, BUTTON_OK + BUTTON_BACK);
                    } else {
                        goToMenu(MENU_OPTIONS, BUTTON_OK + BUTTON_BACK);
                    }
                    break;
                }
                case 89: {
                    boolean gotoLevel = false;
                    if (cheatActivated || level >= 6) {
                        gotoLevel = true;
                    }
                    if (gotoLevel) {
                        indexOfLevel = 7;
                        startGame(indexOfLevel);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void checkCheat(char c) {
        if (!cheatActivated && Mid.sCheats) {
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

            timeAccum += getTime();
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
                Thread.sleep(15L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Log.i("GLog", "Mian Canvas Exec  : : " + ex.toString());
            }
            lastTimePerFrame = System.currentTimeMillis() - timePerFrame;
            if (lastTimePerFrame > 200 && keylast != -88 && appState == APPSTATE_PLAY && keylast != 23) {
                Log.i("GLog", "keylastttttttttttttttttttttt");
                keyReleased(keylast);
                keylast = -88;
            }
        }
        keyboard.removeAlEvents();
    }

    static long getTime() {

        long currentTime = System.currentTimeMillis();
        long ret = currentTime - lastTime;
        lastTime = currentTime;
        timeStatistics += ret;
        //If the game was stopped or too slow go to pause state
        if (ret > TIME_TO_ENTER_PAUSE_STATE && mainCanvasInstance != null && !isLoading() && !mainCanvasInstance.interrupt) {
            mainCanvasInstance.pauseGame();
        }
        if (paintLastTime != -1 && currentTime - paintLastTime > TIME_TO_ENTER_PAUSE_STATE && mainCanvasInstance != null && !isLoading() && !mainCanvasInstance.interrupt) {
            mainCanvasInstance.pauseGame();
        }
        return (ret < MAX_TIME_ALLOWED_BETWEEN_FRAMES ? ret : MAX_TIME_ALLOWED_BETWEEN_FRAMES);
    }

    public static final String replace(String s, String os, String ns) {
        if (s.length() == 0) {
            return s;
        }
        int l = os.length();
        if (l == 0) {
            return s;
        }
        StringBuffer newstring = new StringBuffer();
        int i = s.indexOf(os);
        while (i != -1) {
            if (i != 0) {
                newstring.append(s.substring(0, i - l + os.length()) + ns);
            } else {
                newstring.append(ns);
            }
            s = s.substring(i + l);
            i = s.indexOf(os);
        }
        newstring.append(s);
        return newstring.toString();
    }

    public static String[] slice(String string, char ch) {

        int start = 0, i;

        String aux;

        Vector v = new Vector();               //Creates a Vector object for storing substrings

        while ((i = string.indexOf(ch, start)) >= 0) {

            aux = string.substring(start, i);

            if (aux.equals("")) {
                aux = null;
            }

            v.addElement(aux);
            start = i + 1;
        }

        aux = string.substring(start, string.length());

        if (aux.equals("")) {
            aux = null;
        }

        v.addElement(aux);

        String[] datos = new String[v.size()];              //Creates an array of String objects

        for (int p = 0; p < datos.length; p++) {
            datos[p] = (String) v.elementAt(p);
        }            //Copies each substring to the array

        return datos;         //Returns the array

    }

    public static boolean changePNGPalette(byte[] png, short[][] palette) {
        int posib = 8;
        int i = 0;

        while (posib < png.length) {
            int longitud = (png[posib] << 24) + (png[posib + 1] << 16) + (png[posib + 2] << 8) + (png[posib + 3] & 255);
            if (png[posib + 4] == (byte) 'P' && png[posib + 5] == (byte) 'L' && png[posib + 6] == (byte) 'T' && png[posib + 7] == (byte) 'E') {
                posib += 8;
                for (i = 0; i < palette.length; i++) {
                    int pos = posib + (palette[i][0] * 3);
                    png[pos] = (byte) (palette[i][1] & 255);
                    png[pos + 1] = (byte) (palette[i][2] & 255);
                    png[pos + 2] = (byte) (palette[i][3] & 255);
                }
                long crc = getCRC32(png, posib - 4, longitud + 4);
                int pos1 = posib + longitud;
                png[pos1] = (byte) ((crc & 0xFF000000) >> 24);
                png[pos1 + 1] = (byte) ((crc & 0xFF0000) >> 16);
                png[pos1 + 2] = (byte) ((crc & 0xFF00) >> 8);
                png[pos1 + 3] = (byte) (crc & 0xFF);
                return true;
            }
            posib += 8 + longitud + 4;
        }

        return false;
    }

    public static long getCRC32(byte buf[], int off, int len) {
        int c;
        int crc = 0;
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                c = n;
                for (int k = 8; --k >= 0; )
                    if ((c & 1) != 0)
                        c = 0xedb88320 ^ (c >>> 1);
                    else
                        c = c >>> 1;
                crc_table[n] = c;
            }
        }
        c = ~crc;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        c = ~c;
        return (c & 0xFFFFFFFFL);
    }

    public static GameEngine getGameEngine() {
        return gameEngine;
    }

    public static void setLoading(boolean loading) {
        MainCanvas.loading = loading;
        if (MainCanvas.loading) {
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
        if (dragonhunter.ishight400) {
            matrix.preScale(1, 1.25f);
        } else {
            matrix.preScale(1, 1);
        }


        canvas.drawBitmap(bBuffer, matrix, Graphics.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (dragonhunter.ishight400) {
            y /= 1.25f;
        }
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
            if (appState == APPSTATE_PLAY && keylast != 23) {
                keyReleased(keylast);
            }
            keyPressed(keyCode);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (gameState != INGAME_STATUS_PLAY) {
            if (appState != APPSTATE_PLAY || keyCode == 23) {
                keyReleased(keyCode);
            }
            timePerFrame = System.currentTimeMillis();
            keylast = (byte) keyCode;
        }
        return false;
    }
}

package com.sollanex.dh.legend.dragonguardian.legend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPiFont;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.legend.j2me.util.Graphics;
import com.sollanex.dh.legend.j2me.util.MultiPlayer;
import com.sollanex.dh.legend.j2me.util.PWAdvancedKeyboard;
import com.sollanex.dh.legend.j2me.util.PWScreenToolbox;
import com.sollanex.dh.legend.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.util.Vector;

public class MainCanvas extends View implements Runnable {

    public static MultiPlayer mPlayer = null;
    public static byte lastSoundIndex = -1;
    public static GameEngine gameEngine = null;
    public static int pointer_pressed_x;
    public static int pointer_pressed_y;
    public static int FPS_COUNT = 0;
    //################ App states
    public static final byte APPSTATE_LOGOINTRO = 0;
    public static final byte APPSTATE_MENU = 1;
    public static final byte APPSTATE_PLAY = 2;
    public static final byte APPSTATE_SPLASH = 3;
    public static final byte APPSTATE_EQUIPMENT = 4;
    public static final byte APPSTATE_POWER_UP = 5;
    public static final byte APPSTATE_FORGING = 6;
    public static final byte APPSTATE_PICK_WEAPON = 7;
    public static final byte APPSTATE_DEBRIEFING = 8;
    public static byte appState = APPSTATE_LOGOINTRO;

    public static final int MAX_LINE_SHINE = 1;
    public static final int MIN_SHINE = 4;
    public static final int GAP_PROCESS = 50;
    //################ Menu states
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
    public static byte menuState = MENU_MAIN;
    public static byte gameState = 0;
    public static byte gameBackState = 0;
    public static final byte INGAME_STATUS_INIT = 0;
    public static final byte INGAME_STATUS_PLAY = 1;
    public static final byte INGAME_STATUS_MENU = 2;
    public static final int MENU_TITLE_HEIGHT = 150;
    public static final int BUTTONS_AREA_HEIGHT = 20;
    public static final int BUTTONS_AREA_WIDTH = 320;
    public static final int BUTTONS_Y = 470;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_RIGHTBUTTON_X = 318;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 460;
    public static final int BUTTONS_PADDING = 2;
    public static final int BUTTON_OK = 1 << 0;
    public static final int BUTTON_CANCEL = 1 << 1;
    public static final int BUTTON_BACK = 1 << 2;
    public static final int BUTTON_DELETE = 1 << 3;
    public static final int BUTTON_ADD_POINT = 1 << 4;
    public static final int BUTTON_EQUIPMENT = 1 << 5;
    public static final int BUTTON_FORGING = 1 << 6;
    public static final int BUTTON_INGAME = 1 << 7;
    public static final int BUTTON_SELECT = 1 << 8;
    public static final int BUTTON_DONE = 1 << 9;
    public static final int BUTTON_YES = 1 << 10;
    public static final int BUTTON_CONFRIM = 1 << 11;
    public static final int BUTTON_EXIT = 1 << 12;
    public static int buttons = 0;
    public static final int TRIANGLE_HEIGHT = 24;

    public static final int SCREEN_CENTER_X = 160;
    public static final int SCREEN_CENTER_Y = 240;
    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_Y = 150;
    public static final int MENU_AREA_WIDTH = 320;
    public static final int MENU_AREA_HEIGHT = 310;
    public static final int MENU_WANT_SOUND_Y = 120;
    public static final int MENU_TITLE_Y = 0;
    public static final int COLOR_BG_RECT_NUM = 20;
    public static final int OFFSET_POINT = 10;
    public static final int MAX_LEVEL_NUM = 7;
    public static final int mCharacterNO = 2;
    public static int mSelCharacterIndex;
    public static int mSCORE = 0;
    public static int unLockedNumber = 1;
    public static int indexOfLevel = 0;
    public final int MENU_MUSIC_ID;
    public final int FOREST_MUSIC_ID;
    public final int CASTLE_MUSIC_ID;
    public final int SKY_MUSIC_ID;
    public int gameMusicTotalTime = 0;
    public String gameMusicStringName;
    public static int gameMusic;
    public static int menuMusic = 0;
    public static final String[] gameMusiceResName = {"forest.mid", "mountain.mid", "mountain.mid", "sky.mid", "castle.mid", "castle.mid", "castle.mid", "forest.mid"};
    public static final int[] gameMusiceTime = {50000, 42000, 42000, 41000, 27000, 27000, 27000, 50000};
    private static final String SAVEDGAME_RS = "DG";
    public static final int TIME_MENU_MUSIC = 28000;
    public static final int TIME_TO_ENTER_PAUSE_STATE = 5000;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 100;
    public static final int NAME_MENUBG = R.raw.m_bg_legend;
    public static final int NAME_MENU_MUSIC = R.raw.menusound;
    public static final int NAME_SMALLFONT = R.raw.smallfont;
    public static final int NAME_SMALLFONT2 = R.raw.smallfont;
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    public static short[][] MENUS_OPTIONS = {{7, 14, 15, 8, 16, 17}, {19, 18}, {21, 22}, Mid.PW_LANG_IDS, {23, 24},
            {27, 28}, {25, 26}, {42, 43, 44}, {33, 57, 21, 15, 34}, {63, 60, 61, 62}, {33, 57, 34}};
    public static final int[][] weaponDamageValue = {{10, 15, 25, 40}, {15, 25, 40, 60}, {25, 45, 75, 115},
            {35, 65, 105, 155}};
    public static int[][] weaponStore = {
            {-1, -1, -1, -1, -1, -1, -1, -1, 0, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 0}};
    public static int[][] weaponCurLevel = {{-1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1}};
    public static String[] lang;
    public static PWPiFont font1;
    public static PWPiFont font2;
    public static MainCanvas mainCanvasInstance;
    public static boolean isAboutSection;
    public static boolean isShowNotifyCalled = false;
    public static boolean isWantedSound = true;
    public static boolean isNeedLSK = true;
    public static boolean isSoundplaying = false;
    public static char pointer_key = '\b';
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0L;
    public static int timeAccum = 0;
    public static long paintTime = 1L;
    public static long paintLastTime = -1L;
    /**
     * loading bar
     */
    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;
    private static boolean loading = false;
    private static int loadingTextTipIndex;
    public static final int LOADINGBAR_BASE_X = 4;
    public static final int LOADINGBAR_BASE_Y = BUTTONS_Y + 4;
    public static final int LOADINGBAR_BASE_WIDTH = 320 - (LOADINGBAR_BASE_X << 1);
    public static final int LOADINGBAR_BASE_HEIGHT = BUTTONS_AREA_HEIGHT - 16;
    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_V_PADDING = 2;
    public static final int LOADINGBAR_INNER_PADDING = 1;
    public static final int LOADINGBAR_INNERBAR_X = LOADINGBAR_BASE_X + LOADINGBAR_INNER_PADDING;
    public static final int LOADINGBAR_INNERBAR_Y = LOADINGBAR_BASE_Y + LOADINGBAR_INNER_PADDING;
    public static final int LOADINGBAR_INNERBAR_WIDTH = LOADINGBAR_BASE_WIDTH - (LOADINGBAR_INNER_PADDING << 1);
    public static final int LOADINGBAR_INNERBAR_HEIGHT = LOADINGBAR_BASE_HEIGHT - (LOADINGBAR_INNER_PADDING << 1);
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xffff9900; // orange
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xff000000; // black
    public static final int COLOR_LOADINGBAR_BASE = 0xffff9900; // orange
    /**
     * back stack of menu states
     */
    public static final int MAXBACKS = 10;
    public static final int BACKSTATE_SIZE = 100;
    public int[] backState = new int[10 * 10];
    public int indexBack = -1;
    public int menuArea[] = new int[4];
    public int level = -1;
    public int score = -1;
    public boolean menuResourcesLoaded = false;
    public boolean gameResourcesLoaded = false;
    public boolean isLoadingGame = false;
    public boolean isNeedPauseStart = false;
    public boolean interrupt = false;
    public static int LOGOZED_WIDTH = 126;
    boolean paintIntroLogo = false;
    public PWDialog dialog = null;
    public short[] menuOptions;
    public int playerLife;
    public int playerMana;
    public long gameStateTime;
    public int[][] PowerUp_Sel_AREA;
    public int[] PowerUp_Sel_INDEX;
    public int menuFocusArea = 0;
    public int menuCurArea0SelectIndex = -1;
    public int menuCurArea1SelectIndex = -1;
    public int kkk = -11111;
    public int px = -1000;
    public int py = -1000;
    public boolean isINITPowerArea = false;
    public int cheatState = 0;
    public boolean cheatActivated = false;
    public char[] cheat = {'9', '7', '1', '0', '3'};
    long leftArrowTime = 0;
    long rightArrowTime = 0;
    private int scrollTextPosX = 0;
    /**
     * menu items background
     */
    private int menuItemsBGY;
    private int menuItemsBGHeight;
    private int[] itemsRGBBG;
    public int[] itemsBG_resName = new int[6];
    /**
     * selector
     */
    public static final int COLOR_MENU_SELECTOR = 0xe5ee00;
    public static final int MENU_SELECTOR_X = -5;
    /**
     * multi block
     */
    public static final int MENU_OPTIONS_SPACING = 8;
    public static final int MENU_OPTIONS_X = 160;
    private short[] mbBlockTags;
    private int MB_ARROWS_AREA_HEIGHT = 8;
    private int MB_ARROWS_AREA_PADDING = 2;
    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
    private int MB_TAGS_AREA_HEIGHT = 12;
    private int mbAreaX;
    private int mbAreaY;
    private int mbAreaWidth;
    private int mbAreaHeigth;
    private int[] mbBlockHeights;
    private int mbBlockSpacing;
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    private int mbType;
    private boolean mbSelectable;
    private int mbSelectedBlockIdx;
    private int mbFirstVisibleBlockIdx;
    private int mbLastVisibleBlockIdx;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
    private long mbScrollBlockRepTime;
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;
    public static final int MB_SCROLLDIR_LEFT = 2;
    public static final int MB_SCROLLDIR_RIGHT = 3;
    public static final int MB_SCROLLDIR_FIRE = 4;
    private int mbScrollDir = -1;
    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
    public static final int MB_SCROLL_SPEED = 2;
    private int mbScrollType;
    private int mbBlockSetY = -1;
    private int mbTotalBlocksH;
    public int menuOffset = 0;
    /**
     * menu pif
     */
    public PWPifLifeAnimations menuPif;
    public static final String LANG_GAME_TEXTFILE_NAME = "lang";
    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
    public static final byte INIT_SPLASH = 0;
    static Canvas GraphicsContext;
    //######################## Logo machine states
    public static final int LOGOINTRO_ILLION = -1;
    public static final int LOGOINTRO_INIT = 0;
    public static final int LOGOINTRO_FADE_IN = 1;
    public static final int LOGOINTRO_ONLY = 2;
    public static final int LOGOINTRO_SHINE = 3;
    public static final int LOGOINTRO_STOP = 4;
    public static final int LOGOINTRO_FADE_OUT = 5;
    public static final int LOGOINTRO_BLACK = 6;
    public static final int LOGOINTRO_FINISHED = 7;
    //######################## Logo state times
    public static final long LOGOINTRO_TIME_FADE_IN = 1000;
    public static final long LOGOINTRO_TIME_ONLY = 100L;
    public static final long LOGOINTRO_TIME_SHINE = 400L;
    public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150L;
    public static final long LOGOINTRO_TIME_SHINE_2 = 150L;
    public static final long LOGOINTRO_TIME_SHINE_SAVEPOINT = 1000;
    public static final long LOGOINTRO_TIME_FADE_OUT = 100;
    public static final long LOGOINTRO_TIME_ILLION = 3000;
    public static final long LOGOINTRO_TIMEPAINTZED = 3 * 1000L;
    public static final long LOGOINTRO_TIMEZED = 1 * 1000L;
    public static final long LOGOINTRO_TIMEZEDWITHDARKLINES = 100L;
    public static final long LOGOINTRO_TIMEPLAYW = 1 * 1000L;
    public static final long LOGOINTRO_TIMEPLAYWWITHDARKLINES = 100L;
    public static final long LOGOINTRO_TIMEAFTERSQUARES = 100L;
    public static final long LOGOINTRO_TIMEBETWEENSQUARES = 100L;
    public static final int LOGOINTRO_GAP_PROCESS = 120;
    public static final int LOGOINTRO_PRE_SHINE = 1000;
    public static final int LOGOINTRO_LINES_SPEED = 4095;
    public static long tLastStatusZed;
    public static Bitmap last;
    static Bitmap imglogoZed;
    public static int logoZedX, logoZedY, logoZedH;
    public static int logoState = LOGOINTRO_INIT;
    public static int lineLength;
    public static boolean isGreenExit;
    public static Bitmap menuBackground;
    static int[] blackRectangle;
    private static int[] crc_table;
    public static long processTime = 0;
    public static int OFFSET_LOGO_E_X = 65, OFFSET_LOGO_E_Y = 34;
    public static final int SMALL_SHINE_W = 65 + 5;
    public static final int SMALL_SHINE_H = 64 + 6;
    public static final int HALF_SMALL_SHINE_W = SMALL_SHINE_W >> 1;
    public static final int HALF_SMALL_SHINE_H = SMALL_SHINE_H >> 1;
    public static final int INC_DARKNESS = 70;
    public static int COLOR_WHITE = 0xffffff;
    public static int COLOR_BLACK = 0x000000;
    //######### widths of the different shines
    private static int[] wShine = new int[2];
    private static int[] wShine2 = new int[2];
    static int[][] greenCircle = new int[2][];
    static Paint paintMain;
    public static int COLOR_SHINE = 0xff95ed03;
    public static int COLOR_SHINE_BORDER = 0xff75ba02;
    public static int COLOR_GREEN_CIRCLE = 0xff00ff00;

    public static byte splashState = INIT_SPLASH;
    public long SplashTime;

    // retrieve delta time
    public static long lastTime = 0;
    public static long timeStatistics = 0;

    public MainCanvas(Context context, Mid midlet) {
        super(context);
        MENU_MUSIC_ID = 0;
        FOREST_MUSIC_ID = 1;
        CASTLE_MUSIC_ID = 2;
        SKY_MUSIC_ID = 3;
        Log.i("GLog", "MainCanvas Construct 11111111111111111111111");
        screenMode(true);
        paintMain = new Paint();
        logoState = LOGOINTRO_INIT;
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

    public static void PushClip(Canvas g, int[] clip) {
        clip[0] = 0;
        clip[1] = 0;
        clip[2] = 320;
        clip[3] = 480;
    }

    public static void PopClip(Canvas g, int[] clip) {
        Graphics gg = new Graphics(g);
        gg.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void paintFullColorBg(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(0);
        gg.fillRect(0, 0, 320, 480);
    }

    public static void paintFullColorBg(Canvas g, int startcolor, int endcolor) {
        int startcolorR = (startcolor >> 16) & 0xff, startcolorG = (startcolor >> 8) & 0xff, startcolorB = (startcolor >> 0) & 0xff;
        int endcolorR = (endcolor >> 16) & 0xff, endcolorG = (endcolor >> 8) & 0xff, endcolorB = (endcolor) & 0xff;
        int tmpcolorR = (endcolorR - startcolorR) / COLOR_BG_RECT_NUM, tmpcolorG = (endcolorG - startcolorG) / COLOR_BG_RECT_NUM, tmpcolorB = (endcolorB - startcolorB) / COLOR_BG_RECT_NUM;
        int tmpdisy = 24;
        Graphics gg = new Graphics(g);
        for (int i = 0; i <= COLOR_BG_RECT_NUM + 1; i++) {
            gg.setColor(i * tmpcolorR + startcolorR, i * tmpcolorG + startcolorG, i * tmpcolorB
                    + startcolorB);
            gg.fillRect(0, i * tmpdisy, 320, tmpdisy);
        }
    }

    public static void drawButtons(Canvas g, int buttons) {
        drawFontButtons(g, buttons);
    }

    private static void drawFontButtons(Canvas g, int buttons) {
        Graphics gg = new Graphics(g);
        font1.selectColor(0);
        gg.setClip(0, 0, 320, 480);
        if ((buttons & BUTTON_OK) == BUTTON_OK && isNeedLSK) {
            font1.drawString(g, lang[35], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_ADD_POINT) == BUTTON_ADD_POINT) {
            font1.drawString(g, lang[100], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_EQUIPMENT) == BUTTON_EQUIPMENT) {
            font1.drawString(g, lang[101], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_SELECT) == BUTTON_SELECT) {
            font1.drawString(g, lang[105], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_FORGING) == BUTTON_FORGING) {
            font1.drawString(g, lang[102], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        }
        if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
            font1.drawString(g, lang[36], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
            font1.drawString(g, lang[37], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
            font1.drawString(g, lang[38], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_INGAME) == BUTTON_INGAME) {
            font1.drawString(g, lang[104], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_DONE) == BUTTON_DONE) {
            font1.drawString(g, lang[106], BUTTONS_RIGHTBUTTON_X, BUTTONS_Y, BUTTONS_RIGHTBUTTON_ANCHOR);
        }

        if (appState == APPSTATE_PLAY && gameState == 1) {
            font1.drawString(g, lang[151], BUTTONS_LEFTBUTTON_X, BUTTONS_Y, BUTTONS_LEFTBUTTON_ANCHOR);
        }

    }

    public void paintLoading(Canvas g) {
        Graphics gg = new Graphics(g);
        Log.i("GLog", "paintLoading............11111111  ");
        gg.setColor(0xff000000);
        gg.fillRect(0, 0, 320, 480);
        if (lang != null && font1 != null && isLoadingGame) {
            if (loadingTextTipIndex != -1) {
                font1.drawString(g, lang[loadingTextTipIndex], 10, 0, 300, LOADINGBAR_BASE_Y - font1.fontHeight - font1.lineSpacing, 6);
            }
            font1.drawString(g, lang[103], 316, LOADINGBAR_BASE_Y - font1.lineSpacing - font1.fontHeight, 24);
        }
        // loading bar
        // base
        gg.setColor(COLOR_LOADINGBAR_BASE);
        gg.fillRect(LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
        // inner
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_EMPTY);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, LOADINGBAR_INNERBAR_WIDTH, LOADINGBAR_INNERBAR_HEIGHT);
        // progress
        gg.setColor(COLOR_LOADINGBAR_INNER_BAR_FULL);
        gg.fillRect(LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, (loadingBarStep * LOADINGBAR_INNERBAR_WIDTH) / loadingBarTotalSteps, LOADINGBAR_INNERBAR_HEIGHT);
    }

    public void loadLogoIntroResources() {
        loading = true;
        loadingBarTotalSteps = 3;
        loadingBarStep = 0;
        showLoadingBar();
        Log.i("GLog", "loadLogoIntroResources  1111111111111111111111111");
        imglogoZed = PWScreenToolbox.get().getImage(R.raw.zed);
        Log.i("GLog", "loadLogoIntroResources  2222222222222");
        logoZedH = imglogoZed.getHeight();
        logoZedX = SCREEN_CENTER_X - (LOGOZED_WIDTH >> 1);
        logoZedY = SCREEN_CENTER_Y - (logoZedH >> 1);
        Log.i("GLog", "loadLogoIntroResources  333333333333333333");
        showLoadingBar();
        Log.i("GLog", "loadLogoIntroResources  4444444444444444");
        loading = false;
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
            int[] resids = {NAME_SMALLFONT};
            showLoadingBar();
            Enemy.loadEnemyAttribute(PWScreenToolbox.get().getResource(R.raw.enemy0));
            isWantedSound = true;
            if (font1 == null) {
                font1 = PWPiFont.loadPIFont(PWScreenToolbox.get().getResource(R.raw.smallfont));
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
                menuMusic = MENU_MUSIC_ID;
                Log.i("GLog", "LLLLoadMenu 777777777777777777");
                showLoadingBar();
                menuPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.menu), 0, false);
                Log.i("GLog","LLLLoadMenu 8888888888888888888     : "+menuPif);
                PWScreenToolbox.get().cleanCache();

                Log.i("GLog", "LLLLoadMenu 9999999999999999");
                loadingBarStep = loadingBarTotalSteps;
                showLoadingBar();
                menuResourcesLoaded = true;
                setLoading(false);
                Log.i("GLog", "LLLLoadMenu 10101010101010101010");
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.i("GLog", "XXP Expected in loadMenuResources    : " + e.toString());
        }
    }

    public void unloadMenuResources(boolean forceUnload) {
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
            if (gameMusicStringName.equals(gameMusiceResName[0])) {
                gameMusic = FOREST_MUSIC_ID;
            } else if (gameMusicStringName.equals(gameMusiceResName[1])) {
                gameMusic = CASTLE_MUSIC_ID;
            } else if (gameMusicStringName.equals(gameMusiceResName[3])) {
                gameMusic = SKY_MUSIC_ID;
            } else if (gameMusicStringName.equals(gameMusiceResName[4])) {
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

    public void unloadGameResources(boolean forceUnload) {
        if (gameEngine != null)
            gameEngine.unloadLevel();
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
            byte[] content = PWScreenToolbox.get().getResource(resourceName);
            Vector temp = new Vector();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(content);
            ByteArrayOutputStream lineBytes = new ByteArrayOutputStream();
            int actualByte = byteStream.read();
            while (actualByte != -1) {
                if (actualByte != 10) {
                    lineBytes.write(actualByte);
                }
                if (actualByte == 10) {
                    temp.addElement(new String(lineBytes.toByteArray(), "UTF-8"));
                    lineBytes.reset();
                }
                actualByte = byteStream.read();
            }
            String[] lines = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                lines[i] = (String) temp.elementAt(i);
                lines[i] = replace(lines[i], "^", "\n");
                if (lines[i].endsWith("\r")) {
                    lines[i] = lines[i].substring(0, lines[i].length() - 1);
                    Log.i("GLog", "SSSSSSSSSSSSSSSSSSSSS--------------------     : " + lines[i]);
                }
            }
            return lines;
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
        } catch (Exception e1) {

            level = -1;
            score = 0;

            Log.i("GLog", "XXP $$$$$$$$$$$$$$$$$$$$ In LoadSaved Game data  $$$$$$$$$$$$$$$$$$$$$$$ " + e1.toString());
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
        mbScrollDir = -1;
        if (dialog != null)
            dialog.resetScrollDir();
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

            if (appState == APPSTATE_MENU &&
                    Mid.enableSound
                    )
                Mid.forcePlaySound = true;
        }

        if ((appState == APPSTATE_PLAY) && (gameState == 0 || gameState == 1)) {
            if (dialog == null && !isLoading()) {
                gameEngine.clearKey();
                gameBackState = gameState;

               if(gameEngine.getPlayer().isPlayerDead())
                {
                    goToMenu(MENU_PLAYER_DEAD, BUTTON_OK);
                }else 
                {
                    goToMenu(MENU_INGAME, BUTTON_OK);
                }
                
                gotoAppState(APPSTATE_PLAY);
                goToGameSubState((byte) 2, 0);
                if (Mid.enableSound) {
                    PWSoundbox3.get().stopAll();
                }
            }
        }
        keyboard.removeAlEvents();
        mbScrollDir = -1;
        if (dialog != null)
            dialog.resetScrollDir();
        PWDialog.scrollDir = -1;
        if (isLoadingGame == true)
            isNeedPauseStart = true;
        keyboard.pointerReleased(pointer_key);
        pointer_pressed_x = -1;
        pointer_pressed_y = -1;
        pointer_key = '\b';
    }

    public void resumeGame() {
        interrupt = false;
        keyboard.removeAlEvents();
        if (getGameEngine() != null) {
            getGameEngine().clearKey();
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
        GraphicsContext=g;
        Graphics gg =new Graphics(g);
        paintLastTime = System.currentTimeMillis();
        FPS_COUNT++;
        FPS_COUNT = FPS_COUNT % 500;
        if (!running) {
            gg.setColor(0xff000000);
            gg.fillRect(0, 0, 320, 480);
        } else if (isLoading() == true) {
            paintLoading(g);

        } else if (dialog != null) {
            dialog.paint(g);
        } else {
            switch (appState) {
                case APPSTATE_LOGOINTRO:
                    Log.i("GLog","Paint Intro Splash 0000000       "+appState); 
                             paintIntroLogo(g);
                             break;
                 case APPSTATE_MENU:
                    drawMenu(g);
                    break;
                case APPSTATE_PLAY:
                    switch (gameState) {
                        case 0:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 320, 480);
                            break;
                        case 1:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 320, 480);
                            gameEngine.paint(g);
                            buttons = BUTTON_INGAME;
                            drawButtons(g, buttons);
                            break;
                        case 2:
                            gg.setColor(0);
                            gg.fillRect(0, 0, 320, 480);
                            drawMenu(g);
                            break;
                    }
                    break;
                case APPSTATE_SPLASH:
                    Log.i("GLog", "Paint APPSTATE_SPLASH 11111       " + appState);
                    drawMenuBackground(g);
                   int frameIndex =  (FPS_COUNT%5);
                    break;
                case APPSTATE_DEBRIEFING:
                    paintDebriefing(g);
                    break;
            }
            gg.setColor(0xffffff);
            if (cheatActivated )
                font1.drawString(g, "CHEAT", 0, 0, 0);
        }
    }

    public void paintIntroLogo(Canvas g) {
        paintIntroLogo = false;
         Graphics gg=new Graphics(g);
        Log.i("GLog", "PaintIntro LOGO  11111111111111111111111111    logoState " + logoState);
           gg.setColor(0);
        gg.fillRect (0, 0, 320, 480);
        Log.i("GLog", "PaintIntro LOGO  222222222222222    logoState " + logoState);
        switch (logoState) {
            case LOGOINTRO_ILLION:
                gg.setColor(0xffffff);
                gg.fillRect(0, 0, 320, 480);
                break;
            case LOGOINTRO_ONLY:
                Log.i("GLog", "PaintIntro Logoo 333333333333333333");
                Graphics.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
                break;
            case LOGOINTRO_FADE_IN:
            case LOGOINTRO_FADE_OUT:
                gg.drawImage (imglogoZed,logoZedX,logoZedY,20);
                gg.drawRGB(blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH
                        , logoZedH, true);
                break;
            case LOGOINTRO_SHINE:
                gg.drawImage (imglogoZed,logoZedX,logoZedY,20);
                drawShine(g, 0, processTime, 0, tLastStatusZed, logoZedX + OFFSET_LOGO_E_X, logoZedY + OFFSET_LOGO_E_Y);
                if (processTime - tLastStatusZed < LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    gg.drawRGB(greenCircle[0], 0, SMALL_SHINE_W, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, SMALL_SHINE_W, SMALL_SHINE_H, true);
                }
                if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    drawShine(g, 1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE, -10, tLastStatusZed, logoZedX + OFFSET_LOGO_E_X, logoZedY + OFFSET_LOGO_E_Y);
                    if ((processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed) < 100L) {
                        gg.drawRGB(greenCircle[1], 0, SMALL_SHINE_W, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, SMALL_SHINE_W, SMALL_SHINE_H, true);
                    }
                }
                break;
            case LOGOINTRO_STOP:
                gg.drawImage(imglogoZed,logoZedX,logoZedY,20);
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
        int halfHeight = height >> 1;
        int i;
        for (i = 0; i < halfHeight; i++) {
            gg.drawLine(x, (i << 1) + y, x + width, (i << 1) + y);
        }
        int halfWidth = width >> 1;
        for (i = 0; i < halfWidth; i++) {
            gg.drawLine((i << 1) + x, y, (i << 1) + x, y + height);
        }
    }

    public static void drawShine(Canvas g, int index, long processTime, int modDark, long tLastStatus, int shineX, int shineY) {
        Graphics gg=new Graphics(g);
        int nlines = (1 - (int) (wShine[index]) / 175);
        int nlines1=MAX_LINE_SHINE;
        int brigness = (int) (320 * (processTime - tLastStatus) / LOGOINTRO_TIME_SHINE) + 10 + modDark;
        gg.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines1; i++) {
            gg.drawArc(shineX - (wShine[index] >> 1) - (nlines1 - i)
                    , shineY - (wShine[index] >> 1) - (nlines1 - i), wShine[index] + ((nlines1 - i) << 1)
                    , wShine[index] + ((nlines1 - i) << 1), 0, 360);
        }
        // draw the second shine
        if (wShine2[index] > 0) {
            int nlines2 = (1 - (int) (wShine2[index]) / 160);
            int nlines3=MAX_LINE_SHINE;
            int brigness1 = (int) ((processTime - tLastStatus - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) * 350 / 200) + 50 + modDark;
            gg.setColor(changeBrightness(COLOR_SHINE, -brigness1));
            for (int i = 0; i < nlines3; i++) {
                gg.drawArc(shineX - (wShine2[index] >> 1) - (nlines3 - i)
                        , shineY - (wShine2[index] >> 1) - (nlines3 - i), wShine2[index] + ((nlines3 - i) << 1)
                        , wShine2[index] + ((nlines3 - i) << 1), 0, 360);
            }
        }
    }


    private void fillGreenCircle(int index, long processTime) {

        int alphaGlobal = (int) (150 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE_2);
        int r = (int) (35 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE_2);
        if (alphaGlobal > 0xff) alphaGlobal = 0xff;
        boolean hasColor = true;
        int colorGlobal = changeBrightness(hasColor ? COLOR_GREEN_CIRCLE : 0, alphaGlobal);
        alphaGlobal = 200 - alphaGlobal;
        for (int y = 0; y < SMALL_SHINE_W; y++) {
            for (int x = 0; x < SMALL_SHINE_W; x++) {
                // distance
                int dSquare = ((x - 35) * (x - 35) + (y - 35) * (y - 35));
                if (dSquare < r * r) {
                    int alphaDistance = 0xff - dSquare * 0xff / (r * r);
                    int alphaTotal = (alphaDistance + alphaGlobal) / 2;
                    if (alphaTotal > 0xff) alphaTotal = 0xff;
                    int cToChange = (alphaTotal << 24 | (0x00ffffff & colorGlobal));

                    greenCircle[index][y * SMALL_SHINE_W + x] = cToChange;
                }
            }

        }

    }


    private void createGreenCircle() {
        greenCircle[0] = new int[(SMALL_SHINE_W * SMALL_SHINE_H)];
        greenCircle[1] = new int[(SMALL_SHINE_W * SMALL_SHINE_H)];
    }

    private void createBlackRectange() {
        blackRectangle = new int[(LOGOZED_WIDTH * logoZedH)];
        fillBlackRectangle(COLOR_BLACK);
    }

    private void fillBlackRectangle(int color) {
        int i;
        for (i = 0; i < LOGOZED_WIDTH; i++) {
            blackRectangle[i] = color;
        }
        for (i = 1; i < logoZedH; i++) {
            System.arraycopy(blackRectangle, 0, blackRectangle, i * LOGOZED_WIDTH, LOGOZED_WIDTH);
        }

    }

    public static int changeBrightness(int color, int v) {
        int b = color & 0xff;
        int g = (color & 0xff00) >> 8;
        int r = (color & 0xff0000) >> 16;
        int a = (color & 0xff000000) >> 24;
        b += v;
        if (b > 0xff) b = 0xff;
        if (b < 0) b = 0;
        g += v;
        if (g > 0xff) g = 0xff;
        if (g < 0) g = 0;
        r += v;
        if (r > 0xff) r = 0xff;
        if (r < 0) r = 0;
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    public void drawMenu(Canvas g) {
        try {
        	 Graphics gg=new Graphics(g);
            Graphics.restoreClip(g);
            isNeedLSK = true;
            drawMenuBackground(g);
            drawMenuItemsBG(g);
            gg.setClip(0, 0, 320, font1.lineSpacing*4 + font1.fontHeight);
            gg.setColor (0x553333);
            gg.fillRect(0, 0, 320, font1.lineSpacing*4 + font1.fontHeight);
            // locked levels can't be selected
            if ((menuState == MENU_SEL_LEVEL) && (cheatActivated == false) && (menuOptions[mbSelectedBlockIdx] - 42 > level + 1)) {
                isNeedLSK = false;
            }

            int posY = 0;

            if (menuPif != null && font1 != null) {
                if (menuPif == null)
                        menuPif = new PWPifLifeAnimations (PWScreenToolbox.get().getResource(R.raw.menu), 0, false);
                drawCombineAnimVertical(g, menuPif, 6, 0, posY, font1.lineSpacing*4 + font1.fontHeight, true); //left
                drawCombineAnimVertical(g, menuPif, 7, 320, posY, font1.lineSpacing*4 + font1.fontHeight, false); //right

                drawCombineAnimHorizon(g, menuPif, 4, 0, posY, 320, true);
                drawCombineAnimHorizon(g, menuPif, 5, 0, font1.lineSpacing*4 + font1.fontHeight, 320, true);
                menuPif.drawAnimation(g, 2, 0, 0, font1.lineSpacing*4 + font1.fontHeight, true);
                menuPif.drawAnimation(g, 3, 0, 320 - menuPif.GetAniFrameWidth(1, 0),
                        font1.lineSpacing*4 + font1.fontHeight, true);
                //Left
                menuPif.drawAnimation(g, 0, 0, 0, posY, true);
                //Right                    
                menuPif.drawAnimation(g, 1, 0, 320 - menuPif.GetAniFrameWidth(1, 0), posY, true);

            }
            if (menuState == MENU_LANG)
            {
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], SCREEN_CENTER_X, font1.lineSpacing << 1, 17);
            } else {
                if (!isWantedSound) {
                    if (menuState == MENU_INGAME)
                        font1.drawString(g, lang[193], SCREEN_CENTER_X, font1.lineSpacing << 1, 17);
                    else
                        font1.drawString(g, lang[menuState], SCREEN_CENTER_X, font1.lineSpacing << 1, 17);
                }
                if (isWantedSound)
                    font1.drawString(g, lang[51], SCREEN_CENTER_X, font1.lineSpacing << 1, 17);
            }

            gg.setClip(0, 0, 320, 480);
            mbDrawMultiblock(g);
            drawButtons(g, buttons);
        } catch (Exception e) {
            Log.i("GLog", "XXP Excpetion in draw Menu...........  " + e.toString());
            e.printStackTrace();
        }
    }

    public static void drawMenuBackground(Canvas g) {
         Graphics gg= new Graphics(g);
        if (menuBackground != null && mainCanvasInstance.dialog == null) {
            gg.drawImage (menuBackground,0,480 - menuBackground.getHeight(),20);
        } else
            paintFullColorBg(g);

    }


    public void drawMenuItemsBG(Canvas g) {
        Graphics gg = new Graphics(g);
        if (menuPif != null) {
            int height = menuItemsBGHeight + menuPif.getFrameHeight(13);
            int posY = menuItemsBGY - menuPif.getFrameHeight(13);
            int edgePadding = 20;
        
            gg.setClip(edgePadding, posY, 320 - (edgePadding << 1), height);
          gg.setColor(0x553333);
          gg.fillRect(0, 0, 320, 480);
            drawTopFrame(g, height, posY, edgePadding);
            posY += height;
            drawCombineAnimHorizon(g, menuPif, 5, edgePadding, posY, 320 - (edgePadding << 1), true);

            menuPif.drawAnimation(g, 2, 0, edgePadding, posY, true);
            menuPif.drawAnimation(g, 3, 0, 320 - menuPif.GetAniFrameWidth(1, 0) - edgePadding, posY, true);
        }
    }

    public void drawCombineAnimHorizon(Canvas g, PWPifLifeAnimations anim, int id, int x, int y, int totalWidth, boolean topAlign) {
        try {
            int[] clipRect = new int[4];
            PushClip(g, clipRect);

            g.clipRect(x, 0, x + totalWidth, 480);
            int animWidth = anim.GetAniFrameWidth(id, 0);
            int posY = topAlign ? y : y - anim.GetAniFrameHeight(id, 0);
            for (int posX = x; posX < x + totalWidth; posX += animWidth) {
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
        int posX = leftAlign ? x : x - anim.GetAniFrameWidth(id, 0);
        for (int posY = y; posY < y + totalHeight; posY += animHeight) {
            if (posY + animHeight > y + totalHeight) {
                posY = y + totalHeight - animHeight;
            }
            anim.drawAnimation(g, id, 0, posX, posY, true);
        }
    }

    public int drawNumber(Canvas g, int number, int x, int y, int digitalOffset, PWPifLifeAnimations animPif, int number0_index, boolean leftAlign, boolean isUi) {
        int leftAlignRet = x;
        if (number > 0) {
            if (leftAlign) {
                int value = number / 10;
                leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
                while (value > 0) {
                    leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
                    x += animPif.GetAniFrameWidth(number0_index, 0);
                    value /= 10;
                }
            }
            while (number > 0) {
                int digital = number % 10;
                int off_1 = 0;
                animPif.drawAnimation(g, number0_index + digital + digitalOffset, 0, x + off_1, y, true);
                x -= animPif.GetAniFrameWidth(number0_index + digital, 0);
                number /= 10;
            }
            x += animPif.GetAniFrameWidth(number0_index, 0);
        } else {
            leftAlignRet += animPif.GetAniFrameWidth(number0_index, 0);
            animPif.drawAnimation(g, number0_index + digitalOffset, 0, x, y, true);
        }
        return leftAlign ? leftAlignRet : x;
    }

    public void paintDebriefing(Canvas g) {
        Graphics gg = new Graphics(g);

        gg.setColor(0x553333);
        gg.fillRect(0, 0, 320, 480);
        int separatorHeight = calcDebriefingHeight(BUTTONS_AREA_Y, font2.lineSpacing);
        int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
        int debriefingLevelHeight = menuPif.GetAniFrameHeight(81, 0, true);
        int debriefingDetailHeight = separatorHeight * 2 + (font2.fontHeight + separatorHeight + horizonLineHeight) * 4 + menuPif.GetAniFrameHeight(5, 0, true);

        int totalHeight = font2.lineSpacing*4 + font2.fontHeight + debriefingDetailHeight;
        if (totalHeight > BUTTONS_AREA_Y) {
            totalHeight = BUTTONS_AREA_Y;
        }
        int extraHeight = (BUTTONS_AREA_Y - totalHeight) / 1;
        totalHeight += extraHeight * 1;

        int[] clip = new int[4];
        PushClip(g, clip);
        gg.setClip(0, 0, 320, totalHeight);
        int posY = 0;
        drawCombineAnimVertical(g, menuPif, 6, 0, posY, font2.lineSpacing*4 + font2.fontHeight, true); //left
        drawCombineAnimVertical(g, menuPif, 7, 320, posY, font2.lineSpacing*4 + font2.fontHeight, false); //right

        drawCombineAnimHorizon(g, menuPif, 4, 0, posY,  320, true);
        drawCombineAnimHorizon(g, menuPif, 5, 0, font2.lineSpacing*4 + font2.fontHeight, 320, true);
        menuPif.drawAnimation(g, 2, 0, 0, font2.lineSpacing*4 + font2.fontHeight, true);
        menuPif.drawAnimation(g, 3, 0, 320 - menuPif.GetAniFrameWidth(1, 0), font2.lineSpacing*4 + font2.fontHeight, true);
          //Left
        menuPif.drawAnimation(g, 0, 0, 0, posY, true);
        //Right                        
        menuPif.drawAnimation(g, 1, 0, 320 - menuPif.GetAniFrameWidth(1, 0), posY, true);

        font1.drawString(g, lang[108], SCREEN_CENTER_X, font2.lineSpacing << 1, 17);
        posY += font2.lineSpacing*4 + font2.fontHeight;
        posY += menuOffset;
        gg.setClip(0, font2.lineSpacing*4 + font2.fontHeight, 320, totalHeight - font2.lineSpacing*4 - font2.fontHeight);
        drawTopFrame(g, debriefingDetailHeight + extraHeight, posY, 0);
        posY += extraHeight;


        posY += separatorHeight * 2;
        font2.drawString(g, lang[78], 40, posY, 20);
        font2.drawString(g, "" + Player.getKilledEnemy() + "", 280, posY, 24);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);

        posY += separatorHeight + horizonLineHeight;
        font2.drawString(g, lang[79], 40, posY, 20);
        font2.drawString(g, "" + Player.getDeadCount() + "", 280, posY, 24);
        posY += font2.fontHeight;
        drawDebriefingHorizonLine(g, posY);


        posY += separatorHeight + horizonLineHeight;
        font2.drawString(g, lang[81], 40, posY, 20);
        long minute = (Player.getTotalPlayedTime() / 1000) / 60;
        long second = (Player.getTotalPlayedTime() / 1000) - 60 * minute;
        font2.drawString(g, "" + minute + ":" + second, 280, posY, 24);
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
            if (Player.getDeadCount() == 0) {

                rankIndex = 117;
            } else if (Player.getDeadCount() == 1) {

                rankIndex = 117;
            } else if (Player.getDeadCount() == 2) {
                rankIndex = 116;
            } else if (Player.getDeadCount() == 3) {
                rankIndex = 116;
            } else if (Player.getDeadCount() == 4) {
                rankIndex = 115;
            }
        }

        font2.drawString(g, lang[82], 40, posY + (debriefingLevelHeight >> 1), 20);
        font2.selectColor(1);
        font2.drawString(g, lang[rankIndex], 280, posY + (debriefingLevelHeight >> 1), 24);
        posY += font2.fontHeight + separatorHeight + horizonLineHeight;

        posY += menuPif.GetAniFrameHeight(5, 0, true);
        drawCombineAnimHorizon(g, menuPif, 5, 0, posY, 320, true);
        menuPif.drawAnimation(g, 2, 0, 0, posY, true);
        menuPif.drawAnimation(g, 3, 0, 320 - menuPif.GetAniFrameWidth(1, 0), posY, true);
        PopClip(g, clip);
        drawButtons(g, buttons);

    }

    private void drawDebriefingHorizonLine(Canvas g, int posY) {
         drawCombineAnimHorizon(g, menuPif, 85, 40, posY, 320 - 40 * 2, true);
         menuPif.drawAnimation(g, 84, 0, 40, posY, true);
         menuPif.drawAnimation(g, 86, 0, 320 - 40 - menuPif.GetAniFrameWidth(86, 0), posY, true);
    }

    private void drawTopFrame(Canvas g, int frameHeight, int posY, int edgePadding) {
           drawCombineAnimHorizon(g, menuPif, 4, edgePadding, posY, 320 - (edgePadding << 1), true);
           drawCombineAnimVertical(g, menuPif, 6, edgePadding, posY, frameHeight, true); //Left
        drawCombineAnimVertical(g, menuPif, 7, 320 - edgePadding, posY, frameHeight, false);// Right
            menuPif.drawAnimation(g, 0, 0, edgePadding, posY, true);
            menuPif.drawAnimation(g, 1, 0, 320 - menuPif.GetAniFrameWidth(1, 0) - edgePadding, posY, true);
    }

    private int calcDebriefingHeight(int totalHeight, int separatorMinHeight) {
        menuPif.GetAniFrameHeight(0, 0, true);
         int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
         menuPif.GetAniFrameHeight(81, 0, true);

        int separatorHeight = separatorMinHeight;
        int height = font1.lineSpacing*4 + font1.fontHeight + separatorHeight * 2 + (font1.fontHeight + separatorHeight + horizonLineHeight) * 4 + menuPif.GetAniFrameHeight(5, 0, true);
        if (height < totalHeight) {
            separatorHeight += (totalHeight - height) / 6;
        }
        return separatorHeight;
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
        if (menuState != this.menuState && (buttons & BUTTON_BACK) == BUTTON_BACK) {
            setBack();
        }
        this.menuState = menuState;
        this.buttons = buttons;

        commonSetMenuOperations();
        mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, menuPif == null ? font1.fontHeight :  menuPif.GetAniFrameHeight(87, 0), menuPif != null ? 1 : MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
    }

    public void goBack() {
        int index = indexBack * 10;
        menuState = (byte) backState[index];
        if (menuState == 1 && level == -1) {
            indexBack--;
            index = indexBack * 10;
            menuState = (byte) backState[index];
        }
        buttons = backState[++index];
        mbSelectedBlockIdx = getIntFromArray(backState, ++index);
        index += 4;
        mbBlockSetY = getIntFromArray(backState, index);
        indexBack--;
        commonSetMenuOperations();
        _mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, menuPif == null ? font1.fontHeight :  menuPif.GetAniFrameHeight(87, 0), menuPif == null ? MENU_OPTIONS_SPACING : 1, true, MB_SCROLLTYPE_BLOCKBYBLOCK, mbSelectedBlockIdx, mbBlockSetY, null);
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
                menuArea[0] = 0;
                menuArea[1] = 150;
                menuArea[2] = 320;
                menuArea[3] = 310;
                break;
            default:
                menuArea[0] = 0;
                menuArea[1] = 150;
                menuArea[2] = 320;
                menuArea[3] = 310;
                break;
        }
    }

    public void setBack() {
        if (indexBack < 9) {
            indexBack++;
            int index = indexBack * 10;
            backState[index] = menuState;
            backState[++index] = buttons;
            saveIntToArray(backState, ++index, mbSelectedBlockIdx);
            index += 4;
            saveIntToArray(backState, index, mbBlockSetY);
        }
    }

    public void saveIntToArray(int[] dest, int destPos, int valueToStore) {
        dest[destPos] = (byte) ((valueToStore & 0xff000000) >> 24);
        dest[destPos + 1] = (byte) ((valueToStore & 0x00ff0000) >> 16);
        dest[destPos + 2] = (byte) ((valueToStore & 0x0000ff00) >> 8);
        dest[destPos + 3] = (byte) (valueToStore & 0x000000ff);
    }

    public int getIntFromArray(int[] src, int srcPos) {
        int tmp = ((src[srcPos]) & 0x000000ff) << 24;
        tmp |= ((src[srcPos + 1]) & 0x000000ff) << 16;
        tmp |= ((src[srcPos + 2]) & 0x000000ff) << 8;
        tmp |= ((src[srcPos + 3]) & 0x000000ff);
        return tmp;
    }

    public void playSound(int soundId, int timeToRestartSound) {
        Log.i("GLog", "Main canvas playSound 1111111111111111");
        if (Mid.enableSound && !interrupt && (Mid.forcePlaySound || ((gameState != 2 && appState == APPSTATE_PLAY)
                || (appState == APPSTATE_MENU)) && (System.currentTimeMillis() - timeInitSound > timeToRestartSound))) {

            PWSoundbox3.get().stopAll();
            Log.i("GLog", "Main canvas playSound 22222222222222222   : " + soundId);
            mPlayer.playMusic(soundId, 255);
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
        goToGameSubState((byte) 0, processTime);
    }

    public void keyPressed(int keycode) {
        isNeedPauseStart = false;
        interrupt = false;
        kkk = keycode;
        keyboard.keyPressed(keycode);
    }

    public void keyReleased(int key) {
        mbScrollDir = -1;
        if (dialog != null)
            dialog.resetScrollDir();
        PWDialog.scrollDir = -1;
        keyboard.keyReleased(key);
    }

    public void pointerPressed(int arg0, int arg1) {
        px = arg0;
        py = arg1;
        Log.i("GLog", "*********** pointer Pressed X:  arg0   " + arg0 + "arg1 ----  : " + arg1);
        if (isShowNotifyCalled == true) {
            isShowNotifyCalled = false;
            if (((appState == APPSTATE_MENU) || (appState == APPSTATE_SPLASH)) && isWantedSound == false && isLoading() == false) {
                Log.i("GLog", "cccccccccccccccccccccccc");
                playSound(menuMusic, 0);
            }
        }

        if ((arg0 >= 106 && arg0 < 160) && (arg1 >= 0 && arg1 <= 100)) {
            Log.i("GLog", "*********** Cheat Activated   ############### ");
            checkCheat('a');
        }
        if (arg1 <= 480 ) {
            pointer_pressed_x = arg0;
            pointer_pressed_y = arg1;
            checkPointArea(arg0, arg1);
            keyboard.pointerPressed(pointer_key);
        }
    }

    public void pointerReleased(int arg0, int arg1) {
        if (py <= 480 ) {
            keyboard.pointerReleased(pointer_key);
            pointer_key = '\b';
        }
    }

    // maps a touch position to a virtual key
    public void checkPointArea(int x, int y) {
        try {
            if ((x > 0 && x < BUTTONS_LEFTBUTTON_X + 20) && (y > BUTTONS_Y - 20 && y < BUTTONS_Y + 10)) {
                pointer_key = '\0';
            } else if ((x > 280 && x < 320) && (y > BUTTONS_Y - 20 && y < BUTTONS_Y + 10)) {
                pointer_key = '\u0001';
            } else {
                pointerArea:
                switch (appState) {
                    case APPSTATE_MENU: {
                        if (dialog != null) {
                            if (y < dialog.upArrowY + dialog.arrowH) {
                                pointer_key = '\u0005';
                                break;
                            } else if (y > dialog.downArrowY - dialog.arrowH) {
                                pointer_key = '\u0006';
                                break;
                            }
                        }

                        if (y < mbAreaY) {
                            pointer_key = '\u0005';
                            break;
                        } else if (y > mbAreaY + mbAreaHeigth && (x > MENU_OPTIONS_X - 54 && x < MENU_OPTIONS_X + 53)) {
                            pointer_key = '\u0006';
                            break;
                        }
                        int startY = mbBlockSetY + (font1.fontHeight >> 1);
                        int i;
                        for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
                            startY += mbBlockHeights[i] + mbBlockSpacing;
                        }

                        for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                            if (y > startY && y < startY + mbBlockHeights[i] + mbBlockSpacing) {
                                mbSelectedBlockIdx = i;
                                pointer_key = '\u0002';
                                break pointerArea;
                            }
                            startY += mbBlockHeights[i] + mbBlockSpacing;
                        }
                        pointer_key = '\b';
                        break;
                    }
                    case APPSTATE_PLAY:
                        if (gameState == 2) {
                            if (dialog != null) {
                                if (y < dialog.upArrowY + dialog.arrowH) {
                                    pointer_key = '\u0005';
                                    break;
                                } else if (y > dialog.downArrowY - dialog.arrowH) {
                                    pointer_key = '\u0006';
                                    break;
                                }
                            }
                            int startY_ingame_menu = mbBlockSetY + (font1.fontHeight >> 1);
                            int i;
                            for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
                                startY_ingame_menu += mbBlockHeights[i] + mbBlockSpacing;
                            }

                            for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
                                if (y > startY_ingame_menu && y < startY_ingame_menu + mbBlockHeights[i] + mbBlockSpacing) {
                                    mbSelectedBlockIdx = i;
                                    pointer_key = '\u0002';
                                    break pointerArea;
                                }
                                startY_ingame_menu += mbBlockHeights[i] + mbBlockSpacing;
                            }
                            pointer_key = '\b';
                            break;
                        } else {
                            if (getGameEngine().getPlayer() != null && !getGameEngine().getPlayer().isPlayerDead() && getGameEngine().getPlayer().getColRect(getGameEngine().getCurFrameTime(), 0) != null) {
                                ColRect playercr = getGameEngine().getPlayer().getColRect(getGameEngine().getCurFrameTime(), 0);
                                if ((x >= getPlayerRcX(playercr) && x <= getPlayerRcXW(playercr) 
                                    && y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr))) {
                                    pointer_key = '\u0002';
                                    break;
                                } else {
                                    if (x < getPlayerRcX(playercr)) {
                                        if (y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
                                            pointer_key = '\u0003';
                                            break;
                                        } else if (y < getPlayerRcY(playercr)) {
                                            pointer_key = '1';
                                            break;
                                        } else if (y > getPlayerRcYH(playercr)) {
                                            pointer_key = '7';
                                            break;
                                        }
                                    }else if (x >= getPlayerRcX(playercr) && x <= getPlayerRcXW(playercr)) {
                                        if (y < getPlayerRcY(playercr)) {
                                            pointer_key = '\u0005';
                                            break;
                                        } else if (y > getPlayerRcYH(playercr)) {
                                            pointer_key = '\u0006';
                                            break;
                                        } 
                                      
                                    } else if (x > getPlayerRcXW(playercr)) {
                                        if (y >= getPlayerRcY(playercr) && y <= getPlayerRcYH(playercr)) {
                                            pointer_key = '\u0004';
                                            break;
                                        } else if (y < getPlayerRcY(playercr)) {
                                           pointer_key = '3';
                                            break;
                                        } else if (y > getPlayerRcYH(playercr)) {
                                            pointer_key = '9';
                                        }
                                    }
                                }
                            }

                        }

                        break;
                    case APPSTATE_SPLASH:
                        if (x > 0 && x < 320 && y > 0 && y < 480)
                            pointer_key = '\u0002';
                        break;
                    case APPSTATE_EQUIPMENT:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if ((x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2]) && (y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
                                if ((x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2]) && (y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
                                if ((x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2]) && (y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
                                    menuFocusArea = 0;
                                    menuCurArea0SelectIndex = PowerUp_Sel_INDEX[i];
                                }
                            }
                        }
                        break;
                    case APPSTATE_PICK_WEAPON:
                        if (isINITPowerArea) {
                            for (int i = 0; i < PowerUp_Sel_AREA.length; i++) {
                                if ((x > PowerUp_Sel_AREA[i][0] && x < PowerUp_Sel_AREA[i][0] + PowerUp_Sel_AREA[i][2]) && (y > PowerUp_Sel_AREA[i][1] && y < PowerUp_Sel_AREA[i][1] + PowerUp_Sel_AREA[i][3])) {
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
        return (getPlayerRcX(playercr) + playercr.w + 20);
    }

    private int getPlayerRcYH(ColRect playercr) {
        return (getPlayerRcY(playercr) + playercr.h + 20);
    }

    private int getPlayerRcX(ColRect playercr) {
        return (getGameEngine().getPlayer().getX() + playercr.x - 10);
    }

    private int getPlayerRcY(ColRect playercr) {
        return (getGameEngine().getPlayer().getY() + playercr.y - 10);
    }

    public final void processKeys() {
        if (keyboard != null) {
            char c;

            while (keyboard.hasMoreKeys) {
                c = keyboard.nextChar();
                switch (keyboard.lastEvent) {
                    case 0: // pressed
                        checkCheat(c);
                        processKeyPressed(c);
                        keyboard.lastEvent = -100;
                        break;
                    case 1: // released
                        processKeyReleased(c);
                        keyboard.lastEvent = -100;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void processKeyReleased(char c) {
        switch (appState) {
            case APPSTATE_MENU:
            case APPSTATE_DEBRIEFING:
            case APPSTATE_PICK_WEAPON:
            case APPSTATE_FORGING:
            case APPSTATE_EQUIPMENT:
                processKeysReleasedMenu(c);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case 0:
                    case 1:
                        gameEngine.processKeysReleasedGame(c);
                        break;
                    case 2:
                        processKeysReleasedMenu(c);
                        break;
                }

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
            case APPSTATE_DEBRIEFING:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedDebriefing(c);
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case 0:
                    case 1:
                        processKeyPressedGame(c);
                        break;
                    case 2:
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                        processKeyPressedMenu(c);
                        break;
                }
                break;
        }
    }

    public void processKeyPressedLogoIntro(char c) {

    }

    public void processKeyPressedSplash(char c) {
        Log.i("GLog", "selected processKeyPressedSplash  000000000000000000");
        if (kkk != -11111) {
            Log.i("GLog", "selected processKeyPressedSplash  111111111111111");

            appState = APPSTATE_MENU;
            Log.i("GLog", "selected processKeyPressedSplash  222222222222222222");
            goToMenu(MENU_MAIN, BUTTON_OK);
            loadSavedGame();
            Log.i("GLog", "selected processKeyPressedSplash  333333333333333333");
        }
    }

    public void processKeyPressedMenu(char c) {
        switch (c) {
            case '\u0005':
            case '2':
                mbScroll(MB_SCROLLDIR_DOWN);
                break;
            case '\u0006':
            case '8':
                mbScroll(MB_SCROLLDIR_UP);
                break;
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
                            boolean isSound = (menuState == MENU_SOUND);
                            goBack();
                            if (isSound) {
                                mbScroll(MB_SCROLLDIR_DOWN);
                                mbScrollDir = -1;
                                mbScroll(MB_SCROLLDIR_UP);
                                mbScrollDir = -1;
                            }
                        } else {
                            if (menuState == MENU_SEL_LEVEL) {
                                goToMenu(MENU_MAIN, BUTTON_OK);
                            }
                        }
                        break;
                    case APPSTATE_PLAY:
                        switch (gameState) {
                            case 2:
                                if (indexBack >= 0) {
                                    goBack();
                                }
                                break;
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void processKeyPressedDebriefing(char c) {
        switch (c) {
            case '\0':
            case '\u0002':
            case '5':
                if (level == 4) {
                    if (indexOfLevel > level) {
                        level = indexOfLevel;
                    }
                    saveGame(); //Unlock next level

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
                saveGame(); //Unlock next level
                break;
            case '\u0001':
                break;
            default:
                processCommonProcedureOfKeyPressed(c);
                break;
        }
    }

    private void processCommonProcedureOfKeyPressed(char c) {
        switch (c) {
            case '\u0005':
            case '2':
                mbScrollDir = MB_SCROLLDIR_UP;
                break;
            case '\u0006':
            case '8':
                mbScrollDir = MB_SCROLLDIR_DOWN;
                break;
            case '\u0003':
            case '4':
                mbScrollDir = MB_SCROLLDIR_LEFT;
                break;
            case '\u0004':
            case '6':
                mbScrollDir = MB_SCROLLDIR_RIGHT;
                break;
            case '\0':
            case '\u0002':
            case '5':
                mbScrollDir = MB_SCROLLDIR_FIRE;
                break;
            case '\u0001':
                gotoAppState(APPSTATE_MENU);
                goBack();
                break;
            default:
                break;
        }

    }

    public void processKeyPressedGame(char c) {
        gameEngine.processKeyPressedGame(c);
    }

    public void selected(int optionLangIdx) {
        Log.i("GLog", "selected 111111111111111111111  optionLangIdx  :  " + optionLangIdx);
        if (menuState == MENU_LANG) {
            loadAndChangeLanguage(mbSelectedBlockIdx);
            if (indexBack < 0) {
                goToMenu(MENU_SOUND, BUTTON_OK);
            } else {
                goBack();
            }
        } 
        else {
            Log.i("GLog", "selected 22222222222    : " + optionLangIdx);
            // menu options are identified by their lang string index
            switch (optionLangIdx) {
                case 7: {
                    loadSavedGame();
                    if (level == -1) {
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK | BUTTON_BACK);
                    }
                    break;
                }
                case 8: {
                    Log.i("GLog","selected optionnnnnnnnnnnnnnnnnnnnnnnnnn");
                    goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
                    break;
                }
                case 13: {
                    Log.i("GLog", "selected Hiscoreeeeeeeeeeeeeeee");
                    goToMenu(MENU_HIGHSCORES, BUTTON_OK | BUTTON_BACK);
                    break;
                }
                case 14: {
                    if (Mid.enableSound) {
                      timeInitSound = -11111;
                      PWSoundbox3.get().stopAll();
                    }
                    PWDialog.showDialog(0, 1, lang[40].toCharArray(), lang[14].toCharArray(), font1, this, 4);
                    goToMenu(MENU_MAIN, BUTTON_OK);
                    break;
                }
                case 15: {
                    Log.i("GLog", "selected Help Menuuuuuuuuuuuuuuuuu");
                    goToMenu(MENU_HELP, BUTTON_OK | BUTTON_BACK);
                    break;
                }
                case 16: {
                    Log.i("GLog", "selected Abouttttttttttttttttttttttt");
                    isAboutSection = true;
                    PWDialog.showDialog(0, 1, (String.valueOf('\n') + lang[31] + '\n' + "V." + Mid.midletVersion + '\n' + lang[32]).toCharArray(), lang[16].toCharArray(), font2, this, 4);
                    isAboutSection = false;
                    break;
                }
                case 17: {
                    int ret = PWDialog.showDialog(1, 1, lang[41].toCharArray(), lang[17].toCharArray(), font1, this, 3);
                    if (ret == 1) {
                        saveGame();
                        running = false;
                    } else {
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
                }
                case 18: {
                    int retVal = PWDialog.showDialog(1, 1, lang[20].toCharArray(), lang[18].toCharArray(), font1, this, 3);
                    if (retVal == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK | BUTTON_BACK);
                    }
                    break;
                }
                case 19:
                    goToMenu(MENU_SEL_LEVEL, BUTTON_OK | BUTTON_BACK);
                    break;
                case 21:
                    goToMenu(MENU_SOUND, BUTTON_OK | BUTTON_BACK);
                    break;
                case 22:
                    goToMenu(MENU_LANG, BUTTON_OK | BUTTON_BACK);
                    break;
                //=========== YES SOUND================
                case 23: {
                    Log.i("GLog", "selected yessssssssssssssssssssssssssssssss  11111111");
                    Mid.enableSound = true;
                    if (appState != APPSTATE_PLAY) {
                        if (Mid.enableSound == true) Mid.forcePlaySound = true;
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
                        mbScrollDir = -1;
                        mbScroll(MB_SCROLLDIR_UP);
                        mbScrollDir = -1;
                    } else {
                        isWantedSound = false;
                        Log.i("GLog", "selected 3333333333333333");
                        gotoSplash();
                    }
                    break;
                }
                //=========== NO SOUND================
                case 24: {
                    Log.i("GLog", "selected Index Nooooooooooooooooooo");
                    Mid.enableSound = false;
                    PWSoundbox3.get().stopAll();
                    if (indexBack >= 0) {
                        goBack();
                        mbScroll(MB_SCROLLDIR_DOWN);
                        mbScrollDir = -1;
                        mbScroll(MB_SCROLLDIR_UP);
                        mbScrollDir = -1;
                    } else {
                        isWantedSound = false;
                        gotoSplash();
                    }
                    break;
                }
                case 27: {
                    Log.i("GLog", "selected Help Gameeeeeeeeeeeeeeeeeeeee");
                    PWDialog.showDialog(0, 1, lang[29].toCharArray(), lang[27].toCharArray(), font1, this, 4);
                    break;
                }
                case 28: {
                    Log.i("GLog", "selected Help Controlssssssssssss");
                    PWDialog.showDialog(0, 1, lang[150].toCharArray(), lang[28].toCharArray(), font1, this, 4);
                    break;
                }
                case 33:
                    resumeGame();
                    break;
                case 34: {
                    int retVal = PWDialog.showDialog(1, 1, lang[148].toCharArray(), lang[17].toCharArray(), font1, this, 3);
                    if (retVal == 1) {
                        saveGame();
                        unloadGameResources(false);
                        loadMenuResources();
                        appState = APPSTATE_MENU;
                        goToMenu(MENU_MAIN, BUTTON_OK);
                    }
                    break;
                }
                case 42://mission start
                case 43:
                case 44:
                case 45:
                case 46:
                case 47: {
                    Log.i("GLog", "MIssion Starttttttttt 1111111111111111");
                    boolean gotoLevel = false;
                    if (cheatActivated || (optionLangIdx - 42) <= level + 1) {
                        gotoLevel = true;
                    }
                    Log.i("GLog", "MIssion Starttttttttt 22222222222222");
                    if (gotoLevel) {
                        indexOfLevel = optionLangIdx - 42;
                        Log.i("GLog", "MIssion Starttttttttt 333333333333333333");
                        startGame(indexOfLevel);
                        Log.i("GLog", "MIssion Starttttttttt 44444444444444");
                    }
                    break;
                }
                case 57: {
                    int retVal2 = PWDialog.showDialog(1, 1, lang[196].toCharArray(), lang[57].toCharArray(), font1, this, 3);
                    if (retVal2 == 1) {
                        unloadGameResources(false);
                        startGame(indexOfLevel);
                    }
                    break;
                }
                case 58: {
                    int ret3 = PWDialog.showDialog(1, 1, lang[20].toCharArray(), lang[58].toCharArray(), font1, this, 3);
                    if (ret3 == 1) {
                        clearUserDataRs();
                        saveGame();
                        goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
                    } else {
                        goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK);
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
        if (cheatActivated == false && Mid.sCheats == true) {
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

    // ###################################################################################
    // MAIN LOOP
    // ###################################################################################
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
                Thread.sleep(15);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Log.i("GLog", "Mian Canvas Exec  : : " + ex.toString());
            }

        }
        keyboard.removeAlEvents();

    }


    // ###################################################################################
    // GAME LOOP METHODS
    // ###################################################################################
    static long getTime() {
        long currentTime = System.currentTimeMillis();
        long ret = (currentTime - lastTime);
        lastTime = currentTime;
        timeStatistics += ret;
        if (ret > TIME_TO_ENTER_PAUSE_STATE)
            if ((mainCanvasInstance != null) && (!isLoading()) && (mainCanvasInstance.interrupt == false)) {
                mainCanvasInstance.pauseGame();
            }
        if (paintLastTime != -1)
            if ((currentTime - paintLastTime) > TIME_TO_ENTER_PAUSE_STATE)
                if ((mainCanvasInstance != null) && (!isLoading()) && (mainCanvasInstance.interrupt == false)) {
                    mainCanvasInstance.pauseGame();
                }
        //max allow between two process
        return (ret < MAX_TIME_ALLOWED_BETWEEN_FRAMES) ? ret : MAX_TIME_ALLOWED_BETWEEN_FRAMES;
    }

    public void process(long curFrameTime) {
        processTime += GAP_PROCESS;
        processKeys();
        switch (appState) {
            case APPSTATE_LOGOINTRO:
                processLogo();
                break;
            case APPSTATE_MENU:
                processMenu();
                if ((menuState != MENU_SOUND) && (isShowNotifyCalled == false)) {
                    playSound(menuMusic, TIME_MENU_MUSIC);
                }
                break;
            case APPSTATE_SPLASH:
                if (SplashTime > 0 && processTime - SplashTime > 5000) {
                    appState = APPSTATE_MENU;
                    goToMenu(MENU_MAIN, BUTTON_OK);
                    loadSavedGame();
                }
                break;
            case APPSTATE_DEBRIEFING:
                processDebriefing();
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case 0:
                        gameEngine.init();
                        if (isNeedPauseStart == true) {
                            pauseGame();

                        }
                        return;
                    case 1:
                        gameEngine.process(curFrameTime);
                        playSound(gameMusic,gameMusicTotalTime);
                        return;
                    case 2:
                        if (Mid.enableSound == true) {
                            timeInitSound = -11111;
                            PWSoundbox3.get().stopAll();
                        }
                        processMenu();

                        return;
                    default:
                }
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

    public void changeLogoIntroStatus(int statusIncrement) {
        tLastStatusZed = processTime;
        logoState = logoState + statusIncrement;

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
                // for end of word
                wShine[0] = MIN_SHINE;
                wShine[1] = MIN_SHINE;
                changeLogoIntroStatus(1);
                break;
            case LOGOINTRO_ONLY:
                if (!paintIntroLogo) break;

                if (processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY) {
                    changeLogoIntroStatus(1);
                }
                break;
            case LOGOINTRO_FADE_IN:
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
                    int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);

                    if (c > 255) c = 255;

                    int cToChange = ((255 - c) << 24 | (COLOR_BLACK & 0x00ffffff));
                    fillBlackRectangle(cToChange);

                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN)
                    changeLogoIntroStatus(1);
                break;
            case LOGOINTRO_SHINE:
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {
                        wShine[0] = (int) (310 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;

                        if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                            wShine2[0] = (int) (320 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / 250) + MIN_SHINE;
                        } else {
                            //fill green circle 1 gradually
                            fillGreenCircle(0, processTime);
                        }

                    }
                    if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                        wShine[1] = (int) (310 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;
                        if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[1] = (int) (320 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - LOGOINTRO_TIME_SHINE_2) / 250) + MIN_SHINE;
                        } else {
                            //fill green circle 2 gradually
                            fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
                        }
                    }
                    break;
                }
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
                    changeLogoIntroStatus(1);
                }
                break;
            case LOGOINTRO_STOP:
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE_SAVEPOINT) {
                    changeLogoIntroStatus(1);
                }
                break;
            case LOGOINTRO_FADE_OUT:
                // FADE OUT
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
                    int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);

                    if (c > 255) c = 255;

                    int cToChange = ((c) << 24 | (COLOR_BLACK & 0x00ffffff));
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT)
                    changeLogoIntroStatus(1);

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
            int separatorHeight = calcDebriefingHeight(BUTTONS_AREA_Y, font1.lineSpacing);
            int horizonLineHeight = menuPif.GetAniFrameHeight(84, 0, true);
            menuPif.GetAniFrameHeight(81, 0, true);
            int debriefingDetailHeight = separatorHeight * 2 + (font1.fontHeight + separatorHeight + horizonLineHeight) * 4 + menuPif.GetAniFrameHeight(5, 0, true);

            int totalHeight = font1.lineSpacing*4 + font1.fontHeight + debriefingDetailHeight;
            boolean isScroll = totalHeight > BUTTONS_AREA_Y;
            switch (mbScrollDir) {
                case MB_SCROLLDIR_UP:
                    if (isScroll) {
                        menuOffset = 0;
                    }
                    break;
                case MB_SCROLLDIR_DOWN:
                    if (isScroll) {
                        menuOffset = BUTTONS_AREA_Y - totalHeight;
                    }
                    break;
            }
        }
    }

    private boolean shouldScroll() {
        if (processTime - mbScrollBlockRepTime < (MB_SCROLLBLOCK_REPEAT_TIME)) {
            return false;
        }
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            mbScrollBlockRepTime = processTime;
        }
        return true;
    }

    public void processMenu() {
        mbScroll();
    }

    // ###################################################################################
    // MENUS
    // ###################################################################################
    public void gotoAppState(byte appState) {
        this.appState = appState;
        scrollTextPosX = (320 - (3 * font1.spaceSize));
        menuOffset = 0;
    }

    public void goToGameSubState(byte gameSubState, long time) {
        this.gameState = gameSubState;
        this.gameStateTime = time;
    }

    public void mbSetMblock(int mbType, int mbArea[], int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short mbBlockTags[]) {
        _mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int mbArea[], int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short mbBlockTags[]) {
        int[] mbBlockHeights = new int[mblock_numBlocks];
        for (int i = 0; i < mbBlockHeights.length; i++) {
            mbBlockHeights[i] = mblock_blockHeight;
        }
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY, mbBlockTags);
    }

    public void mbSetMblock(int mbType, int mbArea[], int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short mbBlockTags[]) {
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int mbArea[], int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short mbBlockTags[]) {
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
        mbScrollType = scrollType;
        mbSelectable = true;
        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            mbSelectable = false;
        }
        this.mbSelectedBlockIdx = mbSelectedBlockIdx;
        mbFirstVisibleBlockIdx = 0;
        this.mbBlockSetY = mbBlockSetY;
        mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

        boolean sameHight = true;
        int tmpHeight = mbBlockHeights[0];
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
                int fittingBlocksHight = (fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing));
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
            if (mbFirstVisibleBlockIdx == -1 && blockY + mbBlockHeights[i] > mbAreaY) {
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

            if (i < mbBlockHeights.length - 1) {
                if (i < lastBlockToAddIdx || includelastBlockSpacing) {
                    blocksHeight += mbBlockSpacing;
                }
            }
        }
        return blocksHeight;
    }

    public void mbScroll() {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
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
                } else if (mbSelectedBlockIdx < mbLastVisibleBlockIdx - 1 || mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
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
                } else if (!(mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1 && mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) < mbAreaY)) {
                    return;
                }
                mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);

                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                }
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY;
                }
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            if (mbTotalBlocksH > mbAreaHeigth) {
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
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbDrawMultiblock(Canvas g) {
         Graphics gg= new Graphics(g);
        int blockY = mbBlockSetY + font1.fontHeight/2;
        int i;
        for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }

        for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
            gg.setClip(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
            mbDrawOneBlock(g, i, blockY, mbSelectable ? (i == mbSelectedBlockIdx) : false);
            blockY += mbBlockHeights[i] + mbBlockSpacing;

        }
        gg.setClip(0, 0, 320, 480);

        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY - MB_ARROWS_AREA_HEIGHT + MB_ARROWS_AREA_PADDING, MB_ARROWS_HEIGHT, true, 0xfff8f11b);
            if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
                font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]], mbAreaX + (mbAreaWidth >> 1), mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }
        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
            drawArrow(g, mbAreaX + (mbAreaWidth >> 1), mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_PADDING, MB_ARROWS_HEIGHT, false, 0xfff8f11b);

            if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
                font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]], mbAreaX + (mbAreaWidth >> 1), mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }
        gg.setColor (0xff000000);
    }


    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        switch (mbType) {
            case MB_TYPE_MENU:
                mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
                break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        Graphics gg= new Graphics(g);
        if (selected) {
            if (menuPif == null) {
                int[] clipRect = new int[4];
                PushClip(g, clipRect);
                gg.setClip(0, 0, 320, 480);
                gg.setColor(COLOR_MENU_SELECTOR);
                gg.fillRoundRect(MENU_SELECTOR_X, blockY - font1.fontHeight/2, 320 + 10, font1.fontHeight +font1.fontHeight- 2, 5, 5);
                PopClip(g, clipRect);
            } else {
                int[] clipRect = new int[4];
                PushClip(g, clipRect);
                gg.setClip(0, 0, 320, 480);
                int rectw = 20;
                gg.setColor (COLOR_MENU_SELECTOR);
                gg.fillRect(rectw + 4, blockY - font1.fontHeight/2 + (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)) - 2, 320 - (rectw << 1) - 8, font1.fontHeight + font1.fontHeight);
                PopClip(g, clipRect);
            }
        }

        font1.selectColor(1);
        if (menuState == MENU_LANG)
        {
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], MENU_OPTIONS_X, blockY + (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)), 17);
        } else {
            int stringOffset = 0;
            font1.drawString(g, lang[menuOptions[blockIdx] + stringOffset], MENU_OPTIONS_X, blockY + (menuPif == null ? 0 : ((menuPif.GetAniFrameHeight(87, 0) - font1.fontHeight) >> 1)), 17);
            if (menuState == MENU_SEL_LEVEL && menuPif != null) {
                // lock icon on levels not yet unlocked
                if (blockIdx > level + 1) {
                    Log.i("GLog","mbDrawOneMenuBlock *** menuOptions[blockIdx] ---------------------  : "+(int)menuOptions[blockIdx]);
                    Log.i("GLog","mbDrawOneMenuBlock *** blockIdx ---------------------  : "+(int)blockIdx);
                     try{
                    menuPif.drawAnimation(g, 88, processTime,MENU_OPTIONS_X - menuPif.GetAniFrameWidth(88, 0) - (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1), blockY + (font1.fontHeight >> 1), true);
                    }catch(Exception e)
                    {
                      Log.i("GLog","XXP Array Exception "+e.toString());
                      e.printStackTrace();
                    }
                }
            } else if (menuState == MENU_MAIN) {
            }
        }
    }


    public void drawArrow(Canvas g, int x, int y, int height, boolean up, int color) {
           Graphics gg= new Graphics(g);
        gg.setColor (color);
        int lineIncreaseOffset = 0;
        if (!up) {
            lineIncreaseOffset = height - 1;
        }
        for (int i = 0; i < height; i++) {
            gg.drawLine(x - (lineIncreaseOffset - i), y + i, lineIncreaseOffset - i + x, y + i);
        }

    }

    public static final String replace(String text, String textSearch, String textReplace) {
        String s;
        if (text.length() == 0) {
            s = text;
        } else {
            int searchLength = textSearch.length();
            if (searchLength != 0) {
                StringBuffer result = new StringBuffer();
                for (int index = text.indexOf(textSearch); index != -1; index = text.indexOf(textSearch)) {
                    if (index != 0) {
                        result.append(text.substring(0, index - searchLength + textSearch.length()) + textReplace);
                    } else {
                        result.append(textReplace);
                    }
                    text = text.substring(index + searchLength);
                }
                result.append(text);
                return result.toString();
            }
            s = text;
        }
        return s;
    }

    public static String[] slice(String string, char separator) {
        Vector v = new Vector();
        int first = 0;
        for (int second = string.indexOf(separator); second >= 0; second = string.indexOf(separator, first)) {
            String token = string.substring(first, second);
            if (token.equals("")) {
                token = null;
            }
            v.addElement(token);
            first = second + 1;
        }
        String last = string.substring(first, string.length());
        if (last.equals("")) {
            last = null;
        }
        v.addElement(last);
        String[] data = new String[v.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (String) v.elementAt(i);
        }
        return data;
    }

    // replaces palette entries in a PNG PLTE chunk and fixes its CRC
    public static boolean changePNGPalette(byte[] data, short[][] colors) {
        int length;
        for (int readPoint = 8; readPoint < data.length; readPoint = readPoint + 8 + length + 4) {
            length = (data[readPoint] << 24) + (data[readPoint + 1] << 16) + (data[readPoint + 2] << 8)
                    + (data[readPoint + 3] & 0xff);
            if (data[readPoint + 4] == 80 && data[readPoint + 5] == 76 && data[readPoint + 6] == 84
                    && data[readPoint + 7] == 69) {
                int paletteChunkOffset = readPoint + 8;
                for (int i = 0; i < colors.length; i++) {
                    int position = paletteChunkOffset + colors[i][0] * 3;
                    data[position] = (byte) (colors[i][1] & 0xff);
                    data[position + 1] = (byte) (colors[i][2] & 0xff);
                    data[position + 2] = (byte) (colors[i][3] & 0xff);
                }
                long crc = getCRC32(data, readPoint + 4, length + 4);
                int crcPosition = readPoint + 8 + length;
                data[crcPosition] = (byte) ((crc & 0xff000000L) >> 24);
                data[crcPosition + 1] = (byte) ((crc & 0xff0000L) >> 16);
                data[crcPosition + 2] = (byte) ((crc & 0xff00L) >> 8);
                data[crcPosition + 3] = (byte) (crc & 0xffL);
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
                int k = 8;
                while (--k >= 0) {
                    if ((c & 1) != 0) {
                        c = 0xedb88320 ^ c >>> 1;
                        continue;
                    }
                    c >>>= 1;
                }
                crc_table[n] = c;
            }
        }
        int crc = 0;
        c = ~crc;
        while (--len >= 0) {
            c = crc_table[(buf[off++] ^ c) & 0xff] ^ c >>> 8;
        }
        return ~c & 0xffffffffL;
    }

    public static GameEngine getGameEngine() {
        return gameEngine;
    }

    public static void setLoading(boolean loading) {
        MainCanvas.loading = loading;
        if (loading) {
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
        paint(canvas);
        Graphics gg = new Graphics(canvas);
        gg.setColor(0);
        Graphics.fillRect(canvas, 320, 0, 320, 960);
        Graphics.fillRect(canvas, 0, 480, 640, 480);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == 0) {
            pointerPressed((int) x, (int) y);
        }
        if (event.getAction() == 1) {
            pointerReleased((int) x, (int) y);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyPressed(keyCode);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyReleased(keyCode);
        return false;
    }

    public static int getresId(String fileName) {
        return 0;
    }

}

package com.sollanex.dk.single.z.playw.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sollanex.dk.MainActivity;
import com.sollanex.dk.single.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;
import com.sollanex.dk.single.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.dk.single.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.dk.single.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.dk.single.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback {

    public static int cgState;
    public static final int CG_STATE1 = 0;

    public static PWPiFont font1;
    private Bitmap mMenuBarImage;

    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
    public static final String LANG_GAME_TEXTFILE_NAME = "lang";
    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_V_PADDING = 2;
    public static final int LOADINGBAR_INNER_PADDING = 1;
    public static final int LOADINGBAR_BASE_X = 4;
    public static final long LOGOINTRO_TIME = 3000;
    public static final int LOADINGBAR_BASE_Y = 314;
    public static final int LOADINGBAR_BASE_WIDTH = 232;
    public static final int LOADINGBAR_BASE_HEIGHT = 4;
    public static final int LOADINGBAR_INNERBAR_X = 5;
    public static final int LOADINGBAR_INNERBAR_Y = 315;
    public static final int LOADINGBAR_INNERBAR_WIDTH = 240;
    public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
    public static final int COLOR_LOADINGBAR_BASE = 0xffff9900;
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xff000000;
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xffff9900;
    public static final int BACKSTATE_SIZE = 100;
    public static final int MAXBACKS = 10;
    public static final byte APPSTATE_LOGOINTRO = 0;
    public static final byte APPSTATE_MENU = 1;
    public static final byte APPSTATE_PLAY = 2;
    public static final byte MENU_MAIN = 0;
    public static final byte MENU_NEW_OR_CONTINUE = 1;
    public static final byte MENU_OPTIONS = 2;
    public static final byte MENU_LANG = 3;
    public static final byte MENU_SOUND = 4;
    private static final String SAVEDGAME_RS = "sg";
    private static final String SAVED_LOCALRECORDS_RS = "sr";
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    public static final int MB_TYPE_RECORDS = 3;
    public static final int CG_LAST_STATE = 18, CG_STATE10 = 9, CG_STATE11 = 10, CG_STATE12 = 11, CG_STATE13 = 12, CG_STATE14 = 13, CG_STATE15 = 14, CG_STATE16 = 15, CG_STATE17 = 16, CG_STATE18 = 17;
    public static final byte DRAGGED = 1;
    public static final int MENU_TITLE_HEIGHT = 20;
    public static final int MENU_TITLE_Y = 0;
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_BACK = 4;
    public static final int BUTTON_DELETE = 8;
    public static final int BUTTON_JUMP = 16;
    public static final int BUTTON_CONTINUE = 32;
    public static final int BUTTON_YES = 64;
    public static final int BUTTON_EXIT = 128;
    public static final int BUTTON_NEXT = 256;
    public static final int BUTTON_DOWNLOAD = 10;
    private static final int FADE_IN = 0;
    private static final int FADE_OUT = 1;
    public static final int KEY_WIDTH = 30, KEY_HEIGHT = 30;
    public static final int KEYPAD_OFFSET_X = 5;
    public static final int KEYPAD_OFFSET_Y = 5;
    public static final int KEYPAD_COLOR = 0x0000FF;
    public static final int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;
    public static final int CG_SKULL_BG_OFF_SET_Y = 35;
    static Bitmap imglogoZed;
    public static final int CG_HEAD_ICON_OFF_SET_X = 80;
    public static final int CG_HEAD_ICON_OFF_SET_Y = 30;

    public static final int SCREEN_CENTER_X = 120;
    public static final int SCREEN_CENTER_Y = 160;

    public static int logoZedX;
    public static int logoZedY;
    public static int logoZedH;

    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 300;
    public static final int BUTTONS_AREA_WIDTH = 240;
    public static final int BUTTONS_AREA_HEIGHT = 20;
    public static final int BUTTONS_PADDING = 2;
    public static final int BUTTONS_Y = 310;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_RIGHTBUTTON_X = 238;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static MainCanvas mc;

    public static ZedAnimation mUI;
    public static final int ACTION_LEFT_SOFT_KEY = 0;
    public static final int ACTION_RIGHT_SOFT_KEY = 1;
    public static final int ACTION_FIRE = 2;
    public static final int ACTION_BIG_HIT = 3;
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
    public static final byte MENU_PAY_FEE = -101;
    public static final byte MENU_QQ_MOREGAMES = -102;
    public static final byte MENU_HELP = 5;
    public static final byte MENU_HIGHSCORES = 6;
    public static final byte MENU_GLOBAL_HIGHSCORES = 7;
    public static final byte MENU_FRIENDS_HIGHSCORES = 8;
    public static final byte MENU_LOCAL_HIGHSCORES = 9;
    public static final byte MENU_INGAME = 10;
    public static final byte MENU_SPLASH = 11;
    public static final byte MENU_TOURNAMENT = 12;
    public static final byte MENU_LAST_TOURNAMENT = 13;
    public static final byte MENU_ACTUAL_TOURNAMENT = 14;
    public static final byte MENU_NEXT_TOURNAMENT = 15;
    public static byte scrollDirection = -1;
    public static final byte PRESSED = 0;
    public static final byte RELEASED = 2;
    public static final byte APPSTATE_CG = 3;
    public static final byte NONE = -1;
    public static final byte SCROLL_UP = 0;
    public static final byte SCROLL_DOWN = 1;
    public static final byte SCROLL_NONE = 2;

    public static final byte MENU_PLAY_LIST = -100;

    public static boolean painting = false;

    public static final byte INGAME_STATUS_PAUSE = 1;
    public static final byte INGAME_STATUS_END_GAME = 2;
    public static final byte INGAME_STATUS1 = 0;

    // entries are indices into lang
    public static final short MENUS_OPTIONS[][] = {
            {1, 2, 4, 5, 16, 17},
            {19, 18},
            {4, 3},
            Mid.PW_LANG_IDS,
            {21, 22},
            {142, 24},
            {7, 8, 9},
            {},
            {},
            {},
            {149, 151, 150, 153},
            {12, 13, 14},
            {},
            {},
            {},
    };

    public static short[] MISSION_LIST_OPTIONS = {37, 38, 51, 52, 103, 104, 105};

    public static short[] PAY_FEE_OPTIONS = {55, 56, 57, 58, 59, 61};

    public static final int CG_STATE2 = 1;
    public static final int CG_STATE3 = 2;
    public static final int CG_STATE4 = 3;
    public static final int CG_STATE5 = 4;
    public static final int CG_STATE6 = 5;
    public static final int CG_STATE7 = 6;
    public static final int CG_STATE8 = 7;
    public static final int CG_STATE9 = 8;
    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_Y = 20;
    public static final int MENU_AREA_WIDTH = 240;
    public static final int MENU_AREA_HEIGHT = 280;
    public static final int MENU_OPTIONS_X = 10;
    public static final int MENU_OPTIONS_SPACING = 8;
    public static final int MENU_SELECTOR_X = -5;
    public static final int COLOR_MENU_SELECTOR = 0xFF9900;

    public static short[] MAIN_MENU_NOMOREGAME = new short[]{1, 2, 5, 16, 17};

    //INGAME MENU

    public static final int IN_GAME_PAUSE_MENU_WID = 150;
    public static final int IN_GAME_PAUSE_MENU_HEI = 140;
    public static final int GAP_PROCESS = 50;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 100;
    public static final int TIME_TO_ENTER_PAUSE_STATE = 3000;
    public static final int LOGOINTRO_INIT = 0;
    public static final int LOGOINTRO_PAINTED = 1;
    public static final int LOGOINTRO_FINISHED = 2;

    //Multiblock
    private PWMultiblock multiblock;
    public PWDialog dialog = null;
    public byte[] backState = new byte[BACKSTATE_SIZE];
    public int indexBack = -1;
    public static int buttons = 0;
    public static byte appState = 0;
    public static byte menuState = 0;
    public static byte rememberGameState;
    public int[] menuArea = new int[4];
    public static short[] menuOptions;
    public static final int IGM_ARROW_OFFX = 45;
    public static final int IGM_ARROW_OFFY = 12;

    //Players Stats
    public int payedLevel = 1;
    public int unlockedLevel = 1;
    public int level = -1;
    public int score = -1;
    public static final int NUM_EVENT_CELLS = 11;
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
    public static final int MAX_COLLISION_AREAS = 15;
    public static int[] pointerRegions = new int[MAX_COLLISION_AREAS * NUM_EVENT_CELLS];
    public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

    static {
        selectedPointerReg[EVENT_ID] = -1;
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public static int HEIGHT_REGION_CLICK_SOFTKEY = 20;
    public static int WIDTH_REGION_CLICK_SOFTKEY = 65;

    //STATUS
    public static int logoState = 0;
    public static byte gameState = 0;
    public static GameEngine mGameEngine;
    public static boolean mIsBloodyBegin = false;

    public static int COLOR_BLACK = 0xFF000000;
    public static int COLOR_SHINE = -6951677;
    public static int COLOR_SHINE_BORDER = -9061886;
    public static int OFFSET_LOGO_E_X = 65;
    public static int OFFSET_LOGO_E_Y = 34;
    public static int LOGOZED_WIDTH = 126;

    //STRINGS
    public static String[] lang;

    private static final String SAVEDPLAYER_RS = "splayer";

    public static boolean bFromStatistic = false;
    public static boolean interrupt = false;
    public static long tempTime = 0;
    public static boolean shownotify = false;

    //screen view control
    public static boolean sizeChanged;
    public static int BORDER_Y;
    public static Bitmap BorderAnim;
    Matrix matrix;

    public static final int NAME_FONT1 = R.drawable.fontm;

    public static final int NAME_MENUBG = R.drawable.m_bg;
    public static final int NAME_MENU_MUSIC = 0;
    public static final int NAME_GAME_MUSIC = 0;
    public static Bitmap menuBackground;
    public static Bitmap splash;

    public static Bitmap splashFont;

    private Bitmap mMMLogo1, mMMLogo2;

    public static final int TIME_MENU_MUSIC = 1000;
    public static final int TIME_GAME_MUSIC = 1000;

    ZedAnimation cgAniSkullBG, cgAniHeadIcon, cgAniTrapeziformBG, cgAniDevilHead, cgAniMpcHeadFlash, cgAniMPCHeadIconBig;

    private Bitmap[] mMissionIcons;
    private static int m_splashTick;

    private ZedAnimation mZedAniFont;

    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;
    public static boolean loading = false;

    public static long processTime = 0;
    public static long gameStateTime;
    public static long cgTime;
    public static long cgStayTime;

    private int cgOffsetX;

    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("A^B^C^D^E^F^G^H^I^J^K^L^M^N^O^P^Q^R^S^T^U^V^W^X^Y^Z");
    public static PWPointerEvents pointerEvents = new PWPointerEvents();

    public int[] localRecords;

    private static final char SEPARATOR = '&';

    // sounds
    public static int bg_sound;
    public static int cg_sound;
    public static int boss_sound;
    public static int score_sound;
    public static int die_sound;
    public static int ok_sound;
    public static int punch_sound;
    public static int shot_sound;
    public static int bisha_sound;
    public static int bianshen_sound;
    public static int gameMusic;
    public static int menuMusic;

    public static boolean bDrawPhysical;
    public static int gmgPag;
    public static Bitmap head1;
    public static Bitmap head2;
    public static ZedAnimation highCG1;
    public static ZedAnimation highCG2;
    public static ZedAnimation highCG3;
    public static ZedAnimation highCG4;
    public static ZedAnimation highCG5;
    public static ZedAnimation highCG6;
    public static ZedAnimation highCG7;
    public static ZedAnimation highCG8;
    public static ZedAnimation highCG9;
    public static long lastTime;
    public static long tLastStatusZed;
    static long time;
    public static int timeAccum;

    private static boolean highCG4frist = false;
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
    public static int px = -11111;
    public static int py = -11111;
    public static int pointerLastXDrag = 0;
    public static int pointerLastYDrag = 0;
    public static int cont = 0;
    public static boolean keyPressed = false;
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0;
    public static long timeStatistics = 0;
    public static boolean needRoll = false;
    public static int RollX = 240;
    public static int RollId = 0;
    public static int id1num = 0;
    public static boolean levelopen = false;
    public static boolean needupdate = false;
    public static boolean inGmg = false;
    public static boolean backFromSizeChanged_needShowNotify = false;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;

    public boolean menuResourcesLoaded = false;
    public boolean gameResourcesLoaded = false;
    public boolean rePaint = false;

    Canvas cnvs = new Canvas();
    Bitmap bm = null;

    boolean paintIntroLogo = false;

    private long draw_count = 0;
    public boolean goBackToMainMenu = false;

    public int cheatState = 0;
    public boolean cheatActivated = false;
    public char[] cheat = new char[]{'0', '8', '5', '2'};

    int timenum = 0;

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
        if (getHeight() > 480) {
            BORDER_Y = (60);
            scaleY = getHeight() / 440f;
            scaleX = getWidth() / 240f;

        } else {
            BORDER_Y = (0);
        }
        if (BORDER_Y < 0) {
            BORDER_Y = (0);
        }

        logoState = 0;
        gameState = 0;
        appState = 0;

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
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    public void showLoadingBar() {
        if (loading && !interrupt && !surfacedestroyed) {
            Canvas canvas = null;
            try {
                canvas = mSurfaceHolder.lockCanvas(null);
                if (canvas != null) {
                    mc.forcePaint(canvas);
                }
            } finally {
                // 保证一定会执行解锁Surface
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
        logoZedX = SCREEN_CENTER_X - (LOGOZED_WIDTH >> 1);
        logoZedY = SCREEN_CENTER_Y - (logoZedH >> 1);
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

        int[] names = new int[]{NAME_FONT1};
        PWScreenToolbox.get().cache(names);
        font1 = new PWPiFont(PWScreenToolbox.get().getResource(NAME_FONT1), 0);
        PWScreenToolbox.get().cleanCache(NAME_FONT1);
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

            int[] names = new int[]{NAME_MENUBG, 0};
            PWScreenToolbox.get().cache(names);

            showLoadingBar();

            menuBackground = PWScreenToolbox.get().getImage(NAME_MENUBG);
            PWScreenToolbox.get().cleanCache(NAME_MENUBG);

            showLoadingBar();

            splash = PWScreenToolbox.get().getImage(R.drawable.splash);

            showLoadingBar();

            registerEvent(0, (320 - HEIGHT_REGION_CLICK_SOFTKEY), WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
            registerEvent((240 - WIDTH_REGION_CLICK_SOFTKEY), (320 - HEIGHT_REGION_CLICK_SOFTKEY), WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
            multiblock = new PWMultiblock();
            loadingBarStep = loadingBarTotalSteps;

            mMenuBarImage = PWScreenToolbox.get().getImage(R.drawable.menubar);
            mMMLogo1 = PWScreenToolbox.get().getImage(R.drawable.mm_logo_1);
            mMMLogo2 = PWScreenToolbox.get().getImage(R.drawable.mm_logo_2);

            showLoadingBar();

            mMissionIcons = new Bitmap[MISSION_LIST_OPTIONS.length];
            for (int i = 0; i < MISSION_LIST_OPTIONS.length; i++) {
                mMissionIcons[i] = PWScreenToolbox.get().getImage(levelImgId((i + 1)));
            }
            loadingBarStep = loadingBarTotalSteps - 1;
            showLoadingBar();

            menuResourcesLoaded = true;

            loading = false;
            if (!bFromStatistic)
                playSound(bg_sound, true);
        }
    }

    public int levelImgId(int level) {
        int id = 0;
        switch (level) {
            case 1:
                id = R.drawable.img_level1;
                break;
            case 2:
                id = R.drawable.img_level2;
                break;
            case 3:
                id = R.drawable.img_level3;
                break;
            case 4:
                id = R.drawable.img_level4;
                break;
            case 5:
                id = R.drawable.img_level5;
                break;
            case 6:
                id = R.drawable.img_level6;
                break;
            case 7:
                id = R.drawable.img_level7;
                break;
            default:
                break;

        }

        return id;
    }

    public void unloadMenuResources(boolean forceUnload) {
        mMissionIcons = null;

        mMenuBarImage = null;

        mMMLogo1 = null;
        mMMLogo2 = null;

        menuBackground = null;
        splash = null;

        highCG1 = null;
        highCG2 = null;
        highCG3 = null;
        highCG4 = null;
        highCG5 = null;
        highCG6 = null;
        highCG7 = null;
        highCG8 = null;
        highCG9 = null;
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

    public final static String[] loadLangData(int resourceName) {
        String[] lines = null;

        byte[] content = null;
        try {
            content = PWScreenToolbox.get().getResource(resourceName);

            Vector temp = new Vector();

            ByteArrayInputStream input = new ByteArrayInputStream(content);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int actualByte;
            actualByte = input.read();
            while (actualByte != -1) {
                line.write(actualByte);
                if (actualByte == 10) {
                    temp.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                }

                actualByte = input.read();
            }

            lines = new String[temp.size()];

            for (int i = 0; i < temp.size(); i++) {
                lines[i] = (String) temp.elementAt(i);
                if (lines[i].endsWith("\r\n")) {
                    lines[i] = lines[i].substring(0, lines[i].length() - 2);
                }
                lines[i] = replace(lines[i], "^", "\n");
            }
        } catch (Exception e) {
            return null;
        }
        // some entries are replaced by texts stored further down in the file
        lines[42] = lines[195];
        lines[99] = lines[196];
        lines[100] = lines[193];
        lines[101] = lines[182];
        lines[102] = lines[183];

        lines[106] = lines[184];

        lines[110] = lines[185];
        lines[111] = lines[186];
        lines[113] = lines[187];
        lines[114] = lines[188];

        lines[165] = lines[191];
        lines[166] = lines[192];
        lines[167] = lines[193];
        lines[168] = lines[194];

        lines[145] = lines[190];

        return lines;
    }

    private void loadSavedGame() {
        DataInputStream dis = Mid.load(SAVEDGAME_RS);
        try {
            SetBloodyMode(dis.readBoolean());
            unlockedLevel = dis.readByte();
            payedLevel = dis.readByte();
            level = dis.readByte();
            score = dis.readInt();

        } catch (Exception ex) {
            // default values, reset to new game
            SetBloodyMode(false);
            level = -1;
            score = 0;
            saveGame();
        }
    }

    public void loadPlayerInfo() {
        DataInputStream dis = Mid.load(SAVEDPLAYER_RS);
        try {

            Player.mExpVal = dis.readInt();
            Player.mPowerVal = dis.readInt();
            Player.mComboVal = dis.readInt();
            Player.mMagicExp = dis.readInt();
            Player.mMagicVal = dis.readInt();
            Player.mPowerLevel = dis.readByte();
            Player.mComboLevel = dis.readByte();
            Player.mHitAndHitNum = Player.mComboLevel + 3;
            Player.mMagicLevel = dis.readByte();
            Player.mMagicLevelIsCompleted = dis.readByte() == 1;
            Player.USING_WEAPON_NUM = dis.readByte();

        } catch (Exception ex) {
        }
        mGameEngine.mPlayer.RecoverLife();
        Player.mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[Player.mMagicLevel][0];

    }

    private void saveGame() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeBoolean(mIsBloodyBegin);
            dos.writeByte(unlockedLevel);
            dos.writeByte(payedLevel);
            dos.writeByte(level);
            dos.writeInt(score);
            Mid.store(SAVEDGAME_RS, baos);
            dos.close();
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearPlayerInfo() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(0);
            dos.writeInt(0);
            dos.writeInt(0);
            dos.writeInt(0);
            dos.writeInt(0);
            dos.writeByte(0);
            dos.writeByte(0);
            dos.writeByte(0);
            dos.writeByte(0);
            dos.writeByte(Player.USING_WEAPON_NUM);

            Mid.store(SAVEDPLAYER_RS, baos);
            dos.close();
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void savePlayerInfo() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(Player.mExpVal);
            dos.writeInt(Player.mPowerVal);
            dos.writeInt(Player.mComboVal);
            dos.writeInt(Player.mMagicExp);
            dos.writeInt(Player.mMagicVal);
            dos.writeByte(Player.mPowerLevel);
            dos.writeByte(Player.mComboLevel);
            dos.writeByte(Player.mMagicLevel);
            dos.writeByte(Player.mMagicLevelIsCompleted ? 1 : 0);

            dos.writeByte(Player.USING_WEAPON_NUM);

            Mid.store(SAVEDPLAYER_RS, baos);
            dos.close();
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateLocalHighscores(int currentPoints) {
        localRecords = new int[5];
        try {
            DataInputStream dis = Mid.load(SAVED_LOCALRECORDS_RS);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            if (dis != null) {
                for (int record = 0; record < localRecords.length; record++) {
                    localRecords[record] = dis.readInt();
                    if (currentPoints > localRecords[record]) {
                        int aux = localRecords[record];
                        localRecords[record] = currentPoints;
                        currentPoints = aux;
                    }
                    dos.writeInt(localRecords[record]);
                }
                Mid.store(SAVED_LOCALRECORDS_RS, baos);
            }
            dos.close();
            baos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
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
            } else if (gameState != INGAME_STATUS_PAUSE && !loading) {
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
            } catch (RuntimeException ex) {

            }
        }
    }

    private void drawBackBorder(Canvas g) {
    }

    public void drawFrontBorder(Canvas g) {
    }

    public void paint(Canvas g) {
        if (!sizeChanged && BORDER_Y > 0) {

            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, getWidth(), BORDER_Y);
            LntView.fillRect(g, 0, 440 - BORDER_Y, 240, BORDER_Y);
            g.translate(0, BORDER_Y);
            if (appState == APPSTATE_LOGOINTRO) {
                paintG(g);
            } else {
                if (bm == null) {
                    bm = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
                }
                cnvs.setBitmap(bm);
                paintG(cnvs);
                g.drawBitmap(bm, 0, 0, LntView.paint);

            }
        } else {
            if (MainActivity.is240x400) {
                if (bm == null) {
                    bm = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
                }
                cnvs.setBitmap(bm);
                paintG(cnvs);
                Matrix mat = new Matrix();
                g.drawBitmap(bm, mat, LntView.paint);

            } else {
                paintG(g);
            }
        }

        if (!sizeChanged && BORDER_Y > 0) {
            g.translate(0, -BORDER_Y);
        }

        if (BORDER_Y > 0 && !sizeChanged) {
            LntView.setClip(g, 0, 0, 240, 440);

            if (BorderAnim != null) {
                int offest = BORDER_Y - (BorderAnim.getHeight() - 9);
                LntView.drawImage(g, BorderAnim, 0, offest, 0);
                LntView.drawRegion(g, BorderAnim, 0, 0, BorderAnim.getWidth(), BorderAnim.getHeight(), 1, 0, 440 - BORDER_Y - 7, 20);
            }

        }
    }

    public void drawBorder() {
    }

    private void paintG(Canvas g) {
        if (appState == APPSTATE_LOGOINTRO) {
            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, 240, 320);
        }
        if (sizeChanged) {
            paintDisclaimer(g);
        } else if (!running) {
            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, 240, 320);
        } else if (loading) {
            drawBackBorder(g);
            paintLoading(g);
            drawFrontBorder(g);
        } else if (dialog != null && ((!interrupt && !rePaint) || dialog.visualType != 4)) {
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

            if (gameState != INGAME_STATUS1 || (GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 1 && GameEngine.mGameStatus != 5)) {
                drawFrontBorder(g);
            }
        }
    }

    private void drawSplash(Canvas g) {
        LntView.drawImage(g, splash, 0, 0, 0);
        long tick = processTime % 1000;
    }

    private void drawLightningImage(Canvas g) {
    }

    public void serviceRepaintCanvas() {
        while (painting) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void paintIntroLogo(Canvas g) {
        paintIntroLogo = false;
        LntView.setColor(COLOR_BLACK);
        LntView.fillRect(g, 0, 0, 240, 320);

        switch (logoState) {
            case 0:
                LntView.setColor(0x111111);
                LntView.fillRect(g, 0, 0, 240, 320);
                break;
            case 1:
                LntView.drawImage(g, imglogoZed, 120, 160, 3);

                break;
            case 2:
                LntView.setColor(0x111111);
                LntView.fillRect(g, 0, 0, 240, 320);

                break;
        }
        paintIntroLogo = true;
    }

    public void drawMenu(Canvas g) {
        drawMenuBackground(g);

        if (menuState == MENU_MAIN || MENU_PLAY_LIST == menuState) {
            LntView.setClip(g, 0, 0, 240, 320);

            LntView.drawImage(g, mMMLogo2, (240 - mMMLogo2.getWidth()) / 2, 70, 0);
            LntView.drawImage(g, mMMLogo1, (240 - mMMLogo1.getWidth()) / 2, 20, 0);
        }
        if (MENU_PLAY_LIST == menuState) {
            GameEngine.DrawBgColor(g, 100, 286);
            mUI.drawAnimation(g, 5, 0, 0, 90, 0, true);
            GameEngine.DrawNBar(g, mUI, mUI.getFrameWidth(mUI.GetGolFramePos(5, 0, true)), 90 + 4, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(5, 0, true)) - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0, true)), 0);
            mUI.drawAnimation(g, 6, 0, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0, true)), 90, 0, true);

            int n = (240 - mMissionIcons[multiblock.mbSelectedBlockIdx].getWidth()) / 2, m = 110,
                w = mMissionIcons[multiblock.mbSelectedBlockIdx].getWidth(), h = mMissionIcons[multiblock.mbSelectedBlockIdx].getHeight();
            LntView.setClip(g, 0, 0, 240, 320);
            LntView.drawImage(g, mMissionIcons[multiblock.mbSelectedBlockIdx], n, m, 0);

            // locked level overlay
            if (multiblock.mbSelectedBlockIdx >= unlockedLevel) {
                mUI.drawAnimation(g, 31, 0, n + w / 2 - mUI.getFrameWidth(44) / 2, m + h / 2 - mUI.getFrameHeight(44) / 2, 0, true);
            }
            mUI.drawAnimation(g, 26, 0, n, m, 0, true);
            mUI.drawAnimation(g, 27, 0, n + w, m, 0, true);
            mUI.drawAnimation(g, 28, 0, n + w, m + h, 0, true);
            mUI.drawAnimation(g, 29, 0, n, m + h, 0, true);

            mUI.drawAnimation(g, 5, 0, 0, 300 - 25, 0, true);
            GameEngine.DrawNBar(g, mUI, mUI.getFrameWidth(mUI.GetGolFramePos(5, 0, true)), 279, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(5, 0, true)) - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0, true)), 0);
            mUI.drawAnimation(g, 6, 0, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(6, 0, true)), 300 - 25, 0, true);
        }
        LntView.setClip(g, 0, 0, 240, 320);
        if (menuState == MENU_LANG) {
            font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0, 0, 240, MENU_TITLE_HEIGHT, 3);
        } else if (MENU_PLAY_LIST != menuState && menuState != MENU_MAIN && menuState != MENU_PAY_FEE) {
            font1.drawString(g, lang[menuState], 0, 0, 240, MENU_TITLE_HEIGHT, 3);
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
            for (int mpy = 0; mpy < 320; mpy += menuBackground.getHeight()) {
                for (int mpx = 0; mpx < 240; mpx += menuBackground.getWidth()) {
                    LntView.drawImage(g, menuBackground, mpx, mpy, 0);
                }
            }
        }
    }

    public static void drawButtons(Canvas g, int buttons) {
        if (gameState == INGAME_STATUS_PAUSE && menuState != MENU_PAY_FEE || (mc.dialog != null && mc.dialog.dialogType == 7)) {
            LntView.setColor(0x0);
            LntView.fillRect(g, BUTTONS_AREA_X, BUTTONS_AREA_Y, BUTTONS_AREA_WIDTH, BUTTONS_AREA_HEIGHT);
            if (mc.dialog != null && mc.dialog.dialogType == 7 && mc.dialog.dialogShowTick < 50) {
                return;
            }
        }

        font1.selectColor(0);
        int y = BUTTONS_Y, x1 = BUTTONS_LEFTBUTTON_X, x4 = BUTTONS_RIGHTBUTTON_X;
        if ((buttons & BUTTON_DOWNLOAD) == BUTTON_DOWNLOAD) {
            font1.drawString(g, lang[169], x1, y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_OK) == BUTTON_OK) {
            font1.drawString(g, lang[117], x1, y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_CONTINUE) == BUTTON_CONTINUE) {
            font1.drawString(g, lang[28], x1, y, BUTTONS_LEFTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_YES) == BUTTON_YES) {
            font1.drawString(g, lang[21], x1, y, BUTTONS_LEFTBUTTON_ANCHOR);
        }
        if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
            font1.drawString(g, lang[32], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_OK) == BUTTON_OK && (buttons & BUTTON_CONTINUE) == BUTTON_CONTINUE) {
            font1.drawString(g, lang[28], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
            font1.drawString(g, lang[31], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
            font1.drawString(g, lang[33], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_JUMP) == BUTTON_JUMP) {
            font1.drawString(g, lang[30], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_JUMP) == BUTTON_JUMP) {
            font1.drawString(g, lang[30], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
            font1.drawString(g, lang[17], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        } else if ((buttons & BUTTON_NEXT) == BUTTON_NEXT) {
            font1.drawString(g, lang[202], x4, y, BUTTONS_RIGHTBUTTON_ANCHOR);
        }
    }

    public void paintLoading(Canvas g) {
        LntView.setColor(COLOR_BLACK);
        LntView.fillRect(g, 0, 0, 240, 320);

        if (GameEngine.teload) {
            LntView.setColor(0x360006);
            LntView.fillRect(g, 0, 0, 240, 320);
            mUI.drawAnimation(g, 5, time, 0, 168, 0, true);
            mUI.drawAnimation(g, 6, time, 240 - mUI.getFrameWidth(5), 168, 0, true);

            mUI.drawAnimation(g, 5, time, 0, 150, 0, true);
            mUI.drawAnimation(g, 6, time, 240 - mUI.getFrameWidth(5), 150, 0, true);

            int len = (240 - mUI.getFrameWidth(5) * 2) / mUI.getFrameWidth(9);
            for (int i = 0; i <= len; i++) {
                mUI.drawAnimation(g, 9, time, mUI.getFrameWidth(7) + mUI.getFrameWidth(9) * i, mUI.getFrameHeight(9) + 144, 0, true);
                mUI.drawAnimation(g, 9, time, mUI.getFrameWidth(7) + mUI.getFrameWidth(9) * i, mUI.getFrameHeight(9) + 162, 0, true);
            }

            LntView.setColor(0x7C0008);
            LntView.fillRect(g, 0, 160, loadingBarStep * 240 / loadingBarTotalSteps, 2);
            LntView.setColor(0xE50017);
            LntView.fillRect(g, 0, 162, loadingBarStep * 240 / loadingBarTotalSteps, 2);
            LntView.setColor(0xB60012);
            LntView.fillRect(g, 0, 164, loadingBarStep * 240 / loadingBarTotalSteps, 2);
            LntView.setColor(0x810009);
            LntView.fillRect(g, 0, 166, loadingBarStep * 240 / loadingBarTotalSteps, 2);
            LntView.setColor(0x6B0006);
            LntView.fillRect(g, 0, 168, loadingBarStep * 240 / loadingBarTotalSteps, 2);
            LntView.setColor(0x470002);
            LntView.fillRect(g, 0, 170, loadingBarStep * 240 / loadingBarTotalSteps, 4);

            font1.drawString(g, lang[123], 120, 165, 3);

            font1.drawString(g, lang[MISSION_LIST_OPTIONS[loadlevel]], 120, 120, 3);
            return;
        }

        if (BORDER_Y > 0) {
            g.translate(0, -BORDER_Y);
        }
        LntView.setColor(COLOR_BLACK);
        LntView.fillRect(g, 0, 0, 240, 320);
        LntView.setClip(g, LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);
        LntView.setColor(COLOR_LOADINGBAR_BASE);
        LntView.fillRect(g, LOADINGBAR_BASE_X, LOADINGBAR_BASE_Y, LOADINGBAR_BASE_WIDTH, LOADINGBAR_BASE_HEIGHT);

        LntView.setColor(COLOR_LOADINGBAR_INNER_BAR_EMPTY);
        LntView.fillRect(g, LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, LOADINGBAR_INNERBAR_WIDTH, LOADINGBAR_INNERBAR_HEIGHT);

        LntView.setColor(COLOR_LOADINGBAR_INNER_BAR_FULL);
        LntView.fillRect(g, LOADINGBAR_INNERBAR_X, LOADINGBAR_INNERBAR_Y, loadingBarStep * LOADINGBAR_INNERBAR_WIDTH / loadingBarTotalSteps, LOADINGBAR_INNERBAR_HEIGHT);

        if (BORDER_Y > 0) {
            g.translate(0, BORDER_Y);
        }

    }

    private void mbDrawMultiblock(Canvas g, PWMultiblock multiblock) {
        int blockY = multiblock.getInitBlockY();
        LntView.setColor(0xFFEEEEAA);
        final int arrowH = 5;
        int arrowW = arrowH * 2;
        int upArrowY = blockY - multiblock.updateBlockY(0) / 2 - 4;

        int i = multiblock.mbFirstVisibleBlockIdx;
        while (i <= multiblock.mbLastVisibleBlockIdx) {

            LntView.setClip(g, PWMultiblock.mbAreaX, PWMultiblock.MB_ARROWS_AREA_HEIGHT + 20 + 3,
                    PWMultiblock.mbAreaWidth,
                    260 - PWMultiblock.MB_ARROWS_AREA_HEIGHT + 3);
            boolean selected = false;
            if (multiblock.mbSelectable) {
                selected = (i == multiblock.mbSelectedBlockIdx);
            }
            mbDrawOneBlock(g, i, blockY, selected);
            blockY += multiblock.updateBlockY(i);
            i++;
        }
        final int downArrowY = blockY + multiblock.updateBlockY(0) / 3;
        if (multiblock.mbLastVisibleBlockIdx - multiblock.mbFirstVisibleBlockIdx >= 0) {

            LntView.setClip(g, 0, 0, 240, 320);
            {
                // scroll arrows drawn line by line as small triangles
                int x = 0, y = 0;
                for (int j = 0; j < arrowH; j++) {

                    x = (240 - arrowW + j * 2) >> 1;
                    y = (upArrowY + arrowH - j - 1);
                    if (multiblock.mbSelectedBlockIdx > 0) {
                        LntView.drawLine(g, x, y,
                                x - 1 + (arrowW - j * 2),
                                y);
                    }

                    x = (240 - arrowW + j * 2) >> 1;
                    y = (downArrowY - arrowH + j);
                    if (multiblock.mbSelectedBlockIdx < PWMultiblock.mbBlockHeights.length - 1) {

                        LntView.drawLine(g, x, y,
                                x - 1 + (arrowW - j * 2),
                                y);
                    }
                }
            }

        }
        createTouchRegionsMenu(upArrowY, downArrowY);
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
        int tw, tx;

        if (selected) {
            if (menuState == MENU_INGAME) {
                tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
                tx = (240 - tw) / 2;
                try {
                    LntView.setClip(g, 0, 0, 240, 320);
                    GameEngine.mUI.drawAnimation(g, 16, 0, 120 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
                    GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(), 120 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0, true)) - 45, blockY - 12, 0, true);
                    GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), 120 + 45, blockY - 12, 0, true);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }

            } else if (MENU_PAY_FEE == menuState) {
                tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
                tx = (240 - tw) / 2;
                GameEngine.mUI.drawAnimation(g, 16, 0, 120 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
                GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(), 120 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0, true)) - tw / 2, blockY - 12, 0, true);
                GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), 120 + tw / 2, blockY - 12, 0, true);
            } else {

                LntView.setClip(g, 0, 0, 240, 320);
                if (mMenuBarImage == null) {
                    tw = font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray());
                    tx = (240 - tw) / 2;

                    GameEngine.mUI.drawAnimation(g, 16, 0, 120 - GameEngine.mUI.getFrameWidth(19) / 2, blockY - 6, 0, true);
                    GameEngine.mUI.drawAnimation(g, 2, System.currentTimeMillis(), 120 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, 0, true)) - 45, blockY - 12, 0, true);
                    GameEngine.mUI.drawAnimation(g, 1, System.currentTimeMillis(), 120 + 45, blockY - 12, 0, true);
                } else {
                    LntView.drawImage(g, mMenuBarImage, (240 - mMenuBarImage.getWidth()) / 2, blockY - 6, 0);
                }

            }

        }
        font1.selectColor(1);
        if (menuState == MENU_LANG) {
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], 120, blockY, 17);
        } else if (menuState == MENU_INGAME || MENU_PAY_FEE == menuState) {
            DrawPicStrs(g, blockIdx, blockY, selected);
        } else {
            DrawPicStrs(g, blockIdx, blockY, selected);
        }
    }

    private void DrawPicStrs(Canvas g, int blockIdx, int blockY, boolean selected) {
        int ani_id = -1;
        // option text ids that have a graphic label
        switch (menuOptions[blockIdx]) {
            case 1:
                if (selected) {
                    ani_id = 0;
                } else {
                    ani_id = 1;
                }
                break;
            case 4:
                if (selected) {
                    ani_id = 4;
                } else {
                    ani_id = 5;
                }
                break;
            case 5:
                if (selected) {
                    ani_id = 8;
                } else {
                    ani_id = 9;
                }
                break;
            case 6:
                if (selected) {
                    ani_id = 6;
                } else {
                    ani_id = 7;
                }
                break;
            case 16:
                if (selected) {
                    ani_id = 10;
                } else {
                    ani_id = 11;
                }
                break;
            case 17:
                if (selected) {
                    ani_id = 12;
                } else {
                    ani_id = 13;
                }
                break;
            case 28:
                if (selected) {
                    ani_id = 12;
                } else {
                    ani_id = 13;
                }
                break;
        }
        if (-1 != ani_id && mZedAniFont != null) {
            mZedAniFont.drawAnimation(g, ani_id, 0, (240 - mZedAniFont.getFrameWidth(mZedAniFont.GetGolFramePos(ani_id, 0, true))) / 2, blockY, 0, true);
        } else {
            String text = lang[menuOptions[blockIdx]];
            int tx = (240 - font1.getLineWidth(text.toCharArray())) / 2;

            font1.getLineWidth(text.toCharArray());
            font1.drawString(g, text, tx, blockY, 20);
        }

    }

    public void mbDrawOneRecordBlock(Canvas g, int blockIdx, int blockY) {
        font1.drawString(g,
                (blockIdx + 1) + ".   " + localRecords[blockIdx],
                24, blockY, 20);
        LntView.setColor(0x11111111);

        LntView.drawLine(g, 24,
                blockY + PWMultiblock.mbBlockHeights[blockIdx] + 2,
                216, blockY + PWMultiblock.mbBlockHeights[blockIdx] + 2);
    }

    public void paintGame(Canvas g) {
        switch (gameState) {
            case INGAME_STATUS1:
                if (mGameEngine != null) {
                    mGameEngine.Draw(g);
                }
                if (GameEngine.mGameStatus != 1 && GameEngine.mGameStatus != 5 && GameEngine.mGameStatus != 4 && GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 6) {
                    drawKeyPad(g);
                }
                break;
            case INGAME_STATUS_PAUSE:
                mGameEngine.DrawNormalGame(g);
                LntView.setClip(g, 0, 0, 240, 320);
                DrawInGamePauseMenuBg(g);

                font1.drawString(g, lang[menuState == MENU_SOUND ? 150 : 10], 120, (320 - menuArea[3]) / 2 + 15, 1);
                mbDrawMultiblock(g, multiblock);
                drawButtons(g, buttons);
                break;
        }
    }

    public void SetBloodyMode(boolean val) {
        mIsBloodyBegin = val;
    }

    public static void DrawInGamePauseMenuBg(Canvas g, int menuWidth, int menuHeight) {
        int wid = menuWidth, hei = menuHeight;
        LntView.setClip(g, 0, 0, 240, 320);
        LntView.setColor(0x1E0000);
        LntView.fillRect(g, (240 - wid) / 2, (320 - hei) / 2, wid, hei);

        mUI.drawAnimation(g, 15, time, (240 - wid) / 2, (320 - hei) / 2, 0, true);
        mUI.drawAnimation(g, 23, time, 240 - (240 - wid) / 2, (320 - hei) / 2, 0, true);
        mUI.drawAnimation(g, 25, time, (240 - wid) / 2, 320 - (320 - hei) / 2, 0, true);
        mUI.drawAnimation(g, 24, time, 240 - (240 - wid) / 2, 320 - (320 - hei) / 2, 0, true);

        // three-line frame: top, left, right, bottom
        LntView.setColor(0xA9A0A9);
        LntView.fillRect(g, (240 - wid) / 2, (320 - hei) / 2, wid, 1);
        LntView.setColor(0x4B4448);
        LntView.fillRect(g, (240 - wid) / 2, (320 - hei) / 2 + 1, wid, 1);
        LntView.setColor(0x61595D);
        LntView.fillRect(g, (240 - wid) / 2, (320 - hei) / 2 + 2, wid, 1);
        LntView.setColor(0xA9A0A9);
        LntView.fillRect(g, (240 - wid) / 2, (320 - hei) / 2, 1, hei);
        LntView.setColor(0x4B4448);
        LntView.fillRect(g, (240 - wid) / 2 + 1, (320 - hei) / 2, 1, hei);
        LntView.setColor(0x61595D);
        LntView.fillRect(g, (240 - wid) / 2 + 2, (320 - hei) / 2, 1, hei);

        LntView.setColor(0xA9A0A9);
        LntView.fillRect(g, 240 - (240 - wid) / 2, (320 - hei) / 2, 1, hei);
        LntView.setColor(0x4B4448);
        LntView.fillRect(g, 240 - (240 - wid) / 2 - 1, (320 - hei) / 2 + 1, 1, hei);
        LntView.setColor(0x61595D);
        LntView.fillRect(g, 240 - (240 - wid) / 2 - 2, (320 - hei) / 2 + 2, 1, hei);

        LntView.setColor(0xA9A0A9);
        LntView.fillRect(g, (240 - wid) / 2, 320 - (320 - hei) / 2, wid, 1);
        LntView.setColor(0x4B4448);
        LntView.fillRect(g, (240 - wid) / 2, 320 - (320 - hei) / 2 - 1, wid, 1);
        LntView.setColor(0x61595D);
        LntView.fillRect(g, (240 - wid) / 2, 320 - (320 - hei) / 2 - 2, wid, 1);
    }

    public void DrawInGamePauseMenuBg(Canvas g) {
        DrawInGamePauseMenuBg(g, menuArea[2], menuArea[3]);
    }

    public static void paintIGMBlurEffect(Canvas g, int x, int y, int width, int height, int blurAmount, int desAmount) {
        LntView.setClip(g, x, y, width, height);
        LntView.setColor(0xFF9B9B9B);
        int destY = y;
        for (int i = 0; i < height; i++) {
            int destX = x;
            for (int j = 0; j < width; j++) {
                switch (i % 2) {
                    case 0:
                        if ((j % 2) == 0) {
                            LntView.fillRect(g, destX, destY, 1, 1);
                        }
                        break;
                    default:
                        if ((j % 2) == 1) {
                            LntView.fillRect(g, destX, destY, 1, 1);
                        }
                        break;
                }
                destX++;
            }
            destY++;
        }
        LntView.setColor(COLOR_BLACK);
        LntView.setClip(g, 0, 0, 240, 320);
    }

    public void process() {
        processTime += 50;
        processPointerEvents();

        sizeChanged = portraitMode(getWidth(), getHeight());
        if (getHeight() > 480) {
            BORDER_Y = (60);
        } else {
            BORDER_Y = (0);
        }
        if (BORDER_Y < 0) {
            BORDER_Y = (0);
        }

        if (sizeChanged) {

            if (lang == null) {
                loadAndChangeLanguage(0);
                font1 = new PWPiFont(PWScreenToolbox.get().getResource(NAME_FONT1), 0);
            }

            if (this != null && !interrupt) {
                hideNotify();
            }
            Canvas canvas = null;
            try {
                canvas = mSurfaceHolder.lockCanvas(null);
                mc.forcePaint(canvas);
            } finally {
                // 保证一定会执行解锁Surface
                try {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception ex) {
                }
            }
        } else {
            if (interrupt && this != null) {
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
                    switch (gameState) {
                        case INGAME_STATUS1:
                            createTouchRegions();
                            int state = mGameEngine.Run(MainCanvas.this);
                            if (state == 5) {
                                unloadGameResources(false);
                                bFromStatistic = true;
                                loadMenuResources();
                                bFromStatistic = false;
                                if (level + 1 >= MISSION_LIST_OPTIONS.length) {
                                    gotoAppState(APPSTATE_MENU);
                                    goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);
                                } else {
                                    if (unlockedLevel < level + 2) {
                                        unlockedLevel++;
                                    }
                                    loadlevel = level + 1;
                                    saveGame();
                                    startGame(level + 1);
                                    if (unlockedLevel == 1) {
                                        unlockedLevel = 2;
                                    }
                                }
                            } else if (state == 7) {
                                unloadGameResources(false);
                                loadMenuResources();
                                gotoAppState(APPSTATE_MENU);
                                goToMenu(MENU_PLAY_LIST, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
                            }
                            break;
                    }
                    break;
            }
        }

    }

    private void updateSplash() {

        if (m_splashTick++ > 50) {

            goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);

        }

    }

    public void changeLogoIntroStatus(int statusIncrement) {
        tLastStatusZed = processTime;
        logoState += statusIncrement;
    }

    public void processLogo() {

        switch (logoState) {
            case 0:
                loadLogoIntroResources();
                changeLogoIntroStatus(1);

                break;
            case 1:
                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME) {

                    changeLogoIntroStatus(1);
                }
                break;

            case 2:
                unloadLogoIntroResources();
                loadCommonResources();
                loadMenuResources();
                if (Mid.langId != -1) {
                    loadAndChangeLanguage(Mid.langId);
                    goToMenu(MENU_SOUND, BUTTON_OK, MB_TYPE_MENU);
                } else {
                    Mid.langId = 0;
                    loadAndChangeLanguage(Mid.langId);
                    goToMenu(MENU_LANG, BUTTON_OK, MB_TYPE_MENU);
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
        if (menuState == MENU_MAIN)
            indexBack = -1;

        if (menuState != MENU_LAST_TOURNAMENT &&
                menuState != MENU_ACTUAL_TOURNAMENT &&
                menuState != MENU_NEXT_TOURNAMENT) {

            if (menuState != MainCanvas.menuState && (buttons & MainCanvas.BUTTON_BACK) == MainCanvas.BUTTON_BACK && MainCanvas.menuState != MainCanvas.MENU_INGAME) {
                setBack();
            }
        }
        if (MENU_SOUND == menuState && MainCanvas.menuState != MENU_LANG) {
            setBack();
        }

        MainCanvas.menuState = menuState;
        MainCanvas.buttons = buttons;

        int canxles[];
        int mbHeight = 0;
        if (MB_TYPE == MB_TYPE_RECORDS) {
            canxles = new int[5];
            mbHeight = font1.getFontHeight();
        } else {
            commonSetMenuOperations();
            canxles = new int[menuOptions.length];
            mbHeight = font1.fontHeight;
        }

        int mbBlockHeights[] = new int[canxles.length];

        for (int i = 0; i < mbBlockHeights.length; i++) {
            if (i == 5 && mbBlockHeights.length == 7 && MB_TYPE == MB_TYPE_HIGHSCORES) {
                mbBlockHeights[i] = mbHeight / 4;
            } else {
                mbBlockHeights[i] = mbHeight;
            }
        }
        multiblock.mbSetMblock(MB_TYPE,
                menuArea,
                mbBlockHeights, MENU_OPTIONS_SPACING,
                true,
                1,
                null);

    }

    public void goBack(int MB_TYPE, boolean mainMenu) {
        if (!mainMenu) {
            int index = indexBack * 10;
            if (backState[index] == MENU_INGAME) {
                backState[index] = MENU_INGAME;
            }
            menuState = backState[index++];
            buttons = backState[index++];
            multiblock.mbSelectedBlockIdx = getIntFromArray(backState, index);
            index += 4;
            multiblock.mbBlockSetY = getIntFromArray(backState, index);
            indexBack--;
            commonSetMenuOperations();
            multiblock._mbSetMblock(MB_TYPE, menuArea, menuOptions.length, font1.fontHeight,
                    MENU_OPTIONS_SPACING, true, 1,
                    multiblock.mbSelectedBlockIdx, multiblock.mbBlockSetY);
        } else {
            goToMenu(MainCanvas.MENU_MAIN, MainCanvas.BUTTON_OK, MainCanvas.MB_TYPE_MENU);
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
                    menuOptions = MainCanvas.MENUS_OPTIONS[menuState];
                } else {
                    menuOptions = MAIN_MENU_NOMOREGAME;
                }
                break;
            case MENU_LANG:
                menuOptions = Mid.PW_LANG_IDS;
                break;
            case MENU_TOURNAMENT:
            default:
                menuOptions = MENUS_OPTIONS[menuState];
                break;
        }

        switch (menuState) {
            case MENU_PAY_FEE:
                menuArea[0] = 0;
                menuArea[1] = 0;
                menuArea[2] = 240;
                menuArea[3] = 320;
                break;
            case MENU_PLAY_LIST:
                menuArea[0] = 0;
                menuArea[1] = 176;
                menuArea[2] = 240;
                menuArea[3] = 100;
                break;
            case MENU_MAIN:
                menuArea[0] = 0;
                menuArea[1] = 70;
                menuArea[3] = 280;
                menuArea[2] = 240;
                break;
            case MENU_INGAME:
                menuArea[0] = 45;
                menuArea[1] = 90;
                menuArea[2] = 150;
                menuArea[3] = 140;
                break;
            default:
                menuArea[0] = 0;
                menuArea[1] = 20;
                menuArea[2] = 240;
                menuArea[3] = 280;
                break;
        }
    }

    public void setBack() {
        if (indexBack < MAXBACKS - 1) {
            indexBack++;
            int index = indexBack * 10;
            backState[index++] = (byte) menuState;
            backState[index++] = (byte) buttons;
            saveIntToArray(backState, index, multiblock.mbSelectedBlockIdx);
            index += 4;
            saveIntToArray(backState, index, multiblock.mbBlockSetY);
        }
    }

    public void saveIntToArray(byte[] dest, int destPos, int valueToStore) {
        dest[destPos++] = (byte) ((valueToStore & 0xFF000000) >> 24);
        dest[destPos++] = (byte) ((valueToStore & 0xFF0000) >> 16);
        dest[destPos++] = (byte) ((valueToStore & 0xFF00) >> 8);
        dest[destPos++] = (byte) ((valueToStore & 0xFF));
    }

    public int getIntFromArray(byte[] src, int srcPos) {
        int tmp = (((src[srcPos++] & 0xFF) << 24) & 0xFF000000);
        tmp |= (((src[srcPos++] & 0xFF) << 16) & 0x00FF0000);
        tmp |= (((src[srcPos++] & 0xFF) << 8) & 0x0000FF00);
        tmp |= (((src[srcPos++] & 0xFF)) & 0x000000FF);
        return tmp;
    }

    public void playSound(int soundId, int timeToRestartSound) {
        if (!interrupt && Mid.enableSound && !interrupt && (System.currentTimeMillis() - timeInitSound) > timeToRestartSound) {
            PWSoundbox3.get().stopAll();
            PWSoundbox3.get().play(soundId);
            timeInitSound = System.currentTimeMillis();
        }
    }

    public static void playSound(int soundId, boolean loop) {
        if (Mid.enableSound && soundId != NONE) {
            PWSoundbox3.get().stopAll();
            PWSoundbox3.get().play(soundId, loop);
        }
    }

    public void startGame() {
        loadlevel = 0;
        startStory();
    }

    public void startGame(int level) {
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
        goToGameSubState(INGAME_STATUS1, processTime);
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

    public boolean CheckPayPoint(int _level) {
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

    private void changeCgState(int cgstate) {
        cgTime = System.currentTimeMillis();
        cgState = cgstate;
    }

    public void startStory() {
        PWDialog.showDialog(0, BUTTON_OK, lang[143].toCharArray(), lang[142].toCharArray(), font1, this, 1);
        startGame(0);
    }

    public void initSplash() {
        cgOffsetX = 0;
        cgStayTime = 800;
        changeCgState(CG_STATE7);
    }

    public void keyPressed(int keycode) {
        keyboard.keyPressed(keycode);
    }

    public void keyReleased(int key) {
        keyboard.keyReleased(key);
    }

    public void drawKeyPad(Canvas g) {
        int keySize = GameEngine.mTouchInterface.getFrameWidth(0);
        int[] TouchFrameId = new int[5];
        TouchFrameId[0] = 3;
        TouchFrameId[1] = 2;
        TouchFrameId[2] = 1;
        TouchFrameId[4] = 4;

        int numKeys = TouchFrameId.length;
        int keyX = 240 - (keySize >> 1);
        int keyY = ((320 - ((numKeys - 1) * keySize)) / (numKeys - 1 + 1));

        GameEngine.mTouchInterface.drawAnimation(g, TouchFrameId[0], 0, keySize >> 1, 320 - (keySize >> 1) - 4 - keySize, 0, true);

        for (int i = 0; i < (numKeys - 1); i++) {
            GameEngine.mTouchInterface.drawAnimation(g, TouchFrameId[i + 1], 0, keyX, keyY + (keySize + keyY) * i, 0, true);
        }
    }

    public static void createTouchRegions() {
        clearAllEvents();
        switch (appState) {
            case APPSTATE_MENU:
                if (menuState == MENU_SPLASH) {
                    registerEvent(0, 0, 240, 320, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
                }
                break;
            case APPSTATE_PLAY:
                if (1 != GameEngine.mGameStatus) {
                    createTouchRegionsGame();
                }
                break;
            default:
                break;
        }
    }

    private static void createTouchRegionsMenu(int upArrowY, int downArrowY) {
        clearAllEvents();
        registerEvent(0, 320 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(240 - WIDTH_REGION_CLICK_SOFTKEY, 320 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(105, upArrowY - 15, 30, 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
        registerEvent(105, downArrowY - 15, 30, 30, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
    }

    private static void createTouchRegionsGame() {
        clearAllEvents();
        registerEvent(0, 320 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(200, 320 - HEIGHT_REGION_CLICK_SOFTKEY, 40, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        int keySize = GameEngine.mTouchInterface.getFrameWidth(0);
        int halfKeySize = keySize >> 1;
        int[] TouchFrameId = new int[5];
        TouchFrameId[1] = 4;
        TouchFrameId[2] = 8;
        TouchFrameId[3] = 12;
        TouchFrameId[4] = 13;
        int numKeys = TouchFrameId.length;
        int keyX = 240 - (keySize >> 1);
        int keyY = (320 - (numKeys - 1) * keySize) / (numKeys - 1 + 1);
        int[] keyActions = {ACTION_LEVEL_UP, ACTION_TRANSFER, ACTION_BIG_HIT, ACTION_WEAPON, ACTION_FIRE};
        registerEvent(0, 320 - keySize * 2, keySize, keySize, keyActions[0], 1, -1, -1, -1, -1, -1);
        for (int i = 0; i < numKeys - 1; i++) {
            registerEvent(keyX - halfKeySize, keyY + (keySize + keyY) * i - halfKeySize, keySize, keySize, keyActions[i + 1], 1, -1, -1, -1, -1, -1);
        }
        if (mGameEngine.mPlayer != null) {
            // direction regions around the player
            int x = mGameEngine.mPlayer.GetLUX(mGameEngine.mGameTime) - GameEngine.mGameVPx;
            int y = mGameEngine.mPlayer.GetLUY(mGameEngine.mGameTime) - GameEngine.mGameVPy;
            int maxLeftOffset;
            if (x > 80) {
                maxLeftOffset = 40;
            } else {
                maxLeftOffset = x / 2;
            }
            int maxRightOffset;
            if (240 - x > 80) {
                maxRightOffset = 40;
            } else {
                maxRightOffset = (240 - x) / 2;
            }
            int left;
            if (x - maxLeftOffset < 0) {
                left = 0;
            } else {
                left = x - maxLeftOffset;
            }
            int right;
            if (x + maxRightOffset > 240) {
                right = 240;
            } else {
                right = x + maxRightOffset;
            }
            int top;
            if (y + 30 > 320) {
                top = 320;
            } else {
                top = y - 30;
            }
            registerEvent(left, top, right - left, 320 - top, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
            registerEvent(left, 0, right - left, y - 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
            registerEvent(0, 0, x, 320, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
            registerEvent(x, 0, 240 - x, 320, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
        } else {
            registerEvent(80, 160, 80, 160, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
            registerEvent(0, 106, 120, 106, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
            registerEvent(120, 106, 120, 106, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
            registerEvent(0, 0, 80, 320, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
            registerEvent(160, 0, 80, 320, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
            registerEvent(80, 0, 80, 160, ACTION_UP, 1, -1, -1, -1, -1, -1);
        }
    }

    public static void createTouchUpdateGame(int offsetX, int upArrowY, int downArrowY, int pressArea) {
        clearAllEvents();
        registerEvent(0, 320 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(240 - WIDTH_REGION_CLICK_SOFTKEY, 320 - HEIGHT_REGION_CLICK_SOFTKEY, WIDTH_REGION_CLICK_SOFTKEY, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(offsetX + 105, upArrowY - 15, 30, 30, ACTION_UP, 1, -1, -1, -1, -1, -1);
        registerEvent(offsetX + 105, downArrowY - 15, 30, 30, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
        registerEvent(0, pressArea, 240, 15, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
    }

    public void pointerPressed(int x, int y) {
        px = x;
        py = y;

        if (shownotify) {
            shownotify = false;
            if (Mid.enableSound && !loading) {
                if (appState == APPSTATE_MENU && !loading) {
                    playSound(bg_sound, true);
                } else if (gameState != INGAME_STATUS_PAUSE && !loading) {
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

    public void launchPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
        int r = checkPointerCollisionEvent(x, y, dragged, scrollDir);
        if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
            for (int t = 0; t < selectedPointerReg.length; t++) {
                selectedPointerReg[t] = pointerRegions[r + t];
            }
        }
    }

    private int checkPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
        int result = -1;
        for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
            if (dragged && scrollDir == 0) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if (dragged && scrollDir == 1) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if (x >= pointerRegions[i + EVENT_REGION_X] && x < pointerRegions[i + EVENT_REGION_X] + pointerRegions[i + EVENT_REGION_WIDTH] && y >= pointerRegions[i + EVENT_REGION_Y] && y < pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i + EVENT_REGION_HEIGHT] && pointerRegions[i + EVENT_ID] != -1 && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
                result = i;
            } else {
                result = -1;
            }
        }
        // direction regions: choose the direction relative to the player position
        if (mGameEngine != null && mGameEngine.mPlayer != null && (result == 77 || result == 88 || result == 99 || result == 110) && GameEngine.mGameStatus != 1 && GameEngine.mGameStatus != 5 && GameEngine.mGameStatus != 4 && GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 6) {
            int mPoX = mGameEngine.mPlayer.GetX() - GameEngine.mGameVPx;
            int mPoY = mGameEngine.mPlayer.GetY() - GameEngine.mGameVPy - 30;
            if (BORDER_Y > 0) {
                mPoY += BORDER_Y;
            }
            x = x - mPoX;
            y = y - mPoY;
            if (x < 0 && Math.abs(x) > Math.abs(y)) {
                result = 99;
            } else if (y < 0 && Math.abs(x) < Math.abs(y)) {
                result = 88;
            } else if (x >= 0 && Math.abs(x) > Math.abs(y)) {
                result = 110;
            } else {
                result = 77;
            }

        }
        return result;
    }

    public static boolean registerEvent(int RegionX, int RegionY, int RegionWidth, int RegionHeight, int eventType, int active, int menuToGo, int nextButtons, int nextMenuType, int language, int dirScroll) {
        if (BORDER_Y > 0) {
            RegionY += BORDER_Y;
        }
        boolean result = false;
        for (int i = 0; i < pointerRegions.length && !result; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == -1) {
                result = true;
                pointerRegions[i + EVENT_REGION_X] = RegionX;
                pointerRegions[i + EVENT_REGION_Y] = RegionY;
                pointerRegions[i + EVENT_REGION_WIDTH] = RegionWidth;
                pointerRegions[i + EVENT_REGION_HEIGHT] = RegionHeight;
                pointerRegions[i + EVENT_ID] = eventType;
                pointerRegions[i + EVENT_ACTIVE] = active;
                pointerRegions[i + EVENT_MENU_TO_GO] = menuToGo;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = nextButtons;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = nextMenuType;
                pointerRegions[i + EVENT_LANGUAGE] = language;
                pointerRegions[i + EVENT_DIR_SCROLL] = dirScroll;
            }
        }
        return result;
    }

    public void unregisterEvent(int eventType) {
        boolean result = false;
        for (int i = 0; i < pointerRegions.length && !result; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == eventType) {
                result = true;
                pointerRegions[i + EVENT_REGION_X] = -1;
                pointerRegions[i + EVENT_REGION_Y] = -1;
                pointerRegions[i + EVENT_REGION_WIDTH] = -1;
                pointerRegions[i + EVENT_REGION_HEIGHT] = -1;
                pointerRegions[i + EVENT_ID] = -1;
                pointerRegions[i + EVENT_ACTIVE] = -1;
                pointerRegions[i + EVENT_MENU_TO_GO] = -1;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = -1;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = -1;
                pointerRegions[i + EVENT_LANGUAGE] = -1;
                pointerRegions[i + EVENT_DIR_SCROLL] = -1;
            }
        }
    }

    public static void clearAllEvents() {
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public void processRegionEvent(int x, int y, int eventType, byte key_type, int menuToGo, int nextButtons, int nextMenuType, int language, int dirScroll) {

        // on release, also release all direction keys
        if (key_type == 1) {
            keyboard.add(key_type, '\u0003');
            keyboard.add(key_type, '\u0004');
            keyboard.add(key_type, '\u0005');
            keyboard.add(key_type, '\u0006');
        }

        switch (eventType) {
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
                goToMenu((byte) menuToGo, (byte) nextButtons, nextMenuType);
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
                menuLanguage(language);
                break;

            case ACTION_SCROLL_UP:
                if (dialog == null) {
                    scrollDirection = (byte) dirScroll;
                    multiblock.mbScroll(processTime, dirScroll);
                    multiblock.mbScroll(processTime, dirScroll);
                    multiblock.mbScroll(processTime, -1);
                } else if (dialog.scrollNeeded)
                    dialog.scrollUp();
                break;
            case ACTION_SCROLL_DOWN:
                if (dialog == null) {
                    scrollDirection = (byte) dirScroll;
                    multiblock.mbScroll(processTime, dirScroll);
                    multiblock.mbScroll(processTime, dirScroll);
                    multiblock.mbScroll(processTime, -1);
                } else if (dialog.scrollNeeded)
                    dialog.scrollDown();
                break;
            default:
                break;
        }

    }

    public final void processPointerEvents() {
        if (pointerEvents != null) {
            int addMGandTR = 0;
            if (Mid.enableRankings) {
                addMGandTR++;
            }
            if (Mid.enableMoreGames) {
                addMGandTR++;
            }
            while (pointerEvents.hasMorePointerEvents) {

                pointerEvents.nextEvent();
                if (appState == APPSTATE_MENU && menuState == MENU_SPLASH && pointerEvents.lastEvent == 0) {
                    processEvent((byte) 0);
                    keyboard.add((byte) 0, '\u0002');
                    return;
                } else
                    switch (pointerEvents.lastEvent) {
                        case 0:
                            launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
                            processEvent((byte) 0);
                            moveSelector(selectedPointerReg[EVENT_ID], addMGandTR);

                            pointerLastX = pointerEvents.lastPointerEventX;
                            pointerLastY = pointerEvents.lastPointerEventY;
                            pointerEvents.lastPointerEventX = -1;
                            pointerEvents.lastPointerEventY = -1;
                            lastPointerState = PRESSED;
                            break;
                        case 1:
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
                        case 2:
                            if (appState == APPSTATE_MENU || gameState == INGAME_STATUS_PAUSE) {
                                launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
                                moveSelector(selectedPointerReg[EVENT_ID], addMGandTR);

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

                            if ((pointerLastX < 0 || pointerLastX > getWidth() || pointerLastY < BORDER_Y || pointerLastY > BORDER_Y + 320)) {
                                if (mGameEngine != null && mGameEngine.mPlayer != null) {
                                    mGameEngine.mPlayer.KeyReleasedAll();
                                }
                            }
                            pointerEvents.lastPointerEventX = -1;
                            pointerEvents.lastPointerEventY = -1;
                            cont++;
                            break;
                    }

            }
        }
    }

    public void moveSelector(int lastEvent, int addMGandTR) {
        switch (lastEvent) {
            case ACTION_GOTO_MENU:
                switch (selectedPointerReg[EVENT_MENU_TO_GO]) {
                    case MENU_OPTIONS:
                        multiblock.mbSelectedBlockIdx = 1;
                        break;
                    case MENU_LANG:
                        multiblock.mbSelectedBlockIdx = 1;
                        break;
                    case MENU_SOUND:
                        multiblock.mbSelectedBlockIdx = 0;
                        break;
                    case MENU_HELP:
                        multiblock.mbSelectedBlockIdx = addMGandTR + 3;
                        break;
                    case MENU_HIGHSCORES:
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
                multiblock.mbSelectedBlockIdx = 2 + addMGandTR;
                break;
            case ACTION_MENU_TOURNAMENTS:
                multiblock.mbSelectedBlockIdx = 3;
                break;
            case ACTION_MENU_EXIT:
                multiblock.mbSelectedBlockIdx = addMGandTR + 5;
                break;
            case ACTION_MENU_LANG:
                switch (selectedPointerReg[EVENT_LANGUAGE]) {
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
        selectedPointerReg[EVENT_ID] = -1;
    }

    public final void processEvent(byte key_type) {
        if (selectedPointerReg[EVENT_ID] != -1) {
            int event = selectedPointerReg[EVENT_ID];
            selectedPointerReg[EVENT_ID] = -1;

            processRegionEvent(selectedPointerReg[EVENT_REGION_X], selectedPointerReg[EVENT_REGION_Y], event, key_type,
                    selectedPointerReg[EVENT_MENU_TO_GO], selectedPointerReg[EVENT_NEXT_BUTTONS], selectedPointerReg[EVENT_NEXT_MENU_TYPE],
                    selectedPointerReg[EVENT_LANGUAGE], selectedPointerReg[EVENT_DIR_SCROLL]);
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
                if (gameState != INGAME_STATUS_PAUSE) {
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
        logoState = 2;
    }

    public void processKeyPressedMenu(char c) {
        multiblock.processKeyPressedMultiblock(c, processTime);
        if (menuState == MENU_SPLASH) {

            if (pointerEvents.lastEvent != -1 && c != '5' && c != '\u0001' && c != '\0') return;
        } else
            switch (c) {
                case '\0':
                case '\u0002':
                case '5':
                    if (multiblock.mbType != MB_TYPE_HIGHSCORES && multiblock.mbType != MB_TYPE_RECORDS)
                        selected(menuOptions[multiblock.mbSelectedBlockIdx]);
                    break;
                case '\u0001':
                    if (MENU_PAY_FEE == menuState) {
                        gameState = INGAME_STATUS1;
                    } else if (menuState == MENU_SOUND) {
                        if (indexBack >= 0 && backState[(indexBack) * 10] != MENU_SPLASH)
                            goBack(MB_TYPE_MENU, false);
                    } else {

                        switch (appState) {
                            case APPSTATE_MENU:

                                if ((indexBack) >= 0) {
                                    goBack(MB_TYPE_MENU, goBackToMainMenu);
                                    goBackToMainMenu = false;
                                }

                                break;
                        }
                    }

                    break;
            }
    }

    public void selected(int optionLangIdx) {

        if (menuState == MENU_LANG) {

            loadAndChangeLanguage(multiblock.mbSelectedBlockIdx);
            if (indexBack < 0) {
                goToMenu(MENU_SOUND, BUTTON_OK, MB_TYPE_MENU);
            } else {
                if (backState[(indexBack) * 10] == MENU_SPLASH && Mid.gmgLocation == 0)
                    menuMoreGames(0);

                goBack(MB_TYPE_MENU, false);
            }
        } else {
            // option ids are indices into lang
            switch (optionLangIdx) {
                case 1:
                    menuPlay();
                    break;
                case 2:
                    goToMenu(MENU_OPTIONS, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
                    break;
                case 3:
                    goToMenu(MENU_LANG, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
                    break;
                case 4:
                    goToMenu(MENU_SOUND, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
                    break;
                case 5:
                    goToMenu(MENU_HELP, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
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
                    int ret = PWDialog.showDialog(1, 0, lang[20].toCharArray(), lang[18].toCharArray(), font1, this, 5);
                    if (ret == BUTTON_OK) {
                        menuNewGame();
                    }
                }
                break;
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
                    goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);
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
                    goToMenu(MENU_SOUND, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
                    break;
                case 151: {
                    PWDialog.showDialog(0, 0, lang[145].toCharArray(), lang[144].toCharArray(), font1, this, 4);
                    byte tmp = gameState;
                    gameState = INGAME_STATUS1;
                    gameState = INGAME_STATUS_PAUSE;
                    gameState = tmp;
                }
                break;
                case 153: {
                    int ret3 = PWDialog.showDialog(1, 0, lang[175].toCharArray(), lang[153].toCharArray(), font1, this, 3);
                    if (ret3 == BUTTON_OK) {
                        menuExitPlay();
                    } else {
                        byte tmp = gameState;
                        gameState = INGAME_STATUS1;
                        gameState = INGAME_STATUS_PAUSE;
                        gameState = tmp;
                    }
                }
                break;
            }
        }
    }

    public void menuLanguage(int block) {

        loadAndChangeLanguage(block);

        if (indexBack < 0) {
            goToMenu(MENU_SOUND, BUTTON_OK, MB_TYPE_MENU);
        } else {
            goBack(MB_TYPE_MENU, false);
        }

    }

    public void menuExitApp() {
        if (Mid.gmgLocation == 2) {
            menuMoreGames(0);
        }

        int ret = PWDialog.showDialog(1, BUTTON_OK, lang[36].toCharArray(), lang[17].toCharArray(), font1, this, 3);
        if (ret == BUTTON_OK) {
            running = false;
        }
    }

    public void menuMoreGames(int gmg) {
        gmgPag = gmg;
        if (Mid.enableZedMoreGames) {
            if (!Mid.gmgtype) {
                PWDialog.showDialog(0, BUTTON_OK, replace(lang[176], "$MGINFOURL", "WWW.GAMES.EXAMPLE").toCharArray(), lang[15].toCharArray(), font1, this, ChooseMoreGameOption());
                OutMoreGame();
            } else {
                try {
                    int ret2 = PWDialog.showDialog(1, BUTTON_OK, lang[178].toCharArray(), lang[15].toCharArray(), font1, this, ChooseMoreGameOption());
                    if (ret2 == BUTTON_OK) {
                        platformRequest();
                        menuMoreGames(0);
                    } else {
                        OutMoreGame();
                    }
                } catch (Exception e) {
                    OutMoreGame();
                }
            }
        } else if (Mid.enableMoreGames) {

        }
    }

    public int ChooseMoreGameOption() {
        return Mid.enableZedMoreGames ? (!Mid.gmgtype ? 4 : 5) :
                (Mid.enableMoreGames ?
                        (Mid.gmgLocation == 0 ?
                                (!Mid.gmgtype ? 256 : 66)
                                : (Mid.gmgLocation == 2 ?
                                (!Mid.gmgtype ? 128 : 192)
                                : (!Mid.gmgtype ? 4 : 5)
                        ))
                        : 4);
    }

    public void OutMoreGame() {

        if (Mid.enableZedMoreGames) {
            if (Mid.gmgLocation == 1) {
                goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);
            } else if (Mid.gmgLocation == 0) {

            } else if (Mid.gmgLocation == 2) {

            }
        } else {
            if (Mid.gmgLocation == 1) {
                goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);
            } else if (Mid.gmgLocation == 0) {

            } else if (Mid.gmgLocation == 2) {

            }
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
        goToMenu(MENU_PLAY_LIST, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
    }

    public void menuPlay() {
        loadSavedGame();
        if (level == -1) {
            menuNewGame();
        } else {
            goToMenu(MENU_NEW_OR_CONTINUE, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU);
        }
    }

    public void menuHighscores(byte operationType) {

    }

    public void menuRecords() {
        updateLocalHighscores(-1);
        goToMenu(MENU_LOCAL_HIGHSCORES, BUTTON_BACK, MB_TYPE_RECORDS);
    }

    public void menuAbout() {
        PWDialog.showDialog(0, BUTTON_OK,
                (lang[0] + " V " + Mid.midletVersion + lang[148]).toCharArray(),
                lang[16].toCharArray(), font1, this, 4);
    }

    public void menuHelpControls() {
        PWDialog.showDialog(0, BUTTON_OK, lang[145].toCharArray(), lang[144].toCharArray(), font1, this, 4);
    }

    public void menuHelpGame() {
        PWDialog.showDialog(0, BUTTON_OK, lang[143].toCharArray(), lang[142].toCharArray(), font1, this, 4);
    }

    public void menuSoundNo() {
        Mid.enableSound = false;
        PWSoundbox3.get().stopAll();

        if (indexBack >= 0) {
            if (backState[(indexBack) * 10] == MENU_SPLASH && Mid.gmgLocation == 0)
                menuMoreGames(0);
            goBack(MB_TYPE_MENU, false);
        } else {
            if (Mid.gmgLocation == 0)
                menuMoreGames(0);
            goToMenu(MENU_SPLASH, 1, MB_TYPE_MENU);
        }
    }

    public void menuSoundYes() {
        Mid.enableSound = true;
        if (appState == APPSTATE_MENU) {
            playSound(bg_sound, true);
        }
        timeInitSound = System.currentTimeMillis();

        if (indexBack >= 0) {
            if (backState[(indexBack) * 10] == MENU_SPLASH && Mid.gmgLocation == 0)
                menuMoreGames(0);

            goBack(MB_TYPE_MENU, false);
        } else {
            if (Mid.gmgLocation == 0)
                menuMoreGames(0);

            goToMenu(MENU_SPLASH, 1, MB_TYPE_MENU);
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
        gameState = INGAME_STATUS1;
        goBackToMainMenu = true;
        goToMenu(MENU_MAIN, BUTTON_OK, MB_TYPE_MENU);
    }

    public void processKeyPressedGame(char c) {
        if (GameEngine.currentTarilerID == -1) {
            switch (c) {
                case '\u0001':
                    if ((GameEngine.mGameStatus == 0 || GameEngine.mGameStatus == 2 || GameEngine.mGameStatus == 3) && dialog == null) {
                        pauseGame();
                    }
                    break;
            }
            mGameEngine.KeyPressed(c);
        }
    }

    public void pauseGame() {
        if (mGameEngine != null && GameEngine.mGameStatus == 4 && dialog == null && gameState != INGAME_STATUS_PAUSE) {
            if (Mid.enableSound) {
                PWSoundbox3.get().stopAll();
            }
            gameState = INGAME_STATUS_PAUSE;
            goToMenu(MENU_INGAME, BUTTON_OK, MB_TYPE_MENU);
        } else if (mGameEngine != null && GameEngine.mGameStatus != 5 && GameEngine.mGameStatus != 7 && GameEngine.mGameStatus != 4 && gameState != INGAME_STATUS_PAUSE && dialog == null) {
            if (Mid.enableSound) {
                PWSoundbox3.get().stopAll();
            }
            gameState = INGAME_STATUS_PAUSE;
            goToMenu(MENU_INGAME, BUTTON_OK, MB_TYPE_MENU);
        }
    }

    public void gotoPayFeeMenu() {

    }

    public void checkCheat(char c) {
        if (!cheatActivated && Mid.enableCheats) {
            if (c == cheat[cheatState]) {
                cheatState++;
                if (cheatState == cheat.length) {
                    cheatState = 0;
                    if (mGameEngine != null) {
                        mGameEngine.AddPlayerExpsDouble();
                    }
                    unlockedLevel = MISSION_LIST_OPTIONS.length;
                }
            } else {
                cheatState = 0;
            }
        }
    }

    public void drawfps(Canvas g) {
        LntView.setColor(0xFFFFFF);
        if (time != 0) {
            LntView.drawString(g, "" + (1000 / time), 10, 10, 0);
        }
        LntView.drawString(g, "total:" + (Runtime.getRuntime().totalMemory() / 1000), 10, 26, 0);
        LntView.drawString(g, "free :" + (Runtime.getRuntime().freeMemory() / 1000), 10, 42, 0);
    }

    public void drawRollString(Canvas g, int id) {
        if (id != 0) {
            if (RollX < -lang[id == 8 ? 173 : (id + 109)].length() * 14) {
                id1num++;
                if (id1num > 1) {
                    needRoll = false;
                    levelopen = false;
                    timenum = 0;
                    RollX = 240;
                    if (id == 1) {
                        levelopen = true;
                        needupdate = true;
                    }
                }
                RollX = 240;
            } else {
                RollX -= 4;
            }
            LntView.setClip(g, 0, 0, 240, 320);
            if (id == 8) {
                font1.drawString(g, lang[173], RollX, 320 - 16, 0);
            } else {
                font1.drawString(g, lang[id + 109], RollX, 320 - 16, 0);
            }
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

                while (timeAccum >= 50 && running) {
                    paint = true;
                    if (levelopen && ++timenum > 300) {
                        needRoll = true;
                        id1num = 0;
                        if (level == 4 && GameEngine.levelfirst == 2) {
                            RollId = 4;
                        } else {
                            RollId = 0;
                        }
                        RollX = 240;
                        levelopen = false;
                    }
                    synchronized (mSurfaceHolder) {
                        process();
                    }

                    timeAccum -= 50;
                }

                try {

                    if (paint && running) {
                        if (!surfacedestroyed) {
                            try {

                                canvas = mSurfaceHolder.lockCanvas(null);
                                synchronized (mSurfaceHolder) {
                                    if (canvas != null) {
                                        mc.forcePaint(canvas);
                                    }
                                }
                            } finally {
                                // 保证一定会执行解锁Surface
                                try {
                                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }

                try {
                    Thread.sleep(5);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        keyboard.removeAlEvents();
        pointerEvents.removeAllEvents();
    }

    long getTime() {
        long currentTime = System.currentTimeMillis();
        long ret = currentTime - lastTime;
        if (ret != 0) {
            time = 1000 / ret;
        }
        lastTime = currentTime;
        timeStatistics += ret;
        return (ret < 100) ? ret : 100;
    }

    public static final String replace(String source, String oldStr, String newStr) {
        if (source.length() == 0) {
            return source;
        }
        int L = oldStr.length();
        if (L == 0) {
            return source;
        }
        final StringBuffer sb = new StringBuffer();
        int I = -1;
        I = source.indexOf(oldStr);
        while (I != -1) {
            if (I != 0) {
                sb.append(source.substring(0, I - L + oldStr.length()) + newStr);
            } else {
                sb.append(newStr);
            }
            source = source.substring(I + L);
            I = source.indexOf(oldStr);
        }
        sb.append(source);
        return sb.toString();
    }

    public static String[] slice(String orig, char spt) {
        Vector v = new Vector();
        int src = 0, dst = orig.indexOf(spt);
        while (dst >= 0) {
            String str = orig.substring(src, dst);
            if (str.equals("")) str = null;
            v.addElement(str);
            src = dst + 1;
            dst = orig.indexOf(spt, src);
        }
        String str = orig.substring(src, orig.length());
        if (str.equals("")) str = null;
        v.addElement(str);
        String[] res = new String[v.size()];
        for (int i = 0; i < res.length; i++)
            res[i] = (String) v.elementAt(i);
        return res;
    }

    public static boolean changePNGPalette(byte old[], short[][] colorChange) {
        int i = 8;
        while (i < old.length) {
            int lenght = (old[i] << 24) + (old[i + 1] << 16) + (old[i + 2] << 8) + (old[i + 3] & 0xff);
            if (old[i + 4] == 'P' && old[i + 5] == 'L' && old[i + 6] == 'T' && old[i + 7] == 'E') {
                int palette = i + 8;
                for (int p = 0; p < colorChange.length; p++) {
                    old[palette + colorChange[p][0] * 3] = (byte) (colorChange[p][1] & 0xff);
                    old[palette + colorChange[p][0] * 3 + 1] = (byte) (colorChange[p][2] & 0xff);
                    old[palette + colorChange[p][0] * 3 + 2] = (byte) (colorChange[p][3] & 0xff);
                }
                long crc = getCRC32(old, i + 4, lenght + 4);
                old[i + 8 + lenght] = (byte) ((crc & 0xFF000000L) >> 24);
                old[i + 8 + lenght + 1] = (byte) ((crc & 0xFF0000L) >> 16);
                old[i + 8 + lenght + 2] = (byte) ((crc & 0xFF00L) >> 8);
                old[i + 8 + lenght + 3] = (byte) ((crc & 0xFFL));
                return true;
            } else i = i + lenght + 12;
        }
        return false;
    }

    private static int crc_table[] = null;

    public static long getCRC32(byte buf[], int off, int len) {
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                int k = 8;
                while (--k >= 0)
                    if ((c & 1) != 0)
                        c = 0xedb88320 ^ (c >>> 1);
                    else
                        c = c >>> 1;
                crc_table[n] = c;
            }
        }

        int crc = 0;
        int c = ~crc;
        while (--len >= 0)
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        return ~c & 0xffffffffL;
    }

    public void platformRequest() throws Exception {
    }

    public static String getURL() {
        return !Mid.gmgtype ? "" : (Mid.gmgMode == 0 ? Mid.mgInfoURL : (Mid.gmgMode == 1 ? Mid.gmgurl : (Mid.gmgMode == 2 ? (gmgPag == Mid.gmgSlideCount ? Mid.gmgurl : Mid.gmgSlideURL[gmgPag]) : "")));
    }

    public static void showRegions(Canvas g) {
        int cont = 0;
        for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {
            switch (cont) {
                case 0:
                    LntView.setColor(0x0000FF);
                    break;
                case 1:
                    LntView.setColor(0x8935ED);
                    break;
                case 2:
                    LntView.setColor(0x00FF00);
                    break;
                case 3:
                    LntView.setColor(0x00FFFF);
                    break;
                case 4:
                    LntView.setColor(0xFF0000);
                    break;
                case 5:
                    LntView.setColor(0xFF00FF);
                    break;
                case 6:
                    LntView.setColor(0xFFFF00);
                    break;
                case 7:
                    LntView.setColor(0xffffff);
                    break;
                case 8:
                    LntView.setColor(0xff7685);
                    break;
                case 9:
                    LntView.setColor(0x00ff17);
                    break;
                default:
                    LntView.setColor(0x458769);
                    break;
            }
            cont++;
            LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X], pointerRegions[i + EVENT_REGION_Y], pointerRegions[i + EVENT_REGION_WIDTH], pointerRegions[i + EVENT_REGION_HEIGHT]);

        }
    }

    public static boolean portraitMode(int width, int height) {
        return width > height;
    }

    public void paintDisclaimer(Canvas g) {
        if (font1 != null && lang != null) {
            LntView.setClip(g, 0, 0, getWidth(), getHeight());
            LntView.setColor(0x0);
            LntView.fillRect(g, 0, 0, getWidth(), getHeight());
            font1.drawString(g, lang[174], 0, 0, getWidth(), getHeight(), 3);
        }
    }

    protected void forcePaint(Canvas canvas) {
        if (LntView.paint == null) {
            LntView.paint = new Paint();
        }
        if (scaleX > 1f) {
            if (img == null) {
                img = Bitmap.createBitmap(240, 440, Bitmap.Config.ARGB_8888);
            }
            img_z = null;
            img_z = new Canvas(img);
            paint(img_z);
            Matrix mat = new Matrix();
            mat.preScale(scaleX, scaleY);
            canvas.drawBitmap(img, mat, LntView.paint);
        } else if (!MainActivity.is240x400 && !MainActivity.is320x480) {
            paint(canvas);
        } else {
            if (img == null) {
                img = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            }
            img_z = null;
            img_z = new Canvas(img);
            paint(img_z);
            Matrix mat = new Matrix();
            if (MainActivity.is320x480) {
                mat.preScale(1.3f, 1.5f);
            } else {
                mat.preScale(1f, 1.25f);
            }
            canvas.drawBitmap(img, mat, LntView.paint);
        }
    }

    public static Bitmap img = null;
    public static Canvas img_z = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        int action;
        action = event.getAction();
        x = event.getX();
        y = event.getY();
        if (scaleX > 1f) {
            x = x / scaleX;
            y = y / scaleY;
        }
        if (MainActivity.is240x400) {
            x = x / 1f;
            y = y / 1.25f;
        }
        if (MainActivity.is320x480) {
            x = x / 1.34f;
            y = y / 1.5f;
        }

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
    public static int pointX, pointY;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (getHeight() > 480) {
            scaleY = getHeight() / 440f;
            scaleX = getWidth() / 240f;

        }
        if (running == false) {
            Mid.gameThread.start();
        }
        if (surfacedestroyed) {
            surfacedestroyed = false;
        }

    }
    public static SurfaceHolder mSurfaceHolder = null;
    public static boolean surfacedestroyed = false;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfacedestroyed = true;
        boolean retry = true;

        while (retry) {
            retry = false;
        }

    }
}

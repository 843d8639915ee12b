package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.mimmi.j2me.util.Graphics;
import com.sollanex.dh.mimmi.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

public class GameEngine
{

    public PWPifLifeAnimations enemy09Pif;
    public PWPifLifeAnimations enemy10Pif;
    public PWPifLifeAnimations enemy12Pif;
    public PWPifLifeAnimations superAttackFireStoneStormPif;
    public PWPifLifeAnimations powerUpPif;
    public PWPifLifeAnimations stonePif;
    public PWPifLifeAnimations bulletPif;
    public PWPifLifeAnimations bulletSpiderPif;
    public PWPifLifeAnimations bonusPif;
    public PWPifLifeAnimations shieldPif;
    public PWPifLifeAnimations leveluplinePif;
    public PWPifLifeAnimations boom00Pif;
    public PWPifLifeAnimations boom01Pif;
    public PWPifLifeAnimations boom02Pif;
    public PWPifLifeAnimations enemy01Pif;
    public PWPifLifeAnimations enemy02Pif;
    public PWPifLifeAnimations enemy03Pif;
    public PWPifLifeAnimations enemy04Pif;
    public PWPifLifeAnimations enemy04_1Pif;
    public PWPifLifeAnimations enemy05Pif;
    public PWPifLifeAnimations enemy06Pif;
    public PWPifLifeAnimations enemy07Pif;
    public PWPifLifeAnimations enemy08Pif;
    public PWPifLifeAnimations playerPif;
    public PWPifLifeAnimations playerWeaponPif;
    public PWPifLifeAnimations playerBladeShadowPif;
    public PWPifLifeAnimations enemy02BulletPif;
    public PWPifLifeAnimations enemy03BulletPif;
    public PWPifLifeAnimations enemyTailBulletPif;
    public PWPifLifeAnimations enemy01BulletPif;
    public PWPifLifeAnimations bloodEffPif;
    public PWPifLifeAnimations bloodEff2Pif;
    public PWPifLifeAnimations bossFireLordPif;
    public PWPifLifeAnimations boss01Pif;
    public PWPifLifeAnimations bossCyclops;
    public PWPifLifeAnimations bossDracula;
    public PWPifLifeAnimations bossBulletBat;
    public PWPifLifeAnimations bossSwordPif;
    public PWPifLifeAnimations bossBullet01Pif;
    public PWPifLifeAnimations bossGeneralPif;
    public PWPifLifeAnimations bossKingPif;
    public PWPifLifeAnimations bossKingBullet;

    public PWPifLifeAnimations pifBG;
    public long pifBGTime;
    public int pifBGWidth;

    public PWPifLifeAnimations spiritPif;

    public PWPifLifeAnimations fireEffPif;
    public PWPifLifeAnimations iceEffPif;
    public PWPifLifeAnimations lightDragonPif;
    public PWPifLifeAnimations lightEffPif;

    public PWPifLifeAnimations mUIPif;
    
    public PWPifLifeAnimations dialogPif;

    public PWPifLifeAnimations superAttackIceStormPif;

    public PWPifLifeAnimations warningPif;

    public PWPifLifeAnimations continuousHitsPif;

    public static final String GRAPHICSET_PREFIX = "graphicSet";
    public static final String GRAPHICSET_SUFIX = ".nfo";

    public static final String TILESET_PREFIX = "tileset";
    public static final String TILESET_SUFIX = ".png";

    public static final String LEVEL_DEF_PREFIX = "level";
    public static final String LEVEL_DEF_SUFIX = ".map";

    public static GameActor[] actorPool;
    public static GameActor[] bulletPool;
    public static GameActor[] spiritPool;
    public static GameActor[] bonusPool;
    public static Bitmap levelMap;

    public GameCommands commands = new GameCommands();

    public MainCanvas mainCanvas = null;

    public static int curKey = -1;
    public static int keyPressed = 0;
    public static int keyReleased = 0;

    private int xMapFrontOffset = 0;
    public int yMapFrontOffset = 0;
    private int xMapFrontOffsetSpeed = 0;

    private int xMapBackOffset = 0;
    public int yMapBackOffset = 0;
    private int xMapBackOffsetSpeed = 0;

    private int xPifBGOffset = 0;
    public int yPifBGOffset = 320;
    private int xPifBGOffsetSpeed = 0;
    private boolean stopScrollBG;

    private boolean shakeScreen;

    private boolean darkScreen;

    public boolean isReleasedOnce = true;

    private boolean lightScreen;

    public boolean isBossUiUpdated;

    private long curFrameTime = 0;

    private int playerIndex = 0;

    private boolean lightScreenOverlapEnemy;

    public static Bitmap img = null;
    public static Canvas img_g = null;
    public static int[][] specialEffect = new int[30][5];

    int i = 0;

    public static Canvas gg_GameEngincanvas = null;

    public int bgEnenyAnimID;

    public int bgEnenyX;

    public int bgEnenyY;

    private boolean levelFinished;

    public GameEngine(MainCanvas MainCanvas)
    {
        this.mainCanvas = MainCanvas;
        Log.i("GLog", "GameEngine COnstructor ----------------- ");
    }

    public static GameActor[] getBulletPool()
    {
        return bulletPool;
    }

    public void loadLevel(int levelID, int step)
    {
        switch (step)
        {
            case 0:
                actorPool = new GameActor[50];
                bulletPool = new GameActor[50];
                spiritPool = new GameActor[50];
                bonusPool = new GameActor[10];
                break;
            case 1:
                if (shouldLoadTheRes(levelID, 0))
                {
                    bossFireLordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    boss01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    bossCyclops = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    bossDracula = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                    bossBulletBat = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                break;
            case 2:
                if (shouldLoadTheRes(levelID, R.raw.boss6))
                {
                    bossSwordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boss6), 0, false);
                }

                if (shouldLoadTheRes(levelID, 0))
                {
                    bossGeneralPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    bossKingPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                    bossKingBullet = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                break;
            case 3:
                if (shouldLoadTheRes(levelID, R.raw.enemy01))
                {
                    enemy01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy01), 0, false);
                }
                if (shouldLoadTheRes(levelID, R.raw.enemy02))
                {
                    enemy02Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false);

                }
                if (shouldLoadTheRes(levelID, R.raw.enemy02))
                {
                    enemy03Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false);
                }
                if (shouldLoadTheRes(levelID, R.raw.enemy04))
                {
                    enemy04Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false);
                }
                if (shouldLoadTheRes(levelID, R.raw.enemy04_1))
                {
                    enemy04_1Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04_1), 0, false);
                }
                break;
            case 4:
                if (shouldLoadTheRes(levelID, R.raw.enemy04))
                {
                    enemy05Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy06Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy07Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy08Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                break;
            case 5:
                playerPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.herobody), 0, false);
                playerWeaponPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.heroweapon0), 0, false);
                playerBladeShadowPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.hero1), 0, true);

                actorPool[0] = new Player();
                actorPool[0].setType(0);
                actorPool[0].setAnimation(playerPif);
                break;
            case 6:
                bulletPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.bullet), 0, false);

                enemy02BulletPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.fire02), 0, false);
                enemy03BulletPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.fire03), 0, false);
                enemyTailBulletPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.dandan), 0, false);
                break;
            case 7:
                bloodEffPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.ts), 0, false);

                bloodEff2Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.blood), 0, false);
                break;
            case 8:
                bossBullet01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boss_fire), 0, false);

                break;
            case 9:
                boom00Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boom00), 0, false);
                boom01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boom01), 0, false);
                boom02Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boom02), 0, false);
                break;
            case 10:
                switch (levelID)
                {
                    case 0:
                        commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv0));
                        break;
                    case 1:
                        commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv1));
                        break;
                    case 2:
                        commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv2));
                        break;
                }

                EnemyBase.uiBoss = null;
                break;
            case 12:
                superAttackFireStoneStormPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.mofa), 0, false);
                break;

            case 13:
                if (shouldLoadTheRes(levelID, 0))
                {
                    stonePif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                    warningPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }

                break;

            case 16:
                bonusPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.bonus), 0, false);
                break;
            case 22:
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy09Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy10Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                if (shouldLoadTheRes(levelID, 0))
                {
                    enemy12Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
                }
                break;
            case 23:
                levelMap = PWScreenToolbox.get().getImage(R.drawable.map00);
                break;
            case 29:
                mUIPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.playerui), 0, false);
                Enemy.resetEnemyUI();
                break;
        }

        EnemyBase.uiBoss = null;
    }

    public void unloadLevel()
    {
        actorPool = null;
        bulletPool = null;
        spiritPool = null;
        bonusPool = null;
        levelMap = null;
        mUIPif = null;
        pifBG = null;
        playerPif = null;
        playerWeaponPif = null;
        playerBladeShadowPif = null;
        bulletPif = null;
        bulletSpiderPif = null;
        enemy01BulletPif = null;
        enemy02BulletPif = null;
        enemy03BulletPif = null;
        enemyTailBulletPif = null;
        bloodEffPif = null;
        bloodEff2Pif = null;
        bossBullet01Pif = null;
        boom00Pif = null;
        boom01Pif = null;
        boom02Pif = null;
        commands.unloadCommand();
        spiritPif = null;
        superAttackFireStoneStormPif = null;
        fireEffPif = null;
        superAttackIceStormPif = null;
        iceEffPif = null;
        lightDragonPif = null;
        lightEffPif = null;
        stonePif = null;
        warningPif = null;
        leveluplinePif = null;
        continuousHitsPif = null;
        bonusPif = null;
        shieldPif = null;
        enemy01Pif = null;
        enemy02Pif = null;
        enemy03Pif = null;
        enemy04Pif = null;
        enemy04_1Pif = null;
        enemy05Pif = null;
        enemy06Pif = null;
        enemy07Pif = null;
        enemy08Pif = null;
        enemy09Pif = null;
        enemy10Pif = null;
        enemy12Pif = null;
        bossFireLordPif = null;
        boss01Pif = null;
        bossCyclops = null;
        bossDracula = null;
        bossBulletBat = null;
        bossSwordPif = null;
        bossGeneralPif = null;
        bossKingPif = null;
        bossKingBullet = null;
        EnemyBase.uiBoss = null;
    }

    public static void clearKey()
    {
        curKey = -1;
        keyPressed = 0;
        keyReleased = 0;
    }

    public void processKeysReleasedGame(char button)
    {
        if (isReleasedOnce != true)
        {
            keyPressed = 0;
            keyReleased = 0;
            isReleasedOnce = true;
        }
        else
        {
            // each key owns one bit of keyPressed; keyReleased holds only the last released key
            switch (button)
            {
                case '\u0003':
                case '4':
                    keyPressed &= ~0x100;
                    keyReleased = 0x100;
                    break;
                case '\u0004':
                case '6':
                    keyPressed &= ~0x400;
                    keyReleased = 0x400;
                    break;
                case '\u0006':
                case '8':
                    keyPressed &= ~0x1000;
                    keyReleased = 0x1000;
                    break;
                case '0':
                    keyPressed &= ~0x10;
                    keyReleased = 0x10;
                    break;

                case '1':
                    keyPressed &= ~0x20;
                    keyReleased = 0x20;
                    break;

                case '3':
                    keyPressed &= ~0x80;
                    keyReleased = 0x80;
                    break;

                case '7':
                    keyPressed &= ~0x800;
                    keyReleased = 0x800;
                    break;

                case '9':
                    keyPressed &= ~0x2000;
                    keyReleased = 0x2000;

                    break;
                case '*':
                    keyPressed &= ~0x20000;
                    keyReleased = 0x20000;
                    break;

                case '#':
                    keyPressed &= ~0x10000;
                    keyReleased = 0x10000;

                    break;

                case '\u0005':
                case '2':
                    keyPressed &= ~0x40;
                    keyReleased = 0x40;
                    break;
                case '\u0002':
                case '5':
                    keyPressed &= ~0x200;
                    keyReleased = 0x200;
                    break;
                case '\u0000':
                    keyPressed &= ~0x8000;
                    keyReleased = 0x8000;
                    break;
                case '\u0001':
                    keyPressed &= ~0x4000;
                    keyReleased = 0x4000;
                    break;
            }

            if (keyPressed != 0)
            {
                if ((keyPressed & 0x100) != 0)
                {
                    curKey = 0x100;
                } 
                else if ((keyPressed & 0x400) != 0)
                {
                    curKey = 0x400;
                }
                else if ((keyPressed & 0x40) != 0)
                {
                    curKey = 0x40;
                }
                else if ((keyPressed & 0x1000) != 0)
                {
                    curKey = 0x1000;
                }
                else if ((keyPressed & 0x200) != 0)
                {
                    curKey = 0x200;
                }
                else if ((keyPressed & 0x10) != 0)
                {
                    curKey = 0x10;
                }
            }
            else
            {
                curKey = -1;
            }
        }
    }

    public void processKeyPressedGame(char button)
    {
        switch (button)
        {
            case '\u0003':
            case '4':
                keyPressed |= 0x100;
                curKey = 0x100;
                break;
            case '\u0004':
            case '6':
                keyPressed |= 0x400;
                curKey = 0x400;
                break;
            case '\u0006':
            case '8':
                keyPressed |= 0x1000;
                curKey = 0x1000;
                break;
            case '0':
                keyPressed |= 0x10;
                curKey = 0x10;
                break;

            case '1':
                keyPressed |= 0x20;
                curKey = 0x20;
                break;

            case '3':
                keyPressed |= 0x80;
                curKey = 0x80;
                break;

            case '7':
                keyPressed |= 0x800;
                curKey = 0x800;
                break;

            case '9':
                keyPressed |= 0x2000;
                curKey = 0x2000;

                break;
            case '*':
                keyPressed |= 0x20000;
                curKey = 0x20000;
                break;

            case '#':
                keyPressed |= 0x10000;
                curKey = 0x10000;

                break;

            case '\u0005':
            case '2':
                keyPressed |= 0x40;
                curKey = 0x40;
                break;
            case '\u0002':
            case '5':
                keyPressed |= 0x200;
                curKey = 0x200;
                break;
            case '\u0000':
                keyPressed |= 0x8000;
                curKey = 0x8000;
                break;
            case '\u0001':
                keyPressed |= 0x4000;
                curKey = 0x4000;
                break;
        }
    }

    public void init()
    {
        long time = getInGameStartedTime();
        int i;
        for (i = 0; i < actorPool.length; i++)
        {
            if (actorPool[i] != null)
            {
                actorPool[i].init(time, actorPool[i].getType());
            }
        }

        for (i = 0; i < MainCanvas.weaponCurLevel.length; i++)
        {
            for (int j = 0; j < MainCanvas.weaponCurLevel[i].length; j++)
            {
                MainCanvas.weaponCurLevel[i][j] = -1;
            }
        }

        setLevelFinished(false);
        setXMapBackOffset(0);
        setXMapBackOffsetSpeed(0);
        setXMapFrontOffset(0);
        setXMapFrontOffsetSpeed(0);
        setXPifBGOffset(0);
        setXPifBGOffsetSpeed(0);

        GameEngine.clearKey();

        setStopScrollBG(false);

        shakeScreen = false;
        darkScreen = false;
        lightScreen = false;
        setLightScreenOverlapEnemy(false);

        MainCanvas.gameState = 1;
    }

    public void process(long curFrameTime)
    {
        setCurFrameTime(curFrameTime);

        if (curKey != 0x4000)
        {
            long time = getInGameStartedTime();

            Player.increaseTotalTime(getCurFrameTime());

            commands.process(getCurFrameTime(), time, actorPool, this);

            int i;
            for (i = 0; i < actorPool.length; i++)
            {
                if (actorPool[i] != null && actorPool[i].inUse())
                {
                    actorPool[i].process(time, actorPool, this);
                }
            }

            for (i = 0; i < bulletPool.length; i++)
            {
                if (bulletPool[i] != null && bulletPool[i].inUse())
                {
                    bulletPool[i].process(time, actorPool, this);
                }
            }

            for (i = 0; i < bonusPool.length; i++)
            {
                if (bonusPool[i] != null && bonusPool[i].inUse())
                {
                    bonusPool[i].process(time, actorPool, this);
                }
            }

            getPlayer().adjustPosition(time, actorPool);

            if (isLevelFinished())
            {
                if (MainCanvas.indexOfLevel != 5)
                {
                    mainCanvas.unloadGameResources(true);
                    mainCanvas.loadMenuResources();
                    mainCanvas.gotoAppState((byte) 8);
                    mainCanvas.menuOffset = 0;
                    MainCanvas.buttons = 1;
                }
                else
                {
                    mainCanvas.saveGame();
                    MainCanvas.indexOfLevel = 6;
                    mainCanvas.playerLife = getPlayer().getLife();
                    mainCanvas.playerMana = getPlayer().getMana();
                    mainCanvas.unloadGameResources(true);
                    mainCanvas.loadGameResources();
                    mainCanvas.gotoAppState((byte) 2);
                    mainCanvas.goToGameSubState((byte) 0, MainCanvas.processTime);
                }
            }
            keyReleased = 0;
        }
        else
        {
            mainCanvas.pauseGame();
        }
    }

    public Player getPlayer()
    {
        Player player = null;
        if (actorPool == null)
        {
            return null;
        }

        if (actorPool[playerIndex] != null && actorPool[playerIndex].inUse()
                && actorPool[playerIndex].getType() == 0)
        {
            player = (Player) actorPool[playerIndex];
        }
        else
        {
            for (int i = actorPool.length - 1; i >= 0; i--)
            {
                if (actorPool[i] != null && actorPool[i].inUse()
                        && actorPool[i].getType() == 0)
                {
                    playerIndex = i;
                    player = (Player) actorPool[i];
                    break;
                }
            }
        }
        return player;
    }

    public long getInGameStartedTime()
    {
        return MainCanvas.processTime - mainCanvas.gameStateTime;
    }

    public int changeColor(int color, int r, int g, int b)
    {
        int red = ((color & 0x00FF0000) >> 16) + r;
        int green = ((color & 0x0000FF00) >> 8) + g;
        int blue = (color & 0x000000FF) + b;

        if (red > 255)
        {
            red = 255;
        }
        else if (red < 0)
        {
            red = 0;
        }
        if (green > 255)
        {
            green = 255;
        }
        else if (green < 0)
        {
            green = 0;
        }
        if (blue > 255)
        {
            blue = 255;
        }
        else if (blue < 0)
        {
            blue = 0;
        }

        int retColor = 0xFF000000 | (red << 16) | (green << 8) | blue;

        return retColor;
    }

    public void zoomedImage(int[] arr, int type)
    {
        int x, y, w, h, life, level_min, level_max, step, step1, posY, posX, level;
        int color;

        for (int i = 0; i < specialEffect.length; i++)
        {
            x = specialEffect[i][0];
            y = specialEffect[i][1];
            w = specialEffect[i][2];
            h = specialEffect[i][3];
            life = specialEffect[i][4];

            if (x + w > 239)
                w = 239 - x;
            if (w <= 0 || x < 0)
            {
                specialEffect[i][4] = 0;
                continue;
            }

            if (y + h > 319)
                h = 320 - y - 1;
            if (h <= 0 || y < 0)
            {
                specialEffect[i][4] = 0;
                continue;
            }

            if (life == 0)
            {
                continue;
            }
            else
            {
                level_max = 35;
                level_min = 0;
                step1 = (level_max - level_min);

                step = step1 / h;
                level = level_min;
                if (life > 0)
                {
                    // mirror the upper half into the lower half with a tinted gradient
                    for (posY = y; posY <= y + (h >> 1); posY++)
                    {
                        for (posX = x + w - 1; posX >= x; posX--)
                        {
                            if (level > level_max)
                                level = level_max;
                            color = arr[(posY + 1) * 240 + posX - 1];
                            arr[posY * 240 + posX] = changeColor(color, level << 1, level >> 1, level);

                            arr[(y * 2 + h - posY) * 240 + posX] = changeColor(arr[(y * 2 + h - posY - 1) * 240 + posX - 1], level << 1, level >> 1,
                                    level);

                        }
                        level = level + step;
                    }
                    specialEffect[i][0]++;
                    specialEffect[i][1] -= 2;
                    specialEffect[i][3] += 4;
                    specialEffect[i][4] -= 6;
                }
                else if (life < 0)
                {
                    level_max = 10;
                    specialEffect[i][0] += 0;
                    specialEffect[i][1] += 4;
                    specialEffect[i][3] -= 8;
                    specialEffect[i][4] -= 8;

                    x = specialEffect[i][0];
                    y = specialEffect[i][1];
                    w = specialEffect[i][2];
                    h = specialEffect[i][3];
                    life = specialEffect[i][4];

                    if (x + w > 239)
                        w = 239 - x;
                    if (w <= 0 || x < 0)
                    {
                        specialEffect[i][4] = 0;
                        continue;
                    }

                    if (y + h > 319)
                        h = 320 - y - 1;
                    if (h <= 0 || y < 0)
                    {
                        specialEffect[i][4] = 0;
                        continue;
                    }
                    for (posY = y; posY <= y + (h >> 1); posY++)
                    {
                        for (posX = x + w; posX >= x; posX--)
                        {
                            if (level > level_max)
                                level = level_max;

                            color = arr[(posY + 1) * 240 + posX - 1];

                            arr[posY * 240 + posX] = changeColor(color, level, level, level);

                            arr[(y * 2 + h - posY) * 240 + posX] = changeColor(arr[(y * 2 + h - posY - 1) * 240 + posX - 1], level, level, level);

                        }
                        level = level + step;
                    }

                    if (specialEffect[i][4] < -24)
                        specialEffect[i][4] = 0;

                }
            }
        }
    }

    public void drawUI(Canvas g, long curTime)
    {
        drawPlayerUIandBG(g, curTime);
    }

    private void drawBossUI(Canvas g, long curTime)
    {
        Graphics gg = new Graphics(g);
        if (EnemyBase.uiBoss != null && EnemyBase.uiBoss.inUse())
        {
            ColRect uiRect1 = mUIPif.GetColRect(3, 0, true, 3);
            ColRect uiRect2 = mUIPif.GetColRect(4, 0, true, 3);

            int onelinemaxlife = EnemyBase.uiBoss.getMaxlife() / 3;
            int lifelines = EnemyBase.uiBoss.getLife() / onelinemaxlife;
            int lifepercentDES = ((EnemyBase.uiBoss.getLife() % onelinemaxlife) * 210) / onelinemaxlife;

            int lifeBGDES = 0;
            int lifeBGDES2 = 210;

            if(getBossLifeWidth() < lifepercentDES && !isBossUiUpdated)
            {
                setBossLifeWidth(getBossLifeWidth() + 5);
                if(getBossLifeWidth() >= lifepercentDES)
                    setBossLifeWidth(lifepercentDES);
            }
            else
            {
                setBossLifeWidth(lifepercentDES);
            }

            if(getBossLifeBGWidth() < lifeBGDES2)
            {
                setBossLifeBGWidth(getBossLifeBGWidth() + 5);
                if(getBossLifeBGWidth() >= lifeBGDES2)
                    setBossLifeBGWidth(lifeBGDES2);
            }
            else
            {
                isBossUiUpdated = true;
                setBossLifeBGWidth(lifeBGDES2);
            }

            lifeBGDES = getBossLifeBGWidth();


            if (lifeBGDES < uiRect1.w + uiRect2.w)
            {
                lifeBGDES = uiRect1.w + uiRect2.w;
            }
            
            int uimidoffx = 0;
            uimidoffx = mUIPif.GetAniFrameWidth(5, 0);
            if (lifelines > 0)
            {
                gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines - 1]);
                gg.fillRect(uiRect1.x + 15, uiRect1.y + 320 - 25, lifeBGDES, uiRect1.h);
            }
            if (lifelines >= CONSTANT.BOSS_LIFE_UI_COLOR.length - 1)
            {
                lifelines = CONSTANT.BOSS_LIFE_UI_COLOR.length - 1;
            }

            gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines]);
            gg.fillRect(uiRect1.x + 15, uiRect1.y + 320 - 25, getBossLifeWidth(), uiRect1.h);
            for (int midoffx = 0; midoffx < lifeBGDES - (uiRect1.w + uiRect2.w); midoffx += uimidoffx)
            {
                mUIPif.drawAnimation(g, 5, curTime, uiRect1.w + 15 + midoffx, 320 - 25, true);
            }
            mUIPif.drawAnimation(g, 3, curTime, 15, 320 - 25, true);
            mUIPif.drawAnimation(g, 4, curTime, lifeBGDES + 15, 320 - 25, true);
        }
    }

    private void drawEnemyUI(Canvas g, long curTime)
    {
        Graphics gg = new Graphics(g);
        if ((EnemyBase.mUIUpdateTime != -1 && (curTime - EnemyBase.mUIUpdateTime) <= 1000))
        {
            int anid;
            if (EnemyBase.mUILifeUpdateLevel == 0)
            {
                anid = 1;
            }
            else
            {
                anid = 2;
            }
            int posX = 240 - mUIPif.GetAniFrameWidth(1, 0) - 2;

            mUIPif.drawAnimation(g, anid, curTime, posX, 50 - 14, true);

            ColRect uiRect = mUIPif.GetColRect(1, 0, true, 2);
            int lifepercentDES = (((EnemyBase.mUILifePercent) * uiRect.w) / 100);
            gg.setColor(0xFFFF00);
            gg.fillRect(uiRect.x + posX, uiRect.y + 50 - 14, lifepercentDES, uiRect.h);
        }

    }

    public void drawPlayUIBG(Canvas g, int x, int y, int w, int h)
    {
        Graphics gg = new Graphics(g);
        gg.setColor(0xFFDDCC88);
        gg.fillRect(x, y, w, h);

        gg.setColor(0);

        gg.drawLine(x, y, x + w, y);
        gg.drawLine(x, y + 2, x + w, y + 2);

        gg.drawLine(x, y + h - 3, x + w, y + h - 3);
        gg.drawLine(x, y + h - 1, x + w, y + h - 1);

    }

    private void drawPlayerUIandBG(Canvas g, long curTime)
    {
        Graphics gg = new Graphics(g);

        mUIPif.drawAnimation(g, 0, curTime, 0, 0, true);

        int posX = mUIPif.GetAniFrameWidth(0, 0);

        int bgUIRightWidht = mUIPif.GetAniFrameWidth(31, 0);

        drawPlayUIBG(g, posX, 0, 240 - posX - bgUIRightWidht, mUIPif.GetAniFrameHeight(0, 0) - 6);

        mUIPif.drawAnimation(g, 31, curTime, 240 - bgUIRightWidht, 0, true);

        int bigNumberWidth = mUIPif.GetAniFrameWidth(8, 0);

        int lvWidth = bigNumberWidth * 2 + 2 + mUIPif.GetAniFrameWidth(28, 0);

        int smallNumberWidth = mUIPif.GetAniFrameWidth(18, 0);

        int experienceWidth = smallNumberWidth * 5 + mUIPif.GetAniFrameWidth(7, 0) + (bgUIRightWidht >> 1);
        int bgSlotRightWidht = mUIPif.GetAniFrameWidth(33, 0);

        int endSlotX = 240 - lvWidth - experienceWidth - bgSlotRightWidht;

        int gameTopHudWidth = 20;
        int slotWidth = endSlotX - posX + gameTopHudWidth;

        mainCanvas.drawCombineAnimHorizon(g, mUIPif, 32, posX, 0, slotWidth, true);

        ColRect uiRect1 = mUIPif.GetColRect(32, 0, true, 0);
        ColRect uiRect2 = mUIPif.GetColRect(32, 0, true, 1);
        int lifepercentDES = (slotWidth * getPlayer().getLife()) / getPlayer().getMaxlife();
        Log.i("GLog", "lifepercentDESlifepercentDESlifepercentDESlifepercentDES    : " + lifepercentDES);
        gg.setColor(Color.YELLOW);
        gg.fillRect(uiRect1.x + 0 + posX, uiRect1.y + 0, lifepercentDES - gameTopHudWidth + 0, uiRect1.h);

        lifepercentDES = (slotWidth * getPlayer().getMana()) / 100;
        gg.setColor(Color.BLUE);
        gg.fillRect(uiRect2.x + 0 + posX, uiRect2.y + 0, lifepercentDES - gameTopHudWidth + 0, uiRect2.h);

        mUIPif.drawAnimation(g, 33, curTime, endSlotX, 0, true);
        posX = endSlotX + bgSlotRightWidht + 1;

        int iconX = posX + mUIPif.GetAniFrameWidth(28, 0);
    }

    public void paint(Canvas g)
    {
        try
        {
            Graphics ggg = new Graphics(g);
            long gameTime = getInGameStartedTime();
            int dx = 0;
            int dy = 0;
            if (isShakeScreen())
            {
                dx = CMath.getRandNumber(-1, 1);

                dy = CMath.getRandNumber(-1, 1);

                if (dx < 0)
                {
                    dx -= 2;
                }
                else
                {
                    dx += +2;
                }
                if (dy < 0)
                {
                    dy -= 2;
                }
                else
                {
                    dy += +2;
                }
                g.translate(dx, dy);
            }

            gg_GameEngincanvas = g;
            paint();

            int i;
            if (isDarkScreen())
            {
                ggg.setColor(0x000000);
                ggg.fillRect(0, 0, 240, 320);
                for (i = actorPool.length - 1; i >= 0; i--)
                {
                    if (actorPool[i] != null && actorPool[i].inUse())
                    {
                        actorPool[i].renderGameActor(g, gameTime);
                    }
                }
            }

            if (isLightScreen() || isLightScreenOverlapEnemy())
            {

                ggg.setColor(0xFFFFFF);
                if (isLightScreen())
                {
                    ggg.fillRect(0, 0, 240, 320);
                }

                for (i = actorPool.length - 1; i >= 0; i--)
                {
                    if (actorPool[i] != null && actorPool[i].inUse())
                    {
                        actorPool[i].renderGameActor(g, gameTime);
                    }
                }
                if( isLightScreenOverlapEnemy())
                {
                    ggg.fillRect(0, 0, 240, 320);
                }
                setLightScreen(false);
                setLightScreenOverlapEnemy(false);
            }

            /* These bullet types are painted below the UI */
            for (i = 0; i < bulletPool.length; i++)
            {
                if (bulletPool[i] != null
						&& bulletPool[i].inUse()
						&& (bulletPool[i].getSubType() == 30
								|| bulletPool[i].getSubType() == 29 || bulletPool[i]
								.getSubType() == 19))
                {
                    bulletPool[i].renderGameActor(g, gameTime);
                }
            }
          
            drawUI(g, gameTime);

            getPlayer().renderGameActor(g, gameTime);
            /* All other bullets are painted above the UI, clipped to the play area */
            for (i = 0; i < bulletPool.length; i++)
            {
                if (bulletPool[i] != null
						&& bulletPool[i].inUse()
						&& (bulletPool[i].getSubType() != 30
								&& bulletPool[i].getSubType() != 29 && bulletPool[i]
								.getSubType() != 19))
                {
                    ggg.setClip(0, 36, 240, 284);
                    bulletPool[i].renderGameActor(g, gameTime);
                }
            }

            for (i = 0; i < bonusPool.length; i++)
            {
                if (bonusPool[i] != null && bonusPool[i].inUse())
                {
                    ggg.setClip(0, 36, 240, 284);
                    bonusPool[i].renderGameActor(g, gameTime);
                }
            }
            
            if(isShakeScreen())
            {
                g.translate(-dx, -dy);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.i("GLog", "XXP -- Exception in Game Engine paint method");
        }
    }

    private void paint()
    {
        long gameTime = getInGameStartedTime();
        int[] clip = new int[4];
        MainCanvas.PushClip(gg_GameEngincanvas, clip);
        
        drawMap(gg_GameEngincanvas, -getXMapBackOffset() , 36);
        
        MainCanvas.PopClip(gg_GameEngincanvas, clip);

        drawBossUI(gg_GameEngincanvas, gameTime);
        
        for (int i = actorPool.length - 1; i >= 0; i--)
        {
            if (actorPool[i] != null && actorPool[i].inUse())
            {
                Graphics.setClip(gg_GameEngincanvas, 0, 0, 240, 320);
                
                actorPool[i].renderGameActor(gg_GameEngincanvas, gameTime);
            }
        }
        
        clip = null; 
        clip = (int[]) clip;     
        if (!isStopScrollBG())
        {
            xMapBackOffset += xMapBackOffsetSpeed;
            while (getXMapBackOffset() < 0)
            {
                setXMapBackOffset(getXMapBackOffset() + getBG_W());
            }
            if (getXMapBackOffset() % getBG_W() != getXMapBackOffset())
            {
                setXMapBackOffset((getXMapBackOffset() % getBG_W()));
            }
        }
    }

    public int getBG_W()
    {
        return levelMap.getWidth();
    }

    public boolean isShakeScreen()
    {
        return shakeScreen;
    }

    public void setShakeScreen(boolean shakeScreen)
    {
        this.shakeScreen = shakeScreen;
    }

    public boolean isDarkScreen()
    {
        return darkScreen;
    }

    public void setDarkScreen(boolean darkScreen)
    {
        this.darkScreen = darkScreen;
    }

    public void resetBulletPool()
    {
        for (int i = 0; i < bulletPool.length; i++)
        {
            if (bulletPool[i] != null && bulletPool[i].inUse())
            {
                bulletPool[i].setInUse(false);
            }
        }
    }

    public boolean isLightScreen()
    {
        return lightScreen;
    }

    public void setLightScreen(boolean lightScreen)
    {
        this.lightScreen = lightScreen;
    }

    private int bossLifeWidth;

    /**
     * Set the value of bossLifeWidth
     * 
     * @param bossLifeWidth
     *            new value of bossLifeWidth
     */
    public void setBossLifeWidth(int bossLifeWidth)
    {
        this.bossLifeWidth = bossLifeWidth;
    }

    /**
     * Get the value of bossLifeWidth
     * 
     * @return value of bossLifeWidth
     */
    public int getBossLifeWidth()
    {
        return bossLifeWidth;
    }

    private int bossLifeBGWidth;

    /**
     * Set the value of bossLifeBGWidth
     * 
     * @param bossLifeBGWidth
     *            new value of bossLifeBGWidth
     */
    public void setBossLifeBGWidth(int bossLifeBGWidth)
    {
        this.bossLifeBGWidth = bossLifeBGWidth;
    }

    /**
     * Get the value of bossLifeBGWidth
     * 
     * @return value of bossLifeBGWidth
     */
    public int getBossLifeBGWidth()
    {
        return bossLifeBGWidth;
    }

    /**
     * Set the value of offset Front
     * 
     * @param xMapOffset
     *            new value of xMapOffset
     */
    public void setXMapFrontOffset(int xMapOffset)
    {
        this.xMapFrontOffset = CMath.I2F(xMapOffset);
    }

    /**
     * Get the value of offset Front
     * 
     * @return value of xMapOffset
     */
    public int getXMapFrontOffset()
    {
        return CMath.F2I(xMapFrontOffset);
    }

    public void setXMapBackOffset(int xMapOffset)
    {
        this.xMapBackOffset = CMath.I2F(xMapOffset);
    }

    public int getXMapBackOffset()
    {
        return CMath.F2I(xMapBackOffset);
    }

    public void setXPifBGOffset(int xPifBGOffset)
    {
        this.xPifBGOffset = CMath.I2F(xPifBGOffset);
    }

    public int getXPifBGOffset()
    {
        return CMath.F2I(xPifBGOffset);
    }

    /**
     * Set the value of scroll Front Speed
     * 
     * @param xMapOffsetSpeed
     *            new value of xMapScrollSpeed
     */
    public void setXMapFrontOffsetSpeed(int xMapOffsetSpeed)
    {
        this.xMapFrontOffsetSpeed = xMapOffsetSpeed;
    }

    /**
     * Get the value of xScroll Speed Front
     * 
     * @return value of xMapScrollSpeed
     */
    public int getXMapFrontOffsetSpeed()
    {
        if (isStopScrollBG())
        {
            return 0;
        }

        return xMapFrontOffsetSpeed;
    }

    /**
     * Set the value of scroll Back Speed
     * 
     * @param xMapOffsetSpeed
     *            new value of xMapScrollSpeed
     */
    public void setXMapBackOffsetSpeed(int xMapOffsetSpeed)
    {
        this.xMapBackOffsetSpeed = xMapOffsetSpeed;
    }

    /**
     * Get the value of xScroll Back Speed
     * 
     * @return value of xMapScrollSpeed
     */
    public int getXMapBackOffsetSpeed()
    {
        if (isStopScrollBG())
        {
            return 0;
        }

        return xMapBackOffsetSpeed;
    }

    public void setXPifBGOffsetSpeed(int xPifBGOffsetSpeed)  
    {
        this.xPifBGOffsetSpeed = xPifBGOffsetSpeed;
    }

    public int getXPifBGOffsetSpeed()
    {

        if (isStopScrollBG())
        {
            return 0;
        }
        return xPifBGOffsetSpeed;
    }

    /**
     * Set the value of stopScrollBG
     * 
     * @param stopScrollBG
     *            new value of stopScrollBG
     */
    public void setStopScrollBG(boolean stopScrollBG)
    {
        this.stopScrollBG = stopScrollBG;
    }

    /**
     * Get the value of stopScrollBG
     * 
     * @return value of stopScrollBG
     */
    public boolean isStopScrollBG()
    {
        return stopScrollBG;
    }

    public void drawMap(Canvas g, int x_off, int y_off)
    {
        Graphics gg = new Graphics(g);
        int BG_W = getBG_W();
        x_off = x_off % BG_W;
        gg.setClip(0, 0, 240, 320);

        // tile the map horizontally across the screen
        for (; x_off < 240; x_off += BG_W)
        {
            
            gg.drawImage(levelMap, x_off, y_off, 20);
            
        }
    }

    public void setCurFrameTime(long curFrameTime)
    {
        this.curFrameTime = curFrameTime;
    }

    public long getCurFrameTime()
    {
        return curFrameTime;
    }

    public void setLightScreenOverlapEnemy(boolean lightScreenOverlapEnemy)
    {
        this.lightScreenOverlapEnemy = lightScreenOverlapEnemy;
    }

    public boolean isLightScreenOverlapEnemy()
    {
        return lightScreenOverlapEnemy;
    }

    public void setLevelFinished(boolean levelFinished)
    {
        this.levelFinished = levelFinished;
    }

    public boolean isLevelFinished()
    {
        return levelFinished;
    }
    
    private boolean shouldLoadTheRes(int levelID, int resName)
    {
        
        for (int i = 0; i < CONSTANT.resourceSpecial_EachLevel[levelID].length; i++)
        {
            if(resName == CONSTANT.resourceSpecial_EachLevel[levelID][i])
            {
                return true;
            }
        }

        return false;
    }
}

package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.legend.j2me.util.Graphics;
import com.sollanex.dh.legend.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

public class GameEngine
{

	public final static String LEVEL_DEF_PREFIX = "level";
	public final static String LEVEL_DEF_SUFIX = ".map";
	public final static String TILESET_PREFIX = "tileset";
	public final static String TILESET_SUFIX = ".png";
	public final static String GRAPHICSET_PREFIX = "graphicSet";
	public final static String GRAPHICSET_SUFIX = ".nfo";
	public static GameActor[] actorPool;
	public static GameActor[] bulletPool;
	public static GameActor[] bonusPool;
	public static GameActor[] spiritPool;
	public static Canvas gg_GameEngincanvas;

	public GameCommands commands = new GameCommands();

	public PWPifLifeAnimations pifBG; // background
	public long pifBGTime;
	public int pifBGWidth;
	public static Bitmap levelMap;

	public int bgEnenyAnimID;
	public int bgEnenyX;
	public int bgEnenyY;

	public PWPifLifeAnimations mUIPif;
	public PWPifLifeAnimations playerPif;
	public PWPifLifeAnimations playerBladeShadowPif;
	public PWPifLifeAnimations playerWeaponPif;
	public PWPifLifeAnimations bossGeneralPif;
	public PWPifLifeAnimations bossFireLordPif;
	public PWPifLifeAnimations boss01Pif;
	public PWPifLifeAnimations bossCyclops;
	public PWPifLifeAnimations bossDracula;
	public PWPifLifeAnimations bossBulletBat;
	public PWPifLifeAnimations bossKingPif;
	public PWPifLifeAnimations bossKingBullet;
	public PWPifLifeAnimations bulletPif;
	public PWPifLifeAnimations bulletSpiderPif;
	public PWPifLifeAnimations enemy01Pif;
	public PWPifLifeAnimations enemy02Pif;
	public PWPifLifeAnimations enemy03Pif;
	public PWPifLifeAnimations enemy04Pif;
	public PWPifLifeAnimations enemy04_1Pif;
	public PWPifLifeAnimations enemy05Pif;
	public PWPifLifeAnimations enemy06Pif;
	public PWPifLifeAnimations enemy07Pif;
	public PWPifLifeAnimations enemy08Pif;
	public PWPifLifeAnimations enemy09Pif;
	public PWPifLifeAnimations enemy10Pif;
	public PWPifLifeAnimations enemy12Pif;
	public PWPifLifeAnimations enemy01BulletPif;
	public PWPifLifeAnimations enemy02BulletPif;
	public PWPifLifeAnimations enemy03BulletPif;
	public PWPifLifeAnimations enemyTailBulletPif;
	public PWPifLifeAnimations bossSwordPif;
	public PWPifLifeAnimations bloodEffPif;
	public PWPifLifeAnimations bloodEff2Pif;
	public PWPifLifeAnimations boom00Pif;
	public PWPifLifeAnimations boom01Pif;
	public PWPifLifeAnimations boom02Pif;
	public PWPifLifeAnimations bossBullet01Pif;
	public PWPifLifeAnimations dialogPif;

	public PWPifLifeAnimations superAttackFireStoneStormPif;
	public PWPifLifeAnimations fireEffPif;

	public PWPifLifeAnimations superAttackIceStormPif;
	public PWPifLifeAnimations iceEffPif;
	public PWPifLifeAnimations lightDragonPif;
	public PWPifLifeAnimations lightEffPif;
	public PWPifLifeAnimations stonePif;
	public PWPifLifeAnimations warningPif;
	public PWPifLifeAnimations leveluplinePif;
	public PWPifLifeAnimations continuousHitsPif;

	public PWPifLifeAnimations spiritPif; // box item
	public PWPifLifeAnimations powerUpPif; // LEVEL UP
	public PWPifLifeAnimations bonusPif; // BONUS
	public PWPifLifeAnimations shieldPif; // shield

	public MainCanvas mainCanvas = null;

	// specialEffect {posX ,posY , width , height , fadeValue }
	public static int specialEffect[][] = new int[30][5];
	private int bossLifeWidth;
	private int bossLifeBGWidth;
	public boolean isBossUiUpdated;
	/**
	 * map and background offsets; the x values are stored as fixed point
	 */
	private int xMapFrontOffset = 0;
	public int yMapFrontOffset = 0;
	private int xMapFrontOffsetSpeed = 0;
	private int xMapBackOffset = 0;
	public int yMapBackOffset = 0;
	private int xMapBackOffsetSpeed = 0;
	private int xPifBGOffset = 0;
	public int yPifBGOffset = 480;
	private int xPifBGOffsetSpeed = 0;

	private boolean shakeScreen;
	private boolean darkScreen;
	private boolean lightScreen;
	private boolean lightScreenOverlapEnemy;
	private boolean stopScrollBG;
	private boolean levelFinished;

	public static int curKey = -1;
	public static int keyPressed = 0;
	public static int keyReleased = 0;
	public boolean isReleasedOnce = true;

	int i = 0;

	public GameEngine(MainCanvas mainCanvas)
	{
		this.mainCanvas = mainCanvas;
		Log.i("GLog", "GameEngine COnstructor ----------------- ");
	}

	public static Bitmap img = null;
	public static Canvas img_g = null;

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
			// boss
			if (shouldLoadTheRes(levelID, 0))
				bossFireLordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				boss01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				bossCyclops = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
			{
				bossDracula = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
				bossBulletBat = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			}
			break;
		case 2:
			if (shouldLoadTheRes(levelID, R.raw.boss6))
				bossSwordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boss6), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				bossGeneralPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
			{
				bossKingPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
				bossKingBullet = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			}
			break;

		case 3:
			if (shouldLoadTheRes(levelID, R.raw.enemy01))
				enemy01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy01), 0, false); // enemy
			if (shouldLoadTheRes(levelID, R.raw.enemy02))
				enemy02Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false); // enemy
			if (shouldLoadTheRes(levelID, R.raw.enemy02))
				enemy03Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false); // enemy
			if (shouldLoadTheRes(levelID, R.raw.enemy04))
				enemy04Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false); // enemy
			if (shouldLoadTheRes(levelID, R.raw.enemy04_1))
				enemy04_1Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04_1), 0, false); // enemy
			break;
		case 4:
			if (shouldLoadTheRes(levelID, R.raw.enemy04))
				enemy05Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false); // enemy
			if (shouldLoadTheRes(levelID, 0))
				enemy06Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				enemy07Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				enemy08Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			break;
		case 5:
			playerPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.herobody), 0, false);
			playerWeaponPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.heroweapon0), 0,
					false);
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
			return;

		case 12:
			superAttackFireStoneStormPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.mofa), 0,
					false);
			break;

		case 13:
			if (shouldLoadTheRes(levelID, 0))
			{
				stonePif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false); // enemy
				warningPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false); // enemy
			}
			break;

		case 16:
			bonusPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.bonus), 0, false);
			break;

		case 22:
			// enemy9,10,12
			if (shouldLoadTheRes(levelID, 0))
				enemy09Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false); // enemy
			if (shouldLoadTheRes(levelID, 0))
				enemy10Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false); // enemy
			if (shouldLoadTheRes(levelID, 0))
				enemy12Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false); // enemy
			break;
		case 23:
			levelMap = PWScreenToolbox.get().getImage(R.raw.map00_legend);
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
		// boss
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
		// level up
		leveluplinePif = null;
		// special attack hit
		continuousHitsPif = null;
		// bonus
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
		GameEngine.curKey = -1;
		GameEngine.keyPressed = 0;
		GameEngine.keyReleased = 0;
	}

	public void processKeysReleasedGame(char key)
	{
		if (!isReleasedOnce)
		{
			GameEngine.keyPressed = 0;
			GameEngine.keyReleased = 0;
			isReleasedOnce = true;
		} else
		{
			// clear bit of the released key
			switch (key)
			{
			case '\0':
				GameEngine.keyPressed &= ~0x8000;
				GameEngine.keyReleased = 0x8000;
				break;
			case '\u0001':
				GameEngine.keyPressed &= ~0x4000;
				GameEngine.keyReleased = 0x4000;
				break;
			case '\u0002':
			case '5':
				GameEngine.keyPressed &= ~0x200;
				GameEngine.keyReleased = 0x200;
				break;
			case '\u0003':
			case '4':
				GameEngine.keyPressed &= ~0x100;
				GameEngine.keyReleased = 0x100;
				break;
			case '\u0004':
			case '6':
				GameEngine.keyPressed &= ~0x400;
				GameEngine.keyReleased = 0x400;
				break;
			case '\u0005':
			case '2':
				GameEngine.keyPressed &= ~0x40;
				GameEngine.keyReleased = 0x40;
				break;
			case '\u0006':
			case '8':
				GameEngine.keyPressed &= ~0x1000;
				GameEngine.keyReleased = 0x1000;
				break;
			case '#':
				GameEngine.keyPressed &= ~0x10000;
				GameEngine.keyReleased = 0x10000;
				break;
			case '*':
				GameEngine.keyPressed &= ~0x20000;
				GameEngine.keyReleased = 0x20000;
				break;
			case '0':
				GameEngine.keyPressed &= ~0x10;
				GameEngine.keyReleased = 0x10;
				break;
			case '1':
				GameEngine.keyPressed &= ~0x20;
				GameEngine.keyReleased = 0x20;
				break;
			case '3':
				GameEngine.keyPressed &= ~0x80;
				GameEngine.keyReleased = 0x80;
				break;
			case '7':
				GameEngine.keyPressed &= ~0x800;
				GameEngine.keyReleased = 0x800;
				break;
			case '9':
				GameEngine.keyPressed &= ~0x2000;
				GameEngine.keyReleased = 0x2000;
				break;
			default:
				break;

			}
			// a key that is still held becomes the current key
			if (GameEngine.keyPressed != 0)
			{
				if ((GameEngine.keyPressed & 0x100) != 0)
				{
					GameEngine.curKey = 0x100;
				} else if ((GameEngine.keyPressed & 0x400) != 0)
				{
					GameEngine.curKey = 0x400;
				} else if ((GameEngine.keyPressed & 0x40) != 0)
				{
					GameEngine.curKey = 0x40;
				} else if ((GameEngine.keyPressed & 0x1000) != 0)
				{
					GameEngine.curKey = 0x1000;
				} else if ((GameEngine.keyPressed & 0x200) != 0)
				{
					GameEngine.curKey = 0x200;
				} else if ((GameEngine.keyPressed & 0x10) != 0)
				{
					GameEngine.curKey = 0x10;
				}
			} else
			{
				GameEngine.curKey = -1;
			}
		}
	}

	public void processKeyPressedGame(char key)
	{
		switch (key)
		{
		case '\0':
			GameEngine.curKey = 0x8000;
			GameEngine.keyPressed |= 0x8000;
			break;
		case '\u0001':
			GameEngine.curKey = 0x4000;
			GameEngine.keyPressed |= 0x4000;
			break;
		case '\u0002':
		case '5':
			GameEngine.curKey = 0x200;
			GameEngine.keyPressed |= 0x200;
			break;
		case '\u0003':
		case '4':
			GameEngine.curKey = 0x100;
			GameEngine.keyPressed |= 0x100;
			break;
		case '\u0004':
		case '6':
			GameEngine.curKey = 0x400;
			GameEngine.keyPressed |= 0x400;
			break;
		case '\u0005':
		case '2':
			GameEngine.curKey = 0x40;
			GameEngine.keyPressed |= 0x40;
			break;
		case '\u0006':
		case '8':
			GameEngine.curKey = 0x1000;
			GameEngine.keyPressed |= 0x1000;
			break;
		case '#':
			GameEngine.curKey = 0x10000;
			GameEngine.keyPressed |= 0x10000;
			break;
		case '*':
			GameEngine.curKey = 0x20000;
			GameEngine.keyPressed |= 0x20000;
			break;
		case '0':
			GameEngine.curKey = 0x10;
			GameEngine.keyPressed |= 0x10;
			break;
		case '1':
			GameEngine.curKey = 0x20;
			GameEngine.keyPressed |= 0x20;
			break;
		case '3':
			GameEngine.curKey = 0x80;
			GameEngine.keyPressed |= 0x80;
			break;
		case '7':
			GameEngine.curKey = 0x800;
			GameEngine.keyPressed |= 0x800;
			break;
		case '9':
			GameEngine.curKey = 0x2000;
			GameEngine.keyPressed |= 0x2000;
			break;
		default:
			break;

		}
	}

	public void init()
	{
		long gameTime = getInGameStartedTime();

		for (int i = 0; i < actorPool.length; i++)
		{
			if (actorPool[i] == null) continue;
			actorPool[i].init(gameTime, actorPool[i].getType());
		}
		for (int w = 0; w < MainCanvas.weaponCurLevel.length; w++)
		{
			for (int wl = 0; wl < MainCanvas.weaponCurLevel[w].length; wl++)
			{
				MainCanvas.weaponCurLevel[w][wl] = -1;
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

	public void process(long lCurrentTime)
	{
		setCurFrameTime(lCurrentTime);
		if (GameEngine.curKey == 0x4000)
		{
			// the select key pauses the game
			mainCanvas.pauseGame();
			return;
		}

		long gameTime = getInGameStartedTime();
		Player.increaseTotalTime(getCurFrameTime());

		commands.process(getCurFrameTime(), gameTime, actorPool, this);

		for (int i = 0; i < actorPool.length; i++)
		{
			if (actorPool[i] == null) continue;
			if (actorPool[i].inUse()) actorPool[i].process(gameTime, actorPool, this);
		}

		for (int i = 0; i < bulletPool.length; i++)
		{
			if (bulletPool[i] == null) continue;
			if (bulletPool[i].inUse()) bulletPool[i].process(gameTime, actorPool, this);
		}
		for (int i = 0; i < bonusPool.length; i++)
		{
			if (bonusPool[i] == null) continue;

			if (bonusPool[i].inUse()) bonusPool[i].process(gameTime, actorPool, this);
		}

		getPlayer().adjustPosition(gameTime, GameEngine.actorPool);
		// level finished
		if (isLevelFinished())
		{
			if (MainCanvas.indexOfLevel != 5)
			{
				mainCanvas.unloadGameResources(true);
				mainCanvas.loadMenuResources();
				mainCanvas.gotoAppState((byte) 8);
				mainCanvas.menuOffset = 0;
				MainCanvas.buttons = 1;
			} else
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
		GameEngine.keyReleased = 0;
	}

	private int playerIndex = 0;

	/**
	 * Finds the player in the actor pool.
	 * 
	 * @return the player in use, or null
	 */
	public Player getPlayer()
	{
		if (actorPool == null) return null;
		if (actorPool[playerIndex] != null && actorPool[playerIndex].inUse() && actorPool[playerIndex].getType() == 0)
		{
			return (Player) actorPool[playerIndex];
		} else
		{
			for (int i = actorPool.length - 1; i >= 0; i--)
			{
				if (actorPool[i] != null && actorPool[i].inUse() && actorPool[i].getType() == 0)
				{
					playerIndex = i;
					return (Player) actorPool[i];
				}
			}
		}
		return null;
	}

	/**
	 * Time elapsed since the current game state started.
	 */

	public long getInGameStartedTime()
	{
		return MainCanvas.processTime - mainCanvas.gameStateTime;
	}

	public int changeColor(int oldColor, int adjR, int adjG, int adjB)
	{
		int adjR_int = adjR;
		int adjG_int = adjG;
		int adjB_int = adjB;

		int R = (oldColor & 0xff0000) >> 16;
		int G = (oldColor & 0x00ff00) >> 8;
		int B = (oldColor & 0x0000ff);

		R += adjR_int;
		G += adjG_int;
		B += adjB_int;

		if (R > 255)
		{
			R = 255;
		} else if (R < 0)
		{
			R = 0;
		}
		if (G > 255)
		{
			G = 255;
		} else if (G < 0)
		{
			G = 0;
		}
		if (B > 255)
		{
			B = 255;
		} else if (B < 0)
		{
			B = 0;
		}

		int newColor = (0xff000000 | (R << 16 | G << 8 | B));

		return newColor;
	}

	// arr is a 320 pixel wide screen buffer
	public void zoomedImage(int[] arr, int type)
	{
		for (int i = 0; i < specialEffect.length; i++)
		{

			int posX = specialEffect[i][0];
			int posY = specialEffect[i][1];
			int width = specialEffect[i][2];
			int height = specialEffect[i][3];
			int fader = specialEffect[i][4];

			if (posX + width > 319) width = 319 - posX;
			if (width <= 0 || posX < 0)
			{
				specialEffect[i][4] = 0;
				continue;
			}
			if (posY + height > 479) height = 480 - posY - 1;
			if (height <= 0 || posY < 0)
			{
				specialEffect[i][4] = 0;
				continue;
			}
			if (fader == 0) continue;
			int highestColorValue = 35;
			int lowestColorValue = 0;

			int colorStep = (highestColorValue - lowestColorValue) / height;
			int colorLV = lowestColorValue;
			if (fader > 0)
			{
				int nFrame = height >> 1;
				for (int y = posY; y <= posY + nFrame; y++)
				{
					for (int x = posX + width - 1; x >= posX; x--)
					{
						if (colorLV > highestColorValue)
						{
							colorLV = highestColorValue;
						}
						arr[y * 320 + x] = changeColor(arr[(y + 1) * 320 + x - 1], colorLV << 1, colorLV >> 1,
								colorLV);
						arr[(posY * 2 + height - y) * 320 + x] = changeColor(arr[(posY * 2 + height - y - 1) * 320 + x
								- 1], colorLV << 1, colorLV >> 1, colorLV);
					}
					colorLV += colorStep;
				}
				specialEffect[i][0] += 1;
				specialEffect[i][1] -= 2;
				specialEffect[i][3] += 4;
				specialEffect[i][4] -= 6;
			} else if (fader < 0)
			{
				highestColorValue = 10;
				specialEffect[i][0] += 0;
				specialEffect[i][1] += 4;
				specialEffect[i][3] -= 8;
				specialEffect[i][4] -= 8;

				posX = specialEffect[i][0];
				posY = specialEffect[i][1];
				width = specialEffect[i][2];
				height = specialEffect[i][3];
				fader = specialEffect[i][4];

				if (posX + width > 319) width = 319 - posX;
				if (width <= 0 || posX < 0)
				{
					specialEffect[i][4] = 0;
					continue;
				}
				if (posY + height > 479) height = 480 - posY - 1;
				if (height <= 0 || posY < 0)
				{
					specialEffect[i][4] = 0;
					continue;
				}

				int nFrame = height >> 1;
				for (int y = posY; y <= posY + nFrame; y++)
				{
					for (int x = posX + width; x >= posX; x--)
					{
						if (colorLV > highestColorValue)
						{
							colorLV = highestColorValue;
						}
						arr[y * 320 + x] = changeColor(arr[(y + 1) * 320 + x - 1], colorLV, colorLV, colorLV);
						arr[(posY * 2 + height - y) * 320 + x] = changeColor(arr[(posY * 2 + height - y - 1) * 320 + x
								- 1], colorLV, colorLV, colorLV);
					}
					colorLV += colorStep;
				}
				if (specialEffect[i][4] < -24)
				{
					specialEffect[i][4] = 0;
				}

			}
		}
	}

	public void drawUI(Canvas g, long lT)
	{
		drawPlayerUIandBG(g, lT);
	}

	// Boss life ui
	private void drawBossUI(Canvas g, long lT)
	{
		Graphics gg = new Graphics(g);
		if (EnemyBase.uiBoss == null || !EnemyBase.uiBoss.inUse()) return;

		ColRect colRectL = mUIPif.GetColRect(3, 0, true, 3);
		ColRect colRectR = mUIPif.GetColRect(4, 0, true, 3);

		// life
		int onelinemaxlife = EnemyBase.uiBoss.getMaxlife() / 3;
		int lifelines = EnemyBase.uiBoss.getLife() / onelinemaxlife;
		int lifepercentDES = (EnemyBase.uiBoss.getLife() % onelinemaxlife) * 280 / onelinemaxlife;

		int lifeBGDES2 = 280;

		// update ui life bar by update time
		if (getBossLifeWidth() < lifepercentDES && !isBossUiUpdated)
		{
			setBossLifeWidth(getBossLifeWidth() + 5);
			if (getBossLifeWidth() >= lifepercentDES) setBossLifeWidth(lifepercentDES);
		} else
		{
			setBossLifeWidth(lifepercentDES);
		}
		if (getBossLifeBGWidth() < lifeBGDES2)
		{
			setBossLifeBGWidth(getBossLifeBGWidth() + 5);
			if (getBossLifeBGWidth() >= lifeBGDES2)
			{
				setBossLifeBGWidth(lifeBGDES2);
			}
		} else
		{
			isBossUiUpdated = true;
			setBossLifeBGWidth(lifeBGDES2);
		}

		int uibossrightposx = getBossLifeBGWidth();
		if (uibossrightposx < colRectL.w + colRectR.w) uibossrightposx = colRectL.w + colRectR.w;

		int uimidoffx = mUIPif.GetAniFrameWidth(5, 0);

		int posx = 20;
		int posy = 455;
		if (lifelines > 0)
		{
			gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines - 1]);
			gg.fillRect(colRectL.x + posx, colRectL.y + posy, uibossrightposx, colRectL.h);
		}
		if (lifelines >= CONSTANT.BOSS_LIFE_UI_COLOR.length - 1) lifelines = CONSTANT.BOSS_LIFE_UI_COLOR.length - 1;
		gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines]);
		gg.fillRect(colRectL.x + posx, colRectL.y + posy, getBossLifeWidth(), colRectL.h);

		for (int i = 0; i < uibossrightposx - (colRectL.w + colRectR.w); i += uimidoffx)
		{
			mUIPif.drawAnimation(g, 5, lT, colRectL.w + posx + i, posy, true);
		}
		mUIPif.drawAnimation(g, 3, lT, posx, posy, true);
		mUIPif.drawAnimation(g, 4, lT, uibossrightposx + posx, posy, true);

	}

	private void drawEnemyUI(Canvas g, long lT)
	{
		Graphics gg = new Graphics(g);
		if (EnemyBase.mUIUpdateTime == -1 || (lT - EnemyBase.mUIUpdateTime > 1000))
		{
			return;
		}
		int anid = 0;
		if (EnemyBase.mUILifeUpdateLevel == 0) anid = 1;
		else
			anid = 2;
		int posX = 320 - mUIPif.GetAniFrameWidth(1, 0) - 2;
		mUIPif.drawAnimation(g, anid, lT, posX, 36, true);

		ColRect colRectL = mUIPif.GetColRect(1, 0, true, 2);
		int lifepercentDES = (EnemyBase.mUILifePercent * colRectL.w) / 100;

		gg.setColor(0xFFFF00);
		gg.fillRect(colRectL.x + posX, colRectL.y + 36, lifepercentDES, colRectL.h);

	}

	public void drawPlayUIBG(Canvas g, int x, int y, int w, int h)
	{
		Graphics gg = new Graphics(g);
		gg.setColor(0xFFDDCC88);
		gg.fillRect(x, y, w, h);

		gg.setColor(0x000000);
		gg.drawLine(x, y, x + w, y);
		gg.drawLine(x, y + 2, x + w, y + 2);

		gg.drawLine(x, y + h - 3, x + w, y + h - 3);
		gg.drawLine(x, y + h - 1, x + w, y + h - 1);
	}

	private void drawPlayerUIandBG(Canvas g, long lT)
	{
		Graphics gg = new Graphics(g);
		mUIPif.drawAnimation(g, 0, lT, 0, 0, true);

		int posX = mUIPif.GetAniFrameWidth(0, 0);
		int posY = 0;
		int w = mUIPif.GetAniFrameWidth(31, 0);
		int h = mUIPif.GetAniFrameHeight(0, 0) - 6;

		drawPlayUIBG(g, posX, posY, 320 - posX - w, h);
		mUIPif.drawAnimation(g, 31, lT, 320 - w, posY, true);

		// slot
		int rightW = w;
		w = mUIPif.GetAniFrameWidth(8, 0) * 2 + mUIPif.GetAniFrameWidth(28, 0) + 2;
		w += ((mUIPif.GetAniFrameWidth(18, 0) * 5) + (rightW >> 1) + mUIPif.GetAniFrameWidth(7, 0));
		int sRW = mUIPif.GetAniFrameWidth(33, 0);
		int sX = 320 - w - sRW;
		int sY = 0;
		int lH = 20;
		int sW = sX - posX + lH;

		mainCanvas.drawCombineAnimHorizon(g, mUIPif, 32, posX, sY, sW, true);
		ColRect colRectL = mUIPif.GetColRect(32, 0, true, 0);
		ColRect colRectR = mUIPif.GetColRect(32, 0, true, 1);

		int lifepercentDES = (getPlayer().getLife() * sW) / getPlayer().getMaxlife();
		Log.i("GLog", "lifepercentDESlifepercentDESlifepercentDESlifepercentDES    : " + lifepercentDES);
		// draw life of slot 01
		gg.setColor(0xFFFFFF00);
		gg.fillRect(colRectL.x + 0 + posX, colRectL.y + 0, lifepercentDES - lH, colRectL.h);

		// draw Mana of slot 01
		lifepercentDES = (getPlayer().getMana() * sW) / 100;
		gg.setColor(0xFF0000FF);
		gg.fillRect(colRectR.x + 0 + posX, colRectR.y + 0, lifepercentDES - lH, colRectR.h);

		mUIPif.drawAnimation(g, 33, lT, sX, 0, true);

		/***
		 * slot 2
		 */
		int slot2X = sX + sRW + 1;
		int slot2EndX = slot2X + mUIPif.GetAniFrameWidth(28, 0);
	}

	public void paint(Canvas g)
	{
		try {
		Graphics ggg = new Graphics(g);
		long gameTime = getInGameStartedTime();

		int xTranslate = 0;
		int yTranslate = 0;
		if (isShakeScreen())
		{
			xTranslate = CMath.getRandNumber(-1, 1);
			yTranslate = CMath.getRandNumber(-1, 1);
			xTranslate = xTranslate < 0 ? xTranslate - 2 : xTranslate + 2;
			yTranslate = yTranslate < 0 ? yTranslate - 2 : yTranslate + 2;
			g.translate(xTranslate, yTranslate);
		}

		gg_GameEngincanvas = g;
		paint();
		// if dark screen, render the actors over a black screen
		if (isDarkScreen())
		{
			ggg.setColor(0x000000);
			ggg.fillRect(0, 0, 320, 480);
			for (int i = actorPool.length - 1; i >= 0; i--)
			{
				if (actorPool[i] == null) continue;
				if (actorPool[i].inUse()) actorPool[i].renderGameActor(g, gameTime);
			}
		}

		// set light white
		if (isLightScreen() || isLightScreenOverlapEnemy())
		{
			ggg.setColor(0xFFFFFF);
			if (isLightScreen()) ggg.fillRect(0, 0, 320, 480);
			for (int i = actorPool.length - 1; i >= 0; i--)
			{
				if (actorPool[i] == null) continue;
				if (actorPool[i].inUse()) actorPool[i].renderGameActor(g, gameTime);
			}
			if (isLightScreenOverlapEnemy()) ggg.fillRect(0, 0, 320, 480);
			setLightScreen(false);
			setLightScreenOverlapEnemy(false);
		}

		// bullets drawn below the UI
		for (int i = 0; i < bulletPool.length; i++)
		{
			if (bulletPool[i] == null) continue;
			if (bulletPool[i].inUse() && (bulletPool[i].getSubType() == 30
					|| bulletPool[i].getSubType() == 29 || bulletPool[i].getSubType() == 19))
			{
				bulletPool[i].renderGameActor(g, gameTime);
			}
		}

		drawUI(g, gameTime);

		// player
		getPlayer().renderGameActor(g, gameTime);

		for (int i = 0; i < bulletPool.length; i++)
		{
			if (bulletPool[i] == null) continue;
			if (bulletPool[i].inUse() && (bulletPool[i].getSubType() != 30
					&& bulletPool[i].getSubType() != 29 && bulletPool[i].getSubType() != 19))
			{
				ggg.setClip(0, 36, 320, 480 - 36);
				bulletPool[i].renderGameActor(g, gameTime);
			}
		}

		for (int i = 0; i < bonusPool.length; i++)
		{
			if (bonusPool[i] == null) continue;
			if (bonusPool[i].inUse())
			{
				ggg.setClip(0, 36, 320, 480 - 36);
				bonusPool[i].renderGameActor(g, gameTime);
			}
		}
		if (isShakeScreen())
		{
			g.translate(-xTranslate, -yTranslate);
		}
		}catch (Exception e) {
			e.printStackTrace();
			 Log.i ( "GLog","XXP -- Exception in Game Engine paint method" );
		}
	}

	private void paint()
	{
		long gameTime = getInGameStartedTime();

		// Background
		int[] clip = new int[4];
		MainCanvas.PushClip(gg_GameEngincanvas, clip);

		drawMap(gg_GameEngincanvas, -getXMapBackOffset(), 36);
		MainCanvas.PopClip(gg_GameEngincanvas, clip);

		// ui
		drawBossUI(gg_GameEngincanvas, gameTime);

		for (int i = actorPool.length - 1; i >= 0; i--)
		{
			if (actorPool[i] == null) continue;
			if (actorPool[i].inUse())
			{
				Graphics.setClip(gg_GameEngincanvas, 0, 0, 320, 480);
				actorPool[i].renderGameActor(gg_GameEngincanvas, gameTime);
			}

		}
		clip = null;

		if (!isStopScrollBG())
		{
			// the speed is added to the raw fixed point offset
			xMapBackOffset += xMapBackOffsetSpeed;
			while (getXMapBackOffset() < 0)
				setXMapBackOffset(getXMapBackOffset() + getBG_W());
			if (getXMapBackOffset() % getBG_W() != getXMapBackOffset()) setXMapBackOffset(getXMapBackOffset() % getBG_W());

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
			if (bulletPool[i] == null) continue;
			if (bulletPool[i].inUse() == true) bulletPool[i].setInUse(false);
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

	public void setBossLifeWidth(int bossLifeWidth)
	{
		this.bossLifeWidth = bossLifeWidth;
	}

	public int getBossLifeWidth()
	{
		return bossLifeWidth;
	}

	public void setBossLifeBGWidth(int bossLifeBGWidth)
	{
		this.bossLifeBGWidth = bossLifeBGWidth;
	}

	public int getBossLifeBGWidth()
	{
		return bossLifeBGWidth;
	}

	public void setXMapFrontOffset(int xMapOffset)
	{
		GameEngine.this.xMapFrontOffset = CMath.I2F(xMapOffset);
	}

	public int getXMapFrontOffset()
	{
		return CMath.F2I(xMapFrontOffset);
	}

	public void setXMapBackOffset(int xMapOffset)
	{
		GameEngine.this.xMapBackOffset = CMath.I2F(xMapOffset);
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

	public void setXMapFrontOffsetSpeed(int xMapOffsetSpeed)
	{
		this.xMapFrontOffsetSpeed = xMapOffsetSpeed;
	}

	public int getXMapFrontOffsetSpeed()
	{
		return isStopScrollBG() ? 0 : xMapFrontOffsetSpeed;
	}

	public void setXMapBackOffsetSpeed(int xMapOffsetSpeed)
	{
		this.xMapBackOffsetSpeed = xMapOffsetSpeed;
	}

	public int getXMapBackOffsetSpeed()
	{
		return isStopScrollBG() ? 0 : xMapBackOffsetSpeed;
	}

	public void setXPifBGOffsetSpeed(int xPifBGOffsetSpeed)
	{
		this.xPifBGOffsetSpeed = xPifBGOffsetSpeed;
	}

	public int getXPifBGOffsetSpeed()
	{
		return isStopScrollBG() ? 0 : xPifBGOffsetSpeed;
	}

	public void setStopScrollBG(boolean stopScrollBG)
	{
		this.stopScrollBG = stopScrollBG;
	}

	public boolean isStopScrollBG()
	{
		return stopScrollBG;
	}

	// x <= 0 && y >=0
	public void drawMap(Canvas g, int x, int y)
	{
		Graphics gg = new Graphics(g);
		final int BG_i_x = x % getBG_W();
		int dx = BG_i_x;
		gg.setClip(0, 0, 320, 480);
		// repeat the map horizontally across the screen
		while (dx < 320)
		{
			gg.drawImage(levelMap, dx, y, 20);
			dx += getBG_W();
		}
	}

	private long curFrameTime = 0L;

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
			if (resName == CONSTANT.resourceSpecial_EachLevel[levelID][i]) return true;
		return false;
	}

}

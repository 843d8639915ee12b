package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.droid.j2me.graphics.ColRect;
import com.sollanex.dh.droid.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.droid.j2me.util.Graphics;
import com.sollanex.dh.droid.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

public class GameEngine {
	private long curFrameTime = 0;
	public static GameActor[] actorPool;
	public static GameActor[] bulletPool;

	public Player getPlayer() {

		if (actorPool == null) {
			return null;
		}
		if (actorPool[playerIndex] != null && actorPool[playerIndex].inUse()
				&& actorPool[playerIndex].getType() == 0) {
			return (Player) actorPool[playerIndex];
		} else {
			for (int i = actorPool.length - 1; i >= 0; i--) {
				if (actorPool[i] != null && actorPool[i].inUse()
						&& actorPool[i].getType() == 0) {
					playerIndex = i;
					return (Player) actorPool[i];
				}
			}
		}
		return null;
	}

	public static GameActor[] getBulletPool() {
		return bulletPool;
	}

	public static GameActor[] spiritPool;
	public static GameActor[] bonusPool;
	public static Bitmap levelMap;

	public PWPifLifeAnimations bossBullet01Pif;

	public PWPifLifeAnimations bossBulletBat;
	public PWPifLifeAnimations boss01Pif;
	public PWPifLifeAnimations bossCyclops;
	public PWPifLifeAnimations bossDracula;
	public PWPifLifeAnimations playerBladeShadowPif;
	public PWPifLifeAnimations bossFireLordPif;
	public PWPifLifeAnimations bossGeneralPif;
	public PWPifLifeAnimations bossKingPif;
	public PWPifLifeAnimations bossSwordPif;
	public PWPifLifeAnimations bossKingBullet;

	public PWPifLifeAnimations pifBG;
	public PWPifLifeAnimations mUIPif;
	public PWPifLifeAnimations warningPif;
	public PWPifLifeAnimations leveluplinePif;

	public PWPifLifeAnimations dialogPif;
	public PWPifLifeAnimations spiritPif;
	public PWPifLifeAnimations bonusPif;
	public PWPifLifeAnimations playerPif;
	public PWPifLifeAnimations playerWeaponPif;
	public PWPifLifeAnimations continuousHitsPif;
	public PWPifLifeAnimations bulletPif;
	public PWPifLifeAnimations bulletSpiderPif;
	public PWPifLifeAnimations bloodEffPif;
	public PWPifLifeAnimations bloodEff2Pif;
	public PWPifLifeAnimations boom00Pif;
	public PWPifLifeAnimations boom01Pif;
	public PWPifLifeAnimations boom02Pif;
	public PWPifLifeAnimations shieldPif;
	public PWPifLifeAnimations superAttackFireStoneStormPif;
	public PWPifLifeAnimations fireEffPif;
	public PWPifLifeAnimations superAttackIceStormPif;
	public PWPifLifeAnimations iceEffPif;
	public PWPifLifeAnimations lightDragonPif;
	public PWPifLifeAnimations lightEffPif;
	public PWPifLifeAnimations stonePif;
	public PWPifLifeAnimations powerUpPif;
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

	public GameCommands commands = new GameCommands();
	public MainCanvas mainCanvas = null;

	public static final String LEVEL_DEF_PREFIX = "level",
			LEVEL_DEF_SUFIX = ".map", GRAPHICSET_PREFIX = "graphicSet",
			GRAPHICSET_SUFIX = ".nfo", TILESET_PREFIX = "tileset",
			TILESET_SUFIX = ".png";

	private int xMapFrontOffset = 0;
	public int yMapFrontOffset = 0;
	private int xMapFrontOffsetSpeed = 0;
	private int xMapBackOffset = 0;
	public int yMapBackOffset = 0;
	private int xMapBackOffsetSpeed = 0;
	private int xPifBGOffset = 0;
	public int yPifBGOffset = 320;
	private int xPifBGOffsetSpeed = 0;

	public int pifBGWidth, bgEnenyX, bgEnenyY, bgEnenyAnimID;
	public long pifBGTime;

	public boolean isReleasedOnce = true, isBossUiUpdated;

	public GameEngine(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		Log.i("GLog", "GameEngine COnstructor ----------------- ");
	}

	public void loadLevel(int levelID, int step) {
		switch (step) {
		case 0:
			actorPool = new GameActor[50];
			bulletPool = new GameActor[50];
			spiritPool = new GameActor[50];
			bonusPool = new GameActor[10];

			break;
		case 1:
			if (shouldLoadTheRes(levelID, 0))
				bossFireLordPif = new PWPifLifeAnimations(PWScreenToolbox
						.get().getResource(0), 0,
						false);

			if (shouldLoadTheRes(levelID, 0))
				boss01Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);

			if (shouldLoadTheRes(levelID, 0))
				bossCyclops = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);

			if (shouldLoadTheRes(levelID, 0)) {
				bossDracula = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
				bossBulletBat = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
			}
			break;

		case 2:
			if (shouldLoadTheRes(levelID, R.raw.boss6))
				bossSwordPif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.boss6), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				bossGeneralPif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);

			if (shouldLoadTheRes(levelID, 0)) {
				bossKingPif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
				bossKingBullet = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
			}
			break;
		case 3:
			if (shouldLoadTheRes(levelID, R.raw.enemy01))
				enemy01Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy01), 0, false);

			if (shouldLoadTheRes(levelID, R.raw.enemy02))
				enemy02Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy02), 0, false);

			if (shouldLoadTheRes(levelID, R.raw.enemy02))
				enemy03Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy02), 0, false);
			if (shouldLoadTheRes(levelID, R.raw.enemy04))
				enemy04Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy04), 0, false);
			if (shouldLoadTheRes(levelID, R.raw.enemy04_1))
				enemy04_1Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy04_1), 0, false);
			break;
		case 4:
			if (shouldLoadTheRes(levelID, R.raw.enemy04))
				enemy05Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(R.raw.enemy04), 0, false);

			if (shouldLoadTheRes(levelID, 0))
				enemy06Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);

			if (shouldLoadTheRes(levelID, 0))
				enemy07Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				enemy08Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
						.getResource(0), 0, false);
			break;
		case 5:
			playerPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.herobody), 0, false);
			playerWeaponPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.heroweapon0), 0, false);

			playerBladeShadowPif = new PWPifLifeAnimations(PWScreenToolbox
					.get().getResource(R.raw.hero1), 0, true);

			actorPool[0] = new Player();
			actorPool[0].setType(0);
			actorPool[0].setAnimation(playerPif);
			break;
		case 6:
			bulletPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.bullet), 0, false);
			enemy02BulletPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.fire02), 0, false);
			enemy03BulletPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.fire03), 0, false);
			enemyTailBulletPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.dandan), 0, false);
			break;
		case 7:
			bloodEffPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.ts), 0, false);
			bloodEff2Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.blood), 0, false);
			break;

		case 8:
			bossBullet01Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.boss_fire), 0, false);
			break;

		case 9:
			boom00Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.boom00), 0, false);
			boom01Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.boom01), 0, false);
			boom02Pif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.boom02), 0, false);

			break;
		case 10:
			switch (levelID) {
			case 0:
				commands.loadCommands(PWScreenToolbox.get().getResource(
						R.raw.lv0));
				EnemyBase.uiBoss = null;
				break;
			case 1:
				commands.loadCommands(PWScreenToolbox.get().getResource(
						R.raw.lv1));
				EnemyBase.uiBoss = null;
				break;
			case 2:
				commands.loadCommands(PWScreenToolbox.get().getResource(
						R.raw.lv2));
				EnemyBase.uiBoss = null;
				break;
			default:
				EnemyBase.uiBoss = null;
				break;
			}
			break;

		case 12:
			superAttackFireStoneStormPif = new PWPifLifeAnimations(
					PWScreenToolbox.get().getResource(R.raw.mofa), 0, false);

			break;

		case 13:
			if (shouldLoadTheRes(levelID, 0)) {
				stonePif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
				warningPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);

			}
			break;

		case 16:
			bonusPif = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.raw.bonus), 0, false);
			break;

		case 22:
			if (shouldLoadTheRes(levelID, 0))
				enemy09Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				enemy10Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			if (shouldLoadTheRes(levelID, 0))
				enemy12Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			break;

		case 23:
			levelMap = PWScreenToolbox.get().getImage(R.raw.map00);
			break;
		case 29:
			mUIPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(
					R.raw.playerui), 0, false);

			Enemy.resetEnemyUI();

			break;

		}
		EnemyBase.uiBoss = null;
	}

	public void unloadLevel() {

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

	private boolean shouldLoadTheRes(int levelID, int i) {
		for (int j = 0; j < CONSTANT.resourceSpecial_EachLevel[levelID].length; j++) {
			if (i == CONSTANT.resourceSpecial_EachLevel[levelID][j]) {
				return true;
			}
		}

		return false;

	}

	public void processKeysReleasedGame(char ch) {

		if (!isReleasedOnce) {
			keyPressed = 0;
			keyReleased = 0;
			isReleasedOnce = true;
		} else {
			switch (ch) {
			case '\0':
				keyPressed &= ~0x8000;
				keyReleased = 0x8000;
				break;
			case '\u0001':
				keyPressed &= ~0x4000;
				keyReleased = 0x4000;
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

			case '2':
			case '\u0005':
				keyPressed &= ~0x40;
				keyReleased = 0x40;
				break;

			case '4':
			case '\u0003':
				keyPressed &= ~0x100;
				keyReleased = 0x100;
				break;

			case '6':
			case '\u0004':
				keyPressed &= ~0x400;
				keyReleased = 0x400;
				break;

			case '8':
			case '\u0006':
				keyPressed &= ~0x1000;
				keyReleased = 0x1000;
				break;

			case '5':
			case '\u0002':
				keyPressed &= ~0x200;
				keyReleased = 0x200;
				break;

			case '*':
				keyPressed &= ~0x20000;
				keyReleased = 0x20000;
				break;

			case '#':
				keyPressed &= ~0x10000;
				keyReleased = 0x10000;
				break;
			}

			if (keyPressed != 0) {

				if ((keyPressed & 0x100) != 0)
					curKey = 0x100;
				else if ((keyPressed & 0x400) != 0)
					curKey = 0x400;
				else if ((keyPressed & 0x40) != 0)
					curKey = 0x40;
				else if ((keyPressed & 0x1000) != 0)
					curKey = 0x1000;
				else if ((keyPressed & 0x200) != 0)
					curKey = 0x200;
				else if ((keyPressed & 0x10) != 0)
					curKey = 0x10;
			} else
				curKey = -1;
		}
	}

	public void processKeyPressedGame(char ch) {

		switch (ch) {
		case '\0':
			curKey = 0x8000;
			keyPressed |= 0x8000;
			break;
		case '\u0001':
			curKey = 0x4000;
			keyPressed |= 0x4000;
			break;
		case '0':
			curKey = 0x10;
			keyPressed |= 0x10;
			break;

		case '1':
			curKey = 0x20;
			keyPressed |= 0x20;
			break;

		case '3':
			curKey = 0x80;
			keyPressed |= 0x80;
			break;

		case '7':
			curKey = 0x800;
			keyPressed |= 0x800;
			break;

		case '9':
			curKey = 0x2000;
			keyPressed |= 0x2000;
			break;

		case '2':
		case '\u0005':
			curKey = 0x40;
			keyPressed |= 0x40;
			break;

		case '4':
		case '\u0003':
			curKey = 0x100;
			keyPressed |= 0x100;
			break;

		case '6':
		case '\u0004':
			curKey = 0x400;
			keyPressed |= 0x400;
			break;

		case '8':
		case '\u0006':
			curKey = 0x1000;
			keyPressed |= 0x1000;
			break;

		case '5':
		case '\u0002':
			curKey = 0x200;
			keyPressed |= 0x200;
			break;

		case '*':
			curKey = 0x20000;
			keyPressed |= 0x20000;
			break;

		case '#':
			curKey = 0x10000;
			keyPressed |= 0x10000;
			break;
		}
	}

	private int playerIndex = 0;

	public void init() {
		long currTime = getInGameStartedTime();

		for (int i = 0; i < actorPool.length; i++)
			if (actorPool[i] != null)
				actorPool[i].init(currTime, actorPool[i].getType());

		for (int i = 0; i < MainCanvas.weaponCurLevel.length; i++) {
			for (int j = 0; j < MainCanvas.weaponCurLevel[i].length; j++)
				MainCanvas.weaponCurLevel[i][j] = -1;
		}

		setLevelFinished(false);
		setXMapBackOffset(0);
		setXMapBackOffsetSpeed(0);
		setXMapFrontOffset(0);
		setXMapFrontOffsetSpeed(0);
		setXPifBGOffset(0);
		setXPifBGOffsetSpeed(0);
		clearKey();

		setStopScrollBG(false);

		shakeScreen = false;
		darkScreen = false;
		lightScreen = false;
		setLightScreenOverlapEnemy(false);

		MainCanvas.gameState = 1;

	}

	public void process(long gameTime) {
		setCurFrameTime(gameTime);

		if (curKey == 0x4000) {
			mainCanvas.pauseGame();
			return;
		}
		long currTime = getInGameStartedTime();
		Player.increaseTotalTime(getCurFrameTime());

		commands.process(getCurFrameTime(), currTime, actorPool, this);

		for (int i = 0; i < actorPool.length; i++) {
			if (actorPool[i] != null && actorPool[i].inUse())
				actorPool[i].process(currTime, actorPool, this);
		}
		
		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] != null && bulletPool[i].inUse())
				bulletPool[i].process(currTime, actorPool, this);
		}

		for (int i = 0; i < bonusPool.length; i++) {
			if (bonusPool[i] != null && bonusPool[i].inUse()) {
				bonusPool[i].process(currTime, actorPool, this);

			}
		}

		getPlayer().adjustPosition(currTime, actorPool);

		if (isLevelFinished()) {
			if (MainCanvas.indexOfLevel != 5) {
				mainCanvas.unloadGameResources(true);
				mainCanvas.loadMenuResources();
				mainCanvas.gotoAppState((byte) 8);
				mainCanvas.menuOffset = 0;
				MainCanvas.buttons = 1;
			} else {
				//Next level
				mainCanvas.saveGame();
				MainCanvas.indexOfLevel = 6;
				mainCanvas.playerLife = getPlayer().getLife();
				mainCanvas.playerMana = getPlayer().getMana();
				mainCanvas.unloadGameResources(true);
				mainCanvas.loadGameResources();
				mainCanvas.gotoAppState((byte) 2);
				mainCanvas.goToGameSubState((byte) 0,
						MainCanvas.processTime);
			}
		}

		keyReleased = 0;
	}

	public long getInGameStartedTime() {
		return MainCanvas.processTime - mainCanvas.gameStateTime;
	}

	public int changeColor(int clr, int red, int green, int blue) {
		int r = ((clr & 0x00FF0000) >> 16) + red;
		int g = ((clr & 0x0000FF00) >> 8) + green;
		int b = (clr & 0x000000FF) + blue;

		if (r > 0xFF)
			r = 0xFF;
		else if (r < 0)
			r = 0;

		if (g > 0xFF)
			g = 0xFF;
		else if (g < 0)
			g = 0;

		if (b > 0xFF)
			b = 0xFF;
		else if (b < 0)
			b = 0;

		clr = (0xFF << 24) | (r << 16) | (g << 8) | b;

		return clr;
	}

	// [0]=x [1]=y [2]=w [3]=h [4]=life
	public static int specialEffect[][] = new int[30][5];
	int i = 0;

	public void zoomedImage(int[] buffer, int bufferIndex) {
		int specMax0, specMin0, spec0, srcY0, specW0, specH0;

		for (int i = 0; i < specialEffect.length; i++) {
			specMax0 = 35;
			specMin0 = 0;

			srcY0 = specialEffect[i][1];
			specW0 = specialEffect[i][2];
			specH0 = specialEffect[i][3];
			spec0 = specialEffect[i][4];

			int x = specialEffect[i][0];
			int y = srcY0;
			int w = specW0;
			int h = specH0;

			if (x + w > 240 - 1)
				w = 240 - x - 1;
			if (w <= 0 || x < 0) {
				specialEffect[i][4] = 0;
				continue;
			}

			if (y + h > 320 - 1)
				h = 320 - y - 1;
			if (h <= 0 || y < 0) {
				specialEffect[i][4] = 0;
				continue;
			}

			if (spec0 == 0)
				continue;

			int step = (specMax0 - specMin0) / h;
			int spec = specMin0;
			int h2 = h >> 1;
			int yy = y;
			if (spec0 > 0) {// brighter
				for (yy = y; yy <= y + h2; yy++) {
					for (int xx = x + w - 1; xx >= x; xx--) {
						if (spec > specMax0)
							spec = specMax0;
						buffer[(yy * 240) + xx] = changeColor(
								buffer[((yy + 1) * 240) + (xx - 1)], spec << 1,
								spec >> 1, spec);
						int spec2 = spec;
						buffer[(((y * 2) + h - yy) * 240) + xx] = changeColor(
								buffer[((((y * 2) + h - yy) - 1) * 240)
										+ (xx - 1)], spec2 << 1, spec2 >> 1,
								spec2);
					}
					spec += step;
				}

				specialEffect[i][0]++;
				specialEffect[i][1] -= 2;
				specialEffect[i][3] += 4;
				specialEffect[i][4] -= 6;
			} else {

				specMax0 = 10;
				specialEffect[i][0] += 0;
				specialEffect[i][1] += 4;
				specialEffect[i][3] -= 8;
				specialEffect[i][4] -= 8;

				x = specialEffect[i][0];
				y = specialEffect[i][1];
				w = specialEffect[i][2];
				h = specialEffect[i][3];
				int specl = specialEffect[i][4];

				if (x + w > 240 - 1)
					w = 240 - x - 1;
				if (w <= 0 || x < 0) {
					specialEffect[i][4] = 0;
					continue;
				}

				if (y + h > 320 - 1)
					h = 320 - y - 1;
				if (h <= 0 || y < 0) {
					specialEffect[i][4] = 0;
					continue;
				}

				yy = y;
				h2 = h >> 1;

				for (yy = y; yy <= y + h2; yy++) {
					for (int xx = x + w; xx >= x; xx--) {
						if (spec > specMax0)
							spec = specMax0;

						buffer[(yy * 240) + xx] = changeColor(
								buffer[((yy + 1) * 240) + (xx - 1)], spec,
								spec, spec);

						int spec2 = spec;
						buffer[(((y * 2) + h - yy) * 240) + xx] = changeColor(
								buffer[((((y * 2) + h - yy) - 1) * 240)
										+ (xx - 1)], spec2, spec2, spec2);
					}
					spec += step;
				}

				if (specialEffect[i][4] < -24)
					specialEffect[i][4] = 0;
			}
		}
	}

	public boolean isShakeScreen() {
		return shakeScreen;
	}

	public void setShakeScreen(boolean shakeScreen) {
		this.shakeScreen = shakeScreen;
	}

	public boolean isDarkScreen() {
		return darkScreen;
	}

	public void setDarkScreen(boolean darkScreen) {
		this.darkScreen = darkScreen;
	}

	public void resetBulletPool() {
		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] != null && bulletPool[i].inUse())
				bulletPool[i].setInUse(false);
		}
	}

	private boolean shakeScreen, darkScreen, lightScreen,
			lightScreenOverlapEnemy;

	public boolean isLightScreen() {
		return lightScreen;
	}

	public void setLightScreen(boolean lightScreen) {
		this.lightScreen = lightScreen;
	}

	private int bossLifeWidth;
	private int bossLifeBGWidth;

	public void setBossLifeWidth(int bossLifeWidth) {
		this.bossLifeWidth = bossLifeWidth;
	}

	public int getBossLifeWidth() {
		return bossLifeWidth;
	}

	public void setBossLifeBGWidth(int bossLifeBGWidth) {
		this.bossLifeBGWidth = bossLifeBGWidth;
	}

	public int getBossLifeBGWidth() {
		return bossLifeBGWidth;
	}

	public void setXMapFrontOffset(int xMapOffset) {
		this.xMapFrontOffset = CMath.I2F(xMapOffset);
	}

	public int getXMapFrontOffset() {
		return CMath.F2I(xMapFrontOffset);
	}

	public void setXMapBackOffset(int xMapOffset) {
		xMapBackOffset = CMath.I2F(xMapOffset);
	}

	public int getXMapBackOffset() {
		return CMath.F2I(xMapBackOffset);
	}

	public void setXPifBGOffset(int xPifBGOffset) {
		this.xPifBGOffset = CMath.I2F(xPifBGOffset);
	}

	public int getXPifBGOffset() {
		return CMath.F2I(xPifBGOffset);
	}

	public void setXMapFrontOffsetSpeed(int xMapOffsetSpeed) {
		this.xMapFrontOffsetSpeed = xMapOffsetSpeed;
	}

	public int getXMapFrontOffsetSpeed() {
		return ((isStopScrollBG()) ? 0 : xMapFrontOffsetSpeed);
	}

	public void setXMapBackOffsetSpeed(int xMapOffsetSpeed) {
		this.xMapBackOffsetSpeed = xMapOffsetSpeed;
	}

	public int getXMapBackOffsetSpeed() {
		return ((isStopScrollBG()) ? 0 : xMapBackOffsetSpeed);

	}

	public void setXPifBGOffsetSpeed(int xPifBGOffsetSpeed) {
		this.xPifBGOffsetSpeed = xPifBGOffsetSpeed;
	}

	public int getXPifBGOffsetSpeed() {
		return ((isStopScrollBG()) ? 0 : xPifBGOffsetSpeed);
	}

	private boolean stopScrollBG;

	/*************************************************************************
	 * Sets if background scroll is stopped or not
	 * 
	 * @param stopScrollBG
	 *            background scroll state
	 ************************************************************************/
	public void setStopScrollBG(boolean stopScrollBG) {
		this.stopScrollBG = stopScrollBG;
	}

	/*************************************************************************
	 * Returns if background scroll is stopped or not
	 * 
	 * @return background scroll state:
	 ************************************************************************/
	public boolean isStopScrollBG() {
		return stopScrollBG;
	}

	public void paint(Canvas g) {
		try {
			int offsetX = 0, offsetY = 0;

			Graphics ggg = new Graphics(g);
			long gameTime = getInGameStartedTime();

			if (isShakeScreen()) {
				offsetX = CMath.getRandNumber(-1, 1);
				offsetY = CMath.getRandNumber(-1, 1);

				if (offsetX < 0)
					offsetX -= 2;
				else
					offsetX += 2;
				if (offsetY < 0)
					offsetY -= 2;
				else
					offsetY += 2;

				g.translate(offsetX, offsetY);
			}

			gg_GameEngincanvas = g;
			paint();

			if (isDarkScreen()) {
				ggg.setColor(0x00000000);
				ggg.fillRect(0, 0, 240, 320);

				for (int i = actorPool.length - 1; i >= 0; i--) {
					if (actorPool[i] != null && actorPool[i].inUse())
						actorPool[i].renderGameActor(g, gameTime);
				}

			}

			if (isLightScreen() || isLightScreenOverlapEnemy()) {

				ggg.setColor(0x00ffffff);

				if (isLightScreen())
					ggg.fillRect(0, 0, 240, 320);

				for (int i = actorPool.length - 1; i >= 0; i--)
					if (actorPool[i] != null && actorPool[i].inUse())
						actorPool[i].renderGameActor(g, gameTime);

				if (isLightScreenOverlapEnemy())
					ggg.fillRect(0, 0, 240, 320);
				setLightScreen(false);
				setLightScreenOverlapEnemy(false);
			}

			for (int i = 0; i < bulletPool.length; i++) {
				if (bulletPool[i] != null
						&& bulletPool[i].inUse()
						&& (bulletPool[i].getSubType() == 30
								|| bulletPool[i].getSubType() == 29 || bulletPool[i]
								.getSubType() == 19))
					bulletPool[i].renderGameActor(g, gameTime);
			}

			drawUI(g, gameTime);

			getPlayer().renderGameActor(g, gameTime);

			for (int i = 0; i < bulletPool.length; i++)
				if (bulletPool[i] != null
						&& bulletPool[i].inUse()
						&& (bulletPool[i].getSubType() != 30
								&& bulletPool[i].getSubType() != 29 && bulletPool[i]
								.getSubType() != 19)) {

					ggg.setClip(0, 36, 240, 284);
					bulletPool[i].renderGameActor(g, gameTime);
				}

			for (int i = 0; i < bonusPool.length; i++)
				if (bonusPool[i] != null && bonusPool[i].inUse()) {
					ggg.setClip(0, 36, 240, 284);
					bonusPool[i].renderGameActor(g, gameTime);
				}

			if (isShakeScreen()) {
				g.translate(-offsetX, -offsetY);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("GLog", "XXP -- Exception in Game Engine paint method");
		}
	}

	public void drawUI(Canvas g, long gameTime) {
			drawPlayerUIandBG(g, gameTime);
	}

	private void drawBossUI(Canvas g, long gameTime) {
		
		// boss life bar
		Graphics gg = new Graphics(g);
		if (EnemyBase.uiBoss != null && EnemyBase.uiBoss.inUse()) {
			
			ColRect uiRect1 = mUIPif.GetColRect(3, 0, true, 0x03);
			ColRect uiRect2 = mUIPif.GetColRect(4, 0, true, 0x03);
			
			int onelinemaxlife = EnemyBase.uiBoss.getMaxlife() / 3;
			int lifelines  = EnemyBase.uiBoss.getLife() / onelinemaxlife;
			int lifepercentDES = (EnemyBase.uiBoss.getLife() % onelinemaxlife) * 210/ onelinemaxlife;			
			int lifeBGDES2 = 210;
			
			if(getBossLifeWidth() < lifepercentDES && !isBossUiUpdated){
				setBossLifeWidth(getBossLifeWidth() + 5);
				
				if(getBossLifeWidth() >= lifepercentDES){
					setBossLifeWidth(lifepercentDES);
				}
				
			}else{
				setBossLifeWidth(lifepercentDES);
			}
			
			if(getBossLifeBGWidth() < lifeBGDES2){
				setBossLifeBGWidth(getBossLifeBGWidth() + 5);
				
				if(getBossLifeBGWidth() >= lifeBGDES2){
					setBossLifeBGWidth(lifeBGDES2);
				}
			}else{
				isBossUiUpdated = true;
				setBossLifeBGWidth(lifeBGDES2);
			}
			
			int uibossrightposx = getBossLifeBGWidth();
			if (uibossrightposx < uiRect1.w + uiRect2.w) {
				uibossrightposx = uiRect1.w + uiRect2.w;
			}
			
			int uimidoffx = mUIPif.GetAniFrameWidth(5, 0);
			
			if(lifelines>0){
				gg.setColor( CONSTANT.BOSS_LIFE_UI_COLOR[lifelines-1]);
				gg.fillRect(uiRect1.x+15,  uiRect1.y+295 ,uibossrightposx , uiRect1.h);
			}
			
			if(lifelines >= CONSTANT.BOSS_LIFE_UI_COLOR.length -1){
				lifelines = CONSTANT.BOSS_LIFE_UI_COLOR.length -1 ;
			}
			
			gg.setColor( CONSTANT.BOSS_LIFE_UI_COLOR[lifelines]);
			gg.fillRect(uiRect1.x+15,  uiRect1.y+295 ,getBossLifeWidth() , uiRect1.h);
			
			
			for (int midoffx = 0; midoffx < uibossrightposx - (uiRect1.w + uiRect2.w); midoffx += uimidoffx) {
				mUIPif.drawAnimation(g, 5, gameTime, uiRect1.w + 15 + midoffx, 295, true);
			
			}
			
			
			mUIPif.drawAnimation(g, 3, gameTime, 15, 295, true);
			mUIPif.drawAnimation(g, 4, gameTime, uibossrightposx+ 15, 295, true);

		}

	}

	private void drawEnemyUI(Canvas g, long gameTime) {
		int anid;
		Graphics gg = new Graphics(g);
		if (EnemyBase.mUIUpdateTime != -1
				&& gameTime - EnemyBase.mUIUpdateTime <= 1000) {

			if (EnemyBase.mUILifeUpdateLevel == 0)
				anid = 1;
			else
				anid = 2;

			int posX = 240
					- mUIPif.GetAniFrameWidth(1, 0) - 2;
			mUIPif.drawAnimation(g, anid, gameTime, posX, 36, true);

			ColRect uiRect = mUIPif.GetColRect(1, 0,
					true, 0x02);
			int lifepercentDES = (EnemyBase.mUILifePercent * uiRect.w) / 100;
			gg.setColor(0x00ffff00);
			gg.fillRect(uiRect.x + posX, uiRect.y + 36, lifepercentDES,
					uiRect.h);
		}
	}

	public void drawPlayUIBG(Canvas g, int x, int y, int w, int h) {
		Graphics gg = new Graphics(g);
		gg.setColor(0xFFDDCC88);
		gg.fillRect(x, y, w, h);

		gg.setColor(0x00000000);
		gg.drawLine(x, y, x + w, y);
		gg.drawLine(x, y + 2, x + w, y + 2);

		gg.drawLine(x, y + h - 3, x + w, y + h - 3);
		gg.drawLine(x, y + h - 1, x + w, y + h - 1);
	}

	private void drawPlayerUIandBG(Canvas g, long gameTime) {
		Graphics gg = new Graphics(g);

		int posX;
		mUIPif.drawAnimation(g, 0, gameTime, 0, 0,
				true);

		posX = mUIPif.GetAniFrameWidth(0, 0);

		int bgUIRightWidht = mUIPif.GetAniFrameWidth(
				31, 0);

		drawPlayUIBG(
				g,
				posX,
				0,
				240 - posX - bgUIRightWidht,
				mUIPif.GetAniFrameHeight(0, 0)
						- 6);

		mUIPif.drawAnimation(
				g,
				31,
				gameTime,
				240 - bgUIRightWidht,
				0,
				true);

		int bigNumberWidth = mUIPif.GetAniFrameWidth(
				8, 0);
		int lvWidth = bigNumberWidth * 2 + 2
				+ mUIPif.GetAniFrameWidth(
						28, 0);
		int smallNumberWidth = mUIPif.GetAniFrameWidth(
				18, 0);
		int experienceWidth =
				(5 * smallNumberWidth)
						+ mUIPif.GetAniFrameWidth(
								7, 0)
						+ (bgUIRightWidht >> 1);

		int bgSlotRightWidht = mUIPif.GetAniFrameWidth(
				33, 0);

		int endSlotX = 240 - lvWidth - experienceWidth
				- bgSlotRightWidht;
		int gameTopHudWidth = 20;
		int slotWidth = endSlotX - posX + gameTopHudWidth;

		mainCanvas.drawCombineAnimHorizon(g, mUIPif,
				32, posX, 0, slotWidth, true);
		
		ColRect uiRect1 = mUIPif.GetColRect(32, 0, true, 0x00);
		ColRect uiRect2 = mUIPif.GetColRect(32, 0, true, 0x01);
		
		int lifepercentDES = ((getPlayer().getLife()*(slotWidth ))/getPlayer().getMaxlife());
		
		Log.i("GLog", "lifepercentDESlifepercentDESlifepercentDESlifepercentDES    : " + lifepercentDES);
		gg.setColor(0xffffff00);
		gg.fillRect(uiRect1.x  + 0 + posX ,uiRect1.y+0 ,lifepercentDES -gameTopHudWidth, uiRect1.h);

		 lifepercentDES = ((getPlayer().getMana()*(slotWidth ))/(100));
		gg.setColor(0xff0000ff);
		gg.fillRect(uiRect2.x + 0+ posX ,uiRect2.y+0 ,lifepercentDES -gameTopHudWidth, uiRect2.h);

		
		
		posX = endSlotX;
	
		mUIPif.drawAnimation(g, 33, gameTime,
				endSlotX, 0, true);
		
		posX += bgSlotRightWidht + 1;
		posX += mUIPif.GetAniFrameWidth(
				28, 0);
		}

		private void paint() {
			long gameTime = getInGameStartedTime();
			
			int[] store = new int[4];
			MainCanvas.PushClip(gg_GameEngincanvas, store);
			drawMap(gg_GameEngincanvas, -getXMapBackOffset(), 36);
			MainCanvas.PopClip(gg_GameEngincanvas, store);
			
			drawBossUI(gg_GameEngincanvas, gameTime);
			
			for (int i = actorPool.length - 1; i >= 0; i--) {
				if (actorPool[i] != null && actorPool[i].inUse()) {
					Graphics.setClip(gg_GameEngincanvas, 0, 0,
							240, 320);
					actorPool[i].renderGameActor(gg_GameEngincanvas, gameTime);
				}
			}
			
			store = null;

			// scroll Background
			if (!isStopScrollBG()) {
				xMapBackOffset += xMapBackOffsetSpeed;

				while (getXMapBackOffset() < 0)
					setXMapBackOffset(getXMapBackOffset() + getBG_W());
				if (getXMapBackOffset() % getBG_W() != getXMapBackOffset()) {
					setXMapBackOffset(getXMapBackOffset() % getBG_W());
				}
			}
		}

		public int getBG_W() {
			return levelMap.getWidth();
		}

		public void drawMap(Canvas canvas, int offsetX, int offsetY) {
			Graphics gg = new Graphics(canvas);
			int xOffset = offsetX % getBG_W();

			gg.setClip(0, 0, 240, 320);
			while (xOffset < 240) {
				gg.drawImage(levelMap, xOffset, offsetY, 20);
				xOffset += getBG_W();
			}
		}

		public void setCurFrameTime(long curFrameTime) {
			this.curFrameTime = curFrameTime;
		}

		public long getCurFrameTime() {
			return curFrameTime;
		}

		public void setLightScreenOverlapEnemy(boolean lightScreenOverlapEnemy) {
			this.lightScreenOverlapEnemy = lightScreenOverlapEnemy;
		}

		public boolean isLightScreenOverlapEnemy() {
			return lightScreenOverlapEnemy;
		}

		public void setLevelFinished(boolean levelFinished) {
			this.levelFinished = levelFinished;
		}

		public boolean isLevelFinished() {
			return levelFinished;
		}

		private boolean levelFinished;

		public static int curKey = -1, keyPressed = 0, keyReleased = 0;
		public static Bitmap img = null;
		public static Canvas img_g = null;

		public static void clearKey() {
			curKey = -1;
			keyPressed = 0;
			keyReleased = 0;
		}

		public static Canvas gg_GameEngincanvas;

	}

package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;
import com.sollanex.dh.bravo.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.bravo.j2me.util.Graphics;
import com.sollanex.dh.bravo.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

public class GameEngine {
	public final static String LEVEL_DEF_PREFIX = "level";
	public final static String LEVEL_DEF_SUFIX = ".map";
	public final static String TILESET_PREFIX = "tileset";
	public final static String TILESET_SUFIX = ".png";
	public final static String GRAPHICSET_PREFIX = "graphicSet";
	public final static String GRAPHICSET_SUFIX = ".nfo";

	public static GameActor[] actorPool;
	public static GameActor[] bulletPool;
	public static GameActor[] spiritPool;
	public static GameActor[] bonusPool;

	public GameCommands commands = new GameCommands();
	public static Bitmap levelMap;
	public static Canvas gg_GameEngincanvas;
	public static Bitmap img = null;
	public static Canvas img_g = null;
	
	public MainCanvas mainCanvas = null;
	
	public static int[][] specialEffect = new int[30][5];
	public static int curKey = -1;					// 触摸屏处理按键
	public static int keyPressed = 0;				// 按下哪些键
	public static int keyReleased = 0;				// 释放哪些键

	
	// 玩家图片
	public PWPifLifeAnimations mUIPif;
	public PWPifLifeAnimations pifBG;
	public int pifBGWidth;
	public long pifBGTime;

	public PWPifLifeAnimations playerPif;
	// 玩家武器图片
	public PWPifLifeAnimations playerWeaponPif;
	// 玩家刀的光效
	public PWPifLifeAnimations playerBladeShadowPif;
	// 子弹
	public PWPifLifeAnimations bulletPif;
	// 子弹 -- 蜘蛛网
	public PWPifLifeAnimations bulletSpiderPif;
	// 小怪子弹
	public PWPifLifeAnimations enemy01BulletPif;
	public PWPifLifeAnimations enemy02BulletPif;
	public PWPifLifeAnimations enemy03BulletPif;
	// 鱼身后的尾巴子弹
	public PWPifLifeAnimations enemyTailBulletPif;
	// 子弹 -- 血槽效果
	public PWPifLifeAnimations bloodEffPif;
	public PWPifLifeAnimations bloodEff2Pif;
	// 龙卷风
	public PWPifLifeAnimations spiritPif;
	// 超级攻击技能 -- 岩石风暴
	public PWPifLifeAnimations superAttackFireStoneStormPif;
	// 烈焰
	public PWPifLifeAnimations fireEffPif;
	// 超级攻击技能 -- 寒冰风暴
	public PWPifLifeAnimations superAttackIceStormPif;
	// 冰
	public PWPifLifeAnimations iceEffPif;
	// 龙形态转换特效
	public PWPifLifeAnimations lightDragonPif;
	// 艳影
	public PWPifLifeAnimations lightEffPif;
	// 岩石
	public PWPifLifeAnimations stonePif;
	// 警告
	public PWPifLifeAnimations warningPif;
	public PWPifLifeAnimations leveluplinePif;
	public PWPifLifeAnimations continuousHitsPif;
	public PWPifLifeAnimations bonusPif;
	public PWPifLifeAnimations shieldPif;

	// 敌人图片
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
	
	// boss
	public PWPifLifeAnimations bossFireLordPif;     	// boss  --  火龙骑士
	public PWPifLifeAnimations boss01Pif;	// boss  --  外星生体机械手
	public PWPifLifeAnimations bossBullet01Pif;//火球
	// boss  --  巨眼
	public PWPifLifeAnimations bossCyclops;
	// boss  --  德古拉
	public PWPifLifeAnimations bossDracula;
	// boss  --  蝙幅
	public PWPifLifeAnimations bossBulletBat;
	
	// boss  --  刀
	public PWPifLifeAnimations bossSwordPif;
	// boss  --  将军
	public PWPifLifeAnimations bossGeneralPif;

	// boss  --  王  级
	public PWPifLifeAnimations bossKingPif;
	// boss  --  王  级  --  子弹
	public PWPifLifeAnimations bossKingBullet;
	
	// 爆炸效果
	public PWPifLifeAnimations boom00Pif;	// boom00 
	public PWPifLifeAnimations boom01Pif;	// boom01 
	public PWPifLifeAnimations boom02Pif;	// boom02 
	
	// 对白框
	public PWPifLifeAnimations dialogPif;
	
	public int bgEnenyAnimID;
	public int bgEnenyX;
	public int bgEnenyY;

	// 主分辩率 240W -- 320H
	private int xMapFrontOffset = 0;
	public int yMapFrontOffset = 0;
	private int xMapFrontOffsetSpeed = 0;
	
	private int xMapBackOffset = 0;
	public int yMapBackOffset = 0;
	private int xMapBackOffsetSpeed = 0;

	private int xPifBGOffset = 0;
	public int yPifBGOffset = 320;
	private int xPifBGOffsetSpeed = 0;

	private int bossLifeWidth;
	private int bossLifeBGWidth;
	public boolean isBossUiUpdated;

	public boolean isReleasedOnce = true;
	
	private boolean stopScrollBG;
	private boolean shakeScreen;
	private boolean darkScreen;
	private boolean levelFinished;
	private boolean lightScreen;
	private boolean lightScreenOverlapEnemy;
	private long curFrameTime = 0;
	private int playerIndex = 0;

	public GameEngine(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		Log.i("GLog", "GameEngine COnstructor ----------------- ");
	}

	public static GameActor[] getBulletPool() {
		return bulletPool;
	}
	
	public void loadLevel(int indexOfLevel, int step) {
		switch (step) {
		 case 0:
			 actorPool = new GameActor[50];
			 bulletPool = new GameActor[50];
			 spiritPool = new GameActor[50];
			 bonusPool = new GameActor[10];
			 break;
		 case 1:
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 bossFireLordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 boss01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 bossCyclops = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 bossDracula = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
				 bossBulletBat = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 break;
		 case 2:
			 if(shouldLoadTheRes(indexOfLevel,R.raw.boss6)) {
				 bossSwordPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.boss6), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 bossGeneralPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 bossKingPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
				 bossKingBullet = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 break;
		 case 3:
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy01)) {
			     enemy01Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy01), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy02)) {
				 enemy02Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy02)) {
				 enemy03Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy02), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy04)) {
				 enemy04Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy04_1)) {
				 enemy04_1Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04_1), 0, false);
			 }
			 break;
		 case 4:
			 if(shouldLoadTheRes(indexOfLevel,R.raw.enemy04)) {
				 enemy05Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.enemy04), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 enemy06Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 enemy07Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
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
			switch (indexOfLevel) {
				case 0:
					commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv0));
					EnemyBase.uiBoss = null;
					break;
				case 1:
					commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv1));
					EnemyBase.uiBoss = null;
					break;
				case 2:
					commands.loadCommands(PWScreenToolbox.get().getResource(R.raw.lv2));
					EnemyBase.uiBoss = null;
					break;
				default:
					break;
			}
			break;
		 case 12:
			 superAttackFireStoneStormPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.mofa), 0, false);
			 break;
		 case 13:
			 if(shouldLoadTheRes(indexOfLevel,0)) {
			     stonePif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			     warningPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 break;
		 case 16:
			 bonusPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.bonus), 0, false);
			 break;
		 case 22:
			 if(shouldLoadTheRes(indexOfLevel,0)) {
			     enemy09Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 enemy10Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 if(shouldLoadTheRes(indexOfLevel,0)) {
				 enemy12Pif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(0), 0, false);
			 }
			 break;
		 case 23:
			 levelMap = PWScreenToolbox.get().getImage(R.raw.map00);
			 break;
		 case 29:
			 mUIPif = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.raw.playerui), 0, false);
			 Enemy.resetEnemyUI();
			 break;
		 default:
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
	
	/**
	 * 清除键
	 */
	public static void clearKey() {
		curKey = -1;
		keyPressed = 0;
		keyReleased = 0;
	}

	/**
	 * 处理释放键
	 * @param e
	 */
	public void processKeysReleasedGame(char e) {
		if(isReleasedOnce==false) {
			keyPressed 	= 0;
			keyReleased = 0;
			isReleasedOnce = true;
			return;
		}
		
		// 每个按键对应 keyPressed 中的一位
		switch(e) {
			case '\0':
				keyPressed &= ~0x8000;
				keyReleased = 0x8000;
				break;
			case '\u0001':
				keyPressed &= ~0x4000;
				keyReleased = 0x4000;
				break;
			case '\u0002':
			case '5':
				keyPressed &= ~0x200;
				keyReleased = 0x200;
				break;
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
			case '\u0005':
			case '2':
				keyPressed &= ~0x40;
				keyReleased = 0x40;
				break;
			case '\u0006':
			case '8':
				keyPressed &= ~0x1000;
				keyReleased = 0x1000;
				break;
			case '#':
				keyPressed &= ~0x10000;
				keyReleased = 0x10000;
				break;
			case '*':
				keyPressed &= ~0x20000;
				keyReleased = 0x20000;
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
			default:
				break;
		}
		
		if (keyPressed != 0) {
			if ((keyPressed & 0x100) != 0) {
				curKey = 0x100;
			} else if ((keyPressed & 0x400) != 0) {
				curKey = 0x400;
			} else if ((keyPressed & 0x40) != 0) {
				curKey = 0x40;
			} else if ((keyPressed & 0x1000) != 0) {
				curKey = 0x1000;
			} else if ((keyPressed & 0x200) != 0) {
				curKey = 0x200;
			} else if ((keyPressed & 0x10) != 0) {
				curKey = 0x10;
			}
		} else {
			curKey = -1;
		}
	}
	
	/**
	 * 处理按下键
	 * @param e
	 */
	public void processKeyPressedGame(char e) {
		switch(e) {			
			case '\0':
				curKey = 0x8000;
				keyPressed |= curKey;
				break;
			case '\u0001':
				curKey = 0x4000;
				keyPressed |= curKey;
				break;
			case '\u0002':
			case '5':
				curKey = 0x200;
				keyPressed |= curKey;
				break;
			case '\u0003':
			case '4':
				curKey = 0x100;
				keyPressed |= curKey;
				break;
			case '\u0004':
			case '6':
				curKey = 0x400;
				keyPressed |= curKey;
				break;
			case '\u0005':
			case '2':
				curKey = 0x40;
				keyPressed |= curKey;
				break;
			case '\u0006':
			case '8':
				curKey = 0x1000;
				keyPressed |= curKey;
				break;
			case '#':
				curKey = 0x10000;
				keyPressed |= curKey;
				break;
			case '*':
				curKey = 0x20000;
				keyPressed |= curKey;
				break;
			case '0':
				curKey = 0x10;
				keyPressed |= curKey;
				break;
			case '1':
				curKey = 0x20;
				keyPressed |= curKey;
				break;
			case '3':
				curKey = 0x80;
				keyPressed |= curKey;
				break;
			case '7':
				curKey = 0x800;
				keyPressed |= curKey;
				break;
			case '9':
				curKey = 0x2000;
				keyPressed |= curKey;
				break;
			default:
				break;
		}
	}
	
	public void init() {
		long gameStartedTime = getInGameStartedTime();
		for(int i=0; i<actorPool.length; i++) {
			if(actorPool[i] != null) {
				actorPool[i].init(gameStartedTime, actorPool[i].getType());
			}
		}
		for(int i=0; i< MainCanvas.weaponCurLevel.length; ++i){
			for(int j=0; j<MainCanvas.weaponCurLevel[i].length; ++j){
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
		clearKey();
		setStopScrollBG(false);
		shakeScreen = false;
		darkScreen = false;
		lightScreen = false;
		setLightScreenOverlapEnemy(false);
		MainCanvas.gameState = 1;
	}
	
	/**
	 * 进行一次游戏引擎引擎处理 --物体的运动处理
	 */
	public void process(long curtime) {
		//记录当前帧时间
		setCurFrameTime(curtime);
		if(curKey == 0x4000) {
			mainCanvas.pauseGame();
		} else {
			// 进行地图物体的行为处理
			long gameStartedTime = getInGameStartedTime();
			
			Player.increaseTotalTime(getCurFrameTime());
			
			commands.process(getCurFrameTime(), gameStartedTime, actorPool, this);
			
			// 处理物体的行为
			for(int i=0; i<actorPool.length; i++) {
				if (actorPool[i] != null) {
					if (actorPool[i].inUse()) {
						actorPool[i].process(gameStartedTime, actorPool, this);
					}
				}
			}
			
			for (int i=0; i<bulletPool.length; i++) {
				if (bulletPool[i] != null) {
					if (bulletPool[i].inUse()) {
						bulletPool[i].process(gameStartedTime, actorPool, this);
					}
				}
			}
			
			for(int i=0; i<bonusPool.length; i++) {
				if (bonusPool[i] != null) {
					if (bonusPool[i].inUse()) {
						bonusPool[i].process(gameStartedTime, actorPool, this);
					}
				}
			}
		
			getPlayer().adjustPosition(gameStartedTime, actorPool);
			
			if (isLevelFinished()) {
				if (MainCanvas.indexOfLevel != 5) {
					mainCanvas.unloadGameResources(true);
					mainCanvas.loadMenuResources();
					mainCanvas.gotoAppState((byte) 8);   
					mainCanvas.menuOffset = 0;
					MainCanvas.buttons = 1;
				} else {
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
	}

	int i=0;
	
	public Player getPlayer() {
		if (actorPool == null) {
			return null;
		}
		if (actorPool[playerIndex] == null || !actorPool[playerIndex].inUse() || actorPool[playerIndex].getType() != 0) {
			for (int i=actorPool.length-1; i>=0; i--) {
				if (actorPool[i] != null && actorPool[i].inUse()) {
					if (actorPool[i].getType() == 0) {
						playerIndex = i;
						return (Player) actorPool[i];
					}
				}
			}
			return null;
		} else {
			return (Player) actorPool[playerIndex];
		}
		
	}
	
	// 获得游戏开始的时间
	public long getInGameStartedTime() {
		return MainCanvas.processTime-mainCanvas.gameStateTime;
	}
	
	public int changeColor(int color,int rRaito,int gRaito,int bRaito){
		int r=((color&0x00FF0000)>>>16)+rRaito;
		int g=((color&0x0000FF00)>>>8)+gRaito;
		int b=(color&0x000000FF)+bRaito;
		
		if(r>255)r=255;
		else if(r<0)r=0; 
		if(g>255)g=255;
		else if(g<0)g=0;
		if(b>255)b=255;
		else if(b<0)b=0;
		
		
		int newColor=0xFF000000|(r<<16)|(g<<8)|b;
		return newColor;
	}
	// 放大镜效果
	public void zoomedImage(int[] arr,int len){
		for (int i = 0; i < specialEffect.length; i++) {
			int x = specialEffect[i][0];
			int y = specialEffect[i][1];
			int w = specialEffect[i][2];
			int h = specialEffect[i][3];
			int life = specialEffect[i][4];

			if (x + w > 239) {
				w = 239 - x;
			}
			if (w <= 0 || x < 0) {
				specialEffect[i][4] = 0;
				continue;
			}
			if (y + h > 319) {
				h = 320 - y - 1;
			}
			if (h <= 0 || y < 0) {
				specialEffect[i][4] = 0;
				continue;
			}
			if (life == 0)
				continue;

			int r = 0;
			int levelMax = 35;
			int levelMin = 0;
			int step = (levelMax - levelMin) / h;

			if (life > 0) {
				int start = y;
				int end = y + (h >> 1);
				for (int yy = start; yy <= end; yy++) {
					if (r > levelMax) {
						r = levelMax;
					}
					for (int xx = x + w - 1; xx >= x; xx--) {
						if (r > levelMax) {
							r = levelMax;
						}
						arr[yy * 240 + xx] = changeColor(
								arr[(yy + 1) * 240 + xx - 1], r << 1,
								r >> 1, r);
						arr[(y * 2 + h - yy) * 240 + xx] = changeColor(
								arr[(y * 2 + h - yy - 1) * 240 + xx - 1],
								r << 1, r >> 1, r);
					}
					r += step;
				}
				
				specialEffect[i][0] += 1;
				specialEffect[i][1] += -2;
				specialEffect[i][3] += 4;
				specialEffect[i][4] += -6;
			}else if(life<0){ 
				levelMax = 10;
				specialEffect[i][0] += 0;
				specialEffect[i][1] += 2+2;
				specialEffect[i][3] += -4-4;
				specialEffect[i][4] += -8;
				x = specialEffect[i][0];
				y = specialEffect[i][1];
				w = specialEffect[i][2];
				h = specialEffect[i][3];
				life = specialEffect[i][4];
				if (x + w > 239) {
					w = 239 - x;
				}
				if (w <= 0 || x < 0) {
					specialEffect[i][4] = 0;
					continue;
				}
				if (y + h > 319) {
					h = 320 - y - 1;
				}
				if (h <= 0 || y < 0) {
					specialEffect[i][4] = 0;
					continue;
				}
				int start=y;
				int end=y+(h>>1);
				for (int yy = start; yy <= end; yy++) {
					if(r>levelMax){
						r=levelMax;
					}
					for (int xx = x + w; xx >= x; xx--) {
						if(r>levelMax){
							r=levelMax;
						}
						arr[yy * 240 + xx] = changeColor(
								arr[(yy + 1) * 240 + xx - 1], r,r, r);
						arr[(y * 2 + h - yy) * 240 + xx] = changeColor(
								arr[(y * 2 + h - yy - 1) * 240 + xx - 1],
								r, r, r);
					}
					r += step;
				}
				if(specialEffect[i][4]<-24){
					specialEffect[i][4]=0;
				}
			}
		}
	}
	
	public void drawUI(Canvas g, long gameTime) {
		drawPlayerUIandBG(g, gameTime);
	}
	
	
	private void drawBossUI(Canvas g, long gameTime) {
		Graphics gg = new Graphics(g);
		if (EnemyBase.uiBoss!=null && EnemyBase.uiBoss.inUse()) {
			ColRect uiRect1 = mUIPif.GetColRect(3, 0, true, 3);
			ColRect uiRect2 = mUIPif.GetColRect(4, 0, true, 3);
			int onelinemaxlife = EnemyBase.uiBoss.getMaxlife()/3;
			int lifelines = EnemyBase.uiBoss.getLife()/onelinemaxlife;
			int lifepercentDES = (EnemyBase.uiBoss.getLife()%onelinemaxlife)*210/onelinemaxlife;
			int lifeBGDES2 = 210;

			if (getBossLifeWidth() < lifepercentDES && !isBossUiUpdated) {
				setBossLifeWidth(getBossLifeWidth()+5);
				if(getBossLifeWidth()>=lifepercentDES){
					setBossLifeWidth(lifepercentDES);
				}
			} else {
				setBossLifeWidth(lifepercentDES);
			}
			if (getBossLifeBGWidth() < lifeBGDES2) {
				setBossLifeBGWidth(getBossLifeBGWidth()+5);
				if(getBossLifeBGWidth()>=lifeBGDES2){
					setBossLifeBGWidth(lifeBGDES2);
				}
			} else {
				isBossUiUpdated = true;
				setBossLifeBGWidth(lifeBGDES2);
			}
			int uibossrightposx = getBossLifeBGWidth();
			if (uibossrightposx < uiRect1.w + uiRect2.w) {
				uibossrightposx = uiRect1.w + uiRect2.w;
			}
			int uimidoffx = mUIPif.GetAniFrameWidth(5, 0);
			if(lifelines>0){
			gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines-1]);
			gg.fillRect(uiRect1.x+15, uiRect1.y+295, uibossrightposx, uiRect1.h);
			}
			if(lifelines>=CONSTANT.BOSS_LIFE_UI_COLOR.length-1){
				lifelines = CONSTANT.BOSS_LIFE_UI_COLOR.length-1;
			}
			gg.setColor(CONSTANT.BOSS_LIFE_UI_COLOR[lifelines]);
			gg.fillRect(uiRect1.x+15, uiRect1.y+295, getBossLifeWidth(), uiRect1.h);
			
			for (int midoffx=0; midoffx<(uibossrightposx-(uiRect1.w + uiRect2.w)); midoffx+=uimidoffx) {
				mUIPif.drawAnimation(g, 5, gameTime, uiRect1.w+15+midoffx, 295, true);
			}
			
			mUIPif.drawAnimation(g, 3, gameTime, 15, 295, true);
			mUIPif.drawAnimation(g, 4, gameTime, uibossrightposx+15, 295, true);
		}
	}
	
	private void drawEnemyUI(Canvas g, long gameTime) {
		Graphics gg = new Graphics(g);
		if (EnemyBase.mUIUpdateTime != -1 && gameTime-EnemyBase.mUIUpdateTime<=1000) {
			int anid = 1;
			if (EnemyBase.mUILifeUpdateLevel == 0) {
				anid = 1;
			} else {
				anid = 2;
			}
			int posX = 240-mUIPif.GetAniFrameWidth(1, 0)-2;
			mUIPif.drawAnimation(g, anid, gameTime, posX, 36, true);
			ColRect uiRect = mUIPif.GetColRect(1, 0, true, 2);
			int lifepercentDES = (EnemyBase.mUILifePercent*uiRect.w)/100;
			gg.setColor(0xffff00);
			gg.fillRect(uiRect.x+posX, uiRect.y+36, lifepercentDES, uiRect.h);
		}
	}
	
	public void drawPlayUIBG(Canvas g, int x, int y, int w, int h) {
		Graphics gg = new Graphics(g);
		gg.setColor(-2241400);
		gg.fillRect(x, y, w, h);
		gg.setColor(0);
		gg.drawLine(x, y, x+w, y);
		gg.drawLine(x, y+2, x+w, y+2);
		gg.drawLine(x, y+h-3, x+w, y+h-3);
		gg.drawLine(x, y+h-1, x+w, y+h-1);
	}
	
	private void drawPlayerUIandBG(Canvas g, long gameTime) {
		Graphics gg = new Graphics(g);
		mUIPif.drawAnimation(g, 0, gameTime, 0, 0, true);
		int posX = mUIPif.GetAniFrameWidth(0, 0);
		int bgUIRightWidht = mUIPif.GetAniFrameWidth(31, 0);

		drawPlayUIBG(g, posX, 0, 240 - posX - bgUIRightWidht, mUIPif.GetAniFrameHeight(0, 0) - 6);
		mUIPif.drawAnimation(g, 31, gameTime,
				240 - bgUIRightWidht, 0, true);
		int bigNumberWidth = mUIPif.GetAniFrameWidth(8, 0);
		int lvWidth = bigNumberWidth * 2 + 2
				+ mUIPif.GetAniFrameWidth(28, 0);
		int smallNumberWidth = mUIPif.GetAniFrameWidth(18, 0);
		int experienceWidth = smallNumberWidth * 5
				+ mUIPif.GetAniFrameWidth(7, 0)
				+ (bgUIRightWidht >> 1);
		int bgSlotRightWidht = mUIPif.GetAniFrameWidth(33, 0);
		int endSlotX = 240 - lvWidth - experienceWidth
				- bgSlotRightWidht;
		int gameTopHudWidth = 20;
		
		
		int slotWidth = endSlotX - posX + gameTopHudWidth;
		mainCanvas.drawCombineAnimHorizon(g, mUIPif, 32, posX, 0, slotWidth, true);
		
		
		ColRect uiRect1 = mUIPif.GetColRect(32, 0, true, 0);
		ColRect uiRect2 = mUIPif.GetColRect(32, 0, true, 1);
		
		int lifepercentDES = (getPlayer().getLife()*slotWidth)/getPlayer().getMaxlife();
		
		Log.i("GLog", "lifepercentDESlifepercentDESlifepercentDESlifepercentDES    : " + lifepercentDES);
		
		
		gg.setColor(-256);
		gg.fillRect(uiRect1.x+0+posX, uiRect1.y+0, lifepercentDES-gameTopHudWidth, uiRect1.h);
		lifepercentDES = (getPlayer().getMana()*slotWidth)/100;
		gg.setColor(-16776961);
		gg.fillRect(uiRect2.x+0+posX, uiRect2.y+0, lifepercentDES-gameTopHudWidth, uiRect2.h);
		
		mUIPif.drawAnimation(g, 33, gameTime, endSlotX, 0, true);
		
		int posX1 = endSlotX + bgSlotRightWidht + 1;

		posX1 += mUIPif.GetAniFrameWidth(28, 0);
	}
	
	public void paint(Canvas g) {
		try{
			
		Graphics ggg = new Graphics(g);
		long gameStartedTime = getInGameStartedTime();
		int x = 0;
		int y = 0;

		// 屏幕摇晃
		if (isShakeScreen()) {
			x = CMath.getRandNumber(-1, 1);
			y = CMath.getRandNumber(-1, 1);

			if (x < 0) {
				x -= 2;
			} else {
				x += 2;
			}

			if (y < 0) {
				y -= 2;
			} else {
				y += 2;
			}
			g.translate(x, y);
		}
		gg_GameEngincanvas = g;
		paint();

		// 黑屏
		if (isDarkScreen()) {
			ggg.setColor(0x000000);
			ggg.fillRect(0, 0, 240, 320);

			for (int i = actorPool.length - 1; i >= 0; i--) {
				if (actorPool[i] != null) {
					if (actorPool[i].inUse()) {
						actorPool[i].renderGameActor(g, gameStartedTime);
					}
				}
			}

		}
		// 白屏
		if (isLightScreen() || isLightScreenOverlapEnemy()) {
			ggg.setColor(0xffffff);
			if (isLightScreen()) {
				ggg.fillRect(0, 0, 240, 320);
			}

			for (int i = actorPool.length - 1; i >= 0; i--) {
				if (actorPool[i] != null) {
					if (actorPool[i].inUse()) {
						actorPool[i].renderGameActor(g, gameStartedTime);
					}
				}
			}
			if (isLightScreenOverlapEnemy()) {
				ggg.fillRect(0, 0, 240, 320);
			}

			setLightScreen(false);
			setLightScreenOverlapEnemy(false);

		}

		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] != null) {
				if (bulletPool[i].inUse()) {
					if (bulletPool[i].getSubType() != 30
							&& bulletPool[i].getSubType() != 29
							&& bulletPool[i].getSubType() != 19) {
					}
					else {
						bulletPool[i].renderGameActor(g, gameStartedTime);
					}
				}
			}
		}

		drawUI(g, gameStartedTime);
		getPlayer().renderGameActor(g, gameStartedTime);

		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] != null) {
				if (bulletPool[i].inUse()) {
					if (bulletPool[i].getSubType() != 30
							&& bulletPool[i].getSubType() != 29
							&& bulletPool[i].getSubType() != 19) {
						ggg.setClip(0, 36, 240, 284);
						bulletPool[i].renderGameActor(g, gameStartedTime);
					}
				}
			}
		}

		for (int i = 0; i < bonusPool.length; i++) {
			if (bonusPool[i] != null) {
				if (bonusPool[i].inUse()) {
					ggg.setClip(0, 36, 240, 284);
					bonusPool[i].renderGameActor(g, gameStartedTime);
				}
			}
		}

		if (isShakeScreen()) {
			g.translate(-x, -y);
		}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("GLog" ,"XXP -- Exception in Game Engine paint method");
		}
	}

private void paint() {
		long gameStartedTime = getInGameStartedTime();
		
		int[] backupClip = new int[4];
		MainCanvas.PushClip(gg_GameEngincanvas, backupClip);

		drawMap(gg_GameEngincanvas, -getXMapBackOffset(), 36);
		
		MainCanvas.PopClip(gg_GameEngincanvas, backupClip);
		
		drawBossUI(gg_GameEngincanvas, gameStartedTime);
		for (int i=actorPool.length-1; i>=0; i--) {
			if (actorPool[i] != null) {
				if (actorPool[i].inUse()) {
					Graphics.setClip(gg_GameEngincanvas, 0, 0, 240, 320);
					actorPool[i].renderGameActor(gg_GameEngincanvas, gameStartedTime);
				}
			}
		}
		backupClip = null;
		if (!isStopScrollBG()) {
			xMapBackOffset += xMapBackOffsetSpeed;
			
			while (getXMapBackOffset() < 0) {
				setXMapBackOffset(getXMapBackOffset() + getBG_W());
			}
			
			if (getXMapBackOffset() % getBG_W() != getXMapBackOffset()) {
				setXMapBackOffset(getXMapBackOffset() % getBG_W());
			}
		}
	}

public int getBG_W() {
	return levelMap.getWidth();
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
	for (int i=0; i<bulletPool.length; i++) {
		if (bulletPool[i] != null) {
			if (bulletPool[i].inUse()) {
				bulletPool[i].setInUse(false);
			}
		}
	}
}

public boolean isLightScreen() {
	return lightScreen;
}

public void setLightScreen(boolean lightScreen) {
	this.lightScreen = lightScreen;
}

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
	this.xMapBackOffset = CMath.I2F(xMapOffset);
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
	return isStopScrollBG()?0:xMapFrontOffsetSpeed;
}

public void setXMapBackOffsetSpeed(int xMapOffsetSpeed) {
	this.xMapBackOffsetSpeed = xMapOffsetSpeed;
}

public int getXMapBackOffsetSpeed() {
	return isStopScrollBG()?0:xMapBackOffsetSpeed;
}

public void setXPifBGOffsetSpeed(int xPifBGOffsetSpeed) {
	this.xPifBGOffsetSpeed = xPifBGOffsetSpeed;
}

public int getXPifBGOffsetSpeed() {
	return isStopScrollBG()?0:xPifBGOffsetSpeed;
}

public void setStopScrollBG(boolean stopScrollBG) {
	this.stopScrollBG = stopScrollBG;
}

public boolean isStopScrollBG() {
	return stopScrollBG;
}

public void drawMap(Canvas g, int x, int y) {
	Graphics gg = new Graphics(g);	
	
	int drawx = x%getBG_W();
	gg.setClip(0, 0, 240, 320);
	while(drawx<240) {
		gg.drawImage(levelMap, drawx, y, 20);				
		drawx += getBG_W();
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

private boolean shouldLoadTheRes(int index, int reName) {
	for(int i=0; i<CONSTANT.resourceSpecial_EachLevel[index].length; i++){
		if(reName == CONSTANT.resourceSpecial_EachLevel[index][i])
			return true;
	}
	return false;
}

}

/*
 * Runs one level of the game. The constructor reads the level's scene resource into a player,
 * enemy, item and trailer lists, builds the map and marks item tiles as blocked, and fills a
 * bullet pool. Run advances one tick according to the static mGameStatus, which covers the level
 * title, normal play, the upgrade screens, the big-hit sequence, statistics and game over. Draw
 * renders the screen that matches the same status. Many fields are static and read by other
 * classes, such as the viewport, bullet lists, status and level, so each new engine resets them.
 * Run returns -1 while the level goes on, 5 once the win statistics are confirmed and 7 once game
 * over is confirmed.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;
import com.sollanex.dk.single.z.playw.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

public class GameEngine {
	/**
	 * Number of rows on the upgrade screen (combo, magic, power); UpdateKeyPressed keeps
	 * mUpdateMenuPointer within 0..2.
	 */
	public final static int MAX_UPDATE_BAR_NUM = 3;
	public static final int FEATHER_TOTAL = 10;
	public static final int FEATHER_PIXEL_NUMBER = 10;
	/**
	 * Values of mGameStatus. Run and Draw switch on them, and KeyPressed ignores every key while
	 * the status is BIG_HIT_1 or BIG_HIT_BACK_1.
	 */
	public static final int BIG_HIT_1 = 2;
	public static final int BIG_HIT_BACK_1 = 3;
	public static final int GAME_CHEAT = 8;
	public static final int GAME_OVER = 7;
	public static final int STATISTIC_GAME = 5;
	public static final int INIT_GAME = 4;
	public static final int UPDATE_RES = 6;
	public static final int UPDATE_GAME = 1;
	public static final int NORMAL_GAME = 0;
	/**
	 * The constructor creates this many Bullet objects up front, so firing takes bullets from the
	 * pool instead of allocating them.
	 */
	public final static int INIT_BULLETS_POOL_SIZE = 150;
	/**
	 * States held in mVPIsShake; BeginShaking only starts a shake from NO_SHAKE, so a shake in
	 * progress is not restarted.
	 */
	public static final int SHAKING = 0;
	public static final int SHAKED = 1;
	public static final int NO_SHAKE = 2;

	public static final int ANI_HIT_EFFECT = 2;
	public static final int ANI_HIT_EFFECT_3 = 5;
	public static final int ANI_HIT_EFFECT_2 = 3;
	public static final int ANI_HIT_EFFECT_4 = 7;
	public static final int ANI_HIT_EFFECT_5 = 8;
	/**
	 * Shared buffer that DrawUpdateUI clears and refills to build the "current/required" value
	 * strings without a new buffer each frame.
	 */
	public static StringBuffer mStringBuf = new StringBuffer(32);
	/**
	 * When true, the player is given bullets through AddBullets(pool) with no count,
	 * RecycleBullets refills them whenever they run out, the ammo number is hidden and the
	 * big-fire gauge is drawn full.
	 */
	public static boolean mPlayerBulletsIsLimited = false;
	private Enemy drogenBoss;
	public static boolean teload = false;
	/**
	 * Index in mEnemyList at which loadRes3 added the devil boss; Run uses it to remove that boss
	 * after the first trailer of level 0.
	 */
	public static int mBossDevilid = 0;
	/**
	 * Counts calls to Run; the constructor resets it to 0.
	 */
	public static int FPS = 0;
	/**
	 * Counts finished trailers since the level title or the cheat dialog last reset it to 0;
	 * together with level it decides what happens when a trailer ends.
	 */
	public static int levelfirst = 0;
	/**
	 * Horizontal slide offset of the level-complete banner on the statistic screen; the banner is
	 * drawn at x = 240 - winflyx.
	 */
	public static int winflyx = 0;
	/**
	 * Current level index set by the constructor; it picks the scene resource, the background,
	 * flying mode (level 1) and the trailer-end behaviour.
	 */
	public static int level;

	/**
	 * While true, DrawNormalGame draws the BossNazi2 life bar; it is set when the first trailer of
	 * level 2 ends or on Reborn, and cleared on the statistic and game-over screens.
	 */
	public static boolean boss2 = false;
	public static Random rand = new Random();
	/**
	 * Last key passed to KeyPressed. KeyReleased sets it to 8, which matches none of the confirm
	 * values 0, 2 and 53 tested by Run, the collision code and the upgrade screen.
	 */
	public static int mKeyRed;
	public static boolean m_isLockCamara = false;
	public Player mPlayer;
	public long mGameTime;
	/**
	 * Every enemy and boss read from the scene, plus the flying boss dragon; Run updates them all
	 * each tick, and UpdateDisplayList picks the visible ones from here.
	 */
	public Vector mEnemyList;
	/**
	 * Emptied at the start of each normal tick's actor update.
	 */
	public Vector mActiveEnmeyList;
	public int[] mEnemyDist;
	/**
	 * Scene items, used for map blocking at load, for item collisions and for drawing;
	 * MapSmoothMove shifts them left in flying mode.
	 */
	public Vector mItemList;
	/**
	 * Map number read from the scene resource and passed to the Map constructor.
	 */
	private int mapID;

	/**
	 * Animations indexed by actor type, filled once per type by LoadRes2; the array has 102 slots,
	 * so types run from 0 to 101.
	 */
	ZedAnimation[] actor_anims;
	/**
	 * Actor types, stored as strings, that LoadRes2 has already handled, so each type's animation
	 * is looked up only once.
	 */
	Vector temp;
	MainCanvas main;

	public Map map;
	/**
	 * Actors to draw this tick, rebuilt by UpdateDisplayList and kept sorted by Y so that actors
	 * lower on screen are drawn later, over those above them.
	 */
	public Vector mDisplayList;
	/**
	 * Idle bullets. Hit or recycled bullets are reset and returned here from mCurBullets.
	 */
	public static Vector mBulletsPool;
	/**
	 * Bullets in flight; Run updates them, DrawNormalGame draws them and the collision code tests
	 * them against enemies and items.
	 */
	public static Vector mCurBullets;
	/**
	 * Set only while a trailer plays. Run creates it on demand from currentTarilerID and clears it
	 * when the trailer ends, and while it exists DrawNormalGame paints the trailer instead of the
	 * game.
	 */
	TrailerControl trailerControl;
	Trailer[] trailers;
	/**
	 * Type-0 items read from the scene; their activeZone boxes trigger trailers when the player
	 * steps into them.
	 */
	public static Vector trailerActorList;
	/**
	 * Index into trailers of the trailer that is playing, or -1 when none is; boss deaths set it
	 * to 1 to start the closing trailer.
	 */
	public static int currentTarilerID;
	/**
	 * Viewport position saved when a trailer starts, restored when it ends, so the camera returns
	 * to where play stopped.
	 */
	int lastvpx;
	int lastvpy;
	/**
	 * True moves the viewport up 3 px on the next shake tick and false moves it down; it flips
	 * every tick.
	 */
	private boolean mShakeDir;
	private int mVPIsShake;
	/**
	 * Viewport Y before the shake began; ShakeVP and StopShake restore it so the shake leaves no
	 * offset.
	 */
	private int mLastGameVPy;
	private long mShakeTimeRed;
	private int mShakeNum;
	/**
	 * Current screen state, one of the status constants; static so that other classes can read or
	 * change it.
	 */
	public static int mGameStatus;
	/**
	 * Selected upgrade row: 0 combo, 1 magic, 2 power.
	 */
	private int mUpdateMenuPointer;
	/**
	 * Second clock that advances while mGameTime is frozen, on the upgrade screens and during the
	 * big hit; the player and upgrade animations run on it.
	 */
	private long mAnotherGameTime;
	/**
	 * Index of the hit animation shown on the combo upgrade page; RunUpdateUI moves it on each
	 * time the previous animation finishes.
	 */
	private int mCurUpdateUIPlayerHitNum;
	/**
	 * Last return of the upgrade-page hit animation; -1 means it has finished and the next one may
	 * start.
	 */
	private int mCurUpdateUIPlayerAniIsOver;
	private PWAnimPlayer mUpdateUIPlayerAni;
	private PWAnimPlayer mCrossPlayer;
	/**
	 * Level title phase: 0 slides in, 1 holds for 2000 ms, 2 slides out.
	 */
	private int mInitGameSubStatus;
	private int mLevelTitleX;
	/**
	 * Game time at which play started on levels other than 0.
	 */
	private long mLevelStartTime;
	/**
	 * Regular enemies killed; worth 5 points each in GetEnemyDeadNumScore.
	 */
	private int mEnemyDeadNum;
	/**
	 * Boss kill counter; worth 200 points each in GetEnemyDeadNumScore.
	 */
	private int mBossDeadNum;
	/**
	 * Row of BIG_HIT_1_DATA shown during big-hit phase 0; column 0 picks black or white and column
	 * 1 is the row's duration.
	 */
	private int mCurBigHit1BWP;
	/**
	 * Position in PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel], whose entries are the phase ids
	 * 0..3 played in order.
	 */
	private int mCurrentBigHitId;
	/**
	 * Start of the current 1000 ms blink cycle of the low magic bar in DrawUI.
	 */
	private long mMagicBarTimeRed;
	/**
	 * Animation id drawn by the weapon roller when the player is not cooling down; it is 8 when
	 * flying, 0 with the special fire weapon and 1 otherwise.
	 */
	private int mInterfaceUIRollerId;
	private PWAnimPlayer mInterfaceUIRoller;
	/**
	 * Start of the current 1000 ms blink cycle of the prompt text on the upgrade screen.
	 */
	private long mSkillPress5TimeRed;
	private boolean mSkillPress5IsSplashed;
	/**
	 * Optional scrolling background picture; when it is null, drawLevelBG fills the screen black.
	 */
	private Bitmap mSceneBg;
	private int mSceneBgColor;

	/**
	 * Return value of the confirm animation drawn in UPDATE_RES; Run returns to UPDATE_GAME when
	 * it is -1.
	 */
	private int mUpdateAniAniOver;
	private long mAnotherGameTimeUpdateRes;
	private long mRedTimeUpdateRes;
	/**
	 * Timestamp shared by several phases: the title hold in INIT_GAME (wall-clock milliseconds),
	 * each big-hit phase (mAnotherGameTime), and the blinking next life segment on the power
	 * upgrade page.
	 */
	private long mRedTime;

	/**
	 * Shared animations loaded by loadCommonRes; ReleaseRes drops most of them.
	 */
	public static ZedAnimation mInterfaceUI;
	public static ZedAnimation mUI;
	public static ZedAnimation character;
	public static ZedAnimation mStampPics;
	public static ZedAnimation mMPersion;
	private static ZedAnimation mCross;
	public static ZedAnimation mComboAni;
	public static ZedAnimation mEffectAni;
	public static ZedAnimation mEnemyLifeDesNumAni;
	private static ZedAnimation mFeather;
	private static ZedAnimation enemyavatar;
	public static ZedAnimation doorArrow;
	public static ZedAnimation mTouchInterface;
	public static ZedAnimation drogenEffect;
	public static ZedAnimation mAttackEffect;
	public ZedAnimation lightning;

	// this is for shredding blood
	public static boolean mIsBloody;
	/**
	 * Created only when blood is enabled; it plays one splash at a time at a random screen spot.
	 */
	private PWAnimPlayer mShredBloodPlayer;
	private int mShredBloodPlayerX;
	private int mShredBloodPlayerY;
	private int mShredBloodPlayerId;
	/**
	 * True while a splash is playing; BloodToScreen starts no new splash until DrawBloodToScreen
	 * sees the animation finish.
	 */
	private boolean mIsPlayBloodEffect;
	/**
	 * True only on level 1, the flying stage. It switches on the boss dragon, the constant left
	 * scroll in MapSmoothMove, the 60-second limit and the flying bullet data.
	 */
	public static boolean mIsFly;
	public BossDragon mBossDragon = null;
	private FlyDragon mFlyDragon = null;

	/**
	 * Last regular enemy hit by the player; DrawUI shows its life bar and avatar, and Run clears
	 * it 2000 ms of game time after mBeHitEnemyTimeRed.
	 */
	private Enemy mCurBeHitEnemy;
	private long mBeHitEnemyTimeRed;
	private ZedAnimation mBossDragonAni;
	private BossNazi2 mBossNazi2 = null;
	private BossDevil mBossDevil = null;

	/**
	 * Set when any trailer ends; together with tutorialShowTick it lets level 0 clear the keyboard
	 * events once, after more than 20 ticks with no trailer playing.
	 */
	private boolean isTrailorFinished = false;
	private boolean isTutorialShowed = false;
	private int tutorialShowTick = 0;
	public boolean jint = false;
	public boolean GameWin = false;
	/**
	 * Frames the level-complete banner has stayed centred; after more than 20 the statistic page
	 * replaces it.
	 */
	int winholdtime = 0;
	/**
	 * Game-over fade counter. It rises by 11 each frame, and once it reaches 255 the fade ends and
	 * the banner slides in.
	 */
	int overnum = 0;
	int alpha = 0xff;
	int overflyx = 0;
	int[] bb;
	public boolean needfee = true;
	public boolean devil = false;
	public boolean drogen = false;
	/**
	 * While true, the avatar of the enemy that just died flashes; shannum counts its frames.
	 */
	boolean shan = false;
	int shannum = 0;
	public byte[] tailerIndex;

	/**
	 * Turns a masked bit (0 or 1) into a boolean when keyframe flags are decoded in loadTrailer.
	 */
	private boolean booleanLookup[] = new boolean[] { false, true };
	public static int keyFrameParamNumber;
	/**
	 * Stays true while UpdateViewPort is still easing the camera toward its horizontal focus, so
	 * the chase continues on later ticks until the camera is centred.
	 */
	public static boolean mGameCameraMove;
	/**
	 * Viewport in map pixels, 240 by 320; actors and the map are drawn relative to mGameVPx and
	 * mGameVPy.
	 */
	public static int mGameVPx;
	public static int mGameVPy;
	public static int mGameVPWid;
	public static int mGameVPHei;
	/**
	 * Scene bounds that clamp the viewport; in flying mode mGameSceneVPx drops each tick as the
	 * scene scrolls.
	 */
	public static int mGameSceneVPx;
	public static int mGameSceneVPy;
	public static int mGameSceneVPWid;
	/**
	 * Set by the constructor to the map width in pixels (tiles times tile width).
	 */
	public static int mGameSceneVPWidCheat;
	public static int mGameSceneVPHei;

	/**
	 * Per-feather sprite id and start position, filled by InitDrawFeather for big-hit phase 1.
	 */
	private static int[] feather_id = new int[FEATHER_TOTAL];
	private static int[] feather_effectX = new int[FEATHER_TOTAL];
	private static int[] feather_effectY = new int[FEATHER_TOTAL];

	/**
	 * Restarts the roller animation after switching its id, so the new animation plays from its
	 * first frame.
	 */
	public void SetRoller(int id) {
		mInterfaceUIRollerId = id;
		mInterfaceUIRoller.resetAnim();
	}

	/**
	 * Builds a level: reads the scene resource, loads animations and actors, marks blocked tiles,
	 * then sets up the viewport, bullet pool, HUD players and status. The scene must hold a type-2
	 * actor, because the bullet pool and mUpdateUIPlayerAni read mPlayer.mAni.
	 */
	public GameEngine(int level, MainCanvas m) {
		FPS = 0;
		winflyx = 0;
		GameWin = false;
		// Copies the global blood setting so the splash player below and the blood animation
		// variants in LoadRes2 follow it.
		if (MainCanvas.mIsBloodyBegin)
			mIsBloody = true;
		else
			mIsBloody = false;
		this.main = m;
		// Stored before LoadRes runs, because loadCommonRes reads the static level to decide
		// whether to load the stamp pictures.
		GameEngine.level = level;
		// Level 1 is the flying stage; every branch on mIsFly depends on this.
		if (level == 1) {
			mIsFly = true;
		} else
			mIsFly = false;
		mGameTime = 0;
		mEnemyList = new Vector();
		mActiveEnmeyList = new Vector();
		mEnemyDist = new int[10];

		mItemList = new Vector();
		trailerActorList = new Vector();

		// Portraits drawn at the top left by DrawUI: head1 normally and head2 while the player is
		// in magic status.
		MainCanvas.head1 = PWScreenToolbox.get().getImage(R.drawable.heronormal);
		MainCanvas.head2 = PWScreenToolbox.get().getImage(R.drawable.herotransformation);

		// Load map info from resources;
		m.showLoadingBar();
		// Any exception while reading the scene is printed and the constructor carries on, so
		// later steps run on whatever was loaded.
		try {
			// load map info from res
			int resId = getLevelSceneId(level);

			// Scene layout: an int that is skipped, a byte map id, a short actor count, then for
			// each actor a skipped byte, a short type and the actor's own record, and finally the
			// trailer block read by loadTrailer.
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(PWScreenToolbox.get().getResource(resId)));
			dis.readInt();
			mapID = dis.readByte();
			// now we are load actors info
			int actorNum = dis.readShort();
			m.showLoadingBar();
			// get resource
			LoadRes(level);
			// Created after LoadRes and before the loop; LoadRes2 and loadRes3 index this array by
			// actor type.
			actor_anims = new ZedAnimation[102];
			temp = new Vector();
			m.showLoadingBar();
			// load actors' resource and data

			for (int i = 0; i < actorNum; i++) {
				dis.skipBytes(1);
				int actorType = dis.readShort();
				// A failure while loading one actor is printed and the loop goes on to the next
				// actor.
				try {
					LoadRes2(actorType);
					// load actor's information
					loadRes3(actorType, i, dis);
				} catch (RuntimeException ref) {
					ref.printStackTrace();
				}
				// The type-16 animation is kept so that, in flying mode, the BossDragon can be
				// built from it once all actors are loaded.
				if (16 == actorType) { // boss here
					mBossDragonAni = actor_anims[actorType];
				}
			}
			m.showLoadingBar();
			// Runs after every actor is loaded, because each trailer timeline resolves its actor
			// instance id through getLinkActor against mPlayer, mEnemyList and mItemList.
			loadTrailer(dis);
			dis.close();

			map = new Map(mapID);
			// Items inside the map, apart from the listed types, block the tile under them in
			// Map.collInfo at index row * tileNumberOfWidth + column. With 16-pixel tiles, an item
			// at (40, 70) gives column 2 and row 4.
			for (int i = 0; i < mItemList.size(); i++) {
				Actor item = (Actor) mItemList.elementAt(i);
				if (item.GetX() < Map.tileNumberOfWidth * Map.tileWidthByPixel
						&& item.GetY() < Map.tilesNumberOfHeight * Map.tileWidthByPixel) {
					if (item.mType == 28 || item.mType == 27 || item.mType == 19 || item.mType == 36
							|| item.mType == 25 || item.mType == 26 || item.mType == 24 || item.mType == 85
							|| item.mType == 84 || item.mType == 53 || item.mType == 54 || item.mType == 37
							|| item.mType == 19 || item.mType == 65 || item.mType == 67 || item.mType == 66
							|| item.mType == 33 || item.mType == 56 || item.mType == 51 || item.mType == 48
							|| item.mType == 90 || item.mType == 91 || item.mType == 62 || item.mType == 74
							|| item.mType == 70 || item.mType == 34 || item.mType == 1 || item.mType == 87
							|| item.mType == 101) {
						// these item types do not block the map
					} else {
						int xx = item.GetX() / Map.tileWidthByPixel;
						int yy = item.GetY() / Map.tileHeightByPixel;
						// A neighbour index that falls outside collInfo, such as xx - 1 at row 0
						// and column 0, throws; the exception is caught here so the remaining
						// items are still marked.
						try {
							Map.collInfo[yy * Map.tileNumberOfWidth + xx] = 1;

							switch (item.mType) {
							// Type 23 is snapped to its tile's left edge, placed 10 px below the
							// tile top, and also blocks the tile to its left.
							case 23:
								item.SetX((item.GetX() / Map.tileWidthByPixel) * Map.tileWidthByPixel);
								item.SetY((item.GetY() / Map.tileHeightByPixel) * Map.tileHeightByPixel + 10);
								Map.collInfo[yy * Map.tileNumberOfWidth + xx - 1] = 1;
								break;
							case 24:
								item.SetX((item.GetX() / Map.tileWidthByPixel) * Map.tileWidthByPixel);
								item.SetY((item.GetY() / Map.tileHeightByPixel) * Map.tileHeightByPixel + 12);
								Map.collInfo[yy * Map.tileNumberOfWidth + xx - 1] = 1;
								break;
							case 37:
								item.SetY((item.GetY() / Map.tileHeightByPixel) * Map.tileHeightByPixel + 12);
								item.SetX((item.GetX() / Map.tileWidthByPixel) * Map.tileWidthByPixel);
								Map.collInfo[yy * Map.tileNumberOfWidth + xx - 2] = 1;
								Map.collInfo[yy * Map.tileNumberOfWidth + xx - 1] = 1;
								Map.collInfo[yy * Map.tileNumberOfWidth + xx + 1] = 1;
								break;
							// Type 42 blocks the tiles on both sides of its own tile without
							// moving.
							case 42:
								Map.collInfo[yy * Map.tileNumberOfWidth + xx - 1] = 1;
								Map.collInfo[yy * Map.tileNumberOfWidth + xx + 1] = 1;
								break;
							}
						} catch (RuntimeException ref12) {
							ref12.printStackTrace();
						}
					}

				}
			}
			m.showLoadingBar();

		} catch (Exception ref) {
			ref.printStackTrace();
		}
		// The boss dragon is added to mEnemyList like the other enemies, and Run also updates it
		// directly through mBossDragon.
		if (mIsFly) {
			mBossDragon = new BossDragon(mBossDragonAni, mGameTime);
			mEnemyList.addElement(mBossDragon);
		}
		mGameVPx = 0;
		mGameVPy = 0;
		// Fixed 240 by 320 screen window; most drawing code uses the same numbers as constants.
		mGameVPWid = 240;
		mGameVPHei = 320;

		mGameSceneVPx = 0;
		mGameSceneVPy = 0;
		mGameSceneVPWidCheat = Map.tileNumberOfWidth * map.getTileWidth();
		mGameSceneVPHei = Map.tilesNumberOfHeight * map.getTileHeight();

		mDisplayList = new Vector();
		mBulletsPool = new Vector();
		// Every pooled bullet gets the flying data (BULLET_2) on level 1 and the ground data
		// (BULLET_1) elsewhere; RecycleBullets resets returning bullets with the same choice.
		for (int i = 0; i < INIT_BULLETS_POOL_SIZE; i++) {
			int[] bullet_data;
			if (mIsFly) {
				bullet_data = GameLogicalVals.BULLET_2;
			} else
				bullet_data = GameLogicalVals.BULLET_1;
			Bullet bul = new Bullet(bullet_data[0], bullet_data[1], bullet_data[2], mPlayer.mAni);
			mBulletsPool.addElement(bul);
		}

		mCurBullets = new Vector();
		mShakeDir = true;
		mVPIsShake = NO_SHAKE;
		mLastGameVPy = mGameVPy;
		mShakeTimeRed = mGameTime;
		// Play begins in INIT_GAME, so the level title slides across before any actor updates.
		mGameStatus = INIT_GAME;
		mUpdateMenuPointer = 0;
		mAnotherGameTime = 0;
		mCurUpdateUIPlayerHitNum = 0;
		mCurUpdateUIPlayerAniIsOver = 0;
		mUpdateUIPlayerAni = new PWAnimPlayer(mPlayer.mAni);
		mCrossPlayer = new PWAnimPlayer(mCross);
		mInitGameSubStatus = 0;
		// The title starts exactly one frame width left of the screen, fully hidden, and slides in
		// from there.
		mLevelTitleX = -mUI.getFrameWidth(mUI.GetGolFramePos(12, 0L, true));
		mEnemyDeadNum = 0;
		mBossDeadNum = 0;
		mCurBigHit1BWP = 0;

		// Each entry of the boss's params is an actor instance id; the actors found for them are
		// linked to the boss.
		if (mBossNazi2 != null) {
			for (int i = 0; i < mBossNazi2.params.length; i++) {
				Actor act = getLinkActor(mBossNazi2.params[i]);
				mBossNazi2.AddActiveActor(act);
			}
		}

		// Add Bullets to players
		if (mIsFly) {
			if (mPlayerBulletsIsLimited) {
				mPlayer.AddBullets(mBulletsPool);
			} else {
				mPlayer.AddBullets(mBulletsPool, 1);
			}
		} else {
			if (mPlayerBulletsIsLimited) {
				mPlayer.AddBullets(mBulletsPool);
			} else {
				mPlayer.AddBullets(mBulletsPool, 20);
			}
		}

		if (mIsFly) {
			mInterfaceUIRollerId = 8;
		} else {
			if (Player.mSpecialFire) {
				mInterfaceUIRollerId = 0;
			} else {
				mInterfaceUIRollerId = 1;
			}
		}
		mInterfaceUIRoller = new PWAnimPlayer(mInterfaceUI);
		mInterfaceUIRoller.resetAnim();
		mSkillPress5TimeRed = mGameTime;
		mSkillPress5IsSplashed = true;
		devil = false;
		// The blood splash player exists only when blood is on; BloodToScreen and
		// DrawBloodToScreen are called only under the same flag.
		if (mIsBloody) {
			mShredBloodPlayer = new PWAnimPlayer(new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.shredblood), 0, -1, true));
			mShredBloodPlayerX = 0;
			mShredBloodPlayerY = 0;
			mShredBloodPlayerId = 0;
			mIsPlayBloodEffect = false;
		}

	}

	/**
	 * Maps levels 0..6 to their scene resource ids; any other level returns 0.
	 */
	public int getLevelSceneId(int level) {
		int resId = 0;
		switch (level) {
		case 0:
			resId = R.drawable.level_0;
			break;
		case 1:
			resId = R.drawable.level_1;
			break;
		case 2:
			resId = R.drawable.level_2;
			break;
		case 3:
			resId = R.drawable.level_3;
			break;
		case 4:
			resId = R.drawable.level_4;
			break;
		case 5:
			resId = R.drawable.level_5;
			break;
		case 6:
			resId = R.drawable.level_6;
			break;
		default:
			break;
		}
		return resId;
	}

	/**
	 * Returns the distinct values of in, in order of first appearance; {3, 1, 3, 2} gives {3, 1,
	 * 2}. Values are kept as decimal strings and parsed back, and each value is compared with
	 * every kept value, so the cost grows with the square of the length.
	 */
	public int[] processSameArray(int[] in) {

		Vector temp = new Vector();
		boolean same = false;
		for (int i = 0; i < in.length; i++) {
			same = false; // clear temp flag data
			for (int j = 0; j < temp.size(); j++) {

				if (in[i] == (Integer.parseInt((String) temp.elementAt(j)))) {
					same = true;
				}
			}
			if (same == false)
				temp.addElement(new Integer(in[i]).toString());
		}
		int[] out = new int[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			out[i] = Integer.parseInt((String) temp.elementAt(i));

		}
		return out;
	}

	/**
	 * Drops references to the shared animations and the background picture; character,
	 * enemyavatar, mTouchInterface, drogenEffect and mAttackEffect are left as they are.
	 */
	public void ReleaseRes() {
		mStampPics = null;
		mInterfaceUI = null;
		mEnemyLifeDesNumAni = null;
		mCross = null;
		doorArrow = null;
		mFeather = null;
		mBossDragonAni = null;

		mEffectAni = null;
		mComboAni = null;
		mSceneBg = null;
		mUI = null;
		mMPersion = null;
	}

	/**
	 * Routes one key press. '*' toggles between normal play and the upgrade screen, resetting its
	 * clocks and requesting roll message 7. In play, '7' starts the big hit when allowed and other
	 * keys go to the player; on the upgrade screen keys move the selection. The key is stored
	 * last, so the '*' that opens the screen also passes through UpdateKeyPressed, where it does
	 * nothing.
	 */
	public void KeyPressed(char key) {
		if (BIG_HIT_1 == mGameStatus || BIG_HIT_BACK_1 == mGameStatus) {
			return;
		}

		if ('*' == key) {
			if (mGameStatus == NORMAL_GAME) {
				mGameStatus = UPDATE_GAME;
				mRedTime = 0;
				mAnotherGameTime = 0;
				mCurUpdateUIPlayerHitNum = 0;
				mCurUpdateUIPlayerAniIsOver = 0;
				mUpdateUIPlayerAni.resetAnim();
				MainCanvas.needRoll = true;
				MainCanvas.RollId = 7;
				MainCanvas.id1num = 0;
				MainCanvas.RollX = 240;
			} else if (UPDATE_GAME == mGameStatus) {
				MainCanvas.needRoll = false;
				mGameStatus = NORMAL_GAME;
			}
		}

		if (mGameStatus == NORMAL_GAME) {
			switch (key) {
			case '7':
				// The big hit needs the player's own readiness check, must not be used while in
				// magic status, and is not available on the flying level.
				if (mPlayer.canSpellBigHit1() && !mPlayer.mIsMagicStatus && !mIsFly) {
					mPlayer.spellBigHit1();
					MainCanvas.playSound(MainCanvas.bisha_sound, true);
					InitBigHit_1_Status();
				}
				break;
			default:
				mPlayer.KeyPressed(key);
				break;
			}
		} else if (UPDATE_GAME == mGameStatus) {
			UpdateKeyPressed(key);
		}
		mKeyRed = key;
	}

	/**
	 * Releasing any key sets mKeyRed to 8, so a confirm test against 0, 2 or 53 holds only while
	 * the key is down.
	 */
	public void KeyReleased(char key) {
		mPlayer.KeyReleased(key);
		mKeyRed = 8;
	}

	/**
	 * Moves the upgrade selection: key 1 closes the screen, 5 or '2' moves up, 6 or '8' moves
	 * down. The pointer is clamped to 0..2, so moving down from row 2 stays on row 2.
	 */
	public void UpdateKeyPressed(char key) {
		switch (key) {
		case 1:
			MainCanvas.needRoll = false;
			mGameStatus = NORMAL_GAME;
			break;
		case 5:
		case '2':
			mUpdateMenuPointer--;
			if (mUpdateMenuPointer < 0) {
				mUpdateMenuPointer = 0;
			}
			break;
		case 6:
		case '8':
			mUpdateMenuPointer++;
			if (mUpdateMenuPointer > MAX_UPDATE_BAR_NUM - 1)
				mUpdateMenuPointer = MAX_UPDATE_BAR_NUM - 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Called on every UPDATE_GAME tick. While mKeyRed is 2 or 53 it asks the player to upgrade the
	 * selected stat, and a successful upgrade switches to UPDATE_RES with fresh confirm-animation
	 * clocks.
	 */
	public void ProcessUpdateKeyPressed() {
		boolean res = false;
		switch (mKeyRed) {
		case 2:
		case 53:
			switch (mUpdateMenuPointer) {
			case 0:
				res = mPlayer.UpdateCombo();
				break;
			case 1:
				res = mPlayer.UpdateMagic();
				break;
			case 2:
				res = mPlayer.UpdatePower();
				break;
			}
			break;
		default:
			break;
		}
		if (res) {
			mGameStatus = UPDATE_RES;
			mRedTimeUpdateRes = 0;
			mAnotherGameTimeUpdateRes = 0;
			mUpdateAniAniOver = 0;
		}

	}

	public void ProcessUpdateKeyPressedBigHit_1() {
	}

	/**
	 * Advances one tick. Normal play adds 50 ms to mGameTime. The upgrade screens and the big hit
	 * advance mAnotherGameTime instead, so enemies and game timers stay frozen while they run.
	 */
	public int Run(MainCanvas mc) {
		FPS++;

		switch (mGameStatus) {
		case NORMAL_GAME:
			mGameTime += 50;
			// check if player can rise up level or not
			if (!MainCanvas.needRoll && MainCanvas.needupdate) {

				if (mPlayer.GetComboLevelVal() <= Player.mExpVal || mPlayer.GetMagicLevelVal() <= Player.mExpVal
						|| mPlayer.GetLifeLevelVal() <= Player.mExpVal) {
					MainCanvas.needRoll = true;
					MainCanvas.id1num = 0;
					MainCanvas.RollId = 5;
					MainCanvas.RollX = 240;
				}
			}
			// start game process
			if (!isTutorialShowed && isTrailorFinished) {
				if (tutorialShowTick > 20) {
					if (level == 0) {
						if (currentTarilerID == -1) {
							MainCanvas.keyboard.removeAlEvents();
							isTutorialShowed = true;
						}

					}
				}
				tutorialShowTick++;
			}

			// play trailers
			if (currentTarilerID != -1) {
				// active trailer

				if (trailerControl == null)
					trailerControl = new TrailerControl(trailers[currentTarilerID], level, main);
				// The trailer is over when update returns false. Which message, boss flag or level
				// end follows depends on level and on how many trailers have already ended
				// (levelfirst).
				if (!trailerControl.update(mGameTime)) {
					isTrailorFinished = true;
					// On the flying level the game clock restarts at 0 after the trailer, so the
					// 60-second limit counts only flying time.
					if (level == 1) {
						mGameTime = 0;
					}
					if (level == 0 && levelfirst == 0) {
						MainCanvas.needRoll = true;
						MainCanvas.RollId = 1;
						MainCanvas.id1num = 0;
						MainCanvas.RollX = 240;

						// After the first trailer of level 0 the devil boss is discarded: its
						// animation slot is cleared, it is removed from mEnemyList at the index
						// saved when it was loaded, and its trailer player is cleared.
						mBossDevil = null;
						actor_anims[14] = null;
						if (mBossDevilid != 0) {
							mEnemyList.removeElementAt(mBossDevilid);
							trailers[0].trailerPlayer[3] = null;
						}
						System.gc();

					} else if (level == 0 && levelfirst == 1) {
						MainCanvas.needRoll = true;
						MainCanvas.RollId = 2;
						MainCanvas.id1num = 0;
						MainCanvas.RollX = 240;
					} else if (level == 1 && levelfirst == 0) {
						MainCanvas.needRoll = true;
						MainCanvas.RollId = 3;
						MainCanvas.id1num = 0;
						MainCanvas.RollX = 240;
					} else if (level == 4 && levelfirst == 1) {

						MainCanvas.levelopen = true;
						MainCanvas.RollX = 240;
					} else if (level == 2 && levelfirst == 0) {
						boss2 = true;
					} else if (level == 6 && levelfirst == 0) {
						devil = true;
					}
					levelfirst++;
					// Restores the camera saved by checkTrailerActiveZone when the trailer began.
					mGameVPx = lastvpx;
					mGameVPy = lastvpy;
					// Trailer 1 is the closing trailer on levels 1, 4 and 6; when it ends, the
					// statistic screen starts.
					if (mIsFly && 1 == currentTarilerID) {
						// finish the game
						gotoLevelStatics(mc);
					}
					if (6 == level && 1 == currentTarilerID) {
						// finish the game
						gotoLevelStatics(mc);
					}
					if (4 == level && 1 == currentTarilerID) {
						// finish the game
						gotoLevelStatics(mc);
					}
					currentTarilerID = -1;

					trailerControl = null;
				}
				break;
			}
			// run game
			checkTrailerActiveZone();
			mPlayer.Update(mGameTime, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei, mGameVPx, mGameVPy,
					mGameVPWid, mGameVPHei, this, mc);
			mActiveEnmeyList.removeAllElements();
			for (int i = 0; i < mEnemyList.size(); i++) {
				Actor actor = (Actor) mEnemyList.elementAt(i);
				// The type-17 enemy is updated against the screen viewport, while every other
				// enemy uses the scene bounds.
				if (17 == actor.mType)
					actor.Update(mGameTime, mPlayer, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei, this);
				else
					actor.Update(mGameTime, mPlayer, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei, this);
			}
			if (mIsFly) {
				mBossDragon.Update(mGameTime, mPlayer, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei);
			}

			for (int i = 0; i < mItemList.size(); i++) {
				Actor actor = (Actor) mItemList.elementAt(i);
				actor.Update(mGameTime, mPlayer, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei);

			}
			for (int i = 0; i < mCurBullets.size(); i++) {
				Bullet bul = (Bullet) mCurBullets.elementAt(i);
				bul.Update(mGameTime, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei);
			}

			CheckCollision();
			// Ground levels follow the player with UpdateViewPort; the flying level moves the
			// camera in MapSmoothMove after the display list is built.
			if (!mIsFly) {
				UpdateViewPort();
			}
			ShakeVP();
			UpdateDisplayList();
			RecycleBullets();

			if (mIsFly) {
				MapSmoothMove();
			}
			// The hit enemy's HUD bar disappears 2000 ms of game time after the last hit, which is
			// 40 ticks.
			if (mCurBeHitEnemy != null) {
				if (mGameTime - mBeHitEnemyTimeRed > 2000) {
					mCurBeHitEnemy = null;
				}
			}
			// The flying level ends in GAME_OVER once 60000 ms of game time pass, which is 1200
			// ticks of 50 ms.
			if (mIsFly) {
				if (60000 - mGameTime <= 0) {
					mGameStatus = GAME_OVER;
				}
			}
			break;
		// mGameTime is frozen on the upgrade screen; only mAnotherGameTime advances, for the menu
		// animations.
		case UPDATE_GAME:
			mAnotherGameTime += 50;
			ProcessUpdateKeyPressed();
			RunUpdateUI();
			break;
		case UPDATE_RES:
			mAnotherGameTime += 50;
			RunUpdateUI();
			mAnotherGameTimeUpdateRes += 50;

			// DrawUpdateUI stores the confirm animation's result in mUpdateAniAniOver; -1 means it
			// finished, and the screen goes back to row selection.
			if (-1 == mUpdateAniAniOver) {
				mGameStatus = UPDATE_GAME;
			}
			break;
		// The big hit runs at 250 ms of mAnotherGameTime per tick, five times the normal rate.
		// Each phase id comes from PLAYER_MAGIC_BIG_HIT_DATA for the magic level; a finished phase
		// moves to the next id, and after the last one the player flies back. A phase 1 that ends
		// after more than 800 ms lasts 4 ticks (250, 500, 750, 1000).
		case BIG_HIT_1:
			ShakeVP2();
			mAnotherGameTime += 250;
			mPlayer.Update(mAnotherGameTime, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei, mGameVPx, mGameVPy,
					mGameVPWid, mGameVPHei, this, mc);

			if (UpdateBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId])) {
				if (mCurrentBigHitId < GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel].length - 1) {
					// continue to hit
					mCurrentBigHitId++;
					// change the status
					InitBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);
				} else {
					mGameStatus = BIG_HIT_BACK_1;
					mPlayer.SetBigHitFlyBack_1(mAnotherGameTime);
				}
			}
			break;
		// When the fly-back animation finishes, play resumes and each displayed enemy or boss
		// takes the magic attack and reacts: regular enemies are thrown, and living bosses are
		// hurt.
		case BIG_HIT_BACK_1:
			mAnotherGameTime += 50;
			mPlayer.Update(mAnotherGameTime, mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei, mGameVPx, mGameVPy,
					mGameVPWid, mGameVPHei, this, mc);
			if (-1 == mPlayer.mAniOver) {
				mGameStatus = NORMAL_GAME;
				if (mIsFly) {
					mPlayer.SetFly(mGameTime);
				} else {
					mPlayer.SetStill(mGameTime);
				}
				for (int i = 0; i < mDisplayList.size(); i++) {
					Actor actor = (Actor) mDisplayList.elementAt(i);
					// A type-17 enemy is skipped while its bcanHit check is false.
					if ((17 == actor.mType) && !((FlyDragon) actor).bcanHit()) {
						continue;
					}
					if (actor.mIsEnemy || 15 == actor.mType || 14 == actor.mType
							|| ((17 == actor.mType && ((FlyDragon) actor).bcanBeHit(mPlayer.GetY())))) {
						Enemy enemy_player = (Enemy) actor;
						enemy_player.bAlreadyActived = true;
						enemy_player.mLifeVal += mPlayer.GetMagicAttackAddVal();
						enemy_player.DecreaseLifeVal(mPlayer, mPlayer.GetMagicAttackAddVal());
					}
					if (actor.mIsEnemy) {
						Enemy enemy_player = (Enemy) actor;
						enemy_player.SetThrow(mGameTime);
					} else if (15 == actor.mType) {
						BossNazi2 bn2 = (BossNazi2) actor;
						if (!bn2.IsDead(mGameTime)) {
							bn2.SetHurt(mGameTime);
						}
					} else if (14 == actor.mType) {
						BossDevil bd = (BossDevil) actor;
						if (!bd.IsDead(mGameTime)) {
							bd.SetHurt(mGameTime);
						}
					} else if (17 == actor.mType) {
						FlyDragon fd = (FlyDragon) actor;
						if (!fd.IsDead(mGameTime)) {
							fd.SetHurt(mGameTime);
						}
					}
				}
				// Ends the shake from ShakeVP2, which has no time limit of its own, and restores
				// the saved viewport Y.
				StopShake();
			}
			break;

		// GameWin becomes true only after Draw has shown the level-complete banner, so confirming
		// returns 5 only once the statistics page is up.
		case STATISTIC_GAME:
			if (GameWin && (mKeyRed == 0 || mKeyRed == 2 || mKeyRed == 53)) {
				return 5;
			}
			break;

		case GAME_OVER:
			if (mKeyRed == 0 || mKeyRed == 2 || mKeyRed == 53) {
				return 7;
			}
			break;
		// Both dialog results resume play and reset levelfirst; any result other than 2 also moves
		// the player forward with Cheat.
		case GAME_CHEAT: {
			int res1 = PWDialog.showDialog(1, 0, MainCanvas.lang[156].toCharArray(), " ".toCharArray(), MainCanvas.font1, mc, 3);
			if (res1 == 2) {
				mGameStatus = NORMAL_GAME;
				if (level != 0) {
					MainCanvas.levelopen = true;
					MainCanvas.needupdate = true;
				}
				levelfirst = 0;
			} else {
				mGameStatus = NORMAL_GAME;
				if (level != 0) {
					MainCanvas.levelopen = true;
					MainCanvas.needupdate = true;
				}
				levelfirst = 0;
				Cheat();
			}
			break;
		}

		// Slides the level title in 30 px per tick to the centred x = 120 - width / 2, holds it
		// 2000 ms by wall clock, then slides it out until x reaches 240. With a 100 px title it
		// starts at -100, passes -70, -40, -10, 20, 50 and is clamped to 70 on the 6th tick.
		case INIT_GAME: {
			UpdateDisplayList();
			switch (mInitGameSubStatus) {
			case 0:
				mLevelTitleX += 30;
				if (mLevelTitleX >= (120 - mUI.getFrameWidth(mUI.GetGolFramePos(12, 0L, true)) / 2)) {
					mInitGameSubStatus = 1;
					mLevelTitleX = 120 - mUI.getFrameWidth(mUI.GetGolFramePos(12, 0L, true)) / 2;
					mRedTime = System.currentTimeMillis();
				}
				break;

			case 1:
				if (System.currentTimeMillis() - mRedTime > 2000) {
					mInitGameSubStatus = 2;
				}
				break;

			case 2:
				mLevelTitleX += 30;
				if (mLevelTitleX >= 240) {
					MainCanvas.playSound(MainCanvas.cg_sound, true);
					mGameStatus = NORMAL_GAME;
					if (level != 0) {
						MainCanvas.levelopen = true;
						MainCanvas.needupdate = true;
						mLevelStartTime = mGameTime;
					}

					levelfirst = 0;
				}
				break;
			}
			break;
		}

		default:
			break;
		}

		return -1;
	}

	/**
	 * Switches to the statistic screen and saves the player's information.
	 */
	public void gotoLevelStatics(MainCanvas mc) {
		MainCanvas.playSound(MainCanvas.score_sound, true);
		mGameStatus = STATISTIC_GAME;
		mc.savePlayerInfo();
	}

	/**
	 * Draws the background scrolling at a quarter of the camera speed and wrapping every 240 px,
	 * by drawing it twice side by side. At mGameVPx = 1000 the offset is -(250 % 240) = -10, so
	 * the copies sit at -10 and 230.
	 */
	public void drawLevelBG(Canvas g) {
		if (mSceneBg != null) {
			int Sx = -(mGameVPx / 4) % 240;
			LntView.drawImage(g, mSceneBg, Sx, 0, 0);
			LntView.setClip(g, Sx + 240, 0, 240, 320);
			LntView.drawImage(g, mSceneBg, Sx + 240, 0, 0);
		} else {
			LntView.setColor(0);
			LntView.fillRect(g, 0, 0, 240, 320);
		}
	}

	/**
	 * Paints the screen for the current status, using the same status Run just updated.
	 */
	public void Draw(Canvas g) {
		switch (mGameStatus) {
		case NORMAL_GAME:
			DrawNormalGame(g);
			break;
		case UPDATE_GAME:
		case UPDATE_RES:
			DrawUpdateUI(g);
			break;
		// The level title is drawn over the paused game at mLevelTitleX, which Run moves.
		case INIT_GAME:
			DrawNormalGame(g);
			mUI.drawAnimation(g, 12, 0L, mLevelTitleX, 106, 0, true);
			MainCanvas.font1.drawString(g, MainCanvas.lang[MainCanvas.MISSION_LIST_OPTIONS[level]],
					mLevelTitleX + mUI.getFrameWidth(12) / 2 - 70, 119, 140, 22, 3);
			break;
		case BIG_HIT_1:
			DrawBigHit_1(g, GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);
			break;
		// The player (type 2) is drawn on the big-hit clock so its fly-back animation plays, and
		// the other actors stay on the frozen game clock.
		case BIG_HIT_BACK_1:

			LntView.setClip(g, 0, 0, 240, 320);
			drawLevelBG(g);
			map.drawMap(g, mGameVPx, mGameVPy);
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				if (2 == actor.mType) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				} else {
					actor.Draw(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				}
			}
			mInterfaceUI.drawAnimation(g, 14, mGameTime, 240 - mInterfaceUI.getFrameWidth(24),
					320 - mInterfaceUI.getFrameHeight(25), 0, true);
			break;
		// Before GameWin, the banner slides in from the right 10 px per frame until winflyx =
		// width / 2 + 120, which centres it at x = 120 - width / 2. It holds for 20 frames, then
		// GameWin switches to the statistics page. Level 6 shows a different banner text.
		case STATISTIC_GAME:
			if (!GameWin) {
				DrawNormalGame(g);
				mUI.drawAnimation(g, 12, 0L, 240 - winflyx, 106, 0, true);
				MainCanvas.font1.drawString(g, MainCanvas.lang[level == 6 ? 201 : 122],
						mUI.getFrameWidth(12) / 2 + 240 - 70 - winflyx, 119, 140, 22, 3);
				if (winflyx < mUI.getFrameWidth(12) / 2 + 120) {

					if (mUI.getFrameWidth(12) / 2 + 120 - winflyx > 10) {
						winflyx += 10;
					} else {
						winflyx = mUI.getFrameWidth(12) / 2 + 120;
					}

				}

				else {
					winholdtime++;
					if (winholdtime > 20) {
						GameWin = true;
						winflyx = 0;
					}

				}
				MainCanvas.mc.drawFrontBorder(g);
			} else {
				DrawStatisticPage(g);
			}
			// Leaving play clears the devil and second-boss life bars.
			devil = false;
			boss2 = false;
			break;

		case GAME_OVER:
			DrawGameOver(g);
			devil = false;
			boss2 = false;
			break;

		default:
			break;
		}
	}

	/**
	 * Fades the game to a red tint, then slides in the game-over banner. While overnum is below
	 * 255, the game is drawn under a full-screen overlay whose top byte is overnum % 255. The
	 * overlay array is rebuilt every frame because it is set to null after drawing. overnum grows
	 * by 11 per frame, so the fade takes about 24 frames.
	 */
	private void DrawGameOver(Canvas g) {
		if (overnum < 255) {
			DrawNormalGame(g);
			if (bb == null) {
				bb = new int[240 * 320];
				for (int i = 0; i < bb.length; i++) {
					bb[i] = 0x330000 | alpha;
				}
			}
			LntView.drawRGB(g, bb, 0, 240, 0, 0, 240, 320, true);
			bb = null;
			overnum++;
			alpha = overnum % 255 << 24;
			overflyx = 0;
		} else {
			// The banner moves 10 px per frame until it is centred, like the win banner.
			if (overflyx < mUI.getFrameWidth(12) / 2 + 120) {

				overflyx += 10;

			}

			else {

				overflyx = mUI.getFrameWidth(12) / 2 + 120;

			}

			LntView.setColor(0x330000);
			LntView.fillRect(g, 0, 0, 240, 320);
			mUI.drawAnimation(g, 12, 0L, 240 - overflyx, 106, 0, true);
			try {
				MainCanvas.font1.drawString(g, MainCanvas.lang[108], mUI.getFrameWidth(12) / 2 + 240 - 70 - overflyx, 119, 140, 22, 3);
			} catch (Exception e) {

				e.printStackTrace();

			}

			MainCanvas.mc.drawFrontBorder(g);
			MainCanvas.drawButtons(g, 1);
		}
		overnum += 10;
	}

	/**
	 * Draws normal play: background, map, dragon shadows, actors sorted by Y, bullets, the combo
	 * display, the HUD, any boss life bars, blood, and the corner control. While a trailer plays,
	 * only the trailer is painted over the background and map.
	 */
	public void DrawNormalGame(Canvas g) {

		LntView.setClip(g, 0, 0, 240, 320);
		drawLevelBG(g);
		if (level != 0) {
		}

		// In flying mode the map is offset by the scene scroll, so it moves left as mGameSceneVPx
		// falls.
		if (mIsFly) {
			map.drawMap(g, mGameVPx - mGameSceneVPx, mGameVPy);
		} else {
			map.drawMap(g, mGameVPx, mGameVPy);

		}
		if (mFlyDragon != null) {
			mFlyDragon.DrawDragonFallShadows(g, mGameTime, mGameVPx, mGameVPy);
		}
		if (trailerControl == null) {
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				actor.Draw(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
			}

			for (int i = 0; i < mCurBullets.size(); i++) {
				Bullet bul = (Bullet) mCurBullets.elementAt(i);
				bul.Draw(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
			}
			mPlayer.DrawCombo(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
			DrawUI(g);

			for (int i = 0; i < trailerActorList.size(); i++) {
				Actor actor = (Actor) trailerActorList.elementAt(i);
				short[] activeZone = actor.activeZone;
			}
			// Status 4 is INIT_GAME, so boss bars stay hidden under the level title.
			if (mIsFly && 4 != mGameStatus) {
				mUI.drawAnimation(g, 5, mGameTime, character.getFrameWidth(7) - 10, 320 - mUI.getFrameHeight(7) - 10, 0, true);
				int x = mUI.getFrameWidth(7);
				for (int i = 0; i <= (240 - mUI.getFrameWidth(7) * 2) / mUI.getFrameWidth(9); i++) {
					mUI.drawAnimation(g, 9, mGameTime, x, 320 - mUI.getFrameHeight(7) + 4 - 10, 0, true);
					x += mUI.getFrameWidth(9);

				}
				mUI.drawAnimation(g, 6, mGameTime, 240 - character.getFrameWidth(5) - 2 - 60,
						320 - mUI.getFrameHeight(7) - 10, 0, true);
				int footIndent = 29;
				int bossHeadWidth = character.getFrameWidth(7);
				LntView.setClip(g, 0, 0, 240, 320);
				LntView.setColor(-16777216);
				// Each boss bar is drawn as four colour bands (rows 301 to 306) whose width is the
				// space between the portrait and a 29 px margin, scaled by current life over the
				// boss's starting life. With a 40 px portrait at half life, the width is (240 - 40
				// - 29) / 2 = 85 px.
				LntView.fillRect(g, bossHeadWidth + 1, 301, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-4063209);
				LntView.fillRect(g, bossHeadWidth + 1, 302, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-65506);
				LntView.fillRect(g, bossHeadWidth + 1, 303, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-6750190);
				LntView.fillRect(g, bossHeadWidth + 1, 304, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 3);

				character.drawAnimation(g, 6, mGameTime, -5, 320 - character.getFrameHeight(5) + 8, 0, true);
			}

			// The second boss's bar is drawn only while its life is at least 1, so it disappears
			// when the boss dies.
			if (boss2 && mBossNazi2.mLifeVal >= 1) {
				mUI.drawAnimation(g, 5, mGameTime, character.getFrameWidth(7) - 10, 320 - mUI.getFrameHeight(7) - 10, 0, true);
				int x = mUI.getFrameWidth(7);
				for (int i = 0; i <= (240 - mUI.getFrameWidth(7) * 2) / mUI.getFrameWidth(9); i++) {
					mUI.drawAnimation(g, 9, mGameTime, x, 320 - mUI.getFrameHeight(7) + 4 - 10, 0, true);
					x += mUI.getFrameWidth(9);

				}
				mUI.drawAnimation(g, 6, mGameTime, 240 - character.getFrameWidth(5) - 2 - 60,
						320 - mUI.getFrameHeight(7) - 10, 0, true);
				int footIndent = 29;
				int bossHeadWidth = character.getFrameWidth(7);
				LntView.setClip(g, 0, 0, 240, 320);
				LntView.setColor(-16777216);
				LntView.fillRect(g, bossHeadWidth + 1, 301, (240 - bossHeadWidth - footIndent) * mBossNazi2.mLifeVal
						/ GameLogicalVals.BOSS_NAZI2[0], 1);
				LntView.setColor(-4063209);
				LntView.fillRect(g, bossHeadWidth + 1, 302, (240 - bossHeadWidth - footIndent) * mBossNazi2.mLifeVal
						/ GameLogicalVals.BOSS_NAZI2[0], 1);
				LntView.setColor(-65506);
				LntView.fillRect(g, bossHeadWidth + 1, 303, (240 - bossHeadWidth - footIndent) * mBossNazi2.mLifeVal
						/ GameLogicalVals.BOSS_NAZI2[0], 1);
				LntView.setColor(-6750190);
				character.drawAnimation(g, 7, mGameTime, -3, 320 - character.getFrameHeight(7) + 13, 0, true);
			}
			if (devil) {
				mUI.drawAnimation(g, 5, mGameTime, character.getFrameWidth(7) - 10, 320 - mUI.getFrameHeight(7) - 10, 0, true);
				int x = mUI.getFrameWidth(7);
				for (int i = 0; i <= (240 - mUI.getFrameWidth(7) * 2) / mUI.getFrameWidth(9); i++) {
					mUI.drawAnimation(g, 9, mGameTime, x, 320 - mUI.getFrameHeight(7) + 4 - 10, 0, true);
					x += mUI.getFrameWidth(9);
				}
				mUI.drawAnimation(g, 6, mGameTime, 240 - character.getFrameWidth(5) - 2 - 60,
						320 - mUI.getFrameHeight(7) - 10, 0, true);
				int footIndent = 29;
				int bossHeadWidth = character.getFrameWidth(7);
				int bossHeadHeight = character.getFrameHeight(7);
				LntView.setClip(g, 0, 0, 240, 320);
				LntView.setColor(-16777216);
				LntView.fillRect(g, bossHeadWidth + 1, 301,
						(240 - bossHeadWidth - footIndent) * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0], 1);
				LntView.setColor(-4063209);
				LntView.fillRect(g, bossHeadWidth + 1, 302,
						(240 - bossHeadWidth - footIndent) * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0], 1);
				LntView.setColor(-65506);
				LntView.fillRect(g, bossHeadWidth + 1, 303,
						(240 - bossHeadWidth - footIndent) * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0], 1);
				LntView.setColor(-6750190);
				LntView.fillRect(g, bossHeadWidth + 1, 304,
						(240 - bossHeadWidth - footIndent) * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0], 3);

				character.drawAnimation(g, 8, mGameTime, -4, 320 - bossHeadHeight + 2, 0, true);

			}
			if (drogen) {
				mUI.drawAnimation(g, 5, mGameTime, character.getFrameWidth(7) - 10, 320 - mUI.getFrameHeight(7) - 10, 0, true);
				int x = mUI.getFrameWidth(7);
				for (int i = 0; i <= (240 - mUI.getFrameWidth(7) * 2) / mUI.getFrameWidth(9); i++) {
					mUI.drawAnimation(g, 9, mGameTime, x, 320 - mUI.getFrameHeight(7) + 4 - 10, 0, true);
					x += mUI.getFrameWidth(9);

				}
				mUI.drawAnimation(g, 6, mGameTime, 240 - character.getFrameWidth(5) - 2 - 60,
						320 - mUI.getFrameHeight(7) - 10, 0, true);
				int footIndent = 29;
				int bossHeadWidth = character.getFrameWidth(7);
				LntView.setClip(g, 0, 0, 240, 320);
				LntView.setColor(-16777216);
				LntView.fillRect(g, bossHeadWidth + 1, 301, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-4063209);
				LntView.fillRect(g, bossHeadWidth + 1, 302, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-65506);
				LntView.fillRect(g, bossHeadWidth + 1, 303, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 1);
				LntView.setColor(-6750190);
				LntView.fillRect(g, bossHeadWidth + 1, 304, (240 - bossHeadWidth - footIndent) * mBossDragon.mLifeVal
						/ GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0], 3);

				character.drawAnimation(g, 8, mGameTime, 0, 320 - character.getFrameHeight(8), 0, true);
			}
			// The falling balls are always drawn, but the fly dragon's life bar appears only after
			// the dragon has been activated.
			if (mFlyDragon != null) {
				mFlyDragon.DrawDragonFallBalls(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				if (mFlyDragon.bAlreadyActived) {
					int footIndent = 29;
					int bossHeadWidth = character.getFrameWidth(5);
					mUI.drawAnimation(g, 5, mGameTime, character.getFrameWidth(7) - 14, 320 - mUI.getFrameHeight(7) - 10, 0, true);
					int x = mUI.getFrameWidth(7);
					for (int i = 0; i <= (240 - mUI.getFrameWidth(7) * 2) / mUI.getFrameWidth(9); i++) {
						mUI.drawAnimation(g, 9, mGameTime, x, 320 - mUI.getFrameHeight(7) + 4 - 10, 0, true);
						x += mUI.getFrameWidth(9);

					}
					mUI.drawAnimation(g, 6, mGameTime, 240 - character.getFrameWidth(5) - 2 - 60,
							320 - mUI.getFrameHeight(7) - 10, 0, true);

					LntView.setClip(g, 0, 0, 240, 320);
					LntView.setColor(-16777216);
					LntView.fillRect(g, bossHeadWidth + 1, 301,
							(240 - bossHeadWidth - footIndent) * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0], 1);
					LntView.setColor(-4063209);
					LntView.fillRect(g, bossHeadWidth + 1, 302,
							(240 - bossHeadWidth - footIndent) * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0], 1);
					LntView.setColor(-65506);
					LntView.fillRect(g, bossHeadWidth + 1, 303,
							(240 - bossHeadWidth - footIndent) * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0], 1);
					LntView.setColor(-6750190);
					LntView.fillRect(g, bossHeadWidth + 1, 304,
							(240 - bossHeadWidth - footIndent) * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0], 2);

					character.drawAnimation(g, 6, mGameTime, -5, 320 - character.getFrameHeight(5) + 8, 0, true);
				}
			}

			if (mIsBloody) {
				DrawBloodToScreen(g);
			}
			// Levels below 5 draw the corner animation, and later levels draw a filled triangle in
			// the same place.
			if (mGameStatus != INIT_GAME) {
				if (level < 5) {
					mInterfaceUI.drawAnimation(g, 14, mGameTime, 240 - mInterfaceUI.getFrameWidth(24) + 4,
							320 - mInterfaceUI.getFrameHeight(25) - 6, 0, true);
				} else {
					LntView.setColor(-16776961);
					LntView.fillTriangle(g, 240 - mInterfaceUI.getFrameWidth(24) + 4,
							320 - mInterfaceUI.getFrameHeight(25) - 6, 240 - mInterfaceUI.getFrameWidth(24) + 4 + 16,
							320 - mInterfaceUI.getFrameHeight(25) - 6, 240 - mInterfaceUI.getFrameWidth(24) + 4 + 8,
							320 - mInterfaceUI.getFrameHeight(25) - 6 + 8);
				}
			}
			boolean res = MainCanvas.needRoll;
		} else {
			trailerControl.paint(g, mGameVPx, mGameVPy, mGameTime);
		}
	}

	/**
	 * Starts the big hit. mAnotherGameTime begins at mGameTime so animations continue smoothly,
	 * the player enters its fly animation, every displayed enemy is injured with a hit effect,
	 * phase 0 is prepared and the screen begins to shake.
	 */
	public void InitBigHit_1_Status() {
		mGameStatus = BIG_HIT_1;
		mCurrentBigHitId = 0;
		mAnotherGameTime = mGameTime;

		// set the player status
		mPlayer.SetBigHitFly_1(mGameTime);

		// set enemy status
		for (int i = 0; i < mDisplayList.size(); i++) {
			Actor actor = (Actor) mDisplayList.elementAt(i);
			if (actor.mIsEnemy) {
				Enemy enemy_player = (Enemy) actor;
				enemy_player.SetInjury(mGameTime);
				AddHitPointsEffect(enemy_player);
			}

		}
		// Init status value
		InitBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);
		BeginShaking();
	}

	/**
	 * Sets up one big-hit phase on the big-hit clock: 0 rewinds the flash rows, 1 places the
	 * feathers, 2 restarts the cross animation and timer, and 3 restarts the cross animation only.
	 */
	public void InitBigHit_1(int id) {
		switch (id) {
		case 0:
			mRedTime = mAnotherGameTime;
			mCurBigHit1BWP = 0;
			break;

		case 1:
			mRedTime = mAnotherGameTime;
			InitDrawFeather();
			break;
		case 2:
			mCrossPlayer.resetAnim();
			mRedTime = mAnotherGameTime;
			break;
		case 3:
			mCrossPlayer.resetAnim();
			break;
		}
		return;
	}

	/**
	 * Returns true when the current phase is done. Phase 0 steps through BIG_HIT_1_DATA, waiting
	 * more than each row's duration, and ends after the last row. Phases 1 and 2 end after more
	 * than 800 ms and 500 ms. Phase 3 ends when the cross animation finishes. Any other id never
	 * ends.
	 */
	public boolean UpdateBigHit_1(int id) {
		switch (id) {
		case 0:
			if (mAnotherGameTime - mRedTime > GameLogicalVals.BIG_HIT_1_DATA[mCurBigHit1BWP][1]) {
				mRedTime = mAnotherGameTime;
				mCurBigHit1BWP++;
				if (mCurBigHit1BWP >= GameLogicalVals.BIG_HIT_1_DATA.length) {
					return true;
				}
			}
			break;

		case 1:
			if (mAnotherGameTime - mRedTime > 800) {
				return true;
			}
			break;

		case 2:
			if (mAnotherGameTime - mRedTime > 500) {
				return true;
			}
			break;
		case 3:
			if (mCrossPlayer.AniIsOver()) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Draws the current phase. Phase 0 fills the screen black or white according to the row and
	 * draws only the player and enemies. The other phases draw the scene and add the feathers, the
	 * looping cross animation 0, or the one-shot cross animation 1 at the screen centre (120,
	 * 160).
	 */
	public void DrawBigHit_1(Canvas g, int id) {
		switch (id) {
		case 0:
			if (GameLogicalVals.BIG_HIT_1_DATA[mCurBigHit1BWP][0] == 0) {
				LntView.setColor(0, 0, 0);
			} else {
				LntView.setColor(255, 255, 255);
			}
			LntView.setClip(g, 0, 0, 240, 320);
			LntView.fillRect(g, 0, 0, 240, 320);
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				if (2 == actor.mType) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				} else if (actor.mIsEnemy) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				}
			}
			break;
		case 1:

			LntView.setClip(g, 0, 0, 240, 320);
			drawLevelBG(g);
			map.drawMap(g, mGameVPx, mGameVPy);
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				if (2 == actor.mType) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				} else {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				}
			}
			DrawFeather(g);
			break;
		case 2:

			LntView.setClip(g, 0, 0, 240, 320);

			drawLevelBG(g);
			map.drawMap(g, mGameVPx, mGameVPy);
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				if (2 == actor.mType) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				} else {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				}
			}

			mCrossPlayer.drawAnimation(g, 0, mAnotherGameTime, 120, 160, 0, true);
			break;

		case 3:
			LntView.setClip(g, 0, 0, 240, 320);
			drawLevelBG(g);
			map.drawMap(g, mGameVPx, mGameVPy);
			for (int i = 0; i < mDisplayList.size(); i++) {
				Actor actor = (Actor) mDisplayList.elementAt(i);
				if (2 == actor.mType) {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				} else {
					actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				}
			}

			mCrossPlayer.drawAnimation(g, 1, mAnotherGameTime, 120, 160, 0, false);
			break;
		}
		mInterfaceUI.drawAnimation(g, 14, mGameTime, 240 - mInterfaceUI.getFrameWidth(24),
				320 - mInterfaceUI.getFrameHeight(25), 0, true);
	}

	/**
	 * Chooses the next demo attack once the previous one has finished. The index wraps to 0 after
	 * Player.mHitAndHitNum and never reaches 7. With mHitAndHitNum = 2, it cycles 0, 1, 2, 0.
	 */
	private void RunUpdateUI() {
		if ((mCurUpdateUIPlayerHitNum < Player.mHitAndHitNum + 1) && -1 == mCurUpdateUIPlayerAniIsOver) {
			mCurUpdateUIPlayerHitNum++;
			if (mCurUpdateUIPlayerHitNum >= Player.mHitAndHitNum + 1) {
				mCurUpdateUIPlayerHitNum = 0;
			}
			if (mCurUpdateUIPlayerHitNum >= 7) {
				mCurUpdateUIPlayerHitNum = 0;
			}
			mCurUpdateUIPlayerAniIsOver = 0;
			mUpdateUIPlayerAni.resetAnim();
		}
	}

	/**
	 * Draws the level results: mission name, level number, best combo with its score, kills with
	 * their score, and the total, between decorative bars.
	 */
	private void DrawStatisticPage(Canvas g) {

		LntView.setColor(0, 0, 0);
		LntView.setClip(g, 0, 0, 240, 320);

		LntView.fillRect(g, 0, 0, 240, 320);
		DrawBgColor(g, 40, 300);
		mUI.drawAnimation(g, 12, 0L, 120 - mUI.getFrameWidth(mUI.GetGolFramePos(12, 0L, true)) / 2, 5, 0, true);
		MainCanvas.font1.drawString(g, MainCanvas.lang[MainCanvas.MISSION_LIST_OPTIONS[level]], 50, 16, 140, 22, 3);

		mUI.drawAnimation(g, 5, mGameTime, 0, 60, 0, true);
		DrawNBar(g, mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true)), 64, 240
				- mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true))
				- mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true)));
		mUI.drawAnimation(g, 6, mGameTime, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true)), 60, 0, true);

		mUI.drawAnimation(g, 3, mGameTime, 0, 100, 0, true);
		mUI.drawAnimation(g, 4, mGameTime, 240 - mUI.getFrameWidth(4), 100, 0, true);
		MainCanvas.font1.drawString(g, MainCanvas.lang[157], 120, 116, 1);
		MainCanvas.font1.drawString(g, MainCanvas.lang[46], 5, 150, 0);
		MainCanvas.font1.drawString(g, Integer.toString((int) (level + 1)), 160, 150, 0);

		MainCanvas.font1.drawString(g, MainCanvas.lang[47], 5, MainCanvas.font1.fontHeight + 150 + 2, 0);
		MainCanvas.font1.drawString(g, Integer.toString((int) (mPlayer.mMaxComboNum)), 160, MainCanvas.font1.fontHeight + 150
				+ 2, 0);
		MainCanvas.font1.drawString(g, Integer.toString((int) (GetMaxComboScore())), 235, MainCanvas.font1.fontHeight + 150 + 2, 8);

		MainCanvas.font1.drawString(g, MainCanvas.lang[49], 5, (MainCanvas.font1.fontHeight + 2) * 2 + 150, 0);
		MainCanvas.font1.drawString(g, Integer.toString((int) (mEnemyDeadNum + mBossDeadNum)), 160,
				(MainCanvas.font1.fontHeight + 2) * 2 + 150, 0);
		MainCanvas.font1.drawString(g, Integer.toString((int) (GetEnemyDeadNumScore())), 235, (MainCanvas.font1.fontHeight + 2) * 2
				+ 150, 8);

		// draw total score.
		DrawNBar(g, 0, (MainCanvas.font1.fontHeight + 2) * 3 + 150 + 15, 240);
		MainCanvas.font1.drawString(g, MainCanvas.lang[50], 5, (MainCanvas.font1.fontHeight + 2) * 3 + 150 + 40, 0);

		MainCanvas.font1.drawString(g, Integer.toString((int) (GetTotalScore())), 235, (MainCanvas.font1.fontHeight + 2) * 3 + 150
				+ 40, 8);

		// draw bottom.
		mUI.drawAnimation(g, 5, mGameTime, 0, 290, 0, true);
		DrawNBar(g, mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true)), 294, 240
				- mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true))
				- mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true)));
		mUI.drawAnimation(g, 6, mGameTime, 240 - mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true)), 290, 0, true);

		MainCanvas.mc.drawFrontBorder(g);
		MainCanvas.drawButtons(g, 1);

	}

	/**
	 * Each combo step in the best combo is worth 30 points.
	 */
	private int GetMaxComboScore() {
		return mPlayer.mMaxComboNum * 30;
	}

	/**
	 * Each player death costs 50 points.
	 */
	private int GetPlayerDeadNumScore() {
		int res = mPlayer.mDeadNum * 50;
		return res;
	}

	private int GetEnemyDeadNumScore() {
		return mEnemyDeadNum * 5 + mBossDeadNum * 200;
	}

	/**
	 * Total = combo score - death penalty + kill score, never below 0. Best combo 10, 2 deaths, 20
	 * enemies and 1 boss give 300 - 100 + 100 + 200 = 500.
	 */
	private int GetTotalScore() {
		int total = GetMaxComboScore() - GetPlayerDeadNumScore() + GetEnemyDeadNumScore();
		if (total < 0) {
			total = 0;
		}
		return total;
	}

	/**
	 * Draws the upgrade screen. It has three stat rows 30 px apart (y = 78, 108, 138), side arrows
	 * at the selected row, each row's level and "current/required" text, and a detail panel for
	 * the selected row. It also draws a blinking prompt, up and down arrows, and touch areas that
	 * match the same layout.
	 */
	private void DrawUpdateUI(Canvas g) {
		LntView.setColor(0, 0, 0);
		LntView.setClip(g, 0, 0, 240, 320);
		LntView.fillRect(g, 0, 0, 240, 320);

		int bar_wid = GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(10, mGameTime, true)) - 2;
		int bar_hei = 10;
		int bar_hei_offset = 20;
		int bar_y = 78;
		LntView.setColor(-1118550);
		int arrowH = 5;
		int arrowW = arrowH * 2;
		int upArrowY = bar_y - bar_hei - (bar_hei_offset >> 1);

		DrawBgColor(g, bar_y - 75, bar_y + 20 + 40 + 100 + 18 + 35);

		GameEngine.mUI.drawAnimation(g, 12, mGameTime,
				(240 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(12, mGameTime, true))) / 2, 0, 0, true);

		MainCanvas.font1.drawString(g, MainCanvas.lang[53], mUI.getFrameWidth(12) / 2 - 70, 11, 140, 22, 3);
		GameEngine.mUI.drawAnimation(g, 5, mGameTime, 0, bar_y - 68 + 35, 0, true);

		DrawNBar(
				g,
				mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(5, mGameTime, true)),
				bar_y - 64 + 35,
				240
						- mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(5, mGameTime, true))
						- mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(6, mGameTime, true)));
		GameEngine.mUI.drawAnimation(g, 6, mGameTime,
				240 - mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(6, mGameTime, true)),
				bar_y - 68 + 35, 0, true);
		// A row bar uses the highlight animation 13 while its confirm animation plays, or while it
		// is selected, its value is above 0 and a confirm key is held; otherwise it uses the plain
		// bar 10.
		if (UPDATE_RES == mGameStatus && 0 == mUpdateMenuPointer) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2, bar_y, 0, true);
		} else if (mPlayer.GetDisplayComboVal() > 0 && 0 == mUpdateMenuPointer && (53 == mKeyRed || 2 == mKeyRed)) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2, bar_y, 0, true);
		} else {
			GameEngine.mUI.drawAnimation(g, 10, mGameTime, (240 - bar_wid) / 2, bar_y, 0, true);
		}

		if (UPDATE_RES == mGameStatus && 1 == mUpdateMenuPointer) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2,
					bar_y + bar_hei + bar_hei_offset, 0, true);
		} else if (mPlayer.GetDisplayMagicVal() > 0 && 1 == mUpdateMenuPointer && (53 == mKeyRed || 2 == mKeyRed)) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2,
					bar_y + bar_hei + bar_hei_offset, 0, true);
		} else {
			GameEngine.mUI.drawAnimation(g, 10, mGameTime, (240 - bar_wid) / 2,
					bar_y + bar_hei + bar_hei_offset, 0, true);
		}

		if (UPDATE_RES == mGameStatus && 2 == mUpdateMenuPointer) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2, bar_y
					+ bar_hei * 2 + bar_hei_offset * 2, 0, true);
		} else if (mPlayer.GetDisplayPowerVal() > 0 && 2 == mUpdateMenuPointer && (53 == mKeyRed || 2 == mKeyRed)) {
			GameEngine.mUI.drawAnimation(g, 13, mAnotherGameTime, (240 - bar_wid) / 2, bar_y
					+ bar_hei * 2 + bar_hei_offset * 2, 0, true);
		} else {
			GameEngine.mUI.drawAnimation(g, 10, mGameTime, (240 - bar_wid) / 2, bar_y
					+ bar_hei * 2 + bar_hei_offset * 2, 0, true);
		}

		// Selection arrows sit on both sides of the selected row at y = row * 30 + 78 - 13, and
		// the right one is drawn mirrored.
		GameEngine.mUI.drawAnimation(g, 2, mAnotherGameTime,
				(240 - bar_wid) / 2 - GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, mGameTime, true)),
				mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer * bar_hei_offset - 13, 0, true);
		GameEngine.mUI.drawAnimation(g, 2, mAnotherGameTime,
				(bar_wid + 240) / 2 + GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(2, mGameTime, true)),
				mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer * bar_hei_offset - 13, 2, true);

		MainCanvas.font1.drawString(g, MainCanvas.lang[39], (240 - bar_wid) / 2 + 1, bar_y - 9, 0);

		// Combo shows the max-level text when mComboLevel equals the length of PLAYER_COMBO_DATA;
		// otherwise it shows the next level number.
		if (Player.mComboLevel == GameLogicalVals.PLAYER_COMBO_DATA.length) {
			MainCanvas.font1.drawString(g, "L" + MainCanvas.lang[200], (240 - bar_wid) / 2 + 1 + bar_wid, bar_y - 9, 8);
		} else {
			MainCanvas.font1.drawString(g, "L" + Integer.toString(Player.mComboLevel + 1), (240 - bar_wid) / 2 + 1
					+ bar_wid, bar_y - 9, 8);

		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf.append(Integer.toString(mPlayer.GetDisplayComboVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetComboLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(), (240 - bar_wid) / 2 + 1 + bar_wid, bar_y + 4, 40);

		DrawProgressBar(g, (240 - bar_wid) / 2 + 1, bar_y + 1, mPlayer.GetComboUpdateBarWid(bar_wid));

		MainCanvas.font1.drawString(g, MainCanvas.lang[40], (240 - bar_wid) / 2 + 1, bar_y + bar_hei + bar_hei_offset - 9, 0);
		if (Player.mMagicLevelIsCompleted) {
			MainCanvas.font1.drawString(g, "L" + MainCanvas.lang[200], (240 - bar_wid) / 2 + 1 + bar_wid,
					bar_y + bar_hei + bar_hei_offset - 9, 8);
		} else {
			MainCanvas.font1.drawString(g, "L" + Integer.toString(Player.mMagicLevel + 1), (240 - bar_wid) / 2 + 1
					+ bar_wid, bar_y + bar_hei + bar_hei_offset - 9, 8);
		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf.append(Integer.toString(mPlayer.GetDisplayMagicVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetMagicLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(), (240 - bar_wid) / 2 + 1 + bar_wid, bar_y + bar_hei
				+ bar_hei_offset + 4, 40);
		DrawProgressBar(g, (240 - bar_wid) / 2 + 1, bar_y + bar_hei + bar_hei_offset + 1, mPlayer
				.GetMagicUpdateBarWid(bar_wid));

		MainCanvas.font1.drawString(g, MainCanvas.lang[41], (240 - bar_wid) / 2 + 1, bar_y
				+ bar_hei * 2 + bar_hei_offset * 2 - 9, 0);
		// Power shows the max-level text when it is at the last index of PLAYER_LIFE_DATA.
		if (Player.mPowerLevel == GameLogicalVals.PLAYER_LIFE_DATA.length - 1) {
			MainCanvas.font1.drawString(g, "L" + MainCanvas.lang[200], (240 - bar_wid) / 2 + 1 + bar_wid,
					bar_y + bar_hei * 2 + bar_hei_offset * 2 - 9, 8);
		} else {
			MainCanvas.font1.drawString(g, "L" + Integer.toString(Player.mPowerLevel + 1), (240 - bar_wid) / 2 + 1
					+ bar_wid, bar_y + bar_hei * 2 + bar_hei_offset * 2 - 9, 8);
		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf.append(Integer.toString(mPlayer.GetDisplayPowerVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetLifeLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(), (240 - bar_wid) / 2 + 1 + bar_wid, bar_y + bar_hei
				* 2 + bar_hei_offset * 2 + 4, 40);
		DrawProgressBar(g, (240 - bar_wid) / 2 + 1, bar_y + bar_hei * 2 + bar_hei_offset * 2 + 1,
				mPlayer.GetPowerUpdateBarWid(bar_wid));

		// The confirm animation runs on its own clock, and its result goes to mUpdateAniAniOver,
		// which Run checks to leave UPDATE_RES.
		if (UPDATE_RES == mGameStatus) {
			mUpdateAniAniOver = GameEngine.mUI.drawAnimation(g, 14, mAnotherGameTimeUpdateRes,
					120, mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer * bar_hei_offset - 8 - 4, 0,
					false);
		}

		if (mUpdateMenuPointer == 0) {
			MainCanvas.font1.drawString(g, MainCanvas.lang[39], 126, MainCanvas.font1.fontHeight + 198 + 1, 0);
			int combo_level = Player.mComboLevel + 1;
			// The shown combo level is capped at the length of COMBO_UPDATE_DATA, and that cap
			// shows the max-level text.
			if (combo_level >= GameLogicalVals.COMBO_UPDATE_DATA.length) {
				combo_level = GameLogicalVals.COMBO_UPDATE_DATA.length;
			}
			if (combo_level == GameLogicalVals.COMBO_UPDATE_DATA.length) {
				MainCanvas.font1.drawString(g, "L" + MainCanvas.lang[200], 234, bar_y + 100 + 20, 8);
			} else {

				MainCanvas.font1.drawString(g, "L" + Integer.toString(combo_level), 234, bar_y + 100 + 20, 8);
			}
			mCurUpdateUIPlayerAniIsOver = mUpdateUIPlayerAni.drawAnimation(g, Player.ReturnHitAndHitAniId(mCurUpdateUIPlayerHitNum),
					mAnotherGameTime, 50, bar_y + bar_hei * 2 + bar_hei_offset * 2 + 110 + 20, 0, false);

			DrawSkillsFrame(g, 0, 180, 120, 115);
			DrawSkillsFrame(g, 120, 180, 120, 115);
			drawAfterUpdate(g, bar_y);

			// The description text is lang[65 + combo level], and the last entry is used once the
			// level passes the table.
			if (Player.mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length) {
				MainCanvas.font1.drawString(g, MainCanvas.lang[65 + Player.mComboLevel], 125,
						MainCanvas.font1.fontHeight + 198 + MainCanvas.font1.fontHeight - 2, 110, MainCanvas.font1.fontHeight + 337, 0);

			} else {
				MainCanvas.font1.drawString(g, MainCanvas.lang[65 + GameLogicalVals.COMBO_UPDATE_DATA.length
						- 1], 125, MainCanvas.font1.fontHeight + 198 + MainCanvas.font1.fontHeight - 2, 110,
						MainCanvas.font1.fontHeight + 337, 0);

			}

		} else if (1 == mUpdateMenuPointer) {

			DrawSkillsFrame(g, 0, 180, 120, 115);
			DrawSkillsFrame(g, 120, 180, 120, 115);
			MainCanvas.font1.drawString(g, MainCanvas.lang[40], 126, MainCanvas.font1.fontHeight + 198 + 1, 0);
			if (Player.mMagicLevel + 1 == GameLogicalVals.MAGIC_UPDATE_DATA.length) {
				MainCanvas.font1.drawString(g, "L" + MainCanvas.lang[200], 234, bar_y + 100 + 20, 8);
			} else {
				MainCanvas.font1.drawString(g, "L" + Integer.toString(Player.mMagicLevel + 1), 234, bar_y + 100 + 20, 8);
			}
			MainCanvas.font1.drawString(g, MainCanvas.lang[137 + Player.mMagicLevel], 125,
					MainCanvas.font1.fontHeight + 193 + MainCanvas.font1.fontHeight - 2, 110, MainCanvas.font1.fontHeight + 337, 0);
			mUpdateUIPlayerAni.drawAnimation(g, GameLogicalVals.PLAYER_BIG_HIT_ANIMATIONS[Player.mMagicLevel], mAnotherGameTime,
					50, bar_y + bar_hei * 2 + bar_hei_offset * 2 + 140, 0, true);

			drawAfterUpdate(g, bar_y);

		} else if (2 == mUpdateMenuPointer) {
			LntView.setClip(g, 0, 0, 240, 320);

			DrawSkillsFrame(g, 0, 180, 240, 55);

			MainCanvas.font1.drawString(g, MainCanvas.lang[63], 10, 200, 0);
			MainCanvas.font1.drawString(g, MainCanvas.lang[61], 6, 255, 0);

			int life_x = 60;
			int life_y = bar_y + 20 + 40 + 70;
			// The life bar grows 26 px per power level, so power level 2 gives 78 px. Below the
			// max level, an outlined 26 px slot follows it and is filled for the first 500 ms of
			// each 1000 ms cycle to show the next segment.
			int life_wid = (Player.mPowerLevel + 1) * 26;
			DrawLifeBar(g, life_x, life_y, life_wid, false, -13712896, -12779776, -14378752, -14978048);
			// maximum life bar
			if (Player.mPowerLevel < GameLogicalVals.PLAYER_LIFE_DATA.length - 1) {
				LntView.setColor(0, 0, 0);
				LntView.fillRect(g, life_x + life_wid, life_y - 1, 26, 1);
				LntView.setColor(255, 255, 255);
				LntView.fillRect(g, life_x + life_wid, life_y, 26, 5);
				LntView.setColor(0, 0, 0);
				LntView.fillRect(g, life_x + life_wid + 26, life_y - 1, 1, 7);
				LntView.setColor(0, 0, 0);
				LntView.fillRect(g, life_x + life_wid, life_y + 5, 26, 1);

				if (mAnotherGameTime - mRedTime < 500) {
					DrawLifeBar(g, life_x + life_wid, life_y, 26, true, -13712896, -12779776, -14378752, -14978048);
				} else {
					if (mAnotherGameTime - mRedTime > 1000) {
						mRedTime = mAnotherGameTime;
					}
				}
			}
		}

		MainCanvas.font1.drawString(g, Integer.toString(Player.mExpVal), 190, 175, 0);
		// The prompt text is shown for the first 500 ms of each 1000 ms cycle of mAnotherGameTime
		// and hidden for the rest.
		if (mAnotherGameTime - mSkillPress5TimeRed < 500) {
			mSkillPress5IsSplashed = true;
		} else {
			if (mAnotherGameTime - mSkillPress5TimeRed < 1000) {
				mSkillPress5IsSplashed = false;
			}
		}

		if (mAnotherGameTime - mSkillPress5TimeRed > 1000) {
			mSkillPress5TimeRed = mAnotherGameTime;
		}
		if (mSkillPress5IsSplashed) {

			MainCanvas.font1.drawString(g, MainCanvas.lang[42], 0, bar_y + 75, 185, 320, 1);
		}

		// draw previous and next arrows
		int bar_y_ex_end = bar_hei / 3 + 158;

		LntView.setColor(-1118550);
		LntView.setClip(g, 0, 0, 240, 320);
		int x1 = 85;
		for (int i = 0; i < arrowH; i++) {
			int ww = arrowW - i * 2;

			int basex = x1 + ((240 - ww) >> 1);

			LntView.drawLine(g, basex, arrowH + 62 - i - 1, basex + ww - 1, arrowH + 62 - i - 1);
			LntView.drawLine(g, basex, bar_y_ex_end - arrowH + i, basex + ww - 1, bar_y_ex_end - arrowH + i);
		}
		// Touch areas use the same arrow x, the up arrow y (78 - 10 - 10 = 58), the down arrow
		// edge and the selected row's y, so touch and drawing stay aligned.
		MainCanvas.createTouchUpdateGame(x1, upArrowY, bar_y_ex_end, mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer * bar_hei_offset);

		mUI.drawAnimation(g, 5, mGameTime, 0, bar_y + 20 + 40 + 110 + 35, 0, true);

		DrawNBar(
				g,
				mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(5, mGameTime, true)),
				bar_y + 20 + 40 + 114 + 35,
				240
						- mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(5, mGameTime, true))
						- mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(6, mGameTime, true)));
		GameEngine.mUI.drawAnimation(g, 6, mGameTime,
				240 - mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(6, mGameTime, true)),
				bar_y + 20 + 40 + 110 + 35, 0, true);

		MainCanvas.mc.drawFrontBorder(g);
		MainCanvas.drawButtons(g, 4);

	}

	private void drawAfterUpdate(Canvas g, int bar_y) {
		MainCanvas.font1.drawString(g, MainCanvas.lang[63], 10, bar_y + 108, 120, 40, 0);
	}

	/**
	 * Draws a 10 px tall bar in four bands (2, 2, 4 and 2 px); w comes from the player's per-stat
	 * bar width methods.
	 */
	private void DrawProgressBar(Canvas g, int x, int y, int w) {
		LntView.setColor(12062208);
		LntView.fillRect(g, x, y, w, 2);
		LntView.setColor(15340032);
		LntView.fillRect(g, x, y + 2, w, 2);
		LntView.setColor(9768192);
		LntView.fillRect(g, x, y + 2 + 2, w, 4);

		LntView.setColor(5834752);
		LntView.fillRect(g, x, y + 2 + 2 + 4, w, 2);
	}

	public void DrawNBar(Canvas g, int x, int y, int dwid) {
		DrawNBar(g, mUI, x, y, dwid, mGameTime);
	}

	/**
	 * Tiles frame 9 across dwid, rounding up so the whole width is covered. dwid = 100 with 30 px
	 * tiles gives 100 % 30 = 10, so 4 tiles cover 120 px.
	 */
	public static void DrawNBar(Canvas g, ZedAnimation ani, int x, int y, int dwid, long time) {
		int bar_wid = ani.getFrameWidth(ani.GetGolFramePos(9, time, true));
		int num = dwid % bar_wid != 0 ? dwid / bar_wid + 1 : dwid / bar_wid;
		for (int i = 0; i < num; i++) {
			ani.drawAnimation(g, 9, time, x + i * bar_wid, y, 0, true);
		}
	}

	/**
	 * The second argument is the fill height, not an end y, because it is passed straight to
	 * fillRect as the height.
	 */
	public static void DrawBgColor(Canvas g, int sy, int ey) {
		LntView.setClip(g, 0, 0, 240, 320);
		LntView.setColor(12360);
		LntView.fillRect(g, 0, sy, 240, ey);
	}

	/**
	 * Draws the HUD. Life width is (power level + 1) * 26 * life / max life, so level 1 at 50 of
	 * 100 gives 26 px. Magic width is (magic level + 1) * 25 * used magic / magic maximum. In
	 * magic status with 10 or less left, the magic bar alternates 500 ms white and 500 ms
	 * coloured.
	 */
	private void DrawUI(Canvas g) {
		int life_x = 97;
		int life_y = 7;
		int magic_x = 97;
		int magic_y = 13;
		int life_wid = ((mPlayer.GetPowerLevel() + 1) * 26 * mPlayer.mLifeVal) / GameLogicalVals.PLAYER_LIFE_DATA[mPlayer.GetPowerLevel()];
		int magic_wid = ((mPlayer.GetMagicLevel() + 1) * 25 * Player.mUsedMagicVal)
				/ GameLogicalVals.PLAYER_MAGIC_DATA[mPlayer.GetMagicLevel()][0];

		LntView.setClip(g, 0, 0, 240, 320);

		DrawLifeBar(g, life_x, life_y, life_wid, true, -13712896, -12779776, -14378752, -14978048);
		if (mPlayer.mIsMagicStatus) {
			if (Player.mUsedMagicVal <= 10) {
				if (mGameTime - mMagicBarTimeRed < 500) {
					DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -1, -1, -1, -1);
				} else if (mGameTime - mMagicBarTimeRed < 1000) {
					DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -16731969, -16716801, -16741223, -16750221);
				} else {
					mMagicBarTimeRed = mGameTime;
				}

			} else {
				DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -16731969, -16716801, -16741223, -16750221);
			}

		} else {
			DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -16731969, -16716801, -16741223, -16750221);
		}
		// A hit enemy's life bar, up to 40 px, is right-aligned to end at x = 155 beside its
		// avatar. Types 9 to 13 select avatar frames 1, 0, 5, 2 and 3.
		if (mCurBeHitEnemy != null) {
			if (!shan) {
				shan = false;
				int max_life_bar_wid = 40;
				int life_bar_wid = mCurBeHitEnemy.GetLifeBarWid(max_life_bar_wid);
				DrawLifeBar(g, 160 - 20 + 15 - life_bar_wid, 60, mCurBeHitEnemy.GetLifeBarWid(max_life_bar_wid), true, -13712896,
						-12779776, -14378752, -14978048);
				mUI.drawAnimation(g, 22, mGameTime, 155, 46, 0, true);

				int type = 0;
				if (mCurBeHitEnemy.mLifeVal < 1) {
					shan = true;
					shannum = 0;
				}
				switch (mCurBeHitEnemy.mType) {
				case 9:
					type = 1;
					break;
				case 10:
					type = 0;
					break;
				case 11:
					type = 5;
					break;
				case 12:
					type = 2;
					break;
				case 13:
					type = 3;
					break;
				}

				enemyavatar.drawAnimation(g, type, mGameTime, (enemyavatar.getFrameWidth(type) + 187) - 20, 56, 0, true);
			}
			// flash the enemy avatar after the enemy died
			if (shan) {
				if (shannum > 10) {
					shan = false;
				} else if (shannum % 4 == 1) {
					mUI.drawAnimation(g, 22, mGameTime, 155, 46, 0, true);

					int type = 0;
					if (mCurBeHitEnemy.mLifeVal < 1) {
						shan = true;
					}
					switch (mCurBeHitEnemy.mType) {
					case 9:
						type = 1;
						break;
					case 10:
						type = 0;
						break;
					case 11:
						type = 5;
						break;
					case 12:
						type = 2;
						break;
					case 13:
						type = 3;
						break;
					}

					enemyavatar.drawAnimation(g, type, mGameTime, (enemyavatar.getFrameWidth(type) + 187) - 20, 56, 0,
							true);
				}
				shannum++;
			}
		}

		DrawUPUI(g);
		// The portrait switches to head2 while the player is in magic status.
		if (mPlayer.mIsMagicStatus) {
			LntView.drawImage(g, MainCanvas.head2, 14, 8, 0);
		} else {
			LntView.drawImage(g, MainCanvas.head1, 14, 8, 0);
		}
	}

	/**
	 * On the flying level it shows the bullets and the remaining seconds, (60000 - mGameTime) /
	 * 1000, so 12500 ms shows 47. On the ground it shows bullets or the big-fire gauge, depending
	 * on the player's weapon status. It then draws the roller and the experience value.
	 */
	private void DrawUPUI(Canvas g) {
		LntView.setClip(g, 0, 0, 240, 320);

		if (mIsFly) {
			DrawFlyBullets(g);
			mInterfaceUI.drawAnimation(g, 12, mGameTime, 240 - mInterfaceUI.getFrameWidth(23) - 40, 20, 0, true);
			MainCanvas.font1.drawString(g, Integer.toString((int) (60000 - mGameTime) / 1000), 173, 45, 0);
		} else if (mPlayer.mSelfWeaponStatus != 0) {
			if (1 == mPlayer.mSelfWeaponStatus) {
				DrawFlyBullets(g);
			} else if (2 == mPlayer.mSelfWeaponStatus) {
				// The gauge is 52 px at a value of 100 and grows up from y 113; a value of 50
				// gives 26 px, from y 87 to 113.
				int hei = mPlayer.mBigFireVal * 52 / 100;
				if (mPlayerBulletsIsLimited) {
					hei = 52;
				}
				LntView.setColor(12747008);
				LntView.fillRect(g, 10, 113 - hei, 3, hei);
				LntView.setColor(16754944);
				LntView.fillRect(g, 12, 113 - hei, 5, hei);
				LntView.setColor(16773888);
				LntView.fillRect(g, 17, 113 - hei, 3, hei);
				LntView.setColor(16754944);
				LntView.fillRect(g, 20, 113 - hei, 2, hei);
				LntView.setColor(12747008);
				LntView.fillRect(g, 22, 113 - hei, 1, hei);
				LntView.setColor(2564901);
				LntView.fillRect(g, 23, 113 - hei, 1, hei);
			}
		}

		// Animation 15 is drawn when GetCoolDown is false, and the chosen roller id when it is
		// true.
		if (!mPlayer.GetCoolDown()) {
			mInterfaceUIRoller.drawAnimation(g, 15, mGameTime, 0, 0, 0, true);
		} else {
			mInterfaceUIRoller.drawAnimation(g, mInterfaceUIRollerId, mGameTime, 0, 0, 0, false);
		}
		MainCanvas.font1.drawString(g, Integer.toString(Player.mExpVal), 92, 40, 0);
	}

	/**
	 * Stacks bullet icons upward 5 px apart from y 110, up to ReturnDisplayBulletsNum(10) of them.
	 * The flying level uses frame 9 and ground levels frame 10, and the remaining count is written
	 * only when bullets are not limited.
	 */
	private void DrawFlyBullets(Canvas g) {
		int num;
		if (mIsFly) {
			num = mPlayer.ReturnDisplayBulletsNum(10);
		} else {
			num = mPlayer.ReturnDisplayBulletsNum(10);
		}
		for (int i = 0; i < num; i++) {
			if (mIsFly) {
				mInterfaceUI.drawAnimation(g, 9, 0L, 11, 110 - i * 5, 0, false);
			} else {
				mInterfaceUI.drawAnimation(g, 10, 0L, 11, 110 - i * 5, 0, false);
			}
		}
		if (!mPlayerBulletsIsLimited) {
			MainCanvas.font1.drawString(g, Integer.toString(mPlayer.ReturnBulletsNum()), 30, 68, 0);
		}
	}

	/**
	 * Draws a 7 px bar: a black line at life_y - 1, four colour rows (1, 1, 2 and 1 px), and a
	 * black line at life_y + 5, plus a black right edge when requested.
	 */
	public void DrawLifeBar(Canvas g, int life_x, int life_y, int life_wid, boolean is_draw_right_side, int col_1, int col_2, int col_3,
			int col_4) {
		LntView.setColor(0, 0, 0);
		LntView.fillRect(g, life_x, life_y - 1, life_wid, 1);

		LntView.setColor(col_1);
		LntView.fillRect(g, life_x, life_y, life_wid, 1);

		LntView.setColor(col_2);
		LntView.fillRect(g, life_x, life_y + 1, life_wid, 1);

		LntView.setColor(col_3);
		LntView.fillRect(g, life_x, life_y + 2, life_wid, 2);

		LntView.setColor(col_4);
		LntView.fillRect(g, life_x, life_y + 4, life_wid, 1);
		if (is_draw_right_side) {
			LntView.setColor(0, 0, 0);
			LntView.fillRect(g, life_x + life_wid, life_y - 1, 1, 7);
		}
		LntView.setColor(0, 0, 0);
		LntView.fillRect(g, life_x, life_y + 5, life_wid, 1);

	}

	// call this function after player update.
	private void UpdateViewPort() {
		// Update the view port
		if (mIsFly) {
		}
		// Tracks the player's x, but shifts the target toward active on-screen enemies. The y axis
		// keeps the player at 17/32 of the view height. Run calls this after the player update.
		int nFocusX = mPlayer.GetX();
		boolean bFocusEnemy = false;
		int count = 0;
		int x = 0;
		// Running average of the x of every displayed, activated enemy whose status is not 9. With
		// enemies at 100 and 200, x becomes 100 and then 150, truncating at each step.
		for (int i = 0; i < mDisplayList.size(); i++) {
			Actor enemy = (Actor) mDisplayList.elementAt(i);
			if (enemy.mIsEnemy && 9 != enemy.mStatus && enemy.bAlreadyActived) {

				x = (x * count + enemy.GetX()) / (count + 1);
				count++;
				bFocusEnemy = true;
			}
		}

		// With no enemy, the camera leads 30 px ahead of the player (right when mTransformation is
		// 0, left otherwise). With enemies, it targets the midpoint between the player and their
		// average.
		if (!bFocusEnemy) {
			nFocusX = mPlayer.GetX() + (mPlayer.mTransformation == 0 ? 30 : -30);
		} else {
			nFocusX = (int) ((mPlayer.GetX() + x) >> 1);
		}

		// Once the chase starts, mGameCameraMove keeps it going on later ticks until the centre
		// reaches the target.
		if (mGameCameraMove || bFocusEnemy
				|| (mGameVPx + mGameVPWid / 2 <= mPlayer.GetX() || mPlayer.mFaceDir != 3)
				&& (mGameVPx + mGameVPWid / 2 >= mPlayer.GetX() || mPlayer.mFaceDir != 2)) {
			mGameCameraMove = true;
			// The camera moves at most 6 px per tick and snaps when it is closer. Centre 100 with
			// target 120 goes 106, 112, 118 and then snaps to 120.
			if (mGameVPx + mGameVPWid / 2 < nFocusX - 6) {
				mGameVPx += 6;
			} else if (mGameVPx + mGameVPWid / 2 < nFocusX) {
				mGameVPx = nFocusX - mGameVPWid / 2;
			}

			if (mGameVPx + mGameVPWid / 2 > nFocusX + 6) {
				mGameVPx -= 6;
			} else if (mGameVPx + mGameVPWid / 2 > nFocusX) {
				mGameVPx = nFocusX - mGameVPWid / 2;
			}

			if (mGameVPx + mGameVPWid / 2 == nFocusX) {
				mGameCameraMove = false;
			}

			// Clamps the camera inside the scene's horizontal bounds.
			if (mGameVPx < mGameSceneVPx) {
				mGameVPx = mGameSceneVPx;
			} else if (mGameVPx + mGameVPWid > mGameSceneVPx + mGameSceneVPWid) {
				mGameVPx = mGameSceneVPx + mGameSceneVPWid - mGameVPWid;
			}
		}

		// Only when the scene is at least as tall as the view, the camera eases by 6 px steps to
		// keep the player at 17/32 of the height, which is 170 px from the top with a 320 px view,
		// then clamps to the scene.
		if (mGameSceneVPHei >= mGameVPHei) {
			if (mGameVPy + mGameVPHei * 17 / 32 < mPlayer.GetY() - 6) {
				mGameVPy += 6;
			} else if (mGameVPy + mGameVPHei * 17 / 32 < mPlayer.GetY()) {
				mGameVPy = mPlayer.GetY() - mGameVPHei * 17 / 32;
			} else if (mGameVPy + mGameVPHei * 17 / 32 > mPlayer.GetY() + 6) {
				mGameVPy -= 6;
			} else if (mGameVPy + mGameVPHei * 17 / 32 > mPlayer.GetY()) {
				mGameVPy = mPlayer.GetY() - mGameVPHei * 17 / 32;
			}

			if (mGameVPy < mGameSceneVPy) {
				mGameVPy = mGameSceneVPy;
			} else if (mGameVPy + mGameVPHei > mGameSceneVPy + mGameSceneVPHei) {
				mGameVPy = mGameSceneVPy + mGameSceneVPHei - mGameVPHei;
			}
		}
	}

	/**
	 * Starts a shake only if none is running, and saves the current viewport Y so the shake can
	 * put it back.
	 */
	public void BeginShaking() {
		if (NO_SHAKE == mVPIsShake) {
			mShakeDir = true;
			mVPIsShake = SHAKING;
			mLastGameVPy = mGameVPy;
			mShakeTimeRed = mGameTime;
		}
	}

	/**
	 * Moves the viewport 3 px up, then back down on the next tick, so it alternates between the
	 * saved Y and 3 px above it. After more than 1000 ms of game time (20 ticks) it stops and
	 * restores the saved Y.
	 */
	private void ShakeVP() {
		if (mVPIsShake == SHAKING) {
			if (mShakeDir) {
				mGameVPy -= 3;
			} else {
				mGameVPy += 3;
			}

			mShakeDir = !mShakeDir;
			if (mGameTime - mShakeTimeRed > 1000) {
				mVPIsShake = NO_SHAKE;
				mGameVPy = mLastGameVPy;
			}

		}
	}

	/**
	 * Alternates the viewport like ShakeVP but has no time limit, because game time is frozen
	 * during the big hit; StopShake ends it.
	 */
	private void ShakeVP2() {
		if (mVPIsShake == SHAKING) {
			if (mShakeDir) {
				mGameVPy -= 3;
			} else {
				mGameVPy += 3;
			}
			mShakeDir = !mShakeDir;
		}
	}

	private void StopShake() {
		mVPIsShake = NO_SHAKE;
		mGameVPy = mLastGameVPy;
	}

	/**
	 * Chooses the level's background picture and fill colour, then always loads the shared
	 * animations.
	 */
	private void LoadRes(int level) {
		switch (level) {
		case 0:
			mSceneBg = null;
			mSceneBgColor = 10325925;
			break;
		case 1:
			mSceneBg = null;
			mSceneBgColor = 0;
			break;
		case 2:
			mSceneBg = null;
			mSceneBgColor = 10325925;
			break;
		case 3:
			mSceneBg = null;
			mSceneBgColor = 0x6E6E6E;
			break;
		case 4:
			mSceneBg = null;
			mSceneBgColor = 0x6E6E6E;
			break;
		case 5:
			mSceneBg = PWScreenToolbox.get().getImage(R.drawable.bg3);
			break;
		case 6:
			mSceneBg = PWScreenToolbox.get().getImage(R.drawable.bg4);
			mSceneBgColor = 0;
			break;
		case 7:
			mSceneBg = PWScreenToolbox.get().getImage(R.drawable.bg4);
			mSceneBgColor = 0;
			break;
		default:
			mSceneBg = null;
			mSceneBgColor = 0;
		}
		loadCommonRes();

	}

	/**
	 * Loads the animations shared by all levels. mUI is taken from MainCanvas rather than loaded,
	 * and the stamp pictures are loaded only on level 0.
	 */
	public static void loadCommonRes() {

		mComboAni = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.combo), 0, -1, true);
		mEffectAni = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.effect), 0, true);
		mMPersion = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.transformation), 0, -1, true);
		mUI = MainCanvas.mUI;
		doorArrow = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.arrow), 0, -1, true);
		mCross = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.cross), 0, -1, true);
		mFeather = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.feather), 0, -1, true);
		mEnemyLifeDesNumAni = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.enemy_life_num), 0, -1, true);
		character = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.avatar), 0, true);
		mInterfaceUI = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.avatarui), 0, -1, true);
		enemyavatar = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.enemyavatar), 0, true);
		mTouchInterface = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.touch_icon), 0, true);
		if (level == 0)
			mStampPics = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.stamp_pics), 0, -1, true);

	}

	/**
	 * Loads the animation for one actor type the first time that type appears; later calls return
	 * on the string match in temp. With blood on, the type's file name is swapped for its bloody
	 * counterpart when one is listed. The time door has its own resource, and "effect" shares
	 * mEffectAni.
	 */
	private void LoadRes2(int i) {
		String tempp = new Integer(i).toString();
		if (temp.size() > 0) {
			for (int j = 0; j < temp.size(); j++) {
				if (temp.elementAt(j).equals(tempp)) {
					return;
				}
			}
		}
		temp.addElement(tempp);
		if (actor_anims[i] == null && DEFINE.ACTOR_ANIMATION[i] != "TrailerCamera") {
			if (mIsBloody)
				for (int j = 0; j < GameLogicalVals.NORMAL_FILE_NAME.length; j++) {
					if (DEFINE.ACTOR_ANIMATION[i].equals(GameLogicalVals.NORMAL_FILE_NAME[j]))
						actor_anims[i] = new ZedAnimation(PWScreenToolbox.get().getResource(GameLogicalVals.BLOODY_FILE_NAME[j]), 0, -1,
								true);
				}
			if (actor_anims[i] != null) {
				// the bloody variant is already loaded
			} else if (DEFINE.ACTOR_ANIMATION[i].equals("timedoor")) {
				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.timedoor), 0, -1, true);
			} else if (DEFINE.ACTOR_ANIMATION[i].equals("hero") || DEFINE.ACTOR_ANIMATION[i].equals("tsz")
					|| DEFINE.ACTOR_ANIMATION[i].equals("bang_monster") || DEFINE.ACTOR_ANIMATION[i].equals("enemy01")
					|| DEFINE.ACTOR_ANIMATION[i].equals("fatmonster") || DEFINE.ACTOR_ANIMATION[i].equals("flydragon")
					|| DEFINE.ACTOR_ANIMATION[i].equals("flymonster") || DEFINE.ACTOR_ANIMATION[i].equals("nazi")
					|| DEFINE.ACTOR_ANIMATION[i].equals("dragon") || DEFINE.ACTOR_ANIMATION[i].equals("devil")
					|| DEFINE.ACTOR_ANIMATION[i].equals("boss2")) {

				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get().getResource(DEFINE.ACTOR_ANIMATION_ID[i]), 0, true);

			} else if (DEFINE.ACTOR_ANIMATION[i].equals("effect")) {
				actor_anims[i] = mEffectAni;
			} else {

				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get().getResource(DEFINE.ACTOR_ANIMATION_ID[i]), 0, true);
			}
		}
	}

	/**
	 * Creates the actor for one scene record by type and reads its data from the stream. Type 2 is
	 * the player, 14, 15 and 17 are bosses, 9 to 13 are regular enemies, 0 are trailer triggers,
	 * and the listed types are items. Any exception is silently ignored.
	 */
	private void loadRes3(int type, int j, DataInputStream dis) {
		try {
			switch (type) {
			case 2: {

				mPlayer = new Player(actor_anims[type], type);
				mPlayer.readActorFromStream(dis, j);
				if (mIsFly) {
					mPlayer.SetFly(mGameTime);
				} else {
					mPlayer.SetStill(mGameTime);
				}

				break;
			}

			case 14: {
				mBossDevil = new BossDevil(actor_anims[type], type);
				mBossDevil.readActorFromStream(dis, j);
				mBossDevil.SetWalk(0);
				// The list size before the add is the devil boss's index, which Run later uses to
				// remove it.
				mBossDevilid = mEnemyList.size();
				mBossDevil.classID = (byte) type;
				mEnemyList.addElement(mBossDevil);
				break;
			}

			case 15: {
				mBossNazi2 = new BossNazi2(actor_anims[type], type);
				mBossNazi2.readActorFromStream(dis, j);
				mBossNazi2.SetWalk(0);
				mEnemyList.addElement(mBossNazi2);
				break;
			}

			case 17: {
				mFlyDragon = new FlyDragon(actor_anims[type], type);
				mFlyDragon.readActorFromStream(dis, j);
				mFlyDragon.SetStill(0);
				mFlyDragon.SetInitXY();
				mFlyDragon.SetSteelFloorStill(0);
				mEnemyList.addElement(mFlyDragon);
				break;
			}

			case 9:
			case 10:
			case 11:
			case 12:
			case 13: {
				Enemy enemy = new Enemy(actor_anims[type], type);
				enemy.readActorFromStream(dis, j);
				enemy.initAI(mGameTime);
				enemy.classID = (byte) type;
				mEnemyList.addElement(enemy);
				break;
			}

			case 0: {
				Item item = new Item(actor_anims[type], type);
				item.readActorFromStream(dis, j);
				item.initItem(mGameTime);
				trailerActorList.addElement(item);
				break;
			}

			case 1:
			case 3:
			case 4:
			case 5:
			case 16:
			case 18:
			case 19:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 58:
			case 60:
			case 61:
			case 62:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 70:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
			case 100:
			case 101: {
				Item item = new Item(actor_anims[type], type);
				item.readActorFromStream(dis, j);
				item.initItem(mGameTime);
				mItemList.addElement(item);
				break;
			}

			// Unknown types are still read into a temporary Actor so the stream moves past their
			// record, and the actor is then dropped.
			default: {
				Actor actor = new Actor();
				actor.readActorFromStream(dis, j);
				break;
			}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the draw list with an insertion sort by Y. The player goes in first, except on
	 * level 0's statistic screen before the win banner ends. Dead enemies (status 9) are left out,
	 * as are inactive ones unless they are type -100 or in status 12.
	 */
	public void UpdateDisplayList() {
		mDisplayList.removeAllElements();

		if (level != 0 || STATISTIC_GAME != mGameStatus || GameWin == true)
			mDisplayList.addElement(mPlayer);
		for (int i = 0; i < mEnemyList.size(); i++) {
			boolean insert = false;
			Actor enemy = (Actor) mEnemyList.elementAt(i);
			if (enemy.mIsEnemy && 9 == enemy.mStatus) {
				continue;
			}

			if (enemy.mType != -100 && !enemy.CheckBeActived(mPlayer, mGameTime) && 12 != enemy.mStatus) {
				continue;
			}

			if (!(IsCollision(mGameVPx, mGameVPy, mGameVPWid, mGameVPHei, enemy.GetLUX(mGameTime), enemy.GetLUY(mGameTime), enemy
					.GetWid(mGameTime), enemy.GetHei(mGameTime)) || enemy.mStatus == 3
					|| enemy.mStatus == 5 || enemy.mStatus == 11 || enemy.mType == -100
					|| enemy.CheckBeActived(mPlayer, mGameTime)))
				continue;

			// The enemy goes before the first actor with a larger Y, so actors lower on screen are
			// drawn later.
			for (int j = 0; j < mDisplayList.size(); j++) {
				Actor actor = (Actor) mDisplayList.elementAt(j);
				if (enemy.GetY() < actor.GetY()) {
					mDisplayList.insertElementAt(enemy, j);
					insert = true;
					break;
				}
			}
			if (!insert) {
				mDisplayList.addElement(enemy);
			}
		}

		// Items are added only when they overlap the viewport. Every other item goes ahead of any
		// type-87 actor, and a type-87 item is only placed ahead of another type-87 actor or
		// appended, so type-87 items end up after the rest and are drawn over them.
		for (int i = 0; i < mItemList.size(); i++) {
			boolean insert = false;
			Actor item = (Actor) mItemList.elementAt(i);
			if (IsCollision(mGameVPx, mGameVPy, mGameVPWid, mGameVPHei, item.GetLUX(mGameTime), item.GetLUY(mGameTime), item
					.GetWid(mGameTime), item.GetHei(mGameTime))) {
				for (int j = 0; j < mDisplayList.size(); j++) {
					Actor actor = (Actor) mDisplayList.elementAt(j);
					if ((item.GetY() < actor.GetY() && item.mType != 87)
							|| actor.mType == 87) {
						mDisplayList.insertElementAt(item, j);
						insert = true;
						break;
					}
				}
				if (!insert) {
					mDisplayList.addElement(item);
				}
			}
		}
	}

	/**
	 * With no splash playing, there is a 1-in-2 chance of starting one at a random x in
	 * 0..mGameVPx + 240 and y in 0..320, using animation 0 or 1.
	 */
	private void BloodToScreen(Actor enemy) {
		if (!mIsPlayBloodEffect) {
			int changes = GetRandNumBetweenNums(0, 1);
			if (changes == 0) {
				mShredBloodPlayerX = GetRandNumBetweenNums(0, mGameVPx + 240);
				mShredBloodPlayerY = GetRandNumBetweenNums(0, 320);
				mShredBloodPlayerId = GetRandNumBetweenNums(0, 1);
				mIsPlayBloodEffect = true;
				mShredBloodPlayer.resetAnim();

			}
		}
	}

	/**
	 * Draws the splash until its animation reports -1, which lets BloodToScreen start another.
	 */
	private void DrawBloodToScreen(Canvas g) {
		if (mIsPlayBloodEffect) {
			int res = mShredBloodPlayer.drawAnimation(g, mShredBloodPlayerId, mGameTime, mShredBloodPlayerX, mShredBloodPlayerY, 0, false);
			if (-1 == res) {
				mIsPlayBloodEffect = false;
			}
		}
	}

	/**
	 * Resolves the tick's hits. On ground levels each enemy is sent to its boss handler or to the
	 * regular rules below. On the flying level the boss dragon can hurt the player and be hit by
	 * bullets. Item collisions are checked last in both modes.
	 */
	private void CheckCollision() {
		if (!mIsFly) {
			boolean is_add_combo_num = false;
			for (int i = 0; i < mEnemyList.size(); i++) {
				Actor enemy = (Actor) mEnemyList.elementAt(i);
				if (14 == enemy.mType) {
					if (mBossDevil != null) {
						ProcessPlayerBoss3();
						ProcessBullets(mBossDevil);
					}

				} else if (15 == enemy.mType) {
					ProcessPlayerBoss2();
					ProcessBullets(mBossNazi2);

				} else if (17 == enemy.mType) {
					ProcessFlyDragon();
					ProcessBullets(mFlyDragon);

				} else {
					Enemy enemy_player = (Enemy) enemy;
					// a stamped enemy is not hit by the normal attack
					boolean isStamping = (53 == mKeyRed || 2 == mKeyRed) && mPlayer.canStamp() && enemy_player.canBeStamped(mPlayer)
							&& CheckAttackCol(mPlayer, enemy_player);
					if (!isStamping && mPlayer.bcanHit() && enemy_player.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, enemy)) {
						enemy_player.bAlreadyActived = true;
						mCurBeHitEnemy = enemy_player;
						mBeHitEnemyTimeRed = mGameTime;
						if (28 == mPlayer.mStatus || 29 == mPlayer.mStatus) {
							AddBigFireHitPoints(enemy_player);
						} else if (32 == mPlayer.mStatus) {
							AddHitPointsEffect(enemy_player);
						} else {
							AddHitPoints(mPlayer, enemy_player);
						}

						if (mIsBloody) {
							BloodToScreen(enemy_player);
						}

						mPlayer.SetHitInOneAct(true);

						// The combo counter rises once per tick no matter how many enemies one
						// swing hits.
						if (!is_add_combo_num) {

							mPlayer.AddComboNum();
							is_add_combo_num = true;
						}

						enemy_player.DecreaseLifeVal(mPlayer);
						boolean res = enemy_player.IsDead(mGameTime);
						if (res) {

							mEnemyDeadNum++;

						}
						// A killed enemy goes straight to the next one, which also skips its
						// attack on the player and its bullet checks this tick.
						if (res) {

							enemy_player.SetDead(mGameTime);
							continue;
						}
						if (mPlayer.mIsMagicStatus) {
							BeginShaking();
						}
						// The reaction depends on the player's attack state: status 11 also shakes
						// and faints the enemy, 16 and 27 throw it, 32 clears its stamp flag, a
						// final combo hit shakes and throws it, and anything else only injures it.
						if (11 == mPlayer.mStatus) {
							BeginShaking();
							enemy_player.mIsFaintTrig = true;
							enemy_player.SetThrow(mGameTime);
						} else if (16 == mPlayer.mStatus || 27 == mPlayer.mStatus) {
							enemy_player.SetThrow(mGameTime);
						} else if (32 == mPlayer.mStatus) {
							enemy_player.mIsStamp = false;
						} else if (mPlayer.IsLastHit()) {
							BeginShaking();
							enemy_player.SetThrow(mGameTime);
						} else {
							enemy_player.SetInjury(mGameTime);
						}
					}

					// An enemy hurts the player only in status 2 and when its attack box touches
					// the player's collision box.
					if (mPlayer.bcanBeHit(enemy_player.GetY()) && 2 == enemy.mStatus && CheckAttackCol(enemy, mPlayer)) {
						mPlayer.DecreaseLifeVal(enemy.mType);
						boolean res = mPlayer.IsDead(mGameTime, enemy.mType);
						if (res) {

							mPlayer.SetDead(mGameTime);
						} else {
							mPlayer.SetInjury(mGameTime, enemy.mType);
						}
					}

					ProcessBullets(enemy_player);
				}
			}
			checkItemCollision();
			return;
		}

		// Touching the boss dragon damages the player with the -100 code used for that boss.
		if (mPlayer.bcanBeHit() && mBossDragon.bcanHit() && CheckAttackCol(mBossDragon, mPlayer)) {
			mPlayer.DecreaseLifeVal(-100);
			boolean res = mPlayer.IsDead(mGameTime, -100);
			if (res) {
				mPlayer.SetDead(mGameTime);
			} else {
				mPlayer.SetInjury(mGameTime, -100);
			}
		}
		// A bullet that hits the dragon is returned to the pool at once, and the dragon's death
		// ends the level with the statistic screen.
		if (mBossDragon.bcanBeHit(mPlayer.GetY())) {
			for (int j = 0; j < mCurBullets.size(); j++) {
				Bullet bul = (Bullet) mCurBullets.elementAt(j);
				if (CheckAttackCol(bul, mBossDragon)) {
					AddBulletHitPoints(bul, mBossDragon);
					mBossDragon.SetInjury(mGameTime);

					if (mBossDragon.IsDead()) {
						mBossDeadNum++;
						gotoLevelStatics(MainCanvas.mc);
					}

					mBulletsPool.addElement(bul);
					mCurBullets.removeElementAt(j);
				}
			}
		}
		checkItemCollision();
	}

	/**
	 * Applies every in-flight bullet touching this enemy: it marks the enemy active, shows a hit
	 * effect, deducts the bullet's attack value and picks a reaction by type. The three boss types
	 * never become the HUD's hit enemy, and a devil-boss death starts trailer 1. Bullets stay in
	 * mCurBullets here.
	 */
	private void ProcessBullets(Enemy enemy_player) {
		if (enemy_player.bcanBeHit(mPlayer.GetY())) {
			for (int j = 0; j < mCurBullets.size(); j++) {
				Bullet bul = (Bullet) mCurBullets.elementAt(j);
				if (CheckAttackCol(bul, enemy_player)) {
					enemy_player.bAlreadyActived = true;
					if (enemy_player.mType != 15 && enemy_player.mType != 16 && enemy_player.mType != 14) {

						mCurBeHitEnemy = enemy_player;
						mBeHitEnemyTimeRed = mGameTime;
					}
					AddBulletHitPoints(bul, enemy_player);
					enemy_player.BulletDecreaseLifeVal(bul.mAttackVal);
					boolean res = enemy_player.IsDead(mGameTime);
					switch (enemy_player.mType) {
					case 11:
						if (res) {
							enemy_player.SetHit(mGameTime);
						} else {
							enemy_player.SetStill(mGameTime);
						}
						break;
					case 14:
						if (res) {
							currentTarilerID = 1;
							mBossDevil.SetDead1(mGameTime);
						} else {
							mBossDevil.SetHurt(mGameTime);
						}
						break;
					case 15:
						if (res) {
							mBossNazi2.SetDead(mGameTime);
						} else {
							mBossNazi2.SetHurt(mGameTime);
						}
						break;

					case 17:
						if (res) {
							mFlyDragon.SetDead(mGameTime);
						} else {
							mFlyDragon.SetHurt(mGameTime);
						}
						break;
					default:
						if (res) {
							enemy_player.SetDead(mGameTime);
						} else {

							enemy_player.SetInjury(mGameTime);
						}
						// Regular enemies hit by a bullet are pushed 3 px per step, to the right
						// when facing direction 2 and to the left otherwise.
						enemy_player.SetVX(enemy_player.mFaceDir == 2 ? 3 : -3);
						break;
					}

					mBossDeadNum++;

				}
			}
		}
	}

	/**
	 * Handles melee between the player and the devil boss in both directions; killing the boss
	 * counts it and starts the closing trailer 1.
	 */
	private void ProcessPlayerBoss3() {
		if (mPlayer.bcanHit() && mBossDevil.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, mBossDevil)) {

			if (mPlayer.mIsMagicStatus) {
				BeginShaking();
			}

			mBossDevil.DecreaseLifeVal(mPlayer);
			boolean res = mBossDevil.IsDead(mGameTime);
			if (res) {

				mBossDeadNum++;
				currentTarilerID = 1;

				mBossDevil.SetDead1(mGameTime);
			} else {
				mBossDevil.SetHurt(mGameTime);
			}
		}
		if (mPlayer.bcanBeHit(mBossDevil.GetY()) && mBossDevil.bcanHit() && CheckAttackCol(mBossDevil, mPlayer)) {
			mPlayer.DecreaseLifeVal(mBossDevil.mType);
			boolean res = mPlayer.IsDead(mGameTime, mBossDevil.mType);
			if (res) {

				mPlayer.SetDead(mGameTime);

			} else {

				mPlayer.SetInjury(mGameTime, mBossDevil.mType);

			}
		}
	}

	/**
	 * Handles melee with the second boss in both directions. When the boss hits in status 3, the
	 * screen shakes, the player is thrown, and the boss summons if ActiveSoldier returns true.
	 */
	private void ProcessPlayerBoss2() {
		// PK BOSS
		if (mPlayer.bcanHit() && mBossNazi2.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, mBossNazi2)) {

			if (mPlayer.mIsMagicStatus) {
				BeginShaking();
			}

			if (28 == mPlayer.mStatus || 29 == mPlayer.mStatus) {
				AddBigFireHitPoints(mBossNazi2);
			} else {
				AddHitPoints(mPlayer, mBossNazi2);
			}
			mBossNazi2.DecreaseLifeVal(mPlayer);
			boolean res = mBossNazi2.IsDead(mGameTime);
			if (res) {
				mBossDeadNum++;
				mBossNazi2.SetDead(mGameTime);
			} else {
				mBossNazi2.SetHurt(mGameTime);
			}
		}
		// Player attack
		if (mPlayer.bcanBeHit(mBossNazi2.GetY()) && mBossNazi2.bcanHit() && CheckAttackCol(mBossNazi2, mPlayer)) {
			mPlayer.DecreaseLifeVal(mBossNazi2.mType);
			boolean res = mPlayer.IsDead(mGameTime, mBossNazi2.mType);
			if (res) {

				mPlayer.SetDead(mGameTime);
			} else {
				if (3 == mBossNazi2.mStatus) {
					BeginShaking();
					mPlayer.SetThrow(mGameTime);
					if (mBossNazi2.ActiveSoldier()) {
						mBossNazi2.SetSummon(mGameTime);
					}

				} else {
					mPlayer.SetInjury(mGameTime, mBossNazi2.mType);
				}
			}
		}
	}

	/**
	 * Handles the fly dragon. A blocked hit only adds a hit effect, and an attack in player status
	 * 11 can drop the steel floor. Real hits damage the dragon, and its death starts trailer 1.
	 * The dragon can also hurt the player.
	 */
	private void ProcessFlyDragon() {
		// DRAGON FLY
		if (mPlayer.bcanHit() && mFlyDragon.bcanBeDef(mPlayer.GetY()) && CheckAttackCol(mPlayer, mFlyDragon)) {
			AddHitPointsFlyDragon(mPlayer, mFlyDragon);
		}
		if (11 == mPlayer.mStatus && mFlyDragon.SteelFloorCanFall()) {
			mFlyDragon.SetSteelFloorFall(mGameTime, mGameSceneVPy);
		}
		if (mPlayer.bcanHit() && mFlyDragon.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, mFlyDragon)) {
			if (28 == mPlayer.mStatus || 29 == mPlayer.mStatus) {
				AddBigFireHitPoints(mFlyDragon);
			} else {
				AddHitPoints(mPlayer, mFlyDragon);
			}
			if (mPlayer.mIsMagicStatus) {
				BeginShaking();
			}
			mFlyDragon.DecreaseLifeVal(mPlayer);
			boolean res = mFlyDragon.IsDead(mGameTime);
			if (res) {
				mBossDeadNum++;
				mFlyDragon.SetDead(mGameTime);
				currentTarilerID = 1;
			} else {
				mFlyDragon.SetHurt(mGameTime);
			}
		}
		// Player attack
		if (mPlayer.bcanBeHit(mFlyDragon.GetY()) && mFlyDragon.bcanHit() && CheckAttackCol(mFlyDragon, mPlayer)) {
			mPlayer.DecreaseLifeVal(mFlyDragon.mType);
			boolean res = mPlayer.IsDead(mGameTime, mFlyDragon.mType);
			if (res) {

				mPlayer.SetDead(mGameTime);
			} else {
				mPlayer.SetInjury(mGameTime, mFlyDragon.mType);
			}
		}
	}

	/**
	 * Linear search by instanceId; returns the first match, or null when the list has none.
	 */
	public Actor getLinkActor(Vector list, int index) {
		for (int i = 0; i < list.size(); i++) {
			Actor actor = (Actor) list.elementAt(i);
			if (actor.instanceId == index) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Checks each item for pickup (type 42 in status 9), melee damage, flying pickups, contact
	 * with the boss dragon, and bullet damage. mIsused lets a bullet damage items only once.
	 */
	private void checkItemCollision() {
		for (int i = 0; i < mItemList.size(); i++) {
			Item item = (Item) mItemList.elementAt(i);

			if (item.mStatus == 9 && item.mType == 42) {
				checkGetItem(item);
			}
			if (mPlayer.bcanHit() && item.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, item)) {
				item.DecreaseLifeVal();
				boolean res = item.IsDead(mGameTime);
				if (res) {

					item.SetDead(mGameTime);
				} else {
					item.SetInjury(mGameTime);
				}
			}

			if (mPlayer.IsCanCollision() && CheckPhyCol(mPlayer, item) && mIsFly) {
				switch (item.mType) {
				// Type 46 gives the flying player one bullet and removes itself; type 88 costs 5
				// life and injures both.
				case 46: {
					mPlayer.AddBullets(mBulletsPool, 1);
					item.SetMissileDead(mGameTime);
					break;
				}
				case 88: {
					mPlayer.mLifeVal -= 5;
					mPlayer.SetInjury(mGameTime, item.mType);
					item.SetInjury(mGameTime);
					break;

				}

				}

			}

			if (mIsFly && mBossDragon.IsCanCollision() && item.IsInViewPort(mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei)) {
				if (CheckPhyCol(mBossDragon, item)) {
					switch (item.mType) {
					case 88: {
						mBossDragon.SetInjury(mGameTime);
						item.SetInjury(mGameTime);
						break;
					}
					}
				}
			}

			if (item.bcanBeHit(mPlayer.GetY())) {
				for (int j = 0; j < mCurBullets.size(); j++) {
					Bullet bul = (Bullet) mCurBullets.elementAt(j);
					if (CheckAttackCol(bul, item)) {
						if (!bul.mIsused) {
							bul.mIsused = true;
							item.DecreaseLifeVal();
							boolean res = item.IsDead(mGameTime);
							if (res) {
								item.SetDead(mGameTime);
							} else {
								item.SetInjury(mGameTime);
							}
						}

					}
				}
			}
		}
	}

	/**
	 * While a confirm key is held outside magic status, touching the item looks up its linked item
	 * by linkItemId, and the player crouches when that item's food can be taken.
	 */
	private void checkGetItem(Item item) {
		if ((53 == mKeyRed || 2 == mKeyRed) && !mPlayer.mIsMagicStatus && CheckPhyCol(mPlayer, item)) {
			Item linkItem = (Item) getLinkActor(mItemList, item.linkItemId);

			if (linkItem.bFoodCanBeGet(mPlayer, mGameTime)) {
				mPlayer.setCrouch(mGameTime);
			}
		}
	}

	/**
	 * Tests act1's attack box against act2's collision box; either box being null means no hit.
	 */
	private boolean CheckAttackCol(Actor act1, Actor act2) {
		short[] act1_att_box = act1.GetAttBox(mGameTime);
		short[] act2_col_box = act2.GetColBox(mGameTime);
		if (act1_att_box != null && act2_col_box != null) {
			return CheckCol(act1_att_box, act2_col_box, act1, act2);
		}
		return false;
	}

	/**
	 * Same test for a bullet, mirroring its box by its own transformation value.
	 */
	private boolean CheckAttackCol(Bullet bul, Actor act) {
		short[] act1_att_box = bul.GetAttBox(mGameTime);
		short[] act2_col_box = act.GetColBox(mGameTime);
		if (act1_att_box != null && act2_col_box != null) {
			return IsCollision(bul.GetX() + GetTransfVal(act1_att_box[0], act1_att_box[2], bul.GetTrans()), bul.GetY() + act1_att_box[1],
					act1_att_box[2], act1_att_box[3], act.GetX() + GetTransfVal(act2_col_box[0], act2_col_box[2], act.mTransformation), act
							.GetY()
							+ act2_col_box[1], act2_col_box[2], act2_col_box[3]);
		}
		return false;
	}

	/**
	 * Tests the two collision boxes, for body contact rather than attacks.
	 */
	private boolean CheckPhyCol(Actor act1, Actor act2) {
		short[] act1_col_box = act1.GetColBox(mGameTime);
		short[] act2_col_box = act2.GetColBox(mGameTime);
		if (act1_col_box != null && act2_col_box != null) {
			return CheckCol(act1_col_box, act2_col_box, act1, act2);
		}
		return false;
	}

	/**
	 * Boxes are {x offset, y offset, width, height} relative to the actor's position. The x offset
	 * is mirrored when the actor's transformation is 2, then the world rectangles are compared.
	 */
	private boolean CheckCol(short[] box_1, short[] box_2, Actor act1, Actor act2) {
		return IsCollision(act1.GetX() + GetTransfVal(box_1[0], box_1[2], act1.mTransformation), act1.GetY() + box_1[1], box_1[2], box_1[3],
				act2.GetX() + GetTransfVal(box_2[0], box_2[2], act2.mTransformation), act2.GetY() + box_2[1], box_2[2], box_2[3]);
	}

	/**
	 * Variant for a first actor given only as position and transformation numbers rather than an
	 * Actor.
	 */
	public static boolean CheckCol(short[] box_1, short[] box_2, int act1_x, int act1_tran, int act1_y, Actor act2) {

		return IsCollision(act1_x + GetTransfVal(box_1[0], box_1[2], act1_tran), act1_y + box_1[1], box_1[2], box_2[3], act2.GetX()
				+ GetTransfVal(box_2[0], box_2[2], act2.mTransformation), act2.GetY() + box_2[1], box_2[2], box_2[3]);
	}

	/**
	 * Places the hit effect at the enemy's x and at the vertical middle of the player's attack
	 * box, with the flag true when the player faces direction 2.
	 */
	private void AddHitPoints(Player hit, Enemy be_hit) {
		short[] hit_att_box = hit.GetAttBox(mGameTime);
		if (2 == hit.mFaceDir) {
			be_hit.AddBeHitPoint(be_hit.GetX(), hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2, true);
		} else {
			be_hit.AddBeHitPoint(be_hit.GetX(), hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2, false);
		}
	}

	/**
	 * Same placement as AddHitPoints, but with the extra flags used for a blocked hit on the fly
	 * dragon.
	 */
	private void AddHitPointsFlyDragon(Player hit, Enemy be_hit) {
		short[] hit_att_box = hit.GetAttBox(mGameTime);
		if (2 == hit.mFaceDir) {
			be_hit.AddBeHitPoint(be_hit.GetX(), hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2, true, false, false, true);
		} else {
			be_hit.AddBeHitPoint(be_hit.GetX(), hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2, false, false, false, true);
		}
	}

	/**
	 * Places the effect half the enemy's height above its y, for hits that have no attack box,
	 * such as the big hit.
	 */
	private void AddHitPointsEffect(Enemy be_hit) {
		if (2 == mPlayer.mFaceDir) {
			be_hit.AddBeHitPoint(be_hit.GetX(), be_hit.GetY() - be_hit.GetHei(mGameTime) / 2, true);
		} else {
			be_hit.AddBeHitPoint(be_hit.GetX(), be_hit.GetY() - be_hit.GetHei(mGameTime) / 2, false);
		}
	}

	/**
	 * Places the effect at fractions of the enemy's bounds taken from numerator and denominator
	 * pairs in BIG_FIRE_POINTS_1[1]. A 1/2 fraction on a 40 px wide enemy puts it at LUX + 20.
	 */
	private void AddBigFireHitPoints(Enemy be_hit) {
		be_hit.AddBeHitPoint(be_hit.GetLUX(mGameTime) + be_hit.GetWid(mGameTime)
				* GameLogicalVals.BIG_FIRE_POINTS_1[1][0][0] / GameLogicalVals.BIG_FIRE_POINTS_1[1][0][1],
				be_hit.GetLUY(mGameTime)
						+ be_hit.GetHei(mGameTime) * GameLogicalVals.BIG_FIRE_POINTS_1[1][1][0]
						/ GameLogicalVals.BIG_FIRE_POINTS_1[1][1][1], false, false, true);
	}

	/**
	 * Keeps the effect's y between the target's top (its y minus its collision box height) and its
	 * y. A target at y 200 with a 60 px box moves a bullet y of 120 to 140. On the flying level
	 * the effect is offset toward the boss's centre.
	 */
	private void AddBulletHitPoints(Bullet bul, Actor be_hit) {
		short[] hit_att_box = bul.GetAttBox(mGameTime);
		short[] be_hit_col_box = be_hit.GetColBox(mGameTime);
		int y = bul.GetY() + hit_att_box[1] - hit_att_box[3] / 2;
		if (y > be_hit.GetY()) {
			y = be_hit.GetY();
		}
		if (y < be_hit.GetY() - be_hit_col_box[3]) {
			y = be_hit.GetY() - be_hit_col_box[3];
		}
		if (mIsFly) {
			be_hit.AddBeHitPoint(be_hit.GetX() + be_hit.GetWid(mGameTime) / 2 - 30, y, true, true, false);
		} else if (!bul.mDir) {
			be_hit.AddBeHitPoint(be_hit.GetX(), y, true, true, false);
		} else {
			be_hit.AddBeHitPoint(be_hit.GetX(), y, false, true, false);
		}

	}

	/**
	 * Returns finished bullets to the pool after resetting them with the current mode's data. The
	 * index advances only when nothing was removed, because removal shifts the next bullet into
	 * slot i. With limited bullets, the player is refilled whenever empty.
	 */
	private void RecycleBullets() {
		int i = 0;
		while (i < mCurBullets.size()) {
			Bullet bul = (Bullet) mCurBullets.elementAt(i);
			boolean res = bul.IsBeRecycled(mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
			if (res) {
				int[] bullet_data = mIsFly ? GameLogicalVals.BULLET_2 : GameLogicalVals.BULLET_1;
				bul.Init(bullet_data[0], bullet_data[1], bullet_data[2], mPlayer.mAni);

				mBulletsPool.addElement(bul);
				mCurBullets.removeElementAt(i);
			} else {
				i++;
			}
		}

		if (mPlayerBulletsIsLimited) {
			if (mPlayer.BulletsIsEmpty()) {
				mPlayer.AddBullets(mBulletsPool);
			}
		}
	}

	/**
	 * Flying-mode camera: scrolls the scene 6 px left per tick until it reaches -(scene width -
	 * view width), moving every item with it. The viewport Y moves 6 px toward the player at 17/32
	 * of the height, clamped to leave one tile row at the bottom.
	 */
	public void MapSmoothMove() {
		if (mGameSceneVPx > -(mGameSceneVPWid - mGameVPWid)) {
			mGameSceneVPx -= 6;
			for (int i = 0; i < mItemList.size(); i++) {
				Actor item = (Actor) mItemList.elementAt(i);
				item.SetX(item.GetX() - 6);
			}
		}
		if (mGameVPy + mGameVPHei * 17 / 32 < mPlayer.GetY()) {
			mGameVPy += 6;
		}
		if (mGameVPy + mGameVPHei * 17 / 32 > mPlayer.GetY()) {
			mGameVPy -= 6;
		}
		if (mGameVPy < mGameSceneVPy) {
			mGameVPy = mGameSceneVPy;
		}
		if (mGameVPy + mGameVPHei > mGameSceneVPy + mGameSceneVPHei - Map.tileHeightByPixel) {
			mGameVPy = mGameSceneVPy + mGameSceneVPHei - mGameVPHei - Map.tileHeightByPixel;
		}
	}

	/**
	 * Axis-aligned overlap with inclusive edges, so touching rectangles count; any zero width or
	 * height never collides. (0, 0, 10, 10) and (10, 0, 5, 5) touch at x = 10 and return true.
	 */
	public static boolean IsCollision(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
		if (aw == 0 || ah == 0 || bw == 0 || bh == 0)
			return false;
		return (by + bh >= ay && by <= ay + ah) && (bx + bw >= ax && bx <= ax + aw);
	}

	/**
	 * Mirrors a box offset for a flipped actor (transformation 2). A box at x 5 with width 20
	 * becomes -25, spanning -25..-5 instead of 5..25.
	 */
	public static int GetTransfVal(int x, int w, int transf) {
		if (2 == transf) {
			return -x - w;
		} else {
			return x;
		}
	}

	/**
	 * Returns a number in min..max inclusive, swapping the bounds if they are reversed; (0, 1)
	 * gives 0 or 1.
	 */
	public static int GetRandNumBetweenNums(int min, int max) {
		int temp;

		if (max < min) {
			temp = min;
			min = max;
			max = temp;
		}

		return Math.abs(rand.nextInt()) % (max - min + 1) + min;
	}

	/**
	 * Draws a panel frame: corner animations 26 to 29 and a three-line border in three colours on
	 * each side.
	 */
	public static void DrawSkillsFrame(Canvas g, int x, int y, int _wid, int _hei) {
		int a1 = 11116713;
		int a2 = 4932680;
		int a3 = 6379869;

		int wid = _wid;
		int hei = _hei;
		LntView.setClip(g, 0, 0, 240, 320);

		mUI.drawAnimation(g, 26, 0L, x, y, 0, true);

		mUI.drawAnimation(g, 27, 0L, x + _wid, y, 0, true);

		mUI.drawAnimation(g, 29, 0L, x, y + _hei, 0, true);

		mUI.drawAnimation(g, 28, 0L, x + _wid, y + _hei, 0, true);

		LntView.setColor(a1);
		// top
		LntView.fillRect(g, x, y, wid, 1);
		LntView.setColor(a2);
		LntView.fillRect(g, x, y + 1, wid, 1);
		LntView.setColor(a3);
		LntView.fillRect(g, x, y + 2, wid, 1);

		LntView.setColor(a1);
		// left
		LntView.fillRect(g, x, y, 1, hei);
		LntView.setColor(a2);
		LntView.fillRect(g, x + 1, y, 1, hei);
		LntView.setColor(a3);
		LntView.fillRect(g, x + 2, y, 1, hei);

		LntView.setColor(a1);
		// right
		LntView.fillRect(g, x + _wid, y, 1, hei);
		LntView.setColor(a2);
		LntView.fillRect(g, (x + _wid) - 1, y + 1, 1, hei);
		LntView.setColor(a3);
		LntView.fillRect(g, (_wid + x) - 2, y + 2, 1, hei);

		LntView.setColor(a1);
		// bottom
		LntView.fillRect(g, x, y + _hei, wid, 1);
		LntView.setColor(a2);
		LntView.fillRect(g, x, (y + _hei) - 1, wid, 1);
		LntView.setColor(a3);
		LntView.fillRect(g, x, (y + _hei) - 2, wid, 1);

	}

	/**
	 * When the player's collision box enters a trigger actor's activeZone, the trailer whose first
	 * timeline names that actor starts. Its actor id is set to -1 so it fires only once, and the
	 * viewport is saved for restoring.
	 */
	public void checkTrailerActiveZone() {
		for (int i = 0; i < trailerActorList.size(); i++) {
			Actor actor = (Actor) trailerActorList.elementAt(i);
			short[] actBox1 = actor.activeZone;
			short[] actBox2 = mPlayer.GetColBox(mGameTime);
			if (CheckCol(actBox1, actBox2, actor, mPlayer)) {
				int trailersNumber = trailers.length;
				for (int j = 0; j < trailersNumber; j++) {
					int length = trailers[j].timelines.length;
					if (trailers[j].timelines[0].actorInstanceId == actor.GetInstanceId()) {
						trailers[j].timelines[0].actorInstanceId = -1;
						currentTarilerID = j;
						lastvpx = mGameVPx;
						lastvpy = mGameVPy;
						return;
					}
				}
			}
		}
	}

	/**
	 * Resolves an instance id to the player, an enemy or an item, in that order, and returns null
	 * when nothing matches; each mEnemyList entry is cast to Enemy.
	 */
	public Actor getLinkActor(int actorInstanceId) {

		if (mPlayer.GetInstanceId() != actorInstanceId) {
			for (int i = 0; i < mEnemyList.size(); i++) {
				Enemy enemy = (Enemy) mEnemyList.elementAt(i);
				if (enemy.GetInstanceId() == actorInstanceId)
					return enemy;
			}
			for (int i = 0; i < mItemList.size(); i++) {
				Item item = (Item) mItemList.elementAt(i);
				if (item.GetInstanceId() == actorInstanceId)
					return item;
			}
		} else {
			return mPlayer;
		}
		return null;

	}

	/**
	 * Reads the trailer block: a count, the keyframe parameter number, then for each trailer a
	 * duration and timelines, each holding an actor id and keyframes. Unresolved actors get class
	 * 0 and no player. Flag bits 0 to 3 are flip, hide, deactivate and kick-out, so flag 5 sets
	 * flip and deactivate. currentTarilerID starts at -1, so no trailer plays until triggered.
	 */
	public void loadTrailer(DataInputStream dis) {
		try {
			trailers = new Trailer[dis.readByte()];
			keyFrameParamNumber = dis.readByte();
			currentTarilerID = -1;
			if (trailers.length > 0) {
				for (int i = 0; i < trailers.length; i++) {
					trailers[i] = new Trailer();
					trailers[i].duration = dis.readShort();
					byte timeLineNum = dis.readByte();
					if (timeLineNum > 0) {
						trailers[i].timelines = new TimeLine[timeLineNum];
						trailers[i].trailerPlayer = new PWAnimPlayer[timeLineNum];
						for (int j = 0; j < timeLineNum; j++) {
							trailers[i].timelines[j] = new TimeLine();
							trailers[i].timelines[j].actorInstanceId = dis.readShort();
							Actor actor = getLinkActor(trailers[i].timelines[j].actorInstanceId);
							if (actor != null) {
								trailers[i].timelines[j].actorClassID = actor.mType;
								trailers[i].trailerPlayer[j] = new PWAnimPlayer(actor.mAni);
							} else {
								trailers[i].timelines[j].actorClassID = 0;
							}
							byte keyframeNum = dis.readByte();
							if (keyframeNum > 0) {
								trailers[i].timelines[j].keyframes = new KeyFrame[keyframeNum];
								for (int m = 0; m < keyframeNum; m++) {
									trailers[i].timelines[j].keyframes[m] = new KeyFrame();
									trailers[i].timelines[j].keyframes[m].setFrameIndex(dis.readShort());
									trailers[i].timelines[j].keyframes[m].setActionID(dis.readByte());
									trailers[i].timelines[j].keyframes[m].setTextID(dis.readShort());
									trailers[i].timelines[j].keyframes[m].setPosX(dis.readShort());
									trailers[i].timelines[j].keyframes[m].setPosY(dis.readShort());
									byte flag = dis.readByte();
									trailers[i].timelines[j].keyframes[m].setFlipX(booleanLookup[(flag >> 0) & 0x01]);
									trailers[i].timelines[j].keyframes[m].setHide(booleanLookup[(flag >> 1) & 0x01]);
									trailers[i].timelines[j].keyframes[m].setDeactivate(booleanLookup[(flag >> 2) & 0x01]);
									trailers[i].timelines[j].keyframes[m].setKickOutOfTrailer(booleanLookup[(flag >> 3) & 0x01]);
									trailers[i].timelines[j].keyframes[m].setTimeLine(trailers[i].timelines[j]);
									trailers[i].timelines[j].keyframes[m].setHeadID(dis.readShort());
									trailers[i].timelines[j].keyframes[m].setHeadPosition(dis.readByte());
									trailers[i].timelines[j].keyframes[m].setFadeInOut(dis.readByte());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places the 10 feathers every 20 px across and at a random height. rand.nextInt() % 100 lies
	 * in -99..99, so the scaled y lies in -316..316; for example, -50 gives -160.
	 */
	public void InitDrawFeather() {
		for (int i = 0; i < FEATHER_TOTAL; i++) {
			feather_effectX[i] = i * 20;
			feather_effectY[i] = ((rand.nextInt() % 100) * 320) / 100;

			int rn = GetRandNumBetweenNums(0, 1);
			feather_id[i] = rn;
		}
	}

	public void DrawFeather(Canvas g) {
	}

	public void RespondToAdd2000Exp() {
		Player.mExpVal += 2000;
	}

	public void SetPlayerBulletsUnlimited() {
		mPlayerBulletsIsLimited = true;
	}

	public void RespondToDoubleExp() {
		Player.mIsDoubleExp = true;
	}

	public boolean AddPlayerMaxLifeVal() {
		return mPlayer.AddMaxLifeValue();
	}

	public boolean IsCanAddPlayerMaxLifeVal() {
		return mPlayer.IsCanAddMaxLifeValue();
	}

	public boolean lastTimeCanAddMaxLife() {
		return mPlayer.lastTimeCanAddMaxLife();
	}

	/**
	 * Fills the big-fire gauge to 100 and sets the weapon count to 3. With useItNow, it selects
	 * the big-fire weapon (status 2) and shows roller animation 4.
	 */
	public void enableBigFireGun(boolean useItNow) {
		Player.mSpecialFire = true;
		mPlayer.mBigFireVal = 100;
		Player.USING_WEAPON_NUM = 3;
		if (useItNow) {
			mPlayer.mSelfWeaponStatus = 2;
			mPlayer.SetRollerUI(this);
			SetRoller(4);
		}
	}

	public void PayForLife(MainCanvas mc) {
		mGameStatus = GAME_OVER;
	}

	/**
	 * Revives the player after death. Boss bars come back if the boss trailer had already played,
	 * the flying player returns to its last y, and every displayed enemy is hit away (type 11
	 * through its own method), then the screen shakes.
	 */
	public void Reborn() {
		if (level == 2 && levelfirst != 0) {
			boss2 = true;
		}
		if (level == 6 && levelfirst != 0) {
			devil = true;
		}
		mPlayer.RecoverLife();
		if (mIsFly) {
			mPlayer.SetY(mPlayer.GetLastY());
			mPlayer.SetFly(mGameTime);
		} else {
			mPlayer.SetStill(mGameTime);
		}

		for (int i = 0; i < mDisplayList.size(); i++) {
			Actor actor = (Actor) mDisplayList.elementAt(i);
			if (actor.mIsEnemy) {
				Enemy enemy_player = (Enemy) actor;
				if (enemy_player.mType == 11) {
					enemy_player.killBangMonsterAfterReborn(mGameTime, mPlayer);
				} else {
					enemy_player.DecreaseLifeVal(mPlayer, mPlayer.GetMagicAttackAddVal());
					enemy_player.SetThrow(mGameTime);
				}

			}

		}
		BeginShaking();
	}

	/**
	 * Moves the player and camera to the level's CHEAT_DIS position, then UpdateViewPort clamps
	 * the camera to the scene.
	 */
	public void Cheat() {
		mPlayer.SetX(GameLogicalVals.CHEAT_DIS[level]);
		mGameVPx = GameLogicalVals.CHEAT_DIS[level];
		UpdateViewPort();
	}

	public void AddPlayerExpsDouble() {

		Player.mExpVal += 10000;

	}

}

package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;
import com.sollanex.dk.legend.z.playw.j2me.util.PWScreenToolbox;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

public class GameEngine
{
	public static final int NO_SHAKE = 2;

	public static final int SHAKING = 0;

	public static final int SHAKED = 1;

	public static final int ANI_HIT_EFFECT = 2;

	public static final int ANI_HIT_EFFECT_2 = 3;

	public static final int ANI_HIT_EFFECT_3 = 5;

	public static final int ANI_HIT_EFFECT_4 = 7;

	public static final int ANI_HIT_EFFECT_5 = 8;

	public static final int UPDATE_RES = 6;

	public static final int BIG_HIT_1 = 2;

	public static final int GAME_OVER = 7;
	
	public static final int GAME_CHEAT = 8;

	public static final int BIG_HIT_BACK_1 = 3;

	public static final int UPDATE_GAME = 1;

	public static final int NORMAL_GAME = 0;

	public static final int STATISTIC_GAME = 5;

	public static final int INIT_GAME = 4;

	public static final int INIT_BULLETS_POOL_SIZE = 150;

	public static final int MAX_UPDATE_BAR_NUM = 3;

	public static ZedAnimation mUI;

	public static ZedAnimation mComboAni;

	public static ZedAnimation mEffectAni;

	private static ZedAnimation mFeather;

	public static final int FEATHER_PIXEL_NUMBER = 10;

	public static final int FEATHER_TOTAL = 10;

	public static ZedAnimation mInterfaceUI;

	public static ZedAnimation doorArrow;

	private static ZedAnimation mCross;
	
	public ZedAnimation lightning;

	public static boolean mIsBloody;

	public static ZedAnimation drogenEffect;
	
	public static ZedAnimation mAttackEffect;
	
	public static ZedAnimation mTouchInterface;
	
	public static ZedAnimation character;

	public static int mGameStatus;

	public static Vector mCurBullets;

	public static StringBuffer mStringBuf = new StringBuffer(32);

	public static int mGameVPx;

	public static int mGameVPy;

	public static int mGameVPWid;

	public static int mGameVPHei;

	public static int mGameSceneVPx;

	public static int mGameSceneVPy;

	public static int mGameSceneVPWidCheat;

	public static int mGameSceneVPWid;

	public static int mGameSceneVPHei;

	// This bool value is used to judge whether the player can infinitely use
	// his bullets
	public static boolean mPlayerBulletsIsLimited = false;

	public static boolean teload = false;

	public static boolean mGameCameraMove;

	// Boss dragon animation
	private ZedAnimation mBossDragonAni;

	public Map map;

	public Player mPlayer;

	public Vector mEnemyList;

	public Vector mActiveEnmeyList;
	
	public int[] mEnemyDist;
	
	public Vector mItemList;

	public Vector mDisplayList;

	public static Vector mBulletsPool;

	public static Vector trailerActorList;

	public static ZedAnimation mMPersion;

	public static int keyFrameParamNumber;

	public static ZedAnimation mStampPics;

	public static ZedAnimation mEnemyLifeDesNumAni;

	private long mRedTime;

	private long mBeHitEnemyTimeRed;

	private long mMagicBarTimeRed;

	private long mRedTimeUpdateRes;

	private long mLevelStartTime;

	private int mUpdateAniAniOver;

	private Enemy mCurBeHitEnemy;

	private boolean mShakeDir;

	private int mVPIsShake;

	private int mLastGameVPy;

	private long mShakeTimeRed;

	private int mUpdateMenuPointer;

	private int mCurrentBigHitId;

	private long mAnotherGameTime;

	private long mAnotherGameTimeUpdateRes;

	private int mCurUpdateUIPlayerHitNum;

	private int mCurUpdateUIPlayerAniIsOver;

	private PWAnimPlayer mUpdateUIPlayerAni;

	private PWAnimPlayer mCrossPlayer;

	private int mInitGameSubStatus;

	private int mLevelTitleX;

	private int mEnemyDeadNum;

	private int mBossDeadNum;

	private Bitmap mSceneBg;

	private int mSceneBgColor;

	private int mCurBigHit1BWP;

	public static int currentTarilerID;

	public static int level;

	public static int mKeyRed;

	public static int mBossDevilid = 0;
	
	public static int FPS = 0;

	// current trailer
	TrailerControl trailerControl;

	// all the trailers of the level
	Trailer[] trailers;

	private static ZedAnimation enemyavatar;

	private int mShakeNum;

	public BossDragon mBossDragon = null;

	private BossNazi2 mBossNazi2 = null;
	
	private BossDevil mBossDevil = null;

	private FlyDragon mFlyDragon = null;

	private Enemy drogenBoss;

	private boolean isTrailorFinished = false;

	private boolean isTutorialShowed = false;

	private int tutorialShowTick = 0;
	
	public static boolean m_isLockCamara = false;

	public boolean jint = false;
	
	public boolean GameWin = false;

	public byte[] tailerIndex;

	MainCanvas main;

	int[] bb;

	public static int levelfirst = 0;

	public static int winflyx = 0;

	int winholdtime = 0;

	int overnum = 0;

	int alpha = 255;

	int overflyx = 0;

	public boolean needfee = true;

	public static boolean mIsFly;

	public static boolean boss2 = false;

	public boolean devil = false;
	
	public boolean drogen = false;
	
	boolean shan = false;

	int shannum = 0;

	private boolean mSkillPress5IsSplashed;

	private long mSkillPress5TimeRed;

	public static Random rand = new Random();

	private int mInterfaceUIRollerId;

	private PWAnimPlayer mInterfaceUIRoller;

	// maps a flag bit (0 or 1) to a boolean
	boolean[] boolLookup;

	public long mGameTime;

	private int mapID;

	int lastvpx;

	int lastvpy;

	public GameEngine(int _level, MainCanvas mc)
	{
		boolLookup = new boolean[2];
		boolLookup[1] = true;
		FPS = 0;
		winflyx = 0;
		GameWin = false;
		if (MainCanvas.mIsBloodyBegin)
		{
			mIsBloody = true;
		} else
		{
			mIsBloody = false;
		}
		main = mc;
		level = _level;
		if (1 == level)
		{
			mIsFly = true;
		} else
		{
			mIsFly = false;
		}
		mGameTime = 0;
		mEnemyList = new Vector();
		mActiveEnmeyList = new Vector();
		mEnemyDist = new int[10];
		mItemList = new Vector();
		trailerActorList = new Vector();
		
		MainCanvas.head1=PWScreenToolbox.get().getImage(R.drawable.heronormal);
		MainCanvas.head2=PWScreenToolbox.get().getImage(R.drawable.herotransformation);
		mc.showLoadingBar();
		try
		{
			int filesID = getLevelSceneId(_level);
			DataInputStream dis = new DataInputStream(
					new ByteArrayInputStream(PWScreenToolbox.get()
							.getResource(filesID)));
			dis.readInt();

			mapID = dis.readByte();
			int enemyNumber = dis.readShort();
			mc.showLoadingBar();
			LoadRes(_level);
			actor_anims = new ZedAnimation[102];

			temp = new Vector();
			mc.showLoadingBar();
			for (int i = 0; i < enemyNumber; i++)
			{
				dis.skipBytes(1);
				int type = dis.readShort();
				try
				{
					LoadRes2(type);
					this.loadRes3(type, i, dis);
				} catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				
				if (16 == type)
					mBossDragonAni = actor_anims[type];
			}
			mc.showLoadingBar();
			loadTrailer(dis);
			dis.close();
			map = new Map(mapID);

			// Mark the tiles under the blocking items as collision tiles
			for (int i = 0; i < mItemList.size(); i++)
			{
				Actor item = (Actor) mItemList.elementAt(i);
				if (item.GetX() < Map.tileNumberOfWidth * Map.tileWidthByPixel
						&& item.GetY() < Map.tilesNumberOfHeight * Map.tileWidthByPixel && item.mType != 28
						&& item.mType != 27 && item.mType != 19 && item.mType != 36 && item.mType != 25
						&& item.mType != 26 && item.mType != 24 && item.mType != 85 && item.mType != 84
						&& item.mType != 53 && item.mType != 54 && item.mType != 37 && item.mType != 19
						&& item.mType != 65 && item.mType != 67 && item.mType != 66 && item.mType != 33
						&& item.mType != 56 && item.mType != 51 && item.mType != 48 && item.mType != 90
						&& item.mType != 91 && item.mType != 62 && item.mType != 74 && item.mType != 70
						&& item.mType != 34 && item.mType != 1 && item.mType != 87 && item.mType != 101)
				{
					int x = item.GetX() / Map.tileWidthByPixel;
					int y = item.GetY() / Map.tileHeightByPixel;
					try
					{
						Map.collInfo[Map.tileNumberOfWidth * y + x] = 1;
						switch (item.mType)
						{
							case 23:
								item.SetX(item.GetX() / Map.tileWidthByPixel * Map.tileWidthByPixel);
								item.SetY(item.GetY() / Map.tileHeightByPixel * Map.tileHeightByPixel + 10);
								Map.collInfo[Map.tileNumberOfWidth * y + x - 1] = 1;
							break;

							case 24:
								item.SetX(item.GetX() / Map.tileWidthByPixel * Map.tileWidthByPixel);
								item.SetY(item.GetY() / Map.tileHeightByPixel * Map.tileHeightByPixel + 12);
								Map.collInfo[Map.tileNumberOfWidth * y + x - 1] = 1;
							break;

							case 37:
								item.SetY(item.GetY() / Map.tileHeightByPixel * Map.tileHeightByPixel + 12);
								item.SetX(item.GetX() / Map.tileWidthByPixel * Map.tileWidthByPixel);
								Map.collInfo[Map.tileNumberOfWidth * y + x - 2] = 1;
								Map.collInfo[Map.tileNumberOfWidth * y + x - 1] = 1;
								Map.collInfo[Map.tileNumberOfWidth * y + x + 1] = 1;
							break;

							case 42:
								Map.collInfo[Map.tileNumberOfWidth * y + x - 1] = 1;
								Map.collInfo[Map.tileNumberOfWidth * y + x + 1] = 1;
							break;

							default:
							break;
						}
					} catch (RuntimeException e)
					{
						e.printStackTrace();
					}
				}
			}
			mc.showLoadingBar();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (mIsFly)
		{
			mBossDragon = new BossDragon(mBossDragonAni, mGameTime);
			mEnemyList.addElement(mBossDragon);
		}

		mGameVPx = 0;
		mGameVPy = 0;
		mGameVPWid = 320;
		mGameVPHei = 308;
		mGameSceneVPx = 0;
		mGameSceneVPy = 0;
		mGameSceneVPWidCheat = Map.tileNumberOfWidth * map.getTileWidth();
		mGameSceneVPHei = Map.tilesNumberOfHeight * map.getTileHeight();
		mDisplayList = new Vector();
		mBulletsPool = new Vector();

		// Init Bullets pool
		for (int i = 0; i < INIT_BULLETS_POOL_SIZE; i++)
		{
			int[] bullet_data;
			if (mIsFly)
			{
				bullet_data = GameLogicalVals.BULLET_2;
			} else
			{
				bullet_data = GameLogicalVals.BULLET_1;
			}
			Bullet bul = new Bullet(bullet_data[0], bullet_data[1],
					bullet_data[2], mPlayer.mAni);
			mBulletsPool.addElement((Object) bul);
		}
		mCurBullets = new Vector();

		// to display shaking viewport

		mShakeDir = true;
		mVPIsShake = NO_SHAKE;
		mLastGameVPy = mGameVPy;

		mShakeTimeRed = mGameTime;
		mGameStatus = INIT_GAME;

		mUpdateMenuPointer = 0;
		mAnotherGameTime = 0;

		mCurUpdateUIPlayerHitNum = 0;
		mCurUpdateUIPlayerAniIsOver = 0;
		mUpdateUIPlayerAni = new PWAnimPlayer(mPlayer.mAni);

		mCrossPlayer = new PWAnimPlayer(mCross);
		mInitGameSubStatus = 0;
		mLevelTitleX = -(mUI.getFrameWidth(mUI.GetGolFramePos(
				12, 0, true)));

		mEnemyDeadNum = 0;
		mBossDeadNum = 0;

		// Big hit 1 init value
		mCurBigHit1BWP = 0;

		// add last boss's soldier
		if (mBossNazi2 != null)
		{
			for (int i = 0; i < mBossNazi2.params.length; i++)
			{
				Actor act = getLinkActor(mBossNazi2.params[i]);
				mBossNazi2.AddActiveActor(act);
			}
		}

		if (mIsFly)
		{
			if (mPlayerBulletsIsLimited)
			{
				mPlayer.AddBullets(mBulletsPool);
			} else
			{
				mPlayer.AddBullets(mBulletsPool, 1);
			}
		} else
		{
			if (mPlayerBulletsIsLimited)
			{
				mPlayer.AddBullets(mBulletsPool);
			} else
			{
				mPlayer.AddBullets(mBulletsPool, 20);
			}
		}

		if (mIsFly)
		{
			mInterfaceUIRollerId = 8;
		} else if (Player.mSpecialFire)
		{
			mInterfaceUIRollerId = 0;
		} else
		{
			mInterfaceUIRollerId = 1;
		}

		mInterfaceUIRoller = new PWAnimPlayer(mInterfaceUI);
		mInterfaceUIRoller.resetAnim();

		mSkillPress5TimeRed = mGameTime;
		mSkillPress5IsSplashed = true;
		
		devil=false;
		
		if (mIsBloody)
		{
			mShredBloodPlayer = new PWAnimPlayer(new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.shredblood), 0, -1, true));
			mShredBloodPlayerX = 0;
			mShredBloodPlayerY = 0;
			mShredBloodPlayerId = 0;
			mIsPlayBloodEffect = false;
		}
	}
	
	public int getLevelSceneId(int id)
	{
		int filesID = 0;
		switch (id)
		{
			case 0:
				filesID = R.drawable.level_0;
			break;
			
			case 1:
				filesID = R.drawable.level_1;
			break;
			
			case 2:
				filesID = R.drawable.level_2;
			break;
			
			case 3:
				filesID = R.drawable.level_3;
			break;
			
			case 4:
				filesID = R.drawable.level_4;
			break;
			
			case 5:
				filesID = R.drawable.level_5;
			break;
			
			case 6:
				filesID = R.drawable.level_6;
			break;
		}
		
		return filesID;
	}

	public int[] processSameArray(int[] in)
	{
		int[] out;
		Vector temp = new Vector();
		int i, j;
		boolean isExist = false;
		for (i = 0; i < in.length; i++)
		{
			isExist = false;
			for (j = 0; j < temp.size(); j++)
			{
				if (in[i] == Integer.parseInt((String) temp.elementAt(j)))
				{
					isExist = true;
				}
			}
			if (!isExist)
			{
				temp.addElement(new Integer(in[i]).toString());
			}
		}
		out = new int[temp.size()];
		for (i = 0; i < temp.size(); i++)
		{
			out[i] = Integer.parseInt((String) temp.elementAt(i));
		}

		return out;
	}

	public void ReleaseRes()
	{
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

	public void KeyPressed(char key)
	{

		if (GameEngine.BIG_HIT_1 != mGameStatus
				&& GameEngine.BIG_HIT_BACK_1 != mGameStatus)
		{
			if ('*' == key)
			{
				if (mGameStatus == NORMAL_GAME)
				{
					mGameStatus = UPDATE_GAME;
					mRedTime = 0;
					mAnotherGameTime = 0;
					mCurUpdateUIPlayerHitNum = 0;
					mCurUpdateUIPlayerAniIsOver = 0;

					mUpdateUIPlayerAni.resetAnim();
					MainCanvas.needRoll = true;
					MainCanvas.RollId = 7;
					MainCanvas.id1num = 0;
					MainCanvas.RollX = 320;
				} else if (UPDATE_GAME == mGameStatus)
				{
					MainCanvas.needRoll = false;
					mGameStatus = NORMAL_GAME;
				}
			}

			if (mGameStatus == NORMAL_GAME)
			{
				switch (key)
				{

					case '7':
						// if normal status, detect the big hit
						if (mPlayer.canSpellBigHit1()
								&& !mPlayer.mIsMagicStatus && !mIsFly)
						{
							mPlayer.spellBigHit1();
							MainCanvas.playSound(MainCanvas.bisha_sound, true);
							InitBigHit_1_Status();
						}
					break;


					default:
						mPlayer.KeyPressed(key);
					break;
				}
			} else if (UPDATE_GAME == mGameStatus)
			{
				UpdateKeyPressed(key);
			}
			mKeyRed = key;
		}

	}

	public void KeyReleased(char key)
	{

		mPlayer.KeyReleased(key);
		mKeyRed = 8;

	}

	public void UpdateKeyPressed(char key)
	{
		switch (key)
		{

			case '2':
			case '\u0005':

				mUpdateMenuPointer--;
				if (mUpdateMenuPointer < 0)
				{
					mUpdateMenuPointer = 0;
				}

			break;


			case '8':
			case '\u0006':

				mUpdateMenuPointer++;
				if (mUpdateMenuPointer > 2)
				{
					mUpdateMenuPointer = 2;
				}

			break;

			case '\u0001':
				MainCanvas.needRoll = false;
				mGameStatus = NORMAL_GAME;
			break;


		}
	}

	public void ProcessUpdateKeyPressed()
	{
		boolean res = false;
		switch (mKeyRed)
		{

			case '5':
			case 2:

				// select a addon
				switch (mUpdateMenuPointer)
				{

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


		}
		if (res)
		{
			mGameStatus = UPDATE_RES;
			mRedTimeUpdateRes = 0;
			mAnotherGameTimeUpdateRes = 0;
			mUpdateAniAniOver = 0;
		}
	}

	public void ProcessUpdateKeyPressedBigHit_1()
	{

	}

	public int Run(MainCanvas mc)
	{
		FPS++;
		switch (mGameStatus)
		{
			case NORMAL_GAME:
				mGameTime += 50;

				if (!MainCanvas.needRoll && MainCanvas.needupdate)
				{
					if ((mPlayer.GetComboLevelVal() <= mPlayer.mExpVal)
							|| (mPlayer.GetMagicLevelVal() <= mPlayer.mExpVal)
							|| (mPlayer.GetLifeLevelVal() <= mPlayer.mExpVal))
					{
						MainCanvas.needRoll = true;
						MainCanvas.id1num = 0;
						MainCanvas.RollId = 5;
						MainCanvas.RollX = 320;
					}
				}

				// if level 1 not showed the tutorial show it
				if (!isTutorialShowed && isTrailorFinished)
				{
					if (tutorialShowTick > 20)
					{
						if (level == 0 && currentTarilerID == -1)
						{
							
							MainCanvas.keyboard
									.removeAlEvents();
							
							isTutorialShowed = true;
						}
					}
					tutorialShowTick++;
				}

				// show the trailer
				if (currentTarilerID != -1)
				{
					if (trailerControl == null)
					{
						trailerControl = new TrailerControl(
								trailers[currentTarilerID], level, main);
					}
					if (!trailerControl.update(mGameTime))
					{
						// the trailer is finished
						isTrailorFinished = true;
						if (level == 1)
						{
							// reset game time for the level 2
							mGameTime = 0;
						}
						if ((level == 0) && (levelfirst == 0))
						{
							MainCanvas.needRoll = true;
							MainCanvas.RollId = 1;
							MainCanvas.id1num = 0;
							MainCanvas.RollX = 320;
							mBossDevil = null;
							actor_anims[14] = null;
							if (mBossDevilid != 0)
							{
								mEnemyList.removeElementAt(mBossDevilid);
								trailers[0].trailerPlayer[3] = null;
							}
							System.gc();
						} else if ((level == 0) && (levelfirst == 1))
						{
							MainCanvas.needRoll = true;
							MainCanvas.RollId = 2;
							MainCanvas.id1num = 0;
							MainCanvas.RollX = 320;
						} else if (level == 1 && (levelfirst == 0))
						{
							MainCanvas.needRoll = true;
							MainCanvas.RollId = 3;
							MainCanvas.id1num = 0;
							MainCanvas.RollX = 320;
						} else if (level == 4 && (levelfirst == 1))
						{
							MainCanvas.levelopen = true;
							MainCanvas.RollX = 320;
						} else if (level == 2 && (levelfirst == 0))
						{
							boss2 = true;
						} else if (level==6&&(levelfirst==0))
						{
							devil=true;
						}
						levelfirst++;
						mGameVPx = lastvpx;
						mGameVPy = lastvpy;
						if (mIsFly == true && currentTarilerID == 1)
						{
							gotoLevelStatics(mc);
						}
						if (level==6&&currentTarilerID == 1)
						{
							gotoLevelStatics(mc);
						}
						if (level==4&&currentTarilerID == 1)
						{
							gotoLevelStatics(mc);
						}
						currentTarilerID = -1;
						trailerControl = null;// collect this object
					}
					break;
				} else
				{
					// check trailer's active zone during the game
					checkTrailerActiveZone();
					// normal running code
					mPlayer.Update(mGameTime, mGameSceneVPx, mGameSceneVPy,
							mGameSceneVPWid, mGameSceneVPHei, mGameVPx,
							mGameVPy, mGameVPWid, mGameVPHei, this, mc);
					mActiveEnmeyList.removeAllElements();
					for (int i = 0; i < mEnemyList.size(); i++)
					{
						Actor actor = (Actor) mEnemyList.elementAt(i);
						if (17 == actor.mType)
						{
							actor.Update(mGameTime, mPlayer, mGameVPx, mGameVPy,
									mGameVPWid, mGameVPHei, this);
						} else
						{
							actor.Update(mGameTime, mPlayer, mGameSceneVPx,
									mGameSceneVPy, mGameSceneVPWid,
									mGameSceneVPHei, this);
						}

					}
					if (mIsFly)
					{
						mBossDragon.Update(mGameTime, mPlayer, mGameSceneVPx,
								mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei);
					}
					for (int i = 0; i < mItemList.size(); i++)
					{
						Actor actor = (Actor) mItemList.elementAt(i);
						actor.Update(mGameTime, mPlayer, mGameSceneVPx,
								mGameSceneVPy, mGameSceneVPWid, mGameSceneVPHei);
					}
					for (int i = 0; i < mCurBullets.size(); i++)
					{
						((Bullet) mCurBullets.elementAt(i)).Update(mGameTime,
								mGameSceneVPx, mGameSceneVPy, mGameSceneVPWid,
								mGameSceneVPHei);
					}

					CheckCollision();
					if (!mIsFly)
					{
						UpdateViewPort();
					}
					ShakeVP();
					UpdateDisplayList();
					RecycleBullets();
					if (mIsFly)
					{
						MapSmoothMove();
					}
					if (mCurBeHitEnemy != null
							&& mGameTime - mBeHitEnemyTimeRed > 2000)
					{
						mCurBeHitEnemy = null;
					}

					if (mIsFly && (long) 60000 - mGameTime <= 0)
					{
						mGameStatus = GAME_OVER;
					}

					break;
				} // END IF SHOWING TRAILER

			case UPDATE_GAME:
				mAnotherGameTime += 50;
				ProcessUpdateKeyPressed();
				RunUpdateUI();

			break;


			case BIG_HIT_1:
				// back vp
				ShakeVP2();

				mAnotherGameTime += 250;
				mPlayer.Update(mAnotherGameTime, mGameSceneVPx, mGameSceneVPy,
						mGameSceneVPWid, mGameSceneVPHei, mGameVPx, mGameVPy,
						mGameVPWid, mGameVPHei, this, mc);

				// the big hit res is right
				if (UpdateBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]))
				{
					// do actions for the Big Hit 1

					if (mCurrentBigHitId < GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel].length
							- 1)
					{

						mCurrentBigHitId++;
						// res is ok.. progress to next step
						InitBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);

					} else
					{
						// end action
						mGameStatus = BIG_HIT_BACK_1;
						mPlayer.SetBigHitFlyBack_1(mAnotherGameTime);// Set
																		// fly
																		// back
																		// action
					}
				}

			break;


			case BIG_HIT_BACK_1:

				mAnotherGameTime += 50;
				mPlayer.Update(mAnotherGameTime, mGameSceneVPx, mGameSceneVPy,
						mGameSceneVPWid, mGameSceneVPHei, mGameVPx, mGameVPy,
						mGameVPWid, mGameVPHei, this, mc);
				if (-1 == mPlayer.mAniOver)
				{
					mGameStatus = NORMAL_GAME;
					if (mIsFly)
					{
						mPlayer.SetFly(mGameTime);
					} else
					{
						mPlayer.SetStill(mGameTime);
					}

					for (int i = 0; i < mDisplayList.size(); i++)
					{
						Actor actor = (Actor) mDisplayList.elementAt(i);

						if ((17 != actor.mType)
								|| ((17 == actor.mType) && ((FlyDragon) actor)
										.bcanHit()))
						{
							if (actor.mIsEnemy
									|| (15 == actor.mType)
									|| (14 == actor.mType)
									|| ((17 == actor.mType) && ((FlyDragon) actor)
											.bcanBeHit(mPlayer.GetY())))
							{
								Enemy enemy_player = (Enemy) actor;
								enemy_player.bAlreadyActived = true;
								enemy_player.mLifeVal += mPlayer
										.GetMagicAttackAddVal();
								enemy_player.DecreaseLifeVal(mPlayer, mPlayer
										.GetMagicAttackAddVal());
							}
							if (actor.mIsEnemy)
							{
								Enemy enemy_player = (Enemy) actor;
								enemy_player.SetThrow(mGameTime);
							} else if (15 == actor.mType)
							{
								BossNazi2 bn2 = (BossNazi2) actor;
								if (!bn2.IsDead(mGameTime))
								{
									bn2.SetHurt(mGameTime);
								} // end inner if
							} else if (14 == actor.mType)
							{
								BossDevil bd = (BossDevil) actor;
								if (!bd.IsDead(mGameTime))
								{
									bd.SetHurt(mGameTime);
								} // end inner if
							} else if (17 == actor.mType)
							{
								FlyDragon fd = (FlyDragon) actor;
								if (!fd.IsDead(mGameTime))
								{
									fd.SetHurt(mGameTime);
								} // end inner if
							}// end main if
						}
					}
					StopShake();
				}

			break;


			case INIT_GAME:
				UpdateDisplayList();
				switch (mInitGameSubStatus)
				{
					case 0:
						mLevelTitleX += 30;
						if (mLevelTitleX >= 160 - mUI
								.getFrameWidth(mUI
										.GetGolFramePos(
												12,
												0, true))
								/ 2)
						{
							mInitGameSubStatus = 1;

							mLevelTitleX = 160 - mUI
									.getFrameWidth(mUI.GetGolFramePos(
											12, 0,
											true)) / 2;

							mRedTime = System.currentTimeMillis();
						}

						return -1;

					case 1:
						if (System.currentTimeMillis() - mRedTime > 2000)
						{
							mInitGameSubStatus = 2;
						}
					return -1;


					case 2:
						mLevelTitleX += 30;
						if (mLevelTitleX >= 320)
						{
							MainCanvas.playSound(MainCanvas.cg_sound, true);
							mGameStatus = NORMAL_GAME;
							if (level!=0){
								MainCanvas.levelopen=true;
							MainCanvas.needupdate = true;
							mLevelStartTime=mGameTime;
							}
							levelfirst=0;
						} 
						return -1;

					default:
					return -1;


				} // END INIT_GAME_1

			case STATISTIC_GAME:
				if (GameWin == true
						&& (mKeyRed == 0 || mKeyRed == '5' || mKeyRed == 2))
				{
					return 5;
				}
			break;


			case UPDATE_RES:
				mAnotherGameTime += 50;
				RunUpdateUI();
				mAnotherGameTimeUpdateRes += 50;
				if (-1 == mUpdateAniAniOver)
				{
					mGameStatus = UPDATE_GAME;
				}

			break;


			case GAME_OVER:
				if (mKeyRed == 0 || mKeyRed == '5' || mKeyRed == 2)
				{
					return 7;
				}
			break;

			case GAME_CHEAT:
				int cheatres = PWDialog.showDialog(
						1, 0,
						MainCanvas.lang[156].toCharArray(),
						" ".toCharArray(), 
						MainCanvas.font1, 
						mc, 
						3);
				if(cheatres == 2)
				{
					mGameStatus = NORMAL_GAME;
					if(level!=0){
						MainCanvas.levelopen=true;
						MainCanvas.needupdate=true;
					}
					levelfirst=0;
				}
				else
				{
					mGameStatus = NORMAL_GAME;
					if(level!=0){
						MainCanvas.levelopen=true;
						MainCanvas.needupdate=true;
					}
					levelfirst=0;
					Cheat();
				} 
			break;

		}

		return -1;

	}

	public void gotoLevelStatics(MainCanvas mc)
	{
		MainCanvas.playSound(MainCanvas.score_sound, true);
		mGameStatus = GameEngine.STATISTIC_GAME;
		mc.savePlayerInfo();
	}

	public void drawLevelBG(Canvas g)
	{
		if (mSceneBg != null)
		{
			LntView.drawImage(g, mSceneBg, 0, 0, 0);
			if (mSceneBg.getWidth() < 320)
			{
				LntView.setClip(g, mSceneBg.getWidth(), 0,
						320
								- mSceneBg.getWidth(), 308);
				LntView
						.drawImage(g, mSceneBg, mSceneBg.getWidth(), 0,
								0);
			}
		} else
		{
			LntView.setColor(0);
			LntView.fillRect(g, 0, 0, 320,
					308);
		}
	}

	public void Draw(Canvas g)
	{
		switch (mGameStatus)
		{
			case NORMAL_GAME:

				DrawNormalGame(g);

			break;


			case UPDATE_RES:
			case UPDATE_GAME:
				DrawUpdateUI(g);

			break;


			case BIG_HIT_1:
				DrawBigHit_1(
						g,
						GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);

			break;


			case BIG_HIT_BACK_1:
				LntView.setClip(g, 0, 0, 320,
						308);
				drawLevelBG(g);

				map.drawMap(g, mGameVPx, mGameVPy);
				for (int i = 0; i < mDisplayList.size(); i++)
				{
					Actor actor = (Actor) mDisplayList.elementAt(i);
					if (2 == actor.mType)
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					} else
					{
						actor.Draw(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid,
								mGameVPHei);
					}
				}
				mInterfaceUI.drawAnimation(g,
						14, mGameTime,
						320
								- mInterfaceUI
										.getFrameWidth(24),
						308
								- mInterfaceUI
										.getFrameHeight(25),
						0, true);

			break;


			case INIT_GAME:

				DrawNormalGame(g);
				mUI.drawAnimation(g, 12, 0,							
								mLevelTitleX, 102, 0, true);
				MainCanvas.font1.drawString(g,
						MainCanvas.lang[MainCanvas.MISSION_LIST_OPTIONS[level]],
						mLevelTitleX
								+ mUI.getFrameWidth(12)
								/ 2 - 70,
						115,
						140, 22, 3);

			break;


			case STATISTIC_GAME:
				if (GameWin == false)
				{
					DrawNormalGame(g);
					// draw the rest part
					mUI.drawAnimation(g, 12, 0,
							320
									- winflyx, 102, 0, true);

					MainCanvas.font1.drawString(g, MainCanvas.lang[level==6?201:122],
							mUI.getFrameWidth(12)/ 2
									+ 320 - 70
									- winflyx, 115, 140, 22,
							3);
					if (winflyx < mUI.getFrameWidth(12) / 2 + 160)
					{
						if ((mUI.getFrameWidth(12) / 2 + 160)
								- winflyx > 10)
							winflyx += 10;
						else
							winflyx = mUI.getFrameWidth(12) / 2 + 160;
					} else
					{
						winholdtime++;
						if (winholdtime > 20)
						{
							GameWin = true;
							winflyx = 0;
						}
					}
					MainCanvas.mc.drawFrontBorder(g);
				} else
				{
					DrawStatisticPage(g);
				}
				devil=false;
				boss2=false;
			break;

			case GAME_OVER:
				DrawGameOver(g);
				devil=false;
				boss2=false;
			break;
		} // END DRAW STATUS
	}

	private void DrawGameOver(Canvas g)
	{
		if (overnum < 255)
		{
			DrawNormalGame(g);

			if (bb == null)
			{
				bb = new int[98560];
				for (int i = 0; i < bb.length; i++)
				{
					bb[i] = 0x330000 | alpha;
				}
			}
			LntView
					.drawRGB(g, bb, 0,
							320, 0, 0,
							320,
							308, true);
			bb = null;
			alpha = (++overnum % 255) << 24;
			overflyx = 0;
		} else
		{
			if (overflyx < mUI.getFrameWidth(12) / 2
					+ 160)
				overflyx += 10;
			else
				overflyx = mUI.getFrameWidth(12) / 2
						+ 160;
			LntView.setColor(0x330000);
			LntView.fillRect(g, 0, 0, 320,
					308);
			mUI.drawAnimation(g, 12, 0,
					320 - overflyx, 102, 0, true);

			try
			{
				MainCanvas.font1
						.drawString(
								g,
								MainCanvas.lang[108],
								mUI.getFrameWidth(12)
										/ 2 + 320
										- 70 - overflyx, 115, 140, 22,
								3);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			MainCanvas.mc.drawFrontBorder(g);

			MainCanvas.drawButtons(g, 1);
		}
		overnum += 10;
	}

	public void DrawNormalGame(Canvas g)
	{

		LntView.setClip(g, 0, 0, 320,
				308);
		drawLevelBG(g);

		// Draw the map
		if ((level != 0))
		{
			
		}
		if (mIsFly)
		{
			map.drawMap(g, mGameVPx-mGameSceneVPx, mGameVPy);
		}
		else
		{
			map.drawMap(g, mGameVPx, mGameVPy);
		}
		if (this.mFlyDragon != null)//ADD flydragon falling shadow 
		{
			mFlyDragon.DrawDragonFallShadows(g, mGameTime, mGameVPx, mGameVPy);
		}
		if (trailerControl == null)
		{
			for (int i = 0; i < mDisplayList.size(); i++)
			{
				Actor actor = (Actor) mDisplayList.elementAt(i);
				actor.Draw(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid,
						mGameVPHei);
			}

			for (int i = 0; i < mCurBullets.size(); i++)
			{
				((Bullet) mCurBullets.elementAt(i)).Draw(g, mGameTime, mGameVPx,
						mGameVPy, mGameVPWid, mGameVPHei);
			}

			mPlayer.DrawCombo(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid,
					mGameVPHei);

			DrawUI(g);
			for (int i = 0; i < trailerActorList.size(); i++)
			{
				Actor actor = (Actor) trailerActorList.elementAt(i);
				short[] actBox = actor.activeZone;
			}
			int widthOffset = 29;
			// Draw the dragon's boss's life
			if (mIsFly && INIT_GAME != mGameStatus)
			{
				int bar_wid_max = 320 - character.getFrameWidth(7) - widthOffset;
				int pic_1_y = 308 - mUI.getFrameHeight(7);

				mUI.drawAnimation(g, 5,
						mGameTime, character.getFrameWidth(7) - 10,
						pic_1_y - 10, 0, true);

				int curX = mUI.getFrameWidth(7);

				for (int i = 0; i <= (320 - mUI
						.getFrameWidth(7) * 2)
						/ mUI.getFrameWidth(9); i++)
				{

					mUI.drawAnimation(g, 9, mGameTime, curX,
							pic_1_y + 4 - 10, 0, true);

					curX += mUI.getFrameWidth(9);
				}

				mUI.drawAnimation(g, 6,
						mGameTime,
						320 - character.getFrameWidth(5) - 2 - 60, pic_1_y - 10, 0,
						true);

				LntView.setClip(g, 0, 0, 320,
						308);
				LntView.setColor(-16777216);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						289,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-4063209);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						290,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-65506);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						291,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-6750190);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						292,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						3);

				character.drawAnimation(g, 6,
						mGameTime, -5, 308 - character
								.getFrameHeight(5) + 8
								+ 5, 0, true);
			}

			if (boss2 && mBossNazi2.mLifeVal >= 1)
			{
				int bar_wid_max = 320 - character.getFrameWidth(7) - widthOffset;
				int pic_1_y = 308 - mUI.getFrameHeight(7);

				mUI.drawAnimation(g, 5,
						mGameTime, character.getFrameWidth(7) - 10,
						pic_1_y - 10, 0, true);

				int curX = mUI.getFrameWidth(7);

				for (int i = 0; i <= (320 - mUI
						.getFrameWidth(7) * 2)
						/ mUI.getFrameWidth(9); i++)
				{

					mUI.drawAnimation(g, 9, mGameTime,
							curX, pic_1_y + 4 - 10, 0, true);

					curX += mUI.getFrameWidth(9);
				}

				mUI.drawAnimation(g, 6,
						mGameTime,
						320 - character.getFrameWidth(5) - 2 - 60, pic_1_y - 10, 0,
						true);

				LntView.setClip(g, 0, 0, 320,
						308);
				LntView.setColor(-16777216);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						289,
						(bar_wid_max * mBossNazi2.mLifeVal / GameLogicalVals.BOSS_NAZI2[0]),
						1);

				LntView.setColor(-4063209);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						290,
						(bar_wid_max * mBossNazi2.mLifeVal / GameLogicalVals.BOSS_NAZI2[0]),
						1);

				LntView.setColor(-65506);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						291,
						(bar_wid_max * mBossNazi2.mLifeVal / GameLogicalVals.BOSS_NAZI2[0]),
						1);

				LntView.setColor(-6750190);

				character.drawAnimation(g, 7,
						mGameTime, -3, 308 - character
								.getFrameHeight(7) + 13,
						0, true);
			}

			if (devil)
			{
				mUI.drawAnimation(g, 5,
						mGameTime, character.getFrameWidth(7) - 10,
						308 - mUI.getFrameHeight(7) - 10, 0, true);

				int curX = mUI.getFrameWidth(7);
				for (int i = 0; i <= (320 - mUI
						.getFrameWidth(7) * 2)
						/ mUI.getFrameWidth(9); i++)
				{
					mUI.drawAnimation(g, 9, mGameTime,
							curX, 308 - mUI.getFrameHeight(7) + 4
									- 10, 0, true);

					curX += mUI.getFrameWidth(9);
				}
				mUI.drawAnimation(g, 6,
						mGameTime,
						320 - character.getFrameWidth(5) - 2 - 60,
						308 - mUI.getFrameHeight(7) - 10, 0,
						true);

				int headFrameWidth = character
						.getFrameWidth(7);
				int headFrameHeight = character
						.getFrameHeight(7);
				int bar_wid_max = 320 - headFrameWidth - widthOffset;

				LntView.setClip(g, 0, 0, 320,
						308);
				LntView.setColor(-16777216);
				LntView.fillRect(g, headFrameWidth + 1, 289,
						(bar_wid_max * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0]), 1);

				LntView.setColor(-4063209);
				LntView.fillRect(g, headFrameWidth + 1, 290,
						(bar_wid_max * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0]), 1);

				LntView.setColor(-65506);
				LntView.fillRect(g, headFrameWidth + 1, 291,
						(bar_wid_max * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0]), 1);

				LntView.setColor(-6750190);
				LntView.fillRect(g, headFrameWidth + 1, 292,
						(bar_wid_max * mBossDevil.mLifeVal / GameLogicalVals.BOSS_DEVIL[0]), 3);

				character.drawAnimation(g,
						8,
						mGameTime, -4, 308
								- headFrameHeight + 2, 0, true);
			}

			if (drogen)
			{
				int bar_wid_max = 320 - character.getFrameWidth(7) - widthOffset;
				int pic_1_y = 308 - mUI.getFrameHeight(7);

				mUI.drawAnimation(g, 5,
						mGameTime, character.getFrameWidth(7) - 10,
						pic_1_y - 10, 0, true);

				int curX = mUI.getFrameWidth(7);

				for (int i = 0; i <= (320 - mUI
						.getFrameWidth(7) * 2)
						/ mUI.getFrameWidth(9); i++)
				{

					mUI.drawAnimation(g, 9, mGameTime,
							curX, pic_1_y + 4 - 10, 0, true);

					curX += mUI.getFrameWidth(9);
				}

				mUI.drawAnimation(g, 6,
						mGameTime,
						320 - character.getFrameWidth(5) - 2 - 60, pic_1_y - 10, 0,
						true);

				LntView.setClip(g, 0, 0, 320,
						308);
				LntView.setColor(-16777216);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						289,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-4063209);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						290,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-65506);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						291,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						1);

				LntView.setColor(-6750190);
				LntView.fillRect(
						g,
						character.getFrameWidth(7) + 1,
						292,
						(bar_wid_max * mBossDragon.mLifeVal / GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0]),
						3);

				character.drawAnimation(g,
						8,
						mGameTime, 0, 308
								- character
										.getFrameHeight(8) + 5,
						0, true);
			}
			
			if (mFlyDragon!=null)
			{
				//draw Flydragon fall balls of fire
				mFlyDragon.DrawDragonFallBalls(g, mGameTime, mGameVPx, mGameVPy, mGameVPWid, mGameVPHei);
				if(mFlyDragon.bAlreadyActived)//draw flydragon boss live
				{
					int headFrameWidth = character.getFrameWidth(5);
					int bar_wid_max = 320 - headFrameWidth - widthOffset;
					int pic_1_y = 308 - mUI.getFrameHeight(7);

					mUI
							.drawAnimation(
									g,
									5,
									mGameTime,
									character.getFrameWidth(7) - 14,
									pic_1_y - 10, 0, true);

					int curX = mUI.getFrameWidth(7);

					for (int i = 0; i <= (320 - mUI
							.getFrameWidth(7) * 2)
							/ mUI.getFrameWidth(9); i++)
					{

						mUI.drawAnimation(g, 9, mGameTime,
								curX, pic_1_y + 4 - 10, 0, true);

						curX += mUI.getFrameWidth(9);
					}

					mUI.drawAnimation(g, 6,
							mGameTime,
							320 - character.getFrameWidth(5) - 2 - 60, pic_1_y - 10,
							0, true);

					LntView.setClip(g, 0, 0, 320,
							308);
					LntView.setColor(-16777216);
					LntView.fillRect(g, headFrameWidth + 1, 289, (bar_wid_max * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0]), 1);
					LntView.setColor(-4063209);
					LntView.fillRect(g, headFrameWidth + 1, 290,(bar_wid_max * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0]), 1);
					LntView.setColor(-65506);
					LntView.fillRect(g, headFrameWidth + 1, 291, (bar_wid_max * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0]), 1);
					LntView.setColor(-6750190);
					LntView.fillRect(g, headFrameWidth + 1, 292, (bar_wid_max * mFlyDragon.mLifeVal / GameLogicalVals.BOSS_FLY_DRAGON[0]), 2);
					character.drawAnimation(g,
							6,
							mGameTime, -5, 308
									- character
									.getFrameHeight(5) + 8 + 5,
									0, true);
				}// END IF bAlreadyActived
			}
			
			
			if (mIsBloody)
			{
				DrawBloodToScreen(g);
			}

			if (mGameStatus != INIT_GAME)
			{
				if(level < 5){
					mInterfaceUI.drawAnimation(g, 14,
											mGameTime,
											320
													- mInterfaceUI
															.getFrameWidth(24) + 4,
											308
													- mInterfaceUI
															.getFrameHeight(25)
													- 6, 0, true);
				}
				else
				{	// draw a triangle instead of the stamp
					int x,y;
					x = 320 - mInterfaceUI
							.getFrameWidth(24) + 4;
					y = 308 	- mInterfaceUI
								.getFrameHeight(25) - 6;
					LntView.setColor(-16776961);
					
					LntView.fillTriangle(g, x, y, x+16, y, x+8, y+8);
				}
			}

			boolean needRoll = MainCanvas.needRoll;
		} else
		{
			trailerControl.paint(g, mGameVPx, mGameVPy, mGameTime);

		}

	}

	public void InitBigHit_1_Status()
	{
		mGameStatus = BIG_HIT_1;
		mCurrentBigHitId = 0;
		mAnotherGameTime = mGameTime;
		mPlayer.SetBigHitFly_1(mGameTime);
		for (int i = 0; i < mDisplayList.size(); i++)
		{
			Actor actor = (Actor) mDisplayList.elementAt(i);
			if (actor.mIsEnemy)
			{
				Enemy enemy_player = (Enemy) actor;
				enemy_player.SetInjury(mGameTime);
				AddHitPointsEffect(enemy_player);
			}
		}
		// select a right deadly hit
		InitBigHit_1(GameLogicalVals.PLAYER_MAGIC_BIG_HIT_DATA[Player.mMagicLevel][mCurrentBigHitId]);

		BeginShaking();
	}

	public void InitBigHit_1(int id)
	{
		switch (id)
		{

			case 0:
				mRedTime = mAnotherGameTime;
				mCurBigHit1BWP = 0;

			break;


			case 1: // draw feathers
			{
				mRedTime = mAnotherGameTime;
				InitDrawFeather();
			}
			break;


			case 2: // draw blink
			{
				mCrossPlayer.resetAnim();
				mRedTime = mAnotherGameTime;
			}
			break;


			case 3:// draw recover blink
			{
				mCrossPlayer.resetAnim();

			}
			break;

		}
	}

	public boolean UpdateBigHit_1(int id)
	{
		switch (id)
		{
			case 0:
				if (mAnotherGameTime
						- mRedTime > GameLogicalVals.BIG_HIT_1_DATA[mCurBigHit1BWP][1])
				{
					mRedTime = mAnotherGameTime;

					mCurBigHit1BWP++;
					if (mCurBigHit1BWP >= GameLogicalVals.BIG_HIT_1_DATA
							.length)
					{

						return true;
					}
				}
			break;


			case 1:
				if (mAnotherGameTime - mRedTime >(long)800 )
				{
					return true;
				}

			break;


			case 2:
				if (mAnotherGameTime - mRedTime > (long)500)
				{

					return true;
				}

			break;


			case 3:
				// The 3rd animation over the whole Deadly hit
				if (mCrossPlayer.AniIsOver())
				{
					return true;
				}

			break;


		}
		return false;
	}

	public void DrawBigHit_1(Canvas g, int id)
	{
		switch (id)
		{
			case 0:
				if (GameLogicalVals.BIG_HIT_1_DATA[mCurBigHit1BWP][0] == 0)
				{
					LntView.setColor(0, 0, 0); // BLACK
				} else
				{
					LntView.setColor(255, 255, 255); // white
				}

				LntView.setClip(g, 0, 0, 320,
						308);
				LntView.fillRect(g, 0, 0, 320,
						308);

				for (int i = 0; i < mDisplayList.size(); i++)
				{
					Actor actor = (Actor) mDisplayList.elementAt(i);
					if (2 == actor.mType)
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);

					} else if (actor.mIsEnemy)
					{
						// Draw all enemies
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					}
				}
			break;


			case 1:
				LntView.setClip(g, 0, 0, 320,
						308);
				drawLevelBG(g);
				map.drawMap(g, mGameVPx, mGameVPy);
				for (int i = 0; i < mDisplayList.size(); i++)
				{
					Actor actor = (Actor) mDisplayList.elementAt(i);
					if (2 == actor.mType)
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					} else
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					}
				}
				DrawFeather(g);

			break;


			case 2:
				LntView.setClip(g, 0, 0, 320,
						308);
				drawLevelBG(g);
				map.drawMap(g, mGameVPx, mGameVPy);
				for (int i = 0; i < mDisplayList.size(); i++)
				{
					Actor actor = (Actor) mDisplayList.elementAt(i);

					if (2 == actor.mType)
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					} else
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					}
				}
				mCrossPlayer
						.drawAnimation(
								g,
								0,
								mAnotherGameTime,
								160,
								154, 0,
								true);

			break;


			case 3:

				LntView.setClip(g, 0, 0, 320,
						308);
				drawLevelBG(g);
				map.drawMap(g, mGameVPx, mGameVPy);

				for (int i = 0; i < mDisplayList.size(); i++)
				{
					Actor actor = (Actor) mDisplayList.elementAt(i);
					if (2 == actor.mType)
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					} else
					{
						actor.Draw(g, mAnotherGameTime, mGameVPx, mGameVPy,
								mGameVPWid, mGameVPHei);
					}
				}
				mCrossPlayer
						.drawAnimation(
								g,
								1,
								mAnotherGameTime,
								160,
								154, 0,
								false);

			break;

		}
		mInterfaceUI
				.drawAnimation(g, 14,
						mGameTime,
						320
								- mInterfaceUI
										.getFrameWidth(24),
						308
								- mInterfaceUI
										.getFrameHeight(25),
						0, true);

	}

	private void RunUpdateUI()
	{
		if (mCurUpdateUIPlayerHitNum < Player.mHitAndHitNum + 1
				&& -1 == mCurUpdateUIPlayerAniIsOver)
		{
			mCurUpdateUIPlayerHitNum++;
			if (mCurUpdateUIPlayerHitNum >= Player.mHitAndHitNum + 1)
			{
				mCurUpdateUIPlayerHitNum = 0;
			}
			if (mCurUpdateUIPlayerHitNum >= 7)
			{
				mCurUpdateUIPlayerHitNum = 0;
			}
			mCurUpdateUIPlayerAniIsOver = 0;
			mUpdateUIPlayerAni.resetAnim();
		}
	}

	private void DrawStatisticPage(Canvas g)
	{
		LntView.setColor(0, 0, 0);
		LntView.setClip(g, 0, 0, 320,
				308);
		LntView.fillRect(g, 0, 0, 320,
				308);
		DrawBgColor(g, 40, 40 + 248);
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[157],
				160, 2,
						17);
		int curY = 40 + 62;
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[46], 4, curY,
						20);

		MainCanvas.font1.drawString(g,
				Integer.toString(level + 1), 320
						- 4, curY, 24);
		curY += MainCanvas.font1.fontHeight + 4;
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[47], 4, curY,
						20);
		MainCanvas.font1.drawString(g,
				Integer.toString(mPlayer.mMaxComboNum),
				213,
				curY, 17);
		MainCanvas.font1.drawString(g,
				Integer.toString(GetMaxComboScore()),
				320 - 4, curY, 24);
		curY += MainCanvas.font1.fontHeight + 4;
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[49], 4, curY,
						20);
		MainCanvas.font1.drawString(g,
				Integer.toString(mEnemyDeadNum + mBossDeadNum), 213,
				curY, 17);
		MainCanvas.font1.drawString(g,
				Integer.toString(GetEnemyDeadNumScore()),
				320 - 4, curY,
						24);

		curY += MainCanvas.font1.fontHeight * 2 + 4;
		DrawNBar(g, 0, curY, 320);
		curY += MainCanvas.font1.fontHeight;
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[50], 4, curY,
						20);
		MainCanvas.font1.drawString(g,
				Integer.toString(GetTotalScore()),
				320 - 4, curY,
						24);
		mUI.drawAnimation(g,5, mGameTime, 0, 278, 0, true);
		DrawNBar(g, mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true)), 282,320
						- mUI.getFrameWidth(mUI.GetGolFramePos(5, mGameTime, true))
						- mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true)));
		mUI.drawAnimation(g,6,mGameTime,(320 - mUI.getFrameWidth(mUI.GetGolFramePos(6, mGameTime, true))), 278, 0, true);

		MainCanvas.mc.drawFrontBorder(g);

		MainCanvas.drawButtons(g, 1);
	}

	private int GetMaxComboScore()
	{
		return mPlayer.mMaxComboNum * 30;
	}

	private int GetPlayerDeadNumScore()
	{
		int res = mPlayer.mDeadNum * 50;
		return res;
	}

	private int GetEnemyDeadNumScore()
	{
		return ((mEnemyDeadNum * 5) + (mBossDeadNum * 200));
	}

	private int GetTotalScore()
	{
		int total = GetMaxComboScore() - GetPlayerDeadNumScore()
				+ GetEnemyDeadNumScore();
		if (total < 0)
		{
			total = 0;
		}
		return total;
	}

	private void DrawUpdateUI(Canvas g)
	{
		LntView.setColor(0, 0, 0);
		LntView.setClip(g, 0, 0, 320,
				308);

		LntView.fillRect(g, 0, 0, 320,
				308);

		int bar_wid = GameEngine.mUI.getFrameWidth(GameEngine.mUI
				.GetGolFramePos(10, mGameTime, true)) - 2;
		int bar_hei = 10;
		int bar_hei_offset = 40;
		int bar_y = 80;

		LntView.setColor(-1118550);

		DrawBgColor(g, bar_y - 75, bar_y + 2 * bar_hei + 2 * bar_hei_offset + 118 + 35);

		GameEngine.mUI.drawAnimation(g, 12,
				mGameTime,
				(320 - (GameEngine.mUI
						.getFrameWidth(GameEngine.mUI.GetGolFramePos(
								12, mGameTime, true)))) / 2,
				0, 0, true);
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[53], 90, 11,
						140, 22, 3);

		if (UPDATE_RES == mGameStatus && 0 == mUpdateMenuPointer)
		{
			GameEngine.mUI.drawAnimation(g, 13,
					mAnotherGameTime, (320 - bar_wid) / 2,
					bar_y, 0, true);
		} else
		{
			if (mPlayer.GetDisplayComboVal() > 0 && 0 == mUpdateMenuPointer
					&& ('5' == mKeyRed || 2 == mKeyRed))
			{
				GameEngine.mUI.drawAnimation(g,
						13, mAnotherGameTime,
						(320 - bar_wid) / 2, bar_y,
						0, true);
			} else
			{
				GameEngine.mUI.drawAnimation(g, 10, mGameTime,
						(320 - bar_wid) / 2, bar_y,
						0, true);
			}
		}

		if (UPDATE_RES == mGameStatus && 1 == mUpdateMenuPointer)
		{
			GameEngine.mUI.drawAnimation(g, 13,
					mAnotherGameTime, (320 - bar_wid) / 2,
					(bar_y + bar_hei + bar_hei_offset), 0, true);
		} else
		{
			if (mPlayer.GetDisplayMagicVal() > 0 && 1 == mUpdateMenuPointer
					&& ('5' == mKeyRed || 2 == mKeyRed))
			{
				GameEngine.mUI.drawAnimation(g, 13,
						mAnotherGameTime, (320 - bar_wid) / 2,
						(bar_y + bar_hei + bar_hei_offset), 0, true);
			} else
			{
				GameEngine.mUI.drawAnimation(g, 10, mGameTime,
						(320 - bar_wid) / 2,
						(bar_y + bar_hei + bar_hei_offset), 0, true);
			}
		}

		if (UPDATE_RES == mGameStatus && 2 == mUpdateMenuPointer)
		{
			GameEngine.mUI.drawAnimation(g, 13,
					mAnotherGameTime,
					(320 - bar_wid) / 2,
					(bar_y + 2 * bar_hei + 2 * bar_hei_offset), 0, true);
		} else
		{
			if (mPlayer.GetDisplayPowerVal() > 0 && 2 == mUpdateMenuPointer
					&& ('5' == mKeyRed || 2 == mKeyRed))
			{
				GameEngine.mUI.drawAnimation(g, 13,
						mAnotherGameTime,
						(320 - bar_wid) / 2,
						(bar_y + 2 * bar_hei + 2 * bar_hei_offset), 0, true);
			} else
			{
				GameEngine.mUI.drawAnimation(g, 10, mGameTime,
						(320 - bar_wid) / 2,
						(bar_y + 2 * bar_hei + 2 * bar_hei_offset), 0, true);
			}
		}

		GameEngine.mUI.drawAnimation(g, 2,
				mAnotherGameTime,
				((320 - bar_wid) / 2)
						- GameEngine.mUI.getFrameWidth(GameEngine.mUI
								.GetGolFramePos(2, mGameTime, true)),
				mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer
						* bar_hei_offset - 13, 0, true);

		GameEngine.mUI.drawAnimation(g, 2,
				mAnotherGameTime, (320 + bar_wid) / 2
						+ GameEngine.mUI.getFrameWidth(GameEngine.mUI
								.GetGolFramePos(2, mGameTime, true)),
				mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer
						* bar_hei_offset - 13, 2,
				true);

		DrawProgressBar(g, (320 - bar_wid) / 2 + 1, bar_y
				+ 1, mPlayer.GetComboUpdateBarWid(bar_wid));
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[39], (320 - bar_wid) / 2 + 1,
				bar_y - 14, 0);
		if (Player.mComboLevel == (GameLogicalVals.PLAYER_COMBO_DATA.length))
		{
			MainCanvas.font1.drawString(g, "L"
					+ MainCanvas.lang[200],
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y - 14, 8);
		} else
		{
			MainCanvas.font1.drawString(g, "L"
					+ Integer.toString(Player.mComboLevel + 1),
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y - 14, 8);
		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf.append(Integer
				.toString(mPlayer.GetDisplayComboVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetComboLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(),
				((320 - bar_wid) / 2) + 1 + bar_wid,
				bar_y + 2, 40);

		// add magic

		DrawProgressBar(g, (320 - bar_wid) / 2 + 1, bar_y
				+ bar_hei + bar_hei_offset + 1, mPlayer.GetMagicUpdateBarWid(bar_wid));
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[40], (320 - bar_wid) / 2 + 1,
				bar_y + bar_hei + bar_hei_offset - 14, 0);

		if (Player.mMagicLevelIsCompleted)
		{
			MainCanvas.font1.drawString(g, "L"
					+ MainCanvas.lang[200],
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y + bar_hei + bar_hei_offset - 14, 8);
		} else
		{
			MainCanvas.font1.drawString(g, "L"
					+ Integer.toString(Player.mMagicLevel + 1),
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y + bar_hei + bar_hei_offset - 14, 8);
		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf
				.append(Integer.toString(mPlayer.GetDisplayMagicVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetMagicLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(),
				((320 - bar_wid) / 2) + 1 + bar_wid,
				bar_y + bar_hei + bar_hei_offset + 2, 40);

		// add power
		DrawProgressBar(g, (320 - bar_wid) / 2 + 1, bar_y
				+ 2 * bar_hei + 2 * bar_hei_offset + 1, mPlayer
				.GetPowerUpdateBarWid(bar_wid));
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[41], (320 - bar_wid) / 2 + 1,
				bar_y + 2 * bar_hei + 2 * bar_hei_offset - 14, 0);
		if (Player.mPowerLevel == (GameLogicalVals.PLAYER_LIFE_DATA.length - 1))
		{
			MainCanvas.font1.drawString(g, "L"
					+ MainCanvas.lang[200],
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y + 2 * bar_hei + 2 * bar_hei_offset - 14,
					8);
		} else
		{
			MainCanvas.font1.drawString(g, "L"
					+ Integer.toString(Player.mPowerLevel + 1),
					((320 - bar_wid) / 2) + 1 + bar_wid,
					bar_y + 2 * bar_hei + 2 * bar_hei_offset - 14,
					8);
		}

		mStringBuf.delete(0, mStringBuf.length());
		mStringBuf
				.append(Integer.toString(mPlayer.GetDisplayPowerVal()));
		mStringBuf.append("/");
		mStringBuf.append(Integer.toString(mPlayer.GetLifeLevelVal()));
		MainCanvas.font1.drawString(g, mStringBuf.toString(),
				((320 - bar_wid) / 2) + 1 + bar_wid,
				bar_y + 2 * bar_hei + 2 * bar_hei_offset + 2, 40);

		// draw finish UI
		if (UPDATE_RES == mGameStatus)
		{
			mUpdateAniAniOver = GameEngine.mUI.drawAnimation(g, 14,
					mAnotherGameTimeUpdateRes, 160, mUpdateMenuPointer
							* bar_hei
							+ bar_y
							+ mUpdateMenuPointer
							* bar_hei_offset - 12, 0, false);
		}

		if (0 == mUpdateMenuPointer)
		{

		} else if (1 == mUpdateMenuPointer)
		{

		} else if (2 == mUpdateMenuPointer)
		{
			LntView.setClip(g, 0, 0, 320, 308);
		}

		MainCanvas.font1.drawString(g,
				Integer.toString(Player.mExpVal),
				190, 210, 0);

		if (mAnotherGameTime - mSkillPress5TimeRed < 500)
		{
			mSkillPress5IsSplashed = true;
		} else if (mAnotherGameTime - mSkillPress5TimeRed < 1000)
		{
			mSkillPress5IsSplashed = false;
		}
		if (mAnotherGameTime - mSkillPress5TimeRed > 1000)
		{
			mSkillPress5TimeRed = mAnotherGameTime;
		}

		if (mSkillPress5IsSplashed)
		{
			MainCanvas.font1.drawString(g,
					MainCanvas.lang[42], 5,
					307 - MainCanvas.font1.fontHeight, 310, 308, 33);
		}

		int arrow_hei = 5;
		int upX_vertex = 85;
		int upY_vertex = bar_y - bar_hei - (bar_hei_offset >> 1);
		int downY_vertex = bar_hei / 3 + 220;
		int curBarY = mUpdateMenuPointer * bar_hei + bar_y + mUpdateMenuPointer
				* bar_hei_offset - 2;

		LntView.setColor(-1118550);

		LntView.setClip(g, 0, 0, 320,
				308);
		// up and down arrows made of shrinking lines
		for (int i = 0; i < arrow_hei; i++)
		{
			int arrow_wid = arrow_hei * 2 - (i * 2);
			int basex = upX_vertex + ((320 - arrow_wid) >> 1);
			if (mUpdateMenuPointer > 0)
			{
				LntView.drawLine(g, basex, arrow_hei + 54 - i - 1, basex + arrow_wid - 1,
						arrow_hei + 54 - i - 1);

			}
			if (mUpdateMenuPointer < 2)
			{
				LntView.drawLine(g, basex, downY_vertex - arrow_hei + i, basex
						+ arrow_wid - 1, downY_vertex - arrow_hei + i);

			}
		}

		MainCanvas.createTouchUpdateGame(upX_vertex, upY_vertex, downY_vertex, curBarY);
		

		// buttom bar
		GameEngine.mUI.drawAnimation(g, 5, mGameTime, 0,
				bar_y + 2 * bar_hei + 2 * bar_hei_offset + 110 + 35, 0, true);

		DrawNBar(
				g,
				GameEngine.mUI.getFrameWidth(GameEngine.mUI.GetGolFramePos(
						5, mGameTime, true)),
				(bar_y + 2 * bar_hei + 2 * bar_hei_offset + 114 + 35),
				320
						- GameEngine.mUI.getFrameWidth(GameEngine.mUI
								.GetGolFramePos(5, mGameTime, true))
						- GameEngine.mUI
								.getFrameWidth(GameEngine.mUI.GetGolFramePos(
										6, mGameTime, true)));

		GameEngine.mUI
				.drawAnimation(g, 6, mGameTime,
						320
								- GameEngine.mUI
										.getFrameWidth(GameEngine.mUI
												.GetGolFramePos(
														6,
														mGameTime, true)),
						(bar_y + 2 * bar_hei + 2 * bar_hei_offset + 110 + 35), 0, true);

		boolean needRoll = MainCanvas.needRoll;

		MainCanvas.mc.drawFrontBorder(g);

		MainCanvas.drawButtons(g, 4);
	}

	private void drawAfterUpdate(Canvas g, int bar_y)
	{
		MainCanvas.font1.drawString(g,
				MainCanvas.lang[63], 10,
				bar_y + 108, 160, 40, 0);
	}

	private void DrawProgressBar(Canvas g, int x, int y, int w)
	{

		LntView.setColor(12062208);
		LntView.fillRect(g, x, y, w, 2);

		LntView.setColor(15340032);
		LntView.fillRect(g, x, y + 2, w, 2);

		LntView.setColor(9768192);
		LntView.fillRect(g, x, y + 2 + 2, w, 4);

		LntView.setColor(5834752);
		LntView.fillRect(g, x, y + 2 + 2 + 4, w, 2);

	}

	public void DrawNBar(Canvas g, int x, int y, int dwid)
	{
		DrawNBar(g, mUI, x, y, dwid, mGameTime);
	}

	public static void DrawNBar(Canvas g, ZedAnimation ani, int x, int y, int dwid, long time)
	{
		int bar_wid = ani.getFrameWidth(ani.GetGolFramePos(9, time, true));
		int i = (dwid % bar_wid == 0 ? dwid / bar_wid : (dwid / bar_wid) + 1);
		for (int i1 = 0; i1 < i; i1++)
			ani.drawAnimation(g, 9, time, x + (bar_wid * i1), y, 0, true);
	}

	public static void DrawBgColor(Canvas g, int sy, int ey)
	{
		LntView.setClip(g, 0, 0, 320,
				308);
		LntView.setColor(12360);
		LntView.fillRect(g, 0, sy, 320, ey);
	}

	private void DrawUI(Canvas g)
	{
		int life_x = 97;
		int life_y = 7;
		int magic_x = 97;
		int magic_y = 13;
		int life_wid = ((mPlayer.GetPowerLevel() + 1) * 26 * mPlayer.mLifeVal)
				/ GameLogicalVals.PLAYER_LIFE_DATA[mPlayer.GetPowerLevel()];
		int magic_wid = ((mPlayer.GetMagicLevel() + 1) * 25 * Player.mUsedMagicVal)
				/ GameLogicalVals.PLAYER_MAGIC_DATA[mPlayer.GetMagicLevel()][0];

		LntView.setClip(g, 0, 0, 320,
				308);
		DrawLifeBar(g, life_x, life_y, life_wid, true, -13712896, -12779776,
				-14378752, -14978048);
		if (mPlayer.mIsMagicStatus
				&& Player.mUsedMagicVal <= 10)
		{
			if (mGameTime - mMagicBarTimeRed < 500)
			{
				DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -1,
						-1, -1, -1);
				
			} else if (mGameTime - mMagicBarTimeRed < 1000)
			{
				DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -16731969,
						-16716801, -16741223, -16750221);
				
			} else
			{
				mMagicBarTimeRed = mGameTime;
			}
		} else
		{
			DrawLifeBar(g, magic_x, magic_y, magic_wid, true, -16731969,
					-16716801, -16741223, -16750221);
		}

		if (mCurBeHitEnemy != null)
		{
			if (shan == false)
			{
				shan = false;
				int max_life_bar_wid = 40;
				int life_bar_wid = mCurBeHitEnemy
						.GetLifeBarWid(max_life_bar_wid);
				boolean enemylife = true;
				if (life_bar_wid <= 0)
				{
					enemylife = false;
				}
				DrawLifeBar(
						g,
						max_life_bar_wid
								- life_bar_wid
								+ 240 - 25 - 50
								+ 3, 30, mCurBeHitEnemy
								.GetLifeBarWid(max_life_bar_wid), enemylife,
						3064320, 3997440, 2398464, 1799168);
				
				mUI.drawAnimation(g, 22, mGameTime,
						208, 14, 0, true);

				int type = 0;
				if (mCurBeHitEnemy.mLifeVal<1)
				{
					shan = true;
					shannum=0;
				}
				switch (mCurBeHitEnemy.mType)
				{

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
				enemyavatar.drawAnimation(
						g,
						type,
						mGameTime,
						enemyavatar.getFrameWidth(type)
								+ 269 - 50, 25, 0, true);

			}
			if (shan == true )
			{
				
				if (shannum>10)
					{shan =false;  }
				else{				
				if (shannum%4==1)
				{
				mUI.drawAnimation(g, 22, mGameTime,
						208, 14, 0, true);

				int type = 0;
				if (mCurBeHitEnemy.mLifeVal<1)
				{
					shan = true;
				}
				switch (mCurBeHitEnemy.mType)
				{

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
				enemyavatar.drawAnimation(
						g,
						type,
						mGameTime,
						enemyavatar.getFrameWidth(type)
								+ 269 - 50,
						25, 0, true);
				}
				}
				shannum ++;
				
			}
		}

		DrawUPUI(g);

		// If in the magic status,show's the disguised head.

		if (mPlayer.mIsMagicStatus)
		{
			LntView.drawImage(g, MainCanvas.head2, 14, 8, 0);
		} else
		{
			LntView.drawImage(g, MainCanvas.head1, 14, 8, 0);
		}

	}

	public void SetRoller(int id)
	{
		mInterfaceUIRollerId = id;
		mInterfaceUIRoller.resetAnim();
	}

	private void DrawUPUI(Canvas g)
	{
		LntView.setClip(g, 0, 0, 320,
				308);

		if (mIsFly)
		{
			DrawFlyBullets(g);
			mInterfaceUI
					.drawAnimation(g, 12,
							mGameTime,
							320
									- mInterfaceUI
											.getFrameWidth(23)
									- 40, 20, 0, true);

			MainCanvas.font1.drawString(g,
					Integer.toString((int) (60000 - mGameTime) / 1000), 253, 45, 0);

		} else if (mPlayer.mSelfWeaponStatus != 0)
		{
			if (1 == mPlayer.mSelfWeaponStatus)
			{
				DrawFlyBullets(g);
			} else if (2 == mPlayer.mSelfWeaponStatus)
			{
				// draw the big fire bar
				int hei = (mPlayer.mBigFireVal * 52) / 100;
				if (mPlayerBulletsIsLimited)
				{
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
		if (!mPlayer.GetCoolDown())
			mInterfaceUIRoller.drawAnimation(g,15, mGameTime, 0, 0, 0, true);
		else
			mInterfaceUIRoller.drawAnimation(g,mInterfaceUIRollerId, mGameTime, 0, 0, 0, false);

		MainCanvas.font1.drawString(g,
				Integer.toString(mPlayer.mExpVal),
				92, 40, 0);
	}

	private void DrawFlyBullets(Canvas g)
	{
		int num;
		if (mIsFly)
		{
			num = mPlayer
					.ReturnDisplayBulletsNum(10);
		} else
		{
			num = mPlayer
					.ReturnDisplayBulletsNum(10);
		}

		for (int i = 0; i < num; i++)
		{
			if (mIsFly)
			{
				mInterfaceUI.drawAnimation(g,9,
						0, 11, 110 - i * 5, 0, false);
			} else
			{
				mInterfaceUI.drawAnimation(g,10, 0,
						11, 110 - i * 5, 0, false);
			}
		}
		if (!mPlayerBulletsIsLimited)
		{
			MainCanvas.font1.drawString(g,
					Integer.toString(mPlayer.ReturnBulletsNum()), 30, 68, 0);
		}
	}

	// Draw a bar with a black border and four colored rows
	public void DrawLifeBar(Canvas g, int life_x, int life_y, int life_wid,
			boolean is_draw_right_side, int col_1, int col_2, int col_3,
			int col_4)
	{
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

		if (is_draw_right_side)
		{
			// Draw right side

			LntView.setColor(0, 0, 0);
			LntView.fillRect(g, life_x + life_wid, life_y - 1, 1, 7);
		}

		LntView.setColor(0, 0, 0);
		LntView.fillRect(g, life_x, life_y + 5, life_wid, 1);
	}

	// Update the view port's location
	private void UpdateViewPort()
	{
		if (mIsFly)
		{
		}
		int nFocusX = mPlayer.GetX();
		boolean bFocusEnemy = false;
		int count = 0;
		int x = 0;
		for (int i1 = 0; i1 < mDisplayList.size(); i1++)
		{
			Actor enemy = (Actor) mDisplayList.elementAt(i1);
			if ((enemy.mIsEnemy)
					&& (9 != enemy.mStatus)
					&& (enemy.bAlreadyActived))
			{
				x = (x * count + enemy.GetX()) / (count + 1);
				count++;
				bFocusEnemy = true;
			}
		}
		if (!bFocusEnemy)
		{
			nFocusX = mPlayer.GetX()
					+ (mPlayer.mTransformation == 0 ? 40 : -40);
		} else
		{
			nFocusX = (mPlayer.GetX() + x) >> 1;

		}

		// Update the x direction
		if ((mGameCameraMove || bFocusEnemy)
				|| ((mGameVPx + mGameVPWid / 2 <= mPlayer.GetX()) || (mPlayer.mFaceDir != 3))
						&& ((mGameVPx + mGameVPWid / 2 >= mPlayer.GetX()) || (mPlayer.mFaceDir != 2)))
		{
			mGameCameraMove = true;

			// The camera need to move to right
			if (mGameVPx + mGameVPWid / 2 < nFocusX - 6)
			{
				mGameVPx += 6;
			} else if (mGameVPx + mGameVPWid / 2 < nFocusX)
			{
				mGameVPx = nFocusX - mGameVPWid / 2;
			}

			// The camera need to move to left
			if (mGameVPx + mGameVPWid / 2 > nFocusX + 6)
			{
				mGameVPx -= 6;
			} else if (mGameVPx + mGameVPWid / 2 > nFocusX)
			{
				mGameVPx = nFocusX - mGameVPWid / 2;
			}

			if (mGameVPx + mGameVPWid / 2 == nFocusX)
			{
				mGameCameraMove = false;
			}

			if (mGameVPx < mGameSceneVPx)
			{
				mGameVPx = mGameSceneVPx;
			} else if (mGameVPx + mGameVPWid > mGameSceneVPx
					+ mGameSceneVPWid)
			{
				mGameVPx = mGameSceneVPx + mGameSceneVPWid - mGameVPWid;
			}
		}// End [for x direction]

		if ((mGameSceneVPHei < mGameVPHei))
		{
			return;
		}

		if (mGameVPy + (mGameVPHei * 17) / 32 < mPlayer.GetY() - 6)
		{
			mGameVPy += 6;
		} else if (mGameVPy + (mGameVPHei * 17) / 32 < mPlayer.GetY())
		{
			mGameVPy = mPlayer.GetY() - (mGameVPHei * 17) / 32;
		} else if (mGameVPy + (mGameVPHei * 17) / 32 > mPlayer.GetY() + 6)
		{
			mGameVPy -= 6;
		} else if (mGameVPy + (mGameVPHei * 17) / 32 > mPlayer.GetY())
		{
			mGameVPy = mPlayer.GetY() - (mGameVPHei * 17) / 32;
		}
		if (mGameVPy < mGameSceneVPy)
		{
			mGameVPy = mGameSceneVPy;
		} else if (mGameVPy + mGameVPHei > mGameSceneVPy + mGameSceneVPHei)
		{
			mGameVPy = mGameSceneVPy + mGameSceneVPHei - mGameVPHei;
		}

	}

	public void BeginShaking()
	{
		if (NO_SHAKE == mVPIsShake)
		{
			mShakeDir = true;
			mVPIsShake = SHAKING;
			mLastGameVPy = mGameVPy;
			mShakeTimeRed = mGameTime;
		}
	}

	private void ShakeVP()
	{
		if (mVPIsShake == SHAKING)
		{
			if (mShakeDir)
			{
				mGameVPy -= 3;
			} else
			{
				mGameVPy += 3;
			}

			mShakeDir = !mShakeDir;
			// stop the shaking after a while
			if (mGameTime - mShakeTimeRed > 1000)
			{
				mVPIsShake = NO_SHAKE;
				mGameVPy = mLastGameVPy;
			}
		}
	}

	// used only by bighit 1
	private void ShakeVP2()
	{
		if (mVPIsShake == SHAKING)
		{
			if (mShakeDir)
			{
				mGameVPy -= 3;
			} else
			{
				mGameVPy += 3;
			}

			mShakeDir = !mShakeDir;

		}
	}

	private void StopShake()
	{
		mVPIsShake = NO_SHAKE;
		mGameVPy = mLastGameVPy;
	}

	private void LoadRes(int level)
	{
		switch (level)
		{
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
				mSceneBgColor = 7237230;
			break;

			case 4:
				mSceneBg = null;
				mSceneBgColor = 7237230;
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
			break;

		}
		loadCommonRes();
	}
	
	public static void loadCommonRes()
	{
		mComboAni = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.combo), 0, -1, true);

		mEffectAni = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.effect), 0, true);

		mMPersion = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.transformation), 0, -1, true);
		mUI = MainCanvas.mUI;
		
		doorArrow = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.arrow), 0, -1, true);

		mCross = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.cross), 0, -1, true);
		
		mFeather = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.feather), 0, -1, true);
		
		mEnemyLifeDesNumAni = new ZedAnimation(PWScreenToolbox.get()
				.getResource(R.drawable.enemy_life_num), 0,
				-1, true);
		
		// Player's UI
		character = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.avatar), 0, true);

		mInterfaceUI = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.avatarui), 0, -1, true);

		enemyavatar = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.enemyavatar), 0, true);

		mTouchInterface = new ZedAnimation(PWScreenToolbox.get().getResource(
				R.drawable.touch_icon), 0, true);
		
		if(level == 0)
		{
			mStampPics = new ZedAnimation(PWScreenToolbox.get().getResource(
					R.drawable.stamp_pics), 0, -1, true);
		}
	}

	ZedAnimation actor_anims[];

	Vector temp;

	private void LoadRes2(int i)
	{
		boolean isNormal = true;
		String tempp = new Integer(i).toString();
		if (temp.size() > 0)
		{
			for (int j = 0; j < temp.size(); j++)
			{
				if (temp.elementAt(j).equals(tempp))
				{
					isNormal = false;
					return;
				}
			}
		}
		if (isNormal != false)
			temp.addElement(tempp);

		if ((actor_anims[i] == null)
				&& (DEFINE.ACTOR_ANIMATION[i] != "TrailerCamera"))
		{
			// if bloody , change ani
			if (mIsBloody)
			{
				for (int j = 0; j < GameLogicalVals.NORMAL_FILE_NAME.length; j++)
				{
					if (DEFINE.ACTOR_ANIMATION[i]
							.equals(GameLogicalVals.NORMAL_FILE_NAME[j]))
					{
						actor_anims[i] = new ZedAnimation(PWScreenToolbox.get()
								.getResource(
										GameLogicalVals.BLOODY_FILE_NAME[j]),
								0, -1, true);
					}
				}
			}

			if (actor_anims[i] != null)
			{
				// the bloody variant is already loaded
			}
			else if (DEFINE.ACTOR_ANIMATION[i].equals("timedoor"))
			{
				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get().getResource(R.drawable.timedoor),
						0, -1, true);
			}
			
			else if (DEFINE.ACTOR_ANIMATION[i].equals("hero")
					|| DEFINE.ACTOR_ANIMATION[i].equals("tsz")
					|| DEFINE.ACTOR_ANIMATION[i].equals("bang_monster")
					|| DEFINE.ACTOR_ANIMATION[i].equals("enemy01")
					|| DEFINE.ACTOR_ANIMATION[i].equals("fatmonster")
					|| DEFINE.ACTOR_ANIMATION[i].equals("flydragon")
					|| DEFINE.ACTOR_ANIMATION[i].equals("flymonster")
					|| DEFINE.ACTOR_ANIMATION[i].equals("nazi")
					|| DEFINE.ACTOR_ANIMATION[i].equals("dragon")
					|| DEFINE.ACTOR_ANIMATION[i].equals("devil")
					|| DEFINE.ACTOR_ANIMATION[i].equals("boss2"))
			{
				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get()
						.getResource(DEFINE.ACTOR_ANIMATION_ID[i]), 0, true);
			} else if (DEFINE.ACTOR_ANIMATION[i].equals("effect"))
			{
				actor_anims[i] = mEffectAni;
			} else
			{
				actor_anims[i] = new ZedAnimation(PWScreenToolbox.get()
						.getResource(DEFINE.ACTOR_ANIMATION_ID[i]), 0, true);
			}
		}
	}

	private void loadRes3(int type, int j, DataInputStream dis)
	{
		try
		{
			switch (type)
			{
				
				case 2:
					mPlayer = new Player(actor_anims[type], type);
					mPlayer
							.readActorFromStream(dis,
									j);
					if (mIsFly)
					{
						mPlayer.SetFly(mGameTime);
					} else
					{
						mPlayer.SetStill(mGameTime);
					}
				break;


				case 0:
					
					Item item1 = new Item(actor_anims[type], type);
					item1.readActorFromStream(
							dis,
							j);
					item1.initItem(mGameTime);
					trailerActorList.addElement(item1);
				break;


				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					Enemy enemy = new Enemy(actor_anims[type], type);
					enemy
							.readActorFromStream(dis, j);
					enemy.initAI(mGameTime);
					enemy.classID = (byte) type;
					mEnemyList.addElement(enemy);
				break;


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
				case 101:
					Item item = new Item(actor_anims[type],
							type);
					item.readActorFromStream(dis, j);
					item.initItem(mGameTime);
					mItemList.addElement(item);
				break;


				case 15:
					mBossNazi2 = new BossNazi2(actor_anims[type], type);
					mBossNazi2.readActorFromStream(dis, j);
					mBossNazi2.SetWalk(0);
					mEnemyList.addElement(mBossNazi2);
					break;
				case 14:
					mBossDevil = new BossDevil(actor_anims[type], type);
					mBossDevil.readActorFromStream(dis, j);
					mBossDevil.SetWalk(0);
					mBossDevilid=mEnemyList.size();
					mBossDevil.classID = (byte) type;
					mEnemyList.addElement(mBossDevil);
				break;
				
				case 17:
					mFlyDragon = new FlyDragon(actor_anims[type], type);
					mFlyDragon.readActorFromStream(dis, j);
					mFlyDragon.SetStill(0);
					mFlyDragon.SetInitXY();
					mFlyDragon.SetSteelFloorStill(0);
					mEnemyList.addElement(mFlyDragon);
				break;
				default:
					Actor actor = new Actor();
					actor.readActorFromStream(dis, j);
				break;
			}
		} catch (Exception ex)
		{
		}
	}

	public void UpdateDisplayList()
	{
		mDisplayList.removeAllElements();
		if (!(level == 0 && 5 == mGameStatus&&GameWin ==false))
		{
			mDisplayList.addElement((Object) mPlayer);
		}
		
		for (int i = 0; i < mEnemyList.size(); i++)
		{
			boolean insert = false;
			Actor enemy = (Actor) mEnemyList.elementAt(i);

			if (!((enemy.mIsEnemy) && (9 == enemy.mStatus))
					&& ((enemy.mType == -100) || (enemy
							.CheckBeActived(mPlayer, mGameTime)) || (12 == enemy.mStatus)))
			{
				if (IsCollision(mGameVPx, mGameVPy,
						mGameVPWid,
						mGameVPHei, enemy.GetLUX(mGameTime),
						enemy.GetLUY(mGameTime),
						enemy.GetWid(mGameTime),
						enemy.GetHei(mGameTime))
						|| enemy.mStatus == 3
						|| enemy.mStatus == 5
						|| enemy.mStatus == 11
						|| enemy.mType == -100
						|| enemy.CheckBeActived(mPlayer,
								mGameTime))
				{
					
					for (int j = 0; j < mDisplayList.size(); j++)
					{
						Actor actor = (Actor) mDisplayList.elementAt(j);
						if ((enemy.GetY() < actor.GetY()))
						{
							mDisplayList.insertElementAt((Object) enemy, j);
							insert = true;
							break;
						}
					}
					if (!insert)
					{
						mDisplayList.addElement((Object) enemy);
					}
				}
			}
		}

		for (int i = 0; i < mItemList.size(); i++)
		{
			boolean insert = false;
			Actor item = (Actor) mItemList.elementAt(i);
			if (IsCollision(
					mGameVPx,
					mGameVPy,
					mGameVPWid,
					mGameVPHei,
					item.GetLUX(mGameTime),
					item.GetLUY(mGameTime),
					item.GetWid(mGameTime),
					item.GetHei(mGameTime)))
			{
				for (int j = 0; j < mDisplayList.size(); j++)
				{
					Actor actor = (Actor) mDisplayList
							.elementAt(j);
					if ((item.GetY() < actor.GetY()
							&& item.mType != 87)
							|| actor.mType == 87)
					{
						mDisplayList.insertElementAt((Object) item, j);
						insert = true;
						break;
					}
				}
				if (!insert)
				{
					mDisplayList.addElement((Object) item);
				}
			}
		}
	}

	// blood shredding animation
	private boolean mIsPlayBloodEffect;

	private int mShredBloodPlayerX;

	private int mShredBloodPlayerY;

	private int mShredBloodPlayerId;

	private PWAnimPlayer mShredBloodPlayer;

	private void BloodToScreen(Actor enemy)
	{
		if (!mIsPlayBloodEffect)
		{
			int changes = GetRandNumBetweenNums(0, 1);
			if (changes == 0)
			{ // play blood
				mShredBloodPlayerX = GetRandNumBetweenNums(0, (int) (mGameVPx
						+ 0 + 320));
				mShredBloodPlayerY = GetRandNumBetweenNums(0,
						308);
				// here Id between 0 - 1
				mShredBloodPlayerId = GetRandNumBetweenNums(0,
						1);
				mIsPlayBloodEffect = true;
				mShredBloodPlayer.resetAnim();
			}
		}
	}

	private void DrawBloodToScreen(Canvas g)
	{
		if (mIsPlayBloodEffect)
		{
			int res = mShredBloodPlayer
					.drawAnimation(g, mShredBloodPlayerId,mGameTime, mShredBloodPlayerX,
							mShredBloodPlayerY,0,false);
			if (-1 == res)
			{
				mIsPlayBloodEffect = false;
			}

		}
	}

	private void CheckCollision()
	{
		int i;
		if (!mIsFly)
		{
			boolean is_add_combo_num = false;

			for (i = 0; i < mEnemyList.size(); i++)
			{
				Actor enemy = (Actor) mEnemyList.elementAt(i);
				if (14 == enemy.mType)
				{
					if (mBossDevil != null)
					{
						ProcessPlayerBoss3();
						ProcessBullets(mBossDevil);
					}
				} else if (15 == enemy.mType)
				{
					ProcessPlayerBoss2();
					ProcessBullets(mBossNazi2);
				} else if (17 == enemy.mType)
				{
					ProcessFlyDragon();
					ProcessBullets(mFlyDragon);
				} else
				{
					Enemy enemy_player = (Enemy) enemy;
					// a stamp on a stampable enemy is not a normal hit
					if((mKeyRed == '5'
							|| mKeyRed == 2)
							&& mPlayer.canStamp()
							&& enemy_player.canBeStamped(mPlayer)
							&& CheckAttackCol(mPlayer, enemy_player)
							)
					{
						
					}
					else{
						// Player and enemy
						if (mPlayer.bcanHit()
								&& enemy_player.bcanBeHit(mPlayer.GetY()) && CheckAttackCol(mPlayer, enemy))
						{
							enemy_player.bAlreadyActived = true;

							mCurBeHitEnemy = enemy_player;
							mBeHitEnemyTimeRed = mGameTime;

							if ((28 == mPlayer.mStatus)
									|| (29 == mPlayer.mStatus))
							{
								AddBigFireHitPoints(enemy_player);
							} else if (32 == mPlayer.mStatus)
							{
								AddHitPointsEffect(enemy_player);
							} else
							{
								AddHitPoints(mPlayer, enemy_player);
							}
							
							if ( mIsBloody )
							{
								BloodToScreen(enemy_player);
							}
							
							mPlayer.SetHitInOneAct(true);
							// Hit by player then combo value add 1
							if (!is_add_combo_num)
							{
								mPlayer.AddComboNum();
								is_add_combo_num = true;
							}
							enemy_player.DecreaseLifeVal(mPlayer);
							// The enemy is died
							boolean res = enemy_player.IsDead(mGameTime);
							if (res)
							{
								mEnemyDeadNum++;
							}

							if (res)
							{
								enemy_player.SetDead(mGameTime);
								continue;
							}

							// The enemy is not dead
							if (mPlayer.mIsMagicStatus)
							{
								// Shake the ScreenRectBox
								BeginShaking();
							}

							if (11 == mPlayer.mStatus)
							{
								BeginShaking();
								enemy_player.mIsFaintTrig = true;
								enemy_player.SetThrow(mGameTime);
							} else if ((16 != mPlayer.mStatus)
									&& (27 != mPlayer.mStatus))
							{
								if (32 == mPlayer.mStatus)
								{
									enemy_player.mIsStamp = false;
								} else if (mPlayer.IsLastHit())
								{
									BeginShaking();
									enemy_player.SetThrow(mGameTime);
								} else
								{
									enemy_player.SetInjury(mGameTime);
								}
							} else
							{
								enemy_player.SetThrow(mGameTime);
							}
						}
					}
					
					// Enemy hits player
					if (mPlayer.bcanBeHit(enemy_player.GetY())
							&& 2 == enemy.mStatus
							&& CheckAttackCol(enemy, mPlayer))
					{
						mPlayer.DecreaseLifeVal(enemy.mType);
						boolean res = mPlayer.IsDead(
								mGameTime, enemy.mType);
						if (res)
						{
							mPlayer.SetDead(mGameTime);
						} else
						{
							// Player has been hited,he is in the injury
							// status
							mPlayer.SetInjury(mGameTime,
									enemy.mType);

						}// END IF PLAYER DIED ?
					}
					
					ProcessBullets(enemy_player);
					
				}
				
			}// end first loop

			// Player and items
			checkItemCollision();

			return;
		}// END IF FLY

		if (mPlayer.bcanBeHit() && mBossDragon.bcanHit()
				&& CheckAttackCol(mBossDragon, mPlayer))
		{
			mPlayer.DecreaseLifeVal(-100);
			boolean res = mPlayer.IsDead(mGameTime,
					-100);
			if (res)
			{

				mPlayer.SetDead(mGameTime);
			} else
			{
				// Player has been hited,he is in the injury status
				mPlayer.SetInjury(mGameTime, -100);

			}// END IF PLAYER DIED ?

		}

		if (mBossDragon.bcanBeHit(mPlayer.GetY()))
		{
			for (int j = 0; j < mCurBullets.size(); j++)
			{
				Bullet bul = (Bullet) mCurBullets
						.elementAt(j);
				if (CheckAttackCol(bul, mBossDragon))
				{
					AddBulletHitPoints(bul, mBossDragon);
					mBossDragon.SetInjury(mGameTime);
					if (mBossDragon.IsDead())
					{
						mBossDeadNum++;
						gotoLevelStatics(MainCanvas.mc);

					}
					mBulletsPool.addElement(bul);
					mCurBullets.removeElementAt(j);
				}
			}
		}// END IF BCAN BE HIT

		// Player and items
		checkItemCollision();

	}// END CHECK COL

	private void ProcessBullets(Enemy enemy_player)
	{
		if (enemy_player.bcanBeHit(mPlayer.GetY()))
		{
			// Players' bullets and enemy
			for (int j = 0; j < mCurBullets.size(); j++)
			{
				Bullet bul = (Bullet) mCurBullets
						.elementAt(j);
				if (CheckAttackCol(bul, enemy_player))
				{
					enemy_player.bAlreadyActived = true;
					if ((enemy_player.mType != 15)
							&& (enemy_player.mType != 16)
							&& (enemy_player.mType != 14))
					{
						mCurBeHitEnemy = enemy_player;
						mBeHitEnemyTimeRed = mGameTime;
					}
					AddBulletHitPoints(bul, enemy_player);
					enemy_player.BulletDecreaseLifeVal(bul.mAttackVal);
					boolean res = enemy_player.IsDead(mGameTime);
					switch (enemy_player.mType)
					{
						case 15:
							if (res)
							{
								mBossNazi2.SetDead(mGameTime);
							} else
							{
								mBossNazi2.SetHurt(mGameTime);
							}
						break;

					case 17:
						if(res)
							{
							mFlyDragon.SetDead(mGameTime);
							}
						else
						{
							mFlyDragon.SetHurt(mGameTime);
						}
					break;
						case 14:
							if (res)
							{
								currentTarilerID = 1;
								mBossDevil
										.SetDead1(mGameTime);
							} else
							{
								mBossDevil.SetHurt(mGameTime);
							}
						break;
						case 11:
							if (res)
							{
								enemy_player.SetHit(mGameTime);
							} else
							{
								enemy_player.SetStill(mGameTime);
							}
						break;	
						default:
							if (res)
							{
								enemy_player.SetDead(mGameTime);
							} else
							{
								enemy_player.SetInjury(mGameTime);
							}
							enemy_player.SetVX(enemy_player.mFaceDir==2?3:-3);
						break;
					}
					mBossDeadNum++;
				}
			}
		}// END IF BCAN BE HIT
	}

	private void ProcessPlayerBoss3()
	{
		// The player hit the boss
		if (mPlayer.bcanHit() && mBossDevil.bcanBeHit(mPlayer.GetY())
				&& CheckAttackCol(mPlayer, mBossDevil))
		{

			if (mPlayer.mIsMagicStatus)
			{
				// Shake the ScreenRectBox
				BeginShaking();
			}

			// Decrease the enemy's life
			mBossDevil.DecreaseLifeVal(mPlayer);

			// Test if the enemy will be dead
			boolean res = mBossDevil.IsDead(mGameTime);
			// boss is dead
			if (res)
			{
				mBossDeadNum++;
				// show the ending trailer
				currentTarilerID=1;
				mBossDevil.SetDead1(mGameTime);
			} else
			{
				// the boss is hurted
				mBossDevil.SetHurt(mGameTime);
			}// END IF BOSS IS DEAD?

		}// END IF PLAYER CAN HIT AND BOSS CAN BE HIT

		// Boss hits player
		if (mPlayer.bcanBeHit(mBossDevil.GetY()) && mBossDevil.bcanHit()
				&& CheckAttackCol(mBossDevil, mPlayer))
		{
			mPlayer.DecreaseLifeVal(mBossDevil.mType);

			boolean res = mPlayer.IsDead(mGameTime,
					mBossDevil.mType);
			if (res)
			{
				mPlayer.SetDead(mGameTime);
			} else
			{
				mPlayer.SetInjury(mGameTime,
						mBossDevil.mType);

			}// END IF PLAYER DIED ?

		}
	}

	private void ProcessPlayerBoss2()
	{
		if (mPlayer.bcanHit() && mBossNazi2.bcanBeHit(mPlayer.GetY())
				&& CheckAttackCol(mPlayer, mBossNazi2))
		{

			if (mPlayer.mIsMagicStatus)
			{
				// Shake the ScreenRectBox
				BeginShaking();
			}

			if ((28 == mPlayer.mStatus)
					|| (29 == mPlayer.mStatus))
			{
				AddBigFireHitPoints(mBossNazi2);
			} else
			{
				AddHitPoints(mPlayer, mBossNazi2);
			}
			// Decrease the enemy's life
			mBossNazi2.DecreaseLifeVal(mPlayer);

			// Test if the enemy will be dead
			boolean res = mBossNazi2.IsDead(mGameTime);
			// boss is dead
			if (res)
			{
				mBossDeadNum++;
				// The goal is reached
				mBossNazi2.SetDead(mGameTime);
			} else
			{
				// the boss is hurted
				mBossNazi2.SetHurt(mGameTime);
			}// END IF BOSS IS DEAD?

		}// END IF PLAYER CAN HIT AND BOSS CAN BE HIT

		// Boss hits player
		if (mPlayer.bcanBeHit(mBossNazi2.GetY()) && mBossNazi2.bcanHit()
				&& CheckAttackCol(mBossNazi2, mPlayer))
		{
			mPlayer.DecreaseLifeVal(mBossNazi2.mType);

			boolean res = mPlayer.IsDead(mGameTime,
					mBossNazi2.mType);
			if (res)
			{
				mPlayer.SetDead(mGameTime);
			} else
			{
				if (3 == mBossNazi2.mStatus)
				{
					// Shake the ScreenRectBox

					BeginShaking();
					mPlayer.SetThrow(mGameTime);

					if (mBossNazi2.ActiveSoldier())
					{
						mBossNazi2.SetSummon(mGameTime);
					}
				} else
				{
					// Player has been hited,he is in the injury status
					mPlayer.SetInjury(mGameTime,
							mBossNazi2.mType);
				}

			}// END IF PLAYER DIED ?

		}
	}

	private void ProcessFlyDragon()
	{
		if (mPlayer.bcanHit() && mFlyDragon.bcanBeDef(mPlayer.GetY())
				&& CheckAttackCol(mPlayer, mFlyDragon))
		{
			AddHitPointsFlyDragon(mPlayer, mFlyDragon);
		}
		
		// Player collide with steel floor
		if ((11 == mPlayer.mStatus) && (mFlyDragon.SteelFloorCanFall())) 
		{
			mFlyDragon.SetSteelFloorFall(mGameTime, mGameSceneVPy); 
		}

		// The player can hit the boss and the boss can be hit
		if (mPlayer.bcanHit() && mFlyDragon.bcanBeHit(mPlayer.GetY())
				&& CheckAttackCol(mPlayer, mFlyDragon))
		{

			if ((28 == mPlayer.mStatus)
					|| (29 == mPlayer.mStatus))
			{
				AddBigFireHitPoints(mFlyDragon);
			} else
			{
				AddHitPoints(mPlayer, mFlyDragon);
			}

			if (mPlayer.mIsMagicStatus)
			{
				// Shake the ScreenRectBox
				BeginShaking();
			}

			// Decrease the enemy's life
			mFlyDragon.DecreaseLifeVal(mPlayer);

			// Test if the enemy will be dead
			boolean res = mFlyDragon.IsDead(mGameTime);
			// boss is dead
			if (res)
			{
				mBossDeadNum++;
				mFlyDragon.SetDead(mGameTime);
				currentTarilerID=1;
			} else
			{
				// the boss is hurted
				mFlyDragon.SetHurt(mGameTime);
			}// END IF BOSS IS DEAD?

		}// END IF PLAYER CAN HIT AND BOSS CAN BE HIT

		// Boss hits player
		if (mPlayer.bcanBeHit(mFlyDragon.GetY()) && mFlyDragon.bcanHit()
				&& CheckAttackCol(mFlyDragon, mPlayer))
		{
			mPlayer.DecreaseLifeVal(mFlyDragon.mType);

			boolean res = mPlayer.IsDead(mGameTime,
					mFlyDragon.mType);
			if (res)
			{
				mPlayer.SetDead(mGameTime);
			} else
			{
				// Player has been hited,he is in the injury status
					mPlayer.SetInjury(mGameTime,
							mFlyDragon.mType);
			}// END IF PLAYER DIED ?

		}// END BOSS CAN ATTACK
	}

	public Actor getLinkActor(Vector list, int index)
	{
		Actor actor;
		for (int i = 0; i < list.size(); i++)
		{
			actor = (Actor) list.elementAt(i);
			if (actor.instanceId == index)
			{
				return actor;
			}
		}
		return null;
	}

	private void checkItemCollision()
	{
		for (int i = 0; i < mItemList.size(); i++)
		{
			Item item = (Item) mItemList.elementAt(i);

			if (item.mStatus == 9 && item.mType == 42)
			{
				checkGetItem(item);
			}

			// player has attack
			if (mPlayer.bcanHit() && item.bcanBeHit(mPlayer.GetY())
					&& CheckAttackCol(mPlayer, item))
			{
				// Decrease the item's life
				item.DecreaseLifeVal();

				// Test item will be dead
				boolean res = item.IsDead(mGameTime);
				if (res)
				{
					item.SetDead(mGameTime);
				} else
				{
					item.SetInjury(mGameTime);
				}

			}

			if (mPlayer.IsCanCollision()
					&& CheckPhyCol(mPlayer, item) && mIsFly)
			{
				switch (item.mType)
				{
					case 46:
						// the player got an added missile
						mPlayer.AddBullets(mBulletsPool, 1);
						item.SetMissileDead(mGameTime);
					break;


					case 88:
						// decrease the player's life and set him be in
						// injury status
						mPlayer.mLifeVal -= 5;
						mPlayer.SetInjury(mGameTime, item.mType);

						item.SetInjury(mGameTime);
					break;


				}
			}
			
			// Dragon boss and item
			if (mIsFly
					&& (mBossDragon.IsCanCollision())
					&& (item.IsInViewPort(mGameTime, mGameVPx,
							mGameVPy, mGameVPWid,
							mGameVPHei)))
			{
				if (CheckPhyCol(mBossDragon, item))
				{
					switch (item.mType)
					{
						case 88:
							mBossDragon.SetInjury(mGameTime);

							item.SetInjury(mGameTime);
						break;


					}
				}
			}

			// Player's bullets and item
			if (item.bcanBeHit(mPlayer.GetY()))
			{
				for (int j = 0; j < mCurBullets.size(); j++)
				{
					Bullet bul = (Bullet) mCurBullets
							.elementAt(j);
					if (CheckAttackCol(bul, item)
							&& !(bul.mIsused))
					{
						bul.mIsused = true;

						item.DecreaseLifeVal();
						boolean res = item.IsDead(mGameTime);
						if (res)
						{

							item.SetDead(mGameTime);
						} else
						{
							item.SetInjury(mGameTime);
						}
					}
				}
			}
		}

	}

	private void checkGetItem(Item item)
	{
		// Supply food
		if ((mKeyRed == 2 || mKeyRed == '5'))
		{
			if (!mPlayer.mIsMagicStatus)
			{
				if (CheckPhyCol(mPlayer, item))
				{
					Item linkItem = (Item) getLinkActor(mItemList, item.linkItemId);
					if (linkItem.bFoodCanBeGet(mPlayer, mGameTime))
					{
						mPlayer.setCrouch(mGameTime);

					}

				}
			}
		}
	}

	private boolean CheckAttackCol(Actor act1, Actor act2)
	{
		short[] act1_att_box = act1.GetAttBox(mGameTime);
		short[] act2_col_box = act2.GetColBox(mGameTime);

		if ((act1_att_box == null) || (act2_col_box == null))
		{
			return false;

		} else
		{
			return CheckCol(act1_att_box, act2_col_box, act1, act2);

		} // END IF
	}

	private boolean CheckAttackCol(Bullet bul, Actor act)
	{
		short[] act1_att_box = bul.GetAttBox(mGameTime);
		short[] act2_col_box = act.GetColBox(mGameTime);

		if ((act1_att_box == null) || (act2_col_box == null))
		{
			return false;

		} else
		{
			return IsCollision((int) (bul.GetX() + GetTransfVal(
					act1_att_box[0], act1_att_box[2], bul.GetTrans())), (int) (bul
					.GetY() + act1_att_box[1]), act1_att_box[2],
					act1_att_box[3], (int) (act.GetX() + GetTransfVal(
							act2_col_box[0], act2_col_box[2],
							act.mTransformation)), (int) (act.GetY() + act2_col_box[1]),
					act2_col_box[2], act2_col_box[3]);

		} // END IF
	}

	private boolean CheckPhyCol(Actor act1, Actor act2)
	{
		short[] act1_col_box = act1.GetColBox(mGameTime);
		short[] act2_col_box = act2.GetColBox(mGameTime);

		if ((act1_col_box == null) || (act2_col_box == null))
		{
			return false;

		} else
		{
			return CheckCol(act1_col_box, act2_col_box, act1, act2);
		} // END IF
	}

	private boolean CheckCol(short[] box_1, short[] box_2, Actor act1, Actor act2)
	{
		return IsCollision((int) (act1.GetX() + GetTransfVal(
				box_1[0], box_1[2], act1.mTransformation)), (int) (act1.GetY() + box_1[1]),
				box_1[2], box_1[3], (int) (act2.GetX() + GetTransfVal(
						box_2[0], box_2[2], act2.mTransformation)), (int) (act2.GetY() + box_2[1]),
				box_2[2], box_2[3]);
	}
	
	public static boolean CheckCol(short[] box_1, short[] box_2, int act1_x, int act1_tran,int act1_y, Actor act2)
	{
		return IsCollision((int)(act1_x + GetTransfVal(box_1[0], box_1[2],act1_tran)),act1_y + box_1[1], box_1[2],
				box_2[3], (int) (act2.GetX() + GetTransfVal(box_2[0],box_2[2], act2.mTransformation)),(int) (act2.GetY() + box_2[1]), box_2[2],box_2[3]);
	}

	private void AddHitPoints(Player hit, Enemy be_hit)
	{
		short[] hit_att_box = hit.GetAttBox(mGameTime);
		if (2 == hit.mFaceDir)
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					(hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2), true);
		} else
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					(hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2), false);
		}
	}
	
	private void AddHitPointsFlyDragon(Player hit, Enemy be_hit)//add effect
	{
		short[] hit_att_box = hit.GetAttBox(mGameTime);
		if (2 == hit.mFaceDir)
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					(hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2), true, false,false,true);
		} else
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					(hit.GetY() + hit_att_box[1] + hit_att_box[3] / 2), false, false,false,true);
		}
	}

	private void AddHitPointsEffect(Enemy be_hit)
	{
		if (2 == mPlayer.mFaceDir)
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					be_hit.GetY() - be_hit.GetHei(mGameTime) / 2, true);
		} else
		{
			be_hit.AddBeHitPoint(be_hit.GetX(),
					be_hit.GetY() - be_hit.GetHei(mGameTime) / 2, false);
		}
	}

	private void AddBigFireHitPoints(Enemy be_hit)
	{
		// Choose the big fire array index
		int index = 1;

		int x = be_hit.GetLUX(mGameTime)
				+ (be_hit.GetWid(mGameTime)
						* GameLogicalVals.BIG_FIRE_POINTS_1[index][0][0] / GameLogicalVals.BIG_FIRE_POINTS_1[index][0][1]);
		int y = be_hit.GetLUY(mGameTime)
				+ (be_hit.GetHei(mGameTime)
						* GameLogicalVals.BIG_FIRE_POINTS_1[index][1][0] / GameLogicalVals.BIG_FIRE_POINTS_1[index][1][1]);
		be_hit.AddBeHitPoint(x, y, false, false, true);
	}

	private void AddBulletHitPoints(Bullet bul, Actor be_hit)
	{
		short[] hit_att_box = bul.GetAttBox(mGameTime);
		short[] be_hit_col_box = be_hit.GetColBox(mGameTime);

		int y = bul.GetY() + hit_att_box[1] - hit_att_box[3] / 2;
		if (y > be_hit.GetY())
		{
			y = be_hit.GetY();
		}
		if (y < be_hit.GetY() - be_hit_col_box[3])
		{
			y = be_hit.GetY() - be_hit_col_box[3];
		}

		if (mIsFly)
		{

			be_hit.AddBeHitPoint(
					be_hit.GetX()
							+ be_hit.GetWid(mGameTime) / 2 - 30, y, true, true,
					false);
		} else
		{
			if (!bul.mDir)
			{
				// Add hit flash's location
				be_hit.AddBeHitPoint(be_hit.GetX(), y, true, true, false);

			} else
			{
				// Add hit flash's location
				be_hit.AddBeHitPoint(be_hit.GetX(), y, false, true, false);

			}
		}

	}

	private void RecycleBullets()
	{
		// recycle bullets that not used
		int i = 0;

		while (i < mCurBullets.size())
		{
			Bullet bul = (Bullet) mCurBullets
					.elementAt(i);
			boolean res = bul.IsBeRecycled(mGameTime,
					mGameVPx, mGameVPy, mGameVPWid,
					mGameVPHei);
			if (res)
			{

				int[] bullet_data = mIsFly ? GameLogicalVals.BULLET_2
						: GameLogicalVals.BULLET_1;
				bul.Init(bullet_data[0],
						bullet_data[1], bullet_data[2],
						mPlayer.mAni);

				mBulletsPool.addElement(bul);

				mCurBullets.removeElementAt(i);
			} else
			{
				i++;
			}
		}
		if (mPlayerBulletsIsLimited)
		{
			if (mPlayer.BulletsIsEmpty())
			{
				mPlayer.AddBullets(mBulletsPool);
			}
		}
	}

	public void MapSmoothMove()
	{
		// Scroll the screen horizontally
		if (mGameSceneVPx > -(mGameSceneVPWid - mGameVPWid))
		{
			mGameSceneVPx -= 6;
			// all the objects will adjust their positions according to the
			// mGameSceneVPx.
			for (int i = 0; i < mItemList.size(); i++)
			{
				Actor item = (Actor) mItemList.elementAt(i);
				item.SetX(item.GetX() - 6);
			}
		}
		// Update the view port's vp-y position
		if (mGameVPy + (mGameVPHei * 17) / 32 < (int) (mPlayer.GetY()))
		{
			mGameVPy += 6;
		}
		// Update the view port's vp-y position
		if (mGameVPy + (mGameVPHei * 17) / 32 > (int) (mPlayer.GetY()))
		{
			mGameVPy -= 6;
		}
		if (mGameVPy < mGameSceneVPy)
		{
			mGameVPy = mGameSceneVPy;
		}
		if (mGameVPy + mGameVPHei > mGameSceneVPy + mGameSceneVPHei
				- Map.tileHeightByPixel)
		{
			mGameVPy = (mGameSceneVPy + mGameSceneVPHei - mGameVPHei - Map.tileHeightByPixel);
		}
	}

	public static boolean IsCollision(int ax, int ay, int aw, int ah, int bx,
			int by, int bw, int bh)
	{
		if (aw == 0 || ah == 0 || bw == 0 || bh == 0)
		{
			return false;
		}

		// Y
		if (by + bh < ay)
		{
			return false;
		}

		if (by > ay + ah)
		{
			return false;
		}
		// X
		if (bx + bw < ax)
		{
			return false;
		}
		if (bx > ax + aw)
		{
			return false;
		}

		return true;

	}

	public static int GetTransfVal(int x, int w, int transf)
	{
		if (2 == transf)
		{
			return -x - w;
		}
		return x;
	}

	public static int GetRandNumBetweenNums(int min, int max)
	{
		if (max < min)
		{
			int tmp = min;
			min = max;
			max = tmp;
		}
		return Math.abs(rand.nextInt()) % (max - min + 1) + (min);
	}

	public static void DrawSkillsFrame(Canvas g, int x, int y, int _wid, int _hei)
	{
		int wid = _wid;
		int hei = _hei;
		LntView.setClip(g, 0, 0, 320,
				308);

		mUI.drawAnimation(g, 26, 0, x, y, 0, true);
		mUI.drawAnimation(g, 27, 0, x + _wid, y, 0, true);
		mUI.drawAnimation(g, 29, 0, x, y + _hei, 0, true);
		mUI.drawAnimation(g, 28, 0, x + _wid, y + _hei, 0, true);
		LntView.setColor(11116713);
		LntView.fillRect(g, x, y, wid, 1);
		LntView.setColor(4932680);
		LntView.fillRect(g, x, y + 1, wid, 1);
		LntView.setColor(6379869);
		LntView.fillRect(g, x, y + 2, wid, 1);

		LntView.setColor(11116713);
		LntView.fillRect(g, x, y, 1, hei);
		LntView.setColor(4932680);
		LntView.fillRect(g, x + 1, y, 1, hei);
		LntView.setColor(6379869);
		LntView.fillRect(g, x + 2, y, 1, hei);

		LntView.setColor(11116713);
		LntView.fillRect(g, x + _wid, y, 1, hei);
		LntView.setColor(4932680);
		LntView.fillRect(g, x + _wid - 1, y + 1, 1, hei);
		LntView.setColor(6379869);
		LntView.fillRect(g, _wid + x - 2, y + 2, 1, hei);

		LntView.setColor(11116713);
		LntView.fillRect(g, x, y + _hei, wid, 1);
		LntView.setColor(4932680);
		LntView.fillRect(g, x, y + _hei - 1, wid, 1);
		LntView.setColor(6379869);
		LntView.fillRect(g, x, y + _hei - 2, wid, 1);
	}

	public void checkTrailerActiveZone()
	{

		for (int i = 0; i < trailerActorList.size(); i++)
		{
			Actor actor = (Actor) trailerActorList.elementAt(i);
			short[] actBox1 = actor.activeZone;
			short[] actBox2 = mPlayer
					.GetColBox(mGameTime);
			if (CheckCol(actBox1, actBox2, actor, mPlayer))
			{
				int trailersNumber = trailers.length;
				for (int j = 0; j < trailersNumber; j++)
				{
					int length = trailers[j].timelines.length;
					if (trailers[j].timelines[0].actorInstanceId == actor
							.GetInstanceId())
					{
						trailers[j].timelines[0].actorInstanceId = -1;
						currentTarilerID = j;
						lastvpx = mGameVPx;
						lastvpy = mGameVPy;
						return;
					}// END FOR
				}// END FOR
			}// END IF CHECK COL
		}// END FOR
	}

	public Actor getLinkActor(int actorInstanceId)
	{
		if (mPlayer.GetInstanceId() != actorInstanceId)
		{
			int i;
			for (i = 0; i < mEnemyList.size(); i++)
			{
				Enemy enemy = (Enemy) mEnemyList.elementAt(i);
				if (enemy.GetInstanceId() == actorInstanceId)
				{

					return enemy;
				}
			}

			for (i = 0; i < mItemList.size(); i++)
			{
				Item item = (Item) mItemList.elementAt(i);

				if (item.GetInstanceId() == actorInstanceId)
				{

					return item;
				}
			}

		} else
		{
			return mPlayer;
		}
		return null;
	}

	public void loadTrailer(DataInputStream dis)
	{
		try
		{
			trailers = new Trailer[dis.readByte()];
			keyFrameParamNumber = (int) ((int) dis.readByte());
			currentTarilerID = -1;
			if (trailers.length > 0)
			{
				// START TRAILERS ADDDING
				for (int i = 0; i < trailers.length; i++)
				{
					trailers[i] = new Trailer();
					trailers[i].duration = dis
							.readShort();
					byte timeLineNum = dis.readByte();
					if (timeLineNum > 0)
					{
						// [s] timeline adding
						trailers[i].timelines = new TimeLine[timeLineNum];
						trailers[i].trailerPlayer = new PWAnimPlayer[timeLineNum];
						for (int j = 0; j < timeLineNum; j++)
						{
							trailers[i].timelines[j] = new TimeLine();
							trailers[i].timelines[j].actorInstanceId = (int) dis
									.readShort();
							Actor actor = getLinkActor(trailers[i].timelines[j].actorInstanceId);
							if (actor != null)
							{
								trailers[i].timelines[j].actorClassID = actor.mType;
								trailers[i].trailerPlayer[j] = new PWAnimPlayer(
										actor.mAni);
							} else
							{
								trailers[i].timelines[j].actorClassID = 0;
							}
							byte keyframeNum = dis.readByte();
							if (keyframeNum > 0)
							{
								trailers[i].timelines[j].keyframes = new KeyFrame[keyframeNum];
								for (int m = 0; m < keyframeNum; m++)
								{
									trailers[i].timelines[j].keyframes[m] = new KeyFrame();
									trailers[i].timelines[j].keyframes[m]
											.setFrameIndex((int) dis.readShort());
									trailers[i].timelines[j].keyframes[m]
											.setActionID(dis.readByte());
									trailers[i].timelines[j].keyframes[m]
											.setTextID(dis.readShort());
									trailers[i].timelines[j].keyframes[m]
											.setPosX(dis.readShort());
									trailers[i].timelines[j].keyframes[m]
											.setPosY(dis.readShort());
									byte flag = dis.readByte();
									trailers[i].timelines[j].keyframes[m]
											.setFlipX(boolLookup[flag & 1]);
									trailers[i].timelines[j].keyframes[m]
											.setHide(boolLookup[(flag >> 1)& 1]);
									trailers[i].timelines[j].keyframes[m].setDeactivate(boolLookup[(flag >> 2)& 1]);
									trailers[i].timelines[j].keyframes[m].setKickOutOfTrailer(boolLookup[(flag >> 3)& 1]);
									trailers[i].timelines[j].keyframes[m].setTimeLine(trailers[i].timelines[j]);
									trailers[i].timelines[j].keyframes[m].setHeadID((int)dis.readShort());
									trailers[i].timelines[j].keyframes[m].setHeadPosition(dis.readByte());
									trailers[i].timelines[j].keyframes[m].setFadeInOut(dis.readByte());
								}
							}
						}
					} // END IF TIME LINE
				}// END FOR TRAILER
			}// END IF TRAILER LIST
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private static int[] feather_id = new int[FEATHER_TOTAL];

	private static int[] feather_effectX = new int[FEATHER_TOTAL];

	private static int[] feather_effectY = new int[FEATHER_TOTAL];

	public void InitDrawFeather()
	{
		for (int i = 0; i < FEATHER_TOTAL; i++)
		{
			feather_effectX[i] = i * 20;
			feather_effectY[i] = rand.nextInt() % 100
					* (308) / 100;
			int rn = GetRandNumBetweenNums(0, 1);
			feather_id[i] = rn;
		}
	}

	public void DrawFeather(Canvas g)
	{
	}

	public void RespondToAdd2000Exp()
	{
		Player.mExpVal += 2000;
	}

	public void SetPlayerBulletsUnlimited()
	{
		mPlayerBulletsIsLimited = true;
	}

	public void RespondToDoubleExp()
	{
		Player.mIsDoubleExp = true;
	}

	public boolean AddPlayerMaxLifeVal()
	{
		return mPlayer.AddMaxLifeValue();
	}

	public boolean IsCanAddPlayerMaxLifeVal()
	{
		return mPlayer.IsCanAddMaxLifeValue();
	}

	public boolean lastTimeCanAddMaxLife()
	{
		return mPlayer.lastTimeCanAddMaxLife();
	}

	public void enableBigFireGun(boolean useItNow)
	{
		Player.mSpecialFire = true;
		mPlayer.mBigFireVal = 100;
		Player.USING_WEAPON_NUM = 3;

		if (useItNow)
		{
			mPlayer.mSelfWeaponStatus = 2;
			mPlayer.SetRollerUI(this);
			SetRoller(4);
		}
	}

	public void PayForLife(MainCanvas mc)
	{
		mGameStatus = GAME_OVER;

	}

	public void Reborn()
	{
		if (level == 2 && (levelfirst != 0))
		{
			boss2 = true;
		}
		
		if (level == 6 && (levelfirst != 0))
		{
			devil=true;
		}
		
		mPlayer.RecoverLife();
		if (mIsFly)
		{
			mPlayer.SetY(mPlayer.GetLastY());
			mPlayer.SetFly(mGameTime);
		}

		else
		{
			mPlayer.SetStill(mGameTime);
		}

		for (int i = 0; i < mDisplayList.size(); i++)
		{
			Actor actor = (Actor) mDisplayList.elementAt(i);

			if (actor.mIsEnemy)
			{
				Enemy enemy_player = (Enemy) actor;
				if (enemy_player.mType == 11)
				{
					enemy_player.killBangMonsterAfterReborn(mGameTime, mPlayer);
				} else
				{
					enemy_player.DecreaseLifeVal(mPlayer, mPlayer
							.GetMagicAttackAddVal());
					enemy_player.SetThrow(mGameTime);
				}
			}

		}
		BeginShaking();
	}

	public void Cheat()
	{
		mPlayer.SetX(GameLogicalVals.CHEAT_DIS[level]);
		mGameVPx = GameLogicalVals.CHEAT_DIS[level];
		UpdateViewPort();
	}

	public void AddPlayerExpsDouble()
	{
		Player.mExpVal += 10000;
	}
	
}

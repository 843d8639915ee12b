package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

import java.util.Vector;

public class Player extends Actor
{
    public static final int STILL = 0;
    public static final int WALK = STILL+1;
    public static final int HIT = WALK+1;
    public static final int INJURY = HIT+1;
    public static final int DEAD = INJURY+1;
    public static final int THROW = DEAD+1;
    
    public static final int BEFORE_FIRE = THROW+2;
    public static final int FIRE = THROW+1;  
    public static final int AFTER_FIRE = BEFORE_FIRE+1;
    public static final int FLY = AFTER_FIRE+1;
    public static final int POWER_UP = FLY+1;
    public static final int POWER_HIT = POWER_UP+1;
    public static final int POWER_WAIT = POWER_HIT+1; 
    public static final int POWER_BEFORE_HIT = POWER_WAIT+1;
    public static final int M_CHANGE = POWER_BEFORE_HIT+1;
    public static final int M_STAND = M_CHANGE+1;
    public static final int M_HIT = M_STAND+1;
    public static final int M_WALK = M_HIT+1;
    public static final int ENTER_DOOR = M_WALK+1;
    public static final int FLY_BEFORE_HIT = ENTER_DOOR+1;
    public static final int FLY_HIT = FLY_BEFORE_HIT+1;
    public static final int FLY_AFTER_HIT = FLY_HIT+1;
    public static final int BIG_HIT_FLY_1 = FLY_AFTER_HIT+1;
    public static final int BIG_HIT_FLY_BACK_1 = BIG_HIT_FLY_1+1;
    public static final int CROUCH = BIG_HIT_FLY_BACK_1+1;
    public static final int RUN = CROUCH+1;
    public static final int RUN_BEFORE_HIT = RUN+1;
    public static final int RUN_HIT = RUN_BEFORE_HIT+1;
    public static final int BEFORE_BIG_FIRE = RUN_HIT+1;
    public static final int BIG_FIRE = BEFORE_BIG_FIRE+1;
    public static final int BEFORE_WAIT = BIG_FIRE+1;
    public static final int WAIT = BEFORE_WAIT+1;
    public static final int STAMP = WAIT+1;

    public static final boolean BE_HIT_FACE_RIGHT = false;
    public static final boolean BE_HIT_FACE_LEFT = true;

    private int mComboNum;

    private int mGunCoolDownTime;
    private boolean mGunNextHit;

    private int[] mKeyBuf;
    private boolean mKeyPressedTrigger;
    private boolean mKeyReleasedTrigger;
    private long mHitAndHitTime;
    private int mCurHitAndHitNum;
    private boolean mIsHitAndHit;
    private long mHitAndHitTimeRecord;
    private boolean mIsHitAndHitInOneAct;
    private PWAnimPlayer[] mComboPlayers;

    private Vector mBullets;
    private int mBulletsPos;

    private WeaponGun mWeaponGun;
    private boolean mGunHitAndHit;
    private int mGunCurHitAndHitTime;

    private boolean mUpdateIsPowerUp;
    private long mPowerUpTime;
    private long mPressedTimeRed;
    private long mReleasedTimeRed;
    
    private byte mFlyDir;
    
    private ZedAnimation mRecordAni;
    
    public boolean mIsMagicStatus;

    public int mDeadNum;
    public int mMaxComboNum;

    // 连续按同一方向键的记录, 8 表示无记录
    private int mRunKeyRed;
    private long mRunKeyTimeRed;

    Actor door;
    Map map;
    
    public int mBigFireVal;
    public byte mSelfWeaponStatus;
    public static final byte USING_FIT = 0;
    public static final byte USING_FIRE = 1;
    public static final byte USING_BIG_FIRE = 2;   
    
    public static byte USING_WEAPON_NUM = 2;
    public static int mHitAndHitNum = 3;
    
    public static final int KEY_BUF_SIZE = 3;
    
    public static final byte FLY_NORMAL = -1;
    public static final byte FLY_LEFT = 0;
    public static final byte FLY_RIGHT = 1;
    public static final byte FLY_UP = 2;
    public static final byte FLY_DOWN = 3;
    
    public long mMagicStatusTimer;
    
    public static byte mComboLevel = 0;
    public static byte mPowerLevel = 0;
    public static byte mMagicLevel = 0;
    public static int mPowerVal = 0;
    public static int mComboVal = 0;
    public static int mMagicVal = 0;
    public static int mMagicExp = 0;
    public static int mExpVal = 0;
    public static int mUsedMagicVal = 0;
    
    public static boolean mMagicLevelIsCompleted;
    
    public static boolean mSpecialFire = true;
    
    public static boolean mIsDoubleExp = false;
    
    public Player(ZedAnimation ani, int type)
    {
    	mType = type;

    	mKeyBuf = new int[KEY_BUF_SIZE];
    	mKeyBuf[0] = 8;
    	mAni = ani;
    	mFaceDir = 3;
    	mKeyPressedTrigger = false;
    	mKeyReleasedTrigger = false;
    	mHitAndHitTime = 1000;
    	mCurHitAndHitNum = 0;
    	mIsHitAndHit = false;
    	mHitAndHitTimeRecord = 0;
    	mIsHitAndHitInOneAct = false;
    	ClearComboNum();
    	mComboPlayers = new PWAnimPlayer[3];
    	mComboPlayers[0] = new PWAnimPlayer(GameEngine.mComboAni);
    	mComboPlayers[1] = new PWAnimPlayer(GameEngine.mComboAni);
    	mComboPlayers[2] = new PWAnimPlayer(GameEngine.mComboAni);
    	mBullets = new Vector();
    	mBulletsPos = 0;
    	mWeaponGun = new WeaponGun(1);
    	mGunHitAndHit = false;
    	mGunCurHitAndHitTime = 0;
    	mUpdateIsPowerUp = true;
    	mPowerUpTime = 500;
    	mPressedTimeRed = 0;
       	mReleasedTimeRed = 0;
       	mFlyDir = FLY_NORMAL;
       	mRecordAni = mAni;
    	mIsMagicStatus = false;

    	RecoverLife();
    	mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];

    	mDeadNum = 0;
    	mMaxComboNum = 0;
    	mRunKeyRed = 8;
    	mRunKeyTimeRed = 0;
    	
    	mBigFireVal = 100;
    	mSelfWeaponStatus = USING_FIT;
    }
    // 响应键盘按下
    public void KeyPressed(char key)
    {
    	if (BIG_FIRE != mStatus && BEFORE_BIG_FIRE != mStatus || ('5' == key && '\u0002' == key))
    	{
    		mKeyBuf[0] = key;

    		// 设置按键按下标志
        	mKeyPressedTrigger = true;
        	mKeyReleasedTrigger = false;
    	}
    }
    
    // 响应键盘松开
    public void KeyReleased(char key)
    {
    	if (key == mKeyBuf[0])
    	{
        	// 设置按键松开标志
            mKeyReleasedTrigger = true;
    	}
    }
    
    // 响应键盘全部松开
    public void KeyReleasedAll()
    {
    	// 设置按键松开标志
        mKeyReleasedTrigger = true;
    }
    
    public int getKey()
    {
    	return mKeyBuf[0];
    }

    // 每帧更新角色状态
    public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int vpx, int vpy, int vpw, int vph, GameEngine ge, MainCanvas mc)
    {
    	// 枪的冷却时间递减
    	if (mGunCoolDownTime > 0)
    	{
    		mGunCoolDownTime--;
    	}
    	
    	MagicStatusTimer(game_time);
    	
    	// 按键触发处理
    	KeyPressedTrig(game_time,  ge);
    	KeyReleasedTrig(game_time);

		switch (mStatus)
		{
		case STILL:
			if (8 == mKeyBuf[0] && game_time - mGameTimeRed > 3000)
	    	{
	    		SetWait(game_time);
	    	}
			else
			{
				KeyProcessRespondPowerUp(game_time);
			}
			break;
			
		case WALK:
            if (53 == mKeyBuf[0])
            {
            }

			if (KeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 4, 4, 6, 6, ge) == false)
			{
				SetStill(game_time);
			}
			break;

		case HIT:
			if (-1 == mAniOver)
			{
				MainCanvas.playSound(MainCanvas.punch_sound, false);

				// 连击处理
	        	if (mIsHitAndHit)
	        	{
	        		if (false == mIsHitAndHitInOneAct)
	        		{
	        			ClearComboNum();
	        		}
	        		mIsHitAndHit = false;
	        		mCurHitAndHitNum++;
	        		if (mCurHitAndHitNum > mHitAndHitNum - 1)
	        		{
	        			mCurHitAndHitNum = 0;
	        		}
	        		switch(mCurHitAndHitNum)
	        		{
	        		case 0:
	            		mAniId = HIT;
	        			break;
	        		case 1:
	            		mAniId = HIT + 5;
	        			break;
	        		case 2:
	            		mAniId = HIT + 6;
	        			break;
	        		case 3:
	            		mAniId = HIT + 7;
	        			break;
	        		case 4:
	            		mAniId = M_CHANGE;
	        			break;
	        		case 5:
	            		mAniId = M_HIT;
	        			break;
	        		case 6:
	            		mAniId = M_WALK;
	        			break;
	        		}
		            mAniOver = 0;
		            mAniReordBeginTime = game_time;
		            
		            mHitAndHitTimeRecord = game_time;
		            
		            mIsHitAndHitInOneAct = false;
		            
		            mComboPlayers[0].resetAnim();
		            mComboPlayers[1].resetAnim();
		            mComboPlayers[2].resetAnim();
	        	}
	        	else
	        	{
	        		SetStill(game_time);
	       		}
			}
			break;

		case INJURY:
			if (GameEngine.mIsFly)
			{
				if (game_time - mGameTimeRed > 1000 / 3)
				{
            		SetFly(game_time);
				}
			}
			else
			{
				if (-1 == mAniOver)
				{
					SetStill(game_time);
				}
			}
			break;

		case DEAD:
			if (GameEngine.mIsFly)
			{
				if (GetLUY(game_time) < 308)
		    	{
		    		SetAutoXY();
		    	}
		    	else
		    	{
		    		ge.PayForLife(mc);
		    	}
			}
			else
			{
		    	// 等该动作执行完毕
		    	if (-1 == mAniOver)
		    	{
		    		ge.PayForLife(mc);
		    	}
			}
			break;

		case THROW:
			SetAutoXY();
			if (true == ThrowStatusUpdate())
			{
				SetStill(game_time);
			}
			break;

		case FIRE:
			if (-1 == mAniOver)
			{
				if (mGunHitAndHit && false == mBullets.isEmpty())
				{
					Fire();

					SetFire(game_time);
				}
				else if (mGunNextHit && false == mBullets.isEmpty())
				{
					Fire();

					SetFire(game_time);

					mGunNextHit = false;
				}
				else
				{
					SetAfterFire(game_time);
				}
				
				mGunCurHitAndHitTime++;
				
				if (5 == mGunCurHitAndHitTime)
				{
					if (false == mBullets.isEmpty())
					{
						mGunCoolDownTime = 20;
						SetStill(game_time);
					}
				}
			}
			break;

		case BEFORE_FIRE:
			if (-1 == mAniOver)
			{
				Fire();

				SetFire(game_time);
			}
			break;

		case AFTER_FIRE:
			if (-1 == mAniOver)
			{
				SetStill(game_time);
			}
			break;

		case FLY:
			KeyProcess(vpx, vpy, vpw, vph, 8, 8, 12, 8, ge);
			break;
			
		case POWER_UP:
			KeyProcessRespondPowerUpCompleted(game_time);
			break;

		case POWER_HIT:
			if (-1 == mAniOver)
			{
				SetStill(game_time);
			}
			break;

		case POWER_BEFORE_HIT:
			if (-1 == mAniOver)
			{
				ge.BeginShaking();
				
				SetPowerHit(game_time);
			}
			break;

		case M_CHANGE:
			if (-1 == mAniOver)
			{
				SetMStand(game_time);
			}
			break;

		case M_HIT:
			if (-1 == mAniOver)
			{
				SetMStand(game_time);
			}
			break;

		case M_WALK:
			KeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 4, 4, 6, 6, ge);
			break;
			
		case ENTER_DOOR:
			if (-1 == mAniOver)
			{
				SetStill(game_time);
				SetX(door.GetX());
				if (35 == door.mType)
				{
					SetY(door.GetY() + door.GetHei(game_time) + 20);
				}
				else
				{
					SetY(door.GetY() + 20);
				}
				//将vpx变换成合适的值
				updateVPxToLinkDoor();
			}			
			break;
			
		case FLY_BEFORE_HIT:
			if (-1 == mAniOver)
			{
				Fire();

				SetFlyHit(game_time);
			}
			break;

		case FLY_HIT:
			if (-1 == mAniOver)
			{
				SetFlyAfterHit(game_time);
			}
			break;
			
		case FLY_AFTER_HIT:
			if (-1 == mAniOver)
			{
				SetFly(game_time);
			}
			break;
			
		case BIG_HIT_FLY_1:
			break;
			
		case CROUCH:
			if (-1 == mAniOver)
			{
				SetStill(game_time);
			}
			break;
			
		case RUN_BEFORE_HIT:
			RunKeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 6, 6, 6, 6, ge);
	    	if (-1 == mAniOver)
			{
	    		SetRunHit(game_time);
			}
			break;
			
		case RUN_HIT:
			RunKeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 6, 6, 6, 6, ge);
	    	if (-1 == mAniOver)
			{
	    		SetStill(game_time);
			}
			break;

		case BEFORE_BIG_FIRE:
			{
				// 等该动作执行完毕
		    	if (-1 == mAniOver)
		    	{
		    		SetBigFire(game_time);
		    	}
			}

		case BIG_FIRE:
			if (53 == mKeyBuf[0] || 2 == mKeyBuf[0])
			{
				if (GameEngine.FPS % 12 == 0)
				{
					if (false == GameEngine.mPlayerBulletsIsLimited)
					{
						mBigFireVal -= 5;
					}

					if (mBigFireVal <= 0 && false == GameEngine.mPlayerBulletsIsLimited)
					{
						mBigFireVal = 0;
						SetStill(game_time);
					}
					mGameTimeRed = game_time;
				}
			}
			break;
			
		case BEFORE_WAIT:
			if (-1 == mAniOver)
			{
				SetWait(game_time);
			}
			break;

		case WAIT:
			if (8 == mKeyBuf[0])
			{
				// 等该动作执行完毕
				if (-1 == mAniOver)
				{
					if (FIRE == mLastStatus)
					{
						SetFire(game_time);
					}
					else
					{
						SetStill(game_time);
					}
				}
			}
			else
			{
				KeyProcessRespondPowerUp(game_time);
			}
			break;
			
		case STAMP:
			if (-1 == mAniOver)
			{
				SetStill(game_time);
			}
			break;

		case M_STAND:
			break;
		}
    }
    
    /// 按连击序号得到攻击动画号
    public static int ReturnHitAndHitAniId(int num)
    {
    	int hit;
		switch(num)
		{
		case 0:
    		hit = HIT;
			break;
		case 1:
    		hit = HIT + 5;
			break;
		case 2:
    		hit = HIT + 6;
			break;
		case 3:
    		hit = HIT + 7;
			break;
		case 4:
    		hit = M_CHANGE;
			break;
		case 5:
    		hit = M_HIT;
			break;
		case 6:
    		hit = M_WALK;
			break;
		default:
			if (num > 6)
			{
	    		hit = M_WALK;
			}
			else if (num < 0)
			{
				hit = HIT;
			}
			else
			{
				hit = -1;
			}
			break;
		}
		
		return hit;
    }

    /**
     * 进门后, 使视口 vpx 跟随角色位置, 并按门的参数设置场景的范围
     */
    private void updateVPxToLinkDoor()
    {
    	GameEngine.mGameVPx = GetX() - 160;

    	GameEngine.mGameSceneVPx = door.params[2];
    	if(GameEngine.mGameVPx < GameEngine.mGameSceneVPx)
    	{
    		GameEngine.mGameVPx = GameEngine.mGameSceneVPx;
    	}
    	
    	GameEngine.mGameSceneVPWid = door.params[3] - door.params[2];
    }
    
    public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
    {
    	super.Draw(g, game_time, vpx, vpy, vpw, vph);

    	DrawFlowTxt(g, game_time, vpx, vpy, 2000);
    }

    public void DrawCombo(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
    {
    	if (HIT == mStatus && mComboNum > 2)
    	{
    		int fnum = mComboNum / 10;
    		fnum %= 10;
    		int snum = mComboNum % 10;
        	
    		LntView.setClip(g, 0, 0, 320, 308);
    		mComboPlayers[0].drawAnimation(g, 10, game_time, 155, 148 - 8, 0, true);
        	mComboPlayers[1].drawAnimation(g, fnum, game_time, 235, 148 - 8, 0, false);
        	mComboPlayers[2].drawAnimation(g, snum, game_time, 255, 148 - 8, 0, false);
    	}
    }

    // 按键 3/52: 左, 4/54: 右, 5/50: 上, 6/56: 下
    public boolean KeyProcess(int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int up_speed, int down_speed, int left_speed, int right_speed, GameEngine ge)
    {
		switch(mKeyBuf[0])
		{
		    	case 3:
		    	case 52:
		    if (false == GameEngine.mIsFly)
		    {
	    		mFaceDir = 2;

		    	SetActorTransformation();
		    }
	    	if (Map.getCollInfo(GetX() - left_speed, GetY()) == 1)
	    	{
	    		return true;
	    	}
       		if (checkCollWithEnemy(GetX() - left_speed, GetY(), ge))
       		{
       			return true;
       		}
    		if (GetX() > scene_vpx)
    		{
    			SetX(GetX() - left_speed);
    		}
			break;

			case 4:
			case 54:
		    if (false == GameEngine.mIsFly)
		    {
	    		mFaceDir = 3;

		    	SetActorTransformation();
		    }
	    	if (Map.getCollInfo(GetX() + right_speed, GetY()) == 1)
	    	{
	    		return true;
	    	}
       		if (checkCollWithEnemy(GetX() + left_speed, GetY(), ge))
       		{
       			return true;
       		}
    		if (GetX() < scene_vpx + scene_vpw)
    		{
    			SetX(GetX() + right_speed);
    		}
			break;

			case 5:
			case 50:
	    	if (Map.getCollInfo(GetX(), GetY() - up_speed) == 1)
	    	{
	    		return true;
	    	}
       		if (checkCollWithEnemy(GetX(), GetY() - up_speed, ge))
       		{
       			return true;
       		}
    		if (GetY() > scene_vpy)
    		{
	    		SetY(GetY() - up_speed);
    		}
			break;

			case 6:
			case 56:
	    	if (Map.getCollInfo(GetX(), GetY() + down_speed) == 1)
	    	{
	    		return true;
	    	}
       		if (checkCollWithEnemy(GetX(), GetY() + down_speed, ge))
       		{
       			return true;
       		}
    		if (GetY() < scene_vpy + scene_vph)
    		{
	    		SetY(GetY() + down_speed);
	    	}
			break;

			default:
				return false;
		}

    	return true;
    }
    
	// 和怪碰撞 , 返回 true 就是碰撞上了
	private boolean checkCollWithEnemy(int collx, int colly, GameEngine ge)
	{
	    int cx = 11;
	    int cw = 22;
	    int clh = 8;
		boolean ret = false;

       	// 主角自身点
       	int px = collx - cx;
       	int py = colly - clh;
		for (int i = 0; i < ge.mActiveEnmeyList.size(); i++)
		{
			Enemy actor = (Enemy)ge.mActiveEnmeyList.elementAt(i);
			if (actor.isLie())
			{
				continue;
			}
			
			if (GameEngine.IsCollision(px, py, cw, clh, actor.GetX() - cx, actor.GetY() - clh, cw, clh))
			{
				ret = true;
				break;
			}
		}		
	    
	    return ret;
	}
	
    // 按朝向移动: 0 上, 1 下, 2 左, 3 右
    public void RunKeyProcess(int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int up_speed, int down_speed, int left_speed, int right_speed, GameEngine ge)
    {
		switch(mFaceDir)
		{
		    	case 0:
	    	if (Map.getCollInfo(GetX(), GetY() - up_speed) != 1)
	    	{
	       		if (checkCollWithEnemy(GetX(), GetY() - up_speed, ge) == false)
	       		{
	    			if (GetY() > scene_vpy)
	    			{
	    	    		SetY(GetY() - up_speed);
	    			}
	       		}
	    	}
			break;

		    	case 1:
	    	if (Map.getCollInfo(GetX(), GetY() + down_speed) != 1)
	    	{
	       		if (checkCollWithEnemy(GetX(), GetY() + up_speed, ge) == false)
	       		{
	    			if (GetY() < scene_vpy + scene_vph)
	    			{
	    				SetY(GetY() + down_speed);
	    			}
	       		}
	    	}
			break;

		    	case 2:
	    	if (Map.getCollInfo(GetX() - left_speed, GetY()) != 1)
	    	{
	       		if (checkCollWithEnemy(GetX() - left_speed, GetY(), ge) == false)
	       		{
	    			if (GetX() > scene_vpx)
	    			{
	    				SetX(GetX() - left_speed);
	    			}
	       		}
	    	}
			break;

		    	case 3:
	    	if (Map.getCollInfo(GetX() + right_speed, GetY()) != 1)
	    	{
	       		if (checkCollWithEnemy(GetX() + left_speed, GetY(), ge) == false)
	       		{
	    			if (GetX() < scene_vpx + scene_vpw)
	    			{
	    				SetX(GetX() + right_speed);
	    			}
	       		}
	    	}
			break;

			default:
				break;
		}
    }

    private void KeyProcessRespondPowerUp(long game_time)
    {
		switch(mKeyBuf[0])
		{
		case 2:
		case 53:
			if (USING_FIT == mSelfWeaponStatus)
			{
				if (game_time - mPressedTimeRed > 200)
				{
					SetPowerUp(game_time);
				}
			}
			break;
			
		case 3:
		case 52:
			mFaceDir = 2;
				if (game_time - mGameTimeRed > 0)
				{
					SetWalk(game_time);
				}
			break;

		case 4:
		case 54:
			mFaceDir = 3;
				if (game_time - mGameTimeRed > 0)
				{
					SetWalk(game_time);
				}
			break;

		case 5:
		case 50:
				if (game_time - mGameTimeRed > 0)
				{
					SetWalk(game_time);
				}
			break;

		case 6:
		case 56:
				if (game_time - mGameTimeRed > 0)
				{
					SetWalk(game_time);
				}
			break;

		default:
			break;
		}
    }

    private void KeyProcessRespondPowerUpCompleted(long game_time)
    {
		switch(mKeyBuf[0])
		{
		case 2:
		case 53:
			if (game_time - mPressedTimeRed > mPowerUpTime)
			{
				SetPowerWait(game_time);
			}
			break;
		}
    }
    
    public void SetBigFire(long game_time)
    {
		SaveLastStatus();

    	mGameTimeRed = game_time;

    	mStatus = BIG_FIRE;
		
		mAniId = 38;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBeforeBigFire(long game_time)
    {
		SaveLastStatus();

    	mStatus = BEFORE_BIG_FIRE;
		
		mAniId = 37;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBeforeRunHit(long game_time)
    {
		SaveLastStatus();

    	mStatus = RUN_BEFORE_HIT;
		
		mAniId = 35;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetRunHit(long game_time)
    {
		SaveLastStatus();

    	mStatus = RUN_HIT;
		
		mAniId = 36;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBigHitFly_1(long time)
    {
		SaveLastStatus();

		mStatus = BIG_HIT_FLY_1;
		
		mAniId = 31;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;
        
        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBigHitFlyBack_1(long time)
    {
		SaveLastStatus();

		mStatus = BIG_HIT_FLY_BACK_1;
		
		mAniId = 33;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;
        
        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBeforeWait(long time)
    {
    	SetStatus(BEFORE_WAIT, 41, 0, false, time,
    				0, 0, 0, 0);
    }
    
    public void SetWait(long time)
    {
    	mGameTimeRed = time;
    	
    	SetStatus(WAIT, 42, 0, false, time,
    				0, 0, 0, 0);
    }
    
    public void SetStamp(long time)
    {
    	SetStatus(STAMP, 40, 0, false, time,
					0, 0, 0, 0);
    }

    public void SetStill(long time)
    {
		SaveLastStatus();

		mStatus = STILL;
		
		mAniId = 0;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = time;
        
        mKeyBuf[0] = 8;
        
        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    	
    	mGameTimeRed = time;
    	
    	// 清除连续跑动的按键记录
        mRunKeyRed = 8;
    }
    
	public void setEnterDoor(long time, Actor door)
	{
		SaveLastStatus();
		this.door = door;

		mStatus = ENTER_DOOR;

		mAniId = 24;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;

		mKeyBuf[0] = 8;

		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);

		SetActorTransformation();
	}
	
	public void setCrouch(long time)
	{
		SaveLastStatus();

		mStatus = CROUCH;

		mAniId = 39;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;

		mKeyBuf[0] = 8;

		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);

		SetActorTransformation();
	}

	public void SetWalk(long time)
    {
		SaveLastStatus();

		mStatus = WALK;
		
		mAniId = 34;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }

    public void SetHit(long time)
    {
		SaveLastStatus();

		mStatus = HIT;
		
		mAniId = 2;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    	
    	// 连击处理
    	mCurHitAndHitNum = 0;
    	mIsHitAndHit = false;
    	mHitAndHitTimeRecord = time;
    	
    	mIsHitAndHitInOneAct = false;

    	ClearComboNum();
    	
    	mComboPlayers[0].resetAnim();
    	mComboPlayers[1].resetAnim();
    	mComboPlayers[2].resetAnim();
    }

    public int GetCurHitNum()
    {
    	return mCurHitAndHitNum;
    }

    public void SetInjury(long time, int enemy_type)
    {
		SaveLastStatus();

    	if (GameEngine.mIsFly)
    	{
    		mGameTimeRed = time;
    		
    		mAniId = 43;
    	}
    	else
    	{
    		mAniId = 3;
    	}

    	mStatus = INJURY;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);
        
    	SetActorTransformation();
    }

    public boolean IsDead(long time, int enemy_type)
    {
    	boolean result;

    	if (mLifeVal <= 0)
    	{
    		result = true;

    		mDeadNum++;
    	}
    	else
    	{
    		result = false;
    	}

    	return result;
    }
    
    public void DecreaseLifeVal(int enemy_type)
    {
    	int type_begin = 0;
    	
    	// 关卡越高, 受到的伤害越大
    	if (GameEngine.level > 4)
    	{
    		type_begin = 2;
    	}
    	else if (GameEngine.level > 2)
    	{
    		type_begin = 1;
    	}

    	switch ((int)enemy_type)
    	{
    		case -100:
    			mLifeVal -= GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[2];
    			break;
    			
    		case 9:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[3][type_begin + 9];
    			break;
    			
    		case 10:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[0][type_begin + 9];
    			break;
    			
    		case 11:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[5][type_begin + 9];
    			break;
    			
    		case 12:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[1][type_begin + 9];
    			break;
    			
    		case 13:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[2][type_begin + 9];
    			break;
    			
    		case 14:
    			mLifeVal -= GameLogicalVals.BOSS_DEVIL[2];
    			break;
    			
    		case 15:
    			mLifeVal -= GameLogicalVals.BOSS_NAZI2[2];
    			break;
    			
    		case 17:
    			mLifeVal -= GameLogicalVals.BOSS_FLY_DRAGON[2];
    			break;
    			
    		default:
    			mLifeVal -= GameLogicalVals.ENEMY_PARAM[0][9];
    			break;
    	}
    }

    public void SetDead(long time)
    {
    	MainCanvas.playSound(MainCanvas.die_sound, false);

		SaveLastStatus();

    	mStatus = DEAD;
    	
    	if (GameEngine.mIsFly)
    	{
    		mAniId = 44;
    	}
    	else
    	{
    		mAniId = 5;
    	}
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        if (GameEngine.mIsFly)
        {
        	SetVY(5);
        }
        else
        {
        	SetVY(0);
        }
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }

    public void SetThrow(long time)
    {
		SaveLastStatus();

		mStatus = THROW;
		
		mAniId = 4;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        if (2 == mFaceDir)
        {
        	SetVX(4);
        }
        else if (3 == mFaceDir)
        {
        	SetVX(-4);
        }
        else
        {
	        SetVX(-4);
        }
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }

    public void SetFire(long time)
    {
    	if (FIRE != mLastStatus)
    	{
    		mGunCurHitAndHitTime = 1;
    	}
		SaveLastStatus();

		mStatus = FIRE;
		
		mAniId = 11;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }

    public void SetBeforeFire(long time)
    {
		SaveLastStatus();

		mStatus = BEFORE_FIRE;
		
		mAniId = 10;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();

    	mBulletsPos = 0;
    	mGunHitAndHit = true;
    }

    public void SetAfterFire(long time)
    {
		SaveLastStatus();

		mStatus = AFTER_FIRE;

		mAniId = 12;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetFly(long time)
    {
		SaveLastStatus();

		mStatus = FLY;
		
		mAniId = 15;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();

    	mFlyDir = FLY_NORMAL;
    }
    
    public void SetPowerUp(long time)
    {
		SaveLastStatus();

		mStatus = POWER_UP;
		
		mAniId = 18;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetPowerHit(long time)
    {
    	MainCanvas.playSound(MainCanvas.punch_sound, false);

		SaveLastStatus();

		mStatus = POWER_HIT;
		
		mAniId = 21;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetPowerWait(long time)
    {
		SaveLastStatus();

		mStatus = POWER_WAIT;
		
		mAniId = 20;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetBeforeHit(long time)
    {
		SaveLastStatus();

		mStatus = POWER_BEFORE_HIT;
		
		mAniId = 19;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetMChange(long game_time)
    {
		SaveLastStatus();
		
		mRecordAni = mAni;
		mAni = GameEngine.mMPersion;

		mStatus = M_CHANGE;
		
		mAniId = 0;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetMStand(long game_time)
    {
		SaveLastStatus();
		
		mStatus = M_STAND;
		
		mAniId = 1;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetMHit(long game_time)
    {
    	MainCanvas.playSound(MainCanvas.punch_sound, false);
		
		SaveLastStatus();
		
		mStatus = M_HIT;
		
		mAniId = 2;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetMWalk(long game_time)
    {
		SaveLastStatus();
		
		mStatus = M_WALK;
		
		mAniId = 1;
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetFlyBeforeHit(long game_time)
    {
		SaveLastStatus();
		
		mStatus = FLY_BEFORE_HIT;
		
		mAniId = 27;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetFlyHit(long game_time)
    {
		SaveLastStatus();
		
		mStatus = FLY_HIT;
		
		mAniId = 28;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void SetFlyAfterHit(long game_time)
    {
		SaveLastStatus();
		
		mStatus = FLY_AFTER_HIT;
		
		mAniId = 29;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = game_time;

        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);

    	SetActorTransformation();
    }
    
    public void AddComboNum()
    {
    	mComboNum++;
    }

    public void ClearComboNum()
    {
    	if (mComboNum > mMaxComboNum)
    	{
    		mMaxComboNum = mComboNum;
    	}

    	mComboNum = 0;
    }

    public int getComboNum()
    {
    	return mComboNum;
    }

    public void SetHitInOneAct(boolean val)
    {
    	mIsHitAndHitInOneAct = val;
    }

    public boolean IsLastHit()
    {
    	return (mHitAndHitNum - 1) == mCurHitAndHitNum && USING_FIT == mSelfWeaponStatus;
    }

    public void AddBullets(Vector bullet_pool)
    {
    	for (int i = 0; i < 10; i++)
    	{
        	mBullets.addElement(bullet_pool.elementAt(0));
        	bullet_pool.removeElementAt(0);
    	}
    }
    
    public void AddBullets(Vector bullet_pool, int add_num)
    {
    	if (GameEngine.mIsFly && mBullets.size() > 0)
    	{
    		return;
    	}
    	
    	for (int i = 0; i < add_num; i++)
    	{
        	mBullets.addElement(bullet_pool.elementAt(0));
        	bullet_pool.removeElementAt(0);
    	}
    }
    
    public boolean BulletsIsEmpty()
    {
    	return mBullets.isEmpty();
    }
    
    public int ReturnBulletsNum()
    {
    	return mBullets.size();
    }
    
    public int ReturnDisplayBulletsNum(int display_num)
    {
    	int bullets_num;
    	if (0 == mBullets.size())
    	{
    		bullets_num = 0;
    	}
    	else
    	{
    		bullets_num = mBullets.size() % display_num;
    		if (0 == bullets_num)
        	{
        		bullets_num = display_num;
        	}
    	}

    	return bullets_num;
    }

    // 按键触发, 主要用于对除方向移动键外, 立刻会执行的动作处理
	private void KeyPressedTrig(long game_time, GameEngine ge)
	{
		// 信号量接收
		if (mKeyPressedTrigger)
		{
			switch (mStatus)
			{
			case STILL:
			case WAIT:
				KeyPressedTrigStill(game_time, ge);
				break;

			case WALK:
				KeyPressedTrigStill(game_time, ge);
				break;

			case HIT:
				KeyPressedTrigHit(game_time);
				break;

			case FIRE:
				if (2 == mKeyBuf[0] || 53 == mKeyBuf[0])
				{
					mGunHitAndHit = true;
					mGunNextHit = true;
				}
				break;

			case BEFORE_FIRE:
				if (2 == mKeyBuf[0] || 53 == mKeyBuf[0])
				{
					mGunHitAndHit = true;
				}
				break;

			case FLY:
				if (3 == mKeyBuf[0] || 52 == mKeyBuf[0])
				{
					mFlyDir = FLY_LEFT;
					SetAniId(23, true, game_time);
				}
				else if (4 == mKeyBuf[0] || 54 == mKeyBuf[0])
				{
					mFlyDir = FLY_RIGHT;
					SetAniId(22, true, game_time);
				}
				else if (5 == mKeyBuf[0] || 50 == mKeyBuf[0])
				{
					mFlyDir = FLY_UP;
					SetAniId(25, true, game_time);
				}
				
				else if (6 == mKeyBuf[0] || 56 == mKeyBuf[0])
				{
					mFlyDir = FLY_DOWN;
					SetAniId(26, true, game_time);
				}
				else if (2 == mKeyBuf[0] || 53 == mKeyBuf[0])
				{
					if (mBullets.size() > 0)
					{
						SetFlyBeforeHit(game_time);
					}
				}
				break;
				
			case M_STAND:
				switch(mKeyBuf[0])
				{
				case 2:
				case 53:
		    		SetMHit(game_time);
					break;
		    		
				case 3:
				case 52:
					mFaceDir = 2;
					SetMWalk(game_time);
					break;
		    		
				case 4:
				case 54:
					mFaceDir = 3;
					SetMWalk(game_time);
					break;
		    		
				case 5:
				case 50:
					SetMWalk(game_time);
					break;
		    		
				case 6:
				case 56:
					SetMWalk(game_time);
					break;
					
				case 49:
					mAni = mRecordAni;
					mIsMagicStatus = false;
					SetStill(game_time);
					break;

				default:
					break;
				}
				break;
				
			case RUN:
				if (53 == mKeyBuf[0] || 2 == mKeyBuf[0])
				{
					SetBeforeRunHit(game_time);
				}
				else
				{
					SetStill(game_time);
				}
				break;

			case BEFORE_WAIT:
				// 保留按键触发标志, 等待动作结束后再处理
				mPressedTimeRed = game_time;
				return;
			}

	    	mPressedTimeRed = game_time;
			mKeyPressedTrigger = false;
		}
	}
	
	private void KeyReleasedTrig(long game_time)
	{
		// 信号量接收
		if (mKeyReleasedTrigger)
		{
			switch (mStatus)
			{
			case STILL:
			case WAIT:
				if ((53 == mKeyBuf[0] || 2 == mKeyBuf[0]) && game_time - mPressedTimeRed < 200 && USING_FIT == mSelfWeaponStatus)
				{
					SetHit(game_time);
				}
				if (52 == mKeyBuf[0] || 3 == mKeyBuf[0])
	    		{
					mFaceDir = 2;
					SetActorTransformation();
	    		}
				if (54 == mKeyBuf[0] || 4 == mKeyBuf[0])
	    		{
					mFaceDir = 3;
					SetActorTransformation();
	    		}
				break;

			case FIRE:
				mGunHitAndHit = false;
				break;
				
			case BEFORE_FIRE:
				mGunHitAndHit = false;
				break;

			case WALK:
				SetStill(game_time);
				break;

			case M_WALK:
				SetMStand(game_time);
				break;
				
			case FLY:
				if (FLY_NORMAL != mFlyDir)
				{
					mFlyDir = FLY_NORMAL;
					
					SetAniId(15, true, game_time);
				}
				break;

			case BIG_FIRE:
			case BEFORE_BIG_FIRE:
				if (53 == mKeyBuf[0] || 2 == mKeyBuf[0])
				{
					SetStill(game_time);
				}
				break;
				
			case POWER_UP:
				SetStill(game_time);
				break;
				
			case POWER_WAIT:
				SetBeforeHit(game_time);
				break;
			}
			
			mReleasedTimeRed = game_time;
	    	mKeyReleasedTrigger = false;
	    	mKeyBuf[0] = 8;
		}
	}
	
	// 站立状态键按下, 这里可以处理是得到立刻改变状态的按键, 这里特指站立, 走
	private void KeyPressedTrigStill(long game_time, GameEngine ge)
	{
		if (8 == mRunKeyRed)
		{
			InitRunArgs(game_time);
		}
		else
		{
			// 短时间内连续按同一方向键时只改变朝向
			if (mRunKeyRed == mKeyBuf[0] && game_time - mRunKeyTimeRed < 1500)
			{
				switch(mRunKeyRed)
				{
				case 3:
				case 52:
					mFaceDir = 2;
					return;
					
				case 4:
				case 54:
					mFaceDir = 3;
					return;
					
				case 5:
				case 50:
					mFaceDir = 0;
					return;
					
				case 6:
				case 56:
					mFaceDir = 1;
					return;
					
					default:
						return;
				}
			}

			mRunKeyRed = 8;
		}
		
		switch (mKeyBuf[0])
		{
		case 2:
		case 53:
			if (USING_FIRE == mSelfWeaponStatus && mGunCoolDownTime == 0)
			{
				if (false == mBullets.isEmpty())
				{
					SetBeforeFire(game_time);
				}
			}
			else if (USING_BIG_FIRE == mSelfWeaponStatus && (mBigFireVal > 0 || GameEngine.mPlayerBulletsIsLimited) && mSpecialFire)
			{
				SetBeforeBigFire(game_time);
			}
			break;

		case 3:
		case 52:
			mFaceDir = 2;
			SetActorTransformation();
			mGameTimeRed = game_time;
			break;

		case 4:
		case 54:
			mFaceDir = 3;
			SetActorTransformation();
			mGameTimeRed = game_time;
			break;

		case 5:
		case 50:
			mGameTimeRed = game_time;
			break;

		case 6:
		case 56:
			mGameTimeRed = game_time;
			break;
			
		case 49:
			if (mUsedMagicVal > 0)
			{
				mIsMagicStatus = true;
				mMagicStatusTimer = game_time;
				SetMChange(game_time);
				MainCanvas.playSound(MainCanvas.bianshen_sound, false);
			}
			break;
			
		case 57:
			mSelfWeaponStatus++;

			if (mSelfWeaponStatus >= USING_WEAPON_NUM)
			{
				mSelfWeaponStatus = USING_FIT;
			}
			SetRollerUI(ge);
			break;
		}
	}
	
	private void MagicStatusTimer(long game_time)
	{
		if (mIsMagicStatus)
		{
			if (game_time - mMagicStatusTimer > 1000)
			{
				mUsedMagicVal--;
				
				if (mUsedMagicVal <= 0)
				{
					mUsedMagicVal = 0;
					EndMStatus();
					SetStill(game_time);
				}
				
				mMagicStatusTimer = game_time;
			}
		}
	}
	
	public void EndMStatus()
	{
		mAni = mRecordAni;
		mIsMagicStatus = false;
	}
	
	public void SetRollerUI(GameEngine ge)
	{
		if (mSpecialFire)
		{
			if (mSelfWeaponStatus == USING_FIT)
			{
				ge.SetRoller(2);
			}
			else if (USING_FIRE == mSelfWeaponStatus)
			{
				ge.SetRoller(3);
			}
			else if (USING_BIG_FIRE == mSelfWeaponStatus)
			{
				ge.SetRoller(4);
			}
		}
		else
		{
			if (mSelfWeaponStatus == USING_FIT)
			{
				ge.SetRoller(5);
			}
			else if (USING_FIRE == mSelfWeaponStatus)
			{
				ge.SetRoller(6);
			}
			else if (USING_BIG_FIRE == mSelfWeaponStatus)
			{
				ge.SetRoller(7);
			}
		}
	}
	
	private void InitRunArgs(long game_time)
	{
		switch(mKeyBuf[0])
		{
		case 3:
		case 4:
		case 5:
		case 6:
		case 50:
		case 52:
		case 54:
		case 56:
			mRunKeyRed = mKeyBuf[0];
			mRunKeyTimeRed = game_time;
			break;
			
			default:
				break;
		}
	}
	
	private void KeyPressedTrigHit(long game_time)
	{
		switch(mKeyBuf[0])
		{
		case 2:
		case 53:
			if (mIsHitAndHit == false)
        	{
        		long time = mHitAndHitTime;
  			  	if (game_time - mHitAndHitTimeRecord < time)
  			  	{
        	  		mIsHitAndHit = true;
  			  	}
        	}
			break;

		case 3:
		case 52:
			mFaceDir = 2;
			
			SetWalk(game_time);
			break;

		case 4:
		case 54:
			mFaceDir = 3;
			
			SetWalk(game_time);
			break;

		case 5:
		case 50:
			SetWalk(game_time);
			break;

		case 6:
		case 56:
			SetWalk(game_time);
			break;
		}
	}

	private void Fire()
	{
		mBulletsPos++;
		if (mBulletsPos > 2)
		{
			mBulletsPos = 0;
		}
		int bullet_offset_val;
		if (mBulletsPos == 0)
		{
			bullet_offset_val = -4;
		}
		else if (1 == mBulletsPos)
		{
			bullet_offset_val = 0;
		}
		else
		{
			bullet_offset_val = 4;
		}

		if (GameEngine.mIsFly)
		{
			mWeaponGun.Fire(GetX(), GetY() + bullet_offset_val, mBullets, false);
		}
		else if (3 == mFaceDir)
		{
			mWeaponGun.Fire(GetX(), GetY() + bullet_offset_val, mBullets, true);
		}
		else if (2 == mFaceDir)
		{
			mWeaponGun.Fire(GetX(), GetY() + bullet_offset_val, mBullets, false);
		}
	}
	
	public boolean bcanHit()
	{
		return mStatus != INJURY && mStatus != STILL && mStatus != WAIT;
	}
	
	public boolean bcanBeHit(int enemyY)
	{
		return mStatus != DEAD && mStatus != INJURY && Math.abs(enemyY - GetY()) < 10 
				&& M_CHANGE != mStatus && M_STAND != mStatus 
				&& M_HIT != mStatus && M_WALK != mStatus
			  && RUN_BEFORE_HIT != mStatus && RUN_HIT != mStatus
			  && THROW != mStatus
			  ;
	}
	
	public boolean bcanBeHit()
	{
		return mStatus != DEAD && mStatus != INJURY 
				&& M_CHANGE != mStatus && M_STAND != mStatus 
				&& M_HIT != mStatus && M_WALK != mStatus
				&& RUN_BEFORE_HIT != mStatus && RUN_HIT != mStatus
				&& THROW != mStatus
				;
	}
	
	public boolean UpdatePower()
	{
		if (mExpVal > 0 && mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length)
		{
			if (mExpVal >= 50)
			{
				mPowerVal += 50;
				mExpVal -= 50;
				if (mExpVal < 0)
				{
					mExpVal = 0;
				}
			}
			else
			{
				mPowerVal += mExpVal;
				mExpVal = 0;
			}
			
			if (GetDisplayPowerVal() >= GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel])
			{
				mPowerLevel++;
				mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
				mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mPowerLevel][0];
				return true;
			}
		}
		
		return false;
	}
	
	static void SetMaxPower()
	{
		mPowerLevel = (byte)(GameLogicalVals.POWER_UPDATE_DATA.length - 1);
	}
	
	static void SetMaxCombo()
	{
		mComboLevel = (byte)(GameLogicalVals.COMBO_UPDATE_DATA.length - 1);
		mHitAndHitNum = 7;
	}
	
	static void SetMaxMagic()
	{
		mMagicLevel = (byte)(GameLogicalVals.MAGIC_UPDATE_DATA.length - 1);
		mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mMagicLevel][0];
	}
	
	public boolean AddMaxLifeValue()
	{
		if (mPowerLevel < GameLogicalVals.PLAYER_LIFE_DATA.length - 1)
		{
			mPowerLevel++;
			mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
			mPowerVal += GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel - 1];
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean IsCanAddMaxLifeValue()
	{
		if (mPowerLevel < GameLogicalVals.PLAYER_LIFE_DATA.length - 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean lastTimeCanAddMaxLife()
	{
		if (mPowerLevel == GameLogicalVals.PLAYER_LIFE_DATA.length - 2)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean GetAllSkillMax()
	{
		return (mComboLevel == GameLogicalVals.COMBO_UPDATE_DATA.length &&
			mMagicLevelIsCompleted &&
			mPowerLevel == GameLogicalVals.POWER_UPDATE_DATA.length);
	}
	
	public boolean UpdateCombo()
	{
		if (mExpVal > 0 && mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length)
		{
			if (mExpVal >= 50)
			{
				mComboVal += 50;
				mExpVal -= 50;
				if (mExpVal < 0)
				{
					mExpVal = 0;
				}
			}
			else
			{
				mComboVal += mExpVal;
				mExpVal = 0;
			}
			
			if (GetDisplayComboVal() >= GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel])
			{
				mComboLevel++;
				mHitAndHitNum++;
				return true;
			}
		}
		
		return false;
	}
	
	public boolean UpdateMagic()
	{
		if (mExpVal > 0 && mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length && !mMagicLevelIsCompleted)
		{
			if (mExpVal >= 50)
			{
				mMagicExp += 50;
				mExpVal -= 50;
				if (mExpVal < 0)
				{
					mExpVal = 0;
				}
			}
			else
			{
				mMagicExp += mExpVal;
				mExpVal = 0;
			}
			
			if (GetDisplayMagicVal() >= GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel])
			{
				if (mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length - 1)
				{
					mMagicLevel++;
				}
				else
				{
					mMagicLevelIsCompleted = true;
				}
				return true;
			}
		}
		
		return false;
	}
	
	public int GetDisplayPowerVal()
	{
		int sum = 0;
		for (int i = 0; i < mPowerLevel && mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length; i++)
		{
			sum += GameLogicalVals.POWER_UPDATE_DATA[i];
		}
		
		switch(mPowerLevel)
		{
		default:
			if (mPowerLevel >= GameLogicalVals.POWER_UPDATE_DATA.length)
			{
				return GameLogicalVals.POWER_UPDATE_DATA[GameLogicalVals.POWER_UPDATE_DATA.length - 1];
			}
			break;
		}
		
		return mPowerVal - sum;
	}
	
	public int GetDisplayComboVal()
	{
		int sum = 0;
		for (int i = 0; i < mComboLevel && mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length; i++)
		{
			sum += GameLogicalVals.COMBO_UPDATE_DATA[i];
		}
		
		switch(mComboLevel)
		{
		default:
			if (mComboLevel >= GameLogicalVals.COMBO_UPDATE_DATA.length)
			{
				return GameLogicalVals.COMBO_UPDATE_DATA[GameLogicalVals.COMBO_UPDATE_DATA.length - 1];
			}
			break;
		}
		
		return mComboVal - sum;
	}
	
	public int GetDisplayMagicVal()
	{
		int sum = 0;
		for (int i = 0; i < mMagicLevel && mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length; i++)
		{
			sum += GameLogicalVals.MAGIC_UPDATE_DATA[i];
		}
		
		switch(mMagicLevel)
		{
		default:
			if (mMagicLevel > GameLogicalVals.MAGIC_UPDATE_DATA.length)
			{
				return GameLogicalVals.MAGIC_UPDATE_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length - 1];
			}
			break;
		}
		
		return mMagicExp - sum;
	}
	
	public int GetPowerUpdateBarWid(int bar_wid)
	{
		return mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length ?
			GetDisplayPowerVal() * bar_wid / GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel] : bar_wid;
	}
	
	public int GetComboUpdateBarWid(int bar_wid)
	{
		return mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length ?
			GetDisplayComboVal() * bar_wid / GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel] : bar_wid;
	}
	
	public int GetComboLevelVal()
	{
		return mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length ?
				GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel] :
					GameLogicalVals.COMBO_UPDATE_DATA[GameLogicalVals.COMBO_UPDATE_DATA.length - 1];
	}
	
	public int GetMagicLevelVal()
	{
		return mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length ?
				GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel] :
					GameLogicalVals.MAGIC_UPDATE_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length - 1];
	}
	
	public int GetLifeLevelVal()
	{
		return mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length ?
				GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel] :
					GameLogicalVals.POWER_UPDATE_DATA[GameLogicalVals.POWER_UPDATE_DATA.length - 1];
	}
	
	public int GetMagicUpdateBarWid(int bar_wid)
	{
		return mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length ? 
				GetDisplayMagicVal() * bar_wid / GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel] :
					bar_wid;
	}
	
	public int GetPowerLevel()
	{
		return mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length ? (int)mPowerLevel : GameLogicalVals.POWER_UPDATE_DATA.length - 1;
	}
	
	public int GetMagicLevel()
	{
		return mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length ? (int)mMagicLevel : GameLogicalVals.MAGIC_UPDATE_DATA.length - 1;
	}
	
	public int GetComboLevel()
	{
		return mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length ? (int)mComboLevel : GameLogicalVals.COMBO_UPDATE_DATA.length - 1;
	}
	
	public void AddGhostExpVal(int val)
	{
		if (mIsDoubleExp)
		{
			mExpVal += (val * 2);
		}
		else
		{
			mExpVal += val;
		}
	}
	
	public int GetHitAndHitAttackAddVal()
	{
		return GetCurHitNum() * 4;
	}
	
	public int GetMagicAttackAddVal()
	{
		return mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length ?
				GameLogicalVals.PLAYER_MAGIC_DATA[mMagicLevel][1] : 
					GameLogicalVals.PLAYER_MAGIC_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length - 1][1]; 
	}
	
	public boolean canSpellBigHit1()
	{
		return mUsedMagicVal >= GameLogicalVals.PLAYER_BIGHIT_DATA[mMagicLevel];
	}
	
	public void spellBigHit1()
	{
		mUsedMagicVal -= GameLogicalVals.PLAYER_BIGHIT_DATA[mMagicLevel];
	}
	
	protected boolean IsCanCollision()
	{
		return WALK == mStatus || FLY == mStatus;
	}
	
	public int GetBulletsNum()
	{
		return mBullets.size();
	}
	
	public boolean canStamp()
	{
		return mStatus == STILL;
	}
	
	public void RecoverLife()
	{
		mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
		mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mPowerLevel][0];
	}
	
	public static void SetUpdateData()
	{
    	mExpVal = 0;
    	mPowerLevel = 0;
    	mComboLevel = 0;
    	mMagicLevel = 0;
    	
    	mPowerVal = 0;
    	mComboVal = 0;
    	mMagicExp = 0;
    	mMagicVal = 0;
    	
    	mMagicLevelIsCompleted = false;
    	
    	mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mMagicLevel][0];
	}
	
	public boolean GetCoolDown()
	{
		return mGunCoolDownTime == 0;
	}
}

package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

import java.util.Vector;

public class Player extends Actor {
    public static final int KEY_BUF_SIZE = 3;

    // status define
    public static final int STILL          = 0;
    public static final int WALK           = 1;
    public static final int HIT            = 2;
    public static final int INJURY         = 3;
    public static final int DEAD             = 4;
    public static final int THROW            = 5;
    public static final int FIRE             = 6;
    public static final int BEFORE_FIRE      = 7;
    public static final int AFTER_FIRE       = 8;
    public static final int FLY              = 9;
    public static final int POWER_UP         = 10;
    public static final int POWER_HIT        = 11;
    public static final int POWER_WAIT       = 12;
    public static final int POWER_BEFORE_HIT = 13;
    public static final int M_CHANGE   = 14;
    public static final int M_STAND    = 15;
    public static final int M_HIT      = 16;
    public static final int M_WALK     = 17;
    public static final int ENTER_DOOR = 18;
    public static final int FLY_BEFORE_HIT = 19;
    public static final int FLY_HIT        = 20;
    public static final int FLY_AFTER_HIT  = 21;
    public static final int BIG_HIT_FLY_1      = 22;
    public static final int BIG_HIT_FLY_BACK_1 = 23;
    public static final int CROUCH    = 24;
    public static final int RUN    = 25;
    public static final int RUN_BEFORE_HIT = 26;
    public static final int RUN_HIT = 27;
    public static final int BEFORE_BIG_FIRE              = 28;
    public static final int BIG_FIRE                     = 29;
    public static final int BEFORE_WAIT                  = 30;
    public static final int WAIT                         = 31;
    public static final int STAMP                        = 32;
    
    public static final byte FLY_NORMAL =  -1;
    public static final byte FLY_LEFT   =   0;
    public static final byte FLY_RIGHT  =   1;
    public static final byte FLY_UP     =   2;
    public static final byte FLY_DOWN   =   3;

    public static final byte USING_FIT = 0;
    public static final byte USING_FIRE = 1;
    public static final byte USING_BIG_FIRE = 2;

    public static final boolean BE_HIT_FACE_LEFT = true;
    public static final boolean BE_HIT_FACE_RIGHT = false;
    
    public static byte USING_WEAPON_NUM = 2;
    
    public static int mHitAndHitNum = 3;
    public static boolean mSpecialFire = true;

    //update data
    //当前所处等级
    public static byte mPowerLevel;
    public static byte mComboLevel;
    public static byte mMagicLevel;
    //等级及相应经验值
    public static int mExpVal;      //实际经验值
    public static int mPowerVal;
    public static int mComboVal;
    public static int mMagicExp;
    public static int mMagicVal;

    public static int mUsedMagicVal;

    public static boolean mMagicLevelIsCompleted = false;

    public static boolean mIsDoubleExp = false;

    public int mBigFireVal;
    public byte mSelfWeaponStatus;

    private int mComboNum;

    private boolean mGunHitAndHit;
    private int mGunCurHitAndHitTime;
    private int mGunCoolDownTime;

    private boolean mGunNextHit; //下次按键被记录

    private boolean mKeyPressedTrigger;
    private boolean mKeyReleasedTrigger;
    private int[] mKeyBuf;

    private long mHitAndHitTime;
    private int mCurHitAndHitNum;
    private boolean mIsHitAndHit;
    private long mHitAndHitTimeRecord;
    private boolean mIsHitAndHitInOneAct;

    private PWAnimPlayer[] mComboPlayers;

    private Vector mBullets;
    private int mBulletsPos;
    private WeaponGun mWeaponGun;

    private boolean mUpdateIsPowerUp;
    private long mPowerUpTime;

    private long mPressedTimeRed;
    private long mReleasedTimeRed;

    private byte mFlyDir;

    public long mMagicStatusTimer;

    // animation restored when the magic status ends
    private ZedAnimation mRecordAni;

    public boolean mIsMagicStatus;

    // number of times the player died
    public int mDeadNum;

    //连击最大记录
    public int mMaxComboNum;

    private int mRunKeyRed; // last direction key, for the run double press
    private long mRunKeyTimeRed;

    Map map;

    Actor door;

    public Player(ZedAnimation ani, int type) {
        super();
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

        //最大连击记录
        mMaxComboNum = 0;

        mRunKeyRed = 8;
        mRunKeyTimeRed = 0;

        mBigFireVal = 100;

        mSelfWeaponStatus = USING_FIT;
    }

    @Override
    public void KeyPressed(char key) {
        if ((BEFORE_BIG_FIRE != mStatus && BIG_FIRE != mStatus) || (key == '5' || key == '\u0002')){
            mKeyBuf[0] = key;
            mKeyPressedTrigger = true;
            mKeyReleasedTrigger = false;
        }
    }

    @Override
    public void KeyReleased(char key) {
        if (key == mKeyBuf[0]) {
            mKeyReleasedTrigger = true;
        }
    }

    public void KeyReleasedAll() {
        mKeyReleasedTrigger = true;
    }

    public int getKey() {
        return mKeyBuf[0];
    }

    public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int vpx, int vpy, int vpw, int vph, GameEngine ge, MainCanvas mc) {
        if (mGunCoolDownTime > 0) mGunCoolDownTime--;

        MagicStatusTimer(game_time);

        KeyPressedTrig(game_time, ge);
        KeyReleasedTrig(game_time);

        switch (mStatus) {
            case STILL:
                if (8 == mKeyBuf[0] && (game_time-mGameTimeRed > 3000)) {
                    SetWait(game_time);
                }
                else {
                    KeyProcessRespondPowerUp(game_time);
                }
                break;
            case STAMP:
                if (-1 == mAniOver) {
                    SetStill(game_time);
                }
                break;
            case WALK:
                if (53 == mKeyBuf[0]) {
                }
                {
                    if (KeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 4, 4, 6, 6, ge) == false) {
                        SetStill(game_time);
                    }
                }
                break;
            case BEFORE_WAIT:
                if (-1 == mAniOver) {
                    SetWait(game_time);
                }
                break;
            case WAIT:
                if (8 != mKeyBuf[0]) {
                    KeyProcessRespondPowerUp(game_time);
                }
                else {
                    if (-1 == mAniOver) {
                        if (mLastStatus == FIRE) {
                            SetFire(game_time);
                        }
                        else {
                            SetStill(game_time);
                        }
                    }
                }
                break;
            case CROUCH:
                if (-1 == mAniOver) {
                    //process next act
                    SetStill(game_time);
                }
                break;
            case RUN_BEFORE_HIT:
                RunKeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 6, 6, 6, 6, ge);
                if (-1 == mAniOver) {
                    SetRunHit(game_time);
                }
                break;
            case RUN_HIT:
                RunKeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 6, 6, 6, 6, ge);
                if (-1 == mAniOver) {
                    SetStill(game_time);
                }
                break;
            case HIT:
                if (-1 == mAniOver) {
                    MainCanvas.playSound(MainCanvas.punch_sound, false);
                    if (mIsHitAndHit) {
                        if (!mIsHitAndHitInOneAct) {   //判断是否在一击中
                            ClearComboNum();
                        }
                        mIsHitAndHit = false;
                        mCurHitAndHitNum++;
                        if (mCurHitAndHitNum > mHitAndHitNum-1) {
                            mCurHitAndHitNum = 0;
                        }
                        switch (mCurHitAndHitNum) {
                            case 0:
                                //hit 1
                                mAniId = 2;
                                break;
                            case 1:
                                //hit 2
                                mAniId = 7;
                                break;
                            case 2:
                                //hit 3
                                mAniId = 8;
                                break;
                            case 3:
                                mAniId = 9;
                                break;
                            case 4:
                                mAniId = 14;
                                break;
                            case 5:
                                mAniId = 16;
                                break;
                            case 6:
                                mAniId = 17;
                                break;
                            default:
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
                    else {
                        //set still
                        SetStill(game_time);
                    }
                }
                break;
            case INJURY:
                if (GameEngine.mIsFly) {
                    if (game_time-mGameTimeRed > 333) {
                        SetFly(game_time);
                    }
                    break;
                }
                if (-1 == mAniOver) {
                    SetStill(game_time);
                }
                break;
            case DEAD:
                if (GameEngine.mIsFly) {
                    if (GetLUY(game_time) < 320) {
                        SetAutoXY();
                    }
                    else ge.PayForLife(mc);
                    break;
                }
                if (-1 == mAniOver) {
                    //game over
                    ge.PayForLife(mc);
                }
                break;
            case THROW: {
                SetAutoXY();
                boolean res = ThrowStatusUpdate();
                if (true == res) {
                    SetStill(game_time);
                }
                break;
            }
            case FIRE:
                if (-1 == mAniOver) {
                    if (mGunHitAndHit && !mBullets.isEmpty()) {
                        Fire();
                        SetFire(game_time);
                    }
                    else if (mGunNextHit && !mBullets.isEmpty()){
                        Fire();
                        SetFire(game_time);
                        mGunNextHit = false;
                    }
                    else {
                        SetAfterFire(game_time);
                    }
                    mGunCurHitAndHitTime++;
                    if (mGunCurHitAndHitTime == 5 && !mBullets.isEmpty()) {
                        mGunCoolDownTime = 20;
                        SetStill(game_time);
                    }
                }
                break;
            case AFTER_FIRE:
                if (-1 == mAniOver) {
                    SetStill(game_time);
                }
                break;
            case BEFORE_FIRE:
                if (-1 == mAniOver) {
                    Fire();
                    SetFire(game_time);
                }
                break;
            case FLY_HIT:
                if (-1 == mAniOver) {
                    SetFlyAfterHit(game_time);
                }
                break;
            case FLY_BEFORE_HIT:
                if (-1 == mAniOver) {
                    Fire();
                    SetFlyHit(game_time);
                }
                break;
            case FLY_AFTER_HIT:
                if (-1 == mAniOver) {
                    SetFly(game_time);
                }
                break;
            case FLY:
                KeyProcess(vpx, vpy, vpw, vph, 8, 8, 12, 8, ge);
                break;
            case POWER_UP:
                KeyProcessRespondPowerUpCompleted(game_time);
                break;
            case POWER_BEFORE_HIT:
                if (-1 == mAniOver) {
                    ge.BeginShaking();
                    SetPowerHit(game_time);
                }
                break;
            case POWER_HIT:
                if (-1 == mAniOver) {
                    SetStill(game_time);
                }
                break;
            case M_CHANGE:
                if (-1 == mAniOver) {
                    //change to m stand
                    SetMStand(game_time);
                }
                break;
            case M_HIT:
                if (-1 == mAniOver) {
                    //change to m stand
                    SetMStand(game_time);
                }
                break;
            case M_WALK:
                KeyProcess(scene_vpx, scene_vpy, scene_vpw, scene_vph, 4, 4, 6, 6, ge);
                break;
            case ENTER_DOOR:
                if (-1 == mAniOver) {
                    SetStill(game_time);
                    SetX(door.GetX());
                    if (35 == door.mType) {
                        SetY(door.GetY()+door.GetHei(game_time)+20);
                    }
                    else {
                        SetY(door.GetY()+20);
                    }
                    updateVPxToLinkDoor();
                }
                break;
            case BEFORE_BIG_FIRE:
                if (-1 == mAniOver) {
                    SetBigFire(game_time);
                }
                // falls through: holding the fire key drains the big fire value
            case BIG_FIRE:
                if ((53 == mKeyBuf[0] || 2 == mKeyBuf[0]) && GameEngine.FPS%12 == 0) {
                    if (!GameEngine.mPlayerBulletsIsLimited) {
                        mBigFireVal -= 5;
                    }
                    if (mBigFireVal <= 0 && !GameEngine.mPlayerBulletsIsLimited) {
                        mBigFireVal = 0;
                        SetStill(game_time);
                    }
                    mGameTimeRed = game_time;
                }
                break;
            default:
                break;
        }
    }

    public static int ReturnHitAndHitAniId(int num) {
        int aniId = -1;
        switch (num) {
            case 0:
                //hit 1
                aniId = 2;
                break;
            case 1:
                //hit 2
                aniId = 7;
                break;
            case 2:
                //hit 3
                aniId = 8;
                break;
            case 3:
                aniId = 9;
                break;
            case 4:
                aniId = 14;
                break;
            case 5:
                aniId = 16;
                break;
            case 6:
                aniId = 17;
                break;
            default:
                if (num > 6) aniId = 17;
                else if (num < 0) aniId = 2;
                break;
        }
        return aniId;
    }

    private void updateVPxToLinkDoor() {
        GameEngine.mGameVPx = GetX()-120;
        GameEngine.mGameSceneVPx = door.params[2];
        if (GameEngine.mGameVPx < GameEngine.mGameSceneVPx) GameEngine.mGameVPx = GameEngine.mGameSceneVPx;
        GameEngine.mGameSceneVPWid = door.params[3]-door.params[2];
    }
 
    @Override
    public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
        super.Draw(g, game_time, vpx, vpy, vpw, vph);
        DrawFlowTxt(g, game_time, vpx, vpy, 2000);
    }

    public void DrawCombo(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
        if (HIT == mStatus && mComboNum > 2) {
            int fnum = mComboNum/10%10;
            int snum = mComboNum%10;
            LntView.setClip(g, 0, 0, 240, 320);
            mComboPlayers[0].drawAnimation(g, 10, game_time, 135, 140, 0, true);
            mComboPlayers[1].drawAnimation(g, fnum, game_time, 205, 140, 0, false);
            mComboPlayers[2].drawAnimation(g, snum, game_time, 225, 140, 0, false);
        }

    }

    public boolean KeyProcess(int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int up_speed, int down_speed, int left_speed, int right_speed, GameEngine ge) {
        switch (mKeyBuf[0]) {
            case 3:
            case 52:
                if (!GameEngine.mIsFly) {
                    mFaceDir = 2;
                    SetActorTransformation();
                }
                if (Map.getCollInfo(GetX()-left_speed, GetY()) == 1) return true;
                else if (checkCollWithEnemy(GetX()-left_speed, GetY(), ge) == true)  return true;
                else if (GetX() > scene_vpx) SetX(GetX()-left_speed);
                break;
            case 4:
            case 54:
                if (!GameEngine.mIsFly) {
                    mFaceDir = 3;
                    SetActorTransformation();
                }
                if (Map.getCollInfo(GetX()+right_speed, GetY()) == 1) return true;
                else if (checkCollWithEnemy(GetX()+left_speed, GetY(), ge) == true)  return true;
                else if (GetX() < scene_vpx+scene_vpw) SetX(GetX()+right_speed);
                break;
            case 5:
            case 50:
                if (Map.getCollInfo(GetX(), GetY()-up_speed) == 1) return true;
                else if (checkCollWithEnemy(GetX(), GetY()-up_speed, ge) == true)  return true;
                else if (GetY() > scene_vpy) SetY(GetY()-up_speed);
                break;
            case 6:
            case 56:
                if (Map.getCollInfo(GetX(), GetY()+down_speed) == 1) return true;
                else if (checkCollWithEnemy(GetX(), GetY()+down_speed, ge) == true)  return true;
                else if (GetY() < scene_vpy+scene_vph) SetY(GetY()+down_speed);
                break;
            default:
                //set still
                return false;
        }
        return true;
    }

    private boolean checkCollWithEnemy(int collx, int colly, GameEngine ge) {
        int px = collx-11;
        int py = colly-8;
        int pw = 22;
        int ph = 8;
        boolean result = false;
        for (int i=0; i<ge.mActiveEnmeyList.size(); i++) {
            Enemy actor = (Enemy)ge.mActiveEnmeyList.elementAt(i);
            if (actor.isLie()) continue;
            if (GameEngine.IsCollision(px, py, pw, ph, actor.GetX()-11, actor.GetY()-8, 22, 8)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void RunKeyProcess(int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, int up_speed, int down_speed, int left_speed, int right_speed, GameEngine ge) {

        switch (mFaceDir) {
            case 0:
                if ((Map.getCollInfo(GetX(), GetY()-up_speed) != 1) && (checkCollWithEnemy(GetX(), GetY()-up_speed, ge) != true)  && (GetY() > scene_vpy)) SetY(GetY()-up_speed);
                break;
            case 1:
                if ((Map.getCollInfo(GetX(), GetY()+down_speed) != 1) && (checkCollWithEnemy(GetX(), GetY()+up_speed, ge) != true) && (GetY() < scene_vpy+scene_vph)) SetY(GetY()+down_speed);
                break;
            case 2:
                if ((Map.getCollInfo(GetX()-left_speed, GetY()) != 1) && (checkCollWithEnemy(GetX()-left_speed, GetY(), ge) != true) && (GetX() > scene_vpx)) SetX(GetX()-left_speed);
                break;
            case 3:
                if ((Map.getCollInfo(GetX()+right_speed, GetY()) != 1) && (checkCollWithEnemy(GetX()+left_speed, GetY(), ge) != true) && (GetX() < scene_vpx+scene_vpw)) SetX(GetX()+right_speed);
                break;
            default:
                break;
        }
    }

    private void KeyProcessRespondPowerUp(long game_time) {
        switch (mKeyBuf[0]) {
            case 2:
            case 53:
                if (0 == mSelfWeaponStatus) {
                    if (game_time-mPressedTimeRed > 200) {
                        SetPowerUp(game_time);
                    }
                }
                break;
            case 3:
            case 52:
                mFaceDir = 2;
                if (game_time-mGameTimeRed > 0) SetWalk(game_time);
                break;
            case 4:
            case 54:
                mFaceDir = 3;
                if (game_time-mGameTimeRed > 0) SetWalk(game_time);
                break;
            case 5:
            case 50:
                if (game_time-mGameTimeRed > 0) SetWalk(game_time);
                break;
            case 6:
            case 56:
                if (game_time-mGameTimeRed > 0) SetWalk(game_time);
                break;
            default:
                break;
        }
    }

    private void KeyProcessRespondPowerUpCompleted(long game_time) {
        switch (mKeyBuf[0]) {
            case 2:
            case 53:
                if (game_time-mPressedTimeRed > mPowerUpTime) {
                    SetPowerWait(game_time);
                }
                break;
            default:
                break;
        }
    }

    public void SetBigFire(long game_time) {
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

    public void SetBeforeBigFire(long game_time) {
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

    public void SetBeforeRunHit(long game_time) {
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

    public void SetRunHit(long game_time) {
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

    public void SetBigHitFly_1(long time) {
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

    public void SetBigHitFlyBack_1(long time) {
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

    public void SetBeforeWait(long time) {
        SetStatus(BEFORE_WAIT, 41, 0, false, time, 0, 0, 0, 0);
    }

    public void SetWait(long time) {
        mGameTimeRed = time;
        SetStatus(WAIT, 42, 0, false, time, 0, 0, 0, 0);
    }

    public void SetStamp(long time) {
        SetStatus(STAMP, 40, 0, false, time, 0, 0, 0, 0);
    }

    public void SetStill(long time) {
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

        mRunKeyRed = 8;
    }

    public void setEnterDoor(long time, Actor door) {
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

    public void setCrouch(long time) {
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

    public void SetWalk(long time) {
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

    public void SetHit(long time) {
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

        mCurHitAndHitNum = 0;
        mIsHitAndHit = false;
        mHitAndHitTimeRecord = time;
        mIsHitAndHitInOneAct = false;

        ClearComboNum();

        mComboPlayers[0].resetAnim();
        mComboPlayers[1].resetAnim();
        mComboPlayers[2].resetAnim();
    }

    public int GetCurHitNum() {
        return mCurHitAndHitNum;
    }

    public void SetInjury(long time, int enemy_type) {
        SaveLastStatus();

        if (GameEngine.mIsFly) {            
            mGameTimeRed = time;
            mAniId = 43;
        }
        else {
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

    public boolean IsDead(long time, int enemy_type) {
        boolean result = false;
        if (mLifeVal <= 0) {
            mDeadNum++;
            result = true;
        }
        return result;
    }

    public void DecreaseLifeVal(int enemy_type) {
        int lifeOffset = 0;
        if (GameEngine.level > 4) {  
            lifeOffset = 2;
        }
        else if (GameEngine.level > 2) {
            lifeOffset = 1;
        } 
        switch (enemy_type) {
            case -100:
                mLifeVal -= GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[2];
                break;
            case 9:
                mLifeVal -= GameLogicalVals.ENEMY_PARAM[3][lifeOffset+9];
                break;
            case 10:
                mLifeVal -= GameLogicalVals.ENEMY_PARAM[0][lifeOffset+9];
                break;
            case 11:
                mLifeVal -= GameLogicalVals.ENEMY_PARAM[5][lifeOffset+9];
                break;
            case 12:
                mLifeVal -= GameLogicalVals.ENEMY_PARAM[1][lifeOffset+9];
                break;
            case 13:
                mLifeVal -= GameLogicalVals.ENEMY_PARAM[2][lifeOffset+9];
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

    public void SetDead(long time) {
        MainCanvas.playSound(MainCanvas.die_sound, false);

        SaveLastStatus();

        mStatus = DEAD;
        if (GameEngine.mIsFly) {            
            mAniId = 44;
        }
        else {
            mAniId = 5;
        }
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;
        SetVX(0);
        if (GameEngine.mIsFly) {
            SetVY(5);
        }
        else {
            SetVY(0);
        }
        SetAX(0);
        SetAY(0);
        SetActorTransformation();
    }

    public void SetThrow(long time) {
        SaveLastStatus();
        mStatus = THROW;
        mAniId = 4;
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = time;
        if (2 == mFaceDir) SetVX(4);
        else if (3 == mFaceDir) SetVX(-4);
        else SetVX(-4);
        SetVY(0);
        SetAX(0);
        SetAY(0);
        SetActorTransformation();
    }

    public void SetFire(long time) {
        if (mLastStatus != FIRE) {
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

    public void SetBeforeFire(long time) {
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

    public void SetAfterFire(long time) {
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

    public void SetFly(long time) {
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

    public void SetPowerUp(long time) {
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

    public void SetPowerHit(long time) {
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

    public void SetPowerWait(long time) {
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

    public void SetBeforeHit(long time) {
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

    public void SetMChange(long game_time) {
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

    public void SetMStand(long game_time) {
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

    public void SetMHit(long game_time) {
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

    public void SetMWalk(long game_time) {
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
    
     public void SetFlyBeforeHit(long game_time) {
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

    public void SetFlyHit(long game_time) {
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

    public void SetFlyAfterHit(long game_time) {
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

    public void AddComboNum() {
        mComboNum++;
    }

    public void ClearComboNum() {
        if (mComboNum > mMaxComboNum) mMaxComboNum = mComboNum;
        mComboNum = 0;
    }

    public int getComboNum() {
        return mComboNum;
    }

    public void SetHitInOneAct(boolean val) {
        mIsHitAndHitInOneAct = val;
    }

    public boolean IsLastHit() {
        return (mHitAndHitNum-1 == mCurHitAndHitNum && USING_FIT==mSelfWeaponStatus);
    }

    public void AddBullets(Vector bullet_pool) {
        for (int i=0; i<10; i++) {
            mBullets.addElement(bullet_pool.elementAt(0));
            bullet_pool.removeElementAt(0);
        }
    }
    
    public void AddBullets(Vector bullet_pool, int add_num) {
        if (!GameEngine.mIsFly || mBullets.size() <= 0) {
            for (int i=0; i<add_num; i++) {
                mBullets.addElement(bullet_pool.elementAt(0));
                bullet_pool.removeElementAt(0);
            }
        }
    }

    public boolean BulletsIsEmpty() {
        return mBullets.isEmpty();
    }

    public int ReturnBulletsNum() {
        return mBullets.size();
    }

    public int ReturnDisplayBulletsNum(int display_num) {
        int result;
        if (mBullets.size() == 0) result = 0;
        else {
            int num = mBullets.size()%display_num;
            result = num == 0 ? display_num : num;
        }
        return result;
    }

    private void KeyPressedTrig(long game_time, GameEngine ge) {
        if (mKeyPressedTrigger) {
            switch (mStatus) {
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
                case M_STAND:
                    switch (mKeyBuf[0]) {
                        case 4:
                        case 54:
                            mFaceDir = 3;
                            SetMWalk(game_time);
                            break;
                        case 3:
                        case 52:
                            mFaceDir = 2;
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
                        case 2:
                        case 53:
                            SetMHit(game_time);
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
                case FIRE:
                    if (2 == mKeyBuf[0] || 53 == mKeyBuf[0]) {
                        mGunHitAndHit = true;
                        //begin hit and hit
                        mGunNextHit = true;
                    }
                    break;
                case BEFORE_FIRE:
                    if (2 == mKeyBuf[0] || 53 == mKeyBuf[0]) {
                        mGunHitAndHit = true;
                        //begin hit and hit
                    }
                    break;
                case RUN:
                    if (53 != mKeyBuf[0] && 2 != mKeyBuf[0]) SetStill(game_time);
                    else SetBeforeRunHit(game_time);
                    break;
                case FLY:
                    if (3 == mKeyBuf[0] || 52 == mKeyBuf[0]) {
                        mFlyDir = FLY_LEFT;
                        SetAniId(23, true, game_time);
                    }
                    else if (4 == mKeyBuf[0] || 54 == mKeyBuf[0]) {
                        mFlyDir = FLY_RIGHT;
                        SetAniId(22, true, game_time);
                    }
                    else if (5 == mKeyBuf[0] || 50 == mKeyBuf[0]) {
                        mFlyDir = FLY_UP;
                        SetAniId(25, true, game_time);
                    }
                    if (6 == mKeyBuf[0] || 56 == mKeyBuf[0]) {
                        mFlyDir = FLY_DOWN;
                        SetAniId(26, true, game_time);
                    }

                    if (2 == mKeyBuf[0] || 53 == mKeyBuf[0]) {
                        if (mBullets.size() <= 0) break; 
                        SetFlyBeforeHit(game_time);
                    }
                    break;
                case BEFORE_WAIT: {
                    int val = mKeyBuf[0];
                    mPressedTimeRed = game_time;
                    mKeyBuf[0] = val;
                    return;
                }
                default:
                    break;
            }

            mPressedTimeRed = game_time;
            mKeyPressedTrigger = false;
        }
    }

    private void KeyReleasedTrig(long game_time) {
        if (mKeyReleasedTrigger) {
            switch (mStatus) {
                case WALK:
                    SetStill(game_time);
                    break;
                case STILL:
                case WAIT:
                    if ((2 == mKeyBuf[0] || 53 == mKeyBuf[0]) && (game_time-mPressedTimeRed < 200) && USING_FIT==mSelfWeaponStatus) {
                        SetHit(game_time);
                    }
                    else if (3 == mKeyBuf[0] || 52 == mKeyBuf[0]) {
                        mFaceDir = 2;
                        SetActorTransformation();
                    }
                    
                    if (4 == mKeyBuf[0] || 54 == mKeyBuf[0]) {
                        mFaceDir = 3;
                        SetActorTransformation();
                    }
                    break;
                case FLY:
                    if (mFlyDir != FLY_NORMAL) {
                        mFlyDir = FLY_NORMAL;
                        SetAniId(15, true, game_time);
                    }
                    break;
                case M_WALK:
                    SetMStand(game_time);
                    break;
                case POWER_UP:
                    SetStill(game_time);
                    break;
                case POWER_WAIT:
                    SetBeforeHit(game_time);
                    break;
                case FIRE:
                    mGunHitAndHit = false;
                    break;
                case BEFORE_FIRE:
                    mGunHitAndHit = false;
                    break;
                case BIG_FIRE:
                    if ((53 == mKeyBuf[0]) || (2 == mKeyBuf[0])) SetStill(game_time);
                    break;
                case BEFORE_BIG_FIRE:
                    if ((53 == mKeyBuf[0]) || (2 == mKeyBuf[0])) SetStill(game_time);
                    break;
                default:
                    break;
            }
            mReleasedTimeRed = game_time;
            mKeyReleasedTrigger = false;
            mKeyBuf[0] = 8;
        }
    }

    private void KeyPressedTrigStill(long game_time, GameEngine ge) {
        if (8 == mRunKeyRed) {
            InitRunArgs(game_time);
        }
        else if ((mRunKeyRed == mKeyBuf[0]) && (game_time-mRunKeyTimeRed < 1500)) {
            switch (mRunKeyRed) {
                case 50:
                case 5:
                    mFaceDir = 0;
                    break;
                case 56:
                case 6:
                    mFaceDir = 1;
                    break;
                case 52:
                case 3:
                    mFaceDir = 2;
                    break;
                case 54:
                case 4:
                    mFaceDir = 3;
                    break;
                default:
                    break;
            }
            return;
        }
        else {
            mRunKeyRed = 8;
        }
        switch (mKeyBuf[0]) {
            case 2:
            case 53:
                if (USING_FIRE == mSelfWeaponStatus && GetCoolDown() && (!mBullets.isEmpty()))  SetBeforeFire(game_time);
                else if (USING_BIG_FIRE == mSelfWeaponStatus && (mBigFireVal > 0 || GameEngine.mPlayerBulletsIsLimited) && mSpecialFire) {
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
                if (mUsedMagicVal > 0) {
                    mIsMagicStatus = true;
                    mMagicStatusTimer = game_time;
                    SetMChange(game_time);
                    MainCanvas.playSound(MainCanvas.bianshen_sound, false);
                }
                break;
            case 57:
                mSelfWeaponStatus++;
                if (mSelfWeaponStatus >= USING_WEAPON_NUM) mSelfWeaponStatus = 0;
                SetRollerUI(ge);
                break;
            default:
                break;
        }
    }

    private void MagicStatusTimer(long game_time) {
        // magic status using
        if (mIsMagicStatus && (game_time-mMagicStatusTimer > 1000)) {
            mUsedMagicVal--;
            if (mUsedMagicVal <= 0) {
                mUsedMagicVal = 0;
                //real end
                mAni = mRecordAni;
                mIsMagicStatus = false;
                SetStill(game_time);
            }
            mMagicStatusTimer = game_time;
        }
    }

    public void EndMStatus() {
        mAni = mRecordAni;
        mIsMagicStatus = false;
    }

    public void SetRollerUI(GameEngine ge) {
        if (mSpecialFire) {
            if (mSelfWeaponStatus == 0) ge.SetRoller(2);
            else if (USING_FIRE == mSelfWeaponStatus) ge.SetRoller(3);
            else if (USING_BIG_FIRE == mSelfWeaponStatus) ge.SetRoller(4);
        }
        else {
            if (mSelfWeaponStatus == 0) ge.SetRoller(5);
            else if (USING_FIRE == mSelfWeaponStatus) ge.SetRoller(6);
            else if (USING_BIG_FIRE == mSelfWeaponStatus) ge.SetRoller(7);
        }
    }

    private void InitRunArgs(long game_time){
        switch (mKeyBuf[0]) {
            case 50:
            case 5:

            case 56:
            case 6:

            case 52:
            case 3:

            case 54:
            case 4:
                mRunKeyRed = mKeyBuf[0];
                mRunKeyTimeRed = game_time;
                break;
            default:
                break;
        }
    }

    private void KeyPressedTrigHit(long game_time) {
        switch (mKeyBuf[0]) {
            case 2:
            case 53:
                //judge whether is hit and hit continuance    
                if (!mIsHitAndHit) {
                    if (game_time-mHitAndHitTimeRecord < mHitAndHitTime) {
                        //hit and hit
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
            default:
                break;
        }
    }

    private void Fire() {
        mBulletsPos++;
        if (mBulletsPos > 2) mBulletsPos = 0;
        int bullet_offset_val;
        if (mBulletsPos == 0) bullet_offset_val = -4;
        else if (1 == mBulletsPos) bullet_offset_val = 0;
        else bullet_offset_val = 4;

        
        if (GameEngine.mIsFly) {
            mWeaponGun.Fire(GetX(), GetY()+bullet_offset_val , mBullets, false);
        }
        else {
            if (3 == mFaceDir) {
                mWeaponGun.Fire(GetX(), GetY()+bullet_offset_val , mBullets, true);
            }else if (2 == mFaceDir){
                mWeaponGun.Fire(GetX(), GetY()+bullet_offset_val , mBullets, false);
            }
        }
        
    }

    @Override
    public boolean bcanHit() {
        return INJURY == mStatus ? false : true && WAIT != mStatus && STILL != mStatus;
    }

    @Override
    public boolean bcanBeHit(int enemyY) {
        return (DEAD != mStatus) && (INJURY != mStatus) && (Math.abs(enemyY-GetY()) < 10) && (M_CHANGE != mStatus) && (M_STAND != mStatus) && (M_HIT != mStatus) && (M_WALK != mStatus) && (RUN_BEFORE_HIT != mStatus) && (RUN_HIT != mStatus) && (THROW != mStatus);
    }

    public boolean bcanBeHit() {
        return (DEAD != mStatus) && (INJURY != mStatus) && (M_CHANGE != mStatus) && (M_STAND != mStatus) && (M_HIT != mStatus) && (M_WALK != mStatus) && (RUN_BEFORE_HIT != mStatus) && (RUN_HIT != mStatus) && (THROW != mStatus);
    }

    public boolean UpdatePower() {
        boolean result = false;
        if (mExpVal > 0 && mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length) {
            if (mExpVal >= 50) {
                mPowerVal += 50;
                mExpVal -= 50;
                if (mExpVal < 0) {
                    mExpVal = 0;
                }
            }
            else {
                mPowerVal += mExpVal;
                mExpVal = 0;
            }
            if (GetDisplayPowerVal() >= GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel]) {
                mPowerLevel++;
                mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
                mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mPowerLevel][0];
                result = true;
            }
        }
        return result;
    }

    static void SetMaxPower() {
        mPowerLevel = (byte)(GameLogicalVals.POWER_UPDATE_DATA.length-1);
    }

    static void SetMaxCombo() {
        mComboLevel = (byte)(GameLogicalVals.COMBO_UPDATE_DATA.length-1);
        mHitAndHitNum = 7;
    }

    static void SetMaxMagic() {
        mMagicLevel = (byte)(GameLogicalVals.MAGIC_UPDATE_DATA.length-1);
        mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mMagicLevel][0];
    }

    public boolean AddMaxLifeValue() {
        boolean result = false;
        if (mPowerLevel < GameLogicalVals.PLAYER_LIFE_DATA.length-1) {
            mPowerLevel++;
            mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
            mPowerVal += GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel-1];
            result = true;
        }
        return result;
    }

    public boolean IsCanAddMaxLifeValue() {
        return mPowerLevel < GameLogicalVals.PLAYER_LIFE_DATA.length-1 ? true : false;
    }

    public boolean lastTimeCanAddMaxLife() {
        return mPowerLevel == GameLogicalVals.PLAYER_LIFE_DATA.length-2;
    }

    public boolean GetAllSkillMax() {
        return mComboLevel == GameLogicalVals.COMBO_UPDATE_DATA.length
                && mMagicLevelIsCompleted
                && mPowerLevel == GameLogicalVals.POWER_UPDATE_DATA.length;
    }

    public boolean UpdateCombo() {
        boolean result = false;
        if (mExpVal > 0 && mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length) {
            if (mExpVal >= 50) {
                mComboVal += 50;
                mExpVal -= 50;
                if (mExpVal < 0) {
                    mExpVal = 0;
                }
            }
            else {
                mComboVal += mExpVal;
                mExpVal = 0;
            }
            if (GetDisplayComboVal() >= GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel]) {
                mComboLevel++;
                mHitAndHitNum++;
                result = true;
            }           
        }
        return result;
    }

    public boolean UpdateMagic() {
        boolean result = false;
        if (mExpVal > 0 && mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length && !mMagicLevelIsCompleted) {
            if (mExpVal >= 50) {
                mMagicExp += 50;
                mExpVal -= 50;
                if (mExpVal < 0) {
                    mExpVal = 0;
                }
            }
            else {
                mMagicExp += mExpVal;
                mExpVal = 0;
            }
            if (GetDisplayMagicVal() >= GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel]) {
                if (mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length-1) {
                    mMagicLevel++;
                }
                else {
                    mMagicLevelIsCompleted = true;
                }
                result = true;
            }
        }
        return result;
    }

    public int GetDisplayPowerVal() {
        int sum = 0;
        for (int i=0; i<mPowerLevel&&mPowerLevel<GameLogicalVals.POWER_UPDATE_DATA.length; i++) {
            sum += GameLogicalVals.POWER_UPDATE_DATA[i];
        }
        return mPowerLevel>=GameLogicalVals.POWER_UPDATE_DATA.length?GameLogicalVals.POWER_UPDATE_DATA[GameLogicalVals.POWER_UPDATE_DATA.length-1]:mPowerVal-sum;
    }

    public int GetDisplayComboVal() {
        int sum = 0;
        for (int i=0; i<mComboLevel&&mComboLevel<GameLogicalVals.COMBO_UPDATE_DATA.length; i++) {
            sum += GameLogicalVals.COMBO_UPDATE_DATA[i];
        }
        return mComboLevel>=GameLogicalVals.COMBO_UPDATE_DATA.length?GameLogicalVals.COMBO_UPDATE_DATA[GameLogicalVals.COMBO_UPDATE_DATA.length-1]:mComboVal-sum;
    }

    public int GetDisplayMagicVal() {
        int sum = 0;
        for (int i=0; i<mMagicLevel && mMagicLevel<GameLogicalVals.MAGIC_UPDATE_DATA.length; i++) {
            sum += GameLogicalVals.MAGIC_UPDATE_DATA[i];
        }
        return mMagicLevel>GameLogicalVals.MAGIC_UPDATE_DATA.length?GameLogicalVals.MAGIC_UPDATE_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length-1]:mMagicExp-sum;
    }

    public int GetPowerUpdateBarWid(int bar_wid) {
        return mPowerLevel<GameLogicalVals.POWER_UPDATE_DATA.length?(GetDisplayPowerVal()*bar_wid)/GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel]:bar_wid;
    }

    public int GetComboUpdateBarWid(int bar_wid) {
        return mComboLevel<GameLogicalVals.COMBO_UPDATE_DATA.length?(GetDisplayComboVal()*bar_wid)/GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel]:bar_wid;
    }

    public int GetComboLevelVal() {
        return mComboLevel < GameLogicalVals.COMBO_UPDATE_DATA.length ? GameLogicalVals.COMBO_UPDATE_DATA[mComboLevel] : GameLogicalVals.COMBO_UPDATE_DATA[GameLogicalVals.COMBO_UPDATE_DATA.length-1];
    }

    public int GetMagicLevelVal() {
        return mMagicLevel < GameLogicalVals.MAGIC_UPDATE_DATA.length ? GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel] : GameLogicalVals.MAGIC_UPDATE_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length-1];
    }

    public int GetLifeLevelVal() {
        return mPowerLevel < GameLogicalVals.POWER_UPDATE_DATA.length ? GameLogicalVals.POWER_UPDATE_DATA[mPowerLevel] : GameLogicalVals.POWER_UPDATE_DATA[GameLogicalVals.POWER_UPDATE_DATA.length-1];
    }

    public int GetMagicUpdateBarWid(int bar_wid) {
        return mMagicLevel<GameLogicalVals.MAGIC_UPDATE_DATA.length?(GetDisplayMagicVal()*bar_wid)/GameLogicalVals.MAGIC_UPDATE_DATA[mMagicLevel]:bar_wid;
    }

    public int GetPowerLevel() {
        return mPowerLevel >= GameLogicalVals.POWER_UPDATE_DATA.length ? GameLogicalVals.POWER_UPDATE_DATA.length-1 : mPowerLevel;
    }

    public int GetMagicLevel() {
        return mMagicLevel >= GameLogicalVals.MAGIC_UPDATE_DATA.length ? GameLogicalVals.MAGIC_UPDATE_DATA.length-1 : mMagicLevel;
    }

    public int GetComboLevel() {
        return mComboLevel >= GameLogicalVals.COMBO_UPDATE_DATA.length ? GameLogicalVals.COMBO_UPDATE_DATA.length-1 : mComboLevel;
    }

    public void AddGhostExpVal(int val) {
        if (mIsDoubleExp) {
            mExpVal += val*2;
        }
        else mExpVal += val;
    }

    public int GetHitAndHitAttackAddVal() {
        return GetCurHitNum() * 4;
    }

    public int GetMagicAttackAddVal() {
        return mMagicLevel< GameLogicalVals.MAGIC_UPDATE_DATA.length?GameLogicalVals.PLAYER_MAGIC_DATA[mMagicLevel][1]:GameLogicalVals.PLAYER_MAGIC_DATA[GameLogicalVals.MAGIC_UPDATE_DATA.length-1][1];
    }

    public boolean canSpellBigHit1() {
        return (mUsedMagicVal >= GameLogicalVals.PLAYER_BIGHIT_DATA[mMagicLevel]);
    }

    public void spellBigHit1() {
        mUsedMagicVal -= GameLogicalVals.PLAYER_BIGHIT_DATA[mMagicLevel];
    }

    @Override
    protected boolean IsCanCollision() {
        return (WALK==mStatus || FLY==mStatus) ? true : false;
    }

    public int GetBulletsNum() {
        return mBullets.size();
    }

    public boolean canStamp() {
        return mStatus == STILL;
    }

    public void RecoverLife() {
        mLifeVal = GameLogicalVals.PLAYER_LIFE_DATA[mPowerLevel];
        mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[mPowerLevel][0];
    }

    public static void SetUpdateData(){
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

    public boolean GetCoolDown() {
        return mGunCoolDownTime==0;
    }
}

/*
 * Base game character that holds position, velocity and acceleration, the current and previous
 * animation state, hit-effect slots and a floating damage number. Subclasses drive it, since the
 * per-frame update and input methods are empty here. SetStatus and SetAniId switch the animation
 * and record its start time, SetAutoXY adds acceleration to velocity and velocity to position, and
 * Draw renders the current frame relative to the viewport. Frame size, collision box and attack
 * box all come from one frame index computed from the time elapsed since the animation began.
 * readActorFromStream loads an instance from level data, and CheckBeActived latches activation
 * once another actor's collision box enters the loaded zone.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

import java.io.DataInputStream;

//角色基类
public class Actor {

    /**
     * Values stored in mBeHitFace, so each hit point's facing is a plain boolean.
     */
    public static final boolean BE_HIT_FACE_LEFT = true;	// 左
    public static final boolean BE_HIT_FACE_RIGHT = false;	// 右

    /**
     * Directions stored in mFaceDir; only FACE_LEFT and FACE_RIGHT change mTransformation in
     * SetActorTransformation.
     */
    public static final int FACE_UP = 0;		// 上
    public static final int FACE_DOWN = 1;	// 下
    public static final int FACE_LEFT = 2;	// 左
    public static final int FACE_RIGHT = 3;	// 右
    public static final int FACE_MIDDLE = 4;	// 中间

    public static final int BOSS_DRAGON = -100;

    protected boolean mIsEnemy = false;
    public int mType = 0; //标记角色类型
    int instanceId;
    protected int mActorObjectId = 0;

    /**
     * Holds the return value of the last drawAnimation call in Draw and is reset to 0 whenever a
     * new animation starts.
     */
    protected int mAniOver;							// 播放完毕
    /**
     * The mLast* fields keep the values from before the latest SetStatus or SetAniId call.
     */
    protected short mAniId, mLastAniId;
    protected boolean mAniIsLoop, mLastAniIsLoop;
    protected ZedAnimation mAni;	// 动画

    protected int mTransformation, mLastTransformation;
    /**
     * Game time at which the current animation started; every frame lookup uses game_time minus
     * this value.
     */
    protected long mAniReordBeginTime;
    protected byte mStatus, mLastStatus;	//状态
    public int mFaceDir;
    protected int mLifeVal;

    /**
     * Parallel arrays indexed by hit-point slot, each sized GameLogicalVals.BE_HIT_POINTS in the
     * constructor.
     */
    protected boolean[] mBeHitFace;
    protected int[] mBeHitAniId;
    protected int[] mBeHitAniOver;
    protected PWAnimPlayer[] mEffectPlayer;

    /**
     * A slot counts as free while its x is -1 or less.
     */
    protected int[][] mBeHitXY;//保存受伤特效的坐标

    protected int mLifeMaxVal;

    private int mX, mY;
    /**
     * Screen x recorded by the latest Draw call and read by ThrowStatusUpdate for its screen-edge
     * test.
     */
    private int TX;
    private int mLastX, mLastY;
    private int mVX, mVY;
    private int mAX, mAY;


    // 变化动作飘字
    protected boolean mIsDrawFlowTxt;
    protected int mDrawFlowTxtVal;							// 要绘制的数字
    protected int mDrawFlowTxtX, mDrawFlowTxtY;					// 要绘制的数字的坐标
    /**
     * Game time when the floating text was set; DrawFlowTxt hides it once more than time_dif has
     * passed.
     */
    protected long mDrawFlowTxtTimeRed;
    protected String mDrawFlowTxtTimeStr;
    /**
     * Pixel width of mDrawFlowTxtTimeStr in font1, used to right-align that text to the left of
     * the digits.
     */
    protected int mrawFlowTxtTimeStrWid;

    /* 实例参数 */
    short[] params;
    /* 激活区域 x, y, 宽, 高 */
    short[] activeZone;
    /* Actor所属的类ID */
    byte classID;

    /**
     * Latched to true by CheckBeActived; while it is true the zone test is skipped.
     */
    public boolean bAlreadyActived;


    /**
     * mAni stays null here, so an animation must be assigned before any size, box or draw method
     * is called.
     */
    public Actor() {
        SetX(0);
        SetY(0);
        SetVX(0);
        SetVY(0);
        SetAX(0);
        SetAY(0);
        mAniOver = 0;
        mAniId = 0;										//未初始化动画播放标记
        mLastAniId = 0;
        mAniIsLoop = true;
        mLastAniIsLoop = true;
        mAni = null;
        mTransformation = 0;
        mLastTransformation = 0;
        mAniReordBeginTime = 0;
        mStatus = 0;
        mLastStatus = 0;
        mFaceDir = FACE_RIGHT;
        mLifeVal = 0;

        // Every slot starts free at (-1,-1) and gets its own effect player over the shared
        // GameEngine.mEffectAni.
        mBeHitXY = new int[GameLogicalVals.BE_HIT_POINTS][2];// 0=x,1=y
        mBeHitAniId = new int[GameLogicalVals.BE_HIT_POINTS];
        mBeHitAniOver = new int[GameLogicalVals.BE_HIT_POINTS];
        mBeHitFace = new boolean[GameLogicalVals.BE_HIT_POINTS];

        mEffectPlayer = new PWAnimPlayer[GameLogicalVals.BE_HIT_POINTS];

        for (int i = 0; i < mEffectPlayer.length; i++) {
            mBeHitXY[i][0] = -1;
            mBeHitXY[i][1] = -1;
            mBeHitAniOver[i] = 0;
            mBeHitFace[i] = BE_HIT_FACE_LEFT;
            mEffectPlayer[i] = new PWAnimPlayer(GameEngine.mEffectAni);
        }

        bAlreadyActived = false;
    }


    public void SetX(int vx) {
        mX = vx;
    }

    public int GetX() {
        return mX;
    }

    public void SetY(int vy) {
        mY = vy;
    }

    public int GetY() {
        return mY;
    }

    /**
     * Converts world x to screen x by subtracting the viewport origin; for example x 500 with vpx
     * 420 gives 80.
     */
    public int getScreenX(int vpx) {
        return GetX() - vpx;
    }

    public int getScreenY(int vpy) {
        return GetY() - vpy;
    }

    public void SetLastX(int vx) {
        mLastX = vx;
    }

    public int GetLastX() {
        return mLastX;
    }

    public void SetLastY(int vy) {
        mLastY = vy;
    }

    public int GetLastY() {
        return mLastY;
    }

    public void SetVX(int vx) {
        if (vx != mVX) {
            mVX = vx;
        }
    }

    public int GetVX() {
        return mVX;
    }

    public void SetVY(int vy) {
        if (vy != mVY) {
            mVY = vy;
        }
    }

    public int GetVY() {
        return mVY;
    }

    public void SetAX(int ax) {
        mAX = ax;
    }

    public int GetAX() {
        return mAX;
    }

    public void SetAY(int ay) {
        mAY = ay;
    }

    public int GetAY() {
        return mAY;
    }

    // 返回actor的左上角绘制X坐标
    public int GetLUX(long game_time) {
        // Position is the frame's bottom-centre anchor, so the left edge is x minus half the
        // width; for example x 100 and width 40 give 80.
        return GetX() - GetWid(game_time) / 2;
    }

    // 返回actor的左上角绘制Y坐标
    public int GetLUY(long game_time) {
        // The top edge sits one full frame height above the anchor y.
        return GetY() - GetHei(game_time);
    }

    // 获得actor当前帧的宽度
    public int GetWid(long game_time) {
        // The frame index depends on elapsed animation time, so the width can change as the
        // animation advances.
        return mAni.getFrameWidth(mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop));
    }

    // 获得actor当前帧的高度
    public int GetHei(long game_time) {
        return mAni.getFrameHeight(mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop));
    }

    // 判断actor是否与视野相交
    public boolean IsInViewPort(long game_time, int vx, int vy, int vWid, int vHei) {
        // Tests the viewport rectangle against the bounds of the current frame.
        return GameEngine.IsCollision(vx, vy, vWid, vHei,
                GetLUX(game_time), GetLUY(game_time),
                GetWid(game_time), GetHei(game_time)
        );
    }

    // 键盘
    public void KeyPressed(char key) {

    }

    public void KeyReleased(char key) {

    }

    public void KeyProcess() {

    }


    // 更新
    public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph) {

    }

    // 更新
    public void Update(long game_time, Actor rt_fl, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph) {

    }

    // 更新
    public void Update(long game_time, Actor rt_fl, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, GameEngine ge) {

    }


    // 显示
    public void Draw(Canvas g, long game_time, int vpx, int vpy, int viewport_wid, int viewport_hei) {
        // Stored before drawing so that ThrowStatusUpdate sees the screen x of the last frame
        // drawn.
        TX = GetX() - vpx;

        // The clip is fixed to a 320x308 area whatever viewport size is passed.
        LntView.setClip(g, 0, 0, 320, 308);
        mAniOver = mAni.drawAnimation(g, mAniId, game_time - mAniReordBeginTime, GetX() - vpx, GetY() - vpy, mTransformation, mAniIsLoop);
    }

    public int getTX() {
        return TX;
    }

    public void setTX(int tX) {
        TX = tX;
    }

    // 获得当前动画帧的碰撞盒信息
    public short[] GetColBox(long game_time) {
        // Returns null when the animation has no collision boxes; otherwise returns the current
        // frame's box, which CheckBeActived reads as x offset, y offset, width and height.
        return mAni.includeColBox() ? mAni.colBoxes[mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop)] : null;
    }

    // 获得当前动画帧的攻击盒信息
    public short[] GetAttBox(long game_time) {
        return mAni.includeAttBox() ? mAni.attBoxes[mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop)] : null;
    }

    public int GetFrameId(long game_time) {
        return mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop);
    }

    /*
     * 增加受击点
     */
    public void AddBeHitPoint(int x, int y, boolean be_hit_face) {
        // The shorter overloads pass false for the bullet, big-fire and boss flags; the longest
        // overload stores none of these flags.
        AddBeHitPoint(x, y, be_hit_face, false, false);
    }

    public void AddBeHitPoint(int x, int y, boolean be_hit_face, boolean is_bullet, boolean is_big_fire) {
        AddBeHitPoint(x, y, be_hit_face, is_bullet, is_big_fire, false);
    }

    public void AddBeHitPoint(int x, int y, boolean be_hit_face, boolean is_bullet, boolean is_big_fire, boolean is_BOSSERA) {
        for (int i = 0; i < mBeHitXY.length; i++) {
            // Only the first free slot is taken; if every slot is busy, the hit point is dropped.
            if (-1 >= mBeHitXY[i][0]) {// 空闲槽位
                mBeHitXY[i][0] = x;
                mBeHitXY[i][1] = y;
                mBeHitAniId[i] = 0;
                mBeHitAniOver[i] = 0;
                mBeHitFace[i] = be_hit_face;

                // Restarts the slot's effect player so the effect plays from its first frame.
                mEffectPlayer[i].resetAnim();
                break;
            }
        }
    }


    /**
     * Copies the current position, animation and status into the Last fields; SetStatus calls this
     * first.
     */
    protected void SaveLastStatus() {
        SetLastX(GetX());
        SetLastY(GetY());
        mLastAniId = mAniId;
        mLastAniIsLoop = mAniIsLoop;
        mLastTransformation = mTransformation;
        mLastStatus = mStatus;
    }

    /**
     * Adds acceleration to velocity first, then the new velocity to position; for example vx 3, ax
     * -1 and x 10 give vx 2 and x 12. SetAutoXYE performs the same steps.
     */
    protected void SetAutoXY() {
        SetVX(GetVX() + GetAX());
        SetVY(GetVY() + GetAY());
        SetX(GetX() + GetVX());
        SetY(GetY() + GetVY());
    }

    protected void SetAutoXYE() {
        SetVX(GetVX() + GetAX());
        SetVY(GetVY() + GetAY());
        SetX(GetX() + GetVX());
        SetY(GetY() + GetVY());
    }

    // 是否检测碰撞范围
    protected boolean bcanHit() {
        return true;
    }

    // 是否检测被攻击范围
    protected boolean bcanBeHit(int tatus) {
        return true;
    }

    // 更新受击点
    protected void UpdateBeHitPoints() {
        for (int i = 0; i < mEffectPlayer.length; i++) {
            // A slot is freed only when its over flag is -1 and its stored x is above 0.
            if (-1 == mBeHitAniOver[i] && 0 < mBeHitXY[i][0]) {
                mBeHitXY[i][0] = -1;
                mBeHitXY[i][1] = -1;
                mBeHitAniOver[i] = 0;
            }
        }
    }

    // 显示受击点
    protected void DrawBeHitPoints(Canvas g, long game_time, int vpx, int vpy, int viewport_wid, int viewport_hei) {
    }


    protected void SetActorTransformation() {
        // Left maps to transformation 2 and right to 0; other facings keep the previous value.
        if (FACE_LEFT == mFaceDir) {
            mTransformation = 2;
        } else if (FACE_RIGHT == mFaceDir) {
            mTransformation = 0;
        }
    }

    /*
     * 高度地图基本碰撞性判断
     */
    protected boolean ThrowStatusUpdate() {
        // True when the last drawn screen x is within 5 px of either side of the 320-wide area.
        if (getTX() < 5 || getTX() > 315) {
            return true;
        }
        // True when the map cell under the actor has collision value 1 while the cell one velocity
        // step behind or ahead does not.
        if (Map.getCollInfo(GetX(), GetY()) == 1
                && (Map.getCollInfo(GetX() - GetVX(), GetY()) != 1 || Map.getCollInfo(GetX() + GetVX(), GetY()) != 1)) {
            return true;
        }
        // Otherwise true when the actor has moved more than 60 px horizontally since the last
        // saved x.
        return Math.abs(GetX() - GetLastX()) > 60;
    }


    public void readActorFromStream(DataInputStream dis, int id) throws Exception {
        instanceId = id;
        // Record layout: animation byte, transformation byte, parameter count byte, x and y
        // shorts, four zone corner shorts, then count parameter shorts.
        mAniId = dis.readByte();
        mTransformation = dis.readByte();
        // Codes 8, 9 and 10 are remapped to 0, 2 and 1; any other value is kept as read.
        switch (mTransformation) {
            case 8:
                mTransformation = 0;
                break;
            case 9:
                mTransformation = 2;
                break;
            case 10:
                mTransformation = 1;
                break;
        }

        // The count is a signed byte, and a negative value makes the params allocation throw
        // NegativeArraySizeException.
        int cnt = dis.readByte();
        mX = dis.readShort();
        mY = dis.readShort();
        activeZone = new short[4];
        activeZone[0] = dis.readShort();
        activeZone[1] = dis.readShort();
        activeZone[2] = dis.readShort();
        // The file stores corners, so the second pair becomes width and height; for example x1 -20
        // and x2 30 give width 50.
        activeZone[2] -= activeZone[0]; // 右下角点坐标-->宽度
        activeZone[3] = dis.readShort();
        activeZone[3] -= activeZone[1]; // 右下角点坐标-->高度
        params = new short[cnt];
        for (int j = 0; j < cnt; j++) {
            params[j] = dis.readShort();
        }
    }


    protected boolean CheckBeActived(Actor act, long game_time) {
        if (bAlreadyActived) return true;

        // act's animation must include collision boxes, because data is indexed without a null
        // check.
        short[] data = act.GetColBox(game_time);

        // Both boxes are offsets from their own actor's position.
        if (GameEngine.IsCollision(data[0] + act.GetX(), data[1] + act.GetY(), data[2], data[3],
                activeZone[0] + GetX(), activeZone[1] + GetY(), activeZone[2], activeZone[3])
                ) {
            bAlreadyActived = true;
        } else {
            bAlreadyActived = false;
        }

        return bAlreadyActived;
    }

    protected boolean IsCanCollision() {
        return false;
    }

    /*
     * 播放指定ID的动画
     * ani_id	动画ID
     * ani_is_loop	是否循环
     * time	动画开始播放的游戏时间
     */
    protected void SetAniId(int ani_id, boolean ani_is_loop, long time) {
        // Only the animation fields are saved to Last here, not position or status as
        // SaveLastStatus does.
        mLastAniId = mAniId;
        mLastAniIsLoop = mAniIsLoop;

        mAniId = (short) ani_id;
        mAniIsLoop = ani_is_loop;
        mAniReordBeginTime = time;

        mAniOver = 0;
    }

    public int GetInstanceId() {
        return instanceId;
    }


    public void SetStatus(int status_id, int ani_id, int ani_is_over,
                          boolean ani_is_loop, long time, int vx, int vy, int ax, int ay) {
        SaveLastStatus();

        // Casting to byte and short truncates, so a status_id above 127 wraps negative.
        mStatus = (byte) status_id;
        mAniId = (short) ani_id;
        mAniOver = ani_is_over;
        mAniIsLoop = ani_is_loop;
        mAniReordBeginTime = time;
        SetVX(vx);
        SetVY(vy);
        SetAX(ax);
        SetAY(ay);

        // The facing-based transformation is reapplied so a direction change takes effect with the
        // new status.
        SetActorTransformation();
    }

    /**
     * 设置绘制飘字参数
     *
     * @param flow_txt_val 飘字值
     * @param x            坐标
     * @param y            坐标
     * @param game_time    游戏时间
     * @param txt          附加文字
     */
    public void SetDrawFlowTxtValXY(int flow_txt_val, int x, int y, long game_time, String txt) {
        mIsDrawFlowTxt = true;
        mDrawFlowTxtVal = flow_txt_val;
        mDrawFlowTxtX = x;
        mDrawFlowTxtY = y;
        mDrawFlowTxtTimeRed = game_time;
        mDrawFlowTxtTimeStr = txt;

        // The width is recomputed only for non-null text, and DrawFlowTxt skips null text.
        if (txt != null) {
            mrawFlowTxtTimeStrWid = MainCanvas.font1.getLineWidth(txt.toCharArray());
        }
    }

    /**
     * 绘制掉血飘字
     *
     * @param g
     * @param game_time 当前游戏时间
     * @param vpx       视角
     * @param vpy       视角
     * @param time_dif  显示时间段
     */
    public void DrawFlowTxt(Canvas g, long game_time, int vpx, int vpy, long time_dif) {

        if (mIsDrawFlowTxt) {
            // The flag is cleared on expiry, but this call still draws one final time.
            if (mIsDrawFlowTxt && game_time - mDrawFlowTxtTimeRed > time_dif) {
                mIsDrawFlowTxt = false;
            }

            // The text rises 2 px on each draw call.
            mDrawFlowTxtY -= 2;
            LntView.setClip(g, 0, 0, 320, 308);


            // Splits the value into ones, tens and hundreds digits; for example 253 gives fn 3, sn
            // 5 and tn 2, and digits above hundreds are never drawn.
            int fn = mDrawFlowTxtVal % 10;
            int sn = (mDrawFlowTxtVal / 10) % 10;
            int tn = (mDrawFlowTxtVal / 100) % 10;

            // The digit value is used as the animation id; hundreds are placed two digit widths
            // plus 2 px left of x, tens one width left, and ones at x+1, with the width taken from
            // animation 0's current frame.
            if (mDrawFlowTxtVal > 99) {
                GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, tn, game_time, mDrawFlowTxtX
                                - GameEngine.mEnemyLifeDesNumAni.getFrameWidth(
                        GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(
                                0, game_time, true)
                )
                                * 2
                                - 2
                                - vpx,

                        mDrawFlowTxtY - vpy, 0, true);
            }

            if (mDrawFlowTxtVal > 9) {
                GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, sn, game_time, mDrawFlowTxtX
                                - GameEngine.mEnemyLifeDesNumAni.getFrameWidth(
                        GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(
                                0, game_time, true)
                )// 数字宽度
                                - vpx,
                        mDrawFlowTxtY - vpy, 0, true);
            }
            GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, fn, game_time, mDrawFlowTxtX + 1 - vpx, mDrawFlowTxtY - vpy, 0, true);

            if (mDrawFlowTxtTimeStr != null) {
                // The suffix text ends 11 px left of the ones digit's position.
                MainCanvas.font1.drawString(g, mDrawFlowTxtTimeStr, mDrawFlowTxtX + 1 - vpx - 9 - mrawFlowTxtTimeStrWid - 2, mDrawFlowTxtY - vpy + 1, 0);
            }
        }
    }
}

/*
 * Base game object that tracks position, velocity, acceleration, the current animation with its
 * start time, facing, life and a fixed set of hit-effect slots. Every frame-based query works out
 * the shown frame from game_time minus mAniReordBeginTime, so SetAniId or SetStatus restarts the
 * timing, and mAni must be set before any of them run because the constructor leaves it null.
 * Subclasses fill in the empty input and Update hooks and drive motion through SetStatus and
 * SetAutoXY. readActorFromStream loads placement data, and CheckBeActived later tests the loaded
 * activeZone against another actor.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

import java.io.DataInputStream;

public class Actor {
	public static final boolean BE_HIT_FACE_LEFT = true;
	public static final boolean BE_HIT_FACE_RIGHT = false;
	/**
	 * Values for mFaceDir; only FACE_LEFT and FACE_RIGHT change mTransformation in
	 * SetActorTransformation.
	 */
	public static final int FACE_UP = 0;
	public static final int FACE_DOWN = 1;
	public static final int FACE_LEFT = 2;
	public static final int FACE_RIGHT = 3;
	public static final int FACE_MIDDLE = 4;
	
	// Active
	int instanceId;		
	/**
	 * Holds x and y offsets relative to the actor, then width and height, as filled by
	 * readActorFromStream.
	 */
	short[] activeZone;
	short[] params;
	byte classID;

	public static final int BOSS_DRAGON = -100;

	private int mX;
	private int mY;
	private int mVX;
	private int mVY;
	private int mAX;
	private int mAY;
	private int mLastX;
	private int mLastY;
	
	public void SetX(int x) {
		mX = x;
	}

	public int GetX() {
		return mX;
	}
	
	public void SetY(int y) {
		mY = y;
	}

	public int GetY() {
		return mY;
	}
	
	/**
	 * World to screen: x 300 with viewport x 240 gives 60.
	 */
	public int getScreenX(int vpx) {
		return GetX() - vpx;
	}
	
	public int getScreenY(int vpy) {
		return GetY() - vpy;
	}

	public void SetLastX(int x) {
		mLastX = x;
	}

	public int GetLastX() {
		return mLastX;
	}
	
	public void SetLastY(int y) {
		mLastY = y;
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
		if (ax != mAX) {
			mAX = ax;
		}
	}

	public int GetAX() {
		return mAX;
	}
	
	public void SetAY(int ay) {
		if (ay != mAY) {
			mAY = ay;
		}
	}

	public int GetAY() {
		return mAY;
	}
	
	/**
	 * Position is the bottom-centre anchor, so the left edge is x minus half the current frame
	 * width: x 100 and width 31 give 100 - 15 = 85 by integer division.
	 */
	public int GetLUX(long game_time) {
		return GetX() - GetWid(game_time) / 2;
	}
	
	public int GetLUY(long game_time) {
		return GetY() - GetHei(game_time);
	}
	
	/**
	 * The frame is picked from time elapsed since the animation started and its loop flag, so
	 * width can change frame to frame.
	 */
	public int GetWid(long game_time) {
		return mAni.getFrameWidth(mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop));
	}
	
	public int GetHei(long game_time) {
		return mAni.getFrameHeight(mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop));
	}
	
	public boolean IsInViewPort(long game_time, int vx, int vy, int vw, int vh) {
		return GameEngine.IsCollision(vx, vy, vw, vh, GetLUX(game_time), GetLUY(game_time), GetWid(game_time), GetHei(game_time));
	}
	
	/**
	 * Each hit slot starts free (x = -1) and gets its own player over the shared
	 * GameEngine.mEffectAni.
	 */
	public Actor() {
		SetX(0);
		SetY(0);
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
		
		mAniOver = 0;
		mAniId = 0;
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
		
		mBeHitXY = new int[GameLogicalVals.BE_HIT_POINTS][2];
		mBeHitAniId = new int[GameLogicalVals.BE_HIT_POINTS];
		mBeHitAniOver = new int[GameLogicalVals.BE_HIT_POINTS];
		mBeHitFace = new boolean[GameLogicalVals.BE_HIT_POINTS];
		mEffectPlayer = new PWAnimPlayer[GameLogicalVals.BE_HIT_POINTS];
		for (int i = 0; i < mEffectPlayer.length; ++i) {
			mBeHitXY[i][0] = -1;
			mBeHitXY[i][1] = -1;
			mBeHitAniOver[i] = 0;
			mBeHitFace[i] = true;
			
			mEffectPlayer[i] = new PWAnimPlayer(GameEngine.mEffectAni);
		}
		
		bAlreadyActived = false;
	}

	protected boolean mIsEnemy = false;
	public int mType = 0;
	protected int mActorObjectId = 0;
 	
	/**
	 * Holds what drawAnimation returned on the last Draw; reset to 0 whenever a new animation
	 * starts.
	 */
	protected int mAniOver;
	protected short mAniId;
	protected short mLastAniId;
	protected boolean mAniIsLoop;
	protected boolean mLastAniIsLoop;
	protected ZedAnimation mAni;
	
	protected int mTransformation;
	protected int mLastTransformation;
	
	/**
	 * Subtracted from game_time in every frame lookup, so it marks frame zero of the current
	 * animation.
	 */
	protected long mAniReordBeginTime;
	
	protected byte mStatus;
	protected byte mLastStatus;
	
	public int mFaceDir;
	protected int mLifeVal;
	protected int mLifeMaxVal;

	protected int[][] mBeHitXY;
	protected int[] mBeHitAniId;
	protected int[] mBeHitAniOver;
	protected boolean[] mBeHitFace;
	
	protected PWAnimPlayer[] mEffectPlayer;
	
	public void KeyPressed(char key) {
		
	}

	public void KeyReleased(char key) {
		
	}
	
	public void KeyProcess() {
		
	}
	
	public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph) {
		
	}
	
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph) {
		
	}
	
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, GameEngine ge) {
		
	}
	
	private int TX;
	
	/**
	 * TX keeps the last drawn screen x, which ThrowStatusUpdate reads; the clip is fixed to a
	 * 240x320 screen.
	 */
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
		
		TX  =  this.GetX() - vpx;
		LntView.setClip(g, 0, 0, 240, 320);
		mAniOver = mAni.drawAnimation(g, mAniId, game_time - mAniReordBeginTime, 
									GetX() - vpx, GetY() - vpy, 
									mTransformation, mAniIsLoop);
	}
	
	public int getTX() {
		return TX;
	}

	public void setTX(int TX) {
		this.TX = TX;
	}

	/**
	 * Returns null when the animation carries no collision boxes; otherwise it returns the box of
	 * the frame now shown.
	 */
	public short[] GetColBox(long game_time) {
		return mAni.includeColBox() ? mAni.colBoxes[mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop)] : null;
	}
	
	public short[] GetAttBox(long game_time) {
		return mAni.includeAttBox() ? mAni.attBoxes[mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop)] : null;
	}
	
	public int GetFrameId(long game_time) {
		return mAni.GetGolFramePos(mAniId, game_time - mAniReordBeginTime, mAniIsLoop);
	}
	
	public void AddBeHitPoint(int hx, int hy, boolean face) {
		AddBeHitPoint(hx, hy, face, false, false);
	}
	
	public void AddBeHitPoint(int hx, int hy, boolean face, boolean is_bullet, boolean is_big_fire) {
		AddBeHitPoint(hx, hy, face, is_bullet, is_big_fire, false);
	}
	
	/**
	 * Takes the first slot whose x is negative, fills it and restarts its effect player; when
	 * every slot is busy, the hit is dropped.
	 */
	public void AddBeHitPoint(int hx, int hy, boolean face, boolean is_bullet, boolean is_big_fire, boolean fly_dragon) {
		int i;

		for ( i = 0; i < mBeHitXY.length; ++i) {
			if (mBeHitXY[i][0] < 0) {
				break;
			}
		}
		
		if (i < mBeHitXY.length) {
			mBeHitXY[i][0] = hx;
			mBeHitXY[i][1] = hy;
			mBeHitAniId[i] = 0;
			mBeHitAniOver[i] = 0;
			mBeHitFace[i] = face;
			
			mEffectPlayer[i].resetAnim();
		}
	}
	
	/**
	 * Snapshots the state so the mLast* fields hold the values from before the next change.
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
	 * Velocity is updated before position, so the new velocity moves the actor at once: vy 0 and
	 * ay 2 give vy 2 and y + 2 after one call.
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
	
	protected boolean bcanHit() {
		return true;
	}
	
	protected boolean bcanBeHit(int y) {
		return true;
	}
	
	/**
	 * A slot whose effect reported -1 is freed back to -1 so AddBeHitPoint can reuse it; only
	 * slots with x above 0 are cleared.
	 */
	protected void UpdateBeHitPoints() {
		
		for (int i = 0; i < mEffectPlayer.length; ++i) {
			if (-1 == mBeHitAniOver[i]) {
				if( mBeHitXY[i][0]>0 ) {
					mBeHitXY[i][0] = -1;
					mBeHitXY[i][1] = -1;
					mBeHitAniOver[i] = 0;
				}
			}
		}
	}
	
	protected void DrawBeHitPoints(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
		
	}
	
	/**
	 * Up, down and middle leave the previous transformation in place.
	 */
	protected void SetActorTransformation() {
		if (FACE_LEFT == mFaceDir) {
			mTransformation = 2;
		}
		else
		if (FACE_RIGHT == mFaceDir) {
			mTransformation = 0;
		}
	}
	
	/**
	 * True when the last drawn screen x is outside 5..235, when the actor stands on collision
	 * value 1 while a tile one velocity step left or right is not 1, or when it has moved more
	 * than 60 pixels horizontally since the last saved status.
	 */
	protected boolean ThrowStatusUpdate() {
		if(	getTX()>=5 && getTX()<=235 ){
			if ( 1==Map.getCollInfo(GetX(),GetY())
					 && (1!=Map.getCollInfo(GetX()-this.GetVX(),GetY()) 
							 || 1!=Map.getCollInfo(GetX()+this.GetVX(),GetY())) ) {
				return true;
			}else if( Math.abs(GetX()-this.GetLastX())>60 ){
				return true;
			}
			
		}else {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads in order: byte animation id, byte transformation, byte parameter count, short x and y,
	 * four zone shorts, then one short per parameter; codes 8, 9 and 10 become 0, 2 and 1, and any
	 * other code is kept.
	 */
	public void readActorFromStream(DataInputStream dis, int id) throws Exception {
		instanceId = id;

		mAniId = dis.readByte();
		mTransformation = dis.readByte();
		switch( mTransformation ){
			case 8: mTransformation = 0; break;
			case 9: mTransformation = 2; break;
			case 10:  mTransformation = 1; break;
			default :break;
		}

		int paramLen = dis.readByte();
		mX = dis.readShort();
		mY = dis.readShort();

		activeZone= new short[4];
		activeZone[0]= dis.readShort();
		activeZone[1]= dis.readShort();
		
		// stored as right/bottom coordinates, converted to width/height
		activeZone[2]= dis.readShort();
		// Left 10 and right 50 give width 40.
		activeZone[2] -= activeZone[0];
		
		activeZone[3]= dis.readShort();
		activeZone[3] -= activeZone[1];		
		
		params = new short[paramLen];
		for( int i=0; i< paramLen; ++i){
			params[i]= dis.readShort();
		}
	}

	public boolean bAlreadyActived = false;
	/**
	 * Once it succeeds, the result is latched and later calls return true without testing boxes;
	 * both boxes are offset by their owners' positions.
	 */
	protected boolean CheckBeActived(Actor act, long game_time) {
		if(bAlreadyActived) return true;

		short[] act1ColBox = act.GetColBox(game_time);
		short[] act2ColBox = activeZone;
		bAlreadyActived = GameEngine.IsCollision(
				act1ColBox[0] + act.GetX(), act1ColBox[1] + act.GetY(), act1ColBox[2], act1ColBox[3],
				act2ColBox[0] +this.GetX(), act2ColBox[1] +this.GetY(),act2ColBox[2],act2ColBox[3]);

		return bAlreadyActived;
	}
	// 是否可碰撞
	protected boolean IsCanCollision(){
		return false;
	}
	/**
	 * Restarting mAniReordBeginTime at time makes the new animation begin from its first frame.
	 */
	protected void SetAniId(int ani_id, boolean ani_is_loop, long time) {
		mLastAniId = mAniId;
		mLastAniIsLoop = mAniIsLoop;
		mAniId = (short)ani_id;
		mAniIsLoop = ani_is_loop;
		mAniReordBeginTime = time;
		mAniOver = 0;
	}

	public int GetInstanceId() {
		return instanceId;
	}

	/**
	 * SaveLastStatus runs first so the previous animation, status and position survive in the
	 * mLast* fields; transformation is then refreshed from mFaceDir.
	 */
	public void SetStatus(int status_id, int ani_id, int ani_is_over, boolean ani_is_loop, long time, int vx, int vy, int ax, int ay ){
		
		SaveLastStatus();
		
		mStatus = (byte) status_id;

		mAniId = (short) ani_id;
		mAniOver = ani_is_over;
		mAniIsLoop = ani_is_loop;
		mAniReordBeginTime = time;
		
		SetVX(vx);
		SetVY(vy);
		SetAX(ax);
		SetAY(ay);
		SetActorTransformation();
	}
	// draw /-+value
	protected boolean mIsDrawFlowTxt;
	protected int mDrawFlowTxtVal;
	protected int mDrawFlowTxtX;
	protected int mDrawFlowTxtY;
	protected long mDrawFlowTxtTimeRed;
	protected String mDrawFlowTxtTimeStr;
	protected int mrawFlowTxtTimeStrWid;
	protected long mGameTimeRed;

	/**
	 * The string width is measured once here so DrawFlowTxt can place the string by it.
	 */
	public void SetDrawFlowTxtValXY(int val, int x, int y, long game_time,String str){
		mIsDrawFlowTxt	=	true;
		mDrawFlowTxtVal	=	val;
		mDrawFlowTxtX	=	x;
		mDrawFlowTxtY	=	y;
		mDrawFlowTxtTimeRed	=	game_time;
		
		mDrawFlowTxtTimeStr	=	str;
		if ( null!=str ) {
			mrawFlowTxtTimeStrWid = MainCanvas.font1.getLineWidth( str.toCharArray() );
		}
	}
	public void DrawFlowTxt(Canvas g, long game_time, int vpx, int vpy, long time_dif ){
		if ( mIsDrawFlowTxt ){
			// The call that finds the time exceeded still draws once before the text stops.
			if ( mIsDrawFlowTxt && (game_time-mDrawFlowTxtTimeRed)>time_dif ){
				mIsDrawFlowTxt	=	false;
			}
			
			// The text rises 2 pixels on each call, in world coordinates.
			mDrawFlowTxtY	-=	2;
			LntView.setClip(g, 0, 0, 240, 320);
			
			// Splits into digits: 253 gives units 3, tens 5, hundreds 2; digits above hundreds are
			// not drawn.
			int	fn	=	mDrawFlowTxtVal%10;
			int	sn	=	(mDrawFlowTxtVal/10)%10;
			int	tn	=	(mDrawFlowTxtVal/100)%10;
			
			if ( mDrawFlowTxtVal>99 ){
				// Hundreds sit two digit widths plus 2 pixels left of x, tens one width left,
				// units at x + 1.
				GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, tn, game_time,mDrawFlowTxtX - GameEngine.mEnemyLifeDesNumAni.getFrameWidth( GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0,game_time, true) )*2 -2- vpx, mDrawFlowTxtY - vpy, 0,true); 
			}
			if ( mDrawFlowTxtVal>9 ){
				GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, sn, game_time,mDrawFlowTxtX - GameEngine.mEnemyLifeDesNumAni.getFrameWidth( GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0,game_time, true) ) - vpx, mDrawFlowTxtY - vpy, 0,true); 
			}
			GameEngine.mEnemyLifeDesNumAni.drawAnimation(g, fn, game_time,mDrawFlowTxtX + 1 - vpx, mDrawFlowTxtY - vpy, 0,true);
			
			
			if ( null!=mDrawFlowTxtTimeStr ){
				// Right-aligns the string so it ends 11 pixels left of where the units digit
				// starts.
				MainCanvas.font1.drawString(g, mDrawFlowTxtTimeStr, mDrawFlowTxtX	+	1  - vpx - 9 -mrawFlowTxtTimeStrWid - 2, mDrawFlowTxtY - vpy +1, 0 );
			}	
		}
	}
}

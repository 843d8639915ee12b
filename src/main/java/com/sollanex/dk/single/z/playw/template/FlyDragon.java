/*
 * Runs a flying dragon boss as a per-frame state machine. Update advances the dragon's mStatus,
 * then the steel floor's own cycle, then the floor-versus-dragon collision. Draw must run between
 * updates, because the mAniOver it stores is what Update reads to detect a finished animation. The
 * fire-ball rain lives in mFireBallData and is advanced by Update, but the outside caller draws it
 * through DrawDragonFallBalls and DrawDragonFallShadows. SetInitXY must be called before
 * SetSteelFloorStill or SetForward, since both read the stored start position.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

public class FlyDragon extends Enemy{

	public static final int DRAGON_STILL = 0;
	public static final int DRAGON_FIRE = 1;
	public static final int DRAGON_FAINT_COURSE = 2;
	public static final int DRAGON_FAINT = 3;
	public static final int DRAGON_DEAD_COURSE = 4;
	public static final int DRAGON_DEAD = 5;
	public static final int DRAGON_HURT = 6;
	public static final int DRAGON_BACK = 7;
	public static final int DRAGON_FORWARD = 8;
	
	public static final int DRAGON_FLY = 99;
	public static final int DRAGON_FALL = 10;
	public static final int DRAGON_FIRE_BALL = 11;
	public static final int DRAGON_FALL_BALL = 12;
	public static final int DRAGON_FLY_UP = 13;
	
	public static final int STEEL_FLOOR_STILL = 0;
	public static final int STEEL_FLOOR_DISAPPEAR = 1;
	public static final int STEEL_FLOOR_FALL = 2;
	public static final int STEEL_FLOOR_COLLISION = 3;
	public static final int STEEL_FLOOR_GONE = 4;
	
	/**
	 * Start time of the steel floor's current timed phase; both the still and the disappear phase
	 * last 6000 ms from it.
	 */
	private long mGameTimeRed2;
	
	private int mInitX;
	
	private int mInitY;
	
	long mGameTimeRed3;
	
	/**
	 * One of the STEEL_FLOOR_* values; it moves on its own cycle, separate from mStatus.
	 */
	private byte mSteelFloorStatus;
	private int  mSteelFloorX;
	private int  mSteelFloorY;
	
	/**
	 * Counts down the back-off attacks in the low-life pattern; the throw starts at 2.
	 */
	private byte mThrowFireBallNum; 
	
	/**
	 * How many leading rows of mFireBallData the current rain uses: 3, or 5 when life is low.
	 */
	int mFireBallNum;
	/**
	 * Row layout: [0],[1] start x,y; [2],[3] target x,y; [4] set to 0 and not read here; [5] fall
	 * speed; [6],[7] current x,y; [8] animation id (5 falling, 6 exploding); [9] phase (0 falling,
	 * 1 exploding, 2 finished).
	 */
	private int mFireBallData[][] = {
			new int[10],  // 火球的数据信息：起点坐标，目标坐标，速度，当前坐标，当前动画，状态
			new int[10],  // 火球的数据信息 
			new int[10],  // 火球的数据信息
			new int[10],  // 火球的数据信息
			new int[10],  // 火球的数据信息
	};
	
	private PWAnimPlayer mSteelFloor1;
	private PWAnimPlayer mSteelFloor2;
	
	private PWAnimPlayer mFireBallPlayer[];	
	private PWAnimPlayer mFireBallPlayerShadow[]; // 阴影的
	
	
	/**
	 * Gives each fire-ball slot its own animation player and shadow player, so each ball keeps its
	 * own frame timing.
	 */
	public FlyDragon(ZedAnimation ani, int type)
	{
		mAni = ani;
		mType = type;
		mLifeVal = GameLogicalVals.BOSS_FLY_DRAGON[0];
		
		mSteelFloor1 = new PWAnimPlayer(mAni);
		mSteelFloor2 = new PWAnimPlayer(mAni);
		
		mFireBallPlayer = new PWAnimPlayer[mFireBallData.length];
		for (int i = 0; i < mFireBallPlayer.length; i++)
		{
			mFireBallPlayer[i] = new PWAnimPlayer(mAni);
		}
		
		mFireBallPlayerShadow = new PWAnimPlayer[mFireBallData.length];
		for (int i = 0; i < mFireBallPlayerShadow.length; i++)
		{
			mFireBallPlayerShadow[i] = new PWAnimPlayer(mAni);
		}
		
		mFaceDir = 2;
		
		SetActorTransformation();
		
		mThrowFireBallNum = 2;
	}
	
	/**
	 * Records the resting position. SetSteelFloorStill, SetForward and the DRAGON_FORWARD stop
	 * test all depend on it.
	 */
	public void SetInitXY()
	{
		mInitX = GetX();
		mInitY = GetY();
	}
	
	public void SetSteelFloorStill(long time)
	{
		mGameTimeRed2 = time;
		mSteelFloorStatus = STEEL_FLOOR_STILL;		
		mSteelFloorX = mInitX;
		mSteelFloor1.resetAnim();
	}
	
	/**
	 * The caller may drop the floor only when it hangs still and the dragon is also idle.
	 */
	public boolean SteelFloorCanFall()
	{
		if(STEEL_FLOOR_STILL == mSteelFloorStatus && DRAGON_STILL == mStatus)
			return true;
		return false;
	}
	
	/**
	 * The falling piece starts at the hanging piece's animation height, shifted into world y by
	 * the view top. UpdateSteelFloor then adds 6 to it each frame.
	 */
	public void SetSteelFloorFall(long time, int scene_vpy)
	{
		mSteelFloorY = mSteelFloor1.GetHei(13, time, true) + scene_vpy;
		mSteelFloorStatus = STEEL_FLOOR_FALL;
		mSteelFloor1.resetAnim();
		mSteelFloor2.resetAnim();
	}
	
	public void SetSteelFloorCol()
	{
		mSteelFloorStatus = STEEL_FLOOR_COLLISION;
		mSteelFloor2.resetAnim();
	}
	
	public void SetSteelFloorDis(long game_time)
	{
		mGameTimeRed2 = game_time;
		mSteelFloorStatus = STEEL_FLOOR_DISAPPEAR;
	}
	
	public void SetSteelFloorGone(long game_time)
	{
		mSteelFloorStatus = STEEL_FLOOR_GONE;
	}
	
	public void SetFire(long time)
	{
		super.SetStatus(DRAGON_FIRE, 1, 0, false, time, 0, 0, 0, 0);
	}
	
	@Override
	public void SetStill(long time)
	{
		mGameTimeRed = time;
		super.SetStatus(DRAGON_STILL, 0, 0, true, time, 0, 0, 0, 0);
	}
	
	public void SetFaintCourse(long time)
	{
		super.SetStatus(DRAGON_FAINT_COURSE, 7, 0, false, time, 0, 0, 0, 0);
	}
	
	@Override
	public void SetFaint(long time)
	{
		mGameTimeRed = time;
		super.SetStatus(DRAGON_FAINT, 9, 0, true, time, 0, 0, 0, 0);
	}
	
	/**
	 * Unlike SetFaint, this keeps the old mGameTimeRed, so the 3000 ms faint counts from the last
	 * SetStill or SetFaint. If that was over 3000 ms ago, the dragon becomes still on the next
	 * update.
	 */
	public void SetFaint2(long time)
	{
		super.SetStatus(DRAGON_FAINT, 9, 0, true, time, 0, 0, 0, 0);
	}
	
	/**
	 * Shows mSelfHurtVal as floating text above the dragon's top edge, raised by one frame height
	 * of the shared life-number animation.
	 */
	public void SetHurt(long time)
	{
		mGameTimeRed3 = time;
		super.SetStatus(DRAGON_HURT, 10, 0, true, time, 0, 0, 0, 0);
		SetDrawFlowTxtValXY(mSelfHurtVal, GetX(), GetLUY(time)-GameEngine.mEnemyLifeDesNumAni.
			getFrameHeight(GameEngine.mEnemyLifeDesNumAni.
			GetGolFramePos(0, time, true)) , time, null);
	}
	
	@Override
	public void SetDead(long time)
	{
		super.SetStatus(DRAGON_DEAD_COURSE, 8, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetDeadEnd(long time)
	{
		super.SetStatus(DRAGON_DEAD, 11, 0, false, time, 0, 0, 0, 0);
	}
	
	/**
	 * Moves right until it leaves the view, then DRAGON_BACK starts the fly-over.
	 */
	public void SetBack(long time)
	{
		super.SetStatus(DRAGON_BACK, 0, 0, true, time, 0, 0, 0, 0);
		SetVX(3);
	}
	
	/**
	 * Re-enters from the right: with a view left sx, the left edge sits at sx + 240, just outside
	 * the 240-wide area Draw clips to. It then moves left until it passes mInitX.
	 */
	public void SetForward(long time, int sx)
	{
		super.SetStatus(DRAGON_FORWARD, 0, 0, true, time, 0, 0, 0, 0);
		SetVX(-3);
		SetY(mInitY);
		SetX(sx + 240 + GetWid(time) / 2);
	}
	
	/**
	 * Flies 100 px below the view top, moving left.
	 */
	public void SetDragonFly(long time, int sy)
	{
		super.SetStatus(DRAGON_FLY, 2, 0, true, time, 0, 0, 0, 0);
		SetY(sy + 100);
		SetVX(-3);
	}
	
	/**
	 * Drops from the view top at the horizontal centre (sx + 120).
	 */
	public void SetDragonFall(long time, int sx, int sy)
	{
		super.SetStatus(DRAGON_FALL, 3, 0, true, time, 0, 0, 0, 0);
		SetX(sx + 120);
		SetY(sy);
		SetVY(3);
	}
	
	public void SetDragonFireBall(long time)
	{
		super.SetStatus(DRAGON_FIRE_BALL, 4, 0, false, time, 0, 0, 0, 0);
	}
	
	/**
	 * Integer math multiplies before dividing; with a maximum life of 200, the threshold is 200 *
	 * 30 / 100 = 60. Below that, five balls fall instead of three.
	 */
	public void SetDragonFallBall(long time)
	{
		if (mLifeVal < GameLogicalVals.BOSS_FLY_DRAGON[0] * 30 / 100)
			mFireBallNum = 5;
		else
			mFireBallNum = 3;
		super.SetStatus(DRAGON_FALL_BALL, 3, 0, true, time, 0, 0, 0, 0);
	}
	
	public void SetDragonFlyUp(long time)
	{
		super.SetStatus(DRAGON_FLY_UP, 3, 0, true, time, 0, 0, 0, 0);
		SetVY(-3);
	}
	
	
	/**
	 * Only rows below mFireBallNum are filled, but every player and shadow is reset and set to
	 * loop.
	 */
	private void InitDragonFallBall(long game_time, int sx, int sy, Actor player)
	{

		int min_speed = 12;
		int max_speed = 15;
		int min_goal_y = (sy + 320) - 60;
		int max_goal_y = (sy + 320) - 10;
		
		// Ball 0 always aims at the player: it falls straight down at the player's x and lands at
		// the player's y.
		mFireBallData[0][0] = player.GetX();
		mFireBallData[0][1] = GameEngine.GetRandNumBetweenNums(sy - 100, sy);
		mFireBallData[0][2] = mFireBallData[0][0];
		mFireBallData[0][3] = player.GetY();
		mFireBallData[0][4] = 0;
		mFireBallData[0][5] = GameEngine.GetRandNumBetweenNums(min_speed, max_speed);
		mFireBallData[0][6] = mFireBallData[0][0];
		mFireBallData[0][7] = mFireBallData[0][1];
		mFireBallData[0][8] = 5;
		mFireBallData[0][9] = 0;
		// The other balls get a random x inside the view, inset by half a ball width so none is
		// cut off. They land between 60 and 10 px above the bottom of the 320-high view.
		for (int i = 1; i < mFireBallNum; i++)
		{
			mFireBallData[i][0] = GameEngine.GetRandNumBetweenNums(sx + mFireBallPlayer[0].GetWid(5, game_time, true) / 2, 
					sx + 240 - mFireBallPlayer[0].GetWid(5, game_time, true) / 2);
			mFireBallData[i][1] = GameEngine.GetRandNumBetweenNums(sy - 100, sy);
			mFireBallData[i][2] = mFireBallData[i][0];
			mFireBallData[i][3] = GameEngine.GetRandNumBetweenNums(min_goal_y, max_goal_y);
			mFireBallData[i][4] = 0;
			mFireBallData[i][5] = GameEngine.GetRandNumBetweenNums(min_speed, max_speed);
			mFireBallData[i][6] = mFireBallData[i][0];
			mFireBallData[i][7] = mFireBallData[i][1];
			mFireBallData[i][8] = 5;
			mFireBallData[i][9] = 0;
		}
		for (int i = 0; i < mFireBallPlayer.length; i++)
		{
			mFireBallPlayer[i].resetAnim();
			mFireBallPlayer[i].mAniIsLoop = true;
		}
		for (int i = 0; i < mFireBallPlayerShadow.length; i++)
		{
			mFireBallPlayerShadow[i].resetAnim();
			mFireBallPlayerShadow[i].mAniIsLoop = true;
		}
	}
	
	/**
	 * Moves balls in phase 0, tests hits for balls in phase 1, and starts the fly-up once no used
	 * ball is in phase 0 or 1.
	 */
	private void UpdateDragonFallSpeed(long game_time, Actor player)
	{
		boolean end_status = true;
		for (int i = 0; i < mFireBallNum; i++)
		{
			switch (mFireBallData[i][9])
			{
			case 0:
				end_status = false;
				// The test comes before the step, so a ball can pass its target by up to one speed
				// step. It is clamped back on the next frame, which also starts the one-shot
				// explosion.
				if (mFireBallData[i][7] > mFireBallData[i][3])
				{
					// 动画替换成爆炸的动画
					mFireBallData[i][7] = mFireBallData[i][3];
					mFireBallData[i][8] = 6; // 动画的
					mFireBallData[i][9] = 1; // 动画的地方
					mFireBallPlayer[i].resetAnim();
					mFireBallPlayer[i].mAniIsLoop = false;
				}
				else
					mFireBallData[i][7] += mFireBallData[i][5];
				break;
			case 1:
				end_status = false;
				// On the frame the explosion ends, the ball is marked finished but is still tested
				// for a hit once more.
				if (-1 == mFireBallPlayer[i].mAniIsOver)
				{
					mFireBallData[i][9] = 2;
				}
				// 碰撞检测
				CheckDragonFireBallCol(game_time, player, mFireBallData[i], mFireBallPlayer[i]);
				break;
			}
		}
		if (end_status)
		{
			SetDragonFlyUp(game_time); // 掉落结束
		}
	}
	
	/**
	 * Finished balls (phase 2) are skipped; falling and exploding balls use the animation id
	 * stored in the row.
	 */
	private void DrawDragonFallSpeed(Canvas g, long game_time, int vpx, int vpy)
	{
		for (int i = 0; i < mFireBallNum; i++)
		{
			if (mFireBallData[i][9] != 2)
			{
				mFireBallPlayer[i].drawAnimation(g, mFireBallData[i][8], game_time, mFireBallData[i][6] - vpx, mFireBallData[i][7] - vpy, 0);
			}
		}
	}
	
	/**
	 * Marks each landing spot with animation 17 at the target position, only while the ball is
	 * still falling.
	 */
	public void DrawDragonFallShadows(Canvas g, long game_time, int vpx, int vpy)
	{
		if (DRAGON_FALL_BALL == mStatus)
			for (int i = 0; i < mFireBallNum; i++)
			{
				if (mFireBallData[i][9] != 0)
					continue;
				mFireBallPlayerShadow[i].drawAnimation(g, 17, game_time, mFireBallData[i][2] - vpx, mFireBallData[i][3] - vpy, 0);
			}
	}
	
	/**
	 * The attack box comes from the ball's animation frame, timed by its own player's start time,
	 * and is placed at the ball's current position. The cast means player must be a Player.
	 */
	private void CheckDragonFireBallCol(long game_time, Actor player,
			int fire_ball_data[], PWAnimPlayer fire_ball_player)
	{
		short[] att_box;
		short[] col_box;

		att_box = mAni.attBoxes[mAni.GetGolFramePos(fire_ball_data[8], game_time - fire_ball_player.mStartTime, fire_ball_player.mAniIsLoop)];
		col_box = player.GetColBox(game_time);
		Player per = (Player) player;
		
		// The player's own bcanBeHit is asked with the ball's landing y; if it refuses, no box
		// test is made.
		if (!per.bcanBeHit(fire_ball_data[3]))
			return;	
		if (GameEngine.CheckCol(att_box, col_box, fire_ball_data[6], 0, fire_ball_data[7], player))
		{
			per.DecreaseLifeVal(mType);
			boolean res = per.IsDead(game_time, mType);
			if (res)
				((Player) player).SetDead(game_time);
			else {
			((Player) player).SetInjury(game_time, mType);
			}
		}
	}
	
	/**
	 * Nothing runs until CheckBeActived passes. Each active frame runs the state switch first,
	 * then the floor cycle, then the floor collision.
	 */
	@Override
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, GameEngine ge)
	{
		if (super.CheckBeActived(player, game_time))
		{
			switch (mStatus)
			{
			case DRAGON_STILL:
				// Above 70% of maximum life, the dragon fires every 2000 ms. Below it, a choice is
				// made every 1000 ms. Starting from 2, the count gives back, back, fire, then back
				// and fire in turn, because a fire resets it to 2 and the decrement leaves 1.
				if (mLifeVal < GameLogicalVals.BOSS_FLY_DRAGON[0] * 70 / 100)
				{
					if (game_time - mGameTimeRed > 1000)
					{
						if (0 == mThrowFireBallNum)
						{
							SetFire(game_time);
							mThrowFireBallNum = 2;
						}
						else
							SetBack(game_time);
						mThrowFireBallNum--;
					}
				}
				else if (game_time - mGameTimeRed > 2000)
					SetFire(game_time);
				break;
				
			case DRAGON_FIRE:
				if (-1 == mAniOver)
					SetStill(game_time);
				break;
				
			case DRAGON_FAINT_COURSE:
				if (-1 == mAniOver)
					SetFaint(game_time);
				break;
				
			case DRAGON_FAINT:
				if (game_time - mGameTimeRed > 3000)
					SetStill(game_time);
				break;
				
			case DRAGON_DEAD_COURSE:
				if (-1 == mAniOver)
				{
					SetDeadEnd(game_time);
				}
				break;
			case DRAGON_DEAD:
				// Status 9 has no case, so the dragon's switch stops here, while the floor cycle
				// still runs.
				if (-1 == mAniOver)
					mStatus = 9;
				break;
				
			case DRAGON_HURT:
				if (game_time - mGameTimeRed3 > 1000)
					SetFaint2(game_time);
				break;
				
			// GetLUX is the left edge; the dragon switches only once all of it is past the view's
			// right side.
			case DRAGON_BACK:
				SetAutoXY();
				if (GetLUX(game_time) > scene_vpx + 240)
					SetDragonFly(game_time, scene_vpy);
				break;
				
			case DRAGON_FORWARD:
				SetAutoXY();
				if (GetX() < mInitX)
				{
					SetX(mInitX);
					SetStill(game_time);
				}
				break;
				
			case DRAGON_FALL:
				SetAutoXY();
				if (GetY() > scene_vpy + 100)
					SetDragonFireBall(game_time);
				break;
				
			case DRAGON_FIRE_BALL:
				if (-1 == mAniOver)
				{
					SetDragonFallBall(game_time);
					InitDragonFallBall(game_time, scene_vpx, scene_vpy, player);
				}
				break;
				
			case DRAGON_FALL_BALL:
				UpdateDragonFallSpeed(game_time, player);
				break;
				
			case DRAGON_FLY_UP:
				SetAutoXY();
				if (GetY() < scene_vpy)
					SetForward(game_time, scene_vpx);
				break;

				
			// Waits until the right edge (x + half width) is left of the view before dropping.
			case DRAGON_FLY:
				SetAutoXY();
				if (GetX() + GetWid(game_time) / 2 < scene_vpx)
					SetDragonFall(game_time, scene_vpx, scene_vpy);
				break;
			}
			
			UpdateSteelFloor(game_time, player, scene_vpx, scene_vpy, scene_vpw, scene_vph, ge);
			CheckCollision(game_time);
			UpdateBeHitPoints();
		}
	}
	
	/**
	 * The falling floor stuns the dragon once its y passes the dragon's top edge. Only this path
	 * leads to DRAGON_FAINT_COURSE.
	 */
	private void CheckCollision(long time)
	{
		if (STEEL_FLOOR_FALL == mSteelFloorStatus)
		{
			if (mSteelFloorY > GetLUY(time))
			{
				SetSteelFloorCol();
				SetFaintCourse(time);
			}
		}
	}
	
	@Override
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
	{
		LntView.setClip(g, 0, 0, 240, 320);
		// The returned value is what Update compares with -1 to learn that a non-looping animation
		// has ended.
		mAniOver = mAni.drawAnimation(g, mAniId, game_time - mAniReordBeginTime, GetX() - vpx, GetY() - vpy, 
				mTransformation, mAniIsLoop);
		DrawSteelFloor(g, game_time, vpx, vpy, vpw, vph);
		DrawBeHitPoints(g, game_time, vpx, vpy, vpw, vph);
		DrawFlowTxt(g, game_time, vpx, vpy, 200);
	}
	
	public void DrawDragonFallBalls(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
	{
		if (DRAGON_FALL_BALL == mStatus)
			DrawDragonFallSpeed(g, game_time, vpx, vpy);
	}
	
	/**
	 * Still and disappear swap every 6000 ms. A collision waits for the impact animation and then
	 * disappears. GONE has no case and stays put.
	 */
	private void UpdateSteelFloor(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, GameEngine ge)
	{
		switch (mSteelFloorStatus)
		{
		case STEEL_FLOOR_STILL:
			if (game_time - mGameTimeRed2 > 6000)
				SetSteelFloorDis(game_time);
			break;
		case STEEL_FLOOR_DISAPPEAR:
			if (game_time - mGameTimeRed2 > 6000)
				SetSteelFloorStill(game_time);
			break;
		case STEEL_FLOOR_FALL:
			mSteelFloorY += 6;
			break;
		// AniIsOver depends on mSteelFloor2 being drawn with a non-looping animation in
		// DrawSteelFloor.
		case STEEL_FLOOR_COLLISION:
			if (mSteelFloor2.AniIsOver())
				SetSteelFloorDis(game_time);
		}
	}
	
	/**
	 * Nothing is drawn while the floor is disappearing or gone.
	 */
	private void DrawSteelFloor(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
	{
		
		// The hanging piece is placed by its animation height in screen space, not shifted by vpy,
		// while the falling piece uses world y minus vpy.
		int SteelFloorY_LnTChange = mSteelFloor1.GetHei(13, game_time, true) - 8;
		
		switch (mSteelFloorStatus)
		{
		case STEEL_FLOOR_STILL:
			LntView.setClip(g, 0, 0, 240, 320);
			mSteelFloor1.drawAnimation(g, 13, game_time, mSteelFloorX - vpx, SteelFloorY_LnTChange, 0, true);
			break;
		case STEEL_FLOOR_FALL:
			LntView.setClip(g, 0, 0, 240, 320);
			mSteelFloor1.drawAnimation(g, 14, game_time, mSteelFloorX - vpx, SteelFloorY_LnTChange, 0, true);
			mSteelFloor2.drawAnimation(g, 15, game_time, mSteelFloorX - vpx, mSteelFloorY - vpy, 0, true);
			break;
		case STEEL_FLOOR_COLLISION:
			LntView.setClip(g, 0, 0, 240, 320);
			mSteelFloor1.drawAnimation(g, 14, game_time, mSteelFloorX - vpx, SteelFloorY_LnTChange, 0, true);
			mSteelFloor2.drawAnimation(g, 16, game_time, mSteelFloorX - vpx, mSteelFloorY - vpy, 0, false);
			break;
		}
	}
	
	
	/**
	 * The dragon can be hit only while faint, flying, falling, throwing or climbing, and only when
	 * the player's y is within 19 px of its own.
	 */
	@Override
	public boolean bcanBeHit(int playerY)
	{
		if (DRAGON_FIRE == mStatus
				|| DRAGON_DEAD_COURSE == mStatus
				|| DRAGON_DEAD == mStatus
				|| DRAGON_STILL == mStatus
				|| DRAGON_HURT == mStatus
				|| DRAGON_FAINT_COURSE == mStatus
				|| DRAGON_BACK == mStatus
				|| DRAGON_FORWARD == mStatus
				|| Math.abs(playerY - GetY()) >= 20)
			return false;
		return true;
	}
	
	/**
	 * Blocks only while still or breathing fire, under the same vertical window of less than 20
	 * px.
	 */
	public boolean bcanBeDef(int playerY)
	{
		if ((DRAGON_FIRE == mStatus
				|| DRAGON_STILL == mStatus)
				&& Math.abs(playerY - GetY()) < 20)
			return true;
		return false;
	}
	
	/**
	 * Status 1 is DRAGON_FIRE, the only state in which the dragon's own attack counts.
	 */
	@Override
	public boolean bcanHit()
	{
		return 1 == mStatus;
	}
}

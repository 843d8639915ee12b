/*
 * Abstract base class for the game's moving actors, holding position, velocity, acceleration,
 * life, animation state and a link to a related actor. Positions, velocities and accelerations are
 * kept in an internal form converted by CMath.I2F and F2I. The int accessors convert that form,
 * and the raw setters store values unchanged. Collision and intersection tests fill two shared
 * static rectangles from each actor's animation collision box at the elapsed time since its state
 * started. moveToArea and the screen checks step an actor toward a target and keep it inside fixed
 * bounds: 0 to 320 across, and from 36 plus its box height to 480 down.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;

/**
 * 游戏角色类是所有游戏角色的抽象基类
 */
public abstract class GameActor {

	/**
	 * Hurt causes, super-attack kinds and bullet kinds are separate code sets whose values
	 * overlap, so a number only has meaning together with the parameter it is passed in.
	 */
	public static final int HURT_BY_BOSS_THREE_HEAD_ATTRACT = 6;

	public static final int HURT_BY_ROCK_RIGHT = 7;

	public static final int HURT_BY_ROCK_TOP = 8;

	public static final int HURT_BY_SUPER_ATT = 9;

	public static final int HURT_BY_SPIDER_HIT = 10;

	public static final int HURT_BY_CANNIBALPLANT = 11;

	public static final int HURT_BY_VENOM = 12;

	public static final int HURT_BY_ATT_DEAD = 13;

	public static final int SUPER_ATTACK_PLAYER_FIRE_STONE_STORM = 0;

	public static final int SUPER_ATTACK_PLAYER_SPLITTER = 1;

	public static final int SUPER_ATTACK_BOSS_THREE_HEAD = 2;

	public static final int SUPER_ATTACK_PLAYER_ICE_STORM = 3;

	public static final int SUPER_ATTACK_PLAYER_LIGHT_DRAGON = 4;

	public static final int SUPER_ATTACK_PLAYER_LEVEL_UP = 5;

	public static final int SUPER_ATTACK_PLAYER_DEAD = 6;

	public static final int SUPER_ATTACK_SPIDER_CATCH = 7;

	public static final int SUPER_ATTACK_SPIDER_WEB_CATCH = 8;
	
	public static final int SUPER_ATTACK_CANNIBALPLANT_CATCH = 9;

	public static final int HURT_BY_THROW = 0;

	public static final int HURT_BY_PLAYER_HIT0 = 1;

	public static final int HURT_BY_PLAYER_HIT1 = 2;

	public static final int HURT_BY_PLAYER_HIT2 = 3;

	public static final int HURT_BY_PLAYER_HIT3 = 4;

	public static final int HURT_BY_ENEMY_HIT = 5;
	
	public static final int BOSS_THREE_HEAD_BURN = 2;

	public static final int BOSS_THREE_HEAD_NORMAL = 3;

	public static final int BULLET_BIG_BOMB = 4;

	public static final int BULLET_STAY_BURN = 5;

	public static final int BULLET_SHORTGUN_VENOM = 6;

	public static final int BULLET_SPIDER_WEB = 7;

	public static final int BULLET_BOSSS_BAT = 8;

	public static final int BULLET_BOSS_SWORD_ATT = 9;

	/**
	 * Shared by every actor because it is static.
	 */
	public static int playerHitLevel = 0;

	public static final int UNKNOWN = -1;

	public static final int PLAYER = 0;

	public static final int ENEMY = 1;

	private int life;

	private int maxlife;

	protected int x;

	protected int y;

	protected int lastX;

	protected int lastY;

	protected int vx;

	protected int vy;

	protected int ax;

	protected int ay;

	protected int powerNewton;

	protected int subType;

	protected int type;

	protected boolean inUse;

	protected boolean animCyclic;

	protected int animID;

	public static ColRect crSelf = new ColRect();

	public static ColRect crOther = new ColRect();

	public static long stopProcessingTime = 0;

	protected PWPifLifeAnimations animation;

	protected byte state;

	protected long stateStartTime;

	public boolean stopProcessing;

	protected GameActor relatePlayer;

	protected byte lastState;

	protected int lastStateId;

	protected boolean lastStateAnimCyclic;

	public PWPifLifeAnimations hitfontPif;

	public int[] hitNumber;

	public long hitNumberStartTime;

	/**
	 * Starts at -1 until SetInstanceId is called.
	 */
	protected short mInstanceId = -1;

	public GameActor() {

	}

	public int GetInstanceId() {
		return mInstanceId;
	}

	public void SetInstanceId(int iInstanceId) {
		// The cast keeps only the low 16 bits, so 40000 is stored as -25536.
		this.mInstanceId = (short) iInstanceId;
	}

	public byte getState() {
		return this.state;
	}

	/**
	 * Animation time is measured from stime, so changing state restarts the elapsed time used by
	 * getColRect and rendering.
	 */
	public void setState(byte aState, long stime) {
		this.state = aState;
		this.stateStartTime = stime;
	}

	/**
	 * The box comes from the current animation at the time elapsed since stateStartTime, so it can
	 * change frame by frame.
	 */
	public ColRect getColRect(long gameTime, int type) {
		return getAnimation().GetColRect(animID, gameTime - stateStartTime,
				animCyclic, type);
	}

	/**
	 * 判断两个游戏角色是否碰撞
	 * 
	 * @param other
	 * @return true 碰撞 false 未碰撞
	 */
	public boolean isCollide(long gameTime, GameActor other, int typeSelf,
			int typeOther) {
		return isCollide(gameTime, other, typeSelf, typeOther, 0, 0);
	}

	/**
	 * The offset moves only this actor's box, which lets a caller test a move before making it.
	 * Both boxes are written into the shared static crSelf and crOther, so each call overwrites
	 * the previous contents.
	 */
	public boolean isCollide(long gameTime, GameActor other, int typeSelf,
			int typeOther, int offset_x, int offset_y) {
		crSelf.Copy(this.getX() + offset_x, this.getY() + offset_y, this
				.getColRect(gameTime, typeSelf));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime,
				typeOther));
		return ColRect.RectIntersect(crSelf, crOther);
	}

	public ColRect getIntersectRect(long gameTime, GameActor other,
			int typeSelf, int typeOther) {
		// The result is written into the shared crSelf, so the returned rectangle is overwritten
		// by the next collision or intersection call.
		getIntersectRect(gameTime, other, typeSelf, typeOther, 0, 0);
		return crSelf;
	}

	public ColRect getIntersectRect(long gameTime, GameActor other,
			int typeSelf, int typeOther, int offset_x, int offset_y) {
		crSelf.Copy(this.getX() + offset_x, this.getY() + offset_y, this
				.getColRect(gameTime, typeSelf));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime,
				typeOther));
		return getIntersectRect(crSelf, crOther);
	}

	/**
	 * cr1 is overwritten and returned. If the boxes do not overlap, the width or height comes out
	 * zero or negative. Example: cr1 x=0 w=10 and cr2 x=4 w=10 give a right edge of 10, which is
	 * less than 14, so w=10-4=6 and x=4. When both x values are equal, both picks fall on cr2 and
	 * w becomes cr2.w.
	 */
	public ColRect getIntersectRect(ColRect cr1, ColRect cr2) {
		ColRect min_x_col_rect = cr1.x < cr2.x ? cr1 : cr2;
		ColRect max_x_col_rect = cr1.x > cr2.x ? cr1 : cr2;
		ColRect min_y_col_rect = cr1.y < cr2.y ? cr1 : cr2;
		ColRect max_y_col_rect = cr1.y > cr2.y ? cr1 : cr2;
		// If the left box's right edge reaches past the other's, the other box lies inside it on
		// this axis, and its full width is used.
		int w = min_x_col_rect.x + min_x_col_rect.w < max_x_col_rect.x
				+ max_x_col_rect.w ? min_x_col_rect.x + min_x_col_rect.w
				- max_x_col_rect.x : max_x_col_rect.w;
		int h = min_y_col_rect.y + min_y_col_rect.h < max_y_col_rect.y
				+ max_y_col_rect.h ? min_y_col_rect.y + min_y_col_rect.h
				- max_y_col_rect.y : max_y_col_rect.h;
		cr1.x = max_x_col_rect.x;
		cr1.y = max_y_col_rect.y;
		cr1.w = w;
		cr1.h = h;
		return cr1;
	}

	public abstract void process(long gameTime,
			GameActor[] aExplosionInstancePool, GameEngine aStageGame);

	public abstract void init(long gameTime, int aself);

	public abstract void reduceLife(int aReducePoint, int subType,
			ColRect culRect, long gametime);

	public abstract void beginNotify(long gametime, int otherType);

	public abstract void endNotify(long gametime, int otherType);

	/**
	 * 用于临时保存并恢复GameActor当前的状态信息（主要是动画内容）
	 */
	public void saveLastState() {
		lastState = state;
		lastStateId = animID;
		lastStateAnimCyclic = animCyclic;
	}

	/**
	 * Timing restarts at gameTime, so the saved animation replays from its start rather than
	 * resuming where it stopped.
	 */
	public void recoveryLastState(long gameTime) {
		setState(lastState, gameTime);
		setRenderContent(lastStateId, lastStateAnimCyclic, gameTime);
	}

	public boolean inUse() {
		return inUse;
	}

	public void setInUse(boolean aValue) {
		inUse = aValue;
	}

	public int getX() {
		return CMath.F2I(x);
	}

	public int getY() {
		return CMath.F2I(y);
	}

	public int getLastX() {
		return CMath.F2I(lastX);
	}

	public int getLastY() {
		return CMath.F2I(lastY);
	}

	public void setX(int aValue) {
		// lastX keeps the previous value in internal form before it is replaced.
		lastX = x;
		x = CMath.I2F(aValue);
	}

	public void setY(int aValue) {
		lastY = y;
		y = CMath.I2F(aValue);
	}

	/**
	 * Resets the animation and restarts its timing, so a looping animation that is set again plays
	 * from its first frame.
	 */
	public void setRenderContent(int anId, boolean loop, long st) {
		getAnimation().resetAnimation(anId);
		animID = anId;
		animCyclic = loop;
		stateStartTime = st;
	}

	public void renderGameActor(Canvas g, long gameTime) {
		basicRenderGameActor(g, gameTime);
	}

	public final void basicRenderGameActor(Canvas g, long gameTime) {
		animation.drawAnimation(g, animID, gameTime - stateStartTime,
				this.getX(), this.getY(), animCyclic);
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getLife() {
		return this.life;
	}

	protected void setAnimation(PWPifLifeAnimations animation) {
		this.animation = animation;
	}

	protected PWPifLifeAnimations getAnimation() {
		return this.animation;
	}

	protected void setType(int type) {
		this.type = type;
	}

	protected int getType() {
		return this.type;
	}

	public int getVx() {
		return CMath.F2I(vx);
	}

	public void setVx(int vx) {
		this.vx = CMath.I2F(vx);
	}
	
	public void setRawVx(int vx) {
		this.vx = vx;
	}

	public int getVy() {
		return CMath.F2I(vy);
	}

	public void setVy(int vy) {
		this.vy = CMath.I2F(vy);
	}
	
	public void setRawVy(int vy) {
		this.vy = vy;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	protected boolean isAnimationOver(long gameTime) {
		return getAnimation().animationIsOver(animID,
				(int) (gameTime - stateStartTime));
	}

	public int getAx() {
		return CMath.F2I(this.ax);
	}

	public void setAx(int ax) {
		this.ax = CMath.I2F(ax);
	}

	public int getAy() {
		return CMath.F2I(this.ay);
	}

	public void setAy(int ay) {
		this.ay = CMath.I2F(ay);
	}

	/**
	 * Moves one step of at most v per call toward (endx, endy). The longer axis moves v and the
	 * shorter one moves in proportion. Returns true once the actor is inside an areaw by areah box
	 * centred on the target, or when both differences are zero after any screen clamp. If
	 * explictDES is false, the actor stops stepping on an axis once inside the box on that axis,
	 * and a proportional step that rounds to 0 is raised to 1.
	 */
	protected boolean moveToArea(int endx, int endy, int v, int areaw,
			int areah, boolean explictDES, long gameTime, boolean nooutscreen) {
		if (nooutscreen) {
			ColRect crself = getColRect(gameTime, 0);
			// clamp the target onto the screen, keeping it on the line from the current position
			if (endx != getX()) {
				if (endx < 0 + (crself.w >> 1)) {
					// Recomputes endy on the same line by similar triangles. Example: from
					// (100,200) toward (-50,50) with box width 20, endy = (-150)*(-90)/(-150)+200
					// = 110, and endx becomes 10.
					endy = (endy - getY())
							* (0 + (crself.w >> 1) - getX())
							/ (endx - getX()) + getY();
					endx = 0 + (crself.w >> 1);
				} else if (endx > 320 - (crself.w >> 1)) {
					endy = (endy - getY())
							* (320 - (crself.w >> 1) - getX())
							/ (endx - getX()) + getY();
					endx = 320 - (crself.w >> 1);
				}
			}
			if (endy != getY()) {
				if (endy < 36 + crself.h) {
					int newEndY = 36 + crself.h;
					endx = (endx - getX()) * (newEndY - getY())
							/ (endy - getY()) + getX();
					endy = newEndY;
				} else if (endy > 480) {
					int newEndY = 480;
					endx = (endx - getX()) * (newEndY - getY())
							/ (endy - getY()) + getX();
					endy = newEndY;
				}
			}
		}
		int difx = endx - this.getX();
		int dify = endy - this.getY();
		int absdifx = Math.abs(difx);
		int absdify = Math.abs(dify);
		if (absdify == 0 && absdifx == 0) {
			return true;
		}
		int vx = v;
		int vy = v;
		if (absdify > absdifx) {
			// Example: v=4, difx=3, dify=12 gives vx=4*3/12=1 and vy=4. With equal differences,
			// both stay v.
			vx = v * absdifx / absdify;
			if (!explictDES && vx == 0) {
				vx = 1;
			}
			vy = v;
		} else if (absdify < absdifx) {
			vx = v;
			vy = v * absdify / absdifx;
			if (!explictDES && vy == 0) {
				vy = 1;
			}
		}

		boolean retx = false;
		if (((endx - (areaw >> 1)) <= getX())
				&& (endx + (areaw >> 1)) >= getX()) {
			retx = true;
		}
		boolean rety = false;
		if ((endy - (areah >> 1)) <= getY()
				&& (endy + (areah >> 1)) >= getY()) {
			rety = true;
		}
		if (!retx || explictDES) {
			if (difx != 0) {
				// Snaps onto the target when it is within one step, so the actor does not
				// overshoot and oscillate.
				if (Math.abs(difx) <= vx) {
					setX(endx);
				} else {
					setX(getX() + (difx > 0 ? vx : -vx));
				}
			}

			if (nooutscreen && checkIsOutScreenX(gameTime)) {
				// Zeroing the difference lets a clamp at the screen edge count as arrival on this
				// axis in the return value.
				difx = 0;
			}
		}
		if (!rety || explictDES) {
			if (dify != 0) {
				if (Math.abs(dify) <= vy) {
					setY(endy);
				} else {
					setY(getY() + (dify > 0 ? vy : -vy));
				}
			}

			if (nooutscreen && checkIsOutScreenY(gameTime)) {
				dify = 0;
			}
		}

		// difx and dify hold the distances from before this step, unless a clamp zeroed them, so a
		// step that lands on the target still returns false until the next call.
		return retx && rety ? true : (dify == 0 && difx == 0 ? true : false);

	}

	/**
	 * Pushes the actor back so its box, centred on x, sits just inside 0 to 320. Touching an edge
	 * exactly also counts as out.
	 */
	protected boolean checkIsOutScreenX(long gameTime) {
		boolean retout = false;
		ColRect crself = getColRect(gameTime, 0);
		if (getX() - (crself.w >> 1) <= 0) {
			setX(crself.w >> 1);
			retout = true;
		} else if (getX() + (crself.w >> 1) >= 320) {
			setX(320 - (crself.w >> 1));
			retout = true;
		}

		return retout;
	}

	/**
	 * Vertical bounds treat y as the bottom of the box, since the top check subtracts the full
	 * height.
	 */
	protected boolean checkIsOutScreenY(long gameTime) {
		boolean retout = false;
		ColRect crself = getColRect(gameTime, 0);
		if (getY() - crself.h <= 36) {
			setY(36 + crself.h);
			retout = true;
		} else if (getY() >= 480) {
			setY(480);
			retout = true;
		}

		return retout;
	}

	public void setMaxlife(int maxlife) {
		this.maxlife = maxlife;
	}

	public int getMaxlife() {
		return this.maxlife;
	}

	public void setRelatePlayer(GameActor relatePlayer) {
		this.relatePlayer = relatePlayer;
	}

	public GameActor getRelatePlayer() {
		return this.relatePlayer;
	}

	/**
	 * Clamps to 0 through 100: 150 becomes 100 and -5 becomes 0.
	 */
	public void setPowerNewton(int powerNewton) {
		this.powerNewton = powerNewton;
		if (this.powerNewton >= 100) {
			this.powerNewton = 100;
		}
		if (this.powerNewton <= 0) {
			this.powerNewton = 0;
		}
	}

	public int getPowerNewton() {
		return this.powerNewton;
	}

	/**
	 * Returns the first pool slot that is null or not in use, creating a GameBonus in an empty
	 * slot. Returns null when every slot is in use. The slot is not marked in use here;
	 * GameBonus.init does that.
	 */
	protected GameActor getABonus() {
		GameActor[] bonusPool = MainCanvas.getGameEngine().bonusPool;
		for (int i = 0; i < bonusPool.length; i++) {
			if (bonusPool[i] != null && bonusPool[i].inUse()) {
				continue;
			} else {
				if (bonusPool[i] == null) {
					bonusPool[i] = new GameBonus();
				}

				return bonusPool[i];
			}
		}
		return null;
	}

	public void setStopProcessing(boolean stopProcessing, long gameTime) {
		if (stopProcessing) {
			// The shared stopProcessingTime advances only after more than 80 has passed since the
			// last recorded stop. With a stored 1000, a call at 1050 leaves it unchanged, while a
			// call at 1100 stores 1100.
			if (gameTime - stopProcessingTime > 80) {
				stopProcessingTime = gameTime;
			}
			this.stopProcessing = true;
		} else {
			this.stopProcessing = false;
		}
	}

	public boolean isStopProcessing() {
		return stopProcessing;
	}
}

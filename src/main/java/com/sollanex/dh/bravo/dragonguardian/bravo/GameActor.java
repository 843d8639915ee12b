/*
 * Base class for pooled game actors that hold a position, velocity, acceleration, life and an
 * animation state, while subclasses supply init, process, the notifications and damage handling.
 * Positions and speeds are stored in the internal unit of CMath.I2F and converted back by
 * CMath.F2I on read. Animation time is measured from stateStartTime, which setState and
 * setRenderContent reset, so collision boxes and drawing follow the elapsed time of the current
 * clip. Collision tests copy both actors' boxes into the shared static rectangles crSelf and
 * crOther, so each test overwrites the previous one's result. moveToArea steers an actor toward a
 * target one step per call and can clip that target to the play bounds.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.graphics.Canvas;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;
import com.sollanex.dh.bravo.j2me.graphics.PWPifLifeAnimations;

public abstract class GameActor {

	/**
	 * The constant groups below reuse the same small integers, so a value only has meaning
	 * together with the field or parameter it is stored in.
	 */
	public static final int UNKNOWN	= -1;
	public static final int PLAYER	= 0;
	public static final int ENEMY	= 1;

	public static final int BOSS_THREE_HEAD_BURN = 2;
	public static final int BOSS_THREE_HEAD_NORMAL = 3;
	public static final int BULLET_BIG_BOMB = 4;
	public static final int BULLET_STAY_BURN = 5;
	public static final int BULLET_SHORTGUN_VENOM = 6;
	public static final int BULLET_SPIDER_WEB = 7;
	public static final int BULLET_BOSSS_BAT = 8;
	public static final int BULLET_BOSS_SWORD_ATT = 9;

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

	/**
	 * Stays -1 until SetInstanceId is called, which narrows the int to short and so keeps only its
	 * low 16 bits.
	 */
	protected short mInstanceId = -1;
//////////////////////////////////////////////////////////////////////////////

	public abstract void init(long gameTime, int initParam);

	public abstract void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine);

	public abstract void beginNotify(long gameTime, int param);

	public abstract void endNotify(long gameTime, int param);

	public int GetInstanceId()
	{
		return mInstanceId;
	}

	public void SetInstanceId( int pId )
	{
		mInstanceId = (short)pId;
	}

//////////////////////////////////////////////////////////////////////////////

	protected byte state;
	public byte getState() { return state; }
	/**
	 * Restarts the animation clock as well as changing state, so getColRect and drawing measure
	 * elapsed time from here; animID is left unchanged.
	 */
	public void setState(byte newState, long time) { state = newState; stateStartTime = time; }

	public ColRect getColRect(long gameTime, int REGION) {
		// Time elapsed since the state or clip started selects the frame whose collision box for
		// REGION is returned.
		return getAnimation().GetColRect(animID, gameTime - stateStartTime, animCyclic, REGION);
	}

	public boolean isCollide(long gameTime, GameActor other, int REGION0, int REGION1) {
		return isCollide(gameTime, other, REGION0, REGION1, 0, 0);
	}

	/**
	 * Both boxes are placed at their actor's current position, with the offset applied to this
	 * actor only, and written into the shared crSelf and crOther before the overlap test.
	 */
	public boolean isCollide(long gameTime, GameActor other, int REGION0, int REGION1, int offsetX, int offsetY) {
		crSelf.Copy(getX() + offsetX, getY() + offsetY, getColRect(gameTime, REGION0));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime, REGION1));
		return ColRect.RectIntersect(crSelf, crOther);
	}
	/**
	 * Returns crSelf itself, overwritten with the overlap, so callers must copy it before the next
	 * collision call on any actor.
	 */
	public ColRect getIntersectRect(long gameTime, GameActor other, int REGION0, int REGION1) {
		getIntersectRect(gameTime, other, REGION0, REGION1, 0, 0);
		return crSelf;
	}
	public ColRect getIntersectRect(long gameTime, GameActor other, int REGION0, int REGION1, int offsetX, int offsetY) {
		crSelf.Copy(getX() + offsetX, getY() + offsetY, getColRect(gameTime, REGION0));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime, REGION1));
		return getIntersectRect(crSelf, crOther);
	}

	/**
	 * Writes the overlap of both rectangles into cr1 and returns it.
	 */
	public ColRect getIntersectRect(ColRect cr1, ColRect cr2) {
		// Meaningful only for overlapping boxes; boxes that are apart give a zero or negative w or
		// h. Example: cr1 x=0,w=10 and cr2 x=5,w=10 make cr1 the min and cr2 the max; right edges
		// 10<15, so w=10-5=5 and x=5.
		ColRect min_x_col_rect = (cr1.x < cr2.x) ? cr1 : cr2;
		ColRect max_x_col_rect = (cr1.x > cr2.x) ? cr1 : cr2;
		ColRect min_y_col_rect = (cr1.y < cr2.y) ? cr1 : cr2;
		ColRect max_y_col_rect = (cr1.y > cr2.y) ? cr1 : cr2;

		// If the left box ends before the right box does, the overlap runs from the right box's
		// left edge to the left box's right edge; otherwise the right box lies wholly inside and
		// its own width is the overlap.
		int w = min_x_col_rect.x + min_x_col_rect.w < max_x_col_rect.x + max_x_col_rect.w ? min_x_col_rect.x + min_x_col_rect.w - max_x_col_rect.x : max_x_col_rect.w;
		int h = min_y_col_rect.y + min_y_col_rect.h < max_y_col_rect.y + max_y_col_rect.h ? min_y_col_rect.y + min_y_col_rect.h - max_y_col_rect.y : max_y_col_rect.h;
		cr1.x = max_x_col_rect.x;
		cr1.y = max_y_col_rect.y;
		cr1.w = w;
		cr1.h = h;

		return cr1;

	}

	/**
	 * Snapshot for recoveryLastState; the restore restarts the clock at the given time rather than
	 * resuming the saved elapsed time.
	 */
	public void saveLastState() {
		lastState = state;
		lastStateId = animID;
		lastStateAnimCyclic = animCyclic;
	}

	public void recoveryLastState(long time) {
		setState(lastState, time);
		setRenderContent(lastStateId, lastStateAnimCyclic, time);
	}

	protected boolean inUse;
	public boolean inUse() { return inUse; }
	public void setInUse(boolean aValue) { inUse = aValue; }

	/**
	 * Each setter first copies the old value into lastX or lastY, so two setX calls in one frame
	 * leave lastX at the intermediate value.
	 */
	protected int x, y;
	protected int lastX, lastY;
	public int getX() { return CMath.F2I(x); }
	public int getY() { return CMath.F2I(y); }
	public int getLastX() { return CMath.F2I(lastX); }
	public int getLastY() { return CMath.F2I(lastY); }
	public void setX(int aValue) { lastX = x; x = CMath.I2F(aValue); }
	public void setY(int aValue) { lastY = y; y = CMath.I2F(aValue); }

	protected int animID;
	protected boolean animCyclic;
	/**
	 * Resets the clip inside the animation object before recording it, and also restarts the clock
	 * that setState uses.
	 */
	public void setRenderContent(int anId, boolean loop, long time) {
		getAnimation().resetAnimation(anId);
		animID = anId;
		animCyclic = loop;
		stateStartTime = time;
	}

	protected long stateStartTime;
	protected PWPifLifeAnimations animation;

	/**
	 * Static scratch boxes shared by every actor; all collision helpers here write into them.
	 */
	public static ColRect crSelf = new ColRect();
	public static ColRect crOther = new ColRect();
	protected byte lastState;
	protected int lastStateId;
	protected boolean lastStateAnimCyclic;
	
	public int[] hitNumber; 
	public PWPifLifeAnimations hitfontPif;
	public long hitNumberStartTime;
	
	public boolean stopProcessing; // if this is true , the game actor has stop processing , it remain current status forever 
	/**
	 * Shared by all actors; setStopProcessing moves it forward only when more than 80 units have
	 * passed since its stored value.
	 */
	public static long stopProcessingTime;
	public static int playerHitLevel;
	

	public void renderGameActor(Canvas g, long gameTime) {
		basicRenderGameActor(g, gameTime);
	}

	public final void basicRenderGameActor(Canvas g, long gameTime) {
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}

	private int life;

	public void setLife(int life) {
		this.life = life;
	}

	public int getLife() { return this.life; }

	protected void setAnimation(PWPifLifeAnimations animation) {
		this.animation = animation;
	}

	protected PWPifLifeAnimations getAnimation() {
		return this.animation;
	}

	public abstract void reduceLife(int reducePoint, int REGION, ColRect rc, long gametime); 


	protected int type;
	protected void setType(int type) { this.type = type; }
	protected int getType() { return this.type; }

	static public final int HURT_BY_THROW = 0;
	static public final int HURT_BY_PLAYER_HIT0 = 1;
	static public final int HURT_BY_PLAYER_HIT1 = 2;
	static public final int HURT_BY_PLAYER_HIT2 = 3;
	static public final int HURT_BY_PLAYER_HIT3 = 4;
	static public final int HURT_BY_ENEMY_HIT = 5;
	static public final int HURT_BY_BOSS_THREE_HEAD_ATTRACT = 6;
	public static final int HURT_BY_ROCK_RIGHT = 7;
	public static final int HURT_BY_ROCK_TOP = 8;
	public static final int HURT_BY_SUPER_ATT = 9;
	public static final int HURT_BY_SPIDER_HIT = 10;
	public static final int HURT_BY_CANNIBALPLANT = 11;
	public static final int HURT_BY_VENOM = 12;
	public static final int HURT_BY_ATT_DEAD = 13;


	/**
	 * Velocity uses the same internal unit as x and y; setRawVx and setRawVy take a value already
	 * in that unit and skip CMath.I2F.
	 */
	protected int vx, vy;
	public int getVx() { return CMath.F2I(vx); }
	public void setVx(int vx) { this.vx = CMath.I2F(vx); }
	public void setRawVx(int vx) { this.vx = vx; }
	public int getVy() { return CMath.F2I(vy); }
	public void setVy(int vy) { this.vy = CMath.I2F(vy); }
	public void setRawVy(int vy) { this.vy = vy; }

	protected int subType;
	public int getSubType() { return subType; }
	public void setSubType(int subType) { this.subType = subType; }

	protected boolean isAnimationOver(long gameTime) {
		// Asks the animation whether the current clip has run past its end, using the time elapsed
		// since stateStartTime.
		return getAnimation().animationIsOver(animID, (int) (gameTime - stateStartTime));
	}

	protected int ax, ay;
	public int getAx() { return CMath.F2I(ax); }
	public void setAx(int ax) { this.ax = CMath.I2F(ax); }
	public int getAy() { return CMath.F2I(ay); }
	public void setAy(int ay) { this.ay = CMath.I2F(ay); }

	/**
	 * Moves one step (at most v per axis) towards (endx, endy).
	 * Returns true once the actor is inside the areaw x areah area around the target,
	 * or has nowhere left to move. With nooutscreen the target is clipped to the screen.
	 */
	protected boolean moveToArea(int endx, int endy, int v, int areaw, int areah, boolean explictDES, long gameTime, boolean nooutscreen) {
		// Clipping slides the target along the straight line from the actor, so the heading is
		// kept. Example: actor (100,200), target (-20,260), box width 20 gives newEndX=10 and
		// endy=60*(-90)/(-120)+200=245.
		if (nooutscreen) {
			ColRect crself = this.getColRect(gameTime, 0);
			// These equality guards keep the denominators of the rescaling below nonzero.
			if (endx != this.getX()) {
				if (endx < 0 + (crself.w >> 1)) {
					int newEndX = 0 + (crself.w >> 1);
					endy = (endy - this.getY()) * (newEndX - this.getX()) / (endx - this.getX()) + this.getY();
					endx = newEndX;
				} 
				else if (endx > 240 - (crself.w >> 1)) {
					int newEndX = 240 - (crself.w >> 1);
					endy = (endy - this.getY()) * (newEndX - this.getX()) / (endx - this.getX()) + this.getY();
					endx = newEndX;
				}
			}
			if (endy != this.getY()) {
				// Vertically, y is treated as the bottom of the box, so endy is kept between 36+h
				// and 320.
				if (endy < 36 + crself.h) {
					int newEndY = 36 + crself.h;
					endx = (endx - this.getX()) * (newEndY - this.getY()) / (endy - this.getY()) + this.getX();
					endy = newEndY;
				}
				else if (endy > 320) {
					int newEndY = 320;
					endx = (endx - this.getX()) * (newEndY - this.getY()) / (endy - this.getY()) + this.getX();
					endy = newEndY;
				}
			}
		}
		int difx = endx - this.getX();
		int dify = endy - this.getY();
		int absdifx = Math.abs(difx);
		int absdify = Math.abs(dify);
		if (absdify == 0 && absdifx == 0)
			return true;
		int vx = v;
		int vy = v;
		// Splits v so the longer axis moves by v and the shorter one in proportion, giving a
		// straight path. Example: v=6, difx=3, dify=12 gives vx=18/12=1 and vy=6; with difx=1
		// integer division gives 0, which is raised to 1 unless explictDES is set.
		if (absdify > absdifx) {
			vx = v * absdifx / absdify;
			if (!explictDES && vx == 0) {
				vx = 1;
			}
		} 
		else if (absdify < absdifx) {
			vy = v * absdify / absdifx;
			if (!explictDES && vy == 0) {
				vy = 1;
			}
		}
		// The inside-area tests use the position before this step, so a step that enters the area
		// is only reported on the next call.
		boolean retx = false;
		int minX = endx - (areaw >> 1);
		if (minX <= this.getX() && (areaw >> 1) + endx >= this.getX()) {
			retx = true;
		}
		boolean rety = false;
		int minY = endy - (areah >> 1);
		if (minY <= this.getY() && (areah >> 1) + endy >= this.getY()) {
			rety = true;
		}
		// x
		if (!retx || explictDES) {
			if (difx != 0) {
				// Snaps onto the target instead of overshooting it when it is within one step.
				if (Math.abs(difx) <= vx) {
					this.setX(endx);
				} 
				else {
					this.setX(this.getX() + (difx > 0 ? vx : -vx));
				}
			}
			// Clamping to a screen edge zeroes difx so that this axis counts as settled in the
			// return value.
			if (nooutscreen) {
				if (checkIsOutScreenX(gameTime)) {
					difx = 0;
				}
			}
		}
		// y
		if (!rety || explictDES) {
			if (dify != 0) {
				if (Math.abs(dify) <= vy) {
					this.setY(endy);
				} 
				else {
					this.setY(this.getY() + (dify > 0 ? vy : -vy));
				}
			}
			if (nooutscreen) {
				if (checkIsOutScreenY(gameTime)) {
					dify = 0;
				}
			}
		}
		// True when the position before the step was inside the area on both axes, or both axes
		// are settled, that is, already aligned with the target or clamped to an edge during this
		// call.
		return (retx && rety) || (dify == 0 && difx == 0);
	}
	
	protected boolean checkIsOutScreenX(long gameTime) {
		boolean isOutScreen = false;
		ColRect crself = this.getColRect(gameTime, 0);
		// Touching the edge counts as out, and the actor is set back exactly onto it; this extra
		// setX also shifts lastX.
		if (this.getX() - (crself.w >> 1) <= 0) {
			this.setX(crself.w >> 1);
			isOutScreen = true;
		}
		else if (this.getX() + (crself.w >> 1) >= 240) {
			this.setX(240 - (crself.w >> 1));
			isOutScreen = true;
		}
		return isOutScreen;
	}

	protected boolean checkIsOutScreenY(long gameTime) {
		boolean isOutScreen = false;
		ColRect crself = this.getColRect(gameTime, 0);
		// Here y is the bottom of the box: its top y-h must stay above 36, and y itself must stay
		// below 320.
		if (this.getY() - crself.h <= 36) {
			this.setY(crself.h + 36);
			isOutScreen = true;
		}
		else if (this.getY() >= 320) {
			this.setY(320);
			isOutScreen = true;
		}
		return isOutScreen;
	}

	private int maxlife;

	public void setMaxlife(int maxlife) {
		this.maxlife = maxlife;
	}

	public int getMaxlife() {
		return this.maxlife;
	}

	protected GameActor relatePlayer;
	public void setRelatePlayer(GameActor relatePlayer) { this.relatePlayer = relatePlayer; }
	public GameActor getRelatePlayer() { return this.relatePlayer; }

	/**
	 * 0 -- 100
	 */
	protected int powerNewton;

	/**
	 * Clamps to 0..100, so 150 is stored as 100 and -5 as 0.
	 */
	public void setPowerNewton(int powerNewton) {
		this.powerNewton = powerNewton;
		if (this.powerNewton >= 100)
			this.powerNewton = 100;
		if (this.powerNewton <= 0)
			this.powerNewton = 0;
	}

	public int getPowerNewton() {
		return this.powerNewton;
	}

	/**
	 * Returns the first empty or unused slot of GameEngine.bonusPool, creating a GameBonus for an
	 * empty one, or null when every slot is in use. The slot is not marked in use here;
	 * GameBonus.init does that, so two calls before init return the same object.
	 */
	protected GameActor getABonus() {
		MainCanvas.getGameEngine();
		GameActor[] bonusPool = GameEngine.bonusPool;
		for (int i = 0; i < bonusPool.length; i ++) {
			if (bonusPool[i] == null || !bonusPool[i].inUse()) {
				if (bonusPool[i] == null) {
					bonusPool[i] = new GameBonus();
				}
				return bonusPool[i];
			}
		}
		return null;
	}
		
	public void setStopProcessing(boolean stopProcessing, long time) {
		// Actors stopped within 80 units of each other share the first stamp; clearing the flag
		// leaves the shared time untouched.
		if (stopProcessing){
			if (time - stopProcessingTime > 80L){
				stopProcessingTime = time;
			}
			this.stopProcessing = true;
		}else{
			this.stopProcessing = false;
		}
	}
	
	public boolean isStopProcessing() {
		return this.stopProcessing;
	}
	

}

/*
 * Base for every pooled game entity. It holds position, velocity, acceleration and life, ties an
 * animation to a state timeline, and supplies collision tests, stepped movement toward a target
 * and screen clamping. Positions and speeds are stored through CMath.I2F and read back through
 * CMath.F2I, so subclasses that touch the fields directly work in the stored scale. Animation
 * frames and collision rectangles are both looked up by animID and the time elapsed since
 * stateStartTime, so setState and setRenderContent restart that timeline. The collision helpers
 * write into two static rectangles shared by all actors, so a result must be used before the next
 * collision call.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.graphics.PWPifLifeAnimations;

public abstract class GameActor {
	/**
	 * Codes for the type field, set through init or setType; UNKNOWN marks no type.
	 */
	public static final int UNKNOWN = -1;
	//类型
	public static final int PLAYER = 0;
	public static final int ENEMY = 1;
	public static final int BOSS_THREE_HEAD_BURN = 2;
	public static final int BOSS_THREE_HEAD_NORMAL = 3;
	public static final int BULLET_BIG_BOMB = 4;
	public static final int BULLET_STAY_BURN = 5; //停滞着的大炮
	public static final int BULLET_SHORTGUN_VENOM = 6;//毒素
	public static final int BULLET_SPIDER_WEB = 7;	//蜘蛛网
	public static final int BULLET_BOSSS_BAT = 8;	//蝙蝠
	public static final int BULLET_BOSS_SWORD_ATT=9;//boss的剑气
	
	//野怪遭受攻击类型
	public static final int HURT_BY_THROW =0;
	public static final int HURT_BY_PLAYER_HIT0 = 1;
	public static final int HURT_BY_PLAYER_HIT1 = 2;
	public static final int HURT_BY_PLAYER_HIT2 = 3;
	public static final int HURT_BY_PLAYER_HIT3 = 4;
	public static final int HURT_BY_ENEMY_HIT = 5;

	public static final int HURT_BY_BOSS_THREE_HEAD_ATTRACT =6;//boss的3个头并排喷火时的全屏吸附效果
	public static final int HURT_BY_ROCK_RIGHT = 7;//怪物在右边
	public static final int HURT_BY_ROCK_TOP = 8;//怪物在顶上
	public static final int HURT_BY_SUPER_ATT= 9;
	public static final int HURT_BY_SPIDER_HIT	=10;
	public static final int HURT_BY_CANNIBALPLANT =11;
	public static final int HURT_BY_VENOM	=12 ;
	public static final int HURT_BY_ATT_DEAD=13;//被砸死
	
	//常用
	public static ColRect crSelf = new ColRect();
	public static ColRect crOther = new ColRect();
	
	protected byte lastState;// for resurvey
	protected int lastStateId;// for resurvey
	protected boolean lastStateAnimCyclic;//for resurvey
	/**
	 * Previous stored x and y, written by setX and setY just before each change, so they stay in
	 * the stored scale and are read back through getLastX and getLastY.
	 */
	protected int lastX;
	protected int lastY;
	public static int  playerHitLevel=0;

	/**
	 * Kept as a short, so SetInstanceId truncates ids outside the short range.
	 */
	protected short  mInstanceId=-1;
	
	/**
	 * Static, so every actor shares one value: the start time of the most recent stop, refreshed
	 * by setStopProcessing.
	 */
	public static  long stopProcessingTime=0;
	public int GetInstanceId(){return mInstanceId;} //唯一标记一个playactor.
	public void SetInstanceId(int id){mInstanceId=(short)id;}//唯一标记一个playactor.
	protected int  powerNewton;	//当前力量值
	public static final int  SUPER_ATTACK_PLAYER_FIRE_STONE_STORM=0;
	public static final int SUPER_ATTACK_PLAYER_SPLITTER=1;
	public static final int SUPER_ATTACK_BOSS_THREE_HEAD=2;
	public static final int SUPER_ATTACK_PLAYER_ICE_STORM=3;
	public static final int SUPER_ATTACK_PLAYER_LIGHT_DRAGON=4;
	public static final int SUPER_ATTACK_PLAYER_LEVEL_UP=5;
	public static final int SUPER_ATTACK_PLAYER_DEAD=6;
	public static final int SUPER_ATTACK_SPIDER_CATCH=7;
	public static final int SUPER_ATTACK_SPIDER_WEB_CATCH=8;
	public static final int SUPER_ATTACK_CANNIBALPLANT_CATCH=9;
	public int[] hitNumber;//存放击中时需要显示的血值
	public long hitNumberStartTime;//击中后显示的累计时间
	public PWPifLifeAnimations hitfontPif;//击中后显示血值的字体
	private int maxlife;
	protected int x;
	protected int y;

	private int life;

	protected boolean inUse;

	protected int ax;
	protected int ay;
	protected int vx;
	protected int vy;

	protected int type;
	protected int animID;
	protected boolean animCyclic;
	protected int subType;

	protected PWPifLifeAnimations animation;

	protected byte state;

	protected long stateStartTime;

	protected GameActor relatePlayer;

	public GameActor() {

	}

	public byte getState() {
		return this.state;
	}

	/** 设置状态。 */
	public void setState(byte state, long gameTime) {
		// Resetting stateStartTime also restarts the animation timeline, since getColRect,
		// rendering and isAnimationOver all measure from it; animID itself is kept.
		this.state = state;
		this.stateStartTime = gameTime;
	}

	public abstract void init(long gameTime, int type);

	public abstract void process(long gameTime, GameActor[] bulletPool,
			GameEngine gameEngine);

	public abstract void beginNotify(final long gameTime,
			int supperAttID);

	public abstract void endNotify(final long gameTime,
			int supperAttID);

	/**
	 * The type argument selects which rectangle of the current animation frame is returned; the
	 * rectangle is relative to the actor, and the collision methods offset it by getX and getY.
	 */
	public ColRect getColRect(long gameTime, int type) {
		return getAnimation().GetColRect(animID, gameTime - stateStartTime,
				animCyclic, type);
	}

	public boolean isCollide(long gameTime, GameActor other, int typeSelf,
			int typeOther) {
		return isCollide(gameTime, other, typeSelf, typeOther, 0, 0);
	}

	/**
	 * offsetX and offsetY shift only this actor's rectangle, so a position can be tested before
	 * moving there.
	 */
	public boolean isCollide(long gameTime, GameActor other, int typeSelf,
			int typeOther, int offsetX, int offsetY) {
		crSelf.Copy(this.getX() +offsetX, this.getY() +offsetY,
				getColRect(gameTime, typeSelf));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime,
				typeOther));
		return ColRect.RectIntersect(crSelf, crOther);
	}

	public ColRect getIntersectRect(long gameTime, GameActor other,
			int typeSelf, int typeOther) {
		// The five-argument overload has already filled crSelf with the overlap; it is overwritten
		// by the next collision call on any actor.
		getIntersectRect(gameTime, other, typeSelf, typeOther, 0, 0);
		return crSelf;
	}

	public ColRect getIntersectRect(long gameTime, GameActor other,
			int typeSelf, int typeOther, int offsetX, int offsetY) {
		crSelf.Copy(this.getX() +offsetX , this.getY() +offsetY ,
				getColRect(gameTime, typeSelf));
		crOther.Copy(other.getX(), other.getY(), other.getColRect(gameTime,
				typeOther));
		return getIntersectRect(crSelf, crOther);
	}


	/**
	 * Writes the overlap into cr1 and returns it. On each axis it takes the rectangle starting
	 * further along: if the other one ends first, the overlap runs from that start to the earlier
	 * end, otherwise the later rectangle lies inside and its own size is used. Example: cr1 x=0
	 * w=10 and cr2 x=5 w=10 give x=5, w=10-5=5. The rectangles must already intersect, as
	 * isCollide checks; with x=0 w=10 and x=20 w=10 the width comes out -10.
	 */
	public ColRect getIntersectRect(ColRect cr1, ColRect cr2) {  
		ColRect minXColRect  =  cr1.x < cr2.x ? cr1  : cr2;// 碰矩形，横坐标较小的
		ColRect maxXColRect  =  cr1.x > cr2.x ? cr1  : cr2;// 碰矩形，横坐标较大的
		ColRect minYColRect  =  cr1.y < cr2.y ? cr1  : cr2;// 碰矩形，纵坐标较小的
		ColRect maxYColRect  =  cr1.y > cr2.y ? cr1  : cr2;// 碰矩形，纵坐标较大的
		
		
		int w  = minXColRect.x + minXColRect.w < maxXColRect.x + maxXColRect.w ? // 若相交
				minXColRect.x + minXColRect.w - maxXColRect.x : maxXColRect.w; // 计算相交矩形的宽度
		int h  = minYColRect.y + minYColRect.h < maxYColRect.y + maxYColRect.h ? // 若相交
				minYColRect.y + minYColRect.h - maxYColRect.y : maxYColRect.h; // 计算相交矩形的高度
		cr1.x = maxXColRect.x;
		cr1.y = maxYColRect.y;
		cr1.w = w;
		cr1.h = h;
		return cr1;
	}

	public abstract void reduceLife(int type, int subType, ColRect intersectRect, long gameTime);


	public void saveLastState() {
		lastState = this.state;
		lastStateId = this.animID;
		lastStateAnimCyclic = this.animCyclic;
	}


	/**
	 * Restores what saveLastState recorded, but setState and setRenderContent both reset the
	 * timeline to gameTime, so the animation restarts instead of resuming where it stopped.
	 */
	public void recoveryLastState(long gameTime) {
		setState(lastState, gameTime);
		setRenderContent(lastStateId, lastStateAnimCyclic, gameTime);
	}

	
	public boolean inUse() {
		return inUse;
	}
	
	public void setInUse(boolean value) {
		inUse = value;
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
	public void setX(int value) {
		// lastX trails by exactly one setX call; moveToArea, checkIsOutScreenX and subclass bounce
		// code all move the actor through here.
		this.lastX=x;
		x = CMath.I2F(value);
	}

	public void setY(int value) {
		this.lastY=y;
		y = CMath.I2F(value);
	}
	public void setRenderContent(int animID, boolean animCyclic,
			long gameTime) {
		// resetAnimation runs before animID changes, with the new id.
		getAnimation().resetAnimation(animID);
		this.animID = animID;
		this.animCyclic = animCyclic;
		this.stateStartTime = gameTime;
	}

	public void renderGameActor(Canvas g, long gameTime) {
		basicRenderGameActor(g, gameTime);
	}

	/**
	 * Final, so every override of renderGameActor can still draw the plain frame through it.
	 */
	public final void basicRenderGameActor(Canvas g, long gameTime) {

		animation.drawAnimation(g, animID, gameTime
				- stateStartTime, getX(), getY(), this.animCyclic);

	}
	
	public void setLife(int life) {
		this.life = life;
	}

	public int getLife() {
		return life;
	}

	protected void setAnimation(PWPifLifeAnimations animation) {
		this.animation = animation;
	}

	protected PWPifLifeAnimations getAnimation() {
		return animation;
	}

	protected void setType(int type) {
		this.type = type;
	}

	protected int getType() {
		return type;
	}

	public int getVx() {
		return CMath.F2I(vx);
	}


	public void setVx(int vx) {
		this.vx = CMath.I2F(vx);
	}

	/**
	 * Stores the value without CMath.I2F, for callers that already hold a stored-scale speed.
	 */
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
		return getAnimation().animationIsOver(animID, (int)(gameTime-stateStartTime));
	}

	public int getAx() {
		return CMath.F2I(ax);
	}

	public void setAx(int ax) {
		this.ax = CMath.I2F(ax);
	}
	public int getAy() {
		return CMath.F2I(ay);
	}
	public void setAy(int ay) {
		this.ay = CMath.I2F(ay);
	}

	//实现目标
	//实际的速度方向可能与目标的方向有误差
	//保持方向
	//如果到不了，确保在移动结束时方向与其一致
	protected boolean moveToArea(int endx, int endy, int v,
			int areaw, int areah, boolean explictDES, long gameTime,boolean nooutscreen) {
		// When nooutscreen is set, the target is first pulled inside x from half the width to 240
		// minus half the width, and y from the rectangle height plus 36 to 320. The other
		// coordinate is rescaled along the line from the current position so the heading is kept.
		// Example: at (100,100) with width 20 and target (260,180), endx becomes 230 and endy
		// becomes (180-100)*(230-100)/(260-100)+100 = 165.
		if(nooutscreen){//
			ColRect crself = getColRect(gameTime, 0);
			//对撞出的源敌人或子弹进行限制，如果一半在屏幕外不会改变结果。
			if(endx!=getX()){//如果水平速度不为零
				if(endx<(crself.w>>1)+0){
					int newEndX = (crself.w>>1)+0;
					endy = (endy - getY()) * (newEndX - getX()) / (endx - getX()) + getY(); 
					endx = newEndX;
				}
				else if(endx>240-(crself.w>>1)){
					int newEndX = 240 -(crself.w>>1);
					endy = (endy - getY()) * (newEndX - getX()) / (endx - getX()) + getY(); 
					endx = newEndX;
				}
			}
			if(endy!=getY()){//如果纵向速度不为零
				if(endy < crself.h + 36){
					int newEndY = crself.h + 36;
					endx = (endx - getX()) * (newEndY - getY()) / (endy - getY()) + getX(); 
					endy = newEndY;
				}
				else if(endy > 320 ){
					int newEndY = 320;
					endx = (endx - getX()) * (newEndY - getY()) / (endy - getY()) + getX(); 
					endy = newEndY;
				}	
			}
		}
		// These locals shadow the fields and hold the remaining offset; they are reset to zero
		// only when a clamp fires, which lets the method report completion.
		int x = endx - getX();
		int y = endy - getY();
		int absdifx = Math.abs(x);
		int absdify = Math.abs(y);
		if (absdify == 0 && absdifx == 0) {
			return true;
		} else {
			
			int vx;
			int vy;
			// The longer axis moves at v and the shorter at v scaled by the ratio of the offsets,
			// truncated. For example, v=4 with offsets 2 and 10 gives 8/10=0, which is raised to 1
			// unless explictDES is set, so the minor axis still creeps toward the target.
			if (absdify > absdifx) {
				vx = (v * absdifx / absdify);
				if (!explictDES && vx == 0) {
					vx = 1;
				}
				vy = v;
			} else if (absdify < absdifx) {
				vx = v;
				vy = (v * absdify / absdifx);
				if (!explictDES && vy == 0) {
					vy = 1;
				}
			} else {
				vx = v;
				vy = v;
			}
			//当前位置是否已在目标区域内
			boolean retx = false;
			if (endx - (areaw >> 1) <= getX() && endx
					+ (areaw >> 1) >= getX()) {
				retx = true;
			}
			boolean rety = false;
			if (endy - (areah >> 1) <= getY() && endy
					+ (areah >> 1) >= getY()) {
				rety = true;
			}
			if (!retx||explictDES) {
				if (x != 0) {
					// Snaps onto the target when it is within one step, so the actor never
					// overshoots.
					if (Math.abs(x) <= vx) {
						setX(endx);
					} else
					{
					setX(getX() + ((x > 0 ? vx :  -vx)));
					}
				}
				if(nooutscreen){
					if(this.checkIsOutScreenX(gameTime)){
						x=0;//其不改变，可实现往复运动
					}
				}
			}
			if (!rety||explictDES) {
				if (y != 0) {
					if (Math.abs(y) <= vy) {
						setY(endy);
					} else
					{
					setY(getY() + ((y > 0 ? vy :  -vy)));
					} 
				}
				if(nooutscreen){
					if(this.checkIsOutScreenY(gameTime)){
						y=0;//其不改变，可实现往复运动
					}
				}
			}
			// The offsets were measured before this frame's move, so a call that snaps onto the
			// target still returns false, and the next call, seeing zero offset, returns true.
			if(retx&&rety){
				return true; 
			}
			else if(y==0&&x==0){
				return true;
			}
			else {
				return false;
			}
		}
		
		
	}

	/**
	 * Clamps against 0 and 240 with half the rectangle width as margin and reports whether it
	 * clamped; because the tests use <= and >=, an actor resting exactly on an edge reports true
	 * on every call.
	 */
	protected boolean checkIsOutScreenX(long gameTime) {
		ColRect crself = getColRect(gameTime, 0);
			if(getX()-(crself.w>>1)<=0){
				setX((crself.w>>1)+0);
				return true;
			} else if(getX()+(crself.w>>1)>=240){
				setX(240-(crself.w>>1));
				return true;
		}
			else{
				return false;
			}
	}
	
	protected boolean checkIsOutScreenY(long gameTime) {
		ColRect crself = getColRect(gameTime, 0);
		// The top test subtracts the full rectangle height from y against the limit of 36, while
		// the bottom test compares y alone with 320.
		if(getY()-crself.h<=36){
			setY(crself.h+36);
			return true;
			}else if(getY()>=320){
			setY(320);
			return true;
			}
		else{
			return false;
		}
	}
	
	public void setMaxlife(int maxlife) {
		this.maxlife = maxlife;
	}

	public int getMaxlife() {
		return maxlife;
	}

	public void setRelatePlayer(GameActor relatePlayer) {
		this.relatePlayer = relatePlayer;
	}

	public GameActor getRelatePlayer() {
		return relatePlayer;
	}


	/**
	 * 设置力量值，限制在0到100之间
	 * @param powerNewton 新的力量值
	 */
	public void setPowerNewton(int powerNewton) {
		this.powerNewton = powerNewton;
		if( this.powerNewton>=100 ){this.powerNewton=100;}//不能超过100
		if(this.powerNewton<=0 ){this.powerNewton=0;}		//力量不能小于0
	}
	public int  getPowerNewton() {
		return powerNewton;
	}


	/**
	 * Returns the first slot of the engine's bonusPool that is empty or not in use, creating a
	 * GameBonus for an empty slot, or null when every slot is in use. The slot is not marked in
	 * use here; GameBonus.init does that, so repeated calls before init return the same object.
	 */
	protected GameActor getABonus() {
		GameEngine gameEngine = (GameEngine) MainCanvas.getGameEngine();
		GameActor[] bonusPool = gameEngine.bonusPool;
		GameActor actor = null;
		for (int i=0;i<bonusPool.length;++i) {
			if (bonusPool[i]==null||!bonusPool[i].inUse()) {
				if (bonusPool[i]==null) {
					bonusPool[i] = new GameBonus();
				}
				actor = bonusPool[i];
				break;
			}
		}
		return actor;
	}

	public void setStopProcessing(boolean isstop,long gameTime) {

		// Stopping refreshes the shared stopProcessingTime only when more than 80 time units have
		// passed since it was last set, so actors stopped in quick succession share one start
		// time; resuming leaves it untouched.
		if(isstop){
			if(gameTime-stopProcessingTime>80){
				stopProcessingTime=gameTime;
			}
			this.stopProcessing=true;
		}
		else{
			this.stopProcessing = false;
		}
		
	}

	public boolean isStopProcessing() {
		return stopProcessing;
	}
	public boolean stopProcessing;

}

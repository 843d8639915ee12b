/*
 * A collectible that drifts at a random nonzero speed, bounces inside the play area while its
 * lifetime lasts, and is collected when it touches the player. init must run before process: it
 * marks the object in use, sets a lifetime of 20000 and picks the animation and speed. process
 * counts the lifetime down by the engine's frame time, except between beginNotify and endNotify,
 * and applies the pickup. It then bounces the bonus, or, once the lifetime has run out, lets it
 * leave the screen and frees its slot.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

public class GameBonus extends GameActor {

	private boolean isInSupperAtt;
	public static final int P=0;
	
	public GameBonus() {
		isInSupperAtt=false;
	}
	public void beginNotify(final long gameTime,int supperID) {
		this.isInSupperAtt=true;
	}

	public void endNotify(final long gameTime,int supperID) {
			this.isInSupperAtt = false;
	}
	@Override
	public void init(long gameTime, int type) {

		setInUse(true);
		setLife(20000);
		GameEngine gameEngine = (GameEngine)MainCanvas.getGameEngine();
		setAnimation(gameEngine.bonusPif);
		setType(type);
		
		switch (getType()) {
		case P:
			this.setRenderContent(0, true, gameTime);
		break;
		default:
			break;
		}
		
		int speed ;
		speed = CMath.getRandNumber(-3, 3);
		// Positive results are pushed up by one and zero or negative ones down by one, so the
		// speed is never zero: 0 gives -1, 3 gives 4, -3 gives -4.
		if (speed>0) {
			speed++;
		}
		else {
			speed --;
		}
		setVx(speed);
		speed = CMath.getRandNumber(-3, 3);
		if (speed>0) {
			speed++;
		}
		else {
			speed --;
		}
		setVy(speed);
	}


	public void process(long gameTime, GameActor[] bulletPool,GameEngine gameEngine) {
		
		if(this.isStopProcessing())
			return ;
		//剩余存在时间递减
		if (!this.isInSupperAtt) {
			setLife(getLife()-(int)MainCanvas.getGameEngine().getCurFrameTime());
		}
		ColRect crBonus = this.getColRect(gameTime, 0);
		crSelf.Copy(this.getX(), this.getY(), getColRect(gameTime,
				 0));
		crOther.Copy(((Player)MainCanvas.getGameEngine().getPlayer()).getX()
				, ((Player)MainCanvas.getGameEngine().getPlayer()).getY(), ((Player)MainCanvas.getGameEngine().getPlayer()).getColRect(gameTime,
				 0));
		// The player's box is halved and shifted by the halved size, so a 40-wide box at x covers
		// x+20 to x+40 for the pickup test.
		crOther.w = crOther.w>>1;
		crOther.h = crOther.h>>1;
		crOther.x += crOther.w;
		crOther.y += crOther.h;
		if(ColRect.RectIntersect(crSelf, crOther)){
			if (!MainCanvas.getGameEngine().getPlayer().isPlayerDead()) {
				switch (getType()) {
				case P:
					MainCanvas.getGameEngine().getPlayer().increaseBulletLevel(gameTime);
					break;
				default:
					break;
				}
				this.setInUse(false);
				return ;
			}
		}
		if (getLife()>0) {
			if (this.getX()-(crBonus.w>>1)<0) {
				setX((crBonus.w>>1)+0);
				setVx(-getVx());
			}
			else if(this.getX()+(crBonus.w>>1)>240){
				setX(240-(crBonus.w>>1));
				setVx(-getVx());
			}
			if (this.getY()-(crBonus.h>>1)<36) {
				setY((crBonus.h>>1)+36);
				setVy(-getVy());
			}
			else if(this.getY()+(crBonus.h>>1)>320){
				setY(320-(crBonus.h>>1));
				setVy(-getVy());
			}
		}
		// Position and speed share the stored scale, so the raw fields are added directly.
		x+=vx;
		y+=vy;
		if(getLife()<=0){
			if(this.getX()+(crBonus.w>>1)<0||this.getX()-(crBonus.w>>1)>240){
				setInUse(false);
			}
			if(this.getY()+(crBonus.h>>1)<36||this.getY()-(crBonus.h>>1)>320){
				setInUse(false);
			}
		}
	}

	/**
	 * Left empty, so a bonus takes no damage.
	 */
	@Override
	public void reduceLife(int type, int subType, ColRect intersectRect,
			long gameTime) {
		
	}
}

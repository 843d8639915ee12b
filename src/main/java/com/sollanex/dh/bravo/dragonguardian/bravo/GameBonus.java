/*
 * A pickup that drifts at a random nonzero speed and bounces off the play bounds while its life
 * lasts. Life counts down by each frame's duration, except between beginNotify and endNotify. When
 * the bonus touches the player, a type P bonus calls increaseBulletLevel and the slot is freed.
 * Once life reaches zero the bouncing stops, so the bonus drifts out and frees its slot when it is
 * fully outside.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;

public class GameBonus extends GameActor {

	public static final int P = 0;
	

	private boolean isInSupperAtt = false;
	@Override
	public void beginNotify(long gameTime, int param) {
		isInSupperAtt = true;
	}
	
	@Override
	public void endNotify(long gameTime, int param) {
		isInSupperAtt = false;
	}
	
	@Override
	public void init(long gameTime, int initParam) {
		setInUse(true);
		// Life is a countdown in the same unit as getCurFrameTime.
		this.setLife(20000);
		setAnimation(MainCanvas.getGameEngine().bonusPif);
		setType(initParam);
		switch (getType()) {
		case P:
			setRenderContent(0, true, gameTime);
			break;
		}
		
		// random speed in -4..-1 or 1..4, never 0
		int speed =  CMath.getRandNumber(-3, 3);
		// Positive draws gain one and zero or negative draws lose one: 3 becomes 4, 0 becomes -1,
		// -3 becomes -4.
		if (speed > 0) {
			speed++;
		} else {
			speed--;
		}
		setVx(speed);
		
		speed =  CMath.getRandNumber(-3, 3);
		if (speed > 0) {
			speed++;
		} else {
			speed--;
		}
		setVy(speed);
	}

	@Override
	public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		// A frozen bonus neither moves nor loses life.
		if (isStopProcessing())
			return;
		if (!isInSupperAtt) {
			this.setLife(this.getLife() - (int) MainCanvas.getGameEngine().getCurFrameTime());
		}
		ColRect crBonus = getColRect(gameTime, 0);
		crSelf.Copy(getX(), getY(), getColRect(gameTime, 0));
		crOther.Copy(MainCanvas.getGameEngine().getPlayer().getX(), MainCanvas.getGameEngine().getPlayer().getY(), MainCanvas.getGameEngine().getPlayer().getColRect(gameTime, 0));
		// The player's box is cut to half its width and height and moved right and down by that
		// half, so only part of the player picks the bonus up.
		crOther.w = crOther.w >> 1;
		crOther.h = crOther.h >> 1;
		crOther.x += crOther.w;
		crOther.y += crOther.h;
		if (ColRect.RectIntersect(crSelf, crOther) && !MainCanvas.getGameEngine().getPlayer().isPlayerDead()) {
			switch (getType()) {
			case P:
				MainCanvas.getGameEngine().getPlayer().increaseBulletLevel(gameTime);
				break;
			default:
				break;
			}
			// The slot is freed for every type, so getABonus can hand it out again.
			this.setInUse(false);
			return ;
		} else {
			if (getLife() > 0) {
				// The bonus is pushed back inside the bound and its velocity on that axis is
				// reversed; here y is the box centre.
				if (getX() - (crBonus.w >> 1) < 0) {
					setX((crBonus.w >> 1) + 0);
					setVx(-getVx());
				} else if (getX() + (crBonus.w >> 1) > 240) {
					setX(240 - (crBonus.w >> 1));
					setVx(-getVx());
				}
				if (getY() - (crBonus.h >> 1) < 36) {
					setY((crBonus.h >> 1) + 36);
					setVy(-getVy());
				} else if (getY() + (crBonus.h >> 1) > 320) {
					setY(320 - (crBonus.h >> 1));
					setVy(-getVy());
				}
			}
			// vx and vy are already in the internal unit, so they are added directly without setX,
			// which leaves lastX and lastY unchanged.
			this.x+=this.vx;
			this.y+=this.vy;
			// The slot is freed only once the box is wholly beyond a bound, so the bonus drifts
			// off screen before it disappears.
			if (getLife() <= 0) {
				if(getX() + (crBonus.w >> 1) < 0 || getX() - (crBonus.w >> 1) > 240 ) {
					this.setInUse(false);
				}
				if(getY() + (crBonus.h >> 1) < 36 || getY() - (crBonus.h >> 1) > 320) {
					this.setInUse(false);
				}
			}
		}
	}
	
	@Override
	public void reduceLife(int reducePoint, int REGION, ColRect rc, long gametime) {
		
	}

}

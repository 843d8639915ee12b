/*
 * Pickup actor that drifts at a random speed, bounces inside the play bounds while its life lasts,
 * and grants the player an effect on contact. Its life counts down by the engine's frame time each
 * process call, except between beginNotify and endNotify. After life runs out it stops bouncing
 * and is released once it has drifted fully outside the bounds. Instances come from
 * GameActor.getABonus and are activated by init.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;

public class GameBonus extends GameActor {

	public static final int P = 0;
	
	private boolean isInSupperAtt = false;

	public GameBonus() {
	}

	@Override
	public void beginNotify(long gametime, int otherType) {
			isInSupperAtt = true;
	}

	@Override
	public void endNotify(long gametime, int otherType){
		isInSupperAtt = false;
	}

	@Override
	public void init(long gameTime, int type) {
		setInUse(true);
		setLife(0x4e20);
		setAnimation(MainCanvas.getGameEngine().bonusPif);
		setType(type);
		switch (getType()) {
		case P:
			setRenderContent(0, true, gameTime);
			break;
		default:
			break;
		}
		// Positive results are raised by one and zero or negative results lowered by one, so the
		// speed is never zero: 0 becomes -1, 2 becomes 3 and -3 becomes -4.
		int speed = CMath.getRandNumber(-3, 3);
		if (speed > 0) {
			speed++;
		} else {
			speed--;
		}
		setVx(speed);

		speed = CMath.getRandNumber(-3, 3);
		if (speed > 0) {
			speed++;
		} else {
			speed--;
		}
		setVy(speed);
	}

	@Override
	public void process(long gameTime,
			GameActor[] aExplosionInstancePool, GameEngine aStageGame) {
		if (!isStopProcessing()) {
			if (!isInSupperAtt) {
				setLife(getLife()
						- (int) MainCanvas.getGameEngine()
								.getCurFrameTime());
			}

			ColRect crBonus = getColRect(gameTime, 0);
			GameActor.crSelf.Copy(getX(), getY(), getColRect(gameTime, 0));
			GameActor.crOther.Copy(MainCanvas.getGameEngine()
					.getPlayer().getX(), MainCanvas.getGameEngine()
					.getPlayer().getY(), MainCanvas.getGameEngine().getPlayer()
					.getColRect(gameTime, 0));
			// The player's box is halved in width and height and shifted by the new half size
			// before the pickup test.
			crOther.w >>= 1;
			crOther.h >>= 1;
			crOther.x += crOther.w;
			crOther.y += crOther.h;
			if (ColRect.RectIntersect(crSelf, crOther)
					&& !MainCanvas.getGameEngine().getPlayer().isPlayerDead()) {
				switch (getType()) {
				case P:
					MainCanvas.getGameEngine().getPlayer()
							.increaseBulletLevel(gameTime);
					break;
				default:
					break;
				}
				// Collected bonuses return to the pool even when their type has no case.
				setInUse(false);
			} else {
				// Bouncing clamps the bonus back inside the bounds and reverses the matching
				// velocity, so it stays on screen only while life is positive.
				if (getLife() > 0) {
					if ((getX() - (crBonus.w >> 1)) < 0) {
						setX((crBonus.w >> 1));
						setVx(-getVx());
					} else if ((getX() + (crBonus.w >> 1)) > 0 + 320) {
						setX(0 + 320 - (crBonus.w >> 1));
						setVx(-getVx());
					}

					if ((getY() - (crBonus.h >> 1)) < 36) {
						setY(36 + (crBonus.h >> 1));
						setVy(-getVy());
					} else if ((getY() + (crBonus.h >> 1)) > 480) {
						setY(480 - (crBonus.h >> 1));
						setVy(-getVy());
					}
				}
				// Adds the internal-form velocity straight to the internal-form position,
				// bypassing setX and setY, so lastX and lastY are not updated here.
				x += vx;
				y += vy;
				if (getLife() <= 0) {
					if ((getX() + (crBonus.w >> 1)) < 0
							|| (getX() - (crBonus.w >> 1)) > 0 + 320) {
						setInUse(false);
					}
					if ((getY() + (crBonus.h >> 1)) < 36
							|| (getY() - (crBonus.h >> 1)) > 480) {
						setInUse(false);
					}
				}
			}
		}
	}

	@Override
	public void reduceLife(int aReducePoint, int subType, ColRect crul,
			long gametime) {

	}
}

/*
 * Controls the player actor frame by frame. Each call to process() refills mana, counts down
 * invincibility and runs the handler for the current state, then applies the boss-attraction
 * sub-state. setState is where every state change happens: it picks the animation, the screen dark
 * and shake flags, and any side effects. Hits taken come in through reduceLife, which chooses
 * hurt, eject or dead; hits dealt are found in processAttack, which freezes both sides briefly
 * through stop-processing flags. The static fields hold run-wide statistics and the bullet level,
 * which all Player instances share.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.graphics.Canvas;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;

import java.util.Vector;

public class Player extends GameActor
{
	/**
	 * State codes passed to setState; isPlayerDead treats every code from STATUS_DEAD upward as
	 * dead, so REVIVAL also counts as dead.
	 */
	public static final byte	STATUS_WAIT						= 0x00;
	public static final byte	STATUS_ATTACK					= 0x01;
	public static final byte	STATUS_SUPER_ATTACK_FIRE_STONE_STORM		= 0x02;
	public static final byte	STATUS_HURT						= 0x03;
	public static final byte	STATUS_EJECT					= 0x04;
	public static final byte	STATUS_CAUGHT					= 0x05;
	public static final byte	STATUS_DEAD						= 0x06;
	public static final byte	STATUS_REVIVAL					= 0x07;

	/**
	 * Sub-type codes stored through setSubType; they refine STATUS_EJECT and mark attraction
	 * toward a sub-type 4 actor.
	 */
	public static final byte	SUB_STATUS_NORMAL				= 0x00;
	public static final byte	SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD			= 0x01;
	public static final byte	SUB_STATUS_EJECTING_RIGHT	= 0x02;
	public static final byte	SUB_STATUS_EJECTED_RIGHT	= 0x03;
	public static final byte	SUB_STATUS_EJECTING_TOP		= 0x04;
	public static final byte	SUB_STATUS_EJECTED_TOP		= 0x05;

	/**
	 * The statics below are shared by every Player and survive init while the player is dead, so a
	 * revival keeps the run statistics.
	 */
	private static int			totalKilledEnemy					= 0;
	
	private static int deadCount = 0;

	private static int maxContinuousHits = 0;
	
	private static long totalPlayedTime = 0L;

	private static int bulletLevel = 0;

	//player attributes 
	private int					playerLife							= 216;
	/**
	 * Default attribute values; init writes the same numbers back, so changing a default means
	 * changing both places.
	 */
	private int					playerMagicDamage					= 8;
	private int					playerDefenceClose					= 12;
	private int					playerDefenceFarAway				= 6;
	private int					playerFlySpeed						= 7;
	private int					playerLeanFlySpeed					= 5;
	private int					playerSpirit						= 3;

	/**
	 * Edge flag for bullet spawning: it is cleared after one volley and set again only on a frame
	 * without collision rect 1, giving one volley per appearance of that rect.
	 */
	private boolean				addBullet							= true;
	private long				renderPowerUpTime;
	private int					lastEffectX							= 0;

	/**
	 * Combo counter. It rises at most once per 500 ms of landed hits, is reset after 2000 ms
	 * without a hit and is zeroed when the player takes damage.
	 */
	private int continuousHits = 0;
	private long lastHitTime = 0L;
	/**
	 * Highest attack animation queued for the combo, from 4 up to 7; processAttack plays frames up
	 * to this value one after another.
	 */
	private int attackAnim = 0;
	/**
	 * Remaining invincibility in ms; process subtracts the frame time and clamps at 0, and
	 * reduceLife ignores hits while it is above 0.
	 */
	private long invincibleTime = 0;
	

	private int mana = 0;
	public int getMana()
	{
		return mana;
	}
	public void setMana(int mana)
	{
		this.mana = mana;
	}
	
	/**
	 * Frame time accumulated toward the next mana tick; once it passes 5000 ms, playerSpirit mana
	 * is added.
	 */
	private long manaRestoreTime = 0;
	

	/**
	 * With the default playerMagicDamage of 8 this returns 208.
	 */
	public int getSuperAttackDamage()
	{
		return playerMagicDamage + 200;
	}

	public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine)
	{
		// While frozen after a hit, the player waits playerHitLevel * 80 ms (level 5 gives 400
		// ms), then unfreezes every pooled actor and stops the shake.
		if ( isStopProcessing() )
		{
			if ( gameTime - stopProcessingTime > playerHitLevel * 80 )
			{
				this.setGlobalStopProcessing(false, gameTime);
				MainCanvas.getGameEngine().setShakeScreen(false);
			}
			// Shifting stateStartTime by the frame time keeps the animation's elapsed time
			// constant, so the sprite holds its frame while frozen.
			stateStartTime = stateStartTime + MainCanvas.getGameEngine().getCurFrameTime();
			return;
		}

		// Example: with the default spirit of 3, mana rises by 3 roughly every 5 s and is capped
		// at 100.
		if ( manaRestoreTime > 5000 )
		{
			setMana(getMana() + playerSpirit);
			if ( getMana() > 100 )
			{
				setMana(100);
			}
			manaRestoreTime = 0;
		}
		else
		{
			manaRestoreTime += MainCanvas.getGameEngine().getCurFrameTime();
		}
		if ( getInvincibleTime() > 0 )
		{
			long newTime = getInvincibleTime() - gameEngine.getCurFrameTime();
			setInvincibleTime( newTime > 0 ? newTime : 0);
		}
		switch ( getState() )
		{
		case STATUS_WAIT:
			processWait(gameTime, gameEngine);
			break;

		case STATUS_ATTACK:
		{
			processAttack(gameTime, actorPool);
			break;
		}
		
		case STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
		{
			processFireStoneStorm(gameTime, gameEngine);
			break;
		}

		// Hurt still allows movement. When the hurt animation ends the player is pushed back 14
		// more, which with the 7 from setState gives a knockback of 21 in total.
		case STATUS_HURT:
			processKey(gameTime);
			if ( isAnimationOver(gameTime) )
			{
				setX(getX() - 14);
				setState(STATUS_WAIT, gameTime);
			}
			else
			{
				ColRect cr = getColRect(gameTime, 0);
			}
			break;

		case STATUS_EJECT:
		{
			// EJECTING_RIGHT moves x down by 28 per frame until canMove refuses, then switches to
			// EJECTED_RIGHT for the bounce-back.
			if ( this.getSubType() == SUB_STATUS_EJECTING_RIGHT )
			{
				if ( canMove(gameTime, -28, 0) )
				{
					setX(getX() - 28);
				}
				else
				{
					setSubType(SUB_STATUS_EJECTED_RIGHT);
				}
			}
			else if ( this.getSubType() == SUB_STATUS_EJECTING_TOP )
			{
				// EJECTING_TOP moves y up by 28 per frame until canMove refuses at the lower y
				// limit of 320.
				if ( canMove(gameTime, 0, 28) )
				{
					setY(getY() + 28);
				}
				else
				{
					setSubType(SUB_STATUS_EJECTED_TOP);
				}
			}
			else if ( this.getSubType() == SUB_STATUS_EJECTED_RIGHT )
			{
				// Bounce-back phase: while x is below 28 the player creeps back 7 per frame with
				// the screen shaking, and it returns to wait once x reaches 28 or the move is
				// blocked.
				if ( getX() < 28 )
				{
					MainCanvas.getGameEngine().setShakeScreen(true);
					if ( canMove(gameTime, 7, 0) )
					{
						setX(getX() + 7);
					}
					else
					{
						MainCanvas.getGameEngine().setShakeScreen(false);
						setState(Player.STATUS_WAIT, gameTime);
					}
				}
				else
				{
					MainCanvas.getGameEngine().setShakeScreen(false);
					setState(Player.STATUS_WAIT, gameTime);
				}

			}
			else if ( this.getSubType() == SUB_STATUS_EJECTED_TOP )
			{
				// Mirror of the horizontal bounce: while y is above 292 the player moves up 7 per
				// frame, then returns to wait.
				if ( getY() > 292 )
				{
					MainCanvas.getGameEngine().setShakeScreen(true);
					if ( canMove(gameTime, 0, -7) )
					{
						setY(getY() - 7);
					}
					else
					{
						MainCanvas.getGameEngine().setShakeScreen(false);
						setState(Player.STATUS_WAIT, gameTime);
					}
				}
				else
				{
					MainCanvas.getGameEngine().setShakeScreen(false);
					setState(Player.STATUS_WAIT, gameTime);
				}
			}
		}
			break;

		case STATUS_CAUGHT:
		{
			// Each release of key code 512 while caught lowers the holding actor's power by 10.
			if ( GameEngine.keyReleased == 512 && getRelatePlayer() != null )
				getRelatePlayer().setPowerNewton(getRelatePlayer().getPowerNewton() - 10);
			break;
		}

		case STATUS_DEAD:
			// Falling motion after death: velocity from setState(STATUS_DEAD) is integrated each
			// frame with gravity ay, and adjustPosition pauses the game once the player leaves the
			// bounds.
			x += vx;
			y += vy;
			vy += ay;
			break;
			
		case STATUS_REVIVAL:
		{
			// Revival slides the player in 3 per frame; adjustPosition ends the revival once the
			// player is inside the bounds.
			setX( getX() + 3 );
			break;
		}

		}
		

		// Combo timeout: if 2000 ms pass without a counted hit, the chain resets.
		if ( getContinuousHits() > 0 && gameTime - getLastHitTime() > 2000)
		{
			setContinuousHits(0);
			setLastHitTime(0);
		}

	
		// Attraction targets the first in-use actor of sub-type 4; if none is found, the sub-type
		// falls back to normal so attraction cannot persist.
		if ( getSubType() == SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD )
		{
			ColRect crBoss = null;
			GameActor boss = null;
			for ( int i=0; i<GameEngine.actorPool.length; i++ )
			{
				if ( GameEngine.actorPool[i] != null
						&& GameEngine.actorPool[i].inUse()
						&& GameEngine.actorPool[i].getSubType() == 4)
				{
					boss = GameEngine.actorPool[i];
					crBoss = GameEngine.actorPool[i].getColRect(gameTime, 3);
					break;
				}
			}

			
			if ( crBoss != null )
			{
				ColRect crSelf = getColRect(gameTime, 0);
				final int ATTRACT_SPEED = 7;

				// The target point is the top centre of the boss's rect 3 in world coordinates.
				// Example: rect x=10, w=40, y=-50 on a boss at (200,150) gives (230,100).
				int head_pos_x = crBoss.x + (crBoss.w >> 1);
				int head_pos_y = crBoss.y;
				head_pos_x += boss.getX();
				head_pos_y += boss.getY();
				// The y target is lowered by half the player's own rect 0 height, and speed 7
				// matches the default fly speed.
				moveToArea(head_pos_x, head_pos_y + (crSelf.h >> 1), ATTRACT_SPEED, crBoss.w, crBoss.h, true, gameTime, false);
			}
			else
			{
				//if boss not exist, restore
				setSubType(SUB_STATUS_NORMAL);
			}
		}
	}
	
	/**
	 * Broadcasts endNotify with the given factor to every in-use actor and bonus. Factor 0 closes
	 * the fire-stone storm and 6 closes revival.
	 */
	private void invokeEndSuperAttack(long gameTime, int factor)
	{
		for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ )
		{
			if ( MainCanvas.getGameEngine().actorPool[i] != null
					&& MainCanvas.getGameEngine().actorPool[i].inUse() )
			{
				MainCanvas.getGameEngine().actorPool[i].endNotify(gameTime, factor);
			}
		}
		for ( int i = 0; i < MainCanvas.getGameEngine().bonusPool.length; i++ )
		{
			if ( MainCanvas.getGameEngine().bonusPool[i] != null
					&& MainCanvas.getGameEngine().bonusPool[i].inUse() )
			{
				MainCanvas.getGameEngine().bonusPool[i].endNotify(gameTime, factor);
			}
		}
	}
	
	/**
	 * The storm runs in two phases. Animation 9 is the dark intro; animation 10 keeps a sub-type
	 * 11 bullet alive in bullet slot 0 until the animation ends, after which the state waits for
	 * every sub-type 11 bullet to leave before returning to wait.
	 */
	private void processFireStoneStorm(long gameTime, GameEngine gameEngine)
	{
		// At the end of the intro the screen goes from dark to shaking, and the next animation
		// starts.
		if ( animID == 9 )
		{
			if ( isAnimationOver(gameTime) )
			{
				MainCanvas.getGameEngine().setDarkScreen(false);
				MainCanvas.getGameEngine().setShakeScreen(true);
				animID++;
				setRenderContent(animID, false, gameTime);
			}
		}
		else
		{
			// Once the main animation is over no new storm bullet is spawned; the storm ends only
			// when no in-use sub-type 11 bullet remains.
			if ( isAnimationOver(gameTime) )
			{
				boolean end = true;
				for ( int i = 0; i < GameEngine.bulletPool.length; i++ )
				{
					if ( GameEngine.bulletPool[i] != null
							&& GameEngine.bulletPool[i].inUse()
							&& GameEngine.bulletPool[i].getSubType() == 11 )
					{
						end = false;
						break;
					}
				}
				if( end )
				{
					setState(Player.STATUS_WAIT, gameTime);
					invokeEndSuperAttack(gameTime, 0);
				}
				return;
			}
			
			GameActor[] bulletPool = MainCanvas.getGameEngine().getBulletPool();
			// the storm sphere always lives in the first slot
			int i = 0;
			// Slot 0 is refilled whenever it does not hold an in-use sub-type 11 bullet, so the
			// storm keeps exactly one such bullet there during animation 10.
			if ( i < bulletPool.length
					&& ( bulletPool[i] == null
						|| !bulletPool[i].inUse()
						|| bulletPool[i].getSubType() != 11 ) )
			{
				if ( bulletPool[i] == null )
				{
					bulletPool[i] = new GameBullet();
				}

				//new a bullet
				bulletPool[i].setAnimation(gameEngine.superAttackFireStoneStormPif);
				bulletPool[i].init(gameTime, 0);
				bulletPool[i].setSubType(11);
				bulletPool[i].setRenderContent(0, true, gameTime);
				
				int LOOP_WIDTH = 60;
				int LOOP_HEIGHT = 142;
				ColRect rc = bulletPool[i].getColRect(gameTime, 0);
				int x;
				int y;
				// The spawn point is picked from the bullet's rect 0 with offsets 60 and 142.
				// Example: rect x=-20, w=40, y=-30, h=60 gives 80 < 172, so x=-20 and y=178-80=98.
				if( (rc.x + rc.w + LOOP_WIDTH) < (rc.y + rc.h + LOOP_HEIGHT) )
				{
					x = -rc.x - rc.w;
					y = 178 - (LOOP_WIDTH - x);
				}
				else
				{
					y = -rc.y - rc.h;
					x = LOOP_WIDTH - (LOOP_HEIGHT - y);
				}
				bulletPool[i].setX(x);
				bulletPool[i].setY(y);
				// Equal vx and vy of 8 move the storm bullet diagonally.
				bulletPool[i].setVx(8);
				bulletPool[i].setVy(bulletPool[i].getVx());
			}
		}
	}

	/**
	 * Runs one attack frame. It advances the combo animation, applies damage to every type 1 actor
	 * touching the player's rect 3, counts combo hits and nudges the player forward. Any movement
	 * key cancels the attack into wait.
	 */
	private void processAttack(long gameTime, GameActor[] actorPool)
	{
		if ( isAnimationOver(gameTime) )
		{
			// A queued higher animation plays next; reaching 7 darkens the screen. When nothing
			// more is queued, the attack returns to wait.
			if ( attackAnim > animID )
			{
				if ( attackAnim == 7 )
				{
					MainCanvas.getGameEngine().setDarkScreen(true);
				}
				setRenderContent(attackAnim, false, gameTime);
			}
			else
			{
				MainCanvas.getGameEngine().setDarkScreen(false);
				setState(Player.STATUS_WAIT, gameTime);
			}
		}
		else 
		{
			// A release of key code 512 during an animation queues the next combo step, one past
			// the current animation, until 7 is queued.
			if( GameEngine.keyReleased == 512 )
			{
				if ( attackAnim < 7 )
				{
					attackAnim = animID + 1;
				}
			}
		}

		boolean continuous = false;
		
		for ( int i = 0; i < actorPool.length; i++ )
		{
			if ( actorPool[i] == null || !actorPool[i].inUse()
					|| actorPool[i].getType() != 1 )
			{
				continue;
			}
			
			boolean collide;
			ColRect hitRect = null;
			// Sub-type 4 actors are tested against each rect in their current animation's rect
			// list whose GetVal() is 0, with both rects moved to world positions. Other actors use
			// the rect 3 versus rect 0 collision test.
			if( actorPool[i].getSubType() == 4 )
			{
				Vector rcVec = actorPool[i].getAnimation().GetColRects(actorPool[i].animID, gameTime, actorPool[i].animCyclic);
				collide = false;
				ColRect rcBoss = new ColRect();
				ColRect rcSelf = new ColRect();
				rcSelf.Copy(getX(), getY(), getColRect(gameTime, 3));
				for ( int rcindex=0; rcindex<rcVec.size(); rcindex++ )
				{
					ColRect rc = (ColRect)rcVec.elementAt(rcindex);
					if ( rc.GetVal() == 0 )
					{
						rcBoss.Copy(actorPool[i].getX(), actorPool[i].getY(), rc);
						if ( ColRect.RectIntersect(rcBoss, rcSelf) )
						{
							collide = true;
							hitRect = rc;
							break;
						}
					}
				}
			}
			else
			{
				collide = isCollide(gameTime, actorPool[i], 3, 0);
				if ( collide )
				{
					hitRect = getIntersectRect(gameTime, actorPool[i], 3, 0);
				}
			}
			
			if ( collide )
			{
				continuous = true;
				// Animations 4 to 7 map to attack types 0 to 3; damage comes from getPlayerATS,
				// and the target receives type + 1 (1 to 4).
				int attackType = animID - 4;
				actorPool[i].reduceLife(getPlayerATS(attackType), attackType + 1, hitRect, gameTime);
				
				// The last attack type is promoted to 4, so the final combo step freezes at hit
				// level 5 (400 ms) instead of 4.
				if( attackType == 3 )
				{
					attackType = 4;
				}
				// A new freeze starts only if 1000 ms have passed since the last one or the hit
				// level changed, so holding contact does not chain freezes every frame.
				if( gameTime - stopProcessingTime > 1000 || playerHitLevel != attackType + 1 )
				{
					actorPool[i].setStopProcessing(true, gameTime);
					setStopProcessing(true, gameTime);
					MainCanvas.getGameEngine().setShakeScreen(true);
					playerHitLevel = attackType + 1;
				}
			}
		}
		if ( continuous && gameTime - getLastHitTime() > 500 )// count at most one hit per 500 ms
		{
			setLastHitTime(gameTime);
			increaseContinuousHits();
		}
		// While rect 3 exists in the current frame, the attack pushes the player 2 units forward
		// if canMove allows.
		if ( getColRect(gameTime, 3) != null )
		{
			if ( canMove(gameTime, 2, 0) )
			{
				setX(getX() + 2);
			}
		}

		//Process key
		if ( processKey(gameTime) )
		{
			setState(Player.STATUS_WAIT, gameTime);
		}
	}

	/**
	 * attackType must be a valid column of the first weaponDamageValue row; processAttack passes 0
	 * to 3.
	 */
	public int getPlayerATS(int attackType)
	{
		return MainCanvas.weaponDamageValue[0][attackType];
	}

	public int getPlayerATL()
	{
		return 6;
	}

	/**
	 * Sets or clears the freeze flag on every in-use actor in the engine's actor pool.
	 */
	public void setGlobalStopProcessing(boolean stopProcessing, long gameTime)
	{
		for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ )
		{
			if ( MainCanvas.getGameEngine().actorPool[i] != null
					&& MainCanvas.getGameEngine().actorPool[i].inUse() )
			{
				MainCanvas.getGameEngine().actorPool[i].setStopProcessing(stopProcessing, gameTime);
			}
		}
	}

	/**
	 * Returns the first free bullet slot, creating the object if the slot is null, or null when
	 * every slot is in use.
	 */
	private GameActor getABullet(long gameTime, ColRect cr)
	{
		GameActor[] bulletPool = MainCanvas.getGameEngine().getBulletPool();
		for ( int i = 0; i < bulletPool.length; i++ )
		{
			if ( bulletPool[i] == null || !bulletPool[i].inUse() )
			{
				if ( bulletPool[i] == null )
				{
					bulletPool[i] = new GameBullet();
				}
				return bulletPool[i];
			}
		}

		return null;
	}

	/**
	 * Idle handling: picks the idle animation from the held key, moves by key, and fires a volley
	 * the first frame collision rect 1 appears.
	 */
	private void processWait(long gameTime, GameEngine ge)
	{
		// Key codes 256, 32 and 2048 (the moves with a negative x step) play animation 1 once and
		// then loop 2; every other key loops animation 3.
		if ( GameEngine.curKey != 256
				&& GameEngine.curKey != 32
				&& GameEngine.curKey != 2048 )
		{
			if ( animID != 3 )
			{
				setRenderContent(3, true, gameTime);
			}
		}
		else
		{
			if ( animID != 2 && animID != 1 )
			{
				setRenderContent(1, false, gameTime);
			}
			else if ( animID == 1 )
			{
				if ( isAnimationOver(gameTime) )
					setRenderContent(2, true, gameTime);
			}
		}

		//Process key
		processKey(gameTime);

		//Process add bullet
		ColRect cr = getColRect(gameTime, 1);
		// Rect 1 exists only on some animation frames, so its presence triggers a volley and its
		// absence re-arms addBullet.
		if ( cr != null )
		{
			if ( addBullet )
			{
				// Levels 0 and 1 fire one bullet of sub-type 0 or 1; levels 2, 3 and 4 fire three
				// bullets with sub-types 2-4, 5-7 and 8-10.
				if ( getBulletLevel() == 0 )
				{
					GameActor gab = getABullet(gameTime, cr);
					adjustBullet(gameTime, cr, gab, 0);
				}
				else if ( getBulletLevel() == 1 )
				{
					GameActor gab = getABullet(gameTime, cr);
					adjustBullet(gameTime, cr, gab, 1);
				}

				if ( getBulletLevel() == 2 )
				{
					for ( int i = 0; i < 3; i++ )
					{
						GameActor gab = getABullet(gameTime, cr);
						if ( gab == null )
							break;
						adjustBullet(gameTime, cr, gab,
								2 + i);
						// In a three-bullet spread the outer bullets get vx 8 and vy -4 or 4, and
						// the middle one keeps the default vx 10 and vy 0.
						if ( i == 0 )
						{
							gab.setVx(8);
							gab.setVy(-4);
						}
						else if ( i == 2 )
						{
							gab.setVx(8);
							gab.setVy(4);
						}
					}
				}
				else if ( getBulletLevel() == 3 )
				{
					for ( int i = 0; i < 3; i++ )
					{
						GameActor gab = getABullet(gameTime, cr);
						if ( gab == null )
							break;
						adjustBullet(gameTime, cr, gab,
								5 + i);
						if ( i == 0 )
						{
							gab.setVx(8);
							gab.setVy(-4);
						}
						else if ( i == 2 )
						{
							gab.setVx(8);
							gab.setVy(4);
						}
					}
				}
				else if ( getBulletLevel() == 4 )
				{
					for ( int i = 0; i < 3; i++ )
					{
						GameActor gab = getABullet(gameTime, cr);
						if ( gab == null )
							break;
						adjustBullet(gameTime, cr, gab,
								8 + i);
						if ( i == 0 )
						{
							gab.setVx(8);
							gab.setVy(-4);
						}
						else if ( i == 2 )
						{
							gab.setVx(8);
							gab.setVy(4);
						}
					}
				}
				addBullet = false;
			}
		}
		else
		{
			addBullet = true;
		}
	}

	/**
	 * A null bullet (pool full) is ignored, so a volley simply loses the shots that have no free
	 * slot.
	 */
	private void adjustBullet(long gameTime, ColRect cr, GameActor gab, int subState)
	{
		if ( gab == null )
			return;
		gab.setAnimation(MainCanvas.getGameEngine().bulletPif);
		gab.init(gameTime, 0);
		gab.setSubType(subState);
		gab.setState((byte) 0, gameTime);
		// The bullet starts at the centre of rect 1 in world coordinates. Example: the player at
		// (120,249) with rect x=10, w=20, y=-30, h=10 gives (140,224).
		gab.setX(getX() + cr.x + (cr.w >> 1));
		gab.setY(getY() + cr.y + (cr.h >> 1));
		gab.setVx(10);
		gab.setVy(0);
	}

	/**
	 * Checks only the current position against the bounds in the direction of the step, not the
	 * destination, so one step may overshoot; adjustPosition clamps back into x 0..240 and y
	 * 36..320.
	 */
	private boolean canMove(long gameTime, int deltaX, int deltaY)
	{
		ColRect cr = getColRect(gameTime, 0);
		// The x checks use half the rect 0 width, and the y checks treat y as the bottom edge with
		// the top at y - h.
		if ( getX() - (cr.w >> 1) <= 0 && deltaX < 0 )
			return false;
		if ( getX() + (cr.w >> 1) >= 240 && deltaX > 0 )
			return false;
		if ( getY() - cr.h <= 36 && deltaY < 0 )
			return false;
		if ( getY() >= 320 && deltaY > 0 )
			return false;
		return true;
	}

	/**
	 * Moves the player for the current key code and returns true only if a movement happened. Key
	 * codes 64 and 4096 move vertically and 256 and 1024 horizontally by playerFlySpeed; the other
	 * four move diagonally by playerLeanFlySpeed.
	 */
	private boolean processKey(long gameTime)
	{
		boolean keyProcessed = false;
		switch ( GameEngine.curKey )
		{

		case 64:
			if ( canMove(gameTime, 0, -playerFlySpeed) )
			{
				setY(getY() - playerFlySpeed);
				keyProcessed = true;
			}
			break;

		case 4096:
			if ( canMove(gameTime, 0, playerFlySpeed) )
			{
				setY(getY() + playerFlySpeed);
				keyProcessed = true;
			}
			break;

		case 256:
			if ( canMove(gameTime, -playerFlySpeed, 0) )
			{
				setX(getX() - playerFlySpeed);
				keyProcessed = true;
			}
			break;

		case 1024:
			if ( canMove(gameTime, playerFlySpeed, 0) )
			{
				setX(getX() + playerFlySpeed);
				keyProcessed = true;
			}
			break;

		case 128:
			if ( canMove(gameTime, playerLeanFlySpeed, -playerLeanFlySpeed) )
			{
				setX(getX() + playerLeanFlySpeed);
				setY(getY() - playerLeanFlySpeed);
				keyProcessed = true;
			}
			break;

		case 32:
			if ( canMove(gameTime, -playerLeanFlySpeed, -playerLeanFlySpeed) )
			{
				setX(getX() - playerLeanFlySpeed);
				setY(getY() - playerLeanFlySpeed);
				keyProcessed = true;
			}
			break;

		case 8192:
			if ( canMove(gameTime, playerLeanFlySpeed, playerLeanFlySpeed) )
			{
				setX(getX() + playerLeanFlySpeed);
				setY(getY() + playerLeanFlySpeed);
				keyProcessed = true;
			}
			break;

		case 2048:
			if ( canMove(gameTime, -playerLeanFlySpeed, playerLeanFlySpeed) )
			{
				setX(getX() - playerLeanFlySpeed);
				setY(getY() + playerLeanFlySpeed);
				keyProcessed = true;
			}
			break;
			
		// The storm costs 30 mana. The key is cleared even when mana is short, so a failed press
		// does not repeat every frame.
		case 32768:
		{
			if ( getMana() >= 30 )
			{
				setState(STATUS_SUPER_ATTACK_FIRE_STONE_STORM, gameTime);
				setMana( getMana() - 30 );
			}
			GameEngine.clearKey();
			break;
		}
		}
		// Starting an attack forces the result to false, so processAttack does not cancel the
		// attack it just began.
		if ( GameEngine.keyReleased == 512 )
		{
			if ( getState() != STATUS_HURT && getState() != STATUS_ATTACK )
			{
				setState(Player.STATUS_ATTACK, gameTime);
				keyProcessed = false;
			}
		}

		return keyProcessed;
	}
	
	/**
	 * Central state switch. Every branch clears the dark and shake screen flags before applying
	 * its own animation and side effects, so a flag set by one state never carries into the next.
	 */
	public void setState(byte state, long gameTime)
	{
		switch ( state )
		{
		case STATUS_WAIT:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			super.setState(state, gameTime);
			setRenderContent(3, true, gameTime);
			break;
		case STATUS_ATTACK:
		{
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			// Re-entering attack while animation 4 to 7 is playing does nothing, so a press
			// mid-combo cannot restart the chain at 4.
			if( animID < 4 || animID > 7 )
			{
				lastEffectX = 0;
				attackAnim = 4;
				super.setState(state, gameTime);
				setRenderContent(attackAnim, false, gameTime);
			}
			return;
		}
		case STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			setSubType(SUB_STATUS_NORMAL);
			super.setState(state, gameTime);
			setRenderContent(9, false, gameTime);
			
			// Darkening happens after the generic clear; the bullet pool is reset before the
			// storm, then actors are notified with factor 0.
			MainCanvas.getGameEngine().setDarkScreen(true);
			MainCanvas.getGameEngine().resetBulletPool();
			invokeBeginSuperAttack(gameTime, 0);
			break;
			
		case STATUS_HURT:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			super.setState(state, gameTime);
			setRenderContent(8, false, gameTime);
			setX(getX() - 7);
			break;
		case STATUS_EJECT:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			super.setState(state, gameTime);
			setRenderContent(15, true, gameTime);
			break;
			
		case STATUS_CAUGHT:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			super.setState(state, gameTime);
			setRenderContent(15, true, gameTime);
			break;
			
		case STATUS_DEAD:
		{
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			// Death runs only on the first entry; a repeat call while dead or reviving changes
			// nothing.
			if ( !isPlayerDead() )
			{
				setRelatePlayer(null);
				invokeBeginSuperAttack(gameTime, 6);

				MainCanvas.getGameEngine().setStopScrollBG(true);
				// drop a bonus at the player's position
				GameBonus gb = (GameBonus) getABonus();
				gb.init(gameTime, 0);
				ColRect cr = getColRect(gameTime, 0);
				gb.setX(getX() + (cr.w >> 1));
				gb.setY(getY() - (cr.h >> 1));

				super.setState(state, gameTime);
				setRenderContent(8, false, gameTime);

				// Initial fall velocity comes from the last frame's movement: a quarter of the x
				// change and the full y change. vy is limited to at least an upward half unit, and
				// gravity ay is also half a unit.
				vx = (x - lastX) >> 2;
				vy = y - lastY;
				if ( vy > -CMath.I2F(1) >> 1 )
					vy = -CMath.I2F(1) >> 1;
				ax = 0;
				ay = CMath.I2F(1) >> 1;
				
			}
			return;
		}
		// Revival re-inits while the state is still dead, so init keeps the statistics and resets
		// the bullet level; the player is then placed just left of x 0 at y 249.
		case STATUS_REVIVAL:
		{
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			init(gameTime, type);
			ColRect cr = getColRect(gameTime, 0);
			super.setState(state, gameTime);
			setX( -cr.w );
			setY( 249 );

			break;
		}
		default:
			MainCanvas.getGameEngine().setDarkScreen(false);
			MainCanvas.getGameEngine().setShakeScreen(false);
			super.setState(state, gameTime);
			setRenderContent(3, true, gameTime);
			break;

		}
	}

	private void invokeBeginSuperAttack(long gameTime, int factor)
	{
		for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ )
		{
			if ( MainCanvas.getGameEngine().actorPool[i] != null
					&& MainCanvas.getGameEngine().actorPool[i].inUse() )
			{
				MainCanvas.getGameEngine().actorPool[i].beginNotify(gameTime, factor);
			}
		}
		for ( int i = 0; i < MainCanvas.getGameEngine().bonusPool.length; i++ )
		{
			if ( MainCanvas.getGameEngine().bonusPool[i] != null
					&& MainCanvas.getGameEngine().bonusPool[i].inUse() )
			{
				MainCanvas.getGameEngine().bonusPool[i].beginNotify(gameTime, factor);
			}
		}
	}
	
	/**
	 * Reloads the default attributes and fills life and mana. On a fresh start (not dead) it
	 * resets the run statistics and, on level index 6, restores life and mana from MainCanvas. It
	 * always ends in the wait state and marks the actor in use.
	 */
	public void init(long gameTime, int initFactor)
	{
		playerLife = 216;
		playerMagicDamage = 8;
		playerDefenceClose = 12;
		playerDefenceFarAway = 6;
		playerFlySpeed = 7;
		playerLeanFlySpeed = 5;
		playerSpirit = 3;
		
		// Being dead here means a revival, which keeps the statistics but loses the bullet level.
		if( !isPlayerDead() )
		{
			setKilledEnemy(0);
			setDeadCount(0);
			setMaxContinuousHits(0);
			setTotalPlayedTime(0);

		}
		else
		{
			setBulletLevel(0);
		}

		stopProcessing = false;
		stopProcessingTime = 0;
		playerHitLevel = 0;
		
		manaRestoreTime = 0;
		setRenderPowerUpTime(0);
		setInvincibleTime(0);
		
		setLife(playerLife);
		setMaxlife(getLife());
		setMana(100);
		setX(120);
		setY(249);
		setRelatePlayer(null);

		if( !isPlayerDead() && MainCanvas.indexOfLevel == 6 )
		{
			setLife(MainCanvas.getGameEngine().mainCanvas.playerLife);
			setMana(MainCanvas.getGameEngine().mainCanvas.playerMana);
		}
		
		setSubType(SUB_STATUS_NORMAL);
		
		setState(Player.STATUS_WAIT, gameTime);
		setInUse(true);
	}

	/**
	 * Applies damage and picks the reaction. Hits are ignored while life is 0, while invincible or
	 * when dead, and any hit breaks the combo.
	 */
	public void reduceLife(int points, int type, ColRect cr, long gameTime)
	{
		if ( getLife() <= 0 || getInvincibleTime() > 0 || isPlayerDead() )
		{
			return;
		}
		
		setContinuousHits(0);
		setLastHitTime(0);
		
		// Defence applies only to hits above 1 point, and the result never drops below 1. Example:
		// 20 points with type 0 minus 6 gives 14; 10 points with another type minus 12 gives 1.
		if ( points > 1 )
		{
			points -= type == 0 ? playerDefenceFarAway
					: playerDefenceClose;
			if ( points < 1 )
				points = 1;
		}

		if( getInvincibleTime() <= 0 )
		{
			setLife(getLife() - points);
		}

		if ( getLife() <= 0 )
		{
			setLife(0);
			setState(Player.STATUS_DEAD, gameTime);
			return;
		}

		// Type 10 always ejects upward. Types 6 and 7 eject horizontally and 8 upward, but only
		// when no related player holds this one; otherwise they fall through to the ordinary hurt
		// case.
		switch ( type )
		{
		case 10:
		{
			if ( getState() != Player.STATUS_EJECT )
			{
				setState(Player.STATUS_EJECT, gameTime);
			}
			setSubType(SUB_STATUS_EJECTING_TOP);
			break;
		}
		case 6:
		case 7:
		case 8:
		{
			if ( getRelatePlayer() == null )
			{
				if ( getState() != Player.STATUS_EJECT )
				{
					setState(Player.STATUS_EJECT, gameTime);
					setSubType(SUB_STATUS_EJECTING_RIGHT);
				}

				if ( type == 8 )
				{
					setSubType(SUB_STATUS_EJECTING_TOP);
				}
				else
				{
					setSubType(SUB_STATUS_EJECTING_RIGHT);
				}
				break;
			}
			// held by another actor: take an ordinary hit
		}
		default:
		{
			if ( getState() != STATUS_HURT
					&& getState() != STATUS_CAUGHT )
			{
				setState(Player.STATUS_HURT, gameTime);
			}
		}
		}
	}

	/**
	 * Reacts to broadcast factors. Factor 2 starts attraction unless ejecting; factors 7-9 catch a
	 * living player; factors 0, 1 and 3-5 stop background scrolling and refresh the combo timer so
	 * the chain survives the pause.
	 */
	public void beginNotify(long gameTime, int factor)
	{
		if ( factor == 2
				&& getState() != Player.STATUS_EJECT )
		{
			setSubType(SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD);
		}
		if ( getLife() > 0
				&& (factor == 7
						|| factor == 8
						|| factor == 9) )
		{
			setState(STATUS_CAUGHT, gameTime);
		}

		if ( factor == 0
				|| factor == 3
				|| factor == 4
				|| factor == 5
				|| factor == 1 )
		{
			MainCanvas.getGameEngine().setStopScrollBG(true);
			if ( getContinuousHits() > 0 )
			{
				setLastHitTime(gameTime);
			}
		}
		
		return;
	}

	/**
	 * Factor 7 only resumes scrolling. Any other factor also stops the shake and, except for 2,
	 * clears the sub-type.
	 */
	public void endNotify(long gameTime, int factor)
	{
		if ( factor != 7 )
		{
			// As grouped, factor 8 always returns to wait, while factor 9 does so only when the
			// player is not dead.
			if ( factor == 8 || factor == 9 && !isPlayerDead() )
			{
				setState(Player.STATUS_WAIT, gameTime);
			}
			if ( factor != 2 )
			{
				setSubType(SUB_STATUS_NORMAL);
			}
			MainCanvas.getGameEngine().setShakeScreen(false);
		}

		MainCanvas.getGameEngine().setStopScrollBG(false);
		
		return;
	}

	/**
	 * Nothing is drawn while another actor holds the player. The weapon and blade-shadow layers
	 * use the same animation and elapsed time as the body so they stay in step.
	 */
	public void renderGameActor(Canvas g, long gameTime)
	{

		if ( getRelatePlayer() != null )
		{
			return;
		}

		// While invincible, frames where gameTime % 3 equals 2 are skipped, so the sprite blinks.
		if ( getInvincibleTime() > 0 )
		{
			if ( gameTime % 3 > 1 )
			{
				return;
			}
		}

		super.renderGameActor(g, gameTime);

		MainCanvas.getGameEngine().playerWeaponPif.drawAnimation(g, animID, gameTime
				- stateStartTime, getX(), getY(), animCyclic);
		MainCanvas.getGameEngine().playerBladeShadowPif.drawAnimation(g, animID, gameTime
				- stateStartTime, getX(), getY(), animCyclic);

	}

	public int getContinuousHits()
	{
		return continuousHits;
	}
	public void setContinuousHits(int continuous)
	{
		this.continuousHits = continuous;
	}
	
	/**
	 * Raises the combo counter and carries a new record into the shared static maximum.
	 */
	public void increaseContinuousHits()
	{
		this.continuousHits++;
		if ( continuousHits > getMaxContinuousHits() )
		{
			setMaxContinuousHits(continuousHits);
		}
	}
	
	public boolean isPlayerDead()
	{
		return getState() >= Player.STATUS_DEAD;
	}

	/**
	 * Called with the actor pool. A living, uncaught player is pushed back by playerFlySpeed for
	 * each actor it overlaps, then clamped into bounds. A dead player pauses the game on leaving
	 * the bounds; a reviving one finishes its revival on entering them.
	 */
	public void adjustPosition(long gameTime, GameActor[] actors)
	{
		ColRect cr = getColRect(gameTime, 0);

		//Process out of visible area
		if ( !isPlayerDead() && getState() != Player.STATUS_CAUGHT )
		{
			for ( int i = 0; i < actors.length; i++ )
			{
				if ( actors[i] != null && actors[i].inUse() && actors[i] != this )
				{
					if ( isCollide(gameTime, actors[i], 0, 0) )
					{
						setX(getX() - playerFlySpeed);
					}
				}
			}

			// Example: with a rect 0 width of 40 and x=5, the left edge is -15, so x is set to 20.
			if ( getX() - (cr.w >> 1) < 0 )
			{
				setX((cr.w >> 1) + 0);
			}
			else if ( this.getX() + (cr.w >> 1) > 240 )
			{
				setX(240 - (cr.w >> 1));
			}
			if ( getY() - cr.h < 36 )
			{
				setY(cr.h + 36);
			}
			else if ( getY() > 320 )
			{
				setY(320);
			}
		}
		else
		{
			if ( getState() == Player.STATUS_DEAD )
			{
				boolean outOfScren = false;
				if ( getX() + (cr.w >> 1) < 0 )
				{
					outOfScren = true;
				}
				else if ( getX() - (cr.w >> 1) > 240 )
				{
					outOfScren = true;
				}

				if ( getY() < 36 )
				{
					outOfScren = true;
				}
				else if ( getY() - cr.h > 320 )
				{
					outOfScren = true;
				}

				if ( outOfScren )
				{
					MainCanvas.getGameEngine().mainCanvas.pauseGame();
				}
			}
			else if ( this.getState() == Player.STATUS_REVIVAL )
			{
				boolean outOfScreen = false;
				if ( getX() + (cr.w >> 1) < 0 )
				{
					outOfScreen = true;
				}
				else if ( getX() - (cr.w >> 1) > 240 )
				{
					outOfScreen = true;
				}

				if ( getY() < 36 )
				{
					outOfScreen = true;
				}
				else if ( getY() - cr.h > 320 )
				{
					outOfScreen = true;
				}
				
				// Once revival brings the player inside the bounds, the factor 6 broadcast is
				// closed, scrolling resumes and 3000 ms of invincibility start.
				if ( !outOfScreen )
				{
					invokeEndSuperAttack(gameTime, 6);
					MainCanvas.getGameEngine().setStopScrollBG(false);
					this.setState(Player.STATUS_WAIT, gameTime);
					setInvincibleTime(3000);
				}

			}
		}
	}
	
	final public static int getKilledEnemy()
	{
		return totalKilledEnemy;
	}
	/**
	 * Values above 9999 are stored as 9999.
	 */
	final public static void setKilledEnemy( int num )
	{
		totalKilledEnemy = num > 9999 ? 9999 : num;
	}
	public void increaseKilledEnemy( int num )
	{
		totalKilledEnemy += 1;
	}

	public void setLastHitTime(long lastHitTime)
	{
		this.lastHitTime = lastHitTime;
	}
	public long getLastHitTime()
	{
		return lastHitTime;
	}

	final public static void setBulletLevel(int level)
	{
		bulletLevel = level;
	}
	/**
	 * Records the time of the power-up and raises the shared level by one, stopping at 4.
	 */
	public void increaseBulletLevel( long gameTime )//bullet_level between 0 and 4.
	{
		setRenderPowerUpTime(gameTime);
		if ( bulletLevel < 4 )
		{
			bulletLevel += 1;
		}
	}
	final public static int getBulletLevel()
	{
		return bulletLevel;
	}
	
	
	private void setRenderPowerUpTime(long time)
	{
		this.renderPowerUpTime = time;
	}
	private long getRenderPowerUpTime()
	{
		return this.renderPowerUpTime;
	}
	
	final public static void setDeadCount(int num)
	{
		Player.deadCount = num;
	}
	final public static int getDeadCount()
	{
		return Player.deadCount;
	}
	final public static void increaseDeadCount()
	{
		Player.deadCount += 1;
	}
	final public static void setMaxContinuousHits(int max)
	{
		Player.maxContinuousHits = max;
	}
	final public static int getMaxContinuousHits()
	{
		return Player.maxContinuousHits;
	}
	final public static void setTotalPlayedTime(long time)
	{
		Player.totalPlayedTime = time;
	}
	
	final public static long getTotalPlayedTime()
	{
		return Player.totalPlayedTime;
	}
	final public static void increaseTotalTime(long increase)
	{
		Player.totalPlayedTime += increase;
	}
	public void setInvincibleTime(long time)
	{
		invincibleTime = time;
	}
	public long getInvincibleTime()
	{
		return invincibleTime;
	}
}

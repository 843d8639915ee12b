/*
 * Runs the player-controlled actor once per frame. process() restores mana, counts down
 * invincibility, dispatches on the current state (wait, attack, storm super attack, hurt, eject,
 * caught, dead, revival), then expires the hit combo and handles the pull toward a boss.
 * setState() switches animations and resets the engine's dark and shake screen effects; within
 * this class every state change goes through it. The player fills the shared GameEngine bullet and
 * bonus pools and broadcasts begin and end notifications to in-use actors and bonuses. Run
 * statistics are static, so they survive each init() call.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

import java.util.Vector;

/**
 * A GameActor whose state byte holds one of the STATUS_ values and whose subtype holds one of the
 * SUB_STATUS_ values.
 */
public class Player extends GameActor
{
	/**
	 * The order matters: isPlayerDead() compares with >= STATUS_DEAD, so both STATUS_DEAD and
	 * STATUS_REVIVAL count as dead.
	 */
	public final static byte STATUS_WAIT = 0;
	public final static byte STATUS_ATTACK = 1;
	public final static byte STATUS_SUPER_ATTACK_FIRE_STONE_STORM = 2;
	public final static byte STATUS_HURT = 3;
	public final static byte STATUS_EJECT = 4;
	public final static byte STATUS_CAUGHT = 5;
	public final static byte STATUS_DEAD = 6;
	public final static byte STATUS_REVIVAL = 7;
	/**
	 * In the EJECTING subtypes the player is pushed until canMove refuses. It then switches to the
	 * matching EJECTED subtype, which moves the player partway back before returning to
	 * STATUS_WAIT.
	 */
	public static final byte SUB_STATUS_NORMAL = 0;
	public static final byte SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD = 1;
	public static final byte SUB_STATUS_EJECTING_RIGHT = 2;
	public static final byte SUB_STATUS_EJECTED_RIGHT = 3;
	public static final byte SUB_STATUS_EJECTING_TOP = 4;
	public static final byte SUB_STATUS_EJECTED_TOP = 5;
	/**
	 * Static run statistics, shared by all instances. init() zeroes them only when the player is
	 * not dead; on a revival it resets just the bullet level.
	 */
	static private int totalKilledEnemy = 0;
	static private int deadCount = 0;
	static private int maxContinuousHits = 0;
	static private long totalPlayedTime = 0;
	/**
	 * Ranges 0 to 4 through increaseBulletLevel() and selects the volley pattern that
	 * processWait() fires.
	 */
	static private int bulletLevel = 0;
	
	private long renderPowerUpTime;
	
	/**
	 * Base stats; init() restores these same values.
	 */
	private int playerLife = 216;
	
	private int playerMagicDamage = 8;
	
	/**
	 * reduceLife() subtracts the close defence for any damage type other than 0, and the far-away
	 * defence for type 0.
	 */
	private int playerDefenceClose = 12;
	
	private int playerDefenceFarAway = 6;

	/**
	 * Pixels per frame for a straight move; a diagonal move uses playerLeanFlySpeed on both axes.
	 */
	private int playerFlySpeed = 7; 
	
	private int playerLeanFlySpeed = 5; 
	
	/**
	 * Mana added at each restore tick in process().
	 */
	private int playerSpirit = 3;
	
	/**
	 * Edge latch. It is set while the current frame has no type-1 rect and cleared after a volley,
	 * so each appearance of that rect fires exactly one volley.
	 */
	private boolean addBullet = true;
	private int lastEffectX = 0;
	
	/**
	 * Combo counter. It is cleared 2000 ms after the last counted hit, and whenever reduceLife()
	 * gets past its guards.
	 */
	private int continuousHits = 0;
	
	private long lastHitTime = 0;

	/**
	 * With the initial magic damage of 8 this returns 208.
	 */
	public int getSuperAttackDamage()
	{
		return (this.playerMagicDamage + 200);
	}
	
	/**
	 * The next attack animation queued in the chain, from 4 to 7.
	 */
	private int attackAnim = 0;
	
	public void process( long gameTime, GameActor[] actorPool , GameEngine root )
	{
		// During hit-stop the player stays frozen for playerHitLevel * 80 ms (level 2 gives 160
		// ms). Adding the frame time to stateStartTime keeps the current animation from advancing
		// while frozen.
		if ( isStopProcessing() )
		{
			if ( gameTime - this.stopProcessingTime > ( GameActor.playerHitLevel * 80 ) )
			{
				this.setGlobalStopProcessing( false, gameTime );
				MainCanvas.getGameEngine().setShakeScreen(false);
			}
			this.stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
			return ;
		}
		
		// Once the accumulated frame time passes 5000 ms, mana rises by playerSpirit and is capped
		// at 100. Resetting the counter to 0 drops any time beyond 5000.
		if ( manaRestoreTime > 5000 )
		{
			this.setMana( this.getMana() + this.playerSpirit );
			if (this.getMana() > 100)
				this.setMana(100);
			manaRestoreTime = 0;
		}
		else
		{
			manaRestoreTime += MainCanvas.getGameEngine().getCurFrameTime();
		}
		
		// Counts down by the frame time and clamps at 0, so a long frame cannot leave a negative
		// value.
		if ( this.getInvincibleTime() > 0 )
		{
			long newTime = this.getInvincibleTime() - root.getCurFrameTime();
			this.setInvincibleTime( newTime > 0 ? newTime : 0 );
		}
		
		switch ( getState() )
		{
			case STATUS_WAIT:
			{
				processWait(gameTime,root);
				break;
			}
			case STATUS_ATTACK:
			{
				processAttack(gameTime, actorPool);
				break;
			}
			case STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
			{
				processFireStoneStorm( gameTime, root );
				break;
			}
			case STATUS_HURT:
			{
				// Movement keys still work while hurt. When the hurt animation ends, the player
				// steps back 14 more pixels, on top of the 7 applied by setState(STATUS_HURT).
				this.processKey(gameTime);
				if ( this.isAnimationOver( gameTime ) )
				{
					this.setX( this.getX() - 14 );
					this.setState( STATUS_WAIT, gameTime);
					break;
				}
				getColRect( gameTime, 0 );
				break;
			}
			case STATUS_EJECT:
			{
				// Slides 28 pixels left per frame until canMove refuses, then bounces back.
				if ( this.getSubType() == SUB_STATUS_EJECTING_RIGHT )
				{
					if ( this.canMove( gameTime, -4 * 7 , 0 ) )
					{
						this.setX( this.getX() - 4 * 7 );
					}
					else
					{
						this.setSubType( SUB_STATUS_EJECTED_RIGHT );
					}
				}
				else if ( this.getSubType() == SUB_STATUS_EJECTING_TOP )
				{
					// Moves y up by 28 per frame until canMove refuses, which happens once y
					// reaches 320.
					if ( this.canMove( gameTime , 0 , 4 * 7 ) )
					{
						this.setY( this.getY() + 4 * 7 );
					}
					else
					{
						this.setSubType( SUB_STATUS_EJECTED_TOP );
					}
				}
				else if ( this.getSubType() == SUB_STATUS_EJECTED_RIGHT )
				{
					// Creeps right 7 pixels per frame with the screen shaking while x < 28. From
					// x=10 it goes 17, 24, 31, and then returns to wait.
					if ( this.getX() < 7 * 4 )
					{
						MainCanvas.getGameEngine().setShakeScreen(true);
						if ( canMove( gameTime , 7, 0) )
							this.setX( this.getX() + 7 );
						else
						{
							MainCanvas.getGameEngine().setShakeScreen( false );
													
							this.setState( STATUS_WAIT, gameTime );
						}
					}
					else
					{
						MainCanvas.getGameEngine().setShakeScreen(false);
						this.setState( STATUS_WAIT, gameTime );
					}
				}
				else if ( this.getSubType() == SUB_STATUS_EJECTED_TOP )
				{
					// Moves up 7 pixels per frame while y > 292. From 320 it goes 313, 306, 299,
					// 292, and then returns to wait.
					if ( this.getY() > 292 ) 
					{
						MainCanvas.getGameEngine().setShakeScreen(true);
						if ( canMove( gameTime , 0, -7) )
							this.setY( this.getY() - 7 );
						else
						{
							MainCanvas.getGameEngine().setShakeScreen(false);
													
							this.setState( STATUS_WAIT, gameTime );
						}
					}
					else
					{
						MainCanvas.getGameEngine().setShakeScreen(false);
						this.setState( STATUS_WAIT, gameTime );
					}
				}
				break;
			}
			case STATUS_CAUGHT:
			{
				// Each release of key 512 lowers the related actor's power by 10.
				if ( GameEngine.keyReleased == 512 )
				{
					if ( this.getRelatePlayer() != null )
						this.getRelatePlayer().setPowerNewton(this.getRelatePlayer().getPowerNewton()  - 10 );
				}
				break;
			}
			case STATUS_DEAD:
			{
				// Ballistic fall using the velocity and gravity set by setState(STATUS_DEAD); vy
				// grows by ay every frame.
				this.x += this.vx;
				this.y += this.vy;
				this.vy += this.ay;
				break;
			}
			case STATUS_REVIVAL:
			{
				// Slides in from the left 3 pixels per frame; adjustPosition() ends the revival
				// once the player is on screen.
				this.setX( this.getX() + 3 );
				break;
			}
		}

		// The combo survives only while hits keep landing within 2000 ms of each other.
		if ( this.getContinuousHits() > 0 )
		{
			if ( gameTime - this.getLastHitTime() > 2000 )
			{
				this.setContinuousHits(0);
				this.setLastHitTime(0);
			}
		}
		
		// 玩家与boss缠斗
		if ( this.getSubType() == SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD )
		{
			// 移动到head boss
			
			ColRect crBoss = null;
			// Takes the first in-use actor with subtype 4 and its type-3 rect. If none is found,
			// the pull subtype is cleared.
			GameActor boss = null;
			for ( int i=0 ; i < GameEngine.actorPool.length ; i++ )
			{
				if ( GameEngine.actorPool[i] == null || !GameEngine.actorPool[i].inUse() )
					continue;
				
				if ( GameEngine.actorPool[i].getSubType() == 4 )
				{
					boss = GameEngine.actorPool[i];
					crBoss = GameEngine.actorPool[i].getColRect( gameTime , 3 );
					break;
				}
			}
			if ( crBoss != null )
			{
				ColRect crSelf = this.getColRect( gameTime , 0 );
				
				// The target is the boss rect's horizontal centre and top edge in world
				// coordinates. The y is passed lowered by half the player's height, along with
				// step 7 and the rect's size.
				int centerX = crBoss.x + ( crBoss.w >> 1 );
				int targetX = boss.getX() + centerX;
				int targetY = crBoss.y + boss.getY();
				
				this.moveToArea( targetX, targetY + (crSelf.h >> 1), 7 , crBoss.w , crBoss.h , true , gameTime , false );
			}
			else
			{
				this.setSubType(SUB_STATUS_NORMAL);
			}
		}
	}
	
	/**
	 * Sends endNotify to each in-use actor and bonus. Type 0 marks the end of the storm and type 6
	 * the end of a revival.
	 */
	private void invokeEndSuperAttack( long gameTime , int type )
	{
		for ( int i=0 ; i < GameEngine.actorPool.length ; i++ )
		{
			if  (GameEngine.actorPool[i] == null || !GameEngine.actorPool[i].inUse() )
				continue;
			
			GameEngine.actorPool[i].endNotify( gameTime , type );
		}
		for ( int i=0 ; i < GameEngine.bonusPool.length ; i++ )
		{
			if  (GameEngine.bonusPool[i] == null || !GameEngine.bonusPool[i].inUse() )
				continue;
			
			GameEngine.bonusPool[i].endNotify( gameTime , type );
		}
	}
	
	/**
	 * Runs in two phases. Animation 9 is the wind-up under a dark screen; when it ends, the dark
	 * lifts, the screen shakes and the next animation starts. While that animation runs, the storm
	 * bullet is kept alive. After it ends, the player waits until no subtype-11 bullet remains in
	 * use, then returns to wait and broadcasts end type 0.
	 */
	private void processFireStoneStorm( long gameTime, GameEngine root )
	{
		if ( animID == 9 )
		{
			if ( this.isAnimationOver(gameTime) )
			{
				MainCanvas.getGameEngine().setDarkScreen( false );
				MainCanvas.getGameEngine().setShakeScreen( true );
				setRenderContent( ++this.animID , false , gameTime );
			}
		}
		else
		{
			if ( this.isAnimationOver(gameTime) )
			{
				boolean superAttackEnd = true;
				for ( int bulletIndex = 0 ; bulletIndex < GameEngine.bulletPool.length ; bulletIndex++ )
				{
					if ( GameEngine.bulletPool[bulletIndex] == null || !GameEngine.bulletPool[bulletIndex].inUse() )
						continue;
					
					if ( GameEngine.bulletPool[bulletIndex].getSubType() == 11 )
					{
						superAttackEnd = false;
						break;
					}
				}
				if ( superAttackEnd )
				{
					this.setState( STATUS_WAIT , gameTime );
					this.invokeEndSuperAttack(gameTime, 0 );
				}
			}
			else
			{
				GameActor[] bulletPool = GameEngine.getBulletPool();
				// only the first slot of the pool is used for the storm
				int i = 0;
				// Respawns the storm whenever slot 0 is empty, idle, or holding something other
				// than subtype 11.
				if ( i < bulletPool.length
						&& ( bulletPool[i] == null || !bulletPool[i].inUse() || bulletPool[i].getSubType() != 11 ) )
				{
					if ( bulletPool[i] == null )
						bulletPool[i] = new GameBullet();
					bulletPool[i].setAnimation( root.superAttackFireStoneStormPif );
					bulletPool[i].init( gameTime , 0 );
					bulletPool[i].setSubType( 11 );
					bulletPool[i].setRenderContent( 0, true, gameTime );
					ColRect rcFireStorm = bulletPool[i].getColRect( gameTime , 0 );
					// The storm starts fully off screen at the top left. Example: a rect with
					// x=-50, w=100, y=-40, h=80 gives totalWidth 110 < totalHeight 182. So posX =
					// -50, putting the rect's right edge at 0, and posY = 178 - (60 + 50) = 68.
					int totalWidth = rcFireStorm.x + rcFireStorm.w + 60;
					int totalHeight = rcFireStorm.y + rcFireStorm.h + 142;
					int posX;
					int posY;
					if ( totalWidth < totalHeight )
					{
						posX = -rcFireStorm.x - rcFireStorm.w;
						posY = 178 - ( 60 - posX );
					}
					else
					{
						posY = -rcFireStorm.y - rcFireStorm.h;
						posX = 60 - ( 142 - posY );
					}
					bulletPool[i].setX( posX );
					bulletPool[i].setY( posY );
					// 128 >> 4 is 8, and vy copies vx, so the storm moves diagonally at 8 pixels
					// per frame on each axis.
					bulletPool[i].setVx( 128 >> 4 );
					bulletPool[i].setVy( bulletPool[i].getVx() );
				}
			}
		}
	}
	
	/**
	 * Chains attacks. Releasing key 512 mid-animation queues animID + 1, up to 7. When the
	 * animation ends, the queued one plays if it is higher; otherwise the player returns to wait.
	 * Hits are tested every frame.
	 */
	private void processAttack( long gameTime, GameActor[] actorPool )
	{
		boolean hitEnemy = false;
		if ( isAnimationOver(gameTime) )
		{
			if ( attackAnim > this.animID )
			{
				if ( attackAnim == 7 )
					MainCanvas.getGameEngine().setDarkScreen( true );
				setRenderContent( attackAnim, false , gameTime );
			}
			else
			{
				MainCanvas.getGameEngine().setDarkScreen( false );
				this.setState( STATUS_WAIT , gameTime );
			}
		}
		else
		{
			if ( GameEngine.keyReleased == 512 )
			{
				if ( attackAnim < 7 )
					attackAnim = animID + 1;
			}
		}
		
		for ( int i=0 ; i < actorPool.length ; i++ )
		{
			if ( actorPool[i] == null || !actorPool[i].inUse() )
				continue;
			
			if ( actorPool[i].getType() != 1 )
				continue;
			
			// Subtype-4 actors are tested against every collision rect in their current frame
			// whose value is 0. The first overlapping rect takes the damage.
			if ( actorPool[i].getSubType() == 4 )
			{
				Vector col_rects = actorPool[i].getAnimation().GetColRects(actorPool[i].animID, gameTime, actorPool[i].animCyclic);
				ColRect crSelf = new ColRect();
				ColRect crOther = new ColRect();
				crSelf.Copy(this.getX(), this.getY(), this.getColRect( gameTime , 3 ));
				
				for ( int j=0 ; j < col_rects.size() ; j++ )
				{
					ColRect cr = (ColRect) col_rects.elementAt(j);
					if ( cr.GetVal() != 0 )
						continue;
					crOther.Copy(actorPool[i].getX(), actorPool[i].getY(), cr);
					if ( ColRect.RectIntersect(crOther, crSelf) )
					{
						hitEnemy = true;
						
						// Animations 4 to 7 map to damage columns 0 to 3, and reduceLife receives
						// 1 to 4. The last step is bumped to 4, so playerHitLevel becomes 5 and
						// hit-stop lasts 400 ms instead of 320.
						int hitLevel = animID - 4;
						int damage = getPlayerATS( hitLevel );
						actorPool[i].reduceLife( damage , hitLevel + 1, cr, gameTime );
						if ( hitLevel == 3 )
							hitLevel = 4;
						// A freeze is not restarted when one at the same level began within the
						// last 1000 ms. This stops repeated frames or several enemies from
						// re-freezing the game.
						if ( !(gameTime - stopProcessingTime <= 1000 && playerHitLevel == hitLevel + 1) )
						{
							actorPool[i].setStopProcessing( true, gameTime );
							this.setStopProcessing( true , gameTime );
							MainCanvas.getGameEngine().setShakeScreen( true );
							GameActor.playerHitLevel = hitLevel + 1;
						}
						break;
					}
				}
				continue;
			}
			
			if ( isCollide( gameTime , actorPool[i] , 3 , 0 ) )
			{
				hitEnemy = true;
				int hitLevel = animID - 4;
				int damage = getPlayerATS( hitLevel );
				actorPool[i].reduceLife( damage , hitLevel + 1, getIntersectRect( gameTime , actorPool[i] , 3 , 0 ), gameTime );
				if ( hitLevel == 3)
					hitLevel = 4;
				if ( !( gameTime - stopProcessingTime <= 1000 && playerHitLevel == hitLevel + 1 ) )
				{
					actorPool[i].setStopProcessing( true , gameTime );
					this.setStopProcessing( true , gameTime );
					MainCanvas.getGameEngine().setShakeScreen( true );
					GameActor.playerHitLevel = hitLevel + 1;
				}
			}
		}
		if ( hitEnemy )
		{
			// The combo counts at most one hit per 500 ms.
			if ( gameTime - this.getLastHitTime() > 500 )
			{
				this.setLastHitTime(gameTime);
				this.increaseContinuousHits();
			}
		}
		
		// While the attack frame has a type-3 rect, the player lunges 2 pixels per frame.
		if (this.getColRect( gameTime , 3 ) != null )
		{
			if ( canMove( gameTime, 2 , 0 ) )
				this.setX( this.getX() + 2 );
		}
		
		// A successful movement cancels the attack back to wait.
		if ( this.processKey(gameTime) )
			this.setState( STATUS_WAIT , gameTime);
	}
	
	/**
	 * Row 0 of the damage table, indexed by hit level 0 to 3.
	 */
	public int getPlayerATS(int hitLevel)
	{
		return MainCanvas.weaponDamageValue[0][hitLevel];
	}
	
	public int getPlayerATL()
	{
		return 6;
	}
	
	/**
	 * Applies the flag to every in-use actor in the engine pool. The player sits outside that loop
	 * unless it is itself pooled.
	 */
	public void setGlobalStopProcessing( boolean stop , long gameTime )
	{
		for ( int i=0 ; i < GameEngine.actorPool.length ; i++ )
		{
			if ( GameEngine.actorPool[i] == null || !GameEngine.actorPool[i].inUse() )
				continue;
			
			GameEngine.actorPool[i].setStopProcessing( stop, gameTime );
		}
	}
	
	/**
	 * Returns the first free slot, creating the bullet if the slot is null. Returns null when
	 * every slot is in use.
	 */
	private GameActor getABullet( long gameTime , ColRect bulletRect )
	{
		GameActor[] bulletPool = GameEngine.getBulletPool();
		
		for ( int i=0 ; i < bulletPool.length ; i++ )
		{
			if ( bulletPool[i] != null && bulletPool[i].inUse() )
				continue;
			
			if ( bulletPool[i] == null )
				bulletPool[i] = new GameBullet();
			return bulletPool[i];
		}
		
		return null;
	}
	
	/**
	 * Keys 256, 32 and 2048 play animation 1 once and then loop animation 2; any other key loops
	 * animation 3. Movement follows, then bullets fire, driven by the animation's type-1 rect.
	 */
	private void processWait(long gameTime,GameEngine root)
	{
		if ( GameEngine.curKey == 256 || GameEngine.curKey == 32 || GameEngine.curKey == 2048 )
		{
			if ( animID == 2 || animID == 1 )
			{
				if ( animID == 1 && this.isAnimationOver(gameTime) )
					this.setRenderContent( 2 , true , gameTime);
			}
			else
			{
				this.setRenderContent( 1 , false , gameTime );
			}
		}
		else
		{
			if ( animID != 3 )
				this.setRenderContent( 3 , true , gameTime );
		}
		
		this.processKey(gameTime);
		
		
		ColRect bulletRect = this.getColRect( gameTime , 1 );
		
		if ( bulletRect == null )
		{
			this.addBullet = true;
		}
		else
		{
			if ( this.addBullet )
			{
				// Levels 0 and 1 fire one straight bullet of subtype 0 or 1. Levels 2, 3 and 4
				// fire three bullets with subtypes 2 to 4, 5 to 7 and 8 to 10. Each spread loop
				// stops early when the pool is full.
				if ( this.getBulletLevel() == 0 )
				{
					GameActor bullet = getABullet( gameTime, bulletRect );
					this.adjustBullet( gameTime, bulletRect, bullet, 0 );
				}
				else if ( this.getBulletLevel() == 1 )
				{
					GameActor bullet = getABullet( gameTime, bulletRect );
					this.adjustBullet( gameTime, bulletRect, bullet, 1 );
				}
				if ( this.getBulletLevel() == 2 )
				{
					for ( int i=0 ; i < 3 ; i++ )
					{
						GameActor bullet = getABullet( gameTime, bulletRect );
						if ( bullet == null )
							break;
						this.adjustBullet( gameTime, bulletRect, bullet, 2 + i );
						if ( i == 0 )
						{
							// The outer bullets get vx 8 and vy -4 or +4, a 1:2 slope. The middle
							// bullet keeps the straight 10-per-frame velocity set by
							// adjustBullet().
							bullet.setVx( 128 >> 4 );
							bullet.setVy( - ( 64 >> 4 ) );
						}
						else if ( i == 2 )
						{
							bullet.setVx( 128 >> 4 );
							bullet.setVy( 64 >> 4 );
						}
					}
				}
				else if ( this.getBulletLevel() == 3 )
				{
					for ( int i=0 ; i < 3 ; i++ )
					{
						GameActor bullet = getABullet( gameTime, bulletRect );
						if ( bullet == null )
							break;
						this.adjustBullet( gameTime, bulletRect, bullet, 5 + i );
						if ( i == 0 )
						{
							bullet.setVx( 128 >> 4 );
							bullet.setVy( - ( 64 >> 4 ) );
						}
						else if ( i == 2 )
						{
							bullet.setVx( 128 >> 4 );
							bullet.setVy( 64 >> 4 );
						}
					}
				}
				else if ( this.getBulletLevel() == 4 )
				{
					for ( int i=0 ; i < 3 ; i++ )
					{
						GameActor bullet = getABullet( gameTime, bulletRect );
						if ( bullet == null )
							break;
						this.adjustBullet( gameTime, bulletRect, bullet, 8 + i );
						if ( i == 0 )
						{
							bullet.setVx( 128 >> 4 );
							bullet.setVy( - ( 64 >> 4 ) );
						}
						else if ( i == 2 )
						{
							bullet.setVx( 128 >> 4 );
							bullet.setVy( 64 >> 4 );
						}
					}
				}
				this.addBullet = false;
			}
		}
	}
	
	/**
	 * Resets a pooled bullet, centres it on the firing rect in world coordinates and gives it a
	 * straight default speed. A null bullet, from a full pool, is ignored.
	 */
	private void adjustBullet( long gameTime , ColRect bulletRect , GameActor bullet , int subType )
	{
		if ( bullet == null )
			return;
		bullet.setAnimation( MainCanvas.getGameEngine().bulletPif );
		bullet.init( gameTime , 0 );
		bullet.setSubType( subType );
		bullet.setState( (byte) 0 , gameTime );
		
		bullet.setX( this.getX() + bulletRect.x + ( bulletRect.w >> 1 ) );
		bullet.setY( this.getY() + bulletRect.y + ( bulletRect.h >> 1 ) );
		
		bullet.setVx( 10 );
		bullet.setVy( 0 );
	}
	
	/**
	 * Refuses a move only in the direction that would leave the playfield. The player's x is its
	 * horizontal centre, and y is its bottom, with the top at y - h. Example: with width 40 at
	 * x=20, the left edge is 0, so leftward moves fail and rightward ones pass. A move is not
	 * clipped to the border; adjustPosition() clamps afterwards.
	 */
	private boolean canMove( long gameTime, int offsetX , int offsetY )
	{
		boolean ret = true;
		ColRect crHero = this.getColRect(gameTime, 0);
		if ( (this.getX() - (crHero.w >> 1)
			<= 0 && offsetX < 0) 
			|| (this.getX() + (crHero.w >> 1)
					>= 240 && offsetX > 0) 
			|| (this.getY() - crHero.h <= 36
						&& offsetY < 0) 
			|| (this.getY() >= 320 && offsetY > 0) )
			ret = false;
		return ret;
	}
	
	// true to stop
	private boolean processKey( long gameTime )
	{
		// Returns true only when a movement was actually applied.
		boolean ret = false;
			
		switch ( GameEngine.curKey )
		{
			case 64:
			{
				if ( this.canMove( gameTime , 0 , -this.playerFlySpeed ) )
				{
					this.setY( this.getY() - this.playerFlySpeed );
					ret = true;
				}
				break;
			}
			case 4096:
			{
				if ( this.canMove( gameTime , 0 , this.playerFlySpeed ) )
				{
					this.setY( this.getY() + this.playerFlySpeed );
					ret = true;
				}
				break;
			}
			case 256:
			{
				if ( this.canMove( gameTime , -this.playerFlySpeed , 0 ) )
				{
					this.setX( this.getX() - this.playerFlySpeed );
					ret = true;
				}
				break;
			}
			case 1024:
			{
				if ( this.canMove( gameTime , this.playerFlySpeed , 0 ) )
				{
					this.setX( this.getX() + this.playerFlySpeed );
					ret = true;
				}
				break;
			}
			case 32: // up left
			{
				if ( this.canMove( gameTime , -this.playerLeanFlySpeed , -this.playerLeanFlySpeed ) )
				{
					this.setX( this.getX() - this.playerLeanFlySpeed );
					this.setY( this.getY() - this.playerLeanFlySpeed );
					ret = true;
				}
				break;
			}			
			case 2048: // down left
			{
				if ( this.canMove( gameTime , -this.playerLeanFlySpeed , this.playerLeanFlySpeed ) )
				{
					this.setX( this.getX() - this.playerLeanFlySpeed );
					this.setY( this.getY() + this.playerLeanFlySpeed );
					ret = true;
				}
				break;
			}
			case 128: // up right
			{
				if ( this.canMove( gameTime , this.playerLeanFlySpeed , -this.playerLeanFlySpeed ) )
				{
					this.setX( this.getX() + this.playerLeanFlySpeed );
					this.setY( this.getY() - this.playerLeanFlySpeed );
					ret = true;
				}
				break;
			}			
			case 8192: // down right
			{
				if ( this.canMove( gameTime , this.playerLeanFlySpeed , this.playerLeanFlySpeed ) )
				{
					this.setX( this.getX() + this.playerLeanFlySpeed );
					this.setY( this.getY() + this.playerLeanFlySpeed );
					ret = true;
				}
				break;
			}					
			case 32768:// magic
			{
				// The storm costs 30 mana. The key is cleared so one press triggers it at most
				// once.
				if ( getMana() >= 30 )
				{
					this.setState( STATUS_SUPER_ATTACK_FIRE_STONE_STORM ,  gameTime );
					this.setMana( getMana() - 30 );
				}
				ret = false;
				GameEngine.clearKey();
				break;
			}		
		}
		
		// Releasing key 512 starts an attack from any state except hurt or attack.
		if ( GameEngine.keyReleased == 512 && this.getState() != STATUS_HURT && this.getState() != STATUS_ATTACK )
		{
			this.setState( STATUS_ATTACK , gameTime );
			ret = false;
		}
		
		return ret;
	}
	
	public void setState( byte newState , long time )
	{
		// Both effects are cleared on every transition, so a state that needs them turns them back
		// on itself.
		MainCanvas.getGameEngine().setDarkScreen( false );
		MainCanvas.getGameEngine().setShakeScreen( false );
		switch( newState )
		{
			case STATUS_WAIT:
			{
				super.setState(newState, time );
				this.setRenderContent( 3 , true , time );
				break;
			}
			case STATUS_ATTACK:
			{
				// Ignored while an attack animation, 4 to 7, is already playing.
				if ( this.animID >= 4 && this.animID <= 7 )
					break;

				lastEffectX = 0;
				attackAnim = 4;
				super.setState(newState, time);
				this.setRenderContent( attackAnim , false , time );
				break;
			}
			case Player.STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
			{
				this.setSubType( 0 );
				super.setState(newState, time);
				this.setRenderContent( 9 , false , time );
				MainCanvas.getGameEngine().setDarkScreen( true );
				// Clears the bullet pool before the storm, so processFireStoneStorm finds its slot
				// free.
				MainCanvas.getGameEngine().resetBulletPool();
				this.invokeBeginSuperAttack(time, 0 );
				break;
			}
			case Player.STATUS_CAUGHT:
			{
				super.setState( newState, time );
				this.setRenderContent( 15 , true ,time );
				break;
			}
			case Player.STATUS_HURT:
			{
				super.setState(newState, time);
				this.setRenderContent( 8 , false , time );
				this.setX(  this.getX() - 7 );
				break;
			}
			case Player.STATUS_EJECT:
			{
				super.setState( newState , time );
				this.setRenderContent( 15 , true , time );
				break;
			}
			case Player.STATUS_DEAD:
			{
				// Runs once, since a dead player is skipped. It broadcasts type 6, stops
				// scrolling, drops a bonus at the body's centre and launches the body. vx is a
				// quarter of the last x step, and vy is the last y step but no lower than minus
				// half of CMath.I2F(1). Gravity is half of CMath.I2F(1).
				if ( !this.isPlayerDead() )
				{
					this.setRelatePlayer(null);
					this.invokeBeginSuperAttack(time, 6 );
					MainCanvas.getGameEngine().setStopScrollBG(true);
					GameBonus bonus = (GameBonus) getABonus();
					bonus.init( time , 0 );
					ColRect rect = this.getColRect( time , 0 );
					bonus.setX( this.getX() + ( rect.w >> 1 ) );
					bonus.setY( this.getY() - ( rect.h >> 1 ) );
					super.setState(newState, time);
					this.setRenderContent( 8 , false , time );
					this.vx = ( x - lastX ) >> 2;
					this.vy = y - lastY;
					if ( this.vy > ( -CMath.I2F(1) >> 1 ) )
						this.vy = -CMath.I2F(1) >> 1;
					this.ax = 0;
					this.ay = CMath.I2F(1) >> 1;
				}
				break;
			}
			case Player.STATUS_REVIVAL:
			{
				// init() runs while the state is still dead. So it resets only the bullet level,
				// keeps the statistics and skips the level-6 life carry-over. The player is then
				// placed just off the left edge at y 249.
				this.init( time, this.type );
				ColRect crHero = this.getColRect( time , 0 );
				super.setState( newState , time );
				this.setX( - crHero.w );
				this.setY( 249 );
				break;
			}
			default:
			{
				super.setState(newState, time );
				this.setRenderContent( 3 , true , time );
				break;
			}
		}
	}
	
	private void invokeBeginSuperAttack( long time ,int type )
	{
		for ( int i=0 ; i < GameEngine.actorPool.length ; i++ )
		{
			if  (GameEngine.actorPool[i] == null || !GameEngine.actorPool[i].inUse() )
				continue;
			
			GameEngine.actorPool[i].beginNotify( time, type );
		}
		for ( int i=0 ; i < GameEngine.bonusPool.length ; i++ )
		{
			if  (GameEngine.bonusPool[i] == null || !GameEngine.bonusPool[i].inUse() )
				continue;
			
			GameEngine.bonusPool[i].beginNotify(time, type);
		}
	}
	
	/**
	 * Restores the base stats, full mana and the start position, then enters wait and marks the
	 * actor in use.
	 */
	public void init( long gameTime , int type )
	{
		playerLife = 216;
		playerMagicDamage = 8;
		playerDefenceClose = 12;
		playerDefenceFarAway = 6;
		playerFlySpeed = 7; 
		playerLeanFlySpeed = 5; 
		playerSpirit = 3;
		if ( !this.isPlayerDead() )
		{
			this.setKilledEnemy(0);
			this.setDeadCount(0);
			this.setMaxContinuousHits(0);
			this.setTotalPlayedTime(0);
		}
		else
		{
			this.setBulletLevel(0);
		}
		this.stopProcessing = false;
		this.stopProcessingTime = 0;
		this.playerHitLevel = 0;
		this.manaRestoreTime = 0;
		this.setRenderPowerUpTime(0);
		this.setInvincibleTime(0);
		this.setLife( playerLife );
		this.setMaxlife( this.getLife() );
		this.setMana( 100 );
		this.setX( 240 >> 1 );
		this.setY( 249 );
		this.setRelatePlayer(null);
		// On level index 6, a fresh start takes life and mana from the main canvas instead of the
		// defaults.
		if ( !this.isPlayerDead() && MainCanvas.indexOfLevel == 6 )
		{
			this.setLife( MainCanvas.getGameEngine().mainCanvas.playerLife );
			this.setMana( MainCanvas.getGameEngine().mainCanvas.playerMana );
		}
		this.setSubType( SUB_STATUS_NORMAL );
		this.setState( STATUS_WAIT , gameTime );
		this.setInUse(true);
	}
	
	/**
	 * Ignored when life is already 0, during invincibility or once dead. Damage above 1 is reduced
	 * by the defence and floored at 1. Example: 20 of type 0 becomes 14, 20 of type 1 becomes 8,
	 * and 10 of type 1 becomes 1. Damage of 1 passes unchanged.
	 */
	public void reduceLife( int reducePoint , int type , ColRect rc , long gametime )
	{
		if ( this.getLife() <= 0 )
			return ;
		if ( this.getInvincibleTime() > 0 )
			return ;
		
		if ( isPlayerDead() )
			return ;
		
		this.setContinuousHits(0);
		this.setLastHitTime(0);
		if ( reducePoint > 1 )
		{
			if ( type == 0 )
				reducePoint -= this.playerDefenceFarAway;
			else
				reducePoint -= this.playerDefenceClose;
			if ( reducePoint < 1 )
				reducePoint = 1;
		}
		
		if ( this.getInvincibleTime() <= 0 )
			this.setLife( this.getLife() - reducePoint );
		if ( this.getLife() <= 0 )
		{
			this.setLife( 0 );
			this.setState( Player.STATUS_DEAD , gametime );
		}
		else
		{
			// Types 6, 7 and 8 eject the player when no actor is related to it: type 8 uses the
			// top ejection, the others the right one. Type 10 always ejects toward the top.
			// Anything else hurts the player unless it is already caught or hurt.
			if ( ( type == 6 || type == 7 || type == 8 ) && this.getRelatePlayer() == null )
			{
				if ( this.getState() != Player.STATUS_EJECT )
				{
					this.setState( Player.STATUS_EJECT , gametime );
					this.setSubType( Player.SUB_STATUS_EJECTING_RIGHT );
				}
				if ( type == 8 )
					this.setSubType( Player.SUB_STATUS_EJECTING_TOP );
				else
					this.setSubType( Player.SUB_STATUS_EJECTING_RIGHT );
			}
			else 
			{
				if ( type == 10 )
				{
					if ( this.getState() != Player.STATUS_EJECT )
					{
						this.setState( Player.STATUS_EJECT , gametime );
					}
					this.setSubType( Player.SUB_STATUS_EJECTING_TOP );
				}
				else
				{
					if ( this.getState() != Player.STATUS_CAUGHT &&
						this.getState() != Player.STATUS_HURT )
						this.setState( Player.STATUS_HURT , gametime );
				}
			}
		}
	}
	
	/**
	 * Type 2 starts the pull toward the boss unless the player is being ejected. Types 7 to 9
	 * catch a living player. Types 0, 1, 3, 4 and 5 stop scrolling and refresh the last hit time,
	 * so a running combo does not expire during the event.
	 */
	public void beginNotify( long gameTime , int type )
	{
		if ( type == 2 && this.getState() != Player.STATUS_EJECT )
		{
			this.setSubType( SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD );
		}
		if ( this.getLife() > 0 )
		{
			if ( type == 7 || type == 8 || type == 9 )
				this.setState( Player.STATUS_CAUGHT , gameTime );
		}
		if ( type == 0 || type == 3 
			|| type == 4 || type == 5 || type == 1 )
		{
			MainCanvas.getGameEngine().setStopScrollBG(true);
			if ( this.getContinuousHits() > 0 )
				this.setLastHitTime( gameTime );
		}
	}
	
	/**
	 * Type 7 only resumes scrolling. Type 8, and type 9 for a living player, return to wait. Type
	 * 2 keeps the pull subtype, which process() clears once the boss is gone.
	 */
	public void endNotify( long gameTime , int type )
	{
		if ( type != 7 )
		{
			if ( type == 8 || ( type == 9 && !isPlayerDead() ) )
			{
				this.setState( STATUS_WAIT, gameTime );
			}
			if ( type != 2 )
				this.setSubType( SUB_STATUS_NORMAL );
			MainCanvas.getGameEngine().setShakeScreen(false);
		}
		MainCanvas.getGameEngine().setStopScrollBG(false);
	}

	/**
	 * Nothing is drawn while a related actor is set. During invincibility the player is hidden
	 * whenever gameTime % 3 is 2, which makes it blink. The weapon and blade-shadow overlays use
	 * the same animation and elapsed time as the body.
	 */
	public void renderGameActor(  Canvas g, long gameTime )
	{
		if ( this.getRelatePlayer() != null )
			return ;
		if ( this.getInvincibleTime() > 0 && ( (gameTime % 3) > 1 ) )
			return ;
		super.renderGameActor( g , gameTime );
		MainCanvas.getGameEngine().playerWeaponPif.drawAnimation(g, animID, gameTime - this.stateStartTime , this.getX() , this.getY() , animCyclic);
		MainCanvas.getGameEngine().playerBladeShadowPif.drawAnimation(g, animID , gameTime - this.stateStartTime , this.getX() , this.getY() , animCyclic);
	}
	
	public int getContinuousHits()
	{
		return continuousHits;
	}
	
	public void setContinuousHits( int continuousHits)
	{
		this.continuousHits = continuousHits;
	}
	
	/**
	 * Also raises the static best combo when the current one exceeds it.
	 */
	public void increaseContinuousHits()
	{
		this.continuousHits++;
		if ( continuousHits > this.getMaxContinuousHits() )
			this.setMaxContinuousHits( continuousHits );
	}

	public boolean isPlayerDead()
	{
		return getState() >= STATUS_DEAD;
	}
	
	/**
	 * While dead, the game pauses once the falling body leaves the screen. While reviving, the
	 * revival ends as soon as the player is inside the screen: it broadcasts end type 6, resumes
	 * scrolling, returns to wait and grants 3000 ms of invincibility. A caught player is left as
	 * is. Otherwise the player is pushed back by the fly speed for each overlapping actor, then
	 * clamped into the playfield.
	 */
	public void adjustPosition( long gameTime , GameActor[] actorPool )
	{
		ColRect crHero = this.getColRect( gameTime , 0 );
		if ( this.isPlayerDead() || this.getState() == STATUS_CAUGHT )
		{
			if ( this.getState() == STATUS_DEAD )
			{
				boolean outOfScren = false;
				if ( this.getX() + ( crHero.w >> 1 ) < 0 )
					outOfScren = true;
				else if ( this.getX() - ( crHero.w >> 1 ) > 240 )
					outOfScren = true;
				if ( this.getY() < 36 )
					outOfScren = true;
				else if ( this.getY() - ( crHero.h ) > 320 )
					outOfScren = true;
				if ( outOfScren )
				{
					MainCanvas.getGameEngine().mainCanvas.pauseGame();
				}
			}
			else if ( this.getState() == STATUS_REVIVAL )
			{
				boolean outOfScreen = false;
				if ( this.getX() + ( crHero.w >> 1 ) < 0 )
					outOfScreen = true;
				else if ( this.getX() - ( crHero.w >> 1 ) > 240 )
					outOfScreen = true;
				if ( this.getY() < 36 )
					outOfScreen = true;
				else if ( this.getY() - ( crHero.h ) > 320 )
					outOfScreen = true;
				
				if ( !outOfScreen )
				{
					this.invokeEndSuperAttack( gameTime, 6 );
					MainCanvas.getGameEngine().setStopScrollBG( false );
					this.setState( Player.STATUS_WAIT , gameTime );
					this.setInvincibleTime( 3000 );
				}
			}
			return ;
		}
		
		for ( int i=0 ; i < actorPool.length ; i++ )
		{
			if ( actorPool[i] == null || !actorPool[i].inUse() || actorPool[i] == this )
				continue;
			
			if ( this.isCollide( gameTime , actorPool[i] , 0 , 0 ) )
			{
				this.setX( this.getX() - this.playerFlySpeed );
			}
		}
		
		if ( this.getX() - ( crHero.w >> 1 ) < 0 )
		{
			this.setX( 0 + ( crHero.w >> 1 ) );
		}
		else if ( this.getX() + ( crHero.w >> 1 ) > 240 )
		{
			this.setX( 240 - ( crHero.w >> 1 ) );
		}
		if ( this.getY() - ( crHero.h ) < 36 )
		{
			this.setY( 36 + crHero.h );
		}
		else if ( this.getY() > 320 )
		{
			this.setY( 320 );
		}
	}

	// 杀敌数量
	public static final int getKilledEnemy()
	{
		return totalKilledEnemy;
	}

	public static final void setKilledEnemy(int killedEnemy) {
		// Caps the stored count at 9999.
		totalKilledEnemy = killedEnemy > 9999 ? 9999 : killedEnemy;
	}
	
	public void increaseKilledEnemy( int experience )
	{
		totalKilledEnemy++;
	}
	
	/**
	 * @param lastHitTime the lastHitTime to set
	 */
	public void setLastHitTime(long lastHitTime) {
		this.lastHitTime = lastHitTime;
	}

	public long getLastHitTime() {
		return lastHitTime;
	}

	public static final void setBulletLevel( int bulletLevelPara )
	{
		Player.bulletLevel = bulletLevelPara;
	}
	
	/**
	 * Records the power-up time on every call, even when the level is already at its cap of 4.
	 */
	public void increaseBulletLevel( long gameTime )
	{
		this.setRenderPowerUpTime( gameTime );
		if ( bulletLevel < 4 )
			bulletLevel++;
	}
	
	public static final int getBulletLevel()
	{
		return bulletLevel;
	}
	
	/**
	 * Milliseconds accumulated toward the next mana tick in process().
	 */
	private long manaRestoreTime = 0;

	private void setRenderPowerUpTime(long renderPowerUpTime) {
		this.renderPowerUpTime = renderPowerUpTime;
	}

	private long getRenderPowerUpTime() {
		return renderPowerUpTime;
	}

	public void setMana(int mana) {
		this.mana = mana;
	}

	public int getMana() {
		return mana;
	}

	/**
	 * Kept between 0 and 100 by process() and the 30-mana cost in processKey(); setMana() itself
	 * does not clamp.
	 */
	private int mana = 0;

	public static final void setDeadCount(int deadCount) {
		Player.deadCount = deadCount;
	}

	public final static int getDeadCount() {
		return deadCount;
	}
	
	public final static void increaseDeadCount()
	{
		deadCount++;
	}

	public final static void setMaxContinuousHits(int maxContinuousHits) {
		Player.maxContinuousHits = maxContinuousHits;
	}

	public final static int getMaxContinuousHits() {
		return maxContinuousHits;
	}

	public final static void setTotalPlayedTime(long totalPlayedTime) {
		Player.totalPlayedTime = totalPlayedTime;
	}

	public final static long getTotalPlayedTime() {
		return totalPlayedTime;
	}
	
	public final static void increaseTotalTime( long time )
	{
		totalPlayedTime += time;
	}

	// 无敌时间
	private long invincibleTime;
	
	public void setInvincibleTime( long invincibleTime )
	{
		this.invincibleTime = invincibleTime;
	}
	
	public long getInvincibleTime()
	{
		return invincibleTime;
	}
}

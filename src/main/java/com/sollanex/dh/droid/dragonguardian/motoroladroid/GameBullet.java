/*
 * Runs one pooled projectile, player or enemy, from flight to removal. The engine calls process
 * each frame, and process branches on the state. In flight, updatePosition moves the bullet first
 * and processFly then applies per-subtype bounds, homing, orbiting or goal checks. After that,
 * collisions are tested: player bullets (type 0) against enemies in actorPool, and every other
 * type against the player. State timing shares stateStartTime. The relatePlayer link ties a bullet
 * to a caught player, an orbit parent or a web drawing. bombBullet and bombSmallIce refill free
 * slots of GameEngine's bullet pool with new shard bullets.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.graphics.Canvas;

import com.sollanex.dh.droid.j2me.graphics.ColRect;

import java.util.Vector;

public class GameBullet extends GameActor {

	// subType 定义
	public final static int SUBTYPE_PLAYER_LEVEL_0 = 0;
	public final static int SUBTYPE_PLAYER_LEVEL_1 = 1;
	public final static int SUBTYPE_PLAYER_LEVEL_2_0 = 2;
	public final static int SUBTYPE_PLAYER_LEVEL_2_1 = 3;
	public final static int SUBTYPE_PLAYER_LEVEL_2_2 = 4;
	public final static int SUBTYPE_PLAYER_LEVEL_3_0 = 5;
	public final static int SUBTYPE_PLAYER_LEVEL_3_1 = 6;
	public final static int SUBTYPE_PLAYER_LEVEL_3_2 = 7;
	public final static int SUBTYPE_PLAYER_LEVEL_4_0 = 8;
	public final static int SUBTYPE_PLAYER_LEVEL_4_1 = 9;
	public final static int SUBTYPE_PLAYER_LEVEL_4_2 = 10;
	public final static int SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM = 11;
	public final static int SUBTYPE_BOSS_SUPER_ATTACK = 12;
	public final static int SUBTYPE_BOSS_NORMAL_ATTACK = 13;
	public final static int SUBTYPE_BOMB_SMALL = 14;
	public final static int SUBTYPE_SUPER_ATTACK_ICE_STORM = 15;
	public final static int SUBTYPE_BURN_FIRE = 16;
	public final static int SUBTYPE_BOMB_BIG = 17;
	public final static int SUBTYPE_STAY_BURN = 18;
	public final static int SUBTYPE_TAIL = 19;
	public final static int SUBTYPE_SHORTGUN = 20;
	public final static int SUBTYPE_SHORTGUN_VENOM = 21;
	public final static int SUBTYPE_SPIDER_WEB = 22;
	public final static int SUBTYPE_MAGIC_LINE_FIRE = 23;
	public final static int SUBTYPE_BOSS_SHORT_GUN_2 = 24;
	public final static int SUBTYPE_BOSS_BLASTER = 25;

	public final static int SUBTYPE_SHORT_GUN_3 = 26;

	public final static int SUBTYPE_BOSS_LASER = 27;

	public final static int SUBTYPE_BOSS_BAT = 28;

	public final static int SUBTYPE_BOSS_GENERAL_TAIL = 29;

	public final static int SUBTYPE_BOSS_CIRCLE = 30;

	public final static int SUBTYPE_BOSS_SWORD_GUN = 31;

	public final static int SUBTYPE_BOSS_CALLED_SKULL = 32;

	public final static int SUBTYPE_BOSS_SWORD_ATT = 33;

	public final static int SUBTYPE_BOSS_SHOOT_LINE = 34;

	public final static int SUBTYPE_BOSS_SUPER_ICE = 35;

	public final static int SUBTYPE_BOSS_SMALL_ICE = 36;

	public final static int SUBTYPE_BOSS_SWORD_EDGE = 37;

	public final static int SUBTYPE_BOSS_KING_SHORT_GUN = 38;

	// 状态枚举
	public final static byte STATUS_FLY = 0;

	public final static byte STATUS_BOOM = 1;

	public final static byte STATUS_CATCH = 2;

	public final static byte STATUS_BORN = 3;

	/**
	 * init resets this to 4. process uses it when an enemy bullet hits the player, and
	 * bombSmallIce copies it into each shard. Player bullets damage enemies with the player's
	 * getPlayerATL instead.
	 */
	public int mDamage;// 对方受到的伤害

	/**
	 * A value of -1 means no limit. Otherwise it is compared with gameTime - stateStartTime, so a
	 * circle bullet leaves its orbit once that many milliseconds have passed.
	 */
	public long mStayTime;// 在空中停留的时间

	/*
	 * 追踪子弹的参数
	 */
	private int goalX;

	/**
	 * goalX and goalY are the target that moveToArea steers SUBTYPE_BURN_FIRE and SUBTYPE_BOMB_BIG
	 * bullets toward before they detonate.
	 */
	private int goalY;

	/*
	 * 圆周运动 子弹的参数
	 */
	public int mCycleRadius;

	/**
	 * Angle in degrees, advanced 15 per frame and wrapped at 360, so with init's radius of 40 one
	 * full orbit takes 24 frames.
	 */
	public int mCycleAngel;

	/**
	 * Pooled bullets are reused, so every per-flight field must be reset here. setType runs before
	 * setState because setState picks its render helper by type. The subtype is 0 at that moment,
	 * so the flying content chosen is 0 until a caller changes it.
	 */
	public void init(long gameTime, int type) {
		setType(type);
		setSubType(SUBTYPE_PLAYER_LEVEL_0);
		setState(STATUS_FLY, gameTime);
		setInUse(true);
		mDamage = 4;
		mStayTime = -1;

		mCycleRadius = 40;
		mCycleAngel = 0;
	}

	/**
	 * Types 2 to 9 have their own render-content mapping. Any other type, including 0 and 1, uses
	 * setStateNormal.
	 */
	public void setState(byte newState, long time) {
		switch (getType()) {
		case 2:
			this.setStateBurnFire(newState, time);
			break;
		case 3:
			this.setStateBossNormalAtt(newState, time);
			break;
		case 4:
			this.setStateBigBomb(newState, time);
			break;
		case 5:
			this.setStateStayBurn(newState, time);
			break;
		case 6:
			this.setStateShortGunVenmo(newState, time);
			break;
		case 7:
			this.setStateSpiderWeb(newState, time);
			break;
		case 8:
			this.setStateBat(newState, time);
			break;
		case 9:
			this.setStateSword(newState, time);
			break;
		default:
			this.setStateNormal(newState, time);
			break;
		}
	}

	/**
	 * stateStartTime is recorded here so timed checks in process measure from this change.
	 */
	public void setStateShortGunVenmo(byte newState, long time) {
		stateStartTime = time;
		super.setState(newState, time);
		switch (newState) {
		case STATUS_BOOM:
			this.setRenderContent(1, false, time);
			break;
		default:
			this.setRenderContent(0, true, time);
		}
	}

	/**
	 * The boom and catch states share content 2. Flight and any other state use content 3.
	 */
	public void setStateSpiderWeb(byte newState, long time) {
		stateStartTime = time;
		super.setState(newState, time);
		switch (newState) {
		case STATUS_BOOM:
			this.setRenderContent(2, false, time);
			break;
		case STATUS_FLY:
			this.setRenderContent(3, true, time);
			break;
		case STATUS_CATCH:
			this.setRenderContent(2, false, time);
			break;
		default:
			this.setRenderContent(3, true, time);

		}
	}

	/**
	 * The born content 1 is passed false. proBatBorn waits for it to finish before aiming and
	 * switching to flight.
	 */
	public void setStateBat(byte newState, long time) {
		stateStartTime = time;
		super.setState(newState, time);
		switch (newState) {
		case STATUS_FLY:
			this.setRenderContent(0, true, time);
			break;
		case STATUS_BORN:
			this.setRenderContent(1, false, time);
			break;
		default:
			this.setRenderContent(0, true, time);

		}
		
		
	}

	/**
	 * Only flight, boom and born pick content. Any other state keeps whatever content was set
	 * before.
	 */
	public void setStateSword(byte newState, long time) {
		stateStartTime = time;
		super.setState(newState, time);
		switch (newState) {

		case STATUS_FLY:
			this.setRenderContent(6, true, time);
			break;
		case STATUS_BOOM:
			this.setRenderContent(0, false, time);
			break;
		case STATUS_BORN:
			this.setRenderContent(5, false, time);
			break;

		}
	}

	/**
	 * Every state shows content 12. SUBTYPE_STAY_BURN's five-second lifetime is timed from
	 * stateStartTime set here.
	 */
	public void setStateStayBurn(byte newState, long time) {
		stateStartTime = time;
		super.setState(newState, time);
		switch (newState) {

		default:
			this.setRenderContent(12, true, time);

		}
	}

	/**
	 * Unlike the helpers above, this one does not assign stateStartTime itself.
	 */
	public void setStateBigBomb(byte newState, long time) {
		super.setState(newState, time);
		switch (newState) {
		case STATUS_BOOM:
			this.setRenderContent(0, false, time);
			break;
		case STATUS_FLY:
			this.setRenderContent(3, true, time);
			break;
		default:
			this.setRenderContent(3, true, time);

		}
	}

	public void setStateBossNormalAtt(byte newState, long time) {
		super.setState(newState, time);
		switch (newState) {
		case STATUS_BOOM:
			this.setRenderContent(0, false, time);
			break;
		case STATUS_FLY:
			this.setRenderContent(3, true, time);
			break;
		default:
			this.setRenderContent(3, true, time);

		}
	}

	public void setStateBurnFire(byte newState, long time) {
		super.setState(newState, time);
		switch (newState) {
		case STATUS_BOOM:
			this.setRenderContent(0, false, time);
			break;
		case STATUS_FLY:
			this.setRenderContent(1, true, time);
			break;
		default:
			this.setRenderContent(1, true, time);

		}
	}

	/**
	 * For flight, the content index equals the subtype number, because SUBTYPE_PLAYER_LEVEL_0 is
	 * 0. SUBTYPE_PLAYER_LEVEL_2_1 (3) shows content 3. Boom always uses content 0.
	 */
	public void setStateNormal(byte newState, long time) {
		super.setState(newState, time);
		switch (newState) {
		case STATUS_FLY:
			this.setRenderContent(getSubType() + 0 - SUBTYPE_PLAYER_LEVEL_0, true, time);
			break;
		case STATUS_BOOM:
			this.setRenderContent(0, false, time);
			break;
		default:
			this.setRenderContent(0, true, time);
			break;
		}
	}

	/**
	 * 子弹爆炸方法
	 * 
	 * @param gameTime
	 * @param actorPool
	 * @param gameEngine
	 */
	private void bombBullet(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {

		// Splits this bullet into up to four shards by taking null or unused pool slots in index
		// order. If fewer slots are free, fewer shards appear.
		GameActor[] bulletPool = GameEngine.getBulletPool();
		int addCount = 0;
		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] == null || !bulletPool[i].inUse()) {
				if (bulletPool[i] == null)
					bulletPool[i] = new GameBullet();
				bulletPool[i]
						.setAnimation(gameEngine.enemy01BulletPif);
				// init runs before setSubType, so each shard starts with flying content 0.
				bulletPool[i].init(gameTime, 1);
				bulletPool[i].setSubType(SUBTYPE_BOMB_SMALL);
				bulletPool[i].setX(getX());
				bulletPool[i].setY(getY());

				// 4个方向
				if (addCount == 0) {
					bulletPool[i].setVy(2);
					bulletPool[i].setVx(2);
				} else if (addCount == 1) {
					bulletPool[i].setVy(-2);
					bulletPool[i].setVx(2);
				} else if (addCount == 2) {
					bulletPool[i].setVy(2);
					bulletPool[i].setVx(-2);
				} else if (addCount == 3) {
					bulletPool[i].setVy(-2);
					bulletPool[i].setVx(-2);
				}

				addCount++;
				// The check follows the increment, so the method stops right after the fourth
				// shard.
				if (addCount > 3)
					return;
			}
		}
	}

	/**
	 * 冰霜球爆炸
	 * 
	 * @param gameTime
	 * @param actorPool
	 * @param gameEngine
	 */
	private void bombSmallIce(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine, int bulletnum) {

		// Works like bombBullet but spawns bulletnum shards. Because addCount is checked after it
		// is incremented, a bulletnum of 0 or less still yields one shard.
		GameActor[] bulletPool = GameEngine.getBulletPool();
		int addCount = 0;
		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] == null || !bulletPool[i].inUse()) {
				if (bulletPool[i] == null)
					bulletPool[i] = new GameBullet();
				bulletPool[i]
						.setAnimation(gameEngine.enemy01BulletPif);
				bulletPool[i].init(gameTime, 1);
				bulletPool[i].setSubType(SUBTYPE_BOSS_SMALL_ICE);
				bulletPool[i].setX(getX());
				bulletPool[i].setY(getY());

				// Each shard gets its own random angle. Its velocity is 2 times CMath's cos and
				// sin of that angle, set through the raw setters.
				int shootAngel = CMath.getRandNumber(0, 360);

				// 随机方向
				bulletPool[i].setRawVy(2 * (CMath.sin(shootAngel)));
				bulletPool[i].setRawVx(2 * (CMath.cos(shootAngel)));
				((GameBullet) (bulletPool[i])).mDamage = mDamage;

				addCount++;
				if (addCount > bulletnum - 1)
					return;
			}
		}
	}

	public void process(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {

		// A stopped bullet skips all state handling for this frame.
		if (this.isStopProcessing())
			return;

		switch (getState()) { // 根据状态不同做不同的事情
		case STATUS_CATCH:
			// 子弹抓住了玩家 在停留时间内带着玩家走
			if (this.getRelatePlayer() != null) {
				if (((Player) (this.getRelatePlayer())).isPlayerDead()) {
					this.getRelatePlayer().setRelatePlayer(null);
					this.setRelatePlayer(null);
					this.setInUse(false);
				} else {// 如果player还活着 子弹跟随player走 如果时间过了
						// 则超时释放所有关联物体

					if (gameTime - stateStartTime > 5000
							|| this.getPowerNewton() <= 0) {// 时间到了
					// 通知关联物体 并清空相互的引用
						this.getRelatePlayer().endNotify(gameTime, 8);
						this.getRelatePlayer().setRelatePlayer(null);
						this.setRelatePlayer(null);
						this.setInUse(false);

					} else {
						// Until then the captured player is pinned to the bullet's position each
						// frame.
						this.getRelatePlayer().setX(this.getX());
						this.getRelatePlayer().setY(this.getY());
					}

				}

			}

			break;
		case STATUS_FLY: // 飞状态 看是否碰撞到敌人
			// Moving first lets processFly's bounds and goal checks see the new position.
			updatePosition(); // 更新位置
			processFly(gameTime, actorPool, gameEngine);
			// 看一看子弹是否碰撞了敌人
			if (this.getType() == 0) {// 这是
										// 玩家子弹
				if (this.getSubType() == SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM) {// super
																					// Attack

					if (this.getX() > 60 && this.getY() > 178) {
						this.setState(STATUS_BOOM, gameTime); // 引爆
						MainCanvas.getGameEngine()
								.setLightScreenOverlapEnemy(true);
						this.setRenderContent(4, false, gameTime);
						this.setVx(1);
						this.setVy(1);
					}

				} else {
					for (int i = 0; i < actorPool.length; ++i) {
						if (actorPool[i] != null && actorPool[i].inUse()) {
							// Only type 1 actors are targets, and subtype 31 among them is
							// skipped.
							if (actorPool[i].getType() != 1
									|| actorPool[i].getSubType() == 31) {// 不是敌人
								continue;
							} else {
								// 碰撞了哪个敌人
								// 此类敌人有多个碰撞框 要逐个检查

								if (actorPool[i].getSubType() == 4) {
									Vector col_rects = actorPool[i]
											.getAnimation().GetColRects(
													actorPool[i].animID, gameTime,
													actorPool[i].animCyclic);
									ColRect crSelf = new ColRect();
									ColRect crOther = new ColRect();
									crSelf.Copy(getX(), getY(),
											getColRect(gameTime, 0));
									for (int index = 0; index < col_rects.size(); index++) {
										ColRect cr = (ColRect) (col_rects
												.elementAt(index));
										if (cr.GetVal() == 0) {
											crOther.Copy(actorPool[i].getX(),
													actorPool[i].getY(), cr);
											if (ColRect.RectIntersect(crOther,
													crSelf)) {
												// 碰撞发生
												if (this.getSubType() != SUBTYPE_SUPER_ATTACK_ICE_STORM) {// 如果不是此种子弹
													actorPool[i]
															.reduceLife(
																	MainCanvas
																			.getGameEngine()
																			.getPlayer()
																			.getPlayerATL(),
																	0, crOther,
																	gameTime); // 敌人减血
												}

												this.setState(STATUS_BOOM,
														gameTime); // 引爆

												switch (this.getSubType()) {
												case SUBTYPE_SUPER_ATTACK_ICE_STORM:
													this.setRenderContent(CMath
															.getRandNumber(0, 1) + 3,
															false, gameTime);
													this.setVx(1);
													this.setVy(-1);
													break;

												default:
													this.setAnimation(gameEngine.boom01Pif); // 动画设置
													break;
												}

												// This leaves only the rectangle loop, so the scan
												// carries on to later actors in actorPool.
												break;

											}

										}
									}

								} else { // 其它敌人
											// 则直接用包围盒
									if (this.isCollide(gameTime, actorPool[i],
											0, 0)) {
										this.setState(STATUS_BOOM, gameTime); // 引爆

										if (this.getSubType() != SUBTYPE_SUPER_ATTACK_ICE_STORM) {// 如果不是此种子弹
											actorPool[i]
													.reduceLife(
															MainCanvas
																	.getGameEngine()
																	.getPlayer()
																	.getPlayerATL(),
															0, // 敌人减血
															this.getIntersectRect(
																	gameTime,
																	actorPool[i],
																	0, 0),
															gameTime);
										}

										// This drift speed is kept for ordinary bullets. The ice
										// storm overrides it with (1,-1).
										this.setVx(1);
										// 播放动画 delete 自己
										switch (this.getSubType()) {
										case SUBTYPE_SUPER_ATTACK_ICE_STORM:
											this.setRenderContent(CMath
													.getRandNumber(0, 1) + 3,
													false, gameTime);
											this.setVx(1);
											this.setVy(-1);
											break;

										default:
											this.setAnimation(gameEngine.boom01Pif); // 动画设置
											break;
										}

										break;
									}

								}
							}
						}
					}
				}

				break;
			} else {
				// 如果是敌方的子弹

				boolean continueProcess = true;

				// 看是否碰撞到了玩家
				if (continueProcess
						&& this.isCollide(gameTime, gameEngine.getPlayer(), 0,
								0)) {

					// A burn-fire ball keeps damaging the player on every colliding frame but
					// switches to boom only once. A stay-burn bullet damages without changing
					// state. Any other bullet explodes, drifts left and damages once.
					switch (this.getSubType()) {
					case SUBTYPE_BURN_FIRE:
						// 燃烧
						if (this.getState() != STATUS_BOOM)
							this.setState(STATUS_BOOM, gameTime);
						// 男主角减血
						gameEngine.getPlayer().reduceLife(
								mDamage,
								0,
								this.getIntersectRect(gameTime,
										gameEngine.getPlayer(), 0, 0), gameTime);

						break;
					case SUBTYPE_STAY_BURN:
						// 男主角减血

						gameEngine.getPlayer().reduceLife(
								mDamage,
								0,
								this.getIntersectRect(gameTime,
										gameEngine.getPlayer(), 0, 0), gameTime);

						break;
					default:
						// 普通子弹
						this.setState(STATUS_BOOM, gameTime); // 引爆
						this.setVx(-1);
						this.setVy(0);
						this.setAnimation(gameEngine.boom00Pif); // 动画设置
						// 男主角减血
						gameEngine.getPlayer().reduceLife(
								mDamage,
								0,
								this.getIntersectRect(gameTime,
										gameEngine.getPlayer(), 0, 0), gameTime);

						break;
					}

				}

				break;
			}

		case STATUS_BOOM:
			// 子弹做 引爆动画 做完就消失
			processBomb(gameTime, actorPool, gameEngine);
			break;
		case STATUS_BORN:

			// A sword node waits for its born animation to end and then flies. Every other born
			// bullet takes the bat path.
			if (this.getSubType() == SUBTYPE_BOSS_SWORD_ATT) {// 剑节点处理
				if (isAnimationOver(gameTime)) {
					this.setState(STATUS_FLY, gameTime);
				}
			} else {// 直接是蝙蝠
				this.proBatBorn(gameTime);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Aims at the player's position once the born animation ends. The axis with the larger gap
	 * gets the full speed and the other is scaled by integer division. With speed 4 and a gap of
	 * (-30, 10): vx = 4 and vy = 4*10/30 = 1, and after the signs are applied the result is (-4,
	 * 1).
	 */
	private void proBatBorn(long gameTime) {
		if (isAnimationOver(gameTime)) {
			

			
			// 2dbat 找到player
			int xDiff = MainCanvas.getGameEngine().getPlayer().getX() - getX();
			int yDiff = MainCanvas.getGameEngine().getPlayer().getY() - getY();
			
			int absdifx = Math.abs(xDiff);
			int absdify = Math.abs(yDiff);

			// The current vx magnitude sets the chase speed, so a vx of 0 leaves the bat still.
			int speed = Math.abs(vx);
			//设置速度 尽量用单一速度到达目标
			if (absdify == 0 && absdifx == 0) {
				//只能水平飞
				vx = speed;
				vy = 0;
				
			}else if(absdify > absdifx){
				vx = speed * absdifx / absdify;
				vy = speed;
			}else if(absdify < absdifx){
				vx = speed;
				vy = speed * absdify/absdifx;
			}else{
				vx = speed;
				vy= speed;
			}
			
			vx = (xDiff > 0 ? vx: -vx);
			vy = (yDiff > 0 ? vy: -vy);
			
			
			this.setState(GameBullet.STATUS_FLY, gameTime);
		}
	}

	/**
	 * A burn-fire ball plays content 0 (explosion), then content 2 (burning), then frees itself.
	 * It damages the player on every colliding frame in both phases.
	 */
	private void processBomb(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {

		switch (this.getSubType()) {
		case SUBTYPE_BURN_FIRE:
			// 燃烧球 自动从爆炸状态跳转到燃烧状态
			if (this.animID == 0) {
				if (this.isAnimationOver(gameTime)) {// 结束
					this.setRenderContent(2, false, gameTime);
				}
			} else {
				if (this.animID == 2) {
					if (this.isAnimationOver(gameTime)) {
						this.setInUse(false);
					}
				}
			}

			// 燃烧期间碰到玩家就持续伤害
			if (this.isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
				// 男主角减血
				gameEngine.getPlayer().reduceLife(
						mDamage,
						0,
						this.getIntersectRect(gameTime, gameEngine.getPlayer(),
								0, 0), gameTime);
			}
			break;
		default:
			// 本动画播完就删掉自己
			if (isAnimationOver(gameTime)) {
				this.setInUse(false);
				break;
			}

			// Other explosions drift by vx, which process set to 1 or -1, until their animation
			// ends.
			this.setX(this.getX() + getVx());

			break;
		}
	}

	/**
	 * 子弹的移动和其他跟 位置有关的处理
	 * @param gameTime
	 * @param actorPool
	 * @param gameEngine
	 */
	private void processFly(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		switch (this.getSubType()) {
		case SUBTYPE_SUPER_ATTACK_ICE_STORM:
			// 超级冰冻线 出了右边界 或者向上飞出上边界 就删除
			if (this.getX() > 240 || (this.getY() < 36 && this.getVy() < 0)) {
				this.setInUse(false);
			}

			break;
		case SUBTYPE_PLAYER_LEVEL_0:
		case SUBTYPE_PLAYER_LEVEL_1:
		case SUBTYPE_PLAYER_LEVEL_2_0:
		case SUBTYPE_PLAYER_LEVEL_2_1:
		case SUBTYPE_PLAYER_LEVEL_2_2:
		case SUBTYPE_PLAYER_LEVEL_3_0:
		case SUBTYPE_PLAYER_LEVEL_3_1:
		case SUBTYPE_PLAYER_LEVEL_3_2:
		case SUBTYPE_PLAYER_LEVEL_4_0:
		case SUBTYPE_PLAYER_LEVEL_4_1:
		case SUBTYPE_PLAYER_LEVEL_4_2:
			// 一般子弹位置在屏幕外 游戏引擎要删除之
			// 都是玩家子弹
			if (this.getX() > 240 || this.getX() < 0) { // 越了边界
				this.setInUse(false);
			}

			if (this.getY() > 320 || this.getY() < 36) { // 越过边界
				this.setInUse(false);
			}

			break;

		case SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM:

			
			if (this.getX() > 240 || this.getY() > 320) { // 越了边界
				this.setInUse(false);
			}
			break;

		case SUBTYPE_BOSS_NORMAL_ATTACK:// 藤蔓普通攻击
			if (this.getX() < 0)
				this.setInUse(false);
			break;
		case SUBTYPE_BURN_FIRE:
			// 到达目标后引爆
			if (this.moveToArea(goalX, goalY, getVx(), 0, 0, true, gameTime,
					false)) {
				this.setState(STATUS_BOOM, gameTime);
			}
			break;
		case SUBTYPE_BOMB_BIG:
			// 到达目标后炸成4颗小子弹
			if (this.moveToArea(goalX, goalY, getVx(), 0, 0, true, gameTime,
					false)) {
				this.bombBullet(gameTime, actorPool, gameEngine);
				this.setInUse(false);
			}
			break;
		case SUBTYPE_TAIL:

			this.proTail(gameTime, gameEngine);

			break;
		case SUBTYPE_BOSS_SUPER_ICE:
			this.proTail(gameTime, gameEngine);
			// 每秒开始时散出小冰球
			if ((gameTime - stateStartTime) % 1000 < 100) {
				this.bombSmallIce(gameTime, actorPool, gameEngine, 3);
			}
			break;
		case SUBTYPE_BOSS_LASER:
			// 激光
			if (this.getY() > 320) { // 越过边界
				this.setInUse(false);
			}

			break;
		case SUBTYPE_BOSS_CIRCLE:
			// 找到父亲
			if (this.getRelatePlayer() == null
					|| !this.getRelatePlayer().inUse())// 原配死了
			{
				this.setRelatePlayer(null);
				this.setInUse(false);
			} else {// 原配的气息还在

				// 停留时间到了 就沿切出的方向飞走
				if (mStayTime != -1 && (gameTime - stateStartTime) >= mStayTime) {// 时间停留

					// Once the stay time has elapsed, the bullet becomes a bat and leaves along
					// its current angle with scale 6. updatePosition then moves it by vx and vy.
					this.setSubType(SUBTYPE_BOSS_BAT);
					this.vy = (CMath.sin(mCycleAngel) * 6);
					this.vx = (CMath.cos(mCycleAngel) * 6);
					this.setRelatePlayer(null);

					break;
				}

				// 围绕原配做圆周运动
				mCycleAngel += 15;
				// 345 + 15 wraps to 0.
				mCycleAngel = mCycleAngel % 360;
				ColRect selfRect = this.getRelatePlayer()
						.getColRect(gameTime, 0);
				int tx, ty;
				// The orbit centers on the parent's collision box. A parent at x 100 with a box at
				// x 10, width 40 centers at 100 + 10 + 20 = 130.
				if (selfRect != null) {// 以碰撞框中心为圆心

					tx = this.getRelatePlayer().getX()
							+ selfRect.x
							+ (selfRect.w >> 1)
							+ CMath.F2I((mCycleRadius * CMath
									.cos(mCycleAngel)));

					ty = this.getRelatePlayer().getY()
							+ selfRect.y
							+ (selfRect.h >> 1)
							+ CMath.F2I(mCycleRadius
									* (CMath.sin(mCycleAngel)));

				} else {
					tx = this.getRelatePlayer().getX()
							+ CMath.F2I((mCycleRadius * (CMath
									.cos(mCycleAngel))));

					ty = this.getRelatePlayer().getY()
							+ CMath.F2I(mCycleRadius
									* (CMath.sin(mCycleAngel)));

				}

				this.setX(tx);
				this.setY(ty);

				break;
			}
			break;
		case SUBTYPE_STAY_BURN:

			// A stay-burn patch lasts 5000 ms in this state.
			if (gameTime - this.stateStartTime > 5000) {
				this.setInUse(false);
			}

			if (!gameEngine.isStopScrollBG()) {
				// It scrolls with the foreground so it stays fixed to the ground while the map
				// moves.
				x -= gameEngine.getXMapFrontOffsetSpeed();
			}

			ColRect crself = this.getColRect(gameTime, 0);
			if (crself != null) {
				// It is removed only once its right edge, x plus box width, has passed x 0.
				if (this.getX() + crself.w < 0) {
					this.setInUse(false);
				}
			} else {
				if (this.getX() < 0) {
					this.setInUse(false);
				}
			}
			break;
		default:
			// 一般子弹位置在屏幕外 游戏引擎要删除之
			if (this.getX() > 240 || this.getX() < 0) { // 越了边界
				this.setInUse(false);
			}

			if (this.getY() > 320 || this.getY() < 36) { // 越了边界
				this.setInUse(false);
			}

			break;
		}
	}

	/**
	 * 先追踪玩家 之后沿最后的方向直线飞出
	 * @param gameTime
	 * @param gameEngine
	 */
	private void proTail(long gameTime, GameEngine gameEngine) {
		// For the first 2000 ms the bullet homes at speed 2 toward the player's collision box. The
		// target's y is raised by half the box height. If the player has no box, the bullet does
		// not move.
		if (gameTime - stateStartTime < 2000) {

			// 跟踪加速
			Player player = gameEngine.getPlayer();
			ColRect rect = player.getColRect(gameTime, 0);
			if (rect != null) {
				moveToArea(player.getX(), player.getY()
						- (rect.h >> 1), 2, rect.w >> 1,
						rect.h >> 1, true, gameTime, false);
			}
		} else {// 改为差分加速 或者乘积加速

			// On the first frame after homing, velocity is taken from the last step's
			// displacement. If there was no horizontal movement it becomes CMath.I2F(1). The
			// bullet moves in a straight line from the next frame on.
			if (getVx() == 0) {
				vx = x - lastX == 0 ? CMath.I2F(1) : x - lastX;
				vy = y - lastY;
			} else {
				x += vx;
				y += vy;
			}

			if (this.getX() > 240 || this.getX() < 0) { // 越了边界
				this.setInUse(false);
			}

			if (this.getY() > 320 || this.getY() < 36) { // 越了边界
				this.setInUse(false);
			}

		}

	}

	/**
	 * 跟子弹下一个位置有关的移动
	 */
	private void updatePosition() {
		// Player bullets move here by subtype. Only the ice storm adds its acceleration to
		// velocity before moving.
		if (this.getType() == 0) {
			// 玩家子弹
			if (this.getSubType() == SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM) {
				// 火系 向下落
				this.setX(this.getX() + this.getVx());
				this.setY(this.getY() + this.getVy());
			} else if (this.getSubType() == SUBTYPE_SUPER_ATTACK_ICE_STORM) {
				// 冰系向上 砸
				this.setVy(this.getVy() + this.getAy());
				this.setVx(this.getVx() + this.getAx());
				this.setX(this.getX() + this.getVx());
				this.setY(this.getY() + this.getVy());

			} else {// 其它的
				x += vx;
				y += vy;
			}

		} else {

			switch (this.getSubType()) {
			case SUBTYPE_BOSS_LASER:
				// 正常直线下落
			case SUBTYPE_BOMB_SMALL:
				// 子弹按照一般轨迹下落
			case SUBTYPE_BOSS_BLASTER:
			case SUBTYPE_BOSS_NORMAL_ATTACK:// 藤蔓普通攻击
				this.setX(this.getX() + this.getVx());
				this.setY(this.getY() + this.getVy());
				break;
			case SUBTYPE_TAIL:
			case SUBTYPE_BURN_FIRE:
			case SUBTYPE_BOMB_BIG:
			case SUBTYPE_STAY_BURN:
			case SUBTYPE_BOSS_CIRCLE:
			case SUBTYPE_BOSS_SUPER_ICE:
				// 位置在processFly中处理
				break;
			case SUBTYPE_SHORTGUN_VENOM:// 小毒液
			case SUBTYPE_BOSS_BAT:// 蝙蝠
			case SUBTYPE_BOSS_SWORD_GUN:
			case SUBTYPE_BOSS_SWORD_ATT:// 剑节点
			case SUBTYPE_BOSS_SHOOT_LINE:
			case SUBTYPE_BOSS_SMALL_ICE:
				x += vx;
				y += vy;
				break;
			// Any enemy subtype not listed moves 4 pixels left per frame and ignores its velocity.
			default: /* 敌方暴走的子弹 自动左移 */
				this.setX(this.getX() - 4);
				break;
			}

		}

	}

	public static byte getSTATUS_FLY() {
		return STATUS_FLY;
	}

	/**
	 * Bullets take no damage, so hits on them change nothing.
	 */
	public void reduceLife(int reducePoint, int type, ColRect rc, long gametime) {
	}

	/**
	 * Any notification start frees the bullet back to the pool.
	 */
	public void beginNotify(long gameTime, int type) {
		this.setInUse(false);
	}

	public void endNotify(long gameTime, int type) {

	}

	public void setGoalX(int goalX) {
		this.goalX = goalX;
	}

	public int getGoalX() {
		return goalX;
	}

	public void setGoalY(int goalY) {
		this.goalY = goalY;
	}

	public int getGoalY() {
		return goalY;
	}

	public void renderGameActor(Canvas g, long gameTime) {
		// A web draws the actor it holds first, so the web is painted on top.
		if (this.getSubType() == SUBTYPE_SPIDER_WEB) {
			if (this.getRelatePlayer() != null)
				this.getRelatePlayer().basicRenderGameActor(g, gameTime);
		}
		super.renderGameActor(g, gameTime);
	}
}

/*
 * Runs the behaviour of placed game objects such as trigger zones, scene locks, breakable boxes,
 * food, doors, a running cat and a stone pillar, all chosen by the integer mType. initItem turns
 * the per-instance params array into fields and a starting status, and it must run before Update,
 * which reads those fields. Update then calls one state machine per type on each frame, and Draw
 * switches on the type again to decide whether and where to render. The machines read and write
 * static GameEngine state (scene window, trailer id, pressed key) and find linked actors by id
 * through the engine's enemy and item lists. Boxes and pillars change status from outside through
 * SetInjury and SetDead; ai_box and ai_stonepillar then move on once the non-looping animation
 * sets mAniOver to -1.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;


public class Item extends Actor {
	/*********** type define ************/
	public final static int MISSILE_NORMAL = 0;
	public final static int MISSILE_ACTIVED = 1;
	
	public final static int DOOR_WEATHER = 1;
	public final static int DOOR_NEW_SCENE_X = 2;
	public final static int DOOR_NEW_SCENE_END = 3;
	/**
	 * First params index of the linked-enemy ids that CheckClosedDoor scans through to the end of
	 * params.
	 */
	public final static int DOOR_LINK_ENENMY_START = 4;
	
	/*********** status define ************/
	public final static int STILL = 0;
	public final static int INJURY = 3;
	public final static int DEAD = 4;
	public final static int END = 9;
	public final static int DOOR_CLOSE = 10;
	public final static int DOOR_OPEN = 11;
	public final static int GO_LOCKED = 12;
	public final static int GO_ACTIVED = 13;
	public final static int GO_UNLOCKED = 14;
	public final static int GO_DISABLE = 15;
	public final static int FOOD_ACTIVED = 16;
	public final static int FOOD_END = 17;
	/**
	 * Has the same value, 15, as GO_DISABLE; statuses are only compared inside the branch for
	 * their own item type.
	 */
	public final static int FOOD_HIDE = 15;
	
	public final static int TEST_LOCKED = 21;
	public final static int TEST_ACTIVED = 22;
	public final static int TEST_END = 23;
	
	public final static int CAT_GONE = 18;
	public final static int CAT_WAIT = 19;
	public final static int CAT_RUNNING = 20;
	
	/**
	 * Doors keep the id of their linked door in params[0], which ai_door looks up and
	 * bDoorCanEnter requires to be other than -1.
	 */
	public final static int DOOR_LINK_ACTOR = 0;

	/**
	 * Taken from params[1] of a type-1 trigger and copied to GameEngine.currentTarilerID on
	 * activation; -1 means no trailer follows.
	 */
	public int endTrailerId;
	public int linkItemId;
	/**
	 * Pixel distances left and right of the player that ai_gogogo uses to build the locked scene
	 * window.
	 */
	private int gogogo_left;
	private int gogogo_right;
	/**
	 * Scene window bounds from before the lock, put back when all linked enemies are down.
	 */
	private int savedGameSceneVPx;
	private int savedGameSceneVPw;
	private int foodGivingHp;
	private int foodGivingMp;
	private int foodGivingAmmo;
	
	public Item(ZedAnimation ani, int type) {
		mType = type;
		mAni = ani;
	}
	
	public void initItem(long time) {
		switch(mType) {
		case 1: // test trigger
			mStatus = TEST_LOCKED;
			// A type-1 trigger sets the global scene width as soon as it is initialised, before it
			// is ever activated.
			GameEngine.mGameSceneVPWid = params[0];
			endTrailerId = params[1];
			break;
		case 87: // scene lock until linked enemies die
			mStatus = GO_LOCKED;
			// Read from indices 6 and 7 because params[0..5] hold the linked enemy ids checked in
			// GO_ACTIVED.
			gogogo_left = params[6];
			gogogo_right = params[7];
			break;
		case 42: // boxes
		case 79:
			// DecreaseLifeVal takes 5 per hit, so one hit drops this 1 to -4 and IsDead reports
			// true.
			mLifeVal = 1;
			linkItemId = params[0];
			break;
		case 101: // food
			// A nonzero flag starts the food hidden; a type-42 box whose linkItemId matches this
			// item sets FOOD_ACTIVED when it is destroyed.
			if (params[0] == 0) { //always show
				mStatus = FOOD_ACTIVED;
			} else {
				mStatus = FOOD_HIDE;
			}
			foodGivingHp = params[1];
			foodGivingMp = params[2];
			foodGivingAmmo = params[3];
			break;
		case 46:
			mStatus = 0;
			mAniOver = 0;
			mAniIsLoop = true;
			mAniReordBeginTime = time;
			break;
		case 58: // cat
			mStatus = CAT_WAIT;
			break;
		case 88: // stone pillar
			mStatus = 0;
			mAniOver = 0;
			mAniIsLoop = true;
			mAniReordBeginTime = time;
			break;
		case 34: // doors
		case 35:
			// The starting door state comes from mAniId, which is set before initItem: 0 means
			// closed and any other value means open.
			if (mAniId == 0) { 
				mStatus = DOOR_CLOSE;
			} else { //1
				mStatus = DOOR_OPEN;
			}
		break;
		default:
			break;
		}
	}
	
	@Override
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph) {
		switch(mType) {
		case 1:
			ai_test(game_time, player);
			break;
		case 87:
			ai_gogogo(game_time, player);
			break;
		case 42:
		case 79:
			ai_box(game_time, player);
			break;
		case 101:
			// The cast requires that the actor passed to a food item is a Player.
			ai_food(game_time, (Player)player);
			break;
		case 34:
		case 35:
			ai_door(game_time, player);
			break;
		case 88:
			ai_stonepillar(game_time, player);
			break;
		case 58:
			ai_cat(game_time, player);
			break;
			default:
			break;
		}
	}
	
	/**
	 * Waits for the player to activate it, then runs at horizontal speed 6 until it is well
	 * outside the view. Once CAT_GONE it stays still and Draw skips it.
	 */
	public void ai_cat(long game_time, Actor player) {
		switch (mStatus) {
		case CAT_WAIT:
			if (CheckBeActived(player, game_time)) {
				SetAniId(1, true, game_time);
				SetVX(6);
				mStatus = CAT_RUNNING;
			}
		break;
		case CAT_RUNNING:
			SetAutoXY();
			// The view box is widened by 120 horizontally and 160 vertically, so the cat counts as
			// gone only after it passes that margin.
			if (!GameEngine.IsCollision(GameEngine.mGameVPx, GameEngine.mGameVPy, 
					GameEngine.mGameVPWid + 120, GameEngine.mGameVPHei + 160, 
					this.GetLUX(game_time), this.GetLUY(game_time),
					this.GetWid(game_time), this.GetHei(game_time))) {
				SetVX(0);
				mStatus = CAT_GONE;
			}
		break;
		case CAT_GONE:
			break;
		default:
			break;
		}
	}
	
	/**
	 * On levels 0, 3, 4 and 5, activation also needs every enemy in the display list to have
	 * status 9. An early return leaves TEST_LOCKED in place, so the check runs again next frame.
	 */
	public void ai_test(long game_time, Actor player) {
		switch (mStatus) {
		case TEST_LOCKED:
			if (CheckBeActived(player, game_time)) {
				if (GameEngine.level == 0 || GameEngine.level == 3 
						|| GameEngine.level == 4 || GameEngine.level == 5) {
					for (int i =0; i < MainCanvas.mGameEngine.mDisplayList.size(); i++) {
						Actor actor = (Actor)(MainCanvas.mGameEngine.mDisplayList.elementAt(i));
						if (actor.mIsEnemy == true) {
							Enemy enemy = (Enemy)actor;
							if (enemy.mStatus != 9) {
								return;
							}
						}
					}
				} 
				GameEngine.currentTarilerID = endTrailerId;
				// The camera position is kept only when a trailer will play.
				if (GameEngine.currentTarilerID != -1) { //link to trailer.
					  MainCanvas.mGameEngine.lastvpx = GameEngine.mGameVPx;
					  MainCanvas.mGameEngine.lastvpy = GameEngine.mGameVPy;
				}
				mStatus = TEST_ACTIVED;
			}
		break;
		case TEST_ACTIVED:
			// Waits until the trailer clears currentTarilerID back to -1. If endTrailerId was
			// already -1, the statistics screen opens on the next frame.
			if (GameEngine.currentTarilerID == -1) {
				MainCanvas.mGameEngine.gotoLevelStatics(MainCanvas.mc);
				mStatus = TEST_END;
			}
		break;
		default:
			break;
		}
	}
	
	
	/**
	 * Does nothing on each frame; pickup is handled by bFoodCanBeGet.
	 */
	public void ai_food(long game_time, Player player) {
		switch (mStatus) {
			case FOOD_ACTIVED:
				break;
			case FOOD_END:
				break;
		}
	}
	/*********** ai function ***************/
	
	public void SetMissileDead(long game_time) {
		SaveLastStatus();
		mStatus = MISSILE_ACTIVED;
	}
	
	/**
	 * After the injury animation ends, the pillar moves to DEAD with animation 2.
	 */
	private void ai_stonepillar(long game_time, Actor player) {
		switch (mStatus) {
		case INJURY:
			if (-1 == mAniOver) {
				SetDead(game_time); //end of roate, change to flying bar.
			}
			break;
		case DEAD:
			break;
		default:
			break;
		}
	}
	
	private void ai_gogogo(long game_time, Actor player) {
		switch (mStatus) {
		case GO_LOCKED:
			if (CheckBeActived(player, game_time)) {
				// Saved so that GO_ACTIVED can restore the window once the linked enemies are
				// down.
				savedGameSceneVPx = GameEngine.mGameSceneVPx;
				savedGameSceneVPw = GameEngine.mGameSceneVPWid;
				// Example: player x 300 with left and right 100 gives window x 200 and width 200.
				// That is widened to 240, and if 440 passes a saved right edge of 420, x is moved
				// back to 180.
				GameEngine.mGameSceneVPx = player.GetX() - gogogo_left;
				if (GameEngine.mGameSceneVPx < 0) {
					GameEngine.mGameSceneVPx = 0;
				}
				GameEngine.mGameSceneVPWid = gogogo_left + gogogo_right;
				//for some fixed scene lenght.
				if (GameEngine.level == 4 && this.GetX() == 2562) {
					GameEngine.mGameSceneVPx = 2718 - 
					(240 > GameEngine.mGameSceneVPWid ? 240:GameEngine.mGameSceneVPWid);
				}
				// The locked window is never narrower than 240 pixels. If widening it would pass
				// the old right edge, it is shifted left to end there.
				if (GameEngine.mGameSceneVPWid < 240) {
					if (GameEngine.mGameSceneVPx + 240 > 
						savedGameSceneVPx + savedGameSceneVPw) {
						GameEngine.mGameSceneVPx = savedGameSceneVPx + savedGameSceneVPw - 240;
					}
					GameEngine.mGameSceneVPWid = 240;
				}
				mStatus = GO_ACTIVED;
			}
			break;
		case GO_ACTIVED:
			if (params[0] != -1) {
				// Any linked enemy not yet at status 9 breaks the loop and keeps the lock.
				// Reaching i == 5 without a break unlocks and restores the saved window.
				for (int i = 0; i < 6; i++) {
					if (params[i] != -1) {
						Enemy enemy = (Enemy)MainCanvas.mGameEngine.getLinkActor(
								MainCanvas.mGameEngine.mEnemyList, params[i]);
						if (enemy.mStatus != 9) {
							mStatus = GO_ACTIVED;
							break;
						}
					}
					if (i == 5) {
						mStatus = GO_UNLOCKED;
						GameEngine.mGameSceneVPx = savedGameSceneVPx;
						GameEngine.mGameSceneVPWid = savedGameSceneVPw;
						break;
					}
				}
			}
			break;
		case GO_UNLOCKED:
			// An unlocked marker is disabled once it leaves the viewport, or when any activated
			// enemy in the display list has a status other than 9.
			if (!GameEngine.IsCollision(GameEngine.mGameVPx, GameEngine.mGameVPy, 
					GameEngine.mGameVPWid, GameEngine.mGameVPHei, 
					this.GetLUX(game_time), this.GetLUY(game_time),
					this.GetWid(game_time), this.GetHei(game_time))) {
				mStatus = GO_DISABLE;
			}
			for (int i =0; i < MainCanvas.mGameEngine.mDisplayList.size(); i++){
				Actor actor = (Actor)(MainCanvas.mGameEngine.mDisplayList.elementAt(i));
				if (actor.mIsEnemy == true) {
					if (actor.CheckBeActived(player, game_time)) {
						if (actor.mStatus != 9) {
							mStatus = GO_DISABLE;
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * A closed door keeps checking its linked enemies. An open door is entered when key code 5 or
	 * 50 is pressed while the player is not in magic status, is inside the door's box and does not
	 * have status 18.
	 */
	private void ai_door(long game_time, Actor player) {
		switch (mStatus) {
		case DOOR_CLOSE:
			CheckClosedDoor();
			break;
		case DOOR_OPEN:
			Player tplayer = (Player)player;
			if (GameEngine.mKeyRed == 5 || GameEngine.mKeyRed == 50) {
				if (tplayer.mIsMagicStatus == false) {
					if (this.bDoorCanEnter(player, game_time)) {
						if (player.mStatus != 18) {
							tplayer.EndMStatus();
							Actor door = MainCanvas.mGameEngine.getLinkActor(
							MainCanvas.mGameEngine.mItemList, this.params[0]);
							((Player)player).setEnterDoor(game_time, door);
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * When the injury animation ends, the box goes back to still. When the death animation ends, a
	 * type-42 box ends, frees its map cells and reveals its linked item; type 79 stays DEAD.
	 */
	private void ai_box(long game_time, Actor player) {
		switch (mStatus) {
		case INJURY:
			if (-1 == mAniOver) {
				SetStill(game_time);
			}
			break;
		case DEAD:
			if (-1 == mAniOver) {
				if (42 == mType) {
					mStatus = END;
					// clear the collision tiles the box occupied
					Map.collInfo[this.GetX()/Map.tileWidthByPixel + 
					                      this.GetY()/Map.tileHeightByPixel*Map.tileNumberOfWidth-1] = 0;
					Map.collInfo[this.GetX()/Map.tileWidthByPixel + 
					                      this.GetY()/Map.tileHeightByPixel*Map.tileNumberOfWidth+1] = 0;
					Map.collInfo[this.GetX()/Map.tileWidthByPixel + 
					                      this.GetY()/Map.tileHeightByPixel*Map.tileNumberOfWidth] = 0;
					Item item = (Item)MainCanvas.mGameEngine.getLinkActor(
					MainCanvas.mGameEngine.mItemList, linkItemId);
					// The linked item, normally hidden food, becomes visible and can be picked up.
					item.mStatus = Item.FOOD_ACTIVED;
				}
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
		switch(mType) {
		case 58:
			if (mStatus != CAT_GONE) {
				super.Draw(g, game_time, vpx, vpy, vpw, vph);
			}
			break;
		case 46:
			// Type 46 is not drawn while its status is 1.
			if (1 != mStatus ) {
				super.Draw(g, game_time, vpx, vpy, vpw, vph);
			}
			break;
		case 34:
		case 35:
			super.Draw(g, game_time, vpx, vpy, vpw, vph);
			if (this.mStatus == Item.DOOR_OPEN) {
				// The clip is reset to the full 240x320 screen before the entry arrow is drawn.
				// Type 35 draws the arrow at its own position and type 34 draws it 80 pixels
				// higher.
				LntView.setClip(g, 0, 0, 240, 320);
				if (35 == this.mType) {
					GameEngine.doorArrow.drawAnimation(g, 0, game_time, GetX() - vpx, GetY() - vpy, 0, true);
				} else {
					GameEngine.doorArrow.drawAnimation(g, 0, game_time, GetX() - vpx, GetY() - vpy 
							- 80, 0, true);
				}
			}
			break;
		case 87:
			if (this.mStatus == GO_UNLOCKED && GameEngine.mGameStatus != 5) {
				// Drawn at fixed screen position 151,106 whatever the viewport, timed from
				// mAniReordBeginTime. The return value is stored in mAniOver.
				mAniOver = mAni.drawAnimation(g, mAniId, game_time - mAniReordBeginTime, 
						151, 106, mTransformation, mAniIsLoop );
			}
			break;
		case 101:
			if (mStatus == FOOD_ACTIVED) {
				super.Draw(g, game_time, vpx, vpy, vpw, vph);
			}
			break;
		case 4:
			this.drawTimeDoor(g, game_time, vpx, vpy);
			break;
		// Items of these types are never drawn.
		case 1:
		case 19:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 36:
		case 37:
		case 53:
		case 54:
		case 67:
			break;
		default:
			// Items of other types stop drawing only once they reach END.
			if (mStatus != END) {
				super.Draw(g, game_time, vpx, vpy, vpw, vph);
				
			}
			break;
		}
	}
	
	public void drawTimeDoor(Canvas g, long game_time, int vpx, int vpy) {
		mAni.drawAnimation(g, 0, game_time, GetX() - vpx, GetY() - vpy, 0, true);
	}
	
	/**
	 * Restarts a looping animation from time; boxes go back to animation 0.
	 */
	public void SetStill(long time) {
		SaveLastStatus();
		mStatus = 0;
		switch (mType) {
			case 42:
			case 79:
				mAniId = 0;
				break;
		}
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = time;
	}
	
	/**
	 * Uses a non-looping animation so that mAniOver reaches -1 and ai_box or ai_stonepillar can
	 * move on.
	 */
	public void SetInjury(long time) {
		SaveLastStatus();
		mStatus = INJURY;
		switch (mType) {
			case 42:
			case 79:
				mAniId = 1;
				break;
			case 88:
				mAniId = 1;
				break;
		}
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
	}
	
	/**
	 * Both branches use the same test: an item is dead once mLifeVal is 0 or below.
	 */
	public boolean IsDead(long time) {
		boolean retvalue = false;
		switch (this.mType ) {
			case 42:
			case 79:
				if (mLifeVal <= 0) {
					retvalue = true;
				}
				break;
			default:
				if(mLifeVal <= 0) {
					retvalue = true;
				}
				break;
		}
		return retvalue;
	}
	
	/**
	 * Only boxes (types 42 and 79) lose life; calls on other types change nothing.
	 */
	public void DecreaseLifeVal() {
		switch (this.mType ) {
			case 42:
			case 79:
				mLifeVal = mLifeVal - 5;
				break;
		}
	}
	
	/**
	 * Every type uses animation 2 for death, played once from time.
	 */
	public void SetDead(long time) {
		SaveLastStatus();
		mStatus = DEAD;
		switch (mType) {
			case 88:
				mAniId = 2;
				break;
			case 42:
			case 79:
				mAniId = 2;
				break;
			default:
				mAniId = 2;
				break;
		}
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
	}
	
	
	/**
	 * Only boxes that are not injured, dead or ended can be hit, and only while the player's y is
	 * within 9 pixels of the box.
	 */
	@Override
	public boolean bcanBeHit(int playerY) {
		if (mStatus != DEAD && mStatus != INJURY 
				&& mStatus != END && Math.abs(playerY - GetY()) < 10) {
			if (42 == mType || 79 == mType) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * When params[0] is -1, nothing changes and the door keeps its current status. Otherwise it
	 * opens with animation 1 only after every linked enemy from index 4 on has status 9.
	 */
	public void CheckClosedDoor() {
		if (params[0] != -1) {
			for (int i = DOOR_LINK_ENENMY_START; i < params.length; i++) {
				if (params[i] != -1) {
					Enemy enemy = (Enemy)MainCanvas.mGameEngine.getLinkActor(
							MainCanvas.mGameEngine.mEnemyList, params[i]);
					if (enemy.mStatus != 9) {
						mStatus = DOOR_CLOSE;
						return;
					}
				}
			}
			this.mAniId = 1;
			mStatus = DOOR_OPEN;
		}
	}
	
	/**
	 * colBox holds x and y offsets from the item position, then width and height; both bounds are
	 * strict. Example: item x 100 with colBox {-20, ...; 40, ...} accepts player x from 81 to 119.
	 */
	public boolean bDoorCanEnter(Actor player, long game_time) {
		short[] colBox = this.GetColBox(game_time);
			if ((player.GetX() > colBox[0] 
						+ this.GetX())
					&& player.GetX() < colBox[0] 
					               + this.GetX() + colBox[2]) {
				if (player.GetY() > colBox[1] + this.GetY()
						&& player.GetY() < colBox[1] + this.GetY()
						+ colBox[3]) {
					if (this.params[0] != -1) {
						return true;
					}
				}
			}
		return false;
	}
	
	/**
	 * Consumed only while active and with the player's y within 9 pixels. The three HP/MP branches
	 * exclude each other and choose the floating text; ammo is given on its own. FOOD_END prevents
	 * a second pickup.
	 */
	public boolean bFoodCanBeGet(Player player, long game_time) {
		if (mStatus == FOOD_ACTIVED && mType == 101) {
			if (Math.abs(player.GetY() - GetY()) < 10) {
					//food inc blood.
					if (foodGivingHp > 0 && foodGivingMp > 0) { 
						player.mLifeVal += foodGivingHp;
						Player.mUsedMagicVal += foodGivingMp;
						player.SetDrawFlowTxtValXY(foodGivingHp, player.GetX(), 
								player.GetLUY(0)- GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
										GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0, true)),  game_time, MainCanvas.lang[120]);
					}
					if (foodGivingHp > 0 && foodGivingMp <= 0) { 
						player.mLifeVal += foodGivingHp;
						player.SetDrawFlowTxtValXY(foodGivingHp, player.GetX(), 
								player.GetLUY(0)- GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
										GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0, true)),  game_time, MainCanvas.lang[118]);
					}
					if (foodGivingMp > 0 && foodGivingHp <= 0) { 
						Player.mUsedMagicVal += foodGivingMp;
						player.SetDrawFlowTxtValXY(foodGivingMp, player.GetX(), 
								player.GetLUY(0)- GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
										GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0, true)),  game_time, MainCanvas.lang[119]);
					}
					if (foodGivingAmmo > 0) {
						player.AddBullets(GameEngine.mBulletsPool, foodGivingAmmo);
						player.SetDrawFlowTxtValXY((int)(foodGivingAmmo), player.GetX(), 
								 player.GetLUY(0)- GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
										GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0, true)),  game_time, MainCanvas.lang[121]);
					}
					mStatus = FOOD_END;
					// Used magic is capped at column 0 of the magic table for the player's current
					// magic level.
					if (Player.mUsedMagicVal > 
					GameLogicalVals.PLAYER_MAGIC_DATA[Player.mMagicLevel][0]) {
						Player.mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[Player.mMagicLevel][0];
					}
					return true;
			}
		}
		return false;
	}
	
	public void drawEnterDoorEffect(Canvas g, long game_time) {
	}
	
	/**
	 * Only still items collide. Targets of type -100 widen the y tolerance from 5 to 320.
	 */
	protected boolean IsCanCollision(int playerY, Actor pointToActor) {
		int offset_y = 5; //default positive.
		switch(pointToActor.mType) {
		case -100:
			offset_y = 320;
			break;
		}
		if (mStatus == STILL && 
				Math.abs(playerY - this.GetY()) < offset_y) {
			return true;
		}
		return false;
	}
}

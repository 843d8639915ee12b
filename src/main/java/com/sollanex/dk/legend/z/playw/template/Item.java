/*
 * Runs the in-level objects: one type code chooses how each item is set up, how it behaves every
 * frame and how it is drawn. initItem reads the item's params into mStatus and per-type fields.
 * Update sends each type to its own state machine, and Draw uses the same mStatus to decide what
 * to show. The handlers share state through GameEngine statics (scene viewport, level, trailer
 * id), the display and enemy lists, and the Map collision array, so one item can open a door, lock
 * the camera or end the level. The state machines begin from the statuses initItem assigns.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class Item extends Actor
{

    /**
     * Only the animation and type are stored here; mStatus and the fields taken from params keep
     * their defaults until initItem runs.
     */
    public Item(ZedAnimation ani, int type)
    {
        mType = type;
        mAni = ani;
    }

    /**
     * Sets the starting mStatus and per-type fields from params; a type without a case leaves
     * mStatus unchanged. Type 1 also writes GameEngine.mGameSceneVPWid, which changes the scene
     * width for the whole game.
     */
    public void initItem(long times)
    {
        switch(mType)
        {
        case 1:
            mStatus = 21;
            GameEngine.mGameSceneVPWid = params[0];
            endTrailerId = params[1];
            break;

        case 34:
        case 35:
            // A door starts closed (DOOR_CLOSE) when animation 0 is selected and open (DOOR_OPEN)
            // for any other animation.
            if(mAniId == 0)
                mStatus = 10;
            else
                mStatus = 11;
            break;

        case 42:
        case 79:
            // One life point against DecreaseLifeVal's step of 5 means a single hit makes IsDead
            // true.
            mLifeVal = 1;
            linkItemId = params[0];
            break;

        case 46:
        case 88:
            mStatus = 0;
            mAniOver = 0;
            mAniIsLoop = true;
            mAniReordBeginTime = times;
            break;

        case 58:
            mStatus = 19;
            break;

        case 87:
            mStatus = 12;
            // params[6] and params[7] hold the scene extent to the left and right of the player;
            // ai_gogogo reads params[0..5] as enemy ids.
            gogogo_left = params[6];
            gogogo_right = params[7];
            break;

        case 101:
            // params[0] of 0 starts the food visible and collectable (FOOD_ACTIVED); any other
            // value hides it (FOOD_HIDE) until a box sets it to 16.
            if(params[0] == 0)
                mStatus = 16;
            else
                mStatus = 15;
            foodGivingHp = params[1];
            foodGivingMp = params[2];
            foodGivingAmmo = params[3];
            break;
        }
    }

    @Override
    public void Update(long times, Actor player, int vpx, int vpy, int vpw, int vph)
    {
        switch(mType)
        {
        case 1:
            ai_test(times, player);
            break;

        case 34:
        case 35:
            ai_door(times, player);
            break;

        case 42:
        case 79:
            ai_box(times, player);
            break;

        case 58:
            ai_cat(times, player);
            break;

        case 87:
            ai_gogogo(times, player);
            break;

        case 88:
            ai_stonepillar(times, player);
            break;

        case 101:
            ai_food(times, (Player)player);
            break;
        }
    }

    /**
     * The cat waits (CAT_WAIT) until activated, then runs at x-speed 6 (CAT_RUNNING). Once its box
     * no longer touches the viewport grown by 160 in width and 154 in height, it stops and becomes
     * CAT_GONE, which Draw skips.
     */
    public void ai_cat(long times, Actor player)
    {
        switch(mStatus)
        {
        case 19:
            if(CheckBeActived(player, times))
            {
                SetAniId(1, true, times);
                SetVX(6);
                mStatus = 20;
            }
            break;

        case 20:
            SetAutoXY();
            if(!GameEngine.IsCollision(GameEngine.mGameVPx, GameEngine.mGameVPy, GameEngine.mGameVPWid + 160, GameEngine.mGameVPHei + 154, GetLUX(times), GetLUY(times), GetWid(times), GetHei(times)))
            {
                SetVX(0);
                mStatus = 18;
            }
            break;
        }
    }

    /**
     * Handles the level-end trigger. Once activated, it starts the end trailer (TEST_ACTIVED).
     * When the trailer id is back to -1, it opens the level statistics and moves to TEST_END, so
     * gotoLevelStatics runs only once.
     */
    public void ai_test(long times, Actor player)
    {
        switch(mStatus)
        {
        case 21:
            if(CheckBeActived(player, times))
            {
                // on these levels every enemy on screen has to be finished first
                if(GameEngine.level == 0 || GameEngine.level == 3 || GameEngine.level == 4 || GameEngine.level == 5)
                {
                    // Any enemy still on the display list whose status is not 9 returns early,
                    // which leaves the trigger at TEST_LOCKED so it tries again next frame.
                    int i = 0;
                    do
                    {
                        if(i >= MainCanvas.mGameEngine.mDisplayList.size())
                            break;
                        Actor actor = (Actor)MainCanvas.mGameEngine.mDisplayList.elementAt(i);
                        if(actor.mIsEnemy && ((Enemy)actor).mStatus != 9)
                            return;
                        i++;
                    } while(true);
                }
                // A trailer id other than -1 saves the current viewport first. With -1, the next
                // frame at status 22 goes straight to the statistics.
                GameEngine.currentTarilerID = endTrailerId;
                if(GameEngine.currentTarilerID != -1)
                {
                    MainCanvas.mGameEngine.lastvpx = GameEngine.mGameVPx;
                    MainCanvas.mGameEngine.lastvpy = GameEngine.mGameVPy;
                }
                mStatus = 22;
            }
            break;

        case 22:
            if(GameEngine.currentTarilerID == -1)
            {
                MainCanvas.mGameEngine.gotoLevelStatics(MainCanvas.mc);
                mStatus = 23;
            }
            break;
        }
    }

    public void ai_food(long times, Player player)
    {
        switch(mStatus)
        {
        }
    }

    public void SetMissileDead(long times)
    {
        SaveLastStatus();
        mStatus = 1;
    }

    private void ai_stonepillar(long times, Actor actor)
    {
        switch(mStatus)
        {
        case 3:
            if(-1 == mAniOver)
                SetDead(times);
            break;
        }
    }

    /**
     * Locks the camera to a region around the player until the linked enemies are beaten
     * (GO_LOCKED, then GO_ACTIVED). It then restores the saved scene bounds and shows its
     * animation (GO_UNLOCKED) until it leaves the view or a live, activated enemy appears
     * (GO_DISABLE).
     */
    private void ai_gogogo(long times, Actor player)
    {
        switch(mStatus)
        {
        case 12:
            if(CheckBeActived(player, times))
            {
                savedGameSceneVPx = GameEngine.mGameSceneVPx;
                savedGameSceneVPw = GameEngine.mGameSceneVPWid;
                // Worked case: player x 1000, left 100, right 150 gives x 900 and width 250. That
                // is under 320, so the width becomes 320. 900+320 = 1220 passes a saved right edge
                // of 1200 (x 0, width 1200), so x is pulled back to 880.
                GameEngine.mGameSceneVPx = player.GetX() - gogogo_left;
                if(GameEngine.mGameSceneVPx < 0)
                    GameEngine.mGameSceneVPx = 0;
                GameEngine.mGameSceneVPWid = gogogo_left + gogogo_right;
                // On level 4, for the item at x 2562, the region's left edge is set to 2718 minus
                // the width, using at least 320.
                if(GameEngine.level == 4 && GetX() == 2562)
                {
                    int grb = GameEngine.mGameSceneVPWid <= 320 ? 320 : GameEngine.mGameSceneVPWid;
                    GameEngine.mGameSceneVPx = 2718 - grb;
                }
                if(GameEngine.mGameSceneVPWid < 320)
                {
                    if(GameEngine.mGameSceneVPx + 320 > savedGameSceneVPx + savedGameSceneVPw)
                        GameEngine.mGameSceneVPx = (savedGameSceneVPx + savedGameSceneVPw) - 320;
                    GameEngine.mGameSceneVPWid = 320;
                }
                mStatus = 13;
            }
            break;

        case 13:
            // A params[0] of -1 means no enemies are linked, and the item stays at GO_ACTIVED.
            // Otherwise the loop checks ids params[0..5], skipping -1. The first living enemy
            // keeps status 13 for this frame. When every one is in status 9, the scene viewport
            // saved on activation is restored.
            if(params[0] != -1)
            {
                int i = 0;
                do
                {
                    if(i >= 6)
                    {
                        mStatus = 14;
                        GameEngine.mGameSceneVPx = savedGameSceneVPx;
                        GameEngine.mGameSceneVPWid = savedGameSceneVPw;
                        break;
                    }
                    if(params[i] != -1)
                    {
                        Enemy enemy = (Enemy)MainCanvas.mGameEngine.getLinkActor(MainCanvas.mGameEngine.mEnemyList, params[i]);
                        if(enemy.mStatus != 9)
                        {
                            mStatus = 13;
                            break;
                        }
                    }
                    i++;
                } while(true);
            }
            break;

        case 14:
            // Both checks can set GO_DISABLE; after that, ai_gogogo does nothing more.
            if(!GameEngine.IsCollision(GameEngine.mGameVPx, GameEngine.mGameVPy, GameEngine.mGameVPWid, GameEngine.mGameVPHei, GetLUX(times), GetLUY(times), GetWid(times), GetHei(times)))
                mStatus = 15;
            for(int j = 0; j < MainCanvas.mGameEngine.mDisplayList.size(); j++)
            {
                Actor actor = (Actor)MainCanvas.mGameEngine.mDisplayList.elementAt(j);
                if(actor.mIsEnemy && actor.CheckBeActived(player, times) && actor.mStatus != 9)
                    mStatus = 15;
            }

            break;
        }
    }

    /**
     * An open door lets the player in when key code 5 or 50 is held, the player is not in magic
     * status or status 18, and the player's position is inside the door's collision box. A closed
     * door rechecks its guarding enemies each frame.
     */
    private void ai_door(long times, Actor actor)
    {
        switch(mStatus)
        {
        case 11:
            Player player = (Player)actor;
            if((GameEngine.mKeyRed == 5 || GameEngine.mKeyRed == 50) && !player.mIsMagicStatus && bDoorCanEnter(actor, times) && actor.mStatus != 18)
            {
                // The player's magic status is ended before entering. The target is the item in
                // mItemList linked by params[0].
                player.EndMStatus();
                Actor door = MainCanvas.mGameEngine.getLinkActor(MainCanvas.mGameEngine.mItemList, params[0]);
                ((Player)actor).setEnterDoor(times, door);
            }
            break;

        case 10:
            CheckClosedDoor();
            break;
        }
    }

    /**
     * When a type 42 box finishes its death animation, it becomes END and clears three collision
     * cells: its own tile and the ones to its left and right. Example with 32-pixel tiles and 100
     * tiles per row: a box at (320, 64) is at index 10 + 2*100 = 210, so cells 209, 210 and 211
     * become passable. It then sets its linked item to status 16, which for food is FOOD_ACTIVED.
     */
    private void ai_box(long time, Actor player)
    {
        switch(mStatus)
        {
        case 4:
            if(-1 != mAniOver || 42 != mType)
                break;
            mStatus = 9;
            Map.collInfo[GetX() / Map.tileWidthByPixel + (GetY() / Map.tileHeightByPixel) * Map.tileNumberOfWidth - 1] = 0;
            Map.collInfo[GetX() / Map.tileWidthByPixel + (GetY() / Map.tileHeightByPixel) * Map.tileNumberOfWidth + 1] = 0;
            Map.collInfo[GetX() / Map.tileWidthByPixel + (GetY() / Map.tileHeightByPixel) * Map.tileNumberOfWidth] = 0;
            ((Item)MainCanvas.mGameEngine.getLinkActor(MainCanvas.mGameEngine.mItemList, linkItemId)).mStatus = 16;
            break;

        case 3:
            // When the injury animation ends (mAniOver -1), the box goes back to STILL, and
            // bcanBeHit then accepts hits again.
            if(-1 == mAniOver)
                SetStill(time);
            break;
        }
    }

    @Override
    public void Draw(Canvas g, long times, int vpx, int vpy, int vpw, int vph)
    {
        switch(mType)
        {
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

        case 4:
            drawTimeDoor(g, times, vpx, vpy);
            break;

        case 34:
        case 35:
            super.Draw(g, times, vpx, vpy, vpw, vph);
            if(mStatus == 11)
            {
                // An open door's arrow is clipped to 320x308 and drawn at the door's screen
                // position, raised 80 pixels for type 34.
                LntView.setClip(g, 0, 0, 320, 308);
                if(35 == mType)
                    GameEngine.doorArrow.drawAnimation(g, 0, times, GetX() - vpx, GetY() - vpy, 0, true);
                else
                    GameEngine.doorArrow.drawAnimation(g, 0, times, GetX() - vpx, (GetY() - vpy) - 80, 0, true);
            }
            break;

        case 46:
            if(1 != mStatus)
                super.Draw(g, times, vpx, vpy, vpw, vph);
            break;

        case 58:
            if(mStatus != 18)
                super.Draw(g, times, vpx, vpy, vpw, vph);
            break;

        case 87:
            if(mStatus == 14 && GameEngine.mGameStatus != 5)
                mAniOver = mAni.drawAnimation(g, mAniId, times - mAniReordBeginTime, 201, 106, mTransformation, mAniIsLoop);
            break;

        case 101:
            if(mStatus == 16)
                super.Draw(g, times, vpx, vpy, vpw, vph);
            break;

        default:
            if(mStatus != 9)
                super.Draw(g, times, vpx, vpy, vpw, vph);
            break;
        }
    }

    public void drawEnterDoorEffect(Canvas g, long time)
    {
    }

    public void drawTimeDoor(Canvas g, long time, int vpx, int vpy)
    {
        mAni.drawAnimation(g, 0, time, GetX() - vpx, GetY() - vpy, 0, true);
    }

    /**
     * SaveLastStatus runs before mStatus is overwritten. Setting the start time to times restarts
     * the looping animation from its first frame.
     */
    public void SetStill(long times)
    {
        SaveLastStatus();
        mStatus = 0;
        switch(mType)
        {
        case 42:
        case 79:
            mAniId = 0;
            break;
        }
        mAniOver = 0;
        mAniIsLoop = true;
        mAniReordBeginTime = times;
    }

    /**
     * The injury animation does not loop, so ai_box and ai_stonepillar can wait for mAniOver to
     * reach -1 before moving on.
     */
    public void SetInjury(long times)
    {
        SaveLastStatus();
        mStatus = 3;
        switch(mType)
        {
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
        mAniReordBeginTime = times;
    }

    public boolean IsDead(long time)
    {
        // Only types 42 and 79 lose life, so for other types this stays false unless mLifeVal is
        // already at or below zero.
        return 0 >= mLifeVal;
    }

    public void DecreaseLifeVal()
    {
        switch(mType)
        {
        case 42:
        case 79:
            mLifeVal -= 5;
            break;
        }
    }

    /**
     * Plays animation 2 once from times; ai_box waits for it to end before removing the box.
     */
    public void SetDead(long times)
    {
        SaveLastStatus();
        mStatus = 4;
        switch(mType)
        {
        case 88:
            mAniId = 2;
            break;

        default:
            mAniId = 2;
            break;
        }
        mAniOver = 0;
        mAniIsLoop = false;
        mAniReordBeginTime = times;
    }

    @Override
    public boolean bcanBeHit(int playerY)
    {
        boolean ret = true;
        if(mStatus == 4 || mStatus == 3 || mStatus == 9)
            ret = false;
        if(Math.abs(playerY - GetY()) >= 10)
            ret = false;
        if(mType != 42 && mType != 79)
            ret = false;
        return ret;
    }

    /**
     * Ids from params[4] (DOOR_LINK_ENENMY_START) onward are guarding enemies, with -1 skipped.
     * Any enemy not in status 9 keeps the door closed. When all are done, the door shows animation
     * 1 and opens. With params[0] at -1 the status is left as it is.
     */
    public void CheckClosedDoor()
    {
        if(params[0] != -1)
        {
            for(int i = 4; i < params.length; i++)
            {
                if(params[i] == -1)
                    continue;
                Enemy enemy = (Enemy)MainCanvas.mGameEngine.getLinkActor(MainCanvas.mGameEngine.mEnemyList, params[i]);
                if(enemy.mStatus != 9)
                {
                    mStatus = 10;
                    return;
                }
            }

            mAniId = 1;
            mStatus = 11;
        }
    }

    public boolean bDoorCanEnter(Actor actor, long times)
    {
        // Collision box values 0 and 1 are offsets from the item's position, and 2 and 3 are its
        // width and height. The comparisons are strict, so a player exactly on an edge is outside.
        short col[] = GetColBox(times);
        return actor.GetX() > col[0] + GetX() && actor.GetX() < col[0] + GetX() + col[2] && actor.GetY() > col[1] + GetY() && actor.GetY() < col[1] + GetY() + col[3] && params[0] != -1;
    }

    /**
     * Accepts only visible food (status 16) with the player within 10 pixels vertically. The three
     * hp/mp branches cannot overlap; ammo is added separately. Each gain shows floating text above
     * the player. FOOD_END stops the same food being taken again, and a true result means it was
     * consumed.
     */
    public boolean bFoodCanBeGet(Player player, long time)
    {
        if(mStatus == 16 && mType == 101 && Math.abs(player.GetY() - GetY()) < 10)
        {
            if(foodGivingHp > 0 && foodGivingMp > 0)
            {
                player.mLifeVal += foodGivingHp;
                Player.mUsedMagicVal += foodGivingMp;
                player.SetDrawFlowTxtValXY(foodGivingHp, player.GetX(), player.GetLUY(0L) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0L, true)), time, MainCanvas.lang[120]);
            }
            if(foodGivingHp > 0 && foodGivingMp <= 0)
            {
                player.mLifeVal += foodGivingHp;
                player.SetDrawFlowTxtValXY(foodGivingHp, player.GetX(), player.GetLUY(0L) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0L, true)), time, MainCanvas.lang[118]);
            }
            if(foodGivingMp > 0 && foodGivingHp <= 0)
            {
                Player.mUsedMagicVal += foodGivingMp;
                player.SetDrawFlowTxtValXY(foodGivingMp, player.GetX(), player.GetLUY(0L) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0L, true)), time, MainCanvas.lang[119]);
            }
            if(foodGivingAmmo > 0)
            {
                player.AddBullets(GameEngine.mBulletsPool, foodGivingAmmo);
                player.SetDrawFlowTxtValXY(foodGivingAmmo, player.GetX(), player.GetLUY(0L) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, 0L, true)), time, MainCanvas.lang[121]);
            }
            mStatus = 17;
            // Shared magic is capped at the first PLAYER_MAGIC_DATA value for the current magic
            // level, after the food has been added.
            if(Player.mUsedMagicVal > GameLogicalVals.PLAYER_MAGIC_DATA[Player.mMagicLevel][0])
                Player.mUsedMagicVal = GameLogicalVals.PLAYER_MAGIC_DATA[Player.mMagicLevel][0];
            return true;
        }
        return false;
    }

    /**
     * Collision applies only to a STILL item. The allowed vertical gap is under 5 pixels, or under
     * 308 when the actor's type is -100.
     */
    protected boolean IsCanCollision(int playerY, Actor actor)
    {
        int offset_y = 5;
        switch(actor.mType)
        {
        case -100: 
            offset_y = 308;
            break;
        }
        return mStatus == 0 && Math.abs(playerY - GetY()) < offset_y;
    }

    /**
     * Status codes in mStatus are grouped by type and can repeat across groups: 15 is both
     * GO_DISABLE and FOOD_HIDE.
     */
    public static final int DEAD = 4;
    public static final int STILL = 0;
    public static final int END = 9;
    public static final int GO_ACTIVED = 13;
    public static final int GO_LOCKED = 12;
    public static final int GO_UNLOCKED = 14;
    public static final int GO_DISABLE = 15;
    /**
     * Indices into params for door items.
     */
    public static final int DOOR_LINK_ACTOR = 0;
    public static final int DOOR_WEATHER = 1;
    public static final int DOOR_NEW_SCENE_X = 2;
    public static final int DOOR_NEW_SCENE_END = 3;
    public static final int DOOR_LINK_ENENMY_START = 4;
    public static final int DOOR_CLOSE = 10;
    public static final int DOOR_OPEN = 11;
    public static final int MISSILE_NORMAL = 0;
    public static final int MISSILE_ACTIVED = 1;
    private int gogogo_left;
    private int gogogo_right;
    public int linkItemId;
    /**
     * Scene bounds saved when a camera-lock item activates and restored when its enemies are all
     * beaten.
     */
    private int savedGameSceneVPx;
    private int savedGameSceneVPw;
    public int endTrailerId;
    public static final int FOOD_HIDE = 15;
    public static final int FOOD_ACTIVED = 16;
    public static final int FOOD_END = 17;
    public static final int INJURY = 3;
    private int foodGivingHp;
    private int foodGivingMp;
    private int foodGivingAmmo;
    public static final int CAT_GONE = 18;
    public static final int CAT_WAIT = 19;
    public static final int CAT_RUNNING = 20;
    public static final int TEST_LOCKED = 21;
    public static final int TEST_ACTIVED = 22;
    public static final int TEST_END = 23;
}

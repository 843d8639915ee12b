/*
 * Abstract base for every in-game object. Position, velocity and acceleration are stored in the
 * form produced by CMath.I2F and read back through CMath.F2I. Each actor tracks a state byte and
 * the time it started, and its animation is drawn from the time elapsed since then. Subclasses
 * implement init, process, reduceLife and the notify pair. Collision tests build rects from the
 * animation's GetColRect, shift them by actor positions and compare them in two static scratch
 * rects shared by all actors. moveToArea steps an actor toward a target inside a 240-wide area
 * between y 36 and 320, and getABonus hands out free slots of the engine's bonus pool.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.graphics.Canvas;

import com.sollanex.dh.droid.j2me.graphics.ColRect;
import com.sollanex.dh.droid.j2me.graphics.PWPifLifeAnimations;

public abstract class GameActor
{
      /**
       * Stored as a short, so SetInstanceId truncates: an id of 40000 becomes -25536.
       */
      protected short mInstanceId = -1; // instance ID
      public int GetInstanceId() { return mInstanceId; }
      public void SetInstanceId(int iInstanceId) { mInstanceId = (short) iInstanceId; }

      /**
       * Hooks each subclass must supply; process receives the actor pool and the engine, and
       * reduceLife receives a damage code and a ColRect.
       */
      public abstract void beginNotify(long gameTime,int notifyId);
      public abstract void endNotify(long gameTime,int notifyId);
      public abstract void init(long gameTime,int arg);
      public abstract void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine);
      public abstract void reduceLife(int reducePoint,int damageType,ColRect rc, long gameTime);

      public static final int UNKNOWN = -1;
      //the player
      public static final int PLAYER = 0;

      //enemy
      public static final int ENEMY = 1;

      public static final int BOSS_THREE_HEAD_BURN = 2;
      public static final int BOSS_THREE_HEAD_NORMAL = 3;

      public static final int BULLET_BIG_BOMB = 4;
      public static final int BULLET_STAY_BURN = 5;
      public static final int BULLET_SHORTGUN_VENOM = 6;
      public static final int BULLET_SPIDER_WEB = 7;
      public static final int BULLET_BOSSS_BAT = 8;
      public static final int BULLET_BOSS_SWORD_ATT = 9;

      /**
       * A code series numbered independently of the actor types above, so equal values in the two
       * sets (9, for example) mean unrelated things.
       */
      public static final int HURT_BY_SUPER_ATT = 9;
      public static final int HURT_BY_ATT_DEAD = 13;
      public static final int HURT_BY_BOSS_THREE_HEAD_ATTRACT = 6;
      public static final int HURT_BY_THROW = 0;
      public static final int HURT_BY_PLAYER_HIT0 = 1;
      public static final int HURT_BY_PLAYER_HIT1 = 2;
      public static final int HURT_BY_PLAYER_HIT2 = 3;
      public static final int HURT_BY_PLAYER_HIT3 = 4;
      public static final int HURT_BY_ENEMY_HIT = 5;
      public static final int HURT_BY_ROCK_RIGHT = 7;
      public static final int HURT_BY_ROCK_TOP = 8;
      public static final int HURT_BY_SPIDER_HIT = 10;
      public static final int HURT_BY_CANNIBALPLANT = 11;
      public static final int HURT_BY_VENOM = 12;

      public static final int SUPER_ATTACK_PLAYER_FIRE_STONE_STORM = 0;
      public static final int SUPER_ATTACK_PLAYER_SPLITTER = 1;
      public static final int SUPER_ATTACK_BOSS_THREE_HEAD = 2;
      public static final int SUPER_ATTACK_PLAYER_ICE_STORM = 3;
      public static final int SUPER_ATTACK_PLAYER_LIGHT_DRAGON = 4;
      public static final int SUPER_ATTACK_PLAYER_LEVEL_UP = 5;
      public static final int SUPER_ATTACK_PLAYER_DEAD = 6;
      public static final int SUPER_ATTACK_SPIDER_CATCH = 7 ;
      public static final int SUPER_ATTACK_SPIDER_WEB_CATCH = 8 ;
      public static final int SUPER_ATTACK_CANNIBALPLANT_CATCH = 9;

      public static int playerHitLevel;

      protected int x, y;
      protected int lastX, lastY;

      protected byte state;
      protected long stateStartTime;
      protected byte lastState;

      protected PWPifLifeAnimations animation; //animation type

      protected int animID, lastStateId;

      protected int type;
      protected int ax,ay;
      /**
       * Private, so subclasses reach life and maxlife only through the setters and getters below.
       */
      private int life, maxlife;
      protected int vx,vy;

      protected boolean inUse;

      protected boolean animCyclic,lastStateAnimCyclic;

      //the bonus,enemy; subType, different artit
      protected int    subType;

      public int[] hitNumber;
      public long  hitNumberStartTime;
      public PWPifLifeAnimations hitfontPif;

      /**
       * Bounded to 0..100 only when written through setPowerNewton; direct writes to this
       * protected field skip the clamp.
       */
      protected int powerNewton; //max value is 100
      protected GameActor relatePlayer;
      public boolean stopProcessing;
      /**
       * Static, so one timestamp is shared by every actor that calls setStopProcessing.
       */
      public static long stopProcessingTime = 0;

      public byte getState()
      {
            return state;
      }
      /**
       * Changes only the state and its start time; the animation and its clock are left alone
       * unless setRenderContent is also called.
       */
      public void setState(byte v,long stateStartTime)
      {
            this.state = v;
            this.stateStartTime = stateStartTime;
      }


      /**
       * Scratch rects shared by all actors. Every isCollide or getIntersectRect call overwrites
       * them, so a caller must copy a returned rect before the next collision call.
       */
      public static ColRect crSelf = new ColRect(), crOther = new ColRect();
      //return the ColRect by animid
      public ColRect getColRect(long currentTime, int animId)
      {
            // Elapsed time in the current state picks the frame of the current animation animID;
            // the animId argument is passed through as GetColRect's last parameter.
            long animTime = currentTime - stateStartTime;
            return getAnimation().GetColRect(animID, animTime, animCyclic, animId);
      }
      //Judge for collide
      public boolean isCollide(long currentTime, GameActor other, int animIdSelf, int animIdOther)
      {
            return isCollide(currentTime, other, animIdSelf, animIdOther, 0, 0);
      }
      public boolean isCollide(long currentTime, GameActor other, int animIdSelf, int animIdOther, int SelfOffX, int SelfOffY)
      {
            // Each rect is placed at its actor's position; only the self rect gets the extra
            // offset.
            crSelf.Copy(getX() + SelfOffX, getY() + SelfOffY, getColRect(currentTime, animIdSelf));
            crOther.Copy(other.getX(), other.getY(), other.getColRect(currentTime, animIdOther));

            return ColRect.RectIntersect(crSelf, crOther);
      }
      public ColRect getIntersectRect(long currentTime, GameActor other, int animIdSelf, int animIdOther, int SelfOffX, int SelfOffY)
      {
            crSelf.Copy(getX() + SelfOffX, getY() + SelfOffY, getColRect(currentTime, animIdSelf));
            crOther.Copy(other.getX(), other.getY(), other.getColRect(currentTime, animIdOther));

            return getIntersectRect(crSelf,crOther);
      }
      public ColRect getIntersectRect(long currentTime, GameActor other, int animIdSelf, int animIdOther)
      {
            // The result lands in crSelf because the overload passes crSelf as cr1, which
            // getIntersectRect writes into.
            getIntersectRect( currentTime,  other,  animIdSelf,  animIdOther,  0, 0);
            return crSelf;
      }
      /**
       * Computes the overlap of two rects and writes it into cr1, destroying cr1's original
       * values. Callers are expected to have confirmed overlap first (for example with
       * RectIntersect); if there is a gap, the computed width or height is negative.
       */
      public ColRect getIntersectRect(ColRect cr1,ColRect cr2)
      {
            ColRect min_x_col_rect = cr1.x < cr2.x ? cr1 : cr2;
            ColRect max_x_col_rect = cr1.x > cr2.x ? cr1 : cr2;
            ColRect min_y_col_rect = cr1.y < cr2.y ? cr1 : cr2;
            ColRect max_y_col_rect = cr1.y > cr2.y ? cr1 : cr2;

            // Example: cr1 x=0 w=10, cr2 x=5 w=10. The lower-x rect ends at 10, before the other
            // ends at 15, so iw = 10-5 = 5 and the result starts at x=5. If the lower rect ends at
            // or beyond the other's end, the other's whole width is used.
            int iw = (min_x_col_rect.x + min_x_col_rect.w) < (max_x_col_rect.x + max_x_col_rect.w) ? ((min_x_col_rect.x + min_x_col_rect.w) - max_x_col_rect.x) : max_x_col_rect.w;
            int ih = (min_y_col_rect.y + min_y_col_rect.h) < (max_y_col_rect.y + max_y_col_rect.h) ? ((min_y_col_rect.y + min_y_col_rect.h) - max_y_col_rect.y) : max_y_col_rect.h;
            cr1.x = max_x_col_rect.x;
            cr1.y = max_y_col_rect.y;
            cr1.w = iw;
            cr1.h = ih;

            return cr1;

      }

      public void saveLastState()
      {
            this.lastState = state;
            this.lastStateId = this.animID;
            this.lastStateAnimCyclic = this.animCyclic;
      }
      /**
       * Restores the state, the animation and its looping flag saved by saveLastState. Both the
       * state clock and the animation restart at currentTime rather than resuming.
       */
      public void recoveryLastState(long currentTime)
      {
            setState(this.lastState,currentTime);
            setRenderContent(this.lastStateId,this.lastStateAnimCyclic,currentTime);
      }

      public boolean inUse()
      {
            return inUse;
      }
      public void setInUse(boolean aValue)
      {
            inUse = aValue;
      }


      public int getX()
      {
            // Converts the stored coordinate with CMath.F2I; setX applies CMath.I2F, so a
            // setX/getX round trip gives back the same integer as long as those two conversions
            // are inverses.
            return CMath.F2I(x);
      }
      public int getY()
      {
            return CMath.F2I(y);
      }

      public int getLastX()
      {
        return CMath.F2I(lastX);
      }
      public int getLastY()
      {
        return CMath.F2I(lastY);
      }

      public void setX(int aValue)
      {
              // lastX records the value before the most recent setX only; code that adds directly
              // to x, such as a velocity step, leaves lastX unchanged.
              lastX = x;
              x = CMath.I2F(aValue);
      }
      public void setY(int aValue)
      {
              lastY = y;
              y = CMath.I2F(aValue);
      }

      //play ver animation
      public void setRenderContent(int anId,boolean loop,long currentTime)
      {
            // Resets the animation before restarting the clock, so drawing and collision rects
            // start again from the first frame at currentTime.
            getAnimation().resetAnimation(anId);
            animID = anId;
            animCyclic = loop;
            stateStartTime = currentTime;
      }

      //default just render animation
      public void renderGameActor(Canvas g,long currentTime)
      {
            basicRenderGameActor(g,currentTime);
      }
      //just render game Animation ,i.e the default RenderGameActor
      public final void basicRenderGameActor(Canvas g,long currentTime)
      {
            // Drawn at the integer position from getX/getY, using the time elapsed since the state
            // or animation last started.
            animation.drawAnimation(g, animID, (currentTime - stateStartTime), getX(), getY(), animCyclic);
      }

      public void setLife(int life)
      {
            this.life = life;
      }

      public int getLife()
      {
            return this.life;
      }


      protected void setAnimation(PWPifLifeAnimations an)
      {
            this.animation = an;
      }
      protected PWPifLifeAnimations getAnimation()
      {
            return this.animation;
      }

      protected void setType(int t)
      {
            this.type = t;
      }
      protected int getType()
      {
            return this.type;
      }
      public int getVx()
      {
            return  CMath.F2I(vx);
      }
      public void setVx(int vx)
      {
          this.vx = CMath.I2F(vx);
      }
      /**
       * Stores the value without the CMath.I2F conversion that setVx applies, for callers that
       * already hold a converted velocity.
       */
      public void setRawVx(int vx)//set the origin vx
      {
            this.vx = vx;
      }

      public int getVy()
      {
            return  CMath.F2I(vy);
      }
      public void setVy(int vy)
      {
          this.vy = CMath.I2F(vy);
      }
      public void setRawVy(int vy)//set the origin vy
      {
            this.vy = vy;
      }
      public int getSubType()
      {
            return this.subType;
      }
      public void setSubType(int subType)
      {
            this.subType = subType;
      }

      protected boolean isAnimationOver(long gameTime)
      {
            // Elapsed time is narrowed to int, so a state running longer than the int range would
            // wrap.
            return getAnimation().animationIsOver(animID, (int)(gameTime - stateStartTime));
      }

      public int getAx()
      {
            return CMath.F2I(ax);
      }
      public void setAx(int aValue)
      {
            ax = CMath.I2F(aValue);
      }

      public int getAy()
      {
            return CMath.F2I(ay);
      }
      public void setAy(int aValue)
      {
            ay = CMath.I2F(aValue);
      }

      /**
       * Moves one step toward (endx, endy) at speed v. It returns true once the actor is within
       * areaw/2 and areah/2 of the target, or stands on it. With explictDES set, it keeps stepping
       * even inside that area, and a tiny off-axis speed is not raised to 1. With nooutscreen set,
       * the target is first pulled inside the play area.
       */
      protected boolean moveToArea(int endx,int endy,int v,int areaw,int areah,boolean explictDES ,long currentTime,boolean nooutscreen )
      {
            boolean retx = false,rety = false;
            boolean res = false;

            if(nooutscreen)
            {
                  // Uses collision rect 0 of the current frame for the edge margins: half the
                  // width on each x side, the full height above y 36, and no margin at y 320.
                  ColRect crself = getColRect(currentTime,0);

                  // clamp the target into the game area, keeping the direction of movement
                  if(endx != getX())
                  {
                        if( endx < 0 + (crself.w >> 1))
                        {
                              // The out-of-range coordinate is moved to the edge, and the other
                              // coordinate is scaled along the same line so the heading is kept.
                              // Example from (100,100) to (-20,200) with w=20: the margin is 10,
                              // endy = 100*(10-100)/(-120)+100 = 175, and endx = 10.
                              endy = (endy - getY()) * ((0 + (crself.w >> 1)) - getX()) / (endx - getX()) + getY();
                              endx = 0 + (crself.w >> 1);
                        }
                        else if(endx > 240 - (crself.w >> 1))
                        {
                              endy = (endy - getY()) * (240 - (crself.w >> 1) - getX()) / (endx - getX()) + getY();
                              endx = 240 - (crself.w >> 1);
                        }
                  }

                  if(endy != getY())
                  {
                        // The y clamp runs after the x clamp and can move endx again; the guard on
                        // endy != getY() prevents a divide by zero.
                        if( endy < 36 + crself.h)
                        {
                              endx = (endx - getX()) * ((36 + crself.h) - getY()) / (endy - getY()) + getX();
                              endy = 36 + crself.h;
                        }
                        else if(endy > 320)
                        {
                              endx = (endx - getX()) * (320 - getY()) / (endy - getY()) + getX();
                              endy = 320;
                        }
                  }
            }

            int difx = endx - getX();
            int dify = endy - getY();
            int absdifx = Math.abs(difx);
            int absdify = Math.abs(dify);

            // Already exactly at the target: nothing moves and the call reports arrival.
            if(absdify == 0 && absdifx ==0)
            {
                  res = true;
            }

            else // both <= 0 will make the bug
            {
                  int vx,vy;

                  // The longer axis moves at full speed v and the other in proportion to the
                  // offsets. Example: difx=30, dify=10, v=6 gives vx=6 and vy=6*10/30=2. These
                  // locals shadow the vx/vy fields, so the stored velocity is not touched.
                  if(absdify > absdifx)
                  {
                        vx = v * absdifx / absdify;
                        // Without explictDES, a proportional speed that rounds to 0 is raised to
                        // 1, so the shorter axis still makes progress.
                        if( !explictDES && vx == 0 )
                              vx = 1;
                        vy = v;
                  }
                  else if( absdify < absdifx)
                  {
                        vx = v;
                        vy = v * absdify / absdifx ;
                        if(!explictDES && vy == 0)
                              vy = 1;
                  }
                  else
                  {
                        vx = v;
                        vy = v;
                  }
                  //judge exactly the status
                  if( (endx - (areaw >> 1)) <= getX() && (( areaw >> 1) + endx) >=  getX())
                  {
                        retx = true;
                  }
                  if((endy - (areah >> 1)) <= getY() && (( areah >> 1) + endy >= getY()))
                  {
                        rety = true;
                  }
                  //x
                  if( !retx || explictDES)
                  {
                        if(difx != 0)
                        {
                              // When the remaining distance fits in one step, the actor snaps to
                              // the target instead of overshooting.
                              if(Math.abs(difx) <= vx)
                                    setX(endx);
                              else
                              setX(getX() + ((difx > 0) ? vx : -vx));
                        }
                        if(nooutscreen)
                        {
                              // If the step pushed the actor to a screen edge, checkIsOutScreenX
                              // clamps it back, and zeroing difx lets the result count that axis
                              // as finished.
                              difx = checkIsOutScreenX(currentTime) ? 0 : difx;
                        }
                  }

                  if( !rety || explictDES)
                  {
                        if(dify != 0)
                        {
                              if(Math.abs(dify) <= vy)
                                    setY(endy);
                              else
                                    setY(getY() + ((dify > 0) ? vy : -vy));
                        }
                        if(nooutscreen)
                        {
                              dify = checkIsOutScreenY(currentTime) ? 0 : dify;
                        }
                  }

                  if( retx && rety )
                  {
                        res = true;
                  }
                  else
                  {
                        // Outside the arrival area, the call still reports done when the
                        // screen-edge checks have zeroed both remaining offsets, so an unreachable
                        // target does not keep the caller waiting forever.
                        res = dify == 0 && difx == 0 ? true : false;
                  }

            }

            return res;
      }

      protected boolean checkIsOutScreenX(long gameTime)
      {
            boolean res = false;
            ColRect crself = getColRect(gameTime,0);

           // Touching the edge counts as out: x <= 0 or x >= 240 at the rect's half-width sides.
           // The actor is put back just inside, and the call returns true.
           if( (getX() - (crself.w >> 1)) <= 0 )
            {
                  setX(crself.w >> 1);
                  res = true;
            }
           else if((getX() + (crself.w >> 1)) >= 240)
            {
                  setX(240-(crself.w >> 1));
                  res = true;
            }
            return res;
      }

      protected boolean checkIsOutScreenY(long gameTime)
      {
            boolean res = false;
            ColRect crself = getColRect(gameTime,0);

           // The top limit subtracts the full rect height from y, so y is checked against 36 plus
           // the height, while the bottom limit checks y itself against 320.
           if( (getY() - crself.h) <= 36 )
            {
                  setY(crself.h + 36);
                  res = true;
            }
           else if(getY() >= 320)
            {
                  setY(320);
                  res = true;
            }
            return res;
      }

      public void setMaxlife(int maxlife)
      {
            this.maxlife = maxlife;
      }
      public int getMaxlife()
      {
            return this.maxlife;
      }

      public void setRelatePlayer(GameActor relateActor)
      {
            this.relatePlayer = relateActor;
      }
      public GameActor getRelatePlayer()
      {
            return this.relatePlayer;
      }
      /**
       * Out-of-range values are clamped: 150 is stored as 100, and -5 as 0.
       */
      public void setPowerNewton(int powerNewton)
      {
          this.powerNewton = powerNewton;
          if(this.powerNewton >= 100)
                this.powerNewton = 100;
          if(this.powerNewton <= 0)
                this.powerNewton = 0;
      }
      public int getPowerNewton()
      {
            return this.powerNewton;
      }

      protected GameActor getABonus()
      {
            GameActor actor = null;

            // Returns the first slot that is empty or not in use, creating a GameBonus in an empty
            // slot, or null if every slot is busy. The slot is not marked in use here, so until
            // the caller runs init, the next call returns the same object.
            GameActor[] bonus = MainCanvas.getGameEngine().bonusPool;
            for(int i =0;i<bonus.length;i++)
            {
                  if(bonus[i] == null || !bonus[i].inUse())
                  {
                        if(bonus[i] == null)
                        {
                              bonus[i] = new GameBonus();
                        }
                        actor = bonus[i];
                        break;
                  }
            }
            return actor;
      }

      public void setStopProcessing(boolean stop,long gameTime)
      {
          if(stop)
          {
              // The shared timestamp moves only when more than 80 time units have passed since it
              // was last set. Requests from other actors within that window keep the earlier time.
              // Clearing the flag never touches the timestamp.
              if(gameTime - stopProcessingTime > 80)
              {
                  stopProcessingTime = gameTime;
              }
              this.stopProcessing = stop;
          }
          else
          {
              this.stopProcessing = stop;
          }
      }
      public boolean isStopProcessing()
      {
            return this.stopProcessing;
      }
}

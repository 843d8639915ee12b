/*
 * A collectible pickup that drifts at a random speed and bounces off the play-area edges while its
 * life lasts. Life counts down by the engine's frame time unless a beginNotify/endNotify pair has
 * paused it. Touching the player's shrunken rect while the player is alive raises the bullet level
 * and frees the slot. Once life runs out it stops bouncing and is freed after it drifts fully
 * outside the area.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import com.sollanex.dh.droid.j2me.graphics.ColRect;

public class GameBonus extends GameActor
{
    public static final int P = 0;
    
    /**
     * Set by beginNotify and cleared by endNotify; while true, life does not count down, so the
     * pickup cannot expire.
     */
    private boolean isInSupperAtt = false;

    public void beginNotify(long gameTime,int notifyId)
    {
          isInSupperAtt = true;
    }
    public void endNotify(long gameTime,int notifyId)
    {
          isInSupperAtt = false;

    }
    public void init(long gameTime,int arg)
    {
        setInUse(true);

        // Life here is a lifetime budget: process subtracts the frame time from it, so 20000 lasts
        // about 20000 time units of unpaused play.
        setLife(20000);

        setAnimation(MainCanvas.getGameEngine().bonusPif);
        setType(arg);

        switch(getType())
        {
        case P://P
                setRenderContent(0,true,gameTime);
            break;
        default:
            break;
        }

        //set move of P
        int speed = CMath.getRandNumber(-3, 3);
        // Positive rolls gain 1 and rolls of 0 or below lose 1, so a roll of 0 becomes -1 and the
        // speed is never zero (3 becomes 4, -3 becomes -4).
        if(speed > 0)
            speed++;
        else
            speed--;
        setVx(speed);
        speed = CMath.getRandNumber(-3, 3);
        if(speed > 0)
            speed++;
        else
            speed--;
        setVy(speed);

    }


    public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine)
    {
            if( !isStopProcessing() )
            {
              if(!isInSupperAtt)
              setLife(getLife() - (int)MainCanvas.getGameEngine().getCurFrameTime());
            
              ColRect crBonus = getColRect(gameTime,0);
              
            // judge whether the bonus collides with the inner half of the player's rect

              crSelf.Copy(getX(), getY(), getColRect(gameTime,0));
              crOther.Copy(MainCanvas.getGameEngine().getPlayer().getX(), MainCanvas.getGameEngine().getPlayer().getY(), MainCanvas.getGameEngine().getPlayer().getColRect(gameTime,0));
              // Halves the player's rect and shifts its origin by the halved size. For example,
              // w=40 becomes 20 and x moves by 20, so only part of the player's area collects the
              // bonus.
              crOther.w >>= 1;
              crOther.h >>= 1;
              crOther.x += crOther.w;
              crOther.y += crOther.h;

              if(ColRect.RectIntersect(crSelf, crOther) && !MainCanvas.getGameEngine().getPlayer().isPlayerDead())
              {
                  switch(getType())
                  {
                  case P:
                       MainCanvas.getGameEngine().getPlayer().increaseBulletLevel(gameTime);
                      break;
                  default:
                      break;
                  }
                  // Collection frees the slot at once, making it available to getABonus; no
                  // movement happens on this frame.
                  setInUse(false);
              }
              else
              {
              //move and check isAlive
              //hit the bound,rebound before die.
              if(getLife()>0)
              {
                  // Bounces happen only while life is positive: the pickup is put back inside the
                  // edge and the velocity on that axis is reversed.
                  if( (getX() - (crBonus.w >> 1)) < 0 )
                  {
                     setX((crBonus.w >> 1) + 0);
                     setVx( -getVx());
                  }
                  else if( (getX() + (crBonus.w >> 1)) > 240 )
                  {
                     setX(240 - (crBonus.w >> 1));
                     setVx( -getVx());
                  }
                  if( (getY()  - (crBonus.h >> 1)) < 36)
                  {
                      setY((crBonus.h >> 1) + 36);
                      setVy( -getVy());
                  }
                  else if((getY() + (crBonus.h >> 1)) > 320)
                  {
                      setY(320 - (crBonus.h >> 1));
                      setVy( -getVy());
                  }
              }

              // Adds the stored velocity to the stored coordinates directly, bypassing setX/setY,
              // so lastX/lastY are not updated.
              x += vx;
              y += vy;

              // After life runs out, the slot is released only once the whole rect is beyond an
              // edge.
              if(getLife()<= 0)
              {
                  if(getX() + (crBonus.w >> 1) < 0
                      ||  getX() - (crBonus.w >> 1) > 240)
                      setInUse(false);

                  if( getY() + (crBonus.h >> 1) < 36
                      ||  getY() - (crBonus.h >> 1) > 320)
                      setInUse(false);
              }
              }
            }
    }
    public void reduceLife(int reducePoint,int damageType,ColRect rc, long gametime)
    {
            // Bonuses take no damage; any damage is ignored.
            return;

    }
}

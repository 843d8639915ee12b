package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.util.Graphics;

public class Enemy extends EnemyBase{

	//当前时间与受击时间间隔
	private boolean isOutHurtTime(long gameTime) {
		return (gameTime-mHurtStartTime)>1000L || mHurtStartTime==-1L;
	}
	
	public void setRetreat(long gameTime, int edx, int edy){
		setState((byte) 15, gameTime);
		EndX = edx;
		EndY = edy;
		isRetreat = true;
	}
	
	public void renderGameBossGeneral(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}
	
	public void renderGameBossGeneral1_2(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
	}
	
	public void renderGameBossSword(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}
	
	public void renderGameBossFireLord(Canvas g,long gameTime)
	{
		switch(getState()){
		case 13:
			animation.drawAnimation(g, 11, gameTime - stateStartTime, BossHeadPosx, BossHeadPosy, true);
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);		
			break;
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && animID == 1){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}	
	

	private void drawboom(Canvas g,long gameTime)
	{
		boom02Pif.drawAnimation(g, boomAnid, gameTime-boomStartTime, getX()-boomDiffX, getY()-boomDiffY, false);				
	}
	
	//画警告
	private void drawAlarm(Canvas g, long gameTime){
	}

	//先画关联角色，再画蛛丝，最后画蜘蛛本身
	public void renderSpider(Canvas g,long gameTime)
	{
	    GameActor parent = getRelatePlayer();
	    if(parent != null){
	    	parent.basicRenderGameActor(g, gameTime);
	    }
		drawSpiderLine(g);
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	private void drawSpiderLine(Canvas g){
		Graphics gg = new Graphics(g);
		gg.setColor(0xffffff);
		gg.drawLine(getX(), 36, getX(), getY() - 10);
		gg.drawLine(getX()+1, 36, getX()+1, getY() - 10);
	}
	
	//当是第二种形态的蜘蛛的时候
	public void renderSpiderII(Canvas g,long gameTime)
	{
		drawSpiderLine(g);
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}
	
	private void drawHitEffe(Canvas g,long gameTime)
	{
		if(!isBloodAnimationOver(gameTime))
		{
			bloodEffPif.drawAnimation(g,bloodAnid, gameTime-bloodStartTime, bloodX, bloodY, false);
		}		
	}
	
	private void drawBlood2(Canvas g,long gameTime)
	{
		if(!isBlood2AnimationOver(gameTime))
		{
			bloodEff2Pif.drawAnimation(g,1, gameTime-bloodStartTime, bloodX, bloodY, false);
		}
	}
	
	//吃人花渲染
	public void renderCannibalPlant(Canvas g,long gameTime)
	{
	    GameActor parent = getRelatePlayer();
	    if(parent != null){
	    	parent.basicRenderGameActor(g, gameTime);
	    }
		int midh = animation.GetAniFrameHeight(0, 0);
		for(int midy = getY()+midh;midy<=midh+320;midy+=midh)
		{
			animation.drawAnimation(g, 0, gameTime - stateStartTime, getX(), midy, animCyclic);
		}
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	public void renderGameBossThreeHead(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		case 12:
			if(animID!=10){
				for(int i=0;i<BossNeckPosx.length;i++)
				{
					animation.drawAnimation(g, 9, gameTime - stateStartTime, BossNeckPosx[i], BossNeckPosy[i], true);
				}
				animation.drawAnimation(g, 8, gameTime - stateStartTime, BossHeadPosx, BossHeadPosy, true);
			}
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}

	
	//大匾的render
	public void renderGameCaneUp(Canvas g,long gameTime)
	{
		int headh = animation.GetAniFrameHeight(0, 0);
		int midh = animation.GetAniFrameHeight(1, 0);
		int lefth = animation.GetAniFrameWidth(6, 0);
		if(getState() == 2){
			for(int leftoffy = getY()-lefth;leftoffy>36;leftoffy-=lefth)
			{
				animation.drawAnimation(g, 6, gameTime, getX(), leftoffy, animCyclic);
				animation.drawAnimation(g, 7, gameTime, getX(), leftoffy, animCyclic);
			}
		}	
		for(int midoffy = getY()-headh;midoffy>36;midoffy-=midh)
		{
			animation.drawAnimation(g, 1, gameTime, getX(), midoffy, animCyclic);
		}		
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//大眼的render
	public void renderGameEye(Canvas g,long gameTime)
	{
		switch(getState()){
		case 3:	
			drawDirectLine(g, gameTime);
			break;
		case 4:
			drawDirectLine(g, gameTime);
			break;
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5 && animID !=7){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}
	
	//画一条激光
	private void drawLineLaser(Canvas g,long gameTime)
	{
		ColRect cr = getColRect(gameTime, 1);
		if(cr!=null)
		{
			int x1 = getX() + cr.x + (cr.w>>1);
			int y1 = getY() + cr.y + (cr.h>>1);
			drawLaser(g, x1, y1, -3, BossHeadGoalPosy);
		}
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//大匾的render
	public void renderGameCaneButtom(Canvas g,long gameTime)
	{
		int headh = animation.GetAniFrameHeight(3, 0);
		int midh = animation.GetAniFrameHeight(4, 0);
		int lefth = animation.GetAniFrameWidth(6, 0);
		if(getState() == 2){
			for(int leftoffy = getY() +lefth;leftoffy<320;leftoffy+=lefth)
			{
				animation.drawAnimation(g, 6, gameTime, getX(), leftoffy, animCyclic);
				animation.drawAnimation(g, 7, gameTime, getX(), leftoffy, animCyclic);
			}
		}
		for(int midoffy = getY()+headh;midoffy<320;midoffy+=midh)
		{
			animation.drawAnimation(g, 4, gameTime, getX(), midoffy, animCyclic);
		}
		
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//小怪的render
	public void renderGameUnderling(Canvas g,long gameTime)
	{
		if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		}
		else if(gameTime%1000>50){
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		}
		
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5 && animID !=7){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}	
	
	private void drawIceEff(Canvas g, long gameTime){
	}

	
	//---------------------------几个可复用的BOSS被攻击
	@Override
	public void reduceLife(int reducePoint, int type, ColRect rc, long gametime)
	{

	    if (getSubType() == 5 || 
	    		getSubType() == 6 || 
	    		getSubType() == 7) 
	    {
	        return;
	    }

	    if (getSubType() == 31) {
	        if (type == 1 || type == 2 || type == 3 || type == 4) {
	        	setInUse(false);
	        }
	    } else {
	        if ((getState() != 4 || 
	        		(getSubType() != 4 && 
	        				getSubType() != 3 && 
	        				getSubType() != 26 && 
	        				getSubType() != 32 && 
	        				getSubType() != 42 && 
	        				getSubType() != 39 && 
	        				getSubType() != 43 && 
	        				getSubType() != 45 && 
	        				getSubType() != 46))
	        		&& (getSubType() != 3 || 
	        				(getState() != 5 && getState() != 7 && getState() != 18))
	        		&& getState() != 5 && getState() != 7) {
	            if (getSubType() != 44)
	                setLife(getLife() - reducePoint);
	            

	            if (getLife() <= 0) {
	            	setLife(0);
	                causeOfDeath = type;
	                setState((byte) 5, gametime);

	            } else {
	                //此处只是将动作换成被击,并没有减血
	                mHurtStartTime = gametime;
	                switch(getSubType()){
	                	case 42:
	                	case 43:
	                	case 44:
	                	case 45:
	                	case 46:
	                		setNoHurtBoss(gametime, type, rc);
	                		break;
	                	default:
	                		setHurtUnderling(gametime, type, rc);
	                		break;
	                }	                        
	            }            

	            switch(getSubType()){
	            	case 3:
	            	case 4:
	            	case 26:
	            	case 32:
	            	case 39:
	            	case 42:
	            	case 43:
	            	case 44:
	            	case 45:
	            	case 46:
	                	break;
	            	default:
	            		updateUI(gametime);
	            		break;
	            }
	        }
	    }


	}

	private void setHurtBossThreeHeead(long gametime, int type, ColRect rc){
		switch (type) {
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	                if( getState() == 0){
	                    setBeenAttacked(true);	              
	                    isBeatedBack = true;
	                    setState((byte) 16, gametime);               
	                }

	                if (rc != null) {
	                    bloodX = getX()+rc.x + (rc.w >> 1);
	                    bloodY = getY()+rc.y + (rc.h >> 1);
	                }
	                else {
	                    bloodX = getX();
	                    bloodY = getY();
	                }
	                bloodStartTime = gametime;
	            break;

	        case 9:
	                if( getState() == 0){
	                    setBeenAttacked(true);	              
	                    isBeatedBack = true;
	                    setState((byte) 16, gametime);               
	                }
	            break;

	        default:
	            break;
		}
	    if (isAlive() && getState() != 11 && (getLife() * 100 / getMaxlife()) <= 30) {
	        setState((byte) 11, gametime);
	    }
	}
	
	private void setHurtBossFireLord(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	       		bossHurtTime ++;
	       		setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
	       		//可以霸体的次数
	       		if(bossHurtTime < 12){
	       			mStayStartTime = gametime;
	       			setState((byte) 16, gametime);
	       		}
	       		break;
		           case 9:
		               setBeenAttacked(true);
		               FarPositionX = getX();
		               BeatBackX = getX() + beatbackoffx;
		               BeatBackY = getY() + beatbackoffy;
		               ColRect selfrc = getColRect(gametime, 0);
		               if (selfrc != null) {
		                   bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		               else 
		               {
		                   bloodX = getX();
		                   bloodY = getY();
		               }
		               mStayStartTime = gametime;
	           		setState((byte) 16, gametime);               
		               break;
		           default:
		      }
		}
	}
	
	private void setNoHurtBoss(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	           	setBeenAttacked(true);
	           	if (rc != null) {
	                   bloodX = rc.x + (rc.w >> 1);
	                   bloodY = rc.y + (rc.h >> 1);
	               }
	               else {
	                   ColRect selfrc = getColRect(gametime, 0);
	                   if (selfrc != null) {
	                       bloodX = getX()+selfrc.x + (selfrc.w >> 1);
	                       bloodY = getY()+selfrc.y + (selfrc.h >> 1);
	                   }
	                   else {
	                       bloodX = getX();
	                       bloodY = getY();
	                   }
	               }//血块特效
	               BeatBackX = getX() + beatbackoffx;
				   BeatBackY = getY() + beatbackoffy;
				   bloodStartTime = gametime;
	           	break;
		           case 9:
		               setBeenAttacked(true);
		              ColRect selfrc = getColRect(gametime, 0);
		              if (selfrc != null) {
		                  bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		              else
		              {
		                  bloodX = getX();
		                  bloodY = getY();
		              }
		             bloodStartTime = gametime;
		               break;
		           default:
		       }	
		}
	}
	
	private void setHurtUnderling(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	           setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
	       	   mStayStartTime = gametime;
	       	   setState((byte) 16, gametime);               
	       	   break;
		           case 9:
		               setBeenAttacked(true);
		               FarPositionX = getX();
		               BeatBackX = getX() + beatbackoffx;
		               BeatBackY = getY() + beatbackoffy;
		               ColRect selfrc = getColRect(gametime, 0);
		               if (selfrc != null) {
		                   bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		               else {
		                   bloodX = getX();
		                   bloodY = getY();
		               }
		               mStayStartTime = gametime;
		               setState((byte) 16, gametime);               
		               break;
		           default:
		      }	
		}
	}
	
	private void setNormalBeenHitted(long gametime, ColRect rc, int beatbackoffx, int beatbackoffy){
		setBeenAttacked(true);
		if (rc != null) {
			final int rand = 3; 
    		int randomExtX = CMath.getRandNumber(1, rand);
            FarPositionX = getX() + rc.w*randomExtX;
            bloodX = rc.x + (rc.w >> 1);
            bloodY = rc.y + (rc.h >> 1);
        }
        else {
            FarPositionX = getX();
            ColRect selfrc = getColRect(gametime, 0);
            if (selfrc != null) {
                bloodX = getX()+selfrc.x + (selfrc.w >> 1);
                bloodY = getY()+selfrc.y + (selfrc.h >> 1);
            }
            else {
                bloodX = getX();
                bloodY = getY();
            }
        }//血块特效
		BeatBackX = getX() + beatbackoffx;
		BeatBackY = getY() + beatbackoffy;		
		ColRect selfrc = getColRect(gametime, 0);	
		if (selfrc != null && rc != null) {
			FarPositionY = getY() + (getY()+selfrc.y + (selfrc.h >> 1) - (rc.y + (rc.h >> 1)));
		}
		else{
			FarPositionY = getY();		
		}
	}
	
	//---------------------------几个可复用的BOSS被攻击
	
	protected boolean isBloodAnimationOver(long gameTime){
		return	(bloodEffPif.animationIsOver(bloodAnid, (int)(gameTime-bloodStartTime)));
	}
	
	protected boolean isBlood2AnimationOver(long gameTime){
		return (bloodEff2Pif.animationIsOver(1, (int)(gameTime-bloodStartTime)));
	}
	
	protected boolean isBoomAnimationOver(long gameTime){
		return (boom02Pif.animationIsOver(boomAnid, (int)(gameTime-boomStartTime)));
	}
	
	//线段与碰撞矩形四边都无交点时，只有线段两端都在矩形内部才算相交
	public static boolean LineRectIntersect(int x1,int y1,int x2,int y2,GameActor actor,ColRect cr)
	{
		int res1 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y, actor.getX()+cr.x+cr.w, actor.getY()+cr.y);
		int res2 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x+cr.w, actor.getY()+cr.y, actor.getX()+cr.x+cr.w, actor.getY()+cr.y+cr.h);
		int res3 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y+cr.h, actor.getX()+cr.x+cr.w, actor.getY()+cr.y+cr.h);
		int res4 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y, actor.getX()+cr.x, actor.getY()+cr.y+cr.h);
		if(res1 == 2 && res2 == 2 && 
				res3 == 2 && res4 == 2)
		{
			return actor.getX()+cr.x<x1 && x1<actor.getX()+cr.x+cr.w && actor.getY()+cr.y<y1 && y1<actor.getY()+cr.y+cr.h 
					&& actor.getX()+cr.x<x2 && x2<actor.getX()+cr.x+cr.w && actor.getY()+cr.y<y2 && y2<actor.getY()+cr.y+cr.h;
		}
		return true;
	}
	
	public int getSpeed2(){
		return speed2>0?speed2:speed;
	}
	
	public int getAniPal(){
		int ap = lv - 1; 
		if(ap <= 0){
			ap = 0;
		}
		return ap;
	}
	
	public void setAniPal(int pal){
		aniPal = pal;
	}
	
	public void setDropID(int dropID){
		this.dropID = dropID;
	}
}

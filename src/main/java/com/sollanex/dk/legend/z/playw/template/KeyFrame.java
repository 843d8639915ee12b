/*
 * Holds one keyframe of a trailer timeline: the action, its duration and text id, position,
 * flip/hide/deactivate flags, head id and position, fade mode, frame index, whether to kick the
 * actor out of the trailer, and a link back to its TimeLine. Callers set it up through the paired
 * getters and setters.
 */
package com.sollanex.dk.legend.z.playw.template;

public class KeyFrame {
	private int _action_duration = 0;
	private String m_actionName = "";
	private int m_actionID = 0;
	/**
	 * -1 is the default meaning no text is set; m_headID uses the same default.
	 */
	private int m_textID=-1;
	
	private int m_posX = 0;
	private int m_posY = 0;
	
	private boolean m_flipX = false;
	private boolean m_hide = false;
	private boolean m_deactivate = false;
	
	private int m_headID = -1;
	private int m_headPosition;
	
	private int m_FadeInOut;
	
	private int m_frameIndex;
	/**
	 * true to kick actor out of trailer
	 */
	private boolean m_kickOutOfTrailer;
	
	public TimeLine m_timeline;
	
	public KeyFrame(){
	}
	
	/**
	 * Copies the values of each field except head data: m_headID goes back to -1 and
	 * m_headPosition stays at 0. The timeline reference is shared with the source, not copied.
	 */
	public KeyFrame(KeyFrame keyframe){
		m_timeline=keyframe.m_timeline;
		
		m_actionName = keyframe.m_actionName;
		m_actionID = keyframe.m_actionID;
		m_textID = keyframe.m_textID;
		
		m_posX = keyframe.m_posX;
		m_posY = keyframe.m_posY;
		
		m_flipX = keyframe.m_flipX;
		m_hide = keyframe.m_hide;
		
		m_deactivate = keyframe.m_deactivate;
		
		m_headID = -1;
		_action_duration = keyframe._action_duration;
		m_FadeInOut = keyframe.m_FadeInOut;
		m_frameIndex = keyframe.m_frameIndex;
		m_kickOutOfTrailer = keyframe.m_kickOutOfTrailer;
	}
	
	public int getActionDuration(){
		return _action_duration;
	}
	/**
	 * Duration setter paired with getActionDuration; the value starts at 0.
	 */
	public void setActionduration(int dur){
		_action_duration=dur;
	}
	
	public String getActionName(){
		return m_actionName;
	}
	public void setActionName(String an){
		m_actionName=an;
	}
	public int getActionID(){
		return m_actionID;
	}
	public void setActionID(int actionID){
		m_actionID=actionID;
	}
	/**
	 * Returns the deactivate flag set by setDeactivate.
	 */
	public boolean isDeavtivate(){
		return m_deactivate;
	}
	public void setDeactivate(boolean deactivate){
		m_deactivate = deactivate;
	}
	public boolean isFlipX(){
		return m_flipX;
	}
	public void setFlipX(boolean flipX){
		m_flipX = flipX;
	}
	public boolean isHide(){
		return m_hide;
	}
	public void setHide(boolean hide){
		m_hide=hide;
	}
	
	public void setKickOutOfTrailer(boolean kickoff){
		m_kickOutOfTrailer = kickoff;
	}
	public boolean isKickOutOfTrailer(){
		return m_kickOutOfTrailer;
	}
	
	public int getPosX(){
		return m_posX ;
	}
	public void setPosX(int posX){
		m_posX = posX;
	}
	
	public int getPosY(){
		return m_posY ;
	}
	public void setPosY(int posY){
		m_posY = posY;
	}
	public int getTextID(){
		return m_textID;
	}
	public void setTextID(int id){
		m_textID=id;
	}
	
	public int getFrameIndex(){
		return m_frameIndex;
	}
	public void setFrameIndex(int frameIndex){
		m_frameIndex=frameIndex;
	}
	
	public void setTimeLine(TimeLine tl){
		m_timeline=tl;
	}
	public int getHeadID(){
		return m_headID;
	}
	public void setHeadID(int id){
		m_headID=id;
	}
	/**
	 * Stores which side the head is shown on; the copy constructor does not carry this over.
	 */
	public void setHeadPosition(int  leftOrRight){
		m_headPosition=leftOrRight;
	}
	public int getHeadPosition(){
		return m_headPosition;
	}
	
	public void setFadeInOut(int inout){
		m_FadeInOut = inout;
	}
	public int getFadeInOut(){
		return m_FadeInOut;
	}
}

/*
 * Holds the settings of one key frame on a cutscene TimeLine: action, text, position, flip, hide,
 * deactivate, head portrait, fade and frame index. The class is only setters and getters with no
 * logic, plus a copy constructor that starts a new frame from an existing one.
 */
package com.sollanex.dk.single.z.playw.template;

public class KeyFrame {
    private String m_actionName;
    private int m_actionID;
    private int m_textID;
    private int m_posX;
    private int m_posY;
    private boolean m_flipX;
    private boolean m_hide;
    private boolean m_deactivate;
    private boolean m_kickOutOfTrailer;
    private int m_headID;
    private int m_headPosition;
    private int m_FadeInOut;

    private int m_frameIndex;
    
    /**
     * A shared reference to the owning timeline; copying a key frame keeps the same TimeLine
     * object.
     */
    public TimeLine m_timeline;
    private int _action_duration = 0;
    
    public int getActionDuration() {return _action_duration;}
    public void setActionduration(int dur) {_action_duration = dur;} 

    public String getActionName() {
        return m_actionName;
    }

    public void setActionName(String an) {
        m_actionName = an;
    }

    public int getActionID() {
        return m_actionID;
    }

    public void setActionID(int actionID) {
        m_actionID = actionID;
    }

    public boolean isDeavtivate() {
        return m_deactivate;
    }

    public void setDeactivate(boolean deactivate) {
        m_deactivate = deactivate;
    }

    public boolean isFlipX() {
        return m_flipX;
    }

    public void setFlipX(boolean flipX) {
        m_flipX = flipX;
    }

    public boolean isHide() {
        return m_hide;
    }

    public void setHide(boolean hide) {
        m_hide = hide;
    }

    public void setKickOutOfTrailer(boolean kickout) {
        m_kickOutOfTrailer = kickout;
    }

    public boolean isKickOutOfTrailer() {
        return m_kickOutOfTrailer;
    }

    public int getPosX() {
        return m_posX;
    }

    public void setPosX(int posX) {
        m_posX = posX;
    }

    public int getPosY() {
        return m_posY;
    }

    public void setPosY(int posY) {
        m_posY = posY;
    }

    public int getTextID() {
        return m_textID;
    }

    public void setTextID(int id) {
        m_textID = id;
    }

    public int getFrameIndex() {
        return m_frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        m_frameIndex = frameIndex;
    }

    public void setTimeLine(TimeLine tl) {
        m_timeline = tl;
    }

    public int getHeadID() {
        return m_headID;
    }

    public void setHeadID(int id) {
        m_headID = id;
    }

    public void setHeadPosition(int leftOrRight) {
        m_headPosition = leftOrRight;
    }

    public int getHeadPosition() {
        return m_headPosition;
    }

    public void setFadeInOut(int inout) {
        m_FadeInOut = inout;
    }

    public int getFadeInOut() {
        return m_FadeInOut;
    }

    /**
     * Text and head ids start at -1 and the other numbers at 0. Kick-out, head position and fade
     * keep Java's defaults of false and 0.
     */
    public KeyFrame() {
        m_actionName = "";
        m_actionID = 0;
        m_textID = -1;

        m_posX = 0;
        m_posY = 0;

        m_flipX = false;
        m_hide = false;
        m_headID = -1;
        m_deactivate = false;
    }

    /**
     * Copies every setting except the head: m_headID is reset to -1 and m_headPosition stays 0, so
     * a head portrait must be set again on the copy.
     */
    public KeyFrame(KeyFrame keyframe) {
        m_timeline = keyframe.m_timeline;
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
}

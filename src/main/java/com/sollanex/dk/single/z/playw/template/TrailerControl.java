/*
 * Plays a scripted trailer by turning elapsed time into a frame number and moving each timeline
 * through its keyframes. update must be called each tick before paint: it advances keyframe
 * indices, builds a waypoint path toward the next keyframe, places the current point on that path,
 * moves the game viewport for class 0 timelines and opens head dialogs for text. paint then draws
 * display-list actors and each other timeline's animation at its current waypoint. pause and
 * resume keep frame timing aligned by adding paused time to loseTime.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import java.util.Vector;

public class TrailerControl {
    public int frame;
    public short[][][] wayPoint;
    public byte[] currentPoint;
    public short[] currentWay;
    public int[] frameOffset;
    public int duration;
    public long startTime;
    public long loseTime;
    public int level;

    public Trailer trailer;
    public int currentTextId = -1;
    public int currentNPCTalk = -1;
    public int currentHeadId = -1;
    private int currentFadeInOut = -1;
    private int currentHeadPosition = -1;
    public boolean paused;
    public long pauseTime;
    public static Vector trailerActorList;

    MainCanvas main;
    public int[] timeLineSpeed;

    /**
     * Allocates one slot per timeline in every per-timeline array; currentPoint starts at -1, so
     * no keyframe counts as reached until update passes the first one's frame index.
     */
    public TrailerControl(Trailer _trailer, int _level, MainCanvas main) {
        this.main = main;
        level = _level;
        trailer = _trailer;
        startTime = -1;
        duration = trailer.duration;
        frame = -1;
        timeLineSpeed = new int[trailer.timelines.length];
        wayPoint = new short[trailer.timelines.length][][];
        currentPoint = new byte[trailer.timelines.length];
        currentWay = new short[trailer.timelines.length];
        frameOffset = new int[trailer.timelines.length];
        for (int i = 0; i < currentPoint.length; i++) {
            currentPoint[i] = -1;
        }
        loseTime = 0;
    }

    /**
     * Rewinds to before the first keyframe and clears paused time, so the next update restarts the
     * clock; wayPoint and the dialog fields keep their values.
     */
    public void reset() {
        frame = -1;
        startTime = -1;
        for (int i = 0; i < currentPoint.length; i++) {
            currentPoint[i] = -1;
        }
        loseTime = 0;
    }

    /**
     * Returns true while the trailer is still running; while paused it returns true without
     * advancing anything.
     */
    public boolean update(long ellapsetime) {
        if (!paused) {
            MainCanvas.mGameEngine.UpdateDisplayList();
            if (startTime == -1) {
                startTime = ellapsetime;
            }
            // Example: startTime 1000, loseTime 200 and ellapsetime 1900 give (1900 - 1200) / 70 =
            // 10.
            frame = (int) ((ellapsetime - (startTime + loseTime)) / TimeLine.MS_PER_STEP);

            for (int i = 0; i < trailer.timelines.length; i++) {
                // A timeline advances at most one keyframe per call, so a large time jump catches
                // up over several ticks.
                if (currentPoint[i] < trailer.timelines[i].keyframes.length - 1) {
                    if (frame >= trailer.timelines[i].keyframes[currentPoint[i] + 1]
                            .getFrameIndex()) {
                        currentPoint[i]++;
                        // Class 0 timelines set the text id and fade value; other timelines set
                        // the NPC talk id and the head id and position used by the dialog.
                        if (trailer.timelines[i].actorClassID == 0) {
                            currentTextId = trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getTextID();
                            currentFadeInOut = trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getFadeInOut();
                        } else {
                            currentNPCTalk = trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getTextID();

                            currentHeadId = trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getHeadID();
                            currentHeadPosition = trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getHeadPosition();
                        }
                        // Except on the last keyframe, a point path to the next keyframe is built
                        // and the frame span is stored for interpolation.
                        if (currentPoint[i] < trailer.timelines[i].keyframes.length - 1) {
                            wayPoint[i] = LineProcess
                                    .getLine(
                                            trailer.timelines[i].keyframes[currentPoint[i]]
                                                    .getPosX(),
                                            trailer.timelines[i].keyframes[currentPoint[i]]
                                                    .getPosY(),
                                            trailer.timelines[i].keyframes[currentPoint[i] + 1]
                                                    .getPosX(),
                                            trailer.timelines[i].keyframes[currentPoint[i] + 1]
                                                    .getPosY());
                            frameOffset[i] = trailer.timelines[i].keyframes[currentPoint[i] + 1]
                                    .getFrameIndex()
                                    - trailer.timelines[i].keyframes[currentPoint[i]]
                                            .getFrameIndex();
                            // Integer division: 25 points over 10 frames gives 2. Consecutive
                            // keyframes need different frame indices, since this difference is a
                            // divisor here and in updateTimeLine.
                            timeLineSpeed[i] = wayPoint[i].length / (trailer.timelines[i].keyframes[currentPoint[i] + 1].getFrameIndex() - trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getFrameIndex());
                            currentWay[i] = 0;
                        } else {
                            // On the last keyframe the path holds just that keyframe's position,
                            // so the actor stays there.
                            wayPoint[i] = new short[1][2];
                            wayPoint[i][0][0] = (short) trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getPosX();
                            wayPoint[i][0][1] = (short) trailer.timelines[i].keyframes[currentPoint[i]]
                                    .getPosY();
                            timeLineSpeed[i] = 0;
                            currentWay[i] = 0;
                        }
                    }
                }
                updateTimeLine(trailer.timelines[i], i);
            }
            if (currentTextId > 0) {
                pause(ellapsetime);
                {
                    PWDialog.showHeadDialog(0, 4,
                            MainCanvas.lang[currentTextId].toCharArray(),
                            "".toCharArray(), MainCanvas.font1, main,
                            48,
                            currentHeadId, currentHeadPosition);
                }
                // Only ids above 0 open a dialog; the call sits between pause and resume, and the
                // id is cleared so the same line opens once.
                resume(ellapsetime);
                currentTextId = -1;
            }

            if (currentNPCTalk > 0) {
                pause(ellapsetime);
                int dialogKeyPressID = PWDialog.showHeadDialog(0, 4, MainCanvas.lang[currentNPCTalk]
                        .toCharArray(), "".toCharArray(),
                        MainCanvas.font1, main, 48, currentHeadId, currentHeadPosition);
                resume(ellapsetime);

                // A result of 1 skips the rest of the trailer
                if (dialogKeyPressID == 1) {
                    // Setting frame to duration makes the return below false, ending the trailer.
                    frame = duration;
                }
                currentHeadPosition = -1;
                currentHeadId = -1;
                currentNPCTalk = -1;
            }

            return frame < duration;
        } else {
            return true;
        }
    }

    /**
     * Does nothing before the timeline's first keyframe is reached.
     */
    public void updateTimeLine(TimeLine tl, int idx) {
        if (currentPoint[idx] == -1) {
            return;
        }
        if (currentPoint[idx] == tl.keyframes.length - 1) {
            currentWay[idx] = 0;
        } else {
            // Example: 31 points, keyframe at frame 10, frameOffset 10 and frame 14 give 4 * 30 /
            // 10 = 12; the min keeps the index inside the path if frame runs past the next
            // keyframe.
            currentWay[idx] = (short) Math.min(wayPoint[idx].length - 1,
                    (frame - tl.keyframes[currentPoint[idx]]
                    .getFrameIndex())
                    * (wayPoint[idx].length - 1) / frameOffset[idx]);
        }
        if (tl.actorClassID == 0) {
            // Offsets the viewport by 120 and 160 from the waypoint; only y is clamped at 0.
            GameEngine.mGameVPx = wayPoint[idx][currentWay[idx]][0] - 120;
            GameEngine.mGameVPy = wayPoint[idx][currentWay[idx]][1] - 160;
            if (GameEngine.mGameVPy < 0) {
                GameEngine.mGameVPy = 0;
            }
        }
    }

    public void paint(Canvas g, int vpx, int vpy, long elapsedTime) {
        for (int i = 0; i < MainCanvas.mGameEngine.mDisplayList.size(); i++) {
            Actor tempActor = (Actor) MainCanvas.mGameEngine.mDisplayList.elementAt(i);
            // Only actors with mType above 17 are drawn, using the engine's viewport rather than
            // the vpx and vpy arguments.
            if (tempActor.mType > 17)
                tempActor.Draw(g, elapsedTime, GameEngine.mGameVPx,
                        GameEngine.mGameVPy, GameEngine.mGameVPWid,
                        GameEngine.mGameVPHei);
        }
        for (int i = 0; i < trailer.timelines.length; i++) {
            // Class 0 timelines only move the viewport, so they are skipped, as is a timeline with
            // a null player or no keyframe reached.
            if (trailer.timelines[i].actorClassID != 0
                    && currentPoint[i] > -1
                    && trailer.trailerPlayer[i] != null) {
                // An exception while drawing one timeline is caught, so later timelines still
                // draw; an action id of -1 draws nothing, and a flipped keyframe passes 2.
                try {
                    if (trailer.timelines[i].keyframes[currentPoint[i]].getActionID() != -1) {
                        trailer.trailerPlayer[i]
                                .drawAnimation(
                                        g,
                                        trailer.timelines[i].keyframes[currentPoint[i]].getActionID(),
                                        System.currentTimeMillis(),
                                        wayPoint[i][currentWay[i]][0] * 1
                                                - vpx,
                                        wayPoint[i][currentWay[i]][1] - vpy,
                                        trailer.timelines[i].keyframes[currentPoint[i]].isFlipX() ? 2
                                                : 0,
                                        true);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    public void pause(long _pauseTime) {
        pauseTime = _pauseTime;
        paused = true;
    }

    /**
     * Example: paused at 2000 and resumed at 2500 adds 500 to loseTime, holding the frame count
     * back by about 7 steps.
     */
    public void resume(long _pauseTime) {
        loseTime += (_pauseTime - pauseTime);
        paused = false;
    }

}

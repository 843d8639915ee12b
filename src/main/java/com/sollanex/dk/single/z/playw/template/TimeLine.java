/*
 * Ties one actor's keyframes to its trailer; each frame step lasts 70 ms.
 */
package com.sollanex.dk.single.z.playw.template;

public class TimeLine {
    public static final int MS_PER_STEP = 70;
    public Trailer m_trailer;
    public int actorClassID;
    public int actorInstanceId;
    public KeyFrame[] keyframes;
}

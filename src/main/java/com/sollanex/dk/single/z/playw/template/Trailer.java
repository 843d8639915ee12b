/*
 * Groups a trailer's frame count, its timelines and per-timeline animation players.
 */
package com.sollanex.dk.single.z.playw.template;

/**
 * 开场动画
 * 
 */
public class Trailer {
    public short duration;
    public TimeLine[] timelines;
    public PWAnimPlayer[] trailerPlayer;
}

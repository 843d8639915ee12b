/*
 * Groups a trailer's timelines, its length in frames and one animation player per timeline.
 */
package com.sollanex.dk.legend.z.playw.template;

public class Trailer
{
	
	public TimeLine [] timelines;

	public short duration;//game tick
	
	public PWAnimPlayer []trailerPlayer;
}

/*
 * Maps each actor type number to an animation name and drawable resource id. Both arrays are
 * filled once in the static block, and unset slots stay null and 0.
 */
package com.sollanex.dk.single.z.playw.template;

import com.evsatix.dragonsdemons.R;

/** Animation file name and resource id of each actor type read from a level file (GameEngine.LoadRes2). */
public class DEFINE
{
	public static final String[] ACTOR_ANIMATION = new String[102];
	public static final int[] ACTOR_ANIMATION_ID = new int[102];

	static
	{
		// Slot 0 gets a name but no resource id, so its id stays 0.
		ACTOR_ANIMATION[0] = "TrailerCamera";
		actor(1, "flag", R.drawable.flag);
		actor(2, "hero", R.drawable.hero);
		actor(4, "timedoor", R.drawable.timedoor);
		actor(9, "tsz", R.drawable.tsz);
		actor(10, "enemy01", R.drawable.enemy01);
		actor(11, "bang_monster", R.drawable.bang_monster);
		actor(12, "nazi", R.drawable.nazi);
		actor(13, "flymonster", R.drawable.flymonster);
		actor(14, "devil", R.drawable.devil);
		actor(15, "boss2", R.drawable.boss2);
		actor(16, "dragon", R.drawable.dragon);
		actor(17, "flydragon", R.drawable.flydragon);
		actor(46, "missilesicon", R.drawable.missilesicon);
	}

	private static void actor(int type, String name, int id)
	{
		// Writing both arrays at one index keeps each name paired with its id, and type must be
		// below 102.
		ACTOR_ANIMATION[type] = name;
		ACTOR_ANIMATION_ID[type] = id;
	}
}

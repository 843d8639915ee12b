/*
 * Logging hooks that discard their text, since print and println have empty bodies.
 */
package com.sollanex.dk.single.z.playw.j2me.util;

public class PWLog
{
	public static long			previous	= 0;

	public static void print( String text )
	{
	}

	public static void println( String text )
	{
	}
}

/*
 * Logging entry points with empty bodies, so every message passed in is discarded.
 */
package com.sollanex.dh.droid.j2me.util;

public class PWLog
{
	public static long previous = 0;

	public static void println(String msg)
	{
	}

	public static void print(String msg)
	{
	}
}

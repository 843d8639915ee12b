/*
 * Swallows log output, because both print methods have empty bodies.
 */
package com.sollanex.dh.bravo.j2me.util;

public class PWLog 
{
	public static void println (String message)
	{
	}
	public static void print(String message)
	{
	}
	public static long previous=0;
}

/*
 * Logging calls whose print and println bodies discard the given string.
 */
package com.sollanex.dk.legend.z.playw.j2me.util;

public class PWLog {

	public static long previous = 0;
	public static void print(String string) {
	}

	public static void println(String string) {
	}
	
}

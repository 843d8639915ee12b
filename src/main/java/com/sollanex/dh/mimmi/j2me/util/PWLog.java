/*
 * Logging stubs whose print methods accept a message and discard it.
 */
package com.sollanex.dh.mimmi.j2me.util;

public class PWLog {
	public static long previous = 0;
	
	public static void print(String valor) {
	}

	public static void println(String valor) {
	}
}

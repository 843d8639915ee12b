/*
 * Holds a public static long and two print methods whose bodies are empty.
 */
package com.sollanex.dk.single.z.playw.debug;


public class PWLog {

    public static long previous = 0;

    public static void print(String s) {
    }

    public static void println(String s) {
    }

}

/*
 * Static print helpers whose bodies are empty, so nothing is output.
 */
package com.sollanex.dh.bravo.debug;

public class PWLog {

        public static long previous = 0;

        public static void print (String s) {
        }
       
		public static void println (String s) {
        }
}

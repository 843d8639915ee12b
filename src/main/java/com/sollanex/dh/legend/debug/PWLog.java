/*
 * Both print and println discard their text; the public previous field starts at zero.
 */
package com.sollanex.dh.legend.debug;

public class PWLog 
{	
	public static void print(String o){}
	   
	public static void println(String o){}
	
	public static long previous = 0;
}

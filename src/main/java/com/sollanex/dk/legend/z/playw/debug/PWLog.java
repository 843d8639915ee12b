/*
 * Static logging entry points whose bodies are empty, so calls produce no output.
 */
package com.sollanex.dk.legend.z.playw.debug;

public class PWLog
{
  public static long previous = 0L;
  
  public static void print(String value) {}
  
  public static void println(String value) {}
}

/*
 * Four short constants: green and greenbomb at 0 and 1, then whitebomb and white at 2 and 3.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class enemy05_fire {
public static final  short green=0;
public static final  short greenbomb=1;
public static final  short whitebomb=2;
public static final  short white=3;
}

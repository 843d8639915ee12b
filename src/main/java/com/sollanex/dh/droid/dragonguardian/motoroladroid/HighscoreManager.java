/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class HighscoreManager 
{
}

/*
 * Declares a class with no fields or methods.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class HighscoreManager {
}

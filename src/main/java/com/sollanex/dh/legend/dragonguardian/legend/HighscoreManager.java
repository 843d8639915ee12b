/*
 * Declares HighscoreManager, a public class with no fields or methods.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class HighscoreManager {
}

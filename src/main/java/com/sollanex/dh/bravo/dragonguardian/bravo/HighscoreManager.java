/*
 * Declares a public high-score manager class that has no members.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class HighscoreManager {
}

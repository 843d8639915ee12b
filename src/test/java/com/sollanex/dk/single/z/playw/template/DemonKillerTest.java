package com.sollanex.dk.single.z.playw.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatix.dragonsdemons.Host;
import com.sollanex.dk.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Demon Killer played by touch from com.sollanex.dk.MainActivity, at 240x320. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.Surface.class)
public class DemonKillerTest {

    private Host host;

    @Before
    public void start() {
        host = new Host(240, 320);
        host.start(MainActivity.class);
    }

    private void await(String what, BooleanSupplier done) {
        assertTrue(what, host.runUntil(done, 20000));
    }

    /** Touches a point of the screen region that the game registered for action, clear of earlier regions. */
    private void tap(int action, long ms) {
        for (int attempt = 0; attempt < 50; attempt++) {
            int[] r = MainCanvas.pointerRegions.clone();
            for (int i = 0; i < r.length; i += MainCanvas.NUM_EVENT_CELLS) {
                if (r[i + MainCanvas.EVENT_ID] != action)
                    continue;
                for (int y = r[i + 1] + 1; y < r[i + 1] + r[i + 3]; y += 4) {
                    for (int x = r[i] + 1; x < r[i] + r[i + 2]; x += 4) {
                        boolean free = true;
                        for (int j = 0; j < i; j += MainCanvas.NUM_EVENT_CELLS)
                            free &= r[j + 4] == -1 || x < r[j] || x >= r[j] + r[j + 2] || y < r[j + 1] || y >= r[j + 1] + r[j + 3];
                        if (free) {
                            host.touch(x, y, ms);
                            host.run(100);
                            return;
                        }
                    }
                }
            }
            host.run(40);
        }
        throw new AssertionError("no touch region for action " + action);
    }

    private void tap(int action) {
        tap(action, 50);
    }

    /** A finger beside the hero: the game takes the direction from where the touch is relative to him. */
    private void walk(boolean right, long ms) {
        Actor player = MainCanvas.mGameEngine.mPlayer;
        int x = player.GetX() - GameEngine.mGameVPx + (right ? 60 : -60);
        host.touch(Math.max(1, Math.min(195, x)), player.GetY() - GameEngine.mGameVPy - 30, ms);
        host.run(100);
    }

    private static boolean inMenu(int menu) {
        return MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == menu;
    }

    private static boolean playing() {
        return MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.mGameEngine != null
                && GameEngine.mGameStatus == GameEngine.NORMAL_GAME;
    }

    /** First run: language menu (the language at index languageDowns), sound yes, splash, main menu. */
    private void toMainMenu(int languageDowns) {
        await("language menu", () -> inMenu(MainCanvas.MENU_LANG));
        for (int i = 0; i < languageDowns; i++)
            tap(MainCanvas.ACTION_DOWN);
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        await("splash", () -> inMenu(MainCanvas.MENU_SPLASH));
        tap(MainCanvas.ACTION_FIRE);
        await("main menu", () -> inMenu(MainCanvas.MENU_MAIN));
    }

    /** Play: the story dialog is touched through until the level runs. */
    private void playNewGame() {
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        for (int i = 0; i < 20 && !playing(); i++) {
            host.run(300);
            if (!playing())
                tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        }
        await("level " + GameEngine.level, DemonKillerTest::playing);
    }

    private boolean enemiesAlive() {
        for (Object o : MainCanvas.mGameEngine.mEnemyList)
            if (((Actor) o).mLifeVal > 0)
                return true;
        return false;
    }

    /** Turns to the nearest living enemy and attacks until none is left. */
    private void fight() {
        long end = System.currentTimeMillis() + 40000;
        while (enemiesAlive() && System.currentTimeMillis() < end) {
            Actor player = MainCanvas.mGameEngine.mPlayer;
            for (Object o : MainCanvas.mGameEngine.mEnemyList) {
                Actor enemy = (Actor) o;
                if (enemy.mLifeVal > 0) {
                    walk(enemy.GetX() > player.GetX(), 150);
                    break;
                }
            }
            tap(MainCanvas.ACTION_FIRE);
            tap(MainCanvas.ACTION_FIRE);
        }
    }

    @Test
    public void playsFromTheStarterThroughLevelZeroIntoLevelOne() {
        toMainMenu(0);
        playNewGame();
        assertEquals(0, GameEngine.level);
        int startX = MainCanvas.mGameEngine.mPlayer.GetX();
        for (int i = 0; i < 10 && MainCanvas.mGameEngine.mPlayer.GetX() == startX; i++)
            walk(true, 500);
        assertTrue("the hero walks", MainCanvas.mGameEngine.mPlayer.GetX() > startX);
        fight();
        assertTrue("the enemy is beaten", !enemiesAlive());
        for (int i = 0; i < 40 && GameEngine.mGameStatus == GameEngine.NORMAL_GAME; i++)
            walk(true, 500);
        await("statistics", () -> GameEngine.mGameStatus == GameEngine.STATISTIC_GAME);
        for (int i = 0; i < 10 && !(GameEngine.level == 1 && playing()); i++) {
            tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
            host.run(1000);
        }
        assertTrue("level 1, the fly level", GameEngine.level == 1 && GameEngine.mIsFly && playing());
    }
}

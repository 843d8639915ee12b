package com.sollanex.dh.bravo.dragonguardian.bravo;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evsatix.dragonsdemons.Host;
import com.sollanex.dragonhunter.dragonhunter;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Dragon Guardian in dh.bravo, started by dragonhunter at 480x800 and played with the keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.Surface.class)
public class DragonGuardianTest {

    /**
     * Copied when the class loads, before any test starts the game, so end() can put the first
     * main menu back.
     */
    private static final short[] FIRST_MAIN_MENU = MainCanvas.MENUS_OPTIONS[0].clone();

    private Host host;
    /**
     * Screen point = game point times these, so game (100, 120) touches the screen at (200, 300).
     */
    private final float scaleX = 2f, scaleY = 2.5f;

    @Before
    public void start() {
        host = new Host(480, 800);
        host.start(dragonhunter.class);
    }

    /** The game's activity is destroyed and its process killed (its loop ends): the next start is anew. */
    @After
    public void end() throws InterruptedException {
        // Held before the finish so the join below waits on this run's thread.
        Thread game = Mid.gameThread;
        if (Mid.midlet != null)
            Mid.midlet.finish();
        host.settle();
        // Settling first lets the finish run; then the loop is stopped, and the join waits at most
        // 5 s so a stuck thread cannot hang the test.
        MainCanvas.running = false;
        if (game != null)
            game.join(5000);
        Mid.midlet = null;
        // Static state outlives the test in this JVM, so the next test would see this run's midlet
        // and menu without these resets.
        MainCanvas.MENUS_OPTIONS[0] = FIRST_MAIN_MENU.clone(); // Mid.correctMainMenuOptions cuts it once a process
    }

    private void await(String what, BooleanSupplier done) {
        // The message carries both states, so a timeout shows where the game stopped.
        assertTrue(what + ": app " + MainCanvas.appState + " menu " + MainCanvas.menuState,
                host.runUntil(done, 20000));
    }

    private void key(int code) {
        host.key(code);
        // Gives the game 200 ms after each key, so a frame sees it before the next key.
        host.run(200);
    }

    private static boolean inMenu(int menu) {
        return MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == menu;
    }

    private static boolean playing() {
        // The play state alone is not enough: the player must exist before touches can aim at him.
        return MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.getGameEngine().getPlayer() != null;
    }

    /** First run: language menu, sound yes, splash, main menu. */
    private void toMainMenu() {
        toMainMenu(0);
    }

    private void toMainMenu(int languageDowns) {
        await("language menu", () -> inMenu(MainCanvas.MENU_LANG));
        for (int i = 0; i < languageDowns; i++)
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        soundYesToMainMenu();
    }

    private void soundYesToMainMenu() {
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The splash may be skipped, so either state ends the wait.
        await("splash", () -> MainCanvas.appState == MainCanvas.APPSTATE_SPLASH || inMenu(MainCanvas.MENU_MAIN));
        if (MainCanvas.appState == MainCanvas.APPSTATE_SPLASH)
            key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("main menu", () -> inMenu(MainCanvas.MENU_MAIN));
    }

    /** New game, then the first level of the level select. */
    private void playLevelZero() {
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("level select", () -> inMenu(MainCanvas.MENU_SEL_LEVEL));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("level 0", DragonGuardianTest::playing);
    }

    private static GameActor enemy() {
        GameActor[] pool = GameEngine.actorPool;
        // The first in-use actor of type 1; null while the pool is not built.
        for (int i = 0; pool != null && i < pool.length; i++)
            if (pool[i] != null && pool[i].inUse() && pool[i].getType() == 1)
                return pool[i];
        return null;
    }

    /** Touches the play area at game point (x, y), above the soft keys' row: the game divides the screen's touches by its scale. */
    private void touch(int x, int y) {
        // y is capped 21 above BUTTONS_Y so no touch lands on the soft keys.
        host.touch(Math.round(x * scaleX), Math.round(Math.min(y, MainCanvas.BUTTONS_Y - 21) * scaleY));
        host.run(150);
    }

    /** In play the game takes touches only: above or below the hero moves him, on him he attacks. */
    private void fight() {
        // A 120 s wall-clock cap; the loop also ends once the game leaves play.
        long end = System.currentTimeMillis() + 120000;
        while (MainCanvas.appState == MainCanvas.APPSTATE_PLAY && System.currentTimeMillis() < end) {
            GameActor enemy = enemy();
            Player player = MainCanvas.getGameEngine().getPlayer();
            if (player == null) // the level is being unloaded
                break;
            // Moves only when the enemy is more than 8 away in y, by a 40-point step toward it.
            if (enemy != null && Math.abs(enemy.getY() - player.getY()) > 8)
                touch(player.getX(), player.getY() + (enemy.getY() < player.getY() ? -40 : 40));
            touch(player.getX(), player.getY());
        }
    }

    @Test
    public void playsLevelZeroToTheDebriefing() {
        toMainMenu();
        playLevelZero();
        fight();
        await("debriefing", () -> MainCanvas.appState == MainCanvas.APPSTATE_DEBRIEFING);
    }
}

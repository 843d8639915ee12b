package com.sollanex.dh.legend.dragonguardian.legend;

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

/** Dragon Guardian in dh.legend, started by dragonhunter at 320x480 and played with the keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.Surface.class)
public class DragonGuardianTest {

    private Host host;

    @Before
    public void start() {
        host = new Host(320, 480);
        host.start(dragonhunter.class);
    }

    /** The game ends as when its activity is destroyed, so that the next test starts it anew. */
    @After
    public void end() throws InterruptedException {
        Thread game = Mid.gameThread;
        if (Mid.midlet != null)
            Mid.midlet.finish();
        host.settle();
        if (game != null)
            game.join(5000);
    }

    private void await(String what, BooleanSupplier done) {
        assertTrue(what + ": app " + MainCanvas.appState + " menu " + MainCanvas.menuState,
                host.runUntil(done, 20000));
    }

    private void key(int code) {
        host.key(code);
        host.run(200);
    }

    private static boolean inMenu(int menu) {
        return MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == menu;
    }

    private static boolean playing() {
        return MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.getGameEngine().getPlayer() != null;
    }

    /** First run: language menu, sound yes, splash, main menu. */
    private void toMainMenu() {
        await("language menu", () -> inMenu(MainCanvas.MENU_LANG));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("splash", () -> MainCanvas.appState == MainCanvas.APPSTATE_SPLASH);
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
        for (GameActor actor : GameEngine.actorPool)
            if (actor != null && actor.inUse() && actor.getType() == 1)
                return actor;
        return null;
    }

    /** Goes to the height of an enemy and attacks until the level is finished. */
    private void fight() {
        long end = System.currentTimeMillis() + 90000;
        while (MainCanvas.appState == MainCanvas.APPSTATE_PLAY && System.currentTimeMillis() < end) {
            GameActor enemy = enemy();
            Player player = MainCanvas.getGameEngine().getPlayer();
            if (enemy != null && Math.abs(enemy.getY() - player.getY()) > 8)
                key(enemy.getY() < player.getY() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
            key(KeyEvent.KEYCODE_DPAD_CENTER);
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

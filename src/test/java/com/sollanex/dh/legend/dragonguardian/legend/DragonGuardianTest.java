/*
 * Drives the legend build of Dragon Guardian through Host at 320x480, starting from dragonhunter.
 * It waits on MainCanvas's static app, menu and game states, and steers with keys in menus and
 * touches in play. The tests cover a played level, the pause menu, the level script, rectangle
 * overlap, enemy and hero deaths, and saves that survive a restart. end tears down the game's
 * static thread and state after each test, so the next start begins anew.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evsatix.dragonsdemons.Host;
import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dragonhunter.dragonhunter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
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

    /**
     * Read when the class loads, before any game runs, so end can restore the untouched options.
     */
    private static final short[] FIRST_MAIN_MENU = MainCanvas.MENUS_OPTIONS[0].clone();

    private Host host;

    @Before
    public void start() {
        host = new Host(320, 480);
        host.start(dragonhunter.class);
    }

    /** The game's activity is destroyed and its process killed (its loop ends): the next start is anew. */
    @After
    public void end() throws InterruptedException {
        // The thread is read before finishing, since the join below needs it after the game state
        // is cleared.
        Thread game = Mid.gameThread;
        if (Mid.midlet != null)
            Mid.midlet.finish();
        host.settle();
        MainCanvas.running = false;
        if (game != null)
            game.join(5000);
        Mid.midlet = null;
        MainCanvas.MENUS_OPTIONS[0] = FIRST_MAIN_MENU.clone(); // Mid.correctMainMenuOptions cuts it once a process
    }

    private void await(String what, BooleanSupplier done) {
        // A failure reports the states the game was in; each wait has up to 20 seconds.
        assertTrue(what + ": app " + MainCanvas.appState + " menu " + MainCanvas.menuState,
                host.runUntil(done, 20000));
    }

    private void key(int code) {
        host.key(code);
        // The pause after the key gives the game loop time to read it.
        host.run(200);
    }

    private static boolean inMenu(int menu) {
        return MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == menu;
    }

    private static boolean playing() {
        // The player check matters because appState can switch to play before the level has a
        // player.
        return MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.getGameEngine().getPlayer() != null;
    }

    /** First run: language menu, sound yes, splash, main menu. */
    private void toMainMenu() {
        toMainMenu(0);
    }

    private void toMainMenu(int languageDowns) {
        await("language menu", () -> inMenu(MainCanvas.MENU_LANG));
        // Each down moves the language choice one entry, so 1 picks the second language, which
        // later reads back as langId 1.
        for (int i = 0; i < languageDowns; i++)
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        soundYesToMainMenu();
    }

    private void soundYesToMainMenu() {
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Either the splash or the main menu may follow, so center is pressed only when the splash
        // is showing.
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
        // Returns the first in-use actor of type 1 in pool order, or null if the pool is not yet
        // allocated.
        for (int i = 0; pool != null && i < pool.length; i++)
            if (pool[i] != null && pool[i].inUse() && pool[i].getType() == 1)
                return pool[i];
        return null;
    }

    /** A touch on the play area (320x480 in legend: the touch is the game's point), above the soft keys' row. */
    private void touch(int x, int y) {
        // y is capped at BUTTONS_Y - 21 so a touch never lands on the soft keys' row.
        host.touch(x, Math.min(y, MainCanvas.BUTTONS_Y - 21));
        host.run(150);
    }

    /** Above or below the hero moves him, on him he attacks: at an enemy's height until the level ends. */
    private void fight() {
        long end = System.currentTimeMillis() + 120000;
        while (MainCanvas.appState == MainCanvas.APPSTATE_PLAY && System.currentTimeMillis() < end) {
            GameActor enemy = enemy();
            Player player = MainCanvas.getGameEngine().getPlayer();
            if (player == null) // the level is being unloaded
                break;
            // The hero is moved only when the enemy is more than 8 points away vertically, by
            // touching 40 points above or below him.
            if (enemy != null && Math.abs(enemy.getY() - player.getY()) > 8)
                touch(player.getX(), player.getY() + (enemy.getY() < player.getY() ? -40 : 40));
            touch(player.getX(), player.getY());
        }
    }

    /** Ends the game (Mid finishes, dragonhunter hands back to the launcher) and starts it again. */
    private void restart() throws InterruptedException {
        end();
        host.start(dragonhunter.class);
    }

    private static byte[] script(short[]... commands) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A count comes first, then each command as exactly 16 shorts. Short commands are padded
        // with -1 and longer ones are cut. Three commands take 2 + 3 * 32 = 98 bytes.
        out.writeShort(commands.length);
        for (short[] command : commands)
            for (int i = 0; i < 16; i++)
                out.writeShort(i < command.length ? command[i] : -1);
        return bytes.toByteArray();
    }

    @Test
    public void playsLevelZeroToTheDebriefing() {
        toMainMenu();
        playLevelZero();
        fight();
        await("debriefing", () -> MainCanvas.appState == MainCanvas.APPSTATE_DEBRIEFING);
    }

    /** The soft keys' row: the right key pauses the game, the left one answers yes to a question. Held until a
     *  frame of the game has seen it. */
    private void softKey(boolean right) {
        // x is 300 or 10, near the right or left edge of the 320-wide screen, and y is 5 points
        // into the soft keys' row.
        host.touch(right ? 300 : 10, MainCanvas.BUTTONS_Y - 5, 300);
        host.run(200);
    }

    private void pause() {
        softKey(true);
        await("the pause menu", () -> MainCanvas.gameState == MainCanvas.INGAME_STATUS_MENU
                && MainCanvas.menuState == MainCanvas.MENU_INGAME);
    }

    @Test
    public void thePauseMenuResumesRestartsTheLevelAndQuitsToTheMainMenu() {
        toMainMenu();
        playLevelZero();
        pause();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("resumed", () -> MainCanvas.gameState == MainCanvas.INGAME_STATUS_PLAY);
        Player player = MainCanvas.getGameEngine().getPlayer();
        // Half life makes a restarted level visible: the await below waits for full life again.
        player.setLife(player.getMaxlife() / 2);
        pause();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // The second option is chosen, and the left soft key answers yes to the question that
        // follows.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        softKey(false);
        await("level 0 anew", () -> playing() && MainCanvas.gameState == MainCanvas.INGAME_STATUS_PLAY
                && MainCanvas.getGameEngine().getPlayer().getLife() == player.getMaxlife());
        pause();
        // Four downs reach the fifth option, which the final await shows leads back to the main
        // menu.
        for (int i = 0; i < 4; i++)
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        softKey(false);
        await("main menu", () -> inMenu(MainCanvas.MENU_MAIN));
    }

    @Test
    public void theLevelScriptAddsAnEnemyWaitsUntilAllAreKilledThenFinishes() throws IOException {
        toMainMenu();
        playLevelZero();
        GameEngine engine = MainCanvas.getGameEngine();
        GameActor[] pool = new GameActor[2];
        GameCommands commands = new GameCommands();
        commands.loadCommands(script(new short[] {0, 0, 7, 0, 0, 2, 110, 50, 0, 50}, new short[] {0, 1},
                new short[] {0, 5}));
        // The first pass fills pool[0] with an actor of instance id 7, the second still waits
        // while it is in use, and the third, after it is freed, finishes the level.
        commands.process(1000, 0, pool, engine);
        assertTrue(pool[0].inUse());
        assertEquals(7, pool[0].GetInstanceId());
        assertFalse("waits for the enemy", engine.isLevelFinished());
        commands.process(1000, 0, pool, engine);
        assertFalse(engine.isLevelFinished());
        pool[0].setInUse(false);
        commands.process(1000, 0, pool, engine);
        assertTrue(engine.isLevelFinished());
    }

    private static ColRect rect(int x, int y, int w, int h) {
        ColRect rect = new ColRect();
        rect.Copy(x, y, w, h);
        return rect;
    }

    /** Where a hit lands: the part of the two rects that both cover. */
    @Test
    public void theIntersectionOfTwoRectsIsTheAreaBothCover() {
        // The overlap starts at max(0,5)=5, max(0,3)=3 and ends at min(10,15)=10, min(10,13)=10,
        // giving w 5 and h 7.
        ColRect overlap = new GameBullet().getIntersectRect(rect(0, 0, 10, 10), rect(5, 3, 10, 10));
        assertEquals(5, overlap.x);
        assertEquals(3, overlap.y);
        assertEquals(5, overlap.w);
        assertEquals(7, overlap.h);
    }

    @Test
    public void anEnemyWhoseLifeIsGoneDiesAndDropsItsBonus() {
        toMainMenu();
        playLevelZero();
        await("the first enemy of lv0 (it drops a power-up)", () -> enemy() != null && ((Enemy) enemy()).getDropID() == 1);
        Enemy enemy = (Enemy) enemy();
        long time = MainCanvas.getGameEngine().getCurFrameTime();
        // Taking life - 1 leaves exactly 1, which must not kill; the second call takes the rest at
        // the same frame time.
        enemy.reduceLife(enemy.getLife() - 1, 1, null, time);
        assertTrue("alive with life left", enemy.inUse() && enemy.getLife() > 0);
        enemy.reduceLife(enemy.getLife(), 1, null, time);
        assertEquals(0, enemy.getLife());
        await("its bonus", DragonGuardianTest::bonus);
        await("the enemy is gone", () -> !enemy.inUse());
    }

    private static boolean bonus() {
        for (GameActor actor : GameEngine.bonusPool)
            if (actor != null && actor.inUse())
                return true;
        return false;
    }

    @Test
    public void theHerosDeathLeadsToGameOver() {
        toMainMenu();
        playLevelZero();
        Player player = MainCanvas.getGameEngine().getPlayer();
        await("the hero dies", () -> {
            // The damage is dealt again on every poll until isPlayerDead holds.
            player.reduceLife(player.getLife(), 0, null, MainCanvas.getGameEngine().getCurFrameTime());
            return player.isPlayerDead();
        });
        await("game over", () -> MainCanvas.menuState == MainCanvas.MENU_PLAYER_DEAD);
    }

    @Test
    public void progressSavedInDgIsOfferedByTheLevelSelectAfterARestart() throws Exception {
        toMainMenu();
        playLevelZero();
        fight();
        await("debriefing", () -> MainCanvas.appState == MainCanvas.APPSTATE_DEBRIEFING);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("level select", () -> inMenu(MainCanvas.MENU_SEL_LEVEL));
        // The restart happens in the same test, so saved data survives, and the language menu is
        // not offered again.
        restart();
        soundYesToMainMenu();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("continue", () -> inMenu(MainCanvas.MENU_NEW_OR_CONTINUE));
        // The first option of the new-or-continue menu continues, reaching a level select that now
        // offers level 1 below level 0.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("level select", () -> inMenu(MainCanvas.MENU_SEL_LEVEL));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await("level 1", () -> playing() && MainCanvas.indexOfLevel == 1);
    }

    @Test
    public void theChosenLanguageIsSavedInUdAndLoadedNextTime() throws Exception {
        toMainMenu(1);
        assertEquals(1, Mid.langId);
        restart();
        // Accepting the language menu too makes a failure show up as a wrong menuState rather than
        // a timeout.
        await("sound menu, without the language menu", () -> inMenu(MainCanvas.MENU_SOUND) || inMenu(MainCanvas.MENU_LANG));
        assertEquals(MainCanvas.MENU_SOUND, MainCanvas.menuState);
        assertEquals(1, Mid.langId);
    }
}

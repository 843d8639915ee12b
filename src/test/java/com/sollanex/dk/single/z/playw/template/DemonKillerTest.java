/*
 * Robolectric tests that play the game at 240x320 through a Host. They touch the screen regions
 * that the game registers in MainCanvas.pointerRegions and poll static fields of MainCanvas,
 * GameEngine and Mid until the expected menu or game status appears. Each test gets a freshly
 * started activity from start(), and end() finishes the midlet, joins the game thread and resets
 * the sound index. Helpers build on one another: toMainMenu passes the language and sound menus,
 * playNewGame reaches a running level, and walk and fight move the hero with touches placed
 * relative to him.
 */
package com.sollanex.dk.single.z.playw.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatix.dragonsdemons.Host;
import com.sollanex.dk.MainActivity;
import com.sollanex.dk.single.z.playw.j2me.util.PWSoundbox3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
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

    /**
     * Created anew for every test; all touches and timed runs go through it.
     */
    private Host host;

    @Before
    public void start() {
        host = new Host(240, 320);
        host.start(MainActivity.class);
    }

    /** The game ends as when its activity is destroyed, so that the next test starts it anew. */
    @After
    public void end() throws InterruptedException {
        // The thread is read first, then the midlet is finished and the host settled, so the join
        // waits for the game loop to stop; the 5 second cap keeps a stuck thread from hanging the
        // suite.
        Thread game = Mid.gameThread;
        if (Mid.midlet != null)
            Mid.midlet.finish();
        host.settle();
        if (game != null)
            game.join(5000);
        // the starter kills the process when the game ends: what a new process starts from
        PWSoundbox3.soundIndex = 0;
    }

    private void await(String what, BooleanSupplier done) {
        // The failure message carries appState and menuState, so a 20 second timeout shows where
        // the game stopped.
        assertTrue(what + ": app " + MainCanvas.appState + " menu " + MainCanvas.menuState, host.runUntil(done, 20000));
    }

    /** Touches a point of the screen region that the game registered for action, clear of earlier regions. */
    private void tap(int action, long ms) {
        // Up to 50 attempts with 40 ms runs between them, about 2 seconds, because the region for
        // the action may not be registered yet.
        for (int attempt = 0; attempt < 50; attempt++) {
            // Cloned so that the game thread rewriting the regions cannot change them during the
            // scan.
            int[] r = MainCanvas.pointerRegions.clone();
            // Each record is NUM_EVENT_CELLS ints: x, y, width and height at offsets 0 to 3, slot
            // 4 compared with -1, and the action at EVENT_ID.
            for (int i = 0; i < r.length; i += MainCanvas.NUM_EVENT_CELLS) {
                if (r[i + MainCanvas.EVENT_ID] != action)
                    continue;
                // Scans the region's interior on a 4 pixel grid starting 1 pixel in; for example,
                // a region at x 10 with width 20 tries x 11, 15, 19, 23 and 27.
                for (int y = r[i + 1] + 1; y < r[i + 1] + r[i + 3]; y += 4) {
                    for (int x = r[i] + 1; x < r[i] + r[i + 2]; x += 4) {
                        boolean free = true;
                        // A point is rejected if any earlier record whose slot 4 is not -1 covers
                        // it, with right and bottom edges excluded.
                        for (int j = 0; j < i; j += MainCanvas.NUM_EVENT_CELLS)
                            free &= r[j + 4] == -1 || x < r[j] || x >= r[j] + r[j + 2] || y < r[j + 1] || y >= r[j + 1] + r[j + 3];
                        if (free) {
                            // The touch is held for ms, then 100 ms of game time lets the game
                            // handle press and release.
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
        // World to screen by subtracting the viewport, then 60 pixels to the side; hero at world x
        // 300 with viewport 200 walking right gives 160.
        int x = player.GetX() - GameEngine.mGameVPx + (right ? 60 : -60);
        // Clamped to 1..195 and placed 30 pixels above the hero's screen y.
        host.touch(Math.max(1, Math.min(195, x)), player.GetY() - GameEngine.mGameVPy - 30, ms);
        host.run(100);
    }

    /** Touches OK until the menu's choice shows. */
    private void select(String what, BooleanSupplier shown) {
        // Up to 5 OK taps, each followed by up to 1 second of waiting; the final await fails the
        // test if the choice never shows.
        for (int i = 0; i < 5 && !shown.getAsBoolean(); i++) {
            tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
            host.runUntil(shown, 1000);
        }
        await(what, shown);
    }

    private static boolean inMenu(int menu) {
        return MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == menu;
    }

    private static boolean playing() {
        // The engine is checked for null before the status, so playing() stays false while a level
        // is still being set up.
        return MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.mGameEngine != null
                && GameEngine.mGameStatus == GameEngine.NORMAL_GAME;
    }

    /** First run: language menu (the language at index languageDowns), sound yes, splash, main menu. */
    private void toMainMenu(int languageDowns) {
        // languageDowns moves the selection down; 1 picks French, as the language test asserts.
        await("language menu", () -> inMenu(MainCanvas.MENU_LANG));
        for (int i = 0; i < languageDowns; i++)
            tap(MainCanvas.ACTION_DOWN);
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        soundYesToMainMenu();
    }

    private void soundYesToMainMenu() {
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        // The splash may already be over when polled, so either menu is accepted.
        await("splash", () -> inMenu(MainCanvas.MENU_SPLASH) || inMenu(MainCanvas.MENU_MAIN));
        if (inMenu(MainCanvas.MENU_SPLASH))
            tap(MainCanvas.ACTION_FIRE);
        await("main menu", () -> inMenu(MainCanvas.MENU_MAIN));
    }

    /** Play: the story dialog is touched through until the level runs. */
    private void playNewGame() {
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        // Up to 20 rounds of 300 ms, tapping OK each round to page through the story dialog.
        for (int i = 0; i < 20 && !playing(); i++) {
            host.run(300);
            if (!playing())
                tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        }
        await("level " + GameEngine.level, DemonKillerTest::playing);
    }

    private boolean enemiesAlive() {
        // An enemy counts as alive while mLifeVal is above zero.
        for (Object o : MainCanvas.mGameEngine.mEnemyList)
            if (((Actor) o).mLifeVal > 0)
                return true;
        return false;
    }

    /** Turns to the nearest living enemy and attacks until none is left. */
    private void fight() {
        // A 40 second wall-clock limit; the loop only stops, and callers assert on the result.
        long end = System.currentTimeMillis() + 40000;
        while (enemiesAlive() && System.currentTimeMillis() < end) {
            Actor player = MainCanvas.mGameEngine.mPlayer;
            for (Object o : MainCanvas.mGameEngine.mEnemyList) {
                Actor enemy = (Actor) o;
                if (enemy.mLifeVal > 0) {
                    // The first living enemy in list order sets the direction, judged by world x.
                    walk(enemy.GetX() > player.GetX(), 150);
                    break;
                }
            }
            // Two fire taps per round between turns.
            tap(MainCanvas.ACTION_FIRE);
            tap(MainCanvas.ACTION_FIRE);
        }
    }

    /** Ends the game (Mid finishes, its starter hands back to the launcher) and starts it again. */
    private void restart() throws InterruptedException {
        // Reuses the per-test teardown, then starts the activity again in the same host.
        end();
        host.start(MainActivity.class);
    }

    private static Item trigger(GameEngine engine) {
        for (Object o : engine.mItemList)
            if (((Item) o).mType == 1)
                return (Item) o;
        return null;
    }

    @Test
    public void playsFromTheStarterThroughLevelsZeroAndOneIntoLevelTwo() {
        toMainMenu(0);
        playNewGame();
        playLevelZeroIntoLevelOne();
        aHurtDragonGoesOnWithItsCharge();
        flyUntilTheDragonFalls();
        // Up to 10 OK taps, 1 second apart, to leave the statistics screen.
        for (int i = 0; i < 10 && !(GameEngine.level == 2 && playing()); i++) {
            tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
            host.run(1000);
        }
        assertTrue("level 2", GameEngine.level == 2 && playing());
    }

    /** The dragon hit while it charges goes on charging once its hurt animation has ended. */
    private void aHurtDragonGoesOnWithItsCharge() {
        BossDragon dragon = MainCanvas.mGameEngine.mBossDragon;
        long time = MainCanvas.mGameEngine.mGameTime;
        // The charge and the hurt both start at the current game time, so the hurt interrupts a
        // charge in progress.
        dragon.SetAttack(time, 16);
        dragon.SetInjury(time);
        await("the hurt animation ends", () -> dragon.mStatus != BossDragon.HURT);
        // Either charging state is accepted once the hurt animation has ended.
        assertTrue("charging on: " + dragon.mStatus, dragon.mStatus == BossDragon.ATTACK_BACK || dragon.mStatus == BossDragon.ATTACK_ZERO);
    }

    /** The fly level: with no shot left the hero flies to a missile on screen, else he shoots at the dragon's height. */
    private void flyUntilTheDragonFalls() {
        // The fly level gets 90 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 90000;
        while (GameEngine.mGameStatus == GameEngine.NORMAL_GAME && System.currentTimeMillis() < end) {
            GameEngine engine = MainCanvas.mGameEngine;
            Player player = engine.mPlayer;
            Item missile = null;
            for (Object o : engine.mItemList)
                if (((Item) o).mType == 46 && ((Item) o).mStatus == 0 && ((Item) o).GetX() > 0 && ((Item) o).GetX() < 240)
                    missile = (Item) o;
            int y = player.GetY() - GameEngine.mGameVPy, dragonY = engine.mBossDragon.GetY() - GameEngine.mGameVPy;
            if (player.ReturnBulletsNum() == 0 && missile != null) {
                // Touches 8 pixels above the missile, in screen coordinates.
                host.touch(missile.GetX() - GameEngine.mGameVPx, missile.GetY() - 8 - GameEngine.mGameVPy, 150);
            } else {
                // The hero only moves when the vertical gap exceeds 10 pixels, by touching near
                // the top (y 5) or bottom (y 290) just right of him.
                if (Math.abs(dragonY - y) > 10)
                    host.touch(player.GetX() - GameEngine.mGameVPx + 5, dragonY < y ? 5 : 290, 150);
                tap(MainCanvas.ACTION_FIRE);
            }
            host.run(50);
        }
        await("statistics of the fly level", () -> GameEngine.mGameStatus == GameEngine.STATISTIC_GAME);
    }

    private void playLevelZeroIntoLevelOne() {
        assertEquals(0, GameEngine.level);
        int startX = MainCanvas.mGameEngine.mPlayer.GetX();
        // Up to 10 walks of 500 ms, until the hero's x changes.
        for (int i = 0; i < 10 && MainCanvas.mGameEngine.mPlayer.GetX() == startX; i++)
            walk(true, 500);
        assertTrue("the hero walks", MainCanvas.mGameEngine.mPlayer.GetX() > startX);
        fight();
        assertTrue("the enemy is beaten", !enemiesAlive());
        // Up to 40 walks right, about 20 seconds, until the status leaves NORMAL_GAME.
        for (int i = 0; i < 40 && GameEngine.mGameStatus == GameEngine.NORMAL_GAME; i++)
            walk(true, 500);
        await("statistics", () -> GameEngine.mGameStatus == GameEngine.STATISTIC_GAME);
        for (int i = 0; i < 10 && !(GameEngine.level == 1 && playing()); i++) {
            tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
            host.run(1000);
        }
        // Level 1 must be the fly level.
        assertTrue("level 1, the fly level", GameEngine.level == 1 && GameEngine.mIsFly && playing());
    }

    /** A saved game in bloody mode (sg: bloody, unlocked and paid level, no level played, score). */
    @Test
    public void inBloodyModeTheHeroBeatsTheEnemyOfLevelZero() throws Exception {
        toMainMenu(0);
        ByteArrayOutputStream sg = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(sg);
        // Written to "sg" before Play is chosen, so the new game reads this record.
        out.writeBoolean(true);
        out.write(new byte[] {1, 1, -1});
        out.writeInt(-1);
        Mid.store("sg", sg.toByteArray());
        try {
            playNewGame();
            assertTrue("bloody mode", GameEngine.mIsBloody);
            fight();
            assertTrue("the enemy is beaten, blood on the screen", !enemiesAlive());
        } finally {
            // Bloody mode is static and would carry over into later tests, so it is turned off
            // even when an assertion fails.
            MainCanvas.mc.SetBloodyMode(false);
        }
    }

    @Test
    public void theEndTriggerWaitsForTheEnemiesOnScreenInLevelsZeroThreeFourFive() {
        toMainMenu(0);
        // Engines are built directly for levels 0 and 2 to 6, without playing them.
        for (int level : new int[] {0, 2, 3, 4, 5, 6}) {
            GameEngine engine = new GameEngine(level, MainCanvas.mc);
            MainCanvas.mGameEngine = engine;
            Item trigger = trigger(engine);
            Player player = engine.mPlayer;
            // The hero is placed on the trigger, so only the enemy check decides the trigger's
            // state.
            player.SetX(trigger.GetX());
            player.SetY(trigger.GetY());
            Actor enemy = (Actor) engine.mEnemyList.elementAt(0);
            // Added to the display list so that the enemy counts as on screen.
            engine.mDisplayList.addElement(enemy);
            trigger.ai_test(0, player);
            // Only these levels keep the trigger locked while the enemy is on screen; after its
            // status is set to 9 the trigger activates, while levels 2 and 6 activate at once.
            if (level == 0 || level == 3 || level == 4 || level == 5) {
                assertEquals("level " + level, Item.TEST_LOCKED, trigger.mStatus);
                enemy.mStatus = 9; // dead
                trigger.ai_test(0, player);
            }
            assertEquals("level " + level, Item.TEST_ACTIVED, trigger.mStatus);
        }
    }

    @Test
    public void gameOverLeadsToTheLevelList() {
        toMainMenu(0);
        playNewGame();
        // Walks right toward x 250, into the enemy, without fighting back.
        while (MainCanvas.mGameEngine.mPlayer.GetX() < 250 && GameEngine.mGameStatus == GameEngine.NORMAL_GAME)
            walk(true, 300);
        // Waits up to 90 seconds of game time for the enemy to win.
        assertTrue("the enemy beats the hero", host.runUntil(() -> GameEngine.mGameStatus == GameEngine.GAME_OVER, 90000));
        for (int i = 0; i < 10 && !inMenu(MainCanvas.MENU_PLAY_LIST); i++)
            tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        assertTrue(inMenu(MainCanvas.MENU_PLAY_LIST));
    }

    @Test
    public void progressSavedInSgIsOfferedByContinueAfterARestart() throws Exception {
        toMainMenu(0);
        playNewGame();
        playLevelZeroIntoLevelOne();
        restart();
        // The language menu is skipped because the chosen language was saved before the restart.
        await("sound menu", () -> inMenu(MainCanvas.MENU_SOUND));
        soundYesToMainMenu();
        select("new game or continue", () -> inMenu(MainCanvas.MENU_NEW_OR_CONTINUE));
        select("level list", () -> inMenu(MainCanvas.MENU_PLAY_LIST));
        // Reaching level 1 leaves unlockedLevel at 2, read back from the saved progress.
        assertEquals(2, MainCanvas.mc.unlockedLevel);
        // One step down and OK picks the list's second entry, which starts level 1.
        tap(MainCanvas.ACTION_DOWN);
        tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        for (int i = 0; i < 10 && !playing(); i++) {
            host.run(1000);
            if (!playing())
                tap(MainCanvas.ACTION_LEFT_SOFT_KEY);
        }
        assertEquals(1, GameEngine.level);
    }

    @Test
    public void theChosenLanguageIsSavedInUdDkAndLoadedNextTime() throws Exception {
        toMainMenu(1);
        assertEquals(Mid.PW_LANG_FR, Mid.langId);
        restart();
        // Both menus are accepted here, so a language menu shown by mistake fails on the assertion
        // below instead of timing out.
        await("sound menu, without the language menu", () -> inMenu(MainCanvas.MENU_SOUND) || inMenu(MainCanvas.MENU_LANG));
        assertEquals(MainCanvas.MENU_SOUND, MainCanvas.menuState);
        assertEquals(Mid.PW_LANG_FR, Mid.langId);
        // A menu string from the loaded table confirms the French texts are in use.
        assertEquals("Jouer", MainCanvas.lang[18]);
    }
}

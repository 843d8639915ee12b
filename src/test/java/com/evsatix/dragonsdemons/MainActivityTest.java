/*
 * Checks the launcher's three buttons and the game starters' round trip back to it, each on a
 * freshly built launcher. Both games' static gameStarted flags are cleared before each test,
 * because those statics outlive a single test's activities.
 */
package com.evsatix.dragonsdemons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sollanex.dragonhunter.dragonhunter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launcher;

    @Before
    public void startLauncher() {
        // a new process: no game running
        dragonhunter.gameStarted = false;
        com.sollanex.dk.MainActivity.gameStarted = false;
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent tap(int id) {
        // The click must start something, because that intent is taken and then answered with
        // RESULT_OK.
        launcher.findViewById(id).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // hand the launcher its result, as Android does when the game returns
        shadowOf(launcher).receiveResult(started, Activity.RESULT_OK, null);
        return started;
    }

    @Test
    public void tapDragonStartsDragonHunter() {
        assertEquals(dragonhunter.class.getName(), tap(R.id.dragonImageID).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void tapDemonStartsDemonKiller() {
        assertEquals(com.sollanex.dk.MainActivity.class.getName(), tap(R.id.demonImageID).getComponent().getClassName());
    }

    @Test
    public void tickAsksBeforeExit() {
        launcher.findViewById(R.id.tickID).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the dialog button posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isFinishing());

        launcher.findViewById(R.id.tickID).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void gameStartersBringTheLauncherBack() {
        for (Class<? extends Activity> starter : new Class[] {dragonhunter.class, com.sollanex.dk.MainActivity.class}) {
            Activity game = Robolectric.buildActivity(starter).setup().get();
            // Each game activity first starts an activity itself, and only after that result does
            // it start the launcher and finish.
            Intent started = shadowOf(game).getNextStartedActivity();
            shadowOf(game).receiveResult(started, Activity.RESULT_OK, null);
            assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
            assertTrue(game.isFinishing());
        }
        // After both round trips, neither game is left marked as started.
        assertFalse(dragonhunter.gameStarted || com.sollanex.dk.MainActivity.gameStarted);
    }
}

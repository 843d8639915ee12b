package com.evsatix.dragonsdemons;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android would, with Robolectric as the host (not part of the default test run):
 *
 * mvn test -Dtest=StartApp -Dscreen=480x800 -Dtap=dragon -Dinput="wait 3000; tap 120 200; key 4; wait 2000"
 *
 * It starts the launcher at the screen size, taps the picture asked for (dragon or demon), then plays the
 * input: "tap X Y", "key CODE", "wait MS" (the game runs meanwhile). After each step it writes what the
 * screen shows to target/start/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.Surface.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Takes WxH and defaults to 320x480; a value without an x fails on screen[1].
        String[] screen = System.getProperty("screen", "320x480").split("x");
        Host host = new Host(Integer.parseInt(screen[0]), Integer.parseInt(screen[1]));
        host.start(MainActivity.class);
        host.shot();
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // Any tap value other than "dragon" picks the demon picture.
            View picture = host.top().findViewById(tap.equals("dragon") ? R.id.dragonImageID : R.id.demonImageID);
            int[] at = new int[2];
            picture.getLocationInWindow(at);
            // Touches the picture's centre in window coordinates: at (40, 100) with size 200x150
            // the touch is at (140, 175).
            host.touch(at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2);
            host.settle();
            host.shot();
        }
        for (String step : System.getProperty("input", "wait 2000").split(";")) {
            // An unknown or empty step, such as one after a trailing semicolon, does nothing but
            // still settles and writes a shot.
            String[] s = step.trim().split("\\s+");
            if (s[0].equals("tap"))
                host.touch(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
            else if (s[0].equals("key"))
                host.key(Integer.parseInt(s[1]));
            else if (s[0].equals("wait"))
                host.run(Long.parseLong(s[1]));
            host.settle();
            host.shot();
            // Once the host's stack is empty, the rest of the input is skipped.
            if (host.stack.isEmpty())
                break;
        }
    }
}

/*
 * Robolectric tests check which variant screen the dragonhunter activity launches for a given
 * screen size, and what it leaves in the static ishight400 flag. Each case sets the device
 * qualifiers, builds the activity and reads the next intent it started for a result.
 */
package com.sollanex.dragonhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dragonhunterTest {

    /**
     * Each assertion uses the qualifiers string as its message, so a failure shows which screen
     * size broke.
     */
    private static void assertStarts(String qualifiers, Class<? extends Activity> variant, boolean hight400) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The static flag outlives each launch, so it is cleared here; otherwise a true from one
        // case would carry into the next.
        dragonhunter.ishight400 = false;
        dragonhunter starter = Robolectric.buildActivity(dragonhunter.class).setup().get();
        assertEquals(qualifiers, variant.getName(),
                shadowOf(starter).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(qualifiers, hight400, dragonhunter.ishight400);
    }

    @Test
    public void startsTheVariantOfTheScreenSize() {
        assertStarts("w240dp-h320dp-mdpi", com.sollanex.dh.mimmi.dragonguardian.mimmi.Mid.class, false);
        // This size starts the same class as 240x320 and differs only in setting the flag to true.
        assertStarts("w240dp-h400dp-mdpi", com.sollanex.dh.mimmi.dragonguardian.mimmi.Mid.class, true);
        assertStarts("w320dp-h480dp-mdpi", com.sollanex.dh.legend.dragonguardian.legend.Mid.class, false);
        assertStarts("w480dp-h800dp-mdpi", com.sollanex.dh.bravo.dragonguardian.bravo.Mid.class, false);
        assertStarts("w480dp-h854dp-mdpi", com.sollanex.dh.droid.dragonguardian.motoroladroid.Mid.class, false);
    }

    @Test
    public void anotherScreenSizeStartsNoVariantAndEndsTheStarter() {
        // A 300x500 screen matches none of the sizes the variant cases use.
        RuntimeEnvironment.setQualifiers("w300dp-h500dp-mdpi");
        dragonhunter starter = Robolectric.buildActivity(dragonhunter.class).setup().get();
        // Null means no activity was started for a result.
        assertNull(shadowOf(starter).getNextStartedActivityForResult());
        assertTrue(starter.isFinishing());
    }
}

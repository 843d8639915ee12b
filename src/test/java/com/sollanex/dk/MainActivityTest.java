/*
 * Starts MainActivity, reads the intent it started for a result and expects it to name Mid. It
 * then builds Mid from that same intent and expects a MainCanvas as the first child of its content
 * frame.
 */
package com.sollanex.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.sollanex.dk.single.z.playw.template.MainCanvas;
import com.sollanex.dk.single.z.playw.template.Mid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsMidWhichShowsItsMainCanvas() {
        MainActivity starter = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(Mid.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric only records the started intent and does not launch it, so Mid is built by
        // hand from that intent.
        Mid mid = Robolectric.buildActivity(Mid.class, started.intent).setup().get();
        ViewGroup content = mid.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MainCanvas);
    }
}

/*
 * Checks that every constant in each nested R class resolves, through the app's Resources, to
 * "package:type/name" with its own type and field name, and each assertion's message names the
 * field that fails.
 */
package com.evsatix.dragonsdemons;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** aapt must give every name the id that the project's own R.java holds. */
    @Test
    public void everyRFieldResolvesToItsOwnTypeAndName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getFields()) {
                assertEquals(f.getName(), "com.evsatix.dragonsdemons:" + type.getSimpleName() + "/" + f.getName(),
                        res.getResourceName(f.getInt(null)));
            }
        }
    }
}

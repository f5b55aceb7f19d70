/*
 * Checks that the main screen starts and holds its map layout and its panel container.
 */
package com.valvavo.ucarselfdrive.actitvity;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends TestSupport.AppTestCase {
    @Test
    public void startsWithTheMapAndThePanelContainer() {
        // setup() drives the full start of the screen, so a crash during start fails the test.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.rl_main_activity));
        assertNotNull(activity.findViewById(R.id.rl_function_view_contain));
    }
}

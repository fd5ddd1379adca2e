/*
 * Checks the floating window by reading the BuoyClient log, where each show or hide logs "float
 * window shown" or "float window hidden". A pause and resume cycle shows the window again only
 * while the flag is on.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BuoyTest extends PluginTestBase {

    @Test
    public void floatingWindowFollowsTheFlagAndComesBackOnResumeOnlyWhileOn() {
        game.buoy.setShowFlag(true);
        game.buoy.setShowFlag(false);
        controller.pause().resume();
        // The resume came while the flag was off, so it logged nothing.
        assertEquals(Arrays.asList("shown", "hidden"), buoyStates());
        game.buoy.setShowFlag(true);
        controller.pause().resume();
        // Setting the flag logs one "shown", and the resume, with the flag on, logs a second.
        assertEquals(Arrays.asList("shown", "hidden", "shown", "shown"), buoyStates());
    }

    private List<String> buoyStates() {
        List<String> states = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BuoyClient")) {
            states.add(item.msg.replace("float window ", ""));
        }
        return states;
    }
}

/*
 * Checks sign-in. A successful one reports bVal true on HMSAccountKit and lets the other plug-ins
 * answer, while every request made before it gets no answer at all.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends PluginTestBase {

    @Test
    public void signInOpensTheService() throws Exception {
        game.account.signIn();
        assertTrue(one("HMSAccountKit", 0, 0).bVal);
        game.events.reqEvents(false, "");
        one("HMSEvent", 1, 0);
    }

    @Test
    public void beforeSignInNothingAnswersAndTheGameSummaryComesOnceSignedIn() throws Exception {
        game.events.reqEvents(false, "");
        game.rankings.getRankingSwitchStatus();
        game.archive.reqLimitThumbnailSize();
        game.players.reqCurPlayerInfo();
        game.stats.reqGamePlayerStatistics(true);
        game.summary.reqGameSummary(true);
        // Six requests, one per plug-in, produce no result, not even a failure.
        assertTrue(results().isEmpty());
        signIn();
        game.summary.reqGameSummary(true);
        one("HMSGameSummary", 1, 0);
    }

    @Test
    public void signInWithoutAnActivityFails() throws Exception {
        // An account built on the application context cannot sign in. It reports false, and the
        // shared account stays null.
        new HMSAccount(RuntimeEnvironment.getApplication()).signIn();
        assertFalse(one("HMSAccountKit", 0, 0).bVal);
        assertNull(HMSBase.mHWId);
    }
}

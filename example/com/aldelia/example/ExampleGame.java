/*
 * Plays one scripted session: it builds the example activity, signs in, then calls each plug-in in
 * turn with fixed arguments. Nothing is asserted, because the activity's native listener prints
 * every result. The final wait on the GL thread keeps the test from ending before the queued
 * results are printed.
 */
package com.aldelia.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game under Robolectric, the Android host here, and plays a short session on
 * the HMS stand-ins: sign-in first, then calls into each plug-in. Each result is printed as one
 * line. Run: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // setup() runs the activity's start-up, including onCreate, so the plug-ins, the GL thread
        // and the printing listener all exist before the first call.
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        // Sign-in comes first because the account it stores is what the other plug-ins' clients
        // use; AccountTest shows that requests made before it get no answer.
        game.account.signIn();
        game.buoy.setShowFlag(true);

        game.events.grow("level_up", 1);
        game.events.grow("coins_collected", 25);
        game.events.reqEvents(false, "");

        game.rankings.setRankingSwitchStatus(1);
        game.rankings.submitScoreWithResult("high_score", 1200, "");
        game.rankings.reqRankingSummary("high_score", false);

        game.players.reqCurPlayerInfo();
        game.players.submitGameBegin();
        game.players.reqPlayerExtraInfo();

        game.archive.reqLimitDetailsSize();
        // The JSON gives the description, progress and played time. The null second argument adds
        // no thumbnail, and the bytes become the archive's details.
        game.archive.reqAddArchive("{\"description\": \"Level 2\", \"progress\": 20, \"playedTime\": 300}",
                null, "level=2;coins=25".getBytes(), false);
        game.archive.reqArchiveSummaryList(false);

        game.players.submitGameEnd();
        game.stats.reqGamePlayerStatistics(true);
        game.summary.reqGameSummary(true);

        game.finishGLWork();
    }
}

/*
 * Stand-in for HMS Core's game service (no reachable registry serves HMS Core): its state, kept
 * in memory, one for each application, that is one for the whole process.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.app.Application;

import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.jos.games.ranking.RankingScore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State lives only in memory, one per Application, and is lost with the process; HMS Core keeps it
 * on its servers.
 */
public class GameService {

    private static final Map<Application, GameService> sServices = new WeakHashMap<Application, GameService>();

    /** Event id to value. */
    final Map<String, Long> events = new LinkedHashMap<String, Long>();
    int rankingSwitchStatus;
    /** Ranking id to every score submitted to it. */
    final Map<String, List<RankingScore>> scores = new LinkedHashMap<String, List<RankingScore>>();
    /** Transaction id to {begin, end} in milliseconds; end stays 0 until the game ends. */
    public final Map<String, long[]> sessions = new LinkedHashMap<String, long[]>();
    /** Archive id to its current version. */
    final Map<String, Archive> archives = new LinkedHashMap<String, Archive>();
    /** The last summary fetched online. */
    GameSummary gameSummary;

    static synchronized GameService of(Activity activity) {
        Application app = null == activity ? null : activity.getApplication();
        GameService service = sServices.get(app);
        if (null == service) {
            service = new GameService();
            sServices.put(app, service);
        }
        return service;
    }
}

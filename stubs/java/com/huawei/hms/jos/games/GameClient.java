/*
 * Stand-in for HMS Core's game service (no reachable registry serves HMS Core): what its clients
 * share. A call made without a signed-in account fails; any other refusal is the ApiException
 * that the work throws.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.concurrent.Callable;

public abstract class GameClient {

    public static final int NOT_SIGNED_IN = 2001;
    public static final int NOT_FOUND = 2002;
    public static final int TOO_LARGE = 2003;
    public static final int BAD_ARGUMENT = 2004;

    protected final Activity mActivity;
    protected final GameService mService;
    /** The signed-in account's player, or null. */
    protected final Player mPlayer;

    protected GameClient(Activity activity, AuthHuaweiId id) {
        mActivity = activity;
        mService = GameService.of(activity);
        mPlayer = null == id ? null : new Player(id.getOpenId(), id.getDisplayName());
    }

    /**
     * Runs the work at once on the calling thread and wraps the outcome in an already finished
     * Task; HMS Core works asynchronously.
     */
    protected <T> Task<T> call(Callable<T> work) {
        if (null == mPlayer) {
            return Task.failed(new ApiException(NOT_SIGNED_IN, "not signed in"));
        }
        try {
            return Task.succeeded(work.call());
        } catch (Exception e) {
            return Task.failed(e);
        }
    }
}

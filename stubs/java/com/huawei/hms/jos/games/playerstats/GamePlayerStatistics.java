/*
 * Stand-in for HMS Core's player statistics (no reachable registry serves HMS Core). The service
 * takes no payments.
 */
package com.huawei.hms.jos.games.playerstats;

public class GamePlayerStatistics {

    private final int mOnlineTimes;
    private final float mAverageOnLineMinutes;
    private final int mDaysFromLastGame;

    public GamePlayerStatistics(int onlineTimes, float averageOnLineMinutes, int daysFromLastGame) {
        mOnlineTimes = onlineTimes;
        mAverageOnLineMinutes = averageOnLineMinutes;
        mDaysFromLastGame = daysFromLastGame;
    }

    public float getAverageOnLineMinutes() {
        return mAverageOnLineMinutes;
    }

    public int describeContents() {
        return 0;
    }

    /** -1 before any game. */
    public int getDaysFromLastGame() {
        return mDaysFromLastGame;
    }

    public int getOnlineTimes() {
        return mOnlineTimes;
    }

    public int getPaymentTimes() {
        return 0;
    }

    public String getTotalPurchasesAmountRange() {
        return null;
    }
}

/*
 * Carries one outcome of the plugin's service calls as a plain value object: an event-name string
 * says which service produced it, an integer type says which operation within that service, and
 * the other fields hold that operation's payload. Static factories set the event name, type and
 * integer code in one step, package-level setters add a message, JSON text or byte array, and
 * public getters or fields expose it all. Type codes restart at 1 for each service, so a type is
 * only meaningful together with the event name.
 */
package com.aldelia.plugin;

public class HMSResult {
    // event name
    static final String EVT_HMS_ACCOUNT = "HMSAccountKit";
    static final String EVT_HMS_IAP = "HMSIAP";
    static final String EVT_HMS_ACHIEVEMENT = "HMSAchievement";
    static final String EVT_HMS_PLAYER = "HMSPlayer";
    static final String EVT_HMS_EVENT = "HMSEvent";
    static final String EVT_HMS_RANKING = "HMSRanking";
    static final String EVT_HMS_ARCHIVE = "HMSArchive";
    static final String EVT_HMS_GAMEPLAYERSTATS = "HMSGamePlayerStats";
    static final String EVT_HMS_GAMESUMMARY = "HMSGameSummary";
    static final String EVT_HMS_AD = "HMSAd";

    // HMS iap type
    static final int TYPE_IAP_ENV_READY = 1;
    static final int TYPE_IAP_PURCHASE = 2;
    static final int TYPE_IAP_CONSUME = 3;
    static final int TYPE_IAP_OWNED_PURCHASE = 4;
    static final int TYPE_IAP_PRODUCT_LIST = 5;
    static final int TYPE_IAP_OWNED_PURCHASE_RECORD = 6;

    // HMS achievement result
    static final int TYPE_ACHIEVEMENT_LIST = 1;
    static final int TYPE_ACHIEVEMENT_SHOW = 2;
    static final int TYPE_ACHIEVEMENT_VISUALIZE = 3;
    static final int TYPE_ACHIEVEMENT_GROW = 4;
    static final int TYPE_ACHIEVEMENT_MAKE_STEPS = 5;
    static final int TYPE_ACHIEVEMENT_REACH = 6;

    // HMS Player result
    static final int TYPE_PLAYER_INFO = 1;
    static final int TYPE_PLAYER_EXTRA_INFO = 2;
    static final int TYPE_PLAYER_EVENT_BEGIN = 3;
    static final int TYPE_PLAYER_EVENT_END = 4;

    // HMS event result
    static final int TYPE_EVENT_LIST = 1;

    // HMS rank result
    static final int TYPE_RANKING_GET_SWITCH_STATUS = 1;
    static final int TYPE_RANKING_SET_SWITCH_STATUS = 2;
    static final int TYPE_RANKING_SUBMIT_SCORE = 3;
    static final int TYPE_RANKING_SHOW = 4;
    static final int TYPE_RANKING_LIST = 5;
    static final int TYPE_RANKING_CUR_PLAYER_SCORE = 6;
    static final int TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES = 7;
    static final int TYPE_RANKING_MORE_RANKING_SCORES = 8;
    static final int TYPE_RANKING_TOP_SCORES = 9;

    // HMS Archive
    static final int TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE = 1;
    static final int TYPE_ARCHIVE_LIMIT_DETAIL_SIZE = 2;
    static final int TYPE_ARCHIVE_ADD = 3;
    static final int TYPE_ARCHIVE_SHOW = 4;
    static final int TYPE_ARCHIVE_SELECT = 5;
    static final int TYPE_ARCHIVE_LIST = 6;
    static final int TYPE_ARCHIVE_LOAD_THUMBNAIL = 7;
    static final int TYPE_ARCHIVE_UPDATE = 8;
    static final int TYPE_ARCHIVE_LOAD = 9;
    static final int TYPE_ARCHIVE_REMOVE = 10;

    // GamePlayerStatistics
    static final int TYPE_GAMEPLAYERSTATS_INFO = 1;

    // GameSummary
    static final int TYPE_GAMESUMMARY_INFO = 1;

    // Ad
    static final int TYPE_AD_CLOSE = 1;
    static final int TYPE_AD_FAIL = 2;
    static final int TYPE_AD_LEAVE = 3;
    static final int TYPE_AD_OPEN = 4;
    static final int TYPE_AD_LOAD = 5;
    static final int TYPE_AD_CLICK = 6;
    static final int TYPE_AD_IMPRESSION = 7;
    static final int TYPE_AD_REWARD = 8;

    /**
     * Set at construction to one of the EVT_ constants; the class has no setter for it.
     */
    public String event;
    /**
     * Holds a TYPE_ constant from the group matching event, e.g. 1 is an IAP environment-ready
     * result under EVT_HMS_IAP but an achievement list under EVT_HMS_ACHIEVEMENT; it stays 0, a
     * value no group uses, for account results.
     */
    public int type;
    /**
     * Every factory except the account one stores its code argument here.
     */
    public int iVal;
    /**
     * Only the account factory sets this from its argument; other results keep false unless
     * setBool is called.
     */
    public boolean bVal;
    public String msg;
    public String jsonInfo;
    /**
     * The array reference is stored and returned as given, so changes made through either side are
     * seen by the other.
     */
    public byte[] bmBytes;

    /**
     * Package-private, so outside code gets instances from the factories; payload fields start at
     * Java defaults (0, false, null).
     */
    HMSResult(String event) {
        this.event = event;
    }

    /**
     * The one result kind without a type code: type stays 0 and the outcome is read back with
     * getBool.
     */
    static HMSResult createAccountResult(boolean val) {
        HMSResult result = new HMSResult(EVT_HMS_ACCOUNT);
        result.bVal = val;
        return result;
    }

    /**
     * This factory and the eight below differ only in the event name, so a new service needs a new
     * EVT_ constant plus a matching factory; nothing checks that the type belongs to that
     * service's group.
     */
    static HMSResult createIAPResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_IAP);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createAchievementResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_ACHIEVEMENT);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createPlayerResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_PLAYER);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createEventResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_EVENT);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createRankingResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_RANKING);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createArchiveResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_ARCHIVE);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createGamePlayerStatsResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_GAMEPLAYERSTATS);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createGameSummaryResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_GAMESUMMARY);
        result.type = type;
        result.iVal = code;
        return result;
    }

    static HMSResult createAdResult(int type, int code) {
        HMSResult result = new HMSResult(EVT_HMS_AD);
        result.type = type;
        result.iVal = code;
        return result;
    }

    /**
     * Setters are package-private so only plugin code changes a result, but the fields are public
     * too, so direct reads and getters return the same values.
     */
    void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    void setValue(int iVal) {
        this.iVal = iVal;
    }

    public int getValue() {
        return iVal;
    }

    void setBool(boolean bVal) {
        this.bVal = bVal;
    }

    public boolean getBool() {
        return bVal;
    }

    void setMessage(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return this.msg;
    }

    /**
     * Despite the parameter name msg, this writes jsonInfo, not the message field.
     */
    void setJsonInfo(String msg) {
        this.jsonInfo = msg;
    }

    public String getJsonInfo() {
        return this.jsonInfo;
    }

    void setBMBytes(byte[] bmBytes) {
        this.bmBytes = bmBytes;
    }

    public byte[] getBMBytes() {
        return bmBytes;
    }
}

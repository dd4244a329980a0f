package com.quatatix.vivacn.common.models;

/**
 * Log settings from the SDK config: where report points go, how often and how many at once.
 * The config pull pushes them through update.
 */
public class Config {

    private static final Config instance = new Config();

    private volatile String logUrl;
    /**
     * These defaults, 3 seconds and 100 records, hold until the first update call.
     */
    private volatile int sendLogInterval = 3;
    private volatile int maxSendLogRecords = 100;
    private volatile boolean disableUpOaid;

    public static Config sharedInstance() {
        return instance;
    }

    /**
     * gdpr, disableBootMark, oaidApiDisable and logEnc are taken as given; no boot mark, OAID
     * API or log cipher is part of this build, so only the OAID upload switch, the log URL and
     * the send limits act.
     */
    public void update(boolean gdpr, boolean disableBootMark, boolean oaidApiDisable, int disableUpOaid,
                       String logUrl, int sendLogInterval, int maxSendLogRecords, boolean logEnc) {
        // Only exactly 1 turns the switch on. 0, 2 or -1 all leave isDisableUpOaid false.
        this.disableUpOaid = disableUpOaid == 1;
        // Fields are written one by one with no lock. A reader during an update can see the new
        // URL with the old limits.
        this.logUrl = logUrl;
        this.sendLogInterval = sendLogInterval;
        this.maxSendLogRecords = maxSendLogRecords;
    }

    public String getLogUrl() {
        return logUrl;
    }

    /**
     * Seconds between two sends of the collected points.
     */
    public int getSendLogInterval() {
        return sendLogInterval;
    }

    public int getMaxSendLogRecords() {
        return maxSendLogRecords;
    }

    public boolean isDisableUpOaid() {
        return disableUpOaid;
    }
}

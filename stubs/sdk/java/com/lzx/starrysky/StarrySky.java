// Stand-in for StarrySky (com.lzx.starrysky), the audio player library; only what this app calls:
// the set-up chain init(app) ... apply() keeps the settings for the process, with() is the player.
package com.lzx.starrysky;

import android.app.Application;

public class StarrySky {

    private static Application application;
    private static Config config;

    private static PlayerControl playerControl;

    /** The one player of the process (created on first use). */
    public static PlayerControl with() {
        if (playerControl == null) {
            playerControl = new PlayerControl();
        }
        return playerControl;
    }

    public static Config init(Application app) {
        application = app;
        return new Config();
    }

    public static class Config {
        boolean debug;
        boolean connService;
        boolean notificationSwitch;
        boolean openCache;
        String cacheDestFileDir;

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config connService(boolean connService) {
            this.connService = connService;
            return this;
        }

        public Config setNotificationSwitch(boolean notificationSwitch) {
            this.notificationSwitch = notificationSwitch;
            return this;
        }

        public Config setOpenCache(boolean openCache) {
            this.openCache = openCache;
            return this;
        }

        public Config setCacheDestFileDir(String dir) {
            this.cacheDestFileDir = dir;
            return this;
        }

        public void apply() {
            config = this;
        }
    }
}

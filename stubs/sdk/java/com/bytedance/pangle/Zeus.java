// Stand-in for the CSJ / GroMore SDK's plugin host (com.bytedance.pangle, not served by Maven
// Central): one plugin, the ad SDK itself, installed at version 1.
package com.bytedance.pangle;

public final class Zeus {

    public static final class Plugin {
        private final String packageName;

        Plugin(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersion() {
            return 1;
        }
    }

    public static Plugin getPlugin(String packageName) {
        return new Plugin(packageName);
    }

    private Zeus() {
    }
}

// Stand-in for the fusion ad SDK's ad policy (an ad service, not rebuilt): whether a placement may
// load; everything else is allowed and empty. Only the members AdConfig uses.
package com.dalrilor.fusion;

public class AdPolicy {

    /** How the ad's view is laid out: type 1 the SDK's player, 0 the plain view. */
    public static class ViewSetting {
        public int getType() {
            return 0;
        }
    }

    private final boolean loadAllowed;

    public AdPolicy(boolean loadAllowed) {
        this.loadAllowed = loadAllowed;
    }

    public boolean isLoadAllowed() {
        return loadAllowed;
    }

    public boolean isShowAllowed() {
        return true;
    }

    public boolean isCacheAllowed() {
        return true;
    }

    public boolean isDownloadAllowed() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public String getAppName() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public AdTemplate getTemplate() {
        return null;
    }

    public String getLandingUrl() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public ViewSetting getViewSetting() {
        return new ViewSetting();
    }
}

package com.quatatix.vivatb.natives;

/**
 * How the app wants a native ad's video shown: cover image, progress bar, detail page, user
 * control.
 */
public class WMVideoOption {

    /**
     * The flags are final, so changing an option means building a new one and passing it to
     * setMediaViewOption again.
     */
    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final boolean enableDetailPage;
    private final boolean enableUserControl;

    /**
     * The four booleans share one type, so swapping two arguments still compiles and silently
     * changes behaviour.
     */
    public WMVideoOption(boolean needCoverImage, boolean needProgressBar, boolean enableDetailPage, boolean enableUserControl) {
        this.needCoverImage = needCoverImage;
        this.needProgressBar = needProgressBar;
        this.enableDetailPage = enableDetailPage;
        this.enableUserControl = enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }
}

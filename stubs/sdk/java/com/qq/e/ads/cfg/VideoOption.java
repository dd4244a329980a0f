// Stand-in for the GDT ad SDK's com.qq.e.ads.cfg.VideoOption (not served by Maven Central): video
// settings of a native ad; the stand-in's ads have no video, so they are only kept.
package com.qq.e.ads.cfg;

public class VideoOption {

    private final Builder builder;

    private VideoOption(Builder builder) {
        this.builder = builder;
    }

    public boolean isAutoPlayMuted() {
        return builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}

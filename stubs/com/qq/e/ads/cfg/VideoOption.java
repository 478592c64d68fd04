// Stand-in for com.qq.e.ads.cfg.VideoOption (GDT SDK): video play options.
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {}

    /**
     * Every setter ignores its argument, unlike GDT's.
     */
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) { return this; }

        public Builder setAutoPlayMuted(boolean muted) { return this; }

        public Builder setDetailPageMuted(boolean muted) { return this; }

        public VideoOption build() { return new VideoOption(); }
    }
}

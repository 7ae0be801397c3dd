package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; the placeholder ads have no video. */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

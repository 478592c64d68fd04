// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot (GroMore SDK).
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * All settings are dropped; the SDK's slot carries them.
 */
public class MediationAdSlot {
    private MediationAdSlot() {}

    public static class Builder {
        public Builder setVolume(float volume) { return this; }

        public Builder setBidNotify(boolean notify) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}

// Stand-in for com.qq.e.ads.nativ.NativeUnifiedADData (GDT SDK): native ad data without content.
package com.qq.e.ads.nativ;

/**
 * Getters return fixed zero or empty values, unlike GDT's.
 */
public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {}

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public int getAdPatternType() { return 0; }

    public String getECPMLevel() { return ""; }

    public int getPictureWidth() { return 0; }

    public int getPictureHeight() { return 0; }

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}

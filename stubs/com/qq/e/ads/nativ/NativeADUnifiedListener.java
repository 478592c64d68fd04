// Stand-in for com.qq.e.ads.nativ.NativeADUnifiedListener (GDT SDK).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onNoAD(AdError error);
    void onADLoaded(List<NativeUnifiedADData> ads);
}

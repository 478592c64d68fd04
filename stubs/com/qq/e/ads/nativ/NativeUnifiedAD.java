// Stand-in for com.qq.e.ads.nativ.NativeUnifiedAD (GDT SDK): a load returns the asked number of ad data.
package com.qq.e.ads.nativ;

import stubsupport.StubMain;

import android.content.Context;


import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        StubMain.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData());
            listener.onADLoaded(ads);
        });
    }
}

// Stand-in helper for the TopOn (com.anythink) SDK stand-ins: runs SDK callbacks on the main thread.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class StubMain {
    private static Handler handler;

    private StubMain() {}

    public static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}

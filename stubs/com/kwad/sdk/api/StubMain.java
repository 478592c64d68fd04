// Stand-in helper for the Kuaishou (com.kwad.sdk.api) SDK stand-ins: runs SDK callbacks on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class StubMain {
    private static Handler handler;

    private StubMain() {}

    static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}

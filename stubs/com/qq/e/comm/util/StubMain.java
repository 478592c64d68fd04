// Stand-in helper for the GDT (com.qq.e) SDK stand-ins: runs SDK callbacks on the main thread, as the SDK does.
package com.qq.e.comm.util;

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

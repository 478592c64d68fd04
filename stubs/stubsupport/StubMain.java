// Helper of the ad SDK stand-ins in stubs/: runs their callbacks on the main thread.
package stubsupport;

import android.os.Handler;
import android.os.Looper;

public final class StubMain {
    private static Handler handler;

    private StubMain() {}

    /** The stand-ins answer "no fill" for an ad id that starts with "nofill" (a test's way to an empty answer). */
    public static boolean noFill(String adId) {
        return adId != null && adId.startsWith("nofill");
    }

    public static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}

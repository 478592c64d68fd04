/*
 * Keeps one shared helper that stores a pending launch intent and a listener, and manages the
 * app's dynamic launcher shortcuts. Intents built here carry the shortcut id under
 * shortcutIdExtra; handlePendingIntent reads that id back, clears the intent and passes the id to
 * the listener. The pending intent and listener must both be set before handlePendingIntent runs,
 * or the id is lost. Removing a shortcut also sets a per-id Storage flag that hideShortcut reads.
 * All ShortcutManager calls run only on API 25 and up, and their exceptions are ignored.
 */
package app.shortcut;

import app.config.FeatureConfig;

import app.util3.AppContext;

import app.storage.Storage;

import app.strings.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

    /**
     * The same extra key is written in createShortcutIntent and read in handlePendingIntent and
     * hasPendingShortcut.
     */
    public static String shortcutAction = StringDecoder.decode("", "");

    public static String shortcutIdExtra = StringDecoder.decode("", "");

    public static ShortcutHelper instance = null;

    public Intent pendingIntent;

    public ShortcutListener listener;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two racing
     * threads from each creating one.
     */
    public static ShortcutHelper getInstance() {
        if (instance == null) {
            synchronized (ShortcutHelper.class) {
                if (instance == null) {
                    instance = new ShortcutHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The field is cleared before the listener is called, so a tap is delivered at most once. If
     * no listener is set, that tap is dropped.
     */
    public void handlePendingIntent() {
        if (pendingIntent != null) {
            String shortcutId = pendingIntent.getStringExtra(shortcutIdExtra);
            pendingIntent = null;
            if (!TextUtils.isEmpty(shortcutId) && listener != null) {
                listener.onShortcutClicked(shortcutId);
            }
        }
    }

    /**
     * The id is stored twice: after a prefix under one extra, and raw under shortcutIdExtra, which
     * is the one read back later.
     */
    public Intent createShortcutIntent(Context context, String shortcutId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setAction(StringDecoder.decode("", ""));
        intent.addCategory(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shortcutId);
        intent.setFlags(503316480);
        intent.putExtra(shortcutIdExtra, shortcutId);
        return intent;
    }

    /**
     * Wrapping the id in a prefix and suffix gives each shortcut its own Storage flag key.
     */
    public String buildShortcutKey(String shortcutId) {
        return StringDecoder.decode("", "") + shortcutId + StringDecoder.decode("", "");
    }

    /**
     * This intent targets the given class and has no shortcut id extra, so handlePendingIntent
     * ignores it.
     */
    public Intent createLauncherIntent(Class<?> uninstallLauncerClass, Context context) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.setClass(context, uninstallLauncerClass);
        intent.setFlags(503316480);
        return intent;
    }

    /**
     * With a default of false, an id that was never removed counts as shown.
     */
    public boolean hideShortcut(String shortcutId) {
        return Storage.getInstance().getBoolean(buildShortcutKey(shortcutId), false); // 隐藏 true 显示false
    }

    /**
     * Runs the same test as handlePendingIntent but does not clear the intent.
     */
    public boolean hasPendingShortcut() {
        return pendingIntent != null && !TextUtils.isEmpty(pendingIntent.getStringExtra(shortcutIdExtra));
    }

    public void removeShortcut(String shortcutId) {
        // The flag is written before the try block, so it is kept even when the system call fails
        // or the API is too old.
        Storage.getInstance().putBoolean(buildShortcutKey(shortcutId), true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ArrayList<String> shortcutIds = new ArrayList<String>();
                shortcutIds.add(shortcutId);
                ShortcutManager shortcutManager = (ShortcutManager) AppContext.INSTANCE.getAppContext()
                    .getSystemService(StringDecoder.decode("", ""));
                shortcutManager.removeDynamicShortcuts(shortcutIds);
            }
        }
        catch (Exception ignore) {
        }
    }

    /**
     * Storage flags are left unchanged, so hideShortcut still reports earlier removals.
     */
    public void removeAllShortcuts(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(StringDecoder.decode("", ""));
                shortcutManager.removeAllDynamicShortcuts();
            }
        }
        catch (Exception ignore) {
        }
    }

    public void setListener(ShortcutListener entry) {
        this.listener = entry;
    }

    /** Registers the listener told about shortcut taps (same as {@link #setListener}). */
    public void register(ShortcutListener entry) {
        setListener(entry);
    }

    public void setPendingIntent(Intent intent) {
        this.pendingIntent = intent;
    }

    /**
     * Replaces the whole dynamic set with the list as given, without checking hideShortcut. It
     * does nothing when FeatureConfig is disabled.
     */
    public void publishShortcuts(Context context, List<ShortcutInfo> shortcutInfos) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                if (FeatureConfig.Companion.isEnabled()) {
                    ShortcutManager shortcutManager = (ShortcutManager) context
                        .getSystemService(StringDecoder.decode("", ""));
                    shortcutManager.setDynamicShortcuts(shortcutInfos);
                }
            }
        }
        catch (Exception ignore) {
        }
    }
}

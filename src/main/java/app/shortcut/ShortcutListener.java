/*
 * Receives the id of a tapped shortcut from ShortcutHelper.handlePendingIntent.
 */
package app.shortcut;

public interface ShortcutListener {
    void onShortcutClicked(String shortcutId);
}

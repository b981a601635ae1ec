/*
 * Carries an enabled flag on the event bus; CloseShortcutActivity posts it with false when the
 * shortcut is turned off.
 */
package alterel.android.optimizer.notifications.shortcut;

public class ShortcutToggleEvent {

    private boolean enabled;

    public ShortcutToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Callback that reports a new enabled flag together with a hasRefresh flag.
 */
package listener;

public interface EnabledChangeListener {

    void onEnabledChanged(boolean enabled, boolean hasRefresh);

}

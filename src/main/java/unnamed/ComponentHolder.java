/*
 * Groups a PayPalPreferences handle with a ComponentCallback; the ComponentState starts null and
 * is the only field that can change.
 */
package unnamed;

public final class ComponentHolder {
    public final ComponentCallback callback;
    public final PayPalPreferences handle;
    public ComponentState state;

    public ComponentHolder(PayPalPreferences handle, ComponentCallback callback) {
        this.handle = handle;
        this.callback = callback;
    }
}

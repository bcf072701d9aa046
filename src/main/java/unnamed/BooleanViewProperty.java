/*
 * Adapts a Boolean view value to the generic view-property base: reads through ViewCompat.m.c,
 * writes through ViewCompat.m.g, and reports a change only when the boolean meanings differ.
 */
package unnamed;

import android.view.View;

public final class BooleanViewProperty extends ViewCompat.AccessibilityViewProperty {
    public BooleanViewProperty(int tagKey, Class type, int contentChangeType, int minSdkVersion) {
        // All four values go unchanged to the base class.
        super(tagKey, type, contentChangeType, minSdkVersion);
    }

    @Override
    public final Object a(View view) {
        return ViewCompat.m.c(view);
    }

    @Override
    public final void b(View view, Object value) {
        ViewCompat.m.g(view, (Boolean) value);
    }

    // A null value counts as false on either side.
    @Override
    public final boolean e(Object oldValue, Object newValue) {
        boolean differ = false;
        boolean oldFlag = oldValue != null ? ((Boolean) oldValue).booleanValue() : false;
        boolean newFlag = newValue == null ? false : ((Boolean) newValue).booleanValue();
        // For example null and Boolean.FALSE give false, while Boolean.TRUE and null give true.
        if (oldFlag != newFlag) {
            differ = true;
        }
        return differ;
    }
}

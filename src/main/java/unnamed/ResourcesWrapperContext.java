/*
 * Declares a ContextWrapper subclass with a shared lock object. wrapIfNeeded inspects a context
 * and reads its resources only when the context is neither this wrapper nor backed by
 * ThemedResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ResourcesWrapperContext extends ContextWrapper {
    public static final Object LOCK = new Object();

    protected ResourcesWrapperContext() {
        super((Context) null);
    }

    public static void wrapIfNeeded(Context context) {
        if (!(context instanceof ResourcesWrapperContext) && !(context.getResources() instanceof ThemedResources)) {
            context.getResources();
            int i = DefaultValues2.ZERO;
        }
    }
}

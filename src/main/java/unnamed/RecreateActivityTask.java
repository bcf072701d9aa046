/*
 * Calls an activity stop hook by reflection with the given token, preferring the variant that also
 * takes a reason string.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RecreateActivityTask implements Runnable {
    public final Object activity;
    public final Object token;

    public RecreateActivityTask(Object obj, Object token) {
        this.activity = obj;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            Method method = RecreationHooks.stopWithReasonMethod;
            Object activity = this.activity;
            Object token = this.token;
            if (method != null) {
                method.invoke(activity, token, false, "AppCompat recreation");
            } else {
                // When neither hook is set, this throws NullPointerException. That is a
                // RuntimeException subclass, so the handler below swallows it.
                RecreationHooks.stopMethod.invoke(activity, token, false);
            }
        } catch (RuntimeException e) {
            // only a plain "Unable to stop" failure is passed on
            if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                throw e;
            }
        } catch (Throwable ignored) {
            // other reflective failures are ignored
        }
    }
}

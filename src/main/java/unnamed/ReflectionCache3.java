/*
 * Static holder for a lock object, a cached Method and an initialized flag.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionCache3 {

    public final static Object lock = new Object();
    public static Method cachedMethod;
    public static boolean initialized = false;
}

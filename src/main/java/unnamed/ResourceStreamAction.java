/*
 * A privileged action that opens a named resource as a stream through the holder's class loader.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ResourceStreamAction implements PrivilegedAction {
    public final ClassLoaderHolder holder;
    public final String resourceName;

    public ResourceStreamAction(ClassLoaderHolder holder, String name) {
        this.holder = holder;
        this.resourceName = name;
    }

    @Override
    public final Object run() {
        ClassLoader loader = this.holder.classLoader;
        String name = this.resourceName;
        // A null class loader falls back to the system class loader; either lookup returns null
        // when the resource is not found.
        if (loader != null) {
            return loader.getResourceAsStream(name);
        }
        return ClassLoader.getSystemResourceAsStream(name);
    }
}

/*
 * Supplies message info for subclasses of n. b reports whether a class is assignable to n. a calls
 * f(BUILD_MESSAGE_INFO) on n.g(cls) and wraps any failure in a RuntimeException. Any other class
 * gets an IllegalArgumentException.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.n;

public final class ProtoMessageInfoFactory implements gh3 {
    public static final ProtoMessageInfoFactory instance = new ProtoMessageInfoFactory();

    public ProtoMessageInfoFactory() {
    }

    @Override // unnamed.gh3
    public final MessageInfo2 a(Class<?> cls) {
        if (n.class.isAssignableFrom(cls)) {
            try {
                return (MessageInfo2) n.g(cls.asSubclass(n.class)).f(n.f.BUILD_MESSAGE_INFO);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
            }
        }
        throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
    }

    @Override // unnamed.gh3
    public final boolean b(Class<?> cls) {
        return n.class.isAssignableFrom(cls);
    }
}

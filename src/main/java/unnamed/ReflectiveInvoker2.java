/*
 * Creates instances by reflectively calling a stored method with the target class and Object.class
 * as arguments; toString reports the target class name.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker2 extends AbstractTaggedSerialCodec {
    public final Method method;
    public final Class type;

    public ReflectiveInvoker2(Method method, Class cls) {
        super(0);
        this.method = method;
        this.type = cls;
    }

    @Override
    public final String toString() {
        return this.type.getName();
    }

    @Override
    public final Object createInstance() throws InvocationTargetException, IllegalAccessException {
        // The null receiver means the stored method must be static.
        return this.method.invoke(null, new Object[]{this.type, Object.class});
    }
}

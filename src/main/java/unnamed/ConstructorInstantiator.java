/*
 * Builds new objects of one class by calling a stored constructor with no arguments, and uses the
 * class name as its text form.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorInstantiator extends AbstractTaggedSerialCodec {

    public final Constructor constructor;
    public final Class type;

    public ConstructorInstantiator(Constructor constructor, Class type) {
        super(0);
        this.constructor = constructor;
        this.type = type;
    }

    /**
     * Any exception thrown inside the constructor reaches the caller wrapped in
     * InvocationTargetException.
     */
    @Override
    public final Object createInstance() throws IllegalAccessException, InvocationTargetException, InstantiationException {
        return constructor.newInstance();
    }

    @Override
    public final String toString() {
        return type.getName();
    }
}

/*
 * Holds a Method, a class and an int, and x0 calls that method with the class and the int as its
 * two arguments; toString shows the class name.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker extends eb0
{
    public final Class  targetClass;
    public final int    argument;
    public final Method method;

    public ReflectiveInvoker(final Method method,
        final Class targetClass,
        final int encoding)
    {
        super(0);
        this.method = method;
        this.targetClass = targetClass;
        this.argument = encoding;
    }

    @Override
    public final String toString()
    {
        return this.targetClass.getName();
    }

    /**
     * Invokes the static method with the target class and the argument.
     */
    @Override
    public final Object x0()
        throws InvocationTargetException, IllegalAccessException
    {
        // The null receiver means the method must be static; the int is boxed to an Integer before
        // the call.
        return this.method.invoke(
            null,
            this.targetClass,
            this.argument);
    }
}

/*
 * A serializable reference to a callable member, identified by receiver, owner class, member name,
 * signature string and a bound flag. Every reflective query (parameters, call, annotations,
 * argument values, return type) goes to the ReflectableCallable that the subclass returns from
 * getDelegate. getReflected builds a second ReflectableCallable through createReflected on first
 * use and caches it.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;

public abstract class CallableWrapper implements ReflectableCallable, Serializable {

    public static final int VERSION = 0;

    public final Object receiver;

    public final String signature;

    public final boolean bound;

    public final Class ownerClass;

    public final String memberName;

    public CallableWrapper(Object receiver, Class ownerClass, String memberName, String signature, boolean bound) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.memberName = memberName;
        this.signature = signature;
        this.bound = bound;
    }

    /**
     * Returns null when there is no owner class. When bound is set it asks
     * ReflectionFactory.INSTANCE for a package object, passing an empty second argument; otherwise
     * it asks for a class object.
     */
    public ServiceSource getOwner() {
        Class ownerClass = this.ownerClass;
        if (ownerClass == null) {
            return null;
        }
        if (bound) {
            return ReflectionFactory.INSTANCE.getOrCreateKotlinPackage(ownerClass, "");
        }
        return ReflectionFactory.INSTANCE.getOrCreateKotlinClass(ownerClass);
    }

    @Override
    public String getName() {
        return this.memberName;
    }

    /**
     * Returns the stored signature string, not a class.
     */
    public String getSuperclass() {
        return this.signature;
    }

    @Override
    public final List<ParameterInfo> getParameters() {
        return getDelegate().getParameters();
    }

    @Override
    public final Object call(Object... args) {
        return getDelegate().call(args);
    }

    @Override
    public final List<Annotation> getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public final Object getArgumentValue(Parameter.Kind kind) {
        return getDelegate().getArgumentValue(kind);
    }

    @Override
    public final TypeInfo getReturnType() {
        return getDelegate().getReturnType();
    }

    public abstract ReflectableCallable getDelegate();

    public abstract ReflectableCallable createReflected();

    /**
     * Transient, so it is not serialized; after deserialization it is null and getReflected builds
     * it again.
     */
    public transient ReflectableCallable reflected;

    /**
     * The first call runs createReflected and stores the result; later calls return the stored
     * object.
     */
    public ReflectableCallable getReflected() {
        ReflectableCallable result = this.reflected;
        if (result == null) {
            result = createReflected();
            this.reflected = result;
        }
        return result;
    }

    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * Deserialization swaps any copy for INSTANCE, so identity comparisons against it still
         * hold.
         */
        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }
}

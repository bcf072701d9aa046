/*
 * Field accessor whose get and set run the getter and setter callables from BaseFieldAccessor,
 * built either from a container or from an owner class.
 */
package unnamed;

public final class FieldAccessor extends BaseFieldAccessor {
    public FieldAccessor(ReflectedObject container, String name, String desc) {
        // The container must also implement ServiceClassProvider, or the cast throws.
        super(CallableWrapper.NoReceiver.INSTANCE, ((ServiceClassProvider) container).getServiceClass(), name, desc, !(container instanceof ReflectedObject) ? 1 : 0);
    }

    @Override
    public final Object get(Object instance) {
        return getGetter().call(instance);
    }

    @Override
    public final void set(Object instance, Object value) {
        getSetter().call(instance, value);
    }

    public FieldAccessor(Class owner, String name, String desc) {
        super(CallableWrapper.NoReceiver.INSTANCE, owner, name, desc, 1);
    }
}

/*
 * Wraps one of two Component calls as a ComponentFactory, chosen by factoryId. When factoryId is
 * 0, create calls Component.e with the holder and container. Any other value calls Component.b
 * with the same arguments.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int factoryId;
    public final Object holder;

    public ComponentFactoryAdapter(int factoryId, Object holder) {
        this.factoryId = factoryId;
        this.holder = holder;
    }

    @Override
    public final Object create(ComponentContainer container) {
        int factoryId = this.factoryId;
        Object holder = this.holder;
        switch (factoryId) {
            case 0:
                return Component.e(holder, container);
            default:
                return Component.b(holder, container);
        }
    }
}

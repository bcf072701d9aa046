/*
 * Lets one ComponentFactory class stand in for several Firebase registrar factories: the kind
 * fixed at construction picks which static registrar method builds the object from the container
 * on each create call.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    public final int kind;

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.g(componentContainer);
            case 2:
                return ExecutorsRegistrar.a(componentContainer);
            case 3:
                return TransportRegistrar.a(componentContainer);
            case 4:
                return FirebaseSessionsRegistrar.e(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.a(componentContainer);
            // Any kind other than 0 to 5, such as 6 or -1, falls through to
            // FirebaseSessionsRegistrar.d instead of failing.
            default:
                return FirebaseSessionsRegistrar.d(componentContainer);
        }
    }

    public RegistrarFactory(int kind) {
        this.kind = kind;
    }
}

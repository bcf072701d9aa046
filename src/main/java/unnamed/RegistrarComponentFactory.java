/*
 * Supplies a Firebase component by delegating to a registrar chosen by kind. Kind 0 passes the
 * stored object as a CrashlyticsRegistrar, and any other kind passes it as a Qualified to
 * FirebasePerfRegistrar. The stored object must match its kind, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object registrar;

    public RegistrarComponentFactory(int kind, Object registrar) {
        this.kind = kind;
        this.registrar = registrar;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.registrar, componentContainer);
            default:
                return FirebasePerfRegistrar.b((Qualified) this.registrar, componentContainer);
        }
    }
}

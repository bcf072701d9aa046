/*
 * Supplies a Firebase ComponentFactory whose create result depends on caseId. With caseId 0,
 * libraryName, the argument cast to LibraryVersionComponent.VersionExtractor, and the container go
 * to LibraryVersionComponent.a. Any other caseId casts the argument to Component and passes the
 * same three values to ComponentMonitor.a.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class SwitchComponentFactory implements ComponentFactory {
    /**
     * Its type must fit the branch that caseId selects, or create throws ClassCastException.
     */
    public final Object argument;
    public final int caseId;
    public final String libraryName;

    public SwitchComponentFactory(String str, int i, Object obj) {
        this.caseId = i;
        this.libraryName = str;
        this.argument = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        int i = this.caseId;
        String str = this.libraryName;
        Object obj = this.argument;
        switch (i) {
            case 0:
                return LibraryVersionComponent.a(str, (LibraryVersionComponent.VersionExtractor) obj, componentContainer);
            default:
                return ComponentMonitor.a(str, (Component) obj, componentContainer);
        }
    }
}

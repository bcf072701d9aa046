/*
 * Reads one java.security Security property by name inside a privileged action; run returns its
 * value, which is null when the property is not set.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.security.Security;

public final class SecurityPropertyAction implements PrivilegedAction {
    public final String propertyName;

    public SecurityPropertyAction(String str) {
        this.propertyName = str;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        return Security.getProperty(this.propertyName);
    }
}

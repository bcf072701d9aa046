/*
 * Loads a class by name inside a PrivilegedAction, so the lookup can be run through
 * AccessController.doPrivileged. Any exception while loading, such as ClassNotFoundException,
 * makes run return null instead of throwing.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ClassForNameAction implements PrivilegedAction {
   public final String className;

   public ClassForNameAction(String className) {
      this.className = className;
   }

   @Override
   public final Object run() {
      try {
         Class<?> type = Class.forName(this.className);
         return type;
      } catch (Exception e) {
         return null;
      }
   }
}

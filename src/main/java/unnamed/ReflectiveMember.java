/*
 * Concrete subclass of ReflectiveBase that hands all five constructor arguments unchanged to its
 * superclass.
 */
package unnamed;

public class ReflectiveMember extends ReflectiveBase {
   public ReflectiveMember(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}

/*
 * Kotlin one-receiver property reference whose reflected form comes from
 * Reflection.factory.property1. invoke forwards to get, and getGetter is read from the reflected
 * property.
 */
package unnamed;

public abstract class PropertyGetter extends PropertyReference implements KProperty1 {
   @Override
   public final KCallable compute() {
      return Reflection.factory.property1(this);
   }

   @Override
   public final Object invoke(Object receiver) {
      return this.get(receiver);
   }

   @Override
   public final KProperty1.Getter getGetter() {
      return ((KProperty1)this.getReflected()).getGetter();
   }

   public PropertyGetter(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}

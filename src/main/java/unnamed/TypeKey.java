package unnamed;

public final class TypeKey extends ClassDescriptor {

  /**
   * Single shared instance; it always maps to AnimationDescriptor.
   */
  public static final TypeKey INSTANCE = new TypeKey();

  /** Returns the class this key stands for. */
  @Override
  public final Class<?> getMessageClass() {
    return AnimationDescriptor.class;
  }
}

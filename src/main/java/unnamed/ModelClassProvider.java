package unnamed;

/**
 * A single shared instance whose d override reports ej4 as its class.
 */
public final class ModelClassProvider extends k1 {
    public static final ModelClassProvider INSTANCE = new ModelClassProvider();

    @Override
    public final Class<?> d() {
        return ej4.class;
    }

}

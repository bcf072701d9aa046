package unnamed;

/**
 * Creates an ej3 typed by T and Y from a vk3 the caller supplies.
 */
public interface ConverterFactory<T, Y> {
    ej3<T, Y> createConverter(vk3 loaderRegistry);
}

/*
 * RxJava Consumer subtype that redeclares accept, which may throw Exception.
 */
package unnamed;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T value) throws Exception;
}

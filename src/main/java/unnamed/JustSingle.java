/*
 * Each k call pairs the observer with the stored value in a new xt3, hands it to the observer's b,
 * then runs it; call returns the value directly.
 */
package unnamed;

/**
 * Source that hands one constant value to each observer.
 */
public final class JustSingle<T> extends it3<T> implements Callable2<T> {

    public final T value;

    public JustSingle(final T value) {
        this.value = value;
    }

    @Override
    public final void k(final fu3<? super T> observer) {
        final xt3<T> sd = new xt3<T>(observer, value);
        observer.b(sd);
        sd.run();
    }

    @Override
    public final T call() {
        return value;
    }
}

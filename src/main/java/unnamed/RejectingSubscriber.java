package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base whose offer method must not be called.
 */
public abstract class RejectingSubscriber<T> extends AtomicInteger implements CountableSource<T> {

    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(T n) {
        // Always throws. offer is final, so subclasses cannot restore it.
        throw new UnsupportedOperationException("Should not be called");
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link AtomicReference} to an {@link fg1} that is itself an {@link fg1};
 * {@link #dispose()} hands this reference to {@link lg1#a}.
 */
public final class DisposableReference extends AtomicReference<fg1> implements fg1 {

    private static final long serialVersionUID = -754898800686245608L;

    @Override
    public void dispose() {
        // Disposal is handed to lg1.a with this reference itself as the argument.
        lg1.a(this);
    }
}

/*
 * Adapts a Consumer: each accepted object is cast to float[] and passed, with the stored target,
 * to ErrorHandlerRegistry.handleFloatArray.
 */
package app.tango.protection;

import java.util.function.Consumer;

final class FloatArrayConsumer
implements Consumer {
    private final ErrorHandlerTarget target;

    public FloatArrayConsumer(ErrorHandlerTarget target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        ErrorHandlerRegistry.handleFloatArray(this.target, (float[])object);
    }
}

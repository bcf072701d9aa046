/*
 * Callback that, given a replacement Annotated, asks the comparison handler to substitute it for
 * the fixed target, then returns Unit.
 */
package unnamed;

public final class ContextInvoker implements Transform {
    public final ComparisonHandler handler;
    public final Annotated target;

    @Override // unnamed.Transform
    public final Object invoke(Object obj) {
        Annotated newRep = (Annotated) obj;
        handler.substitute(target, newRep);
        return Unit.INSTANCE;
    }

    public ContextInvoker(DefaultComparisonHandler comparisonHandler, final Annotated annotated) {
        this.handler = comparisonHandler;
        this.target = annotated;
    }
}

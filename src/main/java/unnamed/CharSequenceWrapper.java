/*
 * Adapts an r61 to dl2. wrap returns el2 values unchanged and null as null, and wraps anything
 * else; a() forwards directly, and g forwards to b after turning the sequence into a String.
 */
package unnamed;

public final class CharSequenceWrapper implements dl2 {
    public static dl2 wrap(r61 wrapped) {
        if (wrapped instanceof el2) {
            return (dl2) wrapped;
        }
        if (wrapped == null) {
            return null;
        }
        return new CharSequenceWrapper(wrapped);
    }

    public final r61 delegate;

    public CharSequenceWrapper(r61 wrapped) {
        this.delegate = wrapped;
    }

    @Override
    public final int a() {
        return this.delegate.a();
    }

    @Override
    public final int g(s61 bucket, CharSequence sequence, int limit) {
        return this.delegate.b(bucket, sequence.toString(), limit);
    }
}

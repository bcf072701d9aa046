// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

import java.util.Objects;

/** A value that may be absent; two are equal when their values are. */
public final class Producer<T> {
    private static final Producer<?> NONE = new Producer<>(null);

    private final T value;

    private Producer(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Producer<T> none() {
        return (Producer<T>) NONE;
    }

    public static <T> Producer<T> wrap(T value) {
        return value == null ? Producer.<T>none() : new Producer<>(value);
    }

    /** Whether the producer in args[0] holds a value; the other arguments only select the call. */
    public static Object dispatch(Object[] args, int index, int state, int seed) {
        return ((Producer<?>) args[0]).value != null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Producer && Objects.equals(value, ((Producer<?>) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}

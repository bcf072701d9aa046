// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

/** An optional value: empty() is the empty one and of(value) holds a value. */
public final class OptionalValue<T> {
    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    /** Whether no value is held. */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    /** The value held. */
    public T get() {
        if (this == EMPTY) {
            throw new IllegalStateException("No value");
        }
        return value;
    }

    /** Hands the value, when there is one, to the receiver. */
    public void ifPresent(Receiver<? super T> receiver) {
        if (this != EMPTY) {
            receiver.accept(value);
        }
    }
}

// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

/** An optional value: setX() is the empty one and setY(value) holds a value. */
public final class setLayoutAnimation<T> {
    private static final setLayoutAnimation<?> EMPTY = new setLayoutAnimation<>(null);

    private final T value;

    private setLayoutAnimation(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> setLayoutAnimation<T> setX() {
        return (setLayoutAnimation<T>) EMPTY;
    }

    public static <T> setLayoutAnimation<T> setY(T value) {
        return new setLayoutAnimation<>(value);
    }

    /** Whether no value is held. */
    public boolean setOnFocusChangeListener() {
        return this == EMPTY;
    }

    /** The value held. */
    public T setY() {
        if (this == EMPTY) {
            throw new IllegalStateException("No value");
        }
        return value;
    }

    /** Hands the value, when there is one, to the receiver. */
    public void setX(Receiver<? super T> receiver) {
        if (this != EMPTY) {
            receiver.accept(value);
        }
    }
}

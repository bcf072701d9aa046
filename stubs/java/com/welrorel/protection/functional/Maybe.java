// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

import java.util.Objects;

/** An optional value; two are equal when their values are. */
public final class Maybe<T> {
    private static final Maybe<?> NONE = new Maybe<>(null);

    private final T value;

    private Maybe(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> none() {
        return (Maybe<T>) NONE;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Maybe && Objects.equals(value, ((Maybe<?>) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}

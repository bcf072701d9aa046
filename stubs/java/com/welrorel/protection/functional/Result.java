// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

/** The outcome of a step that can fail with an error of type E. */
public final class Result<T, E> {
    private final E error;

    private Result(E error) {
        this.error = error;
    }

    public static <T, E> Result<T, E> failure(E error) {
        return new Result<>(error);
    }
}

/*
 * Serves as the base for protection failures. It keeps a timestamp and an optional detail, and
 * takes as its cause whatever ExceptionMapper.dispatch returns for the given exception.
 */
package com.welrorel.protection.model;

import app.tango.support.ExceptionMapper;
import com.welrorel.protection.functional.Maybe;

public abstract class ProtectionException extends Exception {
    public final long timestamp;
    public final Maybe<Long> detail;

    public ProtectionException(final Exception exception,
                               final long timestamp,
                               final Maybe<Long> detail) {
        // The dispatched value is cast to Throwable and passed to Exception(Throwable). That call
        // sets it as the cause and takes the message from its toString when it is not null.
        super((Throwable) ExceptionMapper.dispatch(new Object[]{exception}, 348106443, -348106443, (int) System.currentTimeMillis()));
        this.timestamp = timestamp;
        this.detail = detail;
    }
}

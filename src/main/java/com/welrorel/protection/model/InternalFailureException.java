/*
 * Builds the ProtectionException for an internal failure, passing the caught exception through
 * ExceptionMapper.dispatch before the base constructor dispatches it again as the cause.
 */
package com.welrorel.protection.model;

import app.tango.support.ExceptionMapper;
import com.welrorel.protection.functional.Maybe;

public final class InternalFailureException extends ProtectionException {
    public InternalFailureException(final Exception exception, final long timestamp, final Maybe<Long> detail) {
        super((Exception) ExceptionMapper.dispatch(new Object[]{exception}, 348106443, -348106443, (int) System.currentTimeMillis()), timestamp, detail);
    }

    public InternalFailureException(final Exception exception, final long timestamp) {
        // The detail defaults to Maybe.none() when the caller has none.
        this(exception, timestamp, Maybe.none());
    }
}

/*
 * Builds the ProtectionException for an I/O failure: the IOException passes through
 * ExceptionMapper.dispatch, the detail is always Maybe.none() and only the timestamp comes from
 * the caller.
 */
package com.welrorel.protection.model;

import app.tango.support.ExceptionMapper;
import com.welrorel.protection.functional.Maybe;

import java.io.IOException;

public final class NetworkFailureException extends ProtectionException {
    public NetworkFailureException(final IOException exception, final long timestamp) {
        super((Exception) ExceptionMapper.dispatch(new Object[]{exception}, 348106443, -348106443, (int) System.currentTimeMillis()), timestamp, Maybe.none());
    }
}

/*
 * Wraps a string as an error message through the StringValue base class.
 */
package com.welrorel.protection.model;

public final class ErrorMessage extends StringValue {
    public ErrorMessage(final String value) {
        super(value);
    }
}

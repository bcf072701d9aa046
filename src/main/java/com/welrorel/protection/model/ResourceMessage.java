/*
 * Wraps a string as a resource message through StringValue.
 */
package com.welrorel.protection.model;

public final class ResourceMessage extends StringValue {
    public ResourceMessage(final String value) {
        super(value);
    }
}

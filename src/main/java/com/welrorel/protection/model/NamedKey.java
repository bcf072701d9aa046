/*
 * Generic key that hands its string to StringKey through a private constructor.
 */
package com.welrorel.protection.model;

public final class NamedKey<T> extends StringKey {
    public NamedKey(String value) {
        this(value, (byte) 0);
    }

    private NamedKey(String value, byte marker) {
        super(value);
    }
}

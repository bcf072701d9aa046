/*
 * Holds an immutable name, path, kind and integer size. It does not override equals or hashCode,
 * so instances compare by identity.
 */
package com.welrorel.protection.model;

public final class ResourceEntry {
    public final String name;
    public final String path;
    public final String kind;
    public final int size;

    public ResourceEntry(final String name,
                         final String path,
                         final String kind,
                         final int size) {
        this.name = name;
        this.path = path;
        this.kind = kind;
        this.size = size;
    }
}

/*
 * Groups three lazily computed Result<Boolean, Exception> values in public final fields, each set
 * once by the constructor.
 */
package com.welrorel.protection.model;

public final class Triple {

    public final com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> second;
    public final com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> third;
    public final com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> first;

    /**
     * Arguments are stored by name, so the fields being declared in the order second, third, first
     * does not change which value each holds.
     */
    public Triple(com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> first,
            com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> second,
            com.welrorel.protection.functional.Lazy<com.welrorel.protection.functional.Result<Boolean, Exception>> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}

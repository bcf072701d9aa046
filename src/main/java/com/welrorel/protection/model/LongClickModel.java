/*
 * Declares a ModelBase subtype whose only constructor passes its string straight to ModelBase.
 */
package com.welrorel.protection.model;

public final class LongClickModel extends ModelBase {

    public LongClickModel(String str) {
        super(str);
    }

}

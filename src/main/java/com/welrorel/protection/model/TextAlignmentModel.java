/*
 * Declares a ModelBase subtype whose only constructor passes its string straight to ModelBase.
 */
package com.welrorel.protection.model;

public final class TextAlignmentModel extends ModelBase {

    public TextAlignmentModel(String s) {
        super(s);
    }

}

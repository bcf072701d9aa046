package com.welrorel.protection.model;

/**
 * Declares a ModelBase subtype whose only constructor passes its string straight to ModelBase.
 */
public final class ViewTranslationModel extends ModelBase {

    public ViewTranslationModel(String s) {
        super(s);
    }

}

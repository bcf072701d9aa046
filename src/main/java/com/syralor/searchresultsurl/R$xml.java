/*
 * Holds one constant int identifier for an XML resource; cannot be instantiated.
 */
package com.syralor.searchresultsurl;

public final class R$xml {
    public static final int image_share_filepaths = 2132082689;

    private R$xml() {
    }
}

/*
 * Holds one int compile-time constant in a final, non-instantiable class.
 */
package com.syralor.locationsuggestion;

public final class R$xml {
    public static final int image_share_filepaths=2132082689;
    private R$xml() {
    }
}

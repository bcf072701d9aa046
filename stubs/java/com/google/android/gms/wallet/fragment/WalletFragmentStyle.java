// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls.
package com.google.android.gms.wallet.fragment;

/**
 * Setters only store the values and nothing reads them, whereas the library's wallet fragment
 * draws its details with them.
 */
public final class WalletFragmentStyle {
    private int detailsTextAppearance;
    private int detailsHeaderTextAppearance;
    private int detailsBackgroundColor;
    private int detailsButtonTextAppearance;
    private int detailsButtonBackgroundResource;

    public WalletFragmentStyle setMaskedWalletDetailsTextAppearance(int resId) {
        detailsTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsHeaderTextAppearance(int resId) {
        detailsHeaderTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsBackgroundColor(int color) {
        detailsBackgroundColor = color;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonTextAppearance(int resId) {
        detailsButtonTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonBackgroundResource(int resId) {
        detailsButtonBackgroundResource = resId;
        return this;
    }
}

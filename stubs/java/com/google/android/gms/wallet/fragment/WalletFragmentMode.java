// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentMode {
    public static final int SELECTION_DETAILS = 2;

    private WalletFragmentMode() {
    }
}

// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls.
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWallet;

/**
 * Stores the masked wallet, request code and account name but, unlike the library's class, has no
 * getters.
 */
public final class WalletFragmentInitParams {
    private MaskedWallet maskedWallet;
    private int maskedWalletRequestCode;
    private String accountName;

    private WalletFragmentInitParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentInitParams params = new WalletFragmentInitParams();

        public Builder setMaskedWallet(MaskedWallet maskedWallet) {
            params.maskedWallet = maskedWallet;
            return this;
        }

        public Builder setMaskedWalletRequestCode(int requestCode) {
            params.maskedWalletRequestCode = requestCode;
            return this;
        }

        public Builder setAccountName(String accountName) {
            params.accountName = accountName;
            return this;
        }

        public WalletFragmentInitParams build() {
            return params;
        }
    }
}

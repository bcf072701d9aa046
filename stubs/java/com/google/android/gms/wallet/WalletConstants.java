// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int THEME_LIGHT = 1;
    public static final int TOTAL_PRICE_STATUS_FINAL = 3;
    public static final int RESULT_ERROR = android.app.Activity.RESULT_FIRST_USER;
    public static final int ERROR_CODE_UNKNOWN = 0;
    public static final String EXTRA_MASKED_WALLET = "com.google.android.gms.wallet.EXTRA_MASKED_WALLET";
    public static final String EXTRA_FULL_WALLET = "com.google.android.gms.wallet.EXTRA_FULL_WALLET";
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";

    private WalletConstants() {
    }
}

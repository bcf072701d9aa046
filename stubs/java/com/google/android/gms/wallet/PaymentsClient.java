// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central. The app only checks that this class can be loaded.
package com.google.android.gms.wallet;

public class PaymentsClient {
}

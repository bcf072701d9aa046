// Stand-in for the address type of Google Play services Wallet (play-services-wallet, not served
// on Maven Central): Braintree's wallet card nonce holds its billing and shipping addresses in it.
// No wallet service runs here, so no address is ever given.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {
}

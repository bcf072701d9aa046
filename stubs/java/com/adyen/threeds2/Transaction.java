// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls.
package com.adyen.threeds2;

public final class Transaction {
    private final AuthenticationRequestParameters authenticationRequestParameters;

    Transaction(AuthenticationRequestParameters authenticationRequestParameters) {
        this.authenticationRequestParameters = authenticationRequestParameters;
    }

    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        return authenticationRequestParameters;
    }
}

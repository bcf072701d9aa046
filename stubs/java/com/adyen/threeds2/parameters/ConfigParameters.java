// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls.
package com.adyen.threeds2.parameters;

public class ConfigParameters {
    private final String directoryServerId;
    private final String directoryServerPublicKey;

    public ConfigParameters(String directoryServerId, String directoryServerPublicKey) {
        this.directoryServerId = directoryServerId;
        this.directoryServerPublicKey = directoryServerPublicKey;
    }
}

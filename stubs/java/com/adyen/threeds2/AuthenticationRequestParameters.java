// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls.
package com.adyen.threeds2;

/**
 * Holds the six values given to its package-private constructor and hands each back unchanged
 * through its getter; nothing is checked or derived.
 */
public final class AuthenticationRequestParameters {
    private final String deviceData;
    private final String sdkTransactionId;
    private final String sdkAppId;
    private final String sdkReferenceNumber;
    private final String sdkEphemeralPublicKey;
    private final String messageVersion;

    AuthenticationRequestParameters(String deviceData, String sdkTransactionId, String sdkAppId,
                                    String sdkReferenceNumber, String sdkEphemeralPublicKey, String messageVersion) {
        this.deviceData = deviceData;
        this.sdkTransactionId = sdkTransactionId;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    public String getSDKAppID() {
        return sdkAppId;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getMessageVersion() {
        return messageVersion;
    }
}

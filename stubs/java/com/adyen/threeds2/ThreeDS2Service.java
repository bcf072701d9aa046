// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls. It collects no device fingerprint for a directory server: the
// device data is the plain device description, and every transaction is meant to go frictionless.
package com.adyen.threeds2;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.exception.SDKAlreadyInitializedException;
import com.adyen.threeds2.exception.SDKNotInitializedException;
import com.adyen.threeds2.exception.SDKRuntimeException;
import com.adyen.threeds2.parameters.ConfigParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

public final class ThreeDS2Service {
    public static final ThreeDS2Service INSTANCE = new ThreeDS2Service();

    private static final String SDK_REFERENCE_NUMBER = "STAND-IN-3DS2-SDK";

    /**
     * A new ID on every process start, unlike the Adyen SDK, which keeps one SDK app ID per app
     * installation.
     */
    private final String sdkAppId = UUID.randomUUID().toString();
    private ConfigParameters configParameters;

    private ThreeDS2Service() {
    }

    /**
     * Here locale and uiCustomization are ignored, while the Adyen SDK applies them to its
     * challenge screens.
     */
    public synchronized void initialize(Context context, ConfigParameters configParameters, String locale,
                                        UiCustomization uiCustomization) {
        if (context == null || configParameters == null) {
            throw new InvalidInputException("context and configParameters are required");
        }
        if (this.configParameters != null) {
            throw new SDKAlreadyInitializedException("ThreeDS2Service is already initialized");
        }
        this.configParameters = configParameters;
    }

    public synchronized Transaction createTransaction(String directoryServerId, String messageVersion) {
        if (configParameters == null) {
            throw new SDKNotInitializedException("ThreeDS2Service is not initialized");
        }
        try {
            JSONObject deviceData = new JSONObject()
                    .put("platform", "Android")
                    .put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE);
            // The directoryServerId argument and the directory server key in the config parameters
            // go unused; the Adyen SDK encrypts the device data with that key.
            return new Transaction(new AuthenticationRequestParameters(base64Url(deviceData.toString().getBytes()),
                    UUID.randomUUID().toString(), sdkAppId, SDK_REFERENCE_NUMBER, ephemeralPublicKey(), messageVersion));
        } catch (JSONException | GeneralSecurityException e) {
            throw new SDKRuntimeException(e.toString());
        }
    }

    /** A new P-256 public key as a JSON Web Key. */
    private static String ephemeralPublicKey() throws GeneralSecurityException, JSONException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
        return new JSONObject()
                .put("kty", "EC")
                .put("crv", "P-256")
                .put("x", base64Url(coordinate(key.getW().getAffineX())))
                .put("y", base64Url(coordinate(key.getW().getAffineY())))
                .toString();
    }

    /** The coordinate as 32 unsigned big-endian bytes. */
    private static byte[] coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, out, 32 - length, length);
        return out;
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

/*
 * Key factory service that builds PrivateKeyImpl keys from PKCS#8 encodings and PublicKeyImpl keys
 * from X.509 encodings, and exports them back to those same two spec types. Parsing goes through
 * the key-info classes and a converter that yields the inner key object the returned key wraps.
 * Any other spec or key type is rejected with an exception.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class EncodedKeyFactory extends KeyFactorySpi implements KeySpecSupport {
    @Override // java.security.KeyFactorySpi
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encodedKey = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                EncodedKeyInfo privInfo = EncodedKeyInfo.parse(ASN1Primitive.fromByteArray(encodedKey));
                PrivateKeyImpl key = new PrivateKeyImpl();
                // The private key keeps the algorithm identifier from the parsed info; the public
                // path sets no such field.
                key.algorithmId = privInfo.algorithmId;
                key.key = (Key2) KeyConverter.convert(privInfo);
                return key;
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString(), e);
            }
        }
        throw new InvalidKeySpecException("unsupported key specification: " + String.valueOf(keySpec.getClass()) + ".");
    }

    @Override // java.security.KeyFactorySpi
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                PublicKeyInfo info = PublicKeyInfo.parse(encoded);
                PublicKeyImpl key = new PublicKeyImpl();
                key.key = (Key2) PublicKeyConverter.convert(info);
                return key;
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString(), e);
            }
        }
        throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
    }

    @Override // java.security.KeyFactorySpi
    public final KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        // A private key only exports to PKCS8EncodedKeySpec or a subclass of it, and a public key
        // only to X509EncodedKeySpec; a mismatched spec class falls through to the final
        // exception.
        if (key instanceof PrivateKeyImpl) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else {
            if (!(key instanceof PublicKeyImpl)) {
                throw new InvalidKeySpecException("unsupported key type: " + String.valueOf(key.getClass()) + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
    }

    @Override // java.security.KeyFactorySpi
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Only the two local key classes are accepted, and they are returned unchanged rather than
        // copied.
        if ((key instanceof PrivateKeyImpl) || (key instanceof PublicKeyImpl)) {
            return key;
        }
        throw new InvalidKeyException("unsupported key type");
    }
}

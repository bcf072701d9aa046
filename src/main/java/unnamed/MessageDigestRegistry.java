/*
 * Builds, once when the class loads, an instance of each digest type it knows: MD5, SHA-1,
 * SHA-224, SHA-256, two Sha384Or512Digest variants, four SHA-3 sizes and two SHAKE sizes. Each
 * name is paired with an empty placeholder object, so only the construction side effects remain.
 * defaultFlags is fixed at 0.
 */
package unnamed;

import java.util.HashMap;

public final class MessageDigestRegistry {

    public static final int defaultFlags;

    static {
        defaultFlags = 0;

        // Instantiates each supported digest; the name map is not retained
        final HashMap hashMap = new HashMap();
        Md5Digest md5Digest = new Md5Digest();
        // The first three digests get a fresh word buffer, sized 16, 80 and 64, and a reset before
        // their entry is added; the later ones are only constructed.
        md5Digest.words = new int[16];
        md5Digest.reset();
        hashMap.put("MD5", new Object() {});
        Sha1Digest sha1Digest = new Sha1Digest();
        sha1Digest.words = new int[80];
        sha1Digest.reset();
        hashMap.put("SHA-1", new Object() {});
        Sha224Digest sha224Digest = new Sha224Digest();
        sha224Digest.words = new int[64];
        sha224Digest.reset();
        hashMap.put("SHA-224", new Object() {});
        new Sha256Digest();
        hashMap.put("SHA-256", new Object() {});
        Sha384Or512Digest sha384Or512Digest = new Sha384Or512Digest(0);
        // From here on the key is each digest's getAlgorithmName rather than a fixed string.
        hashMap.put(sha384Or512Digest.getAlgorithmName(), new Object() {});
        Sha384Or512Digest sha384Or512Digest2 = new Sha384Or512Digest(1);
        hashMap.put(sha384Or512Digest2.getAlgorithmName(), new Object() {});
        Sha3Digest sha3Digest = new Sha3Digest(224);
        hashMap.put(sha3Digest.getAlgorithmName(), new Object() {});
        Sha3Digest sha3Digest2 = new Sha3Digest(256);
        hashMap.put(sha3Digest2.getAlgorithmName(), new Object() {});
        Sha3Digest sha3Digest3 = new Sha3Digest(384);
        hashMap.put(sha3Digest3.getAlgorithmName(), new Object() {});
        Sha3Digest sha3Digest4 = new Sha3Digest(512);
        hashMap.put(sha3Digest4.getAlgorithmName(), new Object() {});
        ShakeDigest shakeDigest = new ShakeDigest(128);
        hashMap.put(shakeDigest.getAlgorithmName(), new Object() {});
        ShakeDigest shakeDigest2 = new ShakeDigest(256);
        hashMap.put(shakeDigest2.getAlgorithmName(), new Object() {});
    }
}

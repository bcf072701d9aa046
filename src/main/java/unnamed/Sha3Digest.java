/*
 * SHA-3 digest built on the Digest base: the constructor accepts only the four SHA-3 output sizes,
 * and doFinal pads, squeezes the output and resets.
 */
package unnamed;

public final class Sha3Digest extends Digest {
    public Sha3Digest(int i) {
        super(checkBitLength(i));
    }

    // Only the SHA-3 output sizes are accepted.
    private static int checkBitLength(int i) {
        switch (i) {
            case 224:
            case 256:
            case 384:
            case 512:
                return i;
            default:
                throw new IllegalArgumentException(MathUtils.concat("'bitLength' ", i, " not supported for SHA-3"));
        }
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA3-" + this.fixedOutputLength;
    }

    @Override
    public final int doFinal(int i, byte[] out) {
        // Appends the two SHA-3 domain-separation bits before squeezing; reset afterwards leaves
        // the digest ready for a new message.
        absorbBits(2, 2);
        squeeze(i, this.fixedOutputLength, out);
        reset();
        return getDigestSize();
    }
}

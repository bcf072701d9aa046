/*
 * Holds the short array as returned by ArrayUtils.clone, passing true to KeyMaterial.
 */
package unnamed;

public final class ShortArrayPayload extends KeyMaterial {
    public final short[] data;

    public ShortArrayPayload(short[] sArr) {
        super(true);
        this.data = ArrayUtils.clone(sArr);
    }
}

/*
 * Serializable pair of a version number and a byte array; the array is stored as given and is not
 * copied.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedPayload implements Serializable {
    private static final long serialVersionUID = 1;
    public final byte[] data;
    public final int version;

    public SerializedPayload(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }
}

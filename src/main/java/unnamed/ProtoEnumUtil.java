package unnamed;

import java.nio.ByteBuffer;

/**
 * Util class for proto enums.
 */
public final class ProtoEnumUtil {

    /**
     * One shared zero-length array, so callers need not allocate their own.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    /**
     * An object to provide a mapping from an integer to an {@link EnumLite}.
     * @param <T> The type implementing {@link EnumLite}
     */
    public interface EnumLiteMap<T extends EnumLite> {
        /**
         * Maps a wire number to the matching enum constant.
         */
        T findValueByNumber(int number);
    }

    /**
     * Defines the protocol for getting a proto enums number.
     */
    public interface EnumLite {
        int getNumber();
    }
}

/*
 * Extends ByteBox serialization with three big-endian ints from a Builder: width, height and depth
 * overwrite the bytes at offsets 16 to 27 of the base array.
 */
package unnamed;

public final class ByteBoxWithDimensions
    extends ByteBox
{
    public final int width;
    public final int height;
    public final int depth;

    public ByteBoxWithDimensions(Builder builder) {
        super(builder);
        this.width = builder.width;
        this.height = builder.height;
        this.depth = builder.depth;
    }

    @Override
    public final byte[] toBytes() {
        // The base array must be at least 28 bytes long for the three 4-byte writes at 16, 20 and
        // 24; the Builder fields default to 0.
        byte[] bytes = super.toBytes();
        ByteUtils.writeIntBigEndian(this.width, 16, bytes);
        ByteUtils.writeIntBigEndian(this.height, 20, bytes);
        ByteUtils.writeIntBigEndian(this.depth, 24, bytes);
        return bytes;
    }

    public static final class Builder
        extends ByteBox.Builder<Builder>
    {
        public int width = 0;
        public int height = 0;
        public int depth = 0;

        public Builder() {
            super(0);
        }
    }
}

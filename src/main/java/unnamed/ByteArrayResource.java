/*
 * Wraps a byte array as a resource whose reported class is byte[] and whose size is the array
 * length in bytes.
 */
package unnamed;

public final class ByteArrayResource implements cs4<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // vm0.H checks the array with the message given, so a null array is refused when the
        // resource is constructed.
        vm0.H(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final void b() {
    }
}

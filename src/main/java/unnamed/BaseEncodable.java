/*
 * Abstract base for values that expose their content as an EncodedPrimitive through getData and
 * can write themselves as bytes. getEncoded and getEncodedWithLabel each buffer the output of a
 * fresh EncodingOutputStream into memory and return the bytes. Equality and hashing both go
 * through getData, so objects are compared by content rather than by class.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BaseEncodable implements EncodableValue, ByteEncodable {
    @Override
    public abstract EncodedPrimitive getData();

    @Override
    public final byte[] getEncoded() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        writeEncoded(byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Same as getEncoded, except the stream is built by EncodingOutputStream.create with the given
     * label.
     */
    public final byte[] getEncodedWithLabel(String str) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        writeEncodedWithLabel(byteArrayOutputStream, str);
        return byteArrayOutputStream.toByteArray();
    }

    public void writeEncoded(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        new EncodingOutputStream(byteArrayOutputStream).writeValue(this);
    }

    public void writeEncodedWithLabel(ByteArrayOutputStream byteArrayOutputStream, String str) throws IOException {
        EncodingOutputStream.create(byteArrayOutputStream, str).writeValue(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any EncodableValue qualifies, not only subclasses of this type, so equality compares
        // only the two getData results.
        if (!(obj instanceof EncodableValue)) {
            return false;
        }
        return getData().isEquivalent(((EncodableValue) obj).getData());
    }

    @Override
    public int hashCode() {
        return getData().hashCode();
    }
}

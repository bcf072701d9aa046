/*
 * Value object holding a tier, an output prefix type, a 16-byte nonce and key bytes, with a binary
 * round trip between them. parse reads a tier int, a prefix int, the 16 nonce bytes and then as
 * many key bytes as the tier's keySize. getEncoded writes the same fields in the same order. parse
 * accepts several input forms, and each one ends in the DataInputStream branch.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class WrappedKeyData extends Key2 {

  public final Tier keyFormat;
  public final OutputPrefixType variant;
  public final byte[] keyBytes;
  public final byte[] nonce;

  /**
   * Arguments map by position: the first to keyFormat, the second to variant, the third to nonce
   * and the fourth to keyBytes.
   */
  public WrappedKeyData(Tier variant, OutputPrefixType outputPrefix,
      byte[] saltSizeBytes, byte[] keyData) {
    super(false);
    this.keyFormat = variant;
    this.variant = outputPrefix;
    this.keyBytes = ArrayUtils.copyOf(keyData);
    this.nonce = ArrayUtils.copyOf(saltSizeBytes);
  }

  /** Creates a {@link WrappedKeyData} from its encoding. */
  public static WrappedKeyData parse(Object encoding) throws IOException {
    if (encoding instanceof WrappedKeyData) {
      return (WrappedKeyData) encoding;
    }
    // This check must come before the InputStream one, because a DataInputStream is also an
    // InputStream and would otherwise be read into bytes again.
    if (encoding instanceof DataInputStream) {
      DataInputStream in = (DataInputStream) encoding;
      int _keyFormat = in.readInt();
      Tier keyFormat = Tier.TIERS.get(_keyFormat);
      // An unknown tier is rejected because the key length that follows depends on it.
      if (keyFormat == null) {
        throw new IOException("unknown tier " + _keyFormat);
      }
      OutputPrefixType outputPrefixType = OutputPrefixType.BY_VALUE.get(in.readInt());
      byte[] saltSizeBytes = new byte[16];
      in.readFully(saltSizeBytes);
      // With a tier whose keySize is 32, a full record is 4 + 4 + 16 + 32 = 56 bytes. readFully
      // throws EOFException if the input ends early.
      byte[] keyBytes = new byte[keyFormat.keySize];
      in.readFully(keyBytes);
      return new WrappedKeyData(keyFormat, outputPrefixType,
          saltSizeBytes, keyBytes);
    }
    // Wraps the array and goes through the DataInputStream branch, closing the stream in finally
    // even when parsing throws.
    if (encoding instanceof byte[]) {
      DataInputStream in = null;
      try {
        in = new DataInputStream(new ByteArrayInputStream((byte[]) encoding));
        return parse(in);
      } finally {
        if (in != null) {
          in.close();
        }
      }
    }
    if (encoding instanceof InputStream) {
      // Reads the whole stream into bytes, then uses the byte[] branch.
      return parse(AppHelpers.readBytes((InputStream) encoding));
    }
    throw new IllegalArgumentException("cannot parse " + encoding);
  }
  
  /** Returns the binary representation of this key data. */
  @Override
  public byte[] getEncoded() throws IOException {
    PayloadHolder holder = PayloadHolder.create();
    // The order must match parse, or encoded data will not read back.
    holder.writeInt(keyFormat.level);
    holder.writeInt(variant.id);
    holder.writeBytes(nonce);
    holder.writeBytes(keyBytes);
    return holder.toByteArray();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WrappedKeyData that = (WrappedKeyData) o;
    // Arrays are compared by content, so two separately parsed copies of the same encoding are
    // equal.
    return keyFormat.equals(that.keyFormat)
        && variant.equals(that.variant)
        && Arrays.equals(keyBytes, that.keyBytes)
        && Arrays.equals(nonce, that.nonce);
  }

  @Override
  public int hashCode() {
    // Combines the same four fields that equals compares, so equal objects hash alike.
    int result = keyFormat.hashCode();
    result = 31 * result + variant.hashCode();
    result = 31 * result + ArrayUtils.hash(keyBytes);
    result = 31 * result + ArrayUtils.hash(nonce);
    return result;
  }
}

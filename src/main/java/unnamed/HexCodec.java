/*
 * Hex encoding and decoding through one shared HexCoder. Any failure becomes the Bouncy Castle
 * DecoderException or EncoderException, with the original message appended.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

public final class HexCodec {
    public static final HexCoder encoder = new HexCoder();

    public static byte[] decode(String str) {
        try {
            // The whole string is decoded, with its length passed alongside it.
            return encoder.decode(str.length(), str);
        } catch (Exception e) {
            StringBuilder sbRpt = new StringBuilder("exception decoding Hex string: ");
            sbRpt.append(e.getMessage());
            DecoderException dex = new DecoderException(sbRpt.toString());
            dex.a = e;
            throw dex;
        }
    }

    /**
     * Encodes the first length bytes of data, starting at index 0. A length of zero or less yields
     * an empty array. A length past the end of the array fails inside the loop and is rethrown as
     * EncoderException.
     */
    public static byte[] encode(int length, byte[] data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            HexCoder coder = encoder;
            coder.getClass();
            // Encodes up to 36 input bytes (72 hex chars) per pass
            byte[] buffer = new byte[72];
            int offset = 0;
            while (length > 0) {
                // For a length of 40, the first pass takes 36 bytes and writes 72 characters, and
                // the second takes 4 and writes 8, for 80 in all.
                int chunk = Math.min(36, length);
                int outPos = 0;
                for (int index = offset; index < offset + chunk; index++) {
                    // Masking with 255 makes the byte unsigned, so 0xAB is 171. That gives table
                    // index 10 for the high nibble and 11 for the low, written in that order.
                    int value = data[index] & 255;
                    int next = outPos + 1;
                    buffer[outPos] = coder.encodingTable[value >>> 4];
                    outPos += 2;
                    buffer[next] = coder.encodingTable[value & 15];
                }
                bOut.write(buffer, 0, outPos);
                length -= chunk;
                offset += chunk;
            }
        } catch (Exception e) {
            StringBuilder sbRpt = new StringBuilder("exception encoding Hex string: ");
            sbRpt.append(e.getMessage());
            EncoderException encoderException = new EncoderException(sbRpt.toString());
            encoderException.a = e;
            throw encoderException;
        }
        return bOut.toByteArray();
    }
}

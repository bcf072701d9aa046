/*
 * Wraps the bytes of an ASN.1 GeneralizedTime value and writes them under universal tag 24 in a
 * normalized form. Both the writer l and the length method m call normalizedBytes, so the length
 * reported matches the bytes written.
 */
package unnamed;

import java.io.IOException;

public final class DerGeneralizedTime extends b0
{
    public DerGeneralizedTime(byte[] bytes)
    {
        super(bytes);
    }

	@Override
    public final void l(j0 out, boolean withTag) throws IOException
    {
        // universal tag 24
        out.g(24, normalizedBytes(), withTag);
    }

	@Override
    public final int m()
    {
        int length = normalizedBytes().length;
        // The size is one byte plus jp5.a of the content length plus the content itself; for a
        // 15-byte normalized value that is 16 plus jp5.a(15).
        return 1 + jp5.a(length) + length;
    }

	@Override
    public final k0 s()
    {
        return this;
    }

	@Override
    public final k0 t()
    {
        return this;
    }

    // Drops trailing zeros of fractional seconds and pads missing minutes/seconds before the final 'Z'.
    public final byte[] normalizedBytes()
    {
        byte[] bytes = a;
        // 90 is ASCII 'Z'; a value without a trailing 'Z' is returned unchanged.
        if (bytes[bytes.length - 1] == 90)
        {
            if (v(10) && v(11))
            {
                if (v(12) && v(13))
                {
                    for (int i = 0; i != bytes.length; i++)
                    {
                        if (bytes[i] == 46 && i == 14)
                        {
                            int end;
                            // Steps back from the byte before 'Z' over ASCII '0' (48) digits. For
                            // a 19-byte value ending ".500Z", end stops at index 15 on '5', so the
                            // result keeps 16 bytes and appends 'Z', giving ".5Z".
                            for (end = bytes.length - 2; end > 0 && bytes[end] == 48; end--)
                            {
                            }
                            // If every fractional digit was zero, end lands on the '.' (46) at
                            // index 14 and the dot is dropped too, so ".000Z" shrinks to just "Z"
                            // after the seconds.
                            if (bytes[end] == 46)
                            {
                                byte[] trimmed = new byte[end + 1];
                                System.arraycopy(bytes, 0, trimmed, 0, end);
                                trimmed[end] = 90;
                                return trimmed;
                            }
                            byte[] trimmed = new byte[end + 2];
                            end++;
                            System.arraycopy(bytes, 0, trimmed, 0, end);
                            trimmed[end] = 90;
                            return trimmed;
                        }
                    }
                    return bytes;
                }
                // When v fails for index 12 or 13, "00Z" replaces the final 'Z', making the array
                // two bytes longer.
                byte[] padded = new byte[bytes.length + 2];
                System.arraycopy(bytes, 0, padded, 0, bytes.length - 1);
                int unused = aq5.a;
                byte[] suffix = new byte[3];
                for (int i = 0; i != 3; i++)
                {
                    suffix[i] = (byte) "00Z".charAt(i);
                }
                System.arraycopy(suffix, 0, padded, bytes.length - 1, 3);
                return padded;
            }
            // When v fails for index 10 or 11, "0000Z" replaces the final 'Z', making the array
            // four bytes longer.
            byte[] padded = new byte[bytes.length + 4];
            System.arraycopy(bytes, 0, padded, 0, bytes.length - 1);
            int unused = aq5.a;
            byte[] suffix = new byte[5];
            for (int i = 0; i != 5; i++)
            {
                suffix[i] = (byte) "0000Z".charAt(i);
            }
            System.arraycopy(suffix, 0, padded, bytes.length - 1, 5);
            return padded;
        }
        return bytes;
    }
}

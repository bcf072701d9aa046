/*
 * Writes ASN.1 encodings to an OutputStream as identifier octets, length octets and content bytes.
 * create picks DEROutputStream for "DER", DLOutputStream for "DL", and this base class otherwise;
 * toDER and toDL wrap the same underlying stream. Objects encode themselves through encodeTo,
 * which calls ASN1Primitive.encode with this stream. Nested elements therefore recurse back
 * through writeObject, writeElements and the write helpers.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

public class Asn1OutputStream
{
    public final OutputStream os;

    public Asn1OutputStream(
            OutputStream os)
    {
        this.os = os;
    }

    /**
     * Any unrecognised name gets the base class; a null name throws NullPointerException from
     * equals.
     */
    public static Asn1OutputStream create(ByteArrayOutputStream buf, String encoding)
    {
        if (encoding.equals("DER"))
        {
            return new DEROutputStream(buf);
        }
        else if (encoding.equals("DL"))
        {
            return new DLOutputStream(buf);
        }
        else
        {
            return new Asn1OutputStream(buf);
        }
    }

    public DEROutputStream toDER()
    {
        return new DEROutputStream(os);
    }

    public Asn1OutputStream toDL()
    {
        return new DLOutputStream(os);
    }

    public final void writeByte(
            int b)
            throws IOException
    {
        os.write(b);
    }

    public final void writeBytes(
            byte[] buf,
            int off,
            int len)
            throws IOException
    {
        os.write(buf, off, len);
    }

    public final void writeElements(Enumeration<?> elements)
            throws IOException
    {
        while (elements.hasMoreElements())
        {
            // Each element must be a BytesSupplier, otherwise a ClassCastException is thrown;
            // every element is written with its identifier.
            encodeTo(((BytesSupplier)elements.nextElement()).getData(), true);
        }
    }

    public final void writeEncoded(
            int     flags,
            byte[]  tags,
            boolean withID)
            throws IOException
    {
        if (withID)
        {
            writeByte(flags);
        }
        // The definite length always precedes the content bytes.
        writeLength(tags.length);
        writeBytes(tags, 0, tags.length);
    }

    public final void writeEncodedTagged(
            byte[]  encoding,
            int     tag,
            int     number,
            boolean withID)
            throws IOException
    {
        writeIdentifier(tag, number, withID);
        writeLength(encoding.length);
        writeBytes(encoding, 0, encoding.length);
    }

    public final void writeEncodedIndefinite(
            int flags,
            boolean withID,
            BytesSupplier[] suppliers)
            throws IOException
    {
        if (withID)
        {
            writeByte(flags);
        }

        // The 0x80 length octet marks indefinite length; the two zero octets written after the
        // content close it.
        writeByte(0x80);

        for (BytesSupplier content : suppliers)
        {
            encodeTo(content.getData(), true);
        }
        writeByte(0x00);
        writeByte(0x00);
    }

    public final void writeLength(int length)
            throws IOException
    {
        // Lengths from 0 to 127 use one byte. Longer ones use the long form, for example 300
        // (0x012C) is written as 0x82, 0x01, 0x2C.
        if (length > 127)
        {
            int size = 1;
            int val = length;

            // Counts how many bytes the length needs; the unsigned shift keeps the loop finite.
            while ((val >>>= 8) != 0)
            {
                size++;
            }

            writeByte((byte)(size | 0x80));

            for (int i = (size - 1) * 8; i >= 0; i -= 8)
            {
                // Writes the length bytes most significant first; the cast keeps only the low
                // eight bits.
                writeByte((byte)(length >> i));
            }
        }
        else
        {
            writeByte((byte)length);
        }
    }

    public final void writeObject(
            BytesSupplier   obj)
            throws IOException
    {
        if (obj != null)
        {
            encodeTo(obj.getData(), true);
        }
        else
        {
            // Null objects are rejected with an IOException instead of being skipped.
            throw new IOException("null object detected");
        }
    }

    public void encodeTo(ASN1Primitive asn1Primitive, boolean withID)
      throws IOException
    {
        asn1Primitive.encode(this, withID);
    }

    public final void writeIdentifier(int tagClass, int tagNo, boolean withID) throws IOException
    {
        if (!withID)
        {
            return;
        }

        // Tag numbers below 31 fit in the identifier byte itself.
        if (tagNo < 31)
        {
            writeByte(tagClass | tagNo);
        }
        else
        {
            // The 0x1f marker is followed by the tag number in base-128 bytes.
            writeByte(tagClass | 0x1f);

            if (tagNo < 128)
            {
                writeByte(tagNo);
            }
            else
            {
                // Five bytes of seven bits each cover any non-negative int.
                byte[] stack = new byte[5];

                int pos = stack.length;

                // Fills the array from the end. The last byte has its high bit clear and earlier
                // bytes have it set, so tag 200 becomes 0x81, 0x48.
                stack[--pos] = (byte)(tagNo & 0x7F);
                do
                {
                    tagNo >>= 7;
                    stack[--pos] = (byte)(tagNo & 0x7F | 0x80);
                }
                while (tagNo > 127);

                writeBytes(stack, pos, stack.length - pos);
            }
        }
    }
}

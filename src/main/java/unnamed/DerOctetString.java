/*
 * Holds a raw byte array and writes it unchanged under universal tag 23. Equality through j
 * compares byte contents and accepts only other DerOctetString instances, and the size from m is
 * one byte plus jp5.a of the array length plus the bytes themselves.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class DerOctetString extends k0
{
    
    public byte[] bytes;

    
	@Override
    public final int hashCode()
    {
        return ho.d(bytes);
    }
    
	@Override
    public final boolean j(
        k0  o)
    {
        if (!(o instanceof DerOctetString))
        {
            return false;
        }

        DerOctetString   other = (DerOctetString)o;

        // Arrays.equals also treats two null arrays as equal.
        return Arrays.equals(bytes, other.bytes);
    }
    
	@Override
    public final boolean r()
    {
        return false;
    }

	@Override
    public final int m()
    {
        return 1 + jp5.a(bytes.length) + bytes.length;
    }
    
	@Override
    public final void l(
        j0 out, boolean withTag)
        throws IOException
    {
        // universal tag 23
        out.g(23, bytes, withTag);
    }

    public String toString()
    {
       return aq5.a(bytes);
    }
}

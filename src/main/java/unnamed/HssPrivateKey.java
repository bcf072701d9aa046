/*
 * Holds a multi-level private key: levels LMS private keys, one signature fewer than that, a
 * next-free index and a lifetime. parse accepts a key, a byte array, a DataInputStream or another
 * InputStream, and every input funnels into the DataInputStream reader. getEncoded writes the same
 * layout back, so clone is an encode-then-parse round trip. equals and hashCode compare every
 * field, index included.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HssPrivateKey
        extends Key2
{
    public final int levels;
    public final List<LmsPrivateKey> lmsKeys;
    public final List<LmsSignature> lmsSignatures;

    /**
     * Unlike the other fields this one is mutable, and it is encoded and compared, so its current
     * value affects getEncoded, equals and hashCode.
     */
    public long index = 0;
    public final long lifetime;
    public final boolean hasPrecomputed;

    public HssPrivateKey( int levels, ArrayList<LmsPrivateKey> lmsKeys, ArrayList<LmsSignature> lmsSignatures, long nextFree, long lifetime, boolean hasPrecomputed )
    {
        super( true );
        this.levels = levels;
        // unmodifiableList wraps the caller's lists without copying, so later changes to those
        // ArrayLists show through these fields.
        this.lmsKeys = Collections.unmodifiableList( lmsKeys );
        this.lmsSignatures = Collections.unmodifiableList( lmsSignatures );
        this.index = nextFree;
        this.lifetime = lifetime;
        this.hasPrecomputed = hasPrecomputed;
    }

    public static HssPrivateKey parse( Object src )
            throws IOException
    {
        if ( src instanceof HssPrivateKey )
        {
            return (HssPrivateKey) src;
        } else if ( src instanceof DataInputStream )
        {
            // This branch comes before the generic InputStream one, so a DataInputStream is read
            // in place instead of being drained into a byte array first.
            DataInputStream stream = (DataInputStream) src;

            int version = stream.readInt();
            // Only layout version 0 is accepted, and any other value stops parsing with
            // IllegalStateException.
            if ( version != 0 )
            {
                throw new IllegalStateException( "unknown version for hss private key" );
            }

            int L = stream.readInt();
            long index = stream.readLong();
            long lifetime = stream.readLong();
            boolean hasPrecomputed = stream.readBoolean();

            ArrayList<LmsPrivateKey> keys = new ArrayList<LmsPrivateKey>();
            ArrayList<LmsSignature> sigs = new ArrayList<LmsSignature>();

            for ( int t = 0; t < L; t++ )
            {
                keys.add( LmsPrivateKey.parse( stream ) );
            }

            // There is one signature fewer than there are levels: L = 3 reads three keys and two
            // signatures, and L = 1 reads none.
            for ( int t = 0; t < L - 1; t++ )
            {
                sigs.add( LmsSignature.parse( stream ) );
            }

            return new HssPrivateKey( L, keys, sigs, index, lifetime, hasPrecomputed );
        } else if ( src instanceof byte[] )
        {
            DataInputStream stream = null;
            try
            {
                stream = new DataInputStream( new ByteArrayInputStream( (byte[]) src ) );

                // Recursion reuses the DataInputStream branch, and the finally closes the wrapper
                // whether parsing succeeds or throws.
                return parse( stream );
            } finally
            {
                if ( stream != null )
                {
                    stream.close();
                }
            }
        } else if ( src instanceof InputStream )
        {
            // The whole stream is read into bytes and then parsed through the byte-array branch.
            return parse( AppHelpers.readBytes( (InputStream) src ) );
        } else
        {
            throw new IllegalArgumentException( "cannot parse " + src );
        }
    }

    @Override
    public final Object clone()
            throws CloneNotSupportedException
    {
        try
        {
            // The copy is built from newly parsed keys and signatures, and any encode or parse
            // failure is rethrown unchecked.
            return parse( getEncoded() );
        } catch ( Exception e )
        {
            throw new RuntimeException( e.getMessage(), e );
        }
    }

    @Override
    public final boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        HssPrivateKey that = (HssPrivateKey) o;

        if ( levels != that.levels )
        {
            return false;
        }
        if ( hasPrecomputed != that.hasPrecomputed )
        {
            return false;
        }
        if ( lifetime != that.lifetime )
        {
            return false;
        }
        if ( index != that.index )
        {
            return false;
        }
        if ( !lmsKeys.equals( that.lmsKeys ) )
        {
            return false;
        }
        return lmsSignatures.equals( that.lmsSignatures );
    }

    @Override
    public final synchronized byte[] getEncoded()
            throws IOException
    {
        PayloadHolder w = PayloadHolder.create();

        w.writeInt( 0 ); // version

        w.writeInt( levels );
        // Each long is split into its high and low 32-bit halves, the eight bytes that parse takes
        // back with one readLong. The flag follows as a single byte on the underlying stream,
        // which parse reads with readBoolean.
        w.writeInt( (int) ( index >>> 32 ) );
        w.writeInt( (int) index );
        w.writeInt( (int) ( lifetime >>> 32 ) );
        w.writeInt( (int) lifetime );
        ( (ByteArrayOutputStream) w.data ).write( hasPrecomputed ? 1 : 0 );

        // Keys come before signatures, the same order in which parse reads them.
        for ( LmsPrivateKey key : lmsKeys )
        {
            w.writeEncoded( key );
        }

        for ( LmsSignature sigValue : lmsSignatures )
        {
            w.writeEncoded( sigValue );
        }

        return w.toByteArray();
    }

    @Override
    public final int hashCode()
    {
        // Uses the usual 31-multiplier fold, reducing each long to an int by xoring its two
        // halves.
        int result = levels;
        result = 31 * result + ( hasPrecomputed ? 1 : 0 );
        result = 31 * result + lmsKeys.hashCode();
        result = 31 * result + lmsSignatures.hashCode();
        result = 31 * result + (int) ( lifetime ^ ( lifetime >>> 32 ) );
        result = 31 * result + (int) ( index ^ ( index >>> 32 ) );
        return result;
    }
}

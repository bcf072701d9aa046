/*
 * Splits written characters into lines at '\n', collecting each line in buffer and clearing it
 * when the line ends or on flush or close.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferedWriter extends Writer
{
    public final StringBuilder buffer = new StringBuilder( 128 );

    public final void flushBuffer()
    {
        if ( buffer.length() > 0 )
        {
            // The completed line is not forwarded anywhere; it is only cleared.
            buffer.toString();

            buffer.delete( 0, buffer.length() );
        }
    }

    @Override
    public final void close()
    {
        flushBuffer();
    }

    @Override
    public final void flush()
    {
        flushBuffer();
    }

    @Override
    public final void write( char[] chars, int offset, int length )
    {
        for ( int i = 0; i < length; ++i )
        {
            char ch = chars[ offset + i ];

            // Only '\n' ends a line, and it is not stored; '\r' is kept like any other character,
            // so writing "ab\ncd" leaves "cd" buffered.
            if ( ch == '\n' )
            {
                flushBuffer();
            } else
            {

                buffer.append( ch );

            }
        }
    }
}

/*
 * Builds a value from the ASN1Parser's elements: mode 0 wraps them in a ByteStreamSource, and any
 * other mode in an AsnTaggedValue whose first argument is 1. openUnchecked calls open and rethrows
 * an IOException as an IllegalStateException that keeps only its message.
 */
package unnamed;

import java.io.IOException;

public final class StreamSourceFactory implements SourceFactory
{
	public final int mode;
	public final ASN1Parser source;

	public StreamSourceFactory(int mode, ASN1Parser source)
	{
		this.mode = mode;
		this.source = source;
	}
	
	@Override
	public final AsnPrimitive open()
		throws IOException
	{
		ASN1Parser source = this.source;

		switch (mode)
		{
		case 0:
			return new ByteStreamSource(source.readElements());
		default:
			return new AsnTaggedValue(1, source.readElements());
		}
	}

	@Override
	public final AsnPrimitive openUnchecked()
	{
		switch (mode)
		{
		case 0:
			try
			{
				return open();
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		default:
			try
			{
				return open();
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		}
	}

}

/*
 * Header that serializes through its base class and then writes its own values into the resulting
 * array at byte offsets 16, 20 and 24. Its Builder supplies count and offset, which both start at
 * zero.
 */
package unnamed;

public final class ExtendedHeader extends zo6
{
	public final int count;
	public final int offset;
  
	public ExtendedHeader(ExtendedHeader.Builder writer)
	{
		super(writer);
		this.count = writer.count;
		this.offset = writer.offset;
	}
  
	@Override
	public final byte[] a()
	{
		byte[] array = super.a();
		// Offset 16 is always written as 0, whatever the builder held.
		eb0.s0(0, 16, array);
		eb0.s0(this.count, 20, array);
		eb0.s0(this.offset, 24, array);
		return array;
	}

	public static final class Builder extends zo6.a<ExtendedHeader.Builder>
	{
		public int count;
		public int offset;
    
		public Builder()
		{
			super(2);
			this.count = 0;
			this.offset = 0;
		}
    
		public final zo6 build()
		{
			return new ExtendedHeader(this);
		}
	}

  
}

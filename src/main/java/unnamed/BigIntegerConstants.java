/*
 * Holds the int constant ZERO, which the static initializer sets to 0.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerConstants {

	public static final int ZERO;

	static {
		ZERO = 0;
		BigInteger.valueOf(0L);
		BigInteger.valueOf(1L);
		BigInteger.valueOf(2L);
		BigInteger.valueOf(4L);
	}

}

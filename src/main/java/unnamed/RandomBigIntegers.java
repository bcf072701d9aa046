/*
 * Draws random non-negative BigIntegers from a SecureRandom. randomBits fills whole bytes and
 * masks the top one to the bit length, and randomInRange builds on it. For bounds far from zero it
 * draws an offset in zero to max minus min and adds min; otherwise it draws whole values of max's
 * bit length, falling back to an offset draw after 1000 misses.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * BigInteger utilities.
 */
public final class RandomBigIntegers
{
	public static final BigInteger ZERO = BigInteger.valueOf(0L);

	public static final BigInteger ONE = BigInteger.valueOf(1L);

	static {
		BigInteger.valueOf(2L);
		BigInteger.valueOf(3L);
		new BigInteger("8138e8a0fcf3a4e84a771d40fd305d7f4aa59306d7251de54d98af8fe95729a1f73d893fa424cd2edc8636a6c3285e022b0e3866a565ae8108eed8591cd4fe8d2ce86165a978d719ebf647f362d33fca29cd179fb42401cbaf3df0c614056f9c8f3cfd51e474afb6bc6974f78db8aba8e9e517fded658591ab7502bd41849462f",
				16);
		BigInteger.valueOf(743L).bitLength();
	}

	/**
	 * Creates a random non-negative BigInteger of at most {@code bitLength} bits from the specified {@code random} source.
	 */
	public static BigInteger randomBits(final int bitLength, final SecureRandom random) {
		if(bitLength < 1) {
			throw new IllegalArgumentException("bitLength must be at least 1");
		}
		// Parsed as (7 + bitLength) >>> 3, since + binds tighter than >>>, which rounds up to
		// whole bytes: 13 bits gives 2 bytes.
		final int byteLength = 7 + bitLength >>> 3;
		final byte[] array = new byte[byteLength];
		random.nextBytes(array);
		final int excessBits = array.length * 8 - bitLength;
		// Clears the excess high bits of the big-endian first byte; for 13 bits the excess is 3,
		// so the mask is 0x1F and the result stays below 2^13.
		array[0] &= (byte)(255 >>> excessBits);
		return new BigInteger(1, array);
	}
	
	/**
	 * Returns a random BigInteger between {@code min} and {@code max}, both inclusive.
	 */
	public static BigInteger randomInRange(final BigInteger min, final BigInteger max, final SecureRandom secureRandom) {
		final int compareTo = min.compareTo(max);
		if (compareTo >= 0) {
			if (compareTo > 0) {
				throw new IllegalArgumentException("'min' may not be greater than 'max'");
			}
			return min;
		}
		else {
			BigInteger randomInRange;
			if (min.bitLength() > max.bitLength() / 2) {
				randomInRange = randomInRange(RandomBigIntegers.ZERO, max.subtract(min), secureRandom);
			}
			else {
				for (int n = 0; n != 1000; ++n) {
					final BigInteger randomBits = randomBits(max.bitLength(), secureRandom);
					if (randomBits.compareTo(min) >= 0 && randomBits.compareTo(max) <= 0) {
						return randomBits;
					}
				}
				randomInRange = randomBits(max.subtract(min).bitLength() - 1, secureRandom);
			}
			return randomInRange.add(min);
		}
	}
}

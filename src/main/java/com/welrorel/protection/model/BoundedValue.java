/*
 * Pairs one content value with two long bounds, start and end: get returns the content, distanceTo
 * returns start minus key plus end, contains tests that distance for being above zero, and
 * withValue puts new content under the same bounds. Each public method packs its arguments into an
 * Object array and passes it, with two key ints and the identity hash, to dispatch, which computes
 * a selector and calls the matching private implementation. The implementations also rewrite two
 * static int fields, so that state is shared by all instances.
 */
package com.welrorel.protection.model;

import unnamed.MathUtils;

public final class BoundedValue<T> implements com.welrorel.protection.functional.Holder<T> {
	
	/**
	 * Shared with counter by every instance; the implementations store values here after reducing
	 * them modulo 128.
	 */
	private static int lastState;

	private static int counter = 1;

	private final T content;
	
	/**
	 * Both bounds are public and final, so they are fixed after construction, and the copy built
	 * in dispatch reads them directly.
	 */
	public final long start;
	public final long end;
	
	public BoundedValue(T content, long start, long end) {
		this.content = content;
		this.start = start;
		this.end = end;
	}
	
	@Override
	public final T get() {
		return (T) dispatch(new Object[] { this }, -1885620837, 1885620841, System.identityHashCode(this));
	}
	/**
	 * Returns the content of the instance in tmp[0]; the arithmetic around it only updates the
	 * shared static fields.
	 */
	private static Object contentOf(Object[] tmp) {
		BoundedValue self = (BoundedValue) tmp[0];
		
		int state = counter;
		int next = -2 - ~(state + 116);
		lastState = next % 128;
		int parity = next % 2;
		Object content = self.content;
		if (parity != 0) {
			throw null;
		}
		int updated = (state & ~0x23 | ~state & 0x23) - ~((state & 0x23) << 1) - 1;
		lastState = updated % 128;
		if (updated % 2 != 0) {
			throw null;
		}
		return content;
	}
	
	public final long distanceTo(long key) {
		return ((Long) dispatch(new Object[] { this, key }, -14003677, 14003682, System.identityHashCode(this))).longValue();
	}
	/**
	 * Computes self.start - key + self.end in long arithmetic, which wraps on overflow; for start
	 * 10, end 20 and key 25 it returns 5.
	 */
	private static Object lengthImpl(Object[] tmp) {
		BoundedValue self = (BoundedValue) tmp[0];
		long l = ((Number) tmp[1]).longValue();
		
		int next = (lastState + 5) % 128;
		counter = next;
		
		long retval = self.start - l + self.end;
		
		int updated = (next & 0x5b) + (next | 0x5b);
		lastState = updated % 128;
		if (updated % 2 != 0) {
			throw null;
		}
		return retval;
	}
	
	public final boolean contains(long key) {
		return (Boolean) dispatch(new Object[] { this, key }, 886575383, -886575381, System.identityHashCode(this));
	}
	/**
	 * Gets the distance by calling dispatch again with a fresh array {self, key}, and returns true
	 * only when that distance is strictly positive: with start 10 and end 20, key 25 gives 5 and
	 * true, while key 30 gives 0 and false.
	 */
	private static Object hasLength(Object[] args) {
		Object[] obj = new Object[2];
		BoundedValue self = (BoundedValue) (obj[0] = (BoundedValue) args[0]);
		long key = ((Number) args[1]).longValue();
		
		int state = lastState;
		int masked = state & 0x1b;
		int next = masked - ~-(-(state ^ 0x1b | masked)) - 1;
		counter = next % 128;
		int parity = next % 2;
		obj[1] = key;
		int id = System.identityHashCode(self);
		
		if (parity == 0 ? ((Long) dispatch(obj, -14003677, 14003682, id)).longValue() > 0L
				: ((Long) dispatch(obj, -14003677, 14003682, id)).longValue() > 0L) {
			int current = lastState;
			counter = (((current ^ 3 | current & 3) << 1) - (~current & 3 | current & ~3)) % 128;
			return true;
		}
		int current = counter;
		int updated = (current & 0x69) + (current | 0x69);
		lastState = updated % 128;
		if (updated % 2 != 0) {
			throw null;
		}
		return false;
	}
	
	public final <U> BoundedValue<U> withValue(U content) {
		return (BoundedValue<U>) dispatch(new Object[] { this, content }, 1970592659, -1970592656, System.identityHashCode(this));
	}
	/**
	 * The same reference is equal, and null or a different runtime class is not; otherwise start,
	 * end and then content are compared in that order, and the first mismatch returns false.
	 */
	private static Object equalsImpl(Object[] check) {
		boolean result = false;
		BoundedValue self = (BoundedValue) check[0];
		Object obj = check[1];
		
		int state = lastState;
		int next = (state ^ 0x6e) + ((state & 0x6e) << 1) - 1;
		int wrapped = next % 128;
		counter = wrapped;
		
		boolean identical;
		if (next % 2 == 0) {
			int trap = 9 / 0;
			identical = self == obj;
		} else {
			identical = self == obj;
		}
		if (identical) {
			int updated = ((state | 0x12) << 1) - (state ^ 0x12) - 1;
			counter = updated % 128;
			if (updated % 2 != 0) {
				result = true;
			}
			int common = state & 0x53;
			int last = common - ~(state ^ 0x53 | common) - 1;
			counter = last % 128;
			if (last % 2 == 0) {
				throw null;
			}
			return result;
		}
		
		if (obj != null) {
			lastState = ((wrapped ^ 9) + ((wrapped & 9) << 1)) % 128;
			if (self.getClass() == obj.getClass()) {
				BoundedValue other = (BoundedValue) obj;
				if (self.start != other.start) {
					int current = lastState;
					int combined = MathUtils.combineMod(current & ~0x15 | ~current & 0x15,
							~-(-((current & 0x15) << 1)), 1, 128);
					counter = combined;
					int common = combined & 0x1d;
					int differing = (combined | 0x1d) & ~common;
					int carry = -(-(common << 1));
					int sum = (differing ^ carry) + ((differing & carry) << 1);
					lastState = sum % 128;
					if (sum % 2 != 0) {
						throw null;
					}
					return false;
				}
				if (self.end != other.end) {
					int current = counter;
					lastState = (current + 19) % 128;
					lastState = (current + 29) % 128;
					return false;
				}
				
				// The content must be non-null here because its equals is called directly; equal
				// bounds alone do not make two values equal.
				boolean equal = self.content.equals(other.content);
				int current = counter;
				int doubled = ((current | 0x56) << 1) - (current ^ 0x56);
				int updated = ~doubled + (doubled << 1);
				lastState = updated % 128;
				if (updated % 2 != 0) {
					throw null;
				}
				return equal;
			}
		}
		int current = counter;
		int doubled = (current | 0x1b) << 1;
		int negated = -(~current & 0x1b | current & ~0x1b);
		lastState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
		return false;
	}
	/**
	 * Combines the content hash, start and end with multiplier 31, folding each long into an int
	 * by xoring its high and low halves; for content hash 7, start 1 and end 2 this gives
	 * (7*31+1)*31+2 = 6760. The content must be non-null.
	 */
	private static Object hashImpl(Object[] o) {
		BoundedValue self = (BoundedValue) o[0];
		
		int state = counter;
		int next = (state ^ 0x32) + ((state & 0x32) << 1);
		lastState = (~next + (next << 1)) % 128;

		int value = ((self.content.hashCode() * 31 + (int) (self.start ^ (self.start >>> 32))) * 31 + (int) (self.end ^ (self.end >>> 32)));
		
		int current = lastState;
		int updated = -2 - ~((current ^ 0x48) + ((current & 0x48) << 1));
		counter = updated % 128;
		if (updated % 2 == 0) {
			int trap = 42 / 0;
			return value;
		}
		return value;
	}
	
	/**
	 * The selector is a weighted sum of bitwise terms over index, num and method; a result of 1 to
	 * 5 picks hashImpl, hasLength, a new BoundedValue, contentOf or lengthImpl, and any other
	 * value goes to equalsImpl.
	 */
	public static Object dispatch(Object[] obj, int index, int num, int method) {
		int notIndex = ~index;
		int notNum = ~num;
		int notMethod = ~method;
		int either = index | num;
		int methodOnly = ~(num | notMethod);
		int selector = (methodOnly | ~either) * 84 + ((index | ~(method | notNum) | methodOnly) * -84
				+ ((~(notIndex | notMethod) | ~(notIndex | notNum) | ~(notNum | notMethod) | ~(either | method)) * -84
						+ (num * 85 + index * 85)));
		Object result;
		if (selector != 1) {
			if (selector != 2) {
				if (selector != 3) {
					result = selector != 4 ? selector != 5 ? equalsImpl(obj) : lengthImpl(obj) : contentOf(obj);
				} else {
					// Builds a new instance holding obj[1] with the start and end of obj[0],
					// leaving the original unchanged.
					BoundedValue self = (BoundedValue) obj[0];
					Object content = obj[1];
					result = new BoundedValue<>(content, self.start, self.end);
					lastState = (counter + 43) % 128;
				}
			} else {
				result = hasLength(obj);
			}
		} else {
			result = hashImpl(obj);
		}
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		return (Boolean) dispatch(new Object[] { this, obj }, 1493267715, -1493267715, System.identityHashCode(this));
	}
	
	@Override
	public final int hashCode() {
		return (Integer) dispatch(new Object[] { this }, -1659558014, 1659558015, System.identityHashCode(this));
	}

}

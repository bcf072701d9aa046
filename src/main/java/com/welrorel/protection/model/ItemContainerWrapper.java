/*
 * Wraps one Container of Item so that equality and hashing follow the wrapped container. hashCode
 * returns the container's own hash, and equals accepts the same reference or another instance of
 * this exact class whose container is equal. Both public methods go through dispatch, which calls
 * equalsImpl when its computed selector is 1 and hashCodeImpl otherwise. The implementations
 * update the two static fields shared by every instance.
 */
package com.welrorel.protection.model;

public final class ItemContainerWrapper {
	
	private static int counter = 1;
	private static int lastState;

	/**
	 * Public and final, so the wrapped container is fixed once constructed; equals and hashCode
	 * read it directly.
	 */
	public final com.welrorel.protection.functional.Container<Item> value;
	
	public ItemContainerWrapper(com.welrorel.protection.functional.Container<Item> value) {
		this.value = value;
	}
	
	private static Object hashCodeImpl(Object[] obj) {
		ItemContainerWrapper self = (ItemContainerWrapper) obj[0];
		
		int state = lastState;
		int next = (state & 9) + (state | 9);
		counter = next % 128;
		int parity = next % 2;
		com.welrorel.protection.functional.Container<Item> value = self.value;
		if (parity == 0) {
			value.hashCode();
			throw null;
		}
		return value.hashCode();
	}
	/**
	 * Checks reference identity first, then null, then exact runtime class, so a subclass or
	 * unrelated object never compares equal.
	 */
	private static Object equalsImpl(Object[] obj) {
		ItemContainerWrapper self = (ItemContainerWrapper) obj[0];
		Object other = obj[1];
		
		int state = counter;
		lastState = (state + 101) % 128;
		if (self == other) {
			int next = ((state ^ 0x63) + ((state & 0x63) << 1)) % 128;
			lastState = next;
			int doubled = (next | 1) << 1;
			int negated = -(next ^ 1);
			int sum = ((doubled | negated) << 1) - (negated ^ doubled);
			counter = sum % 128;
			if (sum % 2 == 0) {
				throw null;
			}
			return true;
		}
		if (other != null) {
			int next = (state ^ 0x4f) + ((state & 0x4f) << 1);
			lastState = next % 128;
			boolean sameClass;
			if (next % 2 != 0) {
				Class<?> selfClass = self.getClass();
				Class<?> otherClass = other.getClass();
				int trap = 3 / 0;
				sameClass = selfClass == otherClass;
			} else {
				sameClass = self.getClass() == other.getClass();
			}
			if (sameClass) {
				ItemContainerWrapper r = (ItemContainerWrapper) other;
				// Delegates to the container's own equals, which requires the stored value to be
				// non-null.
				boolean equal = self.value.equals(r.value);
				int current = counter;
				int updated = ((current | 0x63) << 1) - (current ^ 0x63);
				lastState = updated % 128;
				if (updated % 2 != 0) {
					int trap = 69 / 0;
					return equal;
				}
				return equal;
			}
		}
		// Opaque guard computed from the identity hash
		int hash = System.identityHashCode(self);
		int left = 0xd656559d
				- 880 * (~(hash | 0x92f917ab) | 0x20068810 | ~(hash | 0x5f206166))
				- 880 * (hash & 0x6d06e854 | 0xa0df9e99 | ~hash & 0x92f917ab)
				+ 880 * (~hash & 0x92f917ab);
		int right = 0xc813ffd8
				- 831 * (~(0xf2ee76f5 | ~hash) | ~(0xef9dff2e | hash))
				- 1662 * ~(0xf6fef7fd | hash)
				+ 831 * (~(hash | 0x0d11890a) | hash & ~0x196308d3 | ~(0xe69cf72c | hash));
		if (left <= right) {
			throw null;
		}
		return false;
	}
	/**
	 * Only index, num and method feed the selector; the Object array is passed unchanged to
	 * whichever implementation is picked.
	 */
	public static Object dispatch(Object[] obj, int index, int num, int method) {
		int notIndex = ~index;
		return (~(index | num) | ~(method | notIndex)) * 433
				+ ((~(~num | method) | notIndex) * -433 + (~(~method | notIndex | num) * 433 + (num * 434 + index * -432))) != 1
				? hashCodeImpl(obj)
				: equalsImpl(obj);
	}
	
	@Override
	public final boolean equals(Object obj) {
		return (Boolean) dispatch(new Object[] { this, obj }, 1324664546, -1324664545, System.identityHashCode(this));
	}
	
	@Override
	public final int hashCode() {
		return (Integer) dispatch(new Object[] { this }, -1726793123, 1726793123, System.identityHashCode(this));
	}

}

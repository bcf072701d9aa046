/*
 * Immutable key combining a name, an int code and a held attribute, with equality and hashing over
 * all three fields. equals and hashCode each pack their arguments into an Object array and pass
 * caller constants plus the identity hash to dispatch, whose arithmetic test selects equalsImpl or
 * hashImpl. Both implementations update two static counters shared by every instance.
 */
package com.welrorel.protection.model;

import unnamed.ComposableHelpers;

public final class FilterKey {
    public final String name;

    public final int code;

    public final com.welrorel.protection.functional.Holder<FilterAttribute> value;

    public FilterKey(String name, int code, com.welrorel.protection.functional.Holder<FilterAttribute> value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }

    /**
     * Reduced modulo 128 on each equals or hash call; being static, every FilterKey reads and
     * writes the same pair.
     */
    private static int stateA = 0;

    private static int stateB = 1;

    /**
     * arr holds the receiver and, for equals, the other object; w and x are constants fixed by
     * each caller and y is the receiver's identity hash.
     */
    public static Object dispatch(Object[] arr, int w, int x, int y) {
        if (!(((~(w | ~y) | ~x) * 305 + ((~(w | x) | ~(w | y)) * 305 + (x * 306 + (w * 306 + 610))) == 1)))
            return hashImpl(arr);
        else
            return equalsImpl(arr);
    }

    @Override
    public final boolean equals(Object obj) {
        return (boolean) dispatch(new Object[]{this, obj}, 435624528, (int) (-435624528L + 1), System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1859519931, 1859519931, System.identityHashCode(this))).intValue();
    }

    /**
     * Checks identity first, then rejects null and other runtime classes, then compares the int
     * code before the name and held value.
     */
    private static Object equalsImpl(Object[] arr) {
        FilterKey self = (FilterKey) arr[0];
        Object other = arr[1];
        int step = (stateB + 3) % 128;
        stateA = step;

        if (self == other) {
            stateB = (step + 83) % 128;
            stateA = (stateB + 113) % 128;

            return true;

        }

        if (other != null) {
            int next = step + 55;
            stateB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            if ((self.getClass() == other.getClass())) {
                FilterKey that = (FilterKey) other;

                if (!(self.code == that.code)) {
                    int current = stateB;
                    stateA = ComposableHelpers.combine(current ^ 0x76, (current & 0x76) << 1, 1, 128);

                    return false;
                }

                if (self.name.equals(that.name)) {
                    boolean equal = self.value.equals(that.value);
                    int last = stateB + 67;
                    stateA = last % 128;
                    if (last % 2 != 0) {
                        throw null;
                    }
                    return equal;
                }

                int last = stateB + 3;
                stateA = last % 128;
                // names differ: the result follows the parity of the counter
                return last % 2 != 0;
            }
        }
        stateA = (stateB + 69) % 128;
        return false;

    }

    private static Object hashImpl(Object[] arr) {
        FilterKey self = (FilterKey) arr[0];
        stateA = (stateB + 51) % 128;

        int nameCode = self.name.hashCode();
        // 31-multiplier fold in name, code, value order; e.g. name hash 1, code 2 and value hash 3
        // give (1*31+2)*31+3 = 1026. A null name or value throws NullPointerException.
        int hash = (nameCode * 31 + self.code) * 31 + self.value.hashCode();

        int next = stateB + 11;
        stateA = next % 128;
        if (next % 2 != 0) {
            int fault = 63 / 0;
        }
        return hash;

    }

}

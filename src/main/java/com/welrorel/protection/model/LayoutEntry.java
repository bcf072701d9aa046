/*
 * Immutable record of a held tag string, a collection of strings and a count, with equals and
 * hashCode routed through a static dispatch method. dispatch picks equalsImpl or hashImpl from an
 * arithmetic test over caller constants and the receiver's identity hash. Both implementations
 * also advance two static counters, reduced modulo 128 and shared by every instance.
 */
package com.welrorel.protection.model;

import java.util.Collection;

public final class LayoutEntry {
    public final com.welrorel.protection.functional.Holder<String> tag;

    /**
     * The constructor stores the caller's collection reference directly, so later changes made
     * through that reference affect equals and hashCode.
     */
    public final Collection<String> entries;

    public final int count;

    public LayoutEntry(com.welrorel.protection.functional.Holder<String> tag, Collection<String> entries, int count) {
        this.tag = tag;
        this.entries = entries;
        this.count = count;
    }

    private static int stateA = 0;

    private static int stateB = 1;

    public static Object dispatch(Object[] arr, int w, int x, int y) {
        if (!(((~(~w | y) | ~(x | ~y)) * 406 + (~(~x | ~y | w) * (-406) + ((~(~x | y) | ~(~y | w | x)) * (-406) + ((x * 407) + (w * (-405))))) == 1)))
            return equalsImpl(arr);
        else
            return hashImpl(arr);
    }


    @Override
    public final boolean equals(Object obj) {
        return (boolean) dispatch(new Object[]{this, obj}, 956878626, (int) (-956878627L + 1), System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1682292163, 1682292164, System.identityHashCode(this))).intValue();
    }

    private static Object equalsImpl(Object[] arr) {
        LayoutEntry self = (LayoutEntry) arr[0];
        Object obj = arr[1];
        int previous = stateB;
        int step = (previous + 73) % 128;
        stateA = step;

        if (self == obj) {
            int sum = previous + 47;
            stateA = sum % 128;
            boolean result = sum % 2 == 0;
            stateB = (stateA + 41) % 128;

            return result;
        }

        if (obj != null) {
            stateB = (step + 121) % 128;

            // Requires the exact same runtime class; null or any other type falls through to the
            // final false.
            if (self.getClass() == obj.getClass()) {
                LayoutEntry that = (LayoutEntry) obj;
                if (!(self.count == that.count)) {
                    int sum = stateB + 121;
                    stateA = sum % 128;
                    boolean result = sum % 2 != 0;
                    stateB = (stateA + 67) % 128;

                    return result;
                }
                // The tag holders are compared through their own equals before the entries, so a
                // tag mismatch returns false without touching either collection.
                boolean tags = self.tag.equals(that.tag);
                if (!(tags)) {
                    System.identityHashCode(self);

                    System.identityHashCode(self);

                    int sum = stateA + 73;
                    stateB = sum % 128;
                    if (sum % 2 == 0) {
                        throw null;
                    }
                    return false;
                }

                // Collection.equals decides the result, so order sensitivity follows the concrete
                // type: lists compare element by element in order, sets ignore order.
                boolean entries = self.entries.equals(that.entries);
                stateA = (stateB + 31) % 128;

                return entries;
            }
        }
        stateA = (stateB + 81) % 128;

        return false;
    }

    private static Object hashImpl(Object[] arr) {
        LayoutEntry self = (LayoutEntry) arr[0];
        stateB = (stateA + 69) % 128;

        int tagCode = self.tag.hashCode();
        int entriesCode = self.entries.hashCode();
        // 31-multiplier fold in tag, entries, count order; e.g. tag hash 2, entries hash 5 and
        // count 7 give (2*31+5)*31+7 = 2084.
        int result = (tagCode * 31 + entriesCode) * 31 + self.count;

        int next = stateA + 105;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;

    }

}

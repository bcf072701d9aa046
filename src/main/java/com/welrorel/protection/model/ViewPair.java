/*
 * Immutable pair of a left and right part whose equals and hashCode go through a static dispatch
 * method, which picks bucket or equalsImpl from an arithmetic test over caller constants and the
 * identity hash. Equality compares the left parts first, then the right ones. bucket produces the
 * hash, choosing between two formulas by the parity of a static counter. Two static counters
 * shared by every instance are updated on each call.
 */
package com.welrorel.protection.model;

import unnamed.ComposableHelpers;

public final class ViewPair {
    public final PairLeft left;

    public final PairRight right;

    public ViewPair(PairLeft left, PairRight right) {
        this.left = left;
        this.right = right;
    }

    private static int stateA = 1;

    private static int stateB = 0;

    public static Object dispatch(Object[] arr, int w, int x, int y) {
        if (!((~(w | ~x) | ~(x | ~w)) * 662 + ((~(y | x) | ~(w | y)) * (-1324) + ((~y | ~(~w | ~x)) * 1324 + (x * (-661) + w * (-661)))) == 1)) {
            return bucket(arr);
        } else {
            return equalsImpl(arr);
        }
    }

    private static Object bucket(Object[] arr) {
        ViewPair obj = (ViewPair) arr[0];
        int step = stateB + 41;
        stateA = step % 128;
        int result;
        if (step % 2 == 0) {
            result = (obj.left.hashCode() >>> 84) % obj.right.hashCode();
        } else {
            // Combines the two part hashes with a 31 multiplier; e.g. left hash 2 and right hash 5
            // give 2*31+5 = 67.
            result = obj.left.hashCode() * 31 + obj.right.hashCode();
        }
        int next = stateA + 45;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;

    }

    @Override
    public final boolean equals(Object obj) {
        return (boolean) dispatch(new Object[]{this, obj}, 2106892929, (int) (-2106892929L + 1), System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1541839681, 1541839681, System.identityHashCode(this))).intValue();
    }

    private static Object equalsImpl(Object[] arr) {
        ViewPair $this = (ViewPair) arr[0];
        Object other = arr[1];

        // both sides reduce to constants, so this check never holds
        int identity = System.identityHashCode($this);
        int lower = -1188 * ((identity & ~0x9c3bd7c5) | 0x62c02012) + 0xeb130b3a
                + 594 * (0x62c02012 | (~0x63c4283a & ~identity) | (identity & ~0xfafaa493))
                + 594 * (0x4015344 | (~0x63c4283a & identity) | (identity & ~0xfafaa493));
        int upper = -338 * ((identity ^ 0x7451b865) | 0x20001865) + 0xb21ec035 + 0xbd3bda34
                + 338 * ((identity & ~0x7451b865) | (~identity & ~0xabae5fff));
        if (lower > upper) {
            throw null;
        }

        // The identity check returns true before any field is read.
        if ($this == other) {
            stateB = (stateA + 59) % 128;

            return true;
        }

        if (other != null) {
            stateA = (stateB + 89) % 128;

            // Requires the exact same runtime class; null and other types reach the final false
            // path.
            if ($this.getClass() == other.getClass()) {
                ViewPair that = (ViewPair) other;
                // Left parts are compared first; a mismatch returns false without calling equals
                // on the right parts.
                if (!($this.left.equals(that.left))) {
                    int step = (stateB + 25) % 128;
                    stateA = step;
                    stateB = ComposableHelpers.combine(step ^ 0x6c, (step & 0x6c) << 1, 1, 128);

                    return false;
                }

                // Once the left parts are equal, the right parts' equals alone decides the result.
                boolean rBoolean = $this.right.equals(that.right);
                stateB = (stateA + 119) % 128;

                return rBoolean;
            }
        }

        int last = stateB + 57;
        stateA = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return false;

    }
}

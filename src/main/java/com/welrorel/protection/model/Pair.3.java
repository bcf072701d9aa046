/*
 * Holds a FirstPart and a SecondPart in final fields, with equals and hashCode both going through
 * one static dispatch method that either computes a hash inline or calls equalsImpl, based on
 * three selector integers. The static counters index and lastIndex are shared by all instances.
 * Each path derives one counter from the other with small additive steps modulo 128 and throws a
 * NullPointerException via throw null when a parity check fails, so results depend on earlier
 * calls.
 */
package com.welrorel.protection.model;

import unnamed.MathUtils;

final class Pair {
    /**
     * Shared step counters; index starts at 1 and is written only by equalsImpl.
     */
    private static int lastIndex;
    private static int index = 1;
    public final FirstPart first;
    public final SecondPart second;

    public Pair(FirstPart first, SecondPart second) {
        this.first = first;
        this.second = second;
    }

    // Computes the hash code or compares for equality, depending on the selector values.
    public static Object dispatch(Object[] args, int code, int mask, int identity) {
        int term3 = ~code;
        int term4 = ~mask;
        int term5 = ~(term3 | term4);
        Object result;
        // Hashes inline unless the selector expression equals exactly 1, in which case equalsImpl
        // decides; the Integer cast in hashCode and the Boolean cast in equals each need the
        // matching branch.
        if (term5 * 576 + ((~(code | (~identity | term4)) | ~(mask | term3)) * 576 + ((~(term4 | identity) | term5) * 576 + (mask * -575 + code * -575)))
                != 1) {
            Pair pair = (Pair) args[0];
            int counter = Pair.index;
            lastIndex = MathUtils.combine(counter ^ 0x2b, ~-(-((counter & 0x2b) << 1)), 1, 128);
            int firstHash = pair.first.hashCode();
            // The hash starts from both parts' hashCode, with the first scaled by 31, and is mixed
            // with the identity hash of this pair below; a null part fails at its hashCode call.
            int term6 = firstHash * 31;
            int secondHash = pair.second.hashCode();
            int identityHashCode = System.identityHashCode(pair);
            int term7 = ~secondHash;
            int term8 = ~(term7 & term6 | term7 ^ term6);
            int term9 = ~secondHash;
            int term10 = term9 ^ identityHashCode | term9 & identityHashCode;
            int term11 = (term10 | ~term10) & ~term10;
            int term12 = term8 ^ term11;
            int term13 = term8 & term11;
            int term14 = secondHash * 567 - ~-(-(firstHash * -17515)) - 1 - ~-~-(-((term13 & term12 | term12 ^ term13) * -566)) - 2;
            int term15 = ~term6 | secondHash;
            int term16 = -(-(((term15 | ~term15) & ~term15) * 566));
            int term17 = term14 & term16;
            int term18 = -(-(term16 ^ term14 | term17));
            int term19 = (term17 ^ term18) + ((term18 & term17) << 1);
            int term20 = ~secondHash & (secondHash | term9);
            int term21 = ~term6;
            int term22 = term20 & term21 | term20 ^ term21;
            int term23 = ~(identityHashCode & term22 | term22 ^ identityHashCode) * 566;
            int counterNow = Pair.index;
            // Overwrites the value set above with (index + 75) % 128, the xor plus twice the and
            // being a sum.
            lastIndex = ((counterNow & ~0x4b | ~counterNow & 0x4b) + ((counterNow & 0x4b) << 1)) % 128;
            // The int result is boxed to Integer for the cast in hashCode.
            result = ((term19 ^ term23 | term19 & term23) << 1) - ~-(term23 & ~term19 | ~term23 & term19) - 1;
        } else {
            result = equalsImpl(args);
        }
        return result;
    }

    private static Object equalsImpl(Object[] args) {
        Pair pair = (Pair) args[0];
        Object other = args[1];
        int counter = Pair.index;
        // Reduces to index + 5: from the initial index 1 this is 6, so lastIndex becomes 6 and the
        // even value passes; an odd value throws.
        int term0 = -2 - ~((counter ^ 6) + ((counter & 6) << 1));
        int term1 = term0 % 128;
        Pair.lastIndex = term1;
        if (term0 % 2 != 0) {
            throw null;
        }
        if (pair == other) {
            // Works out to lastIndex + 41, since ~-x is x - 1; 6 gives 47, which is stored as
            // index, and only an even sum throws before true is returned.
            int term2 = ((term1 ^ 0x29 | term1 & 0x29) << 1) - ~-(term1 & ~0x29 | ~term1 & 0x29) - 1;
            Pair.index = term2 % 128;
            if (term2 % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        if (other != null) {
            // Uses the index read on entry: index + 95, e.g. 1 gives 96, recorded in lastIndex; an
            // odd sum throws after fetching both classes.
            int term2 = (counter ^ 0x5f) - ~((counter & 0x5f) << 1) - 1;
            Pair.lastIndex = term2 % 128;
            if (term2 % 2 != 0) {
                pair.getClass();
                other.getClass();
                throw null;
            }
            // Only the exact same runtime class qualifies; the first parts are compared before the
            // second, and a mismatch in the first skips the second entirely.
            if (pair.getClass() == other.getClass()) {
                Pair otherPair = (Pair) other;
                if (!!pair.first.equals(otherPair.first)) {
                    boolean equals = pair.second.equals(otherPair.second);
                    int counterNow = Pair.index;
                    int term3 = counterNow & 0xf;
                    int term4 = (counterNow | 0xf) & ~term3;
                    int term5 = -(-(term3 << 1));
                    // Stores index + 15 in lastIndex; an odd value throws rather than returning
                    // the second-part comparison.
                    int term6 = (term4 ^ term5) + ((term4 & term5) << 1);
                    Pair.lastIndex = term6 % 128;
                    if (term6 % 2 != 0) {
                        throw null;
                    }
                    return equals;
                }
                int last = Pair.lastIndex;
                int term3 = (last ^ 0x67 | last & 0x67) << 1;
                int term4 = -(~last & 0x67 | last & ~0x67);
                // First parts differ: index becomes (lastIndex + 103) % 128.
                Pair.index = ((term3 & term4) + (term4 | term3)) % 128;
                return Boolean.FALSE;
            }
        }
        int last = Pair.lastIndex;
        int term2 = last & ~0x71 | ~last & 0x71;
        int term3 = -(-((last & 0x71) << 1));
        // Null or a different class: index becomes (lastIndex + 113) % 128.
        Pair.index = (((term2 | term3) << 1) - (term3 ^ term2)) % 128;
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object o) {
        return (Boolean) dispatch(new Object[]{this, o}, -1855045532, 1855045533,
                System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, 973514413, -973514413, System.identityHashCode(this)))
                .intValue();
    }
}

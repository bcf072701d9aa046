/*
 * Holds two Producer values, one filled and one empty: ofFirst wraps its argument in first with
 * none() in second, and ofSecond does the reverse. All public methods pack their operands into an
 * Object array and call dispatch, which computes v5 from its three ints and chooses construction,
 * the check, hashing or equality. check hands first to Producer.dispatch and returns its Boolean.
 * Every branch also rewrites two static int counters, reduced with % 128, shared by all instances.
 */
package com.welrorel.protection.model;

final class Pair<U, V> {

    private static int secondaryState;
    private static int primaryState = 1;

    /**
     * Both fields are final and set only by the private constructor.
     */
    public final com.welrorel.protection.functional.Producer<U> first;
    public final com.welrorel.protection.functional.Producer<V> second;

    /**
     * Private, so instances come only from the v5 == 1 branch and ofSecondImpl.
     */
    private Pair(com.welrorel.protection.functional.Producer<U> first,
            com.welrorel.protection.functional.Producer<V> second) {
        this.first = first;
        this.second = second;
    }

    // Routes to construction, hashing, equality or the check depending on the mixed arguments.
    public static Object dispatch(Object[] args, int index, int state, int seed) {
        int v3 = ~state;
        int v4 = ~(state | (~seed | index));
        int v5 = (~(index | v3 | seed) | v4) * 470
                + ((~(~index | v3) | ~(v3 | seed) | v4) * -470 + ((index | state) * -470 + (state * 471 + index * 471)));
        Object result;
        // v5 selects the work: 1 builds a pair holding the value in first, 2 runs checkImpl, 3
        // hashes inline, 4 runs ofSecondImpl, and every other value runs equalsImpl.
        if (v5 != 1) {
            if (v5 != 2) {
                if (v5 != 3) {
                    result = v5 != 4 ? equalsImpl(args) : ofSecondImpl(args);
                } else {
                    Pair pair = (Pair) args[0];
                    // v7 is secondaryState + 41, because ~x + 2x equals x - 1; its parity picks
                    // the hash formula.
                    int v6 = secondaryState + 42;
                    int v7 = ~v6 + (v6 << 1);
                    primaryState = v7 % 128;
                    int v8;
                    if (v7 % 2 == 0) {
                        v8 = pair.first.hashCode() * 80 << pair.second.hashCode();
                    } else {
                        // On this path the hash is 31 * first.hashCode() + second.hashCode(),
                        // since (a & b) - ~(a | b) - 1 equals a + b; for hashes 2 and 5 that gives
                        // 67.
                        int v9 = pair.first.hashCode() * 31;
                        int hashCode = pair.second.hashCode();
                        v8 = (v9 & hashCode) - ~(hashCode | v9) - 1;
                    }
                    result = v8;
                }
            } else {
                result = checkImpl(args);
            }
        } else {
            Object value = args[0];
            // wrap holds the argument, and none() marks the empty side.
            Pair pair = new Pair<>(com.welrorel.protection.functional.Producer.wrap(value),
                    com.welrorel.protection.functional.Producer.none());
            int current = secondaryState;
            int v6 = current & 0x1f;
            int v7 = (current ^ 0x1f | v6) << 1;
            int v8 = -((current | 0x1f) & ~v6);
            primaryState = ((v7 ^ v8) + ((v8 & v7) << 1)) % 128;
            result = pair;
        }
        return result;
    }

    private static Object ofSecondImpl(Object[] args) {
        Object value = args[0];
        // Mirror of the v5 == 1 branch: the value goes into second and first is empty.
        Pair pair = new Pair<>(com.welrorel.protection.functional.Producer.none(),
                com.welrorel.protection.functional.Producer.wrap(value));
        int v0 = secondaryState + 101;
        primaryState = v0 % 128;
        if (v0 % 2 == 0) {
            throw null;
        }
        return pair;
    }

    private static Object checkImpl(Object[] args) {
        Object[] producerArgs = new Object[1];
        Pair pair = (Pair) args[0];
        int state = primaryState;
        int v0 = state & 0x63;
        int v1 = (state | 0x63) & ~v0;
        int v2 = v0 << 1;
        secondaryState = ((v1 & v2) + (v1 | v2)) % 128;
        // producerArgs[0] is assigned while the call's arguments are evaluated, so pair.first is
        // already in the array when Producer.dispatch runs, and its identity hash becomes the
        // seed.
        Boolean present = (Boolean) com.welrorel.protection.functional.Producer.dispatch(producerArgs,
                -894174668, 894174668, System.identityHashCode(producerArgs[0] = pair.first));
        present.booleanValue();
        int state2 = primaryState;
        int v3 = state2 | 7;
        int v4 = v3 << 1;
        int v5 = -(~(state2 & 7) & v3);
        int v6 = (v4 ^ v5) + ((v5 & v4) << 1);
        secondaryState = v6 % 128;
        if (v6 % 2 != 0) {
            throw null;
        }
        return present;
    }

    private static Object equalsImpl(Object[] args) {
        Pair pair = (Pair) args[0];
        Object other = args[1];
        int current = secondaryState;
        int v0 = current & 0x57;
        // v1 reduces to secondaryState + 0x57, because v0 - ~-(-x) - 1 equals v0 + x and (s & m) +
        // (s | m) equals s + m.
        int v1 = v0 - ~-(-(current ^ 0x57 | v0)) - 1;
        int v2 = v1 % 128;
        primaryState = v2;
        if (v1 % 2 == 0) {
            throw null;
        }
        // The same reference returns TRUE before any field is compared.
        if (pair == other) {
            int v3 = v2 & 0x29;
            int v4 = -(-(v2 ^ 0x29 | v3));
            secondaryState = ((v3 ^ v4) + ((v3 & v4) << 1)) % 128;
            return Boolean.TRUE;
        }
        if (other != null) {
            int v3 = v2 & 0x4b;
            secondaryState = (((v2 ^ 0x4b | v3) << 1) - ((v2 | 0x4b) & ~v3)) % 128;
            // Exact class equality is used; since Pair is final this matches instanceof for
            // non-null values.
            if (pair.getClass() == other.getClass()) {
                Pair otherPair = (Pair) other;
                // first is compared before second, and second is not compared once first differs.
                if (!pair.first.equals(otherPair.first)) {
                    int state = primaryState;
                    int v4 = (state ^ 0x7b) - ~-(-((state & 0x7b) << 1))
                            - 1;
                    secondaryState = v4 % 128;
                    if (v4 % 2 != 0) {
                        int v5 = 97 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                // With equal first producers, the result rests on second alone.
                boolean equals = pair.second.equals(otherPair.second);
                int state = primaryState;
                int v4 = ((state | 0x3d) << 1) - (state ^ 0x3d);
                secondaryState = v4 % 128;
                if (v4 % 2 != 0) {
                    throw null;
                }
                return equals;
            }
        }
        // Reached when other is null or of another class; the counter is updated and FALSE
        // returned.
        int state = primaryState;
        int v3 = state | 0x23;
        int v4 = v3 << 1;
        int v5 = -(~(state & 0x23) & v3);
        secondaryState = ((v4 & v5) + (v5 | v4)) % 128;
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object o) {
        // this and o go into the array at indices 0 and 1, where equalsImpl reads them.
        return (Boolean) dispatch(new Object[]{this, o}, -102384705, 102384705,
                System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // The inline hash branch produces an Integer, which is unboxed here.
        return ((Integer) dispatch(new Object[]{this}, 720907448, -720907445, System.identityHashCode(this)))
                .intValue();
    }

    public static <U, V> Pair<U, V> ofSecond(V o) {
        // The current time, cast to int, is passed as the seed of dispatch's routing expression.
        return (Pair) dispatch(new Object[]{o}, -1137642530, 1137642534,
                (int) System.currentTimeMillis());
    }

    public final boolean check() {
        // Returns the Boolean that Producer.dispatch gives for first.
        return (Boolean) dispatch(new Object[]{this}, 243535708, -243535706, System.identityHashCode(this));
    }

    public static <U, V> Pair<U, V> ofFirst(U o) {
        return (Pair) dispatch(new Object[]{o}, 603318368, -603318367,
                (int) System.currentTimeMillis());
    }

}

/*
 * Holds a key built from a Triple, a Subject producer and a Label, and overrides equals and
 * hashCode over these parts. Both overrides pack their operands into an Object array and call
 * dispatch with fixed constants plus the object's identity hash. dispatch computes a bitwise
 * expression from its three ints and runs hashImpl only when that expression equals 1; otherwise
 * it runs equalsImpl. Both implementations also rewrite two static int counters, reduced with %
 * 128, which every instance shares.
 */
package com.welrorel.protection.model;

import app.tango.o.Subject;

import unnamed.MathUtils;

public final class ModelKey {

    private static int primaryState = 1;
    private static int secondaryState;

    public final com.welrorel.protection.functional.Producer<Subject> subject;

    /**
     * Private and not final, unlike the other two parts; equalsImpl and hashImpl read it through
     * the key passed in args[0].
     */
    private Label label;
    public final Triple triple;

    public ModelKey(Triple triple, com.welrorel.protection.functional.Producer<Subject> subject, Label label) {
        this.triple = triple;
        this.subject = subject;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        // this goes to index 0 and o to index 1, which equalsImpl reads back; the identity hash
        // only feeds the routing expression.
        return (Boolean) dispatch(new Object[]{this, o}, 1755242307, -1755242307, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // hashImpl returns a boxed Integer, which is unboxed here.
        return ((Integer) dispatch(new Object[]{this}, -902673712, 902673713, System.identityHashCode(this))).intValue();
    }

    // Routes to the hash or the equality implementation depending on the mixed arguments.
    public static Object dispatch(Object[] args, int index, int state, int seed) {
        // The weighted sum is compared only with 1, so every other value, including one produced
        // by int overflow, selects equalsImpl.
        int v3 = ~index;
        int v4 = ~seed;
        int v5 = ~state;
        int v6 = index | v4;
        return (~v6 | (~(state | v3) | ~(seed | v5))) * 904
                + ((~(v6 | state) | ~(v3 | v5 | seed)) * 904 + ((~(v3 | seed) | ~(v4 | state)) * -1808 + (state * -903 + index * 905)))
                != 1 ? equalsImpl(args) : hashImpl(args);
    }

    // Mixes the hashes of the triple, the subject, the label and the identity hash.
    private static Object hashImpl(Object[] args) {
        ModelKey key = (ModelKey) args[0];
        int state = primaryState;
        int v0 = state & 5;
        // secondaryState is refreshed from primaryState through MathUtils.combine before any part
        // is hashed.
        secondaryState = MathUtils.combine(v0, ~-(-(state ^ 5 | v0)), 1, 128);
        // Each part's hash is read once and combined with multiplications and bitwise add steps;
        // (a ^ b) + ((a & b) << 1) equals a + b in two's complement, so these lines add rather
        // than scramble.
        int tripleHash = key.triple.hashCode();
        int v1 = tripleHash * 31;
        int subjectHash = key.subject.hashCode();
        int identity = System.identityHashCode(key);
        int v2 = subjectHash * 319;
        int v3 = -(-(tripleHash * -9827));
        int v4 = (v2 ^ v3) + ((v3 & v2) << 1);
        int v5 = ~v1;
        int v6 = ~v1 & (v5 | v1);
        int v7 = ~subjectHash;
        int v8 = ~subjectHash & (v7 | subjectHash);
        int v9 = ~identity;
        int v10 = v8 & v9 | ~v8 & identity;
        int v11 = v8 & identity;
        int v12 = v11 & v10 | v10 ^ v11;
        int v13 = (v12 | ~v12) & ~v12;
        int v14 = ~v13 & v6 | ~v6 & v13;
        int v15 = v6 & v13;
        int v16 = -(-((v15 & v14 | v14 ^ v15) * -318));
        int v17 = v4 & v16;
        int v18 = v16 ^ v4 | v17;
        int v19 = ((v17 | v18) << 1) - (v18 ^ v17);
        int v20 = v5 ^ identity;
        int v21 = v5 & identity;
        int v22 = ~(v20 & v21 | v20 ^ v21);
        int v23 = ~identity;
        int v24 = v7 & v23 | ~v23 & subjectHash;
        int v25 = v23 & subjectHash;
        int v26 = v24 & v25 | v24 ^ v25;
        int v27 = v26 & v1;
        int v28 = (v26 | v1) & ~v27;
        int v29 = ~(v28 & v27 | v28 ^ v27);
        int v30 = v22 & v29;
        int v31 = ((v22 | v29) & ~v30 | v30) * 318;
        int v32 = v19 & v31;
        int v33 = v32 + (v31 ^ v19 | v32);
        int v34 = (v9 | identity) & v23;
        int v35 = v34 & v5 | v5 ^ v34;
        int v36 = v35 & subjectHash;
        int v37 = (v35 | subjectHash) & ~v36;
        int v38 = v37 & v36 | v37 ^ v36;
        int v39 = (v38 | ~v38) & ~v38;
        int v40 = v1 & subjectHash | subjectHash ^ v1;
        int v41 = v40 & v9 | ~v40 & identity;
        int v42 = v40 & identity;
        int v43 = ~(v42 & v41 | v41 ^ v42);
        int v44 = v39 & v43;
        int v45 = ((v39 | v43) & ~v44 | v44) * 318;
        // v46 is 31 times (v33 + v45), because ((a | b) << 1) - ~-(a ^ b) - 1 reduces to a + b.
        int v46 = (((v33 | v45) << 1) - ~-(v45 ^ v33) - 1) * 31;
        // The label's hash is folded in last: v48 and v49 split the sum into xor and carry, so
        // result is v46 plus the label's hash.
        int v47 = -(-key.label.hashCode());
        int v48 = ~v47 & v46 | ~v46 & v47;
        int v49 = -(-((v47 & v46) << 1));
        int result = (v48 & v49) + (v49 | v48);
        int state2 = primaryState;
        // v51 is primaryState + 7, and its parity decides whether the result is returned.
        int v51 = (state2 ^ 7) + ((state2 & 7) << 1);
        secondaryState = v51 % 128;
        if (v51 % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object equalsImpl(Object[] args) {
        boolean fallback = false;
        ModelKey key = (ModelKey) args[0];
        Object other = args[1];
        int state = secondaryState;
        // v2 is secondaryState + 0x4b, written as xor plus shifted carry; primaryState takes it
        // modulo 128.
        int v0 = state & ~0x4b | ~state & 0x4b;
        int v1 = -(-((state & 0x4b) << 1));
        int v2 = (v0 & v1) + (v0 | v1);
        primaryState = v2 % 128;
        if (v2 % 2 == 0) {
            throw null;
        }
        // The same reference answers TRUE before any part is compared.
        if (key == other) {
            int v3 = state & 3;
            int v4 = ((state ^ 3 | v3) << 1) - ~-(~v3 & (state | 3)) - 1;
            primaryState = v4 % 128;
            if (v4 % 2 == 0) {
                int v5 = 78 / 0;
                return Boolean.TRUE;
            }
            return Boolean.TRUE;
        }
        // A null other skips the class and part checks and drops to the final FALSE.
        if (other != null) {
            int v3 = (state ^ 0x7b | state & 0x7b) << 1;
            int v4 = -(~state & 0x7b | state & ~0x7b);
            int v5 = ((v3 | v4) << 1) - (v4 ^ v3);
            primaryState = v5 % 128;
            if (v5 % 2 == 0) {
                key.getClass();
                other.getClass();
                throw null;
            }
            // Exact class equality is used; because ModelKey is final this accepts the same
            // objects as instanceof.
            if (key.getClass() == other.getClass()) {
                ModelKey otherKey = (ModelKey) other;
                // Parts are compared in the order triple, subject, label; once the triple or the
                // subject differs, the later parts are not compared.
                if (!key.triple.equals(otherKey.triple)) {
                    int v6 = -2 - ~(primaryState + 80);
                    secondaryState = v6 % 128;
                    return v6 % 2 != 0 ? true : fallback;
                }
                if (!key.subject.equals(otherKey.subject)) {
                    System.identityHashCode(key);
                    System.identityHashCode(key);
                    int current = primaryState;
                    int v6 = ((current | 0x1b) << 1) - (current ^ 0x1b);
                    secondaryState = v6 % 128;
                    if (v6 % 2 != 0) {
                        int v7 = 31 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                // Only when both triple and subject match does the label's equals give the result.
                boolean equals = key.label.equals(otherKey.label);
                int current = secondaryState;
                int v6 = current & 0x2d;
                int v7 = current | 0x2d;
                primaryState = ((v6 & v7) + (v7 | v6)) % 128;
                return equals;
            }
        }
        // Reached when other is null or of a different class.
        int current = primaryState;
        int v3 = (current & ~0x67 | ~current & 0x67)
                - ~-(-((current & 0x67) << 1)) - 1;
        secondaryState = v3 % 128;
        if (v3 % 2 != 0) {
            int v4 = 58 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

}

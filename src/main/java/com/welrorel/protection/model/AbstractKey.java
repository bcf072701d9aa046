/*
 * Wraps a string as a key whose equality and hash come from that string, routing both through one
 * static dispatch method that picks equalsImpl or hashCodeImpl from three selector integers. The
 * static counters state and nextState are shared by every instance. Each implementation reads
 * state, stores a derived value in nextState, and throws a NullPointerException via throw null
 * when a parity check on that value fails. Only equalsImpl then rewrites state from nextState, so
 * whether a call succeeds depends on the calls made before it.
 */
package com.welrorel.protection.model;

public abstract class AbstractKey {
    /**
     * Read at the start of each implementation and written only by equalsImpl, always reduced
     * modulo 128; starting from 0 and adding positive steps keeps it in 0..127.
     */
    private static int state;
    /**
     * Written by both implementations before their parity checks, and read back by equalsImpl when
     * it updates state.
     */
    private static int nextState = 1;
    public final String value;

    public AbstractKey(String value) {
        this.value = value;
    }

    private static Object hashCodeImpl(Object[] args) {
        AbstractKey key = (AbstractKey) args[0];
        int counter = AbstractKey.state;
        // Equal to state + 1, since xor plus twice the and is a sum; from the initial state 0 this
        // gives 1, nextState becomes 1, and the odd result skips the throw.
        int term0 = (counter ^ 2) + ((counter & 2) << 1) - 1;
        nextState = term0 % 128;
        int term1 = term0 % 2;
        String value = key.value;
        // An even term0, meaning state was odd, ends in throw null instead of returning.
        if (term1 == 0) {
            value.hashCode();
            throw null;
        }
        // The result is exactly the string's hash, so keys with equal values hash alike whenever
        // this path is reached.
        return value.hashCode();
    }

    // Compares for equality or computes the hash code, depending on the selector values.
    public static Object dispatch(Object[] args, int code, int mask, int identity) {
        int term3 = ~code;
        // Routes to equalsImpl unless the mixed selector expression equals exactly 1; callers must
        // pass selectors that reach the implementation whose result type they cast to.
        return (~(mask | ~identity) | ~(term3 | mask)) * 191 + ((code | ~(mask | identity)) * 191 + (term3 * -191 + (mask * 192 + code * -381))) != 1
                ? equalsImpl(args) : hashCodeImpl(args);
    }

    @Override
    public final boolean equals(Object o) {
        // The Boolean cast holds only if these selectors route to equalsImpl.
        return (Boolean) dispatch(new Object[]{this, o}, -840823255, 840823255, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // The Integer cast holds only if these selectors route to hashCodeImpl.
        return ((Integer) dispatch(new Object[]{this}, -933229545, 933229546, System.identityHashCode(this))).intValue();
    }

    private static Object equalsImpl(Object[] args) {
        AbstractKey key = (AbstractKey) args[0];
        Object other = args[1];
        int counter = AbstractKey.state;
        int term0 = counter & 0x5b;
        int term1 = (counter | 0x5b) & ~term0;
        int term2 = term0 << 1;
        // term3 works out to state + 91, because term1 is state xor 0x5b and term2 is twice their
        // and; from state 0 it is 91, odd, so the check passes and nextState becomes 91.
        int term3 = ((term1 | term2) << 1) - (term1 ^ term2);
        int term4 = term3 % 128;
        AbstractKey.nextState = term4;
        if (term3 % 2 == 0) {
            throw null;
        }
        if (key == other) {
            // Same object: state becomes (nextState + 85) % 128, e.g. 91 gives 48, and true
            // returns without comparing values.
            term4 += 85;
            AbstractKey.state = term4 % 128;
            return true;
        }
        if (other != null) {
            // Both sides of the comparison that follows are derived only from the identity hash of
            // key, with other taking no part.
            int identityHashCode = System.identityHashCode(key);
            int term5 = ~identityHashCode;
            int term6 = ~identityHashCode & (term5 | identityHashCode);
            int term7 = term6 & 0xa8de3f3f | (~term6 & 0xa8de3f3f | term6 & 0x5721c0c0);
            int term8 = (term7 | ~term7) & ~term7;
            int term9 = ~(0x77e1c3f5 | identityHashCode);
            int term10 = term8 & term9;
            int term11 = (term8 | term9) & ~term10;
            int term12 = -(-((term11 & term10 | term11 ^ term10) * -831));
            int term13 = 0x61659baa & term12;
            int term14 = (0x61659baa ^ term12 | term13) << 1;
            int term15 = -((term12 | 0x61659baa) & ~term13);
            int term16 = (term14 ^ term15) + ((term15 & term14) << 1);
            int term17 = 0xadfe3fff ^ identityHashCode;
            int term18 = 0xadfe3fff & identityHashCode;
            int term19 = ~(term18 & term17 | term17 ^ term18) * -1662;
            int term20 = ((term16 ^ term19 | term16 & term19) << 1) - ~-(term19 & ~term16 | ~term19 & term16) - 1;
            int term21 = 0xda1ffc0a & term5;
            int term22 = ~term21 & (0xda1ffc0a | term5);
            int term23 = term21 & term22 | term22 ^ term21;
            int term24 = (term23 | ~term23) & ~term23;
            int term25 = 0xda1ffc0a & identityHashCode | term5 & 0x25e003f5;
            int term26 = 0x25e003f5 & identityHashCode;
            int term27 = ~(term25 & term26 | term25 ^ term26);
            int term28 = ~term27 & term24 | ~term24 & term27;
            int term29 = term27 & term24;
            int term30 = term29 & term28 | term28 ^ term29;
            int term31 = ~(identityHashCode & 0x5721c0c0 | 0x5721c0c0 ^ identityHashCode);
            int term32 = term30 ^ term31;
            int term33 = term31 & term30;
            int term34 = (term33 & term32 | term32 ^ term33) * 831;
            int term35 = term20 & term34;
            int term36 = (term20 ^ term34 | term35) << 1;
            int term37 = -((term34 | term20) & ~term35);
            int term38 = (term36 & term37) + (term37 | term36);
            int identityHashCode1 = System.identityHashCode(key);
            int term39 = ~identityHashCode1;
            int term40 = ~identityHashCode1 & (term39 | identityHashCode1);
            int term41 = 0xb5fc328d & term40;
            int term42 = (term40 | 0xb5fc328d) & ~term41;
            int term43 = term42 & term41 | term42 ^ term41;
            int term44 = term43 & 0x698e434d | ~term43 & 0x9671bcb2;
            int term45 = term43 & 0x9671bcb2;
            int term46 = ~(term45 & term44 | term44 ^ term45);
            int term47 = 0xde73fdf2 & identityHashCode1;
            int term48 = (0xde73fdf2 | identityHashCode1) & ~term47;
            int term49 = ~(term48 & term47 | term48 ^ term47);
            int term50 = ~term49 & term46 | ~term46 & term49;
            int term51 = term46 & term49;
            int term52 = -(-((term51 & term50 | term50 ^ term51) * -302));
            int term53 = ((0xb6c54ca4 | term52) << 1) - (term52 ^ 0xb6c54ca4);
            int term54 = 0xb7fdbebf & identityHashCode1;
            int term55 = (0xb7fdbebf | identityHashCode1) & ~term54;
            int term56 = -(-(~(term55 & term54 | term55 ^ term54) * -604));
            int term57 = ~term56 & term53 | ~term53 & term56;
            int term58 = (term56 & term53) << 1;
            int term59 = (term57 ^ term58) + ((term58 & term57) << 1);
            int term60 = 0x9671bcb2 & term39 | identityHashCode1 & 0x698e434d;
            int term61 = identityHashCode1 & 0x9671bcb2;
            int term62 = ~(term61 & term60 | term60 ^ term61);
            int term63 = 0x94703080 & term62;
            int term64 = (term62 | 0x94703080) & ~term63;
            int term65 = (term64 & term63 | term64 ^ term63) * 302;
            // If term38 does not exceed the bound, both classes are fetched and the call throws
            // instead of comparing.
            if (term38 <= (term59 ^ term65) + ((term65 & term59) << 1)) {
                key.getClass();
                other.getClass();
                throw null;
            }
            // Requires the exact same runtime class, so instances of two different subclasses
            // never compare equal even with the same value.
            if (key.getClass() == other.getClass()) {
                AbstractKey otherKey = (AbstractKey) other;
                boolean equals = key.value.equals(otherKey.value);
                int next = AbstractKey.nextState;
                int term66 = (next ^ 0x7d | next & 0x7d) << 1;
                int term67 = -(~next & 0x7d | next & ~0x7d);
                // term66 + term67 reduces to nextState + 125, so state becomes e.g. (91 + 125) %
                // 128 = 88.
                AbstractKey.state = (((term66 | term67) << 1) - (term67 ^ term66)) % 128;
                return equals;
            }
        }
        int next = AbstractKey.nextState;
        int term5 = next & 0x3b;
        // Null or a different class: the and plus the or is a sum, so state becomes (nextState +
        // 59) % 128, e.g. 91 gives 22.
        AbstractKey.state = (term5 + (next ^ 0x3b | term5)) % 128;
        return Boolean.FALSE;
    }
}

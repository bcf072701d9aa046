/*
 * Holds an immutable pair of values whose creation, equality and hash all go through the static
 * havoc method. havoc picks its work from the sum of its key and salt, and each caller passes a
 * fixed pair of constants. The static last and seed counters are rewritten on each pass and steer
 * the parity branches. Both components must be non-null, because equals and hashCode call methods
 * on them.
 */
package com.welrorel.protection.model;

public final class Pair<U, V> {
    // Counters updated on every call to drive the parity checks below.
    private static int last;
    private static int seed = 1;
    public final U first;
    public final V second;

    private Pair(final U first, final V second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The key and salt sum to 0, so havoc takes the construction branch.
     */
    public static <U, V> Pair<U, V> of(final U first, final V second) {
        return (Pair) havoc(new Object[]{first, second}, -1646306792, 1646306792, (int) System.currentTimeMillis());
    }

    /**
     * Reached from havoc when the selector is 1, with args holding this pair and the object to
     * compare. It checks the same reference first, then null and an exact class match, then first
     * and then second.
     */
    private static Object computeEquals(Object[] args) {
        Pair pair = (Pair) args[0];
        Object other = args[1];
        int seedValue = seed;
        int masked = seedValue & 0x1d;
        int merged = seedValue ^ 0x1d | masked;
        // Because (a & b) + (a | b) equals a + b, counter is seed + 29, so a seed of 1 gives 30.
        int counter = (masked & merged) + (masked | merged);
        int reduced = counter % 128;
        last = reduced;
        if (counter % 2 != 0) {
            throw null;
        }
        if (pair == other) {
            reduced += 31;
            seed = reduced % 128;
            return Boolean.TRUE;
        }
        if (other != null) {
            int masked2 = seedValue & 0x3d;
            int counter2 = masked2 + (seedValue ^ 0x3d | masked2);
            last = counter2 % 128;
            if (counter2 % 2 != 0) {
                pair.getClass();
                other.getClass();
                throw null;
            }
            if (pair.getClass() == other.getClass()) {
                Pair otherPair = (Pair) other;
                // When first differs, second is never compared.
                if (!pair.first.equals(otherPair.first)) {
                    int lastValue = last;
                    // This rewrites seed as (last + 53) % 128; both paths below return FALSE.
                    int step = ((lastValue ^ 0x35) + ((lastValue & 0x35) << 1)) % 128;
                    seed = step;
                    int flipped = step & ~0x11 | ~step & 0x11;
                    int carry = -(-((step & 0x11) << 1));
                    int sum = (flipped ^ carry) + ((flipped & carry) << 1);
                    last = sum % 128;
                    if (sum % 2 != 0) {
                        int trap = 63 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                // The result depends only on second, since first already matched.
                boolean equals = pair.second.equals(otherPair.second);
                int currentSeed = seed;
                int counter3 = (currentSeed ^ 0x7b) + ((currentSeed & 0x7b) << 1);
                last = counter3 % 128;
                if (counter3 % 2 != 0) {
                    int trap = 88 / 0;
                    return equals;
                }
                return equals;
            }
        }
        // Reached when other is null or of another class.
        int lastValue = last;
        int counter4 = ((lastValue | 0x53) << 1) - ~-(~lastValue & 0x53 | lastValue & ~0x53) - 1;
        seed = counter4 % 128;
        if (counter4 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // The selector arithmetic on the three ints picks construction, hash computation or the equality check.
    public static Object havoc(Object[] args, int key, int salt, int noise) {
        // The selector simplifies to key + salt for any inputs, and noise is never read. For
        // example, equals gives 999594101 - 999594100 = 1, hashCode gives 2 and of gives 0.
        int notSalt = ~salt;
        int notKey = ~key;
        int selector = (notKey | salt) * 629
                + (~(notSalt | notKey) * -629 + (notSalt * -629 + (salt * -628 + key * 630)));
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                Object first = args[0];
                Object second = args[1];
                result = new Pair<>(first, second);
                int seedValue = seed;
                int masked = seedValue & 0x39;
                // This sets last to (seed + 57) % 128.
                last = (masked + (seedValue ^ 0x39 | masked)) % 128;
            } else {
                Pair pair = (Pair) args[0];
                int seedValue = seed;
                // counter is seed + 11, so a seed of 1 gives 12, which is even and takes the
                // second formula.
                int counter = (seedValue ^ 0xb) + ((seedValue & 0xb) << 1);
                last = counter % 128;
                int hash;
                if (counter % 2 != 0) {
                    int firstHash = pair.first.hashCode();
                    // shifted is first.hashCode() + 35, and the next line's 2(a | b) - (a ^ b)
                    // adds secondHash, so the hash is firstHash + 35 + secondHash.
                    int shifted = (firstHash ^ 0x24) + ((firstHash & 0x24) << 1) - 1;
                    int secondHash = pair.second.hashCode();
                    hash = ((shifted | secondHash) << 1) - (secondHash ^ shifted);
                } else {
                    int firstTerm = pair.first.hashCode() * 31;
                    int secondHash = pair.second.hashCode();
                    int both = firstTerm & secondHash;
                    int either = secondHash | firstTerm;
                    // (a ^ b) + 2(a & b) is a + b, so the hash is 31 * firstHash + secondHash. For
                    // hashes 2 and 5 that gives 67.
                    hash = (both ^ either) + ((either & both) << 1);
                }
                result = hash;
            }
        } else {
            result = computeEquals(args);
        }
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        // The key and salt sum to 1, which routes to computeEquals.
        return (Boolean) havoc(new Object[]{this, obj}, 999594101, -999594100, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) havoc(new Object[]{this}, 764433191, -764433189, System.identityHashCode(this))).intValue();
    }
}

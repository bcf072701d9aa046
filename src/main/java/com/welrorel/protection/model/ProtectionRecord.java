/*
 * Holds an immutable record of a type, an error message and optional cause, extra and detail
 * values. Equality and hashing both go through the static havoc method, which chooses its branch
 * from the sum of the key and salt its callers pass. The static last and seed counters are updated
 * as a side effect of every call. The type, message, extra and detail fields must be non-null,
 * because both hashing and comparison call methods on them.
 */
package com.welrorel.protection.model;

import app.tango.support.DetailData;
import app.tango.support.ExtraData;
import com.welrorel.protection.functional.Maybe;

import unnamed.ModArith;

public final class ProtectionRecord {
    // Counters updated on every call to drive the parity checks below.
    private static int last;
    private static int seed = 1;
    public final RecordType type;
    public final ErrorMessage message;
    public final Maybe<RecordCause> cause;
    public final Maybe<ExtraData> extra;
    public final Maybe<DetailData> detail;

    /**
     * The references are stored as given, with no null checks.
     */
    public ProtectionRecord(final RecordType type,
                            final ErrorMessage message,
                            final Maybe<RecordCause> cause,
                            final Maybe<ExtraData> extra,
                            final Maybe<DetailData> detail) {
        this.type = type;
        this.message = message;
        this.cause = cause;
        this.extra = extra;
        this.detail = detail;
    }

    // The selector arithmetic on the three ints picks either the hash computation or the equality check.
    public static Object havoc(Object[] args, int key, int salt, int noise) {
        // Checked bit by bit over all eight input combinations, this selector equals key + salt
        // whatever noise is. A sum of 1 runs computeEquals, and any other sum computes the hash.
        Object result;
        if ((~(key | noise) | ~(salt | ~noise)) * 627
                + ((~(~salt | noise) | key) * -627 + ((salt | noise | ~key) * -627 + (salt * 628 + key * 628))) != 1) {
            ProtectionRecord record = (ProtectionRecord) args[0];
            int seedValue = seed;
            // This sets last to (seed + 97) % 128.
            last = (((seedValue | 0x61) << 1) - (seedValue ^ 0x61)) % 128;
            int typeTerm = record.type.hashCode() * 31;
            int messageHash = record.message.hashCode();
            int t4 = typeTerm & messageHash;
            // Since (a ^ b) + 2(a & b) is a + b, firstTwo is 31 * type.hashCode() +
            // message.hashCode().
            int firstTwo = ((typeTerm | messageHash) & ~t4) + (t4 << 1);
            int scaled1 = firstTwo * 31;
            int extraHash = record.extra.hashCode();
            int identity = System.identityHashCode(record);
            // The steps from here to firstThree reduce to 31 * firstTwo + extra.hashCode().
            // Checked bit by bit, the identityHashCode terms cancel, so the hash does not depend
            // on object identity.
            int t7 = firstTwo * 30504 + extraHash * -1965;
            int t8 = ~scaled1;
            int t9 = ~t8;
            int t10 = ~extraHash;
            int t11 = extraHash & t9 | t8 & t10;
            int t12 = extraHash & t8;
            int t13 = -(-((t11 & t12 | t11 ^ t12) * 983));
            int t14 = t7 & t13;
            int t15 = ((t7 | t13) & ~t14) + (t14 << 1);
            int t16 = ~identity;
            int t17 = t9 & t16 | ~t16 & t8;
            int t18 = t8 & t16;
            int t19 = t18 & t17 | t17 ^ t18;
            int t20 = (t19 | ~t19) & ~t19;
            int t21 = ~t20 & t10 | ~t10 & t20;
            int t22 = t20 & t10;
            int t23 = (t22 & t21 | t21 ^ t22) * -983;
            int t24 = (t15 ^ t23) + ((t15 & t23) << 1);
            int t25 = ~extraHash;
            int t26 = ~identity;
            int t27 = ~t26 & t25 | ~t25 & t26;
            int t28 = t25 & t26;
            int t29 = ~(t28 & t27 | t27 ^ t28);
            int t30 = ~(scaled1 & t10 | t10 ^ scaled1);
            int t31 = t29 & t30;
            int t32 = (t29 | t30) & ~t31;
            int t33 = -(-((t32 & t31 | t32 ^ t31) * 983));
            int t34 = t24 & t33;
            int t35 = -(-(t33 | t24));
            int firstThree = (t34 & t35) + (t35 | t34);
            int scaled2 = firstThree * 31;
            // detail.hashCode() is the last field folded in, and cause is never hashed.
            int detailHash = record.detail.hashCode();
            int identity2 = System.identityHashCode(record);
            int t38 = detailHash * 465;
            int t39 = -(-(firstThree * -14353));
            int t40 = t38 & t39;
            int t41 = -(-(t39 ^ t38 | t40));
            int t42 = (t40 & t41) + (t41 | t40);
            int t43 = ~scaled2;
            int t44 = ~identity2;
            int t45 = ~identity2 & (t44 | identity2);
            int t46 = t43 ^ t45;
            int t47 = t45 & t43;
            int t48 = t47 & t46 | t46 ^ t47;
            int t49 = (t48 | ~t48) & ~t48;
            int t50 = ~scaled2;
            int t51 = ~detailHash;
            int t52 = t50 & t51 | ~t50 & detailHash;
            int t53 = t50 & detailHash;
            int t54 = t52 & t53 | t52 ^ t53;
            int t55 = (t54 | ~t54) & ~t54;
            int t56 = t49 & t55 | t49 ^ t55;
            int t57 = ~(t44 ^ detailHash | t44 & detailHash);
            int t58 = -(-((t56 & t57 | t56 ^ t57) * 464));
            int t59 = t42 & t58;
            int t60 = -(-(t42 ^ t58 | t59));
            int t61 = (t59 ^ t60) + ((t60 & t59) << 1);
            int t62 = ~t51 & identity2 | t44 & t51 | identity2 & t51;
            int t63 = t62 & t43;
            int t64 = (t62 | t43) & ~t63;
            int t65 = (t64 & t63 | t64 ^ t63) * -464;
            int t66 = (t61 ^ t65) + ((t65 & t61) << 1);
            int t67 = (scaled2 | t43) & t50;
            int t68 = t67 & detailHash;
            int t69 = ~((t67 | detailHash) & ~t68 | t68);
            int t70 = ~(identity2 & detailHash | detailHash ^ identity2);
            // The terms from t38 onward reduce to 31 * firstThree + detailHash, with identity2
            // cancelling again. For type, message, extra and detail hashes of 1, 2, 3 and 4:
            // firstTwo is 33, firstThree is 1026 and the result is 31810.
            int t71 = -(-((t70 & t69 | (~t70 & t69 | ~t69 & t70)) * 464));
            int t72 = t66 & t71;
            int t73 = t71 ^ t66 | t72;
            int lastValue = last;
            // This reduces to (last + 1) % 128.
            seed = ((lastValue & ~1 | ~lastValue & 1)
                    - ~-(-((lastValue & 1) << 1)) - 1) % 128;
            result = (t72 ^ t73) + ((t73 & t72) << 1);
        } else {
            result = computeEquals(args);
        }
        return result;
    }

    /**
     * Reached from havoc when the selector is 1, with args holding this record and the object to
     * compare. It checks the same reference first, then null and an exact class, then type,
     * message, extra, detail and cause in that order, and it stops at the first mismatch.
     */
    private static Object computeEquals(Object[] args) {
        boolean defaultResult = false;
        ProtectionRecord record = (ProtectionRecord) args[0];
        Object other = args[1];
        int seedValue = seed;
        int mixed = (seedValue ^ 0x34) + ((seedValue & 0x34) << 1);
        last = (~mixed + (mixed << 1)) % 128;
        // This path handles the same reference.
        if (record == other) {
            int step = (seedValue ^ 0x30) + ((seedValue & 0x30) << 1) - 1;
            last = step % 128;
            boolean same = step % 2 == 0 ? true : defaultResult;
            last = ModArith.subtractMod(seedValue & ~0x67 | ~seedValue & 0x67,
                    ~((seedValue & 0x67) << 1), 1, 128);
            return same;
        }
        if (other != null) {
            int masked = seedValue & 0x79;
            last = (masked + (seedValue ^ 0x79 | masked)) % 128;
            // The class is final, so only exact ProtectionRecord instances get past this check.
            if (record.getClass() == other.getClass()) {
                ProtectionRecord otherRecord = (ProtectionRecord) other;
                // Type is compared first, so the later fields are not read when it differs.
                if (!record.type.equals(otherRecord.type)) {
                    int currentSeed = seed;
                    int counter = ((currentSeed | 0x6f) << 1) - (currentSeed ^ 0x6f);
                    last = counter % 128;
                    return counter % 2 != 0 ? true : defaultResult;
                }
                if (record.message.equals(otherRecord.message)) {
                    if (record.extra.equals(otherRecord.extra)) {
                        // A detail mismatch returns false before cause is compared.
                        if (!record.detail.equals(otherRecord.detail)) {
                            int lastValue = last;
                            int masked2 = lastValue & 0x7d;
                            seed = ModArith.subtractMod(~masked2 & (lastValue | 0x7d), ~-(-(masked2 << 1)), 1,
                                    128);
                            int counter = ((lastValue | 0x6e) << 1) - (lastValue ^ 0x6e);
                            seed = (~counter + (counter << 1)) % 128;
                            return false;
                        }
                        // Cause is compared only when every other field matches.
                        boolean equals = record.cause.equals(otherRecord.cause);
                        int currentSeed = seed;
                        int counter = (currentSeed & 0xb) + (currentSeed | 0xb);
                        last = counter % 128;
                        if (counter % 2 != 0) {
                            throw null;
                        }
                        return equals;
                    }
                    int currentSeed = seed;
                    int masked2 = currentSeed & 0x79;
                    int reduced = ModArith.subtractMod(masked2, ~-(-(currentSeed ^ 0x79 | masked2)), 1, 128);
                    last = reduced;
                    int masked3 = reduced & 0x7d;
                    int counter = ((reduced | 0x7d) & ~masked3) + (masked3 << 1);
                    seed = counter % 128;
                    if (counter % 2 == 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                int lastValue = last;
                seed = (((lastValue | 0x6f) << 1) - (lastValue ^ 0x6f)) % 128;
                return Boolean.FALSE;
            }
        }
        // Reached when other is null or not a ProtectionRecord.
        int lastValue = last;
        int masked = lastValue & 0xb;
        int doubled = (lastValue ^ 0xb | masked) << 1;
        int negated = -((lastValue | 0xb) & ~masked);
        int counter = ((doubled | negated) << 1) - (negated ^ doubled);
        seed = counter % 128;
        if (counter % 2 == 0) {
            int trap = 50 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(final Object obj) {
        // The key and salt sum to 1, which routes to computeEquals.
        return (Boolean) havoc(new Object[]{this, obj}, -1718653859, 1718653860, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // The key and salt sum to 0, which routes to the hash branch.
        return ((Integer) havoc(new Object[]{this}, -1128603957, 1128603957,
                System.identityHashCode(this))).intValue();
    }
}

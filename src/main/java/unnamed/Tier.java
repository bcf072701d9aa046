/*
 * Table of five Tier entries, built once in the static block and keyed by level 5 through 9. Each
 * entry has keySize 32 and the same pn3.a params. iterations rise by 5 per level, so level 5 gets
 * 5 and level 9 gets 25.
 */
package unnamed;

import java.util.HashMap;

public final class Tier {
    public static final HashMap TIERS;
    public final int level;
    public final int keySize;
    public final int iterations;
    public final g0 params;

    public Tier(final int level, final int iterations, final g0 params) {
        this.level = level;
        // keySize is always 32 and is not taken from any argument.
        this.keySize = 32;
        this.iterations = iterations;
        this.params = params;
    }

    static {
        final Tier tier1 = new Tier(5, 5, pn3.a);
        final Tier tier2 = new Tier(6, 10, pn3.a);
        final Tier tier3 = new Tier(7, 15, pn3.a);
        final Tier tier4 = new Tier(8, 20, pn3.a);
        final Tier tier5 = new Tier(9, 25, pn3.a);
        final HashMap tiers = new HashMap() {};
        // Keys are autoboxed Integer levels, so lookups must use Integer values from 5 to 9.
        tiers.put(5, tier1);
        tiers.put(6, tier2);
        tiers.put(7, tier3);
        tiers.put(8, tier4);
        tiers.put(9, tier5);
        TIERS = tiers;
    }
}

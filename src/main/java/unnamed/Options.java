/*
 * Holds vx3 options indexed by the key from b() and, when one is present, by the long name in
 * field b. hasOption strips dashes from its argument and then checks both maps.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class Options implements Serializable {

    private static final long serialVersionUID = 1L;

    public HashMap shortOptions = new HashMap();

    public HashMap longOptions = new HashMap();

    public ArrayList orderedOptions;

    public HashMap optionGroups;

    public Options() {
    }

    public final void addOption(vx3 opt) {
        String key = opt.b();
        String lkey = opt.b;

        if (lkey != null) {
            // An option without a long name is stored only under its short key.
            longOptions.put(lkey, opt);
        }

        // HashMap.put means a later option with the same key replaces the earlier one.
        shortOptions.put(key, opt);
    }

    public final boolean hasOption(String s) {
        String opt = AppHelpers.stripDashes(s);

        return shortOptions.containsKey(opt) || longOptions.containsKey(opt);
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer()
                .append("[ Options: [ short ")
                .append(shortOptions.toString())
                .append(" ] [ long ")
                .append(longOptions)
                .append(" ]");

        return sb.toString();
    }
}

/*
 * Holds argument entries in a map and renders them as one bracketed, comma-separated list for
 * display.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public final class ArgumentMap implements Serializable {
    private static final long serialVersionUID = 1;
    public final HashMap entries = new HashMap();
    public String label;

    @Override
    public final String toString() {
        StringBuffer stringBuf = new StringBuffer("[");
        // Iterates the map's values, not its keys, so the output order follows HashMap ordering
        // and is not stable.
        Iterator keys = this.entries.values().iterator();
        while (keys.hasNext()) {
            ArgumentEntry x = (ArgumentEntry) keys.next();
            // An entry prints as -short when it has a short name, else as --long, then a space and
            // its value; for example short name "v" with value 3 gives "[-v 3]".
            if (x.shortName != null) {
                stringBuf.append("-");
                stringBuf.append(x.shortName);
            } else {
                stringBuf.append("--");
                stringBuf.append(x.longName);
            }
            stringBuf.append(" ");
            stringBuf.append(x.value);
            if (keys.hasNext()) {
                stringBuf.append(", ");
            }
        }
        stringBuf.append("]");
        return stringBuf.toString();
    }
}

/*
 * Mutable holder of scan progress: public counters and bounds, an item list, an optional int
 * array, a parent and a finished flag.
 */
package unnamed;

import java.util.ArrayList;

public final class ScanState {
    public final ArrayList<Object> items = new ArrayList<>();
    public int offset = 0;
    public int length = 0;
    public int start;
    public int end;
    public int depth;
    public int index;
    public int limit;
    public int[] values = null;
    public Owner parent;
    public boolean finished;
}

/*
 * List that also exposes ib0 per index, underlying elements, an od6 view and merging.
 */
package unnamed;

import java.util.List;

public interface LazyStringList extends List {
    ib0 getByteString(int i);

    List<?> getUnderlyingElements();

    od6 getUnmodifiableView();

    void mergeFrom(k83 value);
}

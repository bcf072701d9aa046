package unnamed;

import java.util.List;

/**
 * Exposes a list of l96 items and a completion flag on top of its inherited interfaces.
 */
public interface CollectionHolder extends el0, x71, cg3, fr5<CollectionHolder> {

    List<l96> getItems();

    boolean isComplete();

}

/*
 * Interface exposing an enabled flag, owner, items, settings and a collection of values.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ItemSource extends Marker9 {
    boolean isEnabled();

    Settings getOwner();

    List<TypeParameter> getItems();

    Location2 getSettings();

    Collection<CardType> getValues();
}

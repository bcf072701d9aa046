/*
 * Serializable holder of tag entries. containsName checks a name, after AppHelpers.stripDashes,
 * against each entry's name and alternate name.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class SerializableTagStore implements Serializable {

    public ArrayList tags;
    public LinkedList linkedTags;

    private static final long serialVersionUID = 1L;

    public final boolean containsName(String name) {
        ArrayList arrayList = this.tags;
        String stripped = AppHelpers.stripDashes(name);
        Iterator collection = arrayList.iterator();
        TagEntry tag = null;
        while (collection.hasNext()) {
            TagEntry element = (TagEntry) collection.next();
            // The first entry matching either field is taken and the search stops.
            if (stripped.equals(element.name) || stripped.equals(element.alternateName)) {
                tag = element;
                break;
            }
        }
        // When no entry matches, tag stays null, so the result is whether the list holds a null
        // element.
        return arrayList.contains(tag);
    }

}

/*
 * Keeps keyed objects inside a fragment that the platform holds on to across configuration
 * changes. Every Map method forwards to one private HashMap, so callers use the fragment itself as
 * the map.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A view-less fragment kept across configuration changes; its map holds objects that must survive
 * them (such as the search form's store).
 */
public class RetainInstanceFragment extends Fragment implements Map<String, Object> {
    private final HashMap<String, Object> values = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps this instance, and with it the map's entries, when the
        // activity is recreated. Nothing writes the entries to the saved-state bundle, so they are
        // lost if the process dies.
        setRetainInstance(true);
    }

    @Override public int size() { return values.size(); }
    @Override public boolean isEmpty() { return values.isEmpty(); }
    @Override public boolean containsKey(Object key) { return values.containsKey(key); }
    @Override public boolean containsValue(Object value) { return values.containsValue(value); }
    @Override public Object get(Object key) { return values.get(key); }
    @Override public Object put(String key, Object value) { return values.put(key, value); }
    @Override public Object remove(Object key) { return values.remove(key); }
    @Override public void putAll(Map<? extends String, ?> m) { values.putAll(m); }
    @Override public void clear() { values.clear(); }
    @Override public Set<String> keySet() { return values.keySet(); }
    @Override public java.util.Collection<Object> values() { return values.values(); }
    @Override public Set<Entry<String, Object>> entrySet() { return values.entrySet(); }
}

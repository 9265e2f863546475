/*
 * Maps each key to a list of values kept in insertion order. put appends to the key's list,
 * creating the list on first use, and entries flattens the map into one key-value pair per stored
 * value.
 */
package app.telemetry;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiValueMap<K, V> {
    private int initialCapacity = 0;
    public final Map<K, List<V>> map = new HashMap<>();

    public final Collection<Map.Entry<K, V>> entries() {
        ArrayList entries = new ArrayList();
        for (Map.Entry<K, List<V>> entry : this.map.entrySet()) {
            for (V value : entry.getValue()) {
                entries.add(new AbstractMap.SimpleImmutableEntry(entry.getKey(), value));
            }
        }
        return entries;
    }

    /**
     * Returns null for an unknown key unless forceCreate is true.
     */
    public final List<V> getOrCreateList(K key, boolean forceCreate) {
        List list = this.map.get(key);
        if (forceCreate && list == null) {
            // initialCapacity stays 0 in this class, so the no-argument ArrayList constructor is
            // the branch taken.
            list = this.initialCapacity > 0 ? new ArrayList(this.initialCapacity) : new ArrayList();
            this.map.put(key, list);
        }
        return list;
    }

    public final void put(K key, V value) {
        // Null keys are dropped without notice; null values are stored.
        if (key == null) return;
        getOrCreateList(key, true).add(value);
    }
}

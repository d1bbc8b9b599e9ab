// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The selected keys, iterated in the order they were selected. Changed only by the tracker. */
public class Selection<K> implements Iterable<K> {
    final Set<K> keys = new LinkedHashSet<>();

    public int size() { return keys.size(); }
    public boolean isEmpty() { return keys.isEmpty(); }
    public boolean contains(K key) { return keys.contains(key); }
    @Override public Iterator<K> iterator() { return Collections.unmodifiableSet(keys).iterator(); }
}

// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

/** Maps between adapter positions and selection keys. */
public abstract class ItemKeyProvider<K> {
    /** Keys of all items are available, whether or not they are bound to views. */
    public static final int SCOPE_MAPPED = 0;
    /** Only keys of items currently bound to views are available. */
    public static final int SCOPE_CACHED = 1;

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    /** The key of the item at the position, or null if there is none. */
    public abstract K getKey(int position);

    /** The position of the item with the key, or RecyclerView.NO_POSITION when unknown. */
    public abstract int getPosition(K key);

    public final boolean hasAccess(int scope) {
        return scope == this.scope;
    }
}

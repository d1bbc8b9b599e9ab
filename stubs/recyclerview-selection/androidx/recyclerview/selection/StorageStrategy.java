// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

/** The key type of a selection. Saving and restoring the selection is not part of this stand-in. */
public abstract class StorageStrategy<K> {
    StorageStrategy() { }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>() { };
    }
}

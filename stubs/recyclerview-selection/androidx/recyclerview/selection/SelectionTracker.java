// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the selected keys of a RecyclerView and tells observers and the adapter about changes. */
public abstract class SelectionTracker<K> {
    /** Payload of the adapter's notifyItemChanged calls for selection changes. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    /** The live selection. */
    public abstract Selection<K> getSelection();

    public abstract boolean hasSelection();
    public abstract boolean isSelected(K key);

    /** Selects the key; true if it was not selected before. */
    public abstract boolean select(K key);

    /** Deselects the key; true if it was selected before. */
    public abstract boolean deselect(K key);

    /** Deselects everything; true if anything was selected. */
    public abstract boolean clearSelection();

    public abstract void addObserver(SelectionObserver<K> observer);

    /** Receives selection changes. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) { }
        public void onSelectionChanged() { }
    }

    /** Builds a tracker and attaches its touch handling to the RecyclerView. */
    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public SelectionTracker<K> build() {
            DefaultSelectionTracker<K> tracker = new DefaultSelectionTracker<>(recyclerView, keyProvider);
            recyclerView.addOnItemTouchListener(new DefaultSelectionTracker.TouchHandler<>(tracker, recyclerView, detailsLookup));
            return tracker;
        }
    }
}

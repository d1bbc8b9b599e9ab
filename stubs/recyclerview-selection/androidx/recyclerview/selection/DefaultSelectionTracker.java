// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** The tracker built by SelectionTracker.Builder. */
final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;

    DefaultSelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
    }

    @Override public Selection<K> getSelection() { return selection; }
    @Override public boolean hasSelection() { return !selection.isEmpty(); }
    @Override public boolean isSelected(K key) { return selection.contains(key); }
    @Override public void addObserver(SelectionObserver<K> observer) { observers.add(observer); }

    @Override
    public boolean select(K key) {
        // Here every non-null key can be selected; the library's tracker first asks the selection
        // predicate set on its builder and refuses keys that the predicate rejects.
        if (key == null || !selection.keys.add(key)) return false;
        itemChanged(key, true);
        selectionChanged();
        return true;
    }

    @Override
    public boolean deselect(K key) {
        if (key == null || !selection.keys.remove(key)) return false;
        itemChanged(key, false);
        selectionChanged();
        return true;
    }

    @Override
    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        List<K> cleared = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : cleared) itemChanged(key, false);
        selectionChanged();
        return true;
    }

    void toggle(K key) { if (!deselect(key)) select(key); }

    private void itemChanged(K key, boolean selected) {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onItemStateChanged(key, selected);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = keyProvider.getPosition(key);
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
        }
    }

    private void selectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onSelectionChanged();
    }

    /**
     * Long press selects (or, with a selection, toggles) the item under it; while something is
     * selected a single tap toggles. Only a gesture that changed the selection is intercepted, so
     * other touches reach the item views.
     */
    static final class TouchHandler<K> implements RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {
        private final DefaultSelectionTracker<K> tracker;
        private final ItemDetailsLookup<K> detailsLookup;
        private final GestureDetector detector;
        private boolean consumeGesture;

        TouchHandler(DefaultSelectionTracker<K> tracker, RecyclerView recyclerView, ItemDetailsLookup<K> detailsLookup) {
            this.tracker = tracker;
            this.detailsLookup = detailsLookup;
            // A plain OnGestureListener (no double-tap listener), so quick successive taps each toggle.
            this.detector = new GestureDetector(recyclerView.getContext(), this);
        }

        private K keyAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
            return details == null ? null : details.getSelectionKey();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) consumeGesture = false;
            detector.onTouchEvent(e);
            return consumeGesture;
        }

        @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { detector.onTouchEvent(e); }

        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        /**
         * A long press only selects or toggles the one item under it; the library also starts a
         * gesture selection there, so dragging the finger afterwards extends the selection across
         * items, which this stub lacks.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            K key = keyAt(e);
            if (key == null) return;
            if (tracker.hasSelection()) tracker.toggle(key); else tracker.select(key);
            consumeGesture = true; // the rest of this gesture is not a click on the item
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!tracker.hasSelection()) return false;
            K key = keyAt(e);
            if (key == null) return false;
            tracker.toggle(key);
            consumeGesture = true;
            return true;
        }

        @Override public boolean onDown(MotionEvent e) { return false; }
        @Override public void onShowPress(MotionEvent e) { }
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { return false; }
        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { return false; }
    }
}

// Stand-in for the part of androidx recyclerview-selection that the app calls, because the library is not served by this machine's Maven registry.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

/** Finds the item under a touch event. */
public abstract class ItemDetailsLookup<K> {
    /** Details of the item under the event, or null if there is no item there. */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** Position and selection key of one item. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        /** The item's selection key, or null if it has none. */
        public abstract K getSelectionKey();
    }
}

/*
 * Binds a filter row whose title and description views are found by id. It holds no data of its
 * own, so each rebind only clears its flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public final class FilterItemBinding extends FilterItemBindingBase {

    /**
     * Maps view ids to slots in the array from mapBindings: filterTitle to 1 and filterDescription
     * to 2, with slot 0 left for the root.
     */
    public static final SparseIntArray viewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.filterTitle, 1);
        sparseIntArray.put(R.id.filterDescription, 2);
    }

    public FilterItemBinding(View view) {
        // Three slots: the root plus the two id-mapped text views.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewsWithIds));
    }

    private FilterItemBinding(View view, Object[] bindings) {
        // The view in slot 2, the description, is passed before slot 1, the title, so the order of
        // the base constructor's parameters decides which goes where.
        super(null, view,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No expressions are bound, so a pass only resets the flags, and hasPendingBindings then turns
     * false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No field is observed, so no change is ever reported.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

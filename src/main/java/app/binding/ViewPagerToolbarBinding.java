/*
 * Links a CoordinatorLayout root holding a ViewPager2 and a Toolbar, both found by id, to its base
 * class. Nothing is bound, so a rebind only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public final class ViewPagerToolbarBinding extends ViewPagerToolbarBindingBase {

    /**
     * viewPager maps to slot 1 and toolbar to slot 2, with slot 0 kept for the root.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * -1 sets every bit, so the binding is pending until the first pass clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewPager, 1);
        sparseIntArray.put(R.id.toolbar, 2);
    }

    public ViewPagerToolbarBinding(View view) {
        // Three slots: the root, the pager and the toolbar.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewsWithIds));
    }

    private ViewPagerToolbarBinding(View view, Object[] bindings) {
        // The toolbar from slot 2 comes before the pager from slot 1 in the base call.
        super(null, view,
                (Toolbar) bindings[2],
                (ViewPager2) bindings[1]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Schedules the first pass once the root is tagged with this binding.
        invalidateAll();
    }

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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

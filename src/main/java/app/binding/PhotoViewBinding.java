/*
 * Wraps a layout whose root ConstraintLayout holds one PhotoView, found by the imageView id. No
 * data is bound, so rebinding only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.databinding.ViewDataBinding;

public final class PhotoViewBinding extends PhotoViewBindingBase {

    /**
     * imageView goes to slot 1; slot 0 of the mapped array is the root.
     */
    public static final SparseIntArray viewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imageView, 1);
    }

    public PhotoViewBinding(View view) {
        // Two slots, one for the root and one for the photo view; no include map and no binding
        // component are passed.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewsWithIds));
    }

    private PhotoViewBinding(View view, Object[] bindings) {
        super(null, view,
                (PhotoView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's lookup tag was cleared just before, and the root now stores this binding
        // under R.id.dataBinding for later lookups.
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a pass, which here only resets it.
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

    /**
     * Always false, because no field is observed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a reply preview bar whose four id-mapped views sit under a root ConstraintLayout: a
 * leading line, the replying-to text, a spacer and a remove button. Nothing is observed, so a
 * rebind just clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public final class ReplyPreviewBinding extends ReplyPreviewBindingBase {

    /**
     * Slots follow this map: 1 the line, 2 the text, 3 the spacer and 4 the remove button, with 0
     * for the root.
     */
    public static final SparseIntArray viewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.leadingVerticalLine, 1);
        sparseIntArray.put(R.id.replyingToText, 2);
        sparseIntArray.put(R.id.spacer, 3);
        sparseIntArray.put(R.id.removeReplyButton, 4);
    }

    public ReplyPreviewBinding(View view) {
        // Five slots, one for the root and four for the mapped ids.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, viewsWithIds));
    }

    private ReplyPreviewBinding(View view, Object[] bindings) {
        // Slot 4, the remove button, is passed before slot 2, the text, in that order.
        super(null, view,
                (ImageButton) bindings[4],
                (TextView) bindings[2]);
        View leadingVerticalLine = (View) bindings[1];
        Space spacer = (Space) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Runs last, so the flags are set only after the root is tagged with this binding.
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

/*
 * Shows the string held by an observed LiveData in a TextView inside a CardView, and resolves both
 * views from the inflated layout in its own constructor. Flags set by invalidateAll or by a
 * LiveData change are consumed by executeBindings, which copies the current value into the text
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

public final class CardTextBinding extends CardTextBindingBase {

    /**
     * -1 sets every bit, so the binding counts as pending from construction on.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveData observable = this.observable;
        String str = null;
        if ((dirtyFlags & 3L) != 0 && observable != null) {
            str = (String) observable.getValue();
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, str);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        LiveData observable = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public CardTextBinding(View view) {
        // mapBindings fills a two-slot array from the view tree, with slot 0 the root CardView and
        // slot 1 the TextView; no id map is given, so only tagged views are collected.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, null));
    }

    private CardTextBinding(View view, Object[] bindings) {
        super(null, view, (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        // After the views are resolved, their lookup tags are cleared: the root's on the line
        // before, then the text view's here.
        this.textView.setTag(null);
        // Storing the binding under R.id.dataBinding lets a later lookup on the root view return
        // this instance.
        view.setTag(R.id.dataBinding, this);
        // Runs last, once the views are set, so the first pass writes the text; bit 2 alone is
        // enough because the refresh mask is 3.
        invalidateAll();
    }
}

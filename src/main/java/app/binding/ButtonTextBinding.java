/*
 * Keeps a MaterialButton's text in step with a LiveData string: a change to that LiveData sets a
 * dirty bit, and executeBindings later reads the value and writes it to the button.
 */
package app.binding;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ButtonTextBinding extends ButtonTextBindingBase {

    /**
     * Bit 1 marks a change in the observed LiveData and bit 2 a full invalidation; the field
     * starts at 0, so nothing is pending until one of them is set.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock keeps any change flagged after this point
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveData observable = this.observable;
        String str = null;
        // Mask 3 covers both bits, so flags of 1 or 2 both cause a refresh; a null observable
        // leaves str null, and the text is then set to null.
        if ((dirtyFlags & 3L) != 0 && observable != null) {
            str = (String) observable.getValue();
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.button, str);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets bit 2, which the mask of 3 in executeBindings includes, and then asks for a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observable, is tracked; any other id reports no change.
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

    public ButtonTextBinding(Object _bindingComponent, View _root,
                             MaterialButton button) {
        super(_bindingComponent, _root, button);
    }
}

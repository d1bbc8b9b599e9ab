/*
 * Binds the single-file list item. The constructor hands the views found by id to the superclass,
 * and each binding pass writes the current not-found text into noContactText. A long dirty flag,
 * guarded by the instance lock, records whether a pass is due.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of adapter_item_widget_single_file: the views are found by id in the root;
 * the not-found text (notFoundText) is shown in noContactText.
 */
public class SingleFileItemBindingImpl extends SingleFileItemBinding {

    /**
     * Starts nonzero, so hasPendingBindings reports work even before the constructor's
     * invalidateAll. Any nonzero value means dirty.
     */
    private long mDirtyFlags = -1L;

    public SingleFileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.root),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.dateText),
                root.findViewById(R.id.fileIcon),
                root.findViewById(R.id.sizeText),
                root.findViewById(R.id.fileOrigin),
                root.findViewById(R.id.noContactText),
                root.findViewById(R.id.contactContainer));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setNotFoundText(LiveData<String> notFoundText) {
        // Stored before invalidateAll so that the requested pass reads this LiveData. Passing null
        // makes the next pass clear noContactText.
        mNotFoundText = notFoundText;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the text is written, so an invalidateAll that arrives during the pass
            // sets the flag again and requests another pass.
            mDirtyFlags = 0L;
        }
        noContactText.setText(mNotFoundText != null ? mNotFoundText.getValue() : null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The id path sets nothing here; the not-found text arrives only through setNotFoundText.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of fragment_comments, as data binding would generate it: the views are
 * found by id in the root, and the included toolbar's binding is contained in this one.
 */
public class CommentsFragmentBindingImpl extends CommentsFragmentBinding {

    private long mDirtyFlags = -1L;

    public CommentsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                CommentsToolbarBinding.bind(root.findViewById(R.id.includedToolbar)),
                root.findViewById(R.id.commentsList),
                root.findViewById(R.id.inputLayout),
                root.findViewById(R.id.inputBox),
                root.findViewById(R.id.overlayLayout),
                root.findViewById(R.id.socialComponents));
        setContainedBinding(includedToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(includedToolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return includedToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }
}

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of manage_group_channel_base_fragment, as data binding would generate it: the views are found by
 * id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class ManageGroupChannelBaseFragmentBindingImpl extends ManageGroupChannelBaseFragmentBinding {

    private long mDirtyFlags = -1L;

    public ManageGroupChannelBaseFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                root.findViewById(R.id.rootLayout),
                root.findViewById(R.id.channelList),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.addButton),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.searchList),
                root.findViewById(R.id.listContainer),
                root.findViewById(R.id.searchToolbar));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }
}

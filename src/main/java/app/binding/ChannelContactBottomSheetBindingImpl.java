package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of bottom_sheet_channel_contact, as data binding would generate it: the
 * views are found by id in the root. No expression reads viewModel, so it is not observed and
 * there is nothing to execute.
 */
public class ChannelContactBottomSheetBindingImpl extends ChannelContactBottomSheetBinding {

    private long mDirtyFlags = -1L;

    public ChannelContactBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.nameText),
                root.findViewById(R.id.phoneText),
                root.findViewById(R.id.emailText),
                root.findViewById(R.id.roleText),
                root.findViewById(R.id.actionsLayout),
                root.findViewById(R.id.viewContact),
                root.findViewById(R.id.promoteText),
                root.findViewById(R.id.demoteText),
                root.findViewById(R.id.removeText));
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
        // viewModel is a plain field here (there is no BR id for it); callers assign it directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }
}

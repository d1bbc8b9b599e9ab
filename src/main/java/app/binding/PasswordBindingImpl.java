package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of fragment_password, as data binding would generate it: the views are found by
 * id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class PasswordBindingImpl extends PasswordBinding {

    private long mDirtyFlags = -1L;

    public PasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.passwordLayout),
                root.findViewById(R.id.pinView),
                root.findViewById(R.id.container),
                root.findViewById(R.id.submitButton),
                root.findViewById(R.id.cancelButton));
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

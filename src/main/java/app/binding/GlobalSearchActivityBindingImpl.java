package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of activity_global_search, as data binding would generate it: the views are found by
 * id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class GlobalSearchActivityBindingImpl extends GlobalSearchActivityBinding {

    private long mDirtyFlags = -1L;

    public GlobalSearchActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                root.findViewById(R.id.container),
                root.findViewById(R.id.appBar));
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

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of adapter_item_timeline_shared_event, as data binding would generate it: the views are found by
 * id in the root. It includes other layouts: their bindings are contained in this one, which runs
 * their pending bindings with its own.
 */
public class SharedEventItemBindingImpl extends SharedEventItemBinding {

    private long mDirtyFlags = -1L;

    public SharedEventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                TimelineHeaderBinding.bind(root.findViewById(R.id.header)),
                TimelineBodyBinding.bind(root.findViewById(R.id.body)),
                TimelineFooterBinding.bind(root.findViewById(R.id.footer)));
        setContainedBinding(header);
        setContainedBinding(body);
        setContainedBinding(footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(header);
        executeBindingsOn(body);
        executeBindingsOn(footer);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        header.invalidateAll();
        body.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return header.hasPendingBindings() || body.hasPendingBindings() || footer.hasPendingBindings();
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

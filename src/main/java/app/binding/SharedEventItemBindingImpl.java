package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of adapter_item_timeline_shared_event. Its event row shows through the
 * row's own views, so the header, body and footer parts are not bound here.
 */
public class SharedEventItemBindingImpl extends SharedEventItemBinding {

    public SharedEventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, null, null, null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

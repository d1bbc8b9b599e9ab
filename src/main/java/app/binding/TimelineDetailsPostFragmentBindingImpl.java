package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of fragment_timeline_details_post, as data binding would generate it: the views are found by
 * id in the root. It includes other layouts: their bindings are contained in this one, which runs
 * their pending bindings with its own.
 */
public class TimelineDetailsPostFragmentBindingImpl extends TimelineDetailsPostFragmentBinding {

    private long mDirtyFlags = -1L;

    public TimelineDetailsPostFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                TimelinePostBinding.bind(root.findViewById(R.id.postView)),
                TimelineDetailsHeaderBinding.bind(root.findViewById(R.id.timelineHeader)));
        setContainedBinding(postView);
        setContainedBinding(timelineHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(postView);
        executeBindingsOn(timelineHeader);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        postView.invalidateAll();
        timelineHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return postView.hasPendingBindings() || timelineHeader.hasPendingBindings();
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

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of view_timeline_story_post, as data binding would generate it: the views are found by
 * id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class TimelineStoryPostBindingImpl extends TimelineStoryPostBinding {

    private long mDirtyFlags = -1L;

    public TimelineStoryPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.headerLayout),
                root.findViewById(R.id.bodyLayout),
                root.findViewById(R.id.footerLayout),
                root.findViewById(R.id.composeView),
                root.findViewById(R.id.mediaLayout),
                root.findViewById(R.id.reactionsLayout),
                root.findViewById(R.id.headerView),
                root.findViewById(R.id.rootLayout));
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

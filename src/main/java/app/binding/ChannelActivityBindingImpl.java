package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of activity_channel, as data binding would generate it: the views are found
 * by id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class ChannelActivityBindingImpl extends ChannelActivityBinding {

    private long mDirtyFlags = -1L;

    public ChannelActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.messagesList),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.unreadText),
                root.findViewById(R.id.chatBox),
                root.findViewById(R.id.typingText),
                root.findViewById(R.id.loadingIndicator),
                root.findViewById(R.id.noMessagesText),
                root.findViewById(R.id.repliesList),
                root.findViewById(R.id.replyingToView),
                root.findViewById(R.id.scrollToUnreadView),
                root.findViewById(R.id.toolbar),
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

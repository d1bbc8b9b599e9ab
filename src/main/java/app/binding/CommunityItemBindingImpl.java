/*
 * Binds one community item's counters and follow state into four buttons through a dirty-bit
 * scheme. Each observe hook registers its LiveData as a local field, stores it and sets that
 * field's bit, and a later LiveData change sets the same bit through onFieldChange.
 * executeBindings takes and clears the bits under the lock, then rewrites the buttons whose bit,
 * or the full-rebind bit 0x10, is set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of item_community, as data binding would generate it: the views are found
 * by id in the root. The four observe hooks register their LiveData (local fields 0 to 3) and
 * write its value into a button: likes, comments, shares, and the follow state.
 */
public class CommunityItemBindingImpl extends CommunityItemBinding {

    // bit 0: likesCount, 1: commentsCount, 2: sharesCount, 3: followState, 4: full rebind
    private long mDirtyFlags = -1L;

    public CommunityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.likeButton),
                root.findViewById(R.id.commentButton),
                root.findViewById(R.id.shareButton),
                root.findViewById(R.id.body),
                root.findViewById(R.id.avatar),
                root.findViewById(R.id.mediaCard),
                root.findViewById(R.id.moreButton),
                root.findViewById(R.id.authorLabel),
                root.findViewById(R.id.followButton),
                root.findViewById(R.id.muteButton),
                root.findViewById(R.id.dateLabel),
                root.findViewById(R.id.countLabel),
                root.findViewById(R.id.statusLabel));
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10, so the first executeBindings writes all
        // four buttons.
        invalidateAll();
    }

    @Override
    public void observeLikes(LiveData value) {
        // Registering before the field is assigned moves observation from any earlier LiveData to
        // this one; a null value only drops the old registration.
        updateLiveDataRegistration(0, value);
        this.likesCount = value;
        markDirty(0x1L);
    }

    @Override
    public void observeComments(LiveData value) {
        updateLiveDataRegistration(1, value);
        this.commentsCount = value;
        markDirty(0x2L);
    }

    @Override
    public void observeShares(LiveData value) {
        updateLiveDataRegistration(2, value);
        this.sharesCount = value;
        markDirty(0x4L);
    }

    @Override
    public void observeState(LiveData value) {
        updateLiveDataRegistration(3, value);
        this.followState = value;
        markDirty(0x8L);
    }

    private void markDirty(long bit) {
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // rebind sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after observeComments alone the flags are 0x2, and 0x2 & 0x12 is nonzero, so
        // only commentButton is rewritten. 0x10 matches every mask.
        if ((dirtyFlags & 0x11L) != 0L) {
            TextViewBindingAdapter.setText(likeButton, textOf(likesCount));
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            TextViewBindingAdapter.setText(commentButton, textOf(commentsCount));
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(shareButton, textOf(sharesCount));
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            TextViewBindingAdapter.setText(followButton, textOf(followState));
        }
    }

    /**
     * A LiveData holding 12 gives "12". A null LiveData or a null value gives null, which clears
     * the button's text.
     */
    private static String textOf(LiveData liveData) {
        Object value = liveData != null ? liveData.getValue() : null;
        return value != null ? value.toString() : null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        // The LiveData come in through the observe hooks; there is no BR id table.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fields 0 to 3 with fieldId 0, the id that a LiveData change arrives with, mark a
        // bit. Returning true lets the base class schedule the rebind.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}

/*
 * A concrete binding for the share receiver screen that exposes an app bar and a coordinator
 * layout through its parent and observes no data. Its only state is the dirty flag word.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ShareReceiverFragmentBinding extends AbstractShareReceiverFragmentBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.shareReceiverFragmentContainer, 3);
  }

  /**
   * Starts at 0 and becomes 1 only through invalidateAll; executeBindings resets it without
   * touching any view.
   */
  public long mDirtyFlags;

  public ShareReceiverFragmentBinding(Object bindingComponent, View root, AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout) {
    super(bindingComponent, root, appBarLayout, coordinatorLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags == 0L) {
            return false;
        }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change notification is ignored.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
      return;
    }
  }
}

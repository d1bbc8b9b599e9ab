/*
 * A concrete binding for the notifications screen that tracks no observable data. onFieldChange
 * always reports no change, and executeBindings only clears the dirty flags. Its one piece of
 * state is a flag word guarded by this object's lock: invalidateAll sets it and executeBindings
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;

public final class NotificationsFragmentBinding extends AbstractNotificationsFragmentBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.notificationsSwipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.emptyStateView, 2);
    sViewsWithIds.put(R.id.placeholderBell, 3);
    sViewsWithIds.put(R.id.placeholderText, 4);
    sViewsWithIds.put(R.id.notificationsFragmentRecyclerView, 5);
  }

  /**
   * The constructor leaves this at 0, so hasPendingBindings returns false until invalidateAll sets
   * it to 1.
   */
  public long mDirtyFlags;

  public NotificationsFragmentBinding(Object bindingComponent, View root, LinearLayout emptyStateLayout,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(bindingComponent, root, emptyStateLayout, coordinatorLayout, recyclerView, swipeRefreshLayout);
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
    return false;
  }

  @Override
  public final void executeBindings() {
    // No view is updated here; clearing the flags only makes hasPendingBindings return false
    // again.
    synchronized(this) {
      mDirtyFlags = 0L;
      return;
    }
  }
}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The base of the notifications_fragment binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class AbstractNotificationsFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final LinearLayout emptyStateView;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView notificationsFragmentRecyclerView;

  public final SwipeRefreshLayout notificationsSwipeRefreshLayout;

  public AbstractNotificationsFragmentBinding(Object _bindingComponent, View _root, LinearLayout emptyStateView, CoordinatorLayout coordinatorLayout, RecyclerView notificationsFragmentRecyclerView, SwipeRefreshLayout notificationsSwipeRefreshLayout) {
    super(_bindingComponent, _root, 0);
    this.emptyStateView = emptyStateView;
    this.coordinatorLayout = coordinatorLayout;
    this.notificationsFragmentRecyclerView = notificationsFragmentRecyclerView;
    this.notificationsSwipeRefreshLayout = notificationsSwipeRefreshLayout;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

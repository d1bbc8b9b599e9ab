package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The base of the share_receiver_fragment binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class AbstractShareReceiverFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public AbstractShareReceiverFragmentBinding(Object _bindingComponent, View _root, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, 0);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

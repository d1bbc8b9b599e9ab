/*
 * Wraps an inflated view that must itself be the Toolbar and exposes it. Every binding hook is a
 * no-op, so a containing binding can invalidate or execute it without effect.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * The binding of view_comments_toolbar, the comments screen's toolbar; it binds no values.
 */
public class CommentsToolbarBinding extends androidx.databinding.ViewDataBinding {
  public final Toolbar toolbar;

  public CommentsToolbarBinding(View root) {
    super(null, root, 0);
    // Because the root is cast, bind throws a ClassCastException if the view is not a Toolbar.
    this.toolbar = (Toolbar) root;
  }

  public static CommentsToolbarBinding bind(View view) {
    return new CommentsToolbarBinding(view);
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

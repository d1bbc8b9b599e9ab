/*
 * Binding for the included body part. It holds only its root and binds nothing, so a pass just
 * clears the dirty flag. SharedEventItemBindingImpl gets it through bind, marks it contained, and
 * invalidates and executes it along with its own pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * Binding for timeline_body, a part that other layouts include. Nothing in it is bound yet, so its
 * root is all it holds.
 */
public class TimelineBodyBinding extends androidx.databinding.ViewDataBinding {

  private long mDirtyFlags = -1L;

  public TimelineBodyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  public static TimelineBodyBinding bind(View view) {
    // Resolves the binding through the registered mapper for timeline_body, with no binding
    // component. If the mapper yields another type, the cast throws ClassCastException.
    return (TimelineBodyBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.timeline_body);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

/*
 * Binding for the included post part. It holds only its root and binds nothing.
 * TimelineDetailsPostFragmentBindingImpl gets it through bind as postView, and its pending state
 * feeds that parent's hasPendingBindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * Binding for timeline_post, a part that other layouts include. Nothing in it is bound yet, so its
 * root is all it holds.
 */
public class TimelinePostBinding extends androidx.databinding.ViewDataBinding {

  private long mDirtyFlags = -1L;

  public TimelinePostBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  public static TimelinePostBinding bind(View view) {
    return (TimelinePostBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.timeline_post);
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
    // Read under the same lock that guards the writes, so a parent asking from another thread sees
    // the latest flag.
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

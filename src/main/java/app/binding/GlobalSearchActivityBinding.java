/*
 * Exposes the app bar and the frame container of the global search screen layout. Callers get an
 * instance by inflating that layout or by wrapping a view inflated from it, and no observable data
 * is registered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class GlobalSearchActivityBinding extends androidx.databinding.ViewDataBinding {
  public final AppBarLayout appBar;

  public final FrameLayout container;

  /**
   * The constructor takes container before appBar, the reverse of the field declarations, so pass
   * them in this order.
   */
  public GlobalSearchActivityBinding(Object _bindingComponent, View _root, FrameLayout container,
      AppBarLayout appBar) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.appBar = appBar;
  }

  public static GlobalSearchActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (GlobalSearchActivityBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_global_search, root, attachToRoot, null);
  }

  public static GlobalSearchActivityBinding bind(View view) {
    return (GlobalSearchActivityBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.activity_global_search);
  }
}

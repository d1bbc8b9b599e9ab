/*
 * Holds the icon and text views of a selected search filter item. Instances are created by
 * inflating that item layout or by wrapping a view made from it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class SelectedSearchFiltersBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView filterIcon;

  public final TextView filterText;

  /**
   * Unlike the other bindings here, the root view comes first and the binding component last. The
   * superclass still receives them in its own order, with zero local fields.
   */
  public SelectedSearchFiltersBinding(View _root, ImageView filterIcon, TextView filterText,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.filterText = filterText;
    this.filterIcon = filterIcon;
  }

  public static SelectedSearchFiltersBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (SelectedSearchFiltersBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_selected_search_filters, root, attachToRoot, null);
  }

  public static SelectedSearchFiltersBinding bind(View view) {
    return (SelectedSearchFiltersBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.adapter_item_selected_search_filters);
  }
}

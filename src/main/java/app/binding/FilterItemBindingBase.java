package app.binding;

import android.view.View;
import android.widget.TextView;

/**
 * The base of the filter_item binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class FilterItemBindingBase extends androidx.databinding.ViewDataBinding {
  public final TextView filterDescription;

  public final TextView filterTitle;

  public FilterItemBindingBase(Object _bindingComponent, View _root, TextView filterDescription, TextView filterTitle) {
    super(_bindingComponent, _root, 0);
    this.filterDescription = filterDescription;
    this.filterTitle = filterTitle;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

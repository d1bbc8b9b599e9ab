/*
 * Wraps the single callout text view of a homepage widget item layout, giving callers one typed
 * field instead of a view lookup. An instance comes from inflating against a parent or from bind
 * on an existing item view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class HomepageWidgetCalloutBinding extends androidx.databinding.ViewDataBinding {
  public final TextView calloutText;

  public HomepageWidgetCalloutBinding(Object _bindingComponent, View _root,
      TextView calloutText) {
    // Zero local fields, so this binding registers no observable data.
    super(_bindingComponent, _root, 0);
    this.calloutText = calloutText;
  }

  public static HomepageWidgetCalloutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (HomepageWidgetCalloutBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_callout, root, attachToRoot, null);
  }

  public static HomepageWidgetCalloutBinding bind(View view) {
    return (HomepageWidgetCalloutBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_callout);
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * Holds the single callout TextView of adapter_item_homepage_widget_callout.
 */
public abstract class HomepageWidgetCalloutBinding extends s5.j_2 {
  public final TextView calloutText;

  public HomepageWidgetCalloutBinding(Object _bindingComponent, View _root,
      TextView calloutText) {
    super(0, _root, _bindingComponent);
    this.calloutText = calloutText;
  }

  public static HomepageWidgetCalloutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    // The cast throws ClassCastException if the layout maps to a different binding class.
    return (HomepageWidgetCalloutBinding) s5.j_2.M(inflater, R.layout.adapter_item_homepage_widget_callout, root, attachToRoot, null);
  }

  public static HomepageWidgetCalloutBinding bind(View view) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    return (HomepageWidgetCalloutBinding) s5.j_2.H(R.layout.adapter_item_homepage_widget_callout, view, null);
  }
}

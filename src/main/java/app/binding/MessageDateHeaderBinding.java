/*
 * Wraps the single date text of a message date header view, so callers set the header text through
 * one typed field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class MessageDateHeaderBinding extends androidx.databinding.ViewDataBinding {
  public final TextView dateText;

  public MessageDateHeaderBinding(Object _bindingComponent, View _root, TextView dateText) {
    // Zero local fields, so this header binding registers no observable data.
    super(_bindingComponent, _root, 0);
    this.dateText = dateText;
  }

  public static MessageDateHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (MessageDateHeaderBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_message_date_header, root, attachToRoot, null);
  }

  public static MessageDateHeaderBinding bind(View view) {
    // Expects a view inflated from view_message_date_header, since that is the layout id passed.
    return (MessageDateHeaderBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.view_message_date_header);
  }
}

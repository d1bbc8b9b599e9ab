package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * Binding for view_message_date_header. It exposes only the date TextView.
 */
public abstract class MessageDateHeaderBinding extends s5.j_2 {
  public final TextView dateText;

  public MessageDateHeaderBinding(Object _bindingComponent, View _root, TextView dateText) {
    super(0, _root, _bindingComponent);
    this.dateText = dateText;
  }

  public static MessageDateHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    // The cast assumes this layout maps to this binding class.
    return (MessageDateHeaderBinding) s5.j_2.M(inflater, R.layout.view_message_date_header, root, attachToRoot, null);
  }

  public static MessageDateHeaderBinding bind(View view) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    return (MessageDateHeaderBinding) s5.j_2.H(R.layout.view_message_date_header, view, null);
  }
}

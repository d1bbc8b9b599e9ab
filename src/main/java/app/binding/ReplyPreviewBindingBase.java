package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The base of the reply_preview binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class ReplyPreviewBindingBase extends androidx.databinding.ViewDataBinding {
  public final ImageButton removeReplyButton;

  public final TextView replyingToText;

  public ReplyPreviewBindingBase(Object _bindingComponent, View _root, ImageButton removeReplyButton, TextView replyingToText) {
    super(_bindingComponent, _root, 0);
    this.removeReplyButton = removeReplyButton;
    this.replyingToText = replyingToText;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

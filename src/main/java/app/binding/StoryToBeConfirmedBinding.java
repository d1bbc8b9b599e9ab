/*
 * A binding for a story-awaiting-confirmation view that declares no view fields of its own. It
 * provides only the inflate and bind entry points for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class StoryToBeConfirmedBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The caller supplies the local field count instead of it being fixed, and the count is
   * forwarded to the superclass in the position the superclass expects.
   */
  public StoryToBeConfirmedBinding(int _localFieldCount, View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static StoryToBeConfirmedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (StoryToBeConfirmedBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_story_to_be_confirmed, root, attachToRoot, null);
  }

  public static StoryToBeConfirmedBinding bind(View view) {
    return (StoryToBeConfirmedBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.view_story_to_be_confirmed);
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * Binding for view_story_to_be_confirmed. It declares no view fields, so callers reach its views
 * only through the root.
 */
public abstract class StoryToBeConfirmedBinding extends s5.j_2 {
  /**
   * The local field count is passed through as given, so each caller decides it.
   */
  public StoryToBeConfirmedBinding(int _localFieldCount, View _root, Object _bindingComponent) {
    super(_localFieldCount, _root, _bindingComponent);
  }

  public static StoryToBeConfirmedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    // The cast throws ClassCastException if this layout resolves to another binding class.
    return (StoryToBeConfirmedBinding) s5.j_2.M(inflater, R.layout.view_story_to_be_confirmed, root, attachToRoot, null);
  }

  public static StoryToBeConfirmedBinding bind(View view) {
    DataBinderMapperImpl mapper = s5.c_2.a;
    return (StoryToBeConfirmedBinding) s5.j_2.H(R.layout.view_story_to_be_confirmed, view, null);
  }
}

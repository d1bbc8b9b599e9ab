/*
 * Wraps the comments screen layout: the comment list, an input area with its input box, an overlay
 * frame, social components, and a nested binding for the included toolbar layout. Instances come
 * from inflate or bind, and the toolbar's own views are reached through that nested binding rather
 * than through fields here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.views.InputBox;
import com.quaranix.messenger.android.views.SocialComponents2;

public abstract class CommentsFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final RecyclerView commentsList;

  public final LinearLayout inputLayout;

  public final InputBox inputBox;

  public final FrameLayout overlayLayout;

  /**
   * This is a binding object rather than a View, so toolbar views are read through its fields.
   */
  public final CommentsToolbarBinding includedToolbar;

  public final SocialComponents2 socialComponents;

  public CommentsFragmentBinding(Object _bindingComponent, View _root,
      CommentsToolbarBinding includedToolbar, RecyclerView commentsList, LinearLayout inputLayout,
      InputBox inputBox, FrameLayout overlayLayout, SocialComponents2 socialComponents) {
    // One local field slot is reserved for observed data.
    super(_bindingComponent, _root, 1);
    this.includedToolbar = includedToolbar;
    this.commentsList = commentsList;
    this.inputLayout = inputLayout;
    this.inputBox = inputBox;
    this.overlayLayout = overlayLayout;
    this.socialComponents = socialComponents;
  }

  public static CommentsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (CommentsFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, null);
  }

  public static CommentsFragmentBinding bind(View view) {
    return (CommentsFragmentBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_comments);
  }
}

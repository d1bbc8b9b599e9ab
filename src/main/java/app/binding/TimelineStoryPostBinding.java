/*
 * Gives typed access to a timeline story post view. It holds header, body, media, reactions and
 * footer sections as constraint layouts, plus a story header view, an action button, and a
 * ComposeView that can host Jetpack Compose content inside this view-based layout. Instances come
 * from inflate or bind and hold only final view references, with no observed data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.views.StoryHeaderView;

public abstract class TimelineStoryPostBinding extends androidx.databinding.ViewDataBinding {
  public final AppCompatButton actionButton;

  public final ConstraintLayout bodyLayout;

  public final ComposeView composeView;

  public final ConstraintLayout footerLayout;

  public final ConstraintLayout headerLayout;

  public final StoryHeaderView headerView;

  public final ConstraintLayout mediaLayout;

  public final ConstraintLayout reactionsLayout;

  public final ConstraintLayout rootLayout;

  /**
   * Six parameters are ConstraintLayouts: headerLayout, bodyLayout, footerLayout, mediaLayout,
   * reactionsLayout and rootLayout, with other types between some of them. They must be passed in
   * exactly this order, or sections are swapped without any compile error.
   */
  public TimelineStoryPostBinding(Object _bindingComponent, View _root,
      AppCompatButton actionButton, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      ConstraintLayout footerLayout, ComposeView composeView, ConstraintLayout mediaLayout,
      ConstraintLayout reactionsLayout, StoryHeaderView headerView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.composeView = composeView;
    this.mediaLayout = mediaLayout;
    this.reactionsLayout = reactionsLayout;
    this.headerView = headerView;
    this.rootLayout = rootLayout;
  }

  public static TimelineStoryPostBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (TimelineStoryPostBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_story_post, root, attachToRoot, null);
  }

  public static TimelineStoryPostBinding bind(View view) {
    return (TimelineStoryPostBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.view_timeline_story_post);
  }
}

/*
 * Builds the timeline post details screen from two nested bindings, one for the header layout and
 * one for the post layout. Their views are reached through those two objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class TimelineDetailsPostFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final TimelineDetailsHeaderBinding timelineHeader;

  public final TimelinePostBinding postView;

  public TimelineDetailsPostFragmentBinding(Object _bindingComponent, View _root,
      TimelinePostBinding postView, TimelineDetailsHeaderBinding timelineHeader) {
    // Two local field slots are reserved. The constructor takes postView before timelineHeader,
    // the reverse of the field order.
    super(_bindingComponent, _root, 2);
    this.postView = postView;
    this.timelineHeader = timelineHeader;
  }

  public static TimelineDetailsPostFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (TimelineDetailsPostFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_timeline_details_post, root, attachToRoot, null);
  }

  public static TimelineDetailsPostFragmentBinding bind(View view) {
    return (TimelineDetailsPostFragmentBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_timeline_details_post);
  }
}

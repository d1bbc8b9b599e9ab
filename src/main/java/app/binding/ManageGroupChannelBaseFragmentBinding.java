/*
 * Gives typed view access for a base screen that manages group channels. It exposes a channel list
 * and a separate search list inside a list container, an empty-state text, a title, an add button
 * and a toolbar with search. Callers inflate the layout or bind an existing view and then work
 * with these final fields; the binding observes no data itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ManageGroupChannelBaseFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final RecyclerView channelList;

  public final TextView emptyText;

  public final FloatingActionButton addButton;

  public final FrameLayout listContainer;

  public final ConstraintLayout rootLayout;

  public final RecyclerView searchList;

  public final ToolbarWithSearch searchToolbar;

  public final TextView titleText;

  /**
   * rootLayout comes first and searchToolbar last. channelList and searchList share a type, as do
   * emptyText and titleText, so swapping either pair compiles but wires the wrong views.
   */
  public ManageGroupChannelBaseFragmentBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, RecyclerView channelList, TextView emptyText,
      FloatingActionButton addButton, TextView titleText, RecyclerView searchList,
      FrameLayout listContainer, ToolbarWithSearch searchToolbar) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.channelList = channelList;
    this.emptyText = emptyText;
    this.addButton = addButton;
    this.titleText = titleText;
    this.searchList = searchList;
    this.listContainer = listContainer;
    this.searchToolbar = searchToolbar;
  }

  public static ManageGroupChannelBaseFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (ManageGroupChannelBaseFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.manage_group_channel_base_fragment, root, attachToRoot, null);
  }

  public static ManageGroupChannelBaseFragmentBinding bind(View view) {
    return (ManageGroupChannelBaseFragmentBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.manage_group_channel_base_fragment);
  }
}

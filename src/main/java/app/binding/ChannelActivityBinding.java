/*
 * Holds typed references to the views of the channel screen layout: the message and reply lists,
 * the chat box, the typing and unread texts, the empty-state texts, a loading indicator, a reply
 * preview, a jump-to-unread control and the toolbar. Callers obtain an instance by inflating the
 * layout or binding an existing view, then read the final fields. No observable data is
 * registered, so nothing in this class marks the binding dirty.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.feature.channel.ReplyingToMessageView;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.LoadingIndicator;
import com.quaranix.messenger.android.views.ScrollToUnreadMessageView;

public abstract class ChannelActivityBinding extends androidx.databinding.ViewDataBinding {
  public static final int sLayoutFlags = 0;

  public final ChatBoxView chatBox;

  public final TextView emptyText;

  public final ConstraintLayout rootLayout;

  public final LoadingIndicator loadingIndicator;

  public final RecyclerView messagesList;

  public final TextView noMessagesText;

  public final RecyclerView repliesList;

  public final ReplyingToMessageView replyingToView;

  public final ScrollToUnreadMessageView scrollToUnreadView;

  public final TextView typingText;

  public final Toolbar toolbar;

  public final TextView unreadText;

  /**
   * Parameters come in a different order from the field declarations, with messagesList first and
   * rootLayout last, so callers must follow this signature. Swapping two views of the same type,
   * such as the two RecyclerViews or any of the TextViews, still compiles but wires the wrong view
   * to the field.
   */
  public ChannelActivityBinding(Object _bindingComponent, View _root,
      RecyclerView messagesList, TextView emptyText, TextView unreadText, ChatBoxView chatBox,
      TextView typingText, LoadingIndicator loadingIndicator, TextView noMessagesText,
      RecyclerView repliesList, ReplyingToMessageView replyingToView,
      ScrollToUnreadMessageView scrollToUnreadView, Toolbar toolbar, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.messagesList = messagesList;
    this.emptyText = emptyText;
    this.unreadText = unreadText;
    this.chatBox = chatBox;
    this.typingText = typingText;
    this.loadingIndicator = loadingIndicator;
    this.noMessagesText = noMessagesText;
    this.repliesList = repliesList;
    this.replyingToView = replyingToView;
    this.scrollToUnreadView = scrollToUnreadView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no parent
   * to resolve against, and the caller must add the returned root to a hierarchy itself.
   */
  public static ChannelActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChannelActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (ChannelActivityBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel, root, attachToRoot, null);
  }

  public static ChannelActivityBinding bind(View view) {
    return (ChannelActivityBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.activity_channel);
  }
}

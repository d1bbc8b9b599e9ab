/*
 * Binds the contact bottom sheet layout of the channel feature. It exposes the contact's name,
 * phone, email and role texts, an actions layout, and the promote, demote and remove action texts.
 * Unlike the view fields, viewModel is mutable and starts out null, so code that reads it must
 * assign it first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel;

public abstract class ChannelContactBottomSheetBinding extends androidx.databinding.ViewDataBinding {
  public static final int sDefaultFlags = 0;

  public final LinearLayout actionsLayout;

  public final TextView emailText;

  public final TextView nameText;

  public final TextView phoneText;

  public final TextView roleText;

  public final TextView promoteText;

  public final TextView demoteText;

  public final TextView removeText;

  public final View viewContact;

  /**
   * Not final and not set by the constructor, so it stays null until a caller assigns it.
   */
  public ManageChannelContactsViewModel viewModel;

  public ChannelContactBottomSheetBinding(Object _bindingComponent, View _root, TextView nameText,
      TextView phoneText, TextView emailText, TextView roleText, LinearLayout actionsLayout,
      View viewContact, TextView promoteText, TextView demoteText, TextView removeText) {
    // Reserves four local field slots for observed data, unlike the zero used by the purely
    // structural bindings beside it.
    super(_bindingComponent, _root, 4);
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.roleText = roleText;
    this.actionsLayout = actionsLayout;
    this.viewContact = viewContact;
    this.promoteText = promoteText;
    this.demoteText = demoteText;
    this.removeText = removeText;
  }

  public static ChannelContactBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChannelContactBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passing a null binding component means no custom component is supplied for this inflation.
    return (ChannelContactBottomSheetBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_channel_contact, root, attachToRoot, null);
  }

  public static ChannelContactBottomSheetBinding bind(View view) {
    return (ChannelContactBottomSheetBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.bottom_sheet_channel_contact);
  }
}

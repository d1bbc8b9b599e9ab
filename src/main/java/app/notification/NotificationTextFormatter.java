/*
 * Turns a chat message into notification text. A message with a notification type gets a localized
 * string built from its subject name, and the new name for name changes. Otherwise it falls back
 * to the message's own text. Unknown types show their raw type string.
 */
package app.notification;

import android.content.res.Resources;

import chat.ChatMessage;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.io.model.NotificationType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationTextFormatter {

  public final Resources resources;

  public NotificationTextFormatter(Resources resources) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    this.resources = resources;
  }

  public final String formatMessage(ChatMessage message) {
    String string;
    Intrinsics.checkNotNullParameter(message, "message");
    NotificationType notificationType = message.notificationType;
    // With no notification type, the message text is returned as is.
    if (notificationType != null) {
      if (notificationType instanceof NotificationType.MemberJoin) {
        string = resources.getString(
            R.string.messaging_notification_member_join, message.subjectName);
      } else if (notificationType instanceof NotificationType.MemberLeave) {
        string = resources.getString(
            R.string.messaging_notification_member_leave, message.subjectName);
      } else if (notificationType instanceof NotificationType.MemberDisabled) {
        string = resources.getString(
            R.string.messaging_notification_member_disabled, message.subjectName);
      } else if (notificationType instanceof NotificationType.NameChange) {
        string = resources.getString(
            R.string.messaging_notification_name_change, message.subjectName, message.newName);
      } else if (notificationType instanceof NotificationType.UnknownNotificationType) {
        // Uses the raw type string unformatted instead of a resource.
        string = ((NotificationType.UnknownNotificationType) notificationType).getType();
      } else {
        // Reached only if the type is a NotificationType that none of the branches above covers.
        throw new NoWhenBranchMatchedException();
      }
      // If the chosen string is null, for example an unknown type with no type string, the message
      // text is used instead.
      if (string != null) return string;
    }
    return message.text;
  }
}

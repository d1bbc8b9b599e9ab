package com.quaranix.messenger.android.io.model

/**
 * The system event a chat message reports instead of a text of its own.
 */
sealed class NotificationType {
    object MemberJoin : NotificationType()
    object MemberLeave : NotificationType()
    object MemberDisabled : NotificationType()
    object NameChange : NotificationType()
    class UnknownNotificationType(val type: String?) : NotificationType()

    companion object {
        /** The type the server names; null for a plain message. */
        fun from(name: String?): NotificationType? = when (name) {
            null -> null
            "MEMBER_JOIN" -> MemberJoin
            "MEMBER_LEAVE" -> MemberLeave
            "MEMBER_DISABLED" -> MemberDisabled
            "NAME_CHANGE" -> NameChange
            else -> UnknownNotificationType(name)
        }
    }
}

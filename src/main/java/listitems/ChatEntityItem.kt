package listitems

import chat.ChatEntity

/**
 * A chat as a list row.
 */
data class ChatEntityItem(val chat: ChatEntity)

package xf

import zf.Conversation

/** A conversation and the items shown with it. */
class ConversationDetails(val conversation: Conversation, val items: List<Any>)

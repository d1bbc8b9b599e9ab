package app.channel

/**
 * Where the message list goes when its messages change.
 */
enum class ScrollMode {
    SCROLL_TO_FIRST_UNREAD_MESSAGE, SCROLL_TO_LAST_MESSAGE, NONE
}

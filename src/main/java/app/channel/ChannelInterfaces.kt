package app.channel

/**
 * What the chat's message list asks of its screen.
 */
interface ChannelListener {
    fun onAuthorClicked(authorId: String)
}

/**
 * A screen that shows a channel.
 */
interface ChannelHost

/**
 * A screen that can show wiki articles linked from its content.
 */
interface WikiArticleHost

package wc

/**
 * Where the channel's screens go after a channel-details action.
 */
enum class ChannelDetailsDirection {
    LEFT
}

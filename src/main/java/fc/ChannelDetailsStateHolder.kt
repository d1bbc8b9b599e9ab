package fc

/**
 * The state of a channel's details screens. Nothing is kept in it yet.
 */
class ChannelDetailsStateHolder

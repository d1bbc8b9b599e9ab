package app.channel

/**
 * The chat screen's intent extras.
 */
object Extras {
    const val CHANNEL_ID = "channel_id"
    const val CHANNEL_TYPE = "channel_type"
}

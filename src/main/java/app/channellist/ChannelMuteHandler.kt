package app.channellist

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import timber.log.Timber

/**
 * With kind 0 this acts as a callback for a ChannelResponse and returns Unit; any other kind makes
 * it a predicate over "key=value" strings.
 */
internal class ChannelMuteHandler(val channelId: String, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            value as ChannelResponse
            Timber.d("Channel $channelId muted or unmuted")
            Unit
        }
        // Matches an entry of the form "key=value" by its key
        else -> channelId == (value as String).substringBefore("=")
    }
}

package helpers

/**
 * The media pick that a screen has under way: [pending] is set while the picker is open, until
 * its result comes back ([reset]) or the input is given up ([cancel]).
 */
class MediaPickerHelper {
    var pending = false
        private set

    fun start() {
        pending = true
    }

    fun reset() {
        pending = false
    }

    fun cancel() {
        pending = false
    }
}

/** Given to the comment screens for their attachments (they call nothing on it). */
class AttachmentHelper

/** Given to the comment screens for the network state (they call nothing on it). */
class NetworkHelper

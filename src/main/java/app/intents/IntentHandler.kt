package app.intents

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands actions to the device's other apps: mail and phone.
 */
class IntentHandler(private val context: () -> Context) {

    /** Starts a mail to [addresses]. */
    fun writeEmail(addresses: Array<String>?) {
        context().startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, addresses))
    }

    /** Opens the dialer with [phone]. */
    fun dialPhone(phone: String?) {
        context().startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.orEmpty()}")))
    }
}

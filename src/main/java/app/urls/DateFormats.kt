package app.urls

import android.content.res.Resources
import java.text.DateFormat
import java.util.Date

/** Dates as the app shows them. */
object DateFormats {
    /** [millis] as a short date and time, in [resources]' language. */
    @JvmStatic
    fun formatDate(millis: Long, resources: Resources): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, resources.configuration.locales[0]).format(Date(millis))

    /** The words of [text], split at white space. */
    @JvmStatic
    fun tokenize(text: String): ArrayList<String> = ArrayList(text.split(Regex("\\s+")).filter { it.isNotEmpty() })
}

package fg

import android.content.Context

/**
 * Translates from the app's string resources, in the device's language.
 */
class TranslationsRepositoryImpl(private val context: Context) : TranslationsRepository {
    override fun translate(id: Int): String = context.getString(id)
}

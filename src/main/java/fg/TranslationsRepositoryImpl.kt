package fg

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Translates from the app's string resources, in the device's language.
 */
class TranslationsRepositoryImpl(private val context: Context) : TranslationsRepository {
    override fun translate(id: Int): String = context.getString(id)

    override fun getQuantityStringLiveData(id: Int, quantity: Int, formatted: String): LiveData<String> =
        MutableLiveData(context.resources.getQuantityString(id, quantity, formatted))
}

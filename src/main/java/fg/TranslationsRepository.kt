package fg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Texts shown to the user, by string resource id.
 */
interface TranslationsRepository {
    fun translate(id: Int): String

    fun getString(id: Int): LiveData<String> = MutableLiveData(translate(id))

    /** The text [id] with [arg] in its one placeholder. */
    fun getString(id: Int, arg: String): LiveData<String> = MutableLiveData(translate(id).format(arg))

    fun getStringLiveData(id: Int): LiveData<String> = getString(id)

    /** The plural text [id] for [quantity], with [formatted] in its placeholder. */
    fun getQuantityStringLiveData(id: Int, quantity: Int, formatted: String): LiveData<String>
}

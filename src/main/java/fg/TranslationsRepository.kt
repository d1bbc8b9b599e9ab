package fg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Texts shown to the user, by string resource id.
 */
interface TranslationsRepository {
    fun translate(id: Int): String

    fun getString(id: Int): LiveData<String> = MutableLiveData(translate(id))
}

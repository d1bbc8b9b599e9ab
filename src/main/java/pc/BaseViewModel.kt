package pc

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import fg.TranslationsRepository

/**
 * Base of the app's view models: gives them their translated texts.
 */
abstract class BaseViewModel(private val translationsRepository: TranslationsRepository) : ViewModel() {

    fun translationLiveData(id: Int): LiveData<String> = translationsRepository.getString(id)
}

package ud

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.functions.AttachmentDaoWrapper
import app.preview.FileUploader
import app.urls.FileHelper
import app.urls.UniqueIdGenerator
import fg.TranslationsRepository
import hr.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens that compose something to send: their work runs in the main context until
 * the view model is cleared, and their texts come from the translations.
 */
abstract class BaseCreateViewModel(
    protected val uniqizer: UniqueIdGenerator,
    protected val fileUploader: FileUploader,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    protected val coroutineCtx: CoroutineContextProvider,
    private val translationsRepository: TranslationsRepository,
    protected val fileHelper: FileHelper,
) : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineCtx.main + SupervisorJob()

    fun stringLiveData(id: Int): LiveData<String> = translationsRepository.getString(id)

    override fun onCleared() = cancel()
}

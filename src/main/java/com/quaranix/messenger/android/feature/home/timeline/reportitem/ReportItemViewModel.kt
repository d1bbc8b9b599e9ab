package com.quaranix.messenger.android.feature.home.timeline.reportitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import fg.TranslationsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import retrofit2.Response
import pc.BaseViewModel
import vf.CommentsInteractor
import vf.TimelineInteractor
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext

/**
 * Holds the report result for ReportItemActivity. The coroutine scope combines the injected
 * context with its own job.
 */
class ReportItemViewModel(
    val timelineInteractor: TimelineInteractor,
    private val coroutineCtx: CoroutineContext,
    val commentsInteractor: CommentsInteractor,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository), CoroutineScope {

    val reportSuccessLiveData = MutableLiveData<Boolean>()
    val reportErrorLiveData = MutableLiveData<String>()

    /**
     * A missing id becomes an empty string, and a missing type defaults to TIMELINE_ITEM.
     */
    val itemId: String = savedStateHandle.get(ARG_ITEM_ID) ?: ""
    val itemType: TargetTypeEnum =
        savedStateHandle.get(ARG_ITEM_TYPE) ?: TargetTypeEnum.TIMELINE_ITEM

    private val viewModelJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    companion object {
        private const val ARG_ITEM_ID = "itemId"
        private const val ARG_ITEM_TYPE = "itemType"

        // Posts whether the report request succeeded with HTTP 201 Created.
        @JvmStatic
        fun handleReportResponse(model: ReportItemViewModel, response: Response<*>?) {
            // A null response posts false. Success needs both a successful response and status exactly 201, so
            // any other 2xx status, such as 200, counts as failure. postValue allows calling from
            // any thread.
            model.reportSuccessLiveData.postValue(
                response?.let {
                    it.raw().isSuccessful && it.raw().code() == HttpURLConnection.HTTP_CREATED
                } ?: false
            )
        }
    }
}

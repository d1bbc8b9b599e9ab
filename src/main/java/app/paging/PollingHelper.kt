package app.paging

import androidx.lifecycle.LiveData
import com.quaranix.messenger.android.paging.UIPagedListState
import kotlinx.coroutines.Job
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A list state made on first read from [source]. Its job is handed to [onJob], and is canceled at
 * once while [isConnected] says there is no connection.
 */
class PollingHelper(
    private val onJob: (Job) -> Unit,
    private val isConnected: () -> Boolean?,
    private val source: () -> LiveData<*>,
) : ReadOnlyProperty<Any?, UIPagedListState> {

    private var state: UIPagedListState? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): UIPagedListState =
        state ?: UIPagedListState(source(), Job()).also {
            state = it
            onJob(it.job)
            if (isConnected() != true) it.job.cancel()
        }
}

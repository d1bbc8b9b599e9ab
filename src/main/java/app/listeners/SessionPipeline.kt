package app.listeners

import android.view.Surface

// The media-session side of DispatchingListener: the types its library-side callbacks take, with
// the members they use. No screen of the app starts a session; these only let the callbacks compile.

interface SessionCallback {
    fun invoke(session: Session, i: Int)
}

interface PendingRecordHandler {
    fun applyPendingRecord(pending: PendingRecord)
}

interface FlowInterceptor {
    fun intercept(chain: FlowContext, request: RenderRequest, index: Int): Any?
}

interface SessionHandler {
    fun handle(request: RenderRequest, metadata: FlowMetadata)
}

class Session

class RenderRequest {
    /** Results sent for this request, by the index they were sent under. */
    val results = LinkedHashMap<Int, ResultCode>()
}

class FlowMetadata {
    var surface: Surface? = null
}

class ResultCode(@JvmField val code: Int)

class Revision(@JvmField val sequence: Long)

object RevisionChecker {
    @JvmStatic
    fun isNewer(candidate: Revision, current: Revision): Boolean = candidate.sequence > current.sequence
}

class RecordState(@JvmField val revision: Revision) {
    fun withRevision(revision: Revision) = RecordState(revision)
}

class PendingRecord(@JvmField var state: RecordState, private val pending: Boolean) {
    @JvmField
    val queue: MutableList<Any> = mutableListOf()

    fun isPending() = pending
}

class FlowContext(@JvmField val owner: Any, @JvmField val metadata: FlowMetadata) {
    private var released = false
    val tracked = mutableListOf<RenderRequest>()

    fun track(request: RenderRequest) {
        tracked += request
    }

    fun release() {
        released = true
    }

    fun isReleased() = released
}

object Pipeline {
    @JvmStatic
    fun sendResult(request: RenderRequest, index: Int, code: ResultCode) {
        request.results[index] = code
    }
}

package unnamed

import app.listeners.FlowContext

object FlowGuards {
    /** Releases [chain], so that it takes no further request. */
    @JvmStatic
    fun reject(chain: FlowContext) = chain.release()
}

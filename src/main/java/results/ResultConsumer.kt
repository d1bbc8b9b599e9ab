package results

/** Takes the result of an activity started for one (a picked Uri, or null when nothing was picked). */
interface ResultConsumer {
    fun onResult(result: Any?)
}

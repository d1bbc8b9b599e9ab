package viewstate

/**
 * What a loading screen shows: the loading view, the content, or the error view.
 */
enum class LoadStates {
    LOADING,
    LOADED,
    FAILED;

    companion object {
        /**
         * No result yet is loading; a failed one is an error.
         */
        fun resolve(loadState: Result<*>?): LoadStates = when {
            loadState == null -> LOADING
            loadState.isSuccess -> LOADED
            else -> FAILED
        }
    }
}

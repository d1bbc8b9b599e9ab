package app.urls

/**
 * The URL of a backend image at a path (starting with "/") on the backend's [host].
 */
class ImageUrlFormatter(private val host: () -> String) {
    fun format(path: String): String = host().trimEnd('/') + path
}

package app.media

/**
 * An image of an album: the document at [documentPath], of [contentType].
 */
data class ImageSource(val id: Int, val itemId: Int, val contentType: String, val documentPath: String)

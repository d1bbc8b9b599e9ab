package app.urls

/** Builds sized image URLs for list rows; the feed's rows draw no images yet. */
class ImageUrlFormatter

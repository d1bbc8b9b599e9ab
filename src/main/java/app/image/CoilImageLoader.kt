package app.image

/** The image loader of the timeline's compose rows; the feed's rows draw no images yet. */
class CoilImageLoader

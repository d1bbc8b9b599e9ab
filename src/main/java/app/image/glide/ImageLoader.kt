package app.image.glide

/** Loads the images of list rows; the feed's rows draw no images yet. */
class ImageLoader

package gallery

/** Opens a row's photos as a gallery (nothing calls it yet). */
interface PhotoGalleryHandler

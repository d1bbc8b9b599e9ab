package comments

/** Opens an image of a list row full screen (nothing calls it). */
interface MediaNavigator

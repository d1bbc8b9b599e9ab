package loading

/** Loads a screen's content; [refresh] loads it again from the server. */
interface ContentLoader {
    fun load(refresh: Boolean, showProgress: Boolean = true)
}

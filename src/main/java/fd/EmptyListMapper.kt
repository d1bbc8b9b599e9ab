package fd

/** Maps a list to at most its first [maxItems] entries; an empty list stays empty. */
class EmptyListMapper(private val maxItems: Int) : (List<Any>) -> List<Any> {
    override fun invoke(list: List<Any>) = list.take(maxItems)
}

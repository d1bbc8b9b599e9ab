package selection

/**
 * A list item that can be selected; [content] holds what it shows.
 */
class SelectableItem(@JvmField val content: Content, @JvmField val selected: Boolean) {
    class Content(@JvmField val value: Any?)
}
